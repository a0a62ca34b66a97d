/*
 * Backs a grid of emoji cells, loading each image through Glide from the app's asset folder by the
 * item's asset path. setItems replaces the list and redraws the grid; EmojiPagerAdapter builds one
 * per page and reaches the visible one through updateEmojis.
 */
package com.camera.appletheme.forphone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.camera.appletheme.forphone.R;
import com.camera.appletheme.forphone.model.EmojiItem;

import java.util.List;

public class EmojiAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<EmojiItem> items;
	private Context context;

	public EmojiAdapter(List<EmojiItem> items, Context context) {
		super();
		this.items = items;
		this.context = context;
		inflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EmojiHolder holder = new EmojiHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_grid_emoji, parent,
					false);
			holder.image = (ImageView) convertView
					.findViewById(R.id.imgGridEmoji);
			convertView.setTag(holder);

		} else {
			holder = (EmojiHolder) convertView.getTag();
		}

		Glide.with(context).load("file:///android_asset/" + items.get(position).getAssetPath()).into(holder.image);
		return convertView;
	}

	class EmojiHolder {
		ImageView image;
	}

	public void setItems(List<EmojiItem> items) {
		this.items = items;
		notifyDataSetChanged();
	}
}
