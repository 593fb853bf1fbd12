/*
 * A restart lambda for the LinkAccountSection composable. It captures the account, the action
 * callback and the caller's changed flags so the Compose runtime can re-run that section on its
 * own when its scope is invalidated.
 */
package com.stripe.android.link.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.stripe.android.link.model.LinkAccount;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LinkAccountLambda implements Function2 {
    public final LinkAccount $linkAccount;
    public final Function1 $onAction;
    public final int $$changed;

    public LinkAccountLambda(LinkAccount linkAccount, Function1 onAction, int changed) {
        this.$linkAccount = linkAccount;
        this.$onAction = onAction;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The changed argument from the runtime is ignored. The stored flags are reused with bit 0
        // set, which is Compose's force bit, so the restarted call recomposes instead of skipping.
        LinkContentKt.LinkAccountSection(this.$linkAccount, this.$onAction, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
