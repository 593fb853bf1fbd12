/*
 * Dispose handler whose action depends on the kind given at construction. Kind 0 treats the target
 * as g$d and calls cancel on every element of its b collection. Any other kind calls e() on the
 * target as an animation.core.m0.
 */
package androidx.activity.compose;

import androidx.activity.Cancellable;
import androidx.compose.animation.core.m0;
import androidx.compose.runtime.DisposableEffectResult;

import java.util.Iterator;

public final class h implements DisposableEffectResult {
    public final int a;
    public final Object b;

    public h(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void dispose() {
        // The casts happen only here, so a target of the wrong type for its kind fails with
        // ClassCastException at dispose rather than at construction.
        switch (a) {
            case 0:
                g$d holder = (g$d) b;
                Iterator iterator = holder.b.iterator();
                while (iterator.hasNext()) {
                    ((Cancellable) iterator.next()).cancel();
                }
                return;
            default:
                ((m0) b).e();
        }
    }
    
}
