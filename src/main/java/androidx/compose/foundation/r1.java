package androidx.compose.foundation;

import java.util.concurrent.CancellationException;

/**
 * Cancellation exception whose message depends on kind: 1 means the Modifier.Node was detached,
 * and any other value means the mutation was interrupted. fillInStackTrace never calls the
 * superclass, so no frames are captured.
 */
public final class r1 extends CancellationException {
    public final int a;

    public r1(int kind) {
        super(kind == 1 ? "The Modifier.Node was detached" : "Mutation interrupted");
        this.a = kind;
    }

    // No stack trace is kept for this exception.
    @Override
    public final Throwable fillInStackTrace() {
        switch (this.a) {
            case 0:
                setStackTrace(new StackTraceElement[0]);
                return this;
            default:
                setStackTrace(new StackTraceElement[0]);
                return this;
        }
    }
}
