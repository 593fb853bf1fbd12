package androidx.compose.animation;

import android.content.SharedPreferences;

/** R8 outline of app helpers: g stores a string preference, d joins a message. */
public final class q {
    private q() {
    }

    public static void g(SharedPreferences preferences, String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /** Joins five parts of a message ("+", levels, " level for ", count, " more correct answers"). */
    public static String d(String a, int b, String c, int d, String e) {
        return a + b + c + d + e;
    }
}
