/*
 * Chart value formatter that turns each chart value into text through the owning
 * CourseAnalysisActivity's decimalFormat, so labels follow that format's pattern.
 */
package com.valmerix.activity;

public final class ChartValueFormatter extends com.github.mikephil.charting.formatter.ValueFormatter {
    public final CourseAnalysisActivity activity;

    public ChartValueFormatter(CourseAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override // com.github.mikephil.charting.formatter.ValueFormatter
    public final String getFormattedValue(float value) {
        return this.activity.decimalFormat.format(value);
    }
}
