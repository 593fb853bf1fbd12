package com.valmerix.notify;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.valmerix.notify.NotifySupport.*;

import android.app.Activity;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.valmerix.AppTest;
import com.valmerix.AppTestRunner;
import com.valmerix.asynctask.AppUpdateCheckTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * Job 64's check: AppUpdateCheckTask asks the stand-in (checkAppUpdates, VendorId 3) for the store version and
 * keeps the update flags the prompt reads. The stand-in's store version is not newer than the app's, so an
 * earlier "update found" and its forced-update answer are cleared. (No line of the tree, nor of the first commit,
 * starts the task or reads its flags; ClickActions' update case, the prompt's button, is created by nothing.)
 */
@RunWith(AppTestRunner.class)
public class AppUpdateCheckTest extends AppTest {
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
