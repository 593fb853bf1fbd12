/*
 * Gathers the payment options layout into public final fields, one per constructor parameter, and
 * getRoot returns the RelativeLayout root as a View. Three fields hold nested bindings rather than
 * views: llCardRazorPay, llUPIRazorPay and llInternational. Their inner views are reached through
 * those bindings' own fields. The constructor only assigns, so the caller must build the nested
 * bindings, pass every view, and whatever it passes, null included, is what the fields hold.
 */
package com.valmerix.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/** The binding of the payment options screen (res/layout/activity_payment_option.xml), built by the screen from the views it looks up. */
public final class ActivityPaymentOptionBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final CardView cvPayLater;
    public final CardView cvPaypal;
    public final CardView cvWallets;
    /**
     * Not a View: the card section's views are reached through this nested binding.
     */
    public final CardRazorPayBinding llCardRazorPay;
    public final LinearLayout llICICIBankPayLater;
    public final InternationalPaymentBinding llInternational;
    public final LinearLayout llLazyPayLater;
    public final LinearLayout llPaymentOptions2;
    public final LinearLayout llSimplPayLater;
    public final UpiRazorPayBinding llUPIRazorPay;
    public final ScrollView mScroll;
    /**
     * A ListView, so its rows come from whatever adapter the screen sets on it.
     */
    public final ListView netBankingAvailableOptionsList;
    public final WebView paymentWebview;
    public final TextView tvCatName;
    public final TextView tvSavings;
    public final TextView tvTotal;
    public final TextView tvWallets;
    /**
     * A TextView stored under the name v2 as it stands, like the other text fields.
     */
    public final TextView v2;

    public ActivityPaymentOptionBinding(RelativeLayout rootView, CardView cvPayLater, CardView cvPaypal, CardView cvWallets,
            CardRazorPayBinding llCardRazorPay, LinearLayout llICICIBankPayLater, InternationalPaymentBinding llInternational,
            LinearLayout llLazyPayLater, LinearLayout llPaymentOptions2, LinearLayout llSimplPayLater,
            UpiRazorPayBinding llUPIRazorPay, ScrollView mScroll, ListView netBankingAvailableOptionsList, WebView paymentWebview,
            TextView tvCatName, TextView tvSavings, TextView tvTotal, TextView tvWallets, TextView v2) {
        this.rootView = rootView;
        this.cvPayLater = cvPayLater;
        this.cvPaypal = cvPaypal;
        this.cvWallets = cvWallets;
        this.llCardRazorPay = llCardRazorPay;
        this.llICICIBankPayLater = llICICIBankPayLater;
        this.llInternational = llInternational;
        this.llLazyPayLater = llLazyPayLater;
        this.llPaymentOptions2 = llPaymentOptions2;
        this.llSimplPayLater = llSimplPayLater;
        this.llUPIRazorPay = llUPIRazorPay;
        this.mScroll = mScroll;
        this.netBankingAvailableOptionsList = netBankingAvailableOptionsList;
        this.paymentWebview = paymentWebview;
        this.tvCatName = tvCatName;
        this.tvSavings = tvSavings;
        this.tvTotal = tvTotal;
        this.tvWallets = tvWallets;
        this.v2 = v2;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
