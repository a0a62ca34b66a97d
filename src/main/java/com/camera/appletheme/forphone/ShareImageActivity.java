/*
 * Share screen for a finished picture. It shows the image whose path arrives in the "image" extra
 * as a square the width of the screen, and its buttons hand that same path to AppUtils to share to
 * Facebook, Instagram or any app. The back button closes the screen, and the save button opens the
 * camera screen and closes this one.
 */
package com.camera.appletheme.forphone;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.camera.appletheme.forphone.ultils.AppUtils;

public class ShareImageActivity extends Activity implements OnClickListener {

	private Intent intent;
	private ImageView imageView;
	private String imagePath = "";
	private Typeface titleTypeface;
	private TextView titleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_share_activity);
		setupViews();

	}

	private void setupViews() {

		intent = getIntent();
		// May be null when the extra is missing; TextUtils.isEmpty covers null and empty, and then
		// no image is set.
		imagePath = intent.getStringExtra("image");
		imageView = (ImageView) findViewById(R.id.img_show);
		if(!TextUtils.isEmpty(imagePath)){
			imageView.setImageURI(Uri.parse(imagePath));
		}
		// Width and height are both the display width, e.g. a 1080-pixel-wide display gives a 1080
		// by 1080 view placed below the tab bar.
		int width = getWindowManager().getDefaultDisplay().getWidth();
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.width = width;
		params.height = width;
		params.addRule(RelativeLayout.BELOW, R.id.rlt_tab);
		// The integer resource is used directly as the top margin in pixels.
		params.topMargin = getResources().getInteger(
				R.integer.padding);
		imageView.setLayoutParams(params);
		imageView.invalidate();
		findViewById(R.id.img_back).setOnClickListener(this);
		findViewById(R.id.img_save).setOnClickListener(this);
		findViewById(R.id.img_facebook).setOnClickListener(this);
		findViewById(R.id.img_instagram).setOnClickListener(this);
		findViewById(R.id.img_more).setOnClickListener(this);
		titleTypeface = Typeface.createFromAsset(getAssets(), "fonts/Pacifico.ttf");
		titleText = (TextView)findViewById(R.id.tv_title_fozo);
		titleText.setTypeface(titleTypeface);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.img_back:
			onBackPressed();
			finish();
			break;
		case R.id.img_save:
			// Save opens the camera screen and closes this one.
			startActivity(new Intent(ShareImageActivity.this, 
					MainCameraActivity.class));
			this.finish();
			break;
		case R.id.img_facebook:
			AppUtils.shareToFacebook(this, imagePath);
			break;
		case R.id.img_instagram:
			AppUtils.shareToInstagram(this, imagePath);
			break;
		case R.id.img_more:
			AppUtils.shareImage(imagePath, this);
			break;

		default:
			break;
		}

	}

}
