/*
 * Launcher handed to callers that forwards launches to the launcher held in holder field a. That
 * field is looked up on every call, so a call made before it is filled throws
 * IllegalStateException. Unregistering directly through b() is refused with
 * UnsupportedOperationException.
 */
package androidx.activity.compose;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.compose.runtime.State;

import kotlin.Unit;

public final class l<I, O> extends ActivityResultLauncher<I> {
    public final a<I> a;
    public final State<ActivityResultContract<I, O>> b;

    public l(a holder, androidx.compose.runtime.m0 contractState) {
        this.a = holder;
        this.b = contractState;
    }

    @Override
    public final void a(Object input, androidx.core.app.c.a options) {
        ActivityResultLauncher<I> launcher = a.a;
        // u stays null only when the holder has no launcher, so the throw happens after nothing
        // has been forwarded.
        Unit u = null;
        if (launcher != null) {
            launcher.a(input, options);
            u = Unit.INSTANCE;
        }
        if (u == null) {
            throw new IllegalStateException("Launcher has not been initialized".toString());
        }
    }

    @Override
    @kotlin.d
    public final void b() {
        throw new UnsupportedOperationException(
                "Registration is automatically handled by rememberLauncherForActivityResult"
        );
    }
}
