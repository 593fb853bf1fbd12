package androidx.compose.foundation;

/**
 * Declares an empty final class with no members.
 */
public final class h {
}
