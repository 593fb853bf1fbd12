package branotia;

import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Bitmap cache holding soft references and an LRU memory cache.
 */
public final class BitmapCache {
    /**
     * A synchronizedSet, so iterating it requires holding its lock.
     */
    public Set<SoftReference<Bitmap>> bitmapCache;
    public BitmapLruCache lruCache;

    /**
     * Fragment retained across configuration changes to hold data.
     */
    public static class RetainedFragment extends Fragment {

        public RetainedFragment() {
            super();
        }

        // This can be used for any of the type of retained data
        public Object retainedData;

        @Override
        public void onCreate(final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Retain this fragment across configuration changes.
            setRetainInstance(true);
        }
    }

    /**
     * Cache size is in kilobytes. For example, a 256 MB max heap gives 0.25 × 268435456 / 1024 =
     * 65536 KB.
     */
    public BitmapCache() {
        // Set up the cache
        bitmapCache = Collections.synchronizedSet(new HashSet<SoftReference<Bitmap>>());

        // Use 25% of the maximum heap, in kilobytes, for the memory cache
        int cacheSize = Math.round(0.25f * Runtime.getRuntime().maxMemory() / 1024);

        lruCache = new BitmapLruCache(this, cacheSize);
    }
}
