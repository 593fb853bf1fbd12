package com.valmerix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as a launcher tap does and follows the screens it opens: the main looper's clock
 * is advanced in small steps (real time passes too, for the image loads on background threads)
 * until the shown activity starts another one.
 */
public final class StartDriver {
    private StartDriver() {
    }

    /** The manifest's launcher intent for this package. */
    public static Intent launcherIntent() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        if (intent == null) {
            throw new AssertionError("no launcher activity in the manifest");
        }
        return intent;
    }

    /** Creates, starts, resumes and shows the activity the intent names. */
    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Runs the activity until it starts another activity (at most maxSeconds of app time) and
     * returns that intent, or null when none was started.
     */
    public static Intent runUntilNextActivity(Activity activity, int maxSeconds) throws InterruptedException {
        for (int step = 0; step < maxSeconds * 20; step++) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        return null;
    }

    /** Runs the main looper (and real time, for the network threads) until the condition holds. */
    public static void waitUntil(BooleanSupplier condition, String what) throws InterruptedException {
        for (int step = 0; step < 600; step++) {
            if (condition.getAsBoolean()) return;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** From the launcher to the first screen after the splash. */
    public static Activity startToFirstScreen() throws Exception {
        Activity splash = launch(launcherIntent());
        Intent next = runUntilNextActivity(splash, 60);
        if (next == null) {
            throw new AssertionError(splash.getClass().getSimpleName() + " opened no screen");
        }
        Activity screen = launch(next);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return screen;
    }

    /**
     * From the launcher to home (for the user signed in on the device), a tap on the home drawer's entry
     * that the function picks, and the intent of the screen the tap starts.
     */
    public static Intent fromHomeDrawer(java.util.function.Function<com.valmerix.activity.HomeActivity, View> entry) throws Exception {
        Activity home = startToFirstScreen();
        if (!(home instanceof com.valmerix.activity.HomeActivity)) {
            throw new AssertionError("start reached " + home.getClass().getSimpleName());
        }
        entry.apply((com.valmerix.activity.HomeActivity) home).performClick();
        Intent next;
        do {
            next = runUntilNextActivity(home, 10);
        } while (next != null && next.getComponent() == null); // home's permission request is not a screen
        if (next == null) {
            throw new AssertionError("the drawer entry opened no screen");
        }
        return next;
    }

    /** Draws the activity's window into a PNG file (needs @GraphicsMode(NATIVE)). */
    public static File screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsoluteFile();
    }
}
