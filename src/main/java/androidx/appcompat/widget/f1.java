package androidx.appcompat.widget;

import com.valmerix.retrofit2.CommonParams;
import com.valmerix.util.UserCacheManager;

/** R8 outline of the app's helpers: the token and API key of a request, and an answer option's result. */
public final class f1 {
    private f1() {
    }

    /** Puts the cached token under tokenName and the API key under apiKeyName. */
    public static void putTokenAndApiKey(UserCacheManager userCache, CommonParams.Builder builder, String tokenName, String apiKey, String apiKeyName) {
        builder.put(userCache.getToken(), tokenName);
        builder.put(apiKey, apiKeyName);
    }

    /** Sets an option row's selection and shows the option's result text. */
    public static void showOptionResult(android.view.View layout, boolean selected, android.widget.TextView result, int resultText, int visibility) {
        layout.setSelected(selected);
        result.setText(resultText);
        result.setVisibility(visibility);
    }
}
