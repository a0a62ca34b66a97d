/*
 * Robolectric tests of the settings screen reached by clicking lnl_MoreSet on the camera screen.
 * Each test opens it through openFromCamera, clicks views by id, then checks the shared
 * preferences, the latest dialog, the next started intent or whether the screen is finishing. The
 * tests cover three check boxes that must be stored and shown checked again on a fresh screen, the
 * photo size dialog's marking and pick, the rate link with and without a store app, and the back
 * button.
 */
package com.camera.appletheme.forphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.camera.appletheme.forphone.ultils.CameraPrefs;
import com.camera.appletheme.forphone.ultils.CameraUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Opens settings the way a user does, so every test also checks that lnl_MoreSet starts
     * SettingIOSActivity; the same intent then starts the screen.
     */
    private static SettingIOSActivity openFromCamera() {
        MainCameraActivity camera = Device.startCamera();
        Device.click(camera, R.id.lnl_MoreSet);
        Intent intent = Device.nextStarted(camera);
        assertEquals(SettingIOSActivity.class.getName(), intent.getComponent().getClassName());
        return Device.start(SettingIOSActivity.class, intent);
    }

    @Test
    public void switchesAreStoredShownAgainAndSoundIsTheShutterPref() {
        SettingIOSActivity settings = openFromCamera();
        // Each box is clicked once and the second screen expects all three checked, so they must
        // start unchecked in a fresh test; the sound box is expected to write "sound_take_camera"
        // into the "applecamera" preferences.
        Device.click(settings, R.id.cbTouchTakePhoto);
        Device.click(settings, R.id.cbSound);
        Device.click(settings, R.id.cbLocation);
        assertTrue(settings.getSharedPreferences("applecamera", Context.MODE_PRIVATE).getBoolean("sound_take_camera", false));

        // A second instance started with an empty intent can only show the boxes checked by
        // reading the stored values back.
        SettingIOSActivity again = Device.start(SettingIOSActivity.class, new Intent());
        assertTrue(((CheckBox) again.findViewById(R.id.cbTouchTakePhoto)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.cbSound)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.cbLocation)).isChecked());
        // Unchecking here must clear the value CameraPrefs.isSound reads, so the check box and
        // that helper share one preference.
        Device.click(again, R.id.cbSound);
        assertFalse(CameraPrefs.isSound(again));
    }

    @Test
    public void photoSizeDialogMarksStoredSizeAndStoresThePick() {
        // Index 1 is stored before the screen opens, so the label and the dialog's marking must
        // come from storage.
        CameraPrefs.setPhotoSizeIndex(RuntimeEnvironment.getApplication(), 1);
        SettingIOSActivity settings = openFromCamera();
        TextView value = settings.findViewById(R.id.tvSizeValue);
        assertEquals(CameraUtils.photoSizes[1], value.getText().toString());
        Device.click(settings, R.id.llPhotoSize);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.lvPhotoSize);
        assertEquals(CameraUtils.photoSizes.length, list.getAdapter().getCount());
        // With a null convertView each call builds a fresh row; row 1 is the stored pick and
        // should use the highlight colour, row 2 the plain one.
        TextView marked = list.getAdapter().getView(1, null, list).findViewById(R.id.item_tv_size);
        TextView other = list.getAdapter().getView(2, null, list).findViewById(R.id.item_tv_size);
        assertEquals(Color.parseColor("#dd4250"), marked.getCurrentTextColor());
        assertEquals(Color.parseColor("#303030"), other.getCurrentTextColor());

        // Clicking position 2 with id 2 picks the third size; it must be stored, must update the
        // label already on screen and must dismiss the dialog.
        list.performItemClick(list, 2, 2);
        assertEquals(2, CameraPrefs.getPhotoSizeIndex(settings));
        assertEquals(CameraUtils.photoSizes[2], value.getText().toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rateOpensStorePageOrTheWebPageWithoutAStore() {
        SettingIOSActivity settings = openFromCamera();
        // Robolectric does not yet check that an activity can handle the intent, so the first
        // click is expected to start the market details URI built from the package name.
        Device.click(settings, R.id.llRateApp);
        assertEquals(Uri.parse("market://details?id=" + settings.getPackageName()), Device.nextStarted(settings).getData());

        // From here startActivity throws ActivityNotFoundException for intents nothing resolves,
        // so the market URI fails and the screen is expected to fall back to the Play web page; a
        // browser is registered for that exact intent so it can start.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + settings.getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(settings.getPackageManager()).addResolveInfoForIntent(web, browser);
        Device.click(settings, R.id.llRateApp);
        assertEquals(web.getData(), Device.nextStarted(settings).getData());
    }

    @Test
    public void backReturnsToTheCamera() {
        SettingIOSActivity settings = openFromCamera();
        // Back must start the camera screen again and also finish settings.
        Device.click(settings, R.id.imgBack);
        assertEquals(MainCameraActivity.class.getName(), Device.nextStarted(settings).getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }
}
