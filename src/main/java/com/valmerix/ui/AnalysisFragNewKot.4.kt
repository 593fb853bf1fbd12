package com.valmerix.ui

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import android.util.Log
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.TextView
import androidx.annotation.Keep
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.valmerix.R
import com.valmerix.activity.RecommendedTestActivity
import com.valmerix.adapterk.BulletAdapter
import com.valmerix.adapterk.CourseHeaderAdapter
import com.valmerix.adapterk.WeakTopicAdapter
import com.valmerix.databinding.AnalysisFragNewBinding
import com.valmerix.datamodels.CachedTestLists
import com.valmerix.datamodels.CourseDictionary
import com.valmerix.datamodels.CourseStats
import com.valmerix.datamodels.Test
import com.valmerix.datamodels.UserAnalyticCounts
import com.valmerix.model.CoursesListForStatsFilterData
import com.valmerix.model.FilterCat
import com.valmerix.model.ResponseCoursesListForStatsFilter
import com.valmerix.model.ResponseNewAnalysis
import com.valmerix.ui.fragments.BaseFragActivity
import com.valmerix.util.CommonUtil
import com.facebook.shimmer.ShimmerFrameLayout
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import kotlin.math.min
import retrofit2.Response

@Keep
class AnalysisFragNewKot : BaseFragment() {
	companion object {
		
		private const val TAG = "AnalysisActivity"
	}
	
	lateinit var binding: AnalysisFragNewBinding
	
	private var defaultPreferences: SharedPreferences? = null
	
	/**
	 * Holds 0, 1, 7 or 30, set from filter positions 0 to 3 and passed to the stats and weak-topic
	 * requests.
	 */
	private var selectedDuration: Int? = null
	private val mHeaderAdapter: CourseHeaderAdapter = CourseHeaderAdapter()
	private var enrolledCategory: CourseDictionary? = null
	
	private var analysesArr: ArrayList<Any?>? = null
	private var test: ArrayList<Any?>? = null
	private var contents: ArrayList<Any?>? = null
	private var testArrayList: ArrayList<Test>? = null
	private var testArrayListReversed: ArrayList<Test>? = null
	private var iQuestion: String? = null
	private var iAvgAccuracy: String? = null
	private var iCorrect: String? = null
	private var courseId: String? = null
	private var correct: Int? = null
	private var incorrect: Int? = null
	private var unAttempted: Int? = null
	private var isFromMyAnalysis: Boolean? = null
	private var allTimeTist: ArrayList<String>? = null
	/**
	 * Index 0 holds the placeholder for "All Exams" once a course list has loaded.
	 */
	private var mResponseList: ArrayList<CoursesListForStatsFilterData?>? = null
	private val mWeakTopicAdapter: WeakTopicAdapter = WeakTopicAdapter()
	private var weakTopic: ArrayList<CachedTestLists.Attempt?>? = null
	private val coursePosLiveData: MutableLiveData<Int?> = MutableLiveData<Int?>()
	private var badInsightAdapter: BulletAdapter? = null
	private var goodInsightAdapter: BulletAdapter? = null
	private var totalAttmptedQest: String? = null
	private var insightGoodNew: ArrayList<String?>? = null
	private var insightBadNew: ArrayList<String?>? = null
	private var isHitOtherThanAll: Boolean? = false
	private var shouldCallboth: Boolean? = false
	private var courseName: String? = null
	
