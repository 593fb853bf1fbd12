// Stand-in for MPAndroidChart: PieChart. Draws each entry of the data set as a slice sized by its
// share of the total, starting at the rotation angle, with an optional hole and translucent ring,
// centre text, value and label texts on the slices, a legend of slice labels, and the selected
// slice pushed outwards.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public class PieChart extends PieRadarChartBase<PieData> {

    private boolean mDrawHole = true;
    private int mHoleColor = Color.WHITE;
    private float mHoleRadiusPercent = 50f;
    private float mTransparentCircleRadiusPercent = 55f;
    private int mTransparentCircleColor = Color.WHITE;
    private int mTransparentCircleAlpha = 100;
    private boolean mDrawCenterText = true;
    private CharSequence mCenterText = "";
    private int mCenterTextColor = Color.BLACK;
    private float mCenterTextSize = Utils.convertDpToPixel(12f);
    private Typeface mCenterTextTypeface;
    private boolean mUsePercentValues;
    private boolean mDrawEntryLabels = true;
    private int mEntryLabelColor = Color.WHITE;
    private float mEntryLabelTextSize = Utils.convertDpToPixel(13f);
    private Typeface mEntryLabelTypeface;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isDrawHoleEnabled() {
        return mDrawHole;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    public float getHoleRadius() {
        return mHoleRadiusPercent;
    }

    /** Hole radius in percent of the pie radius. */
    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    public float getTransparentCircleRadius() {
        return mTransparentCircleRadiusPercent;
    }

    /** Radius of the translucent ring around the hole, in percent of the pie radius. */
    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadiusPercent = percent;
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    public boolean isDrawCenterTextEnabled() {
        return mDrawCenterText;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public CharSequence getCenterText() {
        return mCenterText;
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
    }

    public void setCenterTextColor(int color) {
        mCenterTextColor = color;
    }

    /** Centre text size in dp. */
    public void setCenterTextSize(float sizeDp) {
        mCenterTextSize = Utils.convertDpToPixel(sizeDp);
    }

    public void setCenterTextTypeface(Typeface typeface) {
        mCenterTextTypeface = typeface;
    }

    public boolean isUsePercentValuesEnabled() {
        return mUsePercentValues;
    }

    /** With this, slice values are shown as percent of the total instead of as given. */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public boolean isDrawEntryLabelsEnabled() {
        return mDrawEntryLabels;
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelColor = color;
    }

    /** Entry label size in dp. */
    public void setEntryLabelTextSize(float sizeDp) {
        mEntryLabelTextSize = Utils.convertDpToPixel(sizeDp);
    }

    public void setEntryLabelTypeface(Typeface typeface) {
        mEntryLabelTypeface = typeface;
    }

    private float radius() {
        IPieDataSet set = mData.getDataSet();
        float shift = set == null ? 0f : set.getSelectionShift();
        return Math.max(0f, Math.min(mContentRect.width(), mContentRect.height()) / 2f - shift);
    }

    /** Pie entries address slices by index: the highlight's x is the slice index. */
    @Override
    protected Entry entryFor(Highlight highlight) {
        IPieDataSet set = mData.getDataSet();
        int index = (int) highlight.getX();
        return set == null || index < 0 || index >= set.getEntryCount() ? null : set.getEntryForIndex(index);
    }

    @Override
    protected void collectLegendEntries(List<String> labels, List<Integer> colors) {
        IPieDataSet set = mData.getDataSet();
        if (set == null) {
            return;
        }
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            if (e != null && e.getLabel() != null) {
                labels.add(e.getLabel());
                colors.add(set.getColor(i));
            }
        }
    }

    @Override
    protected void drawChart(Canvas canvas) {
        IPieDataSet set = mData.getDataSet();
        float total = mData.getYValueSum();
        float radius = radius();
        float cx = getCenterX();
        float cy = getCenterY();
        if (set == null || total <= 0f || radius <= 0f) {
            return;
        }
        float angle = getRotationAngle();
        int selected = mHighlighted == null ? -1 : (int) mHighlighted.getX();
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            if (e == null) {
                continue;
            }
            float sweep = e.getValue() / total * 360f * mPhaseY;
            float r = i == selected && set.isHighlightEnabled() ? radius + set.getSelectionShift() : radius;
            mFillPaint.setColor(set.getColor(i));
            canvas.drawArc(new RectF(cx - r, cy - r, cx + r, cy + r), angle, sweep, true, mFillPaint);
            if (set.getSliceSpace() > 0f) {
                // The gap is painted as a line in the hole colour along each slice's starting
                // edge, whereas MPAndroidChart cuts the space out of the slices, so the background
                // shows through.
                mLinePaint.setPathEffect(null);
                mLinePaint.setColor(mHoleColor);
                mLinePaint.setStrokeWidth(set.getSliceSpace());
                double rad = Math.toRadians(angle);
                canvas.drawLine(cx, cy, cx + (float) Math.cos(rad) * r, cy + (float) Math.sin(rad) * r, mLinePaint);
            }
            angle += sweep;
        }
        if (mDrawHole) {
            if (mTransparentCircleRadiusPercent > mHoleRadiusPercent) {
                mFillPaint.setColor(mTransparentCircleColor);
                mFillPaint.setAlpha(mTransparentCircleAlpha);
                canvas.drawCircle(cx, cy, radius * mTransparentCircleRadiusPercent / 100f, mFillPaint);
                mFillPaint.setAlpha(255);
            }
            mFillPaint.setColor(mHoleColor);
            canvas.drawCircle(cx, cy, radius * mHoleRadiusPercent / 100f, mFillPaint);
        }
        drawSliceTexts(canvas, set, total, radius, cx, cy);
        if (mDrawCenterText && mCenterText.length() > 0) {
            mTextPaint.setTextSize(mCenterTextSize);
            mTextPaint.setTypeface(mCenterTextTypeface);
            mTextPaint.setColor(mCenterTextColor);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            // Lines break only at newlines here, whereas MPAndroidChart wraps the centre text to
            // fit inside the hole.
            String[] lines = mCenterText.toString().split("\n");
            float lineHeight = Utils.getLineHeight(mTextPaint);
            Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
            float top = cy - lines.length * lineHeight / 2f;
            for (int l = 0; l < lines.length; l++) {
                canvas.drawText(lines[l], cx, top + l * lineHeight - metrics.ascent, mTextPaint);
            }
        }
    }

    private void drawSliceTexts(Canvas canvas, IPieDataSet set, float total, float radius, float cx, float cy) {
        boolean values = set.isDrawValuesEnabled();
        if (!values && !mDrawEntryLabels) {
            return;
        }
        float textRadius = mDrawHole ? (radius + radius * mHoleRadiusPercent / 100f) / 2f : radius * 0.7f;
        float angle = getRotationAngle();
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            if (e == null) {
                continue;
            }
            float sweep = e.getValue() / total * 360f * mPhaseY;
            double mid = Math.toRadians(angle + sweep / 2f);
            angle += sweep;
            if (e.getValue() == 0f) {
                continue;
            }
            float x = cx + (float) Math.cos(mid) * textRadius;
            float y = cy + (float) Math.sin(mid) * textRadius;
            if (values) {
                mTextPaint.setTextSize(set.getValueTextSize());
                mTextPaint.setTypeface(set.getValueTypeface());
                mTextPaint.setColor(set.getValueTextColor());
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                float shown = mUsePercentValues ? e.getValue() / total * 100f : e.getValue();
                canvas.drawText(formatValue(set, shown), x, y, mTextPaint);
                y += Utils.getLineHeight(mTextPaint);
            }
            if (mDrawEntryLabels && e.getLabel() != null) {
                mTextPaint.setTextSize(mEntryLabelTextSize);
                mTextPaint.setTypeface(mEntryLabelTypeface);
                mTextPaint.setColor(mEntryLabelColor);
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                for (String line : e.getLabel().split("\n")) {
                    canvas.drawText(line, x, y, mTextPaint);
                    y += Utils.getLineHeight(mTextPaint);
                }
            }
        }
    }

    @Override
    protected float[] getMarkerPosition(Highlight highlight) {
        IPieDataSet set = mData.getDataSet();
        float total = mData.getYValueSum();
        int index = (int) highlight.getX();
        if (set == null || total <= 0f || index < 0 || index >= set.getEntryCount()) {
            return null;
        }
        float angle = getRotationAngle();
        for (int i = 0; i < index; i++) {
            PieEntry e = set.getEntryForIndex(i);
            angle += e == null ? 0f : e.getValue() / total * 360f * mPhaseY;
        }
        PieEntry e = set.getEntryForIndex(index);
        double mid = Math.toRadians(angle + (e == null ? 0f : e.getValue() / total * 360f * mPhaseY) / 2f);
        // The marker sits on the outer edge of the pie here, whereas MPAndroidChart places it
        // further in, at the radius where slice labels go.
        float r = radius();
        return new float[] {getCenterX() + (float) Math.cos(mid) * r, getCenterY() + (float) Math.sin(mid) * r};
    }

    /** The slice under the tap; none in the hole or outside the pie. */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        IPieDataSet set = mData.getDataSet();
        float total = mData.getYValueSum();
        float radius = radius();
        float distance = (float) Math.hypot(x - getCenterX(), y - getCenterY());
        // Taps inside the hole select nothing here, whereas MPAndroidChart selects the slice by
        // angle anywhere within the outer radius, hole included.
        if (set == null || total <= 0f || !set.isHighlightEnabled() || distance > radius
                || (mDrawHole && distance < radius * mHoleRadiusPercent / 100f)) {
            return null;
        }
        float relative = ((angleForPoint(x, y) - getRotationAngle()) % 360f + 360f) % 360f;
        float start = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            if (e == null) {
                continue;
            }
            float end = start + e.getValue() / total * 360f;
            if (relative >= start && relative < end) {
                return new Highlight(i, e.getValue(), 0);
            }
            start = end;
        }
        return null;
    }
}
