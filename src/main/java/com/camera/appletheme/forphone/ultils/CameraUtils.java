package com.camera.appletheme.forphone.ultils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.camera.appletheme.forphone.anim.AnimationChain;
import com.camera.appletheme.forphone.anim.AnimationType;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * Camera screen helpers: photo sizes, panel animations, flash and media scanning.
 */
public class CameraUtils {

    /**
     * Width x height of a saved landscape photo; portrait photos swap them and square photos use
     * the smaller side. CameraPrefs stores the picked index.
     */
    public static final String[] photoSizes = {"2048 x 1536", "1600 x 1200", "1280 x 960", "640 x 480"};

    private static final long PANEL_DURATION = 400L;

    public static void finishCapture(Activity activity) {
        activity.finish();
    }

    /**
     * Plays the AnimationType with this ordinal on a view that is already visible.
     */
    public static void showWithAnimation(View view, int animationType) {
        AnimationChain.with(AnimationType.values()[animationType]).duration(PANEL_DURATION).playOn(view);
    }

    /**
     * Plays the AnimationType with this ordinal, then hides the view.
     */
    public static void hideWithAnimation(final View view, int animationType) {
        AnimationChain.with(AnimationType.values()[animationType]).duration(PANEL_DURATION)
                .withListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.setVisibility(View.GONE);
                    }
                }).playOn(view);
    }

    public static void startAnimation(Context context, View view, int animRes) {
        view.startAnimation(AnimationUtils.loadAnimation(context, animRes));
    }

    public static void setFlash(boolean on, Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_ON : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
    }

    /**
     * Tells the media scanner about a new or removed file.
     */
    public static void scanFile(Context context, Uri uri) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    }
}
