/*
 * Robolectric tests of the share screen, which is started with the picture's absolute path in the
 * "image" extra. Each test makes a picture with Device.photo and opens the screen through open. It
 * then checks the square preview, the Facebook and Instagram buttons before and after their apps
 * count as installed, the chooser, and the save and back buttons.
 */
package com.camera.appletheme.forphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private static ShareImageActivity open(File picture) {
        return Device.start(ShareImageActivity.class, new Intent().putExtra("image", picture.getAbsolutePath()));
    }

    /**
     * Robolectric matches later package queries against this intent, so the screen's lookup must
     * use the same action, type and package for the app to count as installed.
     */
    private static void install(ShareImageActivity share, String packageName) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/*").setPackage(packageName);
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = packageName;
        app.activityInfo.name = "Share";
        shadowOf(share.getPackageManager()).addResolveInfoForIntent(send, app);
    }

    @Test
    public void showsTheSavedPictureSquare() throws Exception {
        ShareImageActivity share = open(Device.photo(Device.prepare(), "AppleCamera1.jpg", Color.RED));
        ImageView picture = share.findViewById(R.id.img_show);
        assertNotNull(picture.getDrawable());
        // The preview is expected to be square at the display width: both layout dimensions equal
        // widthPixels.
        int width = share.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, picture.getLayoutParams().width);
        assertEquals(width, picture.getLayoutParams().height);
    }

    @Test
    public void facebookAndInstagramShareWhenInstalledElseToastTheirName() throws Exception {
        File picture = Device.photo(Device.prepare(), "AppleCamera1.jpg", Color.RED);
        ShareImageActivity share = open(picture);
        // Nothing is installed yet, so each button should toast the dont_install string followed
        // by a space, the app name and a full stop.
        Device.click(share, R.id.img_facebook);
        assertEquals(share.getString(R.string.dont_install) + " Facebook.", ShadowToast.getTextOfLatestToast());
        Device.click(share, R.id.img_instagram);
        assertEquals(share.getString(R.string.dont_install) + " Instagram.", ShadowToast.getTextOfLatestToast());

        install(share, "com.facebook.katana");
        install(share, "com.instagram.android");
        Device.click(share, R.id.img_facebook);
        // The started intent wraps the share intent in EXTRA_INTENT; it must target the app's
        // package and stream the picture as a file Uri.
        Intent facebook = Device.nextStarted(share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.facebook.katana", facebook.getPackage());
        assertEquals(Uri.fromFile(picture), facebook.getParcelableExtra(Intent.EXTRA_STREAM));
        Device.click(share, R.id.img_instagram);
        Intent instagram = Device.nextStarted(share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.instagram.android", instagram.getPackage());
    }

    @Test
    public void moreOpensTheChooserAndSaveOrBackLeave() throws Exception {
        File picture = Device.photo(Device.prepare(), "AppleCamera1.jpg", Color.RED);
        ShareImageActivity share = open(picture);
        // More must start ACTION_CHOOSER wrapping a share of the same file Uri; no package is
        // checked here.
        Device.click(share, R.id.img_more);
        Intent chooser = Device.nextStarted(share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Uri.fromFile(picture), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));

        // Save starts the camera screen and finishes; a new instance then checks that back
        // finishes, with no check on what starts next.
        Device.click(share, R.id.img_save);
        assertEquals(MainCameraActivity.class.getName(), Device.nextStarted(share).getComponent().getClassName());
        assertTrue(share.isFinishing());
        ShareImageActivity again = open(picture);
        Device.click(again, R.id.img_back);
        assertTrue(again.isFinishing());
    }
}
