package com.valmerix.Course;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.valmerix.datamodels.UserProfile;
import com.valmerix.stubserver.StubServer;
import com.valmerix.util.UserCacheManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Shared steps of the course and content tests: a signed-in seed user, screens, waiting for answers. */
public final class CourseTestSupport {
    private CourseTestSupport() {
    }

    /** Posts one form to the stand-in and returns its JSON answer. */
    public static JsonElement post(String method, String... fields) throws IOException {
        StringBuilder form = new StringBuilder();
        for (int k = 0; k + 1 < fields.length; k += 2) {
            if (form.length() > 0) form.append('&');
            form.append(URLEncoder.encode(fields[k], "UTF-8")).append('=').append(URLEncoder.encode(fields[k + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(StubServer.baseUrl() + method).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Signs a seed user in on the device, with the profile TokenLogin gives; returns the token. */
    public static String signInSeedUser(String login) throws IOException {
        String token = StubServer.tokenOf(login);
        UserProfile user = new Gson().fromJson(post("TokenLogin", "apiKey", "YOUR_API_KEY", "token", token), UserProfile.class);
        new UserCacheManager(RuntimeEnvironment.getApplication()).saveUserData(user);
        return token;
    }

    /**
     * Creates, starts and resumes the activity the intent names, runs what it posted while starting, then shows it.
     * (SubCourseActivity posts a notifyDataSetChanged of its tab pager while starting; run in the same frame as the
     * pager's first layout, ViewPager2 1.0.0 stops with "Design assumption violated" under Robolectric.)
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) throws ClassNotFoundException {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).create().start().postCreate(null).resume();
        shadowOf(Looper.getMainLooper()).idle();
        controller.visible();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** An intent for one of the app's screens. */
    public static Intent screen(Class<? extends Activity> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /** A new account on the stand-in, signed in on the device; returns the token. */
    public static String signUpNewUser(String email) throws IOException {
        UserProfile user = new Gson().fromJson(post("Signup", "apiKey", "YOUR_API_KEY", "first_name", "Nila", "last_name", "Test",
                "email", email, "Password", "secret123"), UserProfile.class);
        new UserCacheManager(RuntimeEnvironment.getApplication()).saveUserData(user);
        return user.getToken();
    }

    /** Runs the main looper (and real time, for the network threads) until the condition holds. */
    public static void waitUntil(BooleanSupplier condition, String what) throws InterruptedException {
        com.valmerix.StartDriver.waitUntil(condition, what);
    }

    /** The next activity the app starts, waiting for it. */
    public static Intent nextStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, "the next screen");
        return next[0];
    }
}
