/*
 * Handles a row pick in the photo size dialog: it saves the row index, shows that size's label on
 * the settings screen and closes the dialog.
 */
package com.camera.appletheme.forphone;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.camera.appletheme.forphone.ultils.CameraPrefs;
import com.camera.appletheme.forphone.ultils.CameraUtils;

class PhotoSizeItemClickListener implements AdapterView.OnItemClickListener {

    final SettingIOSActivity activity;
    final Dialog dialog;

    PhotoSizeItemClickListener(SettingIOSActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes CameraUtils.photoSizes directly because the dialog's list is
        // built from that same array, and SettingIOSActivity reads the saved index back when it
        // starts.
        CameraPrefs.setPhotoSizeIndex(activity, position);
        activity.sizeValueText.setText(CameraUtils.photoSizes[position]);
        dialog.dismiss();
    }
}
