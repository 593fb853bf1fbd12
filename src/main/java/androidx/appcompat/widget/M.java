package androidx.appcompat.widget;

import com.valmerix.retrofit2.CommonParams;
import com.valmerix.util.UserCacheManager;

import java.util.List;

/** R8 outline of the app's helpers: request token and key, and dropping a list's trailing items. */
public final class M {
    private M() {
    }

    /** Puts the cached token under tokenName and value under name. */
    public static void m(UserCacheManager userCache, CommonParams.Builder builder, String tokenName, String name, String value) {
        builder.add(userCache.getToken(), tokenName);
        builder.add(value, name);
    }

    /** Removes the item count places from the end (1 is the last item, such as a loading placeholder). */
    public static void j(int count, List<?> list) {
        list.remove(list.size() - count);
    }
}
