package com.camera.appletheme.forphone;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.camera.appletheme.forphone.ultils.AppUtils;
import com.camera.appletheme.forphone.ultils.CameraPrefs;

/**
 * Positive button of the delete dialog. It deletes the current file, drops it from the list and
 * rebuilds the pager.
 */
class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final ScreenSlideImageActivity activity;

    ConfirmDeleteListener(ScreenSlideImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            AppUtils.deleteMediaFile(activity, activity.currentImage.getPath());
            Toast.makeText(activity, "Delete completed", Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs after the try block whatever deleteMediaFile did. currentImage still holds the
        // removed entry below.
        activity.images.remove(activity.currentImage);

        // When no entries remain, the camera's last-image pref is cleared.
        if (activity.images.size() == 0) {
            Toast.makeText(activity, "No picture", Toast.LENGTH_SHORT).show();
            activity.startActivity(new Intent(activity, MainCameraActivity.class));
            CameraPrefs.setLastImage(activity, "");
            activity.finish();
        } else {
            // the deleted image was the last one shown in the camera preview
            if (activity.currentImage.getPath().equalsIgnoreCase(CameraPrefs.getLastImage(activity))) {
                // The first remaining entry becomes the new last image.
                CameraPrefs.setLastImage(activity, activity.images.get(0).getPath());
            }
            // A new adapter forces every page to be rebuilt from the shortened list. The same
            // index then shows the entry that moved into the deleted slot. The pager reports no
            // change when that index is its page 0, so currentImage and the counter are set from
            // the page shown here.
            activity.adapter = this.activity.new SlideImageAdapter();
            activity.pager.setAdapter(activity.adapter);
            activity.pager.setCurrentItem(activity.currentIndex);
            new PageChangeListener(activity).onPageSelected(activity.pager.getCurrentItem());
        }
    }
}
