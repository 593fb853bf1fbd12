/*
 * Keeps every argument of one E.l call and repeats that call each time the Compose runtime invokes
 * it with a Composer. The same state, boolean, element objects, eleven callbacks and two
 * change-flag words used by WalletContentRenderer are captured here, and invoke makes the
 * identical E.l call. The two flag words are needed because fifteen value parameters overflow a
 * single Compose change-flag int. Only the first word receives the force bit. All fields are
 * final, so each replay passes the same values.
 */
package com.stripe.android.link.ui.wallet;

import com.stripe.android.ui.core.elements.X;
import com.stripe.android.uicore.elements.k1;

import kotlin.jvm.functions.Function1;

public final class WalletSheetRenderer implements kotlin.jvm.functions.Function2 {

    public final J state;
    public final boolean flag;
    public final k1 uiElement;
    public final X coreElement;
    public final Function1 firstCallback;
    public final Function1 secondCallback;
    public final kotlin.jvm.functions.Function0 firstAction;
    public final kotlin.jvm.functions.Function0 secondAction;
    public final kotlin.jvm.functions.Function0 thirdAction;
    public final kotlin.jvm.functions.Function0 fourthAction;
    public final Function1 thirdCallback;
    public final Function1 fourthCallback;
    public final Function1 fifthCallback;
    public final Function1 sixthCallback;
    public final kotlin.jvm.functions.Function0 fifthAction;
    /**
     * Leading change-flag word, where bit 0 serves as the force flag for the whole call.
     */
    public final int changedFlags;
    /**
     * Trailing change-flag word for the parameters that do not fit in the first; it is never OR-ed
     * with 1.
     */
    public final int extraChangedFlags;

    public WalletSheetRenderer(
            J state,
            boolean flag,
            k1 uiElement,
            X coreElement,
            Function1 firstCallback,
            Function1 secondCallback,
            kotlin.jvm.functions.Function0 firstAction,
            kotlin.jvm.functions.Function0 secondAction,
            kotlin.jvm.functions.Function0 thirdAction,
            kotlin.jvm.functions.Function0 fourthAction,
            Function1 thirdCallback,
            Function1 fourthCallback,
            Function1 fifthCallback,
            Function1 sixthCallback,
            kotlin.jvm.functions.Function0 fifthAction,
            int changedFlags,
            int extraChangedFlags) {
        this.state = state;
        this.flag = flag;
        this.uiElement = uiElement;
        this.coreElement = coreElement;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
        this.fourthAction = fourthAction;
        this.thirdCallback = thirdCallback;
        this.fourthCallback = fourthCallback;
        this.fifthCallback = fifthCallback;
        this.sixthCallback = sixthCallback;
        this.fifthAction = fifthAction;
        this.changedFlags = changedFlags;
        this.extraChangedFlags = extraChangedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) flagsArg).intValue();
        // Forcing bit 0 makes E.l recompose on replay rather than skip; for example, captured
        // flags of 8 become 9 before the update.
        int updatedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        // The second word goes through updateChangedFlags on its own so its per-parameter bits are
        // adjusted the same way without gaining a force bit.
        int updatedExtraFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.extraChangedFlags);
        // The call is argument-for-argument the same as in WalletContentRenderer, so a change to
        // E.l's parameter list affects both classes.
        E.l(this.state, this.flag, this.uiElement, this.coreElement, this.firstCallback, this.secondCallback, this.firstAction, this.secondAction, this.thirdAction, this.fourthAction, this.thirdCallback, this.fourthCallback, this.fifthCallback, this.sixthCallback, this.fifthAction, composer, updatedFlags, updatedExtraFlags);
        return kotlin.Unit.INSTANCE;
    }
}
