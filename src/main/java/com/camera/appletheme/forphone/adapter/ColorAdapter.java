/*
 * Feeds one image cell per StickerItem, where a type string picks which field of the item becomes
 * the picture: an asset bitmap, a resource id or a background resource. updateItems swaps the list
 * and the type together and redraws, so one adapter can switch between the three kinds.
 */
package com.camera.appletheme.forphone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.camera.appletheme.forphone.R;
import com.camera.appletheme.forphone.model.StickerItem;
import com.camera.appletheme.forphone.ultils.AppUtils;

import java.util.List;

public class ColorAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<StickerItem> items;
	private Context context;
	/**
	 * Compared case-insensitively in getView, so it must be non-null; a value other than the three
	 * handled ones leaves the cell's image untouched.
	 */
	private String type;

	public ColorAdapter(List<StickerItem> items, Context context, String type) {
		super();
		this.items = items;
		this.context = context;
		this.type = type;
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

	public class ImageHolder {
		ImageView image;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ImageHolder holder = new ImageHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_background, parent,
					false);
			holder.image = (ImageView) convertView
					.findViewById(R.id.item_imgShape);
			convertView.setTag(holder);

		} else {
			holder = (ImageHolder) convertView.getTag();
		}

		// For example, with type "TYPE_COLOR" the second branch matches and the ImageView gets
		// getResId(); an unmatched type keeps whatever image a reused row showed last.
		if (type.equalsIgnoreCase("type_sticker")) {
			holder.image.setImageBitmap(AppUtils.loadAssetBitmap(context,
					items.get(position).getPath()));
		} else if (type.equalsIgnoreCase("type_color")) {
			holder.image.setImageResource(items.get(position).getResId());
		} else if (type.equalsIgnoreCase("type_background")) {
			holder.image.setImageResource(items.get(position)
					.getBackgroundRes());
		}
		return convertView;
	}

	public void updateItems(List<StickerItem> items, String type) {
		this.items = items;
		this.type = type;
		notifyDataSetChanged();
	}

}
