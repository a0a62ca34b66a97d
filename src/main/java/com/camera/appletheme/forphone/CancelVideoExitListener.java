/*
 * Dialog button handler that just closes its dialog, leaving every camera open and the activity
 * still running.
 */
package com.camera.appletheme.forphone;

import android.content.DialogInterface;

class CancelVideoExitListener
        implements DialogInterface.OnClickListener {
    final MainCameraActivity activity;

    CancelVideoExitListener(MainCameraActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
