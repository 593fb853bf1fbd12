package com.valmerix.asynctask;

import java.net.SocketException;

import kotlinx.coroutines.C;

/**
 * Swallows uncaught coroutine exceptions.
 */
public final class SocketExceptionHandler extends kotlin.coroutines.a implements C {
    public SocketExceptionHandler(kotlin.coroutines.g.c key) {
        super(key);
    }

    /**
     * Every uncaught exception ends here and is neither rethrown nor logged.
     */
    @Override // kotlinx.coroutines.C
    public final void z0(Throwable exception, kotlin.coroutines.g context) {
        boolean isSocketException = exception instanceof SocketException;
    }
}
