package com.camera.appletheme.forphone.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.camera.appletheme.forphone.R;

/**
 * A sticker showing one line of text over a bubble image. A double tap asks the listener to edit
 * it.
 */
public class TextItem extends StickerView {

    public interface TextActionListener {
        void onDelete();

        void onSelect(TextItem text);

        void onEdit(TextItem text);

        void onRaise(TextItem text);
    }

    private final String hint;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mStr;
    private Bitmap bubble;
    private TextActionListener listener;
    /** Event time of the last touch down on the text, or -1 after a double tap or before any. */
    private long lastDown = -1;

    /**
     * id becomes the view id (-1 is View.NO_ID); time is not used. fontName is a file under
     * assets/fonts.
     */
    public TextItem(Context context, int id, long time, String fontName) {
        super(context);
        setId(id);
        hint = context.getString(R.string.double_click_input_text);
        mStr = hint;
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(32 * getResources().getDisplayMetrics().density);
        textPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName));
        redraw();
    }

    @Override
    public void setImageResource(int resId) {
        bubble = BitmapFactory.decodeResource(getResources(), resId);
        redraw();
    }

    public void setOperationListener(TextActionListener listener) {
        this.listener = listener;
    }

    public String getmStr() {
        return mStr;
    }

    /**
     * Empty text shows the hint again; an empty fontName or a color of 0 keeps the current one.
     */
    public void applyStyle(String text, String fontName, int color) {
        mStr = TextUtils.isEmpty(text) ? hint : text;
        if (!TextUtils.isEmpty(fontName)) {
            textPaint.setTypeface(
                    Typeface.createFromAsset(getContext().getAssets(), "fonts/" + fontName));
        }
        if (color != 0) {
            textPaint.setColor(color);
        }
        redraw();
    }

    /**
     * The bubble is stretched to the text plus a margin of half the text size.
     */
    private void redraw() {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float pad = textPaint.getTextSize() / 2;
        int w = (int) Math.ceil(textPaint.measureText(mStr) + 2 * pad);
        int h = (int) Math.ceil(fm.descent - fm.ascent + 2 * pad);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        if (bubble != null) {
            canvas.drawBitmap(bubble, null, new Rect(0, 0, w, h), null);
        }
        canvas.drawText(mStr, pad, pad - fm.ascent, textPaint);
        setBitmap(out);
    }

    @Override
    void notifyDelete() {
        if (listener != null) {
            listener.onDelete();
        }
    }

    @Override
    void notifySelect() {
        if (listener != null) {
            listener.onSelect(this);
            listener.onRaise(this);
        }
    }

    /**
     * Two downs on the text count as a double tap when the second comes within a tap plus the
     * double-tap timeout of the first.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        if (handled && mode == DRAG && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            long now = event.getEventTime();
            if (lastDown >= 0 && now - lastDown <= ViewConfiguration.getTapTimeout()
                    + ViewConfiguration.getDoubleTapTimeout() && listener != null) {
                now = -1;
                listener.onEdit(this);
            }
            lastDown = now;
        }
        return handled;
    }
}
