package com.camera.appletheme.forphone.model;

import com.camera.appletheme.forphone.ultils.FilterUtils;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * A live filter of the camera's filter grid: its label, its thumbnail and the type the filter is
 * built from. The adjustment is only applied when it is below 50.
 */
public class CategoryItem {
    private final String name;
    private final GPUImageFilter filter;
    private final int adjustment;
    private final FilterUtils.FilterType filterType;
    private final int imageRes;

    public CategoryItem(String name, GPUImageFilter filter, int adjustment, FilterUtils.FilterType filterType, int imageRes) {
        this.name = name;
        this.filter = filter;
        this.adjustment = adjustment;
        this.filterType = filterType;
        this.imageRes = imageRes;
    }

    public String getName() {
        return name;
    }

    public int getAdjustment() {
        return adjustment;
    }

    public FilterUtils.FilterType getFilterType() {
        return filterType;
    }

    public int getImageRes() {
        return imageRes;
    }
}
