/*
 * Fills a grid of category tiles, each showing a name and an image resource from a CategoryItem
 * and sized as a square one third of the screen width. setItems replaces the list and redraws.
 */
package com.camera.appletheme.forphone.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.camera.appletheme.forphone.R;
import com.camera.appletheme.forphone.model.CategoryItem;

import java.util.List;

public class ThemeItemAdapter extends BaseAdapter {
	private List<CategoryItem> items;
	private Context context;
	private LayoutInflater inflater;

	public ThemeItemAdapter(List<CategoryItem> items, Context context) {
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
		// Takes the inflater from the system service on each call, replacing the one made in the
		// constructor.
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View GroupRowView;
		final ThemeItemHolder holder;
		if (convertView == null) {

			holder = new ThemeItemHolder();

			GroupRowView = inflater.inflate(R.layout.item_gridview_filter,
					parent, false);
			holder.container = (RelativeLayout) GroupRowView
					.findViewById(R.id.rlt_itemFilter);
			holder.name = (TextView) GroupRowView.findViewById(R.id.name_itemFilter);
			holder.image = (ImageView) GroupRowView
					.findViewById(R.id.item_surfaceView);

			GroupRowView.setTag(holder);

		} else {
			// A reused row keeps its tagged holder, whose views were looked up at inflation.
			GroupRowView = convertView;
			holder = (ThemeItemHolder) convertView.getTag();

		}

		// The square's side is the screen width integer-divided by 3, e.g. 1080 px gives 360 by
		// 360 and 1081 px also gives 360; the layout params are edited in place on each bind,
		// before the row is returned.
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int width = metrics.widthPixels;
		int span = width / 3;
		holder.container.getLayoutParams().width = span;
		holder.container.getLayoutParams().height = span;

		holder.name.setText(items.get(position).getName());
		holder.image.setImageResource(items.get(position).getImageRes());
		return GroupRowView;
	}

	class ThemeItemHolder {
		RelativeLayout container;
		ImageView image;
		TextView name;
	}

	public void setItems(List<CategoryItem> items) {
		this.items = items;
		notifyDataSetChanged();
	}
}
