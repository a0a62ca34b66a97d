package com.camera.appletheme.forphone.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Covers its parent and draws one bitmap through its own matrix. The user drags the bitmap, scales
 * and turns it with the bottom-right control and deletes it with the top-left one. Touches that
 * miss the bitmap and its controls are left to the views beneath.
 */
public class StickerView extends ImageView {

    public interface StickerActionListener {
        void onDelete();

        void onSelect(StickerView sticker);

        void onRaise(StickerView sticker);
    }

    static final int NONE = 0;
    static final int DRAG = 1;
    static final int SCALE = 2;

    private final Matrix matrix = new Matrix();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint controlPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    /** Bitmap corners clockwise from top-left, then its centre; mapped to view coordinates. */
    private final float[] points = new float[10];
    private Bitmap bitmap;
    private boolean placed;
    private boolean inEdit;
    private StickerActionListener listener;
    int mode = NONE;
    private float lastX, lastY;

    public StickerView(Context context) {
        super(context);
        radius = 12 * getResources().getDisplayMetrics().density;
        controlPaint.setStrokeWidth(radius / 5);
        controlPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * The first bitmap is centred in the padded area once the view has a size. A later one keeps
     * the current centre, scale and angle.
     */
    public void setBitmap(Bitmap b) {
        if (bitmap != null && b != null) {
            matrix.preTranslate((bitmap.getWidth() - b.getWidth()) / 2f,
                    (bitmap.getHeight() - b.getHeight()) / 2f);
        }
        bitmap = b;
        place();
        invalidate();
    }

    @Override
    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    /**
     * Kept for the bitmap paint, since no drawable is set that ImageView could tint.
     */
    @Override
    public void setColorFilter(ColorFilter cf) {
        super.setColorFilter(cf);
        bitmapPaint.setColorFilter(cf);
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(StickerActionListener listener) {
        this.listener = listener;
    }

    void notifyDelete() {
        if (listener != null) {
            listener.onDelete();
        }
    }

    void notifySelect() {
        if (listener != null) {
            listener.onSelect(this);
            listener.onRaise(this);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place();
    }

    /**
     * Fits the longer side of the bitmap to half the shorter side of the padded area.
     */
    private void place() {
        int cw = getWidth() - getPaddingLeft() - getPaddingRight();
        int ch = getHeight() - getPaddingTop() - getPaddingBottom();
        if (placed || bitmap == null || cw <= 0 || ch <= 0) {
            return;
        }
        float s = Math.min(cw, ch) / 2f / Math.max(bitmap.getWidth(), bitmap.getHeight());
        matrix.setScale(s, s);
        matrix.postTranslate(getPaddingLeft() + (cw - s * bitmap.getWidth()) / 2f,
                getPaddingTop() + (ch - s * bitmap.getHeight()) / 2f);
        placed = true;
    }

    private void mapPoints() {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        float[] src = {0, 0, w, 0, w, h, 0, h, w / 2, h / 2};
        matrix.mapPoints(points, src);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (!inEdit) {
            return;
        }
        mapPoints();
        controlPaint.setColor(Color.WHITE);
        for (int i = 0; i < 8; i += 2) {
            canvas.drawLine(points[i], points[i + 1], points[(i + 2) % 8], points[(i + 3) % 8],
                    controlPaint);
        }
        float r = radius / 2;
        drawControl(canvas, points[0], points[1], Color.RED);
        canvas.drawLine(points[0] - r, points[1] - r, points[0] + r, points[1] + r, controlPaint);
        canvas.drawLine(points[0] - r, points[1] + r, points[0] + r, points[1] - r, controlPaint);
        float x = points[4], y = points[5];
        drawControl(canvas, x, y, Color.BLUE);
        canvas.drawLine(x - r, y - r, x + r, y + r, controlPaint);
        canvas.drawLine(x + r, y + r, x, y + r, controlPaint);
        canvas.drawLine(x + r, y + r, x + r, y, controlPaint);
    }

    /** Leaves controlPaint white for the symbol drawn on top. */
    private void drawControl(Canvas canvas, float x, float y, int color) {
        controlPaint.setColor(color);
        canvas.drawCircle(x, y, radius, controlPaint);
        controlPaint.setColor(Color.WHITE);
    }

    private boolean nearPoint(float x, float y, int i) {
        return Math.hypot(x - points[i], y - points[i + 1]) <= radius * 2;
    }

    private boolean onBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        mapPoints();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (inEdit && nearPoint(x, y, 0)) {
                    mode = NONE;
                    notifyDelete();
                    return true;
                }
                if (inEdit && nearPoint(x, y, 4)) {
                    mode = SCALE;
                } else if (onBitmap(x, y)) {
                    mode = DRAG;
                    if (!inEdit) {
                        notifySelect();
                    }
                } else {
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == SCALE) {
                    scaleAndRotate(x, y);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    /**
     * Turns and scales about the bitmap centre by how the finger moved around it. Shrinking stops
     * once the top edge is as short as the two controls side by side.
     */
    private void scaleAndRotate(float x, float y) {
        float cx = points[8], cy = points[9];
        double from = Math.hypot(lastX - cx, lastY - cy);
        double to = Math.hypot(x - cx, y - cy);
        if (from == 0 || to == 0) {
            return;
        }
        float scale = (float) (to / from);
        double edge = Math.hypot(points[2] - points[0], points[3] - points[1]);
        if (scale > 1 || edge * scale >= radius * 4) {
            matrix.postScale(scale, scale, cx, cy);
        }
        double angle = Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx);
        matrix.postRotate((float) Math.toDegrees(angle), cx, cy);
    }
}
