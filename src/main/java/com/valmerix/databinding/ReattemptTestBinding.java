package com.valmerix.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.valmerix.R;

/**
 * Binding of res/layout/reattempt_test.xml, the re-attempt upsell card (bind: unlockButton,
 * btnUpgrade). Hand-written because UpiIdDialogFragment builds one with this class's constructor
 * from its own UPI views (etUpi, filledTextFieldDesignation, tvLearnUpi, tvVerify); each caller
 * reads only the fields it set.
 */
public final class ReattemptTestBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final EditText etUpi;
    public final TextInputLayout filledTextFieldDesignation;
    public final TextView tvLearnUpi;
    public final TextView tvVerify;
    public final TextView unlockButton;
    public final TextView btnUpgrade;

    public ReattemptTestBinding(LinearLayout rootView, EditText etUpi, TextInputLayout filledTextFieldDesignation,
                                TextView tvLearnUpi, TextView tvVerify) {
        this.rootView = rootView;
        this.etUpi = etUpi;
        this.filledTextFieldDesignation = filledTextFieldDesignation;
        this.tvLearnUpi = tvLearnUpi;
        this.tvVerify = tvVerify;
        this.unlockButton = rootView.findViewById(R.id.unlockButton);
        this.btnUpgrade = rootView.findViewById(R.id.btnUpgrade);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ReattemptTestBinding bind(View view) {
        return new ReattemptTestBinding((LinearLayout) view, null, null, null, null);
    }
}
