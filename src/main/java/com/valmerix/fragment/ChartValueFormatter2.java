/*
 * Formats each chart value through the analysis fragment's oneDecimalFormat, so chart labels share
 * that fragment's number format.
 */
package com.valmerix.fragment;

import com.github.mikephil.charting.formatter.ValueFormatter;

public final class ChartValueFormatter2 extends ValueFormatter {
    public final AnalysisFragment fragment;

    public ChartValueFormatter2(AnalysisFragment analysisFragment) {
        this.fragment = analysisFragment;
    }

    @Override
    public final String getFormattedValue(float f) {
        return this.fragment.oneDecimalFormat.format(f);
    }
}
