/*
 * Starts background work for a list on a coroutine without blocking the caller. It keeps the
 * activity weakly alongside a label, and launch hands the list and this launcher to a
 * ListLaunchBlock.
 */
package com.valmerix.asynctask;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

public final class AsyncLauncher {
    public final WeakReference<Activity> activityRef;
    public final String label;
    /**
     * Registered under CoroutineExceptionHandler.Key, so coroutines started by launch route their
     * uncaught failures here.
     */
    public final SocketExceptionHandler handler = new SocketExceptionHandler(CoroutineExceptionHandler.Key);

    public AsyncLauncher(Activity activity, String label) {
        this.label = label;
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * Launches a {@link ListLaunchBlock} for the given list on a background dispatcher,
     * with {@link #handler} catching uncaught exceptions.
     */
    public final void launch(ArrayList latestStudyForumList) {
        kotlinx.coroutines.CoroutineDispatcher dispatcher = Dispatchers.getDefault();

        kotlin.coroutines.CoroutineContext context = Dispatchers.getIO().plus(handler);

        // A fresh scope is built on every call, so nothing shown cancels the coroutine; it runs on
        // that scope's IO dispatcher and is scheduled at once.
        kotlinx.coroutines.BuildersKt.launch(CoroutineScopeKt.CoroutineScope(context), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ListLaunchBlock(latestStudyForumList, this, null));
    }
}
