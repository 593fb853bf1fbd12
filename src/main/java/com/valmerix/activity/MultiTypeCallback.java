package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog.CommonDialogListener;
import com.valmerix.fragment.SearchContentFragment;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import java.util.concurrent.TimeoutException;

/**
 * One class serves several interfaces, and kind selects the behaviour in each method. apply
 * handles kinds 0 to 2 and throws for every other kind; a dialog action does nothing.
 */
// (R8 had merged Facebook SDK, datatransport and Material internals into this class too: their interfaces and the
// d / c methods are dropped here, the libraries bring their own.)
public final class MultiTypeCallback implements io.reactivex.rxjava3.functions.Function, CommonDialogListener {

    public final int kind;

    public MultiTypeCallback(final int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(final Object obj) {
        switch (kind) {
            // Kinds 0, 1 and 2 behave the same. A TimeoutException becomes androidx.activity.m.errorObservable
            // with a fixed message, and any other throwable goes to error unchanged.
            case 0: {
                Throwable it = (Throwable) obj;
                if (it instanceof TimeoutException) {
                    return androidx.activity.m.errorObservable("API request timed out");
                } else {
                    return io.reactivex.rxjava3.core.Observable.error(it);
                }
            }
            case 1: {
                Throwable it = (Throwable) obj;
                int i = JoinNewCourseActivity.DEFAULT_INDEX;
                if (it instanceof TimeoutException) {
                    return androidx.activity.m.errorObservable("API request timed out");
                } else {
                    return io.reactivex.rxjava3.core.Observable.error(it);
                }
            }
            case 2: {
                Throwable it = (Throwable) obj;
                int i = SearchContentFragment.DEFAULT_INDEX;
                if (it instanceof TimeoutException) {
                    return androidx.activity.m.errorObservable("API request timed out");
                } else {
                    return io.reactivex.rxjava3.core.Observable.error(it);
                }

            }
            // Any kind outside 0 to 2 never returns here. It always throws
            // SynchronizationException with the input as its cause.
            default: {
                Throwable cause = (Throwable) obj;
                throw new SynchronizationException("Timed out while trying to acquire the lock.", cause);
            }
        }
    }

    @Override
    public void onDialogAction() {
        switch (kind) {
            // A dialog action does nothing for any kind.
            case 0: {
                return;
            }
            default:
                return;
        }
    }
}
