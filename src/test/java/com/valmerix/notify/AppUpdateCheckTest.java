package com.valmerix.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.valmerix.notify.NotifySupport.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.valmerix.AppTest;
import com.valmerix.AppTestRunner;
import com.valmerix.StartDriver;
import com.valmerix.activity.HomeActivity;
import com.valmerix.asynctask.AppUpdateCheckTask;
import com.valmerix.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * A home start runs AppUpdateCheckTask (at most once a day), which asks the stand-in (checkAppUpdates,
 * VendorId 3) for the store version and keeps the update flags; the next home start offers a newer version in
 * a popup whose button (ClickActions' update case) opens the store's link. An answer that is not newer clears
 * an earlier "update found" and its forced-update answer.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppUpdateCheckTest extends AppTest {
    static final String PLAY = "https://play.google.com/store/apps/details?id=com.valmerix";

    /** The store version is the seed's again for later tests. */
    @After
    public void seedBack() {
        StubServer.reset();
    }

    @Test
    public void newerStoreVersionIsOfferedAtTheNextHomeStart() throws Exception {
        StubServer.publishAppVersion(900, PLAY);
        signInSeedUser("asha@example.com");
        HomeActivity first = (HomeActivity) StartDriver.startToFirstScreen();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(first);
        waitUntil(() -> prefs.getBoolean("update_found", false), "the update check");
        assertEquals(900, prefs.getInt("update_version", 0));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        first.finish();
        HomeActivity home = (HomeActivity) StartDriver.launch(new Intent(first, HomeActivity.class));
        AlertDialog popup = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        // A browser on the device opens the store's link.
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addCategory(Intent.CATEGORY_DEFAULT);
        view.addDataScheme("https");
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(browser, view);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        popup.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(PLAY, store.getDataString());
        assertTrue(home.isFinishing());
    }

    @Test
    public void upToDateAppClearsAnEarlierUpdateFlag() throws Exception {
        signInSeedUser("ravi@example.com");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        prefs.edit().putBoolean("update_found", true).putBoolean("force_update", true).putString("forceUpdateResponse", "{}").apply();
        new AppUpdateCheckTask(activity).doInBackground();
        assertFalse(prefs.getBoolean("update_found", true));
        assertFalse(prefs.contains("force_update"));
        assertFalse(prefs.contains("forceUpdateResponse"));
        assertTrue(prefs.getLong("update_app_check_hit", 0) > 0);
    }
}
