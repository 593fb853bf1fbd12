/*
 * Two static wrappers over platform calls: b builds a MediaSessionManager.RemoteUserInfo from a
 * package name, pid and uid, and g sets whether a StaticLayout.Builder takes line spacing from
 * fallback fonts.
 */
package androidx.compose.foundation;

import android.media.session.MediaSessionManager;
import android.text.StaticLayout;

public final class g2 {
    public static MediaSessionManager.RemoteUserInfo b(String packageName, int pid, int uid) {
        return new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
    }

    public static void g(StaticLayout.Builder builder, boolean useLineSpacingFromFallbacks) {
        builder.setUseLineSpacingFromFallbacks(useLineSpacingFromFallbacks);
    }
}
