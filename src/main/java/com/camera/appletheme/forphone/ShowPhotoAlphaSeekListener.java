/*
 * Seek bar listener that sets the photo editor's current shape alpha on every progress change,
 * including changes not made by the user.
 */
package com.camera.appletheme.forphone;

import android.widget.SeekBar;

class ShowPhotoAlphaSeekListener
        implements SeekBar.OnSeekBarChangeListener {
    final ShowPhotoActivity activity;

    ShowPhotoAlphaSeekListener(ShowPhotoActivity activity) {
        this.activity = activity;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      // Progress is divided by ten, so progress 7 gives alpha 0.7.
      activity.currentShape.setAlpha(((float) progress) / 10f);
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
