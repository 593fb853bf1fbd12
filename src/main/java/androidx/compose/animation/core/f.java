package androidx.compose.animation.core;

import android.content.SharedPreferences;

import com.valmerix.retrofit2.CommonParams;
import com.valmerix.util.UserCacheManager;

/** R8 outline of the app's helpers: a preference write, request parameters built, and an HTML text. */
public final class f {
    private f() {
    }

    public static void putStringPref(SharedPreferences preferences, String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /** Puts the cached token under tokenName and builds the parameters. */
    public static CommonParams putTokenAndBuild(UserCacheManager userCache, CommonParams.Builder builder, String tokenName, CommonParams.Builder paramsBuilder) {
        builder.put(userCache.getToken(), tokenName);
        return new CommonParams(paramsBuilder);
    }

    /** Puts two more values into the builder and builds the parameters. */
    public static CommonParams putTwoAndBuild(CommonParams.Builder builder, Object value1, String name1, Object value2, String name2, CommonParams.Builder paramsBuilder) {
        builder.put(value1, name1);
        builder.put(value2, name2);
        return new CommonParams(paramsBuilder);
    }

    /** Shows format filled with args as HTML in the text view. */
    public static void setHtmlText(String format, Object[] args, android.widget.TextView textView) {
        textView.setText(android.text.Html.fromHtml(String.format(format, args), android.text.Html.FROM_HTML_MODE_LEGACY));
    }
}
