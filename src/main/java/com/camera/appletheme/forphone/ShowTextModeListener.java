/*
 * Switches ShowPhotoActivity into text editing for the text view this listener was built with.
 * That view becomes currentText, which FontSelectedListener later styles. The color list and font
 * panel are shown, the other panels and the filter list are hidden, and the text tab is
 * highlighted.
 */
package com.camera.appletheme.forphone;

import android.view.View;
import android.widget.TextView;

import com.camera.appletheme.forphone.touchscreen.TouchListener;

class ShowTextModeListener implements TouchListener.ModeCallback {
    final TextView text;
    final ShowPhotoActivity activity;

    ShowTextModeListener(ShowPhotoActivity activity, TextView text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onModeSelected() {
        activity.colorShapeLayout.setVisibility(View.GONE);
        activity.currentText = text;
        activity.colorShapeList.setVisibility(View.VISIBLE);
        activity.colorLayout.setVisibility(View.VISIBLE);

        activity.fontTextLayout.setVisibility(View.GONE);
        activity.textEditLayout.setVisibility(View.GONE);
        activity.fontLayout.setVisibility(View.VISIBLE);
        activity.bgLayout.setVisibility(View.GONE);
        activity.filterList.setVisibility(View.GONE);

        activity.highlightTextTab();
    }
}
