package com.camera.appletheme.forphone;

import com.camera.appletheme.forphone.view.StickerView;

/**
 * Keeps ShowPhotoActivity's overlay list and layout in step with actions on one sticker.
 */
class ShowPhotoStickerListener
        implements StickerView.StickerActionListener {
    final ShowPhotoActivity activity;
    final StickerView sticker;

    ShowPhotoStickerListener(ShowPhotoActivity activity, StickerView sticker) {
        this.activity = activity;
        this.sticker = sticker;
    }

    /**
     * The sticker is removed from both the list and the layout so the two stay consistent.
     */
    public void onDelete() {
        activity.overlayViews.remove(sticker);
        activity.imageLayout.removeView(sticker);
    }

    /**
     * Takes edit mode away from the active text and sticker, so one overlay is edited at a time.
     */
    public void onSelect(StickerView sticker) {
        if (activity.activeText != null) {
            activity.activeText.setInEdit(false);
        }
        activity.activeSticker.setInEdit(false);
        activity.activeSticker = sticker;
        activity.activeSticker.setInEdit(true);
        // The sticker also becomes currentShape, so the alpha and colour controls act on it; its
        // colour stays as the user chose it.
        activity.currentShape = sticker;
    }

    public void onRaise(StickerView sticker) {
        int pos = activity.overlayViews.indexOf(sticker);
        if (pos != activity.overlayViews.size() - 1) {
            // move to the end of the list so it is drawn on top
            StickerView raised = (StickerView) activity.overlayViews.remove(pos);
            activity.overlayViews.add(activity.overlayViews.size(), raised);
        }
    }
}
