/*
 * Handles a tap, a button press or a dismissal on a push notification, showing a spinner screen
 * while it routes the user on. onCreate does all the work in one pass. Whenever extras exist, it
 * cancels the fixed notification 6432. When the intent carries both an action and extras, it
 * parses the JSON in the "notification_string" extra into notificationData and branches on the
 * action. Button presses resolve one of three button links to an intent, content taps pick a
 * screen from the NotificationTypeValue number, and deletes only record the dismissal. An empty
 * payload sends the user to HomeActivity instead.
 */
package com.valmerix.activity

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.valmerix.R
import com.valmerix.ui.activities.NewCompProfileActivity
import com.valmerix.util.CommonUtil
import com.valmerix.util.ProgressWheel
import com.valmerix.util.UserCacheManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The layout is only a waiting screen. Each path that opens another screen or records a dismissal
 * calls finish() right after, so the activity does not stay in the back stack on those paths.
 */
class NotificationHandlerActivity : AppCompatActivity() {
    /**
     * Set in onCreate before any use, and the !! calls below rely on that order.
     */
    var notificationManager: NotificationManager? = null
    /**
     * Self-reference set at the start of onCreate and passed as the Context to CommonUtil helpers
     * and Intent constructors. It stays null until then.
     */
    var activity: NotificationHandlerActivity? = null
    /**
     * Payload parsed from the "notification_string" extra, with string keys and values. It stays
     * null when that extra is empty.
     */
    var notificationData: MutableMap<String, String>? = null
    /**
     * Assigned in onCreate from the cached profile's token when one exists, otherwise from the
     * separately cached token. Being lateinit, reading it before that assignment throws.
     */
    lateinit var token: String
    /**
     * Number from the payload's NotificationTypeValue, or 0 when the key is absent. It selects the
     * screen for content taps.
     */
    var notificationType = 0
    lateinit var defaultPreferences: SharedPreferences
    /**
     * Last character of ContentLink. "v" or "c" (any case) opens ContentDisplayActivity and
     * anything else opens DocViewerActivity. It stays empty when there is no link.
     */
    var contentType = ""


