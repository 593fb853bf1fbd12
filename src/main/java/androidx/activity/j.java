/*
 * Lifecycle observer that forwards every state change to static ComponentActivity.o, passing the
 * stored C and activity along with the event's source and kind.
 */
package androidx.activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class j implements LifecycleEventObserver {

    public final C a;
    public final ComponentActivity b;

    public j(ComponentActivity activity, C dispatcher) {
        this.a = dispatcher;
        this.b = activity;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        ComponentActivity.o(this.a, b, source, event);
    }

}
