/*
 * Shows the score screen for a finished quiz. It turns the per-question results into counts,
 * score, accuracy, time and comparison texts, and adds cards for sharing, rating, reattempts,
 * scholarships, premium plans and next content. onCreate reads the arguments and the question list
 * held by TestResultActivity. onCreateView builds the view binding by hand, wires every listener
 * and then starts one of three loads: the declared test result, practice stats for a quiz id, or
 * dynamic stats from the summed marks. Replies come back through resolver objects and the static
 * populateStats, which write into the binding and into many public fields shared with the result
 * handlers; the companion also keeps static hooks to the host screen and schedules alarm-based
 * reminders.
 */
package com.valmerix.fragment

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Path
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.text.Editable
import android.text.Html
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.Course.CourseActionListener
import com.valmerix.Course.MultiClickListener
import com.valmerix.R
import com.valmerix.activity.ListItemClickListener2
import com.valmerix.activity.HomeActivity
import com.valmerix.activity.MultiActionClickListener
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.activity.RecommendedTestActivity
import com.valmerix.activity.TestActivity
import com.valmerix.activity.TestResultActivity
import com.valmerix.activity.TestResultHost
import com.valmerix.activity.UnAttemptedTestActivity
import com.valmerix.adapter.ContentListAdapter
import com.valmerix.callback.ItemClickCallback
import com.valmerix.callback.ResultCallback
import com.valmerix.commondialog.CommonDialog
import com.valmerix.customViews.AppLoader
import com.valmerix.databinding.ComparisonBinding
import com.valmerix.databinding.CorrectQuestionsBinding
import com.valmerix.databinding.EasyMediumBinding
import com.valmerix.databinding.IncorrectDialogBinding
import com.valmerix.databinding.InfinityBannerBinding
import com.valmerix.databinding.InfinityOldBinding
import com.valmerix.databinding.LearnEarnBannerBinding
import com.valmerix.databinding.PlaceholderBinding
import com.valmerix.databinding.RatingBinding
import com.valmerix.databinding.ReattemptTestBinding
import com.valmerix.databinding.ResultBinding
import com.valmerix.databinding.ScholarshipBinding
import com.valmerix.databinding.UnlockAnswersBinding
import com.valmerix.databinding.UpNextBinding
import com.valmerix.datamodels.ApiResponse
import com.valmerix.datamodels.LeaderboardEntry
import com.valmerix.datamodels.Question
import com.valmerix.datamodels.TestResultData
import com.valmerix.datamodels.QuizStats
import com.valmerix.datamodels.ScoreBreakdown
import com.valmerix.datamodels.UserProfile
import com.valmerix.datamodels.contentPage.ContentPageList
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.retrofit2.RestClient
import com.valmerix.service.MyNotificationPublisher
import com.valmerix.util.CommonUtil
import com.valmerix.util.CustomTypefaceSpan
import com.valmerix.util.UserCacheManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textview.MaterialTextView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.makeramen.roundedimageview.RoundedImageView
import com.squareup.picasso.Picasso
import java.text.DecimalFormat
import java.util.Calendar
import java.util.Random
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * Also serves as the View.OnClickListener for most buttons wired in onCreateView. The single
 * onClick tells those buttons apart by view id. Almost every method here reads binding, prefs,
 * analytics or userCacheManager, which are only set inside onCreateView, so these methods can run
 * only after the view is created.
 */
class QuizScoreFragment : BaseResultFragment(), View.OnClickListener {

    /**
     * Has no members of its own. The scroll listener in onCreateView casts the static resultHost
     * to TestResultHost before it touches the result activity, so whatever object is stored there
     * must implement that type as well.
     */
    interface ResultHost

    /** The result screen is told about full marks. */
    interface FullMarksListener {
        fun onFullMarks()
    }

    /**
     * Prints at most two decimals and drops trailing zeros: 7.456 gives "7.46", 8.0 gives "8" and
     * 9.999 gives "10". populateStats formats the score, the maximum, the percentage, the
     * percentile gap and the accuracy gaps with it.
     */
    @JvmField val numberFormat = DecimalFormat("#.##")
    /**
     * Closes the dialog held in shareDialog only while it is showing, so running it after a
     * dismissal, or before any dialog exists, does nothing.
     */
    val dismissRunnable = Runnable {
        if (shareDialog != null && shareDialog!!.isShowing) shareDialog!!.dismiss()
    }

    /**
     * Set from the courseId argument, or an empty string when the argument is missing. An empty
     * value makes isPremium read the account-wide subscription instead of a course subscription.
     * The value is also sent as CourseId with the result request and handed to the payment and
     * reattempt screens.
     */
    @JvmField var courseId: String? = null
    @JvmField var baseCourseId: String? = null
    var userInfo: UserProfile? = null
    /**
     * Set from the quizId argument, or an empty string when the argument is missing. When empty,
     * onCreateView hides the share, attempt-again and continue-learning cards, and practice loads
     * go to dynamic stats instead of practice stats.
     */
    @JvmField var quizId: String? = null
    var scorecardId: String? = null
    /**
     * populateStats sets this from the raw Double as a string, for example "7.5" or "8.0". The
     * share-score and challenge messages insert it unformatted.
     */
    @JvmField var totalScore: String? = null
    var improveText: String? = null
    /**
     * populateStats fills this with the maximum formatted by numberFormat, for example "10".
     * populateResult overwrites it with the server's max marks string.
     */
    @JvmField var maxScore: String? = null
    var lastMessage: String? = null
    @JvmField var quizGuid: String? = null
    var lastFeedback: String? = null
    @JvmField var subCourseId: String? = null
    var resultMessage: String? = null
    var userName: String? = null
    var quizName: String? = null
    /**
     * Holds the last dialog built here, which is the incorrect-questions dialog. onDestroy,
     * dismissRunnable and the second share button dismiss it; null means no dialog has been built
     * yet.
     */
    var shareDialog: AlertDialog? = null
    var hostActivity: FragmentActivity? = null
    /**
     * The Try again branch of onClick resets this to false before reloading.
     */
    var retryRequested: Boolean = false
    /**
     * Created in onCreateView just before a load starts. showCongratsDialog posts its delayed
     * dismissal here and dereferences it with !!, so it must exist first.
     */
    var handler: Handler? = null
    @JvmField var userCacheManager: UserCacheManager? = null
    var currentStep: Int = 1
    var unusedCount: Int = 0
    /**
     * The number of correct answers still needed to finish the current block of QUIZ_LEVEL_AFTER.
     * It ranges from 1 to 10, because a completed block (remainder 0) counts as 10 remaining. The
     * correct-answer card shows this number.
     */
    var levelRemaining: Int = 0
    /**
     * The number of correct answers within the current block: the stored total modulo
     * QUIZ_LEVEL_AFTER. For example, 23 stored answers give 3.
     */
    var correctAnswers: Int = 0
    /**
     * Milliseconds taken from the timeTaken argument, or 0 when it is missing. A value of 0 hides
     * the time card. populateStats compares this value with the server's average time and divides
     * it by the attempt count.
     */
    var timeTaken: Long = 0
    @JvmField var prefs: SharedPreferences? = null
    var userLevelPrefs: SharedPreferences? = null
    var analytics: FirebaseAnalytics? = null
    /**
     * This flag and the five below it make the scroll listener log each "_view" analytics event at
     * most once per fragment instance, however often the view scrolls past them.
     */
    var attemptAgainLogged: Boolean = false
    var shareScoreLogged: Boolean = false
    var challengeLogged: Boolean = false
    var leaderboardLogged: Boolean = false
    var friendLeaderboardLogged: Boolean = false
    var analysisLogged: Boolean = false
    /**
     * Set from the isPractise argument. It decides which of the three loads runs in onCreateView
     * and on Try again, and whether the incorrect-questions card shows.
     */
    var isPractice: Boolean = false
    /**
     * Assigned from userCacheManager.isSubscribed() at the end of onCreateView. When true, Attempt
     * again goes to the one-time attempt check; when false, it opens the payment screen.
     */
    var oneTimeAttemptPending = false
    /**
     * Comes from the isIncorrect argument. A true value hides share, attempt again and continue
     * learning, the same as an empty quiz id.
     */
    var isIncorrect: Boolean = false
    /**
     * Starts empty, so the first share requests a link. shareQuizLink stores the returned URL
     * here, and later taps on either share button reuse it without a new request.
     */
    var lastShareUrl: String? = ""
    /**
     * Read from the default prefs in onCreateView, with "0" when the category was never stored.
     * This value and catName go into the payment bundles and the scholarship sheet text.
     */
    var catId: String? = null
    var catName: String? = null
    var isLoading = false
    var blackTypeface: Typeface? = null
    @JvmField var boldTypeface: Typeface? = null
    @JvmField var regularTypeface: Typeface? = null
    /**
     * The same list object as TestResultActivity.questionResults, not a copy. A null list makes
     * both stats loads show an error dialog and stop. populateStats needs it non-null.
     */
    var questionResults: ArrayList<Question>? = null
    var isInfinity: Boolean = false
    var bundleId: Int = 0
    /**
     * The index of the current item in docVideoList, or -1 when the argument is missing. The
     * up-next list starts at the index right after it.
     */
    var position: Int = 0
    @JvmField var isPremium: Boolean = false
    var isInfinityMember: Boolean = false
    /**
     * Assigned near the end of onCreateView's view lookups. showUpNextSection and
     * showImproveSection check ::binding.isInitialized before touching it.
     */
    lateinit var binding: ResultBinding
    /**
     * Parsed from the docsVideosList JSON argument. A missing argument parses "[]", so the list
     * becomes empty rather than null. The up-next and improvement cards draw their items from it.
     */
    var docVideoList: ArrayList<ContentPageList>? = null
    var attemptStartTime: Long = 0
    var attemptEndTime: Long = 0
    var attemptDuration: Long = 0
    /**
     * The value last chosen in the rating group: 5, 3 or 1. The Submit branch of onClick sends it
     * together with the typed comment.
     */
    var rating: Float = 0f
    /**
     * In this class only showImproveSection reads scorePercent and accuracyPercent, and it
     * compares them with 70 and 50. Both must be set before that method runs, or they stay 0.
     */
    var scorePercent: Int = 0
    var accuracyPercent: Double = 0.0
    /**
     * Copied from the showPopup argument. showCongratsDialog shows its sheet only when this is
     * true, and dialogShown then blocks a second sheet for the same fragment.
     */
    var showPopup: Boolean = false
    var dialogShown: Boolean = false

    // State written by the result handlers: TestResultResolver (Test_Result) and TopScorersResolver
    // (Test_TopScorers, the leaderboard and comparison).
    @JvmField var resultStatus: Boolean = false
    @JvmField var resultInfo: String? = null
    @JvmField var primaryMessage: String? = null
    @JvmField var secondaryMessage: String? = null
    @JvmField var infoTitle: String? = null
    @JvmField var infoText: String? = null
    @JvmField var extraData: String? = null
    @JvmField var rank: String? = null
    /**
     * showRank sets this once it has filled the rank card.
     */
    @JvmField var rankDisplayed: Boolean = false
    @JvmField var retryCount: Int = 1
    @JvmField var percentage: Double = 0.0
    @JvmField var percentile: Int = 0
    @JvmField var unattemptedCount: Int = 0
    @JvmField var isFirstAttempt: Boolean = true
    @JvmField var isFullMarks: Boolean = false
    @JvmField var hasScholarship: Boolean = false
    @JvmField var isReattempt: Boolean = false
    @JvmField var topScorersLoaded: Boolean = false
    @JvmField var userInLeaderboard: Boolean = false
    /**
     * Starts at QUIZ_LEVEL_AFTER, the same block size used to derive correctAnswers and
     * levelRemaining.
     */
    @JvmField var levelThreshold: Int = QUIZ_LEVEL_AFTER
    @JvmField var correctAnswersCount: Int = 0
    @JvmField var testName: String? = null
    @JvmField var scorePrefSuffix: String = ""
    @JvmField var userScore: Double = 0.0
    @JvmField var userPercentage: Double = 0.0
    @JvmField var myCorrect: Double = 0.0
    @JvmField var myIncorrect: Double = 0.0
    @JvmField var myAttempted: Double = 0.0
    @JvmField var myAccuracy: Double = 0.0
    @JvmField var myMarks: Double = 0.0
    @JvmField var myTimeMillis: Long = 0
    @JvmField var averageCorrect: Double = 0.0
    @JvmField var averageIncorrect: Double = 0.0
    @JvmField var averageAttempted: Double = 0.0
    @JvmField var averageAccuracy: Double = 0.0
    @JvmField var averageMarks: Double = 0.0
    @JvmField var averageTimeMillis: Long = 0
    @JvmField var topperCorrect: Double = 0.0
    @JvmField var topperIncorrect: Double = 0.0
    @JvmField var topperAttempted: Double = 0.0
    @JvmField var topperAccuracy: Double = 0.0
    @JvmField var topperMarks: Double = 0.0
    @JvmField var topperTimeMillis: Long = 0
    /**
     * Uses the same pattern as numberFormat: at most two decimals, with trailing zeros dropped.
     */
    @JvmField val decimalFormat = DecimalFormat("#.##")
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread, whichever thread
     * posts it.
     */
    @JvmField val resultHandler = Handler(android.os.Looper.getMainLooper())

    /** The result handlers' names for prefs, analytics, the user and the level preferences (set with them). */
    lateinit var preferences: SharedPreferences
    lateinit var firebaseAnalytics: FirebaseAnalytics
    @JvmField var userProfile: UserProfile? = null
    lateinit var levelPreferences: SharedPreferences

    /** The up-next list and position handed over by the result screen. */
    @JvmField var upNextContents: ArrayList<ContentPageList>? = null
    /**
     * Stays -1 until the result screen supplies a position.
     */
    @JvmField var upNextPosition: Int = -1

    /** The practice sheet's listeners' name for the context. */
    val mContext: Context
        get() = requireContext()

    /** TestResultResolver's retry: the same request again. */
    fun fetchTestResult() = loadTestResult("")

    /**
     * After a declared result: the marks, rank and percentile are kept, the user's share of the
     * maximum decides the comparison card, and the leaderboard is requested (TopScorersResolver).
     */
    fun populateResult(result: TestResultData) {
        // The server's max marks replace whatever populateStats stored. That value then appears in
        // the share message.
        maxScore = result.getMaxMarks()
        rank = result.getRank()
        // Falls back to the quiz name from the arguments when the result has no exam name.
        testName = result.getExamName() ?: quizName
        // The numeric checks keep the previous userScore and userPercentage when the server string
        // is not a number. A blank total therefore leaves 0.0.
        if (CommonUtil.isNumeric(result.getTotalScore())) userScore = result.getTotalScore().toDouble()
        if (CommonUtil.isNumeric(result.getPercentage())) userPercentage = result.getPercentage().toDouble()
        // Runs only when a rank came back. showRank writes the rank string unchanged and sets
        // rankDisplayed.
        if (!TextUtils.isEmpty(rank)) showRank(this, rank, totalScore)
        // The leaderboard request carries the session token, the key and the quiz id.
        // TopScorersResolver receives this fragment and the user's full name and image URL; both
        // are null when userInfo is null.
        val builder = CommonParams.Builder()
        builder.add(userCacheManager!!.getToken(), "token")
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(quizId, "QuizId")
        val params = CommonParams(builder)
        RestClient.getApiService().getTopScorers(params.getMap())
            .enqueue(TopScorersResolver(this, requireActivity(), params.toString(), userInfo?.getFullName(), userInfo?.getImageUrl()))
    }

