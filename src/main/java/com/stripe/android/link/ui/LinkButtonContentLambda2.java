/*
 * Draws the body of the Link button. It builds the modifier, corner shape, elevation values,
 * colors and padding, then passes them to D.a together with the click callback, the enabled flag
 * and a content lambda that shows the button text. LinkButtonLambda creates this lambda as the
 * content of LinkTheme, so it runs inside that theme. When the runtime reports unchanged inputs
 * and the composer is skipping, the whole group is skipped instead.
 */
package com.stripe.android.link.ui;

import androidx.compose.foundation.layout.p0;
import androidx.compose.foundation.layout.y0;
import androidx.compose.material.C;
import androidx.compose.material.D;
import androidx.compose.material.K;
import androidx.compose.material.L;
import androidx.compose.material.T;
import androidx.compose.material.W;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.o1;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.Z0;

import com.stripe.android.uicore.ThemeDefaults;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class LinkButtonContentLambda2 implements Function2 {
    public final Modifier $modifier;
    public final Function0<Unit> $onClick;
    public final boolean $enabled;
    public final String $buttonText;

    public LinkButtonContentLambda2(Modifier modifier, Function0<Unit> onClick, boolean enabled, String buttonText) {
        this.$modifier = modifier;
        this.$onClick = onClick;
        this.$enabled = enabled;
        this.$buttonText = buttonText;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        // Compose reports "no parameter changed" when the low two bits of changed equal 2. Only
        // then, and only if the composer allows skipping, is the previous output kept.
        if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Every wrapper starts from the caller's modifier, so the caller's settings come first
            // in the chain. The string LinkButtonTestTag is passed in literally.
            Modifier modifier = Z0.a(y0.b(y0.d(this.$modifier, 1.0f), 48, 1), "LinkButtonTestTag");
            float verticalPadding = LinkButtonKt.LinkButtonVerticalPadding;
            // The corner radius comes from the shared ThemeDefaults button style, so changing that
            // style also changes this button.
            androidx.compose.foundation.shape.f shape = androidx.compose.foundation.shape.g.b(ThemeDefaults.buttonStyle.shape.cornerRadius);
            // One zero value fills all five elevation arguments of the C.b call below.
            float elevation = 0;
            W buttonElevation = C.b(elevation, elevation, elevation, elevation, elevation, composer, 0);
            o1 localColors = L.a_4;
            // The current value of the composition local is read twice and passed in two color
            // positions, with 0L between them.
            T colors = C.a(((K) composer.consume(localColors)).g(), 0L, ((K) composer.consume(localColors)).g(), composer, 0, 10);
            float horizontal = LinkButtonKt.LinkButtonHorizontalPadding;
            float vertical = LinkButtonKt.LinkButtonVerticalPadding;
            // The horizontal value goes in the first and third positions and the vertical value in
            // the second and fourth.
            p0 contentPadding = new p0(horizontal, vertical, horizontal, vertical);
            // LinkButtonContentLambda receives only the captured button text and becomes the
            // content argument of the call below.
            androidx.compose.runtime.internal.a content = androidx.compose.runtime.internal.b.c(-1019595551, composer, new LinkButtonContentLambda(this.$buttonText));
            D.a(this.$onClick, modifier, this.$enabled, null, buttonElevation, shape, null, colors, contentPadding, content, composer, 905969664, 72);
        }
        return Unit.INSTANCE;
    }
}
