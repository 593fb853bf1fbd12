/*
 * Executor that forwards each command to b.N().a.b_4, fetching the singleton on every call.
 */
package androidx.arch.core.executor;

import java.util.concurrent.Executor;

public final class a implements Executor {

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable command) {
        b.N().a.b_4.execute(command);
    }

}
