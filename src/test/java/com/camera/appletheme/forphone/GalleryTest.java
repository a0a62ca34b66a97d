/*
 * Drives the gallery screen, ScreenSlideImageActivity. Before each test, three single-colour JPEGs
 * with rising modification times go into the camera folder, and MediaStoreProvider is registered
 * to answer the gallery's media query from that folder. openFromCamera opens the gallery as a user
 * would, and EditorTest reuses it. The tests cover the newest-first order and the page counter,
 * the empty case, share, wallpaper, delete, edit and back, checking the started intents, dialogs,
 * toasts and preferences.
 */
package com.camera.appletheme.forphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.camera.appletheme.forphone.ultils.CameraPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * All three are set in takePhotos before each test.
     */
    private File oldest;
    private File middle;
    private File newest;

    @Before
    public void takePhotos() throws Exception {
        File dcim = Device.prepare();
        oldest = Device.photo(dcim, "AppleCamera1.jpg", Color.RED);
        middle = Device.photo(dcim, "AppleCamera2.jpg", Color.GREEN);
        newest = Device.photo(dcim, "AppleCamera3.jpg", Color.BLUE);
        // The provider sorts by lastModified, so these times make AppleCamera3 the newest and
        // AppleCamera1 the oldest.
        oldest.setLastModified(1_000_000L);
        middle.setLastModified(2_000_000L);
        newest.setLastModified(3_000_000L);
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /** Opens the gallery from the camera's gallery button, as the user does. */
    static ScreenSlideImageActivity openFromCamera() {
        // Asserts that the gallery button really starts the gallery before building it from that
        // intent.
        MainCameraActivity camera = Device.startCamera();
        Device.click(camera, R.id.imgGallery);
        Intent intent = Device.nextStarted(camera);
        assertEquals(ScreenSlideImageActivity.class.getName(), intent.getComponent().getClassName());
        return Device.start(ScreenSlideImageActivity.class, intent);
    }

    private static String counter(ScreenSlideImageActivity gallery) {
        return ((TextView) gallery.findViewById(R.id.tv_number_image)).getText().toString();
    }

    /**
     * Clicks, checks the dialog text against the string resource, presses the positive button and
     * idles 500 ms; the dialog is returned for any further checks.
     */
    private static AlertDialog confirm(ScreenSlideImageActivity gallery, int id, int message) {
        Device.click(gallery, id);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(gallery.getString(message), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Device.idle(500);
        return dialog;
    }

    @Test
    public void pagerListsCameraMediaNewestFirstWithCounter() throws Exception {
        // The videos take times 4,000,000 and 3,500,000, so the order is AppleCamera4.mp4,
        // AppleCamera5.mp4, then the JPEGs 3, 2, 1; index 2 is therefore the newest photo and
        // index 4 the oldest.
        File video = new File(newest.getParentFile(), "AppleCamera4.mp4");
        assertTrue(video.createNewFile());
        video.setLastModified(4_000_000L);
        File next = new File(newest.getParentFile(), "AppleCamera5.mp4");
        assertTrue(next.createNewFile());
        next.setLastModified(3_500_000L);
        ScreenSlideImageActivity gallery = openFromCamera();
        ViewPager pager = gallery.findViewById(R.id.pager);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(video.getAbsolutePath(), gallery.images.get(0).getPath());
        assertFalse(gallery.images.get(0).isImage());
        // The extra equals the file name, the value the provider gives for any column it does not
        // handle itself.
        assertEquals("AppleCamera4.mp4", gallery.images.get(0).getExtra());
        assertTrue(gallery.images.get(2).isImage());
        assertEquals(oldest.getAbsolutePath(), gallery.images.get(4).getPath());
        // The counter is the 1-based position, padded to two digits, over the total.
        assertEquals("01/5", counter(gallery));
        View shown = null;
        View ahead = null;
        // The page whose left edge equals the pager's scroll is the one on screen; any page to its
        // right was built ahead.
        for (int i = 0; i < pager.getChildCount(); i++) {
            shown = pager.getChildAt(i).getLeft() == pager.getScrollX() ? pager.getChildAt(i) : shown;
            ahead = pager.getChildAt(i).getLeft() > pager.getScrollX() ? pager.getChildAt(i) : ahead;
        }
        JCVideoPlayerStandard player = shown.findViewById(R.id.custom_videoplayer_standard);
        assertEquals(View.VISIBLE, player.getVisibility());
        // The video shown plays; the next one, built ahead off screen, waits for its start button.
        assertEquals(View.GONE, player.startButton.getVisibility());
        JCVideoPlayerStandard waiting = ahead.findViewById(R.id.custom_videoplayer_standard);
        assertEquals(View.VISIBLE, waiting.startButton.getVisibility());
        pager.setCurrentItem(4, false);
        Device.idle(100);
        assertEquals("05/5", counter(gallery));
        assertEquals(oldest.getAbsolutePath(), gallery.currentImage.getPath());
    }

    @Test
    public void emptyGalleryShowsNoPicture() {
        oldest.delete();
        middle.delete();
        newest.delete();
        ScreenSlideImageActivity gallery = openFromCamera();
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.tv_noPicture).getVisibility());
        // With nothing to show, the counter reads "0/0" without padding, and the no-picture label
        // is visible.
        assertEquals("0/0", counter(gallery));
        // With nothing shown, the actions do nothing.
        for (int id : new int[] {R.id.lnl_share, R.id.lnl_edit, R.id.lnl_screen, R.id.lnl_delete}) {
            Device.click(gallery, id);
        }
        assertNull(Device.nextStarted(gallery));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void shareOffersTheFileInAChooser() {
        ScreenSlideImageActivity gallery = openFromCamera();
        Device.click(gallery, R.id.lnl_share);
        Intent chooser = Device.nextStarted(gallery);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser wraps a send intent whose stream is the file Uri of the photo shown first,
        // the newest.
        assertEquals(Uri.fromFile(newest), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /**
     * DeviceWallpaper replaces WallpaperManager.setBitmap so the bitmap can be checked, and native
     * graphics lets the JPEG decode to real pixels.
     */
    @Test
    @Config(shadows = DeviceWallpaper.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void wallpaperIsSetAfterConfirming() throws Exception {
        // The new video is newest, so the first page is a video; confirming there gives the
        // failure toast and sets no wallpaper.
        File video = new File(newest.getParentFile(), "AppleCamera4.mp4");
        assertTrue(video.createNewFile());
        video.setLastModified(4_000_000L);
        ScreenSlideImageActivity gallery = openFromCamera();
        // A video is no picture to set.
        confirm(gallery, R.id.lnl_screen, R.string.setWallpager);
        assertEquals("Setting WallPaper Failed!!", ShadowToast.getTextOfLatestToast());
        assertNull(DeviceWallpaper.wallpaper);
        ((ViewPager) gallery.findViewById(R.id.pager)).setCurrentItem(1, false);
        confirm(gallery, R.id.lnl_screen, R.string.setWallpager);
        assertEquals("Wallpaper Set Successfully!!", ShadowToast.getTextOfLatestToast());
        assertEquals(60, DeviceWallpaper.wallpaper.getWidth());
    }

    @Test
    public void deleteRemovesFileUpdatesListAndLastImageThenReturnsToCameraWhenEmpty() {
        ScreenSlideImageActivity gallery = openFromCamera();
        // The newest photo is stored as the last image, so deleting it must move that setting on.
        CameraPrefs.setLastImage(gallery, newest.getAbsolutePath());
        confirm(gallery, R.id.lnl_delete, R.string.note_delete);
        assertFalse(newest.exists());
        // The deleted path is passed to the media scanner, and the counter and pager drop to 2,
        // with the last image moved to the next newest.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(newest.getAbsolutePath()));
        assertEquals("01/2", counter(gallery));
        assertEquals(2, ((ViewPager) gallery.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals(middle.getAbsolutePath(), CameraPrefs.getLastImage(gallery));

        confirm(gallery, R.id.lnl_delete, R.string.note_delete);
        assertFalse(middle.exists());
        confirm(gallery, R.id.lnl_delete, R.string.note_delete);
        assertFalse(oldest.exists());
        // Deleting the final photo clears the last image to an empty string and returns to the
        // camera, finishing the gallery.
        assertEquals("", CameraPrefs.getLastImage(gallery));
        assertEquals(MainCameraActivity.class.getName(), Device.nextStarted(gallery).getComponent().getClassName());
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void editOpensTheEditorOnTheFileAndStoresTheSlide() {
        ScreenSlideImageActivity gallery = openFromCamera();
        ((ViewPager) gallery.findViewById(R.id.pager)).setCurrentItem(1, false);
        Device.click(gallery, R.id.lnl_edit);
        Intent edit = Device.nextStarted(gallery);
        assertEquals(ShowPhotoActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getBooleanExtra("fromCameraOS9", false));
        assertEquals(middle.getAbsolutePath(), edit.getStringExtra("pathImageEdit"));
        assertEquals(1, gallery.getSharedPreferences("applecamera", Context.MODE_PRIVATE).getInt("slide_position", -1));
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void backReturnsToTheCamera() {
        ScreenSlideImageActivity gallery = openFromCamera();
        // Back starts the camera and finishes the gallery.
        gallery.onBackPressed();
        assertEquals(MainCameraActivity.class.getName(), Device.nextStarted(gallery).getComponent().getClassName());
        assertTrue(gallery.isFinishing());
    }
}
