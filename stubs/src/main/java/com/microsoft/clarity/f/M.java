// Stand-in for Microsoft Clarity (not served by the registry): an internal Clarity task that the app's
// R8-merged runnables (androidx.activity.e) start. Clarity is a no-op stand-in, so the task does nothing.
package com.microsoft.clarity.f;

public final class M {
    /** Runs the task; the stand-in records nothing. */
    public static void a(M task) {
    }
}
