/*
 * Autofocus callback that takes the photo as soon as focusing ends, whatever the result. It then
 * plays the shutter sound if the sound_take_camera preference, default false, is on.
 */
package com.camera.appletheme.forphone;

import android.hardware.Camera;
import android.media.MediaPlayer;

class PhotoFocusCallback
        implements Camera.AutoFocusCallback {
    final MainCameraActivity activity;

    PhotoFocusCallback(MainCameraActivity activity) {
        this.activity = activity;
    }

    public void onAutoFocus(boolean success, Camera camera) {
        // The photo is taken before the sound starts, and unlike the countdown callback no
        // vibration follows.
        this.activity.takePhoto();
        boolean soundCamera = this.activity.prefs.getBoolean("sound_take_camera", false);
        if (soundCamera) {
            MediaPlayer player = MediaPlayer.create(this.activity, R.raw.screen_sound);
            if (player != null) {
                // The player is released when the sound has played.
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
                player.start();
            }
        }
    }
}
