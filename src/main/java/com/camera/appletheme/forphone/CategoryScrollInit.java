/*
 * Runnable that scrolls the activity's category strip to index 1 when it runs.
 */
package com.camera.appletheme.forphone;

class CategoryScrollInit
        implements Runnable {
    final MainCameraActivity activity;

    CategoryScrollInit(MainCameraActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.scrollToCategory(1);
    }
}
