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

@Keep
class AnalysisFragNewKot  : BaseFragment() {

    lateinit var firebaseAnalytics: FirebaseAnalytics

    lateinit var binding : AnalysisFragNewBinding
    private var defaultPreferences: SharedPreferences? = null
    private var goodInsightAdapter: BulletAdapter? = null
    private var badInsightAdapter: BulletAdapter? = null
    private var analysesArr: ArrayList<Any>? = null
    private var testArrayList: ArrayList<Test>? = null
    private var test: ArrayList<Any>? = null
    private var timelineList: ArrayList<Content>? = null
    private var testArrayListReversed: ArrayList<Test>? = null
    private var insightGoodNew: ArrayList<String>? = null
    private var insightBadNew: ArrayList<String>? = null
    private var contents: ArrayList<Any>? = null
    private lateinit var userCacheManager: UserCacheManager
    private var courseName: String? = null
    private var isFromMyAnalysis: Boolean?  = null
    private var allTimeTist: ArrayList<String>? = null
    private var courseId: String? = null
    private var bottomSheetDialogFrag: AnalysisBottomSheetFragment? = null

    private var correct: Int? = null
    private var timelineListViewedContent: ArrayList<ContentItem>? = null
    private var incorrect: Int? = null
    private var weakTopic: ArrayList<CachedTestLists.Attempt>? = null
    private var iQuestion: String? = null
    private var mResponseList: ArrayList<CoursesListForStatsFilterData>? = null

    private var coursesNames: ArrayList<String>? = null
    private var iAvgAccuracy: String? = null
    private var iCorrect: String? = null
    private var enrolledCategory: CourseDictionary? = null
    private var catName: String? = null
    private var shouldCallboth: Boolean? = null
    private var isHitOtherThanAll: Boolean? = null
    private var insightView: Boolean = false

    private var sdfAPI : SimpleDateFormat? = null
    private var sdfItem: SimpleDateFormat? = null

    private val mViewModel: AnalysisViewModel by viewModels()
    private val mHeaderAdapter = HeaderAdapter(this::headerItemClickHandler)

    /**
     * Sent as the "days" value for weak-topic paging. It starts at 0.
     */
    private var selectedDuration: Int? = 0

    /**
     * Formats with no decimals, e.g. 72.6 becomes "73".
     */
    private val df = DecimalFormat("#")
    /**
     * Keeps at most one decimal and drops a trailing zero, e.g. 72.46 becomes "72.5" and 72.0
     * becomes "72".
     */
    private val df2 = DecimalFormat("#.#")
    private var totalAttmptedQest: String? = null
    private var unAttempted: Int? = 0

    private val mWeakTopicAdapter = WeakTopicAdapter(::weakTopicClickHandler, ::weakTopicDetailHandler)

    private val coursePosLiveData = MutableLiveData<Int>()

    /**
     * Lists are emptied in place rather than replaced. Any list still null because initializeList
     * has not run is skipped.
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
     * Order matters: the shimmer starts and old data is cleared before any new request is made, so
     * earlier results are not shown beside new ones. Weak topics always restart at page 0.
     */
    private fun filterDataFromApiCommon(courseId: String?, duration: Int?, unitWise: Boolean) {
        startShimmerHideView()
        clearAnalysisPrvsData()
        observerAnalysisNewData()
        observeWeakTopic(courseId,duration, 0)
        observeTestAttempted()
        observerEnrolledCourse()
    }

