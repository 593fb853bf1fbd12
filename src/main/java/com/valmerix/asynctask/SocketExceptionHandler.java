/*
 * Coroutine exception handler under which every uncaught failure, socket error or not, ends
 * without being logged or rethrown.
 */
package com.valmerix.asynctask;

import java.net.SocketException;

import kotlinx.coroutines.CoroutineExceptionHandler;

/**
 * Swallows uncaught coroutine exceptions.
 */
public final class SocketExceptionHandler extends kotlin.coroutines.AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    /**
     * The key must be CoroutineExceptionHandler.Key for coroutines to find this element as their
     * handler.
     */
    public SocketExceptionHandler(kotlin.coroutines.CoroutineContext.Key key) {
        super(key);
    }

    @Override // kotlinx.coroutines.CoroutineExceptionHandler
    public final void handleException(kotlin.coroutines.CoroutineContext context, Throwable exception) {
        boolean isSocketException = exception instanceof SocketException;
    }
}