	/**
	 * Registers every observer for this screen. Both binding and the view must already exist,
	 * since viewLifecycleOwner throws before the view is created.
	 */
	fun initFragment() {
		CommonUtil.setShimmer(binding.shimmerVIew.shimmerFrameLayout2 as ShimmerFrameLayout)
		CommonUtil.updateStatusBar(requireActivity())
		// The flag is null when there are no arguments, and null is treated like false.
		isFromMyAnalysis = arguments?.getBoolean("IS_NOT_SHOW_TOP")
		Log.d(TAG, "initialize22: ..." + isFromMyAnalysis)
		// This is delivered asynchronously. The observer registered at the end of this method
		// still receives it, because LiveData hands the latest value to a new active observer, so
		// insights start out shown.
		coursePosLiveData.postValue(0)
		clearAnalysisPrvsData()
		initializeList()
		observeDataForCourseListOfAttemptedTest()
		observeGetUserAnalyticCount()
		// A host of the wrong type throws ClassCastException here. In that case no filter
		// observers are registered, but the rest of the setup below still runs.
		try {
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
									// Positions outside the list, or a course with no id, fall
									// back to courseId "0". Note that mResponseList!! throws if
									// the list was never created.
									val course1: CoursesListForStatsFilterData? =
										if (positionFIlterTime == -1) {
											null
										} else if (positionFIlterTime < mResponseList!!.size) {
											mResponseList!![positionFIlterTime]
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
										} else if (positionFIlterTime < mResponseList!!.size) {
											mResponseList!![positionFIlterTime]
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
										} else if (positionFIlterTime < mResponseList!!.size) {
											mResponseList!![positionFIlterTime]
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


							// The filter chip is highlighted for every choice except all-time.
							if (positionFIlterTime == 0 && selectedDuration == 0) {
								binding.rlAllTimeFilter.isSelected = false
							} else {
								binding.rlAllTimeFilter.isSelected = true
							}
							// Only durations 1, 7 and 30 reach here. The stored category choice is
							// reset to 0, so the time and category filters are not applied
							// together. Course stats and the first weak-topic page (0) are then
							// requested for the chosen course and duration.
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
						// Category position 0 restores the unfiltered view and reloads the overall
						// counts.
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
							// A category filter always uses courseId "0" and duration 0. The time
							// filter row is hidden and the stored time choice is reset, so only
							// one filter is in effect at a time.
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
										} else if (positionFIlterTime < mResponseList!!.size) {
											mResponseList!![positionFIlterTime]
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
										} else if (positionFIlterTime < mResponseList!!.size) {
											mResponseList!![positionFIlterTime]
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
										} else if (positionFIlterTime < mResponseList!!.size) {
											mResponseList!![positionFIlterTime]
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
			e.printStackTrace()
			Log.d(TAG, "onStart: /.")
		} catch (e: Exception) {
			e.printStackTrace()
		}
		
		binding.pageTitleTv.visibility = GONE
		mViewModel.getCourseListOfAttemptedTestLiveData.observe(viewLifecycleOwner) { mResponse: Response<*>? ->
			Log.e("eeeeee", "etCourseListOfAttemptedTestLiveDa  observing")
			if (mResponse == null) return@observe
			// Any code other than 200 clears the course list. The shimmer is hidden in every
			// loaded branch.
			when (mResponse.code()) {
				200 -> {
					mResponse.body()?.let {
						(it as ResponseCoursesListForStatsFilter?)?.let { data ->
							data.courseList?.let { courses ->
								if (courses.isNotEmpty()) {
									mResponseList?.clear()
									mResponseList?.addAll(courses)
									// A placeholder with id 0 goes in at index 0, so position 0
									// stands for "All Exams" and real courses start at index 1.
									mResponseList?.add(
										0,
										CoursesListForStatsFilterData(0)
									)
									mHeaderAdapter.updateList(mResponseList)
									CommonUtil.setShimmerGone(binding.shimmerVIew.shimmerFrameLayout2 as ShimmerFrameLayout)
									binding.tabAnaylContent.visibility = VISIBLE
									
								} else {
									binding.tabAnaylContent.visibility = GONE
									CommonUtil.setShimmerGone(binding.shimmerVIew.shimmerFrameLayout2 as ShimmerFrameLayout)
								}
							}
							CommonUtil.setShimmerGone(binding.shimmerVIew.shimmerFrameLayout2 as ShimmerFrameLayout)
						}
					}
					
				}
				
				else -> {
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
									
									if (data.testsAttempted.contains("0")) {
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
										tvIncorrect.text = data.accuracy + " %"
										
										// Unanswered = total minus (correct + incorrect); 0 when a count is missing
										unAttempted = data.totalQuestions?.toInt()?.minus(
											data.incorrectAnswers?.toInt()?.let { wrong ->
												data.correctAnswers?.toInt()?.plus(wrong)
											} ?: 0
										) ?: 0
										
										// The value must be two integers around a colon. For
										// example, "18:6" gives correct 18 and incorrect 6. A
										// single part or a non-number throws.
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
										
										// Total students = rank / (100 - percentile) * 100, and
										// those scoring lower = total * percentile / 100. For
										// example, rank 5 and percentile 90 give 50 students, 45
										// of them below. A percentile of 100 divides by zero; the
										// Float result is Infinity, which toInt() turns into
										// Int.MAX_VALUE. A non-numeric percentile throws.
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
									
									// Each count counts as zero when it is "0", empty or null. The
									// pie chart is drawn only if at least one of the two is
									// non-zero.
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
									
									// Adapters are rebuilt from each response's own lists. A null
									// list leaves that RecyclerView with no adapter.
									goodInsightAdapter = data.insightsGood?.let { BulletAdapter(it) }
									badInsightAdapter = data.insightsBad?.let { BulletAdapter(it) }
									
									rvGoodInsights.adapter = goodInsightAdapter
									rvBadInsights.adapter = badInsightAdapter
									
									stopShimmerAndShowView()
								}
							}
							
						}
					} else {
						stopShimmerAndHideVIews()
					}
				}
				
				else -> {
					// A non-200 response stops only the second shimmer.
					CommonUtil.setShimmerGone(binding.shimmerVIew2.shimmerFrameLayout as ShimmerFrameLayout)
				}
			}
		}
		
		// This try only covers registering the observer. The lambda runs later, when a value
		// arrives, so exceptions thrown inside it do not reach this catch.
		try {
			mViewModel.getAnalyticCountLiveData.observe(viewLifecycleOwner
			) { mResponse: Response<*>? ->
				if (mResponse == null) return@observe
				when (mResponse.code()) {
					200 -> mResponse.body()?.let {
						(it as UserAnalyticCounts?)?.let { data ->
							val isAllBlank =
								(data.testAttempted == null || data.testAttempted == 0) && (data.docRead == null || data.docRead == 0) && (data.videoWatched == null || data.videoWatched == 0)
							
							// The horizontal filter bar appears only with at least 2 tests and at
							// least 5 docs and videos combined. For example, 2 tests, 3 docs and 2
							// videos show it. All three counts must be non-null here, because the
							// !! operators throw on null.
							if (data.testAttempted!! >= 2 && (data.docRead!! + data.videoWatched!!) >= 5) {
								binding.horizotalFIlterParent.visibility = VISIBLE
							} else {
								binding.horizotalFIlterParent.visibility = GONE
							}
							
							
							// With no tests, docs or videos at all, the no-data view (code 111) is
							// shown and nothing more is requested.
							if (isAllBlank) {
								showNoDataView(
									true,
									111
								)
								stopShimmerAndHideVIews()
							} else {
								Log.d(TAG, "onCreate: .......3")
								// Only reached when at least one count is non-zero.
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
								
								// Only the singular label is set here when the count is exactly 1.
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
						test?.clear()
						contents?.clear()
						// Both counts must parse as integers, and both zero hide the pie chart.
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
							// Unattempted is what is left of the attempted questions after correct
							// and incorrect. For example, 40 attempted with 25 correct and 10
							// incorrect leaves 5.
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
							// After the reverse, the first entry in results is plotted last. For
							// example, results [A, B, C] are drawn as C, B, A at x = 1, 2, 3.
							testArrayListReversed?.reverse()

							var i1 = 0
							for (j in testArrayListReversed!!.indices) {
								val test = testArrayListReversed!![j]

								var percentile = 0.0f
								// An empty or non-numeric value plots as 0, and negative values
								// are clamped to 0 before being added.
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
							// With no results, the no-data view is keyed by the selected duration.
							selectedDuration?.let { duration -> showNoDataView(true, duration) }
						}

						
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
							val percentileUser = it.rank.toFloat()
							val percentile = it.avPercentile?.toFloat() ?: 0F
							// Same derivation as the analysis response. For example, rank 12 and
							// average percentile 80 give 12 / 20 * 100 = 60 students, and 80% of
							// 60 = 48 scoring less.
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
							if (it.testsAttempted == 0 && it.totalTests != 0) {
								binding.attemptAnaParent.visible()
								
								binding.tvAttemptPercentage.text =
									(((it.testsAttempted * it.totalTests) / 100).toString() + "%")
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
							val percentileUser = it.rank.toFloat()
							val percentile = it.avPercentile?.toFloat() ?: 0F
							// Same rank-and-percentile derivation as the course stats response, so
							// the same example holds: rank 12 and percentile 80 give 60 students
							// and 48 below.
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
							
							// The chart is hidden only when both strings are exactly "0".
							if (it.correct == "0" && it.incorrect == "0") {
								binding.cvPieChartParent.gone()
								binding.viewTestSeparator.gone()
								binding.tvAccuracyChart.gone()
							} else {
								binding.cvPieChartParent.visible()
								// Unattempted = attempted minus (correct + incorrect). For
								// example, 40, 25 and 10 give 5. Both strings must parse as
								// integers.
								setupAnanlysisChart(it.correct.toInt(), it.incorrect.toInt(), it.attemptedQuestions - ((it.correct.toInt() + it.incorrect.toInt())))
								binding.tvAccuracyChart.show()
							}
							binding.tvTimeSpent.text = it.totalTime.toString()
							stopShimmerAndShowView()
							
						} else {
							stopShimmerAndHideVIews()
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
						// A null topic list hides the whole weak-topic block. An empty list hides
						// only its header, list and separator.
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
							// A page above 0 appends to the topics already shown. Page 0 replaces
							// the list and shows at most 5 topics. The time filter's all-time
							// branch resets the page to 0.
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
							// Only the first 10 tests are charted.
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
							// The same ordering as the course stats chart: at most 10 tests,
							// reversed, with x positions starting at 1.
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
		
		// removeObservers(this) only drops observers whose owner is the fragment itself. Observers
		// added with viewLifecycleOwner stay until that view lifecycle ends.
		mViewModel.getEnrolledCourseLiveData.removeObservers(this)
		
		mViewModel.getEnrolledCourseLiveData.observe(viewLifecycleOwner
		) { mResponse: Response<*>? ->
			if (mResponse == null) return@observe
			when (mResponse.code()) {
				200 -> (mResponse.body() as CourseDictionary?)?.let {
					setEnrolledCategory(it)
					
					try {
						// Which host activity receives the course depends on the same flag that
						// chose the observers above. postValue delivers the value on the main
						// thread later, not immediately.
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
					
					val isSingleCategory =
						getEnrolledCategory() != null && getEnrolledCategory()?.userCategoriesOfInterest != null && getEnrolledCategory()
							?.userCategoriesOfInterest?.size == 1
					// With exactly one category of interest, the white arrow is used and that
					// category's name is shown.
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
					
					if (getEnrolledCategory() != null) {
						getEnrolledCategory()?.userCategoriesOfInterest?.size?.let {
							// The course filter is shown only when the user has more than one
							// category of interest.
							if (getEnrolledCategory()!!.userCategoriesOfInterest!!.size > 1) {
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
		
		coursePosLiveData.removeObservers(this)
		coursePosLiveData.observe(viewLifecycleOwner) {
			if (it != null) {
				// Position 0 shows the insights card, and any other position hides it.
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
}
