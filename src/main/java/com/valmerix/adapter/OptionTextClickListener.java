/*
 * On a tap, passes the option text to c.f with "maxLines", 500 and 100 ms, then sets optionExpand
 * to GONE so it no longer shows or takes taps.
 */
package com.valmerix.adapter;

import android.view.View;
import android.widget.TextView;

public final class OptionTextClickListener implements View.OnClickListener {
    public final TextView optionText;
    public final TextView optionExpand;

    public OptionTextClickListener(TextView optionText, TextView optionExpand) {
        this.optionText = optionText;
        this.optionExpand = optionExpand;
    }

    @Override
    public final void onClick(View view) {
        androidx.compose.animation.c.f(this.optionText, "maxLines", new int[]{500}, 100L);
        this.optionExpand.setVisibility(View.GONE);
    }
}
