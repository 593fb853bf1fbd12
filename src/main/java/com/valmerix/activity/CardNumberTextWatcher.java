/*
 * Formats a card number field as the user types and adapts the card form to the detected card
 * type. onTextChanged detects the type once the text is longer than six characters and caches it
 * in cardType. It then sets the brand icon and the length limits on both the security code input
 * and the number field. Shorter text resets the type, the icon and the security code.
 * afterTextChanged rewrites the field with the formatted number, and isUpdating keeps its own
 * setText from starting another rewrite.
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

/**
 * TextWatcher for formatting card number input and detecting card type
 */
public final class CardNumberTextWatcher implements TextWatcher {
    public final PaymentOptionActivity activity;
    public final PaymentUtil paymentUtil;
    public final EditText cardNumberField;
    /**
     * Cached card type. Detection runs only while it is null, so a type found from the first seven
     * characters stays until the text drops to six or fewer.
     */
    public String cardType;
    public boolean isUpdating;

    public CardNumberTextWatcher(PaymentOptionActivity activity, PaymentUtil paymentUtil,
                          EditText cardNumberField) {
        this.activity = activity;
        this.paymentUtil = paymentUtil;
        this.cardNumberField = cardNumberField;
        this.isUpdating = false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The length counts any spaces the formatter inserted, so detection starts at seven
        // characters of field text, not seven digits.
        if (s.length() > 6) {
            if (cardType == null) {
                // Spaces are stripped so that getCardType receives the digits only.
                cardType = paymentUtil.getCardType(s.toString().replace(" ", ""));
            }

            androidx.browser.customtabs.b.appendAndLogError(new StringBuilder("isssues"), cardType, "sss");

            // A null or one-character type leaves the icon and both filters as they were.
            if (cardType != null && cardType.length() > 1) {
                final int cardIcon = paymentUtil.getCardImageResource(cardType);
                activity.binding.llCardRazorPay.cardIcon.setImageResource(cardIcon);

                // Set card input filters based on card type
                if (Objects.equals(cardType, "AMEX")) {
                    activity.binding.llCardRazorPay.etCvv.setFilters(new InputFilter[] {
                            new InputFilter.LengthFilter(4)
                    });
                } else {
                    activity.binding.llCardRazorPay.etCvv.setFilters(new InputFilter[] {
                            new InputFilter.LengthFilter(3)
                    });
                }

                // Set card number field filters based on card type
                switch (cardType) {
                    // These limits count every character in the field, including formatting
                    // spaces: AMEX gets 18, DINR 17, MAES and SMAE 23, and any other type 19.
                    case "AMEX" ->
                            cardNumberField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
                    case "DINR" ->
                            cardNumberField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(17)});
                    case "MAES", "SMAE" ->
                            cardNumberField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(23)});
                    default ->
                            cardNumberField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(19)});
                }
            }
        } else {
            // Clearing cardType makes the next pass beyond six characters detect the type again.
            // The typed security code is also cleared, so shortening the number discards it.
            cardType = null;
            // Reset card icon and input
            activity.binding.llCardRazorPay.cardIcon.setImageResource(com.payu.payuui.R.drawable.icon_card);
            activity.binding.llCardRazorPay.etCvv.getText().clear();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The setText call below fires this watcher again, and returning here stops that nested
        // call from reformatting in a loop.
        if (isUpdating) {
            return;
        }
        final String card = editable.toString();

        // Format card number with spaces
        String formattedCard = CommonUtil.Companion.formatCardNumber(card);

        // Update the text if needed
        if (!formattedCard.equals(card)) {
            isUpdating = true;
            cardNumberField.setText(formattedCard);
            // Moves the cursor to the end of the formatted text so that typing continues after the
            // last character.
            cardNumberField.setSelection(formattedCard.length());
            isUpdating = false;
        }
    }
}
