/*
 * Cancel button of SettingIOSActivity's photo size dialog; it closes that dialog and leaves the
 * saved size unchanged.
 */
package com.camera.appletheme.forphone;

import android.app.Dialog;
import android.view.View;

class PhotoSizeCancelListener implements View.OnClickListener {

    final SettingIOSActivity activity;
    final Dialog dialog;

    PhotoSizeCancelListener(SettingIOSActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
