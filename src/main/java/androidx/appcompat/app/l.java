package androidx.appcompat.app;

import android.content.SharedPreferences;

/** R8 outline of app helpers: n stores a boolean, k stores a counter plus a step; f and g build message texts. */
public final class l {
    private l() {
    }

    public static void n(SharedPreferences preferences, String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static void k(int current, int step, SharedPreferences.Editor editor, String key) {
        editor.putInt(key, current + step).apply();
    }

    /** Message text: prefix, value, suffix (the score screens' marks lines). */
    public static String f(String prefix, String value, String suffix) {
        return prefix + value + suffix;
    }

    /** Appends a count and a suffix to a message being built and returns the text. */
    public static String g(StringBuilder builder, int count, String suffix) {
        return builder.append(count).append(suffix).toString();
    }
}
