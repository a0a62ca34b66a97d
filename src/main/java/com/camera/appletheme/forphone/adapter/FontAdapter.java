/*
 * Lists fonts from the app's assets, rendering each row's label in its own typeface and reporting
 * taps to a FontSelectListener through FontClickListener. items and listener are package-private
 * so that listener class can read them when a row is tapped.
 */
package com.camera.appletheme.forphone.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.camera.appletheme.forphone.R;
import com.camera.appletheme.forphone.callback.FontSelectListener;
import com.camera.appletheme.forphone.model.FontItem;

import java.util.List;

public class FontAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	List<FontItem> items;
	private Context context;
	FontSelectListener listener;
	

	public FontAdapter(List<FontItem> items, Context context,
			FontSelectListener listener) {
		super();
		this.items = items;
		this.context = context;
		this.listener = listener;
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

	public static class FontHolder {
		TextView name;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		FontHolder holder = new FontHolder();
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.listitem_font, parent, false);
			holder.name = (TextView) convertView.findViewById(R.id.tv_nameLeft);
			convertView.setTag(holder);
		} else {
			holder = (FontHolder) convertView.getTag();
		}
		
		// A fresh listener is attached on each bind so a reused row reports its current position,
		// not the one it was first built for.
		holder.name.setOnClickListener(new FontClickListener(this, position));
		// The file name is resolved under the fonts/ asset folder, and the typeface is created
		// again on every bind, reused rows included.
		Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/"+items.get(position).getFileName());
		Log.d("devuser", "font: "+items.get(position).getFileName());
		holder.name.setTypeface(tf);
		return convertView;
	}

}
