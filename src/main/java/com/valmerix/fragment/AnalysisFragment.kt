/*
 * Shows a signed-in user's learning analysis: the test and content statistics, the score and
 * accuracy charts, the answer pie chart, the streak progress and the reward or e-money cards. When
 * the view is first built, onCreateView starts six independent loads. Their callbacks fill shared
 * lists, such as analysisItems, testItems, contentItems and recentTests, that the adapters and
 * chart builders read. The time and course filters in onClick change selectedDays and
 * selectedCourseIndex, then either rerun the full loads or call loadCourseStats. onResume
 * refreshes the streak and money cards and registers a purchase receiver, which onPause
 * unregisters.
 */
package com.valmerix.fragment

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.database.Cursor
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.valmerix.R
import com.valmerix.activity.ErrorActivity
import com.valmerix.activity.FollowActivity
import com.valmerix.activity.HomeActivity
import com.valmerix.activity.JoinNewCourseActivity
import com.valmerix.activity.OfflineContentActivity
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.activity.StreakDetailActivityNew
import com.valmerix.activity.UnAttemptedTestActivity
import com.valmerix.adapter.BuyTogetherAdapter
import com.valmerix.adapter.CourseFilterAdapter
import com.valmerix.adapter.InsightAdapter
import com.valmerix.adapter.TestScoreAdapter
import com.valmerix.callback.ItemClickCallback
import com.valmerix.constant.AppConstants
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.databinding.AnalysisFragmentBinding
import com.valmerix.databinding.BottomSheetListBinding
import com.valmerix.datamodels.ApiResponse
import com.valmerix.datamodels.BundleItem
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.CourseListResponse
import com.valmerix.datamodels.OtherProfileCounts
import com.valmerix.datamodels.Test
import com.valmerix.datamodels.UserAnalyticCounts
import com.valmerix.datamodels.userInfo.AnalysisItem
import com.valmerix.datamodels.userInfo.AnalysisResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.retrofit2.RestClient
import com.valmerix.sqlite.StreakContract
import com.valmerix.ui.fragments.BaseFragActivity
import com.valmerix.util.CommonUtil
import com.valmerix.util.DateUtils
import com.valmerix.util.UserCacheManager
import com.facebook.shimmer.ShimmerFrameLayout
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieEntry
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

import java.text.DateFormat
import java.text.DecimalFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.Objects

import org.json.JSONObject

/**
 * A single onClick dispatches every tappable card by view id through a chain of separate ifs, not
 * else-ifs. Its last step can call loadCourseStats when a branch has set pendingReload. All state
 * lives in fields so that the network callbacks, the scroll listener and the bottom sheets can
 * share it. The two spinner callbacks required by OnItemSelectedListener have empty bodies.
 */
class AnalysisFragment : Fragment(), View.OnClickListener, AdapterView.OnItemSelectedListener {
    /**
     * The "#" pattern prints no fraction digits and rounds with DecimalFormat's default HALF_EVEN
     * mode, so 12.6 prints as "13" and 12.5 prints as "12".
     */
    @JvmField val integerFormat = DecimalFormat("#")

    /**
     * The "#.#" pattern keeps at most one fraction digit and drops a trailing zero, so 12.34
     * prints as "12.3" and 12.0 prints as "12".
     */
    @JvmField val oneDecimalFormat = DecimalFormat("#.#")

    /**
     * Set in onCreateView to the part of userCache.userName before the first space, or to the
     * whole name when it has no space. It is interpolated into emptyMessage.
     */
    var userFirstName = ""

    /**
     * toggleEmptyState copies this text into the no-data view. Choosing any entry in the time
     * sheet rebuilds it from userFirstName.
     */
    var emptyMessage = ""

    /**
     * Derived in loadLearningTime by integer division of the server value by 60, so 3725 becomes
     * 62 and shows as "62m".
     */
    var learningMinutes: Long = 0

    /**
     * Written by the analysis success callback only when the "Correct" item holds at least one
     * nonzero count. The scroll listener reads it when it first builds the pie chart.
     */
    @JvmField var correctCount = 0

    /**
     * Paired with correctCount. When both are zero the pie chart is skipped and its card is
     * hidden.
     */
    @JvmField var incorrectCount = 0

    /**
     * Parsed from any analysis item whose title contains "Unattempted". A non-numeric value throws
     * inside that loop's try block, and the field keeps its previous value. It becomes the "Not
     * Attempted" slice when it is nonzero.
     */
    var unattemptedCount = 0

    /**
     * Index into both courses and courseNames, which share positions. 0 is the placeholder entry
     * that loadAttemptedCourses puts at the front, and -1 marks an empty or failed course list.
     * Every lookup checks for -1 and for the list size before indexing.
     */
    var selectedCourseIndex = 0

    /**
     * Day window sent to loadCourseStats as "days": 0 for all time, or 1, 7 or 30 from the
     * filters. Only when it is 0 does the analysis callback store the correct-answer count in
     * preferences.
     */
    @JvmField var selectedDays = 0

    /**
     * Position checked in the time bottom sheet when it opens, so reopening the sheet highlights
     * the last choice.
     */
    var timeFilterIndex = 0

    /**
     * Inflated only on the first onCreateView. onDestroyView does not clear it, so later view
     * creations return the same root with its listeners and adapters still attached.
     */
    lateinit var binding: AnalysisFragmentBinding

    lateinit var userCache: UserCacheManager

    var joiningDate: String? = null

    var catId: String? = null

    var catName: String? = null

    /**
     * Holds the response items that pass the value filter in loadAnalysisData. The classification
     * loop reads from this list, so an item dropped here never reaches the test, content or
     * insight lists.
     */
    lateinit var analysisItems: ArrayList<AnalysisItem>

    /**
     * The same instance is handed to testScoreAdapter, so the analysis callback clears and refills
     * it in place and then notifies the adapter. Replacing the list object would detach it from
     * the adapter.
     */
    lateinit var testItems: ArrayList<AnalysisItem>

    /**
     * Backs contentAdapter in the same in-place way as testItems. toggleEmptyState also checks
     * whether it is empty.
     */
    lateinit var contentItems: ArrayList<AnalysisItem>

    lateinit var allTests: ArrayList<Test>

    /**
     * Up to ten tests, taken from the front of allTests and reversed. Chart entry x values are
     * 1-based positions in this list, so LineMarkerView maps x to recentTests[x - 1], and getTitle
     * searches it by value.
     */
    lateinit var recentTests: ArrayList<Test>

    lateinit var courseFilterAdapter: CourseFilterAdapter

    lateinit var testScoreAdapter: TestScoreAdapter

    lateinit var contentAdapter: TestScoreAdapter

    lateinit var attachedContext: Context

    lateinit var attachedActivity: FragmentActivity

    /**
     * Kept index-aligned with courses: both are cleared and rebuilt together, and the placeholder
     * course's title sits at index 0.
     */
    lateinit var courseNames: ArrayList<String>

    lateinit var courses: ArrayList<Course>

    lateinit var timeFilterLabels: ArrayList<String>

    /**
     * Loaded once from the lato_bold asset and applied to the tapped row's text in both bottom
     * sheets.
     */
    lateinit var boldTypeface: Typeface

    var selectedFilterView: View? = null

    /**
     * Course id that the day-filter branches pass to loadCourseStats through pendingReload. "0" is
     * what the code sends when no specific course is chosen.
     */
    var selectedCourseId: String? = "0"

    lateinit var analytics: FirebaseAnalytics

    lateinit var userPrefs: SharedPreferences

    lateinit var streakPrefs: SharedPreferences

    lateinit var userLevelPrefs: SharedPreferences

    /**
     * Backing list of examCategoryAdapter. The item click reads bundleId from it by the clicked
     * position, so the list and the adapter must stay in step.
     */
    val examBundles = ArrayList<BundleItem>()

    lateinit var examCategoryAdapter: BuyTogetherAdapter

    /**
     * The final list objects are created in onCreateView just before the insight adapters wrap
     * them. loadAnalysisData clears and refills these same objects.
     */
    var goodInsights = ArrayList<AnalysisItem>()

    var badInsights = ArrayList<AnalysisItem>()

    var goodInsightsAdapter: InsightAdapter? = null

    var badInsightsAdapter: InsightAdapter? = null

    /**
     * Set to true by the Yesterday, 7-day and 30-day cards, and by the lifetime card when a course
     * is chosen. Other branches set it to false. The check at the end of onClick turns a true
     * value into one loadCourseStats call.
     */
    var pendingReload = false

    /**
     * This flag and the five below it are one-shot guards for the scroll listener. Each becomes
     * true after its animation or analytics event fires and is never reset, so each fires at most
     * once per fragment instance.
     */
    var scoreVariationLogged = false

    var barChartAnimated = false

    var pieChartAnimated = false

    var testsBlockLogged = false

    var contentBlockLogged = false

    var streakBlockLogged = false

    /**
     * Starts from userData.isPurchased and is set to true by purchaseReceiver. While true, the
     * e-money card branches in onCreateView and onResume do not show the card.
     */
    var hasRedeemedEmoney = false

    /**
     * Listens for the local "content_purchased" broadcast only between onResume and onPause,
     * because registration happens in those two methods.
     */
    val purchaseReceiver: BroadcastReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            // Setting the flag as well as hiding the card keeps the next onResume from showing the
            // e-money card again.
            hasRedeemedEmoney = true

