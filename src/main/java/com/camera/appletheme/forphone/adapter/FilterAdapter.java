/*
 * Shows one live preview per FilterItem, each cell a GPUImageView rendering the same source bitmap
 * through a filter built from the item's filter type. One shared filter field and its
 * FilterAdjuster persist across getView calls, and applyFilter decides when a new filter replaces
 * them; then the item's progress goes through the adjuster and the cell re-renders.
 */
package com.camera.appletheme.forphone.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.camera.appletheme.forphone.R;
import com.camera.appletheme.forphone.model.FilterItem;
import com.camera.appletheme.forphone.model.StickerItem;
import com.camera.appletheme.forphone.ultils.FilterUtils;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class FilterAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<FilterItem> items;
	private Context context;
	private Bitmap bitmap;
	/**
	 * Shared by all cells; set the first time and replaced only when a cell's filter is of another
	 * class.
	 */
	private GPUImageFilter filter;
	private FilterUtils.FilterAdjuster progressListener;
	private List<StickerItem> overlays;

	public FilterAdapter(List<FilterItem> items, Context context,
			Bitmap bitmap, List<StickerItem> overlays) {
		super();
		this.items = items;
		this.context = context;
		this.bitmap = bitmap;
		this.overlays = overlays;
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
		FilterHolder holder = new FilterHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_filter, parent,
					false);
			holder.view = (GPUImageView) convertView
					.findViewById(R.id.img_filter);
			convertView.setTag(holder);
		} else {
			holder = (FilterHolder) convertView.getTag();
		}
			// Every cell starts from the same bitmap, so previews differ only by filter.
			holder.view.setImage(bitmap);
		
		applyFilter(FilterUtils.createFilterForType(context, items.get(position)
				.getFilterType()), holder.view);
		// Only progress of at most 100 is applied, e.g. 50 goes through while 120 skips
		// adjustment. The adjuster wraps the shared filter, so when this cell's filter class
		// matches it, the value reaches that shared instance rather than the one just set on this
		// cell.
		if(items.get(position).getProgress() <= 100 && progressListener != null){
			progressListener.adjust(items.get(position).getProgress());
		}
		
		holder.view.requestRender();
		
		return convertView;
	}

	public class FilterHolder {
		GPUImageView view;
	}
	
	/**
	 * Swaps the shared filter only when none is set or the new one is a different class. A
	 * same-class or null filter keeps the current instance once one exists; a same-class cell
	 * still gets its own filter.
	 */
	private void applyFilter(GPUImageFilter mfilter, GPUImageView mGPUImageView){
		if(filter == null || (mfilter != null && !filter.getClass().equals(mfilter.getClass()))){
			filter = mfilter;
			mGPUImageView.setFilter(filter);
			progressListener = new FilterUtils.FilterAdjuster(filter);
		} else if (mfilter != null) {
			mGPUImageView.setFilter(mfilter);
		}
	}
}
