// Stand-in for Stripe's CardMetadata: the account ranges known for a card BIN.
package com.stripe.android.model;

import com.stripe.android.cards.Bin;

import java.util.List;

public final class CardMetadata {
    public final Bin bin;
    public final List<?> accountRanges;

    public CardMetadata(Bin bin, List<?> accountRanges) {
        this.bin = bin;
        this.accountRanges = accountRanges;
    }
}
