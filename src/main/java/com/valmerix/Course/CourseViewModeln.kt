package com.valmerix.Course

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valmerix.Course.callbacks.CourseActionCallback
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.CourseContent
import com.valmerix.datamodels.CourseDetailsObject
import com.valmerix.datamodels.QuizItem
import com.valmerix.datamodels.UserProfile
import com.valmerix.remote.repository.MainRepository
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * State of the sub-course screen, shared by SubCourseActivity and its tab fragments. The activity
 * fills the ids from its extras, loadData fetches the course details, and the content lists are
 * split from them into docs, videos and tests (with the dynamic Easy/Medium/Hard tests appended).
 * The tab composables read the same lists as QuizItem cards.
 */
class CourseViewModeln : ViewModel() {
    var courseId: String = "0"
    var baseCourseId: String = "0"
    @get:JvmName("parentCourseIdValue")
    var parentCourseId: String = "0"
    var image: String? = null
    var isSubcourseScreen = false
    var title: String = ""
    var chapterName: String? = null
    var catId: String? = null
    var catName: String? = null
    var contentUri: Uri? = null
    var activity: Activity? = null
    var userData: UserProfile? = null
    var retryCount = 0
    lateinit var firebaseAnalytics: FirebaseAnalytics
    lateinit var logger: AppEventsLogger
    lateinit var defaultPreferences: SharedPreferences
    lateinit var mainRepository: MainRepository

    val titleLiveData = MutableLiveData<String>()
    val isInfinity = MutableLiveData<Boolean>()
    val isSubscriptionActive = MutableLiveData<Boolean>()

    // Letters of the tabs to show: a(ll), d(ocs), v(ideos), t(ests); one letter shows the
    // sub-course list.
    val dct = MutableLiveData("a")
    val reloadEvent = MutableLiveData<Boolean>()
    val courseDetails = MutableLiveData<CourseDetailsObject?>()
    val coursesLiveData get() = courseDetails

    val allContents = MutableLiveData<List<CourseContent>>()
    val docs = MutableLiveData<List<CourseContent>>()
    val videos = MutableLiveData<List<CourseContent>>()
    val tests = MutableLiveData<List<CourseContent>>()
    val filteredDocs = MutableLiveData<List<CourseContent>?>()
    val filteredVideos = MutableLiveData<List<CourseContent>>()
    val filteredTests = MutableLiveData<List<CourseContent>?>()

    // Index 0 is the create-test entry; 1, 2 and 3 are the Easy, Medium and Hard dynamic tests.
    val dynamicTests = ArrayList<CourseContent?>(listOf(null, null, null, null))
    var easyCount = 0
    var mediumCount = 0
    var hardCount = 0

    val docViewed = MutableLiveData<Boolean>()
    val videoViewed = MutableLiveData<Boolean>()
    val testAttempted = MutableLiveData<Boolean>()
    val hasIncorrectQuestions = MutableLiveData<Boolean?>()

    // The tab composables' view of the same lists
    var currentTab = 0
    lateinit var courseCallback: CourseActionCallback
    val contentList = MutableStateFlow<List<QuizItem>?>(null)
    val filteredContentList = MutableLiveData<List<QuizItem>>()
    val testList = MutableLiveData<List<QuizItem>>()
    val isEnrolled = MutableLiveData<Boolean>()
    val isSubscribed get() = isSubscriptionActive
    val isDetailsLoaded = MutableStateFlow(false)
    val isCourseMarkedCompleted = MutableStateFlow(false)
    val showViewedFilter = MutableLiveData<Boolean>()
    val resetViewedFilter = MutableLiveData<Boolean>()
    val showAttemptedFilter get() = testAttempted
    val isAttemptedSelected = MutableLiveData<Boolean>()
    val isUnattemptedSelected = MutableLiveData<Boolean>()
    val courseDates = MutableLiveData<List<Course>>()
    val promotionList = MutableLiveData<List<Any>>()
    val adState = MutableStateFlow(0)

