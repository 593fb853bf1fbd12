/*
 * Shows a learner's analysis screen: an overview for all courses, stats for one course or one
 * category, charts of recent tests and a paged list of weak topics. Each observe method here only
 * builds a parameter map with the cached token and asks AnalysisViewModel to load. The replies
 * come back on the view model's LiveData, and the observers registered in initFragment fill the
 * views, draw the pie, bar and line charts and end the loading shimmer. The first load asks for
 * the header course list and the analytic counts; when the user has any activity, that reply
 * starts the all-courses requests of filterDataFromApiCommon. Time and category choices arrive as
 * LiveData from the hosting activity and course choices come from the header adapter; each one
 * resets shared fields such as selectedDuration, courseId, mViewModel.page and the data lists
 * before new requests go out.
 */
package com.valmerix.ui

import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.annotation.Keep
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.valmerix.adapterk.BulletAdapter
import com.valmerix.adapterk.HeaderAdapter
import com.valmerix.adapterk.WeakTopicAdapter
import com.valmerix.databinding.AnalysisFragNewBinding
import com.valmerix.datamodels.CachedTestLists
import com.valmerix.datamodels.Content
import com.valmerix.datamodels.ContentItem
import com.valmerix.datamodels.CourseDictionary
import com.valmerix.datamodels.Test
import com.valmerix.model.CoursesListForStatsFilterData
import com.valmerix.retrofit2.CommonParams
import com.valmerix.ui.fragments.AnalysisBottomSheetFragment
import com.valmerix.ui.fragments.BaseFragActivity
import com.valmerix.ui.fragments.CategoryBottomSheetFragment
import com.valmerix.util.UserCacheManager
import com.valmerix.viewmodels.AnalysisViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import androidx.core.content.ContextCompat
import com.valmerix.Course.SubCourseActivity
import com.valmerix.R
import com.valmerix.activity.TestActivity
import com.valmerix.activity.UnAttemptedTestActivity
import com.valmerix.util.CommonUtil
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.utils.ColorTemplate
import java.util.ArrayList
import kotlin.math.max
import android.content.ActivityNotFoundException
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.TextView
import com.valmerix.activity.RecommendedTestActivity
import com.github.mikephil.charting.data.Entry
import android.content.Context
import android.text.TextUtils
import com.valmerix.datamodels.CourseStats
import com.valmerix.datamodels.UserAnalyticCounts
import com.valmerix.model.FilterCat
import com.valmerix.model.ResponseCoursesListForStatsFilter
import com.valmerix.model.ResponseNewAnalysis
import com.facebook.shimmer.ShimmerFrameLayout
import java.util.Date
import kotlin.math.min
import retrofit2.Response
import android.os.Build
import com.valmerix.sharedpref.SharedPrefManager
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF

@Keep
class AnalysisFragNewKot  : BaseFragment() {

    /**
     * Set in onViewCreated before initViews runs, because the click listeners made there and
     * several observers log events through it.
     */
    lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Inflated in onCreateView; forwardClick checks isInitialized before reading it and returns
     * early when no view has been inflated.
     */
    lateinit var binding : AnalysisFragNewBinding
    /**
     * Default preferences; "selctedtime" and "selectedCategory" are reset to 0 on the "All"
     * choice, on category choices and in onStop, and "catName" picks the title wording in
     * initViews.
     */
    private var defaultPreferences: SharedPreferences? = null
    private var goodInsightAdapter: BulletAdapter? = null
    private var badInsightAdapter: BulletAdapter? = null
    private var analysesArr: ArrayList<Any>? = null
    /**
     * Holds at most 10 tests from the latest course stats or attempted-tests reply, in reply
     * order, before they are copied in reverse for the charts.
     */
    private var testArrayList: ArrayList<Test>? = null
    private var test: ArrayList<Any>? = null
    private var timelineList: ArrayList<Content>? = null
    /**
     * The same tests in reversed order; chart entries take x = index + 1 from it, and both marker
     * views and getTitle read titles back from it, so it has to match the charts last drawn.
     */
    private var testArrayListReversed: ArrayList<Test>? = null
    /**
     * Collect the good and bad insight strings of the all-courses analysis reply;
     * clearAnalysisPrvsData empties both before a new load.
     */
    private var insightGoodNew: ArrayList<String>? = null
    private var insightBadNew: ArrayList<String>? = null
    private var contents: ArrayList<Any>? = null
    private lateinit var userCacheManager: UserCacheManager
    private var courseName: String? = null
    /**
     * Read from the "IS_NOT_SHOW_TOP" argument; true means the host is cast to
     * RecommendedTestActivity, anything else to BaseFragActivity, in initFragment,
     * onNoDataButtonClick and the enrolled-course observer alike.
     */
    private var isFromMyAnalysis: Boolean?  = null
    /**
     * Labels indexed by time filter position: 0 "All Time", 1 "Yesterday", 2 "7 days", 3 "30
     * days"; the time handlers read them with get(position).
     */
    private var allTimeTist: ArrayList<String>? = null
    /**
     * Course id the time filter last chose, "0" for all courses; the weak topic "view more" click
     * sends it again with the next page.
     */
    private var courseId: String? = null
    private var bottomSheetDialogFrag: AnalysisBottomSheetFragment? = null

    /**
     * Parsed from the "correct:incorrect" string of the all-courses analysis reply and written to
     * the correct and incorrect counters.
     */
    private var correct: Int? = null
    private var timelineListViewedContent: ArrayList<ContentItem>? = null
    private var incorrect: Int? = null
    /**
     * Weak topics shown so far; a reply for page 0 replaces its contents and later pages append,
     * and the adapter is given this list after each change.
     */
    private var weakTopic: ArrayList<CachedTestLists.Attempt>? = null
    private var iQuestion: String? = null
    /**
     * Courses for the header row, with a placeholder CoursesListForStatsFilterData(0) at index 0
     * as the "All" entry, so header positions and list indexes are the same numbers.
     */
    private var mResponseList: ArrayList<CoursesListForStatsFilterData>? = null

    private var coursesNames: ArrayList<String>? = null
    /**
     * Copied from the course stats reply and used to build the accuracy sentence of the
     * all-courses layout.
     */
    private var iAvgAccuracy: String? = null
    private var iCorrect: String? = null
    /**
     * Last enrolled-course reply; its number of categories decides whether the category filter is
     * shown and whether a tap on it opens the picker.
     */
    var enrolledCategory: CourseDictionary? = null
    private var catName: String? = null
    /**
     * Set by a time filter choice: true for positions 1 to 3, which then request course stats and
     * weak topics for the chosen number of days.
     */
    private var shouldCallboth: Boolean? = null
    /**
     * True while a single course (header position above 0) is selected; the course stats observer
     * then replaces the big numbers with section titles and hides sub-headings.
     */
    private var isHitOtherThanAll: Boolean? = null
    var insightView: Boolean = false

    private var sdfAPI : SimpleDateFormat? = null
    private var sdfItem: SimpleDateFormat? = null

    /**
     * Scoped to this fragment by viewModels(), so its page counter outlives a recreated view;
     * onDetach sets the page back to 0.
     */
    private val mViewModel: AnalysisViewModel by viewModels()
    /**
     * Header row of courses; a tap calls onCourseItemClicked with the course and its position in
     * mResponseList.
     */
    private val mHeaderAdapter = HeaderAdapter(this::onCourseItemClicked)

    /**
     * Chosen period in days, 0 meaning all time; its possible values 0, 1, 7 and 30 are the
     * buttonCase numbers showNoDataView turns into period messages.
     */
    private var selectedDuration: Int? = 0

    /**
     * df prints chart values with no decimals, 12.0 as "12"; df2 keeps one decimal, 72.46 as
     * "72.5", for the line chart values.
     */
    private val df = DecimalFormat("#")
    private val df2 = DecimalFormat("#.#")
    private var totalAttmptedQest: String? = null
    /**
     * Questions neither correct nor incorrect in the all-courses reply; it becomes the third pie
     * slice.
     */
    private var unAttempted: Int? = 0

    /**
     * Each weak topic row offers practice and learn actions, which call onItemPracticeClicked and
     * onItemLearnClicked with that row's attempt.
     */
    private val mWeakTopicAdapter = WeakTopicAdapter(::onItemPracticeClicked, ::onItemLearnClicked)

    /**
     * Selected header position; its observer shows the insights card only for 0. It is set with
     * postValue, so the new value is applied on a later main-thread pass and an immediate read can
     * still return the old one.
     */
    private val coursePosLiveData = MutableLiveData<Int>()

    /** Header position of the course currently selected; 0 is the "All" entry. */
    private fun selectedCoursePos(): Int = coursePosLiveData.value ?: 0

    /**
     * Empties every data list in place, keeping the same list objects; lists still null before
     * initializeList are skipped by the safe calls. Callers run it before each new load so replies
     * never add to data of an earlier filter.
     */
    private fun clearAnalysisPrvsData() {
        Log.d(TAG, "clearAnalysisPrvsData: --1")
        analysesArr?.clear()
        test?.clear()
        contents?.clear()
        timelineList?.clear()
        testArrayList?.clear()
        insightGoodNew?.clear()
        insightBadNew?.clear()
        contents?.clear()
        weakTopic?.clear()
        coursesNames?.clear()
        timelineListViewedContent?.clear()
    }

    /**
     * Shows the shimmer, drops old data and starts the four all-courses requests: the new
     * analysis, weak topics page 0, attempted tests and enrolled courses. courseId and duration
     * are passed on to the weak topic request, and each reply is drawn by its observer in
     * initFragment.
     */
    private fun filterDataFromApiCommon(courseId: String?, duration: Int?, unitWise: Boolean) {
        startShimmerHideView()
        clearAnalysisPrvsData()
        observerAnalysisNewData()
        observeWeakTopic(courseId,duration, 0)
        observeTestAttempted()
        observerEnrolledCourse()
    }

    /**
     * Sets the toolbar, title and filter buttons and attaches the weak topic list; it reads
     * userCacheManager and catName, so initializeList and the preference read must come first.
     */
    private fun initViews() {
        binding.toolbar.ivBackButton.visibility = View.VISIBLE
        binding.toolbar.ivBackButton.setOnClickListener {
            (activity as BaseFragActivity).finish()
        }
        // Splits the cached name on spaces and uses the first word in the title; a name with no
        // space is used whole.
        val username = userCacheManager.name.split(" ").toTypedArray()
        // A category name containing "Class" or "class" switches to report card wording; any other
        // or missing name gets the analysis wording and a 22sp title.
        if (catName != null && (catName!!.contains("Class") || catName!!.contains("class"))) {
            binding.toolbar.tvTitle.text = username[0] + "'s Report Card"
            binding.tvHeading.text = getString(com.valmerix.R.string.report_card)
        } else {
            binding.toolbar.tvTitle.text = username[0] + "'s Analysis"
            binding.toolbar.tvTitle.textSize = 22f
            binding.toolbar.tvTitle.visibility = View.VISIBLE
            binding.tvHeading.text = getString(com.valmerix.R.string.learning_analysis)
        }

        binding.rvHeader.adapter = mHeaderAdapter
        mHeaderAdapter.time = 0
        binding.timeFilter.setOnClickListener {
            firebaseAnalytics.logEvent("Analysis_time_filter_click", null)
            bottomSheetDialogFrag?.show(childFragmentManager, bottomSheetDialogFrag?.tag)
        }

        binding.categoryFilter.setOnClickListener {
            firebaseAnalytics.logEvent("Analysis_category_filter_click", null)
            // enrolledCategory stays null until the enrolled-course reply arrives, so taps before
            // then do nothing.
            if (enrolledCategory != null) {
                // The category picker is only offered when more than one category is enrolled
                if (enrolledCategory?.userCategoriesOfInterest?.size!! > 1) {
                    enrolledCategory?.userCategoriesOfInterest?.let { list ->
                        val bundle = Bundle()
                        // The picker gets the categories through its arguments under "CAT_LIST"
                        // and is shown on the activity's fragment manager, while the time sheet
                        // uses childFragmentManager.
                        bundle.putSerializable("CAT_LIST", list)
                        val categoryBottomSheet = CategoryBottomSheetFragment()
                        categoryBottomSheet.arguments = bundle
                        categoryBottomSheet.show(requireActivity().supportFragmentManager, categoryBottomSheet.tag)
                    }
                }
            }
        }

        binding.rvWeakTopics.layoutManager = LinearLayoutManager(requireContext())
        binding.rvWeakTopics.adapter = mWeakTopicAdapter
        // Shows the spinner in place of the link, raises mViewModel.page and asks for that page;
        // because page is now above 0, the weak topic observer appends the reply instead of
        // replacing the list.
        binding.tvViewMoreWeak.setOnClickListener {
            firebaseAnalytics.logEvent("Analysis_weakness_view_more_click", null)
            binding.pbLoading.show()
            binding.tvViewMoreWeak.hide()
            mViewModel.page = mViewModel.page + 1
            // Sends the courseId field, which only the time filter handlers set, and "0" for all
            // courses when it is still null.
            observeWeakTopic(courseId ?: "0", selectedDuration, mViewModel.page)
        }
    }
    /**
     * Creates fresh, empty lists and the date formats; calling it again, as initFragment does,
     * swaps every list field for a new object.
     */
    private fun initializeList() {
        // Must run before initViews and every request method, since they read the name, token and
        // user id from this cache.
        userCacheManager = UserCacheManager(requireContext())
        allTimeTist = ArrayList()
        testArrayList = ArrayList()
        allTimeTist?.add("All Time")
        allTimeTist?.add("Yesterday")
        allTimeTist?.add("7 days")
        allTimeTist?.add("30 days")

        analysesArr = ArrayList()
        test = ArrayList()
        insightGoodNew = ArrayList()
        insightBadNew = ArrayList()
        contents = ArrayList()
        weakTopic = ArrayList()
        coursesNames = ArrayList()
        timelineList = ArrayList()
        sdfAPI = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        sdfItem = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        mResponseList = ArrayList()
    }

