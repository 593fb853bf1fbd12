package android.support.v4.media;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** R8 outline of the app's helpers: a list laid out in one direction. */
public final class a {
    private a() {
    }

    /** Gives the list a linear layout manager; orientation 1 is vertical, 0 horizontal. */
    public static void setLinearLayout(int orientation, RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), orientation, false));
    }

    /** Adds the cached user's id to the request parameters under key. */
    public static void putUserId(com.valmerix.util.UserCacheManager userCache, com.valmerix.retrofit2.CommonParams.Builder builder, String key) {
        builder.put(userCache.getUserId(), key);
    }
}
