// Stand-in for Stripe's CardBrandView (stripe-android is not served): the card-brand icon of a card
// form, with the popup listing brands to choose from.
package com.stripe.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListPopupWindow;

public class CardBrandView extends FrameLayout {
    /** The brand chooser popup. */
    public final ListPopupWindow c_3;
    private boolean shouldShowCvc;
    private com.stripe.android.model.CardBrand brand = com.stripe.android.model.CardBrand.Unknown;

    public CardBrandView(Context context) {
        this(context, null);
    }

    public CardBrandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        c_3 = new ListPopupWindow(context);
        c_3.setAnchorView(this);
    }

    /** While the code field has focus the icon shows the code hint instead of the brand. */
    public void setShouldShowCvc(boolean shouldShowCvc) {
        this.shouldShowCvc = shouldShowCvc;
        invalidate();
    }

    /** Shows the brand the user picked; the other arguments are the brand choices offered. */
    public void f(com.stripe.android.model.CardBrand brand, Object possibleBrands, Object preferredNetworks, Object shouldShowErrorIcon) {
        this.brand = brand;
        invalidate();
    }
}
