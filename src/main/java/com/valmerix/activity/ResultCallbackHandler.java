package com.valmerix.activity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.platforminfo.LibraryVersionComponent;

import java.util.List;
import java.util.concurrent.TimeoutException;

/**
 * One instance stands for several callback interfaces. Only apply() looks at branch; the other
 * methods behave the same whatever its value.
 */
public final class ResultCallbackHandler implements com.github.barteksc.pdfviewer.listener.c, io.reactivex.rxjava3.functions.Function, com.facebook.internal.r.a, com.google.android.datatransport.h, com.google.android.datatransport.runtime.scheduling.persistence.t.a, TextInputLayout.f, LibraryVersionComponent.VersionExtractor {
    // Selects which of the callbacks this instance stands for in apply().
    public final int branch;

    public ResultCallbackHandler(int i) {
        this.branch = i;
    }

    @Override
    public final void a(Exception exc) {
    }

    @Override
    public final Object apply(Object obj) {
        // Branches 1 to 3 do the same thing. A TimeoutException becomes a value built from "API
        // request timed out", and any other throwable is passed on through error(). Every other
        // branch value, including 0, treats the argument as a SQLiteDatabase.
        switch (this.branch) {
            case 1: {
                Throwable th = (Throwable) obj;
                return th instanceof TimeoutException ? androidx.activity.m.b("API request timed out") : io.reactivex.rxjava3.core.Observable.error(th);
            }
            case 2: {
                Throwable th = (Throwable) obj;
                return th instanceof TimeoutException ? androidx.activity.m.b("API request timed out") : io.reactivex.rxjava3.core.Observable.error(th);
            }
            case 3: {
                Throwable th = (Throwable) obj;
                return th instanceof TimeoutException ? androidx.activity.m.b("API request timed out") : io.reactivex.rxjava3.core.Observable.error(th);
            }
            default: {
                SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
                // DISTINCT keeps one row per transport context even when many events point to it.
                // Because of the join, contexts with no events are left out.
                return (List) com.google.android.datatransport.runtime.scheduling.persistence.t.n(sQLiteDatabase.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]), new androidx.work.impl.model.t(6));
            }
        }
    }

    @Override
    public final void d(boolean z) {
        // Only true triggers the work; false is ignored.
        if (z) {
            if (com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(com.facebook.appevents.iap.j.class)) {
                return;
            }
            // Any throwable from these two calls is handed to the crashshield handler, so it never
            // reaches the caller.
            try {
                com.facebook.appevents.iap.j.b_4.set(true);
                com.facebook.appevents.iap.j.a();
            } catch (Throwable th) {
                com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(th, com.facebook.appevents.iap.j.class);
            }
        }
    }

    @Override
    public final void onError(Throwable th) {
        Log.e("ContentPageActivity_Depricated", th.getMessage());
    }

    @Override
    public final String extract(Object obj) {
        // The argument must be a Context, or the cast throws.
        return FirebaseCommonRegistrar.a((Context) obj);
    }
}
