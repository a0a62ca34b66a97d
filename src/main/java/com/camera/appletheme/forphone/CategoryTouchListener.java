package com.camera.appletheme.forphone;

import android.view.MotionEvent;
import android.view.View;

/**
 * Snaps the category strip to the nearest category when a touch ends.
 */
class CategoryTouchListener
        implements View.OnTouchListener {
    final MainCameraActivity activity;

    CategoryTouchListener(MainCameraActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View view, MotionEvent event) {
        boolean handled = false;
        // Only ACTION_UP is handled, so other events are not consumed.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // snap to the category nearest to the current scroll position
            int cate = (int) ((this.activity.categoryScroll.getScrollX() + 0.5d * this.activity.categoryWidth) / this.activity.categoryWidth);
            this.activity.switchMode(cate);
            this.activity.scrollToCategory(cate);
            handled = true;
        }
        return handled;
    }
}
