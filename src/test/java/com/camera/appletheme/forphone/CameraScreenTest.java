/*
 * Robolectric tests that drive MainCameraActivity as a user would: they launch it on a device set
 * up by Device, click its buttons, feed it touch events and hand the shadow camera JPEG bytes.
 * They then check the files saved under DCIM/Camera, the values in CameraPrefs, the state of the
 * views, and the shadowed camera, recorder, media player and toasts. Private helpers read the
 * activity's fields and, through reflection, GPUImage's filter and renderer and a sticker's
 * matrix. Looper time moves only through Device.idle, so countdowns and animations advance only
 * when a test idles.
 */
package com.camera.appletheme.forphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.camera.appletheme.forphone.filter.Filter1977;
import com.camera.appletheme.forphone.ultils.CameraPrefs;
import com.camera.appletheme.forphone.view.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Native graphics mode makes Bitmap encode, decode and draw real pixels, which the size, crop,
 * colour and sticker checks below read.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraScreenTest {

    /**
     * Robolectric records which resource id a drawable was loaded from, so comparing ids tells
     * which icon a view shows without comparing pixels.
     */
    private static int drawableRes(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * The Camera that the activity's switcher holds open for the preview; tests fetch it when they
     * need it, so a camera reopened by a switch is the one checked.
     */
    private static Camera previewCamera(MainCameraActivity activity) {
        return activity.cameraSwitcher.camera;
    }

    /**
     * Two reflective reads: the activity's private gpuImage field, then that object's mFilter,
     * which is the filter applied to the preview; it is returned as Object so the caller checks
     * its class.
     */
    private static Object gpuFilter(MainCameraActivity activity) {
        return ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "gpuImage"), "mFilter");
    }

    /**
     * The label for a mode sits in child mode + 2 of the strip, so mode 0 is child 2, mode 1 child
     * 3 and mode 2 child 4; the startup test confirms that order from the labels' text.
     */
    private static TextView modeLabel(MainCameraActivity activity, int mode) {
        LinearLayout strip = activity.findViewById(R.id.scrollViewContrainCategory);
        return strip.getChildAt(mode + 2).findViewById(R.id.textViewName);
    }

    /**
     * Polls at most 100 times; each round sleeps 50 ms of real time, which lets other threads
     * work, then runs 50 ms of main-looper time for what they posted, so at most about 5 s of
     * each. The final assert fails the test if the condition never holds.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            Device.idle(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Matches only names of the form AppleCamera followed by digits and .jpg, so other files in
     * the folder, such as a recorded video, are not counted; prepare also makes the folder if it
     * is missing.
     */
    private static File[] savedPhotos() {
        return Device.prepare().listFiles((dir, name) -> name.matches("AppleCamera\\d+\\.jpg"));
    }

    /**
     * Plays the camera's side of a capture after the shutter was pressed: first a successful
     * autofocus callback, then a 640x480 JPEG of one colour passed to the JPEG callback the
     * activity registered, in that order.
     */
    private static void shoot(MainCameraActivity activity, int color) {
        Camera camera = previewCamera(activity);
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        Device.deliverPicture(camera, Device.jpeg(640, 480, color));
    }

    /** Opens the filter panel and taps item pos of filter page page. */
    private static void pickFilter(MainCameraActivity activity, int page, int pos) {
        // The filter button toggles the panel; a pick closes it, as the filter test checks, so
        // each call opens it again.
        Device.click(activity, R.id.imgFilter);
        ViewPager pager = activity.findViewById(R.id.pagerFilter);
        // Jumps to the page without a smooth scroll, then idles so the pager lays out that page's
        // grid.
        pager.setCurrentItem(page, false);
        Device.idle(500);
        GridView grid = null;
        // The pager keeps several page views alive and their child order need not match page
        // order, so the grid is found by identity: the one whose first adapter item is the same
        // object as the first item of the requested page in activity.filterItems.
        for (int i = 0; i < pager.getChildCount(); i++) {
            GridView candidate = pager.getChildAt(i).findViewById(R.id.grv_filter);
            if (candidate.getAdapter().getItem(0) == activity.filterItems.get(page).getItems().get(0)) {
                grid = candidate;
            }
        }
        // If no grid matched, grid is still null here and the test fails with a
        // NullPointerException; the idle lets the filter apply and the panel close.
        grid.performItemClick(grid, pos, pos);
        Device.idle(1000);
    }

    @Test
    public void startOpensBackCameraWithPhotoModeTimerIconGalleryAndEmojis() throws Exception {
        // A photo already in the folder gives the gallery button a thumbnail to show in place of
        // its default icon.
        File dcim = Device.prepare();
        File newest = Device.photo(dcim, "AppleCamera1.jpg", Color.BLUE);
        // Stored timer value 4 shows the 3 s icon, as the timer test also checks.
        CameraPrefs.setTimer(RuntimeEnvironment.getApplication(), 4);
        MainCameraActivity activity = Device.startCamera();

        assertNotNull(previewCamera(activity));
        // Camera id 0 is the back camera registered by Device.prepare.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        // Labels in mode order: 0 video, 1 photo, 2 square.
        assertEquals("VIDEO PHOTO SQUARE", modeLabel(activity, 0).getText() + " " + modeLabel(activity, 1).getText()
                + " " + modeLabel(activity, 2).getText());
        int orange = activity.getResources().getColor(R.color.orange_light);
        // The selected mode's label is orange and the others white; the screen starts in photo
        // mode, index 1.
        assertEquals(orange, modeLabel(activity, 1).getCurrentTextColor());
        assertEquals(Color.WHITE, modeLabel(activity, 0).getCurrentTextColor());
        assertEquals(R.drawable.carema_index_btn_time_3s_normal, drawableRes(activity.findViewById(R.id.imgTimeCam)));
        ImageView gallery = activity.findViewById(R.id.imgGallery);
        assertEquals(View.VISIBLE, gallery.getVisibility());
        // The thumbnail arrives later, so the test polls until the drawable is no longer the
        // btn_gallery resource.
        waitFor(() -> gallery.getDrawable() != null && !(gallery.getDrawable() instanceof BitmapDrawable
                && shadowOf(gallery.getDrawable()).getCreatedFromResId() == R.drawable.btn_gallery));
        // Six emoji pages, each with its own tab in the first child of the sliding tab strip.
        assertEquals(6, ((ViewPager) activity.findViewById(R.id.vpEmoji)).getAdapter().getCount());
        assertEquals(6, ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.sliding_tabs)).getChildAt(0)).getChildCount());
        assertTrue(newest.exists());
    }

    @Test
    public void shutterFocusesThenSavesRotatedPhotoAtPickedSizeWithSound() {
        // A phone whose camera folder was never made: the screen starts, and the photo makes it.
        assertTrue(Device.prepare().delete());
        // launchCamera rather than startCamera, because startCamera would make the folder again
        // before launch.
        MainCameraActivity activity = Device.launchCamera();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imgGallery).getVisibility());
        CameraPrefs.setSound(activity, true);
        // With index 3 the saved photo keeps all 640x480 pixels of the picture, turned upright to
        // 480 wide by 640 high, matching the back camera's 90 degree orientation from
        // Device.prepare.
        CameraPrefs.setPhotoSizeIndex(activity, 3);
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // ShadowMediaPlayer needs media info for a source before it can be prepared; the listener
        // collects the shadow of each player the screen creates.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));

        Device.click(activity, R.id.img_Camera);
        // The shutter only asks for focus; the picture is taken in shoot, after the focus
        // callback.
        assertTrue(shadowOf(previewCamera(activity)).hasRequestedAutoFocus());
        shoot(activity, Color.RED);

        File[] photos = savedPhotos();
        assertEquals(1, photos.length);
        Bitmap saved = BitmapFactory.decodeFile(photos[0].getPath());
        assertEquals(480, saved.getWidth());
        assertEquals(640, saved.getHeight());
        // The saved path is stored as the last image, sent to the media scanner by broadcast, and
        // its bitmap replaces the gallery icon.
        assertEquals(photos[0].getAbsolutePath(), CameraPrefs.getLastImage(activity));
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(photos[0].getAbsolutePath(), scan.getData().getPath());
        assertTrue(((ImageView) activity.findViewById(R.id.imgGallery)).getDrawable() instanceof BitmapDrawable);
        // Exactly one player, for the shutter sound.
        assertEquals(1, players.size());
        // The sound's player is let go once it has played.
        Device.idle(1000);
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    @Test
    public void shutterStaysSilentWithSoundOff() {
        MainCameraActivity activity = Device.startCamera();
        // A one-element array so the lambda can count into it.
        int[] players = {0};
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players[0]++);
        Device.click(activity, R.id.img_Camera);
        shoot(activity, Color.RED);
        assertEquals(1, savedPhotos().length);
        // Sound was never turned on in this test, so the shutter creates no player.
        assertEquals(0, players[0]);
    }

    @Test
    public void timerCyclesAndCountsDownBeforeTheCapture() {
        MainCameraActivity activity = Device.startCamera();
        ImageView timer = activity.findViewById(R.id.imgTimeCam);
        // From a fresh start, each click steps the stored timer 0 to 4 to 6 to 0, with the icons
        // for 3 s, 5 s and none; the fourth click leaves it at 4 for the shots below.
        Device.click(activity, R.id.imgTimeCam);
        assertEquals(4, CameraPrefs.getTimer(activity));
        assertEquals(R.drawable.carema_index_btn_time_3s_normal, drawableRes(timer));
        Device.click(activity, R.id.imgTimeCam);
        assertEquals(6, CameraPrefs.getTimer(activity));
        assertEquals(R.drawable.carema_index_btn_time_5s_normal, drawableRes(timer));
        Device.click(activity, R.id.imgTimeCam);
        assertEquals(0, CameraPrefs.getTimer(activity));
        assertEquals(R.drawable.carema_index_btn_time_none_normal, drawableRes(timer));
        Device.click(activity, R.id.imgTimeCam);

        // With value 4 stored, the shutter starts a countdown that shows the icons 3, 2 and 1 a
        // second apart before the capture.
        activity.findViewById(R.id.img_Camera).performClick();
        // A real clock moves on before the first tick arrives.
        ShadowSystemClock.advanceBy(Duration.ofMillis(10));
        // Idling 200 ms lands just after the first tick, and each full second after that lands
        // after the next one.
        Device.idle(200);
        assertEquals(R.drawable.carema_index_icon_time_3, drawableRes(activity.timeImage));
        Device.idle(1000);
        assertEquals(R.drawable.carema_index_icon_time_2, drawableRes(activity.timeImage));
        Device.idle(1000);
        assertEquals(R.drawable.carema_index_icon_time_1, drawableRes(activity.timeImage));
        // After the 1 icon the capture is pending, so shoot can deliver focus and picture; the
        // countdown image then ends at alpha 0.
        shoot(activity, Color.GREEN);
        assertEquals(1, savedPhotos().length);
        assertEquals(0f, activity.timeImage.getAlpha(), 0.01f);

        // A second timed shot pressed before the first countdown has finished still fires.
        activity.findViewById(R.id.img_Camera).performClick();
        ShadowSystemClock.advanceBy(Duration.ofMillis(10));
        // 2200 ms covers the whole countdown: 200 ms to the first tick plus two full seconds, as
        // in the first shot.
        Device.idle(2200);
        shoot(activity, Color.BLUE);
        assertEquals(2, savedPhotos().length);

        // Pressed again during a countdown, the shutter starts it over: the first count captures nothing.
        activity.findViewById(R.id.img_Camera).performClick();
        ShadowSystemClock.advanceBy(Duration.ofMillis(10));
        Device.idle(1200);
        activity.findViewById(R.id.img_Camera).performClick();
        // 2200 ms have now passed since the first press of this count, long enough for it to have
        // asked for focus, as the second shot shows; the restarted count is only 1000 ms in.
        Device.idle(1000);
        assertFalse(shadowOf(previewCamera(activity)).hasRequestedAutoFocus());
    }

    @Test
    public void flashTogglesWhereTheDeviceHasOne() {
        MainCameraActivity activity = Device.startCamera();
        // Until the flash feature is declared, a press only shows the not-supported toast.
        Device.click(activity, R.id.lnl_Flash);
        assertEquals(activity.getString(R.string.not_flash_suport), ShadowToast.getTextOfLatestToast());

        // The feature is checked at each press; from here presses alternate the camera's flash
        // mode on and off and swap the icon to match.
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        ImageView flash = activity.findViewById(R.id.imgFlash);
        Device.click(activity, R.id.lnl_Flash);
        assertEquals(Camera.Parameters.FLASH_MODE_ON, previewCamera(activity).getParameters().getFlashMode());
        assertEquals(R.drawable.carema_index_btn_flashlight_on_normal, drawableRes(flash));
        Device.click(activity, R.id.lnl_Flash);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, previewCamera(activity).getParameters().getFlashMode());
        assertEquals(R.drawable.carema_index_btn_flashlight_off_normal, drawableRes(flash));
    }

    @Test
    public void switchCameraAlternatesAndMirrorsTheFrontOne() {
        MainCameraActivity activity = Device.startCamera();
        // Read once; the same renderer object is checked after each switch.
        Object renderer = ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "gpuImage"), "mRenderer");
        Device.click(activity, R.id.lnl_ChangeCam);
        // Camera 1 is the front camera, which the preview mirrors; switching back to camera 0
        // clears the flip.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(mirrored(renderer));
        Device.click(activity, R.id.lnl_ChangeCam);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertFalse(mirrored(renderer));
    }

    /** GPUImage's renderer turns a camera's horizontal flip into a texture flip on either axis. */
    private static boolean mirrored(Object renderer) {
        return ReflectionHelpers.<Boolean>getField(renderer, "mFlipHorizontal")
                || ReflectionHelpers.<Boolean>getField(renderer, "mFlipVertical");
    }

    @Test
    public void filterPickAppliesItClosesThePanelAndMarksItForSaving() {
        MainCameraActivity activity = Device.startCamera();
        // In photo mode the panel holds three filter pages; the second click closes it so that
        // pickFilter can open it again.
        Device.click(activity, R.id.imgFilter);
        View panel = activity.findViewById(R.id.llPagerFilter);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.pagerFilter)).getAdapter().getCount());
        Device.click(activity, R.id.imgFilter);

        pickFilter(activity, 0, 0);
        // Item 0 of page 0 in photo mode is the 1977 filter, applied to the GPU preview.
        assertTrue(gpuFilter(activity) instanceof Filter1977);
        assertEquals(View.GONE, panel.getVisibility());
        // The pick also sets save_with_filter in the activity's preferences, so the saved photo
        // carries the filter.
        assertTrue(activity.prefs.getBoolean("save_with_filter", false));
    }

    @Test
    public void videoModeFilterSetsTheCameraColourEffect() {
        MainCameraActivity activity = Device.startCamera();
        // In video mode the filters are the camera's colour effects, all on one page, instead of
        // GPU filters.
        activity.switchMode(0);
        Device.idle(1000);
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.pagerFilter)).getAdapter().getCount());
        pickFilter(activity, 0, 0);
        assertEquals("mono", activity.camera.getParameters().getColorEffect());
        // The record button stays shown after the pick.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imgVideo).getVisibility());
    }

    @Test
    public void swipeTapAndDragOfTheStripSwitchModes() {
        MainCameraActivity activity = Device.startCamera();
        int orange = activity.getResources().getColor(R.color.orange_light);
        // A touch going from x 250 to x 100 is a leftward swipe, which moves from photo to square
        // mode: the square frame and top cover appear and the square label turns orange.
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 250, 200, 0));
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 200, 0));
        Device.idle(1500);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_square).getVisibility());
        assertEquals(View.VISIBLE, activity.coverTop.getVisibility());
        assertEquals(orange, modeLabel(activity, 2).getCurrentTextColor());

        ((View) modeLabel(activity, 0).getParent()).performClick();
        Device.idle(1000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imgVideo).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.img_Camera).getVisibility());
        assertNotNull(activity.camera);
        assertEquals(0, activity.findViewById(R.id.lnl_Flash).getWidth());
        assertEquals(0, activity.findViewById(R.id.lnl_ChangeCam).getWidth());

        // Scrolling the strip to an offset of one categoryWidth and lifting the finger there
        // selects photo mode again, hiding the square frame and both covers.
        activity.categoryScroll.scrollTo(activity.categoryWidth, 0);
        Device.touch(activity.categoryScroll, MotionEvent.ACTION_UP, 10, 10);
        Device.idle(1000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_Camera).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_square).getVisibility());
        assertEquals(View.GONE, activity.coverTop.getVisibility());
        assertEquals(View.GONE, activity.coverBottom.getVisibility());
        assertEquals(orange, modeLabel(activity, 1).getCurrentTextColor());
    }

    @Test
    public void squarePhotoIsCroppedSquare() {
        MainCameraActivity activity = Device.startCamera();
        // Index 3 keeps full resolution, so the square crop is 480 by 480 out of the 480x640
        // upright picture.
        CameraPrefs.setPhotoSizeIndex(activity, 3);
        activity.switchMode(2);
        Device.idle(1500);
        Device.click(activity, R.id.img_Camera);
        // Red grows along the picture's long side, down the upright photo, which fills the
        // screen's height: a saved row's red tells its place on screen.
        Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        android.graphics.Paint paint = new android.graphics.Paint();
        // Red rises from 0 at column 0 to 255 at column 639 along the 640-pixel side, which
        // becomes the upright photo's height.
        paint.setShader(new android.graphics.LinearGradient(0, 0, 639, 0, Color.BLACK, Color.RED,
                android.graphics.Shader.TileMode.CLAMP));
        new android.graphics.Canvas(picture).drawPaint(paint);
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
        Camera camera = previewCamera(activity);
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        Device.deliverPicture(camera, jpeg.toByteArray());

        Bitmap saved = BitmapFactory.decodeFile(savedPhotos()[0].getPath());
        assertEquals(480, saved.getWidth());
        assertEquals(480, saved.getHeight());
        // The crop's top row should hold the red of the picture row under the bottom of the top
        // spacer, and its bottom row the red at the top of the bottom spacer. For example, a 1000
        // px screen with a 200 px top spacer gives 255 * 200 / 1000 = 51 at the top; the tolerance
        // of 6 absorbs JPEG loss.
        float screen = activity.stickerLayout.getHeight();
        int top = activity.findViewById(R.id.lnl_spacetop).getHeight();
        int bottom = activity.findViewById(R.id.lnl_spacebottom).getHeight();
        assertEquals(255 * top / screen, Color.red(saved.getPixel(240, 0)), 6);
        assertEquals(255 * (screen - bottom) / screen, Color.red(saved.getPixel(240, 479)), 6);
        // The covers take the spacers' heights, so the part left visible on screen is the part
        // that is saved.
        assertEquals(top, activity.coverTop.getHeight());
        assertEquals(bottom, activity.coverBottom.getHeight());
    }

    /** The camera in video mode, on a device whose back camera has a high-quality profile. */
    private static MainCameraActivity startVideoMode() {
        return videoMode(Device.startCamera());
    }

    /**
     * Puts an already started screen into video mode, so tests that build the activity themselves
     * can use it too.
     */
    private static MainCameraActivity videoMode(MainCameraActivity activity) {
        // The preview's surface is up, as on a phone.
        activity.surfaceCreated(MainCameraActivity.cameraPreview.getHolder());
        // Gives back camera 0 a QUALITY_HIGH recording profile for the recorder to be set up from.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH,
                ShadowCamcorderProfile.createProfile(10, 1, 2, 2, 8000000, 30, 1280, 720, 3, 96000, 44100, 2));
        activity.switchMode(0);
        Device.idle(1000);
        return activity;
    }

    @Test
    public void recordButtonRecordsToCameraFolderWithRunningTime() throws Exception {
        MainCameraActivity activity = startVideoMode();
        Device.click(activity, R.id.imgVideo);
        assertEquals(activity.getString(R.string.recording), ShadowToast.getTextOfLatestToast());
        // The recorder is a private field, set while recording.
        MediaRecorder recorder = ReflectionHelpers.getField(activity, "mediaRecorder");
        // While recording, the camera's preview display is the holder of the screen's surface
        // view.
        assertEquals(((SurfaceView) activity.findViewById(R.id.surfaceView_camera)).getHolder(),
                shadowOf(activity.camera).getPreviewDisplay());
        // The shadow recorder writes nothing, so the output is checked by name and folder, and the
        // file is created by hand before stopping.
        File video = new File(shadowOf(recorder).getOutputPath());
        assertTrue(video.getName().matches("AppleCamera\\d+\\.mp4"));
        assertEquals(Device.prepare(), video.getParentFile());
        // The running time follows the wall clock.
        Thread.sleep(2100);
        Device.idle(200);
        assertEquals("00:02", ((TextView) activity.findViewById(R.id.tvTime)).getText().toString());
        assertTrue(video.createNewFile());

        // Stopping shows the saved toast, resets the time to 00:00 and sends the file's path in
        // the last broadcast.
        Device.click(activity, R.id.imgVideo);
        assertEquals(activity.getString(R.string.saved), ShadowToast.getTextOfLatestToast());
        assertEquals("00:00", ((TextView) activity.findViewById(R.id.tvTime)).getText().toString());
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(video.getAbsolutePath(), broadcasts.get(broadcasts.size() - 1).getData().getPath());

        // With no folder to record to, the screen says so and starts nothing.
        File dcim = video.getParentFile().getParentFile();
        // Deleting the video, the Camera folder and DCIM, then putting a plain file named DCIM in
        // their place, stops the folder from being made again.
        assertTrue(video.delete() && video.getParentFile().delete() && dcim.delete() && dcim.createNewFile());
        Device.click(activity, R.id.imgVideo);
        assertEquals(activity.getString(R.string.cannot_record), ShadowToast.getTextOfLatestToast());
        // The recorder field stays null, so no recorder was kept.
        assertNull(ReflectionHelpers.getField(activity, "mediaRecorder"));
    }

    @Test
    public void comingBackToVideoModeTracksTheDeviceAndRecords() {
        Device.prepare();
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // Gives the screen an accelerometer; the check after the restart expects a listener on it.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // Needed here because this test builds the activity itself instead of going through
        // Device.launchCamera.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ActivityController<MainCameraActivity> screen = Robolectric.buildActivity(MainCameraActivity.class).setup();
        MainCameraActivity activity = videoMode(screen.get());

        // A full pause, stop, restart and resume, as when the user leaves and comes back;
        // afterwards a sensor listener is registered and recording still starts.
        screen.pause().stop().restart().resume();
        Device.idle(1000);
        assertFalse(shadowOf(sensors).getListeners().isEmpty());
        Device.click(activity, R.id.imgVideo);
        assertEquals(activity.getString(R.string.recording), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startsOnAPhoneWithOneCamera() {
        Device.prepare();
        // Drops the cameras Device.prepare registered and adds back camera 0 alone, with a 90
        // degree orientation.
        ShadowCamera.clearCameraInfo();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        MainCameraActivity activity = Device.launchCamera();
        assertNotNull(previewCamera(activity));
        // With one camera the screen opens it and does not finish itself.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void tapFocusesAndDrawsTheBoxForASecondAndZoomBarZooms() {
        MainCameraActivity activity = Device.startCamera();
        Camera camera = previewCamera(activity);
        // A touch at (160, 200) asks for autofocus and draws a green focus box on drawingView; the
        // pixel checked at (60, 200), 100 px left of the touch, lies on the box.
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 160, 200, 0));
        assertTrue(shadowOf(camera).hasRequestedAutoFocus());
        assertEquals(Color.GREEN, Device.draw(activity.drawingView).getPixel(60, 200));
        // After 1100 ms the box is no longer drawn.
        Device.idle(1100);
        assertNotEquals(Color.GREEN, Device.draw(activity.drawingView).getPixel(60, 200));

        Camera.Parameters parameters = camera.getParameters();
        // These string keys are what Camera.Parameters reads for isZoomSupported and getMaxZoom,
        // giving a zoom range of 0 to 10.
        parameters.set("zoom-supported", "true");
        parameters.set("max-zoom", "10");
        camera.setParameters(parameters);
        // The bar's range is the camera's zoom range, read when the screen resumes.
        activity.zoomSeekBar.setMax(parameters.getMaxZoom());
        // Moving the bar sets the camera's zoom to the same step.
        activity.zoomSeekBar.setProgress(5);
        assertEquals(5, camera.getParameters().getZoom());
    }

    @Test
    public void emojiBecomesStickerThatIsDrawnIntoThePhotoAndCanBeDeleted() {
        MainCameraActivity activity = Device.startCamera();
        CameraPrefs.setPhotoSizeIndex(activity, 3);
        Device.click(activity, R.id.imgAddSticker);
        assertEquals(View.VISIBLE, activity.emojiLayout.getVisibility());
        ViewPager pager = activity.findViewById(R.id.vpEmoji);
        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.sliding_tabs)).getChildAt(0)).getChildAt(1).performClick();
        Device.idle(1000);
        GridView grid = null;
        // The page on screen is the child whose left edge equals the pager's scroll offset.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                grid = pager.getChildAt(i).findViewById(R.id.grvEmoji);
            }
        }
        assertEquals(activity.emojiPack.get(0), grid.getAdapter().getItem(0));
        // Picking an emoji closes the panel and adds one StickerView to stickerLayout.
        grid.performItemClick(grid, 0, 0);
        Device.idle(500);
        assertEquals(View.GONE, activity.emojiLayout.getVisibility());
        assertEquals(1, activity.stickerLayout.getChildCount());
        StickerView sticker = (StickerView) activity.stickerLayout.getChildAt(0);

        Device.click(activity, R.id.img_Camera);
        shoot(activity, Color.RED);
        Bitmap saved = BitmapFactory.decodeFile(savedPhotos()[0].getPath());
        // The photo fills the screen's height, so the sticker keeps its height on screen.
        assertEquals(middleRow(Device.draw(activity.stickerLayout), pixel -> Color.alpha(pixel) > 128),
                middleRow(saved, pixel -> Color.green(pixel) > 100 || Color.blue(pixel) > 100), 0.02f);

        // Leaves this sticker as the only one in the activity's list and puts it in edit mode, so
        // a touch on its corner reaches its delete control.
        activity.stickerViews.clear();
        activity.stickerViews.add(sticker);
        sticker.setInEdit(true);
        float[] corner = stickerCorner(sticker);
        // Touching the mapped top-left corner removes the sticker from both the layout and the
        // list.
        Device.touch(sticker, MotionEvent.ACTION_DOWN, corner[0], corner[1]);
        assertEquals(0, activity.stickerLayout.getChildCount());
        assertTrue(activity.stickerViews.isEmpty());
    }

    /** The middle of the rows that hold a matching pixel, as a share of the height. */
    private static float middleRow(Bitmap bitmap, java.util.function.IntPredicate matches) {
        int width = bitmap.getWidth();
        int[] pixels = new int[width * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, bitmap.getHeight());
        int first = -1;
        int last = -1;
        // Pixels are read in row order, so the first match fixes the top row and the last the
        // bottom row; i / width is the row of pixel i, e.g. i 960 at width 480 is row 2.
        for (int i = 0; i < pixels.length; i++) {
            if (matches.test(pixels[i])) {
                first = first < 0 ? i / width : first;
                last = i / width;
            }
        }
        // Fails if no pixel matched.
        assertTrue(first >= 0);
        // For example, matches from row 100 to row 300 of 640 give 200 / 640 = 0.3125.
        return (first + last) / 2f / bitmap.getHeight();
    }

    /** The sticker's top-left corner, where its delete control is. */
    static float[] stickerCorner(StickerView sticker) {
        // The sticker's private matrix maps its own coordinates to the view's, so mapping (0, 0)
        // gives where its top-left corner is drawn.
        android.graphics.Matrix matrix = ReflectionHelpers.getField(sticker, "matrix");
        float[] corner = {0, 0};
        matrix.mapPoints(corner);
        return corner;
    }

    @Test
    public void backClosesFilterPanelThenAsksBeforeExiting() {
        MainCameraActivity activity = Device.startCamera();
        Device.click(activity, R.id.imgFilter);
        // The first back closes the open filter panel and brings the shutter back; only the next
        // back asks to exit.
        activity.onBackPressed();
        Device.idle(1000);
        assertEquals(View.GONE, activity.findViewById(R.id.llPagerFilter).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_Camera).getVisibility());

        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure want to exit?", shadowOf(dialog).getMessage().toString());
        Camera camera = previewCamera(activity);
        // The camera was fetched before confirming, and confirming releases it and finishes the
        // activity.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Device.idle(100);
        assertTrue(shadowOf(camera).isReleased());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWhileRecordingWarnsThatTheVideoIsNotSaved() {
        MainCameraActivity activity = startVideoMode();
        Device.click(activity, R.id.imgVideo);
        // Back during a recording asks with a warning about the unsaved video instead of the plain
        // exit prompt.
        activity.onBackPressed();
        assertEquals("Video not saved, Are you sure want to exit?",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
