package com.valmerix.asynctask;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import kotlinx.coroutines.C;
import kotlinx.coroutines.G;
import kotlinx.coroutines.V;

public final class AsyncLauncher {
    /**
     * Held weakly so that a pending launch does not keep a finished activity alive.
     */
    public final WeakReference<Activity> activityRef;
    public final String label;
    public final SocketExceptionHandler handler = new SocketExceptionHandler(C.a.a);

    public AsyncLauncher(Activity activity, String label) {
        this.label = label;
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * Launches a {@link ListLaunchBlock} for the given list on a background dispatcher,
     * with {@link #handler} catching uncaught exceptions.
     */
    public final void launch(ArrayList latestStudyForumList) {
        kotlinx.coroutines.scheduling.c dispatcher = V.a;

        // Adding the handler to the context routes uncaught failures of the launched block to it.
        kotlin.coroutines.g context = kotlinx.coroutines.scheduling.b.a.plus(handler);

        kotlinx.coroutines.g.c(G.a(context), null, null, new ListLaunchBlock(latestStudyForumList, this, null), 3);
    }
}
