// Stand-in for Stripe's StripeEditText (stripe-android is not served): a text field of the card
// forms that reports its text after each change.
package com.stripe.android.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class StripeEditText extends EditText {
    public interface AfterTextChangedListener {
        void onTextChanged(String text);
    }

    public StripeEditText(Context context) {
        this(context, null);
    }

    public StripeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * In this stub each call adds another watcher, so earlier listeners keep firing; Stripe's
     * StripeEditText keeps a single listener that a new call replaces.
     */
    public void setAfterTextChangedListener(AfterTextChangedListener listener) {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                listener.onTextChanged(s.toString());
            }
        });
    }
}
