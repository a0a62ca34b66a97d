package com.camera.appletheme.forphone.ultils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Transparent layer over the preview that draws the focus box where the user tapped.
 */
public class DrawingView extends View {
    private final Paint paint = new Paint();
    private final Rect focusRect = new Rect();
    private boolean showFocus;

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GREEN);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
    }

    /**
     * Shows or hides the box at rect; callers invalidate afterwards.
     */
    public void setFocusRect(boolean show, Rect rect) {
        showFocus = show;
        focusRect.set(rect);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (showFocus) {
            canvas.drawRect(focusRect, paint);
        }
    }
}
