/*
 * Input dialog confirm handler that restyles the confirmed view with the entered text, font name
 * and colour. The view must be a TextItem or the cast throws.
 */
package com.camera.appletheme.forphone;

import android.view.View;

import com.camera.appletheme.forphone.view.InputDialog;
import com.camera.appletheme.forphone.view.TextItem;

class ShowPhotoTextEditListener
        implements InputDialog.OnConfirmListener {
    final ShowPhotoActivity activity;

    ShowPhotoTextEditListener(ShowPhotoActivity activity) {
        this.activity = activity;
    }

    public void onConfirm(View v, String inputText, String fontName, int color) {
        TextItem ti = (TextItem) v;
        ti.applyStyle(inputText, fontName, color);
    }
}
