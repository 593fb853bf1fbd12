package com.valmerix.search;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valmerix.datamodels.UserProfile;
import com.valmerix.stubserver.StubServer;
import com.valmerix.util.UserCacheManager;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** Steps shared by the search and analysis tests: a signed-in seed user and waiting for answers. */
public final class SearchTestSupport {
    private SearchTestSupport() {
    }

    /** Signs a seed user of the stand-in in on the device, as a login leaves the cached profile. */
    public static String signIn(String login) throws Exception {
        String token = StubServer.tokenOf(login);
        HttpURLConnection c = (HttpURLConnection) new URL(StubServer.baseUrl() + "TokenLogin").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("apiKey=YOUR_API_KEY&token=" + URLEncoder.encode(token, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        JsonObject profile;
        try (InputStream in = c.getInputStream()) {
            profile = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        UserProfile user = new Gson().fromJson(profile, UserProfile.class);
        new UserCacheManager(RuntimeEnvironment.getApplication()).saveUserData(user);
        return user.getToken();
    }

    /** Runs the main looper (and lets background requests finish) until the condition holds. */
    public static void waitUntil(BooleanSupplier condition, String what) throws InterruptedException {
        com.valmerix.StartDriver.waitUntil(condition, what);
    }
}
