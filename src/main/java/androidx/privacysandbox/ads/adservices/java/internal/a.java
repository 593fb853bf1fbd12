package androidx.privacysandbox.ads.adservices.java.internal;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.widget.TextView;

/** R8 outline of app helpers: a preference removal, a quiz option's colours, a request's token and a view shown. */
public final class a {
    private a() {
    }

    public static void removePref(SharedPreferences preferences, String key) {
        preferences.edit().remove(key).apply();
    }

    /** Colours an option text and its label and sets the label's typeface (quiz pages). */
    public static void colorOption(TextView text, int textColor, TextView label, Typeface labelTypeface, int labelColor) {
        text.setTextColor(textColor);
        label.setTypeface(labelTypeface);
        label.setTextColor(labelColor);
    }

    /** Puts the cached token under tokenName and value under name. */
    public static void putTokenAndValue(com.valmerix.util.UserCacheManager userCache, com.valmerix.retrofit2.CommonParams.Builder builder, String tokenName, String name, String value) {
        putTokenAndValue(userCache.getToken(), builder, tokenName, name, value);
    }

    /** Puts the token under tokenName and value under name. */
    public static void putTokenAndValue(String token, com.valmerix.retrofit2.CommonParams.Builder builder, String tokenName, String name, String value) {
        builder.add(token, tokenName);
        builder.add(value, name);
    }

    /** Shows a view. */
    public static void show(android.view.View view) {
        view.setVisibility(android.view.View.VISIBLE);
    }
}
