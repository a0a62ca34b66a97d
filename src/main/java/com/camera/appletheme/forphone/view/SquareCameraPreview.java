/*
 * Provides a GL camera preview surface that turns touches into tap-to-focus and pinch-to-zoom on
 * an android.hardware.Camera. Every touch goes first to a ScaleGestureDetector, whose
 * ScaleListener steps the zoom by one unit per scale callback. When touch focus is on, ACTION_DOWN
 * maps the tap into the camera's -1000..1000 area space and hands it to the activity, and can draw
 * a temporary focus rectangle. ACTION_UP may start auto-focus on the single shared focus area.
 * setCamera must be called before any touch or scale, since those paths read this.camera.
 */
package com.camera.appletheme.forphone.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.camera.appletheme.forphone.MainCameraActivity;
import com.camera.appletheme.forphone.ultils.DrawingView;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings( { "deprecation" })
@SuppressLint("NewApi")
public class SquareCameraPreview extends GLSurfaceView {

	// startAutoFocus reads these values as a point in camera area space; they are not view pixels.
	private float focusX;
	private float focusY;

	// Focus factor
	private static final int FOCUS_HALF_SIZE = 100;
	// Camera focus areas use coordinates from -1000 to 1000 on both axes.
	private static final int FOCUS_BOUND = 1000;
	private static final int NEG_FOCUS_BOUND = -1000;
	// Auto-focus starts on ACTION_UP only when this and focusReady are both true; a second finger
	// clears it.
	private boolean autoFocusPending;
	private boolean focusReady;
	private ArrayList<Camera.Area> focusAreas;

	private Camera.Area focusArea;

        private ScaleGestureDetector scaleDetector;

	// Zoom Factor
	private boolean zoomSupported;
	private int maxZoom;
	private boolean showFocusRect = false;
	private boolean touchFocusEnabled = false;
	private int touchState = INVALID_STATE;
	private static final int INVALID_STATE = -1;
	private static final int ZOOM_OUT = 0;
	private static final int ZOOM_IN = 1;
	private static final int UNIT_STEP = 1;
	private int zoomDirection = ZOOM_IN;

	// The cast keeps this from being integer division: (double)3/4 is 0.75, whereas 3/4 would be
	// 0.
	private static final double PREVIEW_RATIO = (double)3/4;
	private Camera camera;
	private MainCameraActivity cameraActivity;

    public static final String TAG = SquareCameraPreview.class.getSimpleName();

    DrawingView drawingView;
    
    // Receives focusOn calls from ACTION_DOWN, so it must be non-null whenever touch focus is
    // enabled.
    MainCameraActivity activity;
    
    public SquareCameraPreview(Context context) {
        super(context);
        init(context);   
    }

