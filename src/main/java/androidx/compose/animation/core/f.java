package androidx.compose.animation.core;

import android.content.SharedPreferences;

/** R8 outline of the app's preference writes; g stores a string. */
public final class f {
    private f() {
    }

    public static void g(SharedPreferences preferences, String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
