/*
 * Holds a scrollable payment section under a NestedScrollView: five CardViews for payment methods,
 * an other-options layout, and seven price and discount text views. The constructor stores its
 * fourteen arguments in final public fields and does nothing else.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/** The binding of the payment options screen's international section (res/layout/international_payment.xml), built by the screen. */
public final class InternationalPaymentBinding implements ViewBinding {
    /**
     * Public, so callers can use the NestedScrollView type directly; getRoot returns it only as
     * View.
     */
    public final NestedScrollView rootView;
    public final CardView cvCard;
    public final CardView cvNetBanking;
    public final CardView cvOtherPaymentOption;
    public final CardView cvPaypal;
    public final CardView cvUPI;
    public final LinearLayout llOtherOptions;
    public final TextView tvAdditionalDiscount;
    public final TextView tvAdditionalDiscountLabel;
    public final TextView tvCurrency;
    public final TextView tvOfferDiscount;
    public final TextView tvOtherOptions;
    public final TextView tvPackagePrice;
    public final TextView tvTotal;

    /**
     * Arguments are positional, and the last seven are all TextViews. Swapping two of them
     * compiles without error and would show a price or discount in the wrong place.
     */
    public InternationalPaymentBinding(NestedScrollView rootView, CardView cvCard, CardView cvNetBanking, CardView cvOtherPaymentOption,
            CardView cvPaypal, CardView cvUPI, LinearLayout llOtherOptions, TextView tvAdditionalDiscount,
            TextView tvAdditionalDiscountLabel, TextView tvCurrency, TextView tvOfferDiscount, TextView tvOtherOptions,
            TextView tvPackagePrice, TextView tvTotal) {
        this.rootView = rootView;
        this.cvCard = cvCard;
        this.cvNetBanking = cvNetBanking;
        this.cvOtherPaymentOption = cvOtherPaymentOption;
        this.cvPaypal = cvPaypal;
        this.cvUPI = cvUPI;
        this.llOtherOptions = llOtherOptions;
        this.tvAdditionalDiscount = tvAdditionalDiscount;
        this.tvAdditionalDiscountLabel = tvAdditionalDiscountLabel;
        this.tvCurrency = tvCurrency;
        this.tvOfferDiscount = tvOfferDiscount;
        this.tvOtherOptions = tvOtherOptions;
        this.tvPackagePrice = tvPackagePrice;
        this.tvTotal = tvTotal;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
