package com.camera.appletheme.forphone;

import android.view.View;

import com.camera.appletheme.forphone.model.StickerItem;
import com.camera.appletheme.forphone.ultils.AppUtils;

import it.sephiroth.android.library.widget.AdapterView;

/**
 * Handles a tap in the item strip of ShowPhotoActivity; what the tap does depends on
 * activity.state, compared ignoring case.
 */
class ShowPhotoItemClickListener
        implements AdapterView.OnItemClickListener {
    final ShowPhotoActivity activity;

    ShowPhotoItemClickListener(ShowPhotoActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> hvh, View view, int idx, long l) {
        if (activity.state.equalsIgnoreCase("shape")) {
            StickerItem itemView = (StickerItem) activity.stickers.get(idx);
            // Position 0 adds no shape; it only removes the shape already shown, if any.
            if (idx == 0) {
                // A non-zero counter means a shape view has been added to imageLayout.
                if (activity.counter != 0) {
                    activity.imageLayout.removeView(activity.stickerImage);
                }
            } else {
                if (activity.counter != 0) {
                    activity.counter++;
                    // The old shape is removed before the new one is added, so one shape is shown
                    // at a time.
                    activity.imageLayout.removeView(activity.stickerImage);
                }
                activity.counter++;
                activity.addStickerImage(itemView);
            }
        } else if (activity.state.equalsIgnoreCase("background")) {
            StickerItem itemView = (StickerItem) activity.stickers.get(idx);
            activity.imageLayout.setBackgroundResource(itemView.getResId());
        } else if (activity.state.equalsIgnoreCase("sticker")) {
            activity.backBgButton.setVisibility(View.VISIBLE);
            StickerItem itemView = (StickerItem) activity.stickers.get(idx);
            activity.addShapeImage(AppUtils.loadAssetBitmap(activity, itemView.getPath()));
        } else if (activity.state.equalsIgnoreCase("setColorText")) {
            StickerItem itemView = (StickerItem) activity.stickers.get(idx);
            activity.currentText.setTextColor(activity.getResources().getColor(itemView.getResId()));
        } else {
            activity.backBgButton.setVisibility(View.VISIBLE);
            activity.loadStickerType(idx);
        }
    }
}
