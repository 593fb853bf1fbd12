package com.valmerix.activity;

/**
 * Formats each chart value with the activity's decimalFormat.
 */
public final class ChartValueFormatter extends com.github.mikephil.charting.formatter.e {
    public final CourseAnalysisActivity activity;

    public ChartValueFormatter(CourseAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override // com.github.mikephil.charting.formatter.e
    public final String a(float value) {
        return this.activity.decimalFormat.format(value);
    }
}
