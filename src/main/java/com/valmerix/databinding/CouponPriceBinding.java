/*
 * Holds typed references to the children of a card layout: nine text views, an image and an inner
 * card. The static bind method checks fifteen child IDs in a fixed order and constructs the
 * binding only when every one is present; otherwise it throws a NullPointerException naming the
 * first absent ID. Four checked views, the clBanner, coloured and non_coloured containers and
 * text_1, must exist but are not kept. getRoot and getRootCardView return the same card, the
 * latter already typed as CardView.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;

public final class CouponPriceBinding implements ViewBinding {
    /**
     * Root of the bound layout; bind casts the given view to CardView, so any other root type
     * fails with ClassCastException.
     */
    public final CardView rootView;
    public final TextView amountDeducted;
    public final TextView applyText;
    public final TextView buyNow;
    public final TextView categorySel;
    public final TextView couponApplied;
    public final CardView couponTab;
    public final TextView finalPrice;
    public final ImageView imageView;
    public final TextView initialPrice;
    public final TextView planText;
    public final TextView viewPlans;

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Same object as getRoot, typed as CardView so callers need no cast.
     */
    public final CardView getRootCardView() {
        return this.rootView;
    }

    public static CouponPriceBinding bind(View rootView) {
        // i tracks the ID currently being looked up; when a lookup returns null, control skips
        // every remaining check and reaches the throw with i still naming that view.
        int i = R.id.amount_deducted;
        TextView amountDeducted = (TextView) ViewBindings.findChildViewById(rootView, i);
        if (amountDeducted != null) {
            i = R.id.apply_text;
            TextView applyText = (TextView) ViewBindings.findChildViewById(rootView, i);
            if (applyText != null) {
                i = R.id.buyNow;
                TextView buyNow = (TextView) ViewBindings.findChildViewById(rootView, i);
                if (buyNow != null) {
                    i = R.id.category_sel;
                    TextView categorySel = (TextView) ViewBindings.findChildViewById(rootView, i);
                    if (categorySel != null) {
                        i = R.id.clBanner;
                        // Only its presence is checked; the container is not stored in the
                        // binding.
                        if (((ConstraintLayout) ViewBindings.findChildViewById(rootView, i)) != null) {
                            i = R.id.coloured;
                            if (((ConstraintLayout) ViewBindings.findChildViewById(rootView, i)) != null) {
                                i = R.id.coupon_applied;
                                TextView couponApplied = (TextView) ViewBindings.findChildViewById(rootView, i);
                                if (couponApplied != null) {
                                    i = R.id.coupon_tab;
                                    CardView couponTab = (CardView) ViewBindings.findChildViewById(rootView, i);
                                    if (couponTab != null) {
                                        i = R.id.final_price;
                                        TextView finalPrice = (TextView) ViewBindings.findChildViewById(rootView, i);
                                        if (finalPrice != null) {
                                            i = R.id.image_view;
                                            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, i);
                                            if (imageView != null) {
                                                i = R.id.initial_price;
                                                TextView initialPrice = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                if (initialPrice != null) {
                                                    i = R.id.non_coloured;
                                                    if (((ConstraintLayout) ViewBindings.findChildViewById(rootView, i)) != null) {
                                                        i = R.id.text_1;
                                                        // Checked for presence only, like the containers
                                                        // above.
                                                        if (((TextView) ViewBindings.findChildViewById(rootView, i)) != null) {
                                                            i = R.id.textView;
                                                            // The view with ID textView is stored as planText.
                                                            TextView planText = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                            if (planText != null) {
                                                                i = R.id.viewPlans;
                                                                TextView viewPlans = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                if (viewPlans != null) {
                                                                    // Argument order follows the constructor's
                                                                    // parameters, not the lookup order; reached only
                                                                    // when all fifteen lookups succeed.
                                                                    return new CouponPriceBinding((CardView) rootView, amountDeducted, applyText, buyNow, categorySel, couponApplied, couponTab, finalPrice, imageView, initialPrice, planText, viewPlans);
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
                    }
                }
            }
        }
        // Example: if every view through category_sel exists but clBanner does not, i equals
        // R.id.clBanner here and the message carries that resource's name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    /**
     * Stores the views as given without checks; bind is the path that ensures none is null.
     */
    public CouponPriceBinding(CardView cardView, TextView amount, TextView applyText, TextView buyNow, TextView categorySel, TextView couponApplied, CardView couponTab, TextView finalPrice, ImageView imageView, TextView initialPrice, TextView planText, TextView viewPlans) {
        this.rootView = cardView;
        this.amountDeducted = amount;
        this.applyText = applyText;
        this.buyNow = buyNow;
        this.categorySel = categorySel;
        this.couponApplied = couponApplied;
        this.couponTab = couponTab;
        this.finalPrice = finalPrice;
        this.imageView = imageView;
        this.initialPrice = initialPrice;
        this.planText = planText;
        this.viewPlans = viewPlans;
    }
}
