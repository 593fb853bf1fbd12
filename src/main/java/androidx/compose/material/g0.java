package androidx.compose.material;

import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.NewApiInterface;
import com.valmerix.retrofit2.RestClient;

/** R8 outline of a request: the default API client (the parameters are the caller's to send). */
public final class g0 {
    private g0() {
    }

    public static NewApiInterface c(CommonParams params) {
        return RestClient.getApiService();
    }

    /** Puts value under key. */
    public static void j(CommonParams.Builder builder, Object value, String key) {
        builder.add(value, key);
    }
}
