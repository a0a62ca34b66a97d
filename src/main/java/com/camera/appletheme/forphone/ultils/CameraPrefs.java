/*
 * Reads and writes the camera settings through static calls on one private SharedPreferences file,
 * which each call looks up afresh from the given context. Every write uses a fresh editor and
 * apply(), so later reads see it at once while the disk write happens asynchronously. Keys never
 * written read back as 0, false or an empty string.
 */
package com.camera.appletheme.forphone.ultils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The camera's stored settings, all in the "applecamera" file that MainCameraActivity also reads.
 * The sound switch is the "sound_take_camera" value the shutter callbacks check.
 */
public class CameraPrefs {
    /**
     * Renaming this file or any key below makes reads fall back to their defaults, hiding values
     * stored under the old name.
     */
    private static final String PREFS_NAME = "applecamera";
    private static final String TIMER = "timer";
    private static final String COUNTER = "counter";
    private static final String LAST_IMAGE = "last_image";
    private static final String PHOTO_SIZE = "photo_size";
    private static final String TOUCH_PHOTO = "touch_take_photo";
    private static final String SOUND = "sound_take_camera";
    private static final String LOCATION = "location";
    private static final String SLIDE_POSITION = "slide_position";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Each put opens its own editor, so two settings changed in a row are two separate apply()
     * writes.
     */
    private static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    private static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * 0 for no timer, else the countdown length in seconds (4 shows 3 s, 6 shows 5 s).
     */
    public static int getTimer(Context context) {
        return prefs(context).getInt(TIMER, 0);
    }

    public static void setTimer(Context context, int seconds) {
        putInt(context, TIMER, seconds);
    }

    public static void setCounter(Context context, int counter) {
        putInt(context, COUNTER, counter);
    }

    /**
     * The path of the newest photo, "" when there is none.
     */
    public static String getLastImage(Context context) {
        return prefs(context).getString(LAST_IMAGE, "");
    }

    public static void setLastImage(Context context, String path) {
        prefs(context).edit().putString(LAST_IMAGE, path).apply();
    }

    /**
     * An index into CameraUtils.photoSizes.
     */
    public static int getPhotoSizeIndex(Context context) {
        // Defaults to index 0, the first and largest entry of photoSizes; an index stored beyond
        // that array is not checked here.
        return prefs(context).getInt(PHOTO_SIZE, 0);
    }

    public static void setPhotoSizeIndex(Context context, int index) {
        putInt(context, PHOTO_SIZE, index);
    }

    public static boolean isTouchPhoto(Context context) {
        return prefs(context).getBoolean(TOUCH_PHOTO, false);
    }

    public static void setTouchPhoto(Context context, boolean on) {
        putBoolean(context, TOUCH_PHOTO, on);
    }

    /**
     * Sound, like touch capture and location, reads false until it is set.
     */
    public static boolean isSound(Context context) {
        return prefs(context).getBoolean(SOUND, false);
    }

    public static void setSound(Context context, boolean on) {
        putBoolean(context, SOUND, on);
    }

    public static boolean isLocation(Context context) {
        return prefs(context).getBoolean(LOCATION, false);
    }

    public static void setLocation(Context context, boolean on) {
        putBoolean(context, LOCATION, on);
    }

    public static void saveSlidePosition(Context context, int position) {
        putInt(context, SLIDE_POSITION, position);
    }
}
