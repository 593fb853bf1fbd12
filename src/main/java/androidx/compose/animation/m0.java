package androidx.compose.animation;

import androidx.compose.animation.core.w0;
import androidx.compose.animation.core.x0;
import androidx.compose.runtime.State;

public final class m0 {
    public static final State a(long color, w0 animationSpec, String label, androidx.compose.runtime.j composer,
                                int changed, int defaults) {
        composer.e(-451899108);
        // A set 4 bit in the defaults mask means no label was given.
        if ((defaults & 4) != 0) {
            label = "ColorAnimation";
        }
        androidx.compose.ui.graphics.colorspace.c colorSpace = androidx.compose.ui.graphics.O.f(color);
        String animationLabel = label;
        // This inner group must be closed by the first H() before the animation call; unbalanced
        // groups corrupt the composer.
        composer.e(1157296644);
        boolean invalid = composer.J(colorSpace);
        Object cached = composer.f();
        // The converter is rebuilt only when the colour space changes or no value is stored yet.
        if (invalid || cached == androidx.compose.runtime.j.a.a) {
            cached = (x0) D.a_4.invoke(androidx.compose.ui.graphics.O.f(color));
            composer.D(cached);
        }
        composer.H();
        State state = androidx.compose.animation.core.g.c(new androidx.compose.ui.graphics.O(color), (x0) cached,
                animationSpec, null, animationLabel, null, composer, ((changed << 6) & 57344) | 576, 8);
        composer.H();
        return state;
    }
}
