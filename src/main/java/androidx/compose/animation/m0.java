/*
 * Composable helper that returns a State from core.g.c for a color given as a long. Inside its own
 * replaceable group it defaults the label to ColorAnimation when bit 4 of defaults is set. It
 * remembers an x0 converter built by D.a_4 for the color's color space, then calls core.g.c with
 * the color wrapped in O.
 */
package androidx.compose.animation;

import androidx.compose.animation.core.w0;
import androidx.compose.animation.core.x0;
import androidx.compose.runtime.State;

public final class m0 {
    public static final State a(long color, w0 animationSpec, String label, androidx.compose.runtime.Composer composer,
                                int changed, int defaults) {
        composer.startReplaceableGroup(-451899108);
        if ((defaults & 4) != 0) {
            label = "ColorAnimation";
        }
        androidx.compose.ui.graphics.colorspace.c colorSpace = androidx.compose.ui.graphics.O.f(color);
        String animationLabel = label;
        composer.startReplaceableGroup(1157296644);
        boolean invalid = composer.changed(colorSpace);
        Object cached = composer.rememberedValue();
        // The converter is rebuilt only when the color space from O.f changes or nothing is
        // remembered yet. Otherwise the cached converter is reused across recompositions.
        if (invalid || cached == androidx.compose.runtime.Composer.Companion.getEmpty()) {
            cached = (x0) D.a_4.invoke(androidx.compose.ui.graphics.O.f(color));
            composer.updateRememberedValue(cached);
        }
        composer.endReplaceableGroup();
        State state = androidx.compose.animation.core.g.c(new androidx.compose.ui.graphics.O(color), (x0) cached,
                animationSpec, null, animationLabel, null, composer, ((changed << 6) & 57344) | 576, 8);
        // Closes the outer group opened at the start. Each start call needs its matching end in
        // this order, or the composer's groups fall out of balance.
        composer.endReplaceableGroup();
        return state;
    }
}
