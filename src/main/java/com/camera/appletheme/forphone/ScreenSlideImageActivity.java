/*
 * Gallery viewer that pages through the photos and videos from AppUtils.queryGalleryMedia, with
 * share, edit, set-as-wallpaper and delete actions for the page on screen. SlideImageAdapter
 * builds each page, and PageChangeListener writes the selected position into currentIndex,
 * currentImage and the counter. The package-private fields are shared state: the dialog listeners
 * read currentImage, and ConfirmDeleteListener also shrinks images, replaces adapter and
 * re-selects a page. Leaving by back or edit finishes the screen, so the next visit queries the
 * gallery again.
 */
package com.camera.appletheme.forphone;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.camera.appletheme.forphone.model.MediaItem;
import com.camera.appletheme.forphone.ultils.AppUtils;
import com.camera.appletheme.forphone.ultils.CameraPrefs;
import com.camera.appletheme.forphone.view.SlidePageTransformer;
import com.bumptech.glide.Glide;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

public class ScreenSlideImageActivity extends FragmentActivity implements OnClickListener {
	private static final int PREVIEW_LIMIT = 5;
	/**
	 * Shows "NN/total"; PageChangeListener keeps it current after the first page.
	 */
	TextView numberText;
	ViewPager pager;
	PagerAdapter adapter;
	/**
	 * 0-based position of the page on screen.
	 */
	int currentIndex = 0;
	/**
	 * Gallery entries in pager order; may be null or empty when nothing was found.
	 */
	List<MediaItem> images;
	/**
	 * Entry that every bottom action works on; stays null when the gallery is empty.
	 */
	MediaItem currentImage;
	/**
	 * Two-digit pattern for the counter, created before the page listener is attached.
	 */
	DecimalFormat pageNumberFormat;
	private TextView shareText, editText, wallpaperText, deleteText;
	private Typeface typeface;
	private TextView noPictureText;
	private LinearLayout deleteLayout, editLayout, screenLayout, shareLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_screen_slide);
		images = AppUtils.queryGalleryMedia(ScreenSlideImageActivity.this);
		pager = (ViewPager) findViewById(R.id.pager);
		adapter = new SlideImageAdapter();
		pager.setAdapter(adapter);
		noPictureText = (TextView) findViewById(R.id.tv_noPicture);
		numberText = (TextView) findViewById(R.id.tv_number_image);
		pageNumberFormat = new DecimalFormat("00");
		// An empty or missing list hides the pager and shows the no-picture text, and the counter
		// reads "0/0" without padding.
		if (images != null && images.size() != 0) {
			noPictureText.setVisibility(View.GONE);
			pager.setVisibility(View.VISIBLE);
			// The pager does not report the page it starts on, so currentImage and the counter are
			// set here for page 0; "01" is what the two-digit format would give for index 0.
			currentImage = images.get(0);
			numberText.setText("01/" + images.size());
		} else {
			noPictureText.setVisibility(View.VISIBLE);
			pager.setVisibility(View.GONE);
			numberText.setText("0/0");
		}

		// Attached after the first page's state is set, so later swipes overwrite it.
		pager.setOnPageChangeListener(new PageChangeListener(this));
		bindViews();
		// The true flag makes the pager draw its pages from last to first while
		// SlidePageTransformer animates them.
		pager.setPageTransformer(true, new SlidePageTransformer());

	}

	/**
	 * Connects the four action rows to onClick and applies one asset font to the counter and the
	 * labels; numberText must already be found by onCreate.
	 */
	private void bindViews() {
		deleteLayout = (LinearLayout) findViewById(R.id.lnl_delete);
		editLayout = (LinearLayout) findViewById(R.id.lnl_edit);
		screenLayout = (LinearLayout) findViewById(R.id.lnl_screen);
		shareLayout = (LinearLayout) findViewById(R.id.lnl_share);
		shareText = (TextView) findViewById(R.id.tv_share);
		editText = (TextView) findViewById(R.id.tv_edit);
		wallpaperText = (TextView) findViewById(R.id.tv_wallpager);
		deleteText = (TextView) findViewById(R.id.tv_delete);
		deleteLayout.setOnClickListener(this);
		editLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		screenLayout.setOnClickListener(this);
		typeface = Typeface.createFromAsset(getAssets(), "fonts/fontsan.otf");
		numberText.setTypeface(typeface);
		shareText.setTypeface(typeface);
		editText.setTypeface(typeface);
		wallpaperText.setTypeface(typeface);
		deleteText.setTypeface(typeface);
	}

	// image adapter
	class SlideImageAdapter extends PagerAdapter {

		public SlideImageAdapter() {
		}

		@Override
		public int getCount() {
			// The count comes straight from images, so any change to the list needs a new adapter,
			// which is what ConfirmDeleteListener sets.
			return images.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key is the view that instantiateItem returns.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Every page inflates a layout holding both an image view and a video player, and only
			// one of them is shown.
			View itemView = LayoutInflater.from(ScreenSlideImageActivity.this).inflate(R.layout.item_viewpager_slideimage, container, false);
			ImageView imageView = (ImageView) itemView.findViewById(R.id.item_imgSlide);
			JCVideoPlayerStandard customVideo = (JCVideoPlayerStandard) itemView.findViewById(R.id.custom_videoplayer_standard);
			// Images load from their file path through Glide; any other entry is played as a
			// video.
			if (images.get(position).isImage()) {
				customVideo.setVisibility(View.GONE);
				imageView.setVisibility(View.VISIBLE);
				Glide.with(ScreenSlideImageActivity.this).load(images.get(position).getPath()).into(imageView);
			} else {
				customVideo.setVisibility(View.VISIBLE);
				imageView.setVisibility(View.GONE);
				// The player gets the entry's path, with its extra value as the only element of
				// the argument array.
				customVideo.setUp(images.get(position).getPath(), new Object[] { images.get(position).getExtra() });
				// The page shown starts its video right away; a page built ahead waits for its start button.
				if (position == pager.getCurrentItem()) {
					customVideo.startButton.performClick();
				}
			}
			((ViewPager) container).addView(itemView, 0);
			// The inflated view is returned as its own key, matching isViewFromObject.
			return itemView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The object here is the page view itself, so removing it from the container is
			// enough.
			container.removeView((View) object);
		}

	}

	@Override
	public void onClick(View view) {
		// Every action works on currentImage, the page last reported by PageChangeListener; an
		// empty gallery has none, and the actions do nothing.
		if (currentImage == null) return;
		switch (view.getId()) {
		case R.id.lnl_share:
			AppUtils.shareImage(currentImage.getPath(), ScreenSlideImageActivity.this);
			break;
		case R.id.lnl_edit:
			openEditor();
			break;
		case R.id.lnl_screen:
			showWallpaperDialog();
			break;
		case R.id.lnl_delete:
			showDeleteDialog();
			break;
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Releases every player when the screen leaves the foreground, so no page keeps playing
		// while hidden.
		JCVideoPlayerStandard.releaseAllVideos();
	}

	private void showWallpaperDialog() {
		// The positive button sets currentImage as wallpaper through SetWallpaperListener; the
		// negative one only closes the dialog.
		AlertDialog.Builder dialog = new AlertDialog.Builder(ScreenSlideImageActivity.this).setTitle(getResources().getString(R.string.app_name) + "").setMessage(getResources().getString(R.string.setWallpager))
				.setPositiveButton(getResources().getString(R.string.ok_delete), new SetWallpaperListener(this))
				.setNegativeButton(getResources().getString(R.string.no_delete), new CancelWallpaperListener(this));
		dialog.create().show();
	}

	private void showDeleteDialog() {

		// Confirming runs ConfirmDeleteListener, which deletes the file, updates the list and the
		// pager, or goes back to the camera when nothing is left.
		AlertDialog.Builder dialog = new AlertDialog.Builder(ScreenSlideImageActivity.this).setTitle(getResources().getString(R.string.app_name) + "").setMessage(getResources().getString(R.string.note_delete))
				.setPositiveButton(getResources().getString(R.string.ok_delete), new ConfirmDeleteListener(this))
				.setNegativeButton(getResources().getString(R.string.no_delete), new CancelDeleteListener(this));
		dialog.create().show();
	}

	private void scanAndDelete(Context context, final String path, final File file) {

		// Keeps only the file name, e.g. "/a/b/IMG_1.jpg" gives "IMG_1.jpg"; with no slash the
		// index is -1 + 1 = 0, so the whole path is kept.
		String rawFileName = path.substring(path.lastIndexOf("/") + 1);
		try {
			// The scanner looks the name up under the external storage DCIM/camera folder, and
			// DeleteScanListener removes the media entry and the given file when the scan
			// completes.
			MediaScannerConnection.scanFile(context, new String[] { Environment.getExternalStorageDirectory().toString() + "/" + "DCIM/camera" + "/" + rawFileName.toString() }, null, new DeleteScanListener(this, context, file));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void openEditor() {
		// ShowPhotoActivity receives a flag and the current entry's path as extras.
		Intent i = new Intent(this, ShowPhotoActivity.class);
		i.putExtra("fromCameraOS9", true);
		i.putExtra("pathImageEdit", currentImage.getPath());
		// The current page index is stored in CameraPrefs before this screen finishes.
		CameraPrefs.saveSlidePosition(ScreenSlideImageActivity.this, currentIndex);
		startActivity(i);
		// Finishing here keeps this viewer off the back stack while the editor is open.
		finish();
	}
	

	@Override
	public void onBackPressed() {
		// Back always opens a new MainCameraActivity and closes the viewer instead of going back
		// to whatever started it.
		startActivity(new Intent(ScreenSlideImageActivity.this, MainCameraActivity.class));
		finish();
	}

}
