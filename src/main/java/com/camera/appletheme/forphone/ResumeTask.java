/*
 * Runnable that only calls the activity's focusCenter when it runs.
 */
package com.camera.appletheme.forphone;

class ResumeTask
        implements Runnable {
    final MainCameraActivity activity;

    ResumeTask(MainCameraActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.focusCenter();
    }
}
