/*
 * Supplies the fill baseline for the fragment's line chart, so the area under each line is filled
 * down to whatever minimum the percentageChart left axis currently has, not to a fixed zero.
 */
package com.valmerix.fragment;

public final class ChartAxisFormatter implements com.github.mikephil.charting.formatter.IFillFormatter {
    public final AnalysisFragment fragment;

    public ChartAxisFormatter(AnalysisFragment fragment) {
        this.fragment = fragment;
    }

    // Position is taken from the chart's left axis.
    @Override
    public final float getFillLinePosition(com.github.mikephil.charting.interfaces.datasets.ILineDataSet dataSet,
            com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider dataProvider) {
        // The minimum is read on every call, so if the axis minimum is changed later the fill
        // follows it on the next draw.
        return fragment.binding.percentageChart.getAxisLeft().getAxisMinimum();
    }
}
