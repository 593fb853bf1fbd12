/*
 * Base layout modifier that fills in the generic Modifier members and the four int queries. C and
 * d hand off to shared helpers in foundation.layout.H and text.modifiers.g. p applies operation
 * once, and h, i, n and t pass their int unchanged to the measurable's b, v, w and X.
 */
package androidx.compose.animation;

import kotlin.jvm.functions.Function1;

public abstract class k0 implements
        androidx.compose.ui.layout.x {
    @Override
    public final boolean C(Function1 predicate) {
        return androidx.compose.foundation.layout.H.a(this, predicate);
    }

    @Override
    public final androidx.compose.ui.Modifier d(androidx.compose.ui.Modifier other) {
        return androidx.compose.foundation.text.modifiers.g.c(this, other);
    }

    @Override
    public final int h(androidx.compose.ui.layout.m scope, androidx.compose.ui.layout.l measurable, int i) {
        return measurable.b(i);
    }

    @Override
    public final int i(androidx.compose.ui.layout.m scope, androidx.compose.ui.layout.l measurable, int i) {
        return measurable.v(i);
    }

    @Override
    public final int n(androidx.compose.ui.layout.m scope, androidx.compose.ui.layout.l measurable, int i) {
        return measurable.w(i);
    }

    @Override
    public final Object p(Object initial, kotlin.jvm.functions.Function2 operation) {
        // Only this element is folded in: the result is operation(initial, this), with no walk
        // over other elements.
        return operation.invoke(initial, this);
    }

    @Override
    public final int t(androidx.compose.ui.layout.m scope, androidx.compose.ui.layout.l measurable, int i) {
        return measurable.X(i);
    }
}
