package com.valmerix.notify;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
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
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Steps of this package's tests: a signed-in seed user, screens opened as their callers open them, waiting for answers. */
final class NotifySupport {
    private NotifySupport() {
    }

    /** Signs the stand-in's seed user in on the device (TokenLogin gives its profile); returns the token. */
    static String signInSeedUser(String login) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(StubServer.baseUrl() + "TokenLogin").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("apiKey=YOUR_API_KEY&token=" + StubServer.tokenOf(login)).getBytes(StandardCharsets.UTF_8));
        }
        JsonObject profile;
        try (InputStream in = c.getInputStream()) {
            profile = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        UserProfile user = new Gson().fromJson(profile, UserProfile.class);
        new UserCacheManager(RuntimeEnvironment.getApplication()).saveUserData(user);
        return user.getToken();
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

    /** The next activity the app starts, waiting for it. */
    static Intent nextStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, "the next screen");
        return next[0];
    }
}
