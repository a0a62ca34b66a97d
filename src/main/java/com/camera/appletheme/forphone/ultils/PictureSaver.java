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
 * "save_with_filter" is set, cropped square under the top bar in square mode, scaled to the size
 * picked in Settings and with the sticker layer drawn over it. The file goes to DCIM/Camera, the
 * media scanner and the gallery button are told, and the preview starts again.
 */
public class PictureSaver implements Camera.PictureCallback {
    private final Context context;
    private final GPUImage gpuImage;
    private final int rotation;
    private final ImageView galleryButton;
    private final SharedPreferences prefs;
    private final int topBarHeight;
    private final Matrix matrix;
    private final boolean squareMode;
    private final Bitmap stickerSnapshot;
    private final RelativeLayout pictureLayout;
    private final ImageView pictureImage;

    public PictureSaver(Context context, GPUImage gpuImage, int rotation, ImageView galleryButton, SharedPreferences prefs,
                        int mode, int topBarHeight, Matrix matrix, boolean squareMode, Bitmap stickerSnapshot,
                        RelativeLayout pictureLayout, ImageView pictureImage) {
        this.context = context;
        this.gpuImage = gpuImage;
        this.rotation = rotation;
        this.galleryButton = galleryButton;
        this.prefs = prefs;
        this.topBarHeight = topBarHeight;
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
        // The screen maps onto the photo by width, so the top bar's height in screen pixels
        // becomes photo pixels at this scale.
        float screenScale = (float) photo.getWidth() / context.getResources().getDisplayMetrics().widthPixels;
        int top = 0;
        if (squareMode) {
            int side = Math.min(photo.getWidth(), photo.getHeight());
            top = Math.min((int) (topBarHeight * screenScale), photo.getHeight() - side);
            photo = Bitmap.createBitmap(photo, 0, top, side, side);
        }
        String[] size = CameraUtils.photoSizes[CameraPrefs.getPhotoSizeIndex(context)].split(" x ");
        int longSide = Integer.parseInt(size[0]);
        int shortSide = Integer.parseInt(size[1]);
        int width = squareMode ? shortSide : photo.getWidth() > photo.getHeight() ? longSide : shortSide;
        int height = squareMode ? shortSide : photo.getWidth() > photo.getHeight() ? shortSide : longSide;
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        float scale = (float) width / photo.getWidth();
        Matrix toResult = new Matrix();
        toResult.setScale(scale, (float) height / photo.getHeight());
        canvas.drawBitmap(photo, toResult, null);
        if (stickerSnapshot != null) {
            float stickerScale = (float) width / stickerSnapshot.getWidth();
            Matrix stickerMatrix = new Matrix();
            stickerMatrix.setScale(stickerScale, stickerScale);
            stickerMatrix.postTranslate(0, -top * scale);
            canvas.drawBitmap(stickerSnapshot, stickerMatrix, null);
        }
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
