package com.camera.appletheme.forphone.view;

import android.graphics.Rect;

/**
 * Clears the preview's focus box, posted a second after a tap drew it.
 */
class HideRectTask implements Runnable {
    final SquareCameraPreview preview;

    HideRectTask(SquareCameraPreview preview) {
        this.preview = preview;
    }

    @Override
    public void run() {
        preview.drawingView.setFocusRect(false, new Rect(0, 0, 0, 0));
        preview.drawingView.invalidate();
    }
}
