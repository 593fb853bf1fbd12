package com.valmerix.activity;

import static com.valmerix.activity.EnrolTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.valmerix.AppTest;
import com.valmerix.AppTestRunner;
import com.valmerix.service.AutoEnrollReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The backup of joining in one step: the one-step join screen sets an alarm (AutoEnrollReceiver) when it opens; if the
 * app is closed before the join is sent, the alarm joins the category with the user's token.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JoinCategoryBackupTest extends AppTest {
    @Test
    public void alarmJoinsWhenTheScreenClosesFirst() throws Exception {
        String token = signUpNewUser("nila.backup@example.com");
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        ExamSearchActivity search = ExamSearchTest.openSearch(true, "NEET");
        waitUntil(() -> search.getBinding().recyclerView.getAdapter().getItemCount() == 1, "the exams found");
        row(search.getBinding().recyclerView, 0).performClick();
        Intent join = nextStarted();
        assertEquals(JoinNewCourseActivity2.class.getName(), join.getComponent().getClassName());
        JoinNewCourseActivity2 joinScreen = launch(join);
        AlarmManager alarms = (AlarmManager) joinScreen.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull(alarm);
        Intent backup = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AutoEnrollReceiver.class.getName(), backup.getComponent().getClassName());
        // The app is closed before Proceed; three minutes later the alarm goes off.
        joinScreen.finish();
        assertFalse(enrolledCategories(token).contains("21"));
        alarm.operation.send();
        waitUntil(() -> {
            try {
                return enrolledCategories(token).contains("21");
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        }, "the backup join on the stand-in");
        assertTrue(enrolledCategories(token).contains("21"));
    }
}
