// Stand-in for MPAndroidChart: BarLineChartBase, the base of the stand-in line and bar charts.
// It works out the axis ranges from the data, leaves room for axis labels, maps values to
// pixels, and draws the grid, axis lines, axis labels, limit lines and border around the data.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Utils;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private boolean mDragEnabled = true;
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    private boolean mPinchZoom;
    private boolean mDrawGridBackground;
    private int mGridBackgroundColor = Color.rgb(240, 240, 240);
    private boolean mDrawBorders;
    private int mBorderColor = Color.BLACK;
    private float mBorderWidth = Utils.convertDpToPixel(1f);
    private int mMaxVisibleCount = 100;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency dependency) {
        return dependency == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public boolean isScaleXEnabled() {
        return mScaleXEnabled;
    }

    public boolean isScaleYEnabled() {
        return mScaleYEnabled;
    }

    public boolean isPinchZoomEnabled() {
        return mPinchZoom;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundColor = color;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setBorderColor(int color) {
        mBorderColor = color;
    }

    public void setBorderWidth(float widthDp) {
        mBorderWidth = Utils.convertDpToPixel(widthDp);
    }

    public int getMaxVisibleCount() {
        return mMaxVisibleCount;
    }

    /** Values are written on the chart only while there are fewer entries than this. */
    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    protected boolean valuesFit() {
        // Compares with the plain limit; MPAndroidChart multiplies the limit by the current x zoom
        // before comparing.
        return mData.getEntryCount() < mMaxVisibleCount;
    }

    /** Room added on each side of the x range, in x units. */
    protected float getXSpace() {
        return 0f;
    }

    /** Whether the y range must include 0 (bars grow from 0). */
    protected boolean includeZero() {
        return false;
    }

    @Override
    protected void prepare() {
        float space = getXSpace();
        mXAxis.calculate(mData.getXMin() - space, mData.getXMax() + space, 0f, 0f);
        float yMin = mData.getYMin();
        float yMax = mData.getYMax();
        if (includeZero()) {
            yMin = Math.min(yMin, 0f);
            yMax = Math.max(yMax, 0f);
        }
        // Both axes get the range of all data and every value maps through the left axis;
        // MPAndroidChart ranges and maps each axis by only the data sets that depend on it.
        mAxisLeft.calculate(yMin, yMax);
        mAxisRight.calculate(yMin, yMax);
    }

    private void applyAxisPaint(AxisBase axis) {
        mTextPaint.setTextSize(axis.getTextSize());
        mTextPaint.setTypeface(axis.getTypeface());
        mTextPaint.setColor(axis.getTextColor());
    }

    private float maxLabelWidth(YAxis axis) {
        applyAxisPaint(axis);
        float width = 0f;
        for (int i = 0; i < axis.getEntries().length; i++) {
            width = Math.max(width, mTextPaint.measureText(axis.getFormattedLabel(i)));
        }
        return width;
    }

    private boolean labelsOutside(YAxis axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled()
                && axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
    }

    @Override
    protected void calculateOffsets() {
        super.calculateOffsets();
        // Each side gets 6dp plus its labels; MPAndroidChart instead keeps each side at least its
        // minimum offset, 15dp by default.
        float pad = Utils.convertDpToPixel(6f);
        float left = pad;
        float right = pad;
        float top = pad;
        float bottom = pad;
        if (labelsOutside(mAxisLeft)) {
            left += maxLabelWidth(mAxisLeft) + mAxisLeft.getXOffset();
        }
        if (labelsOutside(mAxisRight)) {
            right += maxLabelWidth(mAxisRight) + mAxisRight.getXOffset();
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            applyAxisPaint(mXAxis);
            float labelHeight = Utils.getLineHeight(mTextPaint) + mXAxis.getYOffset();
            XAxis.XAxisPosition position = mXAxis.getPosition();
            if (position == XAxis.XAxisPosition.BOTTOM || position == XAxis.XAxisPosition.BOTH_SIDED) {
                bottom += labelHeight;
            }
            if (position == XAxis.XAxisPosition.TOP || position == XAxis.XAxisPosition.BOTH_SIDED) {
                top += labelHeight;
            }
        }
        mContentRect.left += left;
        mContentRect.right -= right;
        mContentRect.top += top;
        mContentRect.bottom -= bottom;
        if (mContentRect.right < mContentRect.left) {
            mContentRect.right = mContentRect.left;
        }
        if (mContentRect.bottom < mContentRect.top) {
            mContentRect.bottom = mContentRect.top;
        }
    }

    /** Pixel x of an x value. */
    protected float pixelX(float x) {
        float range = mXAxis.mAxisRange == 0f ? 1f : mXAxis.mAxisRange;
        return mContentRect.left + (x - mXAxis.mAxisMinimum) / range * mContentRect.width();
    }

    /** Pixel y of a y value on the left axis. */
    protected float pixelY(float y) {
        float range = mAxisLeft.mAxisRange == 0f ? 1f : mAxisLeft.mAxisRange;
        return mContentRect.bottom - (y - mAxisLeft.mAxisMinimum) / range * mContentRect.height();
    }

    /** x value at a pixel x. */
    protected float valueX(float px) {
        return mXAxis.mAxisMinimum + (px - mContentRect.left) / Math.max(1f, mContentRect.width()) * mXAxis.mAxisRange;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        if (mDrawGridBackground) {
            mFillPaint.setColor(mGridBackgroundColor);
            canvas.drawRect(mContentRect, mFillPaint);
        }
        boolean gridBehind = mXAxis.isDrawGridLinesBehindDataEnabled();
        if (gridBehind) {
            drawGridLines(canvas);
        }
        drawLimitLines(canvas, true);
        int saved = canvas.save();
        canvas.clipRect(mContentRect);
        drawData(canvas);
        drawHighlights(canvas);
        canvas.restoreToCount(saved);
        if (!gridBehind) {
            drawGridLines(canvas);
        }
        drawAxisLines(canvas);
        drawLimitLines(canvas, false);
        drawAxisLabels(canvas);
        if (mDrawBorders) {
            mLinePaint.setColor(mBorderColor);
            mLinePaint.setStrokeWidth(mBorderWidth);
            mLinePaint.setPathEffect(null);
            canvas.drawRect(mContentRect, mLinePaint);
        }
        if (valuesFit()) {
            drawValues(canvas);
        }
    }

    protected abstract void drawData(Canvas canvas);

    protected abstract void drawHighlights(Canvas canvas);

    protected abstract void drawValues(Canvas canvas);

    private void drawGridLines(Canvas canvas) {
        // Grid lines are always solid here; MPAndroidChart applies an axis's grid dash effect when
        // one is set.
        mLinePaint.setPathEffect(null);
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            mLinePaint.setColor(mXAxis.getGridColor());
            mLinePaint.setStrokeWidth(mXAxis.getGridLineWidth());
            for (float v : mXAxis.getEntries()) {
                float x = pixelX(v);
                canvas.drawLine(x, mContentRect.top, x, mContentRect.bottom, mLinePaint);
            }
        }
        for (YAxis axis : new YAxis[] {mAxisLeft, mAxisRight}) {
            if (!axis.isEnabled() || !axis.isDrawGridLinesEnabled()) {
                continue;
            }
            mLinePaint.setColor(axis.getGridColor());
            mLinePaint.setStrokeWidth(axis.getGridLineWidth());
            for (float v : axis.getEntries()) {
                float y = pixelY(v);
                canvas.drawLine(mContentRect.left, y, mContentRect.right, y, mLinePaint);
            }
            // The zero line uses the grid's color and width here; MPAndroidChart draws it with the
            // axis's own zero-line color and width.
            if (axis.isDrawZeroLineEnabled() && axis.mAxisMinimum < 0f && axis.mAxisMaximum > 0f) {
                float y = pixelY(0f);
                canvas.drawLine(mContentRect.left, y, mContentRect.right, y, mLinePaint);
            }
        }
    }

    private void drawAxisLines(Canvas canvas) {
        // Axis lines are always solid here; MPAndroidChart applies an axis line dash effect when
        // one is set.
        mLinePaint.setPathEffect(null);
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            mLinePaint.setColor(mXAxis.getAxisLineColor());
            mLinePaint.setStrokeWidth(mXAxis.getAxisLineWidth());
            XAxis.XAxisPosition position = mXAxis.getPosition();
            boolean top = position == XAxis.XAxisPosition.TOP || position == XAxis.XAxisPosition.TOP_INSIDE
                    || position == XAxis.XAxisPosition.BOTH_SIDED;
            boolean bottom = position == XAxis.XAxisPosition.BOTTOM || position == XAxis.XAxisPosition.BOTTOM_INSIDE
                    || position == XAxis.XAxisPosition.BOTH_SIDED;
            if (top) {
                canvas.drawLine(mContentRect.left, mContentRect.top, mContentRect.right, mContentRect.top, mLinePaint);
            }
            if (bottom) {
                canvas.drawLine(mContentRect.left, mContentRect.bottom, mContentRect.right, mContentRect.bottom, mLinePaint);
            }
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawAxisLineEnabled()) {
            mLinePaint.setColor(mAxisLeft.getAxisLineColor());
            mLinePaint.setStrokeWidth(mAxisLeft.getAxisLineWidth());
            canvas.drawLine(mContentRect.left, mContentRect.top, mContentRect.left, mContentRect.bottom, mLinePaint);
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawAxisLineEnabled()) {
            mLinePaint.setColor(mAxisRight.getAxisLineColor());
            mLinePaint.setStrokeWidth(mAxisRight.getAxisLineWidth());
            canvas.drawLine(mContentRect.right, mContentRect.top, mContentRect.right, mContentRect.bottom, mLinePaint);
        }
    }

    private void drawLimitLines(Canvas canvas, boolean behindData) {
        for (AxisBase axis : new AxisBase[] {mXAxis, mAxisLeft, mAxisRight}) {
            if (!axis.isEnabled() || axis.isDrawLimitLinesBehindDataEnabled() != behindData) {
                continue;
            }
            for (LimitLine line : axis.getLimitLines()) {
                if (!line.isEnabled()) {
                    continue;
                }
                mLinePaint.setColor(line.getLineColor());
                mLinePaint.setStrokeWidth(line.getLineWidth());
                mLinePaint.setPathEffect(line.getDashPathEffect());
                boolean vertical = axis == mXAxis;
                float position = vertical ? pixelX(line.getLimit()) : pixelY(line.getLimit());
                if (vertical) {
                    canvas.drawLine(position, mContentRect.top, position, mContentRect.bottom, mLinePaint);
                } else {
                    canvas.drawLine(mContentRect.left, position, mContentRect.right, position, mLinePaint);
                }
                mLinePaint.setPathEffect(null);
                String label = line.getLabel();
                if (label == null || label.isEmpty()) {
                    continue;
                }
                mTextPaint.setTextSize(line.getTextSize());
                mTextPaint.setTypeface(line.getTypeface());
                mTextPaint.setColor(line.getTextColor());
                LimitLine.LimitLabelPosition at = line.getLabelPosition();
                boolean right = at == LimitLine.LimitLabelPosition.RIGHT_TOP || at == LimitLine.LimitLabelPosition.RIGHT_BOTTOM;
                boolean above = at == LimitLine.LimitLabelPosition.LEFT_TOP || at == LimitLine.LimitLabelPosition.RIGHT_TOP;
                mTextPaint.setTextAlign(right ? Paint.Align.RIGHT : Paint.Align.LEFT);
                float textHeight = Utils.calcTextHeight(mTextPaint, label);
                if (vertical) {
                    mTextPaint.setTextAlign(right ? Paint.Align.LEFT : Paint.Align.RIGHT);
                    float x = right ? position + line.getXOffset() : position - line.getXOffset();
                    float y = above ? mContentRect.top + line.getYOffset() + textHeight : mContentRect.bottom - line.getYOffset();
                    canvas.drawText(label, x, y, mTextPaint);
                } else {
                    float x = right ? mContentRect.right - line.getXOffset() : mContentRect.left + line.getXOffset();
                    float y = above ? position - line.getYOffset() : position + line.getYOffset() + textHeight;
                    canvas.drawText(label, x, y, mTextPaint);
                }
            }
        }
    }

    private void drawAxisLabels(Canvas canvas) {
        for (YAxis axis : new YAxis[] {mAxisLeft, mAxisRight}) {
            if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
                continue;
            }
            applyAxisPaint(axis);
            boolean left = axis == mAxisLeft;
            boolean outside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
            float x;
            if (left) {
                mTextPaint.setTextAlign(outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
                x = outside ? mContentRect.left - axis.getXOffset() : mContentRect.left + axis.getXOffset();
            } else {
                mTextPaint.setTextAlign(outside ? Paint.Align.LEFT : Paint.Align.RIGHT);
                x = outside ? mContentRect.right + axis.getXOffset() : mContentRect.right - axis.getXOffset();
            }
            float[] entries = axis.getEntries();
            for (int i = 0; i < entries.length; i++) {
                String label = axis.getFormattedLabel(i);
                // Centres the label by half the text height; MPAndroidChart offsets it by the text
                // height divided by 2.5.
                float y = pixelY(entries[i]) + Utils.calcTextHeight(mTextPaint, "A") / 2f + axis.getYOffset();
                canvas.drawText(label, x, y, mTextPaint);
            }
        }
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        applyAxisPaint(mXAxis);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        XAxis.XAxisPosition position = mXAxis.getPosition();
        float offset = mXAxis.getYOffset();
        float[] baselines;
        switch (position) {
            case TOP:
                baselines = new float[] {mContentRect.top - offset - metrics.descent};
                break;
            case TOP_INSIDE:
                baselines = new float[] {mContentRect.top + offset - metrics.ascent};
                break;
            case BOTTOM_INSIDE:
                baselines = new float[] {mContentRect.bottom - offset - metrics.descent};
                break;
            case BOTH_SIDED:
                baselines = new float[] {mContentRect.top - offset - metrics.descent,
                        mContentRect.bottom + offset - metrics.ascent};
                break;
            default:
                baselines = new float[] {mContentRect.bottom + offset - metrics.ascent};
                break;
        }
        float[] entries = mXAxis.getEntries();
        for (int i = 0; i < entries.length; i++) {
            if (entries[i] < mXAxis.mAxisMinimum || entries[i] > mXAxis.mAxisMaximum) {
                continue;
            }
            String label = mXAxis.getFormattedLabel(i);
            float x = pixelX(entries[i]);
            if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                float half = mTextPaint.measureText(label) / 2f;
                x = Math.max(mContentRect.left + half, Math.min(mContentRect.right - half, x));
            }
            for (float baseline : baselines) {
                canvas.drawText(label, x, baseline, mTextPaint);
            }
        }
    }

    /** Paint for a data set's value text. */
    protected void applyValuePaint(IDataSet<?> set) {
        mTextPaint.setTextSize(set.getValueTextSize());
        mTextPaint.setTypeface(set.getValueTypeface());
        mTextPaint.setColor(set.getValueTextColor());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }
}
