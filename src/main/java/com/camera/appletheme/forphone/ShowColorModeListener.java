package com.camera.appletheme.forphone;

import android.view.View;

import com.camera.appletheme.forphone.adapter.ColorAdapter;
import com.camera.appletheme.forphone.touchscreen.TouchListener;
import com.camera.appletheme.forphone.ultils.AppUtils;

/**
 * Runs when a shape is touched. It selects the default shape view and opens the options panel
 * listing the default colors.
 */
class ShowColorModeListener implements TouchListener.ModeCallback {

    final ShowPhotoActivity activity;

    ShowColorModeListener(ShowPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onModeSelected() {
        activity.touchMode = "clickShape";
        activity.selectedView = activity.defaultShapeView;
        activity.editMode = 1;
        activity.panelState = 1;
        activity.optionsPanel.setVisibility(View.VISIBLE);
        activity.toolBar.setVisibility(View.GONE);

        // The list is cleared and refilled in place, keeping the same object that colorItems
        // refers to.
        activity.colorItems.clear();
        activity.colorItems.addAll(AppUtils.getDefaultColors());
        activity.colorAdapter = new ColorAdapter(activity.colorItems, activity, "type_color");
        activity.subPanel.setVisibility(View.VISIBLE);
        activity.itemList.setAdapter(activity.colorAdapter);

    }

}
