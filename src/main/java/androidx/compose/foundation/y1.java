package androidx.compose.foundation;

/**
 * Four-method contract, implemented by v1, covering delta scrolling, velocity flings, a Modifier
 * and a flag.
 */
public interface y1 {
    long a(long delta, int source, _a scroll);

    boolean d();

    Object c(long velocity, _e fling, kotlin.coroutines.d continuation);

    androidx.compose.ui.Modifier b();
}
