/*
 * Supplies list or grid cells for StickerItem entries, each showing the bitmap that AppUtils
 * decodes from the item's asset path. A row's ImageView is looked up once when the row is inflated
 * and kept as its tag, so reused rows skip the lookup.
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

public class BackgroundAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<StickerItem> items;
	private Context context;

	public BackgroundAdapter(List<StickerItem> items, Context context) {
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

	public class BackgroundHolder {
		ImageView image;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		BackgroundHolder holder = new BackgroundHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_background, parent,
					false);
			holder.image = (ImageView) convertView
					.findViewById(R.id.item_imgShape);
			convertView.setTag(holder);

		} else {
			holder = (BackgroundHolder) convertView.getTag();
		}
		
		// The bitmap is decoded again on every bind, reused rows included, so a recycled cell
		// never keeps the previous item's picture.
		holder.image.setImageBitmap(AppUtils.loadAssetBitmap(context,
				items.get(position).getPath()));
		return convertView;
	}

}
