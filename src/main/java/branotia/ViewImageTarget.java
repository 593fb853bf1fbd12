package branotia;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Describes one image request for a view: what to load, a derived cache key, an optional weakly
 * held view and an optional listener for the result. Equality and hashing use viewId only, so any
 * two requests for the same view id match in list lookups.
 */
public final class ViewImageTarget<T extends View> {

    public final String viewId;
    public String tag;
    public ImageLoadListener callback;
    public String content;
    public int requestId;
    public final String cacheId;
    public final int maxWidth;
    public final int maxHeight;
    /**
     * Held weakly, so a pending request does not keep a discarded view in memory.
     */
    public WeakReference<T> viewRef;
    public BitmapDrawable bitmap;
    public int priority;
    public int boundId;
    public boolean loaded;
    public boolean cancelled;

    public ViewImageTarget(String viewId, String content, int requestId) {
        this.viewId = viewId;
        this.content = content;
        this.maxHeight = 0;
        this.maxWidth = 0;
        this.requestId = requestId;
        // Width and height are always 0 here, so the key depends on content and requestId. For
        // example, content "mk_img_fingerprint.png" with requestId 0 gives
        // "mk_img_fingerprint.png_0_0_0".
        this.cacheId = content + "_" + 0 + "_" + 0 + "_" + requestId;
    }

    public ViewImageTarget(String viewId, String content, int requestId, ImageLoadListener c, int priority) {
        this(viewId, content, requestId);
        this.boundId = -1;
        this.requestId = requestId;
        this.cancelled = false;
        this.callback = c;
        this.priority = priority;
    }

    public ViewImageTarget(String viewId, View carrier, String content, int requestId) {
        this(viewId, content, requestId);
        this.viewRef = new WeakReference(carrier);
        this.boundId = -1;
        this.requestId = requestId;
        this.cancelled = false;
    }

    public interface ImageLoadListener {
        void onBitmapLoaded(int requestId, BitmapDrawable image);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        ViewImageTarget<?> other = (ViewImageTarget<?>) obj;
        // Content, requestId and priority are ignored, so a new request for the same view equals
        // the old one; BasePaymentFragment.replaceImage relies on this.
        return viewId.equals(other.viewId);
    }

    @Override
    public final int hashCode() {
        int result = 1;
        // Kept consistent with equals: 31 + viewId.hashCode(), or 1 when viewId is null.
        return viewId != null ? 31 * result + viewId.hashCode() : result;
    }
}
