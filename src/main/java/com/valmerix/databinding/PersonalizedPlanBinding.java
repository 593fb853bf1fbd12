/*
 * Holds a root and five child references for several layouts, with variant telling getRoot whether
 * the root is a RelativeLayout or a CardView. inflate builds variant 4 from a card layout, binding
 * four child views through their own binding classes and failing with a NullPointerException on
 * the first absent ID. The six-argument constructor builds variant 3 around a RelativeLayout with
 * an image, two relative layouts and two text views. Child fields are typed Object, so callers
 * cast them by variant.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class PersonalizedPlanBinding implements ViewBinding {
    // Which of the shared layouts this binding was created for
    public final int variant;
    public final ViewGroup root;
    public final Object mainItem;
    public final Object secondItem;
    public final Object firstItem;
    public final Object lastItem;
    public final Object extraBinding;

    /**
     * Parameter order differs from field order: the third argument is firstItem and the fourth
     * secondItem.
     */
    public PersonalizedPlanBinding(ViewGroup root, Object mainItem, Object firstItem, Object secondItem, Object extraBinding, Object lastItem, int variant) {
        this.variant=variant;
        this.root = root;
        this.mainItem=mainItem;
        this.firstItem=firstItem;
        this.secondItem=secondItem;
        this.extraBinding=extraBinding;
        this.lastItem=lastItem;
    }

    public static PersonalizedPlanBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.layout_personalizedp, (ViewGroup) null, false);
        // The root is cast before any lookup, so a non-CardView root throws ClassCastException
        // ahead of the ID checks.
        CardView root =(CardView) view;
        int i = R.id.dynamicTest;
        View dynamicTest = ViewBindings.findChildViewById(view, i);
        if (dynamicTest != null) {
            // Each child binding is created as soon as its view is found; a later missing ID
            // discards those already made.
            DynamicTestBinding dynamicTestBinding = DynamicTestBinding.bind(dynamicTest);
            i = R.id.easyMediumHard;
            View easyMediumHard = ViewBindings.findChildViewById(view, i);
            if (easyMediumHard != null) {
                EasyMediumHardBinding easyMediumHardBinding = EasyMediumHardBinding.bind(easyMediumHard);
                i = R.id.practiceRevise;
                View practiceRevise = ViewBindings.findChildViewById(view, i);
                if (practiceRevise != null) {
                    PracticeReviseBinding practiceReviseBinding = PracticeReviseBinding.bind(practiceRevise);
                    i = R.id.title;
                    View title = ViewBindings.findChildViewById(view, i);
                    if (title != null) {
                        // The card is both root and mainItem; the title view is bound only here,
                        // after all four lookups have succeeded.
                        return new PersonalizedPlanBinding(root, root, dynamicTestBinding, easyMediumHardBinding, practiceReviseBinding, TitleBinding.bind(title), 4);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public final RelativeLayout getRootRelativeLayout() {
        return switch (this.variant) {
            case 1, 2 -> (RelativeLayout) this.root;
            default -> (RelativeLayout) this.root;
        };
    }

    @Override
    public final View getRoot() {
        return switch (this.variant) {
            case 0, 1, 3 -> getRootRelativeLayout();
            // Variant 4 from inflate reaches the default branch and returns the root as a
            // CardView; variants 0, 1 and 3 need a RelativeLayout root.
            case 2 ->  getRootCardView();
            default ->  getRootCardView();
        };
    }

    public final CardView getRootCardView() {
        return switch (this.variant) {
            case 4, 6 -> (CardView) this.root;
            default -> (CardView) this.root;
        };
    }

    /**
     * Variant 3: mainItem is the image, firstItem and lastItem the two inner relative layouts,
     * secondItem and extraBinding the two text views.
     */
    public PersonalizedPlanBinding(RelativeLayout relativeLayout, RoundedImageView roundedImageView, RelativeLayout relativeLayout2, RelativeLayout relativeLayout3, TextView firstText, TextView secondText) {
        this.variant=3;
        this.root = relativeLayout;
        this.mainItem=roundedImageView;
        this.firstItem=relativeLayout2;
        this.lastItem=relativeLayout3;
        this.secondItem=firstText;
        this.extraBinding = secondText;
    }
}
