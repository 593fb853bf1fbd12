// Stand-in for Stripe's CardInputWidget (stripe-android is not served): a one-line card form with
// the brand icon. It takes no payment; it only holds what the user typed.
package com.stripe.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.stripe.android.model.CardBrand;

public class CardInputWidget extends LinearLayout {
    /** The brand icon. */
    public final CardBrandView c_3;
    private CardBrand brand = CardBrand.Unknown;

    public CardInputWidget(Context context) {
        this(context, null);
    }

    public CardInputWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        c_3 = new CardBrandView(context);
        addView(c_3);
    }

    public CardBrand getBrand() {
        return brand;
    }

    /** Moves the form on to the code field, which has just been focused. */
    public void e() {
        requestLayout();
    }
}
