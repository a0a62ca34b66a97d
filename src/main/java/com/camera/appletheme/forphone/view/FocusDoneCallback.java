package com.camera.appletheme.forphone.view;

import android.hardware.Camera;

/**
 * Ends the preview's touch autofocus once the camera has focused.
 */
class FocusDoneCallback implements Camera.AutoFocusCallback {
    final SquareCameraPreview preview;

    FocusDoneCallback(SquareCameraPreview preview) {
        this.preview = preview;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (success) {
            camera.cancelAutoFocus();
        }
    }
}
