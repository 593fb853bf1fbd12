/*
 * Process-wide singleton created lazily by N() with double-checked locking. O() and P() forward to
 * its c instance, and the static field c holds one shared instance of executor a.
 */
package androidx.arch.core.executor;

public final class b extends d {
    public static volatile b b;
    public static final a c;
    public final c a;

    static {
        c = new a();
    }

    public b() {
        super(0);
        this.a = new c();
    }

    public static b N() {
        // The volatile read lets callers skip the lock once the instance is published. The second
        // check inside the lock stops two racing threads from each creating one.
        if (b != null) {
            return b;
        }
        synchronized (b.class) {
            if (b == null) {
                b = new b();
            }
        }
        return b;
    }

    public final boolean O() {
        return this.a.O();
    }

    public final void P(Runnable runnable) {
        this.a.P(runnable);
    }
}
