package androidx.compose.animation.core;

import com.valmerix.retrofit2.CommonParams;

/** R8 outline of the app's request building: one int value into the builder, then the request's parameters. */
public final class h1 {
    private h1() {
    }

    /** Puts value under name into builder and returns the parameters built from paramsBuilder (the same builder at every caller). */
    public static CommonParams d(int value, CommonParams.Builder builder, String name, CommonParams.Builder paramsBuilder) {
        builder.put(value, name);
        return new CommonParams(paramsBuilder);
    }
}
