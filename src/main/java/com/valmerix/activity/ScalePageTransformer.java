/*
 * ViewPager page transformer that scales each page equally on both axes according to its offset
 * from the centre.
 */
package com.valmerix.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public final class ScalePageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {
        // Scale is 0.5 + |(|position| - 1)| / 2: the centred page (0) gets 1.0, a page at ±0.5
        // gets 0.75, and a neighbour at ±1 gets 0.5.
        position = 0.5f + Math.abs(Math.abs(position) - 1f)/2;
        view.setScaleX(position);
        view.setScaleY(position);
    }


}
