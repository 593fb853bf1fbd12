/*
 * Wraps a layout root and five child references, with variant choosing how getRoot casts the root.
 */
package com.valmerix.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class OptionGroupBinding implements ViewBinding {
    // Which of the shared layouts this binding was created for
    public final int variant;
    public final ViewGroup root;
    public final TextView titleText;
    public final View interestText;
    public final View optionsHolder;
    /**
     * Typed Object, so callers cast it to whatever was passed in.
     */
    public final Object extraItem;
    public final View footerView;

    @Override
    public final View getRoot() {
        // Variant 1 needs the root to be a RadioGroup, a LinearLayout subclass; values other than
        // 0 and 1 cast to ConstraintLayout.
        return switch (this.variant) {
            case 0 -> (LinearLayout) this.root;
            case 1 -> (RadioGroup) this.root;
            default -> (ConstraintLayout) this.root;
        };
    }
    public OptionGroupBinding(LinearLayout rootView, TextView titleText, View interestText, View optionsHolder, Object extraItem, View footerView, int variant) {
        this.variant=variant;
        this.root = rootView;
        this.titleText=titleText;
        this.interestText=interestText;
        this.optionsHolder=optionsHolder;
        this.extraItem=extraItem;
        this.footerView=footerView;
    }
}
