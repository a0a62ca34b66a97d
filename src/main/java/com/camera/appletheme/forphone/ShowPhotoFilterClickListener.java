package com.camera.appletheme.forphone;

import android.view.View;

import com.camera.appletheme.forphone.model.FilterItem;
import com.camera.appletheme.forphone.ultils.FilterUtils;

import it.sephiroth.android.library.widget.AdapterView;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

class ShowPhotoFilterClickListener
        implements AdapterView.OnItemClickListener {
    final ShowPhotoActivity activity;

    ShowPhotoFilterClickListener(ShowPhotoActivity activity) {
        this.activity = activity;
    }

    /**
     * Switches the photo to the tapped filter and starts applying it in the background.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        view.setSelected(true);
        FilterItem item = (FilterItem) parent.getItemAtPosition(position);
        GPUImageFilter filter = FilterUtils.createFilterForType(activity, item.getFilterType());
        activity.setGpuFilter(filter);
        // A progress above 100 is a drawable id, not an adjustment, and is skipped.
        if (item.getProgress() <= 100 && activity.filterAdjuster != null) {
            activity.filterAdjuster.adjust(item.getProgress());
        }
        activity.gpuImage.requestRender();
        // hasSavedBitmap is set before the task starts, so saving uses the filtered capture.
        activity.hasSavedBitmap = true;
        activity.new ImageSaveTask().execute();
    }
}
