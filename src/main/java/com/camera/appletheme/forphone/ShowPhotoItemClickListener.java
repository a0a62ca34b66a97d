package com.camera.appletheme.forphone;

import android.view.View;

import com.camera.appletheme.forphone.model.StickerItem;
import com.camera.appletheme.forphone.ultils.AppUtils;

import it.sephiroth.android.library.widget.AdapterView;

/**
 * Handles a tap in the item strip of ShowPhotoActivity; what the tap does depends on
 * activity.itemType, compared ignoring case.
 */
class ShowPhotoItemClickListener
        implements AdapterView.OnItemClickListener {
    final ShowPhotoActivity activity;

    ShowPhotoItemClickListener(ShowPhotoActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> hvh, View view, int idx, long l) {
        if (activity.itemType.equalsIgnoreCase("shape")) {
            StickerItem itemView = (StickerItem) activity.items.get(idx);
            // Position 0 adds no shape; it only removes the shape already shown, if any.
            if (idx == 0) {
                // A non-zero shapeCount means a shape view has been added to photoLayout.
                if (activity.shapeCount != 0) {
                    activity.photoLayout.removeView(activity.shapeView);
                }
            } else {
                if (activity.shapeCount != 0) {
                    activity.shapeCount++;
                    // The old shape is removed before the new one is added, so one shape is shown
                    // at a time.
                    activity.photoLayout.removeView(activity.shapeView);
                }
                activity.shapeCount++;
                activity.addShape(itemView);
            }
        } else if (activity.itemType.equalsIgnoreCase("background")) {
            StickerItem itemView = (StickerItem) activity.items.get(idx);
            activity.photoLayout.setBackgroundResource(itemView.getResId());
        } else if (activity.itemType.equalsIgnoreCase("sticker")) {
            activity.overlayLayout.setVisibility(View.VISIBLE);
            StickerItem itemView = (StickerItem) activity.items.get(idx);
            activity.addSticker(AppUtils.loadAssetBitmap(activity, itemView.getAssetPath()));
        } else if (activity.itemType.equalsIgnoreCase("setColorText")) {
            StickerItem itemView = (StickerItem) activity.items.get(idx);
            activity.textPreview.setTextColor(activity.getResources().getColor(itemView.getResId()));
        } else {
            activity.overlayLayout.setVisibility(View.VISIBLE);
            activity.addText(idx);
        }
    }
}
