package com.valmerix.signin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.valmerix.StartDriver;
import com.valmerix.activity.SliderActivity;
import com.valmerix.util.UserCacheManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Steps of the sign-in tests: the start, taps, waiting for the stand-in's answers. */
final class SignInSupport {
    private SignInSupport() {
    }

    /** From the launcher to the onboarding screen (no user on the device). */
    static SliderActivity startToSlider() throws Exception {
        Activity screen = StartDriver.startToFirstScreen();
        if (!(screen instanceof SliderActivity)) throw new AssertionError("start reached " + screen);
        return (SliderActivity) screen;
    }

    /** Taps the view and opens the screen it starts. */
    static <T extends Activity> T tapAndOpen(View view) throws Exception {
        view.performClick();
        return open(nextStarted());
    }

    /** Creates, starts and resumes the activity the intent names. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Runs the main looper (and real time, for the network threads) until the condition holds. */
    static void waitUntil(BooleanSupplier condition, String what) throws InterruptedException {
        com.valmerix.StartDriver.waitUntil(condition, what);
    }

    /** The next activity the app starts, waiting for it. */
    static Intent nextStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        // Intents without a component (runtime permission requests) are the host's, not screens.
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next[0].getComponent() != null, "the next screen");
        return next[0];
    }

    /** Lets queued answers arrive without expecting anything. */
    static void settle(int millis) throws InterruptedException {
        for (int t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** The text of the view with the id in the latest dialog, or null. */
    static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return null;
        TextView view = dialog.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /** Meera (seed user 103) signed in on the device: her cached profile with the stand-in's token. */
    static UserCacheManager signInMeera(boolean courseJoined) {
        UserCacheManager cache = new UserCacheManager(RuntimeEnvironment.getApplication());
        cache.saveUserData(new com.google.gson.Gson().fromJson("{\"userId\":103,\"token\":\"" + com.valmerix.stubserver.StubServer.tokenOf("meera@example.com")
                + "\",\"fullName\":\"Meera\"" + (courseJoined ? ",\"isCourseJoined\":true" : "") + "}", com.valmerix.datamodels.UserProfile.class));
        return cache;
    }

    static String cachedToken() {
        return new UserCacheManager(RuntimeEnvironment.getApplication()).getToken();
    }

    /** Gives the installed package the signing certificate a device has (SMS Retriever's app hash reads it). */
    static void signedPackage() {
        android.content.pm.PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        android.content.pm.SigningInfo signing = new android.content.pm.SigningInfo();
        ((org.robolectric.shadows.ShadowSigningInfo) org.robolectric.shadow.api.Shadow.extract(signing))
                .setSignatures(new android.content.pm.Signature[] {new android.content.pm.Signature("30820122")});
        info.signingInfo = signing;
    }

    static String name(Intent intent) {
        return intent.getComponent().getClassName();
    }
}
