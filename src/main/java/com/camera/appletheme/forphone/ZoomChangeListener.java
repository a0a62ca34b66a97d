/*
 * Applies the discrete seek bar's value as the camera zoom level on every progress change. It
 * targets cameraSwitcher's camera when that is open, otherwise the activity's own camera. Touch
 * start and stop do nothing.
 */
package com.camera.appletheme.forphone;

import android.hardware.Camera;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

class ZoomChangeListener implements DiscreteSeekBar.OnProgressChangeListener {
    final MainCameraActivity activity;

    ZoomChangeListener(MainCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
        Camera.Parameters params;

        if (this.activity.cameraSwitcher.camera != null) {
            // For cameraSwitcher's camera the zoom is set only when its parameters report zoom
            // support. The bar value is passed unchanged as the zoom index.
            if (this.activity.cameraSwitcher.camera.getParameters().isZoomSupported()) {
                params = this.activity.cameraSwitcher.camera.getParameters();
                params.setZoom(value);
                this.activity.cameraSwitcher.camera.setParameters(params);
            }
        } else if (this.activity.camera != null) {
            params = this.activity.camera.getParameters();
            params.setZoom(value);
            this.activity.camera.setParameters(params);
        }
    }

    @Override
    public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

    }
}
