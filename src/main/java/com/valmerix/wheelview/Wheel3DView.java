package com.valmerix.wheelview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical picker wheel. Its items come from android:entries; the middle row is the current
 * item, and dragging up or down moves one row per row height dragged.
 */
public class Wheel3DView extends View {
    private static final int[] ENTRIES = {android.R.attr.entries};
    private CharSequence[] items = new CharSequence[0];
    private int currentIndex;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downY;
    private int downIndex;

    public Wheel3DView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, ENTRIES);
        CharSequence[] entries = a.getTextArray(0);
        a.recycle();
        if (entries != null) items = entries;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** The item in the middle row, or null when the wheel has no items. */
    public Object getCurrentItem() {
        return items.length == 0 ? null : items[currentIndex];
    }

    /** Moves the wheel to the item at index; an index outside the items is ignored. */
    public void setCurrentIndex(int index) {
        if (index < 0 || index >= items.length) return;
        currentIndex = index;
        invalidate();
    }

    private float rowHeight() {
        return paint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (rowHeight() * 3), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f;
        for (int d = -1; d <= 1; d++) {
            int i = currentIndex + d;
            if (i < 0 || i >= items.length) continue;
            paint.setAlpha(d == 0 ? 255 : 100);
            canvas.drawText(items[i].toString(), cx, cy + d * rowHeight(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downIndex = currentIndex;
                return true;
            case MotionEvent.ACTION_MOVE:
                int rows = Math.round((downY - event.getY()) / rowHeight());
                setCurrentIndex(Math.max(0, Math.min(items.length - 1, downIndex + rows)));
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
