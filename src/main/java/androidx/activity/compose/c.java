/*
 * Dispose handler that calls b() on the launcher in the holder's field a. The field is read at
 * dispose time, and if it is still null the handler throws IllegalStateException instead.
 */
package androidx.activity.compose;

import androidx.activity.result.ActivityResultLauncher;
import androidx.compose.runtime.DisposableEffectResult;

import kotlin.Unit;

public final class c implements DisposableEffectResult {
    public final a a;

    public c(a launcherHolder) {
        this.a = launcherHolder;
    }

    @Override
    public final void dispose() {
        ActivityResultLauncher launcher = a.a;
        // u becomes non-null only after b() has run, so the throw below happens exactly when no
        // launcher was present.
        Unit u = null;
        if (launcher != null) {
            launcher.b();
            u = Unit.INSTANCE;
        }
        if (u == null) {
            throw new IllegalStateException("Launcher has not been initialized".toString());
        }
    }
}
