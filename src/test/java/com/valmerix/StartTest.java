package com.valmerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.Gson;
import com.valmerix.activity.JoinNewCourseActivity;
import com.valmerix.activity.SliderActivity;
import com.valmerix.activity.SplashActivity;
import com.valmerix.datamodels.UserProfile;
import com.valmerix.stubserver.StubServer;
import com.valmerix.util.UserCacheManager;

import java.io.File;
import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, against the backend stand-in: the launcher intent opens SplashActivity, which plays its GIF and then routes: a user
 * without a token reaches the onboarding screen (printed and saved as a PNG, system property
 * start.png, default target/start-screen.png); a signed-in user who has joined no course reaches
 * course selection.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    @BeforeClass
    public static void backend() throws IOException {
        StubServer.startForApp();
    }

    @Test
    public void launcherReachesOnboarding() throws Exception {
        assertEquals(SplashActivity.class.getName(), StartDriver.launcherIntent().getComponent().getClassName());
        Activity screen = StartDriver.startToFirstScreen();
        File png = StartDriver.screenshot(screen, new File(System.getProperty("start.png", "target/start-screen.png")));
        System.out.println("Reached: " + screen.getClass().getName());
        System.out.println("Screenshot: " + png);
        assertEquals(SliderActivity.class, screen.getClass());
        assertTrue(png.length() > 0);
    }

    @Test
    public void signedInUserWithoutCoursesReachesCourseSelection() throws Exception {
        UserProfile user = new Gson().fromJson(
                "{\"userId\":7,\"token\":\"token-7\",\"fullName\":\"Asha Rao\",\"isCourseJoined\":false}", UserProfile.class);
        new UserCacheManager(RuntimeEnvironment.getApplication()).saveUserData(user);
        Activity screen = StartDriver.startToFirstScreen();
        assertEquals(JoinNewCourseActivity.class, screen.getClass());
        assertEquals("Asha", screen.getIntent().getStringExtra("first_name"));
    }
}
