// Library and older-screen parts of G.java (one R8-merged class), moved here unchanged: library lambdas with no
// public API (the served library brings its own code) and branches for older screens that have no place in the
// current ones. Kept for reference; this file stays out of the build (listed in excluded-sources.txt).
package androidx.compose.animation;

import androidx.compose.ui.node.g$a$a;

import com.google.android.material.carousel.MaskableFrameLayout;
public final class G implements androidx.compose.ui.graphics.colorspace.h, io.reactivex.rxjava3.functions.Function,
        com.facebook.internal.n.a, com.google.android.datatransport.runtime.scheduling.persistence.q.a,
        com.google.android.material.shape.m.b {
    public static void d(int key, androidx.compose.runtime.Composer composer, int changed, g$a$a block) {
        composer.D(key);
        composer.w(changed, block);
    }
        activity.I().getFirebaseAnalytics().logEvent(eventName, bundle);
    }
    public static void g(StringBuilder builder, int value, String suffix, String firstPart, String secondPart) {
        builder.append(value);
        builder.append(suffix);
        builder.append(firstPart);
        builder.append(secondPart);
        androidx.compose.foundation.u.z(builder.toString());
        throw null;
    }

    @Override
    public com.google.android.material.shape.d a(com.google.android.material.shape.d shapeAppearanceModel) {
        int i = MaskableFrameLayout.f;
        // Only models of type a are rebuilt as c from their field a; everything else passes
        // through unchanged.
        if (shapeAppearanceModel instanceof com.google.android.material.shape.a) {
            shapeAppearanceModel = new com.google.android.material.shape.c(
                    ((com.google.android.material.shape.a) shapeAppearanceModel).a);
        }
        return shapeAppearanceModel;

                        ? androidx.compose.ui.text.input.n.c("API request timed out")

    @Override
    public void c(boolean enabled) {
        if (enabled) {
            com.facebook.appevents.iap.l manager = com.facebook.appevents.iap.l.a_4;
            // Runs only while crashshield.a.b returns false for the class. Anything thrown goes to
            // crashshield.a.a instead of propagating.
            if (!com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(com.facebook.appevents.iap.l.class)) {
                try {
                    com.facebook.appevents.iap.l.b_4.set(true);
                    com.facebook.appevents.iap.l.a();
                } catch (Throwable error) {
                    com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(error, com.facebook.appevents.iap.l.class);
                }
            }
        }
    }

    @Override
    public double e(double channel) {
        double abs = channel < 0.0d ? -channel : channel;
        // Uses the sRGB decode curve. For example, 0.5 gives ((0.5+0.055)/1.055)^2.4 ≈ 0.214, and
        // inputs below 0.04045 are divided by 12.92. copySign mirrors negative inputs.
        return Math.copySign(abs >= 0.04045d
                ? Math.pow(0.9478672985781991d * abs + 0.05213270142180095d, 2.4d)
                : abs * 0.07739938080495357d, channel);

    }
