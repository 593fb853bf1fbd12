/*
 * RxJava function whose behavior depends on kind. Kind 4 sends a TimeoutException to
 * androidx.activity.m.errorObservable with a fixed timeout message and wraps any other error in
 * Observable.error. Every other kind treats the input as a Cursor and returns whether it has rows.
 * Two static helpers read an activity's content details value and log an analytics event.
 */
package androidx.compose.animation;

import android.database.Cursor;
import android.os.Bundle;

import com.valmerix.activity.DocViewerActivity;
import com.valmerix.activity.HomeActivity;

import java.util.concurrent.TimeoutException;

public final class G implements io.reactivex.rxjava3.functions.Function {
    public final int a_4;

    public G(int kind) {
        this.a_4 = kind;
    }

    public static Object b(DocViewerActivity activity) {
        return activity.getMContVModel().getContentDetails().getValue();
    }
    public static void f(HomeActivity activity, String eventName, Bundle bundle) {
        activity.getFirebaseAnalytics().logEvent(eventName, bundle);
    }
    @Override
    public Object apply(Object value) {
        switch (this.a_4) {
            case 4:
                Throwable error = (Throwable) value;
                return error instanceof TimeoutException
                        ? androidx.activity.m.errorObservable("API request timed out")
                        : io.reactivex.rxjava3.core.Observable.error(error);
            default:
                // Every kind except 4 ends here, so an input that is not a Cursor throws
                // ClassCastException. The result is a boxed Boolean.
                return ((Cursor) value).getCount() > 0;
        }
    }
}