    private fun initViews() {
        binding.toolbar.ivBackButton.visibility = View.VISIBLE
        binding.toolbar.ivBackButton.setOnClickListener {
            (activity as BaseFragActivity).finish()
        }
        // split always returns at least one element, so username[0] does not throw. For "Asha Rao"
        // the title reads "Asha's Analysis".
        val username = userCacheManager.name.split(" ").toTypedArray()
        // Any category name containing "Class" or "class" switches the screen to the report-card
        // title and heading.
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
        // The header starts on the first time option.
        mHeaderAdapter.time = 0
        binding.timeFilter.setOnClickListener {
            firebaseAnalytics.logEvent("Analysis_time_filter_click", null)
            // Nothing is shown while bottomSheetDialogFrag is still null.
            bottomSheetDialogFrag?.show(childFragmentManager, bottomSheetDialogFrag?.tag)
        }

        binding.categoryFilter.setOnClickListener {
            firebaseAnalytics.logEvent("Analysis_category_filter_click", null)
            if (enrolledCategory != null) {
                // The category picker is only offered when more than one category is enrolled
                if (enrolledCategory?.userCategoriesOfInterest?.size!! > 1) {
                    enrolledCategory?.userCategoriesOfInterest?.let { list ->
                        val bundle = Bundle()
                        bundle.putSerializable("CAT_LIST", list)
                        val categoryBottomSheet = CategoryBottomSheetFragment()
                        categoryBottomSheet.arguments = bundle
                        // This sheet is shown on the activity's fragment manager, while the time
                        // filter uses this fragment's childFragmentManager.
                        categoryBottomSheet.show(requireActivity().supportFragmentManager, categoryBottomSheet.tag)
                    }
                }
            }
        }

        binding.rvWeakTopics.layoutManager = LinearLayoutManager(requireContext())
        binding.rvWeakTopics.adapter = mWeakTopicAdapter
        binding.tvViewMoreWeak.setOnClickListener {
            firebaseAnalytics.logEvent("Analysis_weakness_view_more_click", null)
            binding.pbLoading.show()
            binding.tvViewMoreWeak.hide()
            // The page is advanced before the request. Because it is no longer 0, observeWeakTopic
            // keeps the loaded topics and the next page is added to them.
            mViewModel.page = mViewModel.page + 1
            // With no course selected, "0" is sent as the course id.
            observeWeakTopic(courseId ?: "0", selectedDuration, mViewModel.page)
        }
    }
    /**
     * This must run before the request builders, because they read the lateinit userCacheManager.
     */
    private fun initializeList() {
        userCacheManager = UserCacheManager(requireContext())
        allTimeTist = ArrayList()
        testArrayList = ArrayList()
        // Labels for the time filter, in display order.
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

    private fun observeCourseState(courseId: String?, duration: Int?) {
        val builder = CommonParams.Builder()
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(userCacheManager.cachedToken, "token")
        builder.add(courseId, "courseId")
        // Calling toString on a null Int? yields the text "null". It does not skip the parameter.
        builder.add(duration.toString(), "days")
        val params = CommonParams(builder)

        mViewModel.getCourseStatsViewModel(params.map)
    }

    private fun observeCourseStateByCategory(courseId: String?, duration: Int?, catId: String?) {
        // Only the by-category request starts the shimmer here. The plain course request does not.
        startShimmerHideView()
        val builder = CommonParams.Builder()
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(userCacheManager.cachedToken, "token")
        builder.add(courseId, "courseId")
        builder.add(catId, "catId")
        // Unlike observeCourseState, the duration is passed as Int? rather than as text.
        builder.add(duration, "days")
        val params = CommonParams(builder)

        mViewModel.getCourseStatsByCategoryViewModel(params.map)
    }

    private fun observeDataForCourseListOfAttemptedTest() {
        // userCacheManager is re-created here, so this request works even if initializeList has
        // not run.
        userCacheManager = UserCacheManager(requireContext())
        val builder = CommonParams.Builder()
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(userCacheManager.cachedToken, "token")
        builder.add(userCacheManager.userId, "UserId")
        val params = CommonParams(builder)

        mViewModel.getCourseListOfAttemptedTestViewModel(params.map)
    }

    private fun observeGetUserAnalyticCount() {
        Log.d(TAG, "observeGetUserAnalyticCount: --2")
        val builder = CommonParams.Builder()
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(userCacheManager.cachedToken, "token")
        val params = CommonParams(builder)

        mViewModel.getAnalticCountViewModel(params.map)
    }

    private fun observeTestAttempted() {
        val builder = CommonParams.Builder()
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(userCacheManager.cachedToken, "token")
        builder.add(userCacheManager.userId, "UserId")
        val params = CommonParams(builder)

        mViewModel.getAttemptTestVm(params.map)
    }

/**
 * Whether the weak-topic list is cleared depends on mViewModel.page, not on pageNumber. A request
 * with pageNumber 0 keeps old topics unless the view model page is also 0.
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
    }
}
