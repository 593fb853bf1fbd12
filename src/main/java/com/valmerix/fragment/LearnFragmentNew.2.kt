package com.valmerix.fragment

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.IdRes
import com.valmerix.LayoutRes
import com.valmerix.StyleRes
import com.valmerix.activity.ChecklistClickListener
import com.valmerix.activity.ClickRouter
import com.valmerix.activity.DynamicPopularTestActivity
import com.valmerix.activity.HomeActivity
import com.valmerix.activity.JoinNewCourseActivity
import com.valmerix.activity.RecommendedDocActivity
import com.valmerix.activity.StillPreparingClickListener
import com.valmerix.adapter.ContentRecommendedAdapter
import com.valmerix.adapter.CourseAdapter3
import com.valmerix.adapter.CourseChapterAdapter
import com.valmerix.databinding.BottomSheetCoursesBinding
import com.valmerix.databinding.LearnFragmentBinding
import com.valmerix.datamodels.Content
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.CourseDictionary
import com.valmerix.datamodels.checklist.GetStartedBlock
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.payu.india.Interfaces.PaymentRelatedDetailsListener
import kotlin.jvm.internal.Ref
import kotlin.math.min

/**
 * Learn tab fragment. It implements several listener interfaces so that it can pass itself as the
 * target for its views, sheets and helper listeners.
 */
