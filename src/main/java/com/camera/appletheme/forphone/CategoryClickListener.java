/*
 * Turns a tap on a category tab into a mode switch on the activity.
 */
package com.camera.appletheme.forphone;

import android.view.View;

class CategoryClickListener
        implements View.OnClickListener {
    final MainCameraActivity activity;
    final View categoryView;

    CategoryClickListener(MainCameraActivity activity, View categoryView) {
        this.activity = activity;
        this.categoryView = categoryView;
    }

    public void onClick(View view) {
        // Tag 3 gives index 1 and scrolls there. Tag 1 gives -1, which is not scrolled to but
        // still reaches switchMode.
        int cate = ((Integer) this.categoryView.getTag()).intValue() - 2;
        if (cate >= 0) {
            this.activity.scrollToCategory(cate);
        }
        this.activity.switchMode(cate);
    }
}
