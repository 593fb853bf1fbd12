/*
 * Enter transition whose a() returns the t0 given at construction.
 */
package androidx.compose.animation;

public final class d0 extends EnterTransition {
    public final t0 b;

    public d0(t0 b) {
        this.b = b;
    }

    @Override
    public final t0 a() {
        return b;
    }
}
