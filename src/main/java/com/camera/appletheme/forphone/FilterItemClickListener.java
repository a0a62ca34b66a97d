/*
 * Click handler for one page of the filter pager. The page position picks the filter group and the
 * clicked grid position picks the filter in it.
 */
package com.camera.appletheme.forphone;

import android.view.View;
import android.widget.AdapterView;


class FilterItemClickListener
        implements AdapterView.OnItemClickListener {
    final MainCameraActivity.FilterPagerAdapter adapter;
    final int position;

    FilterItemClickListener(MainCameraActivity.FilterPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        this.adapter.activity.applyFilter(this.adapter.activity.filterItems.get(this.position).getItems().get(pos));
        // setSaveWithFilter is reached only when the activity holds more than two filter groups.
        if (this.adapter.activity.filterItems.size() > 2) {
            this.adapter.activity.setSaveWithFilter();
        }
    }
}
