/*
 * Wraps the Link button body in LinkTheme. When invoked, it gives the captured modifier, click
 * callback, enabled flag and text to a new LinkButtonContentLambda2, which becomes the theme's
 * content. It uses the same unchanged-and-skipping test as that body, so an unchanged button is
 * not rebuilt.
 */
package com.stripe.android.link.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.stripe.android.link.theme.LinkThemeKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class LinkButtonLambda implements Function2 {
    public final Modifier $modifier;
    public final Function0<Unit> $onClick;
    public final boolean $enabled;
    public final String $buttonText;

    public LinkButtonLambda(Modifier modifier, Function0<Unit> onClick, boolean enabled, String buttonText) {
        this.$modifier = modifier;
        this.$onClick = onClick;
        this.$enabled = enabled;
        this.$buttonText = buttonText;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The fields are copied into locals before the child lambda is built, and that lambda
            // captures these values.
            boolean enabled = this.$enabled;
            String buttonText = this.$buttonText;
            Modifier modifier = this.$modifier;
            Function0<Unit> onClick = this.$onClick;
            // The theme arguments false, 48 and 1 are the same on every call, so only the content
            // lambda varies between compositions.
            LinkThemeKt.LinkTheme(false, androidx.compose.runtime.internal.b.c(123468017, composer, new LinkButtonContentLambda2(modifier, onClick, enabled, buttonText)), composer, 48, 1);
        }
        return Unit.INSTANCE;
    }
}
