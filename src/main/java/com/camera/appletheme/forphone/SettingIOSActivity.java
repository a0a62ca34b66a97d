/*
 * Settings screen for the camera. It loads three on/off options from CameraPrefs into checkboxes,
 * and each box's listener writes later changes back. A photo size dialog lists
 * CameraUtils.photoSizes, and the index picked there is both saved and shown in sizeValueText. The
 * back icon and the back key both open MainCameraActivity with a slide animation, and a rate row
 * opens the app's store page.
 */
package com.camera.appletheme.forphone;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.camera.appletheme.forphone.adapter.SizeAdapter;
import com.camera.appletheme.forphone.ultils.CameraPrefs;
import com.camera.appletheme.forphone.ultils.CameraUtils;

public class SettingIOSActivity extends Activity implements OnClickListener {

    private ImageView backButton;
    private LinearLayout photoSizeLayout, rateAppLayout, savePathLayout;
    /**
     * Package-private so PhotoSizeItemClickListener can show the new size label.
     */
    TextView sizeValueText;
    /**
     * Package-private so each checkbox listener can reach its own box.
     */
    CheckBox touchPhotoCheck, soundCheck, locationCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_layout);
        backButton = (ImageView) findViewById(R.id.imgBack);
        backButton.setOnClickListener(this);
        touchPhotoCheck = (CheckBox) findViewById(R.id.cbTouchTakePhoto);
        soundCheck = (CheckBox) findViewById(R.id.cbSound);
        locationCheck = (CheckBox) findViewById(R.id.cbLocation);
        photoSizeLayout = (LinearLayout) findViewById(R.id.llPhotoSize);
        rateAppLayout = (LinearLayout) findViewById(R.id.llRateApp);
        savePathLayout = (LinearLayout) findViewById(R.id.llSavepath);
        sizeValueText = (TextView) findViewById(R.id.tvSizeValue);
        // Runs before the listeners are attached, so filling in the boxes triggers no writes back
        // to CameraPrefs.
        loadCheckStates();
        touchPhotoCheck.setOnCheckedChangeListener(new TouchTakePhotoListener(this));
        soundCheck.setOnCheckedChangeListener(new SoundCheckListener(this));
        locationCheck.setOnCheckedChangeListener(new LocationCheckListener(this));
        photoSizeLayout.setOnClickListener(this);
        savePathLayout.setOnClickListener(this);
        rateAppLayout.setOnClickListener(this);

        // The saved index picks the label from CameraUtils.photoSizes, the same array that the
        // size dialog lists.
        sizeValueText.setText(CameraUtils.photoSizes[CameraPrefs.getPhotoSizeIndex(SettingIOSActivity.this)]);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.imgBack:
            startActivity(new Intent(SettingIOSActivity.this, MainCameraActivity.class));
            finish();
            // Called right after finish so the exit uses these slide animations instead of the
            // default ones.
            overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_right_out_activity);
            break;

        case R.id.llPhotoSize:
            showPhotoSizeDialog();
            break;
        case R.id.llRateApp:
            openRateApp();
            break;
        }
    }

    /**
     * Copies each saved flag into its checkbox.
     */
    private void loadCheckStates() {
        if (CameraPrefs.isTouchPhoto(SettingIOSActivity.this)) {
            touchPhotoCheck.setChecked(true);
        } else {
            touchPhotoCheck.setChecked(false);
        }

        if (CameraPrefs.isSound(SettingIOSActivity.this)) {
            soundCheck.setChecked(true);
        } else {
            soundCheck.setChecked(false);
        }

        if (CameraPrefs.isLocation(SettingIOSActivity.this)) {
            locationCheck.setChecked(true);
        } else {
            locationCheck.setChecked(false);
        }
    }

    public void openRateApp() {
        // Tries the Play Store app first; if no app handles the market scheme, the
        // ActivityNotFoundException falls back to the store's web page for the same package.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    public void showPhotoSizeDialog() {
        final Dialog dialog = new Dialog(SettingIOSActivity.this);
        // Window features must be requested before setContentView, so the title bar is removed
        // first.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.ll_photo_size);
        // Full width, and height that fits the content.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ListView listSize = (ListView) dialog.findViewById(R.id.lvPhotoSize);
        Button button = (Button) dialog.findViewById(R.id.btnHuy);
        // Rows come from CameraUtils.photoSizes, so a row position is also the index
        // PhotoSizeItemClickListener saves.
        listSize.setAdapter(new SizeAdapter(SettingIOSActivity.this, CameraUtils.photoSizes));
        listSize.setOnItemClickListener(new PhotoSizeItemClickListener(this, dialog));
        button.setOnClickListener(new PhotoSizeCancelListener(this, dialog));
        // A transparent window background lets the layout's own background show, and bottom
        // gravity with the animation style makes the dialog appear anchored at the bottom edge.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key also opens MainCameraActivity, using the mirrored pair of slide animations.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(SettingIOSActivity.this, MainCameraActivity.class));
            finish();
            overridePendingTransition(R.anim.move_right_in_activity, R.anim.move_left_out_activity);
        }
        return super.onKeyDown(keyCode, event);
    }
}
