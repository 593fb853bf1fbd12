/*
 * Runs one table-driven test over the CASES rows. For each row the test clears the manager, builds
 * a PushNotificationType 2 message from the row's pairs and hands it to a new
 * MyFirebaseMessagingService. Exactly one notification must then appear, and its title and text
 * together must contain the row's wording. The tap is replayed through
 * NotificationHandlerActivity. The started intent is then checked either as a browser view of the
 * row's url or as an explicit screen carrying one named extra. A fake browser is registered once,
 * before the loop, so that the url rows have an activity to resolve to.
 */
package com.valmerix.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.valmerix.notify.NotifySupport.*;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.firebase.messaging.RemoteMessage;
import com.valmerix.AppTest;
import com.valmerix.AppTestRunner;
import com.valmerix.service.MyFirebaseMessagingService;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Every type MyFirebaseMessagingService shows: the message data FCM would deliver posts a notification
 * with the type's text; its tap goes through NotificationHandlerActivity to the type's screen with the ids from
 * the data. (Follow (4), forum answer (20), chat, timer and blank types are in PushNotificationTest.)
 */
@RunWith(AppTestRunner.class)
public class PushNotificationTypesTest extends AppTest {
    /**
     * Used both as the fake browser's class name and as the marker in a row's third slot. For rows
     * marked with it, the test compares the started intent's action and data instead of its
     * component.
     */
    private static final String BROWSER = "com.example.browser.View";

    /** Data pairs, the text the notification shows, the screen the tap opens and one extra it must carry. */
    private static final Object[][] CASES = {
            {new String[]{"NotificationTypeValue", "1", "UserName", "asha", "ContentGuid", "301", "ContentLink", "x_v", "ContentHeading", "Vectors"},
                    "rated this video: \"Vectors\"", "com.valmerix.activity.ContentDisplayActivity", "guidWithType", "301_v"},
            {new String[]{"NotificationTypeValue", "7", "UserName", "asha", "ContentGuid", "201", "ContentHeading", "Physics"},
                    "enrolled in your course: \"Physics\"", "com.valmerix.Course.CourseActivity", "courseId", "201"},
            {new String[]{"NotificationTypeValue", "15", "UserName", "asha", "ContentGuid", "202", "ContentHeading", "Optics"},
                    "published new course: \"Optics\"", "com.valmerix.Course.CourseActivity", "courseId", "202"},
            {new String[]{"NotificationTypeValue", "12", "UserName", "asha", "ContentHeading", "Kinematics", "url", "https://learnapp.example/5/401"},
                    "attempted this test: \"Kinematics\"", BROWSER, null, "https://learnapp.example/5/401"},
            {new String[]{"NotificationTypeValue", "13", "UserName", "asha", "ContentHeading", "Notes", "url", "https://learnapp.example/notes"},
                    "uploaded: \"Notes\"", BROWSER, null, "https://learnapp.example/notes"},
            {new String[]{"NotificationTypeValue", "18", "UserName", "asha", "ContentGuid", "7", "ContentHeading", "Ohm's law?"},
                    "asked a question: \"Ohm's law?\"", "com.valmerix.activity.QuestionActivity", "forum_id", "7"},
            {new String[]{"NotificationTypeValue", "19", "UserName", "asha", "ContentHeading", "Optics videos", "url", "https://learnapp.example/demand"},
                    "raised a request for content: \"Optics videos\"", BROWSER, null, "https://learnapp.example/demand"},
            {new String[]{"NotificationTypeValue", "21", "UserName", "asha", "ContentGuid", "8", "ContentHeading", "Lenses"},
                    "replied to your answer: \"Lenses\"", "com.valmerix.activity.QuestionActivity", "forum_id", "8"},
            {new String[]{"NotificationTypeValue", "22", "UserName", "asha", "ContentGuid", "9", "ContentHeading", "Mirrors"},
                    "upvoted your answer: \"Mirrors\"", "com.valmerix.activity.QuestionActivity", "forum_id", "9"},
            {new String[]{"NotificationTypeValue", "23", "UserName", "asha", "ContentGuid", "10", "ContentHeading", "Prisms"},
                    "downvoted your answer: \"Prisms\"", "com.valmerix.activity.QuestionActivity", "forum_id", "10"},
            {new String[]{"NotificationTypeValue", "43", "ContentGuid", "11", "ContentHeading", "Why is the sky blue?", "categoryName", "JEE"},
                    "Trending question in JEE study group", "com.valmerix.activity.QuestionActivity", "forum_id", "11"},
            {new String[]{"NotificationTypeValue", "44", "ContentGuid", "g401", "courseId", "201", "ContentHeading", "Kinematics Test 1", "avgscore", "12", "maxScore", "40"},
                    "Can you beat 12/40(average score)?", "com.valmerix.activity.TestInstructionsActivity", "quizGuid", "g401"},
            {new String[]{"NotificationTypeValue", "45", "ContentGuid", "302", "ContentLink", "x_p", "ContentHeading", "Cell notes", "Views", "900"},
                    "Trending with 900 views", "com.valmerix.activity.DocViewerActivity", "contentType", "p"},
            {new String[]{"NotificationTypeValue", "46", "ContentGuid", "203", "ContentHeading", "Biology for NEET", "categoryName", "NEET"},
                    "Check out NEET course recommended for you", "com.valmerix.Course.CourseActivity", "courseId", "203"},
            {new String[]{"NotificationTypeValue", "60", "ContentHeading", "Your plan is active", "url", "https://learnapp.example/plans"},
                    "Your plan is active", BROWSER, null, "https://learnapp.example/plans"},
            {new String[]{"NotificationTypeValue", "48", "NotificationTypeName", "Offer", "title", "New chapter", "desc", "Read it now",
                    "url", "https://learnapp.example/courses/201_physics?chapter=202"},
                    "Read it now", "com.valmerix.Course.SubCourseActivity", "baseCourseId", "201"},
            // A course link whose last segment has no "_": the whole segment is the course.
            {new String[]{"NotificationTypeValue", "48", "NotificationTypeName", "Offer", "title", "New chapter", "desc", "Read it now",
                    "url", "https://learnapp.example/courses/201?chapter=202"},
                    "Read it now", "com.valmerix.Course.SubCourseActivity", "baseCourseId", "201"},
            {new String[]{"NotificationTypeValue", "48", "NotificationTypeName", "NowInfinityMember", "title", "Welcome", "desc", "You are a member now"},
                    "You are a member now", "com.valmerix.activity.MyPurchasesActivity", null, null},
    };

