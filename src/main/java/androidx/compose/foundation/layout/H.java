package androidx.compose.foundation.layout;

/** R8 outline of the solutions' marks texts: prefix, count, suffix. */
public final class H {
    private H() {
    }

    public static String l(int count, String prefix, String suffix) {
        return prefix + count + suffix;
    }
}
