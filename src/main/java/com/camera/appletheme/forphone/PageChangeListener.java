/*
 * Keeps ScreenSlideImageActivity's currentIndex, currentImage and counter text in step with the
 * selected page; ConfirmDeleteListener also calls it directly after rebuilding the pager.
 */
package com.camera.appletheme.forphone;

import android.support.v4.view.ViewPager;

class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final ScreenSlideImageActivity activity;

    PageChangeListener(ScreenSlideImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentIndex = position;
        activity.currentImage = activity.images.get(activity.currentIndex);
        // The position is shown 1-based with at least two digits, e.g. position 4 of 12 entries
        // gives "05/12".
        activity.numberText.setText(activity.pageNumberFormat.format(activity.currentIndex + 1) + "/" + activity.images.size());

    }

}
