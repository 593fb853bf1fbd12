package androidx.compose.foundation;

import android.view.ViewConfiguration;

/**
 * Holds b, fixed at zero, and a, the platform tap timeout in milliseconds, read once at class
 * load.
 */
public final class f0 {
    public static final int b;
    public static final long a;

    static {
        b = 0;
        a = ViewConfiguration.getTapTimeout();
    }
}
