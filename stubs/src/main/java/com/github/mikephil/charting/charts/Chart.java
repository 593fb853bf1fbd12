// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry does not serve:
// Chart, the base of the stand-in chart views. It holds the data, description, legend, x axis
// and marker, runs the x/y reveal animations, turns a tap into a selected value, and draws what
// all charts share (no-data text, legend, description, marker). Subclasses draw the data itself.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends ViewGroup {

    protected T mData;
    protected final Description mDescription = new Description();
    protected final Legend mLegend = new Legend();
    protected final XAxis mXAxis = new XAxis();
    protected IMarker mMarker;
    private boolean mDrawMarkers = true;
    private boolean mHighlightPerTapEnabled = true;
    private float mDragDecelerationFrictionCoef = 0.9f;
    private float mExtraLeft;
    private float mExtraTop;
    private float mExtraRight;
    private float mExtraBottom;
    private OnChartValueSelectedListener mSelectionListener;
    protected Highlight mHighlighted;
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;
    private String mNoDataText = "No chart data available.";

    /** Area the data is drawn in, worked out on every draw. */
    protected final RectF mContentRect = new RectF();

    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float mTouchDownX;
    private float mTouchDownY;
    protected boolean mTouchMoved;

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        mFillPaint.setStyle(Paint.Style.FILL);
        mLinePaint.setStyle(Paint.Style.STROKE);
    }

    // ---- data ----

    public void setData(T data) {
        mData = data;
        mHighlighted = null;
        if (data != null) {
            data.notifyDataChanged();
        }
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public void clear() {
        mData = null;
        mHighlighted = null;
        invalidate();
    }

    public boolean isEmpty() {
        return mData == null || mData.getEntryCount() <= 0;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    public IMarker getMarker() {
        return mMarker;
    }

    public void setDrawMarkers(boolean enabled) {
        mDrawMarkers = enabled;
    }

    public boolean isDrawMarkersEnabled() {
        return mDrawMarkers;
    }

    /** Extra room around the chart, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeft = Utils.convertDpToPixel(left);
        mExtraTop = Utils.convertDpToPixel(top);
        mExtraRight = Utils.convertDpToPixel(right);
        mExtraBottom = Utils.convertDpToPixel(bottom);
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTapEnabled = enabled;
    }

    public boolean isHighlightPerTapEnabled() {
        return mHighlightPerTapEnabled;
    }

    public float getDragDecelerationFrictionCoef() {
        return mDragDecelerationFrictionCoef;
    }

    /** Kept within 0..0.999. */
    public void setDragDecelerationFrictionCoef(float coef) {
        mDragDecelerationFrictionCoef = Math.max(0f, Math.min(0.999f, coef));
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    /**
     * Only one selection is kept here, so the array has at most one element, whereas
     * MPAndroidChart can hold several highlighted values at once.
     */
    public Highlight[] getHighlighted() {
        return mHighlighted == null ? null : new Highlight[] {mHighlighted};
    }

    public void highlightValue(Highlight highlight) {
        highlightValue(highlight, false);
    }

    /** Selects highlight (null clears the selection) and optionally tells the listener. */
    public void highlightValue(Highlight highlight, boolean callListener) {
        Entry entry = null;
        if (highlight != null && mData != null) {
            entry = entryFor(highlight);
            if (entry == null) {
                highlight = null;
            }
        } else {
            highlight = null;
        }
        mHighlighted = highlight;
        if (callListener && mSelectionListener != null) {
            if (highlight == null) {
                mSelectionListener.onNothingSelected();
            } else {
                mSelectionListener.onValueSelected(entry, highlight);
            }
        }
        invalidate();
    }

    /** The entry a highlight stands for. */
    protected Entry entryFor(Highlight highlight) {
        return mData.getEntryForHighlight(highlight);
    }

    // ---- animation ----

    public float getPhaseX() {
        return mPhaseX;
    }

    public float getPhaseY() {
        return mPhaseY;
    }

    public void animateX(int durationMillis) {
        animateX(durationMillis, Easing.Linear);
    }

    public void animateY(int durationMillis) {
        animateY(durationMillis, Easing.Linear);
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        animateX(durationMillisX);
        animateY(durationMillisY);
    }

    /** Reveals the data from left to right over the duration. */
    public void animateX(int durationMillis, Easing.EasingFunction easing) {
        mPhaseX = 0f;
        startPhaseAnimator(durationMillis, easing, true);
    }

    /** Grows the data from the baseline over the duration. */
    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        mPhaseY = 0f;
        startPhaseAnimator(durationMillis, easing, false);
    }

    private void startPhaseAnimator(int durationMillis, Easing.EasingFunction easing, final boolean x) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(a -> {
            float phase = (Float) a.getAnimatedValue();
            if (x) {
                mPhaseX = phase;
            } else {
                mPhaseY = phase;
            }
            postInvalidate();
        });
        animator.start();
    }

    // ---- drawing ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) Utils.convertDpToPixel(50f);
        setMeasuredDimension(
                Math.max(getSuggestedMinimumWidth(), resolveSize(size, widthMeasureSpec)),
                Math.max(getSuggestedMinimumHeight(), resolveSize(size, heightMeasureSpec)));
    }

    /**
     * Child views are not laid out here, unlike MPAndroidChart, which lays each child over the
     * chart's full bounds.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isEmpty()) {
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            mTextPaint.setColor(Color.rgb(247, 189, 51));
            mTextPaint.setTextSize(Utils.convertDpToPixel(12f));
            mTextPaint.setTypeface(null);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }
        prepare();
        calculateOffsets();
        drawChart(canvas);
        drawLegend(canvas);
        drawDescription(canvas);
        drawMarker(canvas);
    }

    /** Works out ranges from the data before offsets are computed. */
    protected void prepare() {
    }

    /** Sets mContentRect: the view less extra offsets and the room the legend takes. */
    protected void calculateOffsets() {
        float pad = Utils.convertDpToPixel(4f);
        mContentRect.set(mExtraLeft + pad, mExtraTop + pad, getWidth() - mExtraRight - pad, getHeight() - mExtraBottom - pad);
        if (!mLegend.isEnabled() || mLegend.isDrawInsideEnabled()) {
            return;
        }
        LegendLayout layout = layoutLegend(mContentRect.width());
        if (layout.entries.isEmpty()) {
            return;
        }
        switch (mLegend.getVerticalAlignment()) {
            case TOP:
                mContentRect.top += layout.height + mLegend.getYOffset();
                break;
            case BOTTOM:
                mContentRect.bottom -= layout.height + mLegend.getYOffset();
                break;
            default:
                if (mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT) {
                    mContentRect.left += layout.width + mLegend.getXOffset();
                } else if (mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT) {
                    mContentRect.right -= layout.width + mLegend.getXOffset();
                }
                break;
        }
    }

    protected abstract void drawChart(Canvas canvas);

    /** The value under a tap, or null. */
    protected abstract Highlight getHighlightByTouchPoint(float x, float y);

    /** Pixel position of a highlighted value, where the marker is drawn. */
    protected abstract float[] getMarkerPosition(Highlight highlight);

    /** Value text for set, through its formatter or, without one, a default for the data's scale. */
    protected String formatValue(IDataSet<?> set, float value) {
        ValueFormatter formatter = set.getValueFormatter();
        if (formatter == null) {
            float reference = Math.max(Math.abs(mData.getYMin()), Math.abs(mData.getYMax()));
            // This stub picks 0, 1 or 2 decimals from the largest absolute y, so a value like 0.05
            // still shows two decimals; MPAndroidChart uses the spread between min and max once
            // there are two or more entries, and gives more decimals to small references.
            formatter = new DefaultValueFormatter(reference >= 100f ? 0 : reference >= 10f ? 1 : 2);
        }
        return formatter.getFormattedValue(value);
    }

    /** Legend keys: one per data set, its label and first colour. */
    protected void collectLegendEntries(List<String> labels, List<Integer> colors) {
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            if (set.getLabel() == null || set.getLabel().isEmpty()) {
                continue;
            }
            labels.add(set.getLabel());
            colors.add(set.getColor());
        }
    }

    /** Legend keys placed in rows: wrapped to maxWidth when horizontal, one per row when vertical. */
    protected static final class LegendLayout {
        final List<String> entries = new ArrayList<>();
        final List<Integer> colors = new ArrayList<>();
        final List<float[]> positions = new ArrayList<>();
        float width;
        float height;
    }

    private void applyLegendPaint() {
        mTextPaint.setTextSize(mLegend.getTextSize());
        mTextPaint.setTypeface(mLegend.getTypeface());
        mTextPaint.setColor(mLegend.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.LEFT);
    }

    protected LegendLayout layoutLegend(float maxWidth) {
        LegendLayout layout = new LegendLayout();
        collectLegendEntries(layout.entries, layout.colors);
        applyLegendPaint();
        float lineHeight = Utils.getLineHeight(mTextPaint);
        float form = mLegend.getFormSize();
        float gap = mLegend.getFormToTextSpace();
        boolean horizontal = mLegend.getOrientation() == Legend.LegendOrientation.HORIZONTAL;
        float x = 0f;
        float y = 0f;
        float rowHeight = 0f;
        for (String label : layout.entries) {
            String[] lines = label.split("\n");
            float textWidth = 0f;
            for (String line : lines) {
                textWidth = Math.max(textWidth, mTextPaint.measureText(line));
            }
            float entryWidth = form + gap + textWidth;
            float entryHeight = Math.max(form, lines.length * lineHeight);
            if (horizontal) {
                if (x > 0f && x + entryWidth > maxWidth) {
                    y += rowHeight + mLegend.getYEntrySpace();
                    x = 0f;
                    rowHeight = 0f;
                }
                layout.positions.add(new float[] {x, y});
                x += entryWidth + mLegend.getXEntrySpace();
                rowHeight = Math.max(rowHeight, entryHeight);
                layout.width = Math.max(layout.width, x - mLegend.getXEntrySpace());
            } else {
                layout.positions.add(new float[] {0f, y});
                y += entryHeight + mLegend.getYEntrySpace();
                layout.width = Math.max(layout.width, entryWidth);
            }
        }
        layout.height = horizontal ? y + rowHeight : Math.max(0f, y - mLegend.getYEntrySpace());
        return layout;
    }

    protected void drawLegend(Canvas canvas) {
        if (!mLegend.isEnabled()) {
            return;
        }
        float maxWidth = getWidth() - 2 * mLegend.getXOffset();
        LegendLayout layout = layoutLegend(maxWidth);
        if (layout.entries.isEmpty()) {
            return;
        }
        float originX;
        switch (mLegend.getHorizontalAlignment()) {
            case RIGHT:
                originX = getWidth() - mLegend.getXOffset() - layout.width;
                break;
            case CENTER:
                originX = (getWidth() - layout.width) / 2f;
                break;
            default:
                originX = mLegend.getXOffset();
                break;
        }
        float originY;
        switch (mLegend.getVerticalAlignment()) {
            case TOP:
                originY = mLegend.getYOffset();
                break;
            case CENTER:
                originY = (getHeight() - layout.height) / 2f;
                break;
            default:
                originY = getHeight() - mLegend.getYOffset() - layout.height;
                break;
        }
        applyLegendPaint();
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        float lineHeight = Utils.getLineHeight(mTextPaint);
        float form = mLegend.getFormSize();
        for (int i = 0; i < layout.entries.size(); i++) {
            float x = originX + layout.positions.get(i)[0];
            float y = originY + layout.positions.get(i)[1];
            mFillPaint.setColor(layout.colors.get(i));
            float formTop = y + (lineHeight - form) / 2f;
            canvas.drawRect(x, formTop, x + form, formTop + form, mFillPaint);
            float textX = x + form + mLegend.getFormToTextSpace();
            String[] lines = layout.entries.get(i).split("\n");
            for (int l = 0; l < lines.length; l++) {
                canvas.drawText(lines[l], textX, y + l * lineHeight - metrics.ascent, mTextPaint);
            }
        }
    }

    protected void drawDescription(Canvas canvas) {
        if (!mDescription.isEnabled() || mDescription.getText() == null || mDescription.getText().isEmpty()) {
            return;
        }
        mTextPaint.setTextSize(mDescription.getTextSize());
        mTextPaint.setTypeface(mDescription.getTypeface());
        mTextPaint.setColor(mDescription.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(mDescription.getText(), getWidth() - mDescription.getXOffset(),
                getHeight() - mDescription.getYOffset(), mTextPaint);
    }

    protected void drawMarker(Canvas canvas) {
        if (mMarker == null || !mDrawMarkers || mHighlighted == null) {
            return;
        }
        Entry entry = entryFor(mHighlighted);
        float[] position = getMarkerPosition(mHighlighted);
        if (entry == null || position == null) {
            return;
        }
        // The marker is drawn even if its position lies outside mContentRect, whereas
        // MPAndroidChart skips highlights outside the content area.
        mMarker.refreshContent(entry, mHighlighted);
        mMarker.draw(canvas, position[0], position[1]);
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchDownX = event.getX();
                mTouchDownY = event.getY();
                mTouchMoved = false;
                onTouchStart(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                float slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.hypot(event.getX() - mTouchDownX, event.getY() - mTouchDownY) > slop) {
                    mTouchMoved = true;
                }
                if (mTouchMoved) {
                    onTouchDrag(event.getX(), event.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!mTouchMoved) {
                    if (mHighlightPerTapEnabled) {
                        Highlight highlight = getHighlightByTouchPoint(event.getX(), event.getY());
                        if (highlight == null || highlight.equalTo(mHighlighted)) {
                            highlightValue(null, true);
                        } else {
                            highlightValue(highlight, true);
                        }
                    }
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** A touch went down at x, y. */
    protected void onTouchStart(float x, float y) {
    }

    /** The touch moved to x, y after passing the touch slop. */
    protected void onTouchDrag(float x, float y) {
    }
}
