/*
 * Sets up the device state MainCameraActivity needs and plays the device's side in tests. prepare
 * declares GL ES support, registers two cameras and makes the camera folder; the launch helpers
 * start activities and then idle the paused main looper. Other helpers click and touch views,
 * build JPEG bytes, write photo files, hand a capture to the camera's JPEG callback and render a
 * view to a bitmap. All timing goes through idle, which moves the looper's clock.
 */
package com.camera.appletheme.forphone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The host's part of a phone: GLES 2, a back camera 0 and a front camera 1, and the DCIM/Camera
 * folder a phone with a camera has. Tests also run AsyncTasks in line and play the camera sensor.
 */
final class Device {

    static File prepare() {
        Context app = RuntimeEnvironment.getApplication();
        ConfigurationInfo gl = new ConfigurationInfo();
        // reqGlEsVersion keeps the major version in the upper 16 bits, so 0x20000 reads as 2.0.
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        // The back camera's 90 degree orientation is what turns a 640x480 capture upright in the
        // photo tests.
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
        File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        // Creates missing parents and leaves an existing folder as it is; the result is ignored,
        // so a test can delete the folder or block it with a file afterwards.
        dcim.mkdirs();
        return dcim;
    }

    private static void addCamera(int id, int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        ShadowCamera.addCameraInfo(id, info);
    }

    /** Prepares the device, runs AsyncTasks in line and starts the launcher screen. */
    static MainCameraActivity startCamera() {
        prepare();
        return launchCamera();
    }

    /** Starts the launcher screen on a device prepared before. */
    static MainCameraActivity launchCamera() {
        // AsyncTasks run on the calling thread, so their work is done by the time the idle below
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainCameraActivity activity = Robolectric.buildActivity(MainCameraActivity.class).setup().get();
        // 3000 ms of looper time lets startup animations and posted work finish before tests look
        // at views.
        idle(3000);
        return activity;
    }

    /**
     * Starts any screen with a given intent, without preparing the device.
     */
    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle(500);
        return activity;
    }

    static void idle(long millis) {
        // Runs main-looper tasks due within the given time while advancing the shadow clock; other
        // threads are not waited for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Each click idles a second so animations and posted work finish.
        idle(1000);
    }

    static void touch(View view, int action, float x, float y) {
        // A new event each call, with times and meta state 0, recycled after dispatch.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    static byte[] jpeg(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }

    static File photo(File folder, String name, int color) throws Exception {
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(jpeg(60, 40, color));
        }
        return file;
    }

    /** The sensor's part of a capture: hands the JPEG callback the camera asked for its bytes. */
    static void deliverPicture(Camera camera, byte[] data) {
        // The shadow camera stores the JPEG callback passed to takePicture in this private field;
        // calling it plays the sensor delivering the bytes.
        Camera.PictureCallback jpegCallback = ReflectionHelpers.getField(camera, "mJpegCallback");
        jpegCallback.onPictureTaken(data, camera);
        idle(1000);
    }

    static Bitmap draw(View view) {
        // The view must already be laid out, since createBitmap rejects a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
