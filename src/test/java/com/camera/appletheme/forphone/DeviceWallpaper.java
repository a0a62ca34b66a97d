package com.camera.appletheme.forphone;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's wallpaper service: keeps the bitmap the app sets (Robolectric's own wallpaper shadow
 * needs SDK 36 classes).
 */
@Implements(WallpaperManager.class)
public class DeviceWallpaper {
    static Bitmap wallpaper;

    @Implementation
    protected int setBitmap(Bitmap bitmap, Rect visibleCrop, boolean allowBackup, int which) {
        wallpaper = bitmap;
        return 1;
    }
}
