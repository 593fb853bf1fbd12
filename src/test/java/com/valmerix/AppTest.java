package com.valmerix;

import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.valmerix.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;

/**
 * The base of the app's Robolectric tests: starts the backend stand-in inside the test's sandbox
 * before the Application is created (it sets valmerix.baseUrl, which RestClient reads once), and
 * drops Glide after each test (its singleton outlives the test's Application, and a splash GIF it
 * kept would not play again, so the next start would stay on the splash).
 */
public abstract class AppTest {
    @BeforeClass
    public static void backend() throws Exception {
        StubServer.startForApp();
    }

    @After
    public void dropGlide() {
        Glide.tearDown();
    }

    /**
     * AndroidViewModelFactory keeps the first Application it was given in a static field, and each
     * test starts a new Application: without this, a later test's AndroidViewModels (HomeViewModel,
     * DiscussTabViewModel ...) would read an earlier test's preferences and signed-in user.
     */
    @Before
    public void freshViewModelFactory() throws Exception {
        java.lang.reflect.Field instance = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * AppCompat keeps the delegate of each screen not destroyed in a static list, and a day/night switch
     * (setDefaultNightMode) recreates every one of them: without this, a later test's switch would also recreate
     * the screens of earlier tests.
     */
    @Before
    public void noEarlierScreens() throws Exception {
        java.lang.reflect.Field held = androidx.appcompat.app.AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        held.setAccessible(true);
        ((java.util.Collection<?>) held.get(null)).clear();
    }
}
