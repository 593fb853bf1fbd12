/*
 * Binds a ConstraintLayout whose children include an image, three linear layouts, two text views
 * and a separator, kept as final fields. bind looks up eleven child IDs in order and returns a
 * binding only when all are found; the first missing one ends the search with a
 * NullPointerException naming it. Four of the looked-up views must exist but are not stored:
 * llInternationalOption, tvCardInternational, tvContentTitle and tvOtherInternational.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;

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

    /**
     * view must be the layout root and a ConstraintLayout; its children are searched by ID.
     */
    public static PaymentOptionsBinding bind(View view) {
        // i always names the lookup being tried, which is what the exception reports if that
        // lookup returns null.
        int i = R.id.ivPaypal;
        ImageView ivPaypal = (ImageView)ViewBindings.findChildViewById(view, i);
        if (ivPaypal != null) {
            i = R.id.llCardInternational;
            LinearLayout llCardInternational = (LinearLayout)ViewBindings.findChildViewById(view, i);
            if (llCardInternational != null) {
                // Required to exist, but dropped once found; nothing in the binding points to it.
                i = R.id.llInternationalOption;
                LinearLayout llInternationalOption = (LinearLayout)ViewBindings.findChildViewById(view, i);
                if (llInternationalOption != null) {
                    i = R.id.llOtherInternational;
                    LinearLayout llOtherInternational = (LinearLayout)ViewBindings.findChildViewById(view, i);
                    if (llOtherInternational != null) {
                        i = R.id.llPaypal;
                        LinearLayout llPaypal = (LinearLayout)ViewBindings.findChildViewById(view, i);
                        if (llPaypal != null) {
                            i = R.id.tvCardInternational;
                            TextView tvCardInternational = (TextView)ViewBindings.findChildViewById(view, i);
                            if (tvCardInternational != null) {
                                i = R.id.tvContentTitle;
                                TextView tvContentTitle = (TextView)ViewBindings.findChildViewById(view, i);
                                if (tvContentTitle != null) {
                                    i = R.id.tvOtherInternational;
                                    TextView tvOtherInternational = (TextView)ViewBindings.findChildViewById(view, i);
                                    if (tvOtherInternational != null) {
                                        i = R.id.tvOtherOptions;
                                        TextView tvOtherOptions = (TextView)ViewBindings.findChildViewById(view, i);
                                        if (tvOtherOptions != null) {
                                            i = R.id.tvPaypal;
                                            TextView tvPaypal = (TextView)ViewBindings.findChildViewById(view, i);
                                            if (tvPaypal != null) {
                                                i = R.id.viewSeparator;
                                                // No cast, so the separator may be any View type.
                                                View viewSeparator = ViewBindings.findChildViewById(view, i);
                                                if (viewSeparator != null) {
                                                    // Reached only after all eleven lookups succeed; of
                                                    // the four linear layouts found,
                                                    // llInternationalOption is the one left out.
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

        // Example: with ivPaypal and llCardInternational present but llInternationalOption absent,
        // the message ends with that ID's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Assigns the root and seven views without checking them; bind is what ensures they are
     * non-null.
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
