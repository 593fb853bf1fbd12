/*
 * Dispose handler that removes its key from the snapshot state map and then from the owner's d
 * collection, so the key is gone from both once the effect is disposed.
 */
package androidx.compose.animation;

import androidx.compose.runtime.DisposableEffectResult;

public final class i implements DisposableEffectResult {
    public final androidx.compose.runtime.snapshots.s a;
    public final Object b;
    public final r c;

    public i(androidx.compose.runtime.snapshots.s stateMap, Object key, r owner) {
        this.a = stateMap;
        this.b = key;
        this.c = owner;
    }

    @Override
    public final void dispose() {
        this.a.remove(this.b);
        this.c.d.remove(this.b);
    }
}
