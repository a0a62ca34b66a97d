/*
 * Dialog button handler that frees whichever camera is open, the activity's camera first, then
 * cameraSwitcher's, and then hands the activity to CameraUtils.finishCapture.
 */
package com.camera.appletheme.forphone;

import android.content.DialogInterface;

import com.camera.appletheme.forphone.ultils.CameraUtils;

class ConfirmVideoExitListener
        implements DialogInterface.OnClickListener {
    final MainCameraActivity activity;

    ConfirmVideoExitListener(MainCameraActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (activity.camera != null) {
            activity.videoActive = false;
            activity.releaseCamera();
        } else if (activity.cameraSwitcher.camera != null) {
            // Clearing the preview callback first stops frames arriving during release. Nulling
            // the field lets later null checks see that no camera is held.
            activity.cameraSwitcher.camera.setPreviewCallback(null);
            activity.cameraSwitcher.camera.release();
            activity.cameraSwitcher.camera = null;
        } else {
            CameraUtils.finishCapture(activity);
        }
        CameraUtils.finishCapture(activity);
    }
}
