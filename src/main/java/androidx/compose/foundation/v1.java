package androidx.compose.foundation;

/**
 * Singleton y1 whose methods add nothing of their own: a hands the delta to scroll, c hands the
 * velocity to fling, b returns g.a.c and d returns false.
 */
public final class v1 implements y1 {
    public static final v1 a_4 = new v1();

    @Override
    public final long a(long delta, int source, _a scroll) {
        // The delta is wrapped in geometry.c, and the result is the .a field of the value that
        // scroll returns.
        return ((androidx.compose.ui.geometry.c) scroll.invoke(new androidx.compose.ui.geometry.c(delta))).a;
    }

    @Override
    public final Object c(long velocity, _e fling, kotlin.coroutines.d continuation) {
        Object result = fling.invoke(new androidx.compose.ui.unit.o(velocity), continuation);
        // A result equal to b.d() is passed through as it is; any other result from fling is
        // replaced by x.a.
        return result == kotlin.coroutines.intrinsics.b.d() ? result : kotlin.x.a;
    }

    @Override
    public final androidx.compose.ui.Modifier b() {
        int ignored = androidx.compose.ui.g.a_4;
        return androidx.compose.ui.g.a.c;
    }

    @Override
    public final boolean d() {
        return false;
    }
}
