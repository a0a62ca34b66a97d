/*
 * Negative button of the delete dialog in ScreenSlideImageActivity; it only closes the dialog, so
 * the file, the list and the pager stay unchanged.
 */
package com.camera.appletheme.forphone;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
    final ScreenSlideImageActivity activity;

    CancelDeleteListener(ScreenSlideImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
