/*
 * Turns a tap on an emoji grid cell into a call to the pager adapter's selection callback.
 */
package com.camera.appletheme.forphone.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.camera.appletheme.forphone.model.EmojiItem;

class EmojiClickListener implements AdapterView.OnItemClickListener {
    final EmojiPagerAdapter adapter;

    EmojiClickListener(EmojiPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reads from the grid's own adapter, so the cast needs EmojiItem entries; the callback
		// gets an empty string and the item's asset path.
		EmojiItem item = (EmojiItem) parent.getItemAtPosition(position);
		adapter.callback.onEmojiSelected("", item.getAssetPath());
	}
}
