/*
 * Covers four layouts with one class: variant 0 from bind, 1 from inflatePhoneNumber, 2 from the
 * progress-bar constructor and 3 from inflateSevenDayChallenge. Each factory looks up its required
 * child IDs in order and throws NullPointerException naming the first one absent. The views land
 * in the shared primaryView, secondaryView and tertiaryView slots, plus extraView for variants 1
 * and 2, and getRoot casts the shared root according to the variant.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;
import com.google.android.material.textview.MaterialTextView;

public final class PhoneNumberDialogBinding implements ViewBinding {
    // Which of the shared layouts this binding was created for
    public final int variant;
    public final ViewGroup root;
    public final View primaryView;
    public final View secondaryView;
    public final View tertiaryView;
    /**
     * Not final because only the variant 1 and 2 constructors set it; variants 0 and 3 leave it
     * null.
     */
    public View extraView;

    /**
     * Takes the variant explicitly and does not set extraView.
     */
    public PhoneNumberDialogBinding(int variant, View primaryView, View secondaryView, ViewGroup root, TextView tertiaryView) {
        this.variant=variant;
        this.root = root;
        this.primaryView=primaryView;
        this.secondaryView=secondaryView;
        this.tertiaryView=tertiaryView;
    }

    public static PhoneNumberDialogBinding bind(View rootView) {
        // Cast first, so the root must be a LinearLayout; it serves as both root and primaryView.
        LinearLayout linearLayout = (LinearLayout) rootView;
        int i = R.id.tvClaimOffer;
        TextView tvClaimOffer = (TextView) ViewBindings.findChildViewById(rootView, i);
        if (tvClaimOffer != null) {
            i = R.id.tvWaterMark;
            TextView tvWaterMark = (TextView) ViewBindings.findChildViewById(rootView, i);
            if (tvWaterMark != null) {
                i = R.id.tvWaterMarkTitle;
                TextView tvWaterMarkTitle = (TextView) ViewBindings.findChildViewById(rootView, i);
                // tvWaterMarkTitle must exist but is not stored.
                if (tvWaterMarkTitle != null) {
                    // Variant 0: secondaryView is tvClaimOffer and tertiaryView is tvWaterMark.
                    return new PhoneNumberDialogBinding(0, linearLayout, tvClaimOffer, linearLayout, tvWaterMark);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    public static PhoneNumberDialogBinding inflatePhoneNumber(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.dialog_phone_number, (ViewGroup) null, false);
        int i = R.id.cvVerify;
        CardView cvVerify = (CardView) ViewBindings.findChildViewById(view, i);
        if (cvVerify != null) {
            i = R.id.ivImage;
            ImageView ivImage = (ImageView) ViewBindings.findChildViewById(view, i);
            if (ivImage != null) {
                i = R.id.tvMessage;
                TextView tvMessage = (TextView) ViewBindings.findChildViewById(view, i);
                if (tvMessage != null) {
                    i = R.id.tvVerify;
                    TextView tvVerify = (TextView) ViewBindings.findChildViewById(view, i);
                    if (tvVerify != null) {
                        // Overload resolution picks the variant-1 constructor because the second
                        // argument is a CardView, not a ProgressBar: cvVerify becomes primaryView,
                        // ivImage extraView, tvMessage secondaryView and tvVerify tertiaryView.
                        return new PhoneNumberDialogBinding((LinearLayout) view, cvVerify, ivImage, tvMessage, tvVerify);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static PhoneNumberDialogBinding inflateSevenDayChallenge(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.sev_day_chall_complete_dialog, (ViewGroup) null, false);
        int i = R.id.contLearnOnSevenDayBtn;
        Button contLearnOnSevenDayBtn = (Button) ViewBindings.findChildViewById(view, i);
        if (contLearnOnSevenDayBtn != null) {
            i = R.id.imageView12;
            ImageView imageView12 = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView12 != null) {
                i = R.id.readySetStdyDesc;
                MaterialTextView readySetStdyDesc = (MaterialTextView) ViewBindings.findChildViewById(view, i);
                if (readySetStdyDesc != null) {
                    i = R.id.readySetStudyTv;
                    // readySetStudyTv is required but not kept.
                    if (((MaterialTextView) ViewBindings.findChildViewById(view, i)) != null) {
                        // Variant 3 with a ConstraintLayout root: the button is primaryView, the
                        // image secondaryView and the description tertiaryView.
                        return new PhoneNumberDialogBinding(3, contLearnOnSevenDayBtn, imageView12, (ConstraintLayout) view, readySetStdyDesc);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        // Variants 0, 1 and 2 return a LinearLayout through getRootLinearLayout; 3 and any other
        // value need a ConstraintLayout root, as inflateSevenDayChallenge supplies.
        return switch (this.variant) {
            case 0 ->  getRootLinearLayout();
            case 1 ->  getRootLinearLayout();
            case 2 ->  getRootLinearLayout();
            default -> (ConstraintLayout) this.root;
        };
    }

    public final LinearLayout getRootLinearLayout() {
        return switch (this.variant) {
            case 1, 2 -> (LinearLayout) this.root;
            default -> (LinearLayout) this.root;
        };
    }
    /**
     * Variant 2: the ProgressBar goes to tertiaryView, the inner LinearLayout to primaryView, the
     * text to secondaryView and the last view to extraView.
     */
    public PhoneNumberDialogBinding(LinearLayout linearLayout, ProgressBar progressBar, LinearLayout linearLayout2, TextView textView, View view) {
        this.variant=2;
        this.root = linearLayout;
        this.tertiaryView=progressBar;
        this.primaryView=linearLayout2;
        this.secondaryView=textView;
        this.extraView=view;
    }

    public PhoneNumberDialogBinding(LinearLayout linearLayout, CardView cardView, ImageView imageView, TextView textView, TextView messageText) {
        this.variant=1;
        this.root = linearLayout;
        this.primaryView=cardView;
        this.extraView=imageView;
        this.secondaryView=textView;
        this.tertiaryView=messageText;
    }
}
