/*
 * Ends a finished autofocus pass. On success it cancels autofocus on cameraSwitcher's camera if
 * that is open, otherwise on the activity's own camera. A failed pass is left alone.
 */
package com.camera.appletheme.forphone;

import android.hardware.Camera;

class AutoFocusListener
        implements Camera.AutoFocusCallback {
    final MainCameraActivity activity;

    AutoFocusListener(MainCameraActivity activity) {
        this.activity = activity;
    }

    public void onAutoFocus(boolean success, Camera camera) {
        if (success && this.activity.cameraSwitcher.camera != null) {
            this.activity.cameraSwitcher.camera.cancelAutoFocus();
        } else if (success && this.activity.camera != null) {
            this.activity.camera.cancelAutoFocus();
        }
    }
}
