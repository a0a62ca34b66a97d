/*
 * Dialog button handler that only dismisses its dialog, so no camera is released and the activity
 * keeps running.
 */
package com.camera.appletheme.forphone;

import android.content.DialogInterface;

class CancelExitListener
        implements DialogInterface.OnClickListener {
    final MainCameraActivity activity;

    CancelExitListener(MainCameraActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
