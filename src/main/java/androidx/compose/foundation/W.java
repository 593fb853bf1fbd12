package androidx.compose.foundation;

import com.valmerix.retrofit2.CommonParams;

/** R8 outline of the app's request parameters: one more parameter, then the built parameters. */
public final class W {
    private W() {
    }

    /** Puts value under name into builder and returns the parameters of paramsBuilder. */
    public static CommonParams e(CommonParams.Builder builder, String name, Object value, CommonParams.Builder paramsBuilder) {
        builder.add(value, name);
        return new CommonParams(paramsBuilder);
    }

    /** Puts the cached token under name into builder and returns the parameters of paramsBuilder. */
    public static CommonParams f(com.valmerix.util.UserCacheManager userCache, CommonParams.Builder builder, String name, CommonParams.Builder paramsBuilder) {
        builder.add(userCache.getToken(), name);
        return new CommonParams(paramsBuilder);
    }
}
