// Stand-in for the Stripe 3-D Secure InformationZoneView (stripe-android is not served): the
// expandable "why"/"help" texts of a 3-D Secure challenge. A tap on a label shows or hides its text.
package com.stripe.android.stripe3ds2.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class InformationZoneView extends LinearLayout {
    /** The first entry: its label, arrow and text. */
    public View d_3;
    public View a;
    public View b;
    /** The second entry: its label, arrow and text. */
    public View h;
    public View e_3;
    public View f;

    public InformationZoneView(Context context) {
        this(context, null);
    }

    public InformationZoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(View label, View arrow, View text) {
        boolean open = text.getVisibility() != View.VISIBLE;
        text.setVisibility(open ? View.VISIBLE : View.GONE);
        arrow.setRotation(open ? 180f : 0f);
    }
}
