/*
 * Calls AlarmReciever.onReceive directly, with preference values set beforehand, then checks what
 * it posts and what it writes back. The first test stores study time plus viewed lists and expects
 * a notification that counts them, counters reset to zero and a tap that opens StudyActivity. The
 * second stores zero time with case id 4 and expects no notification.
 */
package com.valmerix.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.valmerix.notify.NotifySupport.*;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.valmerix.AppTest;
import com.valmerix.AppTestRunner;
import com.valmerix.activity.StudyActivity;
import com.valmerix.callback.AlarmReciever;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The study-progress alarm posts its notification, whose tap opens StudyActivity. */
@RunWith(AppTestRunner.class)
public class StudyProgressNotificationTest extends AppTest {
    @Test
    public void goalReachedNotificationOpensStudyActivity() throws Exception {
        signInSeedUser("ravi@example.com");
        Context app = RuntimeEnvironment.getApplication();
        // The receiver's counters live in the default shared preferences, so the test seeds and
        // checks them there.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // 15 minutes of study yesterday: 2 videos and 1 test viewed.
        prefs.edit().putLong("study_duration", 900).putInt("study_progress_Case_id", 1)
                .putStringSet("viewed_video_list", new HashSet<>(Arrays.asList("v1", "v2")))
                .putStringSet("viewed_test_list", new HashSet<>(Arrays.asList("t1"))).apply();
        // The receiver is given an empty Intent. Everything it acts on is set in the preferences
        // above.
        new AlarmReciever().onReceive(app, new Intent());
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        String text = posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        // The counts are the sizes of the two sets, 2 and 1. The text reads "1 tests", so the
        // plural is not adjusted for one.
        assertTrue(text, text.contains("2 videos") && text.contains("1 tests"));
        // The counters start again for the next day, and the next goal message is the short one.
        assertEquals(0, prefs.getLong("study_duration", -1));
        // The -1 defaults make these checks fail if a key were removed instead of being set to 0.
        assertEquals(0, prefs.getInt("study_progress_Case_id", -1));
        Intent opened = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(StudyActivity.class.getName(), opened.getComponent().getClassName());
        // offlineNotificationName tells StudyActivity which offline notification opened it.
        assertEquals("Notif_InApp_lrng_goal_achvd", opened.getStringExtra("offlineNotificationName"));
        StudyActivity screen = launch(opened);
        screen.findViewById(com.valmerix.R.id.ivBackButton).performClick();
        // The back button finishes StudyActivity.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void noStudyAfterTwoMissedDaysPostsNothing() throws Exception {
        signInSeedUser("ravi@example.com");
        Context app = RuntimeEnvironment.getApplication();
        // Zero study seconds with case id 4 is the state in which the receiver posts nothing.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("study_duration", 0).putInt("study_progress_Case_id", 4).apply();
        new AlarmReciever().onReceive(app, new Intent());
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size());
    }
}
