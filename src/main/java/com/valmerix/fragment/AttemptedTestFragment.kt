/*
 * Shows the user's attempted tests as a sortable, paged list. It also shows cached weak topics and
 * incorrect questions, and entry cards for marked-for-review, unattempted tests, unlocking
 * re-attempts and a practice bottom sheet. onCreateView builds the view once, wires the list and
 * its sort headers, and starts the first fetchAttemptedTests call; onStart attaches the card
 * handlers, including the view-more toggle that raises pageNumber and fetches again.
 * fetchAttemptedTests and its observer share attemptedTests, pageNumber and hasMorePages with the
 * adapter and the toggle, so page 0 replaces the list and later pages append to it. The calledFrom
 * argument set through newInstance decides what a tap on a test does, and PracticeClickListener
 * and the companion helpers work directly on the fragment's fields after onCreateView has set
 * them.
 */
package com.valmerix.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.Navigation
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.valmerix.R
import com.valmerix.activity.MarkedForReviewActivity
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.activity.RecommendedTestActivity
import com.valmerix.activity.ResultCallbackHandler
import com.valmerix.activity.UnAttemptedTestActivity
import com.valmerix.adapter.AttemptedTestAdapter
import com.valmerix.adapter.CourseChapterAdapter
import com.valmerix.adapter.IncorrectQuestionAdapter
import com.valmerix.adapter.PracticeTestAdapter
import com.valmerix.adapter.TopicAdapter
import com.valmerix.callback.ItemClickCallback
import com.valmerix.datamodels.CachedTestLists
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.Test
import com.valmerix.databinding.BottomSheetTestOptionsBinding
import com.valmerix.databinding.EmptyStateBinding
import com.valmerix.databinding.FragmentAttemptedTestBinding2
import com.valmerix.databinding.WatermarkBinding
import com.valmerix.databinding.WeakTopicsBinding
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.CommonResponse
import com.valmerix.retrofit2.RestClient
import com.valmerix.ui.activities.DiscusQuestionsActivity
import com.valmerix.util.CommonUtil
import com.valmerix.util.ProgressWheel
import com.valmerix.util.UserCacheManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import java.lang.reflect.Type
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import java.util.Date
import java.util.HashMap
import java.util.Locale

/**
 * State lives in public fields because the nested listener classes and the companion helpers read
 * and write it through a fragment reference instead of from inside the instance.
 */
class AttemptedTestFragment : Fragment() {
    /**
     * True while the view-more button offers to expand. A tap while it is true expands and may
     * fetch the next page. A tap while it is false collapses the list to six rows and sets it back
     * to true.
     */
    var isExpanded = true
    /**
     * Set on the first collapse. After that, expanding a list longer than twenty rows takes the
     * plain notifyDataSetChanged path instead of the inserted-range call.
     */
    var hasExpandedOnce = false
    lateinit var retryCard: CardView
    lateinit var placeholderImage: ImageView
    lateinit var placeholderLayout: RelativeLayout
    lateinit var progressWheel: ProgressWheel
    lateinit var headerLayout: LinearLayout
    lateinit var testRecyclerView: RecyclerView
    lateinit var chapterAdapter: PracticeTestAdapter
    lateinit var chapterRecyclerView: RecyclerView
    lateinit var sheetTitleView: TextView
    lateinit var dateView: TextView
    lateinit var scoreView: TextView
    lateinit var rankView: TextView
    lateinit var testAdapter: AttemptedTestAdapter
    lateinit var courseRecyclerView: RecyclerView
    lateinit var binding: FragmentAttemptedTestBinding2
    /**
     * Backing list shared with testAdapter. Sorting, reversing, clearing and appending all happen
     * in place on this instance, so each change must be followed by an adapter notification for
     * the rows to update.
     */
    var attemptedTests = ArrayList<Test>()
    var weakTopics = ArrayList<CachedTestLists.Attempt>()
    var incorrectQuestions = ArrayList<CachedTestLists.Attempt>()
    lateinit var weakTopicsAdapter: TopicAdapter
    lateinit var incorrectQuestionsAdapter: IncorrectQuestionAdapter
    /**
     * Toggle flags for the three sort headers. False means the next tap on that header sorts with
     * its comparator; true means the next tap reverses the list as it stands. Each flag flips only
     * when its own header is tapped, so a flag left true from earlier makes that header's next tap
     * reverse whatever order another header produced.
     */
    var rankSortDesc = false
    var dateSortDesc = false
    var scoreSortDesc = false
    /**
     * Read from the calledFrom argument. Values 0 and 1 open the test options sheet on a tap, each
     * logging its own event; 3 opens the discussion destination; 2 only makes the heading row
     * visible. Value 1 also shows the other-options card after a non-empty load.
     */
    var calledFrom = 0
    var selectedPosition = 0
    @JvmField var visibleItemCount = 0
    var prefs: SharedPreferences? = null
    var isPremiumUser = false
    /**
     * hasMorePages mirrors the last response's show-more flag. pageNumber is the page sent with
     * the next request, and 0 makes the response replace the list instead of appending to it.
     */
    var hasMorePages = true
    var pageNumber = 0
    /**
     * Replaced with a fresh map on every practice-sheet open and handed to the chapter adapter
     * together with chapterList, so whoever fills them must also notify chapterAdapter.
     */
    lateinit var testsByChapter: HashMap<String, ArrayList<Test>>
    var chapterList: ArrayList<Any?> = ArrayList()
    lateinit var analytics: FirebaseAnalytics
    /**
     * Decoded from the cached unattemptedTestCourses JSON; Gson returns null for a null string, so
     * this stays null when nothing is cached.
     */
    var unattemptedCourses: ArrayList<Course>? = null
    lateinit var scrollView: NestedScrollView
    lateinit var layoutManager: LinearLayoutManager
    lateinit var userCache: UserCacheManager

