package com.valmerix.fragment;

import com.github.mikephil.charting.formatter.e;

public final class ChartValueFormatter2 extends e {
    public final AnalysisFragment fragment;

    public ChartValueFormatter2(AnalysisFragment analysisFragment) {
        this.fragment = analysisFragment;
    }

    /**
     * Formats f with the fragment's oneDecimalFormat, so changing that format changes this output.
     */
    @Override
    public final String a(float f) {
        return this.fragment.oneDecimalFormat.format(f);
    }
}