    public SquareCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);   
    }

    private void init(Context context) {
        
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        
        // Weight 1000 is the highest weight a Camera.Area allows. This single area sits in
        // focusAreas, so setFocusArea changes its rect in place and the list sees the change.
        focusArea = new Camera.Area(new Rect(), 1000);
        focusAreas = new ArrayList<>();
        focusAreas.add(focusArea);
    
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
        	// portrait mode keeps the measured size
        }
        // The full spec size is used in every orientation; the portrait branch has no effect.
        setMeasuredDimension(width, height);
    }

    public int getViewWidth() {
		return getWidth();
	}
	
	public int getViewHeight(){
		return getHeight();
	}

	// Passing null keeps the earlier zoomSupported and maxZoom values. maxZoom is refreshed only
	// when zoom is supported.
	public void setCamera(Camera camera) {
		this.camera = camera;
		if (this.camera != null) {
			Camera.Parameters params = this.camera.getParameters();
			zoomSupported = params.isZoomSupported();
			if (zoomSupported) {
				maxZoom = params.getMaxZoom();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
            
            // Every event goes to the scale detector first, whether or not touch focus is enabled.
            scaleDetector.onTouchEvent(event);
            
		if (touchFocusEnabled) {		
			if(event.getAction() == MotionEvent.ACTION_DOWN) {
			  float x = event.getX();
			  float y = event.getY();
			  // This box is 200 px on each side in view pixels, centered on the tap.
			  Rect touchRect = new Rect(
			      (int)(x - FOCUS_HALF_SIZE), 
			      (int)(y - FOCUS_HALF_SIZE), 
			      (int)(x + FOCUS_HALF_SIZE), 
			      (int)(y + FOCUS_HALF_SIZE));
			      
			  // map view coordinates to the camera's -1000..1000 focus space
			  final Rect targetFocusRect = new Rect(
			      touchRect.left * 2000 / this.getWidth() - FOCUS_BOUND,
			      touchRect.top * 2000 / this.getHeight() - FOCUS_BOUND,
			      touchRect.right * 2000 / this.getWidth() - FOCUS_BOUND,
			      touchRect.bottom * 2000 / this.getHeight() - FOCUS_BOUND);
			  	
				// Example: in a 1000 px wide view, a tap at x=500 gives left 400 and right 600,
				// which map to 400*2000/1000-1000 = -200 and 200.
				activity.focusOn(targetFocusRect);
				if (showFocusRect) {
					drawingView.setFocusRect(true, touchRect);
					drawingView.invalidate();
					// hide the focus rectangle after 1 second
			        Handler handler = new Handler();
					// HideRectTask is handed this view so that, after 1000 ms, it can clear the
					// rectangle drawn on drawingView.
					handler.postDelayed(new HideRectTask(this), 1000);
					
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
			    if (this.autoFocusPending && this.focusReady) {			        
                    // Reading fresh parameters here starts from the camera's current settings
                    // before the focus area and mode are applied.
                    startAutoFocus(this.camera.getParameters());
                }
			  	touchState = INVALID_STATE;
			  	
			} else if (event.getAction() == MotionEvent.ACTION_POINTER_DOWN) {
			  	// a second finger cancels the pending auto-focus
			  	this.camera.cancelAutoFocus();
			  	this.autoFocusPending = false;
			  	
			} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
			  	// gesture cancelled: reset the touch state
			  	touchState = INVALID_STATE;
			}
		}
	
		return false;
	}

	// Moves the zoom by UNIT_STEP in zoomDirection, kept within 0..maxZoom. The parameters are
	// written back even when the value did not change.
	private void applyZoom(Camera.Parameters params) {
            
                int currentZoom = params.getZoom();
		if (zoomDirection == ZOOM_IN ) {
                    
                    if (currentZoom < maxZoom)
			currentZoom += UNIT_STEP;
		
		} else if (zoomDirection == ZOOM_OUT && currentZoom > 0) {
                    
			currentZoom -= UNIT_STEP;
		}
                
		params.setZoom(currentZoom);
		camera.setParameters(params);
	}
    
    private void startAutoFocus(Camera.Parameters params) {
        // Nothing happens when the focus box falls outside camera space or FOCUS_MODE_AUTO is not
        // supported.
        if (setFocusArea(this.focusX, this.focusY)) {            
            List<String> sFocusModes = params.getSupportedFocusModes();
            if (sFocusModes != null
                    && sFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                // This always logs 1, since init puts exactly one area in the list.
                Log.d(TAG, focusAreas.size() + "");
                params.setFocusAreas(focusAreas);
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                this.camera.setParameters(params);
                // FocusDoneCallback gets this view so it can react when auto-focus completes.
                this.camera.autoFocus(new FocusDoneCallback(this));
            }
        }
    }
    
    public void setIsFocusReady(boolean s) {
        this.focusReady = s;
    }
        
    // FOCUS_HALF_SIZE/2 is 50, so this builds a 100-unit box around (x, y). For example, (0, 0)
    // gives -50..50 and is accepted. An x of 980 gives a right edge of 1030, so it returns false
    // and leaves the rect unchanged.
    private boolean setFocusArea(float x, float y) {
        boolean result = true;
        int tapLeft = (int) (x
                - FOCUS_HALF_SIZE / 2);
        int tapRight = (int) (x
                + FOCUS_HALF_SIZE / 2);
        int tapBottom = (int) (y
                + FOCUS_HALF_SIZE / 2);
        int tapTop = (int) (y
                - FOCUS_HALF_SIZE / 2);
        if (NEG_FOCUS_BOUND <= tapLeft && tapLeft <= FOCUS_BOUND
                && NEG_FOCUS_BOUND <= tapRight && tapRight <= FOCUS_BOUND
                && NEG_FOCUS_BOUND <= tapTop && tapTop <= FOCUS_BOUND
                && NEG_FOCUS_BOUND <= tapBottom && tapBottom <= FOCUS_BOUND) {
            this.focusArea.rect.set(tapLeft, tapTop, tapRight, tapBottom);
        } else {
            result = false;
        }
        return result;
    }
	
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    // Truncating the scale factor picks the direction: 1.05 becomes 1 (ZOOM_IN)
                    // and 0.95 becomes 0 (ZOOM_OUT). A factor of 2.0 or more matches neither, so
                    // the zoom stays the same.
                    SquareCameraPreview.this.zoomDirection = (int) detector.getScaleFactor();
                    SquareCameraPreview.this.applyZoom(SquareCameraPreview.this.camera.getParameters());
                    return true;
                }
    }
}
