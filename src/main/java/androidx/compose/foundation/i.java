package androidx.compose.foundation;

import android.content.ClipData;
import android.view.ContentInfo;

/**
 * Creates an android.view.ContentInfo.Builder from a clip and an integer source.
 */
public final class i {
    public static android.view.ContentInfo.Builder b(ClipData clip, int source) {
        return new ContentInfo.Builder(clip, source);
    }
}
