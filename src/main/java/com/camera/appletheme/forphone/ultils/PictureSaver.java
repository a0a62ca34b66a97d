package com.camera.appletheme.forphone.ultils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.camera.appletheme.forphone.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import jp.co.cyberagent.android.gpuimage.GPUImage;

/**
 * Saves the camera's JPEG as the photo: rotated upright, with the live filter when
 * "save_with_filter" is set, cropped in square mode to the square that the screen frames, scaled to
 * the size picked in Settings and with the sticker layer drawn over it where it is on screen. The
 * file goes to DCIM/Camera, the media scanner and the gallery button are told, and the preview
 * starts again.
 */
public class PictureSaver implements Camera.PictureCallback {
    private final Context context;
    private final GPUImage gpuImage;
    private final int rotation;
    private final ImageView galleryButton;
    private final SharedPreferences prefs;
    private final int squareTop;
    private final Matrix matrix;
    private final boolean squareMode;
    private final Bitmap stickerSnapshot;
    private final RelativeLayout pictureLayout;
    private final ImageView pictureImage;

    public PictureSaver(Context context, GPUImage gpuImage, int rotation, ImageView galleryButton, SharedPreferences prefs,
                        int mode, int squareTop, Matrix matrix, boolean squareMode, Bitmap stickerSnapshot,
                        RelativeLayout pictureLayout, ImageView pictureImage) {
        this.context = context;
        this.gpuImage = gpuImage;
        this.rotation = rotation;
        this.galleryButton = galleryButton;
        this.prefs = prefs;
        this.squareTop = squareTop;
        this.matrix = matrix;
        this.squareMode = squareMode;
        this.stickerSnapshot = stickerSnapshot;
        this.pictureLayout = pictureLayout;
        this.pictureImage = pictureImage;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        Bitmap photo = BitmapFactory.decodeByteArray(data, 0, data.length);
        matrix.reset();
        matrix.postRotate(rotation);
        photo = Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), matrix, true);
        if (prefs.getBoolean("save_with_filter", false)) {
            photo = gpuImage.getBitmapWithFilterApplied(photo);
        }
        // The preview shows the photo centre-cropped (GPUImage's default) over the sticker
        // layer's area, so a screen point (x, y) is the photo point ((x - dx) / s, (y - dy) / s).
        float viewWidth = stickerSnapshot.getWidth();
        float viewHeight = stickerSnapshot.getHeight();
        float s = Math.max(viewWidth / photo.getWidth(), viewHeight / photo.getHeight());
        float dx = (viewWidth - photo.getWidth() * s) / 2;
        float dy = (viewHeight - photo.getHeight() * s) / 2;
        Matrix stickerMatrix = new Matrix();
        stickerMatrix.setTranslate(-dx, -dy);
        stickerMatrix.postScale(1 / s, 1 / s);
        if (squareMode) {
            // The square on screen is as wide as the preview and starts at squareTop.
            int side = Math.min((int) (viewWidth / s), Math.min(photo.getWidth(), photo.getHeight()));
            int left = (int) (-dx / s);
            int top = Math.min((int) ((squareTop - dy) / s), photo.getHeight() - side);
            photo = Bitmap.createBitmap(photo, left, top, side, side);
            stickerMatrix.postTranslate(-left, -top);
        }
        String[] size = CameraUtils.photoSizes[CameraPrefs.getPhotoSizeIndex(context)].split(" x ");
        int longSide = Integer.parseInt(size[0]);
        int shortSide = Integer.parseInt(size[1]);
        int width = squareMode ? shortSide : photo.getWidth() > photo.getHeight() ? longSide : shortSide;
        int height = squareMode ? shortSide : photo.getWidth() > photo.getHeight() ? shortSide : longSide;
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Matrix toResult = new Matrix();
        toResult.setScale((float) width / photo.getWidth(), (float) height / photo.getHeight());
        canvas.drawBitmap(photo, toResult, null);
        stickerMatrix.postConcat(toResult);
        canvas.drawBitmap(stickerSnapshot, stickerMatrix, null);
        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/");
        folder.mkdirs();
        File file = new File(folder, context.getString(R.string.name_save) + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            result.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            Log.e("PictureSaver", "Cannot save " + file, e);
            camera.startPreview();
            return;
        }
        CameraUtils.scanFile(context, Uri.fromFile(file));
        CameraPrefs.setLastImage(context, file.getAbsolutePath());
        galleryButton.setImageBitmap(result);
        pictureImage.setImageBitmap(result);
        pictureLayout.setVisibility(View.VISIBLE);
        CameraUtils.hideWithAnimation(pictureLayout, 5);
        camera.startPreview();
    }
}
