/*
 * Watches the card-number field of the payment card screen. Once the text is longer than six
 * characters, it detects the card type once, shows its icon and sets length limits for the number
 * and the security code. At six or fewer it resets all three. After each change it rewrites the
 * text into the formatted card number, and the updating flag stops its own setText from starting
 * another reformat.
 */
package com.valmerix.activity;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

import com.valmerix.util.CommonUtil;
import com.valmerix.util.PaymentUtil;
import com.google.android.material.textfield.TextInputEditText;

import java.util.Objects;

public final class CardNumberWatcher implements TextWatcher {
    public final EditText cardNumberField;
    /**
     * Cached detected type; it is reset to null only when the text drops to six characters or
     * fewer, so detection runs once per entry.
     */
    public String cardType;
    public final PaymentUtil paymentUtil;
    public boolean updating;
    public final com.valmerix.PaymentCardsActivity activity;

    public CardNumberWatcher(com.valmerix.PaymentCardsActivity activity, PaymentUtil paymentUtil, TextInputEditText cardNumberEditText) {
        this.activity = activity;
        this.paymentUtil = paymentUtil;
        this.cardNumberField = cardNumberEditText;
        this.updating = false;
    }



    @Override
    public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
        // The length includes the spaces added by formatting, so "1234 567" (8 characters, 7
        // digits) already passes; spaces are stripped before detection.
        if (charSequence.length() > 6) {
            if (this.cardType == null) {
                this.cardType = PaymentUtil.getCardType(charSequence.toString().replace(" ", ""));
            }
            androidx.browser.customtabs.b.appendAndLogError(new StringBuilder("isssues"),
                    this.cardType,"sss");
            // A result of null or a single character counts as no detected type and leaves the
            // icon and limits as they were.
            if (this.cardType != null && this.cardType.length() > 1) {
                this.activity.bindingIt.llCardRazorPay.ivCardType.setImageResource(this.paymentUtil.getCardIcon(this.cardType));
                if (Objects.equals(this.cardType, "AMEX")) {
                    // AMEX security codes get four digits; every other detected type gets three.
                    this.activity.bindingIt.llCardRazorPay.edCardSecurityCode.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });
                }
                else {
                    this.activity.bindingIt.llCardRazorPay.edCardSecurityCode.setFilters(new InputFilter[] { new InputFilter.LengthFilter(3) });
                }
                // Maximum length of the formatted card number per card type
                switch (this.cardType) {
                    case "AMEX": {
                        cardNumberField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(18) });
                        break;
                    }
                    case "DINR": {
                        cardNumberField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(17) });
                        break;
                    }
                    case "SMAE":
                    case "MAES": {
                        cardNumberField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(23) });
                        break;
                    }
                    // Any type not listed above gets 19 characters.
                    default: {
                        cardNumberField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(19) });
                        break;
                    }
                }
            }
        }
        else {
            // Clearing the type lets detection run again when the user deletes back to six
            // characters and types a different prefix.
            this.cardType = null;
            this.activity.bindingIt.llCardRazorPay.ivCardType.setImageResource(com.payu.payuui.R.drawable.icon_card);
            // Any entered security code is cleared, because its allowed length depended on the
            // type that was just discarded.
            this.activity.bindingIt.llCardRazorPay.edCardSecurityCode.getText().clear();
        }
    }

    @Override
    public void afterTextChanged(final Editable editable) {
        // Skip the change caused by reformatting the text below
        if (this.updating) {
            return;
        }
        // setText runs only when formatting changes the text, so text that is already formatted
        // causes no extra callbacks.
        final String z = CommonUtil.Companion.formatCardNumber(editable.toString());
        if (!z.equals(editable.toString())) {
            this.updating = true;
            this.cardNumberField.setText(z);
            // The cursor is moved to the end, because setText would otherwise move it away from
            // where the user is typing.
            this.cardNumberField.setSelection(z.length());
            // The flag is reset only after the nested callbacks from setText have run, so the next
            // edit by the user is formatted again.
            this.updating = false;
        }
    }

    @Override
    public void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }
}
