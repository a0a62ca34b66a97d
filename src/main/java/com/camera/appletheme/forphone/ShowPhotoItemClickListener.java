/*
 * Shape swaps the single shape image, and background sets imageLayout's background. Sticker adds
 * an asset bitmap as a shape, and setColorText recolours the current text. Each of these reads the
 * tapped entry from activity.stickers; any other state opens a sticker category instead.
 */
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

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.state.equalsIgnoreCase("shape")) {
            StickerItem item = activity.stickers.get(position);
            // Position 0 only removes the existing shape image and adds none, so it acts as a
            // clear choice.
            if (position == 0) {
                // A non-zero counter means a shape view has been added to imageLayout.
                if (activity.counter != 0) {
                    activity.imageLayout.removeView(activity.stickerImage);
                }
            } else {
                // An existing shape image is taken off before the new one goes on, so tapping
                // shapes replaces the image instead of stacking them. The counter grows on each
                // add.
                if (activity.counter != 0) {
                    activity.counter++;
                    activity.imageLayout.removeView(activity.stickerImage);
                }
                activity.counter++;
                activity.addStickerImage(item);
            }
        } else if (activity.state.equalsIgnoreCase("background")) {
            StickerItem item = activity.stickers.get(position);
            activity.imageLayout.setBackgroundResource(item.getResId());
        } else if (activity.state.equalsIgnoreCase("sticker")) {
            activity.backBgButton.setVisibility(View.VISIBLE);
            StickerItem item = activity.stickers.get(position);
            activity.addShapeImage(AppUtils.loadAssetBitmap(activity, item.getPath()));
        } else if (activity.state.equalsIgnoreCase("setColorText")) {
            StickerItem item = activity.stickers.get(position);
            activity.currentText.setTextColor(activity.getResources().getColor(item.getResId()));
        } else {
            // The back button is shown here and in the sticker branch, so the user can return from
            // a category or sticker list.
            activity.backBgButton.setVisibility(View.VISIBLE);
            // In this branch position is passed on as a sticker category index, not used to read
            // activity.stickers.
            activity.loadStickerType(position);
        }
    }
}
