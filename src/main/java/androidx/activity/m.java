package androidx.activity;

import android.content.SharedPreferences;

/** R8 outline of the app's preference writes; j removes a key. */
public final class m {
    private m() {
    }

    public static void j(SharedPreferences preferences, String key) {
        preferences.edit().remove(key).apply();
    }

    /** The stream a request timeout is replaced with: an error carrying the given message. */
    public static <T> io.reactivex.rxjava3.core.Observable<T> b(String message) {
        return io.reactivex.rxjava3.core.Observable.error(new Exception(message));
    }
}
