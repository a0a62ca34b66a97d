package com.camera.appletheme.forphone;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Copies the words typed in edt_text into the text on the photo being edited.
 */
class ShowPhotoTextWatcher implements TextWatcher {
    final ShowPhotoActivity activity;

    ShowPhotoTextWatcher(ShowPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.currentText.setText(s.toString());
    }
}
