/*
 * Runnable that turns the drawing view's focus marker off with an empty rectangle and invalidates
 * the view so the change is drawn.
 */
package com.camera.appletheme.forphone;

import android.graphics.Rect;

class FocusResetTask
        implements Runnable {
    final MainCameraActivity activity;

    FocusResetTask(MainCameraActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.drawingView.setFocusRect(false, new Rect(0, 0, 0, 0));
        this.activity.drawingView.invalidate();
    }
}
