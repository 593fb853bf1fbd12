/*
 * A restart lambda for LinkNavHost. It stores the navigation controller, navigator, scaffold
 * state, content, top bar, the navigation, account and logout callbacks, and both Compose
 * bitmasks. When that scope recomposes on its own, it replays all of them into LinkNavHost.
 */
package com.stripe.android.link.ui;

import androidx.compose.material.v1;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LinkNavHostLambda implements Function2 {
    public final androidx.navigation.B $navController;
    public final LinkNavigator $navigator;
    public final v1 $scaffoldState;
    public final kotlin.jvm.functions.p content;
    public final Function1 onNavigateBack;
    public final Function1 onSelectAccount;
    public final Function2 $topBar;
    public final Function1 onOpenPaymentMethods;
    public final Function0 $onSignUp;
    public final Function0 $onDismiss;
    /**
     * Two fields share the onOpenPaymentMethods name. This Function0 comes from the
     * onOpenPaymentMethodsClick parameter, while the unprefixed field above is a Function1. invoke
     * passes each one in its own position.
     */
    public final Function0 $onOpenPaymentMethods;
    public final Function0 onLogout;
    public final int $$changed;
    /**
     * The defaults mask records which parameters the caller left at their defaults. It is passed
     * through as is, while the changed flags get bit 0 added.
     */
    public final int $$default;

    public LinkNavHostLambda(androidx.navigation.B navController, LinkNavigator navigator, v1 scaffoldState, kotlin.jvm.functions.p content, Function1 onNavigateBack, Function1 onSelectAccount, Function2 topBar, Function1 onOpenPaymentMethods, Function0 onSignUp, Function0 onDismiss, Function0 onOpenPaymentMethodsClick, Function0 onLogout, int changed, int defaults) {
        this.$navController = navController;
        this.$navigator = navigator;
        this.$scaffoldState = scaffoldState;
        this.content = content;
        this.onNavigateBack = onNavigateBack;
        this.onSelectAccount = onSelectAccount;
        this.$topBar = topBar;
        this.onOpenPaymentMethods = onOpenPaymentMethods;
        this.$onSignUp = onSignUp;
        this.$onDismiss = onDismiss;
        this.$onOpenPaymentMethods = onOpenPaymentMethodsClick;
        this.onLogout = onLogout;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The arguments must follow LinkNavHost's parameter list exactly. Several neighbouring
        // fields share raw Function0 or Function1 types, so a swap would compile and send the
        // callbacks to the wrong parameters.
        LinkContentKt.LinkNavHost(this.$navController, this.$navigator, this.$scaffoldState, this.content, this.onNavigateBack, this.onSelectAccount, this.$topBar, this.onOpenPaymentMethods, this.$onSignUp, this.$onDismiss, this.$onOpenPaymentMethods, this.onLogout, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
        return Unit.INSTANCE;
    }
}