    // The course page (CourseActivity): its labels, option rows, enrolment and planner
    val isPurchased = MutableLiveData<Boolean>()
    val isInfinityCourse = MutableLiveData<Boolean>()
    val showAllOptions = MutableLiveData(false)
    val isCertificateReady = MutableLiveData(false)
    val enrollFlag = MutableLiveData<Boolean>()
    val upgradeFlag = MutableLiveData<Boolean>()
    val attemptAgainRestricted = MutableLiveData(false)
    val recentlyViewedList = MutableLiveData<List<com.valmerix.datamodels.RecentlyViewedItem>>()
    val courseSchedule = MutableLiveData<String?>()
    lateinit var coursePreferences: SharedPreferences
    val categoryId get() = catId
    var subCategoryId: String? = null
    val userProfile get() = userData
    val categoryName get() = catName
    val courseName get() = title
    val displayName get() = title
    val courseIcon get() = image
    val courseIconUrl get() = courseDetails.value?.getCourse()?.getImage() ?: image
    val description get() = courseDetails.value?.getDescription()
    val numberFormat = java.text.DecimalFormat("#,###")

    /** Lets handlers written against a courseViewModel() accessor reach the same model. */
    operator fun invoke() = this

    fun setEnrolled(enrolled: Boolean) {
        isEnrolled.value = enrolled
        enrollFlag.value = enrolled
    }

    /** Requests the course page's details (the course and its chapters). */
    fun loadCourse(activity: CourseActivity) {
        mainRepository = activity.mainRepository
        val builder = com.valmerix.retrofit2.CommonParams.Builder()
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(userData?.getToken(), "token")
        builder.add(courseId, "courseId")
        builder.add(courseDetails.value?.getLastUpdateDateTime() ?: "", "lastUpdateDateTime")
        builder.add(true, "userTriggered")
        builder.add(activity.sourceUrl, "sourceUrl")
        getAllCourseDetails(builder.build().getMap())
    }

    fun loadCourseSchedule() {
        courseSchedule.value = coursePreferences.getString("courseSchedule$courseId", null)
    }

    /** The planner's target date: the course should be finished by then. */
    fun setPlanner(date: String) {
        coursePreferences.edit().putString("courseSchedule$courseId", date).apply()
        courseSchedule.value = date
    }

    fun clearPlannerData() {
        coursePreferences.edit().remove("courseSchedule$courseId").remove("constantForLag$courseId").apply()
    }

    /** A new plan of [days] days from today (the map carries courseId and days). */
    suspend fun updatePlannerSchedule(map: HashMap<String, String>) {
        val days = map["days"]?.toIntOrNull() ?: 28
        val date = CourseActivity.dateAfterDays(days)
        coursePreferences.edit().putString("courseSchedule$courseId", date).apply()
        courseSchedule.postValue(date)
    }

    // Progress of this sub-course
    var viewedContentCount = 0
    var attemptedTestCount = 0
    val completedPercentage = MutableLiveData<Float>()
    val totalContentCount = MutableLiveData<Int>()
    val totalTestCount = MutableLiveData<Int>()
    val testScorePercentage = MutableLiveData(0f)
    val courseTitle get() = titleLiveData
    val progressLabel = MutableLiveData<String>()

    private val toQuizItems = Observer<List<CourseContent>?> { publishTabLists() }

    init {
        allContents.observeForever(toQuizItems)
        filteredDocs.observeForever(toQuizItems)
        filteredVideos.observeForever(toQuizItems)
        filteredTests.observeForever(toQuizItems)
    }

    override fun onCleared() {
        allContents.removeObserver(toQuizItems)
        filteredDocs.removeObserver(toQuizItems)
        filteredVideos.removeObserver(toQuizItems)
        filteredTests.removeObserver(toQuizItems)
    }

