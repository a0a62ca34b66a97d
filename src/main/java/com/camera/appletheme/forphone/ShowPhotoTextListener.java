package com.camera.appletheme.forphone;

import com.camera.appletheme.forphone.view.TextItem;

class ShowPhotoTextListener
        implements TextItem.TextActionListener {
    final ShowPhotoActivity activity;
    final TextItem text;

    ShowPhotoTextListener(ShowPhotoActivity activity, TextItem text) {
        this.activity = activity;
        this.text = text;
    }

    /**
     * Removed from both overlayViews and imageLayout so the list and the layout stay consistent.
     */
    public void onDelete() {
        activity.overlayViews.remove(text);
        activity.imageLayout.removeView(text);
    }

    /**
     * Takes edit mode away from the active sticker and text, so one overlay is edited at a time.
     */
    public void onSelect(TextItem text) {
        if (activity.activeSticker != null) {
            activity.activeSticker.setInEdit(false);
        }
        activity.activeText.setInEdit(false);
        activity.activeText = text;
        activity.activeText.setInEdit(true);
    }

    /**
     * Hands this item to the input dialog, which restyles it when the user confirms.
     */
    public void onEdit(TextItem text) {
        activity.inputDialog.setItem(text);
        activity.inputDialog.show();
    }

    /**
     * Example: overlayViews [a, b, c] with a raised become [b, c, a].
     */
    public void onRaise(TextItem text) {
        int pos = activity.overlayViews.indexOf(text);
        if (pos != activity.overlayViews.size() - 1) {
            // move to the end of the list so it is drawn on top
            TextItem raised = (TextItem) activity.overlayViews.remove(pos);
            activity.overlayViews.add(activity.overlayViews.size(), raised);
        }
    }
}
