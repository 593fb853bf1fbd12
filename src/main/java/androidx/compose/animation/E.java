/*
 * Holds an enter transition, an exit transition, a snapshot float state built from f, and a q0
 * created with true and l.h.
 */
package androidx.compose.animation;

import androidx.compose.runtime.ParcelableSnapshotMutableFloatState;

public final class E {
    public E(EnterTransition enterTransition, ExitTransition exitTransition, float f, int i) {
        q0 sizeTransform = new q0(true, l.h);
        // Bit 4 of i marks f as defaulted. With i = 4 the passed f is replaced by 0.0f, and with i
        // = 0 it is kept.
        if ((i & 4) != 0) {
            f = 0.0f;
        }
        this.a = enterTransition;
        this.b = exitTransition;
        this.c = com.payu.custombrowser.util.d.s(f);
        this.d_3 = sizeTransform;
    }
    public final EnterTransition a;
    public final ExitTransition b;
    public final ParcelableSnapshotMutableFloatState c;
    public final p0 d_3;
}