    /** The docs tab (1) and the videos tab (2) share the filtered list; it follows the tab shown. */
    fun selectTab(tab: Int) {
        currentTab = tab
        resetViewedFilter.value = true
        showViewedFilter.value = if (tab == 2) videoViewed.value else docViewed.value
        publishTabLists()
    }

    private fun publishTabLists() {
        contentList.value = allContents.value?.map { QuizItem(it) }
        val filtered = if (currentTab == 2) filteredVideos.value else filteredDocs.value
        filteredContentList.value = filtered?.map { QuizItem(it) } ?: emptyList()
        testList.value = filteredTests.value?.map { QuizItem(it) } ?: emptyList()
    }

    fun getParentCourseId(): String = if (parentCourseId == "0") baseCourseId else parentCourseId

    /** The top course of this screen's chain: the base course when there is one. */
    fun getMainCourseId(): String = if (baseCourseId == "0") courseId else baseCourseId

    fun fetchChapterName(): String = title

    /** On the sub-course screen the chapter is the sub-course itself (the practice test of a chapter). */
    val chapterId get() = courseId

    /** Takes the screen's repository and requests the course details once the screen is set up. */
    fun loadData(activity: SubCourseActivity) {
        mainRepository = activity.mainRepository
        // The tab composables report clicks here; the sub-course screen handles them.
        courseCallback = object : CourseActionCallback {
            override fun invoke(position: Int, parentPosition: Int) = activity.onContentClick(position, parentPosition)
            override fun onClick(position: Int, parentPosition: Int, tag: String) = activity.onSubCourseAction(position, tag)
        }
        viewModelScope.launch(Dispatchers.Main) { AllCourseDetailsFetcher(activity).fetch() }
    }

    private var lastParams: HashMap<String, String>? = null

    /** Requests the details again with the last parameters. */
    suspend fun loadCourses() {
        lastParams?.let { GetCoursesServerCoroutine(this, it).getCoursesServer() }
    }

    fun getAllCourseDetails(map: HashMap<String, String>) {
        lastParams = map
        retryCount = 0
        getCoursesServer(map)
    }

    fun getCoursesServer(params: HashMap<String, String>) {
        viewModelScope.launch(Dispatchers.IO) {
            GetCoursesServerCoroutine(this@CourseViewModeln, params).getCoursesServer()
            isDetailsLoaded.value = true
        }
    }

    /** Splits the contents into docs, videos and tests and resets the filtered lists to them. */
    suspend fun updateContentLists() {
        val all = allContents.value ?: emptyList()
        val docList = all.filter { it.getType() == 1 && isDoc(it) }
        val videoList = all.filter { it.getType() == 1 && !isDoc(it) }
        val testItems = all.filter { it.getType() != 1 } + dynamicTests.drop(1).filterNotNull()
        docs.postValue(docList)
        videos.postValue(videoList)
        tests.postValue(testItems)
        filteredDocs.postValue(docList)
        filteredVideos.postValue(videoList)
        filteredTests.postValue(testItems)
        IsDocViewedCoroutine(docList, this).run()
        IsVideoViewedCoroutine(videoList, this).run()
        IsTestAttemptedCoroutine(testItems, this).run()
        isEnrolled.postValue(courseDetails.value?.getCourse()?.isEnrolled() ?: false)
    }

    private fun isDoc(c: CourseContent) =
        c.getContentType().equals("p", true) || c.getContentType().equals("t", true) || c.getContentType().equals("f", true)

    /** Builds the Easy, Medium and Hard dynamic tests from the question counts of this sub-course. */
    suspend fun updateDynamicTests() {
        val counts = intArrayOf(0, easyCount, mediumCount, hardCount)
        val names = arrayOf("", "Easy", "Medium", "Hard")
        for (i in 1..3) {
            dynamicTests[i] = if (counts[i] > 0) CourseContent(3, names[i], counts[i].toString(), names[i] + " questions") else null
        }
        if (allContents.value != null) updateContentLists()
    }

