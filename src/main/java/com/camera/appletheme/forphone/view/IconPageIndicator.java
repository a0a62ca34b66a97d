/*
 * setViewPager turns the pager's adapter items into one ImageView tab each, storing each tab's
 * position as its tag. A tap goes through TabClickListener to the pager. The pager's page-change
 * callback then calls markCurrent, so the highlight follows the pager and not the tap.
 */
package com.camera.appletheme.forphone.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.camera.appletheme.forphone.adapter.PagerDataSource;

/**
 * A row of tab icons for a ViewPager whose adapter is a PagerDataSource (each item a drawable id).
 * The current page's tab is marked, and a tap on a tab selects its page.
 */
public class IconPageIndicator extends HorizontalScrollView {
    /**
     * Background of the marked tab; the other tabs get a transparent one.
     */
    private static final int SELECTED_COLOR = Color.parseColor("#ffa726");
    private final LinearLayout tabs;
    private ViewPager pager;
    private boolean smoothScroll;

    public IconPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabs = new LinearLayout(context);
        // A HorizontalScrollView takes a single child, so every tab goes into this LinearLayout.
        addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Builds count tabs from the pager's adapter; smoothScroll animates the page change a tap
     * makes.
     */
    public void setViewPager(ViewPager pager, boolean smoothScroll, int count) {
        this.pager = pager;
        this.smoothScroll = smoothScroll;
        PagerDataSource source = (PagerDataSource) pager.getAdapter();
        // Clears tabs from an earlier call so that calling again rebuilds the row instead of
        // appending to it.
        tabs.removeAllViews();
        // Splits the screen width evenly, for example 1080 px / 4 = 270 px a tab; a count of 0
        // throws ArithmeticException.
        int size = getResources().getDisplayMetrics().widthPixels / count;
        for (int i = 0; i < count; i++) {
            ImageView tab = new ImageView(getContext());
            // Each adapter item must be an Integer drawable id or the cast throws.
            tab.setImageResource((Integer) source.getItem(i));
            tab.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            tab.setPadding(8, 8, 8, 8);
            // The position read back by TabClickListener.
            tab.setTag(i);
            tab.setOnClickListener(new TabClickListener());
            tabs.addView(tab, new LinearLayout.LayoutParams(size, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markCurrent(position);
            }
        });
        // The listener reacts only to later page changes, so the page showing now is marked here.
        markCurrent(pager.getCurrentItem());
    }

    private void markCurrent(int position) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            tab.setSelected(i == position);
            tab.setBackgroundColor(i == position ? SELECTED_COLOR : Color.TRANSPARENT);
        }
    }

    private class TabClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // The tag set in setViewPager is the page index.
            pager.setCurrentItem((Integer) v.getTag(), smoothScroll);
        }
    }
}
