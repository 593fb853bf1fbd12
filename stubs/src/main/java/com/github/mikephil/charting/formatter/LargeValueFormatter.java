// Stand-in for MPAndroidChart: LargeValueFormatter, values shortened with a magnitude suffix
// (1200 -> "1.2k", 3400000 -> "3.4m", 85 -> "85"), followed by an optional appended text.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

/**
 * Divides by 1000 up to four times, so 5e15 becomes "5000t".
 */
public class LargeValueFormatter extends ValueFormatter {
    private static final String[] SUFFIX = {"", "k", "m", "b", "t"};
    private final DecimalFormat format = new DecimalFormat("#.#");
    private String appendix = "";

    public LargeValueFormatter() {
    }

    public LargeValueFormatter(String appendix) {
        this.appendix = appendix;
    }

    public void setAppendix(String appendix) {
        this.appendix = appendix;
    }

    @Override
    public String getFormattedValue(float value) {
        double v = value;
        int step = 0;
        while (Math.abs(v) >= 1000 && step < SUFFIX.length - 1) {
            v /= 1000;
            step++;
        }
        return format.format(v) + SUFFIX[step] + appendix;
    }
}
