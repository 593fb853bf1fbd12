/*
 * Seeds the user cache with a course-joined profile and a chosen token, launches the app from the
 * launcher intent and checks that Home is the first screen started. With a token the server knows,
 * the launch's refresh replaces the cached profile while userId and token stay the same; with an
 * unknown token the cached profile is kept.
 */
package com.valmerix.signin;

import static com.valmerix.signin.SignInSupport.*;
import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.valmerix.AppTest;
import com.valmerix.AppTestRunner;
import com.valmerix.StartDriver;
import com.valmerix.activity.HomeActivity;
import com.valmerix.datamodels.UserProfile;
import com.valmerix.stubserver.StubServer;
import com.valmerix.util.UserCacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** A user with a token stays logged in; the launch refreshes the profile with TokenLogin. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StayLoggedInTest extends AppTest {
    static UserCacheManager cacheWith(String token) {
        // The cached full name works as a marker: any other name means a fresh profile was saved
        // over it.
        UserProfile stale = new Gson().fromJson("{\"userId\":101,\"token\":\"" + token + "\",\"fullName\":\"Asha (cached)\","
                + "\"isCourseJoined\":true}", UserProfile.class);
        UserCacheManager cache = new UserCacheManager(RuntimeEnvironment.getApplication());
        cache.saveUserData(stale);
        return cache;
    }

    @Test
    public void launchOpensHomeAndRefreshesProfile() throws Exception {
        UserCacheManager cache = cacheWith(StubServer.tokenOf("asha@example.com"));
        StartDriver.launch(StartDriver.launcherIntent());
        assertEquals(HomeActivity.class.getName(), name(nextStarted()));
        waitUntil(() -> !"Asha (cached)".equals(cache.getUserData().getFullName()), "the TokenLogin answer");
        assertEquals(101L, cache.getUserData().getUserId());
        assertEquals(StubServer.tokenOf("asha@example.com"), cache.getToken());
    }

    @Test
    public void unknownTokenKeepsTheCachedProfile() throws Exception {
        UserCacheManager cache = cacheWith("expired-token");
        StartDriver.launch(StartDriver.launcherIntent());
        assertEquals(HomeActivity.class.getName(), name(nextStarted()));
        // Gives a refresh that fails 1.5 s to arrive before checking that the marker name is still
        // there.
        settle(1500);
        assertEquals("Asha (cached)", cache.getUserData().getFullName());
    }
}
