/*
 * Negative button of the wallpaper dialog in ScreenSlideImageActivity; it only closes the dialog
 * and leaves the wallpaper as it was.
 */
package com.camera.appletheme.forphone;

import android.content.DialogInterface;

class CancelWallpaperListener implements DialogInterface.OnClickListener {
    final ScreenSlideImageActivity activity;

    CancelWallpaperListener(ScreenSlideImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
