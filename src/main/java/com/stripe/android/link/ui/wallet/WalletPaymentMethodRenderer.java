/*
 * Replays one of two composable calls, chosen by a variant the caller passes in. The three
 * arguments are kept as plain Objects and cast only inside invoke. Variant 0 reads them as a J and
 * two no-argument callbacks for E.a, and every other variant reads them as an R1, a navigation
 * value and a Modifier for L1.g. Both paths force bit 0 on the captured flags before
 * updateChangedFlags.
 */
package com.stripe.android.link.ui.wallet;

import com.stripe.android.paymentsheet.ui.L1;
import com.stripe.android.paymentsheet.ui.R1;

public final class WalletPaymentMethodRenderer implements kotlin.jvm.functions.Function2 {

    // 0 restarts E.a, anything else restarts L1.g
    public final int variant;
    public final Object firstValue;
    public final Object secondValue;
    public final Object thirdValue;
    public final int changedFlags;

    /**
     * Nothing here checks that the values match the variant, so a mismatched combination builds
     * fine and fails with ClassCastException only when invoke runs.
     */
    public WalletPaymentMethodRenderer(Object firstValue, Object secondValue, Object thirdValue, int changedFlags, int variant) {
        this.variant = variant;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        int currentVariant = this.variant;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) flagsArg).intValue();
        switch (currentVariant) {
            case 0:
                int updatedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // Variant 0 requires firstValue to be a J and secondValue and thirdValue to be
                // Function0 instances.
                E.a((J) this.firstValue, (kotlin.jvm.functions.Function0) this.secondValue, (kotlin.jvm.functions.Function0) this.thirdValue, composer, updatedFlags);
                return kotlin.Unit.INSTANCE;
            default:
                int otherUpdatedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // Other variants require an R1, a com.stripe.android.paymentsheet.navigation.f.g.a
                // and a Modifier, in that order.
                L1.g((R1) this.firstValue, (com.stripe.android.paymentsheet.navigation.f.g.a) this.secondValue, (androidx.compose.ui.Modifier) this.thirdValue, composer, otherUpdatedFlags);
                return kotlin.Unit.INSTANCE;
        }
    }
}
