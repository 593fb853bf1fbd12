// Stand-in for Stripe's Bin: the first digits of a card number, which name its issuer.
package com.stripe.android.cards;

public final class Bin {
    public final String value;

    public Bin(String value) {
        this.value = value;
    }
}
