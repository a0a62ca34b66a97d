/*
 * Runs a photo editor over one decoded image: the photo fills a square layout, and text, shapes
 * and stickers are added on top of it as child views. A single bottom bar has two modes, chosen by
 * the edited flag. Before the first sticker-tab press its buttons rotate the photo left or right,
 * go back to the camera, or enter edit mode. After that they open the text, filter, shape and
 * sticker panels. The state string records which panel is open, so the back, remove and done
 * buttons know which list to restore. Saving draws the whole layout into one JPEG and opens the
 * share screen with its path.
 */
package com.camera.appletheme.forphone;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.camera.appletheme.forphone.adapter.ColorAdapter;
import com.camera.appletheme.forphone.adapter.FilterAdapter;
import com.camera.appletheme.forphone.adapter.FontAdapter;
import com.camera.appletheme.forphone.adapter.ShapeAdapter;
import com.camera.appletheme.forphone.callback.FontSelectListener;
import com.camera.appletheme.forphone.model.FilterItem;
import com.camera.appletheme.forphone.model.FontItem;
import com.camera.appletheme.forphone.model.StickerItem;
import com.camera.appletheme.forphone.touchscreen.TouchListener;
import com.camera.appletheme.forphone.ultils.AppUtils;
import com.camera.appletheme.forphone.ultils.FilterUtils.FilterAdjuster;
import com.camera.appletheme.forphone.view.InputDialog;
import com.camera.appletheme.forphone.view.StickerView;
import com.camera.appletheme.forphone.view.TextItem;

