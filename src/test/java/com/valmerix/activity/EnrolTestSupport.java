package com.valmerix.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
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
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Shared steps of the enrolment tests: a signed-in user, screens started as the app
 * starts them, waiting for the stand-in's answers, and reading what the stand-in now holds.
 */
final class EnrolTestSupport {
    private EnrolTestSupport() {
    }

    /** Posts one form to the stand-in and returns its JSON answer. */
    static JsonElement post(String method, String... fields) throws IOException {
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

    /** A new account on the stand-in (no category joined yet), signed in on the device. */
    static String signUpNewUser(String email) throws IOException {
        JsonObject profile = post("Signup", "apiKey", "YOUR_API_KEY", "first_name", "Nila", "last_name", "Test",
                "email", email, "Password", "secret123").getAsJsonObject();
        return signIn(profile);
    }

    /** Signs the stand-in's seed user in on the device (TokenLogin gives its profile). */
    static String signInSeedUser(String login) throws IOException {
        String token = StubServer.tokenOf(login);
        return signIn(post("TokenLogin", "apiKey", "YOUR_API_KEY", "token", token).getAsJsonObject());
    }

    private static String signIn(JsonObject profile) {
        UserProfile user = new Gson().fromJson(profile, UserProfile.class);
        new UserCacheManager(RuntimeEnvironment.getApplication()).saveUserData(user);
        return user.getToken();
    }

    /** The ids of the categories the stand-in holds for the user. */
    static Set<String> enrolledCategories(String token) throws IOException {
        Set<String> ids = new HashSet<>();
        JsonArray cats = post("User_EnrolledCategory", "apiKey", "YOUR_API_KEY", "token", token).getAsJsonArray();
        for (JsonElement e : cats) ids.add(e.getAsJsonObject().get("id").getAsString());
        return ids;
    }

    /** Creates, starts and resumes the activity the intent names. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T launch(Intent intent) throws ClassNotFoundException {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Runs the main looper (and real time, for the network threads) until the condition holds. */
    static void waitUntil(BooleanSupplier condition, String what) throws InterruptedException {
        com.valmerix.StartDriver.waitUntil(condition, what);
    }

    /** The row view at the position, after laying the list out. */
    static android.view.View row(androidx.recyclerview.widget.RecyclerView list, int position) {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The next activity the app starts, waiting for it. */
    static Intent nextStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, "the next screen");
        return next[0];
    }
}
