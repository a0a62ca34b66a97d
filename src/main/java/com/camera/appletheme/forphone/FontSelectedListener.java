/*
 * Applies a font picked in ShowPhotoActivity to the text view that ShowTextModeListener last made
 * currentText.
 */
package com.camera.appletheme.forphone;

import android.graphics.Typeface;

import com.camera.appletheme.forphone.callback.FontSelectListener;

class FontSelectedListener implements FontSelectListener {

    final ShowPhotoActivity activity;

    FontSelectedListener(ShowPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFontSelected(String path) {
        activity.path = path;
        // The name is relative to the assets fonts folder, e.g. "a.ttf" loads "fonts/a.ttf".
        Typeface font = Typeface.createFromAsset(activity.getAssets(), "fonts/" + activity.path);
        activity.currentText.setTypeface(font);
    }
}
