package androidx.appcompat.widget;

import com.valmerix.retrofit2.CommonParams;
import com.valmerix.util.UserCacheManager;

/** R8 outline of the app's request-parameter writes. */
public final class f1 {
    private f1() {
    }

    /** Puts the cached token under tokenName and the API key under apiKeyName. */
    public static void l(UserCacheManager userCache, CommonParams.Builder builder, String tokenName, String apiKey, String apiKeyName) {
        builder.put(userCache.getToken(), tokenName);
        builder.put(apiKey, apiKeyName);
    }
}
