/*
 * Turns Firebase Cloud Messaging data messages into Android notifications or broadcasts, and
 * passes a refreshed push token to CommonUtil.updateDeviceToken. onMessageReceived reads
 * PushNotificationType. Type 2 derives a title, description and label from the payload, then posts
 * a countdown timer notification, posts a text notification directly, or starts
 * ImageNotificationTask, which downloads images off the main thread and posts from onPostExecute.
 * Type 3 forwards chat fields in a broadcast. The task reads the preferences and analytics fields
 * that onMessageReceived assigns, and both display paths skip a notification whose description
 * matches, ignoring case, the last one stored under notification_string.
 */
package com.valmerix.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.preference.PreferenceManager;

import com.valmerix.R;
import com.valmerix.activity.NotificationHandlerActivity;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Runs as the app's FCM service: the platform calls onMessageReceived for each incoming message
 * and onNewToken when the registration token changes. Every notification built in this class uses
 * channel id 6432.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService
{
    /**
     * Default notification sound URI, resolved once per service instance. The timer and text
     * notifications use it, and so does the two-image layout of the task; the task's other layouts
     * resolve the same default URI again locally.
     */
    public final Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    /**
     * Default shared preferences. They are assigned in onMessageReceived only when the message
     * carries data, and lazily in onNewToken. ImageNotificationTask reads this field in
     * onPostExecute, so it depends on onMessageReceived having set it first.
     */
    public SharedPreferences preferences;
    /**
     * Assigned at the start of every onMessageReceived call. The ImageNotificationTask constructor
     * logs through it, so a task must not be built before that assignment has run.
     */
    public FirebaseAnalytics analytics;
    public CountDownTimer timer;

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage)
    {
            analytics = FirebaseAnalytics.getInstance(this);
            // Only messages with a non-empty data map are handled. Anything else returns without
            // effect and leaves preferences unassigned.
            if (remoteMessage.getData().size() > 0)
            {
                preferences = PreferenceManager.getDefaultSharedPreferences(this);
                Map<String, String> myData = remoteMessage.getData();
                // PushNotificationType defaults to "0" when the key is absent, and an empty value
                // also maps to 0. Only 2 and 3 lead anywhere, so every other type is received and
                // ignored.
                String Type = "0";
                if (myData.containsKey("PushNotificationType"))
                    Type = myData.get("PushNotificationType");
                int nType = !TextUtils.isEmpty(Type) ? Integer.parseInt(Type) : 0;
                // Type 2 is the display path: it registers the channel, computes the texts for
                // NotificationTypeValue, then chooses the timer, image or plain text route.
                if (nType == 2)
                {
                    // Notification channels exist only from API 26 (O). Before that,
                    // NotificationCompat ignores the channel id and the builder's priority applies
                    // instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)//for_API above  26
                    {
                        NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
                        String channelId = "6432";
                        CharSequence channelName = "valmerix_channel";
                        String channelDescription = "valmerix_channel";
                        int importance = NotificationManager.IMPORTANCE_HIGH;
                        boolean enableVibrate = true;
                        NotificationChannel channel;
                        // Once a channel id exists on a device, re-creating it does not change its
                        // importance or vibration. Editing these values here therefore only
                        // affects devices that have never registered channel 6432.
                        channel = new NotificationChannel(channelId, channelName, importance);
                        channel.setDescription(channelDescription);
                        channel.enableVibration(enableVibrate);
                        channel.setShowBadge(true);
                        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                        if (mNotificationManager != null)
                            mNotificationManager.createNotificationChannel(channel);
                    }

                    // nTitle and nDesc become the notification's title and body. Each switch case
                    // below fills them, clears them, or leaves them as read from the payload.
                    String nTitle = "", nDesc = "";
                    String TypeValue = "0";
                    int notificationType = 0;

                    // Button texts and links start empty, so missing payload keys produce no
                    // action buttons later, because an empty text skips its addAction.
                    String action, userName, bgColor, button1_text, button2_text, button3_text, btn1_link, btn2_link, btn3_link, url;
                    button1_text = "";
                    button2_text = "";
                    button3_text = "";
                    btn1_link = "";
                    btn2_link = "";
                    btn3_link = "";
                    // ContentHeading is the starting title. Most typed cases below move it into
                    // the description in quotes and then null the title.
                    nTitle = myData.get("ContentHeading");
                    if (myData.containsKey("NotificationTypeValue"))
                        TypeValue = myData.get("NotificationTypeValue");
                    // NotificationTypeValue selects the switch case below. An absent or empty
                    // value gives 0, which has no case of its own and lands in the default branch.
                    notificationType = !TextUtils.isEmpty(TypeValue) ? Integer.parseInt(TypeValue) : 0;
                    // Only the last character of ContentLink is used; it is extracted below.
                    action = myData.get("ContentLink");
                    userName = myData.get("UserName");
                    bgColor = myData.get("bg_ColorCode");
                    if (myData.containsKey("btn1_text"))
                        button1_text = myData.get("btn1_text");
                    if (myData.containsKey("btn2_text"))
                        button2_text = myData.get("btn2_text");
                    if (myData.containsKey("btn3_text"))
                        button3_text = myData.get("btn3_text");
                    if (myData.containsKey("btn1_link"))
                        btn1_link = myData.get("btn1_link");
                    if (myData.containsKey("btn2_link"))
                        btn2_link = myData.get("btn2_link");
                    if (myData.containsKey("btn3_link"))
                        btn3_link = myData.get("btn3_link");
                    url = myData.get("url");
                    // Builds the display name with <b> markup that is later passed through
                    // fromHtml. The braceless outer if nests, so the else belongs to the comma
                    // test and runs for a non-empty name without commas. Examples: "a,b" gives
                    // "<b>A</b> & <b>B</b>", "a,b,c" ends in "& 1 other", and "a,b,c,d,e" ends in
                    // "& 3 others", where A and B are formatUserName's results.
                    if (!TextUtils.isEmpty(userName))
                        if (userName != null && userName.contains(","))
                        {
                            // String.split drops trailing empty strings, so "a," splits into one
                            // element. With length 1 neither branch runs, and userName keeps its
                            // raw text including the comma.
                            String[] splitArr = userName.split(",");
                            if (splitArr.length == 2)
                            {
                                userName="<b>"+CommonUtil.Companion.formatUserName(MyFirebaseMessagingService.this,splitArr[0])+"</b> & <b>"+CommonUtil.Companion.formatUserName(MyFirebaseMessagingService.this,splitArr[1])+"</b>";
                            }
                            else if (splitArr.length > 2) {
                                // Names after the first two are only counted: length minus 2 is
                                // the number of extra names, and the singular "other" is used only
                                // when that count is exactly 1.
                                if (splitArr.length - 2 == 1) {
                                    userName="<b>"+CommonUtil.Companion.formatUserName(MyFirebaseMessagingService.this,splitArr[0])+"</b>, <b>"+CommonUtil.Companion.formatUserName(MyFirebaseMessagingService.this,splitArr[1])+"</b> &  1 other";
                                } else {
                                    userName="<b>"+CommonUtil.Companion.formatUserName(MyFirebaseMessagingService.this,splitArr[0])+"</b>, <b>"+CommonUtil.Companion.formatUserName(MyFirebaseMessagingService.this,splitArr[1])+"</b> & "+(splitArr.length - 2)+" others";
                                }
                            }
                        }
                        else
                        {
                            userName="<b>"+CommonUtil.Companion.formatUserName(MyFirebaseMessagingService.this,userName)+"</b>";
                        }

                    // Keeps only the last character of ContentLink as the content kind; for
                    // example, a link ending in "v" gives "v". An empty or missing link counts as
                    // "t".
                    if (!TextUtils.isEmpty(action))
                        action = action.substring(action.length() - 1);
                    else
                        action = "t";
                    // Name labels the notification in analytics events and in the NotificationName
                    // payload entry. It stays null wherever a case sets nothing.
                    String Name = null;
                    switch (notificationType)
                    {
                        // The last link character picks the wording: c or v give the video phrase,
                        // p or t the document phrase. Any other character leaves rName null, so
                        // nDesc is null. With nTitle also cleared, the message then counts as
                        // blank below.
                        case 1://Content rating
                            Name = "Content Rating";
                            String rName = null;
                            switch (action)
                            {
                                case "c":
                                case "v":
                                    rName = "rated this video";
                                    break;
                                case "p":
                                case "t":
                                    rName = "rated this document";
                                    break;
                            }
                            // The heading is appended in quotes when present, e.g. a heading Intro
                            // gives userName + " rated this video: \"Intro\"".
                            nDesc = rName != null ? userName + " " + rName : null;
                            if (nDesc != null && !TextUtils.isEmpty(nTitle))
                                nDesc += ": \"" + nTitle + "\"";

                            nTitle = null;
                            break;
                        // These types carry no text. All three values are cleared, so the message
                        // is logged as blank and nothing is posted, whether or not it has images.
                        case 2:
                        case 3:
                        case 5:
                        case 6:
                        case 8:
                        case 14:
                        case 16:
                        case 17:
                            Name = null;
                            nDesc = null;
                            nTitle = null;
                            break;
                        // Here the title carries the whole text. The name markup is run through
                        // fromHtml and converted to a plain string, and the description stays
                        // empty.
                        case 4:
                            // Follow User
                            Name = "Following";
                            nTitle = CommonUtil.Companion.fromHtml(userName + " started following you").toString();
                            nDesc = null;
                            break;
                        // These four types share the enrolment wording. The heading moves into the
                        // description and the title is cleared, so the displayed title falls back
                        // to the app name.
                        case 7:
                        case 9:
                        case 10:
                        case 11:
                            Name = "Enrolled Course";
                            String eName = "enrolled in your course";
                            nDesc = userName + " " + eName;
                            if (!TextUtils.isEmpty(nTitle))
                                nDesc += ": \"" + nTitle + "\"";

                            nTitle = null;
                            break;

                        // Cases 12 to 23 follow the enrolment pattern: userName plus a fixed
                        // phrase, the heading appended in quotes when non-empty, and the title
                        // cleared.
                        case 12:
                            Name = "Attempted Test";
                            nDesc = userName + " attempted this test";
                            if (!TextUtils.isEmpty(nTitle))
                                nDesc += ": \"" + nTitle + "\"";

                            nTitle = null;
                            break;

                        case 13:
                            Name = "Content Uploaded";
                            nDesc = userName + " uploaded";
                            if (!TextUtils.isEmpty(nTitle))
                                nDesc += ": \"" + nTitle + "\"";

                            nTitle = null;
                            break;

                        case 15:
                            Name = "Course Published";
                            nDesc = userName + " published new course";
                            if (!TextUtils.isEmpty(nTitle))
                                nDesc += ": \"" + nTitle + "\"";

                            nTitle = null;
                            break;

                        case 18:// forum question asked
                            Name = "Forum Question Asked";
                            nDesc = userName + " asked a question";
                            if (!TextUtils.isEmpty(nTitle))
                                nDesc += ": \"" + nTitle + "\"";

                            nTitle = null;
                            break;

                        case 19:// Content demand raised
                            Name = "Raised a Demand";
                            nDesc = userName + " raised a request for content";
                            if (!TextUtils.isEmpty(nTitle))
                                nDesc += ": \"" + nTitle + "\"";

                            nTitle = null;
                            break;

                        case 20:// Forum Question Answered
                            Name = "Forum Answer";
                            nDesc = userName + " answered your question";
                            if (!TextUtils.isEmpty(nTitle))
                                nDesc += ": \"" + nTitle + "\"";

                            nTitle = null;
                            break;

                        case 21: // Forum Answer Replied
                            Name = "Forum Reply";
                            nDesc = userName + " replied to your answer";
                            if (!TextUtils.isEmpty(nTitle))
                                nDesc += ": \"" + nTitle + "\"";

                            nTitle = null;
                            break;

                        case 22:// Forum Answer Upvoted
                            Name = "Answer Upvoted";
                            nDesc = userName + " upvoted your answer";
                            if (!TextUtils.isEmpty(nTitle))
                                nDesc += ": \"" + nTitle + "\"";

                            nTitle = null;
                            break;

                        case 23: // Forum answer Downvoted
                            Name = "Answer Downvote";
                            nDesc = userName + " downvoted your answer";
                            if (!TextUtils.isEmpty(nTitle))
                                nDesc += ": \"" + nTitle + "\"";

                            nTitle = null;
                            break;

                        // Cases 43 to 46 keep ContentHeading as the title and build the
                        // description from extra payload keys. A missing key is concatenated as
                        // the text "null".
                        case 43:
                            Name = "Trending Question";
                            nDesc = "Trending question in " + myData.get("categoryName") + " study group";
                            break;

                        case 44:
                            Name = "Recommended Test";
                            // For example, avgscore 6 and maxScore 10 give "Can you beat
                            // 6/10(average score)?".
                            nDesc = "Can you beat " + myData.get("avgscore") + "/" + myData.get("maxScore") + "(average score)?";
                            break;

                        case 45:
                            Name = "Recommended Content";
                            nDesc = "Trending with " + myData.get("Views") + " views";
                            break;

                        case 46:
                            Name = "New Course";
                            nDesc = "Check out " + myData.get("categoryName") + " course recommended for you";
                            break;

                        // Purchase notifications keep the heading as their title and have no
                        // description.
                        case 60:
                            Name = "Purchased Notification";
                            nDesc = null;
                            break;

                        default:
                            // Any other value, including 0, lands here. A non-empty
                            // timer_EndDateTime makes it a countdown notification posted directly.
                            // Otherwise it is a generic message whose texts come from the title
                            // and desc keys.
                            boolean isTimerNotification = myData.containsKey("timer_EndDateTime");
                            if (isTimerNotification && (myData.get("timer_EndDateTime") != null) && !TextUtils.isEmpty(myData.get("timer_EndDateTime"))) {
                                Log.d("MyFirebaseMsgService", "showNotification: ......1");
                                analytics.logEvent("Notifiation_timer", null);

                                Log.d("MyFirebaseMsgService", "showTimerNotification: ----3");

                                String endDateTime = myData.get("timer_EndDateTime");
                                String colorCode = myData.get("bg_ColorCode");
                                String notificationButtonLink1 = " ";
                                if (myData.containsKey("btn1_link"))
                                    notificationButtonLink1 = myData.get("btn1_link");

                                String title = myData.get("title");
                                String content = myData.get("subHeadingTitle");
                                String notificationButtonText1 = myData.get("btn1_text");

                                // The end time is parsed in the device's default time zone, so the
                                // payload value is read as local time in "yyyy-MM-dd HH:mm:ss"
                                // form.
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

                                // fixedTimer is the countdown length in milliseconds. It is the
                                // time left until the end time, or 30 minutes (1,800,000 ms) when
                                // the end time is past, cannot be parsed, or is missing. Example:
                                // an end at 10:15:00 read at 10:00:00 gives 900,000 ms.
                                Long fixedTimer = null;
                                if (endDateTime != null) {
                                    try {
                                        Date date = simpleDateFormat.parse(endDateTime);
                                        Date now = new Date();
                                        if (date != null && date.getTime() > now.getTime()) {
                                            fixedTimer = date.getTime() - now.getTime();
                                        } else {
                                            fixedTimer = 30 * 60 * 1000L;
                                        }
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                        fixedTimer = 30 * 60 * 1000L;
                                    }
                                } else {
                                    fixedTimer = 30 * 60 * 1000L;
                                }

                                // The collapsed custom view shows the title, the subtitle and a
                                // chronometer. Chronometer countdown mode needs API 24 (N), so
                                // older devices hide that view.
                                RemoteViews timerSmallView = new RemoteViews(getPackageName(), R.layout.timer_notification_layout);
                                timerSmallView.setTextViewText(R.id.tvContentName, title);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    timerSmallView.setChronometerCountDown(R.id.timerTV, true);
                                } else {
                                    timerSmallView.setViewVisibility(R.id.timerTV, View.GONE);
                                }

                                timerSmallView.setTextViewText(R.id.tvSubText, content);
                                // The chronometer counts toward base = elapsedRealtime +
                                // fixedTimer, the clock chronometers use. With 900,000 ms it
                                // starts at 15:00 and counts down.
                                timerSmallView.setChronometer(R.id.timerTV, SystemClock.elapsedRealtime() + fixedTimer, null, true);

                                // Resets the stored IS_RUNNING value to 0 before the timer
                                // notification is built.
                                preferences.edit().putInt("IS_RUNNING", 0).apply();

                                // A PendingIntent is matched by its request code plus the intent's
                                // component and action, not by its extras. Drawing codes from 1 to
                                // 10000 keeps separate notifications' intents apart. A reused code
                                // with FLAG_UPDATE_CURRENT would replace an earlier notification's
                                // extras.
                                Random random = new Random();
                                // The intents pass 6432, the id the timer notification is posted
                                // under, as notification_id so the receiver can refer to the
                                // posted notification.
                                NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
                                String channelId = "6432";
                                // Channel 6432 was already registered earlier in this method on
                                // the same API levels. Registering it again here leaves its
                                // importance unchanged.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    NotificationChannel channel = new NotificationChannel(channelId, "valmerix_channel", NotificationManager.IMPORTANCE_HIGH);
                                    mNotificationManager.createNotificationChannel(channel);
                                }

                                Log.d("MyFirebaseMsgService", "showTimerNotification: ------");

                                // The content intent carries the whole data map as JSON under
                                // notification_string and the TIMER_NOT marker, so
                                // NotificationHandlerActivity receives the full payload.
                                Bundle bundle = new Bundle();
                                bundle.putString("notification_string", new com.google.gson.Gson().toJson(myData));
                                bundle.putString("TIMER_NOT", "TIMER_NOT");
                                bundle.putInt("notification_id", 6432);
                                Intent intent = new Intent(this, NotificationHandlerActivity.class);
                                intent.setAction("notification_action_content");
                                intent.putExtras(bundle);
                                PendingIntent pendingIntent;
                                // FLAG_IMMUTABLE exists only from API 23 (M), hence the version
                                // split. FLAG_ONE_SHOT lets each PendingIntent fire once.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    pendingIntent = PendingIntent.getActivity(getApplicationContext(), random.nextInt(10000) + 1, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                } else {
                                    pendingIntent = PendingIntent.getActivity(getApplicationContext(), random.nextInt(10000) + 1, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
                                }
                                // Both the coloured background view and the chronometer open the
                                // same content intent.
                                timerSmallView.setOnClickPendingIntent(R.id.parentColorNot, pendingIntent);
                                timerSmallView.setOnClickPendingIntent(R.id.timerTV, pendingIntent);

                                // The button intent carries the same JSON and marker plus
                                // btn1_link, which stays a single space when the key is absent.
                                Bundle bundle_2 = new Bundle();
                                bundle_2.putString("notification_button_link_1", notificationButtonLink1);
                                bundle_2.putString("TIMER_NOT", "TIMER_NOT");
                                bundle_2.putString("notification_string", new Gson().toJson(myData));
                                bundle_2.putInt("notification_id", 6432);
                                Intent intent_2 = new Intent(getApplicationContext(), NotificationHandlerActivity.class);
                                intent_2.setAction("notification_action_button");
                                intent_2.putExtras(bundle_2);

                                PendingIntent pendingIntentButton;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    pendingIntentButton = PendingIntent.getActivity(getApplicationContext(), random.nextInt(10000) + 1, intent_2, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                } else {
                                    pendingIntentButton = PendingIntent.getActivity(getApplicationContext(), random.nextInt(10000) + 1, intent_2, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
                                }

                                // The builder uses channel 6432. Auto-cancel is off, so tapping
                                // the notification does not clear it, and both branches below also
                                // mark it ongoing.
                                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(MyFirebaseMessagingService.this, channelId);
                                mBuilder.setSmallIcon(R.drawable.ic_valmerix_notification);
                                mBuilder.setAutoCancel(false);
                                mBuilder.setSubText(content);
                                // Later reposts under the same id update the notification without
                                // sounding again.
                                mBuilder.setOnlyAlertOnce(true);
                                // PRIORITY_HIGH governs heads-up display before API
                                // 26. From API 26 the channel importance decides.
                                mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
                                mBuilder.setSound(notificationSound);
                                mBuilder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
                                // The timer offers a single button whose label is btn1_text read
                                // directly, so a missing key gives a null label.
                                mBuilder.addAction(0, notificationButtonText1, pendingIntentButton);
                                mBuilder.setContentIntent(pendingIntent);

                                // A colour code starting with # selects the coloured custom view.
                                // Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB and
                                // throws IllegalArgumentException otherwise. That exception is
                                // swallowed, leaving nothing posted while the end runnable below
                                // is still scheduled.
                                if (colorCode != null && !TextUtils.isEmpty(colorCode) && colorCode.startsWith("#")) {
                                    try {
                                        mBuilder.setOngoing(true);
                                        mBuilder.setAutoCancel(false);
                                        timerSmallView.setInt(R.id.parentColorNot, "setBackgroundColor", Color.parseColor(colorCode));
                                        mBuilder.setCustomContentView(timerSmallView);
                                        mNotificationManager.notify(6432, mBuilder.build());
                                    } catch (Exception ignored) {
                                    }
                                    // TimerEndRunnable gets the custom view and the manager and
                                    // runs on the main looper once fixedTimer milliseconds have
                                    // passed, e.g. 900,000 ms after posting.
                                    new Handler(Looper.getMainLooper()).postDelayed(new TimerEndRunnable(timerSmallView, mNotificationManager), fixedTimer);
                                } else {
                                    // Without a usable colour the standard layout is used. The
                                    // title falls back to the app name, the text starts at
                                    // 00:00:00, and TimerTickRunnable first runs one second later
                                    // with the full countdown length, the builder and the manager.
                                    String finalNotificationTitle = (TextUtils.isEmpty(title)) ? getString(R.string.app_name) : title;
                                    mBuilder.setContentTitle(finalNotificationTitle);
                                    mBuilder.setContentText("00:00:00");
                                    mBuilder.setOngoing(true);
                                    new Handler(Looper.getMainLooper()).postDelayed(new TimerTickRunnable(MyFirebaseMessagingService.this, fixedTimer, mBuilder, mNotificationManager), 1000);
                                }
                                // All three values are cleared, so the shared code after the
                                // switch treats this as a blank message. It posts nothing more and
                                // records it as blank.
                                Name = null;
                                nTitle = null;
                                nDesc = null;
                            } else {
                                Name = myData.get("NotificationTypeName");
                                // NowInfinityMember first sets the offline_subscription__recieved
                                // preference. It then sends the implicit purchased_broadcast when
                                // the app is in the foreground, or an explicit broadcast to
                                // PurchasedThroughCRMLinkReceiver when it is not.
                                if (Name != null && Name.equalsIgnoreCase("NowInfinityMember"))
                                {
                                    preferences.edit().putBoolean("offline_subscription__recieved", true).apply();
                                    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(MyFirebaseMessagingService.this);
                                    firebaseAnalytics.logEvent("Notification_sentbradcast", null);
                                    if (CommonUtil.Companion.isAppInForeground(this)) {
                                        Intent intentPurchase = new Intent("purchased_broadcast");
                                        sendBroadcast(intentPurchase);
                                    } else {
                                        Intent intentPurchase = new Intent(this, PurchasedThroughCRMLinkReceiver.class);
                                        sendBroadcast(intentPurchase);
                                    }
                                }

                                Name = myData.containsKey("NotificationTypeName") ? myData.get("NotificationTypeName") : null;


                                // Generic messages take their title and description straight from
                                // the payload. These raw keys are removed from the map right after
                                // the switch.
                                nTitle = myData.get("title");
                                nDesc = myData.get("desc");
                            }
                            break;
                    }
                    // The data map is rewritten before it is serialised into intents: raw title,
                    // desc and CreatedDateTime are dropped, and NotificationTitle,
                    // NotificationDesc and NotificationName are added. This must stay after the
                    // switch, because the default branch reads title and desc first.
                    // NotificationDesc holds the fromHtml text, or an empty string when nDesc is
                    // empty.
                    myData.remove("title");
                    myData.remove("desc");
                    myData.remove("CreatedDateTime");
                    myData.put("NotificationTitle", nTitle);
                    myData.put("NotificationDesc", !TextUtils.isEmpty(nDesc) ? CommonUtil.Companion.fromHtml(nDesc).toString() : "");
                    myData.put("NotificationName", Name);

                    // ReceivedDateTime uses a 12-hour US form, so a receipt at 14:05:09 has the
                    // time part 02:05:09 PM.
                    SimpleDateFormat mSdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
                    Calendar c = Calendar.getInstance();
                    c.setTimeInMillis(System.currentTimeMillis());
                    myData.put("ReceivedDateTime", mSdf.format(c.getTime()));
                    String notificationImage, notificationIcon;
                    notificationImage = notificationIcon = "";
                    if (myData.containsKey("BannerImage"))
                        notificationImage = myData.get("BannerImage");
                    if (myData.containsKey("UserImage"))
                        notificationIcon = myData.get("UserImage");
                    // Chooses the display path. If both BannerImage and UserImage are non-empty,
                    // the two-image task runs without any URL check. Otherwise a valid banner URL
                    // alone goes to the task, then a valid user image URL alone. Anything else is
                    // shown as text right here.
                    if (!TextUtils.isEmpty(notificationIcon) && !TextUtils.isEmpty(notificationImage))
                    {
                        // execute() runs the download off the main thread, and the notification is
                        // posted later from onPostExecute.
                        new ImageNotificationTask(MyFirebaseMessagingService.this, nTitle, nDesc, Name, myData, notificationIcon, notificationImage).execute();
                    } else if (!TextUtils.isEmpty(notificationImage) && URLUtil.isValidUrl(notificationImage)) {
                        new ImageNotificationTask(MyFirebaseMessagingService.this, nTitle, nDesc, Name, myData, "", notificationImage).execute();
                    } else if (!TextUtils.isEmpty(notificationIcon) && URLUtil.isValidUrl(notificationIcon)) {
                        new ImageNotificationTask(MyFirebaseMessagingService.this, nTitle, nDesc, Name, myData, notificationIcon, "").execute();
                    } else {
                        // The text path logs receipt with the numeric NotificationTypeValue and
                        // Name. A message with neither title nor description is logged as blank
                        // and not posted.
                        Bundle mBundle = new Bundle();
                        mBundle.putString("type", "" + notificationType);
                        mBundle.putString("Notification_Name", Name);
                        analytics.logEvent("Push_Notification_Received", mBundle);
                        if (TextUtils.isEmpty(nDesc) && TextUtils.isEmpty(nTitle)) {
                            Bundle bundleB = new Bundle();
                            bundleB.putString("Notification_Name", Name);
                            analytics.logEvent("Blank_Notification_Received", bundleB);
                        } else {
                            // The first non-blank push ever received is logged once; the stored
                            // flag prevents repeats.
                            if (!preferences.getBoolean("first_push_notification_received", false)) {
                                analytics.logEvent("Push_First_Notification_Received", null);
                                preferences.edit().putBoolean("first_push_notification_received", true).apply();
                            }

                            Random random = new Random();
                            // m, from 1 to 10000, is the id the notification is posted under.
                            // Every bundle carries it as notification_id for
                            // NotificationHandlerActivity.
                            int m = random.nextInt(10000) + 1;

                            Bundle bundle_0 = new Bundle();
                            bundle_0.putString("notification_string", new Gson().toJson(myData));
                            bundle_0.putInt("notification_id", m);

                            // Each button bundle holds the full JSON payload and only its own link
                            // key, notification_button_link_1, _2 or _3. The three differ in
                            // nothing else.
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("notification_string", new Gson().toJson(myData));
                            bundle1.putString("notification_button_link_1", btn1_link);
                            bundle1.putInt("notification_id", m);

                            Bundle bundle2 = new Bundle();
                            bundle2.putString("notification_string", new Gson().toJson(myData));
                            bundle2.putString("notification_button_link_2", btn2_link);
                            bundle2.putInt("notification_id", m);

                            Bundle bundle3 = new Bundle();
                            bundle3.putString("notification_string", new Gson().toJson(myData));
                            bundle3.putString("notification_button_link_3", btn3_link);
                            bundle3.putInt("notification_id", m);
                            Intent intent = new Intent(this, NotificationHandlerActivity.class);
                            intent.setAction("notification_action_content");
                            intent.putExtras(bundle_0);
                            PendingIntent pendingIntent = null;
                            // Any failure creating the content intent is swallowed. pendingIntent
                            // then stays null, and the notification gets no content intent.
                            try {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    pendingIntent = PendingIntent.getActivity(this, random.nextInt(10000) + 1, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                } else {
                                    pendingIntent = PendingIntent.getActivity(this, random.nextInt(10000) + 1, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
                                }
                            } catch (Exception ignored) {
                            }

                            Intent intent1 = new Intent(this, NotificationHandlerActivity.class);
                            intent1.setAction("notification_action_button");
                            intent1.putExtras(bundle1);
                            Intent intent2 = new Intent(this, NotificationHandlerActivity.class);
                            intent2.setAction("notification_action_button");
                            intent2.putExtras(bundle2);
                            Intent intent3 = new Intent(this, NotificationHandlerActivity.class);
                            intent3.setAction("notification_action_button");
                            intent3.putExtras(bundle3);

                            PendingIntent pi1, pi2, pi3;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                pi1 = PendingIntent.getActivity(this, random.nextInt(10000) + 1, intent1, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                pi2 = PendingIntent.getActivity(this, random.nextInt(10000) + 1, intent2, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                pi3 = PendingIntent.getActivity(this, random.nextInt(10000) + 1, intent3, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                            } else {
                                pi1 = PendingIntent.getActivity(this, random.nextInt(10000) + 1, intent1, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
                                pi2 = PendingIntent.getActivity(this, random.nextInt(10000) + 1, intent2, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
                                pi3 = PendingIntent.getActivity(this, random.nextInt(10000) + 1, intent3, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
                            }

                            String channelId = "6432";
                            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, channelId);
                            mBuilder.setSmallIcon(R.drawable.ic_valmerix_notification);
                            // An empty title falls back to the app name. The description goes
                            // through fromHtml for both the collapsed text and the expanded
                            // BigTextStyle text.
                            String finalNotificationTitle = (TextUtils.isEmpty(nTitle)) ? getString(R.string.app_name) : nTitle;
                            mBuilder.setContentTitle(finalNotificationTitle);
                            CharSequence s = CommonUtil.Companion.fromHtml(nDesc);
                            mBuilder.setContentText(s);
                            mBuilder.setAutoCancel(false);
                            mBuilder.setSound(notificationSound);
                            mBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.notification_large_new));
                            mBuilder.setContentIntent(pendingIntent);
                            // Buttons are added in order 1, 2, 3, each only when its text is
                            // non-empty. A button with a link but no text is left out.
                            if (!TextUtils.isEmpty(button1_text))
                                mBuilder.addAction(0, button1_text, pi1);
                            if (!TextUtils.isEmpty(button2_text))
                                mBuilder.addAction(0, button2_text, pi2);
                            if (!TextUtils.isEmpty(button3_text))
                                mBuilder.addAction(0, button3_text, pi3);
                            NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
                            bigStyle.setBigContentTitle(finalNotificationTitle);
                            bigStyle.bigText(CommonUtil.Companion.fromHtml(nDesc));
                            mBuilder.setStyle(bigStyle);
                            NotificationManager mNotificationManager;
                            mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
                            try {
                                if (mNotificationManager != null)
                                {
                                    // A message that carries timer_EndDateTime is shown here only
                                    // when that value is empty; one without the key is always
                                    // considered. Either way it is posted only if nDesc differs,
                                    // ignoring case, from the description stored under
                                    // notification_string. Example: a second push with the same
                                    // desc text is dropped even if its title differs.
                                    if (myData.containsKey("timer_EndDateTime")) {
                                        if (TextUtils.isEmpty(myData.get("timer_EndDateTime"))) {
                                            Log.d("MyFirebaseMsgService", "showNotification: ----4");
                                            if (!preferences.getString("notification_string", "").equalsIgnoreCase(nDesc)) {
                                                // cancel(m) removes any earlier notification that
                                                // drew the same random id before the new one is
                                                // posted.
                                                mNotificationManager.cancel(m);
                                                mNotificationManager.notify(m, mBuilder.build());
                                                // Storing nDesc after posting is what makes the next
                                                // push with an identical description be skipped.
                                                preferences.edit().putString("notification_string", nDesc).apply();
                                                analytics.logEvent("Push_Notification_Displayed495", null);

                                                analytics.logEvent("Push_Notification_Displayed", mBundle);
                                            }
                                        }
                                    } else {
                                        Log.d("MyFirebaseMsgService", "showNotification: -----5");
                                        if (!preferences.getString("notification_string", "").equalsIgnoreCase(nDesc)) {
                                            mNotificationManager.cancel(m);
                                            mNotificationManager.notify(m, mBuilder.build());
                                            preferences.edit().putString("notification_string", nDesc).apply();
                                            analytics.logEvent("Push_Notification_Displayed506", null);
                                            if (nDesc != null)
                                                mBundle.putString("descl", "_" + nDesc.length());
                                            analytics.logEvent("Push_Notification_Displayed", mBundle);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // Exceptions while posting are printed and dropped, so the message
                                // simply goes unshown.
                                e.printStackTrace();
                            }
                        }
                    }
                }
                else if (nType == 3)
                {
                    // Type 3 copies the chat fields into a bundle and sends it to
                    // ChatMessageReceiver as an explicit ordered broadcast. chat_block_setting is
                    // always "0", and placeholder is added only when ActionString contains
                    // "accepted".
                    String userName = myData.get("UserName");
                    String userId = myData.get("UserId");
                    String userImage = myData.get("UserImage");
                    String actionString = myData.get("ActionString");
                    String saveMessage = myData.get("SaveMessage");

                    Bundle bundle = new Bundle();
                    bundle.putString("chat_user_id", userId);
                    bundle.putString("chat_user_name", userName);
                    bundle.putString("chat_user_image", userImage);
                    bundle.putString("chat_user_message", saveMessage);
                    bundle.putString("chat_user_action", actionString);
                    bundle.putString("chat_block_setting", "0");
                    if (actionString.contains("accepted"))
                        bundle.putString("placeholder", actionString);
                    try {
                        Intent intent = new Intent(this, ChatMessageReceiver.class);
                        intent.putExtras(bundle);
                        sendOrderedBroadcast(intent, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
    }

    @Override
    public final void onDeletedMessages()
    {

    }

    @Override
    public final void onNewToken(String refreshedToken)
    {
        // onNewToken may run in a service instance where onMessageReceived never ran, so
        // preferences is assigned here if still null.
        super.onNewToken(refreshedToken);
        try
        {
            UserCacheManager userCacheManager = new UserCacheManager(this);
            if (preferences == null)
            {
                preferences = PreferenceManager.getDefaultSharedPreferences(this);
            }
            // Removes update_device_token_hit before anything else. The new token is then sent
            // along with the cached user token, but only when a user token exists. Any exception
            // is printed and ignored.
            preferences.edit().remove("update_device_token_hit").apply();
            if (!TextUtils.isEmpty(userCacheManager.getUserToken()))
                CommonUtil.Companion.updateDeviceToken(this, refreshedToken, userCacheManager.getUserToken());
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Downloads up to two images off the main thread and posts the resulting notification. When
     * both are given, userImage fills result[0] and bannerImage result[1]; otherwise the non-empty
     * one fills result[0]. It uses the outer fields analytics and preferences directly, so it
     * depends on onMessageReceived having assigned them.
     */
    public final class ImageNotificationTask extends AsyncTask<Void, Void, Bitmap[]>
    {

        public final String title, description, notificationName;
        public final Map<String, String> data;
        public final Context context;
        public final String userImage;
        public final String bannerImage;

        /**
         * data is the rewritten payload map, stored by reference. The ShowImageNotification_s
         * event logged here is paired with ShowImageNotification_e at the end of onPostExecute.
         */
        public ImageNotificationTask(Context context, String title, String description, String notificationName, Map<String, String> data, String userImage, String bannerImage) {
            this.context = context;
            this.data = data;
            this.userImage = userImage;
            this.bannerImage = bannerImage;
            this.title = title;
            this.description = description;
            this.notificationName = notificationName;
            analytics.logEvent("ShowImageNotification_s", null);
        }

        @Override
        public final Bitmap[] doInBackground(Void... params)
        {

            Bitmap[] bitmap;
            if (!TextUtils.isEmpty(userImage) && !TextUtils.isEmpty(bannerImage)) {
                bitmap = new Bitmap[2];
                HttpURLConnection connection;
                // i = 0 is the user image and i = 1 the banner; onPostExecute relies on this slot
                // order.
                for (int i = 0; i < 2; i++) {
                    String link = (i == 0) ? userImage : bannerImage;
                    try {
                        URL url = new URL(link);
                        connection = (HttpURLConnection) url.openConnection();
                        // The nested finally blocks close the stream and disconnect even when
                        // decoding throws.
                        try {
                            connection.setDoInput(true);
                            connection.connect();
                            InputStream inputStream = connection.getInputStream();
                            try {
                                bitmap[i] = BitmapFactory.decodeStream(inputStream);
                            } finally {
                                inputStream.close();
                            }
                        } finally {
                            connection.disconnect();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // The failure event carries both URLs and the notification name, whichever
                        // image failed.
                        Bundle b = new Bundle();
                        b.putString("img_url", bannerImage);
                        b.putString("img_link", userImage);
                        b.putString("title", notificationName);
                        FirebaseAnalytics.getInstance(context).logEvent("notif_bckgrnd_firba", b);
                    }
                }
            } else {
                bitmap = new Bitmap[2];
                // Single-image case: userImage is used when non-empty, otherwise bannerImage. The
                // second slot stays null.
                String link = (TextUtils.isEmpty(userImage)) ? bannerImage : userImage;
                try {
                    URL url = new URL(link);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    try {
                        connection.setDoInput(true);
                        connection.connect();
                        InputStream inputStream = connection.getInputStream();
                        try {
                            bitmap[0] = BitmapFactory.decodeStream(inputStream);
                        } finally {
                            inputStream.close();
                        }
                    } finally {
                        connection.disconnect();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    bitmap = null;
                }
            }


            return bitmap;
        }

        @Override
        public final void onPostExecute(Bitmap[] result) {
            super.onPostExecute(result);
            Bundle mBundle = new Bundle();
            mBundle.putString("Notification_Name", notificationName);
            analytics.logEvent("Push_Notification_Received", mBundle);
            String btn1_text, btn2_text, btn3_text, btn1_link, btn2_link, btn3_link;
            btn1_text = "";
            btn2_text = "";
            btn3_text = "";
            // Button links default to a single space here. These button bundles carry only the
            // link and notification_id, not the JSON payload.
            btn1_link = " ";
            btn2_link = " ";
            btn3_link = " ";
            if (data.containsKey("btn1_text"))
                btn1_text = data.get("btn1_text");
            if (data.containsKey("btn2_text"))
                btn2_text = data.get("btn2_text");
            if (data.containsKey("btn3_text"))
                btn3_text = data.get("btn3_text");
            if (data.containsKey("btn1_link"))
                btn1_link = data.get("btn1_link");
            if (data.containsKey("btn2_link"))
                btn2_link = data.get("btn2_link");
            if (data.containsKey("btn3_link"))
                btn3_link = data.get("btn3_link");

            Random random = new Random();
            // m, from 1 to 10000, is both the posted notification id and the notification_id extra
            // in every intent built below.
            int m = random.nextInt(10000) + 1;
            Bundle bundle1 = new Bundle();
            bundle1.putString("notification_button_link_1", btn1_link);
            bundle1.putInt("notification_id", m);
            Bundle bundle2 = new Bundle();
            bundle2.putString("notification_button_link_2", btn2_link);
            bundle2.putInt("notification_id", m);
            Bundle bundle3 = new Bundle();
            bundle3.putString("notification_button_link_3", btn3_link);
            bundle3.putInt("notification_id", m);
            Intent intent1 = new Intent(context, NotificationHandlerActivity.class);
            intent1.setAction("notification_action_button");
            intent1.putExtras(bundle1);
            Intent intent2 = new Intent(context, NotificationHandlerActivity.class);
            intent2.setAction("notification_action_button");
            intent2.putExtras(bundle2);
            Intent intent3 = new Intent(context, NotificationHandlerActivity.class);
            intent3.setAction("notification_action_button");
            intent3.putExtras(bundle3);
            PendingIntent pi1, pi2, pi3;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pi1 = PendingIntent.getActivity(context, random.nextInt(10_000) + 1, intent1, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                pi1 = PendingIntent.getActivity(context, random.nextInt(10_000) + 1, intent1, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pi2 = PendingIntent.getActivity(context, random.nextInt(10_000) + 1, intent2, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                pi2 = PendingIntent.getActivity(context, random.nextInt(10_000) + 1, intent2, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pi3 = PendingIntent.getActivity(context, random.nextInt(10_000) + 1, intent3, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                pi3 = PendingIntent.getActivity(context, random.nextInt(10_000) + 1, intent3, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
            }

            // A message with neither description nor title is logged as blank instead of posted.
            // The timer branch's cleared texts end up here whenever it also had an image.
            if (!TextUtils.isEmpty(description) || !TextUtils.isEmpty(title)) {
                Bundle mBundle2 = new Bundle();
                mBundle2.putString("notification_string", new com.google.gson.Gson().toJson(data));
                mBundle2.putInt("notification_id", m);
                Intent intent = new Intent(context, NotificationHandlerActivity.class);
                intent.setAction("notification_action_content");
                intent.putExtras(mBundle2);
                PendingIntent pend;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    pend = PendingIntent.getActivity(context, random.nextInt(10000) + 1, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                } else {
                    pend = PendingIntent.getActivity(context, random.nextInt(10000) + 1, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
                }

                Intent deleteIntent = new Intent(context, NotificationHandlerActivity.class);
                deleteIntent.setAction("notification_action_delete");
                deleteIntent.putExtras(mBundle2);
                PendingIntent deletePendingIntent = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    deletePendingIntent = PendingIntent.getActivity(context, random.nextInt(10000) + 1, deleteIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                else
                    deletePendingIntent = PendingIntent.getActivity(context, random.nextInt(10000) + 1, deleteIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationCompat.Builder mBuilder = null;
                // result is non-null whenever both URLs were given, even if both downloads failed.
                // With a single URL it is non-null only when the download raised no IOException.
                if (result != null) {
                    // Both images: the user image becomes the large icon, falling back to the
                    // bundled drawable when null, and the banner fills the expanded
                    // BigPictureStyle.
                    if (!TextUtils.isEmpty(userImage) && !TextUtils.isEmpty(bannerImage)) {
                        mBuilder = new NotificationCompat.Builder(context, "6432");
                        mBuilder.setSmallIcon(R.drawable.ic_valmerix_notification);
                        String finalNotificationTitle = (TextUtils.isEmpty(title)) ? getString(R.string.app_name) : title;
                        mBuilder.setContentTitle(finalNotificationTitle);
                        CharSequence s = CommonUtil.Companion.fromHtml(description);
                        mBuilder.setContentText(s);
                        mBuilder.setAutoCancel(false);
                        mBuilder.setSound(notificationSound);
                        mBuilder.setLargeIcon((result[0] == null) ? BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_large_new) : result[0]);
                        mBuilder.setContentIntent(pend);
                        if (!TextUtils.isEmpty(btn1_text))
                            mBuilder.addAction(0, btn1_text, pi1);
                        if (!TextUtils.isEmpty(btn2_text))
                            mBuilder.addAction(0, btn2_text, pi2);
                        if (!TextUtils.isEmpty(btn3_text))
                            mBuilder.addAction(0, btn3_text, pi3);
                        NotificationCompat.BigPictureStyle bigStyle = new NotificationCompat.BigPictureStyle();
                        bigStyle.setBigContentTitle(finalNotificationTitle);
                        bigStyle.bigPicture(result[1]);
                        mBuilder.setStyle(bigStyle);
                    } else if (!TextUtils.isEmpty(userImage)) {
                        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                        mBuilder = new NotificationCompat.Builder(context, "6432");
                        mBuilder.setSmallIcon(R.drawable.ic_valmerix_notification);
                        String finalNotificationTitle = (TextUtils.isEmpty(title)) ? getString(R.string.app_name) : title;
                        mBuilder.setContentTitle(finalNotificationTitle);
                        CharSequence s = CommonUtil.Companion.fromHtml(description);
                        mBuilder.setContentText(s);
                        mBuilder.setAutoCancel(false);
                        mBuilder.setSound(soundUri);
                        mBuilder.setLargeIcon((result[0] == null) ? BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_large_new) : result[0]);
                        mBuilder.setContentIntent(pend);
                        if (!TextUtils.isEmpty(btn1_text))
                            mBuilder.addAction(0, btn1_text, pi1);
                        if (!TextUtils.isEmpty(btn2_text))
                            mBuilder.addAction(0, btn2_text, pi2);
                        if (!TextUtils.isEmpty(btn3_text))
                            mBuilder.addAction(0, btn3_text, pi3);
                        NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
                        bigStyle.setBigContentTitle(finalNotificationTitle);
                        bigStyle.bigText(CommonUtil.Companion.fromHtml(description));
                        mBuilder.setStyle(bigStyle);
                    } else {
                        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                        mBuilder = new NotificationCompat.Builder(context, "6432");
                        mBuilder.setSmallIcon(R.drawable.ic_valmerix_notification);
                        String finalNotificationTitle = (TextUtils.isEmpty(title)) ? getString(R.string.app_name) : title;
                        mBuilder.setContentTitle(finalNotificationTitle);
                        CharSequence s = CommonUtil.Companion.fromHtml(description);
                        mBuilder.setContentText(s);
                        mBuilder.setAutoCancel(false);
                        mBuilder.setSound(soundUri);
                        mBuilder.setContentIntent(pend);
                        if (!TextUtils.isEmpty(btn1_text))
                            mBuilder.addAction(0, btn1_text, pi1);
                        if (!TextUtils.isEmpty(btn2_text))
                            mBuilder.addAction(0, btn2_text, pi2);
                        if (!TextUtils.isEmpty(btn3_text))
                            mBuilder.addAction(0, btn3_text, pi3);
                        NotificationCompat.BigPictureStyle bigStyle = new NotificationCompat.BigPictureStyle();
                        bigStyle.setBigContentTitle(finalNotificationTitle);
                        bigStyle.bigPicture(result[0]);
                        mBuilder.setStyle(bigStyle);
                    }
                } else {
                    // A single download failed: the bundled large icon and a big-text layout are
                    // used, as in the text path.
                    Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    mBuilder = new NotificationCompat.Builder(context, "6432");
                    mBuilder.setSmallIcon(R.drawable.ic_valmerix_notification);
                    String finalNotificationTitle = (TextUtils.isEmpty(title)) ? getString(R.string.app_name) : title;
                    mBuilder.setContentTitle(finalNotificationTitle);
                    CharSequence s = CommonUtil.Companion.fromHtml(description);
                    mBuilder.setContentText(s);
                    mBuilder.setAutoCancel(false);
                    mBuilder.setSound(soundUri);
                    mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_large_new));
                    mBuilder.setContentIntent(pend);
                    if (!TextUtils.isEmpty(btn1_text))
                        mBuilder.addAction(0, btn1_text, pi1);
                    if (!TextUtils.isEmpty(btn2_text))
                        mBuilder.addAction(0, btn2_text, pi2);
                    if (!TextUtils.isEmpty(btn3_text))
                        mBuilder.addAction(0, btn3_text, pi3);
                    NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
                    bigStyle.setBigContentTitle(finalNotificationTitle);
                    bigStyle.bigText(CommonUtil.Companion.fromHtml(description));
                    mBuilder.setStyle(bigStyle);
                }
                NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                try {
                    if (mNotificationManager != null)
                    {
                        // The same rules as the text path apply, judged on description alone. Both
                        // paths share the notification_string key, so a text push and an image
                        // push with equal descriptions suppress each other.
                        if (data.containsKey("timer_EndDateTime")) {
                            Log.d("MyFirebaseMsgService", "onPostExecute:containsKey ");
                            if (TextUtils.isEmpty(data.get("timer_EndDateTime"))) {
                                Log.d("MyFirebaseMsgService", "onPostExecute: isEmpty");
                                if (!preferences.getString("notification_string", "").equalsIgnoreCase(description)) {
                                    mNotificationManager.cancel(m);
                                    mNotificationManager.notify(m, mBuilder.build());
                                    preferences.edit().putString("notification_string", description).apply();
                                    analytics.logEvent("Push_Notification_Displayed813", null);

                                    analytics.logEvent("Push_Notification_Displayed", mBundle);
                                }
                            }
                        } else {
                            Log.d("MyFirebaseMsgService", "onPostExecute: ");
                            if (!preferences.getString("notification_string", "").equalsIgnoreCase(description)) {
                                mNotificationManager.cancel(m);
                                mNotificationManager.notify(m, mBuilder.build());
                                preferences.edit().putString("notification_string", description).apply();
                                analytics.logEvent("Push_Notification_Displayed823", null);

                                analytics.logEvent("Push_Notification_Displayed", mBundle);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Bundle mBundleB = new Bundle();
                mBundleB.putString("Notification_Name", notificationName);
                analytics.logEvent("Blank_Notification_Received", mBundleB);
            }

            // The end event is logged whether or not anything was posted.
            analytics.logEvent("ShowImageNotification_e", null);
        }
    }
}
