package com.valmerix.fragment;

/**
 * Renders each chart value through the owning AnalysisFragment's integerFormat.
 */
public final class ChartValueFormatter extends com.github.mikephil.charting.formatter.e {
    public final AnalysisFragment owner;

    public ChartValueFormatter(AnalysisFragment owner) {
        this.owner = owner;
    }

    @Override
    public final String a(float value) {
        return this.owner.integerFormat.format(value);
    }
}
