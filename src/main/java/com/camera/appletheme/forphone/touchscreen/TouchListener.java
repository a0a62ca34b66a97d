package com.camera.appletheme.forphone.touchscreen;

import android.view.MotionEvent;
import android.view.View;

/**
 * Reports a touch down to its callback and moves the touched view along with one finger.
 */
public class TouchListener implements View.OnTouchListener {

    public interface ModeCallback {
        void onModeSelected();
    }

    private final int pointerId;
    private final ModeCallback callback;
    private int activePointerId;
    /** Where the finger went down inside the view; moving keeps it under the finger. */
    private float downX, downY;

    /**
     * id is the pointer to follow; -1 follows whichever finger goes down first.
     */
    public TouchListener(int id, ModeCallback callback) {
        this.pointerId = id;
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                callback.onModeSelected();
                activePointerId = pointerId == -1 ? event.getPointerId(0) : pointerId;
                startAt(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerId(event.getActionIndex()) == activePointerId) {
                    startAt(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int index = event.findPointerIndex(activePointerId);
                if (index >= 0) {
                    v.setX(v.getX() + event.getX(index) - downX);
                    v.setY(v.getY() + event.getY(index) - downY);
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void startAt(MotionEvent event) {
        int index = event.findPointerIndex(activePointerId);
        if (index >= 0) {
            downX = event.getX(index);
            downY = event.getY(index);
        }
    }
}
