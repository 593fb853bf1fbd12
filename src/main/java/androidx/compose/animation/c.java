/*
 * Mixes static string, bundle, log and animator helpers with one shared instance that serves both
 * as a page transformer and as an RxJava error mapper. Each StringBuilder helper appends to the
 * caller's builder, so the caller's builder is changed. As a transformer the instance pins every
 * page's vertical translation to zero. As a function it routes timeouts to
 * androidx.activity.m.errorObservable and passes other errors on through Observable.error.
 */
package androidx.compose.animation;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;


import java.util.List;
import java.util.concurrent.TimeoutException;

/**
 * R8 outline holder: the app's text, bundle and log helpers, a page transformer and the request
 * timeout mapping. The compose, Facebook and Firebase callbacks R8 merged in here are in cLib.java.
 */
public final class c implements ViewPager2.PageTransformer, io.reactivex.rxjava3.functions.Function {

    public static final c a = new c();

    public static int d(int baseHash, List list, int multiplier) {
        int listHash = list.hashCode();
        // int arithmetic wraps on overflow. For example, baseHash 7, list hash 1 and multiplier 31
        // give (7 + 1) × 31 = 248.
        return (baseHash + listHash) * multiplier;
    }

    public static String e(StringBuilder sb, String prefix, char suffix) {
        sb.append(prefix);
        sb.append(suffix);
        return sb.toString();
    }

    public static void f(TextView view, String propertyName, int[] values, long duration) {
        // ObjectAnimator calls the setter derived from propertyName on the view for each int value
        // in turn, over duration milliseconds.
        ObjectAnimator anim = ObjectAnimator.ofInt(view, propertyName, values);
        anim.setDuration(duration).start();
    }

    public static void h(String a, String b, TextView view) {
        // String concatenation turns a null argument into the text null.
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

    @Override
    public void transformPage(View view, float f) {
        // Position f is ignored, so every page gets translation 0 whatever its offset.
        view.setTranslationY(0.0f);
    }

    @Override
    public Object apply(Object o) {
        Throwable error = (Throwable) o;
        return error instanceof TimeoutException
                ? androidx.activity.m.errorObservable("API request timed out")
                : io.reactivex.rxjava3.core.Observable.error(error);
    }

}
