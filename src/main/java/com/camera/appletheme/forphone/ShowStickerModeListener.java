package com.camera.appletheme.forphone;

import android.view.View;
import android.widget.ImageView;

import com.camera.appletheme.forphone.adapter.ColorAdapter;
import com.camera.appletheme.forphone.touchscreen.TouchListener;
import com.camera.appletheme.forphone.ultils.AppUtils;

import java.util.ArrayList;

/**
 * Runs when a sticker is touched. It selects that image and opens the options panel listing the
 * default colors.
 */
class ShowStickerModeListener implements TouchListener.ModeCallback {

    final ImageView image;
    final ShowPhotoActivity activity;

    ShowStickerModeListener(ShowPhotoActivity activity, ImageView image) {
        this.activity = activity;
        this.image = image;
    }

    @Override
    public void onModeSelected() {
        activity.touchMode = "clickSticker";
        activity.selectedView = image;
        activity.editMode = 1;
        activity.panelState = 1;
        activity.optionsPanel.setVisibility(View.VISIBLE);
        activity.toolBar.setVisibility(View.GONE);
        activity.stickerItems = new ArrayList<>();
        activity.stickerItems = AppUtils.getDefaultColors();
        // Unlike shape mode, the colors go into stickerItems, and subPanel's visibility is left as
        // it was.
        activity.colorAdapter = new ColorAdapter(activity.stickerItems, activity, "type_color");
        activity.itemList.setAdapter(activity.colorAdapter);
    }
}
