/*
 * Lists photo size labels and highlights the one whose index matches the choice saved in
 * CameraPrefs. Each row keeps its divider and label in a SizeHolder, built once per inflated row
 * and stored as the row's tag.
 */
package com.camera.appletheme.forphone.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.camera.appletheme.forphone.R;
import com.camera.appletheme.forphone.ultils.CameraPrefs;

public class SizeAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private Context context;

	private String[] sizes;

	public SizeAdapter(Context context, String[] sizes) {
		this.context = context;
		this.sizes = sizes;
	}

	@Override
	public int getCount() {
		return sizes.length;
	}

	@Override
	public Object getItem(int position) {
		// No item object or id is exposed; a label is reachable only through sizes by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		final SizeHolder holder;

		if (convertView == null) {
			View view = inflater.inflate(R.layout.item_photo_size, parent, false);

			// The cast needs the item_photo_size root to be a LinearLayout, which becomes both the
			// row view and the holder's container.
			holder = SizeHolder.create((LinearLayout) view);
			convertView = holder.container;
			convertView.setTag(holder);
		} else {
			holder = (SizeHolder) convertView.getTag();
		}
		
		// Colors are set in both branches because a reused row would otherwise keep the highlight
		// of the position it showed before; the saved index is read again on each bind, so a
		// changed choice shows once the list redraws.
		if (CameraPrefs.getPhotoSizeIndex(context) == position) {
			holder.divider.setBackgroundColor(Color.parseColor("#dd4250"));
			holder.label.setTextColor(Color.parseColor("#dd4250"));
		} else {
			holder.divider.setBackgroundColor(Color.parseColor("#447e7e7e"));
			holder.label.setTextColor(Color.parseColor("#303030"));
		}

		holder.label.setText(sizes[position]);
		return holder.container;
	}

	private static class SizeHolder {
		public final LinearLayout container;
		public final View divider;
		public final TextView label;

		private SizeHolder(LinearLayout container, View divider, TextView label) {
			this.container = container;
			this.divider = divider;
			this.label = label;
		}

		public static SizeHolder create(LinearLayout container) {
			View divider = container.findViewById(R.id.view);
			TextView label = (TextView) container.findViewById(R.id.item_tv_size);

			return new SizeHolder(container, divider, label);
		}
	}

}
