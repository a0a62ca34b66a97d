/*
 * Runs a camera screen with three modes held in mode: video (0), photo (1) and square (2). In
 * photo and square mode the camera opened by CameraSwitcher feeds a GPUImage preview on the GL
 * surface, and a shutter press draws the sticker layer into a bitmap and passes it, with a
 * rotation from the latched device orientation, to PictureSaver through takePicture. In video mode
 * the separate camera field is opened on camera 0, shown on the recording surface and handed to a
 * MediaRecorder. Horizontal swipes (handleSwipe) and category taps (switchMode) move between
 * modes; each move swaps the bottom controls, the filter groups in the pager and the square
 * covers, and it releases one camera before the other is opened. onResume reopens the cameras, and
 * onPause and onStop release whichever camera is held.
 */
package com.camera.appletheme.forphone;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.camera.appletheme.forphone.adapter.BackgroundAdapter;
import com.camera.appletheme.forphone.adapter.EmojiPagerAdapter;
import com.camera.appletheme.forphone.adapter.ThemeItemAdapter;
import com.camera.appletheme.forphone.anim.AnimationChain;
import com.camera.appletheme.forphone.anim.AnimationType;
import com.camera.appletheme.forphone.callback.EmojiSelectListener;
import com.camera.appletheme.forphone.model.CategoryItem;
import com.camera.appletheme.forphone.model.MediaItem;
import com.camera.appletheme.forphone.model.EmojiItem;
import com.camera.appletheme.forphone.model.FilterGroup;
import com.camera.appletheme.forphone.model.StickerItem;
import com.camera.appletheme.forphone.ultils.AppUtils;
import com.camera.appletheme.forphone.ultils.AudioSurfaceView;
import com.camera.appletheme.forphone.ultils.CameraManager;
import com.camera.appletheme.forphone.ultils.CameraPrefs;
import com.camera.appletheme.forphone.ultils.CameraUtils;
import com.camera.appletheme.forphone.ultils.DrawingView;
import com.camera.appletheme.forphone.ultils.FilterUtils;
import com.camera.appletheme.forphone.ultils.ImageParameters;
import com.camera.appletheme.forphone.ultils.PictureSaver;
import com.camera.appletheme.forphone.view.IconPageIndicator;
import com.camera.appletheme.forphone.view.SquareCameraPreview;
import com.camera.appletheme.forphone.view.StickerView;
import com.bumptech.glide.Glide;
import com.madrid.lona.abc.AFC;
import com.madrid.lona.abc.RateDialog;
import com.viewpagerindicator.CirclePageIndicator;

import it.sephiroth.android.library.widget.AdapterView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Serves as the surface callback for both the GL preview holder and the recording holder, as the
 * click listener for the top and bottom buttons, and as the item listener whose clicks cast the
 * chosen item to StickerItem and add it as a sticker.
 */