    /**
     * Asks for one course's stats over duration days, 0 for all time; the reply reaches the
     * getCourseStatsLiveData observer, which redraws the pie, line and bar charts and the summary
     * texts.
     */
    private fun observeCourseState(courseId: String?, duration: Int?) {
        val builder = CommonParams.Builder()
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(userCacheManager.cachedToken, "token")
        builder.add(courseId, "courseId")
        // days goes in as text here, while the category request below passes the Int itself to the
        // builder.
        builder.add(duration.toString(), "days")
        val params = CommonParams(builder)

        mViewModel.getCourseStatsViewModel(params.map)
    }

    /**
     * Shows the shimmer itself because the category handler calls it directly; the reply goes to
     * the getCourseStatsByCategoryLiveData observer.
     */
    private fun observeCourseStateByCategory(courseId: String?, duration: Int?, catId: String?) {
        startShimmerHideView()
        val builder = CommonParams.Builder()
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(userCacheManager.cachedToken, "token")
        builder.add(courseId, "courseId")
        builder.add(catId, "catId")
        builder.add(duration, "days")
        val params = CommonParams(builder)

        mViewModel.getCourseStatsByCategoryViewModel(params.map)
    }

    /**
     * Makes a new UserCacheManager before reading the token and user id; the reply fills the
     * header course list through its observer in initFragment.
     */
    private fun observeDataForCourseListOfAttemptedTest() {
        userCacheManager = UserCacheManager(requireContext())
        val builder = CommonParams.Builder()
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(userCacheManager.cachedToken, "token")
        builder.add(userCacheManager.userId, "UserId")
        val params = CommonParams(builder)

        mViewModel.getCourseListOfAttemptedTestViewModel(params.map)
    }

    /**
     * Asks for the user's test, document and video counts; that observer chooses between the
     * no-activity view and the full all-courses load, so every reset to "All" passes through here.
     */
    private fun observeGetUserAnalyticCount() {
        Log.d(TAG, "observeGetUserAnalyticCount: --2")
        val builder = CommonParams.Builder()
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(userCacheManager.cachedToken, "token")
        val params = CommonParams(builder)

        mViewModel.getAnalticCountViewModel(params.map)
    }

    /**
     * The reply is a list of tests, of which the observer keeps the first 10 for the line and bar
     * charts.
     */
    private fun observeTestAttempted() {
        val builder = CommonParams.Builder()
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(userCacheManager.cachedToken, "token")
        builder.add(userCacheManager.userId, "UserId")
        val params = CommonParams(builder)

        mViewModel.getAttemptTestVm(params.map)
    }

/**
 * Requests one page of weak topics. pageNumber is what the server receives, while the clear below
 * and the observer's append-or-replace choice go by mViewModel.page; the two agree when page is 0
 * or when "view more" raises page before calling.
 */
private fun observeWeakTopic(courseId: String?, duration: Int?, pageNumber : Int) {
    val builder = CommonParams.Builder()
    builder.add("YOUR_API_KEY", "apiKey")
    builder.add(userCacheManager.cachedToken, "token")
    builder.add(courseId, "courseId")
    builder.add(duration, "days")
    builder.add(pageNumber, "pageNumber")
    val params = CommonParams(builder)
    // The first page starts a fresh list of weak topics
    if(mViewModel.page==0)
        weakTopic?.clear()
    Log.d(TAG, "observeWeakTopic: .....4---courseId=$courseId days=$duration pageNumber=$pageNumber")
    mViewModel.getWeakTopicsPViewModel(params.map)
}

    /**
     * Requests the overview for all courses; its observer fills the learning time, accuracy, rank,
     * time and attempt sections, the insights and the pie chart.
     */
    private fun observerAnalysisNewData() {
        val builder = CommonParams.Builder()
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(userCacheManager.cachedToken, "token")
        builder.add(userCacheManager.userId, "userid")
        val params = CommonParams(builder)

        mViewModel.getAnalysisViewModelNew(params.map)
    }

    companion object {
        const val TAG: String = "AnalysisActivity"

        // The shared click dispatchers' branches for this screen (R8 merged its view click lambdas into them).
        // Each acts as this screen's own listener of the clicked view does (forwardClick).
        @JvmStatic fun onActionClicked(fragment: AnalysisFragNewKot, view: View?) = fragment.forwardClick(view)
        @JvmStatic fun onInitViewsClick13(fragment: AnalysisFragNewKot, view: View?) = fragment.forwardClick(view)
        @JvmStatic fun onSecondaryActionClick(fragment: AnalysisFragNewKot, view: View?) = fragment.forwardClick(view)
        @JvmStatic fun onPrimaryActionClick(fragment: AnalysisFragNewKot, view: View?) = fragment.forwardClick(view)
        @JvmStatic fun onOptionClicked(fragment: AnalysisFragNewKot, view: View?) = fragment.forwardClick(view)
        @JvmStatic fun onCreateViewClick1(fragment: AnalysisFragNewKot, view: View?) = fragment.forwardClick(view)
        @JvmStatic fun handleQuizReportClick(fragment: AnalysisFragNewKot, view: View?) = fragment.forwardClick(view)
        @JvmStatic fun handleQuizReportActionClick(fragment: AnalysisFragNewKot, view: View?) = fragment.forwardClick(view)
        @JvmStatic fun onInitViewsClick6(fragment: AnalysisFragNewKot, view: View?) = fragment.forwardClick(view)
        @JvmStatic fun onViewClick(fragment: AnalysisFragNewKot, view: View?) = fragment.forwardClick(view)
        @JvmStatic fun onAnalysisClick(fragment: AnalysisFragNewKot, view: View?) = fragment.forwardClick(view)
        @JvmStatic fun onAnalysisViewClick(fragment: AnalysisFragNewKot, view: View?) = fragment.forwardClick(view)
        @JvmStatic fun onInitViewsClick11(fragment: AnalysisFragNewKot, view: View?) = fragment.forwardClick(view)
        @JvmStatic fun onItemClick(position: Int, fragment: AnalysisFragNewKot, view: View?) = fragment.forwardClick(view)

        /** A click inside one of this screen's sheets closes the sheet. */
        @JvmStatic fun onBottomSheetClick(dialog: com.google.android.material.bottomsheet.BottomSheetDialog, view: View?) = dialog.dismiss()

        /**
         * Closes the sheet first, then runs this screen's matching listener through forwardClick.
         */
        @JvmStatic fun handleSheetOptionClick(fragment: AnalysisFragNewKot, dialog: com.google.android.material.bottomsheet.BottomSheetDialog, view: View?) {
            dialog.dismiss()
            fragment.forwardClick(view)
        }
    }

    /** Runs the listener this screen set on its own view with the clicked view's id (never the clicked view itself). */
    fun forwardClick(view: View?) {
        // Returns early when the fragment is not added or its view was never inflated, since
        // binding cannot be read then.
        if (view == null || !isAdded || !::binding.isInitialized) return
        // The lookup is by id inside this screen's own layout, so a click coming from a view
        // outside it, such as one in a sheet, reaches the view here that carries the same id.
        val own = binding.root.findViewById<View>(view.id)
        if (own != null && own !== view) own.performClick()
    }

    // Requests the enrolled courses of the current user, including their progress.
    private fun observerEnrolledCourse() {
        val builder = CommonParams.Builder()
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(userCacheManager.userId, "UserId")
        builder.add(1, "ShowCourseProgress")
        val params: CommonParams = androidx.compose.animation.core.f.putTokenAndBuild(userCacheManager, builder, "token", builder)
        // The reply reaches the enrolled-course observer, which stores it in enrolledCategory,
        // hands it to the host activity and sets up the category filter.
        mViewModel.getEnrolledCourse(params.map)
    }

    /**
     * Handles a header tap; position 0 is the "All" placeholder and every other position is one
     * course from mResponseList.
     */
    private fun onCourseItemClicked(data: CoursesListForStatsFilterData, position: Int) {
        firebaseAnalytics.logEvent("Analysis_courses_filter_click", null)
        // Read back by the coursePosLiveData observer, which shows insights only for position 0,
        // and by the time filter handlers through selectedCoursePos to find the course.
        coursePosLiveData.postValue(position)
        courseName = data.name
        binding.nodataView.root.visibility = View.GONE
        startShimmerHideView()
        mHeaderAdapter.selectedPosition = position
        mHeaderAdapter.notifyDataSetChanged()
        // Weak topics of the new choice start again at their first page.
        mViewModel.page = 0

        // Back to "All": resets the stored filters and labels, shows the all-courses sections and
        // reloads through the analytic counts request, whose observer starts the other requests.
        if(position==0){
            clearAnalysisPrvsData()
            observeGetUserAnalyticCount()
            defaultPreferences?.edit()?.putInt("selctedtime", 0)?.apply()
            defaultPreferences?.edit()?.putInt("selectedCategory", 0)?.apply()

            binding.filterCourse.isSelected=false
            binding.rlAllTimeFilter.isSelected=false
            binding.examFilterTv.text = "All Exams"
            binding.allTimeFilterTv.text = "All Time"
            binding.pageTitleTv.visibility = View.GONE

            binding.rlAllTimeFilter.visibility = View.VISIBLE
            binding.allAnalysis.visibility = View.VISIBLE
            binding.headerLearnAnalysis.visibility = View.VISIBLE
            isHitOtherThanAll=false
            binding.learningTimeCardParent.visibility = View.VISIBLE
            binding.accTitleTvSubHeadTv.visibility = View.VISIBLE
            binding.rankDescTv.visibility = View.VISIBLE
            binding.avgTimeSubHeadTv.visibility = View.VISIBLE
            binding.attempPercSubHeadTv.visibility = View.VISIBLE
            binding.parentCourseAnalysisBlock.visibility = View.GONE
            binding.horizotalFIlterParent.visibility = View.VISIBLE
            binding.graphSeprator.visibility = View.VISIBLE
            binding.imageView3.visibility = View.VISIBLE
            binding.tvReportHeader.visibility = View.VISIBLE
        }else{
            // A single course: hides the all-courses sections and both filters, shows the course
            // block and requests its all-time stats and first weak topic page with days 0.
            binding.pageTitleTv.text = data.name+ " course analysis"
            binding.pageTitleTv.visibility = View.VISIBLE
            binding.learningTimeCardParent.visibility = View.GONE
            binding.horizotalFIlterParent.visibility = View.GONE
            binding.headerLearnAnalysis.visibility = View.GONE
            isHitOtherThanAll=true
            binding.rlAllTimeFilter.visibility = View.GONE
            binding.filterCourse.visibility = View.GONE
            binding.allAnalysis.visibility = View.GONE
            binding.parentCourseAnalysisBlock.visibility = View.VISIBLE
            binding.tvReportHeader.visibility = View.GONE
            binding.imageView3.visibility = View.GONE
            binding.graphSeprator.visibility = View.GONE
            // These requests send data.id, while the time filter handlers take courseId from the
            // selected list entry.
            observeCourseState(data.id.toString(), 0)
            observeWeakTopic(data.id.toString(), 0, 0)
        }
    }

    // Click handlers for the tutorial video views and the unattempted tests entry.
    private fun onTopTutorialViewClick() {
        firebaseAnalytics.logEvent("Analysis_top_vid_tutorial_view", null)
        firebaseAnalytics.logEvent("Analysis_top_vid_tutorial_click", null)
        CommonUtil.playVideo(requireActivity(), "iaKySstDrx0")
    }

    private fun onTopTutorialClick() {
        firebaseAnalytics.logEvent("Analysis_top_vid_tutorial_click", null)
        CommonUtil.playVideo(requireActivity(), "iaKySstDrx0")
    }

