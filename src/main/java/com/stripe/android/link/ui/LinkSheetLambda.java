/*
 * A restart lambda for LinkSheet. It captures the navigation controller, the back, primary-button,
 * dismiss and help callbacks, the account, edit, logout and done callbacks, and the caller's
 * changed flags. It replays them into LinkSheet when only that sheet's scope needs recomposing. It
 * has no defaults mask, so the caller supplies every LinkSheet parameter.
 */
package com.stripe.android.link.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LinkSheetLambda implements Function2 {
    public final androidx.navigation.B $navController;
    public final Function0 $onBackPressed;
    public final Function0 $primaryButtonClick;
    public final Function1 $onSelectAccount;
    public final Function1 $onEdit;
    public final Function1 $onLogout;
    public final Function1 $onDone;
    public final Function0 $onDismiss;
    public final Function0 $onHelp;
    public final int $$changed;

    public LinkSheetLambda(androidx.navigation.B navController, Function0 onBackPressed, Function0 primaryButtonClick, Function1 onSelectAccount, Function1 onEdit, Function1 onLogout, Function1 onDone, Function0 onDismiss, Function0 onHelp, int changed) {
        this.$navController = navController;
        this.$onBackPressed = onBackPressed;
        this.$primaryButtonClick = primaryButtonClick;
        this.$onSelectAccount = onSelectAccount;
        this.$onEdit = onEdit;
        this.$onLogout = onLogout;
        this.$onDone = onDone;
        this.$onDismiss = onDismiss;
        this.$onHelp = onHelp;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The positions must line up with LinkSheet's parameters. The Function0 and Function1
        // fields are raw, so a swapped pair would still compile.
        LinkContentKt.LinkSheet(this.$navController, this.$onBackPressed, this.$primaryButtonClick, this.$onSelectAccount, this.$onEdit, this.$onLogout, this.$onDone, this.$onDismiss, this.$onHelp, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
