/*
 * Result callback that reads the State's current value at each result, casts it to Function1 and
 * calls it with the result, so the function in effect at delivery time is used.
 */
package androidx.activity.compose;

import androidx.activity.result.ActivityResultCallback;
import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function1;

public final class b implements ActivityResultCallback {
    public final State a;

    public b(State state) {
        this.a = state;
    }

    @Override
    public final void onActivityResult(Object result) {
        ((Function1) this.a.getValue()).invoke(result);
    }

}