    /** The extra line the server may send with a result is shown under the header message. */
    fun showExtraData() {
        // TextUtils.isEmpty treats null and "" alike, so the header keeps its current text and
        // visibility when no extra line came.
        if (!TextUtils.isEmpty(extraData)) {
            binding.headerLayout.messageText.text = extraData
            binding.headerLayout.messageText.visibility = View.VISIBLE
        }
    }

    /** Once the result is shown: the scroll content is visible and the loading state hidden. */
    fun refreshResultViews() {
        // Reverses what loadTestResult did: it hides the loading placeholder and reveals the
        // scroll content that method hid.
        binding.placeholder.placeholderLayout.visibility = View.GONE
        binding.mScroll.visibility = View.VISIBLE
    }

    /** High scorers who are not subscribed see the plans card. */
    fun showPremiumPrompt() {
        // Only shows the card; the click that opens payment is attached in onCreateView.
        binding.llPremiumPrice.visibility = View.VISIBLE
    }

    /** A local notification delayMillis from now (the score screen's encouragements). */
    fun scheduleNotification(context: Context?, message: String, delayMillis: Int, requestCode: Int) {
        // A null context skips scheduling without any message.
        if (context == null) return
        val intent = Intent(context, MyNotificationPublisher::class.java)
        intent.putExtra("title", quizName)
        intent.putExtra("text", message)
        intent.putExtra("notification_id", requestCode)
        // The requestCode identifies the PendingIntent. A second call with the same code replaces
        // the extras of the pending one, because of FLAG_UPDATE_CURRENT. FLAG_IMMUTABLE supplies
        // the mutability flag that Android 12 and later require.
        val pending = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val alarm = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // set is inexact on current Android, so the notice can come later than delayMillis;
        // RTC_WAKEUP wakes the device. Because delayMillis is an Int, delays above about 24.8 days
        // cannot be passed. Seven days, 604800000 ms, fits.
        alarm.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delayMillis, pending)
    }

    /**
     * Must exist before the fragment is created, so it is assigned in init rather than in onCreate
     * or onCreateView.
     */
    lateinit var scholarshipPage: androidx.activity.result.ActivityResultLauncher<Intent>

    init {
        // registerForActivityResult has to be called before the fragment reaches the created
        // state, and an init block runs early enough for that. A RESULT_OK from the launched page
        // hides the scholarship banner.
        scholarshipPage = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                binding.llScholarship.root.setVisibility(View.GONE)
            }
        }
    }

    /**
     * Binds LeaderboardEntry rows into item_view_leaderboard. It is an inner class so it can read
     * userInfo and this fragment's typefaces. The list it is given is kept as is, not copied.
     */
    inner class LeaderboardAdapter(entries: ArrayList<LeaderboardEntry>?, clickCallback: ItemClickCallback?) :
        RecyclerView.Adapter<LeaderboardAdapter.LeaderboardViewHolder>() {
        val items: ArrayList<LeaderboardEntry>?
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LeaderboardViewHolder {
            val itemView: View =
                LayoutInflater.from(getActivity()).inflate(R.layout.item_view_leaderboard, parent, false)
            return LeaderboardViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: LeaderboardViewHolder, position: Int) {
            // items must be non-null here. getItemCount returns 0 for a null list, so this method
            // is never reached in that case.
            val entries: ArrayList<LeaderboardEntry> = items!!
            val entry: LeaderboardEntry = entries.get(position)
            // The current user's row is found by comparing user ids as strings, ignoring case.
            // userInfo must be set, or the !! throws on the first bind.
            val equalsIgnoreCase: Boolean = userInfo!!.getUserId().toString().equals(
                entries.get(
                    position
                ).getUserId(), ignoreCase = true
            )
            val nameView: TextView = holder.nameView
            val scoreView: TextView = holder.scoreView
            val rankView: TextView = holder.rankView
            // Both branches set all three typefaces because recycled holders keep the previous
            // row's typeface. Only the user's own row gets the black face.
            if (equalsIgnoreCase) {
                rankView.setTypeface(blackTypeface)
                scoreView.setTypeface(blackTypeface)
                nameView.setTypeface(blackTypeface)
            } else {
                rankView.setTypeface(regularTypeface)
                scoreView.setTypeface(regularTypeface)
                nameView.setTypeface(regularTypeface)
            }
            rankView.setText(entry.getRank())
            scoreView.setText(entry.getScore())
            nameView.setText(entry.getName())
            // Rows without an image URL skip the load entirely.
            if (!TextUtils.isEmpty(entry.getImageUrl())) {
                val imageUrl: String = entry.getImageUrl().replace("http:", "https:")
                val requestCreator = Picasso.get().load(imageUrl.replace(" ", "+"))
                // The placeholder shows while the image loads. fit() scales the image to the
                // ImageView's measured size, and noFade skips the fade-in.
                requestCreator.placeholder(R.mipmap.user_icon_placeholder)
                requestCreator.noFade()
                requestCreator.fit()
                requestCreator.into(holder.profileImage, null)
            }
        }

        override fun getItemCount(): Int {
            // A null list counts as empty.
            return if (items != null) items.size else 0
        }

        init {
            items = entries
        }

        inner class LeaderboardViewHolder(view: View) :
            RecyclerView.ViewHolder(view) {
            val rankView: TextView
            val nameView: TextView
            val scoreView: TextView
            val profileImage: ImageView

            init {
                // The four views are looked up once per holder rather than on every bind. The
                // casts fail if item_view_leaderboard lacks any of these ids.
                rankView = view.findViewById<View?>(R.id.tvRank) as TextView
                nameView = view.findViewById<View?>(R.id.tvName) as TextView
                scoreView = view.findViewById<View?>(R.id.tvScore) as TextView
                profileImage = view.findViewById<View?>(R.id.ivProfilePic) as ImageView
            }
        }
    }

    /**
     * Used for practice without a quiz id. The server receives the summed score and the summed
     * maximum, and its QuizStats reply feeds populateStats.
     */
    fun loadDynamicStats() {
        // Without a question list nothing can be summed, so an error dialog is shown instead of
        // sending a request.
        if (questionResults == null) {
            CommonDialog(getActivity()).show(null, getString(R.string.something_went_wrong), getString(R.string.okay), false, NoOpDialogListener())
            return
        }
        var totalScore = 0.0
        var maxScore = 0.0
        if (!questionResults!!.isEmpty()) {
            for (q: Question in questionResults!!) {
                totalScore += q.getMarksObtained()
                // Questions whose max marks are not numeric add their obtained marks but nothing
                // to the maximum. For example, marks 2, 1.5 and 0 with maxima "2", "2" and "" give
                // 3.5 out of 4.
                if (CommonUtil.isNumeric(q.getMaxMarks())) {
                    maxScore += q.getMaxMarks().toDouble()
                }
            }
        }

        // The obtained total and the maximum go to the server as Doubles, next to the token and
        // the key.
        val builder = CommonParams.Builder()
        builder.add(userCacheManager!!.getToken(), "token")
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(totalScore, "CurrentScore")
        builder.add(maxScore, "MaxScore")
        val commonParams = CommonParams(builder)

        RestClient.getApiService().getQuizResultDynamicStats(commonParams.getMap())
            .enqueue(object : ResponseResolver<QuizStats>(
                getActivity(), true, true,
                "quizResultDynamicStats", commonParams.toString()
            ) {
                // Both reply paths fill the screen from the local question list.
                override fun success(stats: QuizStats) {
                    populateStats(this@QuizScoreFragment, stats)
                }

                // A failure passes null stats, which hides rank, percentile and both average lines
                // but still shows counts, score and time.
                override fun onFailure(error: APIError) {
                    populateStats(this@QuizScoreFragment, null)
                }
            })
    }

    /**
     * Practice stats for a known quiz: only the obtained total is sent, along with the quiz id.
     * The maximum is worked out later in populateStats.
     */
    fun loadPracticeStats() {
        if (questionResults == null) {
            CommonDialog(getActivity()).show(null, getString(R.string.something_went_wrong), getString(R.string.okay), false, PracticeStatsDialogListener())
            return
        }
        var totalScore = 0.0
        // Unlike loadDynamicStats, this loop has no isEmpty guard, but an empty list simply adds
        // nothing and sends 0.0.
        for (q: Question in questionResults!!) {
            totalScore += q.getMarksObtained()
        }

        val builder = CommonParams.Builder()
        builder.add(userCacheManager!!.getToken(), "token")
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(quizId, "QuizId")
        builder.add(totalScore, "CurrentScore")
        val commonParams = CommonParams(builder)

        RestClient.getApiService().getQuizResultPracticeStats(commonParams.getMap())
            .enqueue(object : ResponseResolver<QuizStats>(
                getActivity(), true, true,
                "quizResultPracticeStats", commonParams.toString()
            ) {
                // Unlike loadDynamicStats, a failure does not call populateStats and leaves the
                // placeholder showing. A network error shows the retry layout; any other error
                // shows its message. The shimmer stops in both cases, and Try again repeats the
                // request through onClick.
                override fun onFailure(error: APIError) {
                    if (error.isNetworkError()) {
                        binding.placeholder.networkErrorLayout.setVisibility(View.VISIBLE)
                    } else {
                        binding.placeholder.messageText.setText(error.getMessage())
                        binding.placeholder.networkErrorLayout.setVisibility(View.GONE)
                    }
                    binding.placeholder.shimmerLayout.stopShimmer()
                    binding.placeholder.shimmerLayout.setVisibility(View.GONE)
                }

                override fun success(stats: QuizStats) {
                    populateStats(this@QuizScoreFragment, stats)
                }
            })
    }

    /**
     * Sends a rating and an optional message for this quiz, and logs Rating_Given before the
     * request. RatingResponseResolver receives this fragment and the message.
     */
    fun submitRating(message: String?, ratingValue: Float) {
        val builder = CommonParams.Builder()
        builder.add(ratingValue, "rating")
        builder.add(message, "message")
        builder.add(quizId, "quizid")
        builder.add(userCacheManager!!.getToken(), "token")
        builder.add("YOUR_API_KEY", "apiKey")
        val commonParams = CommonParams(builder)
        val bundle = Bundle()
        bundle.putString("Screen_Name", "Quiz Result Screen")
        analytics!!.logEvent("Rating_Given", bundle)
        RestClient.getApiService().updateTestRating(commonParams.getMap())
            .enqueue(RatingResponseResolver(this, getActivity(), commonParams.toString(), message))
    }

    /**
     * target chooses the share route: 0 opens the system chooser, 1 and 2 pin the intent to a
     * fixed app package, and any other value does nothing. The link sits at the end of a fixed
     * sentence.
     */
    fun shareToApp(target: Int, url: String?) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.setType("text/plain")
        intent.putExtra(Intent.EXTRA_TEXT, "Try attempting this test on StudyNest: " + url)
        val packageManager = getActivity()!!.getPackageManager()
        if (target == 0) {
            // resolveActivity returns null when no app can take the intent. In that case a toast
            // is shown instead of calling startActivity, which would throw.
            if (intent.resolveActivity(packageManager) != null) {
                startActivity(Intent.createChooser(intent, "Share using"))
            } else {
                Toast.makeText(
                    getActivity(),
                    R.string.something_went_wrong,
                    Toast.LENGTH_LONG
                ).show()
            }
        } else if (target == 1) {
            // With a package set, resolveActivity only finds that one app. If it is missing, the
            // toast below is shown.
            intent.setPackage("com.whatsapp")
            if (intent.resolveActivity(packageManager) != null) {
                startActivity(intent)
            } else {
                Toast.makeText(
                    getActivity(),
                    "WhatsApp application not installed.",
                    Toast.LENGTH_LONG
                ).show()
            }
        } else if (target == 2) {
            // Same pattern for target 2: a different fixed package, with its own toast when the
            // app is missing.
            intent.setPackage("com.facebook.katana")
            if (intent.resolveActivity(packageManager) != null) {
                startActivity(intent)
            } else {
                Toast.makeText(
                    getActivity(),
                    "Facebook application not installed.",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * Shows a correct/total bar for each of three sections. The whole card is hidden when all
     * three totals are 0, and each section is hidden when its own total is 0. Labels and marks
     * turn dark only for sections with at least one correct answer.
     */
    fun showSectionBreakdown(breakdown: ScoreBreakdown) {
        binding.llEasyMedium.root.visibility = View.VISIBLE
        if (breakdown.getVerbalTotal() == 0 && breakdown.getQuantitativeTotal() == 0 && breakdown.getEnglishTotal() == 0) binding.llEasyMedium.root.visibility =
            View.GONE
        if (breakdown.getVerbalTotal() == 0) {
            binding.llEasyMedium.verbalSection.visibility = View.GONE
        } else {
            binding.llEasyMedium.verbalSection.visibility = View.VISIBLE
        }
        if (breakdown.getQuantitativeTotal() == 0) {
            binding.llEasyMedium.quantitativeSection.visibility = View.GONE
        } else {
            binding.llEasyMedium.quantitativeSection.visibility = View.VISIBLE
        }
        if (breakdown.getEnglishTotal() == 0) {
            binding.llEasyMedium.englishSection.visibility = View.GONE
        } else {
            binding.llEasyMedium.englishSection.visibility = View.VISIBLE
        }
        var verbal = 0.0
        var englis = 0.0
        var quantitative = 0.0
        // The percentage is computed only when the correct count is non-zero, so a section whose
        // total is 0 never divides by it. For example, 7 of 10 gives 70.0 and sets the bar to 70
        // with animation.
        if (breakdown.getVerbalCorrect() != 0) {
            (binding.llEasyMedium.verbalMarks as TextView).setTextColor(ContextCompat.getColor(hostActivity!!, R.color.almost_black_only))
            binding.llEasyMedium.verbalLabel.setTextColor(ContextCompat.getColor(hostActivity!!, R.color.almost_black_only))
            verbal = ((breakdown.getVerbalCorrect().toDouble() / breakdown.getVerbalTotal()) * 100)
        }
        if (breakdown.getEnglishCorrect() != 0) {
            englis = ((breakdown.getEnglishCorrect().toDouble() / breakdown.getEnglishTotal()) * 100)
            (binding.llEasyMedium.englishLabel as TextView).setTextColor(ContextCompat.getColor(hostActivity!!, R.color.almost_black_only))
            (binding.llEasyMedium.englishMarks as TextView).setTextColor(ContextCompat.getColor(hostActivity!!, R.color.almost_black_only))
        }
        if (breakdown.getQuantitativeCorrect() != 0) {
            quantitative = ((breakdown.getQuantitativeCorrect().toDouble() / breakdown.getQuantitativeTotal()) * 100)
            (binding.llEasyMedium.quantitativeLabel as TextView).setTextColor(ContextCompat.getColor(hostActivity!!, R.color.almost_black_only))
            (binding.llEasyMedium.quantitativeMarks as TextView).setTextColor(ContextCompat.getColor(hostActivity!!, R.color.almost_black_only))
        }
        (binding.llEasyMedium.verbalProgress as LinearProgressIndicator).setProgressCompat(verbal.toInt(), true)
        (binding.llEasyMedium.englishProgress as LinearProgressIndicator).setProgressCompat(englis.toInt(), true)
        (binding.llEasyMedium.quantitativeProgress as LinearProgressIndicator).setProgressCompat(quantitative.toInt(), true)
        // Builds texts such as "7/10". The spans below set the count before "/" in the black
        // typeface and the rest in the bold one, and give the leading part an absolute size of 16
        // dp.
        val strVerbal = breakdown.getVerbalCorrect().toString() + "/" + breakdown.getVerbalTotal()
        val strEnglish = breakdown.getEnglishCorrect().toString() + "/" + breakdown.getEnglishTotal()
        val strQuantitative = breakdown.getQuantitativeCorrect().toString() + "/" + breakdown.getQuantitativeTotal()
        val ss1 = SpannableString(strVerbal)
        ss1.setSpan(
            CustomTypefaceSpan(blackTypeface),
            0,
            strVerbal.indexOf("/"),
            0
        )
        ss1.setSpan(
            CustomTypefaceSpan(boldTypeface),
            strVerbal.indexOf("/"),
            strVerbal.length,
            0
        )
        ss1.setSpan(
            AbsoluteSizeSpan(16, true),
            0,
            strVerbal.indexOf("/") + 1,
            SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        (binding.llEasyMedium.verbalMarks as TextView).text = ss1
        val ss2 = SpannableString(strEnglish)
        ss2.setSpan(
            CustomTypefaceSpan(blackTypeface),
            0,
            strEnglish.indexOf("/"),
            0
        )
        ss2.setSpan(
            CustomTypefaceSpan(boldTypeface),
            strEnglish.indexOf("/"),
            strEnglish.length,
            0
        )
        ss2.setSpan(
            AbsoluteSizeSpan(16, true),
            0,
            strEnglish.indexOf("/"),
            SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        (binding.llEasyMedium.englishMarks as TextView).text = ss2
        val ss3 = SpannableString(strQuantitative)
        ss3.setSpan(
            CustomTypefaceSpan(blackTypeface),
            0,
            strQuantitative.indexOf("/") + 1,
            0
        )
        ss3.setSpan(
            CustomTypefaceSpan(boldTypeface),
            strQuantitative.indexOf("/"),
            strQuantitative.length,
            0
        )
        ss3.setSpan(
            AbsoluteSizeSpan(16, true),
            0,
            strQuantitative.indexOf("/"),
            SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        (binding.llEasyMedium.quantitativeMarks as TextView).text = ss3
    }

    /**
     * Lists up to three items that follow position in docVideoList under the up-next title. The
     * improvement card lUpNext1 is hidden first, so at most one of the two cards is filled here.
     */
    fun showUpNextSection() {
        // May be reached after the view is gone or the fragment is detached, so it returns when
        // there is no binding or no activity.
        if (!::binding.isInitialized || getActivity() == null) return

        binding.lUpNext1.root.visibility = View.GONE
        binding.lUpNext2.root.visibility = View.VISIBLE
        // With no list, or with position at the last index, nothing comes next, so the else branch
        // hides the card and its view-all button.
        if (docVideoList != null && position != docVideoList!!.size - 1) {
            binding.lUpNext2.root.visibility = View.VISIBLE
            binding.lUpNext2.titleText.text = hostActivity!!.resources.getString(R.string.up_next)
            binding.lUpNext2.subtitleText.visibility = View.GONE
            binding.lUpNext2.headerIcon.visibility = View.GONE
            val possibleLevels = ArrayList<ContentPageList>()
            // The range covers position+1 to position+3, and the size check cuts it off at the end
            // of the list. For example, position 2 in a list of 5 takes indices 3 and 4; position
            // -1 takes the first three items.
            for (i in position + 1 until position + 4) {
                if (i < docVideoList!!.size) possibleLevels.add(docVideoList!![i])
            }

            val theme: String = CommonUtil.getThemeMode(hostActivity)
            // A position past the end of the list also gives no items, which hides the card here.
            if (possibleLevels.size == 0) binding.lUpNext2.root.visibility = View.GONE
            val context: Context? = hostActivity
            if (context != null) {
                val nightModeFlags: Int = context.resources.configuration.uiMode
                theme.equals("dark_mode_yes", ignoreCase = true)
            }
            // ListItemClickListener2 receives the same list the adapter shows.
            val adapter = ContentListAdapter(
                getActivity(),
                ListItemClickListener2(this, possibleLevels, 2),
                possibleLevels
            )
            // A new layout manager and adapter are set on each call, so repeated calls replace the
            // list rather than add to it.
            binding.lUpNext2.recyclerView.layoutManager = LinearLayoutManager(getActivity())
            binding.lUpNext2.recyclerView.adapter = adapter
        } else {
            binding.lUpNext2.viewAllButton.visibility = View.GONE
            binding.lUpNext2.root.visibility = View.GONE
        }
        // "View all" of the up-next contents opens the course (Course.MultiActionClickListener 4; the
        // ViewClickHandler of that name is another screen's lambda).
        binding.lUpNext2.viewAllButton.setOnClickListener(com.valmerix.Course.MultiActionClickListener(this, 4))
    }

    /**
     * Below a score of 70 percent it offers up to three improvement items; at 70 or more it goes
     * straight to the up-next list. Either way, it then folds the analysis cards when accuracy or
     * score is below 50.
     */
    fun showImproveSection() {
        if (scorePercent < 70) {
            if (::binding.isInitialized && getActivity() != null) {
                binding.lUpNext1.root.visibility = View.VISIBLE
                // A null or empty improveText hides the subtitle.
                if (improveText == null || improveText == "") binding.lUpNext1.subtitleText.visibility =
                    View.GONE
                binding.lUpNext2.root.visibility = View.GONE
                // Scans docVideoList from the start rather than after position, as
                // showUpNextSection does. Viewing this card is logged to analytics.
                if (docVideoList != null) {
                    analytics!!.logEvent("TestResultScr_docvid_improve_view", null)
                    binding.lUpNext1.root.visibility = View.VISIBLE
                    binding.lUpNext1.headerIcon.visibility = View.GONE
                    val possibleLevels = ArrayList<ContentPageList>()
                    // Keeps the first three items whose type is "v", "t" or "p" in any case, and
                    // stops once three are kept. For example, types t, q, v, p, v keep t, v and p.
                    for (i in docVideoList!!.indices) {
                        val item = docVideoList!![i]
                        if (possibleLevels.size == 3) break
                        if (item.getType().equals("v", true) || item.getType().equals("t", true) || item.getType().equals(
                                "p",
                                true
                            )
                        ) possibleLevels.add(item)
                    }
                    // With no matching item it falls back to the third card and the up-next list;
                    // showUpNextSection hides lUpNext1.
                    if (possibleLevels.size == 0) {
                        binding.llNext3.root.visibility = View.VISIBLE
                        showUpNextSection()
                    }

                    val theme: String = CommonUtil.getThemeMode(hostActivity)
                    if (getActivity() != null) {
                        val nightModeFlags: Int = hostActivity!!.resources.configuration.uiMode
                        theme.equals("dark_mode_yes", ignoreCase = true)
                    }
                    val adapter = ContentListAdapter(
                        getActivity(),
                        ListItemClickListener2(this, possibleLevels, 2),
                        possibleLevels
                    )
                    // The improvement list gets a fresh layout manager and adapter, and its
                    // view-all button is shown.
                    binding.lUpNext1.recyclerView.layoutManager =
                        LinearLayoutManager(getActivity())
                    binding.lUpNext1.recyclerView.adapter = adapter
                    binding.lUpNext1.viewAllButton.visibility = View.VISIBLE
                } else {
                    // Without a list, the card stays visible with only its title: view-all,
                    // description and subtitle are hidden.
                    binding.lUpNext1.viewAllButton.visibility = View.GONE
                    binding.lUpNext1.descriptionText.visibility = View.GONE
                    binding.lUpNext1.subtitleText.visibility = View.GONE
                }
                // CourseActionListener 7 handles this card's view-all, while the up-next card uses
                // its own listener.
                binding.lUpNext1.viewAllButton.setOnClickListener(CourseActionListener(this, 7))
            }
        } else {
            // At 70 percent or more the third card is shown and the up-next list is filled.
            binding.llNext3.root.visibility = View.VISIBLE
            showUpNextSection()
        }
        // Weak results hide the analysis, section and comparison cards behind the
        // detailed-analysis button. Tapping that button reverses all four settings in onClick. For
        // example, a score of 80 with an accuracy of 45 still folds them.
        if (accuracyPercent < 50 || scorePercent < 50) {
            binding.llViewDetailedAnalysis.visibility = View.VISIBLE
            binding.cvAnalysis.visibility = View.GONE
            binding.llEasyMedium.root.visibility = View.GONE
            binding.llComparison.root.visibility = View.GONE
        } else {
            binding.llViewDetailedAnalysis.visibility = View.GONE
            binding.cvAnalysis.visibility = View.VISIBLE
        }
    }

    /**
     * Storing the flag makes populateStats skip this banner for later results, since it shows the
     * banner only while got_scholarship is false.
     */
    fun showScholarshipBanner() {
        binding.llScholarship.root.visibility = View.VISIBLE
        prefs!!.edit().putBoolean("got_scholarship", true).apply()
    }

    /**
     * Each id is tested by its own if statement, so only the branch for the tapped view runs, and
     * ids without a branch do nothing. Every branch expects onCreateView to have set analytics,
     * prefs and userCacheManager.
     */
    override fun onClick(view: View) {
        // Share score asks the server for a web link with linkType 31, then shares a screenshot
        // with the link in the message text.
        if (view.id == R.id.tvShareScore) {
            CommonUtil.sendClickEvent(getActivity(), "Quiz Result Share Score")
            analytics!!.logEvent("TestResultScr_share_score_click", null)
            val builder = CommonParams.Builder()
            builder.add(userCacheManager!!.getToken(), "token")
            builder.add("YOUR_API_KEY", "apiKey")
            builder.add(quizId, "Id")
            // type 5 and linkType 31 are sent as they stand, together with the user id and the
            // stored category.
            builder.add(5, "type")
            builder.add(userCacheManager!!.getUserId().toString(), "userId")
            builder.add(prefs!!.getString("catId", "0"), "catId")
            builder.add(prefs!!.getString("catName", "0"), "catName")
            builder.add(31, "linkType")
            val commonParams = CommonParams(builder)

            RestClient.getApiService().createWebUrl(commonParams.getMap())
                .enqueue(object : ResponseResolver<ApiResponse>(
                    getActivity(), true, true,
                    "CreateWebUrl", commonParams.toString()
                ) {
                    override fun success(response: ApiResponse) {
                        // The reply may arrive after the fragment is detached, when getString and
                        // startActivity would throw, so nothing happens then.
                        if (isAdded) {
                            if (!TextUtils.isEmpty(response.getUrl())) {
                                // The message uses totalScore and maxScore exactly as stored, for
                                // example "7.5/10".
                                val mess =
                                    "I scored $totalScore/$maxScore in this test! How much can you score? " + response.getUrl()
                                try {
                                    // Scrolling to the top and showing the watermark before the
                                    // capture puts both into the screenshot. The watermark is
                                    // hidden again afterwards.
                                    binding.mScroll.scrollTo(0, 0)
                                    binding.ivWatermark.visibility = View.VISIBLE
                                    CommonUtil.shareScreenshot(getActivity(), mess)
                                    binding.ivWatermark.visibility = View.GONE
                                } catch (e: Exception) {
                                    // If the screenshot share throws, the same message is shared
                                    // as plain text through the chooser.
                                    e.printStackTrace()
                                    val shareIntent = Intent(Intent.ACTION_SEND)
                                    shareIntent.setType("text/plain")
                                    shareIntent.putExtra(Intent.EXTRA_TEXT, mess)
                                    startActivity(Intent.createChooser(shareIntent, "Share using"))
                                }
                            } else {
                                CommonDialog(
                                    getActivity()
                                ).show(
                                    null,
                                    getString(R.string.something_went_wrong),
                                    "OK",
                                    false,
                                    RetryDialogListener()
                                )
                            }
                        }
                    }

                    // A failed link request shows nothing here.
                    override fun onFailure(error: APIError) {}
                })
        }
        // Reverses the folding done in showImproveSection and shows all four analysis parts.
        if (view.id == R.id.llViewDetailedAnalysis) {
            binding.llViewDetailedAnalysis.visibility = View.GONE
            binding.cvAnalysis.visibility = View.VISIBLE
            binding.llEasyMedium.root.visibility = View.VISIBLE
            binding.llComparison.root.visibility = View.VISIBLE
        }
        // Challenge follows the same link-and-screenshot flow as share score, with linkType 32,
        // and then scrolls back to the challenge card.
        if (view.id == R.id.cvChallenge) {
            CommonUtil.sendClickEvent(getActivity(), "Quiz Result Challenge Friend")
            analytics!!.logEvent("TestResultScr_challenge_frnd_click", null)
            val builder = CommonParams.Builder()
            builder.add(userCacheManager!!.getToken(), "token")
            builder.add("YOUR_API_KEY", "apiKey")
            builder.add(quizId, "Id")
            builder.add(5, "type")
            builder.add(userCacheManager!!.getUserId().toString(), "userId")
            builder.add(prefs!!.getString("catId", "0"), "catId")
            builder.add(prefs!!.getString("catName", "0"), "catName")
            builder.add(32, "linkType")
            val commonParams = CommonParams(builder)

            RestClient.getApiService().createWebUrl(commonParams.getMap())
                .enqueue(object : ResponseResolver<ApiResponse>(
                    getActivity(), true, true,
                    "CreateWebUrl", commonParams.toString()
                ) {
                    override fun success(response: ApiResponse) {
                        if (isAdded) {
                            if (!TextUtils.isEmpty(response.getUrl())) {
                                val mess =
                                    "I scored $totalScore/$maxScore in this test! How much can you score? " + response.getUrl()
                                try {
                                    binding.mScroll.scrollTo(0, 0)
                                    binding.ivWatermark.visibility = View.VISIBLE
                                    CommonUtil.shareScreenshot(getActivity(), mess)
                                    // The card's top is measured relative to its parent, so the
                                    // grandparent's top is added to get a scroll offset. For
                                    // example, a grandparent at 1200 and a card at 40 scroll to
                                    // 1240.
                                    val parent = binding.cvChallenge.getParent().getParent() as View
                                    val y = parent.top + binding.cvChallenge.getTop()
                                    binding.mScroll.scrollTo(0, y)
                                    binding.ivWatermark.visibility = View.GONE
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    val shareIntent = Intent(Intent.ACTION_SEND)
                                    shareIntent.setType("text/plain")
                                    shareIntent.putExtra(Intent.EXTRA_TEXT, mess)
                                    startActivity(Intent.createChooser(shareIntent, "Share using"))
                                }
                            } else {
                                CommonDialog(
                                    getActivity()
                                ).show(
                                    null,
                                    getString(R.string.something_went_wrong),
                                    "OK",
                                    false,
                                    SubmitDialogListener()
                                )
                            }
                        }
                    }

                    override fun onFailure(error: APIError) {}
                })
        }
        // Not now sends a rating of 1 tagged PlayStore_Rate_No, hides both the rating and feedback
        // cards, and logs the dismissal.
        if (view.id == R.id.tvNotNow) {
            CommonUtil.updateAppRating(1, getActivity(), userCacheManager!!.getToken(), "PlayStore_Rate_No")
            binding.rating.root.visibility = View.GONE
            binding.llFeedback.visibility = View.GONE
            val bundle1 = Bundle()
            bundle1.putString("Screen_Name", "Quiz Result Screen")
            analytics!!.logEvent("PlayStore_Rating_Dismiss", bundle1)
        }
        // Okay opens the store listing, shows a thank-you toast, hides the feedback card and
        // records a rating of 5 tagged PlayStore_Rate_Yes.
        if (view.id == R.id.tvOkay) {
            if (isAdded && getActivity() != null) {
                CommonUtil.openPlayStore(hostActivity, prefs)
                Toast.makeText(getActivity(), R.string.feedback_success_message, Toast.LENGTH_LONG)
                    .show()
                binding.llFeedback.visibility = View.GONE
                val bundle1 = Bundle()
                bundle1.putString("Screen_Name", "Quiz Result Screen")
                analytics!!.logEvent("PlayStore_Rating_Given", bundle1)
                CommonUtil.updateAppRating(5, getActivity(), userCacheManager!!.getToken(), "PlayStore_Rate_Yes")
            }
        }
        // Subscribers go through the one-time attempt check with the quiz id. Everyone else opens
        // the payment screen with this quiz named as the source.
        if (view.id == R.id.llAttemptAgain) {
            analytics!!.logEvent("TestResultScr_attempt_again", null)
            if (oneTimeAttemptPending) {
                val builder = CommonParams.Builder()
                builder.add(userCacheManager!!.getToken(), "token")
                builder.add("YOUR_API_KEY", "apiKey")
                builder.add(quizId, "quizId")
                val commonParams = CommonParams(builder)
                // OneTimeAttemptResolver receives this fragment and decides what follows the
                // check.
                RestClient.getApiService().checkForOneTimeAttempt(commonParams.getMap())
                    .enqueue(OneTimeAttemptResolver(this, getActivity(), commonParams.toString()))
            } else {
                CommonUtil.sendPaymentClickEvent(getActivity(), "Scorecard attempt again")
                val bundle = Bundle()
                bundle.putString("courseId", courseId)
                bundle.putString("catId", catId)
                bundle.putString("catName", catName)
                bundle.putString("source", "Scorecard")
                // The quiz is passed as "qid=" followed by its id, for example "qid=42". The
                // loader text and the hidden loader icon go to the payment screen.
                bundle.putString("id", "qid=" + quizId)
                bundle.putString("loader", "Attempt Again \n" + "Feature of StudyNest Infinity Package")
                bundle.putBoolean("loader_icon_Invisible", true)
                bundle.putInt("bundleId", bundleId)
                bundle.putBoolean("isInfinity", isInfinity)
                val intent = Intent(getActivity(), PaymentBaseActivity::class.java)
                intent.putExtras(bundle)
                // Request code 200 marks this launch. Because the fragment starts it, the result
                // is delivered to this fragment's onActivityResult.
                startActivityForResult(intent, 200)
            }
        }
        // The generic share reuses lastShareUrl when one is stored; otherwise shareQuizLink
        // fetches the link, caches it and then shares.
        if (view.id == R.id.tvShareValmeRix) {
            CommonUtil.sendClickEvent(getActivity(), "Quiz Result Normal share")
            analytics!!.logEvent("TestResultScr_share_share", null)
            if (TextUtils.isEmpty(lastShareUrl)) shareQuizLink(0)
            else shareToApp(0, lastShareUrl)
        }
        if (view.id == R.id.tvShareWhatsApp) {
            CommonUtil.sendClickEvent(getActivity(), "Quiz Result WhatsApp share")
            analytics!!.logEvent("TestResultScr_share_whatsapp", null)
            // Closes the incorrect-questions dialog before the share goes to the pinned app.
            if (shareDialog != null) {
                shareDialog!!.dismiss()
            }
            if (TextUtils.isEmpty(lastShareUrl)) shareQuizLink(1)
            else shareToApp(1, lastShareUrl)
        }
        // Submit hides the feedback card, then sends the comment with the rating chosen earlier.
        // trim with it <= ' ' removes spaces and control characters from both ends.
        if (view.id == R.id.tvSubmit) {
            binding.llFeedback.visibility = View.GONE
            val chosenRating = rating
            submitRating(binding.etComment.getText().toString().trim { it <= ' ' }, chosenRating)
        }
        if (view.id == R.id.tvAnalysis) {
            analytics!!.logEvent("TestResultScr_Analysis_click", null)
            val intent = Intent(hostActivity, HomeActivity::class.java)
            intent.putExtra("tab_index", 1)
            intent.putExtra("analysis", 0)
            intent.putExtra("isFromQuizScore", true)
            intent.putExtra("user_id", userCacheManager!!.getUserId().toString())
            hostActivity!!.startActivity(intent)
        }
        // Try again repeats the same dispatch onCreateView uses: the test result unless this is
        // practice, practice stats when there is a quiz id, and dynamic stats otherwise.
        if (view.id == R.id.tvTryAgain) {
            retryRequested = false
            if (!isPractice) loadTestResult("") else if (!TextUtils.isEmpty(quizId)) loadPracticeStats() else loadDynamicStats()
        }
        // Both solution buttons switch the host's pager to page 1. The cast requires the host
        // activity to be a TestResultActivity, or it throws.
        if (view.id == R.id.tvViewSolution || view.id == R.id.cvViewSolutions) {
            analytics!!.logEvent("TestResultScr_viewSoln_btn_click", null)
            if (getActivity() != null) {
                (getActivity() as TestResultActivity?)!!.binding.viewPager.setCurrentItem(1)
            }
        }
        // Builds the incorrect-questions dialog and keeps it in shareDialog so that onDestroy and
        // dismissRunnable can close it.
        if (view.id == R.id.cvIncorrectQuestionsTest) {
            val dialogBinding: IncorrectDialogBinding = IncorrectDialogBinding.inflate(getLayoutInflater())

            // Confirm and cancel receive this fragment with the codes 9 and 5 for their listener
            // classes.
            dialogBinding.confirmButton.setOnClickListener(MultiClickListener(this, 9))
            dialogBinding.cancelButton.setOnClickListener(MultiActionClickListener(this, 5))
            val builder = AlertDialog.Builder(getActivity()!!)
            builder.setView(dialogBinding.root)
            shareDialog = builder.create()
            try {
                // The dialog is shown only while the activity is neither finishing nor destroyed.
                // Any exception from showing it is swallowed, and the analytics event is then
                // skipped.
                if (!getActivity()!!.isFinishing() && !getActivity()!!.isDestroyed()) {
                    shareDialog!!.show()
                    analytics!!.logEvent("TestResultScr_practice_incorrect", null)
                    if (shareDialog != null && shareDialog!!.getWindow() != null) {
                        // A transparent background, inset by 20 pixels on each side, lets the
                        // layout's own shape show with a margin.
                        val insetDrawable = InsetDrawable(ColorDrawable(Color.TRANSPARENT), 20)
                        shareDialog!!.getWindow()!!.setBackgroundDrawable(insetDrawable)
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Reads the launch arguments. Without arguments every field keeps its declared default and
     * questionResults stays null.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        if (getArguments() != null) {
            quizName = getArguments()!!.getString("quizName", "")
            isIncorrect = getArguments()!!.getBoolean("isIncorrect", false)
            courseId = getArguments()!!.getString("courseId", "")
            baseCourseId = getArguments()!!.getString("baseCourseId", "")
            quizId = getArguments()!!.getString("quizId", "")
            quizGuid = getArguments()!!.getString("quizGuid", "")
            showPopup = getArguments()!!.getBoolean("showPopup", false)
            subCourseId = getArguments()!!.getString("subCourseId", "")
            // The argument key is spelled "isPractise", so the launcher must use that exact key.
            isPractice = getArguments()!!.getBoolean("isPractise", false)
            isInfinity = getArguments()!!.getBoolean("isInfinity", false)
            timeTaken = getArguments()!!.getLong("timeTaken", 0)
            // Taken from a static field on TestResultActivity rather than from the arguments, so
            // that field must be filled before this fragment is created.
            questionResults = TestResultActivity.questionResults
            position = getArguments()!!.getInt("position", -1)
            // Only a true isShowInfo changes showInfo; false leaves it as it was.
            if (getArguments()!!.getBoolean("isShowInfo")) {
                showInfo = true
            }
            val gson = Gson()
            // A missing docsVideosList falls back to the JSON of an empty list, so docVideoList
            // ends up empty rather than null.
            docVideoList = gson.fromJson(
                getArguments()!!.getString(
                    "docsVideosList",
                    gson.toJson(ArrayList<ContentPageList>())
                ),
                object : TypeToken<ArrayList<ContentPageList>>() {}.type
            )
        }
    }

    /**
     * Read in onCreateView to reveal the attempt-instructions row.
     */
    var showInfo = false
    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?,
    ): View {
        // The binding is assembled by hand from this inflated layout rather than by calling the
        // binding's inflate.
        val view: View = inflater.inflate(R.layout.fragment_quiz_score, group, false)

        // Looks up a child view; a missing view aborts with its resource name.
        fun findRequiredView(parent: View, id: Int): View =
            androidx.viewbinding.ViewBindings.findChildViewById<View>(parent, id)
                ?: throw NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

        // Every lookup goes through findRequiredView, so a layout without one of these ids fails
        // here and names that id.
        val ivInfo = findRequiredView(view, R.id.IVinfo) as ImageView
        val llAttemptInst = findRequiredView(view, R.id.LLattemptInst) as RelativeLayout
        val cvAnalysis = findRequiredView(view, R.id.cvAnalysis) as CardView
        val cvChallenge = findRequiredView(view, R.id.cvChallenge) as CardView
        val cvIncorrectQuestionsTest = findRequiredView(view, R.id.cvIncorrectQuestionsTest) as CardView
        // Lookups whose result is dropped still check that the id exists in the layout.
        findRequiredView(view, R.id.cvViewSolutions) as CardView
        val emptySpace = findRequiredView(view, R.id.emptySpace)
        val etComment = findRequiredView(view, R.id.etComment) as EditText
        InfinityOldBinding.bind(findRequiredView(view, R.id.infinityOld))
        val ivAccuracy = findRequiredView(view, R.id.ivAccuracy) as ImageView
        val ivAdImage = findRequiredView(view, R.id.ivAdImage) as ImageView
        val ivCourseImage = findRequiredView(view, R.id.ivCourseImage) as RoundedImageView
        val ivImg1 = findRequiredView(view, R.id.ivImg1) as ImageView
        val ivPercentage = findRequiredView(view, R.id.ivPercentage) as ImageView
        val ivPercentile = findRequiredView(view, R.id.ivPercentile) as ImageView
        val ivRankImage = findRequiredView(view, R.id.ivRankImage) as ImageView
        val ivSuggestionIcon = findRequiredView(view, R.id.ivSuggestionIcon) as ImageView
        val ivTimeTaken = findRequiredView(view, R.id.ivTimeTaken) as ImageView
        val ivWatermark = findRequiredView(view, R.id.ivWatermark) as ImageView
        val learnEarnBanner = LearnEarnBannerBinding.bind(findRequiredView(view, R.id.lLearnEarnBanner))
        val upNext1 = UpNextBinding.bind(findRequiredView(view, R.id.lUpNext1))
        val upNext2 = UpNextBinding.bind(findRequiredView(view, R.id.lUpNext2))
        val llAttemptAgain = findRequiredView(view, R.id.llAttemptAgain) as LinearLayout
        val llComment = findRequiredView(view, R.id.llComment) as LinearLayout
        // The comparison rows are looked up inside llComparison only, so each of these ids must be
        // a child of that container.
        val llComparison = findRequiredView(view, R.id.llComparison)
        val tvAccuracyAvg = findRequiredView(llComparison, R.id.tvAccuracyAvg) as TextView
        val tvAccuracyTopper = findRequiredView(llComparison, R.id.tvAccuracyTopper) as TextView
        val tvAccuracyYou = findRequiredView(llComparison, R.id.tvAccuracyYou) as TextView
        val tvCorrectAvg = findRequiredView(llComparison, R.id.tvCorrectAvg) as TextView
        val tvCorrectTopper = findRequiredView(llComparison, R.id.tvCorrectTopper) as TextView
        val tvCorrectYou = findRequiredView(llComparison, R.id.tvCorrectYou) as TextView
        val tvIncorrectAvg = findRequiredView(llComparison, R.id.tvIncorrectAvg) as TextView
        val tvIncorrectTopper = findRequiredView(llComparison, R.id.tvIncorrectTopper) as TextView
        val tvIncorrectYou = findRequiredView(llComparison, R.id.tvIncorrectYou) as TextView
        val tvMarksAvg = findRequiredView(llComparison, R.id.tvMarksAvg) as TextView
        val tvMarksTopper = findRequiredView(llComparison, R.id.tvMarksTopper) as TextView
        val tvMarksYou = findRequiredView(llComparison, R.id.tvMarksYou) as TextView
        val tvTimePerQAvg = findRequiredView(llComparison, R.id.tvTimePerQAvg) as TextView
        val tvTimePerQTopper = findRequiredView(llComparison, R.id.tvTimePerQTopper) as TextView
        val tvTimePerQYou = findRequiredView(llComparison, R.id.tvTimePerQYou) as TextView
        val tvUnAnsweredAvg = findRequiredView(llComparison, R.id.tvUnAnsweredAvg) as TextView
        val tvUnAnsweredTopper = findRequiredView(llComparison, R.id.tvUnAnsweredTopper) as TextView
        val tvUnAnsweredYou = findRequiredView(llComparison, R.id.tvUnAnsweredYou) as TextView
        val comparison = ComparisonBinding(
            llComparison as LinearLayout,
            tvAccuracyAvg, tvAccuracyTopper, tvAccuracyYou, tvCorrectAvg, tvCorrectTopper,
            tvCorrectYou, tvIncorrectAvg, tvIncorrectTopper, tvIncorrectYou, tvMarksAvg,
            tvMarksTopper, tvMarksYou, tvTimePerQAvg, tvTimePerQTopper, tvTimePerQYou,
            tvUnAnsweredAvg, tvUnAnsweredTopper, tvUnAnsweredYou
        )
        val llContinueLearning = findRequiredView(view, R.id.llContinueLearning) as ConstraintLayout
        val correctAnswer = CorrectQuestionsBinding.bind(findRequiredView(view, R.id.llCorrectAnswer))
        // The section rows are searched inside llEasyMedium only, and the three cards and bars
        // found there go into EasyMediumBinding in constructor order.
        val llEasyMedium = findRequiredView(view, R.id.llEasyMedium)
        val clEasy = findRequiredView(llEasyMedium, R.id.clEasy) as ConstraintLayout
        val clHard = findRequiredView(llEasyMedium, R.id.clHard) as ConstraintLayout
        val clMedium = findRequiredView(llEasyMedium, R.id.clMedium) as ConstraintLayout
        val lpiEasyHard = findRequiredView(llEasyMedium, R.id.lpiEasyHard) as LinearProgressIndicator
        val lpiEasyMedium = findRequiredView(llEasyMedium, R.id.lpiEasyMedium) as LinearProgressIndicator
        val lpiEasyProgress = findRequiredView(llEasyMedium, R.id.lpiEasyProgress) as LinearProgressIndicator
        val tvEasy = findRequiredView(llEasyMedium, R.id.tvEasy) as TextView
        val tvHard = findRequiredView(llEasyMedium, R.id.tvHard) as TextView
        val tvMarksEasy = findRequiredView(llEasyMedium, R.id.tvMarksEasy) as TextView
        val tvMarksHard = findRequiredView(llEasyMedium, R.id.tvMarksHard) as TextView
        val tvMarksMedium = findRequiredView(llEasyMedium, R.id.tvMarksMedium) as TextView
        val tvMedium = findRequiredView(llEasyMedium, R.id.tvMedium) as TextView
        val easyMedium = EasyMediumBinding(
            llEasyMedium as LinearLayout,
            clEasy, clHard, clMedium, lpiEasyHard,
            lpiEasyMedium, lpiEasyProgress, tvEasy, tvHard,
            tvMarksEasy, tvMarksHard, tvMarksMedium, tvMedium
        )
        val llFeedback = findRequiredView(view, R.id.llFeedback) as LinearLayout
        val llFriendLeaderBoard = findRequiredView(view, R.id.llFriendLeaderBoard) as LinearLayout
        InfinityBannerBinding.bind(findRequiredView(view, R.id.llInfinityBanner))
        val llLeaderBoard = findRequiredView(view, R.id.llLeaderBoard) as LinearLayout
        val llMainLayout = findRequiredView(view, R.id.llMainLayout) as LinearLayout
        val next3 = UpNextBinding.bind(findRequiredView(view, R.id.llNext3))
        val llPremiumPrice = findRequiredView(view, R.id.llPremiumPrice) as ConstraintLayout
        val llScholarship = findRequiredView(view, R.id.llScholarship)
        val ivScolar = findRequiredView(llScholarship, R.id.ivScolar) as ImageView
        val tvheading = findRequiredView(llScholarship, R.id.tvheading) as TextView
        val tvheading2 = findRequiredView(llScholarship, R.id.tvheading2) as TextView
        val scholarship = ScholarshipBinding(llScholarship as ConstraintLayout, ivScolar, tvheading, tvheading2, 0)
        val llViewDetailedAnalysis = findRequiredView(view, R.id.llViewDetailedAnalysis) as LinearLayout
        findRequiredView(view, R.id.lll) as LinearLayout
        findRequiredView(view, R.id.lrViewPlan) as LinearLayout
        findRequiredView(view, R.id.mCardView) as CardView
        val mScroll = findRequiredView(view, R.id.mScroll) as NestedScrollView
        findRequiredView(view, R.id.pbPercentage) as ProgressBar
        val placeholder = PlaceholderBinding.bind(findRequiredView(view, R.id.placeholder))
        val ratingBinding = RatingBinding.bind(findRequiredView(view, R.id.rating))
        findRequiredView(view, R.id.rbAverage) as RadioButton
        findRequiredView(view, R.id.rbExcellent) as RadioButton
        findRequiredView(view, R.id.rbPoor) as RadioButton
        val reattemptTest = ReattemptTestBinding.bind(findRequiredView(view, R.id.reattempt_test))
        val rgRating = findRequiredView(view, R.id.rgRating) as RadioGroup
        val rlAccuracy = findRequiredView(view, R.id.rlAccuracy) as RelativeLayout
        findRequiredView(view, R.id.rlCourseItem) as LinearLayout
        val rlPercentage = findRequiredView(view, R.id.rlPercentage) as RelativeLayout
        val rlPercentile = findRequiredView(view, R.id.rlPercentile) as RelativeLayout
        val rlRank = findRequiredView(view, R.id.rlRank) as RelativeLayout
        val rlTimeTaken = findRequiredView(view, R.id.rlTimeTaken) as RelativeLayout
        val rvFriendLeaderBoard = findRequiredView(view, R.id.rvFriendLeaderBoard) as RecyclerView
        val rvLeaderBoard = findRequiredView(view, R.id.rvLeaderBoard) as RecyclerView
        val rvSections = findRequiredView(view, R.id.rvSections) as RecyclerView
        val tvAccuracy = findRequiredView(view, R.id.tvAccuracy) as TextView
        findRequiredView(view, R.id.tvAdSubTitle) as TextView
        findRequiredView(view, R.id.tvAdTitle) as TextView
        val tvAnalysis = findRequiredView(view, R.id.tvAnalysis) as TextView
        val tvAverageAccuracy = findRequiredView(view, R.id.tvAverageAccuracy) as TextView
        val tvAveragePercentage = findRequiredView(view, R.id.tvAveragePercentage) as TextView
        val tvAveragePercentile = findRequiredView(view, R.id.tvAveragePercentile) as TextView
        val tvAverageTimeTaken = findRequiredView(view, R.id.tvAverageTimeTaken) as TextView
        findRequiredView(view, R.id.tvChallenge) as TextView
        val tvCorrectPercentage = findRequiredView(view, R.id.tvCorrectPercentage) as TextView
        findRequiredView(view, R.id.tvDone) as TextView
        findRequiredView(view, R.id.tvValmeRixInfinity) as TextView
        val tvFeedbackTitle = findRequiredView(view, R.id.tvFeedbackTitle) as TextView
        val tvIncorrectPercentage = findRequiredView(view, R.id.tvIncorrectPercentage) as TextView
        findRequiredView(view, R.id.tvLabelAccuracy) as TextView
        findRequiredView(view, R.id.tvLabelPercentage) as TextView
        findRequiredView(view, R.id.tvLabelPercentile) as TextView
        findRequiredView(view, R.id.tvLabelRank) as TextView
        findRequiredView(view, R.id.tvLabelTimeTaken) as TextView
        findRequiredView(view, R.id.tvPerMonthCost) as TextView
        val tvPercentage = findRequiredView(view, R.id.tvPercentage) as TextView
        val tvPercentile = findRequiredView(view, R.id.tvPercentile) as TextView
        val tvPmonthPrice = findRequiredView(view, R.id.tvPmonthPrice) as TextView
        findRequiredView(view, R.id.tvPremiumHeading) as TextView
        val tvRank = findRequiredView(view, R.id.tvRank) as TextView
        val tvShareScore = findRequiredView(view, R.id.tvShareScore) as TextView
        val tvSubmit = findRequiredView(view, R.id.tvSubmit) as TextView
        val tvSuggestionHeader = findRequiredView(view, R.id.tvSuggestionHeader) as TextView
        val tvSuggestionText = findRequiredView(view, R.id.tvSuggestionText) as TextView
        val tvTimeTaken = findRequiredView(view, R.id.tvTimeTaken) as TextView
        val tvTitle = findRequiredView(view, R.id.tvTitle) as TextView
        val tvTotalScore = findRequiredView(view, R.id.tvTotalScore) as TextView
        val tvUnattemptedPercentage = findRequiredView(view, R.id.tvUnattemptedPercentage) as TextView
        findRequiredView(view, R.id.tvViewPlans) as TextView
        val tvViewSolution = findRequiredView(view, R.id.tvViewSolution) as TextView
        findRequiredView(view, R.id.tvViewSolutions) as TextView
        findRequiredView(view, R.id.tvViewSolutionsLabel) as TextView
        findRequiredView(view, R.id.tvcontinueL) as TextView
        val unlockAnswers = findRequiredView(view, R.id.unlockAnswers)
        val tvGetunattempt = findRequiredView(unlockAnswers, R.id.tvGetunattempt) as TextView
        val tvUnlimitedReattempt = findRequiredView(unlockAnswers, R.id.tvUnlimitedReattempt) as TextView
        val tvUnlockReattempt = findRequiredView(unlockAnswers, R.id.tvUnlockReattempt) as TextView
        val unlockAnswersBinding = UnlockAnswersBinding(
            unlockAnswers as ConstraintLayout,
            tvGetunattempt, tvUnlimitedReattempt, tvUnlockReattempt, 3
        )
        // The hand-built ResultBinding takes its views by position, so their order must match its
        // constructor.
        this.binding = ResultBinding(
            view as RelativeLayout,
            ivInfo, llAttemptInst, cvAnalysis, cvChallenge, cvIncorrectQuestionsTest,
            emptySpace, etComment, ivAccuracy, ivAdImage, ivCourseImage,
            ivImg1, ivPercentage, ivPercentile, ivRankImage, ivSuggestionIcon,
            ivTimeTaken, ivWatermark, learnEarnBanner, upNext1, upNext2, llAttemptAgain,
            llComment, comparison, llContinueLearning, correctAnswer, easyMedium, llFeedback,
            llFriendLeaderBoard, llLeaderBoard, llMainLayout, next3,
            llPremiumPrice, scholarship, llViewDetailedAnalysis, mScroll, placeholder, ratingBinding,
            reattemptTest, rgRating, rlAccuracy, rlPercentage, rlPercentile,
            rlRank, rlTimeTaken, rvFriendLeaderBoard, rvLeaderBoard,
            rvSections, tvAccuracy, tvAnalysis, tvAverageAccuracy, tvAveragePercentage,
            tvAveragePercentile, tvAverageTimeTaken, tvCorrectPercentage, tvFeedbackTitle, tvIncorrectPercentage,
            tvPercentage, tvPercentile, tvPmonthPrice, tvRank, tvShareScore,
            tvSubmit, tvSuggestionHeader, tvSuggestionText, tvTimeTaken, tvTitle,
            tvTotalScore, tvUnattemptedPercentage, tvViewSolution, unlockAnswersBinding
        )
        val root: View = binding.root
        // hostActivity is captured here, and the !! calls below rely on the fragment being
        // attached, which is true during onCreateView.
        hostActivity = getActivity()
        prefs = PreferenceManager.getDefaultSharedPreferences(hostActivity!!)
        // Correct-answer counts and the unattempted count live in a separate private file,
        // "user_level", and not in the default prefs.
        userLevelPrefs = getActivity()!!.getSharedPreferences("user_level", Context.MODE_PRIVATE)
        // preferences and levelPreferences refer to the same objects as prefs and userLevelPrefs,
        // under the names the result handlers use.
        preferences = prefs!!
        levelPreferences = userLevelPrefs!!
        // For example, 23 stored correct answers give 23 % 10 = 3 in this block and 7 remaining;
        // 20 give 0 and 10 remaining.
        correctAnswers = userLevelPrefs!!.getInt("correct_answers", 0) % QUIZ_LEVEL_AFTER
        levelRemaining = QUIZ_LEVEL_AFTER - correctAnswers
        // The three fonts are loaded from assets on every view creation, and a missing font file
        // throws here.
        blackTypeface = Typeface.createFromAsset(getActivity()!!.getAssets(), "fonts/lato_black.ttf")
        boldTypeface = Typeface.createFromAsset(getActivity()!!.getAssets(), "fonts/lato_bold.ttf")
        regularTypeface =
            Typeface.createFromAsset(getActivity()!!.getAssets(), "fonts/lato_regular.ttf")
        catId = prefs!!.getString("catId", "0")
        catName = prefs!!.getString("catName", "0")
        // The user cache gives the token for every request in this class and the profile used for
        // names and pictures.
        userCacheManager = UserCacheManager(getActivity())
        userInfo = userCacheManager!!.getUserProfile()
        analytics = FirebaseAnalytics.getInstance(hostActivity!!)
        userProfile = userInfo
        firebaseAnalytics = analytics!!
        // Without a course id, the account-wide subscription decides premium; with one, the
        // subscription to that course does. Premium hides the plans card further down.
        isPremium =
            if (TextUtils.isEmpty(courseId)) userCacheManager!!.isSubscribed() else CommonUtil.isCourseSubscribed(
                userCacheManager, courseId
            )
        // A null profile counts as not an infinity member, which shows the reattempt card.
        isInfinityMember = (userInfo != null && userInfo!!.isInfinityUser())
        // These two lookups may return null. The !! calls that attach their click listeners
        // further down throw if either id is missing.
        val okayView: TextView? = root.findViewById<View?>(R.id.tvOkay) as TextView?
        val notNowView: TextView? = root.findViewById<View?>(R.id.tvNotNow) as TextView?
        if (isInfinityMember) {
            binding.reattemptTest.root.visibility = View.GONE
        } else {
            binding.reattemptTest.root.visibility = View.VISIBLE
        }
        // The reattempt card's unlock button opens the payment screen with the category and an
        // "Attempted Tests" source. It starts a plain activity without a result.
        binding.reattemptTest.unlockButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val bundle = Bundle()
                bundle.putString("catId", catId)
                bundle.putString("catName", catName)
                bundle.putString("source", "Attempted Tests")
                bundle.putBoolean("loader_icon_Invisible", true)
                val intent = Intent(getActivity(), PaymentBaseActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }
        })
        // Only shows the instructions row; nothing here hides it again.
        if (showInfo) {
            binding.llAttemptInst.setVisibility(View.VISIBLE)
        }
        // Tapping the scholarship banner opens a bottom sheet with three pulsing stars, the user's
        // name and a discount code.
        binding.llScholarship.root.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val activity = requireActivity()
                val sheet = BottomSheetDialog(
                    activity
                )
                // The HTML bolds the code and the category name, and Html.fromHtml renders the
                // tags below.
                val congratulationsText = StringBuilder("Use code <b>SCLH248</b> to avail the scholarship discount  boost your <b>")
                    .append(catName).append("</b> preparation now!").toString()
                val dialogView = layoutInflater.inflate(
                    R.layout.dialog_congratulations_scholarship, null, false
                )
                // The sheet's views go through the same findRequiredView, so a missing id throws
                // and names that id.
                findRequiredView(dialogView, R.id.cvBackground) as CardView
                findRequiredView(dialogView, R.id.ivGiftIng) as ImageView
                val star1 = findRequiredView(dialogView, R.id.ivStar1) as ImageView
                val star2 = findRequiredView(dialogView, R.id.ivStar2) as ImageView
                val star3 = findRequiredView(dialogView, R.id.ivStar3) as ImageView
                val tvContinue = findRequiredView(dialogView, R.id.tvContinue) as TextView
                val heading = findRequiredView(dialogView, R.id.tvHeading) as TextView
                val subHeading = findRequiredView(dialogView, R.id.tvSubHeading) as MaterialTextView
                val root = dialogView as LinearLayout
                // Each path runs from (1,1) to a larger point, and animateIcon reads x as scaleX
                // and y as scaleY. star3 grows to 2.6 times its size, star2 to 1.8 and star1 to
                // 1.5.
                val star3Path = Path()
                star3Path.moveTo(1f, 1f)
                star3Path.lineTo(2.6f, 2.6f)
                animateIcon(star3, star3Path)
                val star2Path = Path()
                star2Path.moveTo(1f, 1f)
                star2Path.lineTo(1.8f, 1.8f)
                animateIcon(star2, star2Path)
                val star1Path = Path()
                star1Path.moveTo(1f, 1f)
                star1Path.lineTo(1.5f, 1.5f)
                animateIcon(star1, star1Path)
                subHeading.text = Html.fromHtml(congratulationsText)
                // userInfo must be non-null here, or the !! throws.
                heading.text = "Congratulations " + userInfo!!.getFullName() + "!"
                // The continue listener receives this fragment, the activity and the sheet.
                tvContinue.setOnClickListener(ScholarshipContinueListener(this@QuizScoreFragment, activity, sheet))
                sheet.setContentView(root)
                sheet.show()
            }
        })
        prefs!!.getString("converted_earn_emoney", "")
        // Nested scrolling is turned off so both lists move with the outer NestedScrollView
        // instead of scrolling on their own.
        binding.rvFriendLeaderBoard.setNestedScrollingEnabled(false)
        binding.rvLeaderBoard.setNestedScrollingEnabled(false)
        userName = CommonUtil.getUserName(getActivity())
        // With a stored user name, the analysis label appends the name after the string resource,
        // separated by a space.
        if (!TextUtils.isEmpty(userName)) {
            binding.tvAnalysis.text = String.format(
                getString(R.string.view_complete_analysis_of) + " %s",
                userName
            )
        } else {
            binding.tvAnalysis.setText(R.string.view_complete_analysis)
        }
        // Without a quiz id, or for an incorrect-questions attempt, the analysis card shows at
        // once and the share, attempt-again and continue cards are hidden.
        if (TextUtils.isEmpty(quizId) || isIncorrect) {
            binding.llViewDetailedAnalysis.visibility = View.GONE
            binding.cvAnalysis.visibility = View.VISIBLE
            binding.tvShareScore.visibility = View.GONE
            binding.llAttemptAgain.visibility = View.GONE
            binding.llContinueLearning.visibility = View.GONE
        } else if (oneTimeAttemptPending == true) {
            binding.tvShareScore.visibility = View.VISIBLE
            binding.llAttemptAgain.visibility = View.VISIBLE
        }
        // Practice results hide the incorrect-questions card. Other results show it and log that
        // it was seen.
        if (isPractice) {
            binding.cvIncorrectQuestionsTest.setVisibility(View.GONE)
        } else {
            analytics!!.logEvent("TestResultScr_practice_incrrct_bnr_view", null)
            binding.cvIncorrectQuestionsTest.setVisibility(View.VISIBLE)
        }
        // Runs on every scroll step. Each visibility event below is logged once per fragment
        // because of its flag.
        binding.mScroll.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            val scrollBounds = Rect()
            binding.mScroll.getHitRect(scrollBounds)
            // getLocalVisibleRect returns true while any part of the view is on screen.
            if ((binding.llAttemptAgain.getLocalVisibleRect(scrollBounds) && !attemptAgainLogged)) {
                attemptAgainLogged = true
                analytics!!.logEvent("TestResultScr_attempt_again_btn_view", null)
            }
            if ((binding.tvShareScore.getLocalVisibleRect(scrollBounds) && !shareScoreLogged)) {
                shareScoreLogged = true
                analytics!!.logEvent("TestResultScr_share_score_view", null)
            }
            if ((binding.cvChallenge.getLocalVisibleRect(scrollBounds) && !challengeLogged)) {
                challengeLogged = true
                analytics!!.logEvent("TestResultScr_challenge_frnd_view", null)
            }
            if ((binding.llLeaderBoard.getLocalVisibleRect(scrollBounds) && !leaderboardLogged)) {
                leaderboardLogged = true
                analytics!!.logEvent("TestResultScr_LeaderBoard_view", null)
            }
            if ((binding.llFriendLeaderBoard.getLocalVisibleRect(scrollBounds) && !friendLeaderboardLogged)) {
                friendLeaderboardLogged = true
                analytics!!.logEvent("TestResultScr_Friend_LeaderBoard_view", null)
            }
            if ((binding.tvAnalysis.getLocalVisibleRect(scrollBounds) && !analysisLogged)) {
                analytics!!.logEvent("TestResultScr_Analysis_view", null)
                analysisLogged = true
            }
            // When the empty spacer at the end comes into view, the host's bottom bar is hidden
            // and marked hidden; otherwise the host shows it again. Both casts require resultHost
            // to be a TestResultHost.
            if (binding.emptySpace.getLocalVisibleRect(scrollBounds)) {
                val testResultActivity: TestResultActivity = (resultHost as TestResultHost).testResultActivity
                testResultActivity.isBottomLayoutHidden = true
                testResultActivity.binding.bottomLayout.setVisibility(View.GONE)
            } else {
                val host = resultHost as TestResultHost
                host.testResultActivity.showBottomLayout()
            }
        })
        // The Submit button shows only while the comment box has text, so clearing the box hides
        // it again.
        binding.etComment.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {
                if (editable.length > 0) binding.tvSubmit.setVisibility(View.VISIBLE)
                else binding.tvSubmit.setVisibility(View.GONE)
            }
        })
        // All these clicks land in onClick. The Okay and Not now views come from the nested rating
        // layout, looked up by id above.
        binding.cvChallenge.setOnClickListener(this)
        binding.tvShareScore.setOnClickListener(this)
        notNowView!!.setOnClickListener(this)
        okayView!!.setOnClickListener(this)
        binding.tvSubmit.setOnClickListener(this)
        binding.llAttemptAgain.setOnClickListener(this)
        binding.llViewDetailedAnalysis.setOnClickListener(this)
        binding.tvAnalysis.setOnClickListener(this)
        binding.tvViewSolution.setOnClickListener(this)
        binding.placeholder.tryAgainButton.setOnClickListener(this)
        binding.cvIncorrectQuestionsTest.setOnClickListener(this)
        (binding.unlockAnswers.actionText as TextView).setOnClickListener(this)
        // The stored earn code is shown in bold between two string resources; an unset code leaves
        // the bold part empty.
        binding.lLearnEarnBanner.shareCodeText.setText(
            androidx.core.text.HtmlCompat.fromHtml(
                "${getString(R.string.share_your_code)} <b>${
                    prefs!!.getString(
                        "converted_earn_emoney", ""
                    )
                }</b> ${getString(R.string.for_every_friend)}", androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        )
        // The share and invite buttons get separate listener objects of the same class, each
        // holding this fragment.
        binding.lLearnEarnBanner.shareButton.setOnClickListener(CouponShareClickListener(this))
        binding.lLearnEarnBanner.inviteButton.setOnClickListener(CouponShareClickListener(this))
        // Excellent submits 5 at once and opens the store. Average and Poor only record 3 or 1 and
        // open the comment box, whose Submit sends the rating later.
        binding.rgRating.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(rg: RadioGroup, checkedId: Int) {
                if (checkedId == R.id.rbExcellent) {
                    rating = 5.0f
                    submitRating("", 5.0f)
                    val preferences = getActivity()!!.getSharedPreferences("apprater", Context.MODE_PRIVATE)
                    val analyticsBundle = Bundle()
                    analyticsBundle.putString("Screen_Name", "Quiz Result Screen")
                    analytics!!.logEvent("PlayStore_Rating_Shown", analyticsBundle)
                    binding.llFeedback.setVisibility(View.GONE)
                    CommonUtil.openPlayStore(hostActivity, prefs)
                    // While the "apprater" rating_count is below 2, the rating card is shown with
                    // the "what did you not like" title and the radio group hidden. Otherwise the
                    // feedback card stays hidden.
                    if (preferences.getInt("rating_count", 0) < 2) {
                        binding.rating.root.setVisibility(View.VISIBLE)
                        binding.rgRating.setVisibility(View.GONE)
                        binding.tvFeedbackTitle.text = getString(R.string.what_did_u_not_like)
                    } else binding.llFeedback.setVisibility(View.GONE)
                }
                if (checkedId == R.id.rbAverage) {
                    rating = 3.0f
                    binding.rgRating.setVisibility(View.GONE)
                    binding.llComment.setVisibility(View.VISIBLE)
                    binding.etComment.requestFocus()
                    CommonUtil.showKeyboard(getActivity(), binding.etComment)
                }
                if (checkedId == R.id.rbPoor) {
                    rating = 1.0f
                    binding.rgRating.setVisibility(View.GONE)
                    binding.llComment.setVisibility(View.VISIBLE)
                    binding.etComment.requestFocus()
                    CommonUtil.showKeyboard(getActivity(), binding.etComment)
                }
            }
        })
        // showCongratsDialog dereferences handler with !!, so the handler must exist before any
        // result path can call it. The no-argument Handler uses the calling thread's looper, which
        // is the main thread here.
        handler = Handler()
        // Exactly one load starts: the declared test result for non-practice, practice stats when
        // a quiz id exists, and dynamic stats otherwise.
        if (!isPractice) {
            loadTestResult("")
        } else if (!TextUtils.isEmpty(quizId)) {
            loadPracticeStats()
        } else {
            loadDynamicStats()
        }
        // Read only later, when Attempt again is tapped.
        oneTimeAttemptPending = userCacheManager!!.isSubscribed()

        // Checking user engagement
        val streakCache = getActivity()!!.getSharedPreferences("pref_streak_cache", Context.MODE_PRIVATE)
        // streak_duration divided by 60 is compared with 10 below. For example, 720 gives 12,
        // which passes.
        val duration: Long = streakCache.getLong("streak_duration", 0)
        val streakDurationMinutes = duration / 60
        val activity: FragmentActivity = getActivity()!!
        val userActivityPrefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity)
        // The six activation flags go into an ordered map and are then counted again from the
        // prefs. The card needs all six to be true.
        val activationPreferences = LinkedHashMap<String, Boolean>()
        activationPreferences["user_activation_read_doc"] =
            userActivityPrefs.getBoolean("user_activation_read_doc", false)
        activationPreferences["user_activation_attempt_test"] =
            userActivityPrefs.getBoolean("user_activation_attempt_test", false)
        activationPreferences["user_activation_watch_video"] =
            userActivityPrefs.getBoolean("user_activation_watch_video", false)
        activationPreferences["user_activation_dynamic_test"] =
            userActivityPrefs.getBoolean("user_activation_dynamic_test", false)
        activationPreferences["user_activation_explore_course"] =
            userActivityPrefs.getBoolean("user_activation_explore_course", false)
        activationPreferences["user_activation_course"] =
            userActivityPrefs.getBoolean("user_activation_course", false)
        var completedActivities = 0
        for (key in activationPreferences.keys) {
            if (userActivityPrefs.getBoolean(key, false)) {
                completedActivities++
            }
        }

        // For example, five true flags with a 30-minute streak hide the card, and six true flags
        // with 9 minutes hide it too.
        if (completedActivities >= 6 && streakDurationMinutes >= 10) {
            analytics!!.logEvent("TestResultScr_correct_answer_level_view", null)
            // Read once when the view is created. The click opens the recommended-test screen when
            // this count is below 4, and the unattempted-test screen from 4 on.
            val unAttempted: Int = userLevelPrefs!!.getInt("test", 0)
            (binding.llCorrectAnswer.titleText as TextView).setText(
                getString(R.string.view) + " " + levelRemaining + " " + getString(R.string.more_correct_answers)
            )
            (binding.llCorrectAnswer.card as CardView).setVisibility(View.VISIBLE)
            (binding.llCorrectAnswer.card as CardView).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    analytics!!.logEvent("TestResultScr_correct_answer_levl_attmpt", null)
                    if (unAttempted < 4) {
                        startActivity(Intent(getActivity(), RecommendedTestActivity::class.java))
                    } else {
                        startActivity(Intent(getActivity(), UnAttemptedTestActivity::class.java))
                    }
                }
            })
        } else {
            (binding.llCorrectAnswer.card as CardView).setVisibility(View.GONE)
        }

        // Non-premium users see the plans card, and its click opens payment with course id "0".
        if (isPremium) {
            binding.llPremiumPrice.setVisibility(View.GONE)
        } else {
            binding.llPremiumPrice.setVisibility(View.VISIBLE)
        }
        binding.llPremiumPrice.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val bundle = Bundle()
                bundle.putString("courseId", "0")
                bundle.putString("source", "StudyNest Pricing Content Tab")
                bundle.putInt("bundleId", bundleId)
                bundle.putBoolean("isInfinity", isInfinity)
                val intent = Intent(getActivity(), PaymentBaseActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }
        })

        // A one-element array starting at the stored practiceOpenCount. The listener holds the
        // array itself, so any change made through it stays in this one object.
        val practiceOpenCount = intArrayOf(prefs!!.getInt("practiceOpenCount", 0))
        binding.lUpNext1.learnButton.setOnClickListener(AttemptClickListener(this, practiceOpenCount))
        // The third card's learn button replays a click on lUpNext1's button, so both buttons run
        // the same AttemptClickListener.
        binding.llNext3.learnButton.setOnClickListener { binding.lUpNext1.learnButton.performClick() }
        return root
    }

    override fun onDestroy() {
        // A dialog still showing when the activity is destroyed leaks its window, so it is
        // dismissed first.
        if (shareDialog != null) shareDialog!!.dismiss()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Refreshed on every resume, so a price stored while the user was away appears on return.
        // The defaults are "99" and the currency symbol given by the escape. For example, "$" and
        // "49" give " $49 per month".
        val perMonthCost: String? = prefs!!.getString("per_month_cost", "99")
        val currency: String? = prefs!!.getString("total_emoney_currency", "\u20b9")
        binding.tvPmonthPrice.setText(" $currency$perMonthCost per month")
    }

    /**
     * Animates scaleX and scaleY together along the path: the x of each point drives scaleX and
     * the y drives scaleY. Each run takes 610 ms, linear, and reverses on every repeat. Sixty-five
     * repeats mean 66 runs, about 40 seconds, ending back at the path's start.
     */
    fun animateIcon(view: ImageView, path: Path) {
        val scaleAnimation2 =
            ObjectAnimator.ofFloat(view, View.SCALE_X, View.SCALE_Y, path)
        scaleAnimation2.setInterpolator(
            AnimationUtils.loadInterpolator(
                getActivity(), android.R.interpolator.linear
            )
        )
        scaleAnimation2.setRepeatCount(65)
        scaleAnimation2.setDuration(610)
        scaleAnimation2.setRepeatMode(ValueAnimator.REVERSE)
        scaleAnimation2.start()
    }

    /**
     * Creates a share link for the quiz, then hands it to shareToApp with the same target. A blank
     * URL gives a toast. The loader is closed on success while the fragment is still added, and on failure.
     */
    fun shareQuizLink(target: Int) {
        AppLoader.show(getActivity(), "Sharing this test...")
        val builder = CommonParams.Builder()
        builder.add(userCacheManager!!.getToken(), "token")
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(quizId, "Id")
        // type 15 and linkType 33 differ from the type 5 with linkType 31 or 32 used for the
        // share-score and challenge links.
        builder.add(15, "type")
        builder.add(userCacheManager!!.getUserId().toString(), "userId")
        builder.add(prefs!!.getString("catId", "0"), "catId")
        builder.add(prefs!!.getString("catName", "0"), "catName")
        builder.add(33, "linkType")
        val commonParams = CommonParams(builder)
        RestClient.getApiService().createWebUrl(commonParams.getMap())
            .enqueue(object : ResponseResolver<ApiResponse>(
                getActivity(), true, true, "CreateWebUrl",
                commonParams.toString()
            ) {
                override fun success(response: ApiResponse) {
                    if (isAdded && getActivity() != null) {
                        AppLoader.dismiss()
                        if (!TextUtils.isEmpty(response.getUrl())) {
                            // The link is cached so the next tap on either share button skips this
                            // request.
                            lastShareUrl = response.getUrl()
                            shareToApp(target, response.getUrl())
                        } else {
                            Toast.makeText(
                                getActivity(),
                                R.string.something_went_wrong,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }

                // The failure path only closes the loader, without a toast.
                override fun onFailure(error: APIError) {
                    AppLoader.dismiss()
                }
            })
    }

    /**
     * Puts the screen into its loading state, then asks for the declared result.
     * TestResultResolver receives the reply together with this fragment.
     */
    fun loadTestResult(msg: String?) {
        binding.placeholder.placeholderLayout.setVisibility(View.VISIBLE)
        // An empty msg shows the standard loading message; any other text is shown as given.
        binding.placeholder.messageText.setText(if (TextUtils.isEmpty(msg)) CommonUtil.getLoadingMessage(getActivity()) else msg)
        binding.placeholder.shimmerLayout.startShimmer()
        binding.placeholder.emptyView.setVisibility(View.GONE)
        binding.placeholder.shimmerLayout.setVisibility(View.GONE)
        // The score content stays hidden until refreshResultViews reveals it again.
        binding.mScroll.setVisibility(View.GONE)
        binding.placeholder.networkErrorLayout.setVisibility(View.GONE)
        binding.placeholder.loadingLayout.setVisibility(View.VISIBLE)
        // Three flags in the default prefs are set on every request, each with apply, which writes
        // in the background.
        prefs!!.edit().putBoolean("is_new_testattempted", true).apply()
        prefs!!.edit().putBoolean("is_new_testupadte_analysis", true).apply()
        prefs!!.edit().putBoolean("is_new_testupadte_attemptedtest", true).apply()
        val builder = CommonParams.Builder()
        builder.add(userCacheManager!!.getToken(), "token")
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(courseId, "CourseId")
        builder.add(quizId, "QuizId")
        val commonParams = CommonParams(builder)
        // The resolver gets the request parameters as text, as every other request here does.
        RestClient.getApiService().getTestResult(commonParams.getMap())
            .enqueue(TestResultResolver(this, getActivity(), commonParams.toString()))
    }

    @SuppressLint("ApplySharedPref")
    override fun onPause() {
        super.onPause()
    }

    companion object {
        /**
         * The size of a correct-answer block. correctAnswers and levelRemaining are counted modulo
         * this value, and levelThreshold starts at it.
         */
        private const val QUIZ_LEVEL_AFTER = 10

        /**
         * Static, so it outlives any single fragment. The scroll listener casts it to
         * TestResultHost and needs it set before the user scrolls.
         */
        @JvmField
        var resultHost: ResultHost? = null

        @JvmField
        var callback: ResultCallback? = null

        /** The result screen's holder (TestResultActivity sets it with resultHost); TestResultResolver calls it resultListener. */
        var resultCallback: com.valmerix.callback.ResultListener? = null
            set(value) {
                // Setting resultCallback also sets resultListener, so both names hold the same
                // object. Setting resultListener alone does not update resultCallback.
                field = value
                resultListener = value
            }

        @JvmField
        var resultListener: com.valmerix.callback.ResultListener? = null

        /** Told when a result comes back with full marks (the result screen). */
        @JvmField
        var fullMarksListener: FullMarksListener? = null

        /** The rank card: "rank/participants" as the server sends it. */
        @JvmStatic
        fun showRank(fragment: QuizScoreFragment, rank: String?, totalScore: String?) {
            // Shows the rank string unchanged, for example "12/340", and records in rankDisplayed
            // that the card was filled.
            fragment.binding.tvRank.text = rank
            fragment.binding.rlRank.visibility = View.VISIBLE
            fragment.rankDisplayed = true
        }

        /**
         * Gives the result handlers the lateinit binding. Calling it before onCreateView throws
         * because the binding is not set yet.
         */
        @JvmStatic
        fun getBinding(fragment: QuizScoreFragment): ResultBinding = fragment.binding

        /** A short toast-like sheet for an achievement (top 3, flawless accuracy). */
        @JvmStatic
        fun showAchievement(fragment: QuizScoreFragment, title: String, message: String) {
            // A detached fragment has no activity for the toast, so nothing happens and no event
            // is logged.
            if (!fragment.isAdded) return
            Toast.makeText(fragment.requireActivity(), title + "\n" + message, Toast.LENGTH_LONG).show()
            fragment.analytics?.logEvent("TestResultScr_achievement_view", null)
        }

        /** Practice reminders for the incorrect questions (2 and 7 days after the attempt). */
        @JvmStatic
        fun scheduleReminder(fragment: QuizScoreFragment, context: Context?, message: String, delayMillis: Int, requestCode: Int) {
            // A static path to scheduleNotification, where the notice title is the quiz name. A
            // two-day delay is 172800000 ms.
            fragment.scheduleNotification(context, message, delayMillis, requestCode)
        }

        @JvmStatic
        fun finishResultSetup(fragment: QuizScoreFragment) {
            // Clears isLoading and logs that the result screen was seen. analytics may be null
            // here without error.
            fragment.isLoading = false
            fragment.analytics?.logEvent("TestResultScr_result_view", null)
        }

        /** The declared result is kept in the app's list cache under "test_result_" + quiz id. */
        @JvmStatic
        fun saveResultLocally(result: TestResultData, quizId: String?, resolver: ContentResolver, courseId: String?) {
            // For example, quiz id "42" is stored under "test_result_42"; a null id gives
            // "test_result_null" through string concatenation. The whole result goes in as Gson
            // JSON.
            val values = ContentValues()
            values.put("list_name", "test_result_" + quizId)
            values.put("list_data", Gson().toJson(result))
            try {
                // A failing insert is printed and swallowed, so caching cannot break the result
                // display.
                resolver.insert(com.valmerix.sqlite.CacheContract.ListEntry.CONTENT_URI, values)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Shows the congrats sheet at most once per fragment, and only when showPopup was passed
         * and the activity is still alive. The sheet is dismissed 5000 ms later.
         */
        @JvmStatic
        fun showCongratsDialog(fragment: QuizScoreFragment) {
            // The sheet is inflated and wired before the checks, so it is built even when it ends
            // up not being shown.
            val sheet = BottomSheetDialog(
                fragment.requireActivity()
            )
            val view: View = LayoutInflater.from(fragment.getActivity())
                .inflate(R.layout.dialog_congrats, null as ViewGroup?)
            val ivIcon = view.findViewById<ImageView?>(R.id.ivIconImage)
            val tvContent = view.findViewById<TextView?>(R.id.tvContentTitle)

            sheet.setContentView(view)
            // CongratsDismissListener receives this fragment and runs whenever the sheet closes,
            // by the user or by the timer.
            sheet.setOnDismissListener(CongratsDismissListener(fragment))
            try {
                if (!fragment.requireActivity().isFinishing && !fragment.dialogShown) {
                    if (fragment.showPopup && !fragment.getActivity()!!.isDestroyed) {
                        fragment.dialogShown = true
                        sheet.show()
                        // handler is created in onCreateView, so this must run after that. The
                        // timed dismiss is skipped if the user already closed the sheet.
                        fragment.handler!!.postDelayed(
                            Runnable { if (sheet.isShowing) sheet.dismiss() },
                            5000
                        )
                    }
                }
            } catch (e: Exception) {
            }
        }

        /**
         * Fills the counts, accuracy, score, percentage, suggestion and time from questionResults,
         * and adds rank, percentile and average comparisons when stats is non-null. Both stats
         * loads call it from network callbacks, so it returns when the fragment is no longer
         * added.
         */
        @JvmStatic
        fun populateStats(fragment: QuizScoreFragment, stats: QuizStats?) {
            if (!fragment.isAdded) {
                return
            }

            // Clears the loading placeholder before filling in the result.
            fragment.binding.placeholder.shimmerLayout.stopShimmer()
            fragment.binding.placeholder.shimmerLayout.setVisibility(View.GONE)
            fragment.binding.placeholder.placeholderLayout.setVisibility(View.GONE)

            // Counts by result type, as the labels below use them: 5 goes into Correct, 55 into
            // Incorrect, and 9 and 99999 into Unattempted, while attempted adds 99 to 5 and 55.
            // questionResults must be non-null here.
            var correct = 0
            for (value: Question in fragment.questionResults!!) {
                if (value.getResultType() == 5) {
                    correct++
                }
            }
            var incorrect = 0
            for (value: Question in fragment.questionResults!!) {
                if (value.getResultType() == 55) {
                    incorrect++
                }
            }
            var attempted = 0
            for (value: Question in fragment.questionResults!!) {
                if (value.getResultType() == 99 || value.getResultType() == 5 || value.getResultType() == 55) {
                    attempted++
                }
            }
            var total = 0
            // total is the size of the whole list, including types counted in none of the loops
            // above.
            total = fragment.questionResults!!.size

            var unattempted = 0
            for (value: Question in fragment.questionResults!!) {
                if (value.getResultType() == 9 || value.getResultType() == 99999) {
                    unattempted++
                }
            }
            run {
                var strC1 = "$correct Correct"
                // Counts below 10 get a leading zero, so 7 becomes "07 Correct". The bold span
                // covers the number up to the first space.
                if (correct < 10) {
                    strC1 = "0$strC1"
                }
                val ss1 = SpannableString(strC1)
                ss1.setSpan(
                    CustomTypefaceSpan(fragment.boldTypeface),
                    0,
                    strC1.indexOf(" "),
                    0
                )
                fragment.binding.tvCorrectPercentage.text = ss1
            }

            run {
                var strC1 = "$incorrect Incorrect"
                if (incorrect < 10) {
                    strC1 = "0$strC1"
                }
                val ss1 = SpannableString(strC1)
                ss1.setSpan(
                    CustomTypefaceSpan(fragment.boldTypeface),
                    0,
                    strC1.indexOf(" "),
                    0
                )
                fragment.binding.tvIncorrectPercentage.text = ss1
            }
            run {
                var strC1 = "$unattempted Unattempted"
                if (unattempted < 10) {
                    strC1 = "0$strC1"
                }
                val ss1 = SpannableString(strC1)
                ss1.setSpan(
                    CustomTypefaceSpan(fragment.boldTypeface),
                    0,
                    strC1.indexOf(" "),
                    0
                )
                fragment.binding.tvUnattemptedPercentage.text = ss1
            }
            var percentage = 0L
            if (attempted != 0) {
                // Integer accuracy, truncated: 7 correct out of 9 attempted gives 700 / 9 = 77.
                // With no attempts it stays 0, and the card still shows "0%".
                percentage = correct * 100L / attempted
            }
            fragment.binding.rlAccuracy.setVisibility(View.VISIBLE)
            fragment.binding.tvAccuracy.setText("$percentage%")
            fragment.binding.tvAverageAccuracy.setVisibility(View.GONE)

            // The same sums as in loadDynamicStats, computed again here so that either load path
            // ends with identical scores.
            var totalScore = 0.0
            var maxScore = 0.0
            for (q: Question in fragment.questionResults!!) {
                totalScore += q.getMarksObtained()
                if (CommonUtil.isNumeric(q.getMaxMarks())) {
                    maxScore += q.getMaxMarks().toDouble()
                }
            }
            // totalScore is stored with Double.toString, so 8 becomes "8.0", while maxScore is
            // formatted, so 10.0 becomes "10".
            fragment.totalScore = totalScore.toString()
            fragment.maxScore = fragment.numberFormat.format(maxScore)

            // A zero maximum leaves the score text untouched.
            if (maxScore != 0.0) {
                val strRatioScore = java.lang.String.format(
                    "%s / %s",
                    fragment.numberFormat.format(totalScore), fragment.numberFormat.format(maxScore)
                )
                val ss1 = SpannableString(strRatioScore)
                // The part up to and including "/" is 1.4 times larger, and the number before it
                // uses the black typeface, for example in "7.5 / 10".
                ss1.setSpan(
                    RelativeSizeSpan(1.4f),
                    0,
                    strRatioScore.indexOf("/") + 1,
                    0
                )
                ss1.setSpan(
                    CustomTypefaceSpan(fragment.blackTypeface),
                    0,
                    strRatioScore.indexOf("/"),
                    0
                )
                fragment.binding.tvTotalScore.setText(ss1)
            }
            // Full marks are detected on the formatted strings, so 9.999 and 10 both print as "10"
            // and match. An empty list prints "0" twice and takes this branch as well.
            if (fragment.numberFormat.format(totalScore) == fragment.numberFormat.format(maxScore)) {
                fragment.binding.cvIncorrectQuestionsTest.setVisibility(View.GONE)
                fragment.prefs!!.edit().putBoolean("isFullMarks", true).apply()
            }
            // The score as a share of the maximum: 7.5 out of 10 gives 75.0. A zero maximum gives
            // infinity or NaN under floating point, and every band comparison with NaN is false.
            val scorePer = (totalScore * 100.0) / maxScore

            // A total of zero or less always reads "0%".
            if (totalScore <= 0.0)
                fragment.binding.tvPercentage.text = "0%"
            else fragment.binding.tvPercentage.setText(
                String.format(
                    "%s%%",
                    fragment.numberFormat.format(scorePer)
                )
            )
            fragment.binding.rlPercentage.setVisibility(View.VISIBLE)
            // Integer share of unattempted questions: 6 out of 20 gives 30, and an empty list
            // gives 0.
            val percentageUnattempted =
                if (total == 0) 0 else (unattempted * 100 / total)

            // A null userName prints as "null" in this header through string concatenation.
            fragment.binding.tvSuggestionHeader.setText("Hey, " + fragment.userName + "!")
            // At 50 percent unattempted or more, the attempt-more text wins whatever the score.
            // Otherwise the score bands 90, 70, 50 and 20 pick the text and icon, and the top two
            // bands offer the scholarship to non-premium users who have not had it.
            if (percentageUnattempted < 50) {
                if (scorePer >= 90) {
                    if (!fragment.isPremium && !fragment.prefs!!.getBoolean("got_scholarship", false)) {
                        fragment.showScholarshipBanner()
                    }

                    fragment.binding.tvSuggestionText.setText(fragment.getString(R.string.brilliant_attempt))
                    fragment.binding.ivSuggestionIcon.setImageResource(R.drawable.ic_suggest5)
                } else if (scorePer >= 70) {
                    fragment.prefs!!.getBoolean("got_scholarship", false)

                    if (!fragment.isPremium && !fragment.prefs!!.getBoolean("got_scholarship", false)) {
                        fragment.showScholarshipBanner()
                    }
                    fragment.binding.tvSuggestionHeader.setText("Good work " + fragment.userName + "!")
                    fragment.binding.tvSuggestionText.setText(fragment.getString(R.string.just_a_little_away))
                    fragment.binding.ivSuggestionIcon.setImageResource(R.drawable.ic_suggest4)
                } else if (scorePer >= 50) {
                    fragment.binding.tvSuggestionText.setText(fragment.getString(R.string.not_a_bad_attempt))
                    fragment.binding.ivSuggestionIcon.setImageResource(R.drawable.ic_suggest3)
                } else if (scorePer >= 20) {
                    fragment.binding.tvSuggestionText.setText(fragment.getString(R.string.people_who_keep_trying))
                    fragment.binding.ivSuggestionIcon.setImageResource(R.drawable.ic_suggest2)
                } else {
                    fragment.binding.tvSuggestionText.setText(fragment.getString(R.string.dont_wry_abt_this))
                    fragment.binding.ivSuggestionIcon.setImageResource(R.drawable.ic_suggest6)
                }
            } else {
                fragment.binding.tvSuggestionText.setText(fragment.getString(R.string.attempt_more_to_improve_score))
                fragment.binding.ivSuggestionIcon.setImageResource(R.drawable.ic_suggest1)
            }

            if (stats != null) {
                val higherPercentageScore = stats.getRank()
                val topperScore = stats.getTotalStudents()
                if (!TextUtils.isEmpty(higherPercentageScore) && !TextUtils.isEmpty(
                        topperScore
                    )
                ) {
                    // Shown as "rank/total", with the rank larger and in black, for example
                    // "12/340". If either part is missing, the rank card is hidden.
                    val rank = String.format("%s/%s", higherPercentageScore, topperScore)
                    val ss1 = SpannableString(rank)
                    ss1.setSpan(
                        RelativeSizeSpan(1.27f),
                        0,
                        rank.indexOf("/"),
                        0
                    )
                    ss1.setSpan(
                        CustomTypefaceSpan(fragment.blackTypeface),
                        0,
                        rank.indexOf("/"),
                        0
                    )
                    fragment.binding.tvRank.setText(ss1)
                    fragment.binding.rlRank.setVisibility(View.VISIBLE)
                } else {
                    fragment.binding.rlRank.setVisibility(View.GONE)
                }

                val percentile = stats.getPercentile()
                if (!TextUtils.isEmpty(percentile)) {
                    fragment.binding.tvPercentile.setText(percentile)
                    val studentsAhead = 100 - percentile.toDouble()
                    fragment.binding.tvAveragePercentile.setText(
                        CommonUtil.fromHtml(
                            "<b>" + fragment.numberFormat.format(studentsAhead) + "%</b> of all students are ahead of you"
                        )
                    )
                    fragment.binding.rlPercentile.setVisibility(View.VISIBLE)
                } else {
                    fragment.binding.rlPercentile.setVisibility(View.GONE)
                }

                val averageAccuracy = stats.getAverageAccuracy()
                if (!TextUtils.isEmpty(averageAccuracy)) {
                    // percentage is the truncated integer accuracy from above: 77 against an
                    // average of "60.5" gives 16.5 more. Equal values hide the line.
                    val accuracyDiff = percentage - averageAccuracy.toDouble()
                    if (accuracyDiff > 0) {
                        fragment.binding.tvAverageAccuracy.setVisibility(View.VISIBLE)
                        fragment.binding.tvAverageAccuracy.setText(
                            fragment.getString(R.string.ur_percentage_is) + " " + fragment.numberFormat.format(
                                accuracyDiff
                            ) + "% " + fragment.getString(
                                R.string.more_than_avg_accuracy
                            )
                        )
                    } else if (accuracyDiff < 0) {
                        fragment.binding.tvAverageAccuracy.setText(
                            (fragment.getString(R.string.ur_percentage_is) + " " + fragment.numberFormat.format(
                                abs(
                                    accuracyDiff
                                )
                            ) + "% " + fragment.getString(R.string.less_than_avg_accuracy))
                        )
                        fragment.binding.tvAverageAccuracy.setVisibility(View.VISIBLE)
                    } else if (accuracyDiff == 0.0) {
                        fragment.binding.tvAverageAccuracy.setVisibility(View.GONE)
                    }
                } else {
                    // Without a server average, fixed texts are chosen by band: 40 or below, 80 or
                    // above, and everything between.
                    if (percentage <= 40) {
                        fragment.binding.tvAverageAccuracy.setText("Attempt more carefully & you will improve your accuracy")
                    } else if (percentage >= 80) {
                        fragment.binding.tvAverageAccuracy.setText("This is a great accuracy. Keep it up!")
                    } else {
                        fragment.binding.tvAverageAccuracy.setText("Good Accuracy! Let's make it even better next time.")
                    }
                    fragment.binding.tvAverageAccuracy.setVisibility(View.VISIBLE)
                }

                val averagePercentage = stats.getAveragePercentage()
                if (!TextUtils.isEmpty(averagePercentage)) {
                    // The same comparison for the score share: 75.0 against "70" gives 5 more.
                    val scoreDiff = scorePer - averagePercentage.toDouble()
                    if (scoreDiff > 0) {
                        fragment.binding.tvAveragePercentage.setVisibility(View.VISIBLE)
                        fragment.binding.tvAveragePercentage.setText(
                            "Your percentage is " + fragment.numberFormat.format(
                                scoreDiff
                            ) + "% more than the average percentage"
                        )
                    } else if (scoreDiff < 0) {
                        fragment.binding.tvAveragePercentage.setText(
                            "Your percentage is " + fragment.numberFormat.format(
                                abs(
                                    scoreDiff
                                )
                            ) + "% less than the average percentage"
                        )
                        fragment.binding.tvAveragePercentage.setVisibility(View.VISIBLE)
                    } else if (scoreDiff == 0.0) {
                        fragment.binding.tvAveragePercentage.setVisibility(View.GONE)
                    }
                } else {
                    // Bands used without a server average: up to 40, above 40 and below 80, and 80
                    // or more.
                    if (scorePer <= 40) {
                        fragment.binding.tvAveragePercentage.setText("Learn more & re-attempt to improve your percentage.")
                    } else if (scorePer > 40 && scorePer < 80) {
                        fragment.binding.tvAveragePercentage.setText("This is a good score but you can do better.")
                    } else {
                        fragment.binding.tvAveragePercentage.setText("Great Score! Keep up the good work.")
                    }
                    fragment.binding.tvAveragePercentage.setVisibility(View.VISIBLE)
                }

                val averageTimeTaken = stats.getAverageTimeTaken()
                if (!TextUtils.isEmpty(averageTimeTaken)) {
                    // The average is read in the same milliseconds as timeTaken, and the
                    // difference is truncated to whole milliseconds.
                    val timeDiff = (fragment.timeTaken - averageTimeTaken.toDouble()).toLong()
                    if (timeDiff > 0) {
                        // Below one minute only seconds are shown. Below one hour, minutes and
                        // leftover seconds are shown, for example 125000 ms gives "2m 5s". From
                        // one hour on, hours, leftover minutes and leftover seconds are shown, for
                        // example 3725000 ms gives "1h 2m 5s".
                        if (timeDiff < 60000) {
                            fragment.binding.tvAverageTimeTaken.setText(
                                String.format(
                                    "Time taken by you is: %ds greater than the average time taken",
                                    TimeUnit.MILLISECONDS.toSeconds(timeDiff)
                                )
                            )
                        } else if (timeDiff < 3600000) {
                            fragment.binding.tvAverageTimeTaken.setText(
                                String.format(
                                    "Time taken by you is: %dm %ds greater than the average time taken",
                                    TimeUnit.MILLISECONDS.toMinutes(timeDiff),
                                    TimeUnit.MILLISECONDS.toSeconds(timeDiff) - TimeUnit.MINUTES.toSeconds(
                                        TimeUnit.MILLISECONDS.toMinutes(timeDiff)
                                    )
                                )
                            )
                        } else if (timeDiff >= 3600000) {
                            fragment.binding.tvAverageTimeTaken.setText(
                                String.format(
                                    "Time taken by you is: %dh %dm %ds greater than the average time taken",
                                    TimeUnit.MILLISECONDS.toHours(timeDiff),
                                    TimeUnit.MILLISECONDS.toMinutes(timeDiff) - TimeUnit.HOURS.toMinutes(
                                        TimeUnit.MILLISECONDS.toHours(timeDiff)
                                    ),
                                    TimeUnit.MILLISECONDS.toSeconds(timeDiff) - TimeUnit.MINUTES.toSeconds(
                                        TimeUnit.MILLISECONDS.toMinutes(timeDiff)
                                    )
                                )
                            )
                        }
                        fragment.binding.tvAverageTimeTaken.setVisibility(View.VISIBLE)
                    } else if (timeDiff < 0) {
                        // The shorter-than-average case formats the size of the gap using the same
                        // minute and hour split.
                        val absDiff = abs(
                            timeDiff
                        )
                        if (absDiff < 60000) {
                            fragment.binding.tvAverageTimeTaken.setText(
                                String.format(
                                    "Time taken by you is: %ds less than the average time taken",
                                    TimeUnit.MILLISECONDS.toSeconds(absDiff)
                                )
                            )
                        } else if (absDiff < 3600000) {
                            fragment.binding.tvAverageTimeTaken.setText(
                                String.format(
                                    "Time taken by you is: %dm %ds less than the average time taken",
                                    TimeUnit.MILLISECONDS.toMinutes(absDiff),
                                    (TimeUnit.MILLISECONDS.toSeconds(absDiff) - TimeUnit.MINUTES.toSeconds(
                                        TimeUnit.MILLISECONDS.toMinutes(absDiff)
                                    ))
                                )
                            )
                        } else if (absDiff >= 3600000) {
                            fragment.binding.tvAverageTimeTaken.setText(
                                String.format(
                                    "Time taken by you is: %dh %dm %ds less than the average time taken",
                                    TimeUnit.MILLISECONDS.toHours(absDiff),
                                    TimeUnit.MILLISECONDS.toMinutes(absDiff) - TimeUnit.HOURS.toMinutes(
                                        TimeUnit.MILLISECONDS.toHours(absDiff)
                                    ),
                                    (TimeUnit.MILLISECONDS.toSeconds(absDiff) - TimeUnit.MINUTES.toSeconds(
                                        TimeUnit.MILLISECONDS.toMinutes(absDiff)
                                    ))
                                )
                            )
                        }
                        fragment.binding.tvAverageTimeTaken.setVisibility(View.VISIBLE)
                    } else {
                        // A difference of exactly zero hides the line.
                        fragment.binding.tvAverageTimeTaken.setVisibility(View.GONE)
                    }
                } else {
                    // Without a server average, the per-question time is timeTaken in milliseconds
                    // divided by the attempts, shown in whole seconds. For example, 180000 ms over
                    // 9 gives 20000 ms, shown as "20s".
                    if (attempted != 0) {
                        val averageTimeTakenPerQuestion = fragment.timeTaken / attempted
                        fragment.binding.tvAverageTimeTaken.setText(
                            "You have taken average " + TimeUnit.MILLISECONDS.toSeconds(
                                averageTimeTakenPerQuestion
                            ) + "s per question"
                        )
                        fragment.binding.tvAverageTimeTaken.setVisibility(View.VISIBLE)
                    } else {
                        fragment.binding.tvAverageTimeTaken.setVisibility(View.GONE)
                    }
                }
            } else {
                // Null stats hide every server-based part. The average-time line is left as it
                // was.
                fragment.binding.rlRank.setVisibility(View.GONE)
                fragment.binding.rlPercentile.setVisibility(View.GONE)
                fragment.binding.tvAverageAccuracy.setVisibility(View.GONE)
                fragment.binding.tvAveragePercentage.setVisibility(View.GONE)
            }

            // The time card uses the same split as the differences: 45000 ms reads "45s" and
            // 3725000 ms reads "1h 2m 5s". A value of 0 hides the card.
            if (fragment.timeTaken != 0L) {
                if (fragment.timeTaken < 60000) {
                    fragment.binding.tvTimeTaken.text =
                        String.format("%ds", TimeUnit.MILLISECONDS.toSeconds(fragment.timeTaken))
                } else if (fragment.timeTaken < 3600000) {
                    fragment.binding.tvTimeTaken.text = String.format(
                        "%dm %ds",
                        TimeUnit.MILLISECONDS.toMinutes(fragment.timeTaken),
                        TimeUnit.MILLISECONDS.toSeconds(fragment.timeTaken) - TimeUnit.MINUTES.toSeconds(
                            TimeUnit.MILLISECONDS.toMinutes(
                                fragment.timeTaken
                            )
                        )
                    )
                } else if (fragment.timeTaken >= 3600000) {
                    fragment.binding.tvTimeTaken.text = String.format(
                        "%dh %dm %ds",
                        TimeUnit.MILLISECONDS.toHours(fragment.timeTaken),
                        TimeUnit.MILLISECONDS.toMinutes(fragment.timeTaken) - TimeUnit.HOURS.toMinutes(
                            TimeUnit.MILLISECONDS.toHours(fragment.timeTaken)
                        ),
                        TimeUnit.MILLISECONDS.toSeconds(fragment.timeTaken) - TimeUnit.MINUTES.toSeconds(
                            TimeUnit.MILLISECONDS.toMinutes(
                                fragment.timeTaken
                            )
                        )
                    )
                }
                fragment.binding.rlTimeTaken.setVisibility(View.VISIBLE)
            } else {
                fragment.binding.rlTimeTaken.setVisibility(View.GONE)
            }

            // Feedback and both leaderboards are always hidden at the end of a stats fill,
            // whatever the stats were.
            fragment.binding.llFeedback.setVisibility(View.GONE)
            fragment.binding.llLeaderBoard.setVisibility(View.GONE)
            fragment.binding.llFriendLeaderBoard.setVisibility(View.GONE)
        }

        /**
         * Schedules an exact alarm that posts a reattempt notice for this quiz. The notice carries
         * a TestActivity intent in incorrect-questions mode along with the quiz, course and
         * sub-course ids.
         */
        @JvmStatic
        fun scheduleReattemptAlarm(
            fragment: QuizScoreFragment,
            activity: FragmentActivity,
            msg: String?,
            timeInMs: Int,
            notificationId: Int,
        ) {
            // A random code from 1 to 10000 usually gives each call its own PendingIntent, so
            // earlier alarms are rarely replaced. The cancel below affects only an alarm with the
            // same code.
            val requestCode = Random().nextInt(10000) + 1
            val bundle = Bundle()
            bundle.putString("quizId", fragment.quizId)
            bundle.putString("courseId", fragment.courseId)
            bundle.putString("subCourseId", fragment.subCourseId)
            bundle.putBoolean("isIncorrect", true)
            // The TestActivity intent travels inside the broadcast as the "intent" extra, next to
            // the title, text, icon and notification id.
            val intent = Intent(activity, TestActivity::class.java)
            intent.putExtras(bundle)

            val notificationIntent = Intent(activity, MyNotificationPublisher::class.java)
            notificationIntent.putExtra("quizId", fragment.quizId)
            notificationIntent.putExtra("courseId", fragment.courseId)
            notificationIntent.putExtra("intent", intent)
            notificationIntent.putExtra("title", "Re-attempt incorrect questions | ${fragment.quizName}")
            notificationIntent.putExtra("text", msg)
            notificationIntent.putExtra("icon", R.drawable.test_noti)
            notificationIntent.putExtra("notification_id", notificationId)
            notificationIntent.putExtra("offlineNotificationTypeID", "3554")
            notificationIntent.putExtra(
                "offlineNotificationName",
                "Notif_trig_improve_weakness"
            )

            // FLAG_UPDATE_CURRENT refreshes the extras when the random code repeats, and
            // FLAG_IMMUTABLE satisfies Android 12 and later.
            val pendingIntent = PendingIntent.getBroadcast(
                activity, requestCode, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            // Takes the date reached after timeInMs and moves its hour to 10, keeping the minutes.
            // For example, 15:20 plus two days fires at 10:20 two days later. A delay that stays
            // on the same afternoon gives a time already past, and AlarmManager delivers such an
            // alarm at once.
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = System.currentTimeMillis() + timeInMs
            calendar.set(Calendar.HOUR_OF_DAY, 10)
            val alarmManager: AlarmManager? =
                activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (alarmManager != null && alarmManager.canScheduleExactAlarms()) {
                    alarmManager.cancel(pendingIntent)
                    alarmManager.setExact(
                        AlarmManager.RTC_WAKEUP, calendar.timeInMillis,
                        pendingIntent
                    )
                } else {
                    fragment.startActivity(Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM))
                }
            } else {
                // Earlier versions set the exact alarm without a permission check, and a null
                // AlarmManager schedules nothing.
                if (alarmManager != null) {
                    alarmManager.cancel(pendingIntent)
                    alarmManager.setExact(
                        AlarmManager.RTC_WAKEUP, calendar.timeInMillis,
                        pendingIntent
                    )
                }
            }
        }
    }
}