    /** Marks the test named by the broadcast's quizId as attempted. */
    suspend fun updateAttemptedTest(intent: Intent) {
        val quizId = intent.getStringExtra("quizId") ?: return
        allContents.value?.filter { it.getQuizId() == quizId }?.forEach { it.setAttempted(true) }
        updateContentLists()
    }

    /** Counts viewed contents and attempted tests of this sub-course. */
    suspend fun loadContentProgress() {
        val all = allContents.value ?: return
        val contents = all.filter { it.getType() == 1 }
        val testItems = all.filter { it.getType() == 2 }
        viewedContentCount = contents.count { it.getViewed() == "1" }
        attemptedTestCount = testItems.count { it.isAttempted() }
        totalContentCount.postValue(contents.size)
        totalTestCount.postValue(testItems.size)
        val total = contents.size + testItems.size
        completedPercentage.postValue(if (total == 0) 0f else (viewedContentCount + attemptedTestCount) * 100f / total)
        progressLabel.postValue(if (total == 0) "" else "${viewedContentCount + attemptedTestCount}/$total")
    }

    /** Keeps the next contents of the list ready, so that the following open is quick. */
    suspend fun preloadContents(contents: List<CourseContent>) {
        defaultPreferences.edit().putString("next_contents_" + courseId, contents.joinToString(",") { it.getConId().toString() }).apply()
    }

    /** Remembers the last opened sub-course of this course. */
    suspend fun saveOpenedSubCourse(position: Int) {
        val sub = courseDetails.value?.getSubCourses()?.getOrNull(position) ?: return
        defaultPreferences.edit().putString("last_subcourse_" + courseId, sub.getCourseId()).apply()
    }

    fun filterViewedContent(viewed: Boolean, notViewed: Boolean) {
        resetViewedFilter.value = false
        val suffix = if (currentTab == 2) "_Vid" else ""
        if (viewed) courseCallback.onClick(0, -1, "Viewed$suffix")
        else if (notViewed) courseCallback.onClick(0, -1, "Not_Viewed$suffix")
        else courseCallback.onClick(1, -1, "Viewed$suffix")
    }

    fun filterAttemptedTests(attempted: Boolean, unattempted: Boolean) {
        isAttemptedSelected.value = attempted
        isUnattemptedSelected.value = unattempted
        if (attempted) courseCallback.onClick(0, -1, "Attempted")
        else if (unattempted) courseCallback.onClick(0, -1, "UnAttempted")
        else courseCallback.onClick(1, -1, "Attempted")
    }

    /** The handler of the View-based action buttons: the same tagged actions as courseCallback. */
    val actionHandler get() = this

    fun onAction(position: Int, parentPosition: Int, tag: String) = courseCallback.onClick(position, parentPosition, tag)

    fun openPracticeQuestionBank(tab: Int) = courseCallback.onClick(tab, -1, "Practice_Attempt")

    fun onMarkCompletedClicked() {
        isCourseMarkedCompleted.value = !isCourseMarkedCompleted.value
        defaultPreferences.edit().putBoolean("marked_completed_" + courseId, isCourseMarkedCompleted.value).apply()
    }

    fun fetchSubCourseProgress(contentCount: Int, subCourseId: String?) {}

    fun createNativeAdView(inflater: LayoutInflater, tab: Int, state: Int): View = FrameLayout(inflater.context)

    fun createAdPlaceholderView(inflater: LayoutInflater, tab: Int, state: Int): View = FrameLayout(inflater.context)

    companion object {
        /** "MM/dd/yyyy hh:mm:ss a" dates as "dd MMM yyyy"; anything unparsable is returned as is. */
        @JvmStatic
        fun formatDate(date: String?): String = try {
            SimpleDateFormat("dd MMM yyyy", Locale.US).format(SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US).parse(date!!)!!)
        } catch (e: Exception) {
            date ?: ""
        }
    }
}