    /**
     * The isInitialized guard skips the whole first-build block when the same instance already
     * has a binding. Only the weak-topic adapters and snap helpers, the weak-topic request check,
     * the cached weak topics, the premium card state and the course cache are redone on every
     * call.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The instance is not retained across configuration changes, so a new activity always
        // gets a freshly built view; the guard below reuses the view only within one instance.
        retainInstance = false
        if (savedInstanceState != null) super.onSaveInstanceState(savedInstanceState)
        if (!::binding.isInitialized) {
            val inflatedView = layoutInflater.inflate(R.layout.fragment_attempted_test, null, false)

            // Every required child must be present before the binding is built
            fun missingView(id: Int): Nothing = throw NullPointerException(
                "Missing required view with ID: " + inflatedView.resources.getResourceName(id)
            )

            // missingView returns Nothing, so each elvis below types its result as non-null. An id
            // that yields null stops the build with a NullPointerException naming the resource.
            // Results that are not stored in a variable are still checked for presence this way.
            androidx.viewbinding.ViewBindings.findChildViewById<CardView>(inflatedView, R.id.cvAttemptedTest)
                ?: missingView(R.id.cvAttemptedTest)
            val cvMarkedForReview = androidx.viewbinding.ViewBindings.findChildViewById<CardView>(inflatedView, R.id.cvMarkedForReview)
                ?: missingView(R.id.cvMarkedForReview)
            val cvOtherOptions = androidx.viewbinding.ViewBindings.findChildViewById<CardView>(inflatedView, R.id.cvOtherOptions)
                ?: missingView(R.id.cvOtherOptions)
            val cvPracticeNdRevise = androidx.viewbinding.ViewBindings.findChildViewById<CardView>(inflatedView, R.id.cvPracticeNdRevise)
                ?: missingView(R.id.cvPracticeNdRevise)
            val cvUnAttemptedTest = androidx.viewbinding.ViewBindings.findChildViewById<CardView>(inflatedView, R.id.cvUnAttemptedTest)
                ?: missingView(R.id.cvUnAttemptedTest)
            val cvUnlockReAttempts = androidx.viewbinding.ViewBindings.findChildViewById<CardView>(inflatedView, R.id.cvUnlockReAttempts)
                ?: missingView(R.id.cvUnlockReAttempts)
            androidx.viewbinding.ViewBindings.findChildViewById<LinearLayout>(inflatedView, R.id.llHeader)
                ?: missingView(R.id.llHeader)
            val llWeakTopicsView = androidx.viewbinding.ViewBindings.findChildViewById<View>(inflatedView, R.id.llWeakTopics)
                ?: missingView(R.id.llWeakTopics)
            // Included layouts are bound to their own binding classes first, so the outer binding
            // can expose them as nested bindings such as llWeakTopics and nodataView.
            val weakTopicsBinding = WeakTopicsBinding.bind(llWeakTopicsView)
            val lrHeading = androidx.viewbinding.ViewBindings.findChildViewById<LinearLayout>(inflatedView, R.id.lrHeading)
                ?: missingView(R.id.lrHeading)
            val lrShimmerLayout = androidx.viewbinding.ViewBindings.findChildViewById<LinearLayout>(inflatedView, R.id.lrShimmerLayout)
                ?: missingView(R.id.lrShimmerLayout)
            val watermarkView = androidx.viewbinding.ViewBindings.findChildViewById<View>(inflatedView, R.id.lwatermark)
                ?: missingView(R.id.lwatermark)
            WatermarkBinding.bind(watermarkView)
            val mRecyclerView = androidx.viewbinding.ViewBindings.findChildViewById<RecyclerView>(inflatedView, R.id.mRecyclerView)
                ?: missingView(R.id.mRecyclerView)
            val mScroll = androidx.viewbinding.ViewBindings.findChildViewById<NestedScrollView>(inflatedView, R.id.mScroll)
                ?: missingView(R.id.mScroll)
            val nodataView = androidx.viewbinding.ViewBindings.findChildViewById<View>(inflatedView, R.id.nodataView)
                ?: missingView(R.id.nodataView)
            val nodataBinding = EmptyStateBinding.bind(nodataView)
            val progressBar = androidx.viewbinding.ViewBindings.findChildViewById<ProgressBar>(inflatedView, R.id.progressbarsmallnew)
                ?: missingView(R.id.progressbarsmallnew)
            val rlContent = androidx.viewbinding.ViewBindings.findChildViewById<RelativeLayout>(inflatedView, R.id.rlContent)
                ?: missingView(R.id.rlContent)
            val tvAttempTestTv = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(inflatedView, R.id.tvAttempTestTv)
                ?: missingView(R.id.tvAttempTestTv)
            androidx.viewbinding.ViewBindings.findChildViewById<TextView>(inflatedView, R.id.tvAttemptedTest)
                ?: missingView(R.id.tvAttemptedTest)
            androidx.viewbinding.ViewBindings.findChildViewById<TextView>(inflatedView, R.id.tvCourseQuestionH)
                ?: missingView(R.id.tvCourseQuestionH)
            val tvDate = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(inflatedView, R.id.tvDate)
                ?: missingView(R.id.tvDate)
            androidx.viewbinding.ViewBindings.findChildViewById<TextView>(inflatedView, R.id.tvMarkedForReview)
                ?: missingView(R.id.tvMarkedForReview)
            androidx.viewbinding.ViewBindings.findChildViewById<TextView>(inflatedView, R.id.tvName)
                ?: missingView(R.id.tvName)
            androidx.viewbinding.ViewBindings.findChildViewById<TextView>(inflatedView, R.id.tvPractice)
                ?: missingView(R.id.tvPractice)
            val tvQuotes = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(inflatedView, R.id.tvQuotes)
                ?: missingView(R.id.tvQuotes)
            val tvRank = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(inflatedView, R.id.tvRank)
                ?: missingView(R.id.tvRank)
            val tvScore = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(inflatedView, R.id.tvScore)
                ?: missingView(R.id.tvScore)
            androidx.viewbinding.ViewBindings.findChildViewById<TextView>(inflatedView, R.id.tvUnAttemptedTest)
                ?: missingView(R.id.tvUnAttemptedTest)
            androidx.viewbinding.ViewBindings.findChildViewById<TextView>(inflatedView, R.id.tvUnlockReattempt)
                ?: missingView(R.id.tvUnlockReattempt)
            val tvViewMoreOthers = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(inflatedView, R.id.tvViewMoreOthers)
                ?: missingView(R.id.tvViewMoreOthers)
            val view0 = androidx.viewbinding.ViewBindings.findChildViewById<View>(inflatedView, R.id.view0)
                ?: missingView(R.id.view0)
            val view1 = androidx.viewbinding.ViewBindings.findChildViewById<View>(inflatedView, R.id.view1)
                ?: missingView(R.id.view1)
            // The layout's root must be a RelativeLayout; any other root throws ClassCastException
            // here, before the binding exists.
            val rootLayout = inflatedView as RelativeLayout
            // The views are passed by position, so the order must match the binding's constructor.
            // Two views of the same type in swapped slots would still compile but bind the wrong
            // view.
            binding = FragmentAttemptedTestBinding2(
                rootLayout, cvMarkedForReview, cvOtherOptions, cvPracticeNdRevise,
                cvUnAttemptedTest, cvUnlockReAttempts, weakTopicsBinding, lrHeading,
                lrShimmerLayout, mRecyclerView, mScroll, nodataBinding, progressBar,
                rlContent, tvAttempTestTv, tvDate, tvQuotes, tvRank, tvScore,
                tvViewMoreOthers, view0, view1
            )

            // hostActivity and analytics need an attached activity; the !! throws if the fragment
            // has no activity at this point.
            hostActivity = activity
            analytics = FirebaseAnalytics.getInstance(hostActivity!!)
            prefs = PreferenceManager.getDefaultSharedPreferences(requireActivity())
            userCache = UserCacheManager(activity)
            isPremiumUser = userCache.isPremium()
            progressWheel = binding.root.findViewById(R.id.progress_wheel)
            // Without arguments calledFrom keeps its field default of 0, so taps open the test
            // options sheet.
            if (arguments != null) {
                requireArguments().getInt("calledFrom", 0).also { calledFrom = it }
            }
            Log.d("TAG", "onCreateView: ----callform$calledFrom")
            if (calledFrom == 2) binding.lrHeading.visibility = View.VISIBLE
            this.scrollView = binding.mScroll
            binding.tvQuotes.text = CommonUtil.getQuote(appContext)
            // A fresh list is created before the adapter, so the adapter, the sort handlers and
            // the fetch observer all hold this one instance. Assigning a new list to
            // attemptedTests later would leave the adapter on the old one.
            attemptedTests = ArrayList()

            testRecyclerView = binding.root.findViewById(R.id.mRecyclerView)
            // The click listener reads attemptedTests[position] directly, so the adapter's
            // positions must index this same list.
            testAdapter = AttemptedTestAdapter(activity,
                attemptedTests, calledFrom,
                object : AttemptedTestAdapter.AttemptedTestClickListener {
                    override fun onItemClick(position: Int) {
                        // When offline, the tap stops here and never reaches the calledFrom
                        // branches.
                        if (!CommonUtil.isNetworkAvailable(requireActivity())) {
                            kotlin.jvm.internal.f0.showNoInternet(requireActivity())
                            return
                        }
                        // calledFrom 2, and any value other than 0, 1 and 3, has no branch, so a
                        // tap does nothing on those screens.
                        when (calledFrom) {
                            0 -> {
                                showTestOptions(this@AttemptedTestFragment, position)
                                if (activity != null) {
                                    FirebaseAnalytics.getInstance(appContext)
                                        .logEvent("LearnScr_headerTestScr_attempted_click", null)
                                }
                            }
                            1 -> {
                                showTestOptions(this@AttemptedTestFragment, position)
                                FirebaseAnalytics.getInstance(appContext)
                                    .logEvent("MyProfile_TestsTab_test_click", null)
                            }
                            // Passes the tapped test's course, test and chapter ids and its name
                            // to the discussion destination in the nav graph. The host must be
                            // DiscusQuestionsActivity, or the cast that sets the toolbar title
                            // throws ClassCastException.
                            3 -> {
                                val firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
                                firebaseAnalytics.logEvent("Discuss_hdrQues_TestQues_Test_click", null)
                                val bundle = Bundle()
                                bundle.putString(
                                    "courseId", attemptedTests[position].getCourseId()
                                )
                                bundle.putString("testId", attemptedTests[position].getTestId())
                                bundle.putString(
                                    "chapterid", attemptedTests[position].getChapterId()
                                )
                                bundle.putString(
                                    "testName",
                                    attemptedTests[position].getTestName()
                                )
                                Navigation.findNavController(requireView())
                                    .navigate(R.id.testDiscussionFragment, bundle)
                                (requireContext() as DiscusQuestionsActivity).setToolbarTitle(
                                    "Discuss your tests", null
                                )
                            }
                        }
                    }
                })
            layoutManager = LinearLayoutManager(activity)
            testRecyclerView.layoutManager = layoutManager
            androidx.compose.animation.f.e(testRecyclerView)
            testRecyclerView.adapter = testAdapter
            val tvRetry = binding.root.findViewById<TextView>(R.id.tvRetry)
            retryCard = binding.root.findViewById(R.id.cvRetry)
            placeholderImage = binding.root.findViewById(R.id.ivPlaceholder)
            // The retry card opens the unattempted tests screen rather than repeating the request;
            // tvTryAgain further down is what refetches.
            retryCard.setOnClickListener {
                startActivity(
                    Intent(
                        activity, UnAttemptedTestActivity::class.java
                    )
                )
            }

            placeholderLayout = binding.root.findViewById(R.id.rlPlaceholder)
            headerLayout = binding.root.findViewById(R.id.llHeader)
            val llNoInternet = binding.root.findViewById<LinearLayout>(R.id.llNoInternet)
            val tvPlaceholder = binding.root.findViewById<TextView>(R.id.tvPlaceholder)
            // The placeholder image and the progress wheel get top margins that the helper derives
            // from 100 and 85 together with the activity. Both are also centered horizontally in
            // their RelativeLayout parent.
            val params = placeholderImage.layoutParams as RelativeLayout.LayoutParams
            params.setMargins(
                0, androidx.compose.foundation.w.dpToPx(100, activity), 0, 0
            )
            params.addRule(RelativeLayout.CENTER_HORIZONTAL)
            val paramsProgressWheel = progressWheel.layoutParams as RelativeLayout.LayoutParams
            paramsProgressWheel.setMargins(
                0, androidx.compose.foundation.w.dpToPx(85, activity), 0, 0
            )
            paramsProgressWheel.addRule(RelativeLayout.CENTER_HORIZONTAL)
            placeholderImage.layoutParams = params
            progressWheel.layoutParams = paramsProgressWheel

            dateView = binding.root.findViewById(R.id.tvDate)
            scoreView = binding.root.findViewById(R.id.tvScore)
            rankView = binding.root.findViewById(R.id.tvRank)
            weakTopics = ArrayList<CachedTestLists.Attempt>()
            incorrectQuestions = ArrayList<CachedTestLists.Attempt>()

            // Each header tap marks itself selected, shows an arrow only on itself and clears the
            // other two arrows. The first tap sorts newest attempt first. The next tap reverses
            // the current list in place without sorting again.
            dateView.setOnClickListener {
                binding.tvDate.isSelected = true
                binding.tvRank.isSelected = false
                binding.tvScore.isSelected = false
                if (!dateSortDesc) {
                    dateSortDesc = true
                    dateView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0, 0, R.drawable.ic_up_black_10dp, 0
                    )
                    rankView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                    scoreView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                    Collections.sort(attemptedTests, DateSortComparator())
                } else {
                    dateSortDesc = false
                    dateView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0, 0, R.drawable.ic_down_black_10dp, 0
                    )
                    rankView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                    scoreView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                    Collections.reverse(attemptedTests)
                }
                testAdapter.notifyDataSetChanged()
            }
            // This header uses the same toggle as the date header, but the first tap orders by
            // score from lowest to highest. Scores of 40.0, 72.5 and 90.0 come out in that order,
            // then 90.0, 72.5, 40.0 after the second tap.
            scoreView.setOnClickListener {
                binding.tvDate.isSelected = false
                binding.tvRank.isSelected = false
                binding.tvScore.isSelected = true
                if (!scoreSortDesc) {
                    scoreSortDesc = true
                    scoreView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0, 0, R.drawable.ic_up_black_10dp, 0
                    )
                    dateView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                    rankView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                    Collections.sort(attemptedTests, ScoreSortComparator())
                    testAdapter.notifyDataSetChanged()
                } else {
                    scoreSortDesc = false
                    scoreView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0, 0, R.drawable.ic_down_black_10dp, 0
                    )
                    dateView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                    rankView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                    Collections.reverse(attemptedTests)
                    testAdapter.notifyDataSetChanged()
                }
            }
            // The first tap orders by rank number ascending, so rank 1 comes first; the second tap
            // reverses that order in place.
            rankView.setOnClickListener {
                binding.tvDate.isSelected = false
                binding.tvRank.isSelected = true
                binding.tvScore.isSelected = false
                if (!rankSortDesc) {
                    rankSortDesc = true
                    rankView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0, 0, R.drawable.ic_up_black_10dp, 0
                    )
                    scoreView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                    dateView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                    Collections.sort(attemptedTests, RankSortComparator())
                    testAdapter.notifyDataSetChanged()
                } else {
                    rankSortDesc = false
                    rankView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0, 0, R.drawable.ic_down_black_10dp, 0
                    )
                    scoreView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                    dateView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                    Collections.reverse(attemptedTests)
                    testAdapter.notifyDataSetChanged()
                }
            }

            val tvTryAgain = binding.root.findViewById<TextView>(R.id.tvTryAgain)
            // Try again reruns fetchAttemptedTests with whatever pageNumber currently holds.
            tvTryAgain.setOnClickListener {
                fetchAttemptedTests()
            }
            // The first load runs with pageNumber 0, so its response replaces the list and sets
            // the initial row limit.
            fetchAttemptedTests()
            // The context menu registration and AttemptedTestScrollListener are set up only once, with the
            // first build of the view; the listener gets this fragment.
            registerForContextMenu(binding.mRecyclerView)
            binding.mRecyclerView.addOnScrollListener(AttemptedTestScrollListener(this@AttemptedTestFragment))
        }

        // Both adapters wrap the weakTopics and incorrectQuestions lists that showWeakTopics
        // clears and refills. They are rebuilt on every view creation but always see the current
        // list contents.
        incorrectQuestionsAdapter = IncorrectQuestionAdapter(
            activity, incorrectQuestions, 1
        )
        weakTopicsAdapter = TopicAdapter(
            activity, weakTopics, 1
        )
        (binding.llWeakTopics.rvWeakTopics as RecyclerView).layoutManager =
            LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        // SnapHelper.attachToRecyclerView throws IllegalStateException when the list already has a
        // different OnFlingListener, so a helper is attached only the first time. On a reused view
        // the earlier helper stays attached and this new one goes unused.
        val weakTopicsSnapHelper: SnapHelper = androidx.recyclerview.widget.LinearSnapHelper()
        if ((binding.llWeakTopics.rvWeakTopics as RecyclerView).onFlingListener == null) {
            weakTopicsSnapHelper.attachToRecyclerView(binding.llWeakTopics.rvWeakTopics as RecyclerView)
        }
        (binding.llWeakTopics.rvWeakTopics as RecyclerView).adapter = weakTopicsAdapter
        (binding.llWeakTopics.rvWeakTopics as RecyclerView).isNestedScrollingEnabled = false
        val incorrectQuestionsSnapHelper: SnapHelper = androidx.recyclerview.widget.LinearSnapHelper()
        if ((binding.llWeakTopics.rvIncorrectQuestions as RecyclerView).onFlingListener == null) {
            incorrectQuestionsSnapHelper.attachToRecyclerView(binding.llWeakTopics.rvIncorrectQuestions as RecyclerView)
        }
        (binding.llWeakTopics.rvIncorrectQuestions as RecyclerView).adapter = incorrectQuestionsAdapter
        (binding.llWeakTopics.rvIncorrectQuestions as RecyclerView).isNestedScrollingEnabled = false
        // CommonUtil.shouldCallWeakTopicApi gates the weak-topic request using the preferences.
        // The hit time is written before the request is sent, so a request that later fails still
        // counts as a hit.
        if (CommonUtil.shouldCallWeakTopicApi(prefs)) {
            val builder = CommonParams.Builder()
            builder.add(userCache.getToken(), "token")
            builder.add("YOUR_API_KEY", "apiKey")
            val zero: Int = 0
            builder.add(zero, "pageNumber")
            builder.add(zero, "days")
            builder.add(zero, "courseId")
            val commonParams = CommonParams(builder)
            // The stored value is System.currentTimeMillis, wall-clock milliseconds, and it is the
            // only write of weak_topic_test_api_hit_date in this class.
            prefs!!.edit()
                .putLong("weak_topic_test_api_hit_date", System.currentTimeMillis()).apply()
            val bundle = Bundle()
            bundle.putString("apiname", "User_WeakTopicAndTests_Pgon_v1")
            bundle.putString("userid", "" + userCache.getUserId())
            analytics.logEvent("AttemptedTestFragment", bundle)
            commonParams.getMap().toString()
            RestClient.getApiService().getWeakTopic_Test(commonParams.getMap())
                .doOnError { analytics.logEvent("Er_atmptTest", null) }
                .onErrorResumeNext(ResultCallbackHandler(1) as io.reactivex.rxjava3.functions.Function<Throwable, io.reactivex.rxjava3.core.ObservableSource<CachedTestLists>>)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(WeakTopicsObserver(this@AttemptedTestFragment))
        }
        // Whatever is cached under weak_topic_test_caching is shown at once, independent of the
        // request above. isAdded guards the call. With no cache, the weak-topic header and both
        // divider views are hidden.
        val data: String? = prefs!!.getString("weak_topic_test_caching", null)
        if (data != null) {
            val cachedData: CachedTestLists? =
                Gson().fromJson<CachedTestLists>(data, object : TypeToken<CachedTestLists?>() {}.type)
            if (isAdded) showWeakTopics(cachedData)
        } else {
            binding.view0.visibility = View.GONE
            binding.view1.visibility = View.GONE
            binding.llWeakTopics.headerView.visibility = View.GONE
        }

        // Read from userCache on every call, unlike isPremiumUser, which is set only during the
        // first build.
        if (userCache.isPremium()) {
            binding.cvUnlockReAttempts.visibility = View.GONE
        } else {
            binding.cvUnlockReAttempts.visibility = View.VISIBLE
        }
        // The practice sheet's course list comes from this cache. It is reread on every view
        // creation, so the next sheet shows whatever was cached last.
        val type: Type = object : TypeToken<ArrayList<Course?>?>() {}.type
        unattemptedCourses = Gson().fromJson(
            prefs!!.getString("unattemptedTestCourses", null), type
        )
        return binding.root
    }

    /**
     * Another screen can request a reload by setting is_new_testupadte_attemptedtest. The flag is
     * cleared before fetching, so the reload runs once, and pageNumber goes back to 0 so the
     * response replaces the list.
     */
    override fun onResume() {
        super.onResume()
        if (prefs != null && prefs!!.getBoolean("is_new_testupadte_attemptedtest", false)) {
            prefs!!.edit().putBoolean("is_new_testupadte_attemptedtest", false).apply()
            pageNumber = 0
            fetchAttemptedTests()
        }
        try {
            // The calledFrom 3 tap branch sets a different title when it navigates away; this puts
            // the discuss_question title back on resume. A failure of the cast or the lookup is
            // only printed.
            if (calledFrom == 3) {
                (requireContext() as DiscusQuestionsActivity).setToolbarTitle(
                    requireContext().resources.getString(
                        R.string.discuss_question
                    ), null
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val isreco: Boolean = requireContext() is RecommendedTestActivity
    }

    /**
     * Handlers are attached on every start. setOnClickListener replaces the previous listener, so
     * repeated starts do not stack handlers.
     */
    override fun onStart() {
        super.onStart()
        if (activity != null) {
            if (activity!!.localClassName == "RecommendedTestActivity") Log.d(
                "llll",
                "onStart: ,,RecommendedTestActivity,,,reco" + activity!!.localClassName
            )
        } else Log.d("llll", "onStart: " + activity!!.localClassName + "hhhh")
        binding.cvMarkedForReview.setOnClickListener {
            FirebaseAnalytics.getInstance(appContext)
                .logEvent("LearnScr_headerTestScr_mark_for_review", null)
            startActivity(
                Intent(
                    requireContext(), MarkedForReviewActivity::class.java
                )
            )
        }
        // The activity starts the payment screen with request code 200, so the result goes to the
        // activity's onActivityResult, not to this fragment's.
        binding.cvUnlockReAttempts.setOnClickListener {
            FirebaseAnalytics.getInstance(appContext)
                .logEvent("LearnScr_headerTestScr_mark_for_review", null)
            val extras = Bundle()
            extras.putInt("bundleId", 0)
            val intent = Intent(activity, PaymentBaseActivity::class.java)
            intent.putExtras(extras)
            activity!!.startActivityForResult(intent, 200)
        }
        // PracticeClickListener builds the practice bottom sheet from unattemptedCourses each time
        // the card is tapped.
        binding.cvPracticeNdRevise.setOnClickListener(PracticeClickListener(this@AttemptedTestFragment))
        binding.cvUnAttemptedTest.setOnClickListener {
            FirebaseAnalytics.getInstance(appContext)
                .logEvent("LearnScr_headerTestScr_unattempted_tests", null)
            if (hostActivity != null) startActivity(
                Intent(
                    appContext, UnAttemptedTestActivity::class.java
                )
            )
        }
        // A tap toggles between the full list and six rows. Expanding first sets itemLimit to the
        // current size. If more pages exist, it fetches the next one and stays in expand mode, so
        // each tap loads one more page; only when the server reports no more does the button turn
        // into view less with an up arrow.
        binding.tvViewMoreOthers.setOnClickListener(object : View.OnClickListener {
            @SuppressLint("NotifyDataSetChanged")
            override fun onClick(view: View) {
                if (isExpanded) {
                    // Expand to show all items
                    val previousLimit = minOf(testAdapter.itemLimit, attemptedTests.size)
                    testAdapter.itemLimit = attemptedTests.size
                    // For a list over twenty rows, before any collapse, the rows past the previous
                    // limit are reported as inserted. For example, 47 rows shown seven at a time
                    // insert rows 7 to 46.
                    if (attemptedTests.size > 20 && !hasExpandedOnce) {
                        testAdapter.notifyItemRangeInserted(previousLimit, attemptedTests.size - previousLimit)
                    } else {
                        testAdapter.notifyDataSetChanged()
                    }
                    // pageNumber is raised only when the last response said more exist, so the
                    // request always asks for the page after the last one merged.
                    if (hasMorePages) {
                        pageNumber++
                        fetchAttemptedTests()
                    } else {
                        isExpanded = false
                        binding.tvViewMoreOthers.setText(R.string.view_less2)
                        binding.tvViewMoreOthers.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0, R.drawable.ic_arrow_up_blue, 0
                        )
                    }
                } else {
                    // Collapse the list and reset text
                    isExpanded = true
                    // Collapsing limits the adapter to six rows and rebuilds the label from the
                    // current size, so with 30 tests it reads View 24 more.
                    hasExpandedOnce = true
                    testAdapter.itemLimit = 6
                    testAdapter.notifyDataSetChanged()
                    val remainingItems = attemptedTests.size - 6
                    binding.tvViewMoreOthers.setText("View $remainingItems more")
                    binding.tvViewMoreOthers.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, R.drawable.ic_arrow_down, 0
                    )
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * appContext is set here, before onCreateView runs, and is used for analytics, the quote text
     * and the empty-state strings. It keeps the context from the most recent attach.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        appContext = context
    }

    lateinit var appContext: Context
    /**
     * Set during the first build and checked before the unattempted-tests card launches its
     * screen.
     */
    var hostActivity: FragmentActivity? = null
    /**
     * With true, it swaps the heading row for the empty state, sets the icon, title and button
     * text, and makes the button open the unattempted tests screen. With false, it restores the
     * heading and hides the empty state without touching rlContent.
     */
    fun showNoTestsState(isNoTest: Boolean) {
        if (isNoTest) {
            binding.lrHeading.visibility = View.GONE
            binding.nodataView.root.visibility = View.VISIBLE
            val icon: Int = R.drawable.ic_test
            (binding.nodataView.ivIcon as ImageView).setImageResource(icon)
            if (appContext != null) {
                val heading: String = appContext.getString(R.string.you_havnt_attempted_any_tests)
                (binding.nodataView.tvTitle as TextView).setText(heading)
                (binding.nodataView.btnAction).setText(appContext.getString(R.string.attempt_a_test))
            }
            binding.nodataView.btnAction.visibility = View.VISIBLE
            binding.nodataView.btnAction.setOnClickListener {
                startActivity(
                    Intent(
                        activity, UnAttemptedTestActivity::class.java
                    )
                )
            }
        } else {
            binding.lrHeading.visibility = View.VISIBLE
            binding.nodataView.root.visibility = View.GONE
        }
    }

    /**
     * Time of the last accepted or ignored course tap in the practice sheet, in
     * SystemClock.elapsedRealtime milliseconds. That clock is not moved by wall-clock changes.
     */
    var lastClickTime: Long = 0


    /**
     * Requests page pageNumber of attempted tests and merges it into attemptedTests. The shimmer
     * replaces the content only when the list is empty, so while paging the existing rows stay on
     * screen during the load.
     */
    fun fetchAttemptedTests() {
        showNoTestsState(false)
        headerLayout.setVisibility(View.GONE)
        if (attemptedTests.size == 0) {
            binding.lrShimmerLayout.setVisibility(View.VISIBLE) // Show shimmer layout
            binding.rlContent.setVisibility(View.GONE)
            binding.tvAttempTestTv.setVisibility(View.GONE)
        }
        FirebaseAnalytics.getInstance(appContext).logEvent("apiCallForAttemptedTest", null)
        val builder = CommonParams.Builder()
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add("" + userCache.getUserId(), "UserId")
        builder.add(pageNumber, "page")
        builder.add(userCache.getToken(), "token")
        val commonParams = CommonParams(builder)
        val bundle = Bundle()
        bundle.putString("apiname", "apiCallForAttemptedTest")
        // The session token is left out of the analytics event
        val loggedParams = HashMap(commonParams.getMap())
        // The params are copied into a new map before the token is removed, so the request map
        // sent below still carries the token.
        loggedParams.remove("token")
        bundle.putString("params", loggedParams.toString())
        analytics.logEvent("AttemptedTestFragment", bundle)
        // Errors are logged as Er_atmptTest before onErrorResumeNext hands them to
        // AttemptedTestFallbackFunction. Results are delivered on the main thread because the
        // observer changes views.
        RestClient.getApiService().getAttemptedTest(commonParams.getMap()).doOnError(object : Consumer<Throwable> {
            override fun accept(throwable: Throwable) {
                analytics.logEvent("Er_atmptTest", null)
            }
        }).onErrorResumeNext(AttemptedTestFallbackFunction(0))
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<CommonResponse> {
                override fun onSubscribe(d: Disposable) {}
                // All loading indicators are hidden first, before the null and isAdded checks, so
                // they go away even when a response brings no tests.
                override fun onNext(response: CommonResponse) {
                    progressWheel.stopSpinning()
                    binding.lrShimmerLayout.setVisibility(View.GONE)
                    binding.rlContent.setVisibility(View.VISIBLE)
                    binding.progressbarsmallnew.visibility = View.GONE
                    progressWheel.visibility = View.GONE
                    placeholderLayout.visibility = View.GONE
                    if (response != null) {
                        // hasMorePages is updated from every non-null response, including empty
                        // ones, and decides whether the next view-more tap fetches again.
                        hasMorePages = response.isShowMore()
                        if (response.test != null && isAdded) {
                            if (response.test.size != 0) {
                                if (calledFrom == 1) binding.cvOtherOptions.setVisibility(View.VISIBLE)
                                else binding.cvOtherOptions.setVisibility(View.GONE)
                                // Page 0 replaces the list and later pages append to it. The
                                // combined list is then sorted again with AttemptedTestComparator,
                                // so rows from a new page may end up between earlier rows.
                                if (pageNumber == 0) attemptedTests.clear()
                                attemptedTests.addAll(response.test)
                                Collections.sort(attemptedTests, AttemptedTestComparator())
                                if (attemptedTests.size > 0) binding.tvAttempTestTv.setVisibility(View.VISIBLE)
                                else binding.tvAttempTestTv.setVisibility(View.GONE)
                                // On the first page, more than seven tests means showing seven and
                                // keeping the view-more button; seven or fewer means showing all
                                // of them and hiding the button. Later pages raise itemLimit to
                                // the new size.
                                if (attemptedTests.size > 7 && pageNumber == 0) {
                                    testAdapter.itemLimit = 7
                                } else if (pageNumber == 0) {
                                    testAdapter.itemLimit = attemptedTests.size
                                    binding.tvViewMoreOthers.setVisibility(View.GONE)
                                } else {
                                    testAdapter.itemLimit = attemptedTests.size
                                }
                                testAdapter.notifyDataSetChanged()
                            } else if (pageNumber == 0 || attemptedTests.size == 0) {
                                // An empty test list on the first page, or with nothing loaded,
                                // hides the content and the view-more button and shows the empty state.
                                binding.rlContent.setVisibility(View.GONE)
                                showNoTestsState(true)
                                binding.tvViewMoreOthers.setVisibility(View.GONE)
                            }
                        }
                    }
                }

                // Called only if an error gets past the fallback above. While attached, it hides
                // the small progress bar and the wheel.
                override fun onError(ex: Throwable) {
                    if (isAdded) {
                        binding.progressbarsmallnew.visibility = View.GONE
                        progressWheel.stopSpinning()
                        progressWheel.visibility = View.GONE
                    }
                }

                override fun onComplete() {}
            })
    }

    /**
     * Refills the two lists the adapters share from a CachedTestLists value, then shows each
     * section only when its list is non-empty and logs a view event for it. Both lists are cleared
     * first, so a null argument throws at the !!, is caught below, and leaves both lists empty
     * with the sections' visibility unchanged.
     */
    fun showWeakTopics(cachedData: CachedTestLists?) {
        try {
            weakTopics.clear()
            incorrectQuestions.clear()
            incorrectQuestions.addAll(cachedData!!.getIncorrectQuestions())
            weakTopics.addAll(cachedData.getWeakTopics())
            // With both lists empty, the whole weak-topic block is hidden and no view events are
            // logged.
            if (incorrectQuestions.size == 0 && weakTopics.size == 0) {
                binding.llWeakTopics.root.visibility = View.GONE
                return
            }
            binding.llWeakTopics.root.visibility = View.VISIBLE
            if (weakTopics.size != 0) {
                weakTopicsAdapter.notifyDataSetChanged()
                (binding.llWeakTopics.layoutWeakTopics as LinearLayout).visibility = View.VISIBLE
                analytics.logEvent("LearnScr_prac_improve_weak_view", null)
            } else (binding.llWeakTopics.layoutWeakTopics as LinearLayout).visibility = View.GONE
            if (incorrectQuestions.size != 0) {
                incorrectQuestionsAdapter.notifyDataSetChanged()
                (binding.llWeakTopics.layoutIncorrectQuestions as LinearLayout).visibility = View.VISIBLE
                analytics.logEvent("LearnScr_prac_incrct_ques_view", null)
            } else (binding.llWeakTopics.layoutIncorrectQuestions as LinearLayout).visibility = View.GONE
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Orders tests newest attempt first by parsing getAttemptDate with the pattern MM/dd/yyyy
     * hh:mm:ss a in the US locale. Both strings are parsed before either time is stored, so
     * if either fails to parse, both times stay 0 and the pair compares as equal.
     */
    class DateSortComparator : Comparator<Any> {
        override fun compare(obj1: Any, obj2: Any): Int {
            val score1: Test = obj1 as Test
            val score2: Test = obj2 as Test
            var dt1: Long = 0
            var dt2: Long = 0
            try {
                val sdf: SimpleDateFormat = SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US)
                val dt1Str: Date = sdf.parse(score1.getAttemptDate())
                val dt2Str: Date = sdf.parse(score2.getAttemptDate())
                dt1 = dt1Str.getTime()
                dt2 = dt2Str.getTime()
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            // The arguments are swapped to get descending order, so the attempt with the larger
            // time sorts first.
            return java.lang.Long.compare(dt2, dt1)
        }
    }

    /**
     * Orders by score ascending. Any pair that is neither less nor equal counts as greater, so
     * 55.0 against 80.0 returns -1 and 80.0 against 55.0 returns 1.
     */
    class ScoreSortComparator : Comparator<Any> {
        override fun compare(obj1: Any, obj2: Any): Int {
            val score1: Test = obj1 as Test
            val score2: Test = obj2 as Test
            val val1: Double = score1.getScore().toDouble()
            val val2: Double = score2.getScore().toDouble()
            return if (val1 < val2) -1 else if (val1.equals(val2)) 0 else 1
        }
    }

    /**
     * Orders by rank ascending after converting getRank to Int, so rank 3 sorts before rank 12.
     */
    class RankSortComparator : Comparator<Any> {
        override fun compare(obj1: Any, obj2: Any): Int {
            val score1: Test = obj1 as Test
            val score2: Test = obj2 as Test
            val rank1: Int = score1.getRank().toInt()
            val rank2: Int = score2.getRank().toInt()
            return java.lang.Integer.compare(rank1, rank2)
        }
    }

    /**
     * Stores the sheet's recycler views and title in the fragment's lateinit fields. Those fields
     * are assigned only here, so reading chapterRecyclerView, courseRecyclerView or sheetTitleView
     * before the first tap throws UninitializedPropertyAccessException.
     */
    class PracticeClickListener(val fragment: AttemptedTestFragment) :
        View.OnClickListener {
        override fun onClick(view: View) {
            val dialog = com.google.android.material.bottomsheet.BottomSheetDialog(
                fragment.requireActivity(), R.style.AppBottomSheetDialogTheme2
            )
            val sheetView: View =
                LayoutInflater.from(fragment.activity).inflate(R.layout.bsd_attempt_a_practice_test, null)
            dialog.setContentView(sheetView)
            dialog.show()
            fragment.courseRecyclerView = sheetView.findViewById<RecyclerView>(R.id.rvEnrolledCourses2)
            fragment.chapterRecyclerView = sheetView.findViewById<RecyclerView>(R.id.rvChapterList)
            fragment.sheetTitleView = sheetView.findViewById<TextView>(R.id.tv1)
            fragment.sheetTitleView.setText("Practice & Revise")
            // testsByChapter and chapterList are replaced with empty collections on every open and
            // handed to the new PracticeTestAdapter, so nothing from an earlier sheet is carried
            // over.
            fragment.testsByChapter = HashMap<String, ArrayList<Test>>()
            fragment.chapterList = ArrayList<Any?>()
            fragment.chapterAdapter = PracticeTestAdapter(
                fragment.activity, fragment.testsByChapter,
                fragment.chapterList
            )
            fragment.chapterRecyclerView.adapter = fragment.chapterAdapter
            fragment.chapterRecyclerView.layoutManager = LinearLayoutManager(fragment.activity)
            fragment.courseRecyclerView.visibility = View.VISIBLE
            // Course rows come from fragment.unattemptedCourses, and the tapped row's id and name
            // are passed on to fetchUnAttemptedTests.
            val courseAdapter: CourseChapterAdapter = CourseChapterAdapter(
                fragment.activity,
                fragment.unattemptedCourses,
                "",
                object : ItemClickCallback {
                    override fun onItemClick(position: Int, view: View) {
                        // Taps within 1000 ms of the previous tap are ignored, and lastClickTime
                        // is updated even on ignored taps. With taps at 5000, 5600 and 6400 ms,
                        // only the first fires, because the gaps of 600 and 800 are both under the
                        // limit.
                        val currentTime = SystemClock.elapsedRealtime()
                        if (currentTime - fragment.lastClickTime > 1000L) {
                            AttemptedTestFragment.fetchUnAttemptedTests(
                                fragment,
                                fragment.unattemptedCourses!![position].getCourseId(),
                                fragment.unattemptedCourses!![position].getCourseName()
                            )
                        }
                        fragment.lastClickTime = currentTime
                    }
                })
            // Back is handled on key up only, so the down event returns false. With the chapter
            // list showing, back returns to the course list and restores the title; with the
            // course list showing, it closes the sheet; otherwise the dialog handles the key.
            dialog.setOnKeyListener(object : DialogInterface.OnKeyListener {
                override fun onKey(dialogInterface: DialogInterface?, keyCode: Int, event: KeyEvent): Boolean {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP
                        && fragment.chapterRecyclerView.visibility == View.VISIBLE
                    ) {
                        fragment.chapterRecyclerView.visibility = View.GONE
                        fragment.courseRecyclerView.visibility = View.VISIBLE
                        fragment.sheetTitleView.setText("Practice & Revise")
                        return true
                    }
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP
                        && fragment.courseRecyclerView.visibility == View.VISIBLE
                    ) {
                        dialog.dismiss()
                        return true
                    }
                    return false
                }
            })
            fragment.courseRecyclerView.adapter = courseAdapter
            fragment.courseRecyclerView.layoutManager = LinearLayoutManager(fragment.activity)
            dialog.show()
        }
    }

    companion object {
        const val ZERO = 0

        @JvmStatic
        fun newInstance(calledFrom: Int): AttemptedTestFragment {
            val bundle: Bundle = Bundle()
            bundle.putInt("calledFrom", calledFrom)
            val fragment: AttemptedTestFragment = AttemptedTestFragment()
            fragment.setArguments(bundle)
            return fragment
        }

        /**
         * Opens the options sheet for the test at position. A detached fragment, a position of -1
         * or a position past the end of the list returns without showing anything.
         */
        @JvmStatic
        fun showTestOptions(fragment: AttemptedTestFragment, position: Int) {
            if (fragment.activity == null || position == -1 || position >= fragment.attemptedTests.size)
                return

            val testObj: Test = fragment.attemptedTests[position]
            val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(fragment.requireActivity())
            // catId and catName fall back to the string 0 when not stored, and both are passed to
            // TestOptionClickListener.
            val catId: String? = prefs.getString("catId", "0")
            val catName: String? = prefs.getString("catName", "0")

            //create and show bottom sheet
            val dialog = com.google.android.material.bottomsheet.BottomSheetDialog(fragment.appContext)
            val dialogBinding = BottomSheetTestOptionsBinding.inflate(fragment.layoutInflater)
            dialog.setContentView(dialogBinding.root)
            // For premium users, the primary option's trailing drawable is removed.
            if (fragment.isPremiumUser) {
                (dialogBinding.primaryOption as TextView).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            }
            (dialogBinding.primaryOption as TextView).setOnClickListener(
                TestOptionClickListener(
                    fragment, dialog, testObj, catId, catName
                )
            )
            // The secondary option uses TestOptionsDismissListener as its click listener, built
            // with the same dialog and test as the primary option.
            val onDismissListener = TestOptionsDismissListener(fragment, dialog, testObj)
            dialogBinding.secondaryOption.setOnClickListener(onDismissListener)
            // The sheet is shown only while the activity is neither finishing nor destroyed, and
            // any exception thrown while showing it is dropped.
            try {
                if (!fragment.activity!!.isFinishing && !fragment.activity!!.isDestroyed) {
                    dialog.show()
                }
            } catch (e: Exception) {

            }
        }

        /**
         * Requests the unattempted tests of one course and hands the result to UnAttemptedObserver
         * with the course name and id. The quote text on the main screen is refreshed first.
         */
        @JvmStatic
        fun fetchUnAttemptedTests(fragment: AttemptedTestFragment, courseId: String?, courseName: String?) {
            fragment.binding.tvQuotes.text = CommonUtil.getQuote(fragment.hostActivity)
            val builder = CommonParams.Builder()
            builder.add("YOUR_API_KEY", "apiKey")
            builder.add(fragment.userCache.getToken(), "token")
            builder.add(courseId, "courseId")
            val params = CommonParams(builder)

            params.getMap().toString()

            val bundle = Bundle()
            bundle.putString("apiname", "getUnAttemptedTestWithCourseId")
            bundle.putString("userid", "" + fragment.userCache.getUserId())
            fragment.analytics.logEvent("AttemptedTestFragment", bundle)
            // Errors are logged as Er_atmptTest before ResultCallbackHandler takes over the
            // stream, and results arrive on the main thread.
            RestClient.getApiService().getUnAttemptedTestWithCourseId(params.getMap())
                .doOnError { fragment.analytics.logEvent("Er_atmptTest", null) }
                .onErrorResumeNext(ResultCallbackHandler(1) as io.reactivex.rxjava3.functions.Function<Throwable, io.reactivex.rxjava3.core.ObservableSource<com.valmerix.datamodels.UnAttemptedTestResponse>>)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UnAttemptedObserver(fragment, courseName, courseId))
        }
    }
}
