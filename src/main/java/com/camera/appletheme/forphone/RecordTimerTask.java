/*
 * Self-rescheduling runnable for the recording clock. It stores the milliseconds elapsed since
 * recordStartTime, shows them, and reposts itself on the activity's handler every 100 ms.
 */
package com.camera.appletheme.forphone;

class RecordTimerTask
        implements Runnable {
    final MainCameraActivity activity;

    RecordTimerTask(MainCameraActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.lastRecordTime = System.currentTimeMillis() - this.activity.recordStartTime;
        MainCameraActivity.updateElapsedTime(this.activity, this.activity.lastRecordTime);
        this.activity.handler.postDelayed(this, 100);
    }
}
