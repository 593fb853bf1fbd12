// Stand-in for MPAndroidChart: BarChart. Each x position gets a group of bars, one per data set,
// side by side within the data's bar width, growing from 0; optional grey shadows show the full
// height, value texts sit above the bars, and the selected bar gets a highlight overlay.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public class BarChart extends BarLineChartBase<BarData> {

    private boolean mDrawBarShadow;
    private boolean mDrawValueAboveBar = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BarData getBarData() {
        return mData;
    }

    public boolean isDrawBarShadowEnabled() {
        return mDrawBarShadow;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    /**
     * Always pads the x range by half the bar width; MPAndroidChart does so only after
     * setFitBars(true) and otherwise leaves the edge bars half cut off.
     */
    @Override
    protected float getXSpace() {
        return mData.getBarWidth() / 2f;
    }

    @Override
    protected boolean includeZero() {
        return true;
    }

    /** Pixel rectangle of the bar for entry e of data set index setIndex, at the current phase. */
    private RectF barRect(int setIndex, Entry e, float phaseY) {
        // Data sets at one x are split side by side across the bar width here; MPAndroidChart
        // draws each set at the full bar width at the same x, overlapping, unless groupBars is
        // called.
        int sets = Math.max(1, mData.getDataSetCount());
        float groupWidth = mData.getBarWidth();
        float barWidth = groupWidth / sets;
        float left = e.getX() - groupWidth / 2f + setIndex * barWidth;
        float value = e.getY() * phaseY;
        return new RectF(pixelX(left), pixelY(Math.max(value, 0f)), pixelX(left + barWidth), pixelY(Math.min(value, 0f)));
    }

    @Override
    protected void drawData(Canvas canvas) {
        List<IBarDataSet> sets = mData.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            IBarDataSet set = sets.get(s);
            if (!set.isVisible()) {
                continue;
            }
            int visible = (int) Math.ceil(set.getEntryCount() * mPhaseX);
            for (int i = 0; i < Math.min(visible, set.getEntryCount()); i++) {
                BarEntry e = set.getEntryForIndex(i);
                if (e == null) {
                    continue;
                }
                RectF bar = barRect(s, e, mPhaseY);
                if (mDrawBarShadow) {
                    // A fixed grey, where MPAndroidChart takes each set's bar shadow color (this
                    // grey by default).
                    mFillPaint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(bar.left, mContentRect.top, bar.right, mContentRect.bottom, mFillPaint);
                }
                mFillPaint.setColor(set.getColor(i));
                canvas.drawRect(bar, mFillPaint);
            }
        }
    }

    @Override
    protected void drawValues(Canvas canvas) {
        List<IBarDataSet> sets = mData.getDataSets();
        float gap = Utils.convertDpToPixel(4.5f);
        for (int s = 0; s < sets.size(); s++) {
            IBarDataSet set = sets.get(s);
            if (!set.isVisible() || !set.isDrawValuesEnabled()) {
                continue;
            }
            applyValuePaint(set);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                if (e == null) {
                    continue;
                }
                RectF bar = barRect(s, e, mPhaseY);
                boolean positive = e.getY() >= 0f;
                float y;
                if (mDrawValueAboveBar) {
                    y = positive ? bar.top - gap : bar.bottom + gap + mTextPaint.getTextSize();
                } else {
                    y = positive ? bar.top + gap + mTextPaint.getTextSize() : bar.bottom - gap;
                }
                canvas.drawText(formatValue(set, e.getY()), bar.centerX(), y, mTextPaint);
            }
        }
    }

    @Override
    protected void drawHighlights(Canvas canvas) {
        if (mHighlighted == null) {
            return;
        }
        IBarDataSet set = mData.getDataSetByIndex(mHighlighted.getDataSetIndex());
        Entry e = entryFor(mHighlighted);
        if (set == null || e == null) {
            return;
        }
        mFillPaint.setColor(set.getHighLightColor());
        mFillPaint.setAlpha(set.getHighLightAlpha());
        canvas.drawRect(barRect(mHighlighted.getDataSetIndex(), e, mPhaseY), mFillPaint);
        mFillPaint.setAlpha(255);
    }

    @Override
    protected float[] getMarkerPosition(Highlight highlight) {
        Entry e = entryFor(highlight);
        if (e == null) {
            return null;
        }
        RectF bar = barRect(highlight.getDataSetIndex(), e, mPhaseY);
        return new float[] {bar.centerX(), bar.top};
    }

    /** The bar whose column (full chart height) contains the tap. */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        List<IBarDataSet> sets = mData.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            IBarDataSet set = sets.get(s);
            if (!set.isVisible() || !set.isHighlightEnabled()) {
                continue;
            }
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                if (e == null) {
                    continue;
                }
                RectF bar = barRect(s, e, 1f);
                // A tap between bars gives no highlight here; MPAndroidChart picks the entry with
                // the nearest x.
                if (x >= bar.left && x <= bar.right) {
                    Highlight highlight = new Highlight(e.getX(), e.getY(), s);
                    highlight.setDraw(bar.centerX(), bar.top);
                    return highlight;
                }
            }
        }
        return null;
    }
}
