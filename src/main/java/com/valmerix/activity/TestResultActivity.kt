/*
 * Shows a finished quiz's result as two swipeable tabs, a scorecard and the solutions, and offers
 * the next item of a course content list in a bottom bar. onCreate builds the binding, reads the
 * course id, quiz id, quiz name, position and a JSON content list from the intent extras, then
 * wires the pager, tabs and click handlers. The position extra indexes into contentPages.
 * updateNextQuizView reads the entry after it and records the outcome in noNextItem, which the
 * page-change listener uses to show or hide the bar. When no content list arrives but the course
 * id is not empty, "0" or "-1", the up-next content is fetched from the server and handled by
 * UpNextSubscriber. Sharing goes through ShareClickListener.
 */
package com.valmerix.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.viewpager.widget.ViewPager
import com.valmerix.R
import com.valmerix.adapter.ResultQuestionAdapter
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.datamodels.Question
import com.valmerix.datamodels.contentPage.ContentPageList
import com.valmerix.databinding.TestResultBinding
import com.valmerix.fragment.QuizScoreFragment
import com.valmerix.fragment.QuizSolutionFragment
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.CustomTabLayout
import com.valmerix.util.UserCacheManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class TestResultActivity :  HiltBaseActivity3(), QuizScoreFragment.FullMarksListener {

    var courseId: String? = null
    var quizId: String? = null
    /**
     * Ordered course items the user moves through. When extras exist, this is replaced by the list
     * parsed from docsVideosList.
     */
    var contentPages: ArrayList<ContentPageList>? = ArrayList()
    /**
     * Index of the current quiz in contentPages, and the next item is always position + 1. It is
     * -1 when extras exist but carry no position, and it stays 0 when there are no extras at all.
     */
    var position: Int=0
    /**
     * Written only by updateNextQuizView. It is true when no entry follows position, so the
     * scorecard tab keeps the bottom bar hidden.
     */
    var noNextItem: Boolean = false
    /**
     * Keeps the next-quiz float view event to one log per activity, although updateNextQuizView
     * runs again on every visit to the solutions tab.
     */
    var nextQuizLogged: Boolean = false
    /**
     * When true, the bottom-bar click, sharing and up-next setup in onCreate are all skipped.
     */
    var isDynamic: Boolean = false
    lateinit var binding: TestResultBinding
    lateinit var analytics: FirebaseAnalytics
    lateinit var userCache: UserCacheManager
    var resultAdapter: ResultQuestionAdapter? = null
    /** Set by the score fragment when its bottom spacer scrolls into view. */
    var isBottomLayoutHidden: Boolean = false

    companion object {
        var solutionList: ArrayList<Question>? = null

        /** The graded questions of a practice or dynamic attempt (TestActivity), for the score and solution tabs. */
        @JvmField
        var questionResults: ArrayList<Question>? = null

        @JvmField
        var solutionQuestions: ArrayList<Question>? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CommonUtil.setupActivity(this)
        // Inflated with no parent because the root itself becomes the content view. It must be a
        // RelativeLayout, or the cast further down throws ClassCastException.
        val view = layoutInflater.inflate(R.layout.activity_test_result, null, false)
        // Every required child view of the layout must be present, as in generated view binding
        val missingView = { id: Int ->
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
        val ivBackButton = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.ivBackButton) as ImageView?
            ?: throw missingView(R.id.ivBackButton)
        val ivIconImage = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.ivIconImage) as ImageView?
            ?: throw missingView(R.id.ivIconImage)
        val ivShare = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.ivShare) as ImageView?
            ?: throw missingView(R.id.ivShare)
        val ivShowMore = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.ivShowMore) as ImageView?
            ?: throw missingView(R.id.ivShowMore)
        val line = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.line) as View?
            ?: throw missingView(R.id.line)
        val rlBottomBar = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.rlBottomBar) as RelativeLayout?
            ?: throw missingView(R.id.rlBottomBar)
        // These three views are only checked for presence and are never handed to the binding.
        if (androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.rlLeftSideIcon) as RelativeLayout? == null)
            throw missingView(R.id.rlLeftSideIcon)
        if (androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.rlRightSideIcon) as LinearLayout? == null)
            throw missingView(R.id.rlRightSideIcon)
        val tabs = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.tabs) as CustomTabLayout?
            ?: throw missingView(R.id.tabs)
        if (androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.toolbar) as LinearLayout? == null)
            throw missingView(R.id.toolbar)
        val tvDone = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.tvDone) as TextView?
            ?: throw missingView(R.id.tvDone)
        val tvNextItem = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.tvNextItem) as TextView?
            ?: throw missingView(R.id.tvNextItem)
        val tvTitle = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.tvTitle) as TextView?
            ?: throw missingView(R.id.tvTitle)
        val tvUpNext = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.tvUpNext) as TextView?
            ?: throw missingView(R.id.tvUpNext)
        val viewPager = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.viewPager) as ViewPager?
            ?: throw missingView(R.id.viewPager)
        val root = view as RelativeLayout
        // Argument order must match TestResultBinding's constructor. Several arguments share a
        // type (four ImageViews, four TextViews), so a swap would still compile.
        binding = TestResultBinding(
            root, ivBackButton, ivIconImage, ivShare, ivShowMore, line, rlBottomBar, tabs,
            tvDone, tvNextItem, tvTitle, tvUpNext, viewPager
        )
        setContentView(root)
        analytics = FirebaseAnalytics.getInstance(this)
        analytics.logEvent("TestResult_Screen_View", null)
        userCache = UserCacheManager(this)
        val extras = intent.extras
        var quizName = ""
        if (extras != null) {
            // The courseId extra is stored in the field as a side effect of this test. Done is
            // shown only for a non-empty id other than "0": "123" shows it, while "0" or "" hides
            // it.
            if (!TextUtils.isEmpty(intent.extras!!.getString("courseId", "").also { courseId = it }) && (TextUtils.isEmpty(
                    courseId
                ) || !courseId.equals("0", ignoreCase = true))
            ) binding.tvDone.visibility =View.VISIBLE
            else binding.tvDone.visibility = View.GONE
            intent.extras!!.getString("subCourseId", "")
            quizId = intent.extras!!.getString("quizId", "")
            quizName = intent.extras!!.getString("quizName", "")
            position = intent.extras!!.getInt("position", -1)
            isDynamic = intent.extras!!.getBoolean("isDynamic", false)
            val gson = Gson()
            // The default is an empty JSON array, so a missing extra parses to an empty list.
            val contentList = intent.extras!!.getString("docsVideosList", gson.toJson(ArrayList<Any>()))
            if (!TextUtils.isEmpty(contentList))
                // ContentPageListType supplies the generic list type, so Gson builds
                // ContentPageList elements instead of raw maps.
                contentPages = gson.fromJson(contentList, ContentPageListType().type)
        }
        // Looks up the current course in the cached user's courses; the result is not used
        if (userCache.getUserProfile() != null && userCache.isUserLoggedIn()) {
            val courseDetailsDataList = userCache.getUserProfile().getCourseList()
            for (i in courseDetailsDataList.indices) {
                if (courseDetailsDataList[i].getCourseId().toString() == courseId || courseDetailsDataList[i]
                        .getCourseId().toString() == courseId) {
                    break
                }
            }
        }
        binding.ivBackButton.visibility = View.VISIBLE
        binding.ivBackButton.setOnClickListener { finish() }
        // For example, quizName "Algebra" gives the result string followed by ": Algebra".
        if (!TextUtils.isEmpty(quizName)) binding.tvTitle.text =
            String.format(getString(R.string.result) + ": %s", quizName)
        else binding.tvTitle.text = getString(R.string.test_result)

        val adapter = ResultQuestionAdapter(supportFragmentManager)
        resultAdapter = adapter
        // These fields live on QuizScoreFragment's class, not on an instance, so every score
        // fragment sees the handlers of the most recently created TestResultActivity.
        QuizScoreFragment.resultHost = TestResultHost(this)
        QuizScoreFragment.resultCallback = TestResultCallback(this)
        QuizScoreFragment.fullMarksListener = this
        // Both tabs receive the same intent extras. Tab 0 is the scorecard and tab 1 the
        // solutions, an order that the page listener and the later getFragment(0) cast rely on.
        adapter.addFragment(QuizScoreFragment().apply { arguments = intent.extras }, "Scorecard")
        adapter.addFragment(QuizSolutionFragment().apply { arguments = intent.extras }, "Solutions")
        binding.viewPager.adapter = resultAdapter
        // With only two pages, a limit of 5 keeps both fragments alive while the user switches
        // tabs.
        binding.viewPager.setOffscreenPageLimit(5)
        binding.viewPager.setPageTransformer(false, DepthPageTransformer())
        binding.tabs.setupWithViewPager(binding.viewPager)
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Opening solutions recomputes the next item, which also updates noNextItem.
                // Returning to the scorecard only reapplies that flag to the bar.
                if (position == 1) {
                    updateNextQuizView()
                    analytics.logEvent("TestResultScr_solution_tab_click", null)
                } else {
                    analytics.logEvent("TestResultScr_scorecard_tab_click", null)
                    binding.rlBottomBar.visibility = if (noNextItem) View.GONE else View.VISIBLE
                }
            }
        })

        // For dynamic results only the back button and Done stay active.
        if (!isDynamic) {
            binding.rlBottomBar.setOnClickListener {
                analytics.logEvent("TestResultScr_next_quiz_float_click", null)
                // Needs a valid position with an entry after it. With 4 items, for example, only
                // positions 0 to 2 can continue.
                if (position != -1 && position < contentPages!!.size - 1) {
                    val docVideo = contentPages!![position + 1]
                    // An entry with conId 0 is passed on by its quiz id and name, together with
                    // the serialized list, its index, source 4 and this quiz id. Any other entry
                    // opens as content.
                    if (docVideo.getConId() == 0L) {
                        finish()
                        kotlin.jvm.internal.f0.openNextTestInstructions(
                            this@TestResultActivity, docVideo.getQuizId(), "", docVideo.getQuizName(),
                            Gson().toJson(contentPages), contentPages!!.indexOf(docVideo), 4, quizId
                        )
                    } else {
                        // This screen finishes first and the transition is zeroed, so the next
                        // item replaces it without animation and back does not return here.
                        finish()
                        overridePendingTransition(0, 0)
                        var intent1 = Intent(this@TestResultActivity, ContentDisplayActivity::class.java)
                        val bundle = Bundle()
                        bundle.putLong("conId", docVideo.getConId())
                        // Types "t" and "p" open in DocViewerActivity; every other type stays with
                        // ContentDisplayActivity.
                        if (docVideo.getType() == "t" || docVideo.getType() == "p")
                            intent1 = Intent(this@TestResultActivity, DocViewerActivity::class.java)
                        bundle.putString("contentType", docVideo.getType())
                        bundle.putString("docsVideosList", Gson().toJson(contentPages))
                        // indexOf returns the first entry equal to docVideo. That is position + 1
                        // unless an earlier entry compares equal.
                        bundle.putInt("position", contentPages!!.indexOf(docVideo))
                        bundle.putString("click_src", "Test Results")
                        bundle.putString("click_src_name", "Test Results")
                        // Source 4 with the quiz id as sourceId is the same pair that the conId 0
                        // branch passes.
                        bundle.putInt("sourceType", 4)
                        bundle.putString("sourceId", quizId)
                        intent1.putExtras(bundle)
                        startActivity(intent1)
                        CommonUtil.logContentOpened(this@TestResultActivity, "TestResultActivity", docVideo.getType())
                    }
                }
            }
            binding.ivShare.setOnClickListener(ShareClickListener(this))
            // A non-empty list from the caller is used directly and handed to the scorecard
            // fragment together with the current position.
            if (contentPages != null && contentPages!!.size > 0) {
                updateNextQuizView()
                val pagerAdapter =
                    binding.viewPager.getAdapter() as ResultQuestionAdapter?
                if (pagerAdapter != null) {
                    // Page 0 is the QuizScoreFragment added first. This cast fails if the tab
                    // order changes.
                    val quizScoreFragment = pagerAdapter.getFragment(0) as QuizScoreFragment
                    quizScoreFragment.upNextContents = contentPages
                    quizScoreFragment.upNextPosition = position
                }
            } else if (!TextUtils.isEmpty(courseId) && !courseId.equals(
                    "0",
                    ignoreCase = true
                ) && !courseId.equals(
                    "-1",
                    ignoreCase = true
                ) && contentPages.isNullOrEmpty()
            ) {
                val builder = CommonParams.Builder()
                androidx.appcompat.widget.f1.putTokenAndApiKey(userCache, builder, "token", "YOUR_API_KEY", "apiKey")
                builder.put(courseId, "CourseId")
                val params = androidx.browser.customtabs.b.addAndBuild(builder, quizId, "ContentId", builder)
                params.map.toString()
                // The request runs on the io scheduler, and its result reaches UpNextSubscriber on
                // the main thread because it updates views.
                RestClient.getInstance().getUpNextContent(params.map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(UpNextSubscriber(this))
            }
        }

        // A course id saved under testResultCourseId in default preferences takes priority; the
        // intent's courseId is only the fallback.
        binding.tvDone.setOnClickListener {
            analytics.logEvent("TestResultScr_view_course_btn_click", null)
            kotlin.jvm.internal.f0.openCourse(
                this@TestResultActivity, PreferenceManager.getDefaultSharedPreferences(this@TestResultActivity)
                    .getString("testResultCourseId", courseId))
        }
    }

    /** Full marks on this test are logged. */
    override fun onFullMarks() {
        analytics.logEvent("TestResultScr_full_marks", null)
    }

    /** Shows the up-next bar again once the score fragment's spacer is out of view (if there is a next item). */
    fun showBottomLayout() {
        isBottomLayoutHidden = false
        binding.rlBottomBar.visibility = if (noNextItem) View.GONE else View.VISIBLE
    }

    /**
     * Dismisses the shared progress dialog, so one opened by sharing does not outlive this
     * activity.
     */
    override fun onDestroy() {
        ProgressDialogHelper.dismissDialog()
        // The three handlers are set together, so they are cleared only while this instance owns them.
        if (QuizScoreFragment.fullMarksListener === this) {
            QuizScoreFragment.resultHost = null
            QuizScoreFragment.resultCallback = null
            QuizScoreFragment.fullMarksListener = null
        }
        super.onDestroy()
    }

    /**
     * Fills the bottom bar from contentPages[position + 1] when that entry exists, choosing icon
     * and label from its type, and otherwise hides the bar. Either outcome is kept in noNextItem.
     */
    fun updateNextQuizView() {
        // For example, with 5 items, position 3 shows item 4, while position 4 or -1 hides the
        // bar. A single-item list always hides it.
        if (contentPages != null && contentPages!!.size > 1 && position != -1 && position < contentPages!!.size - 1) {
            if (!nextQuizLogged) {
                nextQuizLogged = true
                analytics.logEvent("TestResultScr_next_quiz_float_view", null)
            }
            // Tracking runs on every call, unlike the float view event guarded above.
            CommonUtil.trackUpNextContent(this, contentPages!![position + 1])
            binding.tvNextItem.text = contentPages!![position + 1].getTitle()
            // Type "q" gets the test icon and next-quiz label, and "p" or "t" get the document
            // ones. Any other type falls back to the video icon and label.
            if (contentPages!![position + 1].getType().equals("q", ignoreCase = true)) {
                binding.ivIconImage.setImageResource(R.drawable.icon_test_new)
                binding.tvUpNext.text = getString(R.string.start_next_quiz)
            } else if (contentPages!![position + 1].getType().equals("p", ignoreCase = true)
                || contentPages!![position + 1].getType().equals("t", ignoreCase = true)) {
                binding.ivIconImage.setImageResource(R.drawable.icon_doc_new)
                binding.tvUpNext.text = getString(R.string.read_next_doc)
            } else {
                binding.ivIconImage.setImageResource(R.drawable.icon_vimeo_video)
                binding.tvUpNext.text = getString(R.string.watch_next_video)
            }
            noNextItem = false
            binding.rlBottomBar.visibility = View.VISIBLE
        } else {
            noNextItem = true
            binding.rlBottomBar.visibility = View.GONE
        }
    }
}
