// Stand-in for MPAndroidChart: LineChart. Draws each line data set as a straight, stepped or
// curved line through its points, optionally filled down to the fill formatter's level, with
// circles at the points, value texts above them, and cross-hair lines at the selected point.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class LineChart extends BarLineChartBase<LineData> implements LineDataProvider {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public LineData getLineData() {
        return mData;
    }

    /** Pixel points of a set, as far as the x animation has revealed them; null entries skipped. */
    private List<float[]> points(ILineDataSet set) {
        List<float[]> points = new ArrayList<>();
        int count = set.getEntryCount();
        int visible = (int) Math.ceil(count * mPhaseX);
        for (int i = 0; i < Math.min(count, Math.max(visible, 1)); i++) {
            Entry e = set.getEntryForIndex(i);
            if (e != null) {
                points.add(new float[] {pixelX(e.getX()), pixelY(e.getY() * mPhaseY), i});
            }
        }
        return points;
    }

    private Path linePath(ILineDataSet set, List<float[]> p) {
        Path path = new Path();
        path.moveTo(p.get(0)[0], p.get(0)[1]);
        LineDataSet.Mode mode = set.getMode();
        float intensity = set.getCubicIntensity();
        for (int i = 1; i < p.size(); i++) {
            float[] prev = p.get(i - 1);
            float[] cur = p.get(i);
            if (mode == LineDataSet.Mode.STEPPED) {
                path.lineTo(cur[0], prev[1]);
                path.lineTo(cur[0], cur[1]);
            } else if (mode == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                float midX = (prev[0] + cur[0]) / 2f;
                path.cubicTo(midX, prev[1], midX, cur[1], cur[0], cur[1]);
            } else if (mode == LineDataSet.Mode.CUBIC_BEZIER) {
                // Tangent at each point follows its neighbours, scaled by the intensity.
                float[] before = p.get(Math.max(i - 2, 0));
                float[] after = p.get(Math.min(i + 1, p.size() - 1));
                float c1x = prev[0] + (cur[0] - before[0]) * intensity;
                float c1y = prev[1] + (cur[1] - before[1]) * intensity;
                float c2x = cur[0] - (after[0] - prev[0]) * intensity;
                float c2y = cur[1] - (after[1] - prev[1]) * intensity;
                path.cubicTo(c1x, c1y, c2x, c2y, cur[0], cur[1]);
            } else {
                path.lineTo(cur[0], cur[1]);
            }
        }
        return path;
    }

    /** Level a filled set fills to: the set's fill formatter, else 0 kept within the axis range. */
    private float fillLevel(ILineDataSet set) {
        if (set.getFillFormatter() != null) {
            return set.getFillFormatter().getFillLinePosition(set, this);
        }
        return Math.max(mAxisLeft.mAxisMinimum, Math.min(mAxisLeft.mAxisMaximum, 0f));
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (ILineDataSet set : mData.getDataSets()) {
            if (!set.isVisible() || set.getEntryCount() == 0) {
                continue;
            }
            List<float[]> p = points(set);
            if (p.isEmpty()) {
                continue;
            }
            Path path = linePath(set, p);
            if (set.isDrawFilledEnabled() && p.size() > 1) {
                Path fill = new Path(path);
                float level = pixelY(fillLevel(set));
                fill.lineTo(p.get(p.size() - 1)[0], level);
                fill.lineTo(p.get(0)[0], level);
                fill.close();
                mFillPaint.setColor(set.getFillColor());
                mFillPaint.setAlpha(set.getFillAlpha());
                canvas.drawPath(fill, mFillPaint);
                mFillPaint.setAlpha(255);
            }
            mLinePaint.setPathEffect(null);
            mLinePaint.setColor(set.getColor());
            mLinePaint.setStrokeWidth(set.getLineWidth());
            canvas.drawPath(path, mLinePaint);
            if (set.isDrawCirclesEnabled()) {
                for (float[] point : p) {
                    mFillPaint.setColor(set.getCircleColor((int) point[2]));
                    canvas.drawCircle(point[0], point[1], set.getCircleRadius(), mFillPaint);
                    if (set.isDrawCircleHoleEnabled() && set.getCircleHoleRadius() < set.getCircleRadius()) {
                        mFillPaint.setColor(set.getCircleHoleColor());
                        canvas.drawCircle(point[0], point[1], set.getCircleHoleRadius(), mFillPaint);
                    }
                }
            }
        }
    }

    @Override
    protected void drawValues(Canvas canvas) {
        for (ILineDataSet set : mData.getDataSets()) {
            if (!set.isVisible() || !set.isDrawValuesEnabled() || set.getEntryCount() == 0) {
                continue;
            }
            applyValuePaint(set);
            float lift = (set.isDrawCirclesEnabled() ? set.getCircleRadius() : 0f) + Utils.convertDpToPixel(4f);
            for (float[] point : points(set)) {
                Entry e = set.getEntryForIndex((int) point[2]);
                canvas.drawText(formatValue(set, e.getY()), point[0], point[1] - lift, mTextPaint);
            }
        }
    }

    @Override
    protected void drawHighlights(Canvas canvas) {
        float[] position = mHighlighted == null ? null : getMarkerPosition(mHighlighted);
        if (position == null) {
            return;
        }
        ILineDataSet set = mData.getDataSetByIndex(mHighlighted.getDataSetIndex());
        mLinePaint.setPathEffect(null);
        mLinePaint.setColor(set.getHighLightColor());
        // The stroke is fixed at 1 dp, whereas MPAndroidChart uses the data set's own highlight
        // line width.
        mLinePaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        if (set.isVerticalHighlightIndicatorEnabled()) {
            canvas.drawLine(position[0], mContentRect.top, position[0], mContentRect.bottom, mLinePaint);
        }
        if (set.isHorizontalHighlightIndicatorEnabled()) {
            canvas.drawLine(mContentRect.left, position[1], mContentRect.right, position[1], mLinePaint);
        }
    }

    @Override
    protected float[] getMarkerPosition(Highlight highlight) {
        Entry e = entryFor(highlight);
        if (e == null) {
            return null;
        }
        return new float[] {pixelX(e.getX()), pixelY(e.getY() * mPhaseY)};
    }

    /** The point nearest the tap, over all highlightable sets, within 500 dp. */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        Highlight best = null;
        float bestDistance = Utils.convertDpToPixel(500f);
        List<ILineDataSet> sets = mData.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            ILineDataSet set = sets.get(s);
            if (!set.isVisible() || !set.isHighlightEnabled()) {
                continue;
            }
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (e == null) {
                    continue;
                }
                float px = pixelX(e.getX());
                float py = pixelY(e.getY());
                float distance = (float) Math.hypot(px - x, py - y);
                // This stub takes the point nearest in straight-line distance, whereas
                // MPAndroidChart first snaps to the closest x value and then picks among the
                // entries at that x.
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = new Highlight(e.getX(), e.getY(), s);
                    best.setDraw(px, py);
                }
            }
        }
        return best;
    }
}
