/*
 * Drives the push path inside the test JVM. Each test signs the seed user in, builds the key and
 * value pairs a push would carry, and hands them straight to a newly created
 * MyFirebaseMessagingService. It then reads what the NotificationManager shadow recorded. A tap is
 * replayed by taking the saved intent out of the notification's PendingIntent, launching the
 * handler activity from it and waiting for the activity that the handler starts in turn.
 * Notifications stay in the shadow manager for the whole test. That is why the chat test can count
 * two after two messages.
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

import com.google.firebase.messaging.RemoteMessage;
import com.valmerix.AppTest;
import com.valmerix.AppTestRunner;
import com.valmerix.activity.NotificationHandlerActivity;
import com.valmerix.activity.QuestionActivity;
import com.valmerix.service.MyFirebaseMessagingService;
import com.valmerix.ui.activities.NewCompProfileActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * A push message (the data FCM would deliver) reaches MyFirebaseMessagingService, which posts the
 * notification; tapping it opens NotificationHandlerActivity, which opens the screen of the notification's type.
 */
@RunWith(AppTestRunner.class)
public class PushNotificationTest extends AppTest {
    /**
     * Takes the varargs as key, value, key, value. An odd trailing key is dropped because the loop
     * stops once k + 1 reaches the length, so five strings give two pairs. Each call builds a new
     * service instance. The returned list is every notification the shadow manager currently
     * holds, not only the ones this call posted.
     */
    private static List<Notification> receive(String... data) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("app@fcm.googleapis.com");
        for (int k = 0; k + 1 < data.length; k += 2) message.addData(data[k], data[k + 1]);
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(message.build());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    /** Taps the notification: its content intent opens the handler screen, which opens the next one. */
    private static Intent tap(Notification notification) throws Exception {
        // getSavedIntent reads the Intent wrapped by the PendingIntent without sending it, so it
        // is launch below, not the system, that starts the handler.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NotificationHandlerActivity.class.getName(), opened.getComponent().getClassName());
        // The handler picks the next screen while it is created and resumed. nextStarted then
        // waits for the activity it started and returns that intent.
        launch(opened);
        return nextStarted();
    }

