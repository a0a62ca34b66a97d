/*
 * Dialog button handler for ShowPhotoActivity that only dismisses its dialog; the stored activity
 * reference is never read.
 */
package com.camera.appletheme.forphone;

import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener {
    final ShowPhotoActivity activity;

    CloseDialogListener(ShowPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
