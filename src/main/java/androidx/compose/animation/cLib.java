package androidx.compose.animation;

import android.content.Context;

import androidx.compose.foundation.text.selection.s$a$b;

import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.platforminfo.LibraryVersionComponent;

/**
 * Library callbacks R8 merged into androidx.compose.animation.c (compose colour conversion and
 * text selection, the composer, Facebook's instrument start, a Firebase version extractor).
 * Nothing in the tree calls them and their obfuscated library types have no public counterpart
 * usable from Java, so this file stays out of the build.
 */
public final class cLib implements androidx.compose.foundation.text.selection.s, com.facebook.internal.n.a,
        LibraryVersionComponent.VersionExtractor,
        kotlin.jvm.functions.Function1<androidx.compose.ui.graphics.v, androidx.compose.animation.core.p> {

    @Override
    public androidx.compose.animation.core.p invoke(androidx.compose.ui.graphics.v color) {
        // Convert into the animation color space before splitting into components
        var converted = androidx.compose.ui.graphics.v.a(color.a_4, androidx.compose.ui.graphics.colorspace.g.t);
        var red = androidx.compose.ui.graphics.v.h(converted);
        var green = androidx.compose.ui.graphics.v.g(converted);
        var blue = androidx.compose.ui.graphics.v.e(converted);
        var alpha = androidx.compose.ui.graphics.v.d(converted);
        // Order is alpha, red, green, blue. d.kt reads the components back from the same
        // positions.
        return new androidx.compose.animation.core.p(
                alpha,
                red,
                green,
                blue
        );
    }

    /**
     * The four flags are passed to the composer in a fixed order, so changing the order changes
     * what is recorded.
     */
    public static void g(androidx.compose.runtime.k composer, boolean a, boolean b, boolean c, boolean d) {
        composer.V(a);
        composer.V(b);
        composer.V(c);
        composer.V(d);
    }

    @Override
    public androidx.compose.foundation.text.selection.r b(androidx.compose.foundation.text.selection.Q selection) {
        return androidx.compose.foundation.text.selection.v.a(selection, s$a$b.a);
    }

    @Override
    public void c(boolean enabled) {
        // The three report callbacks are registered only when enabled and com.facebook.A.b() is
        // true; otherwise nothing is registered.
        if (enabled && com.facebook.A.b()) {
            com.facebook.internal.n manager = com.facebook.internal.n.a_4;

            com.facebook.internal.n.b crashFeature = com.facebook.internal.n.b.CrashReport;
            androidx.appcompat.widget.N crashCallback = new androidx.appcompat.widget.N();
            com.facebook.internal.n.a(crashCallback, crashFeature);

            com.facebook.internal.n.b errorFeature = com.facebook.internal.n.b.ErrorReport;
            androidx.core.view.h errorCallback = new androidx.core.view.h(7);
            com.facebook.internal.n.a(errorCallback, errorFeature);

            com.facebook.internal.n.b anrFeature = com.facebook.internal.n.b.AnrReport;
            androidx.compose.animation.core.h anrCallback = new androidx.compose.animation.core.h(12);
            com.facebook.internal.n.a(anrCallback, anrFeature);
        }
    }

    @Override
    public String extract(Object obj) {
        return FirebaseCommonRegistrar.d((Context) obj);
    }
}