    private fun onBottomTutorialClick() {
        firebaseAnalytics.logEvent("Analysis_btm_vid_tutorial_view", null)
        firebaseAnalytics.logEvent("Analysis_btm_vid_tutorial_click", null)
        CommonUtil.playVideo(requireActivity(), "iaKySstDrx0")
    }

    private fun onUnAttemptedTestsClick() {
        startActivity(Intent(activity, UnAttemptedTestActivity::class.java))
    }

    /**
     * Opens the course page for the weak topic as an enrolled course, passing its id and base
     * course id as strings.
     */
    private fun onItemLearnClicked(attemptData: CachedTestLists.Attempt) {
        firebaseAnalytics.logEvent("Analysis_learn_again_click", null)
        val extras = Bundle()
        extras.putString("courseId", attemptData.id.toString())
        extras.putString("baseCourseId", attemptData.baseCourseId.toString())
        extras.putBoolean("isEnrolled", true)
        val legendIntent = Intent(requireContext(), SubCourseActivity::class.java)
        legendIntent.putExtras(extras)
        startActivity(legendIntent)

    }

    /**
     * Starts a practice test on the weak topic, passing its name and its id under "topicId".
     */
    private fun onItemPracticeClicked(attempt: CachedTestLists.Attempt) {
        firebaseAnalytics.logEvent("Analysis_practice_incorrect_click", null)

        val intent = Intent(requireContext(), TestActivity::class.java).apply {
            putExtra("name", attempt.name)
            putExtra("topicId", attempt.id.toString())
        }
        startActivity(intent)
    }

    /**
     * Draws the pie of correct, incorrect and not attempted counts. A count of 0 gets no slice and
     * no color, and the colors are added under the same tests in the same order, so each slice
     * keeps its color: correct 30, incorrect 0 and not attempted 8 give two slices, blue and grey.
     */
    private fun setupAnanlysisChart(correct: Int?, incorrect: Int?, noattempt: Int?){

         val tfRegular: Typeface = Typeface.createFromAsset(requireContext().assets, "fonts/lato_regular.ttf")
        val tfLight: Typeface = Typeface.createFromAsset(requireContext().assets, "fonts/lato_black.ttf")


        binding.pieChart.apply {
            // setUsePercentValues(false) further down is the later call, so slices show raw counts
            // printed by df, 30 as "30", rather than percentages.
            setUsePercentValues(true)

            description.isEnabled = false
            setExtraOffsets(5f, 10f, 5f, 10f)

            dragDecelerationFrictionCoef = 0.95f

            centerText = "Test Questions\nAnalysis"

            setCenterTextTypeface(tfLight)
            setCenterTextColor(ContextCompat.getColor(requireContext(),R.color.black_white ))
            setCenterTextSize(12f)
            isDrawHoleEnabled = true
            setHoleColor(ContextCompat.getColor(requireContext(),R.color.white_black ))
            setTransparentCircleColor(Color.WHITE)
            setTransparentCircleAlpha(116)
            holeRadius = 43f
            transparentCircleRadius = 47f
            setDrawCenterText(true)

            rotationAngle = 60f
            // enable rotation of the chart by touch
            isRotationEnabled = true
            isHighlightPerTapEnabled = true
        }


        val legend: Legend = binding.pieChart.legend
        legend.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
        legend.horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
        legend.orientation = Legend.LegendOrientation.VERTICAL
        legend.textColor = ContextCompat.getColor(requireContext(),R.color.almost_black)
        legend.setTextSize(14f)
        legend.setDrawInside(false)
        legend.xEntrySpace = 7f
        legend.yEntrySpace = 0f
        legend.yOffset = 0f

        // entry label styling
        binding.pieChart.setEntryLabelColor(Color.WHITE)
        binding.pieChart.setUsePercentValues(false)
        binding.pieChart.setEntryLabelTextSize(10f);
        binding.pieChart.isHighlightPerTapEnabled = true

        val entries = ArrayList<PieEntry>()
        // A null count passes this test too and gets a slice with value 0.
        if (correct == null || correct != 0) {
            entries.add(PieEntry("Correct", correct?.toFloat() ?: 0f))
        }
        if (incorrect == null || incorrect != 0) {
            entries.add(PieEntry("Incorrect", incorrect?.toFloat() ?: 0f))
        }
        if (noattempt == null || noattempt != 0) {
            entries.add(PieEntry("Not \nAttempted", noattempt?.toFloat() ?: 0f))
        }


        val dataSet = PieDataSet(entries, "")
        dataSet.sliceSpace = 3f

        val colors: ArrayList<Int> = ArrayList()
        if (correct == null || correct != 0) colors.add(ContextCompat.getColor(requireContext(),R.color.barchart_blue ))
        if (incorrect == null || incorrect != 0) colors.add(ContextCompat.getColor(requireContext(),R.color.barchrt_red))
        if (noattempt == null || noattempt != 0) colors.add(ContextCompat.getColor(requireContext(),R.color.grey_new666))

        // Pastel colors follow the fixed ones and are only reached when there are more slices than
        // fixed colors.
        for (c in ColorTemplate.PASTEL_COLORS) colors.add(c)

        dataSet.setColors(colors)

        dataSet.valueTextSize = 13f
        dataSet.valueTextColor = ContextCompat.getColor(requireContext(),R.color.white_white )
        dataSet.setValueTypeface(tfLight)
        dataSet.setValueFormatter(object : com.github.mikephil.charting.formatter.ValueFormatter() {
            override fun getFormattedValue(value: Float): String = df.format(value.toDouble())
        })


        val data = PieData(dataSet)

        binding.pieChart.data = data
        // Entry labels stay off, so the values and the legend are what name the slices.
        binding.pieChart.setDrawEntryLabels(false)
        binding.pieChart.setEntryLabelColor(ContextCompat.getColor(requireContext(),R.color.white_white ))
        binding.pieChart.setEntryLabelTypeface(tfLight)
        binding.pieChart.setEntryLabelTextSize(11f)

        binding.pieChart.invalidate()
    }


    /**
     * Draws two bars per test, accuracy from dataBar1 and percentile from dataBar2, at x positions
     * 1 to n. GraphMarkerView reads dataSetIndex 0 as accuracy and 1 as percentile, so the set
     * order given to BarData must stay as it is.
     */
    private fun setupBarChart(dataBar1: ArrayList<BarEntry>, dataBar2: ArrayList<BarEntry>){
            val tfRegular: Typeface = Typeface.createFromAsset(requireContext().assets, "fonts/lato_regular.ttf")


        // The longer of the two lists decides how far the x axis reaches.
        val maxCount = max(dataBar1.size, dataBar2.size)
        binding.barChart.apply {
            description.isEnabled = false

            setDrawBorders(false)

            // scaling can now only be done on x- and y-axis separately
            setPinchZoom(false)

            setDrawBarShadow(false)
            setDrawGridBackground(false)

            setMaxVisibleValueCount(100)

        }


        // The marker shows the test title and value of a tapped bar; setChartView lets it stay
        // inside the chart bounds.
        val mv =
            GraphMarkerView(
                requireContext(),
                R.layout.item_view_graph_marker
            )


        mv.setChartView(binding.barChart) // For bounds control
        binding.barChart.marker = mv// Set the marker to the chart


        // set data
        val set1 =
            BarDataSet(dataBar1, "Accuracy")
        set1.setColor(ContextCompat.getColor(requireContext(),R.color.barchart_blue ))
        set1.setDrawValues(false)
        set1.isHighlightEnabled = true
        set1.highLightAlpha = 40
        set1.highLightColor = ContextCompat.getColor(requireContext(),R.color.barchart_blue_selected )


        BarDataSet(dataBar2, "Percentile")
        val set2 =
            BarDataSet(dataBar2, "Percentile")
        set2.setColor(ContextCompat.getColor(requireContext(),R.color.barchrt_red ))
        set2.setDrawValues(false)
        set2.isHighlightEnabled = true
        set2.highLightAlpha = 40
        set2.highLightColor = ContextCompat.getColor(requireContext(),R.color.barchrt_red_selected )


        // set1 comes first, giving it dataSetIndex 0, which the marker reads as accuracy.
        val data = BarData(set1, set2)
        data.setValueFormatter(com.github.mikephil.charting.formatter.LargeValueFormatter());
        data.setValueTypeface(tfRegular)

        data.notifyDataChanged()
        binding.barChart.data = data
        binding.barChart.legend.apply {
            verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
            horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
            orientation = Legend.LegendOrientation.HORIZONTAL
            setDrawInside(false)
            textColor = ContextCompat.getColor(requireContext(),R.color.almost_black)
            typeface = tfRegular
            yOffset = 10f
            xOffset = 10f
            yEntrySpace = 10f
            textSize = 12f
        }


        binding.barChart.xAxis.apply {
            typeface = tfRegular
            granularity = 1f
            // labelCount here is the axis' own current value, so the call keeps the count and only
            // turns off forced labels.
            setLabelCount(labelCount, false)
            setDrawLimitLinesBehindData(true)
            setDrawLabels(false)
            setDrawAxisLine(false)
          // getGroupWidth(0.08, 0.03) is 2 × (bar width + 0.03) + 0.08 for the two sets, and the
          // axis ends at that width times the longer list plus 0.2; with bar width 0.85 and 10
          // tests that is 1.84 × 10 + 0.2 = 18.6.
          binding.barChart.xAxis.axisMaximum = (binding.barChart.barData.getGroupWidth(0.08f, 0.03f) * maxCount+0.2F)
            position=  XAxis.XAxisPosition.BOTTOM
            axisLineWidth = 1.8f
            axisLineColor = ContextCompat.getColor(requireContext(),R.color.bar_xaxisline_color )
        }
        binding.barChart.axisLeft.apply {
            valueFormatter = com.github.mikephil.charting.formatter.LargeValueFormatter()
            setDrawGridLines(false)
            setLabelCount(labelCount, true)
            axisLineWidth = 2f
            setDrawGridLinesBehindData(true)
            // Leaves 35 percent of the value range free above the tallest bar, where the marker
            // can appear.
            spaceTop = 35f
            axisMinimum = 0f
            textColor = ContextCompat.getColor(requireContext(),R.color.almost_black)
        }



        binding.barChart.axisRight.isEnabled = false

        binding.barChart.description.isEnabled = false
        binding.barChart.invalidate()
    }

