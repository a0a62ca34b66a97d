/*
 * Robolectric tests that check the camera app's parts from outside. Most start the camera activity
 * through Device, send synthetic touches and clicks, and let the main looper run. They then check
 * the results through public getters, view state, or private fields read with ReflectionHelpers.
 * Each test starts its own activity.
 */
package com.camera.appletheme.forphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.ViewGroup;

import com.camera.appletheme.forphone.ultils.CameraManager;
import com.camera.appletheme.forphone.ultils.CameraPrefs;
import com.camera.appletheme.forphone.view.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class CameraPartsTest {

    @Test
    public void prefsDefaultRoundTripAndShareTheCamerasFile() {
        Context context = RuntimeEnvironment.getApplication();
        // On a fresh application every preference reads its default: timer 0, size index 0, an
        // empty last image and sound off.
        assertEquals(0, CameraPrefs.getTimer(context));
        assertEquals(0, CameraPrefs.getPhotoSizeIndex(context));
        assertEquals("", CameraPrefs.getLastImage(context));
        assertFalse(CameraPrefs.isSound(context));
        CameraPrefs.setTimer(context, 6);
        CameraPrefs.setLastImage(context, "/a.jpg");
        CameraPrefs.setSound(context, true);
        assertEquals(6, CameraPrefs.getTimer(context));
        assertEquals("/a.jpg", CameraPrefs.getLastImage(context));
        // The value set through CameraPrefs is read directly from the "applecamera" file under
        // "sound_take_camera", which shows both use that file and key.
        assertTrue(context.getSharedPreferences("applecamera", Context.MODE_PRIVATE).getBoolean("sound_take_camera", false));
    }

    @Test
    public void previewOrientationFollowsFacingSensorAndDisplayRotation() {
        MainCameraActivity activity = Device.startCamera();
        CameraManager manager = new CameraManager(activity);
        assertEquals(2, manager.getNumberOfCameras());
        // With the display at rotation 0, both cameras set up by Device report 90.
        assertEquals(90, manager.getCameraDisplayOrientation(activity, 0));
        assertEquals(90, manager.getCameraDisplayOrientation(activity, 1));
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 90;
        // Adds a front-facing camera with id 2 and a sensor orientation of 90.
        ShadowCamera.addCameraInfo(2, front);
        // The expected values match the mirrored front formula: (360 - (90 + 0) % 360) % 360 =
        // 270.
        assertEquals(270, manager.getCameraDisplayOrientation(activity, 2));
        shadowOf(activity.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        // At a 90° display rotation, camera 0 gives (90 - 90 + 360) % 360 = 0 and the front camera
        // gives (360 - (90 + 90)) % 360 = 180.
        assertEquals(0, manager.getCameraDisplayOrientation(activity, 0));
        assertEquals(180, manager.getCameraDisplayOrientation(activity, 2));
    }

    @Test
    public void stickerDragsScalesWithItsCornerAndLetsMissesThrough() {
        MainCameraActivity activity = Device.startCamera();
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        activity.addSticker(bitmap);
        Device.idle(100);
        StickerView sticker = activity.activeStickerView;
        // The bitmap's top-left corner in view coordinates.
        float[] corner = CameraScreenTest.stickerCorner(sticker);
        float side = -corner[0];
        // This is the sticker's own Matrix object, so mapping points through it later reflects
        // every drag and scale.
        android.graphics.Matrix matrix = org.robolectric.util.ReflectionHelpers.getField(sticker, "matrix");
        float[] far = {40, 40};
        matrix.mapPoints(far);
        // side is the x distance from the top-left to the mapped (40, 40) corner, which is the
        // on-screen width while the sticker is unrotated.
        side += far[0];

        // A down at (2, 2) misses the bitmap and both controls, so the view returns false and
        // leaves the touch to views beneath.
        assertFalse(sticker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2, 2, 0)));
        float cx = (corner[0] + far[0]) / 2, cy = (corner[1] + far[1]) / 2;
        Device.touch(sticker, MotionEvent.ACTION_DOWN, cx, cy);
        Device.touch(sticker, MotionEvent.ACTION_MOVE, cx + 20, cy + 10);
        Device.touch(sticker, MotionEvent.ACTION_UP, cx + 20, cy + 10);
        // A drag by (20, 10) from the bitmap's centre must move the corner 20 px along x.
        assertEquals(corner[0] + 20, CameraScreenTest.stickerCorner(sticker)[0], 0.5f);

        float[] handle = {40, 40};
        matrix.mapPoints(handle);
        // The centre lies half a side back from the bottom-right handle on both axes.
        float centreX = handle[0] - side / 2, centreY = handle[1] - side / 2;
        Device.touch(sticker, MotionEvent.ACTION_DOWN, handle[0], handle[1]);
        // Moving the finger to twice its distance from the centre along the same ray gives scale =
        // to / from = 2 with no change of angle.
        Device.touch(sticker, MotionEvent.ACTION_MOVE, centreX + (handle[0] - centreX) * 2, centreY + (handle[1] - centreY) * 2);
        float[] grown = {0, 0, 40, 0};
        matrix.mapPoints(grown);
        // The top edge must now be twice as long, within 1 px.
        assertEquals(side * 2, Math.hypot(grown[2] - grown[0], grown[3] - grown[1]), 1f);
    }

    @Test
    public void emojiTabTapSelectsItsPageAndLoadsItsEmojis() {
        MainCameraActivity activity = Device.startCamera();
        // Opens the sticker panel holding the emoji pager and its tab row.
        Device.click(activity, R.id.imgAddSticker);
        ViewPager pager = activity.findViewById(R.id.vpEmoji);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.sliding_tabs)).getChildAt(0);
        // The first tab is marked right after setup.
        assertTrue(tabs.getChildAt(0).isSelected());
        tabs.getChildAt(2).performClick();
        // Gives the page change time to finish before the checks.
        Device.idle(500);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(2).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());
        // Reads the private grid adapter that the pager's adapter keeps.
        android.widget.BaseAdapter grid = org.robolectric.util.ReflectionHelpers.getField(activity.emojiAdapter, "emojiAdapter");
        // Page 2's grid must load its emojis from assets under emoji/nature/.
        assertTrue(((com.camera.appletheme.forphone.model.EmojiItem) grid.getItem(0)).getAssetPath().startsWith("emoji/nature/"));
    }
}
