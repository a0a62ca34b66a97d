/*
 * Listener for a sticker on the camera screen. It keeps the activity's stickerViews list and
 * stickerLayout in step, tracks which sticker is in edit mode, and moves a raised sticker to the
 * end of the list.
 */
package com.camera.appletheme.forphone;

import com.camera.appletheme.forphone.view.StickerView;

class StickerOperationListener
        implements StickerView.StickerActionListener {
    final MainCameraActivity activity;
    final StickerView sticker;

    StickerOperationListener(MainCameraActivity activity, StickerView sticker) {
        this.activity = activity;
        this.sticker = sticker;
    }

    public void onDelete() {
        activity.stickerViews.remove(sticker);
        activity.stickerLayout.removeView(sticker);
    }

    public void onSelect(StickerView sticker) {
        // activeStickerView must be non-null here. Switching it off first leaves only the newly
        // selected sticker in edit mode.
        activity.activeStickerView.setInEdit(false);
        activity.activeStickerView = sticker;
        activity.activeStickerView.setInEdit(true);
    }

    public void onRaise(StickerView sticker) {
        int pos = activity.stickerViews.indexOf(sticker);
        if (pos != activity.stickerViews.size() - 1) {
            // move to the end of the list so it is drawn on top
            StickerView raised = (StickerView) activity.stickerViews.remove(pos);
            // Example: [a, b, c] with a raised becomes [b, c, a].
            activity.stickerViews.add(activity.stickerViews.size(), raised);
        }
    }
}
