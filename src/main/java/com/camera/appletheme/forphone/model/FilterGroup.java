package com.camera.appletheme.forphone.model;

import java.util.List;

/**
 * One page of the camera's filter pager.
 */
public class FilterGroup {
    private final List<CategoryItem> items;

    public FilterGroup(List<CategoryItem> items) {
        this.items = items;
    }

    public List<CategoryItem> getItems() {
        return items;
    }
}
