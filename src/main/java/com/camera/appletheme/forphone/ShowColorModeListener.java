/*
 * Switches ShowPhotoActivity into shape color mode when a touch selects it. It sets state and
 * makes stickerImage the currentShape, swaps the text color panel for the shape color panel, and
 * fills that panel's list with the default colors.
 */
package com.camera.appletheme.forphone;

import android.view.View;

import com.camera.appletheme.forphone.adapter.ColorAdapter;
import com.camera.appletheme.forphone.touchscreen.TouchListener;
import com.camera.appletheme.forphone.ultils.AppUtils;

class ShowColorModeListener implements TouchListener.ModeCallback {

    final ShowPhotoActivity activity;

    ShowColorModeListener(ShowPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onModeSelected() {
        activity.state = "clickShape";
        activity.currentShape = activity.stickerImage;
        activity.colorShapeLayout.setVisibility(View.VISIBLE);
        activity.colorLayout.setVisibility(View.GONE);

        // The list is cleared and refilled in place, keeping the same object that extraItems
        // refers to.
        activity.extraItems.clear();
        activity.extraItems.addAll(AppUtils.getDefaultColors());
        // The adapter is built with "type_color" and shown in colorShapeList, which this mode
        // makes visible.
        activity.textColorAdapter = new ColorAdapter(activity.extraItems, activity, "type_color");
        activity.colorShapeList.setVisibility(View.VISIBLE);
        activity.colorShapeList.setAdapter(activity.textColorAdapter);

    }

}
