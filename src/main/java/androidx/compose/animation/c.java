package androidx.compose.animation;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.compose.foundation.text.selection.s$a$b;
import androidx.viewpager2.widget.ViewPager2;

import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.platforminfo.LibraryVersionComponent;

import java.util.List;
import java.util.concurrent.TimeoutException;

public final class c implements androidx.compose.foundation.text.selection.s, ViewPager2.i,
        io.reactivex.rxjava3.functions.Function, com.facebook.internal.n.a, LibraryVersionComponent.VersionExtractor,
        kotlin.jvm.functions.Function1<androidx.compose.ui.graphics.v, androidx.compose.animation.core.p> {

    public static final c a = new c();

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
     * Hash step: base 1, list hash 2 and multiplier 31 give (1+2)*31 = 93.
     */
    public static int d(int baseHash, List list, int multiplier) {
        int listHash = list.hashCode();
        return (baseHash + listHash) * multiplier;
    }

    public static String e(StringBuilder sb, String prefix, char suffix) {
        sb.append(prefix);
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * The animation starts immediately with the given duration; nothing is returned to cancel it.
     */
    public static void f(TextView view, String propertyName, int[] values, long duration) {
        ObjectAnimator anim = ObjectAnimator.ofInt(view, propertyName, values);
        anim.setDuration(duration).start();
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

    public static void h(String a, String b, TextView view) {
        view.setText(a + b);
    }

    public static void i(StringBuilder sb, String suffix, Bundle bundle, String key) {
        sb.append(suffix);
        bundle.putString(key, sb.toString());
    }

    public static void j(StringBuilder sb, String suffix, String tag) {
        sb.append(suffix);
        Log.d(tag, sb.toString());
    }

    /**
     * The page position is ignored, and vertical translation is always cleared.
     */
    @Override
    public void a(View view, float f) {
        view.setTranslationY(0.0f);
    }

    @Override
    public Object apply(Object o) {
        Throwable error = (Throwable) o;
        // Only TimeoutException becomes a message value; other errors are re-emitted unchanged.
        return error instanceof TimeoutException
                ? androidx.compose.ui.text.input.n.c("API request timed out")
                : io.reactivex.rxjava3.core.Observable.error(error);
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
