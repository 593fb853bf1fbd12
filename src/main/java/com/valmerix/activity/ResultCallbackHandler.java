package com.valmerix.activity;

import android.util.Log;

import java.util.concurrent.TimeoutException;

/**
 * The app's Rx timeout fallback (apply, branches 1 to 3). R8 had merged it with library callbacks (pdfviewer, Facebook
 * IAP, datatransport persistence, Firebase registrar, TextInputLayout); those branches are dropped, since app code never
 * creates them and the libraries bring their own.
 */
public final class ResultCallbackHandler implements io.reactivex.rxjava3.functions.Function {
    // Selects which of the callbacks this instance stands for in apply().
    public final int branch;

    public ResultCallbackHandler(int branch) {
        this.branch = branch;
    }

    @Override
    public final Object apply(Object obj) {
        // Branches 1 to 3 do the same thing. A TimeoutException becomes a value built from "API
        // request timed out", and any other throwable is passed on through error(). Every other
        // branch value was a library's (datatransport) and is dropped.
        switch (this.branch) {
            case 1: {
                Throwable th = (Throwable) obj;
                return th instanceof TimeoutException ? androidx.activity.m.errorObservable("API request timed out") : io.reactivex.rxjava3.core.Observable.error(th);
            }
            case 2: {
                Throwable th = (Throwable) obj;
                return th instanceof TimeoutException ? androidx.activity.m.errorObservable("API request timed out") : io.reactivex.rxjava3.core.Observable.error(th);
            }
            case 3: {
                Throwable th = (Throwable) obj;
                return th instanceof TimeoutException ? androidx.activity.m.errorObservable("API request timed out") : io.reactivex.rxjava3.core.Observable.error(th);
            }
        }
        return null;
    }

    public final void onError(Throwable th) {
        Log.e("ContentPageActivity_Depricated", th.getMessage());
    }
}
