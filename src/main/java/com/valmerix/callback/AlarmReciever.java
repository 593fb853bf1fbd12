/*
 * Broadcast receiver that may post one study-progress notification about the ten-minute study
 * goal. It reads study_duration in seconds, a case id and the viewed test, video and doc sets from
 * the default shared preferences. From the minutes and the case id it picks a congratulating or a
 * missed-goal message. It then empties those sets and the duration, so the next count starts
 * afresh. Tapping the notification opens StudyActivity with extras naming the message that was
 * shown.
 */
package com.valmerix.callback;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.valmerix.R;
import com.valmerix.activity.StudyActivity;
import com.valmerix.util.CommonUtil;

import java.util.HashSet;
import java.util.Set;

public class AlarmReciever extends BroadcastReceiver {

    /**
     * Both fields are reassigned at the start of every onReceive and used by the later steps of
     * that same call.
     */
    public Context context;
    public SharedPreferences preferences;

    @Override
    public final void onReceive(Context receiverContext, Intent receivedIntent) {
        context = receiverContext;
        preferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(context);

        context.getSharedPreferences("pref_streak_cache", Context.MODE_PRIVATE);
        String notifTitle, notifText, cachedTestInfo = "";
        int cacheCaseId = 0;
        long videoSeconds = 0;
        int testCount = 0;
        int videoCount = 0;
        int docCount = 0;
        String testsText = "";

        String videosText, docsText;
        // Channels exist only from API 26; re-creating one with the same id on later broadcasts
        // does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel the study-progress notification below is posted to (R8 dropped the name and importance).
            NotificationChannel notificationChannel = new NotificationChannel("study_progress_channel_id_01", "Study progress", NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        androidx.appcompat.app.l.putBooleanPref(preferences, "study_progress_alarm_set", false);
        // A missing case id reads as 0, which behaves like the default case in both switches
        // below.
        cacheCaseId = preferences.getInt("study_progress_Case_id", 0);
        videoSeconds = preferences.getLong("study_duration", 0);

        // stored duration is in seconds; from here on it holds whole minutes
        videoSeconds = videoSeconds > 60 ? (videoSeconds / 60) : 0;
        cachedTestInfo = preferences.getString("learningTime", "");

        // Once converted to minutes, 600 seconds gives 10 and meets the goal, 599 gives 9 and
        // misses it, and 60 or less counts as 0. Fewer than 10 minutes with case id 4 ends the
        // call here: nothing is posted, and the viewed sets and duration are kept.
        if (videoSeconds >= 10 || cacheCaseId != 4) {
            androidx.appcompat.app.l.putBooleanPref(preferences, "study_progress_should_show", true);
            if (videoSeconds >= 10) {
                androidx.appcompat.app.l.putBooleanPref(preferences, "study_progress_have_hit_one_streak", true);
                // A missing set reads as an empty one, so its count is 0 and its text fragment
                // stays empty.
                Set<String> cachedDoneTestList = preferences.getStringSet("viewed_test_list", new HashSet<String>());
                testCount = cachedDoneTestList.size();
                Set<String> cachedVideoList = preferences.getStringSet("viewed_video_list", new HashSet<String>());
                videoCount = cachedVideoList.size();
                Set<String> cachedDocList = preferences.getStringSet("viewed_doc_list", new HashSet<String>());
                docCount = cachedDocList.size();

                if (testCount > 0) {
                    testsText = "plus attempting " + testCount + " tests.";
                }
                if (videoCount > 0) {
                    videosText = "& " + videoCount + " videos ";
                }else {
                    videosText = "";
                }
                if (docCount > 0) {
                    docsText = android.support.v4.media.session.h.countText(docCount, " docs ");
                }else {
                    docsText = "";
                }
                notifTitle = "You did it! \ud83c\udfaf";
                notifText = "You achieved your 10 minute learning goal yesterday. Can you do it again today?";
                // The counts reach the notification only in case 1; case 0 and the rest keep the
                // You did it text. Case 1 passes 0 with the case-id key, and every other case
                // passes 1.
                switch (cacheCaseId) {
                    case 0: {
                        androidx.compose.animation.b.i(preferences, "study_progress_Case_id", 1);
                        break;
                    }
                    case 1: {
                        // Example: no docs, 2 videos and 3 tests give "...while viewing & 2 videos
                        // plus attempting 3 tests. Bet you can do it again today?".
                        notifText = "You achieved your 10 minutes study goal yesterday while viewing " +
                                docsText + videosText + testsText + " Bet you can do it again today?";
                        androidx.compose.animation.b.i(preferences, "study_progress_Case_id", 0);
                        notifTitle = "Learning goal achieved for yesterday! ";
                        break;
                    }
                    default:
                        androidx.compose.animation.b.i(preferences, "study_progress_Case_id", 1);
                        break;
                }
            }else if (preferences.getBoolean("study_progress_have_hit_one_streak", false)) {
                // Case 4 cannot reach this switch, since it returned above; 0, 1 and unknown ids
                // take the default, whose message matches case 2.
                switch (cacheCaseId) {
                    case 2: {
                        androidx.compose.animation.b.i(preferences, "study_progress_Case_id", 3);
                        notifTitle = context.getResources().getString(R.string.never_miss_a_goal);
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(CommonUtil.Companion.getUserName(context));
                        stringBuilder.append(" missing out on a habit once is alright but never miss it twice to build healthy habits. Bet you can complete your 10 minutes goal today?");
                        notifText = stringBuilder.toString();
                        break;
                    }
                    case 3: {
                        androidx.compose.animation.b.i(preferences, "study_progress_Case_id", 4);
                        // Case 3 also writes false to study_progress_should_show directly through
                        // the preferences editor.
                        preferences.edit().putBoolean("study_progress_should_show", false).apply();
                        notifTitle = CommonUtil.Companion.getUserName(context) + " were you busy yesterday? ";
                        StringBuilder stringBuilder = new StringBuilder("You missed your 10 minutes goal yesterday. But don't worry, study for ");
                        // The exam name is read from the catName preference, not taken from the
                        // learningTime value held earlier.
                        cachedTestInfo = this.preferences.getString("catName", "");
                        stringBuilder.append(cachedTestInfo);
                        stringBuilder.append(" exam for 10 minutes today to get back into the learning groove!");
                        notifText = stringBuilder.toString();
                        break;
                    }
                    default:
                        androidx.compose.animation.b.i(preferences, "study_progress_Case_id", 3);
                        notifTitle = context.getResources().getString(R.string.never_miss_a_goal);
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(CommonUtil.Companion.getUserName(context));
                        stringBuilder.append(" missing out on a habit once is alright but never miss it twice to build healthy habits. Bet you can complete your 10 minutes goal today?");
                        notifText = stringBuilder.toString();
                        break;
                }
            }else {
                return;
            }
            // Every path that reaches here empties the three viewed sets and zeroes
            // study_duration, each with its own asynchronous apply.
            this.preferences.edit().putStringSet("viewed_doc_list", new HashSet<String>()).apply();
            this.preferences.edit().putStringSet("viewed_video_list", new HashSet<String>()).apply();
            this.preferences.edit().putStringSet("viewed_test_list", new HashSet<String>()).apply();
            this.preferences.edit().putLong("study_duration", 0).apply();

            Intent intent = new Intent(this.context, StudyActivity.class);
            // Extras follow the case id read at the start, not any value passed on above. A met
            // goal with case 1 names the learning-goal message and other met cases the you-did-it
            // one. A missed goal with case 3 names the busy message, and other missed cases name
            // never-miss-goal.
            if (videoSeconds >= 10 && cacheCaseId == 1) {
                intent.putExtra("offlineNotificationTypeID", "9428");
                intent.putExtra("offlineNotificationName", "Notif_InApp_lrng_goal_achvd");
            }else if (videoSeconds >= 10) {
                intent.putExtra("offlineNotificationTypeID", "9426");
                intent.putExtra("offlineNotificationName", "Notif_InApp_you_did_it");
            }else if (preferences.getBoolean("study_progress_have_hit_one_streak", false) && cacheCaseId == 2) {
                intent.putExtra("offlineNotificationTypeID", "9430");
                intent.putExtra("offlineNotificationName", "Notif_InApp_never_miss_goal");
            }else if (preferences.getBoolean("study_progress_have_hit_one_streak", false) && cacheCaseId == 3) {
                intent.putExtra("offlineNotificationTypeID", "9432");
                intent.putExtra("offlineNotificationName", "Notif_InApp_user_busy");
            }else if (preferences.getBoolean("study_progress_have_hit_one_streak", false)) {
                intent.putExtra("offlineNotificationTypeID", "9430");
                intent.putExtra("offlineNotificationName", "Notif_InApp_never_miss_goal");
            }
            // Request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent across broadcasts
            // and swaps in the newest extras; FLAG_IMMUTABLE keeps holders from filling in the
            // intent.
            PendingIntent pendingIntent = PendingIntent.getActivity(this.context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context, "study_progress_channel_id_01");
            builder.setSmallIcon(R.drawable.ic_valmerix_notification);
            builder.setLargeIcon(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.notification_large_new));
            builder.setContentTitle(notifTitle);
            builder.setContentText(notifText);
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
            builder.setAutoCancel(true);
            builder.setContentIntent(pendingIntent);
            // This later call overrides PRIORITY_MAX, so the notification is built with default
            // priority; on API 26 and up the channel's importance governs instead.
            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this.context);
            // Notification id 1 is fixed, so each post replaces any study-progress notification
            // still showing.
            notificationManagerCompat.notify(1, builder.build());
        }
    }
}
