/*
 * Autofocus callback used by the activity's capture countdown timer. When focusing ends, whether
 * it succeeded or not, it may play a shutter sound and vibrate, then takes the photo through the
 * timer's activity.
 */
package com.camera.appletheme.forphone;

import android.hardware.Camera;
import android.media.MediaPlayer;

import com.camera.appletheme.forphone.ultils.AppUtils;

class CountdownFocusCallback
        implements Camera.AutoFocusCallback {
    final MainCameraActivity.CaptureCountdownTimer timer;

    CountdownFocusCallback(MainCameraActivity.CaptureCountdownTimer timer) {
        this.timer = timer;
    }

    public void onAutoFocus(boolean success, Camera camera) {
        // The sound_take_camera preference defaults to false, so with no stored value there is
        // neither sound nor vibration.
        boolean soundCamera = this.timer.activity.prefs.getBoolean("sound_take_camera", false);
        if (soundCamera) {
            MediaPlayer player = MediaPlayer.create(this.timer.activity, R.raw.screen_sound);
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
            // The vibration depends only on the preference, so it still happens when
            // MediaPlayer.create returned null.
            AppUtils.vibrateLong(this.timer.activity);
        }
        this.timer.activity.takePhoto();
    }
}
