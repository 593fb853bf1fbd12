/*
 * Adapts a Kotlin function to an OnBackPressedCallback. Each back press calls the function with
 * this callback itself as the argument.
 */
package androidx.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class E extends OnBackPressedCallback {

    public final Function1<OnBackPressedCallback, Unit> d;

    public E(Function1 onBackPressed, boolean enabled) {
        super(enabled);
        this.d = onBackPressed;
    }

    @Override
    public final void handleOnBackPressed() {
        // Passing this lets the function reach the callback that fired, for example to change its
        // enabled flag.
        this.d.invoke(this);
    }
}