    /**
     * Draws a filled cubic line of test percentages at x 1 to n. GraphMarkerView2 turns x back
     * into an index of testArrayListReversed, so entries must start at 1 and follow that list's
     * order.
     */
    private fun setupWaveChart(dataArrayList: ArrayList<Entry>?) {
        val mv = GraphMarkerView2(requireContext(), R.layout.item_view_graph_marker)
        mv.chartView = binding.lineChart
        binding.lineChart.marker = mv

        val font = Typeface.createFromAsset(requireContext().assets, "fonts/lato_regular.ttf")

        binding.lineChart.isDragEnabled = true
        binding.lineChart.setScaleEnabled(true)
        val set = com.github.mikephil.charting.data.LineDataSet(dataArrayList, "")

        set.setColor(androidx.core.content.ContextCompat.getColor(requireContext(), R.color.barchart_blue))
        set.mode = com.github.mikephil.charting.data.LineDataSet.Mode.CUBIC_BEZIER
        set.cubicIntensity = 0.2f
        set.setDrawFilled(true)
        set.setDrawCircles(true)
        set.lineWidth = 1.8f
        set.circleRadius = 4f

        set.circleHoleColor = androidx.core.content.ContextCompat.getColor(requireContext(), R.color.barchrt_red)
        set.setCircleColor(androidx.core.content.ContextCompat.getColor(requireContext(), R.color.barchrt_red))
        set.setValueTextColor(androidx.core.content.ContextCompat.getColor(requireContext(), R.color.pure_black))
        set.setValueTextSize(10f)
        set.setDrawValues(false)
        set.setValueTypeface(font)
        set.fillColor = androidx.core.content.ContextCompat.getColor(requireContext(), R.color.barchrt_red)
        set.fillAlpha = 15
        set.setDrawVerticalHighlightIndicator(false)
        set.setDrawHorizontalHighlightIndicator(false)
        // fill down to the left axis minimum
        set.fillFormatter = com.github.mikephil.charting.formatter.IFillFormatter { dataSet, dataProvider ->
            binding.lineChart.axisLeft.axisMinimum
        }
        set.setValueFormatter(object : com.github.mikephil.charting.formatter.ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return df2.format(value.toDouble())
            }
        })

        val leg = binding.lineChart.legend
        leg.textColor = androidx.core.content.ContextCompat.getColor(requireContext(), R.color.almost_black)
        leg.formToTextSpace = 10f
        leg.typeface = font

        // A dashed line marks 0 on the left axis, which starts at -5 below.
        val ll = com.github.mikephil.charting.components.LimitLine(0f)
        ll.enableDashedLine(10f, 10f, 0f)
        ll.lineColor = androidx.core.content.ContextCompat.getColor(requireContext(), R.color.grey_new_1)
        ll.labelPosition = com.github.mikephil.charting.components.LimitLine.LimitLabelPosition.RIGHT_BOTTOM
        binding.lineChart.axisLeft.addLimitLine(ll)

        binding.lineChart.xAxis.setLabelCount(binding.lineChart.xAxis.labelCount, false)
        binding.lineChart.xAxis.axisLineWidth = 1f
        binding.lineChart.xAxis.position = com.github.mikephil.charting.components.XAxis.XAxisPosition.BOTTOM_INSIDE
        binding.lineChart.xAxis.setDrawAxisLine(false)
        binding.lineChart.xAxis.textSize = 10f
        binding.lineChart.xAxis.typeface = font
        binding.lineChart.xAxis.setDrawGridLines(false)
        binding.lineChart.xAxis.axisLineColor = androidx.core.content.ContextCompat.getColor(requireContext(), R.color.grey_new_1)

        binding.lineChart.axisLeft.spaceBottom = -2f
        binding.lineChart.axisLeft.setDrawGridLines(true)
        binding.lineChart.axisLeft.setDrawAxisLine(true)
        // The left axis runs from -5 to 110, so points at 0 and 100 and their circles sit inside
        // the plot; values were clamped to 0 or more when the entries were built.
        binding.lineChart.axisLeft.axisMaximum = 110f
        binding.lineChart.axisLeft.axisMinimum = -5f
        binding.lineChart.axisLeft.setLabelCount(binding.lineChart.axisLeft.labelCount, true)
        binding.lineChart.axisLeft.setPosition(com.github.mikephil.charting.components.YAxis.YAxisLabelPosition.OUTSIDE_CHART)
        binding.lineChart.axisLeft.axisLineColor = androidx.core.content.ContextCompat.getColor(requireContext(), R.color.grey_new_1)
        binding.lineChart.axisLeft.axisLineWidth = 1f
        binding.lineChart.axisLeft.typeface = font
        binding.lineChart.axisLeft.textColor =
            androidx.core.content.ContextCompat.getColor(requireContext(), R.color.almost_black)


        // create a data object with the data sets
        val data = com.github.mikephil.charting.data.LineData(set)

        binding.lineChart.axisRight.typeface = font
        binding.lineChart.axisRight.textColor =
            androidx.core.content.ContextCompat.getColor(requireContext(), R.color.almost_black)
        binding.lineChart.axisRight.isEnabled = false
        binding.lineChart.setDrawGridBackground(false)

        // disable description text
        binding.lineChart.description.isEnabled = false

        // set data
        binding.lineChart.data = data

        // don't forget to refresh the drawing
        binding.lineChart.invalidate()
    }






    /**
     * Hides the content and starts the loading shimmer with a quote; the observers end it with
     * stopShimmerAndShowView or stopShimmerAndHideVIews.
     */
    private fun startShimmerHideView() {
        binding.llMainCOntent.visibility = GONE
        binding.shimmerVIew2.tvQuote.text = CommonUtil.QuotesString(requireContext())
        CommonUtil.startShimmer(binding.shimmerVIew2.shimmerFrameLayout as com.facebook.shimmer.ShimmerFrameLayout)
    }

    /**
     * Used when a reply carries no data: the shimmer stops and the content, top and parent views
     * stay hidden, leaving room for the empty state of showNoDataView.
     */
    private fun stopShimmerAndHideVIews() {
        CommonUtil.stopShimmer(binding.shimmerVIew2.shimmerFrameLayout as com.facebook.shimmer.ShimmerFrameLayout)
        binding.llMainCOntent.visibility = GONE
        binding.viewTop.visibility = GONE
        binding.parent.visibility = GONE
    }

    /**
     * noTestAttempted true shows the empty state; false hides it and, unless buttonCase is 11,
     * shows the content again. buttonCase 1, 7 and 30 name the period of selectedDuration, 111
     * means no activity at all, and 0 or any other value, such as 2 or 3, gives the generic
     * message.
     */
    private fun showNoDataView(noTestAttempted: Boolean, buttonCase: Int) {
        val str: String
        when (buttonCase) {
            7 -> str = userCacheManager.getUserFirstName() + ", You have not attempted any tests in the last 7 days"
            30 -> str =
                userCacheManager.getUserFirstName() + ", You have not attempted any tests in the last 30 days"
            1 -> str = userCacheManager.getUserFirstName() + ", You have not attempted any tests yesterday"
            0 -> str =
                (userCacheManager.getUserFirstName() + ", " + getString(R.string.you_have_not_attempted_any_test))

            else -> str =
                (userCacheManager.getUserFirstName() + ", " + getString(R.string.you_have_not_attempted_any_test))
        }
        if (noTestAttempted) {
            binding.llMainCOntent.hide()
            binding.viewTop.hide()
            binding.clwatchVideo2.show()
            binding.nodataView.root.show()
            // 111 comes from the analytic counts observer when tests, docs and videos are all
            // zero; it hides filters, charts and headers and offers to continue learning.
            if (buttonCase == 111) {
                binding.horizotalFIlterParent.hide()
                binding.parent.hide()
                binding.tvReportHeader.hide()
                binding.imageView3.hide()
                binding.allAnalysis.hide()
                (binding.nodataView.ivEmptyState as ImageView).setImageResource(R.drawable.ic_emptystate)
                (binding.nodataView.tvMessage as TextView).text = "You don’t have enough activity to generate analysis"
                binding.nodataView.tvButton.text = "Continue Learning"
            } else {
                binding.parent.show()
                binding.allAnalysis.show()
                (binding.nodataView.ivEmptyState as ImageView).setImageResource(R.drawable.ic_test)
                (binding.nodataView.tvMessage as TextView).text = str
                binding.nodataView.tvButton.text = getString(R.string.attempt_a_test)
            }
            binding.nodataView.tvButton.invisible()
            // The listener captures this call's buttonCase, so the button acts on the empty state
            // shown last.
            binding.nodataView.tvButton.setOnClickListener { view ->
                onNoDataButtonClick(
                    buttonCase,
                    view
                )
            }
        } else {
            binding.clwatchVideo2.hide()
            // 11 is the category filter's case: it only hides the empty view and leaves showing
            // the content to the category reply.
            if (buttonCase == 11) binding.nodataView.root.hide()
            else {
                binding.nodataView.root.hide()
                binding.parent.show()
                binding.viewTop.invisible()
                binding.llMainCOntent.show()
            }
        }
    }

    /**
     * For 111 the host activity is closed, cast by isFromMyAnalysis; every other case opens the
     * unattempted tests screen, and a missing activity only prints its stack trace.
     */
    private fun onNoDataButtonClick(buttonCase: Int, view: View) {
        if (buttonCase == 111) {
            if (isFromMyAnalysis == null || !isFromMyAnalysis!!) {
                (activity as BaseFragActivity).finish()
            }
            else{
                (activity as RecommendedTestActivity).finish()
            }
        } else {
            try {
                startActivity(Intent(requireContext(), UnAttemptedTestActivity::class.java))
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Brings back the course tab row with the content, ending a load started by
     * startShimmerHideView.
     */
    private fun stopShimmerAndShowView() {
        CommonUtil.stopShimmer(binding.shimmerVIew2.shimmerFrameLayout as com.facebook.shimmer.ShimmerFrameLayout)
        binding.tabAnaylContent.visibility = VISIBLE
        binding.llMainCOntent.visibility = VISIBLE
    }


    /**
     * Scans tests in list order and returns the first title whose accuracy (type 1) or percentile
     * (type 2) converted to Float exactly equals Pos, so tests that share a value all resolve to
     * the first one's title. Any other type, or no match, gives an empty string. An empty or
     * non-numeric value reads as 0, as the chart building reads it.
     * testArrayListReversed must be set before this is called.
     */
    fun getTitle(Pos: Float, type: Int): String? {
        var i = 0
        while (i < testArrayListReversed!!.size) {
            when (type) {
                // With accuracies "40", "55", "40" in list order and Pos 40f, the first test's
                // title is returned.
                1 -> if (Pos == (if (CommonUtil.isNumeric(testArrayListReversed!![i].accuracy)) testArrayListReversed!![i].accuracy.toDouble().toFloat() else 0f)) return testArrayListReversed!![i].title
                2 -> if (Pos == (if (CommonUtil.isNumeric(testArrayListReversed!![i].percentile)) testArrayListReversed!![i].percentile.toDouble().toFloat() else 0f)) return testArrayListReversed!![i].title
                else -> {}
            }
            i++
        }
        return ""
    }

    /**
     * Scrolls the header row so a tapped item near the edges stays in view: from position 3 the
     * target is two items further, so Pos 4 scrolls toward 6. When Pos is four from the end of
     * mResponseList a second scroll aims three items back, so in a list of 12, Pos 8 first aims at
     * 10 and then at 5.
     */
    fun highlightPosition(Pos: Int) {
        if (Pos >= 3) {
            if (true) Log.d("AnalysisActivity", "highlightPosition: ---->4")
            val layoutManager = binding.tabAnaylContent.layoutManager
            layoutManager?.smoothScrollToPosition(binding.tabAnaylContent, null, Pos + 2)
        }
        if (Pos == (if (mResponseList != null) mResponseList!!.size - 4 else 0)) {
            val layoutManager = binding.tabAnaylContent.layoutManager
            layoutManager?.smoothScrollToPosition(binding.tabAnaylContent, null, Pos - 3)
        }
    }
	
	/**
	 * Registers every observer and starts the first load; onViewCreated runs it once per view,
	 * after initViews. The header course list and the analytic counts are requested first, and the
	 * counts observer then starts the all-courses load. All observers use viewLifecycleOwner, so
	 * they stop with the view.
	 */
	fun initFragment() {
		CommonUtil.setShimmer(binding.shimmerVIew.shimmerFrameLayout2 as ShimmerFrameLayout)
		CommonUtil.updateStatusBar(requireActivity())
		// Null when no arguments were given, which takes the BaseFragActivity branch below.
		isFromMyAnalysis = arguments?.getBoolean("IS_NOT_SHOW_TOP")
		Log.d(TAG, "initialize22: ..." + isFromMyAnalysis)
		coursePosLiveData.postValue(0)
		clearAnalysisPrvsData()
		initializeList()
		observeDataForCourseListOfAttemptedTest()
		observeGetUserAnalyticCount()
		try {
			// Only the host cast differs between the two branches; the time and category handlers
			// inside them are the same.
			if (isFromMyAnalysis != null && isFromMyAnalysis == true) {
				binding.toolbar.root.visibility = GONE
				binding.appBarLayout.visibility = GONE
				(activity as RecommendedTestActivity?)!!.filterTimeLiveData
					.observe(this@AnalysisFragNewKot.viewLifecycleOwner) { positionFIlterTime: Int? ->
						Log.e("eeeeee", "positionFIlterTime  observing")
						if (positionFIlterTime != null) {
							Log.d(
								TAG,
								"onItemClickOfDays: ..." + positionFIlterTime
							)
							shouldCallboth = false
							// Hides the empty state and shows the content, which the shimmer call
							// right after hides again until a reply arrives.
							showNoDataView(false, 10)
							
							startShimmerHideView()
							// Positions map to days: 1 to 1, 2 to 7 and 3 to 30; position 0 resets
							// to all time and reloads through the analytic counts request instead.
							when (positionFIlterTime) {
								0 -> {
									binding.attemptAnaParent.visible()
									mViewModel.page = 0
									binding.tvFilterCourse.text = "All Exams"
									binding.rlAllTimeFilter.isSelected = false
									selectedDuration = 0
									binding.tvAllTime.text = allTimeTist?.get(0)
									Log.d(TAG, "onItemClickOfDays: --0")
									clearAnalysisPrvsData()
									observeGetUserAnalyticCount()
									shouldCallboth = false
								}
								
								1 -> {
									binding.tvAllTime.text = allTimeTist?.get(1)
									selectedDuration = 1
									shouldCallboth = true
									// The course is the mResponseList entry at the selected header
									// position; a position past the list, as before the course
									// list has arrived, gives null and so courseId "0" for all
									// courses.
									val course1: CoursesListForStatsFilterData? =
										if (positionFIlterTime == -1) {
											null
										} else if (selectedCoursePos() < mResponseList!!.size) {
											mResponseList!![selectedCoursePos()]
										} else {
											null
										}
									if (course1 != null && !TextUtils.isEmpty(course1.courseId?.toString())) {
										binding.cvInsights.gone()
										courseId = course1.courseId?.toString()
									} else {
										binding.cvInsights.gone()
										analysesArr?.clear()
										courseId = "0"
									}
								}
								
								2 -> {
									binding.tvAllTime.text = allTimeTist?.get(2)
									selectedDuration = 7
									shouldCallboth = true
									val course2: CoursesListForStatsFilterData? =
										if (positionFIlterTime == -1) {
											null
										} else if (selectedCoursePos() < mResponseList!!.size) {
											mResponseList!![selectedCoursePos()]
										} else {
											null
										}
									if (course2 != null && !TextUtils.isEmpty(course2.courseId?.toString())) {
										binding.cvInsights.gone()
										analysesArr?.clear()
										courseId = course2.courseId.toString()
									} else {
										binding.cvInsights.gone()
										analysesArr?.clear()
										courseId = "0"
									}
								}
								
								3 -> {

									binding.tvAllTime.text = allTimeTist?.get(3)
									selectedDuration = 30
									shouldCallboth = true
									val course3: CoursesListForStatsFilterData? =
										if (positionFIlterTime == -1) {
											null
										} else if (selectedCoursePos() < mResponseList!!.size) {
											mResponseList!![selectedCoursePos()]
										} else {
											null
										}
									if (course3 != null && !TextUtils.isEmpty(course3.courseId?.toString())) {
										analysesArr?.clear()
										courseId = course3.courseId?.toString()
									} else {
										binding.cvInsights.gone()
										analysesArr?.clear()
										courseId = "0"
									}
								}
								
								else -> {
									binding.tvAllTime.text = allTimeTist?.get(0)
								}
							}


							// The time filter button looks selected for every choice except
							// position 0.
							if (positionFIlterTime == 0 && selectedDuration == 0) {
								binding.rlAllTimeFilter.isSelected = false
							} else {
								binding.rlAllTimeFilter.isSelected = true
							}
							// For positions 1 to 3 the attempt section and course filter hide, the
							// stored category resets to 0 and course stats plus weak topics page 0
							// load for courseId and selectedDuration.
							if (shouldCallboth == true) {
								binding.attemptAnaParent.gone()
								binding.filterCourse.gone()
								defaultPreferences?.edit()?.putInt("selectedCategory", 0)
									?.apply()
								Log.d(TAG, "onItemClickOfDays: -----shouldCallboth-----")
								observeCourseState(courseId, selectedDuration)
								observeWeakTopic(courseId, selectedDuration, 0)
							}
						}
					}
				(activity as RecommendedTestActivity?)!!.filterCategoryLiveData.observe(
					this@AnalysisFragNewKot.viewLifecycleOwner
				) { positionFIlterCategory: FilterCat? ->
					Log.e("eeeeee", "positionFIlterCategory  observing")
					if (positionFIlterCategory != null) {
						Log.d(
							TAG,
							"onItemClickOfCatogary: ----#" + positionFIlterCategory.position
						)
						startShimmerHideView()
						showNoDataView(false, 11)
						// Position 0 returns to all categories: time filter, weak topics and
						// labels are reset and the analytic counts request reloads everything.
						if (positionFIlterCategory.position == 0) {
							binding.attemptAnaParent.visible()
							binding.rlAllTimeFilter.visible()
							binding.rlAllTimeFilter.isSelected = false
							selectedDuration = 0
							binding.tvAllTime.text = allTimeTist?.get(0)
							Log.d(TAG, "onItemClickOfCatogary: ==========0000")
							binding.filterCourse.isSelected = false
							binding.tvFilterCourse.text = "All Exams"
							Log.d(TAG, "onItemClickOfCatogary: ----------")
							binding.weakTestParent.visible()
							clearAnalysisPrvsData()
							observeGetUserAnalyticCount()
							shouldCallboth = false
						} else {
							clearAnalysisPrvsData()
							defaultPreferences?.edit()?.putInt("selctedtime", 0)?.apply()
							
							binding.attemptAnaParent.gone()
							binding.rlAllTimeFilter.gone()
							binding.tvFilterCourse.text = positionFIlterCategory.name
							binding.filterCourse.isSelected = true
							// A category is loaded as course "0" with days 0; the time filter and
							// weak topics are hidden because that reply fills neither.
							observeCourseStateByCategory("0", 0, positionFIlterCategory.id.toString())
							binding.weakTestParent.gone()
						}
					}
				}
			} else {
				(activity as BaseFragActivity?)!!.filterTimeLiveData
					.observe(this@AnalysisFragNewKot.viewLifecycleOwner) { positionFIlterTime: Int? ->
						if (positionFIlterTime != null) {
							Log.d(
								TAG,
								"onItemClickOfDays: ..." + positionFIlterTime
							)
							shouldCallboth = false
							showNoDataView(false, 10)
							
							startShimmerHideView()
							when (positionFIlterTime) {
								0 -> {
									binding.attemptAnaParent.visible()
									mViewModel.page = 0
									binding.tvFilterCourse.text = "All Exams"
									binding.rlAllTimeFilter.isSelected = false
									selectedDuration = 0
									binding.tvAllTime.text = allTimeTist?.get(0)
									Log.d(TAG, "onItemClickOfDays: --0")
									clearAnalysisPrvsData()
									observeGetUserAnalyticCount()
									shouldCallboth = false
								}
								
								1 -> {
									binding.tvAllTime.text = allTimeTist?.get(1)
									selectedDuration = 1
									shouldCallboth = true
									val course1: CoursesListForStatsFilterData? =
										if (positionFIlterTime == -1) {
											null
										} else if (selectedCoursePos() < mResponseList!!.size) {
											mResponseList!![selectedCoursePos()]
										} else {
											null
										}
									if (course1 != null && !TextUtils.isEmpty(course1.courseId?.toString())) {
										binding.cvInsights.gone()
										courseId = course1.courseId?.toString()
									} else {
										binding.cvInsights.gone()
										analysesArr?.clear()
										courseId = "0"
									}
								}
								
								2 -> {
									binding.tvAllTime.text = allTimeTist?.get(2)
									selectedDuration = 7
									shouldCallboth = true
									val course2: CoursesListForStatsFilterData? =
										if (positionFIlterTime == -1) {
											null
										} else if (selectedCoursePos() < mResponseList!!.size) {
											mResponseList!![selectedCoursePos()]
										} else {
											null
										}
									if (course2 != null && !TextUtils.isEmpty(course2.courseId?.toString())) {
										binding.cvInsights.gone()
										analysesArr?.clear()
										courseId = course2.courseId.toString()
									} else {
										binding.cvInsights.gone()
										analysesArr?.clear()
										courseId = "0"
									}
								}
								
								3 -> {
									
									binding.tvAllTime.text = allTimeTist?.get(3)
									selectedDuration = 30
									shouldCallboth = true
									val course3: CoursesListForStatsFilterData? =
										if (positionFIlterTime == -1) {
											null
										} else if (selectedCoursePos() < mResponseList!!.size) {
											mResponseList!![selectedCoursePos()]
										} else {
											null
										}
									if (course3 != null && !TextUtils.isEmpty(course3.courseId?.toString())) {
										analysesArr?.clear()
										courseId = course3.courseId?.toString()
									} else {
										binding.cvInsights.gone()
										analysesArr?.clear()
										courseId = "0"
									}
								}
								
								else -> {
									binding.tvAllTime.text = allTimeTist?.get(0)
								}
							}
							
							
							if (positionFIlterTime == 0 && selectedDuration == 0) {
								binding.rlAllTimeFilter.isSelected = false
							} else {
								binding.rlAllTimeFilter.isSelected = true
							}
							if (shouldCallboth == true) {
								binding.attemptAnaParent.gone()
								binding.filterCourse.gone()
								defaultPreferences?.edit()?.putInt("selectedCategory", 0)
									?.apply()
								Log.d(TAG, "onItemClickOfDays: -----shouldCallboth-----")
								observeCourseState(courseId, selectedDuration)
								observeWeakTopic(courseId, selectedDuration, 0)
							}
						}
					}
				(activity as BaseFragActivity?)!!.filterCategoryLiveData.observe(
					this@AnalysisFragNewKot.viewLifecycleOwner
				) { positionFIlterCategory: FilterCat? ->
					if (positionFIlterCategory != null) {
						Log.d(
							TAG,
							"onItemClickOfCatogary: ----#" + positionFIlterCategory.position
						)
						startShimmerHideView()
						showNoDataView(false, 11)
						if (positionFIlterCategory.position == 0) {
							binding.attemptAnaParent.visible()
							binding.rlAllTimeFilter.visible()
							binding.rlAllTimeFilter.isSelected = false
							selectedDuration = 0
							binding.tvAllTime.text = allTimeTist?.get(0)
							Log.d(TAG, "onItemClickOfCatogary: ==========0000")
							binding.filterCourse.isSelected = false
							binding.tvFilterCourse.text = "All Exams"
							Log.d(TAG, "onItemClickOfCatogary: ----------")
							binding.weakTestParent.visible()
							clearAnalysisPrvsData()
							observeGetUserAnalyticCount()
							shouldCallboth = false
						} else {
							clearAnalysisPrvsData()
							defaultPreferences?.edit()?.putInt("selctedtime", 0)?.apply()
							
							binding.attemptAnaParent.gone()
							binding.rlAllTimeFilter.gone()
							binding.tvFilterCourse.text = positionFIlterCategory.name
							binding.filterCourse.isSelected = true
							observeCourseStateByCategory("0", 0, positionFIlterCategory.id.toString())
							binding.weakTestParent.gone()
						}
					}
				}
			}
		} catch (e: ClassCastException) {
			// A host of neither type fails the cast and lands here, so the filters stay unobserved
			// while the reply observers below are still registered.
			e.printStackTrace()
			Log.d(TAG, "onStart: /.")
		} catch (e: Exception) {
			e.printStackTrace()
		}
		
		binding.pageTitleTv.visibility = GONE
		mViewModel.getCourseListOfAttemptedTestLiveData.observe(viewLifecycleOwner) { mResponse: Response<*>? ->
			Log.e("eeeeee", "etCourseListOfAttemptedTestLiveDa  observing")
			if (mResponse == null) return@observe
			when (mResponse.code()) {
				200 -> {
					mResponse.body()?.let {
						(it as ResponseCoursesListForStatsFilter?)?.let { data ->
							data.courseList?.let { courses ->
								if (courses.isNotEmpty()) {
									mResponseList?.clear()
									mResponseList?.addAll(courses)
									// The placeholder at index 0 is the "All" entry, which keeps
									// header positions equal to list indexes for
									// onCourseItemClicked and the time filter.
									mResponseList?.add(
										0,
										CoursesListForStatsFilterData(0)
									)
									mHeaderAdapter.updateList(mResponseList)
									CommonUtil.setShimmerGone(binding.shimmerVIew.shimmerFrameLayout2 as ShimmerFrameLayout)
									binding.tabAnaylContent.visibility = VISIBLE
									
								} else {
									// No courses hides the header row; the shimmer is removed on
									// every path of this reply.
									binding.tabAnaylContent.visibility = GONE
									CommonUtil.setShimmerGone(binding.shimmerVIew.shimmerFrameLayout2 as ShimmerFrameLayout)
								}
							}
							CommonUtil.setShimmerGone(binding.shimmerVIew.shimmerFrameLayout2 as ShimmerFrameLayout)
						}
					}
					
				}
				
				else -> {
					// A failed reply empties the list, so later position lookups fall back to
					// course "0".
					mResponseList?.clear()
					CommonUtil.setShimmerGone(binding.shimmerVIew.shimmerFrameLayout2 as ShimmerFrameLayout)
				}
			}
		}
		
		mViewModel.getAnalysisNewLiveData.observe(viewLifecycleOwner
		) { mResponse: Response<*>? ->
			
			if (mResponse == null) return@observe
			when (mResponse.code()) {
				200 -> {
					Log.e("eeeeee", "getAnalysisViewModelNew  observing" + mResponse.body())
					if (mResponse.body() != null) {
						(mResponse.body() as ResponseNewAnalysis?).let { it ->
							it?.let { data ->
								binding.apply {
									
									// Learning time
									if (data.learningTime == "0" || data.learningTime == null) {
										learningTimeCardParent.visibility = GONE
									} else {
										learningTimeCardParent.visibility = VISIBLE
										tvLearningTime.text = data.learningTime + " "
										tvTotalTime.text = data.totalTime
										tvLearningTimeDesc.text = data.learningTimeDescription
									}
									
									// Shows or hides the test sections as a group; the per-section
									// checks below can hide one again when its field is blank.
									if (data.testsAttempted == "0") {
										accAnalysisParent.visibility = GONE
										rankAnalysisParent.visibility = GONE
										timeAnaParent.visibility = GONE
										cvInsights.visibility = GONE
										noTestParent.visibility = VISIBLE
										emptyState.root.visibility = VISIBLE
										(emptyState.tvTitle as TextView).text = getString(R.string.you_havnt_attempted_any_tests)
										emptyState.btnAction.text = getString(R.string.attempt_a_test)
									} else {
										accAnalysisParent.visibility = VISIBLE
										rankAnalysisParent.visibility = VISIBLE
										timeAnaParent.visibility = VISIBLE
										cvInsights.visibility = VISIBLE
										noTestParent.visibility = GONE
										emptyState.root.visibility = GONE
										(emptyState.tvTitle as TextView).text = getString(R.string.you_havnt_attempted_any_tests)
										emptyState.btnAction.text = getString(R.string.attempt_a_test)
									}
									
									// Accuracy
									if (data.accuracy == null || data.accuracy == "" || data.accuracy == " ") {
										binding.accAnalysisParent.visibility = GONE
									} else {
										firebaseAnalytics.logEvent(
											"Analysis_percentile_variation_view",
											null
										)
										tvAccuracy.text = data.accuracy + "% "
										
										tvAccuracyDesc.text =
											"You answered " + data.correctAnswers + " questions correctly out of " + data.totalQuestions + " "
										tvIncorrect.text = data.incorrectAnswers
										
										// Unanswered = total minus (correct + incorrect); 0 when a count is missing
										unAttempted = data.totalQuestions?.toInt()?.minus(
											data.incorrectAnswers?.toInt()?.let { wrong ->
												data.correctAnswers?.toInt()?.plus(wrong)
											} ?: 0
										) ?: 0
										
										if (!TextUtils.isEmpty(data.correctIncorrect)) {
											// Format is "correct:incorrect"
											correct =
												data.correctIncorrect?.split(":")?.dropLastWhile { it.isEmpty() }
													?.toTypedArray()?.get(0)?.trim()?.toInt()
											incorrect =
												data.correctIncorrect?.split(":")?.dropLastWhile { it.isEmpty() }
													?.toTypedArray()?.get(1)?.trim()?.toInt()
											
											tvCorrect.text = correct.toString()
											tvIncorrect.text = incorrect.toString()
										}
									}
									
									// Rank
									if (data.percentile == "" || data.percentile == null) {
										rankAnalysisParent.visibility = GONE
									} else {
										tvRank.text = data.percentile
										
										// With rank "20" and percentile "80": 20 / (100 − 80) ×
										// 100 gives 100 students, and 100 × 80 / 100 gives 80,
										// shown as "80 students (out of 100)".
										val accuracy =
											data.rank?.toFloat()
												?.div(100F - data.percentile?.toFloat()!!)?.times(100)
												?.times(data.percentile?.toFloat() ?: 0F)?.div(100)
										val totalNumOfStudent =
											data.rank?.toFloat()?.div(100F - data.percentile?.toFloat()!!)
												?.times(100)
										Log.d(
											TAG,
											"onCreate: -totalNumOfStudent1--$totalNumOfStudent"
										)
										tvRankDesc.text = accuracy?.toInt().toString() + " students (out of " + totalNumOfStudent?.toInt()
											.toString() + ") are scoring less than you"
										
										tvRankCount.text = data.rank
										tvPercentile.text = data.percentile
									}
									
									// Time analysis
									if (data.averageTime == null || data.averageTime == "") {
										timeAnaParent.visibility = GONE
									} else {
										tvTimeAnalysis.text = data.averageTime
										tvAvgTime.text = data.averageTime
										tvTimeSpent.text = data.totalTime
										
									}
									// Attempt analysis
									if (data.attemptPercentage.isNullOrBlank()) {
										attemptAnaParent.visibility = GONE
									} else {
										binding.tvAttemptPercentage.text = data.attemptPercentage + "%"
										binding.tvAttemptCount.text = data.totalQuestions + "/" + data.totalAvailableQuestions
										binding.tvAttemptDesc.text = (("You have attempted " + data.attemptedQuestions
											.toString()) + " questions in " +
												data.testsAttempted + " tests ")
										
										tvAttemptRemark.text = "You are a quick thinker!"
										
										binding.tvTestsAttempted.text = data.testsAttempted
									}
									
									// Insights
									if (data.insightsBad?.isEmpty() == true && data.insightsGood?.isEmpty() == true) {
										cvInsights.visibility = GONE
									} else {
										cvInsights.visibility = VISIBLE
									}
									
									if (data.insightsGood?.isEmpty() == true) {
										rlTheGood.visibility = GONE
									} else {
										rlTheGood.visibility = VISIBLE
										data.insightsGood?.let { insightGoodNew?.addAll(it) }
									}
									
									if (data.insightsBad?.isEmpty() == true) {
										rlTheBad.visibility = GONE
									} else {
										rlTheBad.visibility = VISIBLE
										data.insightsBad?.let { insightBadNew?.addAll(it) }
									}
									
									totalAttmptedQest = data.attemptedQuestions
									
									// Both counts "0", empty or null hide the pie; otherwise the
									// pie gets the parsed counts and the unAttempted value
									// computed above.
									val allZero = data.correctAnswers.let { h ->
										h == "0" || h == "" || h == null
									} && data.incorrectAnswers.let { i ->
										i == "0" || i == "" || i == null
									}
									
									if (allZero) {
										cvPieChartParent.visibility = GONE
										tvAccuracyChart.visibility = GONE
									} else {
										setupAnanlysisChart(data.correctAnswers?.toInt(), data.incorrectAnswers?.toInt(), unAttempted)
										
										
										cvPieChartParent.visibility = VISIBLE
										tvAccuracyChart.visibility = VISIBLE
										
										showNoDataView(
											false,
											0
										)
									}
									
									rvGoodInsights.layoutManager = LinearLayoutManager(requireContext())
									rvBadInsights.layoutManager = LinearLayoutManager(requireContext())
									
									// Adapters are built straight from the reply's lists; a null
									// list gives a null adapter and an empty RecyclerView.
									goodInsightAdapter = data.insightsGood?.let { BulletAdapter(it) }
									badInsightAdapter = data.insightsBad?.let { BulletAdapter(it) }
									
									rvGoodInsights.adapter = goodInsightAdapter
									rvBadInsights.adapter = badInsightAdapter
									
									stopShimmerAndShowView()
								}
							}
							
						}
					} else {
						// A 200 reply with no body stops the shimmer and keeps the content hidden.
						stopShimmerAndHideVIews()
					}
				}
				
				else -> {
					// Other response codes only remove the shimmer; the content views keep their
					// current visibility.
					CommonUtil.setShimmerGone(binding.shimmerVIew2.shimmerFrameLayout as ShimmerFrameLayout)
				}
			}
		}
		
		try {
			mViewModel.getAnalyticCountLiveData.observe(viewLifecycleOwner
			) { mResponse: Response<*>? ->
				if (mResponse == null) return@observe
				when (mResponse.code()) {
					200 -> mResponse.body()?.let {
						(it as UserAnalyticCounts?)?.let { data ->
							val isAllBlank =
								(data.testAttempted == null || data.testAttempted == 0) && (data.docRead == null || data.docRead == 0) && (data.videoWatched == null || data.videoWatched == 0)
							
							// The time and course filters appear with at least 2 tests and at
							// least 5 docs and videos together, so 3 tests, 2 docs and 3 videos
							// show them.
							if (data.testAttempted!! >= 2 && (data.docRead!! + data.videoWatched!!) >= 5) {
								binding.horizotalFIlterParent.visibility = VISIBLE
							} else {
								binding.horizotalFIlterParent.visibility = GONE
							}
							
							
							// No activity at all shows the 111 empty state and stops; otherwise
							// the all-courses requests start with course "0" and all time.
							if (isAllBlank) {
								showNoDataView(
									true,
									111
								)
								stopShimmerAndHideVIews()
							} else {
								Log.d(TAG, "onCreate: .......3")
								filterDataFromApiCommon("0", 0, true)
								
								// Show the kind of content the user engages with most
								if (!((data.testAttempted?.toInt()
										?: 0) > (data.docRead?.toInt() ?: 0) && (data.testAttempted?.toInt()
										?: 0) > (data.videoWatched?.toInt() ?: 0))) {
									if (!((data.docRead?.toInt() ?: 0) > (data.testAttempted?.toInt()
											?: 0) && (data.docRead?.toInt() ?: 0) > (data.videoWatched?.toInt()
											?: 0))) {
										if (!((data.videoWatched?.toInt()
												?: 0) > (data.testAttempted?.toInt() ?: 0)) && !((data.videoWatched?.toInt()
												?: 0) > (data.docRead?.toInt() ?: 0))
										) {
											if ((data.videoWatched == data.docRead) && (data.videoWatched == data.testAttempted)) {
												binding.tvActivityPreference.text =
													getString(R.string.like_watching_videos)
											} else if ((data.videoWatched == data.testAttempted) && ((data.videoWatched
													?: 0) > (data.docRead ?: 0)) && ((data.testAttempted
													?: 0) > (data.docRead ?: 0))
											) {
												binding.tvActivityPreference.text =
													getString(R.string.like_watching_videos)
											} else if ((data.docRead == data.testAttempted) && ((data.docRead
													?: 0) > (data.videoWatched ?: 0)) && ((data.testAttempted
													?: 0) > (data.videoWatched ?: 0))
											) {
												binding.tvActivityPreference.text =
													getString(R.string.like_view_docs)
											} else if ((data.docRead == data.videoWatched) && ((data.docRead
													?: 0) > (data.testAttempted ?: 0)) && ((data.videoWatched
													?: 0) > (data.testAttempted ?: 0))
											) {
												binding.tvActivityPreference.text =
													getString(R.string.like_watching_videos)
											}
										} else {
											binding.tvActivityPreference.text =
												getString(R.string.like_watching_videos)
										}
									} else {
										binding.tvActivityPreference.text = getString(R.string.like_view_docs)
									}
								} else {
									binding.tvActivityPreference.text = getString(R.string.like_attempting_test)
								}
								
								
								binding.tvTestCount.text = data.testAttempted.toString()
								binding.tvDocCount.text = data.docRead.toString()
								binding.tvVideoCount.text = data.videoWatched.toString()
								
								// A count of exactly 1 switches each label to its singular
								// wording.
								if (data.videoWatched != null && data.videoWatched == 1) {
									binding.tvVideoLabel.text = "Video\nwatched"
								}
								
								if (data.docRead != null && data.docRead == 1) {
									binding.tvDocLabel.text = "Doc\nviewed"
								}
								
								if (data.testAttempted != null && data.testAttempted == 1) {
									binding.tvTestLabel.text = "Test\nattempted"
								}
							}
						}
					}
				}
			}
		} catch (e: Exception) {
			Log.d(TAG, "onStart: " + e.message)
		}
		
		mViewModel.getCourseStatsLiveData.observe(viewLifecycleOwner) { mResponse: Response<*>? ->
			
			if (mResponse == null) return@observe
			when (mResponse.code()) {
				200 -> {
					(mResponse.body() as CourseStats?)?.let {
						// Test and content lists are cleared first so this reply replaces the
						// previous filter's data.
						test?.clear()
						contents?.clear()
						// Both counts 0 hide the pie and its heading; the counts are strings
						// parsed with toInt.
						if (it.correct.toInt() == 0 && it.incorrect.toInt() == 0) {
							binding.cvPieChartParent.visibility = GONE
							binding.testQyestAnaHTv.visibility = GONE
						} else {
							binding.cvPieChartParent.visibility = VISIBLE
							binding.testQyestAnaHTv.visibility = VISIBLE
							showNoDataView(
								false,
								3
							)
							
							val correct = it.correct.toInt()
							val incorrect = it.incorrect.toInt()
							val total = it.attemptedQuestions
							// With 50 attempted, 30 correct and 12 incorrect the third slice is 8.
							val unattempted = total - (correct + incorrect)
							
							setupAnanlysisChart(correct, incorrect, unattempted)
						}

						if (it.results != null && it.results.size != 0) {
							testArrayList?.clear()
							testArrayList?.addAll(it.results)
							val entries: ArrayList<Entry> = ArrayList<Entry>()
							val entriesBar: ArrayList<BarEntry> = ArrayList<BarEntry>()
							val entriesAccu: ArrayList<BarEntry> = ArrayList<BarEntry>()

							// Keep the first 10 tests, oldest first
							testArrayListReversed = ArrayList()
							var i = 0
							// At most the first 10 results are copied before the list is reversed,
							// so 14 results keep results 0 to 9.
							val length = min(testArrayList!!.size, 10)
							while (i < length) {
								val tests: Test? = testArrayList?.get(i)
								tests?.let { testArrayListReversed?.add(it) }

								Log.e(
									"chart",
									"percentage" + tests?.percentage + "  _accuracy" + tests?.accuracy + "__percentile" + tests?.percentile
								)
								i++
							}
							testArrayListReversed?.reverse()

							var i1 = 0
							for (j in testArrayListReversed!!.indices) {
								val test = testArrayListReversed!![j]

								var percentile = 0.0f
								if (!TextUtils.isEmpty(test.percentile) && CommonUtil.isNumeric(test.percentile)) {
									percentile = test.percentile.toDouble().toFloat()
								}
								var percentage = 0.0f
								if (!TextUtils.isEmpty(test.percentage) && CommonUtil.isNumeric(test.percentage)) {
									percentage = test.percentage.toDouble().toFloat()
								}
								var accuracy = 0.0f
								if (!TextUtils.isEmpty(test.accuracy) && CommonUtil.isNumeric(test.accuracy)) {
									accuracy = test.accuracy.toDouble().toFloat()
								}
								
								// x starts at 1 for the first test of the reversed list, and
								// negative values are drawn as 0.
								entries.add(Entry(i1 + 1F, percentage.coerceAtLeast(0F)))
								entriesBar.add(BarEntry(i1 + 1F, accuracy.coerceAtLeast(0F)))
								entriesAccu.add(BarEntry(i1 + 1F, percentile.coerceAtLeast(0F)))
								
								i1++
							}
							binding.cvPercentageChartParent.visibility = VISIBLE
							binding.perOverDescTv.visibility = VISIBLE
							binding.cvAccuracyChart.visibility = VISIBLE
							binding.tvAccuracyChart.visibility = VISIBLE
							if (entries.size > 10) {
								setupWaveChart(ArrayList(entries.take(10)))
							} else {
								setupWaveChart(entries)
								
							}
							
							if (entriesBar.size > 10) {
								setupBarChart(
									ArrayList(entriesBar.take(10)),
									ArrayList(entriesAccu.take(10))
								)
							} else {
								setupBarChart(entriesBar, entriesAccu)
							}
							
							stopShimmerAndShowView()
						} else {
							
							stopShimmerAndHideVIews()
							// No results stops the shimmer and shows the empty state with the
							// period message for selectedDuration.
							selectedDuration?.let { duration -> showNoDataView(true, duration) }
						}

						
						// The summary texts are only filled when the course has tests.
						if (it.totalTests != 0) {
							binding.tvTestsAttempted.text = it.testsAttempted.toString()
							
							if (it.totalTests != 0 || it.totalTests.toString() != "") {
								binding.parentNewTestAttempted.visibility = VISIBLE
								binding.tvNewTestAttempted.text = it.testsAttempted.toString()
								binding.tvTotalTests.text = "/" + it.totalTests.toString()
							} else {
								binding.parentNewTestAttempted.visibility = GONE
							}
							
							if (it.totalDocs == 0) {
								binding.parentDocAndVideoBlock.visibility = GONE
							} else {
								binding.parentDocAndVideoBlock.visibility = VISIBLE
								
								binding.tvDocsViewed.text = it.docsViewed.toString()
								binding.tvTotalDocs.text = "/" + it.totalDocs.toString()
							}
							
							
							
							
							if (it.learningTime == "0" || it.learningTime == null) {
								binding.learningTimeCardParent.visibility = GONE
							} else {
								binding.tvLearningTime.text = it.learningTime + " "
							}
							
							
							binding.tvTestCount.text = it.testsAttempted.toString()
							
							totalAttmptedQest = it.attemptedQuestions.toString()
							
							binding.tvTimeSpent.text = it.learningTime
							binding.tvAvgTime.text = it.averageTime
							binding.tvRankCount.text = it.rank.toString()
							binding.tvPercentile.text = it.avPercentile
							binding.tvCorrect.text = it.correct
							binding.tvIncorrect.text = it.incorrect.toString()
							binding.tvDocCount.text = it.docsViewed.toString()
							
							// Integer percentage of attempted questions: 45 of 60 gives 4500 / 60
							// = 75, shown as "75%".
							if (it.attemptedQuestions != 0 && it.totalQuestions != 0) {
								binding.tvAttemptPercentage.text =
									((it.attemptedQuestions * 100 / it.totalQuestions).toString() + "%")
								binding.tvAttemptCount.text = it.attemptedQuestions.toString() + "/" + it.totalQuestions
							} else {
								binding.tvAttemptPercentage.text = "0%"
								binding.tvAttemptCount.text = "0"
							}
							binding.tvAttemptDesc.text =
								("You have attempted " + it.attemptedQuestions.toString()) + " questions in " +
										it.testsAttempted.toString() + " tests"
							
							// Total students derived from the rank and the percentile
							val percentileWiseUser = it.avPercentile?.toFloat() ?: 0F
							// With rank 20 and average percentile 80: 20 / (100 − 80) × 100 is 100
							// students, and 80 × 100 / 100 is 80 scoring less.
							val percentileUser = it.rank.toFloat()
							val percentile = it.avPercentile?.toFloat() ?: 0F
							val totalNumOfStudent =
								(percentileUser.div(100F - percentile)) * 100f
							Log.d(
								TAG,
								"onCreate: -totalNumOfStudent--$totalNumOfStudent"
							)
							val accuracy =
								(percentileWiseUser * totalNumOfStudent) / 100

							iCorrect = it.correct
							iQuestion = it.totalQuestions.toString()
							iAvgAccuracy = it.accuracy
							// For a single course the big numbers become section titles, the
							// sub-headings hide and the rank text names the course; for "All" the
							// numbers and sub-headings come back.
							if (isHitOtherThanAll == true) {
								binding.accTitleTvSubHeadTv.visibility = GONE
								binding.avgTimeSubHeadTv.visibility = GONE
								binding.attempPercSubHeadTv.visibility = GONE
								binding.rankDescTv.visibility = GONE

								binding.tvAccuracy.text = "Accuracy analysis"
								binding.tvRank.text = "Rank analysis"
								binding.tvTimeAnalysis.text = "Time analysis"
								binding.tvAttemptPercentage.text = "Attempt analysis"

								binding.tvAccuracyDesc.text =
									"You answered " + it.correct + " questions correctly out of " + it.attemptedQuestions + "\n" +
											"taking your accuracy to " + iAvgAccuracy
								binding.tvRankDesc.text =
									"Out of ${totalNumOfStudent.toInt()} students preparing for ${courseName}, " + "${it.avPercentile}% are scoring less than you"

								binding.tvAttemptRemark.text = "You are taking " + it.averageTime + " per question!"
							} else {
								binding.accTitleTvSubHeadTv.visibility = VISIBLE
								binding.rankDescTv.visibility = VISIBLE
								binding.avgTimeSubHeadTv.visibility = VISIBLE
								binding.attempPercSubHeadTv.visibility = VISIBLE

								binding.tvAccuracy.text = "${it.accuracy}% "
								binding.tvRank.text = it.avPercentile
								binding.tvRankDesc.text =
									"${accuracy.toInt()} students (out of ${totalNumOfStudent.toInt()}) are scoring less than you"
								binding.tvAccuracyDesc.text =
									"You answered " + iCorrect + " questions correctly out of " + iQuestion

								binding.tvTimeAnalysis.text = it.averageTime

								binding.tvAttemptRemark.text =
									"You are a quick thinker!"
							}


						}
					}
				}
				
				else -> {
					stopShimmerAndShowView()
				}
			}
		}
		
		mViewModel.getCourseStatsByCategoryLiveData.observe(viewLifecycleOwner) { mResponse: Response<*>? ->
			if (mResponse == null) return@observe
			when (mResponse.code()) {
				200 -> {
					(mResponse.body() as CourseStats?)?.let {
						if (it.results.isNotEmpty()) {
							// Here the attempt percentage counts tests, not questions: 3 of 8
							// tests gives 300 / 8 = 37, shown as "37%".
							if (it.testsAttempted != 0 && it.totalTests != 0) {
								binding.attemptAnaParent.visible()
								
								binding.tvAttemptPercentage.text =
									(((it.testsAttempted * 100) / it.totalTests).toString() + "%")
								binding.tvAttemptCount.text =
									it.attemptedQuestions.toString() + "/" + it.totalQuestions
							}
							// Time analysis
							if (it.averageTime == "0 s") {
								binding.timeAnaParent.gone()
							} else {
								binding.timeAnaParent.visible()
								binding.tvAvgTime.text = it.averageTime
								binding.tvTotalTime.text = it.learningTime
								binding.tvTimeAnalysis.text = it.averageTime
							}
							// Accuracy
							if (it.accuracy == "0") {
								binding.accAnalysisParent.gone()
								
								
							} else {
								binding.accAnalysisParent.visible()
								binding.tvAccuracy.text = it.accuracy + "% "
								binding.tvAccuracyDesc.text = "You answered " + it.correct +
										" questions correctly out of " + it.attemptedQuestions + "\n" +
										"taking your accuracy to " + it.accuracy
								binding.tvIncorrect.text = it.incorrect.toString()
							}
							binding.tvTestCount.text = it.testsAttempted.toString()
							binding.tvTestsAttempted.text = it.testsAttempted.toString()
							binding.tvDocCount.text = it.docsViewed.toString()
							// A count of exactly 1 switches the label to singular wording.
							if (it.docsViewed == 1) {
								binding.tvDocLabel.text =
									"Doc\nviewed"
							}
							if (it.testsAttempted == 1) binding.tvTestLabel.text =
								"Test\nattempted"
							
							binding.tvPercentile.text = it.avPercentile
							binding.tvRankCount.text = it.rank.toString()
							binding.tvRank.text = it.avPercentile.toString()
							binding.tvLearningTime.text = it.totalTime.toString() + " "
							binding.tvCorrect.text = it.correct
							
							// Total students derived from the rank and the percentile
							val percentileWiseUser = it.avPercentile?.toFloat() ?: 0F
							// Same rank-to-total derivation as in the course stats observer: rank
							// 20 at percentile 80 gives 100 students, 80 of them below.
							val percentileUser = it.rank.toFloat()
							val percentile = it.avPercentile?.toFloat() ?: 0F
							val totalNumOfStudent =
								(percentileUser.div(100F - percentile)) * 100f
							Log.d(
								TAG,
								"onCreate: -totalNumOfStudent--$totalNumOfStudent"
							)
							val accuracy =
								(percentileWiseUser * totalNumOfStudent) / 100
							
							
							binding.tvRankDesc.text =
								"${accuracy.toInt()} students (out of ${totalNumOfStudent.toInt()}) are scoring less than you"
							
							if (it.correct == "0" && it.incorrect == "0") {
								binding.cvPieChartParent.gone()
								binding.viewTestSeparator.gone()
								binding.tvAccuracyChart.gone()
							} else {
								binding.cvPieChartParent.visible()
								// The third slice is attempted minus correct plus incorrect, 50 −
								// (30 + 12) = 8.
								setupAnanlysisChart(it.correct.toInt(), it.incorrect.toInt(), it.attemptedQuestions - ((it.correct.toInt() + it.incorrect.toInt())))
								binding.tvAccuracyChart.show()
							}
							binding.tvTimeSpent.text = it.totalTime.toString()
							stopShimmerAndShowView()
							
						} else {
							stopShimmerAndHideVIews()
							// Case 2 has no period message, so the generic no-test text is shown.
							showNoDataView(true, 2)
						}
						
					}
				}
				
				else -> {
					stopShimmerAndShowView()
				}
			}
		}
		
		mViewModel.getWeakTopicsLiveData.observe(viewLifecycleOwner) { mResponse: Response<*>? ->
			if (mResponse == null) return@observe
			when (mResponse.code()) {
				200 -> {
					(mResponse.body() as CachedTestLists?)?.let { it ->
						
						if (it.hasMore) {
							binding.pbLoading.gone()
							binding.tvViewMoreWeak.show()
						} else {
							binding.pbLoading.gone()
							binding.tvViewMoreWeak.gone()
						}
						// A null topic list hides the whole weak topic block, while an empty list
						// below only hides the header, list and link.
						if (it.topics == null) {
							binding.viewTestSeparator.visibility = GONE
							binding.tvViewMoreWeak.gone()
							binding.weakTopicHeader.visibility = GONE
							binding.rvWeakTopics.visibility = GONE
							binding.weakTestParent.gone()
							binding.tvViewMoreWeak.gone()
						} else if (it.topics!!.isEmpty()) {
							binding.viewTestSeparator.visibility = GONE
							binding.weakTopicHeader.visibility = GONE
							binding.rvWeakTopics.visibility = GONE
							binding.tvViewMoreWeak.gone()
							
						} else {
							Log.d(
								TAG,
								("onCreate: mViewModel---" + mViewModel.page).toString() + ".."
							)
							binding.rvWeakTopics.visibility = VISIBLE
							// Later pages append to the list already shown; page 0 replaces it
							// with at most the first 5 topics.
							if (mViewModel.page > 0) {
								it.topics?.let { it1 -> weakTopic?.addAll(it1) }
								mWeakTopicAdapter.updateList(weakTopic)
								mWeakTopicAdapter.notifyDataSetChanged()
							} else {
								Log.d(TAG, "onCreate: ..else..")
								weakTopic?.clear()
								val currentTimeMillis = System.currentTimeMillis()
								val date = Date(currentTimeMillis)
								val dateFormat: java.text.DateFormat =
									SimpleDateFormat(
										"MMM/dd/yyyy hh:mm:ss a",
										Locale.getDefault()
									)
								val currentTime: String = dateFormat.format(date)
								
								// The first page shows at most 5 topics
								if (it.topics?.size!! > 5) {
									Log.d(TAG, "onCreate: ...>5")
									it.topics?.let { it1 -> weakTopic?.addAll(it1.take(5)) }
									mWeakTopicAdapter.updateList(weakTopic)
									mWeakTopicAdapter.notifyDataSetChanged()
								} else {
									Log.d(TAG, "onCreate: ...else>5")
									it.topics?.let { it1 -> weakTopic?.addAll(it1) }
									mWeakTopicAdapter.updateList(weakTopic)
									mWeakTopicAdapter.notifyDataSetChanged()
								}
							}
							binding.viewTestSeparator.visibility = VISIBLE
							binding.weakTopicHeader.visibility = VISIBLE
						}
					}
				}
				
				else -> {}
			}
		}
		
		mViewModel.getAttemptesTestLiveData.observe(viewLifecycleOwner) { mResponse: Response<*>? ->
			
			if (mResponse == null) return@observe
			when (mResponse.code()) {
				200 -> mResponse.body()?.let {
					(it as ArrayList<Test>?)?.let { data ->
						if (data.size != 0) {
							binding.cvAccuracyChartParent.visibility = VISIBLE
							binding.cvPercentageChartParent.visibility = VISIBLE
							testArrayList?.clear()
							// Only the first 10 tests are kept, then reversed, in the same way as
							// the course stats observer builds its charts.
							if (data.size > 10) {
								testArrayList?.addAll(data.take(10))
							} else {
								testArrayList?.addAll(data)
							}
							val entries: ArrayList<Entry> = ArrayList()
							val entriesBar: ArrayList<BarEntry> = ArrayList()
							val entriesAccu: ArrayList<BarEntry> = ArrayList()
							testArrayListReversed = java.util.ArrayList<Test>()
							if (testArrayList != null) {
								for (i in testArrayList!!.indices) {
									val tests: Test? = testArrayList?.get(i)
									tests?.let { testArrayListReversed?.add(it) }
								}
							}
							testArrayListReversed?.reverse()
							
							var i1 = 0
							for (j in testArrayListReversed!!.indices) {
								val test: Test? = testArrayListReversed?.get(j)
								
								var percentile = 0.0f
								if (!TextUtils.isEmpty(test?.percentile) && CommonUtil.isNumeric(test?.percentile)) {
									percentile = test?.percentile?.toDouble()?.toFloat()!!
								}
								var percentage = 0.0f
								if (!TextUtils.isEmpty(test?.percentage) && CommonUtil.isNumeric(test?.percentage)) {
									percentage = test?.percentage?.toDouble()?.toFloat()!!
								}
								var accuracy = 0.0f
								if (!TextUtils.isEmpty(test?.accuracy) && CommonUtil.isNumeric(test?.accuracy)) {
									accuracy = test?.accuracy?.toDouble()?.toFloat()!!
								}
								
								entries.add(Entry(i1 + 1F, percentage.coerceAtLeast(0F)))
								entriesBar.add(BarEntry(i1 + 1F, accuracy.coerceAtLeast(0F)))
								entriesAccu.add(BarEntry(i1 + 1F, percentile.coerceAtLeast(0F)))
								
								i1++
							}
							// Both charts are redrawn from the same reversed list that the markers
							// read titles from.
							setupWaveChart(entries)
							
							setupBarChart(entriesBar, entriesAccu)
						} else {
							binding.cvAccuracyChartParent.visibility = GONE
							binding.cvPercentageChartParent.visibility = GONE
							
						}
					}
				}
				
				else -> {
					binding.cvAccuracyChartParent.visibility = GONE
					binding.cvPercentageChartParent.visibility = GONE
				}
			}
		}
		
		// removeObservers(this) only drops observers whose owner is the fragment itself; the one
		// below is tied to viewLifecycleOwner and goes away with the view.
		mViewModel.getEnrolledCourseLiveData.removeObservers(this)
		
		mViewModel.getEnrolledCourseLiveData.observe(viewLifecycleOwner
		) { mResponse: Response<*>? ->
			if (mResponse == null) return@observe
			when (mResponse.code()) {
				200 -> (mResponse.body() as CourseDictionary?)?.let {
					// Stored for the category filter click, which opens the picker only when there
					// is more than one category.
					enrolledCategory = it
					
					try {
						// The reply is also posted to the host's enrolledCourseLiveData, cast by
						// isFromMyAnalysis.
						if (isFromMyAnalysis != null && isFromMyAnalysis == true) {
							((activity as RecommendedTestActivity?)!!.enrolledCourseLiveData.postValue(it))
						} else {
							(activity as BaseFragActivity?)!!.enrolledCourseLiveData
								.postValue(it)
						}
					} catch (e: ClassCastException) {
						e.printStackTrace()
						Log.d(TAG, "onStart: /." + e.message)
					} catch (e: Exception) {
						e.printStackTrace()
					}
					
					// A single category gets the white arrow and its own name on the filter
					// button; any other count gets the standard arrow.
					val isSingleCategory =
						enrolledCategory != null && enrolledCategory?.userCategoriesOfInterest != null && enrolledCategory
							?.userCategoriesOfInterest?.size == 1
					if (isSingleCategory) {
						binding.tvFilterCourse.setCompoundDrawablesWithIntrinsicBounds(
							0,
							0,
							R.drawable.arrow_selector_white,
							0
						)
						binding.tvFilterCourse.text = it.userCategoriesOfInterest?.get(0)?.categoryName
					} else {
						binding.tvFilterCourse.setCompoundDrawablesWithIntrinsicBounds(
							0,
							0,
							R.drawable.arrow_selector,
							0
						)
					}
					
					if (enrolledCategory != null) {
						enrolledCategory?.userCategoriesOfInterest?.size?.let {
							// The category filter is shown only for more than one category,
							// matching the check in its click listener.
							if (enrolledCategory!!.userCategoriesOfInterest!!.size > 1) {
								binding.filterCourse.visible()
							} else {
								binding.filterCourse.gone()
							}
						}
					}
				}
				
				else -> {}
			}
		}
		
		// Drops fragment-owned observers before adding this one with viewLifecycleOwner.
		coursePosLiveData.removeObservers(this)
		coursePosLiveData.observe(viewLifecycleOwner) {
			if (it != null) {
				if (it == 0) {
					Log.d(TAG, "onCreate: /////$it")
					binding.cvInsights.visible()
				} else {
					binding.cvInsights.gone()
				}
			}
		}
	}


	
	override fun onAttach(context: Context) {
		super.onAttach(context)
	}

	override fun onCreateView(inflater: android.view.LayoutInflater, container: android.view.ViewGroup?, savedInstanceState: Bundle?): View {
		binding = AnalysisFragNewBinding.inflate(inflater, container, false)
		return binding.root
	}

	/** Lists, views and observers are set up once the view exists; the time filter sheet is made here. */
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
		defaultPreferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(requireContext())
		// catName defaults to "" and decides report card or analysis wording in initViews, so it
		// is read before initViews runs.
		catName = defaultPreferences?.getString("catName", "")
		bottomSheetDialogFrag = AnalysisBottomSheetFragment()
		// initializeList comes before initViews because initViews reads userCacheManager, which it
		// creates.
		initializeList()
		initViews()
		initFragment()
	}

    // Marker for the accuracy/percentile chart; long titles are split over two lines.
    inner class GraphMarkerView(context: Context, layoutId: Int) : MarkerView(layoutId, context) {
        private val mainTitle: TextView = findViewById<TextView>(R.id.tvMainTitle)
        private val subTitle: TextView = findViewById<TextView>(R.id.tvSubTitle)
        /**
         * Centers the marker above the point with a 30 px gap: width 200 and height 80 give an
         * offset of (−100, −110).
         */
        override fun getOffset(): MPPointF = MPPointF((-(width / 2)).toFloat(), (-(height + 30)).toFloat())

        override fun refreshContent(entry: Entry, highlight: Highlight) {
            entry.x
            // dataSetIndex 0 is the accuracy set and 1 the percentile set, matching getTitle types
            // 1 and 2.
            val searchProgress = highlight.dataSetIndex
            var title = if (searchProgress == 0) this@AnalysisFragNewKot.getTitle(entry.y, 1) else this@AnalysisFragNewKot.getTitle(entry.y, 2)
            val titleLength = title?.length
            val half = titleLength?.div(2)
            // Titles over 30 characters are cut at half their length: 40 characters give 20, a
            // line break, "-" and the other 20; trimIndent removes the shared indent of the text
            // block.
            if (titleLength != null && titleLength > 30 ) {
                title = """
                        ${half?.let { title?.substring(0, it) }}
                        -${half?.let { title?.substring(it, titleLength) }}
                        """.trimIndent()
            }
            mainTitle.setText(title)
            if (searchProgress == 1) {
                subTitle.setText(String.format("Percentile: %s", entry.y))
            } else {
                subTitle.setText(String.format("Accuracy: %s", entry.y))
            }
            super.refreshContent(entry, highlight)
        }
    }

    // Marker for the test percentage chart; the title comes from the test at the entry's position.
    inner class GraphMarkerView2(context: Context, layoutId: Int) : MarkerView(layoutId, context) {
        private val mainTitle: TextView = findViewById<TextView>(R.id.tvMainTitle)
        private val subTitle: TextView = findViewById<TextView>(R.id.tvSubTitle)
        override fun getOffset(): MPPointF = MPPointF((-(width / 2)).toFloat(), (-(height + 30)).toFloat())

        override fun refreshContent(entry: Entry, highlight: Highlight) {
            // Entries start at x = 1, so x 1 reads the first test of testArrayListReversed.
            val position = (entry.x - 1).toInt()
            var title = testArrayListReversed?.get(position)?.title ?: ""

            val titleLength = title.length
            val half = titleLength / 2
            if (titleLength > 30 ) {
                title = """
                ${title.substring(0, half) }
                -${title.substring(half, titleLength) }
                """.trimIndent()
            }
            mainTitle.setText(title)
            subTitle.setText(String.format("Percentage: %s", entry.y))
            super.refreshContent(entry, highlight)
        }
    }

    /**
     * Clears the analysis data cached in CommonUtil and resets the selected position and data
     * lists when the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.d("AnalysisActivity", "onDestroy: .....DESTROY")
        CommonUtil.cachedAnalysisData = null
        CommonUtil.cachedAnalysisList = null
        CommonUtil.cachedAnalysisResponse = null
        coursePosLiveData.postValue(0)
        clearAnalysisPrvsData()
    }

    /**
     * Resets the weak topic page and drops observers owned by the fragment itself; those
     * registered with viewLifecycleOwner are removed with the view.
     */
    override fun onDetach() {
        mViewModel.setPage(0)
        mViewModel.getGetCourseListOfAttemptedTestLiveData().removeObservers(this)
        mViewModel.getGetAnalysisLiveData().removeObservers(this)
        mViewModel.getGetAnalyticCountLiveData().removeObservers(this)
        mViewModel.getGetAnalysisNewLiveData().removeObservers(this)
        mViewModel.getGetRecentStudyActLiveData().removeObservers(this)
        mViewModel.getGetCourseStatsLiveData().removeObservers(this)
        mViewModel.getGetCourseStatsByCategoryLiveData().removeObservers(this)
        mViewModel.getGetWeakTopicsLiveData().removeObservers(this)
        mViewModel.getGetRecentlyViewedContentLiveData().removeObservers(this)
        mViewModel.getGetAttemptesTestLiveData().removeObservers(this)
        mViewModel.getGetOtherProfileBasicCountsLiveData().removeObservers(this)
        mViewModel.getGetEnrolledCourseLiveData().removeObservers(this)
        mViewModel.getGetViewContetLiveData().removeObservers(this)
        mViewModel.getGetBannersListLiveData().removeObservers(this)
        mViewModel.getGetStudyContentLiveData().removeObservers(this)
        super.onDetach()
    }

    /**
     * Resets the stored time and category choices whenever the screen stops, through
     * SharedPrefManager from API 23 (M) and the default preferences below that.
     */
    override fun onStop() {
        super.onStop()
        Log.d("AnalysisActivity", "onStop: ....")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            SharedPrefManager.putInt(0, "selctedtime")
            SharedPrefManager.putInt(0, "selectedCategory")
        } else {
            defaultPreferences?.edit()?.putInt("selctedtime", 0)?.apply()
            defaultPreferences?.edit()?.putInt("selectedCategory", 0)?.apply()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
    }
}
