package androidx.appcompat.app;

import android.content.SharedPreferences;

/** R8 outline of app helpers: two preference writes and two message texts. */
public final class l {
    private l() {
    }

    public static void putBooleanPref(SharedPreferences preferences, String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static void putIncrementedInt(int current, int step, SharedPreferences.Editor editor, String key) {
        editor.putInt(key, current + step).apply();
    }

    /** Message text: prefix, value, suffix (the score screens' marks lines). */
    public static String concat(String prefix, String value, String suffix) {
        return prefix + value + suffix;
    }

    /** Appends a count and a suffix to a message being built and returns the text. */
    public static String appendCountAndSuffix(StringBuilder builder, int count, String suffix) {
        return builder.append(count).append(suffix).toString();
    }
}
