/*
 * Exit transition whose a() returns the t0 given at construction.
 */
package androidx.compose.animation;

public final class f0 extends ExitTransition {
    public final t0 c;

    public f0(t0 c) {
        this.c = c;
    }

    @Override
    public final t0 a() {
        return c;
    }
}
