package androidx.privacysandbox.ads.adservices.java.internal;

import android.content.SharedPreferences;

/** R8 outline of the app's preference writes; f removes a key. */
public final class a {
    private a() {
    }

    public static void f(SharedPreferences preferences, String key) {
        preferences.edit().remove(key).apply();
    }
}
