/*
 * Switches ShowPhotoActivity into sticker color mode for the one image this listener was built
 * with, so each sticker has its own listener. It makes that image currentShape, shows the shape
 * color panel in place of the text color panel, and lists the default colors.
 */
package com.camera.appletheme.forphone;

import android.view.View;
import android.widget.ImageView;

import com.camera.appletheme.forphone.adapter.ColorAdapter;
import com.camera.appletheme.forphone.touchscreen.TouchListener;
import com.camera.appletheme.forphone.ultils.AppUtils;


class ShowStickerModeListener implements TouchListener.ModeCallback {

    final ImageView image;
    final ShowPhotoActivity activity;

    ShowStickerModeListener(ShowPhotoActivity activity, ImageView image) {
        this.activity = activity;
        this.image = image;
    }

    @Override
    public void onModeSelected() {
        activity.state = "clickSticker";
        activity.currentShape = image;
        activity.colorShapeLayout.setVisibility(View.VISIBLE);
        activity.colorLayout.setVisibility(View.GONE);
        // stickerItems is replaced by whatever list getDefaultColors returns, not refilled in
        // place.
        activity.stickerItems = AppUtils.getDefaultColors();
        // Unlike shape mode, the colors go into stickerItems, and colorShapeList's visibility is left as
        // it was.
        activity.textColorAdapter = new ColorAdapter(activity.stickerItems, activity, "type_color");
        activity.colorShapeList.setAdapter(activity.textColorAdapter);
    }
}