    /**
     * Each CASES row holds the data pairs, a substring expected in title + " | " + text, the
     * expected class or BROWSER, the extra key (null to skip the check) and its value. For browser
     * rows the last slot is the expected data URI. For example, the type 1 row sends ContentGuid
     * 301 with ContentLink x_v and expects guidWithType 301_v.
     */
    @Test
    public void eachTypeShowsItsTextAndOpensItsScreen() throws Exception {
        signInSeedUser("ravi@example.com");
        Context app = RuntimeEnvironment.getApplication();
        // A browser on the device, for the types that open their url.
        ComponentName browser = new ComponentName("com.example.browser", BROWSER);
        // ACTION_VIEW with the DEFAULT category and the https scheme lets the handler's https view
        // intents resolve to the fake browser.
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addCategory(Intent.CATEGORY_DEFAULT);
        view.addDataScheme("https");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, view);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Object[] c : CASES) {
            String[] data = (String[]) c[0];
            // Every row starts with the NotificationTypeValue pair, so data[1] is the type. It
            // only labels the failure messages.
            String type = data[1];
            // The shadow manager keeps earlier notifications, so clearing it here makes the size
            // check count only this row's notification.
            manager.cancelAll();
            // PushNotificationType 2 is added ahead of the row's pairs, so the rows don't repeat
            // it.
            RemoteMessage.Builder message = new RemoteMessage.Builder("app@fcm.googleapis.com").addData("PushNotificationType", "2");
            for (int k = 0; k + 1 < data.length; k += 2) message.addData(data[k], data[k + 1]);
            Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(message.build());
            List<Notification> posted = shadowOf(manager).getAllNotifications();
            assertEquals("type " + type, 1, posted.size());
            // Title and text are joined so a row may expect wording from either one. A missing
            // title or text is turned into the word null by the string join instead of throwing.
            String shown = posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE) + " | " + posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT);
            assertTrue("type " + type + ": " + shown, shown.contains((String) c[1]));

            Intent opened = shadowOf(posted.get(0).contentIntent).getSavedIntent();
            launch(opened);
            Intent target = nextStarted();
            String what = "type " + type + " opened " + target;
            // Browser rows check the action and the data string. All other rows check the explicit
            // component class.
            if (BROWSER.equals(c[2])) {
                assertEquals(what, Intent.ACTION_VIEW, target.getAction());
                assertEquals(what, c[4], target.getDataString());
            } else {
                assertEquals(what, c[2], target.getComponent().getClassName());
                // The extra is read from the bundle and turned into a string, so it is compared as
                // text whatever its stored type. The MyPurchasesActivity row has a null key and
                // checks only the screen.
                if (c[3] != null) assertEquals(what, c[4], target.getExtras().get((String) c[3]).toString());
            }
        }
    }
}
