// Stand-in for Stripe's CardMultilineWidget (stripe-android is not served): a card form over several
// lines with the brand icon e. It takes no payment.
package com.stripe.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CardMultilineWidget extends LinearLayout {
    /** The brand icon. */
    public final CardBrandView e;
    /** The brands offered, the preferred networks, and whether the icon shows an error. */
    public Object p_2;
    public Object q;
    public Object j_3;

    public CardMultilineWidget(Context context) {
        this(context, null);
    }

    public CardMultilineWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        e = new CardBrandView(context);
        addView(e);
    }
}
