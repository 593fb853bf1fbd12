// Stand-in for MPAndroidChart: PieRadarChartBase, the base of the stand-in pie chart: the angle
// the first slice starts at, and turning the chart by dragging around its centre.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public abstract class PieRadarChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

    private float mRotationAngle = 270f;
    private boolean mRotateEnabled = true;
    private float mStartAngle;

    public PieRadarChartBase(Context context) {
        super(context);
    }

    public PieRadarChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieRadarChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public float getRotationAngle() {
        return mRotationAngle;
    }

    /** Start angle in degrees, clockwise from 3 o'clock, kept within 0..360. */
    public void setRotationAngle(float angle) {
        mRotationAngle = ((angle % 360f) + 360f) % 360f;
    }

    public boolean isRotationEnabled() {
        return mRotateEnabled;
    }

    public void setRotationEnabled(boolean enabled) {
        mRotateEnabled = enabled;
    }

    protected float getCenterX() {
        return mContentRect.centerX();
    }

    protected float getCenterY() {
        return mContentRect.centerY();
    }

    /** Angle of a point around the centre, in degrees clockwise from 3 o'clock, 0..360. */
    protected float angleForPoint(float x, float y) {
        double angle = Math.toDegrees(Math.atan2(y - getCenterY(), x - getCenterX()));
        return (float) ((angle + 360.0) % 360.0);
    }

    @Override
    protected void onTouchStart(float x, float y) {
        mStartAngle = angleForPoint(x, y) - mRotationAngle;
    }

    @Override
    protected void onTouchDrag(float x, float y) {
        if (mRotateEnabled) {
            setRotationAngle(angleForPoint(x, y) - mStartAngle);
            invalidate();
        }
    }
}
