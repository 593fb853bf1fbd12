package androidx.activity;

import android.content.SharedPreferences;

/** R8 outline of the app's helpers: removePref removes a preference key; errorObservable stands for a timed-out request. */
public final class m {
    private m() {
    }

    public static void removePref(SharedPreferences preferences, String key) {
        preferences.edit().remove(key).apply();
    }

    /** The stream a request timeout is replaced with: an error carrying the given message. */
    public static <T> io.reactivex.rxjava3.core.Observable<T> errorObservable(String message) {
        return io.reactivex.rxjava3.core.Observable.error(new Exception(message));
    }
}
