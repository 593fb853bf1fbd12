// Stand-in for MPAndroidChart: ColorTemplate, ready-made colour lists for data sets. The colour
// values here are the stand-in's own soft pastel tones.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public final class ColorTemplate {
    private ColorTemplate() {
    }

    public static final int[] PASTEL_COLORS = {
            Color.rgb(120, 170, 210), Color.rgb(240, 160, 150), Color.rgb(170, 210, 150),
            Color.rgb(250, 210, 130), Color.rgb(190, 160, 220)
    };
}
