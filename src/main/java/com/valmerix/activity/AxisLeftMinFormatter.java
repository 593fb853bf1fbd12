/*
 * Gives MPAndroidChart the fill line for a line data set, so the shaded area under a line reaches
 * down to the current left axis minimum of the activity's chart instead of zero.
 */
package com.valmerix.activity;

import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public final class AxisLeftMinFormatter implements IFillFormatter {

    public final CourseAnalysisActivity activity;

    @Override
    public final float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
        return activity.chart.getAxisLeft().getAxisMinimum();
    }

    public AxisLeftMinFormatter(CourseAnalysisActivity activity) {
        this.activity = activity;
    }
}
