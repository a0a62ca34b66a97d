package com.camera.appletheme.forphone.model;

import com.camera.appletheme.forphone.ultils.FilterUtils;

/**
 * An editor filter. The progress is the adjuster's percent for adjustable types, or a drawable id
 * (always above 100) for blend and lookup types.
 */
public class FilterItem {
    private final int thumbRes;
    private final String name;
    private final FilterUtils.FilterType filterType;
    private final int progress;

    public FilterItem(int thumbRes, String name, FilterUtils.FilterType filterType, int progress) {
        this.thumbRes = thumbRes;
        this.name = name;
        this.filterType = filterType;
        this.progress = progress;
    }

    public String getName() {
        return name;
    }

    public FilterUtils.FilterType getFilterType() {
        return filterType;
    }

    public int getProgress() {
        return progress;
    }
}
