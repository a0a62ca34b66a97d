/*
 * Dialog button handler for ShowPhotoActivity that opens MainCameraActivity and then finishes the
 * photo screen, so it no longer stays on the back stack.
 */
package com.camera.appletheme.forphone;

import android.content.DialogInterface;
import android.content.Intent;

class BackToCameraListener implements DialogInterface.OnClickListener {
    final ShowPhotoActivity activity;

    BackToCameraListener(ShowPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(activity, MainCameraActivity.class));
        activity.finish();
    }
}
