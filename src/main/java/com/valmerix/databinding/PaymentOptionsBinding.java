package com.valmerix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.ui.input.key.c;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;

/**
 * Keeps only the PayPal, card, other-option views and the separator; the root must be a
 * ConstraintLayout.
 */
public final class PaymentOptionsBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView paypalImage;
    public final LinearLayout cardInternationalLayout;
    public final LinearLayout otherInternationalLayout;
    public final LinearLayout paypalLayout;
    public final TextView otherOptionsText;
    public final TextView paypalText;
    public final View separatorView;

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static PaymentOptionsBinding bind(View view) {
        // i holds the id under test, so the exception names the first view that is missing.
        int i = R.id.ivPaypal;
        ImageView ivPaypal = (ImageView)c.E(i, view);
        if (ivPaypal != null) {
            i = R.id.llCardInternational;
            LinearLayout llCardInternational = (LinearLayout)c.E(i, view);
            if (llCardInternational != null) {
                // llInternationalOption must exist but no field keeps it; the same holds for
                // tvCardInternational, tvContentTitle and tvOtherInternational below.
                i = R.id.llInternationalOption;
                LinearLayout llInternationalOption = (LinearLayout)c.E(i, view);
                if (llInternationalOption != null) {
                    i = R.id.llOtherInternational;
                    LinearLayout llOtherInternational = (LinearLayout)c.E(i, view);
                    if (llOtherInternational != null) {
                        i = R.id.llPaypal;
                        LinearLayout llPaypal = (LinearLayout)c.E(i, view);
                        if (llPaypal != null) {
                            i = R.id.tvCardInternational;
                            TextView tvCardInternational = (TextView)c.E(i, view);
                            if (tvCardInternational != null) {
                                i = R.id.tvContentTitle;
                                TextView tvContentTitle = (TextView)c.E(i, view);
                                if (tvContentTitle != null) {
                                    i = R.id.tvOtherInternational;
                                    TextView tvOtherInternational = (TextView)c.E(i, view);
                                    if (tvOtherInternational != null) {
                                        i = R.id.tvOtherOptions;
                                        TextView tvOtherOptions = (TextView)c.E(i, view);
                                        if (tvOtherOptions != null) {
                                            i = R.id.tvPaypal;
                                            TextView tvPaypal = (TextView)c.E(i, view);
                                            if (tvPaypal != null) {
                                                i = R.id.viewSeparator;
                                                View viewSeparator = c.E(i, view);
                                                if (viewSeparator != null) {
                                                    // The root cast happens only after all eleven
                                                    // lookups succeed; a root that is not a
                                                    // ConstraintLayout then throws ClassCastException.
                                                    return new PaymentOptionsBinding((ConstraintLayout)view, ivPaypal, llCardInternational, llOtherInternational, llPaypal, tvOtherOptions, tvPaypal, viewSeparator);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * separatorView is typed View because viewSeparator is looked up as a plain View.
     */
    public PaymentOptionsBinding(ConstraintLayout rootView, ImageView paypalImage, LinearLayout cardInternationalLayout, LinearLayout otherInternationalLayout, LinearLayout paypalLayout, TextView otherOptionsText, TextView paypalText, View separatorView) {
        this.rootView = rootView;
        this.paypalImage = paypalImage;
        this.cardInternationalLayout = cardInternationalLayout;
        this.otherInternationalLayout = otherInternationalLayout;
        this.paypalLayout = paypalLayout;
        this.otherOptionsText = otherOptionsText;
        this.paypalText = paypalText;
        this.separatorView = separatorView;
    }
}