class LearnFragmentNew : BaseFragment(),
    HomeActivity.HomeActivityListener,
    View.OnClickListener,
    PaymentRelatedDetailsListener,
    RadioGroup.OnCheckedChangeListener {

    var preferences: SharedPreferences? = null
    var firebaseAnalytics: FirebaseAnalytics? = null
    var fragmentContext: Context? = null
    var appEventsLogger: com.facebook.appevents.k? = null
    var categoryName: String? = null
    var blockPosition: Int = 0
    var canShowSheet: Boolean = false
    var courses: List<Course>? = null
    var enrolledCourses: ArrayList<Course>? = null
    var isLoading: Boolean = false
    var handled: Boolean = false

    var courses2: ArrayList<Course>? = null
    var categoriesOfInterest: ArrayList<CourseDictionary.UserCategoriesOfInterest>? = null
    var activationPrefsMap: LinkedHashMap<String, Boolean>? = null

    val contentItems: ArrayList<Content> = arrayListOf()
    val contentItems2: ArrayList<Content> = arrayListOf()
    val getStartedBlockList = ArrayList<GetStartedBlock>()
    val courseMap = linkedMapOf<String, Course>()
    val courseIds: ArrayList<String> = arrayListOf()
    var categoryId: String? = null
    val doubtCourses = ArrayList<Course>()

    /**
     * Every view here routes to this fragment's onClick. The two checklist views instead use their
     * own listener objects with the fixed codes 6 and 5. This needs a live binding, because
     * requireBinding is called for every view.
     */
    fun setClickListeners() {
        (requireBinding() as LearnFragmentBinding).btnTopAction.setOnClickListener(this)
        ((requireBinding() as LearnFragmentBinding).subscriptionLayout.lvConstraintLayout as ConstraintLayout).setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).coursesLayout.buttonSubjectsShowMore.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).coursesLayout.tvHeader.setOnClickListener(this)
        ((requireBinding() as LearnFragmentBinding).testSeriesLayout.red as TextView).setOnClickListener(this)
        ((requireBinding() as LearnFragmentBinding).testSeriesLayout.tv as TextView).setOnClickListener(this)
        ((requireBinding() as LearnFragmentBinding).lessonsLayout.tvSubjectName as TextView).setOnClickListener(this)
        ((requireBinding() as LearnFragmentBinding).lessonsLayout.tv1 as TextView).setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).learnTestLayout.tvLearnTest.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).learnTestAllLayout.tvLearnTestAll.setOnClickListener(this)
        ((requireBinding() as LearnFragmentBinding).headerLayout.tvHeader as TextView).setOnClickListener(this)
        ((requireBinding() as LearnFragmentBinding).mockTestLayout.mockTest as LinearLayout).setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).allTestsLayout.tvLearnTestAll.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).contentTypesLayout.documents.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).contentTypesLayout.videos.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).contentTypesLayout.testBG.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).contentTypesLayout.testImg.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).contentTypesLayout.testText.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).recommendedLayout.recommendedContainer.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).recommendedLayout.firstRecommended.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).recommendedLayout.firstRecommendedBg.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).recommendedLayout.firstRecommendedImg.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).recommendedLayout.firstRecommendedText.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).recommendedLayout.secondRecommended.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).recommendedLayout.secondRecommendedBg.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).recommendedLayout.secondRecommendedImg.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).recommendedLayout.secondRecommendedText.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).recommendedLayout.thirdRecommended.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).recommendedLayout.thirdRecommendedBg.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).recommendedLayout.thirdRecommendedImg.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).recommendedLayout.thirdRecommendedText.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).recommendedLayout.fourthRecommended.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).recommendedLayout.fourthRecommendedBg.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).recommendedLayout.fourthRecommendedImg.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).recommendedLayout.fourthRecommendedText.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).recommendedLayout.fiveRecommended.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).cardsLayout.cardsContainer.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).cardsLayout.btnMoreCards.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).myTestLayout.btnMoreMyTest.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).coursesLayout.cardSubject4.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).upgradeLayout.btnUpgrade.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).upgradeLayout.upgradeContainer.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).upgradeLayout.ivClose.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).importantSectionsLayout.cardImportantSections.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).bookmarkLayout.btnBookmarkAll.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).bookmarkLayout.btnReadyForTest.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).coursesLayout.btnUpgrade.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).coursesLayout.btnExploreMoreCourse.setOnClickListener(this)
        (requireBinding() as LearnFragmentBinding).checklistLayout.clContainer1
            .setOnClickListener(ClickRouter(this, 6))
        (requireBinding() as LearnFragmentBinding).checklistLayout.rvCheckList
            .setOnClickListener(ChecklistClickListener(this, 5))
    }

    /**
     * Handles a checklist tap. The type selects the branch (1 docs, 2 practice-test courses, 3
     * videos, 4 courses, 5 popular tests, 6 explore courses). The shared sheet at the end only
     * appears when the branch leaves both allowBottomSheet and canShowSheet true.
     */
    fun showRecommendedSheet(type: Int, position: Int) {
        if (activity != null && isAdded) {
            val mBottomSheetDialog = com.google.android.material.bottomsheet.h(requireActivity())
            var eventType = ""
            var allowBottomSheet = false

            // Reset here so that only a branch that actually fills the list can make the shared
            // sheet appear. The else branch leaves this false, so an unknown type never shows the
            // sheet.
            canShowSheet = false
            val sheetView = LayoutInflater.from(activity).inflate(LayoutRes.dialog_recommended_list, null)
            val tvHeader         = sheetView.findViewById<TextView>(IdRes.tvHeader)

            val rvRecommendedList = sheetView.findViewById<RecyclerView>(IdRes.rvRecommendedList)
            rvRecommendedList.layoutManager = LinearLayoutManager(activity)
            lateinit var shuffledList: ArrayList<Content>

            when (type) {
                1 -> {
                    val analyticParams = Bundle()
                    analyticParams.putString("catName", categoryName)
                    firebaseAnalytics!!.logEvent("LearnScr_getStarted_doc_click", analyticParams)

                    canShowSheet = true
                    tvHeader.text = "Recommended docs for you"

                    // Keeps items whose type is "t" or "p" in any case, then takes at most the
                    // first five. For example, 8 matches give 5 rows and 3 matches give 3.
                    shuffledList = contentItems2
                        .filterNot { it.type.isNullOrEmpty() || !(it.type.equals("t", true) || it.type.equals("p", true)) }
                        .let { it.subList(0, min(it.size, 5)) }.toCollection(ArrayList())

                    // With no matching docs, the full contentItems list and the enrolled courses
                    // go to RecommendedDocActivity as JSON instead, and the sheet stays hidden.
                    if (shuffledList.size == 0) {
                        canShowSheet = false
                        val gson   = Gson()
                        val bundle = Bundle()
                        bundle.putString("enrolled_course", gson.toJson(enrolledCourses))
                        bundle.putString("recommended_content",   gson.toJson(contentItems))
                        bundle.putBoolean("recommended",    true)
                        startActivity(Intent(requireActivity(), RecommendedDocActivity::class.java).putExtras(bundle))
                    } else {
                        canShowSheet = true
                        // Only a list of four or more has a fourth row, so index 3 is only touched
                        // then.
                        if (shuffledList.size >= 4)
                            shuffledList[3].markVisibleInAdapter()

                        if (activity != null) {
                            val recommendedDocsCallback = RecommendedDocsCallback(this, mBottomSheetDialog, shuffledList, position)
                            rvRecommendedList.adapter = ContentRecommendedAdapter(activity, shuffledList, recommendedDocsCallback)
                        }
                    }
                    eventType = "document"
                    allowBottomSheet = true
                }
                2 -> {
                    val bottomSheetDialog        = com.google.android.material.bottomsheet.h(StyleRes.AppBottomSheetDialogTheme2, requireActivity())
                    val sheetView2               = LayoutInflater.from(activity).inflate(LayoutRes.bsd_attempt_a_practice_test, null)
                    bottomSheetDialog.setContentView(sheetView2)
                    bottomSheetDialog.show()

                    val rvEnrolledCourses = sheetView2.findViewById<RecyclerView>(IdRes.rvEnrolledCourses2)
                    val indicatorViewBinding = BottomSheetCoursesBinding.inflate(layoutInflater)
                    val exploreCourseBS      = com.google.android.material.bottomsheet.h(requireActivity())
                    exploreCourseBS.setContentView(indicatorViewBinding.root as LinearLayout)

                    (indicatorViewBinding.clContainer1 as ConstraintLayout).visibility = View.GONE

                    val learnItemClicklistener = LearnItemClickListener(indicatorViewBinding, exploreCourseBS, this, bottomSheetDialog)
                    rvEnrolledCourses.adapter = CourseChapterAdapter(activity, doubtCourses, "", learnItemClicklistener)
                    rvEnrolledCourses.layoutManager = LinearLayoutManager(activity)
                    bottomSheetDialog.show()

                    GetStartedBlock()
                    // This moves the tapped block to the second-to-last slot, because the insert
                    // index is computed after the removal. For example, [A,B,C,D,E] with position
                    // 1 becomes [A,C,D,B,E]. It needs a valid position and at least two blocks,
                    // otherwise the list calls throw.
                    val getStartedBlock = getStartedBlockList[position]
                    getStartedBlockList.removeAt(position)
                    getStartedBlockList.add(getStartedBlockList.size - 1, getStartedBlock)

                    allowBottomSheet = true
                }
                3 -> {
                    val analyticParams = Bundle()
                    analyticParams.putString("catName", categoryName)
                    firebaseAnalytics!!.logEvent("LearnScr_getStarted_video_click", analyticParams)

                    tvHeader.text = "Recommended videos for you"

                    // Same selection as the docs branch but for types "c" or "v", capped at five.
                    shuffledList = contentItems2
                        .filterNot { it.type.isNullOrEmpty() || !(it.type.equals("c", true) || it.type.equals("v", true)) }
                        .let { it.subList(0, min(it.size, 5)) }.toCollection(ArrayList())

                    if (shuffledList.size == 0) {
                        canShowSheet = false
                        val gson   = Gson()
                        val bundle = Bundle()
                        bundle.putString("enrolled_course", gson.toJson(enrolledCourses))
                        bundle.putString("recommended_content",   gson.toJson(contentItems))
                        bundle.putBoolean("viewed", true)
                        startActivity(Intent(requireActivity(), RecommendedDocActivity::class.java).putExtras(bundle))
                    } else {
                        canShowSheet = true
                        val recommendedDocsCallback = RecommendedVideosCallback(this, mBottomSheetDialog, shuffledList, position)
                        rvRecommendedList.adapter = ContentRecommendedAdapter(activity, shuffledList, recommendedDocsCallback)
                    }
                    eventType = "video"
                    allowBottomSheet = true
                }
                4 -> {
                    val analyticParams = Bundle()
                    analyticParams.putString("catName", categoryName)
                    firebaseAnalytics!!.logEvent("LearnScr_getStarted_course_click", analyticParams)

                    canShowSheet = true
                    tvHeader.text = (requireBinding() as LearnFragmentBinding).coursesLayout.tvCoursesTitle.text

                    // Rows come from enrolledCourses, and the callback gets the shared sheet and
                    // the tapped position.
                    val adapter = CourseAdapter3(requireActivity(), "Recommended", enrolledCourses, RecommendedCourseCallback(mBottomSheetDialog, this, position))
                    rvRecommendedList.adapter = adapter
                    eventType = "Course"
                    allowBottomSheet = true
                }
                5 -> {
                    canShowSheet = true
                    val intent = Intent(activity, DynamicPopularTestActivity::class.java)
                    startActivity(intent)
                    // Same reorder as type 2. allowBottomSheet stays false here, so only the
                    // activity opens and the shared sheet never shows.
                    val getStartedBlock = getStartedBlockList[position]
                    getStartedBlockList.removeAt(position)
                    getStartedBlockList.add(getStartedBlockList.size - 1, getStartedBlock)
                }
                6 -> {
                    canShowSheet = false
                    val analyticParams = Bundle()
                    analyticParams.putString("catName", categoryName)
                    firebaseAnalytics!!.logEvent("LearnScr_getStarted_explore_course_click", analyticParams)

                    tvHeader.text = (requireBinding() as LearnFragmentBinding).coursesLayout.tvCoursesTitle.text

                    val bundle = Bundle()
                    bundle.putBoolean("default_selection",     false)
                    bundle.putBoolean("show_all_courses",      true)
                    bundle.putBoolean("show_category_courses", true)
                    startActivity(Intent(activity, JoinNewCourseActivity::class.java).putExtras(bundle))
                    // The in-memory map and the preferences are both updated so that the flag
                    // agrees in the current session and after restart.
                    activationPrefsMap!!["user_activation_explore_course"] = true
                    preferences!!.edit().putBoolean("user_activation_explore_course", true).apply()
                    eventType = "Explore Course"
                    allowBottomSheet = true
                }
                else -> allowBottomSheet = true
            }

            // Serialized after every branch, so the reordering done by types 2 and 5 is what gets
            // passed on under get_started_block.
            val json = Gson().toJson(getStartedBlockList)
            androidx.activity.f0.D(requireActivity(), "get_started_block", json)

            val eventProps = Bundle()
            eventProps.putString("type", eventType)
            firebaseAnalytics!!.logEvent("act_checklist_popup_view", eventProps)

            mBottomSheetDialog.setContentView(sheetView)
            try {
                // The shared sheet is only shown while the host activity is neither finishing nor
                // destroyed. Types 5 and 6, and a doc or video list with no matches, never reach
                // show().
                if (activity != null && !requireActivity().isFinishing &&
                    !requireActivity().isDestroyed && allowBottomSheet && canShowSheet
                )
                    mBottomSheetDialog.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Assumes courseIds holds at least five ids and that each one is a key in courseMap. Otherwise
     * the index or the !! throws.
     */
    fun updateStillPreparingCard() {
            ((requireBinding() as LearnFragmentBinding).prepareGoalLayout.tvUpdateGoal as TextView).setOnClickListener(PrepareCardClickListener(this, 0))

            val categories   = HashSet<String>()

            // Collects the category ids of the first five courses in courseIds.
            for(i in 0..4){
                if(!categories.contains(courseMap[courseIds[i]]!!.catId))
                    categories.add(courseMap[courseIds[i]]!!.catId)
            }

        categories.toString()

            val catIdRef = Ref.ObjectRef<String>()
            // These stay empty when none of the last five courses has a new category. The check
            // below then hides the card.
            catIdRef.element = String()
            val catNameRef = Ref.ObjectRef<String>()
            catNameRef.element = String()

            for (add in 0..4) { // only the last 5 courses are considered
                // The index walks backwards from the newest id. With 7 ids it visits 6, 5, 4, 3,
                // 2. Indices 2 to 4 were already collected above, so only 6 and 5 can match there.
                val course =
                    courseMap[courseIds[(courseIds.size.minus(1)).minus(add)]]!!

                if(!categories.contains(course.catId)){
                    catIdRef.element = course.catId
                    catNameRef.element = course.catName
                    break
                }
            }

            ((requireBinding() as LearnFragmentBinding).prepareGoalLayout.tvGoalSubject as TextView).setOnClickListener(
                StillPreparingClickListener(
                    2,
                    this,
                    catNameRef,
                    catIdRef
                )
            )

            // The card needs more than three categories of interest and a category found above. It
            // is also hidden when that category equals the one stored under "catId".
            if (categoriesOfInterest!!.size > 3 && catIdRef.element != "") {
                if (catIdRef.element != preferences!!.getString("catId", "")) {
                    ((requireBinding() as LearnFragmentBinding).prepareGoalLayout.tvGoalMessage as TextView).text = "Still preparing for ${catNameRef.element}?"
                    ((requireBinding() as LearnFragmentBinding).prepareGoalLayout.cardPrepareGoal as CardView).visibility = View.VISIBLE
                } else
                    ((requireBinding() as LearnFragmentBinding).prepareGoalLayout.cardPrepareGoal as CardView).visibility = View.GONE
            } else
                ((requireBinding() as LearnFragmentBinding).prepareGoalLayout.cardPrepareGoal as CardView).visibility = View.GONE
        }

    fun logCourseEvents() {
        val binding = requireBinding() as LearnFragmentBinding
        // setOnScrollChangeListener replaces any listener set earlier on this scroll view.
        val scrollListener = androidx.compose.ui.graphics.z(this)
        binding.scrollView.setOnScrollChangeListener(scrollListener)

        // Each id is checked on its own and compared ignoring case. The events are only logged
        // when categoryId equals one of these exact values.
        if (!TextUtils.isEmpty(categoryId) && categoryId.equals("31", true)) {
            appEventsLogger!!.a("LearnScr_Humanities")
            firebaseAnalytics!!.logEvent("Humanities_Learn", null)
        }
        if (!TextUtils.isEmpty(categoryId) && categoryId.equals("136", true)) {
            appEventsLogger!!.a("JAM_Phy_Learn")
            firebaseAnalytics!!.logEvent("JAM_Phy_Learn", null)
        }
        if (!TextUtils.isEmpty(categoryId) && categoryId.equals("137", true)) {
            appEventsLogger!!.a("JAM_Maths_Learn")
            firebaseAnalytics!!.logEvent("JAM_Maths_Learn", null)
        }
    }
}
