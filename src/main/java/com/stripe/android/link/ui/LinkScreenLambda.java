/*
 * A restart lambda serving two composables, chosen by the constructor used. The first constructor
 * sets variant 0 and re-runs LinkButton; the second sets variant 1 and re-runs SignUpFields. Four
 * shared fields carry names that fit the sign-up variant. For the button variant they hold the
 * text, the click callback and the modifier instead.
 */
package com.stripe.android.link.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.y;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.stripe.android.link.ui.signup.SignUpFieldsKt;
import com.stripe.android.link.ui.signup.SignUpState;
import com.stripe.android.uicore.elements.InputElementState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class LinkScreenLambda implements Function2 {
    // Selects which composable is invoked; the shared fields hold that variant's arguments.
    public final int variant;
    public final Object $viewState;
    public final boolean $isEnabled;
    public final Object $viewStateHolder;
    public final Object $focusRequester;
    public final int $$changed;
    public final int $$default;

    /**
     * For the button variant, the text goes into $viewState, the click callback into
     * $viewStateHolder and the modifier into $focusRequester. invoke casts each one back from
     * those fields, so the two must stay in step.
     */
    public LinkScreenLambda(int changed, int defaults, Modifier modifier, String text, Function0 onClick, boolean isEnabled) {
        this.variant = 0;
        this.$viewState = text;
        this.$isEnabled = isEnabled;
        this.$viewStateHolder = onClick;
        this.$focusRequester = modifier;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    /**
     * This constructor stores each argument in the field named for it, and the second branch of
     * invoke reads them back.
     */
    public LinkScreenLambda(boolean isEnabled, InputElementState viewState, SignUpState viewStateHolder, y focusRequester, int changed, int defaults) {
        this.variant = 1;
        this.$isEnabled = isEnabled;
        this.$viewState = viewState;
        this.$viewStateHolder = viewStateHolder;
        this.$focusRequester = focusRequester;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.variant) {
            case 0:
                // LinkButton takes the two bitmasks and the composer before its own arguments, an
                // order different from SignUpFields below. Both calls receive the defaults mask
                // unchanged.
                LinkButtonKt.LinkButton(RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default, (Composer) composer, (Modifier) this.$focusRequester, (String) this.$viewState, (Function0) this.$viewStateHolder, this.$isEnabled);
                return Unit.INSTANCE;
            default:
                SignUpFieldsKt.SignUpFields(this.$isEnabled, (InputElementState) this.$viewState, (SignUpState) this.$viewStateHolder, (y) this.$focusRequester, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
                return Unit.INSTANCE;
        }
    }
}
