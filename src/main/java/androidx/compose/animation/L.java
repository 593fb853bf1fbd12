/*
 * Immutable holder of six values passed in together: three core.m0.a instances, one core.m0, and
 * the enter and exit transitions. It has no behavior of its own.
 */
package androidx.compose.animation;

public final class L {
    public final androidx.compose.animation.core.m0.a a;
    public final androidx.compose.animation.core.m0.a b;
    public final androidx.compose.animation.core.m0 c;
    public final EnterTransition d;
    public final ExitTransition e;
    public final androidx.compose.animation.core.m0.a f;

    public L(androidx.compose.animation.core.m0.a alpha, androidx.compose.animation.core.m0.a size,
             androidx.compose.animation.core.m0 animation,
             EnterTransition enter, ExitTransition exit, androidx.compose.animation.core.m0.a offset) {
        this.a = alpha;
        this.b = size;
        this.c = animation;
        this.d = enter;
        this.e = exit;
        this.f = offset;
    }
}
