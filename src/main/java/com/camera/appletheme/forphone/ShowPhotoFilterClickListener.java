package com.camera.appletheme.forphone;

import android.view.View;

import com.camera.appletheme.forphone.model.FilterItem;
import com.camera.appletheme.forphone.ultils.FilterUtils;

import it.sephiroth.android.library.widget.AdapterView;
import jp.co.cyberagent.android.gpuimage.ai;

class ShowPhotoFilterClickListener
        implements AdapterView.OnItemClickListener {
    final ShowPhotoActivity activity;

    ShowPhotoFilterClickListener(ShowPhotoActivity activity) {
        this.activity = activity;
    }

    /**
     * Switches the photo to the tapped filter and starts applying it in the background.
     */
    public void onItemClick(AdapterView<?> hvh, View view, int idx, long l) {
        view.setSelected(true);
        FilterItem item = (FilterItem) hvh.getItemAtPosition(idx);
        ai filter = FilterUtils.buildFilter(activity, item.getName());
        activity.switchFilterTo(filter);
        // An intensity above 100 leaves the bar unchanged, and a null bar is skipped.
        if (item.getIntensity() <= 100 && activity.intensityBar != null) {
            activity.intensityBar.setValue(item.getIntensity());
        }
        activity.filterHelper.refresh();
        // filterPending is set before the task starts, so the task sees the request.
        activity.filterPending = true;
        activity.new ApplyFilterTask().execute(new Void[0]);
    }
}