import it.sephiroth.android.library.widget.HListView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ShowPhotoActivity extends Activity implements View.OnClickListener {
	/**
	 * Holds every StickerView and TextItem added through addStickerView and addTextItem, in the
	 * order they were added.
	 */
	ArrayList<View> overlayViews;
	/**
	 * The sticker currently in edit mode. setActiveSticker and setActiveText keep at most one of
	 * this and activeText in edit mode at a time.
	 */
	StickerView activeSticker;
	TextItem activeText;
	private TouchListener touchListener;
	TextView currentText;
	/**
	 * The list backing colorAdapter, which is shown in bgList. Each panel switch clears it and
	 * refills it with colors, shapes or sticker thumbnails, then tells the adapter to redraw, so
	 * the same horizontal list serves every panel.
	 */
	List<StickerItem> stickers;
	List<StickerItem> extraItems;
	private ColorAdapter colorAdapter;
	ColorAdapter textColorAdapter;
	ImageView stickerImage;
	private HListView fontList;
	HListView filterList;
	HListView colorShapeList;
	private ShapeAdapter shapeAdapter;
	private List<FontItem> fontItems;
	private FontAdapter fontAdapter;
	LinearLayout bgLayout;
	private LinearLayout filterLayout;
	private ImageView saveButton;
	private LinearLayout fileFolderLayout;
	LinearLayout fontLayout;
	private LinearLayout shapeLayout;
	private LinearLayout textColorLayout;
	private LinearLayout doneStickerLayout;
	ImageView backBgButton;
	private ImageView backFontButton;
	String path;
	private Intent intent;
	private SharedPreferences prefs;
	RelativeLayout colorLayout;
	/**
	 * The photo as first decoded. Photo rotation always starts from this bitmap, so turns never
	 * stack rounding from earlier rotations.
	 */
	public Bitmap originalBitmap;
	private LinearLayout closeTextLayout;
	LinearLayout fontTextLayout;
	private ImageView closeTextButton;
	RelativeLayout textEditLayout;
	InputDialog inputDialog;
	private LinearLayout removeShapeButton;
	private LinearLayout rotateLeftButton;
	private LinearLayout rotateRightButton;
	private LinearLayout doneShapeButton;
	private PhotoViewAttacher photoViewAttacher;
	private ImageView photoView;
	/**
	 * When true, saveImage puts savedBitmap into photoView before capturing the layout.
	 */
	boolean hasSavedBitmap;
	ImageView currentShape;
	private List<TextView> textViews = new ArrayList<>();
	private List<ImageView> shapeViews = new ArrayList<>();
	private Typeface pacificoFont;
	private TextView titleText;
	private static final int REQUEST_CODE = 1;
	/**
	 * True means a save writes a new timestamped file. False means it overwrites the file at
	 * editPath.
	 */
	private boolean saveNew;
	/**
	 * Both counters start at 1 and are raised by every rotateBitmap call, so before editing their
	 * difference is the photo's net quarter turns to the right.
	 */
	int rotateRightTimes = 1;
	int rotateLeftTimes = 1;
	/**
	 * The filtered photo captured by ImageSaveTask, used by saveImage when hasSavedBitmap is set.
	 */
	private Bitmap savedBitmap = null;
	private String imagePath = "";
	private EditText editText;
	/**
	 * Source path of the photo being edited. It is also the overwrite target when saveNew is
	 * false.
	 */
	private String editPath = "";
	/**
	 * Set by saveToFile to the file it wrote or tried to write. saveImage passes its path to the
	 * share screen.
	 */
	private File outputFile;
	RelativeLayout imageLayout;

	FontSelectListener fontSelectListener = new FontSelectedListener(this);

	private List<FilterItem> filterItems;
	FilterAdjuster filterAdjuster;
	private FilterAdapter filterAdapter;
	private GPUImageFilter gpuFilter;
	GPUImageView gpuImage;
	/**
	 * Names the panel or sub-mode currently open. The compared values are "shape", "clickShape",
	 * "clickSticker", "sticker", "setColorText", "colorShape" and "filter", and an empty string
	 * means none. The comparisons ignore case.
	 */
	String state = "background";
	int counter = 0;
	/**
	 * Becomes true on the first press of the sticker tab and never returns to false. It switches
	 * four bottom buttons and the back key from their pre-edit actions to the editing panels.
	 */
	private boolean edited = false;
	private SeekBar blurSeekBar;
	LinearLayout colorShapeLayout;
	private ImageView shapeButton;
	private ImageView filterButton;
	private ImageView doneButton;
	private HListView bgList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_photo);
		// Reset on every creation; initViews may then clear it when the caller supplied a file to
		// edit.
		saveNew = true;
		// These preferences are where saveToFile records the path of the last saved image under
		// "imgGallery".
		prefs = getSharedPreferences("frontflash", MODE_PRIVATE);
		initViews();
	}

	private void initViews() {
		intent = getIntent();
		// Only when this extra is true is an edit path read; otherwise saveNew stays true and
		// editPath stays empty.
		if (intent.getBooleanExtra("fromCameraOS9", false)) {
			saveNew = false;
			editPath = intent.getStringExtra("pathImageEdit");
		}

		photoView = (ImageView) findViewById(R.id.iv_photo);

		bgList = (HListView) findViewById(R.id.hlist_crop_bg);
		filterList = (HListView) findViewById(R.id.hlist_filter);

		imageLayout = (RelativeLayout) findViewById(R.id.rlt_img);

		saveButton = (ImageView) findViewById(R.id.img_save);

		textEditLayout = (RelativeLayout) findViewById(R.id.layout_edtiText);
		fontList = (HListView) findViewById(R.id.lv_font);
		
		closeTextLayout = (LinearLayout) findViewById(R.id.lnl_close_text);
		filterLayout = (LinearLayout) findViewById(R.id.lnl_filter);

		findViewById(R.id.row_lnl_fonttext).setOnClickListener(this);
		findViewById(R.id.row_lnl_delete_text).setOnClickListener(this);
		findViewById(R.id.row_lnl_add_text).setOnClickListener(this);
		findViewById(R.id.row_lnl_edt_text).setOnClickListener(this);
		findViewById(R.id.img_done_editext).setOnClickListener(this);

		backBgButton = (ImageView) findViewById(R.id.img_back_bg);
		backFontButton = (ImageView) findViewById(R.id.img_back_font);
		fileFolderLayout = (LinearLayout) findViewById(R.id.lnl_fileFolder);
		titleText = (TextView) findViewById(R.id.tv_title_fozo);

		findViewById(R.id.img_back_font).setOnClickListener(this);

		editText = (EditText) findViewById(R.id.edt_text);

		colorLayout = (RelativeLayout) findViewById(R.id.lnl_color);
		doneStickerLayout = (LinearLayout) findViewById(R.id.lnl_done_sticker);
		fontTextLayout = (LinearLayout) findViewById(R.id.layout_fonttext_include);
		bgLayout = (LinearLayout) findViewById(R.id.lnl_bg);
		fontLayout = (LinearLayout) findViewById(R.id.lnl_font);
		shapeLayout = (LinearLayout) findViewById(R.id.lnl_shape);
		
		filterLayout = (LinearLayout) findViewById(R.id.lnl_filter);
		textColorLayout = (LinearLayout) findViewById(R.id.row_lnl_text_color);
		
		gpuImage = (GPUImageView) findViewById(R.id.gpuimage);
		gpuImage.setVisibility(View.GONE);

		closeTextButton = (ImageView) findViewById(R.id.img_close_text);
		doneButton = (ImageView) findViewById(R.id.img_done);
		filterButton = (ImageView) findViewById(R.id.img_filter);
		shapeButton = (ImageView) findViewById(R.id.img_shape);

		filterLayout.setOnClickListener(this);
		shapeLayout.setOnClickListener(this);
		doneStickerLayout.setOnClickListener(this);
		textColorLayout.setOnClickListener(this);
		closeTextLayout.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		backBgButton.setOnClickListener(this);
		backFontButton.setOnClickListener(this);
		fileFolderLayout.setOnClickListener(this);

		pacificoFont = Typeface.createFromAsset(getAssets(),
				"fonts/Pacifico.ttf");
		titleText.setTypeface(pacificoFont);

		// stickerItems is handed to each FilterAdapter built in setupFilterList, so it must be
		// filled before that call.
		filterItems = AppUtils.getFilterOptions();
		stickerItems = AppUtils.getExtendedColors();

		stickers = new ArrayList<StickerItem>();
		extraItems = new ArrayList<StickerItem>();
		// Both adapters are built on the same stickers list, so they see every later clear and
		// refill of it.
		shapeAdapter = new ShapeAdapter(stickers, this);

		overlayViews = new ArrayList<View>();
		// The decoded photo is shown and also kept as originalBitmap, the base for every photo
		// rotation.
		Bitmap bitmap = BitmapFactory.decodeFile(editPath);
		photoView.setImageBitmap(bitmap);
		originalBitmap = bitmap;
		// Attaching PhotoViewAttacher gives the photo view pinch zoom and pan. After the image is
		// replaced, update() has to be called on it.
		photoViewAttacher = new PhotoViewAttacher(photoView);

		// Fills stickers before colorAdapter is created over it, so the first list shown holds 15
		// color swatches followed by 11 repeat-shape drawables.
		initShapeColors();

		colorAdapter = new ColorAdapter(stickers, this, "type_color");
		bgList.setHeaderDividersEnabled(true);
		bgList.setFooterDividersEnabled(true);
		 bgList.setAdapter(colorAdapter);
		 bgList.setOnItemClickListener(new ShowPhotoItemClickListener(this));

		inputDialog = new InputDialog(this);
		inputDialog.setListener(new ShowPhotoTextEditListener(this));

		@SuppressWarnings("deprecation")
		int width = getWindowManager().getDefaultDisplay().getWidth();
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.width = width;
		params.height = width;
		params.addRule(RelativeLayout.BELOW, R.id.rlt_tab);
		params.topMargin = getResources().getInteger(R.integer.padding);
		imageLayout.setLayoutParams(params);
		imageLayout.invalidate();

		fontItems = AppUtils.listAssetNames(this, "fonts");
		fontAdapter = new FontAdapter(fontItems, this, fontSelectListener);
		fontList.setAdapter(fontAdapter);

		// Must run before the next two statements, because it looks up blurSeekBar and
		// colorShapeList; both are null until then.
		initColorShapeViews();

		blurSeekBar.setOnSeekBarChangeListener(new ShowPhotoAlphaSeekListener(
				this));

		colorShapeList
				.setOnItemClickListener(new ShowPhotoColorClickListener(this));

		// The back button over the list stays hidden while imagePath is empty.
		if (imagePath.equalsIgnoreCase(""))
			backBgButton.setVisibility(View.GONE);

		filterList.setOnItemClickListener(new ShowPhotoFilterClickListener(this));
	}

	@Override
	public void onClick(View v) {
		// Every registered button lands here. Several cases do one thing before edit mode and
		// another after it, depending on edited.
		switch (v.getId()) {
		// Deletes the selected shape from both the layout and shapeViews, then returns to the
		// shape or sticker list that the state string says was open.
		case R.id.lnl_removeShape:
			imageLayout.removeView(currentShape);
			shapeViews.remove(currentShape);
			// "clickShape" refills the list with shapes and lights the shape tab. "clickSticker"
			// refills it with sticker categories, clears state and lights the sticker tab. Any
			// other state only removes the view.
			if (state.equalsIgnoreCase("clickShape")) {

				state = "shape";
				fontLayout.setVisibility(View.GONE);
				colorShapeLayout.setVisibility(View.GONE);
				colorLayout.setVisibility(View.VISIBLE);
				stickers.clear();
				bgLayout.setVisibility(View.VISIBLE);
				stickers.addAll(AppUtils.getShapeItems());
				colorAdapter.notifyDataSetChanged();
				backBgButton.setVisibility(View.GONE);
				fontTextLayout.setVisibility(View.GONE);

				highlightShapeTab();
			} else if (state.equalsIgnoreCase("clickSticker")) {
				state = "";
				fontLayout.setVisibility(View.GONE);
				colorShapeLayout.setVisibility(View.GONE);
				colorLayout.setVisibility(View.VISIBLE);
				stickers.clear();
				bgLayout.setVisibility(View.VISIBLE);
				stickers.addAll(AppUtils.listAssetThumbs(this,
						"image/listTypeSticker"));
				colorAdapter.notifyDataSetChanged();
				backBgButton.setVisibility(View.GONE);
				fontTextLayout.setVisibility(View.GONE);
				highlightStickerTab();
			}
			break;
		case R.id.lnl_rotateLeftShape:
			// Unlike the photo, the shape is rotated from its current drawn image, so turns add
			// up: each press turns it by a further 90°.
			currentShape.buildDrawingCache();
			// The view is snapshotted through its drawing cache, so the rotated image includes
			// whatever the shape currently shows, tint included.
			Bitmap bitmap = currentShape.getDrawingCache();
			currentShape.setImageBitmap(rotateBitmap(bitmap, -90,
					false));
			break;
		case R.id.lnl_rotateRightShape:
			currentShape.buildDrawingCache();
			Bitmap shapeBitmap = currentShape.getDrawingCache();
			currentShape.setImageBitmap(rotateBitmap(shapeBitmap, 90,
					true));
			break;
		// Closes the shape controls without removing anything and restores the same list as the
		// remove case does for that state.
		case R.id.lnl_doneShape:
			if (state.equalsIgnoreCase("clickShape")) {

				state = "shape";
				fontLayout.setVisibility(View.GONE);
				colorShapeLayout.setVisibility(View.GONE);
				colorLayout.setVisibility(View.VISIBLE);
				stickers.clear();
				bgLayout.setVisibility(View.VISIBLE);
				stickers.addAll(AppUtils.getShapeItems());
				colorAdapter.notifyDataSetChanged();
				backBgButton.setVisibility(View.GONE);
				fontTextLayout.setVisibility(View.GONE);

				highlightShapeTab();
			} else if (state.equalsIgnoreCase("clickSticker")) {
				state = "";
				fontLayout.setVisibility(View.GONE);
				colorShapeLayout.setVisibility(View.GONE);
				colorLayout.setVisibility(View.VISIBLE);
				stickers.clear();
				bgLayout.setVisibility(View.VISIBLE);
				stickers.addAll(AppUtils.listAssetThumbs(this,
						"image/listTypeSticker"));
				colorAdapter.notifyDataSetChanged();
				backBgButton.setVisibility(View.GONE);
				fontTextLayout.setVisibility(View.GONE);
				highlightStickerTab();
			}
			break;
		// Ends text typing: the text tools come back and the soft keyboard is hidden.
		case R.id.img_done_editext:
			textEditLayout.setVisibility(View.GONE);
			fontTextLayout.setVisibility(View.VISIBLE);
			AppUtils.hideSoftInput(this);
			break;
		case R.id.img_save:
			// The GPU preview is hidden first, and saveImage then captures imageLayout with its
			// overlays.
			gpuImage.setVisibility(View.GONE);
			saveImage();
			break;
		case R.id.lnl_shape:
			// Before editing starts this button rotates the photo to the right
			if(!edited)
			{
				// With both counters at 1, the first right press gives (1 - 1 + 1) * 90 = 90.
				// rotateBitmap then raises rotateRightTimes to 2, so the second press gives 180,
				// turning the original one more quarter.
				int rightDegrees = (rotateRightTimes - rotateLeftTimes + 1) * 90;
				// The angle is applied to originalBitmap, not to what is shown: it is the net turn
				// of all presses so far and this one, so each press turns the photo 90° right.
				photoView.setImageBitmap(rotateBitmap(originalBitmap,rightDegrees,true));
				photoViewAttacher.update();
			}else{
			fontLayout.setVisibility(View.GONE);
			fontTextLayout.setVisibility(View.GONE);
			state = "shape";
			bgLayout.setVisibility(View.VISIBLE);
			textEditLayout.setVisibility(View.GONE);
			filterList.setVisibility(View.GONE);
			stickers.clear();
			stickers.addAll(AppUtils.getShapeItems());

			// Unlike the other refills, this also switches the adapter to "type_background" items.
			colorAdapter.updateItems(stickers, "type_background");
			highlightShapeTab();
			backBgButton.setVisibility(View.GONE);}
			break;
		case R.id.row_lnl_add_text:
			addDefaultText();
			break;
		case R.id.row_lnl_edt_text:
			// The four text tools all refuse to act until addDefaultText has added at least one
			// text view.
			if (textViews.size() == 0) {
				AppUtils.showShortToast("Enter text, please!", this);
			} else {
				// Edits currentText, the most recently added or last remaining text view.
				int length = currentText.getText().toString().length();
				editText.requestFocus();
				AppUtils.showSoftInput(this);
				textEditLayout.setVisibility(View.VISIBLE);
				bgLayout.setVisibility(View.GONE);
				filterList.setVisibility(View.GONE);
				fontTextLayout.setVisibility(View.GONE);

				// The selection is placed at length, the end of the text just copied, so typing
				// continues after it.
				editText.setText("" + currentText.getText().toString());
				editText.setEnabled(true);
				editText.setSelection(length);

				editText.addTextChangedListener(new ShowPhotoTextWatcher(this));

			}
			break;
		case R.id.row_lnl_text_color:
			if (textViews.size() == 0) {
				AppUtils.showShortToast("Enter text, please!", this);
			} else {
				// Marks color picking for text, so the back button on this panel returns to the
				// text tools rather than to shapes or stickers.
				state = "setColorText";
				bgLayout.setVisibility(View.VISIBLE);
				fontTextLayout.setVisibility(View.GONE);
				stickers.clear();
				stickers.addAll(AppUtils.getDefaultColors());
				colorAdapter.updateItems(stickers, "type_color");
			}
			break;
		case R.id.row_lnl_fonttext:
			if (textViews.size() == 0) {
				AppUtils.showShortToast("Enter text, please!", this);
			} else {
				fontLayout.setVisibility(View.VISIBLE);
				fontTextLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.row_lnl_delete_text:
			if (textViews.size() == 0) {
				AppUtils.showShortToast("Enter text, please!", this);
			} else {
				// After a delete, the last text in textViews becomes current. When none remain,
				// currentText still points at the removed view, but the size checks above stop any
				// further use of it.
				imageLayout.removeView(currentText);
				textViews.remove(currentText);
				if (textViews.size() > 0)
					currentText = textViews.get(textViews.size() - 1);
			}
			break;
		case R.id.img_back_bg:
			// Back depends on state. From text color it returns to the text tools. From
			// "colorShape" it refills the shape list. From "sticker" it goes back to the sticker
			// category list. Any other state does nothing.
			if (state.equalsIgnoreCase("setColorText")) {
				bgLayout.setVisibility(View.GONE);
				fontTextLayout.setVisibility(View.VISIBLE);
			} else if (state.equalsIgnoreCase("colorShape")) {
				fontLayout.setVisibility(View.GONE);
				fontTextLayout.setVisibility(View.GONE);
				bgLayout.setVisibility(View.VISIBLE);
				textEditLayout.setVisibility(View.GONE);
				filterList.setVisibility(View.GONE);
				stickers.clear();
				stickers.addAll(AppUtils.getShapeItems());
				colorAdapter.notifyDataSetChanged();
			} else if (state.equalsIgnoreCase("sticker")) {
				state = "";
				fontTextLayout.setVisibility(View.GONE);
				bgLayout.setVisibility(View.VISIBLE);
				filterList.setVisibility(View.GONE);
				stickers.clear();
				stickers.addAll(AppUtils.listAssetThumbs(this,
						"image/listTypeSticker"));
				colorAdapter.notifyDataSetChanged();
				backBgButton.setVisibility(View.GONE);
			}
			break;
		case R.id.img_back_font:
			fontLayout.setVisibility(View.GONE);
			fontTextLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.lnl_fileFolder:
			fileFolderLayout.setVisibility(View.GONE);
			break;
		case R.id.lnl_filter:
			// Before editing starts this button goes back to the camera
			if(!edited){
				// The editor finishes itself rather than staying on the back stack under the
				// camera.
				startActivity(new Intent(this, MainCameraActivity.class));
				finish();
			}
			else{
			// Taking stickers and text out of edit mode hides their handles while filters are
			// chosen.
			if (activeText != null)
				activeText.setInEdit(false);
			if (activeSticker != null)
				activeSticker.setInEdit(false);
			state = "filter";
			fontLayout.setVisibility(View.GONE);
			textEditLayout.setVisibility(View.GONE);
			bgLayout.setVisibility(View.GONE);
			filterList.setVisibility(View.VISIBLE);
			fontTextLayout.setVisibility(View.GONE);
			highlightFilterTab();
			}
			break;
		case R.id.lnl_close_text:
			// Before editing starts this button rotates the photo to the left
			if(!edited)
			{
				// Continuing the right example (right counter 2, left counter 1), a left press
				// gives (1 - 2 + 1) * 90 = 0, so the original is shown unturned. rotateLeftTimes
				// becomes 2, and the next right press gives (2 - 2 + 1) * 90 = 90 again.
				int leftDegrees = (rotateLeftTimes - rotateRightTimes + 1) * 90;
				// Mirrors the right rotation with a negative angle, so each press turns the photo
				// 90° left of what is shown.
				photoView.setImageBitmap(rotateBitmap(originalBitmap,-leftDegrees,false));
				photoViewAttacher.update();
			}
			else{
			backBgButton.setVisibility(View.VISIBLE);
			bgLayout.setVisibility(View.GONE);
			filterList.setVisibility(View.GONE);
			fontTextLayout.setVisibility(View.VISIBLE);
			fontLayout.setVisibility(View.GONE);
			textEditLayout.setVisibility(View.GONE);
			highlightTextTab();
			addDefaultText();
			}
			break;
		case R.id.lnl_done_sticker:
			// The photo stops reacting to touch, and the GPU preview is shown above it, so zoom
			// and rotation end here.
			photoView.setEnabled(false);
			photoView.setClickable(false);
			gpuImage.setEnabled(false);
			photoView.setSelected(false);
			state = "";
			gpuImage.setVisibility(View.VISIBLE);
			fontLayout.setVisibility(View.GONE);
			textEditLayout.setVisibility(View.GONE);
			if (activeText != null)
				activeText.setInEdit(false);
			if (activeSticker != null)
				activeSticker.setInEdit(false);
			fontTextLayout.setVisibility(View.INVISIBLE);
			// First press switches the menu from the rotate mode to the edit mode
			if(!edited)
			{ 
				// Runs once. The four bottom buttons get their editing icons, and save, filter and
				// shape appear. The filter panel opens first, built from a snapshot of the photo
				// as rotated so far.
				edited = true;
				closeTextButton.setImageResource(R.drawable.custom_menutext);
				doneButton.setImageResource(R.drawable.custom_menusticker);
				filterButton.setImageResource(R.drawable.custom_menufilter);
				shapeButton.setImageResource(R.drawable.custom_menushape);

				saveButton.setVisibility(View.VISIBLE);
				filterLayout.setVisibility(View.VISIBLE);
				shapeLayout.setVisibility(View.VISIBLE);
				
				bgLayout.setVisibility(View.GONE);
				// Must run while the layout has its final square size, because the snapshot it
				// takes is sized from imageLayout.
				setupFilterList();

				highlightFilterTab();
				filterList.setVisibility(View.VISIBLE);
				fontTextLayout.setVisibility(View.GONE);

			}
			else{
			
			fontTextLayout.setVisibility(View.GONE);
			bgLayout.setVisibility(View.VISIBLE);
			filterList.setVisibility(View.GONE);

			// Later presses open the sticker category list, marked "type_sticker" for the adapter.
			stickers.clear();
			stickers.addAll(AppUtils.listAssetThumbs(this,
					"image/listTypeSticker"));
			colorAdapter.updateItems(stickers, "type_sticker");
			backBgButton.setVisibility(View.GONE);
			highlightStickerTab();}
			break;
		default:
			break;
		}

	}

	List<StickerItem> stickerItems;

	/**
	 * The new sticker fills the image area, is tracked in overlayViews and becomes the only
	 * sticker or text in edit mode.
	 */
	private void addStickerView(int itemId) {
		StickerView stickerView = new StickerView(this);
		stickerView.setImageResource(itemId);
		stickerView.setOperationListener(new ShowPhotoStickerListener(this, stickerView));

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		imageLayout.addView(stickerView, lp);
		overlayViews.add(stickerView);
		setActiveSticker(stickerView);
	}

	/**
	 * Same as addStickerView but for a TextItem showing the add-text icon, with the Abel-Regular
	 * font name passed to it.
	 */
	private void addTextItem() {
		TextItem item = new TextItem(this, -1, 0L,
				"Abel-Regular.ttf");
		item.setImageResource(R.drawable.icon_addtext);
		item.setOperationListener(new ShowPhotoTextListener(this,item));

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		imageLayout.addView(item, lp);
		overlayViews.add(item);
		setActiveText(item);
	}

	/**
	 * If filtering produced savedBitmap, it is put into photoView first, so the capture shows the
	 * filtered photo. The whole image area, with texts, shapes and stickers, is then drawn into
	 * one ARGB_8888 bitmap of its own size.
	 */
	private void saveImage() {

		if (hasSavedBitmap)
			photoView.setImageBitmap(savedBitmap);
		Bitmap returnBitmap = Bitmap.createBitmap(imageLayout.getWidth(),
				imageLayout.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(returnBitmap);
		imageLayout.draw(canvas);
		// When nothing could be written, the screen says so and stays.
		if (!saveToFile(returnBitmap)) {
			AppUtils.showShortToast("Picture was not saved.", ShowPhotoActivity.this);
			return;
		}
		// The share screen opens only after a successful write, since it is passed outputFile's
		// path.
		AppUtils.showShortToast("Picture was saved in albums.", ShowPhotoActivity.this);
		Intent intent = new Intent(ShowPhotoActivity.this,
				ShareImageActivity.class);
		intent.putExtra("image", outputFile.getAbsolutePath());
		startActivity(intent);

	}

	private boolean saveToFile(Bitmap output) {

		// Files go in a folder named by the name_save string inside the shared Pictures directory.
		// The folder is created on first use.
		String filepath = Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PICTURES).toString();

		File dir = new File(filepath + "/"
				+ this.getResources().getString(R.string.name_save));
		// create folder if not exist
		if (!dir.exists()) {
			dir.mkdirs();
		}

		// Create file image
		File file = new File(dir,this.getResources().getString(R.string.name_save)
				+ Calendar.getInstance().getTime().getTime() + ".jpg");
		// An edited image overwrites the file it was opened from
		if(!saveNew){
			// When editing a file from the camera, the save overwrites that path, so the original
			// photo is replaced.
			outputFile = new File(editPath);
		}else
			outputFile = file;
		// The existing file is deleted before the stream opens. If the write then fails, the old
		// image is gone as well; the error is printed and false returned.
		if (outputFile.exists()) {
			outputFile.delete();
		}
		try {
			FileOutputStream out = new FileOutputStream(outputFile);
			// Quality 90 of 100: the layout is saved as a JPEG, so transparent areas lose their
			// alpha.
			output.compress(Bitmap.CompressFormat.JPEG, 90, out);

			out.flush();
			out.close();

			// The scan broadcast makes the new file appear in gallery apps. The path stored in
			// prefs lets other screens find the last saved picture.
			scanMediaFile(outputFile);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("imgGallery",outputFile.getAbsolutePath()+"");
			editor.apply();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Asks the system media scanner, through the standard scan-file broadcast, to index the given
	 * file by its file URI.
	 */
	private void scanMediaFile(File photo) {
		Intent mediaScanIntent = new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri contentUri = Uri.fromFile(photo);
		mediaScanIntent.setData(contentUri);
		ShowPhotoActivity.this.sendBroadcast(mediaScanIntent);
	}

	/**
	 * Resolves a content URI to a file path through the DATA column of its first row. When the
	 * query returns no cursor, the URI's own path is returned instead.
	 */
	public String getPathFromUri(Uri uri) {

		Cursor cursor = getContentResolver().query(uri, null, null, null, null);

		if (cursor == null) {
			return uri.getPath();
		} else {
			// The first row is read without checking that one exists or that the DATA column is
			// present.
			cursor.moveToFirst();
			int idx = cursor
					.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
			String path = cursor.getString(idx);
			cursor.close();
			return path;
		}
	}

	/**
	 * Adds 15 color swatches and then 11 repeat-shape drawables to stickers. Every item has an
	 * empty name and 0 in the second field, and only the resource id differs.
	 */
	private void initShapeColors() {
		
		stickers.add(new StickerItem("",0,R.color.colorff2121));
		stickers.add(new StickerItem("", 0, R.color.color2b5ca9));
		stickers.add(new StickerItem("", 0, R.color.colorf073ab));
		stickers.add(new StickerItem("", 0, R.color.colorfdb934));
		stickers.add(new StickerItem("", 0, R.color.color75a454));
		stickers.add(new StickerItem("", 0, R.color.color6f589c));
		stickers.add(new StickerItem("", 0, R.color.color90d7eb));
		stickers.add(new StickerItem("", 0, R.color.coloree5c71));
		stickers.add(new StickerItem("", 0, R.color.colorf48221));
		stickers.add(new StickerItem("", 0, R.color.color9c95c9));
		stickers.add(new StickerItem("", 0, R.color.colordbc4f6));
		stickers.add(new StickerItem("", 0, R.color.coloreec3f6));
		stickers.add(new StickerItem("", 0, R.color.colorf589b5));
		stickers.add(new StickerItem("", 0, R.color.colore46a7c));
		stickers.add(new StickerItem("", 0, R.color.color4b4a4a));

		stickers.add(new StickerItem("", 0, R.drawable.repeat_shape01));
		stickers.add(new StickerItem("", 0, R.drawable.repeat_shape02));
		stickers.add(new StickerItem("", 0, R.drawable.repeat_shape03));
		stickers.add(new StickerItem("", 0, R.drawable.repeat_shape04));
		stickers.add(new StickerItem("", 0, R.drawable.repeat_shape05));
		stickers.add(new StickerItem("", 0, R.drawable.repeat_shape06));
		stickers.add(new StickerItem("", 0, R.drawable.repeate_shape07));
		stickers.add(new StickerItem("", 0, R.drawable.repeat_shape08));
		stickers.add(new StickerItem("", 0, R.drawable.repeat_shape09));
		stickers.add(new StickerItem("", 0, R.drawable.repeat_shape11));
		stickers.add(new StickerItem("", 0, R.drawable.repeat_shape13));
	}

	private void setupFilterList() {
		// Snapshots the image area at its current size. The snapshot is both the GPU preview's
		// input and the source FilterAdapter uses for its entries.
		Bitmap bitmap = Bitmap.createBitmap(imageLayout.getWidth(),imageLayout.getHeight(),Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		imageLayout.draw(canvas);
		gpuImage.setImage(bitmap);
		filterList.setVisibility(View.VISIBLE);
		filterAdapter = new FilterAdapter(filterItems, this,bitmap,stickerItems);
		filterList.setAdapter(filterAdapter);

		filterList.setCacheColorHint(0);

		filterList.requestFocus(0);
	}

	void setGpuFilter(GPUImageFilter filter) {
		// The filter is replaced only when none is set yet or the new one is of another class.
		// Picking the same filter type twice keeps the first instance and its FilterAdjuster, so
		// any adjustment made through it is kept.
		if (gpuFilter == null
				|| (filter != null && !gpuFilter.getClass()
						.equals(filter.getClass()))) {
			gpuFilter = filter;
			gpuImage.setFilter(gpuFilter);
			filterAdjuster = new FilterAdjuster(gpuFilter);

		}
	}

	/**
	 * Takes any sticker or text out of edit mode before the new sticker enters it, so only one
	 * overlay shows its handles.
	 */
	private void setActiveSticker(StickerView stickerView) {

		if (activeSticker != null) {
			activeSticker.setInEdit(false);
		}
		if (activeText != null) {
			activeText.setInEdit(false);
		}
		activeSticker = stickerView;
		activeSticker.setInEdit(true);
	}

	/**
	 * Mirror of setActiveSticker for text items; the same single-active rule holds across both
	 * kinds.
	 */
	private void setActiveText(TextItem item) {
		if (activeSticker != null) {
			activeSticker.setInEdit(false);
		}
		if (activeText != null) {
			activeText.setInEdit(false);
		}
		activeText = item;
		activeText.setInEdit(true);
	}

	/**
	 * Swaps every pixel whose whole ARGB value equals fromColor, and only exact matches. It reads
	 * all pixels into one int array of width * height entries. The input bitmap is left as it was;
	 * a new bitmap with the same config is returned, and null input gives null.
	 */
	public Bitmap replaceColor(Bitmap src, int fromColor, int targetColor) {
		if (src == null) {
			return null;
		}
		// Source image size
		int width = src.getWidth();
		int height = src.getHeight();
		int[] pixels = new int[width * height];
		// get pixels
		src.getPixels(pixels, 0, width, 0, 0, width, height);

		for (int x = 0; x < pixels.length; ++x) {
			pixels[x] = (pixels[x] == fromColor) ? targetColor : pixels[x];
		}
		// create result bitmap output
		Bitmap result = Bitmap.createBitmap(width, height, src.getConfig());
		// set pixels
		result.setPixels(pixels, 0, width, 0, 0, width, height);

		return result;
	}
	
	@Override
	public void onBackPressed() {
		// Before editing the back key returns straight to the camera. After edits begun it asks
		// first, because nothing has been saved.
		if(!edited)
		{
			startActivity(new Intent(ShowPhotoActivity.this,
					MainCameraActivity.class));
			ShowPhotoActivity.this.finish();
		}else{
		showExitDialog();
		}
	}
	
	/**
	 * The dialog's Yes and Cancel actions are handled by BackToCameraListener and
	 * CloseDialogListener.
	 */
	private void showExitDialog() {
		new AlertDialog.Builder(this)
				.setTitle(
						""
								+ getResources()
										.getString(R.string.app_name))
				.setMessage("Picture not saved, Are you sure you want to exit?")
				.setPositiveButton("Yes", new BackToCameraListener(this))
				.setNegativeButton("Cancel", new CloseDialogListener(this))
				.create().show();
	}

	/**
	 * Categories 0 to 5 load the thumbnails from asset folders listStickerType01 to
	 * listStickerType06 and set state to "sticker", so back returns to the category list. Any
	 * other number changes nothing.
	 */
	void loadStickerType(int stickerType) {
		switch (stickerType) {
		case 0:
			state = "sticker";
			stickers.clear();
			stickers.addAll(AppUtils.listAssetThumbs(this,
					"image/listStickerType01"));
			colorAdapter.notifyDataSetChanged();
			break;
		case 1:
			state = "sticker";
			stickers.clear();
			stickers.addAll(AppUtils.listAssetThumbs(this,
					"image/listStickerType02"));
			colorAdapter.notifyDataSetChanged();
			break;
		case 2:
			state = "sticker";
			stickers.clear();
			stickers.addAll(AppUtils.listAssetThumbs(this,
					"image/listStickerType03"));
			colorAdapter.notifyDataSetChanged();
			break;
		case 3:
			state = "sticker";
			stickers.clear();
			stickers.addAll(AppUtils.listAssetThumbs(this,
					"image/listStickerType04"));
			colorAdapter.notifyDataSetChanged();
			break;
		case 4:
			state = "sticker";
			stickers.clear();
			stickers.addAll(AppUtils.listAssetThumbs(this,
					"image/listStickerType05"));
			colorAdapter.notifyDataSetChanged();
			break;
		case 5:
			state = "sticker";
			stickers.clear();
			stickers.addAll(AppUtils.listAssetThumbs(this,
					"image/listStickerType06"));
			colorAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}

	}

	/**
	 * Lays a full-size overlay made from the item's drawable over the photo. It is kept only in
	 * stickerImage, which the next call replaces, and not in shapeViews or overlayViews.
	 */
	void addStickerImage(StickerItem item) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		stickerImage = new ImageView(this);
		Bitmap currentBitmap = BitmapFactory.decodeResource(getResources(),
				item.getResId());

		// transparent pixels get the grey tint, black pixels become transparent
		currentBitmap = replaceColor(currentBitmap,
				Color.TRANSPARENT,
				getResources().getColor(R.color.coloracacac));

		// The order matters. Because transparent pixels are greyed first, this pass turns only the
		// drawable's black pixels transparent; the reverse order would grey the black ones too.
		currentBitmap = replaceColor(currentBitmap, Color.BLACK,
				Color.TRANSPARENT);

		stickerImage.setImageBitmap(currentBitmap);
		// FIT_XY stretches the overlay to the whole square, ignoring the drawable's aspect ratio.
		stickerImage.setScaleType(ImageView.ScaleType.FIT_XY);

		// At 0.6 opacity the photo shows through the grey areas.
		stickerImage.setAlpha(0.6f);

		stickerImage.setOnTouchListener(new TouchListener(-1, new ShowColorModeListener(this)));

		imageLayout.addView(stickerImage, params);
	}

	/**
	 * Adds a centered white 30sp placeholder text in the Playball font. It becomes currentText and
	 * joins textViews, which is what unlocks the text tools.
	 */
	private void addDefaultText() {
		TextView declarationTextView = new TextView(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		declarationTextView.setLayoutParams(params);
		declarationTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
		declarationTextView.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/Playball-Regular.ttf"));
		declarationTextView.setText(""
				+ getResources().getString(R.string.double_click_input_text));
		declarationTextView.setTextColor(Color.parseColor("#ffffff"));
		declarationTextView.setOnTouchListener(new TouchListener(-1, new ShowTextModeListener(this,declarationTextView)));
		// Newest text becomes the one the edit, color, font and delete tools act on.
		currentText = declarationTextView;
		imageLayout.addView(declarationTextView);
		textViews.add(declarationTextView);
	}

	/**
	 * Places a shape bitmap centered at its own size. It is tracked in shapeViews so the remove
	 * button can take it out again.
	 */
	void addShapeImage(Bitmap item) {
		ImageView imageView = new ImageView(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		imageView.setLayoutParams(params);

		imageView.setImageBitmap(item);

		imageView.setOnTouchListener(new TouchListener(-1, new ShowStickerModeListener(this,imageView)));

		imageLayout.addView(imageView);
		shapeViews.add(imageView);
	}

	/**
	 * Rotates by the given angle, then advances the counter for that direction. Right and left are
	 * counted separately, and the shape rotate buttons share these same counters with the photo
	 * rotate buttons, which act only before editing starts, while there are no shapes yet.
	 */
	public Bitmap rotateBitmap(Bitmap source, float angle, boolean rotateRight) {
		// The counter is raised even when the angle is 0, which the photo rotate math relies on to
		// keep the counts in step.
		if (rotateRight)
			rotateRightTimes++;
		else
			rotateLeftTimes++;
		Matrix matrix = new Matrix();
		// With the filter flag set, createBitmap sizes the result to the rotated bounds, so a 90
		// degree turn of a 400 by 300 image gives 300 by 400.
		matrix.postRotate(angle);
		return Bitmap.createBitmap(source, 0, 0, source.getWidth(),
				source.getHeight(), matrix, true);
	}

	/**
	 * Each of the four highlight methods gives one tab the pressed background and resets the other
	 * three to the app color, so exactly one tab looks selected.
	 */
	private void highlightFilterTab() {
		filterLayout.setBackgroundResource(R.drawable.btn_press);
		closeTextLayout
		.setBackgroundColor(getResources().getColor(R.color.color_app_new));
		doneStickerLayout
				.setBackgroundColor(getResources().getColor(R.color.color_app_new));
		shapeLayout
				.setBackgroundColor(getResources().getColor(R.color.color_app_new));
	}

	final void highlightTextTab() {
		filterLayout.setBackgroundColor(getResources()
				.getColor(R.color.color_app_new));
		doneStickerLayout
				.setBackgroundColor(getResources().getColor(R.color.color_app_new));
		shapeLayout
				.setBackgroundColor(getResources().getColor(R.color.color_app_new));
		closeTextLayout.setBackgroundResource(R.drawable.btn_press);
	}

	private void highlightShapeTab() {
		filterLayout.setBackgroundColor(getResources()
				.getColor(R.color.color_app_new));
		closeTextLayout
		.setBackgroundColor(getResources().getColor(R.color.color_app_new));
		doneStickerLayout
				.setBackgroundColor(getResources().getColor(R.color.color_app_new));
		shapeLayout.setBackgroundResource(R.drawable.btn_press);
	}

	private void highlightStickerTab() {
		filterLayout.setBackgroundColor(getResources()
				.getColor(R.color.color_app_new));
		closeTextLayout
		.setBackgroundColor(getResources().getColor(R.color.color_app_new));
		shapeLayout
				.setBackgroundColor(getResources().getColor(R.color.color_app_new));
		doneStickerLayout.setBackgroundResource(R.drawable.btn_press);
	}

	/**
	 * Looks up the shape color list, its opacity bar and the four shape buttons, all from the
	 * included color layout, and routes the buttons' clicks to onClick.
	 */
	private void initColorShapeViews() {

		colorShapeList = (HListView) findViewById(R.id.hlistColorShape);
		blurSeekBar = (SeekBar) findViewById(R.id.sbBlur);
		removeShapeButton = (LinearLayout) findViewById(R.id.lnl_removeShape);
		rotateLeftButton = (LinearLayout) findViewById(R.id.lnl_rotateLeftShape);
		rotateRightButton = (LinearLayout) findViewById(R.id.lnl_rotateRightShape);
		doneShapeButton = (LinearLayout) findViewById(R.id.lnl_doneShape);

		colorShapeLayout = (LinearLayout) findViewById(R.id.include_color_layout);

		removeShapeButton.setOnClickListener(this);
		rotateLeftButton.setOnClickListener(this);
		rotateRightButton.setOnClickListener(this);
		doneShapeButton.setOnClickListener(this);
	}

	/**
	 * Captures the GPU-filtered image at the image area's size off the main thread, then shows it
	 * in photoView and keeps it as savedBitmap.
	 */
	class ImageSaveTask extends AsyncTask<Void, Void, Bitmap> {

		Bitmap bitmap;

		@Override
		protected Bitmap doInBackground(Void... params) {
			int windowWidth = imageLayout.getWidth();
			int windowHeight = imageLayout.getHeight();
			try {
				// capture blocks until the GL view renders, so it runs here in the background. If
				// it is interrupted, bitmap keeps its previous value, null on the first run.
				bitmap = gpuImage.capture(windowWidth, windowHeight);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			// Runs on the main thread, so the view and the zoom attacher can be updated here.
			photoView.setImageBitmap(bitmap);
			photoViewAttacher.update();
			savedBitmap = bitmap;
			super.onPostExecute(bitmap);
		}
	}

}