            (binding.llValmerixMoney.cvEmoney as CardView).visibility = View.GONE
        }
    }

    val chartBounds = RectF()

    var quarterScrolled = false

    var halfScrolled = false

    var fullyScrolled = false

    var lastScrollY = 0

    lateinit var scrollView: NestedScrollView

    /**
     * Registered in a field initializer, which satisfies the AndroidX rule that
     * registerForActivityResult runs before the fragment is created. The only launch is the
     * ErrorActivity from the analysis error path. On RESULT_OK, the cast requires the parent to be
     * a ProfileFragment or null; any other parent type throws.
     */
    val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                val parent = parentFragment as ProfileFragment?
                if (parent != null) {
                    parent.reload(parent.reloadKey)
                }
            }
        }

    /**
     * Saves the context and the hosting activity before onCreateView runs. Much of the later code
     * uses attachedContext and attachedActivity instead of calling requireActivity again.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.attachedContext = context
        attachedActivity = requireActivity()
    }

    /**
     * Posts apiKey, token and userid to the analysis endpoint. On success it rebuilds
     * analysisItems, testItems, contentItems and the insight lists, sets the streak and pie
     * counts, and chooses which sections and placeholders are visible. On failure it opens
     * ErrorActivity through resultLauncher.
     */
    fun loadAnalysisData() {
        analysisItems.size
        val builder = CommonParams.Builder()
        builder.put("YOUR_API_KEY", "apiKey")
        builder.put(userCache.token, "token")
        builder.put(userCache.userId, "userid")
        val commonParams = CommonParams(builder)
        RestClient.getApiService(requireActivity()).getAnalysisWithStreakTime(commonParams.map)
            .enqueue(object : ResponseResolver<AnalysisResponse?>(
                attachedActivity,
                "UserProfile_Analysis",
                commonParams.toString()
            ) {
                override fun success(response: AnalysisResponse?) {
                    // The binding outlives the view, but the isAdded check keeps getString and the
                    // preference writes from running after the fragment has been detached.
                    if (isAdded) {
                        CommonUtil.hideShimmer(binding.shimmerVIew.shimmerLayout as ShimmerFrameLayout)
                        binding.llMainCOntent.visibility = View.VISIBLE
                        if (response != null && response.items.size != 0) {
                            binding.customPlaceholder.noDataLayout.visibility = View.GONE
                            analysisItems.clear()
                            testItems.clear()
                            contentItems.clear()
                            Log.d("TAG", "success: ...." + response.longestStreak)
                            // A longest streak of 12 renders as "12" followed by a space and the
                            // days string resource. A value of 0 renders as the bare "0".
                            if (response.longestStreak != 0) {
                                binding.tvLongestSteark.text =
                                    response.longestStreak.toString() + " " + getString(R.string.days)
                            } else {
                                binding.tvLongestSteark.text = "0"
                            }

                            // These locals shadow the fields of the same names. The fields change
                            // only in the nonzero branch below, while the adapter assignments
                            // further down receive the locals.
                            var correctCount: Int = 0
                            var incorrectCount: Int = 0
                            // Each item is parsed inside its own try block. A bad value, such as a
                            // non-numeric count or a "Correct" value with no colon, which makes
                            // scores[1] throw, hides the pie chart and shows the empty state, but
                            // the loop continues with the next item.
                            for (option in response.items) {
                                try {
                                    if (option.title.contains("Unattempted")) {
                                        unattemptedCount = option.value.toInt()
                                    }
                                    if (option.title.contains("Correct")) {
                                        if (!TextUtils.isEmpty(option.value)) {
                                            // The "Correct" value holds two counts separated by a
                                            // colon. "18 : 7" splits into "18 " and " 7", and
                                            // trimming gives 18 correct and 7 incorrect.
                                            val scores = option.value.split(":").toTypedArray()

                                            correctCount = scores[0].trim().toInt()
                                            incorrectCount = scores[1].trim().toInt()

                                            if (selectedDays == 0) {
                                                userPrefs.edit().putInt("CorrectAnswer", correctCount)
                                                    .apply()
                                            }

                                            // With both counts at zero there is nothing to draw,
                                            // so the pie card and its title are hidden.
                                            if (correctCount == 0 && incorrectCount == 0) {
                                                binding.cvPieChart.visibility = View.GONE
                                                binding.tvPieChart.visibility = View.GONE
                                                toggleEmptyState(this@AnalysisFragment, true)
                                            } else {
                                                this@AnalysisFragment.correctCount = correctCount
                                                this@AnalysisFragment.incorrectCount = incorrectCount
                                                binding.cvPieChart.visibility = View.VISIBLE
                                                // The separator is hidden only when llMyExam is the
                                                // child at index 8 of llMainCOntent; at any other
                                                // position it is shown.
                                                if (binding.llMainCOntent.indexOfChild(binding.llMyExam) == 8) {
                                                    binding.myexamSpearator.visibility = View.GONE
                                                } else {
                                                    binding.myexamSpearator.visibility = View.VISIBLE
                                                }
                                                binding.tvPieChart.visibility = View.VISIBLE
                                                toggleEmptyState(this@AnalysisFragment, false)
                                            }
                                        }
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    binding.cvPieChart.visibility = View.GONE
                                    binding.tvPieChart.visibility = View.GONE
                                    toggleEmptyState(this@AnalysisFragment, true)
                                }

                                // Keeps only items with a non-empty title and value whose value is
                                // not exactly "0", "0.00" or "--". A value of "0.0" or "5" passes.
                                if (!TextUtils.isEmpty(option.value) && !TextUtils.isEmpty(option.title)
                                    && !option.value.equals("0", ignoreCase = true) && !option.value
                                        .equals("0.00", ignoreCase = true)
                                    && !option.value.equals("--", ignoreCase = true)
                                ) {
                                    analysisItems.add(option)
                                    if (option.title.equals("goods", ignoreCase = true)) {
                                    } else if (option.title.equals("bads", ignoreCase = true)) {
                                    }
                                }
                            }

                            // When nothing survives the filter, the placeholder message appears.
                            // The return also skips the toggleEmptyState call at the end of this
                            // callback.
                            if (analysisItems.size == 0) {
                                binding.customPlaceholder.placeholderRoot.visibility = View.VISIBLE
                                binding.customPlaceholder.noDataLayout.visibility = View.VISIBLE
                                binding.customPlaceholder.tvNoDataMessage.text =
                                    getString(R.string.no_analysis_found)
                                return
                            }
                            badInsights.clear()
                            goodInsights.clear()
                            for (item in analysisItems) {
                                if (item.type == null) {
                                    continue
                                }

                                // Items are sorted by their lowercased type. Items with a null
                                // type were skipped just above, and types outside these four cases
                                // are ignored.
                                when (item.type.lowercase(Locale.getDefault())) {
                                    "insightsbads" -> {
                                        badInsights.add(item)
                                        badInsightsAdapter?.notifyDataSetChanged()
                                    }

                                    "insightsgoods" -> {
                                        goodInsights.add(item)
                                        goodInsightsAdapter?.notifyDataSetChanged()
                                    }

                                    "test" -> {
                                        // The unattempted-questions row is excluded from the test
                                        // list. The pie chart already takes that number from
                                        // unattemptedCount.
                                        if (!item.title
                                                .equals("total unattempted questions", true)
                                        ) testItems.add(item)

                                        if (testItems.size != 0) {
                                            testScoreAdapter.correctCount = correctCount
                                            testScoreAdapter.incorrectCount = incorrectCount
                                        }

                                        if (item.title
                                                .equals("Tests Attempted", ignoreCase = true)
                                        ) binding.tvTestAttempt.text = item.value
                                    }

                                    "content" -> if (!item.title
                                            .equals("total attempts on my tests", ignoreCase = true)
                                        && !item.title
                                            .equals("total ratings on my content", ignoreCase = true)
                                        && !item.title
                                            .equals("total views on my content", ignoreCase = true)
                                        && !item.title
                                            .equals("docs and videos uploaded", ignoreCase = true)
                                    ) contentItems.add(item)
                                }
                            }

                            // With no test rows, the tests block stays visible but shows the
                            // no-data box instead of the list. It is then moved to child index 9
                            // of llMainCOntent; addView throws if the container has fewer than 9
                            // other children.
                            if (testItems.size == 0) {
                                binding.llTests.visibility = View.VISIBLE
                                binding.rvTests.visibility = View.GONE
                                (binding.noDataAnalysis.clNoData as ConstraintLayout).visibility = View.VISIBLE
                                binding.llMainCOntent.removeView(binding.llTests)
                                binding.llMainCOntent.addView(binding.llTests, 9)
                                binding.vExam.visibility = View.GONE
                            } else {
                                (binding.noDataAnalysis.clNoData as ConstraintLayout).visibility = View.GONE
                                binding.llTests.visibility = View.VISIBLE
                                testScoreAdapter.notifyDataSetChanged()
                            }
                            if (contentItems.size == 0) {
                                binding.llContent.visibility = View.GONE
                            } else {
                                binding.llContent.visibility = View.GONE
                                contentAdapter.notifyDataSetChanged()
                            }

                            // The insights card is hidden only when both lists are empty.
                            // Otherwise each half is shown or hidden by its own list.
                            if (goodInsights.size == 0 && badInsights.size == 0) {
                                binding.cvInsights.visibility = View.GONE
                            } else {
                                binding.cvInsights.visibility = View.VISIBLE
                                if (goodInsights.size == 0) {
                                    binding.rlTheGood.visibility = View.GONE
                                } else {
                                    binding.rlTheGood.visibility = View.VISIBLE
                                }
                                if (badInsights.size == 0) {
                                    binding.rlTheBad.visibility = View.GONE
                                } else {
                                    binding.rlTheBad.visibility = View.VISIBLE
                                }
                            }
                        } else {
                            // Reached when the response is null or has no items; the same
                            // placeholder shows as when every item is filtered out.
                            binding.customPlaceholder.placeholderRoot.visibility = View.VISIBLE
                            binding.customPlaceholder.noDataLayout.visibility = View.VISIBLE
                            binding.customPlaceholder.tvNoDataMessage.text =
                                getString(R.string.no_analysis_found)
                        }
                    }

                    toggleEmptyState(this@AnalysisFragment, true)
                }

                // Clears the loading shimmer and shows the placeholder first, so the screen is not
                // left loading if the ErrorActivity launch fails. Any exception thrown by the
                // launch is caught and ignored.
                override fun onError(apiError: APIError) {
                    CommonUtil.hideShimmer(binding.shimmerVIew.shimmerLayout as ShimmerFrameLayout)
                    binding.llMainCOntent.visibility = View.VISIBLE
                    binding.customPlaceholder.placeholderRoot.visibility = View.VISIBLE
                    binding.customPlaceholder.noDataLayout.visibility = View.VISIBLE
                    try {
                        if (isAdded) {
                            resultLauncher.launch(
                                Intent(activity, ErrorActivity::class.java)
                                    .putExtra("error_code", apiError.code)
                                    .putExtra("error_message", apiError.message)
                                    .putExtra("screen_name", "AnalysisFragment_New")
                                    .putExtra("isFragment", true)
                                    .putExtra("api_name", "UserProfile_Analysis_v1")
                                    .putExtra("PARAMS", JSONObject(commonParams.map).toString())
                                    .putExtra(
                                        "destination_class",
                                        "com.valmerix.activity.RecommendedDocActivity"
                                    )
                            )
                        }
                    } catch (e: Exception) {
                    }
                }
            })
    }

    /**
     * Asks for course statistics over numDays days for courseid. The fragment and its parameters
     * go to AnalysisStatsResolver, which handles the response. The main content is hidden and the
     * shimmer shown first, so the screen shows loading until that resolver changes them.
     */
    fun loadCourseStats(numDays: Int, courseid: String?) {
        binding.nodataView.root.visibility = View.GONE
        CommonUtil.showShimmer(binding.shimmerVIew.shimmerLayout as ShimmerFrameLayout)
        binding.llMainCOntent.visibility = View.GONE
        testItems.size

        val builder = CommonParams.Builder()
        builder.put(userCache.token, "token")
        builder.put("YOUR_API_KEY", "apiKey")
        builder.put(courseid, "courseId")
        builder.put(numDays, "days")
        val commonParams = CommonParams(builder)

        userCache.token
        RestClient.getDefaultApiService().getCourseStats(commonParams.map)
            .enqueue(AnalysisStatsResolver(this, attachedActivity, commonParams.toString(), commonParams))
    }

    /**
     * Fetches the courses the user has attempted tests in, on the io scheduler, and delivers the
     * result on the Android main thread. It feeds the course bottom sheet through courses and
     * courseNames.
     */
    fun loadAttemptedCourses() {
        val builder = CommonParams.Builder()
        builder.put(userCache.token, "token")
        builder.put("YOUR_API_KEY", "apiKey")
        builder.put(userCache.userId, "UserId")
        val commonParams = CommonParams(builder)
        RestClient.getRxApiService().getCourseListOfAttemptedTest(commonParams.map)
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Any> {
                override fun onSubscribe(d: Disposable) {
                }

                // On failure both lists are emptied and the index is set to -1, so every filter
                // branch finds no selected course and uses the all-courses path.
                override fun onError(e: Throwable) {
                    courses.clear()
                    courseNames.clear()
                    selectedCourseIndex = -1
                }

                override fun onNext(response: Any) {
                    val courseListResponse = response as CourseListResponse?

                    if (!isAdded) {
                        return
                    }

                    // A null response leaves the lists unchanged, but the placeholder shimmer
                    // below is still stopped.
                    if (courseListResponse != null) {
                        if (courseListResponse.courses == null || courseListResponse.courses.size == 0) {
                            courses.clear()
                            courseNames.clear()
                            selectedCourseIndex = -1
                            binding.cvFilterByCourseN.visibility = View.GONE
                        } else {
                            binding.cvFilterByCourseN.visibility = View.VISIBLE
                            courses.clear()
                            courses.addAll(courseListResponse.courses)
                            // A Course(0) placeholder goes in front of the server courses. Because
                            // courseNames is built from courses afterwards, both lists have the
                            // same length and index 0 of each refers to this placeholder.
                            val dummyCourse = Course(0)
                            courses.add(0, dummyCourse)
                            courseNames.clear()
                            for (course in courses) {
                                courseNames.add(course.title)
                            }
                            selectedCourseIndex = 0
                            courseFilterAdapter.selectedPosition = 0
                        }
                    }

                    binding.customPlaceholder.shimmerPlaceholder.stopShimmer()
                    binding.customPlaceholder.shimmerPlaceholder.visibility = View.GONE
                    binding.customPlaceholder.noDataLayout.visibility = View.GONE
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Reads the learning-time counter and shows it in minutes. learningTime.toLong() throws inside
     * the callback if the value is not a whole number.
     */
    fun loadLearningTime() {
        val builder = CommonParams.Builder()
        builder.put("YOUR_API_KEY", "apiKey")
        builder.put(userCache.userId, "userId")
        builder.put(userCache.token, "token")
        val commonParams = CommonParams(builder)
        RestClient.getApiService(requireActivity())
            .getOtherProfileBasicCounts(commonParams.map).enqueue(
                object : ResponseResolver<OtherProfileCounts?>(
                    attachedActivity,
                    false,
                    "GetOtherProfileBasicCounts",
                    commonParams.toString()
                ) {
                    override fun success(response: OtherProfileCounts?) {
                        response!!.learningTime
                        if (response.learningTime != null) {
                            learningMinutes = response.learningTime.toLong() / 60L

                            // A nonzero time is cached under "learningTime", and onCreateView
                            // shows the cached text before this request returns. The check
                            // compares the raw string, so a value such as 59 is not "0" and is
                            // stored as "0m".
                            if (response.learningTime.equals("0", ignoreCase = true)) {
                                binding.tvLearningTime.text = "0m"
                            } else {
                                userPrefs.edit().putString("learningTime", "${learningMinutes}m").apply()
                                binding.tvLearningTime.text = String.format("%sm", learningMinutes)
                            }
                        }
                    }

                    override fun onError(apiError: APIError) {
                        apiError.message
                    }
                })
    }

    /**
     * Loads the attempted tests and builds the percentage line chart and the accuracy and
     * percentile bar chart from up to ten of them. On error it falls back to loadCourseStats for
     * all courses and hides both chart cards.
     */
    fun loadTestScores() {
        val builder = CommonParams.Builder()
        builder.put(userCache.token, "token")
        builder.put("YOUR_API_KEY", "apiKey")
        builder.put(userCache.userId, "UserId")
        val commonParams = CommonParams(builder)
        RestClient.getApiService(requireActivity()).getAttemptedTests(commonParams.map)
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Any> {
                override fun onSubscribe(d: Disposable) {}

                override fun onError(e: Throwable) {
                    e.message
                    loadCourseStats(selectedDays, "0")

                    binding.cvAccuracyChart.visibility = View.GONE
                    binding.tvAccuracyChart.visibility = View.GONE
                    binding.cvPercentageChart.visibility = View.GONE
                    binding.tvPercentageChart.visibility = View.GONE
                }

                override fun onNext(response: Any) {
                    @Suppress("UNCHECKED_CAST")
                    val testList = response as ArrayList<Test>

                    if (!isAdded) return

                    // An empty list hides the chart cards in the else branch, so the chart
                    // builders never receive empty entry lists.
                    if (testList.size != 0) {
                        binding.cvAccuracyChart.visibility = View.VISIBLE
                        binding.tvAccuracyChart.visibility = View.VISIBLE
                        binding.cvPercentageChart.visibility = View.VISIBLE
                        binding.tvPercentageChart.visibility = View.VISIBLE
                        allTests.clear()
                        allTests.addAll(testList)

                        val scoreEntries = ArrayList<Entry>()
                        val correctEntries = ArrayList<BarEntry>()
                        val percentileEntries = ArrayList<BarEntry>()

                        recentTests = ArrayList()
                        // Keeps the first ten tests and then reverses them. With twelve tests T1
                        // to T12, recentTests becomes T10 down to T1, and T10 is plotted at x = 1.
                        val showCount = Math.min(allTests.size, 10)
                        for (i in 0 until showCount) {
                            val test = allTests[i]
                            recentTests.add(test)
                        }
                        Collections.reverse(recentTests)

                        for (i in recentTests.indices) {
                            val test = recentTests[i]
                            // The variable names differ from the fields they hold. This one holds
                            // percentile, "percentile" holds percentage, and "accuracy" holds
                            // accuracy. Each value is 0 when it is empty or not numeric.
                            val correct = if (!TextUtils.isEmpty(test.percentile)) {
                                if (CommonUtil.isNumeric(test.percentile)) {
                                    test.percentile.toDouble().toFloat()
                                } else 0f
                            } else 0f

                            val percentile = if (!TextUtils.isEmpty(test.percentage)) {
                                if (CommonUtil.isNumeric(test.percentage)) test.percentage.toDouble()
                                    .toFloat() else 0f
                            } else 0f

                            val accuracy = if (!TextUtils.isEmpty(test.accuracy)) {
                                if (CommonUtil.isNumeric(test.accuracy)) test.accuracy.toDouble()
                                    .toFloat() else 0f
                            } else 0f

                            // x runs 1, 2, 3 and so on, so markers can subtract 1 to find the
                            // test. Negative values are clamped to 0. The line chart gets
                            // percentage, the first bar set gets accuracy, and the second bar set
                            // gets percentile.
                            scoreEntries.add(Entry((i + 1).toFloat(), Math.max(0f, percentile)))
                            correctEntries.add(BarEntry((i + 1).toFloat(), Math.max(0f, accuracy)))
                            percentileEntries.add(BarEntry((i + 1).toFloat(), Math.max(0f, correct)))
                        }
                        showScoreChart(this@AnalysisFragment, scoreEntries)
                        showAccuracyChart(
                            this@AnalysisFragment,
                            correctEntries,
                            percentileEntries
                        )
                    } else {
                        binding.cvAccuracyChart.visibility = View.GONE
                        binding.tvAccuracyChart.visibility = View.GONE
                        binding.cvPercentageChart.visibility = View.GONE
                        binding.tvPercentageChart.visibility = View.GONE
                    }
                }

                override fun onComplete() {}
            })
    }

    /**
     * Fetches document, video and test counts, shows the first two, and shows the time filter only
     * for active users. With 3 documents, 2 videos and 2 tests the sum is 5, so the filter
     * appears; with 4 documents and no videos it stays hidden. On failure llMyExam is hidden.
     */
    fun loadAnalyticCounts() {
        val request = CommonParams.Builder()
        request.put(userCache.token, "token")
        request.put("YOUR_API_KEY", "apiKey")

        val analytics = CommonParams(request)
        RestClient.getApiService(requireActivity())
            .getUserAnalyticCount(analytics.map)
            .enqueue(object : ResponseResolver<UserAnalyticCounts>(requireActivity(), "GetUserAnalyticsCounts", analytics.toString()) {
                override fun onError(apiError: APIError) {
                    binding.llMyExam.visibility = View.GONE
                }

                override fun success(response: UserAnalyticCounts) {
                    binding.tvDocTime.text = response.docCount.toString()
                    binding.tvVideoWatch.text = response.videoCount.toString()

                    val totalEngagement = response.docCount + response.videoCount
                    if (totalEngagement >= 5 && response.testCount >= 2) {
                        binding.rlAllTimeFilter.visibility = View.VISIBLE
                    } else {
                        binding.rlAllTimeFilter.visibility = View.GONE
                    }
                }
            })
    }

    /**
     * Posts token and apiKey for the user's enrolled categories. UserEnrolledResolver receives
     * this fragment and handles the response.
     */
    fun loadEnrolledCategories() {
        val request = CommonParams.Builder()
        request.put(userCache.token, "token")
        request.put("YOUR_API_KEY", "apiKey")

        val commonParams = CommonParams(request)
        val call = RestClient.getApiService(requireActivity())
            .getUserEnrolledCategory(commonParams.map)
        call.enqueue(UserEnrolledResolver(this, requireActivity(), commonParams.toString()))
    }

    /**
     * The first call builds all state, wires the listeners and starts the loads. Later calls only
     * restart the loading shimmer on the kept binding. The code after the if block runs on every
     * call: the cached learning time, a new exam adapter and the explore link.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        if (!::binding.isInitialized) {
            binding = AnalysisFragmentBinding.inflate(layoutInflater)
            scrollView = binding.mScroll
            binding.shimmerVIew.tvLoadingText.text = CommonUtil.getLoadingText(attachedContext)
            CommonUtil.showShimmer(binding.shimmerVIew.shimmerLayout as ShimmerFrameLayout)

            analytics = FirebaseAnalytics.getInstance(attachedContext)

            if (arguments != null) {
                // Read only when arguments exist. Otherwise joiningDate stays null when it reaches
                // DateUtils.formatDate below.
                joiningDate = requireArguments().getString("joining_date", "")
            }

            // These lists must exist before the adapters below take them and before the loads near
            // the end of this block can fill them.
            contentItems = ArrayList<AnalysisItem>()
            testItems = ArrayList<AnalysisItem>()
            analysisItems = ArrayList<AnalysisItem>()
            allTests = ArrayList<Test>()
            courseNames = ArrayList<String>()
            courses = ArrayList<Course>()

            userPrefs = PreferenceManager.getDefaultSharedPreferences(attachedContext)
            catId = userPrefs.getString("catId", "0")
            catName = userPrefs.getString("catName", "0")
            userLevelPrefs = attachedContext.getSharedPreferences("user_level", Context.MODE_PRIVATE)
            streakPrefs = attachedContext.getSharedPreferences("pref_streak_cache", Context.MODE_PRIVATE)

            courseFilterAdapter = CourseFilterAdapter(attachedActivity, courseNames, true)
            courseFilterAdapter.selectedPosition = selectedCourseIndex
            boldTypeface = Typeface.createFromAsset(attachedActivity.assets, "fonts/lato_bold.ttf")
            // userCache is created here, after the preferences; every load reads the token and
            // user id from it.
            userCache = UserCacheManager(attachedActivity)

            if (userCache.userData != null) {
                hasRedeemedEmoney = userCache.userData.isPurchased
            }
            userFirstName = userCache.userName
            // "First Last" gives "First". A name with no space, or an empty name, is used whole,
            // because split then returns a single element.
            try {
                userFirstName = if (userCache.userName.split(" ").size > 1) {
                    userCache.userName.split(" ")[0]
                } else {
                    userCache.userName
                }
            } catch (e: Exception) {
                userFirstName = userCache.userName
            }

            binding.tvViewallFollower.setOnClickListener(ViewMoreClickListener(this))

            emptyMessage = "$userFirstName, there's not enough activity to show analysis"
            binding.rvWeakTests.isNestedScrollingEnabled = false
            binding.rvWeakTests.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            binding.rvTests.isNestedScrollingEnabled = false
            binding.rvContent.isNestedScrollingEnabled = false

            // The adapter keeps testItems itself, which is why loadAnalysisData refills that list
            // rather than replacing it.
            testScoreAdapter = TestScoreAdapter(attachedActivity, testItems, false, false)
            binding.rvTests.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            binding.rvTests.adapter = testScoreAdapter

            contentAdapter = TestScoreAdapter(attachedActivity, contentItems, true, false)
            binding.rvContent.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            binding.rvContent.adapter = contentAdapter

            binding.cvFollowers.setOnClickListener(this)
            binding.cvFollowing.setOnClickListener(this)
            binding.tvDetailAnalysis.setOnClickListener(this)
            binding.rlLearningLevel.setOnClickListener(this)

            binding.acpAlltime.setSelected(false)
            // The order of these labels fixes the time sheet positions: 0 is all time, then 1, 7
            // and 30 days, matching the selectedDays values set in onClick.
            timeFilterLabels = ArrayList()
            timeFilterLabels.add("All Time")
            timeFilterLabels.add("Yesterday")
            timeFilterLabels.add("7 days")
            timeFilterLabels.add("30 days")

            // Logs each block the first time it scrolls into view and animates the charts once
            scrollView.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
                override fun onScrollChange(
                    scrollView: NestedScrollView,
                    scrollX: Int, scrollY: Int,
                    oldScrollX: Int, oldScrollY: Int
                ) {
                    // Scroll position as a percentage of the content height. A scrollY of 500 in a
                    // 2000-pixel child gives 25, which sets quarterScrolled.
                    val scrollPercentage =
                        scrollY.toDouble() / scrollView.getChildAt(0).height * 100.0
                    if (scrollPercentage >= 25 && scrollPercentage < 50 && !quarterScrolled) {
                        quarterScrolled = true
                    } else if (scrollPercentage >= 50 && scrollPercentage < 100 && !halfScrolled) {
                        halfScrolled = true
                    } else if (scrollPercentage == 100.0 && !fullyScrolled) {
                        fullyScrolled = true
                    }
                    // getLocalVisibleRect overwrites scrollBounds on every call below. Only its
                    // boolean result, whether any part of the card is on screen, is used.
                    val scrollBounds = Rect()
                    binding.mScroll.getHitRect(scrollBounds)
                    Log.d("scrollerValue", "onScrollChange: ")
                    lastScrollY = scrollY
                    // Besides being visible, the card must be scrolled past a threshold. A view's
                    // default pivotY is half its height, so a 400-pixel card with an unchanged
                    // pivot needs scrollY above 200 + 700 + 400 = 1300.
                    val showScoreChart =
                        scrollView.scrollY > binding.cvPercentageChart.pivotY + 700.0f + binding.cvPercentageChart.height
                    if (binding.cvPercentageChart.getLocalVisibleRect(scrollBounds) && !scoreVariationLogged && showScoreChart) {
                        scoreVariationLogged = true
                        binding.percentageChart.animateY(1600, com.github.mikephil.charting.animation.Easing.EaseInOutQuad)
                        analytics.logEvent("Analysis_score_variation_view", null)
                    }
                    val showBarChart =
                        scrollView.scrollY > binding.cvAccuracyChart.pivotY + 700.0f + binding.cvAccuracyChart.height
                    if (binding.cvAccuracyChart.getLocalVisibleRect(scrollBounds) && !barChartAnimated && showBarChart) {
                        barChartAnimated = true
                        binding.accuracyChart.animateY(1500, com.github.mikephil.charting.animation.Easing.EaseInOutQuad)
                    }
                    // The pie chart has a lower threshold. A 600-pixel card with a default pivot
                    // of 300 needs scrollY of at least 300 + 150 = 450.
                    val showPieChart =
                        scrollView.scrollY >= binding.cvPieChart.pivotY + binding.cvPieChart.height / 4
                    if (binding.cvPieChart.getLocalVisibleRect(scrollBounds) && showPieChart && !pieChartAnimated) {
                        scrollView.scrollY
                        binding.cvPieChart.scaleY
                        scrollBounds.centerY()
                        binding.cvPieChart.pivotY
                        pieChartAnimated = true

                        // The pie chart is built only on its first reveal, from the counts held at
                        // that moment. pieChartAnimated then stays true, so counts loaded later do
                        // not rebuild it.
                        val correctValue = correctCount
                        if (correctValue != 0 || incorrectCount != 0) {
                            val incorrectValue = incorrectCount
                            val unattemptedValue = unattemptedCount

                            Typeface.createFromAsset(
                                attachedActivity.assets,
                                "fonts/lato_regular.ttf"
                            )
                            // The face loaded from lato_black is used for the center text, the
                            // slice values and the labels.
                            val tfRegular = Typeface.createFromAsset(
                                attachedActivity.assets,
                                "fonts/lato_black.ttf"
                            )

                            // The later setUsePercentValues(false) replaces this setting, so
                            // slices carry the raw counts, which ChartValueFormatter then formats.
                            binding.pieChart.setUsePercentValues(true)
                            binding.pieChart.description.isEnabled = false
                            binding.pieChart.setExtraOffsets(5f, 10f, 5f, 10f)

                            binding.pieChart.dragDecelerationFrictionCoef = 0.95f

                            binding.pieChart.setCenterTextTypeface(tfRegular)
                            binding.pieChart.setCenterText("Test Questions\nAnalysis")
                            binding.pieChart.setCenterTextColor(ContextCompat.getColor(attachedContext, R.color.black_white))
                            binding.pieChart.setCenterTextSize(12f)

                            binding.pieChart.setDrawHoleEnabled(true)
                            binding.pieChart.setHoleColor(
                                ContextCompat.getColor(
                                    attachedContext,
                                    R.color.white_black
                                )
                            )
                            binding.pieChart.setTransparentCircleColor(-1)
                            binding.pieChart.setTransparentCircleAlpha(116)
                            binding.pieChart.holeRadius = 43f
                            binding.pieChart.transparentCircleRadius = 47f
                            binding.pieChart.setDrawCenterText(true)
                            binding.pieChart.rotationAngle = 60f
                            binding.pieChart.isRotationEnabled = true
                            binding.pieChart.isHighlightPerTapEnabled = true

                            val l = binding.pieChart.legend
                            l.verticalAlignment = com.github.mikephil.charting.components.Legend.LegendVerticalAlignment.BOTTOM
                            l.horizontalAlignment = com.github.mikephil.charting.components.Legend.LegendHorizontalAlignment.LEFT
                            l.orientation = com.github.mikephil.charting.components.Legend.LegendOrientation.VERTICAL
                            l.textColor = ContextCompat.getColor(
                                attachedContext,
                                R.color.almost_black
                            )
                            l.textSize = 14f
                            l.setDrawInside(false)
                            l.xEntrySpace = 7f
                            l.yEntrySpace = 0f
                            l.yOffset = 0f
                            binding.pieChart.setEntryLabelColor(-1)
                            binding.pieChart.setUsePercentValues(false)

                            binding.pieChart.setEntryLabelTextSize(10f)
                            binding.pieChart.isHighlightPerTapEnabled = true
                            // Zero counts add no slice, and the colour list below is built under
                            // the same three conditions, so colour i matches slice i. With 0
                            // correct, 4 incorrect and 2 unattempted, the slices are Incorrect and
                            // Not Attempted, coloured red and grey.
                            val entries: ArrayList<PieEntry> = ArrayList()
                            if (correctValue != 0) {
                                entries.add(PieEntry("Correct", correctValue.toFloat()))
                            }
                            if (incorrectValue != 0) {
                                entries.add(PieEntry("Incorrect", incorrectValue.toFloat()))
                            }
                            if (unattemptedValue != 0) {
                                entries.add(
                                    PieEntry(
                                        "Not \nAttempted",
                                        unattemptedValue.toFloat()
                                    )
                                )
                            }

                            val dataSet = com.github.mikephil.charting.data.PieDataSet(entries, "")

                            dataSet.setValueTextColor(
                                ContextCompat.getColor(
                                    attachedContext,
                                    R.color.white_white
                                )
                            )
                            dataSet.setValueTextSize(13f)
                            dataSet.sliceSpace = 3f
                            dataSet.setValueTypeface(tfRegular)

                            // The colour list starts with the app colour of each slice shown,
                            // followed by every entry of the library's colour array.
                            val colors: ArrayList<Int> = ArrayList()
                            if (correctValue != 0) colors.add(
                                ContextCompat.getColor(
                                    attachedActivity,
                                    R.color.colorPrimary
                                )
                            )
                            if (incorrectValue != 0) colors.add(
                                ContextCompat.getColor(
                                    attachedActivity,
                                    R.color.barchrt_red
                                )
                            )
                            if (unattemptedValue != 0) colors.add(
                                ContextCompat.getColor(
                                    attachedActivity,
                                    R.color.grey_new666
                                )
                            )
                            for (c in com.github.mikephil.charting.utils.ColorTemplate.PASTEL_COLORS) colors.add(c)
                            dataSet.setColors(colors)

                            dataSet.setValueFormatter(ChartValueFormatter(this@AnalysisFragment))

                            val data = com.github.mikephil.charting.data.PieData(dataSet)
                            binding.pieChart.setData(data)
                            binding.pieChart.setDrawEntryLabels(false)

                            binding.pieChart.setEntryLabelColor(
                                ContextCompat.getColor(
                                    attachedContext,
                                    R.color.white_white
                                )
                            )
                            binding.pieChart.setEntryLabelTypeface(tfRegular)
                            binding.pieChart.setEntryLabelTextSize(11f)

                            binding.pieChart.invalidate()
                            binding.pieChart.animateY(960, com.github.mikephil.charting.animation.Easing.EaseInOutQuad)

                            analytics.logEvent("Analysis_test_ques_analysis_view", null)
                        }
                    }
                    // Each of the three remaining blocks logs its view event the first time any
                    // part of it appears, with no scroll threshold.
                    if (binding.llTests.getLocalVisibleRect(scrollBounds) && !testsBlockLogged) {
                        testsBlockLogged = true
                        analytics.logEvent("Analysis_tests_block_view", null)
                    }
                    if (binding.llContent.getLocalVisibleRect(scrollBounds) && !contentBlockLogged) {
                        contentBlockLogged = true
                        analytics.logEvent("Analysis_content_block_view", null)
                    }
                    if ((binding.llStreakProgress.cvStreak as CardView).getLocalVisibleRect(scrollBounds) && !streakBlockLogged) {
                        streakBlockLogged = true
                        analytics.logEvent("MyProfile_streaks_block_view", null)
                    }
                }
            })

            binding.customPlaceholder.tvOfflineContent.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    startActivity(Intent(activity, OfflineContentActivity::class.java))
                }
            })

            // Retry reruns all six loads and clears the selected state of every filter label. The
            // course label goes back to the all-courses text.
            binding.customPlaceholder.tvRetry.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    loadAnalysisData()
                    loadTestScores()
                    loadAttemptedCourses()
                    loadEnrolledCategories()
                    loadAnalyticCounts()
                    loadLearningTime()
                    binding.tvFilterByCourse.setText(R.string.all_courses)
                    binding.tvFilterByCourse.setSelected(false)
                    binding.tvFilterByYesterday.setSelected(false)
                    binding.tvFilterBy7Days.setSelected(false)
                    binding.tvFilterBy30Days.setSelected(false)
                    binding.tvFilterByLifeTime.setSelected(false)
                }
            })

            (binding.llReward.cvReward as CardView).visibility = View.GONE
            binding.tvRewards.visibility = View.GONE
            binding.cvFilterByCourse.setOnClickListener(this)
            binding.cvFilterByYesterday.setOnClickListener(this)
            binding.cvFilterBy7Days.setOnClickListener(this)
            binding.cvFilterBy30Days.setOnClickListener(this)
            binding.noDataAnalysis.tvContinueLearning.setOnClickListener(this)
            binding.cvFilterByLifeTime.setOnClickListener(this)
            binding.cvShareProfile.setOnClickListener(this)
            binding.rlAllTimeFilter.setOnClickListener(this)
            (binding.llStreakProgress.cvStreak as CardView).setOnClickListener(this)
            binding.cvFilterByCourseN.setOnClickListener(this)

            // A server-supplied followers or following text is preferred over the formatted count
            // when it is not empty.
            val user = userCache.userData
            if (user != null) {
                binding.tvLevel.text = CommonUtil.formatNumber(user.level)
                if (!TextUtils.isEmpty(user.followersText)) {
                    binding.tvFollowersValue.text = user.followersText
                } else {
                    binding.tvFollowersValue.text = CommonUtil.formatNumber(user.followersCount)
                }

                if (!TextUtils.isEmpty(user.followingText)) {
                    binding.tvFollowingValue.text = user.followingText
                } else {
                    binding.tvFollowingValue.text = CommonUtil.formatNumber(user.followingCount)
                }
            }

            // The six loads are independent. Each one updates its own views when its response
            // arrives, so their order here does not matter.
            loadAnalysisData()
            loadTestScores()
            loadAttemptedCourses()
            loadEnrolledCategories()
            loadAnalyticCounts()
            loadLearningTime()

            binding.tvJoiningDate.text = String.format("Joined LearnSpace on %s", DateUtils.formatDate(joiningDate))

            if (!TextUtils.isEmpty(catName)) {
                // A category name containing "Class" or "class" switches the report card title to
                // the daily text.
                if (catName!!.contains("Class") || catName!!.contains("class")) {
                    binding.tvReportCard.setText(R.string.daily_report_card)
                }
            }
            val totalEmoneyCurrency = userPrefs.getString("total_emoney_currency", "\u20b9")
            val totalEmoney = userPrefs.getString("total_emoney", "")

            // Subscribers never see the reward card. For others it shows a stored e-money amount
            // with its currency prefix when total_emoney is neither empty nor "0", and an earn
            // prompt otherwise.
            if (userCache.isSubscribed) {
                (binding.llReward.cvReward as CardView).visibility = View.GONE
                binding.separator1.visibility = View.GONE
                binding.tvRewards.visibility = View.GONE
            } else {
                (binding.llReward.cvReward as CardView).visibility = View.VISIBLE
                binding.tvRewards.visibility = View.VISIBLE
                binding.llReward.tvCouponCode.text = "VALMERIX200"
                val rewardEmoney = userPrefs.getString("total_emoney", "0")
                if (!TextUtils.isEmpty(rewardEmoney) && !rewardEmoney.equals("0", ignoreCase = true)) {
                    val drawable = ContextCompat.getDrawable(attachedContext, R.drawable.reward_emoney)
                    (binding.llReward.tvRewardAmount as TextView).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                    (binding.llReward.tvRewardAmount as TextView).text =
                        userPrefs.getString("total_emoney_currency", "\u20b9") + rewardEmoney
                    (binding.llReward.tvRewardLabel as TextView).text =
                        attachedContext.getString(R.string.your_valmerix_money)
                } else {
                    (binding.llReward.tvRewardAmount as TextView).text =
                        attachedContext.getString(R.string.earn_a) + " " + userPrefs.getString("converted_earn_emoney", "")
                }
            }

            (binding.llReward.tvRewardAmount as TextView).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (!CommonUtil.isInternetAvailable(attachedContext)) {
                        kotlin.jvm.internal.f0.showNoInternet(attachedContext)
                        return
                    }
                    analytics.logEvent("More_Rewards_LearnEarn", null)
                    if ((binding.llReward.tvRewardLabel as TextView).text
                            .equals(attachedContext.getString(R.string.your_valmerix_money))
                    ) {
                        val bundle = Bundle()
                        bundle.putString("catId", userPrefs.getString("catId", "0"))
                        bundle.putString("catName", userPrefs.getString("catName", "0"))
                        bundle.putString("courseId", "0")
                        val intent = Intent(attachedContext, PaymentBaseActivity::class.java)
                        intent.putExtras(bundle)
                        attachedContext.startActivity(intent)
                    } else {
                        (attachedContext as HomeActivity).findViewById<View>(R.id.tvShareApp).performClick()
                    }
                }
            })

            // Opens the payment screen with the invite code shown on the card, after the same
            // connectivity check as the reward amount.
            binding.llReward.tvCouponCode.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (!CommonUtil.isInternetAvailable(attachedContext)) {
                        kotlin.jvm.internal.f0.showNoInternet(attachedContext)
                        return
                    }
                    analytics.logEvent("More_Rewards_Coupon", null)
                    val bundle = Bundle()
                    bundle.putString("catId", userPrefs.getString("catId", "0"))
                    bundle.putString("catName", userPrefs.getString("catName", "0"))
                    bundle.putString("courseId", "0")
                    bundle.putString("inviteCode", "VALMERIX200")
                    val intent = Intent(attachedContext, PaymentBaseActivity::class.java)
                    intent.putExtras(bundle)
                    attachedContext.startActivity(intent)
                }
            })

            // Three outcomes. "50.0", not redeemed, shows the e-money card as "50" with the
            // currency prefix. "50" after a redemption only hides the e-money card. An empty
            // value, "0", or "0.0" without a redemption hides the e-money card and shows the
            // reward card.
            if (!TextUtils.isEmpty(totalEmoney) && !totalEmoney.equals(
                    "0",
                    ignoreCase = true
                ) && !totalEmoney.equals(
                    "0.0",
                    ignoreCase = true
                ) && !hasRedeemedEmoney
            ) {
                val emoney = totalEmoney!!.replace(".0", "")
                analytics.logEvent("MyProfile_top_emoney_view", null)
                (binding.llValmerixMoney.cvEmoney as CardView).visibility = View.VISIBLE
                (binding.llReward.cvReward as CardView).visibility = View.GONE
                binding.separator1.visibility = View.GONE
                binding.tvRewards.visibility = View.GONE
                (binding.llValmerixMoney.tvEmoneyAmount as TextView).setText(
                    String.format(
                        "%s%s",
                        totalEmoneyCurrency,
                        emoney
                    )
                )
                (binding.llValmerixMoney.cvEmoney as CardView).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        if (!CommonUtil.isNetworkConnected(activity)) {
                            kotlin.jvm.internal.f0.showNoInternet(activity)
                            return
                        }
                        analytics.logEvent("MyProfile_top_emoney_click", null)
                        CommonUtil.trackPaymentSource(attachedContext, "Timeline Total EMoney")
                        val bundle = Bundle()
                        bundle.putString("catId", catId)
                        bundle.putString("catName", catName)
                        bundle.putString("courseId", "0")
                        bundle.putString("source", "User Timeline")
                        bundle.putString("ad_text", (binding.llValmerixMoney.tvEmoneyAmount as TextView).text.toString())
                        bundle.putBoolean("apply_emoney", true)
                        val intent = Intent(attachedContext, PaymentBaseActivity::class.java)
                        intent.putExtras(bundle)
                        attachedContext.startActivity(intent)
                    }
                })
            } else if (!TextUtils.isEmpty(totalEmoney) && !totalEmoney.equals(
                    "0",
                    ignoreCase = true
                ) && (!totalEmoney.equals("0.0", ignoreCase = true) || hasRedeemedEmoney)
            ) {
                (binding.llValmerixMoney.cvEmoney as CardView).visibility = View.GONE
            } else {
                (binding.llValmerixMoney.cvEmoney as CardView).visibility = View.GONE
                (binding.llReward.cvReward as CardView).visibility = View.VISIBLE
                binding.tvRewards.visibility = View.VISIBLE
            }

            // The insight adapters wrap these two list objects, and loadAnalysisData clears and
            // fills them in place before notifying the adapters.
            goodInsights = ArrayList<AnalysisItem>()
            badInsights = ArrayList<AnalysisItem>()
            goodInsightsAdapter = InsightAdapter(goodInsights)
            badInsightsAdapter = InsightAdapter(badInsights)

            binding.rvGoodInsights.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            binding.rvBadInsights.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            binding.rvGoodInsights.adapter = goodInsightsAdapter
            binding.rvBadInsights.adapter = badInsightsAdapter
        } else {
            binding.shimmerVIew.tvLoadingText.text = CommonUtil.getLoadingText(attachedContext)
            CommonUtil.showShimmer(binding.shimmerVIew.shimmerLayout as ShimmerFrameLayout)
        }
        // Shows the learning time cached by loadLearningTime until a fresh value arrives. The
        // guard covers any call where the preferences were never set up.
        if (::userPrefs.isInitialized) {
            binding.tvLearningTime.text = userPrefs.getString("learningTime", "0m")
        }

        // Rebuilt on every onCreateView around the same examBundles list. A click with an empty
        // bundleId sends 0; any other bundleId must parse as an Int, or toInt throws.
        examCategoryAdapter = BuyTogetherAdapter(
            requireActivity(),
            examBundles,
            object : ItemClickCallback {
                override fun onItemClick(position: Int, view: View) {
                    if (!CommonUtil.isNetworkConnected(requireActivity())) {
                        kotlin.jvm.internal.f0.showNoInternet(requireActivity())
                        return
                    }
                    val bundle = Bundle()
                    bundle.putString("catId", catId)
                    bundle.putString("catName", catName)
                    bundle.putInt(
                        "bundleId",
                        if (examBundles[position].bundleId
                                .isEmpty()
                        ) 0 else examBundles[position].bundleId.toInt()
                    )
                    bundle.putString("courseId", "0")
                    val intent = Intent(requireActivity(), PaymentBaseActivity::class.java)
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
            })

        binding.rvMyExam.isNestedScrollingEnabled = false
        binding.rvMyExam.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        binding.rvMyExam.adapter = examCategoryAdapter
        examCategoryAdapter.source = "MyProfile"

        binding.tvVIewMoreCategories.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                analytics.logEvent("MyProfileScr_Exam_Explore", null)
                val bundle = Bundle()
                bundle.putBoolean("isOpenedFromExplore", true)
                bundle.putBoolean("default_selection", false)
                bundle.putBoolean("show_all_courses", true)
                bundle.putBoolean("show_category_courses", true)
                attachedContext.startActivity(
                    Intent(attachedContext, JoinNewCourseActivity::class.java).putExtras(
                        bundle
                    )
                )
            }
        })
        return binding.root
    }

    /**
     * The binding and its listeners are not released here, which is what allows onCreateView to
     * reuse them.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Every branch is a separate if, so one click runs at most one matching branch and then
     * reaches the pendingReload check at the end. The network-checked branches return early when
     * offline and skip that check.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.tvDetailAnalysis) {
            if (!CommonUtil.isNetworkConnected(requireActivity())) {
                kotlin.jvm.internal.f0.showNoInternet(requireActivity())
                return
            } else {
                analytics.logEvent("MyProfile_detailAnalysis_click", null)
                requireActivity().startActivity(Intent(activity, BaseFragActivity::class.java))
            }
        }

        // Requests the user's level details on the io scheduler and passes the result on the main
        // thread to LearningAnalysisObserver.
        if (v.id == R.id.rlLearningLevel) {
            if (!CommonUtil.isNetworkConnected(requireActivity())) {
                kotlin.jvm.internal.f0.showNoInternet(requireActivity())
                return
            } else {
                analytics.logEvent("MyProfile_levels_click", null)
                val mRequestBuilder = CommonParams.Builder()
                mRequestBuilder.put("YOUR_API_KEY", "apiKey")
                mRequestBuilder.put(userCache.token, "token")
                mRequestBuilder.put(userCache.userId, "UserId")
                val request = CommonParams(mRequestBuilder)
                RestClient.getRxApiService().getUserLevelDetails(
                    request.map
                ).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(LearningAnalysisObserver(this))
            }
        }
        if (v.id == R.id.tvContinueLearning) {
            if (!CommonUtil.isNetworkConnected(requireActivity())) {
                kotlin.jvm.internal.f0.showNoInternet(requireActivity())
                return
            } else {
                analytics.logEvent("MyProfile_emptyTest_attempt", null)
                startActivity(
                    Intent(
                        activity,
                        UnAttemptedTestActivity::class.java
                    )
                )
            }
        }
        // Asks the server for a shareable profile URL and opens the system share chooser with it.
        // The chooser opens only if some activity can handle ACTION_SEND with text. An empty URL
        // shows a toast instead, and a null response throws at the non-null assertion.
        if (v.id == R.id.cvShareProfile) {
            if (!CommonUtil.isNetworkConnected(requireActivity())) {
                kotlin.jvm.internal.f0.showNoInternet(requireActivity())
                return
            } else {
                pendingReload = false
                analytics.logEvent("MyProfile_share_profile_button", null)

                ProgressDialogHelper.showDialog(activity, "Sharing your Profile...")
                val builder = CommonParams.Builder()
                builder.put(userCache.token, "token")
                builder.put("YOUR_API_KEY", "apiKey")
                builder.put(userCache.userId, "Id")
                builder.put(6, "type")
                builder.put(userCache.userId, "userId")
                builder.put(userPrefs.getString("catId", "0"), "catId")
                builder.put(userPrefs.getString("catName", "0"), "catName")
                builder.put(22, "linkType")

                val request = CommonParams(builder)
                RestClient.getDefaultApiService().createWebUrl(request.map).enqueue(
                    object : ResponseResolver<ApiResponse>(
                        activity,
                        false,
                        true,
                        "CreateWebUrl",
                        request.toString()
                    ) {
                        override fun success(response: ApiResponse?) {
                            if (isAdded) {
                                ProgressDialogHelper.dismissDialog()
                                if (!TextUtils.isEmpty(response!!.url)) {
                                    val sendIntent = Intent()
                                    sendIntent.action = Intent.ACTION_SEND
                                    sendIntent.putExtra(
                                        Intent.EXTRA_TEXT, "Check my profile on LearnSpace! " +
                                                response.url
                                    )
                                    sendIntent.type = "text/plain"
                                    if (sendIntent.resolveActivity(requireActivity().packageManager) != null) {
                                        startActivity(
                                            Intent.createChooser(
                                                sendIntent,
                                                "Share using"
                                            )
                                        )
                                    }
                                } else {
                                    Toast.makeText(
                                        activity,
                                        R.string.something_went_wrong,
                                        Toast.LENGTH_LONG
                                    ).show()
                                }
                            }
                        }

                        override fun onError(apiError: APIError) {
                        }
                    })
            }
        }
        // Opens the time bottom sheet. Positions 0, 1, 2 and 3 set selectedDays to 0, 1, 7 and 30.
        // Every position except an all-time choice without a specific course ends in
        // loadCourseStats for the chosen days and course.
        if (v.id == R.id.rlAllTimeFilter) {
            val timeAdapter = ArrayAdapter(
                attachedActivity, R.layout.item_text_checked, timeFilterLabels
            )
            val dialog = BottomSheetDialog(attachedContext)
            dialog.behavior.maxWidth = 1800
            dialog.behavior.setPeekHeight(1500, true)
            val sheetBinding = BottomSheetListBinding.inflate(layoutInflater)
            dialog.setContentView(sheetBinding.llRoot as LinearLayout)
            sheetBinding.tvTitle.text = "Filter by Time"
            val listView = sheetBinding.lvItems as ListView
            listView.adapter = timeAdapter
            listView.isSelected = true
            listView.setItemChecked(timeFilterIndex, true)
            timeAdapter.notifyDataSetChanged()
            listView.onItemClickListener =
                object : AdapterView.OnItemClickListener {
                    override fun onItemClick(
                        parent: AdapterView<*>?,
                        view: View,
                        position: Int,
                        l: Long
                    ) {
                        timeFilterIndex = position
                        selectedFilterView = view
                        val textView = view.findViewById<TextView>(R.id.txV)
                        textView.typeface = boldTypeface
                        binding.rlAllTimeFilter.setSelected(true)
                        binding.acpAlltime.text = timeFilterLabels[position]
                        var selectedCourse: Course? = null
                        var courseId: String? = "0"
                        var shouldRefresh = true
                        when (position) {
                            0 -> {
                                binding.rlAllTimeFilter.setSelected(false)
                                emptyMessage =
                                    "$userFirstName, there's not enough activity to show analysis"
                                if (catName == null) {
                                    binding.tvReportCard.visibility = View.GONE
                                } else if (catName!!.contains("Class") || catName!!.contains("class")) {
                                    binding.tvReportCard.visibility = View.GONE
                                    binding.tvReportCard.text = "Report Card"
                                } else {
                                    binding.tvReportCard.visibility = View.GONE
                                }
                                selectedDays = 0

                                // A course counts as chosen only when the index is in range and
                                // its courseId is not empty. Otherwise the all-time choice reloads
                                // the full analysis and turns shouldRefresh off to avoid a second
                                // request.
                                if (selectedCourseIndex != -1 && selectedCourseIndex < courses.size) {
                                    selectedCourse = courses[selectedCourseIndex]
                                }
                                if (selectedCourse != null && !TextUtils.isEmpty(selectedCourse.courseId)) {
                                    binding.llContent.visibility = View.GONE
                                    binding.cvInsights.visibility = View.GONE
                                    analysisItems.clear()
                                    courseId = selectedCourse.courseId
                                } else {
                                    analysisItems.clear()
                                    loadAnalysisData()
                                    loadTestScores()
                                    loadAttemptedCourses()
                                    loadEnrolledCategories()
                                    loadAnalyticCounts()
                                    loadLearningTime()
                                    shouldRefresh = false
                                }
                            }

                            1 -> {
                                emptyMessage =
                                    "$userFirstName, there's not enough activity to show analysis"
                                // Positions 1 to 3 dereference catName with a non-null assertion,
                                // so a null category name throws here.
                                if (!catName!!.contains("Class") && !catName!!.contains("class")) {
                                    binding.tvReportCard.visibility = View.GONE
                                } else {
                                    binding.tvReportCard.visibility = View.GONE
                                    binding.tvReportCard.setText(R.string.daily_report_card)
                                }
                                selectedDays = 1
                                if (selectedCourseIndex != -1 && selectedCourseIndex < courses.size) {
                                    selectedCourse = courses[selectedCourseIndex]
                                }
                                if (selectedCourse != null && !TextUtils.isEmpty(selectedCourse.courseId)) {
                                    binding.llContent.visibility = View.GONE
                                    binding.cvInsights.visibility = View.GONE
                                    analysisItems.clear()
                                    courseId = selectedCourse.courseId
                                } else {
                                    binding.llContent.visibility = View.GONE
                                    binding.cvInsights.visibility = View.GONE
                                    analysisItems.clear()
                                }
                            }

                            2 -> {
                                emptyMessage =
                                    "$userFirstName, there's not enough activity to show analysis"
                                if (!catName!!.contains("Class") && !catName!!.contains("class")) {
                                    binding.tvReportCard.visibility = View.GONE
                                } else {
                                    binding.tvReportCard.visibility = View.GONE
                                    binding.tvReportCard.setText(R.string.weekly_report_card)
                                }
                                selectedDays = 7
                                if (selectedCourseIndex != -1 && selectedCourseIndex < courses.size) {
                                    selectedCourse = courses[selectedCourseIndex]
                                }
                                if (selectedCourse != null && !TextUtils.isEmpty(selectedCourse.courseId)) {
                                    binding.llContent.visibility = View.GONE
                                    binding.cvInsights.visibility = View.GONE
                                    analysisItems.clear()
                                    courseId = selectedCourse.courseId
                                } else {
                                    binding.llContent.visibility = View.GONE
                                    binding.cvInsights.visibility = View.GONE
                                    analysisItems.clear()
                                }
                            }

                            3 -> {
                                emptyMessage =
                                    "$userFirstName, there's not enough activity to show analysis"
                                if (!catName!!.contains("Class") && !catName!!.contains("class")) {
                                    binding.tvReportCard.visibility = View.GONE
                                } else {
                                    binding.tvReportCard.visibility = View.GONE
                                    binding.tvReportCard.setText(R.string.thirty_d_report_card)
                                }
                                selectedDays = 30

                                if (selectedCourseIndex != -1 && selectedCourseIndex < courses.size) {
                                    selectedCourse = courses[selectedCourseIndex]
                                }
                                if (selectedCourse != null && !TextUtils.isEmpty(selectedCourse.courseId)) {
                                    binding.llContent.visibility = View.GONE
                                    binding.cvInsights.visibility = View.GONE
                                    analysisItems.clear()
                                    courseId = selectedCourse.courseId
                                } else {
                                    binding.llContent.visibility = View.GONE
                                    binding.cvInsights.visibility = View.GONE
                                    analysisItems.clear()
                                }
                            }

                            else -> shouldRefresh = false
                        }
                        // The time-analysis row is shown only for the combination of course index
                        // 0 and all time.
                        if (selectedCourseIndex == 0 && selectedDays == 0) binding.lrTimeanAlysis.visibility = View.VISIBLE else binding.lrTimeanAlysis.visibility =
                            View.GONE
                        if (shouldRefresh) {
                            loadCourseStats(selectedDays, courseId)
                        }
                        // Hiding the sheet by setting its behavior state closes it with the
                        // standard slide-out.
                        dialog.behavior.setState(BottomSheetBehavior.STATE_HIDDEN)
                    }
                }
            // The sheet is shown only while the fragment is attached and the activity is not
            // finishing.
            if (isAdded && activity != null && !requireActivity().isFinishing) {
                dialog.show()
            }
        }

        // Opens the course bottom sheet when courses have loaded. A course with an id loads its
        // stats for the current day window. Without one, all time reloads the analysis, tests and
        // course list, and any other window loads stats for "0".
        if (v.id == R.id.cvFilterByCourseN) {
            if (!CommonUtil.isNetworkConnected(requireActivity())) {
                kotlin.jvm.internal.f0.showNoInternet(requireActivity())
                return
            }
            pendingReload = false
            if (courseNames.size > 0) {
                val courseAdapter = ArrayAdapter(
                    attachedActivity,
                    R.layout.item_text_checked,
                    courseNames
                )
                val courseDialog = BottomSheetDialog(attachedContext)
                courseDialog.behavior.maxWidth = 1800
                courseDialog.behavior.setPeekHeight(1500, true)
                courseDialog.behavior.setExpandedOffset(1300)
                val behaviorFlag = courseDialog.behavior.isFitToContents
                val sheetBinding =
                    BottomSheetListBinding.inflate(layoutInflater)
                courseDialog.setContentView(sheetBinding.llRoot as LinearLayout)
                val listView = sheetBinding.lvItems as ListView
                listView.adapter = courseAdapter
                listView.setItemChecked(selectedCourseIndex, true)
                listView.onItemClickListener =
                    object : AdapterView.OnItemClickListener {
                        override fun onItemClick(
                            parent: AdapterView<*>?,
                            view: View,
                            position: Int,
                            l: Long
                        ) {
                            if (position != -1 && position < courses.size) {
                                val tv = view.findViewById<TextView>(R.id.txV)
                                tv.typeface = boldTypeface
                                binding.llJoiningDate.visibility = View.GONE
                                selectedCourseIndex = position
                                binding.cvFilterByCourseN.isSelected = true
                                binding.tvFilterByCourse.text = courseNames[position]
                                val course: Course? = courses[position]
                                if (course != null && !TextUtils.isEmpty(course.courseId)) {
                                    binding.llContent.visibility = View.GONE
                                    binding.cvInsights.visibility = View.GONE
                                    analysisItems.clear()
                                    selectedCourseId = course.courseId
                                    binding.cvFilterByCourseN.isSelected = true
                                    binding.tvFilterByCourse.text = courseNames[selectedCourseIndex]
                                    loadCourseStats(selectedDays, selectedCourseId)
                                } else if (selectedDays == 0) {
                                    analysisItems.clear()
                                    binding.cvFilterByCourseN.isSelected = false
                                    loadAnalysisData()
                                    loadTestScores()
                                    loadAttemptedCourses()
                                    pendingReload = false
                                } else {
                                    binding.llContent.visibility = View.GONE
                                    binding.cvInsights.visibility = View.GONE
                                    analysisItems.clear()
                                    selectedCourseId = "0"
                                    loadCourseStats(selectedDays, "0")
                                }
                            }
                            // Index 0 is the placeholder entry, so choosing it clears the selected
                            // look of the course card.
                            if (position == 0) {
                                binding.cvFilterByCourseN.isSelected = false
                            }
                            if (position == 0 && selectedDays == 0) binding.lrTimeanAlysis.visibility =
                                View.VISIBLE else binding.lrTimeanAlysis.visibility = View.GONE
                            courseDialog.behavior.setState(BottomSheetBehavior.STATE_HIDDEN)
                        }
                    }
                if (isAdded && activity != null && !requireActivity().isFinishing) {
                    courseDialog.show()
                }
            }
        }

        // This card and the next two set the day window and pendingReload, so the shared check at
        // the end of onClick sends one loadCourseStats request with the selected course id, or
        // with "0".
        if (v.id == R.id.cvFilterByYesterday) {
            if (catName!!.contains("Class") || catName!!.contains("class")) {
                binding.tvReportCard.visibility = View.GONE
                binding.tvReportCard.setText(R.string.daily_report_card)
            }
            binding.tvFilterByYesterday.setSelected(true)
            binding.tvFilterBy7Days.setSelected(false)
            binding.tvFilterBy30Days.setSelected(false)
            binding.tvFilterByLifeTime.setSelected(false)
            selectedDays = 1
            pendingReload = true
            val course =
                if (selectedCourseIndex != -1 && selectedCourseIndex < courses.size)
                    courses[selectedCourseIndex] else null
            if (course != null && !TextUtils.isEmpty(
                    course.courseId
                )
            ) {
                binding.llContent.visibility = View.GONE
                binding.cvInsights.visibility = View.GONE
                analysisItems.clear()
                selectedCourseId = course.courseId
            } else {
                binding.llContent.visibility = View.GONE
                binding.cvInsights.visibility = View.GONE
                analysisItems.clear()
                selectedCourseId = "0"
            }
        }

        // Same flow as the yesterday card, with a 7-day window and the weekly report title.
        if (v.id == R.id.cvFilterBy7Days) {
            if (catName!!.contains("Class") || catName!!.contains("class")) {
                binding.tvReportCard.visibility = View.GONE
                binding.tvReportCard.setText(R.string.weekly_report_card)
            }
            binding.tvFilterByYesterday.setSelected(false)
            binding.tvFilterBy7Days.setSelected(true)
            binding.tvFilterBy30Days.setSelected(false)
            binding.tvFilterByLifeTime.setSelected(false)
            selectedDays = 7
            pendingReload = true
            val course =
                if (selectedCourseIndex != -1 && selectedCourseIndex < courses.size)
                    courses[selectedCourseIndex] else null
            if (course != null && !TextUtils.isEmpty(
                    course.courseId
                )
            ) {
                binding.llContent.visibility = View.GONE
                binding.cvInsights.visibility = View.GONE
                analysisItems.clear()
                selectedCourseId = course.courseId
            } else {
                binding.llContent.visibility = View.GONE
                binding.cvInsights.visibility = View.GONE
                analysisItems.clear()
                selectedCourseId = "0"
            }
        }

        // Same flow again, with a 30-day window and the 30-day report title.
        if (v.id == R.id.cvFilterBy30Days) {
            if (catName!!.contains("Class") || catName!!.contains("class")) {
                binding.tvReportCard.visibility = View.GONE
                binding.tvReportCard.setText(R.string.thirty_d_report_card)
            }
            binding.tvFilterByYesterday.setSelected(false)
            binding.tvFilterBy7Days.setSelected(false)
            binding.tvFilterBy30Days.setSelected(true)
            binding.tvFilterByLifeTime.setSelected(false)
            selectedDays = 30
            pendingReload = true
            val course =
                if (selectedCourseIndex != -1 && selectedCourseIndex < courses.size)
                    courses[selectedCourseIndex] else null
            if (course != null && !TextUtils.isEmpty(
                    course.courseId
                )
            ) {
                binding.llContent.visibility = View.GONE
                binding.cvInsights.visibility = View.GONE
                analysisItems.clear()
                selectedCourseId = course.courseId
            } else {
                binding.llContent.visibility = View.GONE
                binding.cvInsights.visibility = View.GONE
                analysisItems.clear()
                selectedCourseId = "0"
            }
        }

        // With a course chosen, the reload is left to the pendingReload check at the end of
        // onClick. Without one, the analysis, the tests and the course list reload directly.
        if (v.id == R.id.cvFilterByLifeTime) {
            binding.tvFilterByYesterday.setSelected(false)
            binding.tvFilterBy7Days.setSelected(false)
            binding.tvFilterBy30Days.setSelected(false)
            binding.tvFilterByLifeTime.setSelected(true)
            selectedDays = 0
            val course =
                if (selectedCourseIndex != -1 && selectedCourseIndex < courses.size)
                    courses[selectedCourseIndex] else null
            if (course != null && !TextUtils.isEmpty(
                    course.courseId
                )
            ) {
                binding.llContent.visibility = View.GONE
                binding.cvInsights.visibility = View.GONE
                analysisItems.clear()
                pendingReload = true
                selectedCourseId = course.courseId
            } else {
                analysisItems.clear()
                loadAnalysisData()
                loadTestScores()
                loadAttemptedCourses()
            }
        }

        if (v.id == R.id.cvStreak) {
            pendingReload = false
            analytics.logEvent("MyProfile_streaks_block_click", null)
            val fadeInAnimation: Animation =
                AnimationUtils.loadAnimation(getContext(), R.anim.anim_depth_effect)
            (binding.llStreakProgress.cvStreak as CardView).startAnimation(fadeInAnimation)
            // The 100 ms delay lets the depth animation start on the card before the streak screen
            // opens.
            Handler().postDelayed({
                startActivity(
                    Intent(
                        activity, StreakDetailActivityNew::class.java
                    )
                )
            }, 100)
        }

        // Both follow cards open the same screen. Only api_type differs: 1 here, 2 for following.
        if (v.id == R.id.cvFollowers) {
            if (!CommonUtil.isNetworkConnected(requireActivity())) {
                kotlin.jvm.internal.f0.showNoInternet(requireActivity())
                return
            } else {
                pendingReload = false
                analytics.logEvent("MyProfile_followers_click", null)
                val intent = Intent(activity, FollowActivity::class.java)
                val bundle = Bundle()
                bundle.putInt("api_type", 1)
                bundle.putString("userid", userCache.userId.toString())
                intent.putExtras(bundle)
                startActivity(intent)
            }
        }
        if (v.id == R.id.cvFollowing) {
            if (!CommonUtil.isNetworkConnected(requireActivity())) {
                kotlin.jvm.internal.f0.showNoInternet(requireActivity())
                return
            } else {
                pendingReload = false
                analytics.logEvent("MyProfile_following_click", null)
                val intent = Intent(activity, FollowActivity::class.java)
                val bundle = Bundle()
                bundle.putInt("api_type", 2)
                bundle.putString("userid", userCache.userId.toString())
                intent.putExtras(bundle)
                startActivity(intent)
            }
        }
        // Runs after whichever branch matched, so the filter cards that set this flag need no
        // request call of their own.
        if (pendingReload) {
            loadCourseStats(selectedDays, selectedCourseId)
        }
    }

    /**
     * Registers the purchase receiver, then refreshes the streak progress and day count and the
     * money cards. If the analysis-update flag is set, it also reruns all six loads. This happens
     * on every return to the screen, so changes made on other screens appear here.
     */
    override fun onResume() {
        super.onResume()
        LocalBroadcastManager.getInstance(attachedContext)
            .registerReceiver(purchaseReceiver, IntentFilter("content_purchased"))

        // Saves today's date under "streak_date" when none is stored. commit writes synchronously.
        val editor = streakPrefs.edit()
        val registeredDate = streakPrefs.getString("streak_date", "")
        val today = Date(System.currentTimeMillis())
        if (!TextUtils.isEmpty(registeredDate)) {
            try {
                val c = AppConstants.DATE_FORMAT.parse(registeredDate)
                val ci = Calendar.getInstance()
                ci.setTimeInMillis(c!!.time)
                val cf = Calendar.getInstance()
                cf.setTimeInMillis(today.time)
                val finalTime = streakPrefs.getLong("streak_duration", 0)
                val minute = finalTime / 60
                // The stored duration is divided by 6 as a whole number. 300 gives a progress of
                // 50 and the text "5 mins"; any value of 600 or more fills the bar and hides the
                // time text. Values from 60 to 119 read "1 min".
                val percentage = (finalTime / 6).toFloat()
                if (percentage >= 100) {
                    (binding.llStreakProgress.pbStreak as ProgressBar).setProgress(100)
                    binding.llStreakProgress.tvStreakTime.setVisibility(View.INVISIBLE)
                } else {
                    (binding.llStreakProgress.pbStreak as ProgressBar).progress = percentage.toInt()
                    val mint = (finalTime / 60).toInt()
                    val mint1 = finalTime / 60
                    if (mint == 0) {
                        binding.llStreakProgress.tvStreakTime.text = "0 min"
                    } else if (mint == 1) {
                        binding.llStreakProgress.tvStreakTime.text = "$mint min"
                    } else {
                        binding.llStreakProgress.tvStreakTime.visibility = View.VISIBLE
                        binding.llStreakProgress.tvStreakTime.text = "$mint mins"
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            editor.putString("streak_date", AppConstants.DATE_FORMAT.format(today))
        }
        editor.commit()

        // Looks up the streak count for today first and falls back to yesterday, so a streak still
        // shows before today's row exists. Column 1 is streak_count because of the projection
        // order, and each cursor is closed on both paths.
        try {
            val todayDate = Calendar.getInstance()
            todayDate.setTimeInMillis(System.currentTimeMillis())
            todayDate.set(Calendar.HOUR_OF_DAY, 0)
            val todayStart = Date(todayDate.getTimeInMillis())
            // 86400000 ms is 24 hours, so this gives the same wall-clock time one day earlier,
            // formatted for the lookup of yesterday's row.
            val yesterday = Date(todayStart.getTime() - 86400000L)

            val dateFormat: DateFormat = AppConstants.DATE_FORMAT
            val yesterdayString: String = dateFormat.format(yesterday)
            val todayString: String = dateFormat.format(todayStart)
            var streak = 0
            val streak_uri = StreakContract.StreakEntry.CONTENT_URI
            val projection = arrayOf("date", "streak_count")
            var cursor: Cursor? = requireActivity().getContentResolver().query(
                Uri.withAppendedPath(streak_uri, todayString),
                projection,
                null,
                null,
                null
            )
            if (cursor != null && cursor.moveToFirst()) {
                streak = cursor.getInt(1)
                cursor.close()
            } else {
                cursor?.close()
                cursor = requireActivity().getContentResolver().query(
                    Uri.withAppendedPath(streak_uri, yesterdayString),
                    projection,
                    null,
                    null,
                    null
                )
                if (cursor != null && cursor.moveToFirst()) {
                    streak = cursor.getInt(1)
                    cursor.close()
                } else {
                    cursor?.close()
                }
            }
            // A nonzero streak shows in bold black with the red flame, as "1 day" or "N days".
            // Zero uses the normal style and the gray flame and keeps the existing text.
            if (streak != 0) {
                binding.llStreakProgress.tvStreakDays.setTypeface(null, Typeface.BOLD)
                binding.llStreakProgress.tvStreakDays.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.pure_black
                    )
                )
                if (streak == 1) {
                    binding.llStreakProgress.tvStreakDays.text = "$streak day"
                } else {
                    binding.llStreakProgress.tvStreakDays.text = "$streak days"
                }
                binding.llStreakProgress.tvStreakDays.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.ic_flame_red_24dp,
                    0,
                    0,
                    0
                )
            } else {
                binding.llStreakProgress.tvStreakDays.setTypeface(null, Typeface.NORMAL)
                binding.llStreakProgress.tvStreakDays.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.default_textview
                    )
                )
                binding.llStreakProgress.tvStreakDays.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.ic_flame_gray_24dp,
                    0,
                    0,
                    0
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Some other part of the program sets this preference flag. Clearing it after the reload
        // means the next resume does not reload again.
        if (userPrefs.getBoolean("is_new_testupadte_analysis", false)) {
            loadAnalysisData()
            loadTestScores()
            loadAttemptedCourses()
            loadEnrolledCategories()
            loadAnalyticCounts()
            loadLearningTime()
            userPrefs.edit().putBoolean("is_new_testupadte_analysis", false).apply()
        }
        catName = userPrefs.getString("catName", "0")
        if (!TextUtils.isEmpty(catName)) {
            if (!catName!!.contains("Class") && !catName!!.contains("class")) {
                binding.tvReportCard.visibility = View.GONE
            } else {
                binding.tvReportCard.visibility = View.GONE
                binding.tvReportCard.text = "Report Card"
            }
        }
        // Repeats the e-money decision from onCreateView using current preferences and
        // hasRedeemedEmoney, so a receiver update or a changed balance shows on return.
        val totalEmoneyCurrency =
            userPrefs.getString("total_emoney_currency", "\u20b9")
        val totalEmoney = userPrefs.getString("total_emoney", "")
        if (!TextUtils.isEmpty(totalEmoney) && !totalEmoney.equals(
                "0",
                ignoreCase = true
            ) && !totalEmoney.equals(
                "0.0",
                ignoreCase = true
            ) && !hasRedeemedEmoney
        ) {
            val emoney = totalEmoney!!.replace(".0", "")
            analytics.logEvent("MyProfile_top_emoney_view", null)
            (binding.llValmerixMoney.cvEmoney as CardView).visibility = View.VISIBLE
            (binding.llReward.cvReward as CardView).visibility = View.GONE
            binding.separator1.visibility = View.GONE
            binding.tvRewards.visibility = View.GONE
            (binding.llValmerixMoney.tvEmoneyAmount as TextView).setText(
                String.format(
                    "%s%s",
                    totalEmoneyCurrency,
                    emoney
                )
            )
            (binding.llValmerixMoney.cvEmoney as CardView).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    if (!CommonUtil.isNetworkConnected(activity)) {
                        kotlin.jvm.internal.f0.showNoInternet(activity)
                        return
                    }
                    analytics.logEvent("MyProfile_top_emoney_click", null)
                    CommonUtil.trackPaymentSource(attachedContext, "Timeline Total EMoney")
                    val bundle = Bundle()
                    bundle.putString("catId", catId)
                    bundle.putString("catName", catName)
                    bundle.putString("courseId", "0")
                    bundle.putString("source", "User Timeline")
                    bundle.putString("ad_text", (binding.llValmerixMoney.tvEmoneyAmount as TextView).text.toString())
                    bundle.putBoolean("apply_emoney", true)
                    val intent = Intent(attachedContext, PaymentBaseActivity::class.java)
                    intent.putExtras(bundle)
                    attachedContext.startActivity(intent)
                }
            })
        } else if (!TextUtils.isEmpty(totalEmoney) && !totalEmoney.equals(
                "0",
                ignoreCase = true
            ) && (!totalEmoney.equals("0.0", ignoreCase = true) || hasRedeemedEmoney)
        ) {
            (binding.llValmerixMoney.cvEmoney as CardView).visibility = View.GONE
        } else {
            (binding.llValmerixMoney.cvEmoney as CardView).visibility = View.GONE
            (binding.llReward.cvReward as CardView).visibility = View.VISIBLE
            binding.tvRewards.visibility = View.VISIBLE
        }
        // Subscription overrides the money branches above. Otherwise the reward card is filled in
        // only when the e-money card was not made visible.
        if (userCache.isSubscribed) {
            (binding.llReward.cvReward as CardView).visibility = View.GONE
            binding.separator1.visibility = View.GONE
            binding.tvRewards.visibility = View.GONE
        } else if ((binding.llValmerixMoney.cvEmoney as CardView).visibility != View.VISIBLE && !userCache.isSubscribed) {
            (binding.llReward.cvReward as CardView).visibility = View.VISIBLE
            binding.tvRewards.visibility = View.VISIBLE
            binding.llReward.tvCouponCode.text = "VALMERIX200"
            val rewardEmoney = userPrefs.getString("total_emoney", "0")
            if (!TextUtils.isEmpty(rewardEmoney) && !rewardEmoney.equals("0", ignoreCase = true)) {
                val drawable = ContextCompat.getDrawable(attachedContext, R.drawable.reward_emoney)
                (binding.llReward.tvRewardAmount as TextView).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                (binding.llReward.tvRewardAmount as TextView).text =
                    userPrefs.getString("total_emoney_currency", "\u20b9") + rewardEmoney
                (binding.llReward.tvRewardLabel as TextView).text =
                    attachedContext.getString(R.string.your_valmerix_money)
            } else {
                (binding.llReward.tvRewardAmount as TextView).text =
                    attachedContext.getString(R.string.earn_a) + " " + userPrefs.getString("converted_earn_emoney", "")
            }
        }
    }

    /**
     * Unregistering here pairs with the registration in onResume, so each resume registers once.
     */
    override fun onPause() {
        super.onPause()
        LocalBroadcastManager.getInstance(attachedContext).unregisterReceiver(purchaseReceiver)
    }

    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}

    /**
     * Finds a test title by exact float equality with the tapped value: which 1 compares accuracy,
     * which 2 compares percentile. The first match wins, so two tests with the same value both
     * show the first title. With no match the result is "". An empty or non-numeric value reads as 0,
     * as the chart building reads it.
     */
    fun getTitle(value: Float, which: Int): String {
        var allTestsTitle = ""
        // BarMarkerView passes 1 for the first, accuracy data set and 2 for the second, percentile
        // data set, so each lookup compares against the same numbers that series plotted.
        for (test in recentTests) {
            if (which == 1) {
                if (value == (if (CommonUtil.isNumeric(test.accuracy)) test.accuracy.toDouble().toFloat() else 0f)) {
                    allTestsTitle = test.title
                    break
                }
            } else if (which == 2) {
                if (value == (if (CommonUtil.isNumeric(test.percentile)) test.percentile.toDouble().toFloat() else 0f)) {
                    allTestsTitle = test.title
                    break
                }
            }
        }
        return allTestsTitle
    }

    /**
     * Shows the title and percentage of the line-chart point that was touched. The entry's x value
     * minus 1 indexes recentTests: a point at x = 3 shows recentTests[2]. Titles over 30
     * characters are split at the middle with a line break and a hyphen, so a 40-character title
     * becomes two 20-character halves.
     */
    inner class LineMarkerView(activity: FragmentActivity?, layoutResource: Int) :
        MarkerView(layoutResource, activity) {
        val titleView = findViewById<TextView>(R.id.tvMainTitle)
        val subtitleView = findViewById<TextView>(R.id.tvSubTitle)

        override fun refreshContent(e: Entry, highlight: com.github.mikephil.charting.highlight.Highlight) {
            val identifier = (e.x - 1f).toInt()
            val title = recentTests[identifier].title
            val len = title.length
            val mid = len / 2

            val formattedTitle =
                if (len > 30) title.substring(0, mid) + "\n-" + title.substring(mid, len) else title

            titleView.setText(formattedTitle)
            val content = String.format("Percentage: %s", e.y)
            subtitleView.text = content
            super.refreshContent(e, highlight)
        }

        /**
         * For a 200 by 80 pixel marker the offset is (-100, -110), which places it 30 pixels above
         * the point.
         */
        override fun getOffset(): com.github.mikephil.charting.utils.MPPointF {
            // centres the marker horizontally above the touched point
            return com.github.mikephil.charting.utils.MPPointF(
                (-(width / 2)).toFloat(),
                (-(height + 30)).toFloat()
            )
        }
    }

    /**
     * Bar markers look the title up by value through getTitle because bars are not indexed by
     * test. Data set 0, accuracy, searches with mode 1, and data set 1, percentile, with mode 2.
     * The subtitle prefix follows the same index.
     */
    inner class BarMarkerView(activity: FragmentActivity?, layoutResource: Int) :
        MarkerView(layoutResource, activity) {
        val titleView = findViewById<TextView>(R.id.tvMainTitle)
        val subtitleView = findViewById<TextView>(R.id.tvSubTitle)

        override fun refreshContent(e: Entry, highlight: com.github.mikephil.charting.highlight.Highlight) {
            e.x
            val dataSetIndex = highlight.dataSetIndex
            val title: String = if (dataSetIndex == 0) {
                getTitle(e.y, 1)
            } else {
                getTitle(e.y, 2)
            }

            val len = title.length
            val mid = len / 2

            val formattedTitle =
                if (len > 30) title.substring(0, mid) + "\n-" + title.substring(mid, len) else title
            titleView.setText(formattedTitle)

            val content = if (dataSetIndex == 1) String.format(
                "Percentile: %s",
                e.y
            ) else String.format("Accuracy: %s", e.y)

            subtitleView.text = content
            super.refreshContent(e, highlight)
        }

        /**
         * Same offset as the line marker: horizontally centred, with the bottom 30 pixels above
         * the bar.
         */
        override fun getOffset(): com.github.mikephil.charting.utils.MPPointF {
            return com.github.mikephil.charting.utils.MPPointF(
                (-(width / 2)).toFloat(),
                (-(height + 30)).toFloat()
            )
        }
    }

    /**
     * The static helpers take the fragment as a parameter and reach its binding and fields through
     * it.
     */
    companion object {
        /**
         * Equals the selectedDays value that every filter uses for all time.
         */
        const val ALL_TIME_FILTER: Int = 0

        /**
         * Acts only when both the test and content lists are empty. show = true makes the main
         * content visible, fills in the empty message and the attempt-a-test action, and wires the
         * action. show = false hides the main content. If either list has rows, the main content
         * is shown. In every branch the nodataView root is set to GONE.
         */
        @JvmStatic
        fun toggleEmptyState(fragment: AnalysisFragment, show: Boolean) {
            if (fragment.testItems.size == 0 && fragment.contentItems.size == 0) {
                if (show) {
                    fragment.binding.llMainCOntent.visibility = View.VISIBLE
                    fragment.binding.nodataView.root.visibility = View.GONE
                    // The message and action text need a context, so they are set only after
                    // onAttach has stored one.
                    if (fragment::attachedContext.isInitialized) {
                        (fragment.binding.nodataView.tvEmptyMessage as TextView).text = fragment.emptyMessage
                        fragment.binding.nodataView.tvEmptyAction.text =
                            fragment.attachedContext.getString(R.string.attempt_a_test)
                    }
                    fragment.binding.nodataView.tvEmptyAction.visibility = View.VISIBLE
                    fragment.binding.nodataView.tvEmptyAction.setOnClickListener(AttemptTestClickListener(fragment))
                } else {
                    fragment.binding.llMainCOntent.visibility = View.GONE
                    fragment.binding.nodataView.root.visibility = View.GONE
                }
            } else {
                fragment.binding.nodataView.root.visibility = View.GONE
                fragment.binding.llMainCOntent.visibility = View.VISIBLE
            }
        }

        /**
         * Builds the percentage line chart from entries at x = 1 upward. A fixed left axis from -5
         * to 110 fits values from 0 to 100 with margin, and a dashed limit line marks 0. Point
         * values are hidden; LineMarkerView shows them on touch.
         */
        @JvmStatic
        fun showScoreChart(fragment: AnalysisFragment, values: ArrayList<Entry>) {
            val marker: MarkerView = fragment.LineMarkerView(
                fragment.attachedActivity, R.layout.item_view_graph_marker
            )
            marker.setChartView(fragment.binding.percentageChart)
            fragment.binding.percentageChart.setMarker(marker)

            val tf = Typeface.createFromAsset(
                fragment.attachedActivity.assets, "fonts/lato_regular.ttf"
            )
            fragment.binding.percentageChart.setDragEnabled(true)
            fragment.binding.percentageChart.setScaleEnabled(true)
            val set1 = com.github.mikephil.charting.data.LineDataSet(values, "")

            set1.setColor(
                ContextCompat.getColor(
                    fragment.attachedActivity,
                    R.color.colorPrimary
                )
            )
            // A cubic Bezier curve with intensity 0.2 smooths the line between points, with a
            // light red fill under it at alpha 15 of 255.
            set1.mode = com.github.mikephil.charting.data.LineDataSet.Mode.CUBIC_BEZIER
            set1.cubicIntensity = 0.2f
            set1.setDrawFilled(true)
            set1.setDrawCircles(true)
            set1.lineWidth = 1.8f
            set1.circleRadius = 4f
            set1.circleHoleColor = ContextCompat.getColor(
                fragment.attachedActivity,
                R.color.barchrt_red
            )
            set1.setCircleColor(
                ContextCompat.getColor(
                    fragment.attachedActivity,
                    R.color.barchrt_red
                )
            )
            set1.setValueTextColor(
                ContextCompat.getColor(
                    fragment.attachedActivity,
                    R.color.pure_black
                )
            )
            set1.setValueTextSize(10f)
            set1.setDrawValues(false)

            set1.setValueTypeface(tf)
            set1.fillColor = ContextCompat.getColor(fragment.attachedActivity, R.color.barchrt_red)
            set1.fillAlpha = 15

            set1.setDrawVerticalHighlightIndicator(false)
            set1.setDrawHorizontalHighlightIndicator(false)
            set1.fillFormatter = ChartAxisFormatter(fragment)
            set1.setValueFormatter(ChartValueFormatter2(fragment))

            val l = fragment.binding.percentageChart.legend
            l.textColor = ContextCompat.getColor(
                fragment.attachedActivity,
                R.color.almost_black
            )
            l.formToTextSpace = 10f
            l.typeface = tf
            val leftAxis = com.github.mikephil.charting.components.LimitLine(0f)
            leftAxis.enableDashedLine(10f, 10f, 0f)

            leftAxis.lineColor = ContextCompat.getColor(
                fragment.attachedActivity,
                R.color.grey_new_1
            )
            leftAxis.labelPosition = com.github.mikephil.charting.components.LimitLine.LimitLabelPosition.RIGHT_BOTTOM
            fragment.binding.percentageChart.getAxisLeft().addLimitLine(leftAxis)
            fragment.binding.percentageChart.getXAxis().setLabelCount(fragment.binding.percentageChart.getXAxis().labelCount, false)
            fragment.binding.percentageChart.getXAxis().axisLineWidth = 1f
            fragment.binding.percentageChart.getXAxis().position =
                com.github.mikephil.charting.components.XAxis.XAxisPosition.BOTTOM_INSIDE
            fragment.binding.percentageChart.getXAxis().setDrawAxisLine(false)
            fragment.binding.percentageChart.getXAxis().textSize = 10f
            fragment.binding.percentageChart.getXAxis().typeface = tf
            fragment.binding.percentageChart.getXAxis().setDrawGridLines(false)
            fragment.binding.percentageChart.getXAxis().axisLineColor =
                ContextCompat.getColor(fragment.attachedActivity, R.color.grey_new_1)
            fragment.binding.percentageChart.getAxisLeft().spaceBottom = -2f
            fragment.binding.percentageChart.getAxisLeft().setDrawGridLines(true)
            fragment.binding.percentageChart.getAxisLeft().setDrawAxisLine(true)
            fragment.binding.percentageChart.getAxisLeft().axisMaximum = 110f
            fragment.binding.percentageChart.getAxisLeft().axisMinimum = -5f

            fragment.binding.percentageChart.getAxisLeft().setLabelCount(fragment.binding.percentageChart.getAxisLeft().labelCount, true)
            fragment.binding.percentageChart.getAxisLeft().setPosition(
                com.github.mikephil.charting.components.YAxis.YAxisLabelPosition.OUTSIDE_CHART)
            fragment.binding.percentageChart.getAxisLeft().axisLineColor =
                ContextCompat.getColor(fragment.attachedActivity, R.color.grey_new_1)
            fragment.binding.percentageChart.getAxisLeft().axisLineWidth = 1f
            fragment.binding.percentageChart.getAxisLeft().typeface = tf
            fragment.binding.percentageChart.getAxisLeft().textColor =
                ContextCompat.getColor(
                    fragment.attachedActivity,
                    R.color.almost_black
                )

            fragment.binding.percentageChart.getAxisRight().typeface = tf
            fragment.binding.percentageChart.getAxisRight().textColor =
                ContextCompat.getColor(
                    fragment.attachedActivity,
                    R.color.almost_black
                )

            fragment.binding.percentageChart.getAxisRight().isEnabled = false
            fragment.binding.percentageChart.setDrawGridBackground(false)
            fragment.binding.percentageChart.getDescription().isEnabled = false
            val data = com.github.mikephil.charting.data.LineData(set1)

            fragment.binding.percentageChart.setData(data)

            fragment.binding.percentageChart.invalidate()
        }

        /**
         * Builds the two-set bar chart: accuracy first, then percentile. The order matters because
         * BarMarkerView treats data set 0 as accuracy. Both lists must be non-empty, since the [0]
         * reads below throw on an empty list; loadTestScores calls this only with at least one
         * test.
         */
        @JvmStatic
        fun showAccuracyChart(
            fragment: AnalysisFragment,
            accuracyValues: ArrayList<BarEntry>,
            percentileValues: ArrayList<BarEntry>
        ) {
            val tf = Typeface.createFromAsset(
                fragment.attachedActivity.assets, "fonts/lato_regular.ttf"
            )

            val size = Math.max(accuracyValues.size, percentileValues.size)
            fragment.binding.accuracyChart.description.isEnabled = false
            fragment.binding.accuracyChart.setDrawBorders(false)
            fragment.binding.accuracyChart.setPinchZoom(false)
            fragment.binding.accuracyChart.setDrawBarShadow(false)
            fragment.binding.accuracyChart.setDrawGridBackground(false)
            fragment.binding.accuracyChart.setMaxVisibleValueCount(100)
            val marker: MarkerView = fragment.BarMarkerView(
                fragment.attachedActivity, R.layout.item_view_graph_marker
            )
            marker.setChartView(fragment.binding.accuracyChart)
            fragment.binding.accuracyChart.setMarker(marker)

            accuracyValues.size
            percentileValues.size
            Objects.toString(accuracyValues[0])
            Objects.toString(percentileValues[0])

            val set1 = com.github.mikephil.charting.data.BarDataSet(accuracyValues, "Accuracy")
            set1.setColor(ContextCompat.getColor(fragment.attachedActivity, R.color.colorPrimary))
            set1.setDrawValues(false)
            set1.isHighlightEnabled = true
            set1.highLightAlpha = 40
            set1.highLightColor = ContextCompat.getColor(fragment.attachedActivity, R.color.barchart_blue_selected)
            val set2 = com.github.mikephil.charting.data.BarDataSet(percentileValues, "Percentile")
            set2.setColor(ContextCompat.getColor(fragment.attachedActivity, R.color.barchrt_red))
            set2.setDrawValues(false)
            set2.isHighlightEnabled = true
            set2.highLightAlpha = 40
            set2.highLightColor = ContextCompat.getColor(fragment.requireActivity(), R.color.barchrt_red_selected)

            val data = com.github.mikephil.charting.data.BarData(set1, set2)
            // LargeValueFormatter shortens large numbers with a magnitude suffix. Percent-range
            // values here print as plain numbers.
            data.setValueFormatter(com.github.mikephil.charting.formatter.LargeValueFormatter())
            data.setValueTypeface(tf)
            data.notifyDataChanged()
            fragment.binding.accuracyChart.setData(data)
            val l = fragment.binding.accuracyChart.legend
            l.verticalAlignment = com.github.mikephil.charting.components.Legend.LegendVerticalAlignment.BOTTOM
            l.horizontalAlignment = com.github.mikephil.charting.components.Legend.LegendHorizontalAlignment.LEFT
            l.orientation = com.github.mikephil.charting.components.Legend.LegendOrientation.HORIZONTAL
            l.setDrawInside(false)
            l.textColor = ContextCompat.getColor(
                fragment.requireActivity(),
                R.color.almost_black
            )
            l.typeface = tf
            l.yOffset = 10f
            l.xOffset = 10f
            l.yEntrySpace = 10f
            l.textSize = 12f
            val xAxis = fragment.binding.accuracyChart.xAxis

            xAxis.typeface = tf
            xAxis.granularity = 1f
            xAxis.isGranularityEnabled = true
            xAxis.setLabelCount(xAxis.labelCount, false)
            xAxis.setDrawLimitLinesBehindData(true)
            xAxis.setDrawLabels(false)
            xAxis.setDrawAxisLine(false)
            // getGroupWidth returns dataSets × (barWidth + barSpace) + groupSpace. With two sets
            // and the library's default bar width of 0.85, that is 2 × 0.88 + 0.08 = 1.84, so ten
            // tests give a maximum of 18.6.
            xAxis.axisMaximum = fragment.binding.accuracyChart.barData.getGroupWidth(0.08f, 0.03f) * size + 0.2f
            xAxis.position =
                com.github.mikephil.charting.components.XAxis.XAxisPosition.BOTTOM
            xAxis.axisLineWidth = 1.8f
            xAxis.axisLineColor =
                ContextCompat.getColor(
                    fragment.requireActivity(),
                    R.color.bar_xaxisline_color
                )
            val left = fragment.binding.accuracyChart.axisLeft
            left.valueFormatter = com.github.mikephil.charting.formatter.LargeValueFormatter()

            left.setDrawGridLines(false)
            left.setLabelCount(left.labelCount, true)
            left.axisLineWidth = 2f
            left.setDrawGridLinesBehindData(true)
            // Leaves 35 percent headroom above the tallest bar. The minimum of 0 matches the
            // clamping of values in loadTestScores.
            left.spaceTop = 35f
            left.axisMinimum = 0f
            left.textColor =
                ContextCompat.getColor(fragment.attachedContext, R.color.almost_black)
            fragment.binding.accuracyChart.axisRight.isEnabled = false
            fragment.binding.accuracyChart.description.isEnabled = false
            fragment.binding.accuracyChart.invalidate()
        }
    }
}
