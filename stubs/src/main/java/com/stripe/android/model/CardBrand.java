// Stand-in for Stripe's CardBrand (stripe-android is not served): a card network and the length of
// its security code.
package com.stripe.android.model;

public enum CardBrand {
    AmericanExpress(4),
    Visa(3),
    MasterCard(3),
    Unknown(3);

    private final int maxCvcLength;

    CardBrand(int maxCvcLength) {
        this.maxCvcLength = maxCvcLength;
    }

    /** Whether the code has reached this brand's full length. */
    public boolean isMaxCvc(String cvc) {
        return cvc != null && cvc.trim().length() == maxCvcLength;
    }
}
