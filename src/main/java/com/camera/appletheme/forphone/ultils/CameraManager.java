package com.camera.appletheme.forphone.ultils;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;

/**
 * Opens the device's cameras and reports their facing and sensor orientation.
 */
public class CameraManager {

    public static class CameraInfoHolder {
        public int facing;
        public int orientation;
    }

    private final Context context;

    public CameraManager(Context context) {
        this.context = context;
    }

    public int getNumberOfCameras() {
        return Camera.getNumberOfCameras();
    }

    public Camera openCamera(int cameraId) {
        return Camera.open(cameraId);
    }

    public void getCameraInfo(int cameraId, CameraInfoHolder holder) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        holder.facing = info.facing;
        holder.orientation = info.orientation;
    }

    /**
     * The preview rotation that makes the camera's image upright on the activity's display: the
     * sensor orientation less the display rotation for a back camera, and the mirrored sum for a
     * front one. A back sensor at 90 on an unrotated display gives 90; a front sensor at 270 gives
     * 90 as well.
     */
    public int getCameraDisplayOrientation(Activity activity, int cameraId) {
        CameraInfoHolder info = new CameraInfoHolder();
        getCameraInfo(cameraId, info);
        int degrees = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }
}
