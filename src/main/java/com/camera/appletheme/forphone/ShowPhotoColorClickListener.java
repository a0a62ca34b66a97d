/*
 * Colour swatch handler for the photo editor. The tapped StickerItem's resource id is resolved to
 * a colour, and that colour is applied as a colour filter on the current shape.
 */
package com.camera.appletheme.forphone;

import android.view.View;

import com.camera.appletheme.forphone.model.StickerItem;

import it.sephiroth.android.library.widget.AdapterView;

class ShowPhotoColorClickListener
        implements AdapterView.OnItemClickListener {
    final ShowPhotoActivity activity;

    ShowPhotoColorClickListener(ShowPhotoActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StickerItem item = (StickerItem) parent.getItemAtPosition(position);
        activity.currentShape.setColorFilter(activity.getResources().getColor(item.getResId()));
    }
}