    @Test
    public void followPushOpensTheFollowersProfile() throws Exception {
        signInSeedUser("ravi@example.com");
        // Type 2 with value 4 is the follow message. The title starts with UserName capitalised,
        // so "asha" is shown as "Asha".
        List<Notification> posted = receive("PushNotificationType", "2", "NotificationTypeValue", "4",
                "UserName", "asha", "UserId", "101", "ContentHeading", "");
        assertEquals(1, posted.size());
        assertEquals("Asha started following you", posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Intent profile = tap(posted.get(0));
        assertEquals(NewCompProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The follower's UserId reaches the profile screen as the string extra user_id.
        assertEquals("101", profile.getStringExtra("user_id"));
    }

    @Test
    public void forumAnswerPushOpensTheQuestion() throws Exception {
        signInSeedUser("ravi@example.com");
        // Value 20 is the forum-answer message. Its ContentGuid of 7 later reaches the question
        // screen as forum_id.
        List<Notification> posted = receive("PushNotificationType", "2", "NotificationTypeValue", "20",
                "UserName", "meera", "ContentGuid", "7", "ContentHeading", "Why is the sky blue?");
        assertEquals(1, posted.size());
        String text = posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        // The text is only checked to contain the action wording and the heading, so the wording
        // around them can change. Passing the text as the message shows it when the check fails.
        assertTrue(text, text.contains("answered your question") && text.contains("Why is the sky blue?"));
        Intent question = tap(posted.get(0));
        assertEquals(QuestionActivity.class.getName(), question.getComponent().getClassName());
        assertEquals("7", question.getStringExtra("forum_id"));
    }

    @Test
    public void chatPushIsShownByTheChatReceiver() throws Exception {
        signInSeedUser("ravi@example.com");
        // Type 3 is a chat message. The notification is read only after the main looper has run,
        // so the list that receive returns is not used here.
        receive("PushNotificationType", "3", "UserName", "Meera", "UserId", "103", "UserImage", "",
                "ActionString", "sent you a message", "SaveMessage", "Hi Ravi!");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Meera", posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The chat notification's content intent names ContactChatActivity directly instead of
        // NotificationHandlerActivity, so tap() is not used for it.
        Intent chat = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(com.valmerix.activity.ContactChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("103", chat.getStringExtra("chat_user_id"));

        // A message from another sender gets its own notification beside Meera's.
        receive("PushNotificationType", "3", "UserName", "Asha", "UserId", "101", "UserImage", "",
                "ActionString", "sent you a message", "SaveMessage", "See you at six");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Asha's message is added beside Meera's instead of replacing it, so each sender gets a
        // notification of its own.
        assertEquals(2, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void timerPushCountsDownInItsOwnNotification() throws Exception {
        signInSeedUser("ravi@example.com");
        // The end time is one hour ahead in yyyy-MM-dd HH:mm:ss form, in the default locale. The
        // next test sends the date and time joined by a T instead.
        String end = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault())
                .format(new java.util.Date(System.currentTimeMillis() + 3_600_000L));
        List<Notification> posted = receive("PushNotificationType", "2", "NotificationTypeValue", "99",
                "timer_EndDateTime", end, "bg_ColorCode", "#1E88E5", "title", "Offer ends soon", "subHeadingTitle", "50% off",
                "btn1_text", "Buy now", "btn1_link", "https://learnapp.example/plans");
        assertEquals(1, posted.size());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The timer notification is posted under the fixed id 6432, and the shadow manager's
        // lookup by that id must return the same object that was posted.
        assertEquals(posted.get(0), shadowOf(manager).getNotification(6432));
        // The first action button also goes through NotificationHandlerActivity. It is marked by a
        // TIMER_NOT extra whose value equals its key, and btn1_link travels as
        // notification_button_link_1.
        Intent button = shadowOf(posted.get(0).actions[0].actionIntent).getSavedIntent();
        assertEquals(NotificationHandlerActivity.class.getName(), button.getComponent().getClassName());
        assertEquals("TIMER_NOT", button.getStringExtra("TIMER_NOT"));
        assertEquals("https://learnapp.example/plans", button.getStringExtra("notification_button_link_1"));
    }

    @Test
    public void timerPushWithAnotherDateFormatStillCountsDown() throws Exception {
        signInSeedUser("ravi@example.com");
        // The end time 2030-01-01T18:00:00 uses a T between date and time, and lies far ahead. The
        // timer is still posted under the same id.
        List<Notification> posted = receive("PushNotificationType", "2", "NotificationTypeValue", "99",
                "timer_EndDateTime", "2030-01-01T18:00:00", "bg_ColorCode", "#1E88E5", "title", "Offer ends soon");
        assertEquals(1, posted.size());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(posted.get(0), shadowOf(manager).getNotification(6432));
    }

    @Test
    public void imagePushWithoutButtonTextsShowsNoButtons() throws Exception {
        signInSeedUser("ravi@example.com");
        // The banner image is served by the stub server. The test polls with waitUntil instead of
        // reading receive's result. With no btn texts sent, actions stays null.
        receive("PushNotificationType", "2", "NotificationTypeValue", "60", "ContentHeading", "Your plan is active",
                "BannerImage", com.valmerix.stubserver.StubServer.baseUrl() + "files/plan-banner.png");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        waitUntil(() -> !shadowOf(manager).getAllNotifications().isEmpty(), "the image notification");
        org.junit.Assert.assertNull(shadowOf(manager).getAllNotifications().get(0).actions);
    }

    @Test
    public void blankAndUnknownMessagesPostNothing() throws Exception {
        signInSeedUser("ravi@example.com");
        // Type 2 carries nothing of its own to show; a message that is not PushNotificationType 2/3 is ignored.
        assertEquals(0, receive("PushNotificationType", "2", "NotificationTypeValue", "2", "UserName", "asha").size());
        // receive returns every notification in the manager, so 0 here also shows that the
        // previous call left nothing behind.
        assertEquals(0, receive("PushNotificationType", "0", "NotificationTypeValue", "4", "UserName", "asha").size());
    }
}
