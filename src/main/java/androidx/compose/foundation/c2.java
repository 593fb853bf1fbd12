package androidx.compose.foundation;

/**
 * Holds only the empty static method e.
 */
public final class c2 {
    public static void e() {
    }
}
