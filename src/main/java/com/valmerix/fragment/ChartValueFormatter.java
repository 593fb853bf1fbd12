/*
 * Turns each chart value into a label by passing it to the owning AnalysisFragment's
 * integerFormat, so every label follows that shared format.
 */
package com.valmerix.fragment;

public final class ChartValueFormatter extends com.github.mikephil.charting.formatter.ValueFormatter {
    public final AnalysisFragment owner;

    public ChartValueFormatter(AnalysisFragment owner) {
        this.owner = owner;
    }

    @Override
    public final String getFormattedValue(float value) {
        return this.owner.integerFormat.format(value);
    }
}
