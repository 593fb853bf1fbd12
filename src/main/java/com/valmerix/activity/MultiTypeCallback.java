package com.valmerix.activity;

import android.animation.ValueAnimator;
import android.view.View;

import com.valmerix.commondialog.CommonDialog.CommonDialogListener;
import com.valmerix.fragment.SearchContentFragment;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One class serves several interfaces, and kind selects the behaviour in each method. apply
 * handles kinds 0 to 2 and throws for every other kind. d handles kind 3 and treats every other
 * kind as the ANR-report start. c ignores kind.
 */
public final class MultiTypeCallback implements io.reactivex.rxjava3.functions.Function, com.facebook.internal.r.a,
        com.google.android.datatransport.runtime.scheduling.persistence.t.a, com.google.android.material.internal.h.a,
        CommonDialogListener {

    public final int kind;

    public MultiTypeCallback(final int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(final Object obj) {
        switch (kind) {
            // Kinds 0, 1 and 2 behave the same. A TimeoutException becomes androidx.activity.m.b
            // with a fixed message, and any other throwable goes to error unchanged.
            case 0: {
                Throwable it = (Throwable) obj;
                int i = AllVediosOfCourses.DEFAULT_INDEX;
                if (it instanceof TimeoutException) {
                    return androidx.activity.m.b("API request timed out");
                } else {
                    return io.reactivex.rxjava3.core.Observable.error(it);
                }
            }
            case 1: {
                Throwable it = (Throwable) obj;
                int i = JoinNewCourseActivity.DEFAULT_INDEX;
                if (it instanceof TimeoutException) {
                    return androidx.activity.m.b("API request timed out");
                } else {
                    return io.reactivex.rxjava3.core.Observable.error(it);
                }
            }
            case 2: {
                Throwable it = (Throwable) obj;
                int i = SearchContentFragment.DEFAULT_INDEX;
                if (it instanceof TimeoutException) {
                    return androidx.activity.m.b("API request timed out");
                } else {
                    return io.reactivex.rxjava3.core.Observable.error(it);
                }

            }
            // Any kind outside 0 to 2 never returns here. It always throws
            // SynchronizationException with the input as its cause.
            default: {
                Throwable cause = (Throwable) obj;
                com.google.android.datatransport.b storeField = com.google.android.datatransport.runtime.scheduling.persistence.t.f;
                throw new SynchronizationException("Timed out while trying to acquire the lock.", cause);
            }
        }
    }

    @Override
    public void d(final boolean enabled) {
        switch (kind) {
            case 3: {
                com.facebook.m sdk = com.facebook.m.a_4;
                // With enabled false, nothing is registered.
                if (enabled) {
                    int appEventsState = com.facebook.appevents.n.a;
                    // This is skipped when a.b returns true for the class. A throwable raised
                    // while registering goes to a.a instead of reaching the caller.
                    if (!com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(com.facebook.appevents.n.class)) {
                        try {
                            com.facebook.appevents.m listener = new com.facebook.appevents.m();
                            com.facebook.internal.w.f.add(listener);
                            // The listener is added to w.f before w.c() runs, so that call already
                            // sees it.
                            com.facebook.internal.w.c();
                        } catch (Throwable e) {
                            com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(e, com.facebook.appevents.n.class);
                        }
                    }
                }
                return;
            }
            default:
                if (enabled) {
                    AtomicBoolean isStarted = com.facebook.internal.instrument.anrreport.c.a_4;
                    Class<com.facebook.internal.instrument.anrreport.c> anrClass = com.facebook.internal.instrument.anrreport.c.class;
                    // The class lock and getAndSet below let the start run at most once. The flag
                    // is set before any work, so a failure during startup leaves it set and the
                    // start is never retried.
                    synchronized (anrClass) {
                        if (!com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(anrClass)) {
                            try {
                                // start only once
                                if (!com.facebook.internal.instrument.anrreport.c.a_4.getAndSet(true)) {
                                    com.facebook.m sdk = com.facebook.m.a_4;
                                    // c.a() runs only when e0.b() returns true; the scheduling
                                    // below runs either way.
                                    if (com.facebook.e0.b()) {
                                        com.facebook.internal.instrument.anrreport.c.a();
                                    }
                                    int detectorState = com.facebook.internal.instrument.anrreport.b.a_4;
                                    if (!com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(com.facebook.internal.instrument.anrreport.b.class)) {
                                        try {
                                            // The initial delay is 0, so the first run is
                                            // immediate, followed by one every 500 ms at a fixed
                                            // rate.
                                            com.facebook.internal.instrument.anrreport.b.b.scheduleAtFixedRate(
                                                    com.facebook.internal.instrument.anrreport.b.d, 0L, 500, TimeUnit.MILLISECONDS);
                                        } catch (Throwable e) {
                                            com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(
                                                    e, com.facebook.internal.instrument.anrreport.b.class);
                                        }
                                    }
                                }
                            } catch (Throwable e) {
                                com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(anrClass, e);
                            }
                        }
                    }
                }
                return;
        }
    }

    @Override
    public void onDialogAction() {
        switch (kind) {
            // A dialog action does nothing for any kind.
            case 0: {
                int defaultIndex = ContentPageActivity_Depricated.DEFAULT_INDEX;
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void c(ValueAnimator valueAnimator, View view) {
        // The animator must yield Float values; any other type fails the cast with
        // ClassCastException.
        view.setTranslationY((Float) valueAnimator.getAnimatedValue());
    }
}
