package com.valmerix.fragment;

/**
 * Both arguments of b are ignored. Every data set gets the same value, read from the fragment's
 * chart each time b is called.
 */
public final class ChartAxisFormatter implements com.github.mikephil.charting.formatter.c {
    public final AnalysisFragment fragment;

    public ChartAxisFormatter(AnalysisFragment fragment) {
        this.fragment = fragment;
    }

    // Position is taken from the chart's left axis.
    @Override
    public final float b(com.github.mikephil.charting.interfaces.datasets.f dataSet,
            com.github.mikephil.charting.interfaces.dataprovider.g dataProvider) {
        return fragment.binding.lineChart.getAxisLeft().F;
    }
}
