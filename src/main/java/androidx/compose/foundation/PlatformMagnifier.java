package androidx.compose.foundation;

/**
 * Interface for a magnifier handle with dismiss, a size getter, b taking two centers and a zoom,
 * and c.
 */
public interface PlatformMagnifier {
    void dismiss();

    long getSize();

    void b(long sourceCenter, long magnifierCenter, float zoom);

    void c();
}
