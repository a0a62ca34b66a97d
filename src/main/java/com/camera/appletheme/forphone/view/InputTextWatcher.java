/*
 * Only afterTextChanged acts: it cuts any Editable longer than InputDialog.MAX_LENGTH, so pasted
 * text is trimmed as well.
 */
package com.camera.appletheme.forphone.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Cuts the dialog's input back to InputDialog.MAX_LENGTH characters.
 */
class InputTextWatcher implements TextWatcher {
    final InputDialog dialog;

    InputTextWatcher(InputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > InputDialog.MAX_LENGTH) {
            // This delete triggers the watcher again, and that second call sees the allowed length
            // and stops.
            s.delete(InputDialog.MAX_LENGTH, s.length());
        }
    }
}
