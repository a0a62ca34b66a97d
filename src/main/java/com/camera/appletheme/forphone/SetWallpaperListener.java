package com.camera.appletheme.forphone;

import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import java.io.IOException;

/**
 * Positive button of the wallpaper dialog. It sets the current image as the system wallpaper.
 */
class SetWallpaperListener implements DialogInterface.OnClickListener {
    final ScreenSlideImageActivity activity;

    SetWallpaperListener(ScreenSlideImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The whole file is decoded at full size on the UI thread before it is handed to
        // WallpaperManager.
        Bitmap bitmap = BitmapFactory.decodeFile(activity.currentImage.getPath());
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity);
        try {
            // A video page decodes to no picture, which fails like a failed write.
            if (bitmap == null) throw new IOException("Not a picture: " + activity.currentImage.getPath());
            wallpaperManager.setBitmap(bitmap);
            Toast.makeText(activity, "Wallpaper Set Successfully!!", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {

            // Only IOException, from setBitmap or for no picture, is caught and reported.
            Toast.makeText(activity, "Setting WallPaper Failed!!", Toast.LENGTH_SHORT).show();
        }
    }
}