    /**
     * The routing runs synchronously here. Only the content loader and the action tracker are
     * launched on the IO dispatcher through lifecycleScope, which ties them to this activity's
     * lifecycle.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.notificatio_handle)
        // Must come before the view setup below, which passes activity as the Context.
        activity = this@NotificationHandlerActivity
        (findViewById<View>(R.id.tvPlaceholder) as TextView).text = CommonUtil.getPlaceholderText(activity)
        (findViewById<View>(R.id.progress_wheel) as ProgressWheel).spin()
        val tempTkn = UserCacheManager.getInstance(activity).getProfile()
        token = tempTkn?.token ?: UserCacheManager.getInstance(this).getCachedToken()
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        defaultPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        // Runs for any intent with extras, whatever its action, so notification 6432 is cancelled
        // on both branches.
        if (intent != null && intent.extras != null) {
            // A non-empty "TIMER_NOT" extra marks a timer notification. This same intent is passed
            // to stopService, and IS_RUNNING is stored as 1 before the cancel.
            if (!TextUtils.isEmpty(intent.extras!!.getString("TIMER_NOT", ""))) {
                applicationContext.stopService(intent)
                defaultPreferences.edit().putInt("IS_RUNNING", 1).apply()
                val timerAction = intent.extras!!.getString("notification_action_content")
                val timerLink = intent.extras!!.getString("notification_button_link_1")
                notificationManager!!.cancel(6432)
            } else {
                Log.d("TAG", "onCreate: ---------else--cancel")
                notificationManager!!.cancel(6432)
            }
        }

        if (intent != null) {
            var targetIntent: Intent? = null
            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
            // Routing needs both a non-empty action and extras. An intent lacking either falls
            // through this block without starting any screen.
            if (intent != null && !TextUtils.isEmpty(intent.action) && intent.extras != null) {
                // Missing links default to an empty string, so the emptiness checks below skip
                // them.
                val modalPageLink: String = intent.extras!!.getString("notification_button_link_1", "")
                val modalPageLink2: String = intent.extras!!.getString("notification_button_link_2", "")
                val modalPageLink3: String = intent.extras!!.getString("notification_button_link_3", "")
                Log.d("sssss", "toBe1calledOnNotificationsClick: ///$modalPageLink")
                val notificationString = intent.extras?.getString("notification_string", "")
                Log.d("sssss", "toBe1calledO_notificationString=$notificationString")
                val params = Bundle()
                // An empty payload skips parsing and routing, and the else at the end sends the
                // user to HomeActivity.
                if (!TextUtils.isEmpty(notificationString)) {
                    // The payload must be a JSON object whose values Gson can read as strings.
                    // Keys and values keep the payload's own spelling, as used by the map lookups
                    // below.
                    notificationData = Gson().fromJson(
                        notificationString,
                        object : TypeToken<MutableMap<String, String>>() {}.type
                    )
                    // Notification_Name comes from the payload's "NotificationName". This same
                    // params bundle goes with every Analytics event logged below.
                    params.putString("Notification_Name", notificationData?.get("NotificationName"))
                    // Links are tried in the order 1, 2, 3, and each non-empty one replaces
                    // targetIntent, so the last non-empty link wins. For example, with links 1 and
                    // 3 set, link 3 opens, though both click events are logged.
                    if (intent.action.equals("notification_action_button", ignoreCase = true)) {
                        if (!TextUtils.isEmpty(modalPageLink)) {
                            mFirebaseAnalytics.logEvent("Notif_fb1_btn_click", params)
                            Log.d("TAG", "toBe1calledOnNotificationsClick: ----")
                            val uri1 = Uri.parse(modalPageLink)
                            targetIntent = CommonUtil.getIntentForUri(activity, uri1)
                            if (targetIntent == null) {
                                // A link that maps to no intent leaves onCreate at once, before
                                // the notification is cancelled or the activity finished.
                                return
                            }
                        }
                        if (!TextUtils.isEmpty(modalPageLink2)) {
                            mFirebaseAnalytics.logEvent("Notif_fb2_btn_click", params)
                            val uri1 = Uri.parse(modalPageLink2)
                            targetIntent = CommonUtil.getIntentForUri(activity, uri1)
                            if (targetIntent == null) {
                                return
                            }
                        }
                        if (!TextUtils.isEmpty(modalPageLink3)) {
                            mFirebaseAnalytics.logEvent("Notif_fb4_btn_click", params)
                            val uri1 = Uri.parse(modalPageLink3)
                            targetIntent = CommonUtil.getIntentForUri(activity, uri1)
                            if (targetIntent == null) {
                                return
                            }
                        }

                        // finish() does not return. Execution goes on, so the notification is
                        // still cancelled and the shared block below still runs for the button
                        // action.
                        if (targetIntent != null) {
                            targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            startActivity(targetIntent)
                            finish()
                        }
                        // A missing "notification_id" reads as 0, so cancel(0) is called.
                        val notificationId = intent.extras!!.getInt("notification_id", 0)
                        val notificationManager =
                            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        notificationManager.cancel(notificationId)
                    } else {
                        Log.d("TAG", "toBe1calledOnNotificationsClick: ........else--noti")
                        // Starts the content path from a null target. A route below that sets
                        // nothing leaves it null, and the screen then just closes.
                        targetIntent = null
                    }
                    // Runs for every action once a payload was parsed. The button path reaches it
                    // after its own launch.
                    notificationData?.let { map ->
                        var notificationName: String? = ""
                        val contentGuid = map["ContentGuid"]
                        val notificationTypeName = map["NotificationTypeName"]
                        // The key check gives "0" when NotificationTypeValue is absent. A present
                        // value must be a decimal integer string, or toInt() throws
                        // NumberFormatException.
                        val notificationTypeValue =
                            if (map.containsKey("NotificationTypeValue")) map["NotificationTypeValue"] else "0"
                        val contentLink = map["ContentLink"]
                        val userId = map["UserId"]
                        if (notificationTypeValue != null) {
                            notificationType = notificationTypeValue.toInt()
                        }
                        // Filled only by the chapter-url route below.
                        val intents = ArrayList<Intent>()
                        if (!TextUtils.isEmpty(contentLink) && contentLink != null) {
                            // Takes only the final character. For example, a link ending in "_v"
                            // gives "v".
                            val contentT = contentLink.substring(contentLink.length - 1)
                            contentType = contentT
                        }
                        // Content taps and button presses both start the loader, but deletes do
                        // not.
                        if (intent.action.equals(
                                "notification_action_content",
                                ignoreCase = true
                            ) || intent.action.equals("notification_action_button", ignoreCase = true)
                        ) {
                            // The loader is constructed on the IO dispatcher, off the main thread,
                            // while routing continues here without waiting for it.
                            lifecycleScope.launch(Dispatchers.IO) {
                                NotificationContentLoader(this@NotificationHandlerActivity)
                            }
                        }

                        // Empties the stored "notification_string" preference for every action
                        // that reaches this point.
                        PreferenceManager.getDefaultSharedPreferences(this).edit()
                            .putString("notification_string", "")
                            .apply()
                        // Cancels the same id again. On the button path this repeats the cancel
                        // above, and on the content path it is the only one.
                        val notifictationId = intent.extras!!.getInt("notification_id", 0)
                        val notificationManager =
                            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        notificationManager.cancel(notifictationId)

                        // Only content taps choose a screen here. The delete action is handled in
                        // the else-if at the end.
                        if (intent.action.equals("notification_action_content", ignoreCase = true)) {
                            Log.d("TAG", "toBe1calledOnNotificationsClick: ")
                            val bundle: Bundle
                            // Every branch, the else included, sets a non-empty notificationName,
                            // so the tracker launch below always runs on this path.
                            when (notificationType) {
                                // Type 1 joins guid and type as "<guid>_<type>". For example,
                                // ContentGuid "987" with contentType "v" gives "987_v" and opens
                                // ContentDisplayActivity, while contentType "p" would open
                                // DocViewerActivity with the same extras.
                                1 -> {
                                    bundle = Bundle()
                                    bundle.putString("guidWithType", "${contentGuid}_" + contentType)
                                    bundle.putString("contentType", contentType)
                                    bundle.putString("click_src", "Rating Push Notification")
                                    notificationName = "Rated Content Notification"
                                    targetIntent =
                                        (if (contentType.equals("v", ignoreCase = true)
                                            || contentType.equals("c", ignoreCase = true)
                                        ) CommonUtil.screenIntent(this, "activity.ContentDisplayActivity") else CommonUtil.screenIntent(this, "activity.DocViewerActivity"))
                                    targetIntent.putExtras(bundle)
                                }

                                // Type 4 opens NewCompProfileActivity with the payload's UserId as
                                // "user_id".
                                4 -> {
                                    bundle = bundleOf("user_id" to userId)
                                    notificationName = "Followed Notification"
                                    targetIntent = Intent(activity, NewCompProfileActivity::class.java)
                                    // REORDER_TO_FRONT brings an instance of the screen already in
                                    // the task to the front instead of stacking a new one. It is
                                    // set only when REORDER_TASKS is granted. The assignment
                                    // replaces any earlier flags, and NEW_TASK is added only
                                    // later, just before launch, so it is kept.
                                    if (ContextCompat.checkSelfPermission(
                                            this@NotificationHandlerActivity,
                                            Manifest.permission.REORDER_TASKS
                                        ) == PackageManager.PERMISSION_GRANTED
                                    ) {
                                        targetIntent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                                    }
                                    targetIntent.putExtras(bundle)
                                    CommonUtil.trackFollowPushClick(activity, "Followed Push Notification")
                                }

                                // Types 43, 18, 20, 21, 22 and 23 all open QuestionActivity with
                                // the same forum_id rule. Only 18, 20, 22 and 23 add the reorder
                                // flag.
                                43 -> {
                                    notificationName = "TrendingQuestion Notification"
                                    bundle = Bundle()
                                    // forum_id is left out when ContentGuid is empty or "0", so
                                    // the screen then gets no id at all.
                                    if (!TextUtils.isEmpty(contentGuid) && contentGuid != "0") {
                                        bundle.putString("forum_id", contentGuid)
                                    }
                                    targetIntent = Intent(activity, QuestionActivity::class.java)
                                    targetIntent.putExtras(bundle)
                                    CommonUtil.trackPushClick(
                                        activity,
                                        "Trending Question Push Notification"
                                    )
                                }

                                18 -> {
                                    notificationName = "CreatedQuestion Notification"
                                    bundle = Bundle()
                                    if (!TextUtils.isEmpty(contentGuid) && contentGuid != "0") {
                                        bundle.putString("forum_id", contentGuid)
                                    }
                                    targetIntent = Intent(activity, QuestionActivity::class.java)
                                    targetIntent.putExtras(bundle)
                                    if (ContextCompat.checkSelfPermission(
                                            this@NotificationHandlerActivity,
                                            Manifest.permission.REORDER_TASKS
                                        ) == PackageManager.PERMISSION_GRANTED
                                    ) {
                                        targetIntent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                                    }
                                    CommonUtil.trackPushClick(
                                        activity,
                                        "Created Question Push Notification"
                                    )
                                }

                                // Types 46 and 7–11, 15 and 16 all open CourseActivity with
                                // ContentGuid as "courseId". They differ only in the name tracked.
                                46 -> {
                                    bundle = bundleOf("courseId" to contentGuid)
                                    notificationName = "NewCourse Notification"
                                    targetIntent = CommonUtil.screenIntent(this, "Course.CourseActivity")
                                    targetIntent.putExtras(bundle)
                                }

                                44 -> {
                                    // Type 44 takes courseId from the payload itself and passes
                                    // ContentGuid as quizGuid to TestInstructionsActivity.
                                    val courseForTest = map["courseId"]
                                    notificationName = "RecommendedTest Notification"
                                    targetIntent = CommonUtil.screenIntent(this, "activity.TestInstructionsActivity")
                                    targetIntent.putExtra("courseId", courseForTest)
                                    targetIntent.putExtra("quizGuid", contentGuid)
                                    CommonUtil.trackRecommendedTestPush(
                                        activity,
                                        "Recommended Test Push Notification"
                                    )
                                }

                                45 -> {
                                    notificationName = "RecommendedContent Notification"
                                    // ContentGuid must be all digits here. "12345" gives 12345L,
                                    // and an empty or missing one gives 0L.
                                    val conId = if (!TextUtils.isEmpty(contentGuid)) contentGuid!!.toLong() else 0L
                                    bundle = Bundle()
                                    bundle.putLong("conId", conId)
                                    bundle.putString("contentType", contentType)
                                    bundle.putString(
                                        "click_src",
                                        "Recommended Content Push Notification"
                                    )
                                    bundle.putString(
                                        "click_src_name",
                                        "Recommended Content Push Notification"
                                    )
                                    // Same choice of screen as type 1. Here, though, the content
                                    // is passed as a numeric conId rather than a joined guid
                                    // string.
                                    targetIntent =
                                        (if (contentType.equals("v", ignoreCase = true)
                                            || contentType.equals("c", ignoreCase = true)
                                        ) CommonUtil.screenIntent(this, "activity.ContentDisplayActivity") else CommonUtil.screenIntent(this, "activity.DocViewerActivity"))
                                    targetIntent.putExtras(bundle)
                                    CommonUtil.trackContentPush(
                                        activity,
                                        "Recommended Content Push Notification",
                                        contentType
                                    )
                                }

                                9, 10, 8, 11, 7, 15, 16 -> {
                                    notificationName = "EnrolledCourseNotification Notification"
                                    bundle = bundleOf("courseId" to contentGuid)
                                    targetIntent = CommonUtil.screenIntent(this, "Course.CourseActivity")
                                    targetIntent.putExtras(bundle)
                                }

                                20 -> {
                                    notificationName = "ForumAnswer Notification"
                                    bundle = Bundle()
                                    if (!TextUtils.isEmpty(contentGuid) && contentGuid != "0") {
                                        bundle.putString("forum_id", contentGuid)
                                    }
                                    targetIntent = Intent(activity, QuestionActivity::class.java)
                                    targetIntent.putExtras(bundle)
                                    if (ContextCompat.checkSelfPermission(
                                            this@NotificationHandlerActivity,
                                            Manifest.permission.REORDER_TASKS
                                        ) == PackageManager.PERMISSION_GRANTED
                                    ) {
                                        targetIntent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                                    }
                                    CommonUtil.trackPushClick(
                                        activity,
                                        "Forum Answer Push Notification"
                                    )
                                }

                                22 -> {
                                    notificationName = "ForumAnswerUpvote Notification"
                                    bundle = Bundle()
                                    if (!TextUtils.isEmpty(contentGuid) && contentGuid != "0") {
                                        bundle.putString("forum_id", contentGuid)
                                    }
                                    targetIntent = Intent(activity, QuestionActivity::class.java)
                                    targetIntent.putExtras(bundle)
                                    if (ContextCompat.checkSelfPermission(
                                            this@NotificationHandlerActivity,
                                            Manifest.permission.REORDER_TASKS
                                        ) == PackageManager.PERMISSION_GRANTED
                                    ) {
                                        targetIntent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                                    }
                                    CommonUtil.trackPushClick(
                                        activity,
                                        "Forum Upvote Push Notification"
                                    )
                                }

                                23 -> {
                                    notificationName = "ForumAnswerDownvote Notification"
                                    bundle = Bundle()
                                    if (!TextUtils.isEmpty(contentGuid) && contentGuid != "0") {
                                        bundle.putString("forum_id", contentGuid)
                                    }
                                    targetIntent = Intent(activity, QuestionActivity::class.java)
                                    targetIntent.putExtras(bundle)
                                    if (ContextCompat.checkSelfPermission(
                                            this@NotificationHandlerActivity,
                                            Manifest.permission.REORDER_TASKS
                                        ) == PackageManager.PERMISSION_GRANTED
                                    ) {
                                        targetIntent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                                    }
                                    CommonUtil.trackPushClick(
                                        activity,
                                        "Forum Downvote Push Notification"
                                    )
                                }

                                21 -> {
                                    notificationName = "ForumAnswerReply Notification"
                                    bundle = Bundle()
                                    if (!TextUtils.isEmpty(contentGuid) && contentGuid != "0") {
                                        bundle.putString("forum_id", contentGuid)
                                    }
                                    targetIntent = Intent(activity, QuestionActivity::class.java)
                                    targetIntent.putExtras(bundle)
                                    CommonUtil.trackPushClick(
                                        activity,
                                        "Forum Reply Push Notification"
                                    )
                                }

                                else -> {
                                    // Any other type (including 48) opens the notification's url
                                    val urlTemp: String? = map["url"]
                                    notificationName = "NotificationWithUrl: $urlTemp"
                                    // NotificationTypeName is checked first, so a
                                    // NowInfinityMember payload opens MyPurchasesActivity even
                                    // when a url is present.
                                    if (notificationTypeName == "NowInfinityMember")
                                        targetIntent = CommonUtil.screenIntent(this, "activity.MyPurchasesActivity")
                                    else if (urlTemp != null && urlTemp.lowercase(Locale.getDefault()).contains("chapter")) {

                                        // The whole url is lowercased before parsing, so ids and
                                        // query values also reach the screen in lower case.
                                        val uri = Uri.parse(urlTemp.lowercase(Locale.getDefault()))
                                        // Only urls whose first path segment is "courses" are
                                        // routed. Other chapter urls leave targetIntent null, and
                                        // the screen closes below.
                                        if (uri.pathSegments[0].equals("courses", ignoreCase = true)) {
                                            val courseId = uri.lastPathSegment
                                            if (!TextUtils.isEmpty(courseId)) {
                                                // The text before the first "_" of the last path
                                                // segment (all of it when it has no "_") becomes the
                                                // base course id. For example,
                                                // "/courses/123_abc?chapter=45" gives base "123" and
                                                // courseId "45".
                                                val baseCourseId = courseId!!.substringBefore("_")
                                                // With a "chapter" query, the chapter value becomes
                                                // courseId and the base id is passed alongside it as
                                                // baseCourseId.
                                                if (!TextUtils.isEmpty(uri.getQueryParameter("chapter"))) {
                                                    bundle = bundleOf(
                                                        "courseId" to uri.getQueryParameter("chapter"),
                                                        "baseCourseId" to baseCourseId
                                                    )
                                                    targetIntent = CommonUtil.screenIntent(this, "Course.SubCourseActivity")
                                                    targetIntent.putExtras(bundle)
                                                    // The intent is kept in targetIntent and also added
                                                    // to intents. With a single entry, the launch below
                                                    // uses targetIntent.
                                                    intents.add(targetIntent)
                                                } else {
                                                    // Without a chapter query, the base id serves as
                                                    // both ids and isSubTopic is set. For example,
                                                    // "/courses/77_intro-chapter" gives courseId and
                                                    // baseCourseId "77".
                                                    bundle = bundleOf(
                                                        "courseId" to baseCourseId,
                                                        "baseCourseId" to baseCourseId
                                                    )
                                                    bundle.putBoolean("isSubTopic", true)
                                                    targetIntent = CommonUtil.screenIntent(this, "Course.SubCourseActivity")
                                                    targetIntent.putExtras(bundle)
                                                    intents.add(targetIntent)
                                                }
                                            }
                                        }
                                    } else if (urlTemp != null) {
                                        // The original, not lowercased, url is parsed here, so its
                                        // case reaches getIntentForUri unchanged.
                                        val uri = Uri.parse(urlTemp)
                                        // A url that maps to no intent leaves no target, so the
                                        // screen closes below without the Analytics open event.
                                        targetIntent = CommonUtil.getIntentForUri(activity, uri)
                                    }
                                }
                            }

                            // The tracker gets the name chosen by the route, for example
                            // "NotificationWithUrl: <url>" from the else branch.
                            if (!TextUtils.isEmpty(notificationName)) {
                                lifecycleScope.launch(Dispatchers.IO) {
                                    NotificationActionTracker(
                                        this@NotificationHandlerActivity,
                                        notificationName
                                    )
                                }
                            }
                            if (intents.size == 2) {
                                // Now start intents in the correct order
                                startActivities(intents.toTypedArray())
                                finish()
                            } else {
                                // Logged-out users go to HomeActivity in a fresh task that clears
                                // the back stack, whatever the target. The return also skips the
                                // Opened event.
                                if (!CommonUtil.getIsLogin(this)) {
                                    val showIntent = Intent(activity, HomeActivity::class.java)
                                    showIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    showIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                    startActivity(showIntent)
                                    finish()
                                    return
                                }
                                // With no target, for example an unmapped url, the screen just
                                // closes, again without the Opened event.
                                if (targetIntent == null) {
                                    finish()
                                    return
                                }
                                // NEW_TASK is added on top of any REORDER_TO_FRONT flag set by the
                                // route.
                                targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                startActivity(targetIntent)
                                finish()
                            }
                            // Reached only after the target screen was started and this one
                            // finished.
                            mFirebaseAnalytics.logEvent("Push_Notification_Opened", params)
                        } else if (intent.action.equals("notification_action_delete", ignoreCase = true)) {

                            // A dismissal clears the stored payload too, logs Dismissed with the
                            // same params, and closes without opening any screen.
                            PreferenceManager.getDefaultSharedPreferences(this).edit()
                                .putString("notification_string", "").apply()
                            mFirebaseAnalytics.logEvent("Push_Notification_Dismissed", params)
                            finish()
                        }
                    }
                } else {
                    // Reached when the action and extras exist but the payload is empty. The user
                    // lands on HomeActivity without any Analytics event.
                    startActivity(Intent(this, HomeActivity::class.java))
                    finish()
                }
            }
        }
    }
}
