package com.camera.appletheme.forphone.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.camera.appletheme.forphone.model.EmojiItem;

class EmojiClickListener implements AdapterView.OnItemClickListener {
    final EmojiPagerAdapter adapter;

    EmojiClickListener(EmojiPagerAdapter emojipageviewadapter) {
        adapter = emojipageviewadapter;
    }

    @Override
	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
		Object obj = adapterview.getItemAtPosition(i);
		// The cast holds because the grid's adapter is an EmojiAdapter over EmojiItem.
		EmojiItem item = (EmojiItem)obj;
		// The first argument is always empty.
		adapter.callback.onEmojiSelected("", item.getAssetPath());
	}
}