public class MainCameraActivity extends FragmentActivity implements SurfaceHolder.Callback, View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Log tag, used when an autofocus request throws in focusOn.
     */
    private static final String TAG = "Thunt";
    /**
     * setPreviewSizes picks the first supported preview size whose width and height are both at
     * least this value.
     */
    private static final int MIN_PREVIEW_SIZE = 1280;
    private static final int PREFERRED_SIZE = 640;
    /**
     * Public and static, so the preview surface is reachable as MainCameraActivity.cameraPreview
     * without an instance; initViews assigns it from the layout.
     */
    public static SquareCameraPreview cameraPreview;
    /**
     * Holder of the GL preview surface; surfaceCreated and surfaceChanged replace it with the
     * holder that reports.
     */
    private SurfaceHolder previewHolder;
    /**
     * Holder of the video surface; openCamera shows the video camera on it and prepareRecording
     * gives its Surface to the MediaRecorder.
     */
    private SurfaceHolder recordHolder;
    /**
     * Holds the orientation values written by configureOrientation and isPortrait; takePhoto works
     * on a copy of it.
     */
    private ImageParameters imageParameters;
    /**
     * Parameters of the camera owned by cameraSwitcher, as read in startCamera; the mode changes
     * back to photo or square set sizes on this object.
     */
    private Camera.Parameters cameraParameters;
    /**
     * Parameters of the video-mode camera; openCamera fills them, and applyFilter re-reads them to
     * set a color effect.
     */
    private Camera.Parameters effectParameters;
    private ImageView cameraButton;
    private ImageView filterButton;
    private ImageView galleryButton;
    private GPUImage gpuImage;
    private CameraManager cameraManager;
    /**
     * Owns the photo and square camera and its index; created once in initViews and used by the
     * lifecycle methods, the shutter and focus.
     */
    CameraSwitcher cameraSwitcher;
    private RelativeLayout cameraContainer;
    private RelativeLayout topBar;
    private RelativeLayout bottomLayout;
    private LayoutInflater inflater;
    private ImageView flashButton;
    private ImageView timerButton;
    private ImageView moreSetButton;
    private ImageView changeCamButton;
    private LinearLayout photoOptionsLayout;
    private AudioSurfaceView videoSurface;
    /**
     * Camera used only in video mode, opened on index 0 by openCamera and set back to null by
     * releaseCamera or onStop.
     */
    Camera camera;
    /**
     * True from prepareRecording until stopRecording; while it is true, taps do not focus and
     * swipes do not change mode.
     */
    private boolean recording;
    private ProgressDialog progressDialog;
    private Matrix matrix; // Matrix to translate canvas to correct orientation
    SharedPreferences prefs;
    private ViewPager filterPager;
    private CirclePageIndicator pageIndicator;
    DrawingView drawingView;
    DiscreteSeekBar zoomSeekBar;
    private int videoHeight;
    private int videoWidth;
    private RelativeLayout pictureLayout;
    RelativeLayout stickerLayout;
    RelativeLayout emojiLayout;
    private ImageView pictureImage;
    /**
     * Picture of the sticker layer drawn just before a capture starts, passed to PictureSaver with
     * the photo.
     */
    private Bitmap snapshotBitmap;
    private List<StickerItem> stickerItems;
    private ThemeItemAdapter filterAdapter;
    private FilterPagerAdapter pagerAdapter;
    private BackgroundAdapter backgroundAdapter;
    private RelativeLayout filterLayout;
    /**
     * Filter currently set on gpuImage; applyGpuFilter compares its class with a requested filter
     * to decide whether to replace it.
     */
    private GPUImageFilter currentFilter;
    /**
     * Adjuster built for currentFilter each time the filter is replaced.
     */
    private FilterUtils.FilterAdjuster filterAdjuster;
    ImageView timeImage;
    private ImageView videoButton;
    /**
     * Countdown for a delayed capture; kept so that a second shutter press can cancel the one that
     * is running.
     */
    private CaptureCountdownTimer countdownTimer;
    View coverTop;
    View coverBottom;
    private TextView timeText;
    private MediaRecorder mediaRecorder;
    /**
     * Wall-clock time at which prepareRecording started the recording timer.
     */
    long recordStartTime;
    long lastRecordTime;
    /**
     * These elapsed-time fields and the text fields below are overwritten by every call to
     * showElapsedTime.
     */
    private long elapsedSeconds;
    private long elapsedMinutes;
    private long elapsedHours;
    private String hoursText;
    private String minutesText;
    private String secondsText;
    // Orientation of the UI elements
    private OrientationTracker orientationTracker;
    /**
     * Overlay that shows the square frame in square mode; showSquareOverlay fills it and other
     * paths hide it.
     */
    private RelativeLayout squareLayout;
    /**
     * Screen width and height, read once in initViews; showSquareOverlay uses them to size the
     * square as the screen width.
     */
    private int screenWidth;
    private int screenHeight;
    private ImageView addStickerButton;
    /**
     * The sticker now in edit state; setActiveSticker keeps it to one by taking the previous
     * sticker out of edit.
     */
    StickerView activeStickerView;
    /**
     * Every sticker added by addSticker, in the order it was added.
     */
    ArrayList<View> stickerViews;
    private ViewPager emojiPager;
    /**
     * Emoji lists per asset folder; EmojiLoadTask makes them empty in the background and fills
     * them on the UI thread.
     */
    List<EmojiItem> emojiPeople;
    List<EmojiItem> emojiNature;
    List<EmojiItem> emojiBody;
    List<EmojiItem> emojiCouple;
    List<EmojiItem> emojiPack;
    List<EmojiItem> emojiAnimal;
    EmojiPagerAdapter emojiAdapter;
    private IconPageIndicator emojiIndicator;
    HorizontalScrollView categoryScroll;
    /**
     * Filter groups shown as pages of filterPager: three groups in photo and square mode, one
     * sample group in video mode. Each change replaces the list and installs a new
     * FilterPagerAdapter.
     */
    public List<FilterGroup> filterItems;
    /**
     * Flash state toggled by the flash button and applied to the cameraSwitcher camera through
     * CameraUtils.setFlash.
     */
    private boolean flashOn = false;
    /**
     * Cleared by stopCameraPreview through setFocusReady before the preview stops.
     */
    private boolean focusReady = false;
    // 0 = video, 1 = photo, 2 = square
    private int mode = 1;
    /**
     * Toggled by the video button. When true, a back press asks about an unsaved video instead of
     * the plain exit question.
     */
    boolean videoActive = false;
    /**
     * Runs recordTimerRunnable; prepareRecording posts it and stopRecording removes it.
     */
    Handler handler = new Handler();
    /**
     * Target of the current recording, set by getOutputFile and deleted by stopRecording when the
     * recorder fails to stop.
     */
    private File outputFile = null;
    /**
     * True exactly when mode is 2 on the paths shown; it controls whether the square overlay is
     * shown again after the filter panel closes.
     */
    private boolean squareMode = false;
    /**
     * Set by setDrawingView; when true, focus taps also draw their rectangle on drawingView.
     */
    private boolean drawingEnabled = false;
    private boolean touchEnabled = false;
    /**
     * Top of the square on screen, computed in showSquareOverlay and passed to PictureSaver, which
     * receives it on each capture.
     */
    private int topBarHeight = 0;
    /**
     * Countdown length in seconds: 0, 4 or 6, as stored by CameraPrefs. The timer button cycles 0
     * to 4 to 6 and back to 0; 4 shows the 3 s icon and 6 shows the 5 s icon.
     */
    private int timerSeconds = 0;
    /**
     * Tab icons for the emoji pager, passed to EmojiPagerAdapter together with the people list.
     */
    private Object[] emojiIcons = new Object[]{R.drawable.emoji_1f00d, R.drawable.adore, R.drawable.emoji_1f33c, R.drawable.emoji_1f4aa,
            R.drawable.emoji_1f46a, R.drawable.emoji_u1f42f};
    /**
     * Width of one category cell, set in setupCategories; scrollToCategory scrolls by this width
     * times the mode.
     */
    int categoryWidth = 0;
    /**
     * Labels of the VIDEO, PHOTO and SQUARE cells in that order, so a label's index equals the
     * mode it stands for.
     */
    private ArrayList<TextView> categoryLabels = new ArrayList<>();
    EmojiSelectListener itemListener = new EmojiSelectHandler(this);
    Camera.AutoFocusCallback autoFocusCallback = new AutoFocusListener(this);
    /**
     * X position of the last ACTION_DOWN that focused; on ACTION_UP the horizontal distance from
     * it decides a mode swipe.
     */
    int touchStartX = 0;
    private Runnable recordTimerRunnable = new RecordTimerTask(this);

    // Lets the record timer task update the elapsed time label.
    static void updateElapsedTime(MainCameraActivity activity, float millis) {
        activity.showElapsedTime(millis);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_main_camera);
        initViews();
        AFC.add(this);
    }

    /**
     * Wires views, listeners, the two preview surfaces, the filter pager, the mode strip and the
     * cameras' helpers, and starts the background emoji and media load. The screen starts in photo
     * mode with the photo controls inflated.
     */
    private void initViews() {
        cameraButton = (ImageView) findViewById(R.id.img_Camera);
        galleryButton = (ImageView) findViewById(R.id.imgGallery);
        filterButton = (ImageView) findViewById(R.id.imgFilter);
        topBar = (RelativeLayout) findViewById(R.id.rlTop);
        cameraContainer = (RelativeLayout) findViewById(R.id.relCurrent);
        bottomLayout = (RelativeLayout) findViewById(R.id.relBottom);
        flashButton = (ImageView) findViewById(R.id.imgFlash);
        timerButton = (ImageView) findViewById(R.id.imgTimeCam);
        moreSetButton = (ImageView) findViewById(R.id.imgMoreSet);
        changeCamButton = (ImageView) findViewById(R.id.imgChangeCam);
        timeImage = (ImageView) findViewById(R.id.imgTime);
        pictureLayout = (RelativeLayout) findViewById(R.id.rltPicture);
        pictureImage = (ImageView) findViewById(R.id.imgPicture);
        stickerLayout = (RelativeLayout) findViewById(R.id.rltSticker);
        filterLayout = (RelativeLayout) findViewById(R.id.llPagerFilter);
        addStickerButton = (ImageView) findViewById(R.id.imgAddSticker);
        stickerViews = new ArrayList<>();
        // The stored countdown length is restored, so a timer chosen earlier still applies to the
        // first shutter press.
        timerSeconds = CameraPrefs.getTimer(MainCameraActivity.this);
        filterPager = (ViewPager) findViewById(R.id.pagerFilter);
        zoomSeekBar = (DiscreteSeekBar) findViewById(R.id.seekbarZoom);
        pageIndicator = (CirclePageIndicator) findViewById(R.id.circle_indicator);
        emojiLayout = (RelativeLayout) findViewById(R.id.rltEmoji);
        emojiPager = (ViewPager) findViewById(R.id.vpEmoji);
        coverTop = findViewById(R.id.cover_top_view);
        coverBottom = findViewById(R.id.cover_bottom_view);
        timeText = (TextView) findViewById(R.id.tvTime);
        videoButton = (ImageView) findViewById(R.id.imgVideo);
        // The tracker starts listening now; onStop disables it and onResume enables it again.
        orientationTracker = new OrientationTracker(MainCameraActivity.this);
        orientationTracker.enable();
        progressDialog = new ProgressDialog(MainCameraActivity.this);
        squareLayout = (RelativeLayout) findViewById(R.id.layout_square);
        // The same preferences file that onResume and setSaveWithFilter write the save_with_filter
        // flag to.
        prefs = getSharedPreferences("applecamera", Context.MODE_PRIVATE);
        findViewById(R.id.lnl_ChangeCam).setOnClickListener(MainCameraActivity.this);
        findViewById(R.id.lnl_Flash).setOnClickListener(MainCameraActivity.this);
        findViewById(R.id.lnl_MoreSet).setOnClickListener(MainCameraActivity.this);
        findViewById(R.id.lnl_TimeCame).setOnClickListener(MainCameraActivity.this);
        cameraManager = new CameraManager(MainCameraActivity.this);
        cameraSwitcher = new CameraSwitcher();
        imageParameters = new ImageParameters();
        cameraButton.setOnClickListener(MainCameraActivity.this);
        galleryButton.setOnClickListener(MainCameraActivity.this);
        filterButton.setOnClickListener(MainCameraActivity.this);
        timerButton.setOnClickListener(MainCameraActivity.this);
        videoButton.setOnClickListener(MainCameraActivity.this);
        addStickerButton.setOnClickListener(this);
        // Runs in the background. Its onPostExecute sets the gallery thumbnail and the emoji
        // pager, so both fill in after the screen is shown.
        new EmojiLoadTask().execute();
        imageParameters.isPortrait = getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT;
        // GPUImage renders the camera frames onto the GL preview view; the camera itself is
        // attached later, in CameraSwitcher.startCamera.
        gpuImage = new GPUImage(this);
        cameraPreview = (SquareCameraPreview) findViewById(R.id.camera_preview_view);
        gpuImage.setGLSurfaceView(cameraPreview);
        previewHolder = cameraPreview.getHolder();
        // Both holders register this activity, so surfaceCreated tells them apart by comparing
        // against the video surface's holder.
        previewHolder.addCallback(this);
        previewHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        videoSurface = (AudioSurfaceView) findViewById(R.id.surfaceView_camera);
        recordHolder = videoSurface.getHolder();
        recordHolder.addCallback(this);
        recordHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        inflater = LayoutInflater.from(this);
        // The photo controls are inflated into cameraContainer because photo is the starting mode;
        // the mode changes swap this child.
        View imageLayout = inflater.inflate(R.layout.view_photo, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        cameraContainer.addView(imageLayout, params);
        photoOptionsLayout = (LinearLayout) imageLayout.findViewById(R.id.ll3);
        photoOptionsLayout.setOnClickListener(this);
        filterItems = new ArrayList<>();
        // Pages 0 and 1 hold filter lists and page 2 holds the effect filters; handleSwipe and
        // switchMode rebuild the same three groups when they return from video mode.
        filterItems.add(0, new FilterGroup(AppUtils.getFilterItemsA(this)));
        filterItems.add(1, new FilterGroup(AppUtils.getFilterItemsB(this)));
        filterItems.add(2, new FilterGroup(AppUtils.getEffectFilters(this)));

        pagerAdapter = new FilterPagerAdapter();
        filterPager.setAdapter(pagerAdapter);

        pageIndicator.setViewPager(filterPager);
        pageIndicator.setFillColor(R.color.black);
        pageIndicator.setStrokeColor(R.color.black);
        matrix = new Matrix();
        // Touch focus and focus-rectangle drawing are both turned on here and are not turned off
        // in the code shown.
        enableTouch();
        drawingView = (DrawingView) findViewById(R.id.drawing_surface);
        setDrawingView(drawingView);

        // Picks the timer icon from the stored value: 0 shows none, 4 shows the 3 s icon and any
        // other value shows the 5 s icon.
        if (CameraPrefs.getTimer(MainCameraActivity.this) == 0) {

            timerButton.setImageDrawable(getResources()
                    .getDrawable(R.drawable.carema_index_btn_time_none_normal));
        } else if (CameraPrefs.getTimer(MainCameraActivity.this) == 4) {
            timerButton.setImageDrawable(getResources()
                    .getDrawable(R.drawable.carema_index_btn_time_3s_normal));
        } else {
            timerButton.setImageDrawable(getResources()
                    .getDrawable(R.drawable.carema_index_btn_time_5s_normal));
        }
        // Display size in pixels at start-up, kept for the square overlay sums.
        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        // The stored counter is reset to 0 each time the screen is created.
        CameraPrefs.setCounter(MainCameraActivity.this, 0);
        emojiPager.addOnPageChangeListener(new PagerPageListener(this));
        // Builds the VIDEO, PHOTO and SQUARE strip that taps and swipes keep in step with mode.
        setupCategories();
    }

    /**
     * Applies a filter chosen in the panel and closes the panel. A visible GL preview means photo
     * or square mode, so a GPU filter is set; otherwise the video camera gets a built-in color
     * effect chosen by the item's name, and a name that matches no branch leaves the effect the
     * camera already had.
     */
    public void applyFilter(CategoryItem item) {
        if (cameraPreview.getVisibility() == View.VISIBLE) {
            // The item's adjustment travels as the filterId argument, which applyGpuFilter uses
            // only when it is below 50.
            applyGpuFilter(FilterUtils.createFilterForType(this, item.getFilterType()), item.getAdjustment());
            filterLayout.setVisibility(View.GONE);
            cameraButton.setVisibility(View.VISIBLE);
            galleryButton.setVisibility(View.VISIBLE);
            cameraContainer.setVisibility(View.VISIBLE);
            zoomSeekBar.setVisibility(View.VISIBLE);
            CameraUtils.hideWithAnimation(filterLayout, 5);
            // The square frame was hidden when the panel opened, so square mode shows it again.
            if (squareMode) {
                squareLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // Parameters are read fresh from the video camera, so only the color effect differs
            // from what the camera already uses.
            effectParameters = camera.getParameters();
            if (item.getName().equalsIgnoreCase("filter_1977")) {
                effectParameters.setColorEffect("mono");
            } else if (item.getName().equalsIgnoreCase("balackboard")) {
                effectParameters.setColorEffect("blackboard");
            } else if (item.getName().equalsIgnoreCase("White_board")) {
                effectParameters.setColorEffect("whiteboard");
            } else if (item.getName().equalsIgnoreCase("Negative")) {
                effectParameters.setColorEffect("negative");
            } else if (item.getName().equalsIgnoreCase("None")) {
                effectParameters.setColorEffect("none");
            } else if (item.getName().equalsIgnoreCase("Chrome")) {
                effectParameters.setColorEffect("aqua");
            } else if (item.getName().equalsIgnoreCase("Blue")) {
                effectParameters.setColorEffect("sepia");
            } else if (item.getName().equalsIgnoreCase("Transfer")) {
                effectParameters.setColorEffect("solarize");
            } else if (item.getName().equalsIgnoreCase("Posterize")) {
                effectParameters.setColorEffect("posterize");
            }
            // Applies the effect to the live preview; the recording is made from the same camera,
            // so the effect also reaches the video.
            camera.setParameters(effectParameters);
            filterLayout.setVisibility(View.GONE);
            videoButton.setVisibility(View.VISIBLE);
            cameraContainer.setVisibility(View.VISIBLE);
            zoomSeekBar.setVisibility(View.VISIBLE);
            CameraUtils.hideWithAnimation(filterLayout, 5);
        }
    }

    /**
     * Focuses on a 200-pixel box at the middle of the screen, mapped to the camera's -1000..1000
     * area. Example: screen and preview both 1080x1920 give a box of 440..640 by 860..1060, which
     * maps to -186..185 by -105..104. The mapping divides by the preview's size but the centre
     * comes from the display, so the box is centred only when the two match.
     */
    final void focusCenter() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int x = metrics.widthPixels / 2;
        int y = metrics.heightPixels / 2;
        Rect focusRect = new Rect(x - 100, y - 100, x + 100, y + 100);
        Rect meteringRect = new Rect(focusRect.left * 2000 / cameraPreview.getWidth() - 1000, focusRect.top * 2000 / cameraPreview.getHeight() - 1000,
                focusRect.right * 2000 / cameraPreview.getWidth() - 1000, focusRect.bottom * 2000 / cameraPreview.getHeight() - 1000);
        focusOn(meteringRect);
        // The drawn rectangle uses screen pixels, while focusOn received the mapped rectangle.
        if (drawingEnabled) {
            drawingView.setFocusRect(true, focusRect);
            drawingView.invalidate();
            // The task is posted 1000 ms later on a new Handler bound to the main thread.
            new Handler().postDelayed(new FocusResetTask(this), 1000);
        }
    }

    /**
     * Chooses sizes for square mode. Preview: the first supported size with both sides at least
     * 1280, else the first listed; for example, in a list of 640x480 then 1920x1440, the second is
     * taken. Picture: the size equal to the chosen preview size, else the first listed picture
     * size. Both are set on cameraParameters only.
     */
    private void setPreviewSizes() {
        Camera.Size preferredPreviewSize = cameraParameters.getSupportedPreviewSizes().get(0);
        for (Camera.Size s : cameraParameters.getSupportedPreviewSizes()) {
            if (s.width >= MIN_PREVIEW_SIZE && s.height >= MIN_PREVIEW_SIZE) {
                preferredPreviewSize = s;
                break;
            }
        }
        cameraParameters.setPreviewSize(preferredPreviewSize.width, preferredPreviewSize.height);
        Camera.Size preferredPictureSize = cameraParameters.getSupportedPictureSizes().get(0);
        for (Camera.Size s : cameraParameters.getSupportedPictureSizes()) {
            if (s.width == preferredPreviewSize.width && s.height == preferredPreviewSize.height) {
                preferredPictureSize = s;
                break;
            }
        }
        cameraParameters.setPictureSize(preferredPictureSize.width, preferredPictureSize.height);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // cameraSwitcher is created in initViews, so it exists by the time the activity resumes.
        if (cameraSwitcher != null) {
            cameraSwitcher.resume();
        }
        SharedPreferences.Editor editor = getSharedPreferences("applecamera", Context.MODE_PRIVATE).edit();
        editor.putBoolean("save_with_filter", false);
        editor.apply();
        new Handler().postDelayed(new ResumeTask(this), 2000);
        // Without a camera the screen is closing.
        if (cameraSwitcher.camera == null) return;
        // The zoom bar's range runs from 0 to the camera's maximum zoom step, read from the camera
        // that was just reopened.
        int max = cameraSwitcher.camera.getParameters().getMaxZoom();
        zoomSeekBar.setMax(max);
        zoomSeekBar.setOnProgressChangeListener(new ZoomChangeListener(this));
        // onStop disabled the tracker; in video mode the recording camera takes the camera back.
        orientationTracker.enable();
        if (mode == 0) {
            // A camera device can have only one open client, so the switcher's camera is released
            // before openCamera takes camera 0.
            cameraSwitcher.releaseCamera();
            openCamera();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lnl_Flash:
                // Devices without a flash get a message, and flashOn stays as it was.
                if (!getPackageManager().hasSystemFeature(
                        PackageManager.FEATURE_CAMERA_FLASH)) {
                    Toast.makeText(MainCameraActivity.this, getResources().getString(R.string.not_flash_suport), Toast.LENGTH_LONG)
                            .show();
                } else {
                    // Flips flashOn, applies it to the photo camera and swaps the icon to match
                    // the new state.
                    if (flashOn) {
                        flashOn = false;
                        CameraUtils.setFlash(flashOn, cameraSwitcher.camera);
                        flashButton
                                .setImageDrawable(getResources().getDrawable(R.drawable.carema_index_btn_flashlight_off_normal));
                    } else {
                        flashOn = true;
                        CameraUtils.setFlash(flashOn, cameraSwitcher.camera);
                        flashButton.setImageDrawable(getResources()
                                .getDrawable(R.drawable.carema_index_btn_flashlight_on_normal));
                    }
                }
                break;
            case R.id.imgVideo:
                // Each press of the video button alternates between starting and stopping a
                // recording, with videoActive tracking which of the two comes next.
                if (videoActive) {
                    videoActive = false;
                    stopRecording();
                } else {
                    videoActive = true;
                    startRecording();
                }
                break;
            case R.id.lnl_TimeCame:
            case R.id.imgTimeCam:
                // Cycles the countdown 0 to 4 to 6 and back to 0, storing each value in
                // CameraPrefs and in timerSeconds. The two non-zero steps also show and animate
                // the matching icon.
                if (CameraPrefs.getTimer(MainCameraActivity.this) == 0) {
                    CameraPrefs.setTimer(MainCameraActivity.this, 4);
                    timerSeconds = 4;
                    timerButton.setImageBitmap(null);
                    timerButton.setImageResource(R.drawable.carema_index_btn_time_3s_normal);
                    timeImage.setImageResource(R.drawable.carema_index_icon_time_3);
                    // The 6 is an index into AnimationType's values, as animateTransition uses it.
                    animateTransition(timeImage, 6);
                } else if (CameraPrefs.getTimer(MainCameraActivity.this) == 4) {
                    CameraPrefs.setTimer(MainCameraActivity.this, 6);
                    timerSeconds = 6;
                    timerButton.setImageBitmap(null);
                    timerButton.setImageResource(R.drawable.carema_index_btn_time_5s_normal);
                    timeImage.setImageResource(R.drawable.carema_index_icon_time_5);
                    animateTransition(timeImage, 6);
                } else {
                    timerSeconds = 0;
                    CameraPrefs.setTimer(MainCameraActivity.this, 0);
                    // Turning the timer off changes only the button icon; timeImage is left as it
                    // was.
                    timerButton.setImageDrawable(getResources().getDrawable(R.drawable.carema_index_btn_time_none_normal));
                }
                break;
            case R.id.lnl_MoreSet:
                startActivity(new Intent(MainCameraActivity.this, SettingIOSActivity.class));
                overridePendingTransition(R.anim.move_right_in_activity, R.anim.move_left_out_activity);
                break;
            case R.id.lnl_ChangeCam:
                // Moves to the next camera index and reopens the GPU preview with it.
                cameraSwitcher.switchCamera();
                break;
            case R.id.imgGallery:
                startActivity(new Intent(MainCameraActivity.this, ScreenSlideImageActivity.class));
                break;

            // Toggles the filter panel. galleryButton is VISIBLE in photo and square mode and
            // INVISIBLE in video mode, so its visibility decides whether the shutter or the video
            // button is hidden or shown again.
            case R.id.imgFilter:
                if (filterLayout.getVisibility() == View.VISIBLE) {
                    if (galleryButton.getVisibility() == View.VISIBLE) {
                        cameraButton.setVisibility(View.VISIBLE);
                    } else {
                        videoButton.setVisibility(View.VISIBLE);
                    }
                    cameraContainer.setVisibility(View.VISIBLE);
                    zoomSeekBar.setVisibility(View.VISIBLE);
                    CameraUtils.hideWithAnimation(filterLayout, 5);
                    if (squareMode) {
                        squareLayout.setVisibility(View.VISIBLE);
                        // The square frame is rebuilt after the panel closes, because opening the
                        // panel hid squareLayout.
                        showSquareOverlay();
                    }
                } else {
                    // The emoji panel closes when the filter panel opens, so the two panels are
                    // not open together.
                    emojiLayout.setVisibility(View.GONE);
                    if (galleryButton.getVisibility() == View.VISIBLE) {
                        cameraButton.setVisibility(View.GONE);
                    } else {
                        videoButton.setVisibility(View.GONE);
                    }
                    filterLayout.setVisibility(View.VISIBLE);
                    CameraUtils.showWithAnimation(filterLayout, 3);
                    cameraContainer.setVisibility(View.INVISIBLE);
                    squareLayout.setVisibility(View.GONE);
                    zoomSeekBar.setVisibility(View.GONE);
                }
                break;

            case R.id.imgAddSticker:
                // Toggles the emoji panel; on opening, the zoom bar hides and any sticker in edit
                // leaves edit state.
                if (emojiLayout.getVisibility() == View.VISIBLE) {
                    emojiLayout.setVisibility(View.GONE);
                    CameraUtils.hideWithAnimation(emojiLayout, 5);
                } else {
                    emojiLayout.setVisibility(View.VISIBLE);
                    zoomSeekBar.setVisibility(View.GONE);
                    CameraUtils.showWithAnimation(emojiLayout, 3);
                    if (activeStickerView != null) {
                        activeStickerView.setInEdit(false);
                    }
                }
                break;
            case R.id.img_Camera:
                // The active sticker leaves edit state first, so the snapshot below is drawn with
                // no sticker in edit.
                if (activeStickerView != null) {
                    activeStickerView.setInEdit(false);
                }

                // The bitmap has the sticker layer's current size, and the layer draws into it
                // through the canvas.
                snapshotBitmap = Bitmap.createBitmap(stickerLayout.getWidth(), stickerLayout.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(snapshotBitmap);
                stickerLayout.draw(canvas);
                // With no countdown, the press goes straight to an autofocus whose callback is
                // PhotoFocusCallback.
                if (timerSeconds == 0) {
                    cameraSwitcher.camera.autoFocus(new PhotoFocusCallback(MainCameraActivity.this));
                } else {
                    // A press during a countdown starts it over, so only one capture is made.
                    if (countdownTimer != null) {
                        countdownTimer.cancel();
                    }
                    // Example: timerSeconds 4 gives a 4000 ms countdown with a tick every 1000 ms.
                    countdownTimer = new CaptureCountdownTimer(timerSeconds * 1000, 1000);
                    countdownTimer.start();
                    cameraSwitcher.camera.startPreview();
                }
                break;
        }

    }

    /**
     * Applies a focus and metering rectangle in camera coordinates and starts autofocus. The photo
     * camera is used when it is open, otherwise the video camera. Any exception is printed and
     * logged, and the press is otherwise dropped.
     */
    public void focusOn(Rect rect) {
        try {
            if (cameraSwitcher.camera != null) {
                configureFocus(rect, cameraSwitcher.camera, "macro");
                cameraSwitcher.camera.autoFocus(autoFocusCallback);
            } else {
                configureFocus(rect, camera, "macro");
                camera.autoFocus(autoFocusCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "Unable to autofocus");
        }
    }

    /**
     * Sets a focus mode other than the requested one, picking the first supported of fixed,
     * infinity, macro and auto, and applies it. It then re-reads the parameters, sets the single
     * area with the maximum Camera.Area weight of 1000 where the device supports focus or metering
     * areas, and finally sets the requested mode. Example: a request for macro on a device with
     * auto and macro but neither fixed nor infinity sets auto first, then macro.
     */
    private void configureFocus(Rect rect, Camera camera, String focusMode) {
        Camera.Parameters parameters = camera.getParameters();
        List<String> supportedModes = parameters.getSupportedFocusModes();
        if (supportedModes.contains(Camera.Parameters.FOCUS_MODE_FIXED)
                && !focusMode.equalsIgnoreCase(Camera.Parameters.FOCUS_MODE_FIXED)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_FIXED);
        } else if (supportedModes.contains(Camera.Parameters.FOCUS_MODE_INFINITY)
                && !focusMode.equalsIgnoreCase(Camera.Parameters.FOCUS_MODE_INFINITY)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_INFINITY);
        } else if (supportedModes.contains(Camera.Parameters.FOCUS_MODE_MACRO)
                && !focusMode.equalsIgnoreCase(Camera.Parameters.FOCUS_MODE_MACRO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_MACRO);
        } else if (supportedModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)
                && !focusMode.equalsIgnoreCase(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }

        camera.setParameters(parameters);
        // Parameters are read again after the first apply, so the area settings build on what the
        // camera accepted.
        parameters = camera.getParameters();
        List<Camera.Area> areas = new ArrayList<>();
        areas.add(new Camera.Area(rect, 1000));
        if (parameters.getMaxNumFocusAreas() > 0) {
            parameters.setFocusAreas(areas);
        }
        if (parameters.getMaxNumMeteringAreas() > 0) {
            parameters.setMeteringAreas(areas);
        }
        // The requested mode is set whether or not it is listed as supported; an exception from
        // setParameters reaches the catch in focusOn.
        parameters.setFocusMode(focusMode);

        camera.setParameters(parameters);
    }

    @Override
    protected void onPause() {
        if (cameraSwitcher.camera != null) {
            cameraSwitcher.pause();
        } else if (camera != null) {
            releaseCamera();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        orientationTracker.disable();
        if (cameraSwitcher.camera != null) {
            stopCameraPreview();
            cameraSwitcher.camera.setPreviewCallback(null);
            cameraSwitcher.camera.release();
            cameraSwitcher.camera = null;
        } else if (camera != null) {
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
        super.onStop();
    }

    /**
     * The focus-ready flags of the activity and of the preview view are cleared before the preview
     * stops.
     */
    private void stopCameraPreview() {
        setFocusReady(false);
        updatePreviewFocus(false);
        cameraSwitcher.camera.stopPreview();
    }

    @Override
    public void onBackPressed() {
        if (RateDialog.build(this).setNumberShow(3).showRate()) return;
        if (!(filterLayout.getVisibility() == View.VISIBLE && galleryButton.getVisibility() == View.VISIBLE)) {
            if (!(filterLayout.getVisibility() == View.VISIBLE && galleryButton.getVisibility() == View.INVISIBLE)) {
                if (videoActive) {
                    showVideoExitDialog();

                } else {
                    showExitDialog();
                }
            } else {
                // Closing the panel in video mode brings back the video surface and the video
                // button.
                videoSurface.setVisibility(View.VISIBLE);
                videoButton.setVisibility(View.VISIBLE);
                cameraContainer.setVisibility(View.VISIBLE);
                zoomSeekBar.setVisibility(View.VISIBLE);
                CameraUtils.hideWithAnimation(filterLayout, 5);
            }
        } else {
            cameraButton.setVisibility(View.VISIBLE);
            cameraContainer.setVisibility(View.VISIBLE);
            zoomSeekBar.setVisibility(View.VISIBLE);
            CameraUtils.hideWithAnimation(filterLayout, 5);
            // Square mode gets its frame rebuilt after the panel closes.
            if (squareMode) {
                showSquareOverlay();
            }
        }
    }

    /**
     * Both the GPU preview holder and the recording holder report to this one callback. Each field
     * keeps the holder of its own surface.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (holder == videoSurface.getHolder()) {
            recordHolder = holder;
        } else {
            previewHolder = holder;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        previewHolder = holder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mediaRecorder != null) {
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    /**
     * Returns the supported video size with the largest area that fits within both bounds, or null
     * when none fits. Example: with bounds 1280x720 and sizes 1920x1080, 1280x720 and 640x480, the
     * first is too big and 1280x720 beats 640x480 on area.
     */
    private Camera.Size pickVideoSize(int wantedWidthPx, int wantedHeightPx, Camera.Parameters params) {
        List<Camera.Size> sizeList = params.getSupportedVideoSizes();
        Camera.Size ret = null;
        for (Camera.Size size : sizeList) {
            if (size.width <= wantedWidthPx && size.height <= wantedHeightPx) {
                if (ret == null) {
                    ret = size;
                } else {
                    int currentScope = ret.width * ret.height;
                    int newScope = size.width * size.height;
                    if (newScope > currentScope) {
                        ret = size;
                    }
                }
            }
        }
        return ret;
    }

    final void takePhoto() {
        // The rotation is taken first, which latches the device orientation at the moment of
        // capture.
        int rotation = getCameraRotation();
        ImageParameters imageParameters = this.imageParameters.createCopy();

        // Only the JPEG callback is given. PictureSaver receives the sticker snapshot, the mode,
        // the square flag and topBarHeight, so the saved picture matches what was on screen.
        if (imageParameters != null) {
            imageParameters.isPortrait = getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_PORTRAIT;
            cameraSwitcher.camera.takePicture(null, null, null, new PictureSaver(getApplicationContext(), gpuImage, rotation, galleryButton,
                    prefs, mode, topBarHeight, matrix, squareMode, snapshotBitmap, pictureLayout, pictureImage));
        }
    }

    /**
     * Replaces the GPU filter only when none is set yet or the requested filter is of a different
     * class. A request of the same class changes nothing, not even the adjustment. After a
     * replacement, a filterId below 50 is applied through a new adjuster.
     */
    private void applyGpuFilter(GPUImageFilter requestedFilter, int filterId) {
        if (currentFilter == null || (requestedFilter != null && !currentFilter.getClass().equals(requestedFilter.getClass()))) {
            currentFilter = requestedFilter;
            gpuImage.setFilter(currentFilter);
            filterAdjuster = new FilterUtils.FilterAdjuster(currentFilter);
            if (filterId < 50) {
                if (filterAdjuster != null) {
                    filterAdjuster.adjust(filterId);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!recording && touchEnabled) {
                    float x = event.getX();
                    float y = event.getY();
                    // Half-sizes of 100 pixels give a 200-pixel box around the touch.
                    float touchMajor = 100;
                    float touchMinor = 100;
                    Rect touchRect = new Rect((int) (x - touchMajor), (int) (y - touchMinor), (int) (x + touchMajor),
                            (int) (y + touchMinor));
                    // Maps preview pixels to -1000..1000 as p * 2000 / size - 1000. Example: x 50
                    // on a 1080-wide preview gives a left edge of -50, which maps to -92 - 1000 =
                    // -1092 before the clip below.
                    Rect targetFocusRect = new Rect(touchRect.left * 2000 / cameraPreview.getWidth() - 1000,
                            touchRect.top * 2000 / cameraPreview.getHeight() - 1000,
                            touchRect.right * 2000 / cameraPreview.getWidth() - 1000,
                            touchRect.bottom * 2000 / cameraPreview.getHeight() - 1000);
                    // Near an edge the box is cut to the camera's -1000..1000 range.
                    targetFocusRect.intersect(-1000, -1000, 1000, 1000);
                    focusOn(targetFocusRect);
                    if (drawingEnabled) {
                        drawingView.setFocusRect(true, touchRect);
                        drawingView.invalidate();
                        Handler handler = new Handler();
                        handler.postDelayed(new FocusClearTask(this), 1000);
                    }
                    // Stored only when the touch focused, so the swipe on ACTION_UP measures from
                    // this point.
                    touchStartX = (int) event.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!recording) {
                    float touchX = event.getX();
                    double diff = touchX - touchStartX;
                    // After a possible mode change, the category strip scrolls and highlights the
                    // current mode.
                    handleSwipe(diff);
                    scrollToCategory(mode);
                    return false;
                }
                break;
        }

        return false;
    }

    /**
     * Travel of more than 80 pixels leftward moves video to photo and photo to square; more than
     * 80 rightward moves square to photo and photo to video. Example: down at x 600 and up at 450
     * gives -150, one step toward square. A left swipe in square mode or a right swipe in video
     * mode changes nothing.
     */
    private void handleSwipe(double diff) {
        if (diff < -80) {
            if (mode == 1) {
                // Photo to square: covers animate in, the square frame is drawn and the square
                // controls replace the photo ones.
                mode = 2;
                squareMode = true;
                filterButton.setVisibility(View.VISIBLE);
                animateCoversIn();
                showSquareOverlay();
                cameraContainer.removeAllViews();
                View layout = inflater.inflate(R.layout.view_square, null);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                cameraContainer.addView(layout, layoutParams);
                CameraUtils.startAnimation(this, layout, R.anim.right_in);
                setPreviewSizes();
            } else if (mode == 0) {
                mode = 1;
                squareMode = false;
                // Video to photo: the three photo filter groups are rebuilt and the photo
                // controls, GL preview and gallery button return while the video surface hides.
                filterItems = new ArrayList<>();
                filterItems.add(0, new FilterGroup(AppUtils.getFilterItemsA(MainCameraActivity.this)));
                filterItems.add(1, new FilterGroup(AppUtils.getFilterItemsB(MainCameraActivity.this)));
                filterItems.add(2, new FilterGroup(AppUtils.getEffectFilters(MainCameraActivity.this)));
                pagerAdapter = new FilterPagerAdapter();
                filterPager.setAdapter(pagerAdapter);
                squareLayout.setVisibility(View.GONE);
                moreSetButton.setVisibility(View.VISIBLE);
                timerButton.setVisibility(View.VISIBLE);
                timeText.setVisibility(View.GONE);
                cameraButton.setVisibility(View.VISIBLE);
                cameraButton.setEnabled(true);
                videoButton.setVisibility(View.GONE);
                changeCamButton.setVisibility(View.VISIBLE);
                flashButton.setVisibility(View.VISIBLE);
                galleryButton.setVisibility(View.VISIBLE);
                cameraContainer.removeAllViewsInLayout();
                cameraPreview.setVisibility(View.VISIBLE);
                addStickerButton.setVisibility(View.VISIBLE);
                videoSurface.setVisibility(View.GONE);
                // The video camera is released before the switcher reopens its own camera, since
                // the same device cannot be open twice.
                releaseCamera();
                cameraSwitcher.resume();
                View layout = inflater.inflate(R.layout.view_photo, null);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                cameraContainer.addView(layout, layoutParams);
                // The 4:3 sizes are set on cameraParameters after resume has already applied its
                // own choice in startCamera.
                Camera.Size previewSize = pickPreviewSize(cameraParameters);
                Camera.Size pictureSize = pickPictureSize(cameraParameters);
                cameraParameters.setPreviewSize(previewSize.width, previewSize.height);
                cameraParameters.setPictureSize(pictureSize.width, pictureSize.height);
            }
        } else if (diff > 80) {
            if (mode == 1) {
                mode = 0;
                // Photo to video: CameraLoadTask swaps the controls and opens the video camera,
                // and the pager shows the single sample filter group.
                new CameraLoadTask().execute();
                filterItems = new ArrayList<>();
                filterItems.add(new FilterGroup(AppUtils.getSampleFilters(this)));
                pagerAdapter = new FilterPagerAdapter();
                filterPager.setAdapter(pagerAdapter);
            } else if (mode == 2) {
                // Square to photo: the covers animate out and the photo controls replace the
                // square ones.
                mode = 1;
                squareMode = false;
                squareLayout.setVisibility(View.GONE);
                filterButton.setVisibility(View.VISIBLE);
                animateCoversOut();
                cameraContainer.removeAllViews();
                View layout = inflater.inflate(R.layout.view_photo, null);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                cameraContainer.addView(layout, layoutParams);
            }
        }
    }

    /**
     * Makes timeImage visible, then plays the animation whose enum index is given on v over 800
     * ms.
     */
    private void animateTransition(View v, int animationType) {
        timeImage.setVisibility(View.VISIBLE);
        AnimationChain.with(AnimationType.values()[animationType]).duration(800L)
                .interpolate(new AccelerateDecelerateInterpolator()).withListener(new AnimationEndListener(MainCameraActivity.this)).playOn(v);
    }

    /**
     * Slides the two square covers away over 600 ms, the top one up and the bottom one down.
     */
    private void animateCoversOut() {
        AnimationChain.with(AnimationType.COVER_OUT_UP).duration(600L)
                .interpolate(new AccelerateDecelerateInterpolator()).withListener(new WindowCoverAnimListener(MainCameraActivity.this)).playOn(coverTop);
        AnimationChain.with(AnimationType.COVER_OUT_DOWN).duration(600L)
                .interpolate(new AccelerateDecelerateInterpolator()).withListener(new BottomCoverAnimListener(MainCameraActivity.this)).playOn(coverBottom);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Display rotation is turned into a preview rotation. The front camera result is mirrored as
     * (360 - r) % 360. Example: back sensor 90 at rotation 0 gives 90; front sensor 270 at
     * rotation 0 gives 270, mirrored to 90. Facing and sensor orientation are read from the preview
     * camera's index.
     */
    private void configureOrientation(Camera camera) {
        int rotation = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraSwitcher.cameraIndex, info);
        int degrees = 0;
        switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            rotation = (info.orientation + degrees) % 360;
            rotation = (360 - rotation) % 360;
        } else {
            // Back camera example: sensor 90 with the display at 90 gives (90 - 90 + 360) % 360 =
            // 0.
            rotation = (info.orientation - degrees + 360) % 360;
        }
        imageParameters.displayOrientation = rotation;
        imageParameters.layoutOrientation = degrees;
        camera.setDisplayOrientation(imageParameters.displayOrientation);
    }

    private void setFocusReady(boolean focusReady) {
        this.focusReady = focusReady;
    }

    /**
     * The preview view is told whether focus is ready, if it exists.
     */
    private void updatePreviewFocus(boolean focusReady) {
        if (cameraPreview != null) {
            cameraPreview.setIsFocusReady(focusReady);
        }
    }

    /**
     * Both pickers defer to pickSize, which returns the widest 4:3 size.
     */
    private Camera.Size pickPreviewSize(Camera.Parameters params) {
        return pickSize(params.getSupportedPreviewSizes(), PREFERRED_SIZE);
    }

    private Camera.Size pickPictureSize(Camera.Parameters params) {
        return pickSize(params.getSupportedPictureSizes(), 1280);
    }

    /**
     * Keeps the widest size whose width / 4 equals height / 3 in integer division; with no match,
     * takes the last listed size. Example: 1280x960 passes (320 and 320), while 1920x1080 fails
     * (480 and 360). Because of the integer division, near sizes such as 1283x960 also pass.
     */
    private Camera.Size pickSize(List<Camera.Size> sizes, int idealSize) {
        Camera.Size realSize = null;
        for (Camera.Size size : sizes) {
            boolean fourByThree = (size.width / 4) == (size.height / 3);
            boolean wider = realSize == null || size.width > realSize.width;
            if (fourByThree && wider) {
                realSize = size;
            }
        }
        if (realSize == null) {
            realSize = sizes.get(sizes.size() - 1);
        }
        return realSize;
    }

    /**
     * Opens the camera and if successful sets the relevant input parameters and
     * orientation
     */
    private void openCamera() {
        try {
            // Always opens camera index 0, into the video camera field, not into cameraSwitcher.
            camera = Camera.open(0);

            // configureOrientation sets the display orientation first; the fixed 90 set below
            // replaces it.
            configureOrientation(camera);
            effectParameters = camera.getParameters();
            Camera.Size previewSize = pickPreviewSize(effectParameters);
            effectParameters.setPreviewSize(previewSize.width, previewSize.height);
            if (effectParameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                effectParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            // Each entry into video mode starts with no color effect, so an effect chosen in an
            // earlier visit does not carry over.
            effectParameters.setColorEffect(Camera.Parameters.EFFECT_NONE);
            camera.setParameters(effectParameters);
            try {
                // The video preview goes to the recording surface, not the GL surface.
                camera.setPreviewDisplay(recordHolder);
            } catch (IOException e) {
                e.printStackTrace();
            }
            camera.setDisplayOrientation(90); // Portrait mode.
            camera.startPreview();
            // One focus pass with no callback.
            camera.autoFocus(null);
            List<Camera.Size> videoSizes = camera.getParameters().getSupportedVideoSizes();
            // The recording size is the second entry of the supported video sizes. If that list is
            // null or shorter than two, the exception is caught and printed, and the camera stays
            // open and previewing.
            videoHeight = videoSizes.get(1).height;
            videoWidth = videoSizes.get(1).width;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Readies the video camera and a MediaRecorder in the order the recorder requires. The camera
     * is unlocked before setCamera; the sources are set before the profile; the profile's size is
     * then overridden with the size openCamera chose. It also starts the on-screen timer and hides
     * flash and filters.
     */
    public void prepareRecording() {
        videoButton.setBackgroundResource(R.drawable.carema_video_btn_shot_normal);
        recordStartTime = System.currentTimeMillis();
        // Any pending timer run is removed first, so only one copy of the runnable is scheduled.
        handler.removeCallbacks(recordTimerRunnable);
        handler.postDelayed(recordTimerRunnable, 0);
        flashButton.setVisibility(View.INVISIBLE);
        filterButton.setVisibility(View.GONE);

        // MediaRecorder can only use a camera that its owner has unlocked; releaseRecorder locks
        // it again.
        camera.unlock();
        recording = true;

        mediaRecorder = new MediaRecorder();
        mediaRecorder.setCamera(camera);
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);


        // The high-quality profile supplies the format, encoders and bit rates.
        mediaRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH));
        int rotation = getCameraRotation();
        // The camera rotation already holds the device orientation. For example, with the device
        // at 0 and a back sensor at 90, the hint is 90.
        mediaRecorder.setOrientationHint(rotation);

        // Overrides the profile's frame size with the size read in openCamera.
        mediaRecorder.setVideoSize(videoWidth, videoHeight);
        // startRecording has made outputFile in the camera folder.
        mediaRecorder.setOutputFile(outputFile.getAbsolutePath());
        // The recorder draws its preview onto the video surface that openCamera already uses.
        mediaRecorder.setPreviewDisplay(recordHolder.getSurface());

    }

    /**
     * Creates the output file, prepares the recorder and starts it. An IllegalStateException
     * releases the recorder and relocks the camera; an IOException goes through stopRecording.
     */
    public void startRecording() {
        // Without a folder to record to, getOutputFile says so and nothing is started.
        if (getOutputFile() == null) {
            videoActive = false;
            return;
        }
        prepareRecording();
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
            Toast.makeText(MainCameraActivity.this, R.string.recording, Toast.LENGTH_SHORT).show();
        } catch (IllegalStateException e) {
            Log.e("error", "IllegalStateException preparing MediaRecorder: " + e.getMessage());
            releaseRecorder();
        } catch (IOException e) {
            e.printStackTrace();
            // Ends as a recording with no data does: the recorder goes and the camera is locked.
            videoActive = false;
            stopRecording();
        }
    }

    /**
     * Resets the recording UI and stops the recorder. If stop throws, which MediaRecorder does
     * when no valid data was recorded, the partial file is deleted and the return still runs the
     * finally block, so the recorder is always released. A saved file is passed to the media
     * scanner so galleries list it.
     */
    public void stopRecording() {
        recording = false;
        videoButton.setBackgroundResource(R.drawable.carema_video_btn_save_normal);
        handler.removeCallbacks(recordTimerRunnable);
        filterButton.setVisibility(View.VISIBLE);
        timeText.setText("00:00");
        assert mediaRecorder != null;

        try {
            mediaRecorder.stop();
            Toast.makeText(MainCameraActivity.this, R.string.saved, Toast.LENGTH_SHORT).show();
        } catch (RuntimeException e) {
            e.printStackTrace();
            if (outputFile != null && outputFile.exists()) {
                outputFile.delete();
            }
            return;
        } finally {
            releaseRecorder();
        }
        if (outputFile != null && outputFile.exists()) {
            CameraUtils.scanFile(this, Uri.fromFile(outputFile));
        }
    }

    /**
     * Builds a path in DCIM/Camera on external storage, creating the folder when it is missing.
     * The name is a string resource followed by the current time in milliseconds and .mp4. It sets
     * outputFile as well as returning it, and both are null, with a message shown, when the folder
     * cannot be made.
     */
    private File getOutputFile() {
        String folderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/";
        File folder = new File(folderPath);
        boolean success = true;
        if (!folder.exists()) {
            success = folder.mkdirs();
        }
        if (!success) {
            Toast.makeText(MainCameraActivity.this, R.string.cannot_record, Toast.LENGTH_SHORT).show();
            outputFile = null;
        } else {
            String fileName = MainCameraActivity.this.getResources().getString(R.string.name_save) + System.currentTimeMillis() + ".mp4";
            File file = new File(folder.getAbsolutePath(), fileName);
            outputFile = file;
        }
        return outputFile;
    }

    /**
     * Does nothing without a recorder. After release, the camera is locked again so the app can
     * use it directly.
     */
    void releaseRecorder() {
        if (mediaRecorder == null) return;
        mediaRecorder.reset();
        mediaRecorder.release();
        mediaRecorder = null;
        camera.lock();
    }

    /**
     * Formats elapsed milliseconds as mm:ss with zero padding. Example: 125000 gives 125 s, which
     * is 5 after % 60, and 2 min, shown as 02:05. Hours are formatted but not shown, so past an
     * hour the minutes wrap: 3725000 also shows 02:05.
     */
    private void showElapsedTime(float millis) {

        elapsedSeconds = (long) (millis / 1000);
        elapsedMinutes = (long) (millis / (1000 * 60));
        elapsedHours = (long) (millis / (1000 * 60 * 60));

        elapsedSeconds = elapsedSeconds % 60;
        secondsText = String.valueOf(elapsedSeconds);
        if (elapsedSeconds == 0) {
            secondsText = "00";
        }
        if (elapsedSeconds < 10 && elapsedSeconds > 0) {
            secondsText = "0" + secondsText;
        }

        elapsedMinutes = elapsedMinutes % 60;
        minutesText = String.valueOf(elapsedMinutes);
        if (elapsedMinutes == 0) {
            minutesText = "00";
        }
        if (elapsedMinutes < 10 && elapsedMinutes > 0) {
            minutesText = "0" + minutesText;
        }

        hoursText = String.valueOf(elapsedHours);
        if (elapsedHours == 0) {
            hoursText = "00";
        }
        if (elapsedHours < 10 && elapsedHours > 0) {
            hoursText = "0" + hoursText;
        }
        timeText.setText(minutesText + ":" + secondsText);
    }

    /**
     * Combines the latched device orientation with the sensor orientation of the current
     * cameraSwitcher camera, or in video mode of the recording camera 0. Example: back sensor 90
     * with the device at 270 gives 0; front sensor 270 with the device at 90 gives 180.
     */
    private int getCameraRotation() {
        // Consuming latches the orientation at this moment, so the same value serves the whole
        // capture or recording.
        int orientation = orientationTracker.consumeOrientation();
        int rotation = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(mode == 0 ? 0 : cameraSwitcher.cameraIndex, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            rotation = (info.orientation - orientation + 360) % 360;
        } else {
            rotation = (orientation + info.orientation) % 360;
        }
        return rotation;
    }

    /**
     * The covers are made visible before sliding in over 1000 ms, the top one downward and the
     * bottom one upward.
     */
    private void animateCoversIn() {
        coverTop.setVisibility(View.VISIBLE);
        coverBottom.setVisibility(View.VISIBLE);
        AnimationChain.with(AnimationType.COVER_IN_DOWN).duration(1000L)
                .interpolate(new AccelerateDecelerateInterpolator()).withListener(new TopCoverInListener(MainCameraActivity.this)).playOn(coverTop);
        AnimationChain.with(AnimationType.COVER_IN_UP).duration(1000L)
                .interpolate(new AccelerateDecelerateInterpolator()).withListener(new BottomCoverInListener(MainCameraActivity.this)).playOn(coverBottom);
    }

    /**
     * Lays out the square frame. The square is as tall as the screen is wide, and the leftover
     * height is split above and below it. Example: a 1080x1920 screen with a 120 bar on top and
     * 400 below leaves 1920 - 120 - 400 - 1080 = 320, so each gap is 155, topBarHeight is 120 +
     * 160 = 280, and the covers are 275 and 555 tall.
     */
    private void showSquareOverlay() {
        squareLayout.setVisibility(View.VISIBLE);
        View layout = inflater.inflate(R.layout.view_square_camera, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        TextView topSpace = (TextView) layout.findViewById(R.id.lnl_spacetop);
        TextView bottomSpace = (TextView) layout.findViewById(R.id.lnl_spacebottom);
        // getHeight is 0 until the bars have been laid out, so before the first layout the sum
        // uses zero for them.
        int totalSpace = screenHeight - topBar.getHeight() - bottomLayout.getHeight() - screenWidth;
        int spaceHeight = (totalSpace / 2) - 5;
        // The square's top on screen, halfway down the leftover height, stored for PictureSaver,
        // which receives topBarHeight on capture and saves the same square.
        topBarHeight = topBar.getHeight() + totalSpace / 2;
        RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                topBar.getHeight() + spaceHeight);
        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                bottomLayout.getHeight() + spaceHeight);
        topParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        topSpace.setLayoutParams(topParams);
        bottomSpace.setLayoutParams(bottomParams);
        coverTop.getLayoutParams().height = topParams.height;
        coverBottom.getLayoutParams().height = bottomParams.height;
        squareLayout.addView(layout, layoutParams);
    }

    /**
     * Confirmation shown by a back press when no video is active.
     */
    private void showExitDialog() {
        new AlertDialog.Builder(MainCameraActivity.this)
                .setTitle("" + getResources().getString(R.string.app_name))
                .setMessage("Are you sure want to exit?")
                .setPositiveButton("Yes", new ConfirmExitListener(MainCameraActivity.this))
                .setNegativeButton("Cancel", new CancelExitListener(MainCameraActivity.this))
                .create().show();
    }

    /**
     * Confirmation shown by a back press while videoActive is true.
     */
    private void showVideoExitDialog() {
        new AlertDialog.Builder(MainCameraActivity.this)
                .setTitle("" + getResources().getString(R.string.app_name))
                .setMessage("Video not saved, Are you sure want to exit?")
                .setPositiveButton("Yes", new ConfirmVideoExitListener(MainCameraActivity.this))
                .setNegativeButton("Cancel", new CancelVideoExitListener(MainCameraActivity.this))
                .create().show();
    }

    /**
     * Releases only the video camera, and only if it is open.
     */
    final void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }

    public void enableTouch() {
        touchEnabled = true;
    }

    public void setDrawingView(DrawingView drawingView) {
        this.drawingView = drawingView;
        this.drawingEnabled = true;
    }

    /**
     * Set to true here and reset to false by every onResume.
     */
    final void setSaveWithFilter() {
        SharedPreferences.Editor editor = getSharedPreferences("applecamera", Context.MODE_PRIVATE).edit();
        editor.putBoolean("save_with_filter", true);
        editor.apply();
    }

    /**
     * Adds a sticker view over the whole layer, offset by 100-pixel left and top padding, records
     * it in stickerViews and makes it the one in edit. Its listener also holds the view.
     */
    public void addSticker(Bitmap bitmap) {
        final StickerView stickerView = new StickerView(this);
        stickerView.setBitmap(bitmap);
        stickerView.setOperationListener(new StickerOperationListener(MainCameraActivity.this, stickerView));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        stickerView.setPadding(100, 100, 0, 0);
        stickerLayout.addView(stickerView, params);
        stickerViews.add(stickerView);
        setActiveSticker(stickerView);

    }


    /**
     * Takes the previous sticker out of edit, so at most one sticker is in edit at a time.
     */
    private void setActiveSticker(StickerView stickerView) {
        if (activeStickerView != null) {
            activeStickerView.setInEdit(false);
        }
        activeStickerView = stickerView;
        stickerView.setInEdit(true);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StickerItem sticker = (StickerItem) parent.getItemAtPosition(position);
        Bitmap bitmap = AppUtils.loadAssetBitmap(this, sticker.getPath());
        addSticker(bitmap);
    }

    /**
     * Ticks once a second and shows the icon for the whole seconds left. The tick that reads 1
     * second draws the sticker layer and starts the capture autofocus, so the countdown ends as
     * the photo is taken.
     */
    class CaptureCountdownTimer extends CountDownTimer {
        final MainCameraActivity activity = MainCameraActivity.this;

        public CaptureCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The remaining time is cut to whole seconds; values without a case only replay the
            // animation.
            switch ((int) (millisUntilFinished / 1000)) {
                case 5:
                    timeImage.setImageResource(R.drawable.carema_index_icon_time_5);
                    break;
                case 4:
                    timeImage.setImageResource(R.drawable.carema_index_icon_time_4);
                    break;
                case 3:
                    timeImage.setImageResource(R.drawable.carema_index_icon_time_3);
                    break;
                case 2:
                    timeImage.setImageResource(R.drawable.carema_index_icon_time_2);
                    break;
                case 1:
                    if (activeStickerView != null) {
                        activeStickerView.setInEdit(false);
                    }
                    // The snapshot is drawn at this tick, so stickers moved during the countdown
                    // appear as they are now.
                    snapshotBitmap = Bitmap.createBitmap(stickerLayout.getWidth(), stickerLayout.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(snapshotBitmap);
                    stickerLayout.draw(canvas);
                    cameraSwitcher.camera.autoFocus(new CountdownFocusCallback(this));
                    timeImage.setImageResource(R.drawable.carema_index_icon_time_1);
                    break;
            }

            // Every tick, including those without a matching icon, replays the icon animation.
            animateTransition(timeImage, 6);
        }

        @Override
        public void onFinish() {
            // Capture is started from the tick for 1 s, so finishing only cancels this countdown.
            cancel();
        }

    }

    /**
     * Lists camera media in the background for the gallery thumbnail, then reads the emoji asset
     * folders and builds the emoji pager on the UI thread.
     */
    private class EmojiLoadTask extends AsyncTask<Void, Void, List<MediaItem>> {
        @Override
        protected List<MediaItem> doInBackground(Void... params) {
            List<MediaItem> photoItems = AppUtils.listCameraMedia(MainCameraActivity.this);
            // Empty lists are created in the background, so each emoji field is non-null before
            // onPostExecute fills it.
            emojiPeople = new ArrayList<>();
            emojiNature = new ArrayList<>();
            emojiBody = new ArrayList<>();
            emojiCouple = new ArrayList<>();
            emojiPack = new ArrayList<>();
            emojiAnimal = new ArrayList<>();
            return photoItems;
        }

        @Override
        protected void onPostExecute(List<MediaItem> photoItems) {
            // With no media, the gallery button is shown without a thumbnail.
            if (photoItems.size() > 0) {
                Glide.with(MainCameraActivity.this)
                        .load(photoItems.get(0).getPath())
                        .centerCrop()
                        .crossFade()
                        .into(galleryButton);
            }
            galleryButton.setVisibility(View.VISIBLE);
            emojiPeople = AppUtils.listAssetFiles(MainCameraActivity.this, "emoji/people");
            emojiNature = AppUtils.listAssetFiles(MainCameraActivity.this, "emoji/nature");
            emojiBody = AppUtils.listAssetFiles(MainCameraActivity.this, "emoji/body");
            emojiCouple = AppUtils.listAssetFiles(MainCameraActivity.this, "emoji/couple");
            emojiPack = AppUtils.listAssetFiles(MainCameraActivity.this, "emoji/pack");
            emojiAnimal = AppUtils.listAssetFiles(MainCameraActivity.this, "emoji/animal");
            // The adapter receives the tab icons and only the people list; the other lists are
            // loaded but not passed here.
            emojiAdapter = new EmojiPagerAdapter(MainCameraActivity.this, emojiIcons, emojiPeople, itemListener, false);
            emojiPager.setAdapter(emojiAdapter);
            emojiIndicator = (IconPageIndicator) MainCameraActivity.this.findViewById(R.id.sliding_tabs);
            // The indicator takes the pager and a count of 6, matching the six tab icons.
            emojiIndicator.setViewPager(emojiPager, false, 6);
            super.onPostExecute(photoItems);
        }
    }

    /**
     * Builds a strip of seven cells, two blank cells on each side of VIDEO, PHOTO and SQUARE, each
     * a fifth of the screen width minus 5. Example: at 1080 pixels a cell is 211 wide. Scrolling
     * by 211 times the mode shows cells mode..mode+4 with the mode's label in the middle.
     */
    void setupCategories() {
        categoryScroll = (HorizontalScrollView) findViewById(R.id.scrollViewCategory);
        LinearLayout scrollContainer = (LinearLayout) findViewById(R.id.scrollViewContrainCategory);

        int itemWidth = getResources().getDisplayMetrics().widthPixels / 5 - 5;
        categoryWidth = itemWidth;

        LayoutInflater inflater = LayoutInflater.from(this);
        String[] categories = new String[]{"", "", "VIDEO", "PHOTO", "SQUARE", "", ""};

        for (int i = 0; i < categories.length; i++) {
            View item = inflater.inflate(R.layout.item_category_camera, scrollContainer, false);
            item.getLayoutParams().width = itemWidth;
            item.setTag(i);
            TextView textView = (TextView) item.findViewById(R.id.textViewName);
            textView.setText(categories[i]);
            // Only the three labelled cells, indexes 2 to 4, are collected, so categoryLabels
            // index 0 is VIDEO, matching mode 0.
            if (i >= 2 && i < 5) {
                categoryLabels.add(textView);
            }
            scrollContainer.addView(item);
            // Each cell carries its index as a tag, which its click listener receives with the
            // view.
            item.setOnClickListener(new CategoryClickListener(MainCameraActivity.this, item));
        }

        categoryScroll.setHorizontalScrollBarEnabled(false);
        categoryScroll.setOnTouchListener(new CategoryTouchListener(MainCameraActivity.this));
        categoryScroll.post(new CategoryScrollInit(MainCameraActivity.this));
    }

    /**
     * Scrolls the strip so the mode's cell sits in the middle, and colors that label orange and
     * the others white.
     */
    void scrollToCategory(int position) {
        categoryScroll.smoothScrollTo(categoryWidth * position, 0);
        for (int i = 0; i < categoryLabels.size(); i++) {
            categoryLabels.get(i)
                    .setTextColor(getResources().getColor(
                            i == position ? R.color.orange_light : R.color.white));
        }
    }

    /**
     * Moves to a mode chosen on the category strip. Choosing the current mode does nothing.
     * Leaving video restores the photo controls and camera as a left swipe does, adding the square
     * frame and covers when the target is square. Moving between photo and square swaps their
     * controls; entering video loads the video camera.
     */
    void switchMode(int newMode) {
        if (mode == newMode) return;
        if (mode == 0) {
            mode = newMode;
            squareMode = false;
            filterItems = new ArrayList<>();
            filterItems.add(0, new FilterGroup(AppUtils.getFilterItemsA(MainCameraActivity.this)));
            filterItems.add(1, new FilterGroup(AppUtils.getFilterItemsB(MainCameraActivity.this)));
            filterItems.add(2, new FilterGroup(AppUtils.getEffectFilters(MainCameraActivity.this)));
            pagerAdapter = new FilterPagerAdapter();
            filterPager.setAdapter(pagerAdapter);
            squareLayout.setVisibility(View.GONE);
            moreSetButton.setVisibility(View.VISIBLE);
            timerButton.setVisibility(View.VISIBLE);
            timeText.setVisibility(View.GONE);
            cameraButton.setVisibility(View.VISIBLE);
            cameraButton.setEnabled(true);
            videoButton.setVisibility(View.GONE);
            changeCamButton.setVisibility(View.VISIBLE);
            flashButton.setVisibility(View.VISIBLE);
            galleryButton.setVisibility(View.VISIBLE);
            cameraContainer.removeAllViewsInLayout();
            cameraPreview.setVisibility(View.VISIBLE);
            addStickerButton.setVisibility(View.VISIBLE);
            videoSurface.setVisibility(View.GONE);
            releaseCamera();
            cameraSwitcher.resume();
            View layout = inflater.inflate(R.layout.view_photo, null);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            cameraContainer.addView(layout, layoutParams);
            Camera.Size previewSize = pickPreviewSize(cameraParameters);
            Camera.Size pictureSize = pickPictureSize(cameraParameters);
            cameraParameters.setPreviewSize(previewSize.width, previewSize.height);
            cameraParameters.setPictureSize(pictureSize.width, pictureSize.height);

            if (mode == 1) {
                squareMode = false;
            } else {
                // Square mode draws the frame before the covers animate in, reversing the order
                // the square branch below uses.
                showSquareOverlay();
                animateCoversIn();
                squareMode = true;
            }
        } else if (newMode != 0) {
            mode = newMode;
            if (mode == 1) {
                squareMode = false;
                squareLayout.setVisibility(View.GONE);
                filterButton.setVisibility(View.VISIBLE);
                animateCoversOut();
                cameraContainer.removeAllViews();
                View layout = inflater.inflate(R.layout.view_photo, null);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                cameraContainer.addView(layout, layoutParams);
            } else {
                squareMode = true;
                filterButton.setVisibility(View.VISIBLE);
                animateCoversIn();
                showSquareOverlay();
                cameraContainer.removeAllViews();
                View layout = inflater.inflate(R.layout.view_square, null);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                cameraContainer.addView(layout, layoutParams);
                CameraUtils.startAnimation(this, layout, R.anim.right_in);
                setPreviewSizes();
            }
        } else if (newMode == 0) {
            mode = 0;
            new CameraLoadTask().execute();
            filterItems = new ArrayList<>();
            filterItems.add(new FilterGroup(AppUtils.getSampleFilters(this)));
            pagerAdapter = new FilterPagerAdapter();
            filterPager.setAdapter(pagerAdapter);
        }
    }

    /**
     * One page per filter group, each a grid of that group's items. filterAdapter is overwritten
     * by every page that is built, so it holds the adapter of the last page created.
     */
    class FilterPagerAdapter extends PagerAdapter {
        final MainCameraActivity activity = MainCameraActivity.this;

        @Override
        public int getCount() {
            return filterItems.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so the key and the view are
            // compared directly.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(MainCameraActivity.this).inflate(R.layout.item_viewpager_slidegrid, container, false);
            GridView gridView = (GridView) view.findViewById(R.id.grv_filter);
            filterAdapter = new ThemeItemAdapter(filterItems.get(position).getItems(), MainCameraActivity.this);
            gridView.setAdapter(filterAdapter);
            // Each grid's listener gets this adapter and the page index, so a click identifies the
            // group it came from.
            gridView.setOnItemClickListener(new FilterItemClickListener(this, position));
            ((ViewPager) container).addView(view, 0);
            return view;
        }
    }

    /**
     * Snaps orientation sensor readings to 0, 90, 180 or 270 and keeps the latest one.
     * consumeOrientation copies it into latchedOrientation and returns it.
     */
    private static class OrientationTracker extends OrientationEventListener {
        private int currentOrientation;
        private int latchedOrientation;

        public OrientationTracker(Context context) {
            super(context, SensorManager.SENSOR_DELAY_NORMAL);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // Unknown readings, such as when the device lies flat, leave the last snapped value in
            // place.
            if (orientation == ORIENTATION_UNKNOWN)
                return;
            currentOrientation = roundOrientation(orientation);
        }

        /**
         * Rounds to the nearest quarter turn with the upper edge of each range included. Examples:
         * 45 gives 0, 50 gives 90, 316 gives 0.
         */
        private int roundOrientation(int degrees) {
            int snappedOrientation = 0;
            if ((degrees > 315) || (degrees <= 45)) {
                snappedOrientation = 0;
            } else if ((degrees > 45) && (degrees <= 135)) {
                snappedOrientation = 90;
            } else if ((degrees > 135) && (degrees <= 225)) {
                snappedOrientation = 180;
            } else if ((degrees > 225) && (degrees <= 315)) {
                snappedOrientation = 270;
            } else {
                throw new RuntimeException("The physics as we know them are no more. Watch out for anomalies.");
            }
            return snappedOrientation;
        }

        public void latchOrientation() {
            latchedOrientation = currentOrientation;
        }

        public int consumeOrientation() { // Latches the current orientation and returns it.
            latchOrientation();
            return latchedOrientation;
        }

    }

    /**
     * Switches the screen to video mode. onPreExecute swaps the controls and surfaces on the UI
     * thread; doInBackground releases the photo camera and opens the video camera off the UI
     * thread.
     */
    class CameraLoadTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            progressDialog.setMessage("Camera loading...");
            progressDialog.show();
            // squareMode is cleared and the covers and square frame are hidden, because video mode
            // has no square.
            squareMode = false;
            moreSetButton.setVisibility(View.GONE);
            timerButton.setVisibility(View.GONE);
            timeText.setVisibility(View.VISIBLE);
            cameraButton.setVisibility(View.GONE);
            videoButton.setVisibility(View.VISIBLE);
            changeCamButton.setVisibility(View.GONE);
            addStickerButton.setVisibility(View.GONE);
            flashButton.setVisibility(View.GONE);
            cameraContainer.removeAllViews();
            squareLayout.setVisibility(View.GONE);
            coverTop.setVisibility(View.GONE);
            coverBottom.setVisibility(View.GONE);
            // INVISIBLE rather than GONE; the filter toggle and back press read this state as
            // video mode.
            galleryButton.setVisibility(View.INVISIBLE);
            View layout = inflater.inflate(R.layout.view_video, null);
            cameraPreview.setVisibility(View.GONE);
            videoSurface.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            cameraContainer.addView(layout, layoutParams);
            CameraUtils.startAnimation(MainCameraActivity.this, layout, R.anim.left_in);
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            cameraSwitcher.releaseCamera();
            openCamera();
            progressDialog.dismiss();
            return null;
        }
    }

    /**
     * Holds the camera for photo and square mode and its index. The other parts of the activity
     * reach that camera through this object's camera field.
     */
    class CameraSwitcher {
        Camera camera;
        private int cameraIndex = 0;

        private CameraSwitcher() {
        }

        /**
         * Reopens the camera at the current index and sets its display orientation when the open
         * succeeded.
         */
        public void resume() {
            startCamera(cameraIndex);
            if (camera != null) {
                configureOrientation(camera);
            }
        }

        public void pause() {
            releaseCamera();
        }

        /**
         * Releases the camera, clears GPUImage's current image and opens the next index. Example:
         * with two cameras, the index goes 0, 1, 0.
         */
        public void switchCamera() {
            releaseCamera();
            gpuImage.deleteImage();
            cameraIndex = (cameraIndex + 1) % cameraManager.getNumberOfCameras();

            startCamera(cameraIndex);
        }

        /**
         * Opens the camera and sets 4:3 preview and picture sizes, with auto focus when supported.
         * It then attaches the camera to GPUImage with the display orientation and a horizontal
         * flip for the front camera, restarts the preview and gives the camera to the preview
         * view.
         */
        private void startCamera(int cameraId) {
            camera = openCameraById(cameraId);
            // A camera that is busy or missing can't be shown: the screen says so and closes.
            if (camera == null) {
                Toast.makeText(MainCameraActivity.this, R.string.camera_unavailable, Toast.LENGTH_LONG).show();
                finish();
                return;
            }
            cameraParameters = camera.getParameters();
            Camera.Size previewSize = pickPreviewSize(cameraParameters);
            Camera.Size pictureSize = pickPictureSize(cameraParameters);
            cameraParameters.setPreviewSize(previewSize.width, previewSize.height);
            cameraParameters.setPictureSize(pictureSize.width, pictureSize.height);
            if (cameraParameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            camera.setParameters(cameraParameters);

            int orientation =
                    cameraManager.getCameraDisplayOrientation(MainCameraActivity.this, cameraIndex);

            CameraManager.CameraInfoHolder cameraInfo = new CameraManager.CameraInfoHolder();
            cameraManager.getCameraInfo(cameraIndex, cameraInfo);
            boolean flipHorizontal = cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;

            gpuImage.setUpCamera(camera, orientation, flipHorizontal, false);
            // Any preview started while GPUImage was being set up is stopped, so startPreview
            // below begins from a stopped state.
            if (camera != null) {
                camera.stopPreview();
            }
            camera.startPreview();
            cameraPreview.setCamera(camera);
        }

        /**
         * Returns null when the open throws; startCamera turns that null into a message and
         * finish.
         */
        private Camera openCameraById(int cameraId) {
            Camera c = null;
            try {
                c = cameraManager.openCamera(cameraId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return c;
        }

        /**
         * Stops the preview, clears the preview callback and releases the camera, leaving camera
         * null until the next startCamera.
         */
        private void releaseCamera() {
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }
}
