/*
 * Shows a sub-course's tests and study items, parsed from a JSON argument, and turns a click on
 * any item into navigation: a document or video viewer, a flashcard screen, a test, a dynamic
 * test, or a payment screen when the item is locked. onCreateView reads the arguments and sets
 * hasActiveSubscription from the user's subscribed courses. It then builds SubCourseTestAdapter
 * and wires every button, and onContentClick routes each click by content type and price. All
 * locked clicks share one gate: the preference counter infinityOpenCount, together with the stored
 * payment_bundle_id, decides between the host's upgrade dialog and a payment screen. The host must
 * be SubCourseActivity and the arguments must carry a course details object, because click
 * handling casts the activity and dereferences courseDetails unchecked.
 */
package com.valmerix.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.Course.ClickDispatcher4
import com.valmerix.R
import com.valmerix.activity.ClickRouter
import com.valmerix.activity.ContentDisplayActivity
import com.valmerix.activity.DocViewerActivity
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.Course.SubCourseActivity
import com.valmerix.activity.TestActivity
import com.valmerix.activity.TestInstructionsActivity
import com.valmerix.adapter.SubCourseTestAdapter
import com.valmerix.callback.ContentStateListener
import com.valmerix.callback.ItemClickCallback
import com.valmerix.databinding.BottomSheetCoursesBinding
import com.valmerix.databinding.DialogLayoutBinding
import com.valmerix.databinding.FragmentTestBinding
import com.valmerix.datamodels.CatIdItem
import com.valmerix.datamodels.CourseContent
import com.valmerix.datamodels.CourseDetailsObject
import com.valmerix.datamodels.contentPage.ContentPageList
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.ui.FlashCardActivityNew
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashSet
import java.util.stream.Collectors

/**
 * Registers itself as the adapter's ContentStateListener, so the adapter reports how many rows it
 * shows through showEmptyState.
 */
class TestFragment : Fragment(), ContentStateListener {

    /**
     * Read from the arguments (false when absent) and forwarded unchanged to every payment screen
     * and to the course details.
     */
    @JvmField
    var isInfinity: Boolean = false
    /**
     * Parent course id, an empty string when the argument is missing; a subscription to either
     * this id or courseId unlocks paid items.
     */
    @JvmField
    var baseCourseId: String? = null
    /**
     * Sub-course id: sent as subCourseId to the question-type request and to tests, and prepended
     * to the recent course id list on each click that has items after it.
     */
    @JvmField
    var courseId: String? = null
    lateinit var viewBinding: FragmentTestBinding
    @JvmField
    var adapter: SubCourseTestAdapter? = null
    lateinit var itemIndexMap: HashMap<Int, CourseContent>
    /**
     * catId and catName are assigned only when arguments exist; reading them otherwise throws
     * UninitializedPropertyAccessException.
     */
    lateinit var catId: String
    lateinit var catName: String
    @JvmField
    var mActivity: FragmentActivity? = null
    @JvmField var floatingDismissed = false
    @JvmField var floatingLogged = false
    lateinit var analytics: FirebaseAnalytics
    /**
     * Quiz ids of the parsed items in list order; only initialized when the parsed list is
     * non-empty.
     */
    lateinit var courseIds: ArrayList<String?>
    @JvmField
    var courseDetails: CourseDetailsObject? = null
    lateinit var userCacheManager: UserCacheManager
    /**
     * Filled in onContentClick with the items that follow the clicked one, then handed to
     * courseDetails as its next contents.
     */
    @JvmField
    val unlockedItems = ArrayList<CourseContent>()
    @JvmField
    var hierarchy: String? = null
    /**
     * Holds the parsed list at creation and is replaced by the adapter's current items on each
     * click; onResume reads it to decide the header.
     */
    @JvmField
    var contentItems: ArrayList<CourseContent>? = null
    /**
     * True only when the user is subscribed and one subscribed course id matches courseId or
     * baseCourseId. It is passed to the adapter and checked before every locked branch.
     */
    @JvmField
    var hasActiveSubscription: Boolean = false
    lateinit var prefs: SharedPreferences
    /**
     * Starts as null, so onContentClick fetches the activity's list unless this field has been
     * given a list from outside.
     */
    @JvmField
    var courseIdList: ArrayList<String?>? = null
    /**
     * Zero when the argument is absent. It is compared with the stored payment_bundle_id to choose
     * between the upgrade dialog and the payment screen.
     */
    @JvmField
    var bundleId: Int = 0
    @JvmField
    var pendingRefresh: Boolean = false
    /**
     * Searched by quiz or content id to find the clicked item's index, and serialized whole into
     * viewer and test-instruction intents along with that index.
     */
    @JvmField
    val contentPages = ArrayList<ContentPageList>()
    @JvmField
    var dynamicDialog: DynamicTestDialogFragment? = null

    // The names the attempted / not-attempted filter handlers (ClickDispatcher4 9, ClickRouter 9,
    // ActivityClickListener2 5) use for this fragment's binding, adapter, list and analytics.
    val binding: FragmentTestBinding get() = viewBinding
    val testAdapter: SubCourseTestAdapter get() = adapter!!
    val testList: ArrayList<CourseContent> get() = contentItems ?: ArrayList()
    val tests: ArrayList<CourseContent> get() = testList
    val firebaseAnalytics: FirebaseAnalytics get() = analytics

    /**
     * Builds a new dialog for courseId on every call, but shows it only while the fragment is
     * attached and the activity is neither finishing nor destroyed. mActivity must already have
     * been set by onCreateView.
     */
    fun showDynamicDialog() {
        dynamicDialog = DynamicTestDialogFragment("", "", "", courseId)
        if (!mActivity!!.isFinishing && isAdded && !mActivity!!.isDestroyed) {
            dynamicDialog?.show(childFragmentManager, "DynamicDialog")
        }
    }

    /**
     * Called by the adapter with its visible row count. Zero swaps the list for the no-data view,
     * with the oops icon and a prompt to continue learning. Any other count restores the list and
     * hides that view.
     */
    override fun showEmptyState(count: Int) {
        if (count == 0) {
            viewBinding.rvCourseContents.visibility = View.GONE
            viewBinding.nodataView.llNoData.visibility = View.VISIBLE
            viewBinding.nodataView.ivNoData.setImageResource(R.drawable.ic_oops_icon)
            viewBinding.nodataView.tvNoData.text = getString(R.string.you_havnt_attempted_tests)
            viewBinding.nodataView.tvContinue.text = getString(R.string.continue_learning)
        } else {
            viewBinding.rvCourseContents.visibility = View.VISIBLE
            viewBinding.nodataView.llNoData.visibility = View.GONE
        }
    }

    /**
     * The order of steps matters. Arguments are read before the subscription check because it
     * compares against courseId and baseCourseId. That check must finish before the adapter is
     * built, since its result is passed into the adapter's constructor.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated without a parent, so the root receives no layout params from the container.
        viewBinding =
            FragmentTestBinding.bind(layoutInflater.inflate(R.layout.fragment_test, null, false))
        mActivity = getActivity()
        viewBinding.rvCourseContents.isNestedScrollingEnabled = false
        userCacheManager = UserCacheManager(mActivity)
        // Backs the practice attempt counter and the infinityOpenCount gate used by the click
        // handlers.
        prefs = PreferenceManager.getDefaultSharedPreferences(requireActivity())
        val token: String? = UserCacheManager(getActivity()).getUserToken()

        val dialog = BottomSheetDialog(mActivity!!)
        userCacheManager.isSubscribed()
        DialogLayoutBinding.inflate(mActivity!!.layoutInflater)
        analytics = FirebaseAnalytics.getInstance(mActivity!!)
        // Missing string keys become empty strings, bundleId becomes 0, isInfinity false, and
        // courseDetails stays null when no parcel is present.
        if (arguments != null) {
            courseId = requireArguments().getString("courseId", "")
            baseCourseId = requireArguments().getString("baseCourseId", "")
            catId = requireArguments().getString("catId", "")
            catName = requireArguments().getString("catName", "")
            hierarchy = requireArguments().getString("hierarchy", "")
            bundleId = requireArguments().getInt("bundleId")
            isInfinity = requireArguments().getBoolean("isInfinity", false)
            courseDetails = requireArguments().getParcelable("courseDetailsObject")
        }
        // Only subscribed users are checked. The loop stops at the first subscribed course whose
        // id, as a string, equals courseId or baseCourseId. Example: subscribed ids 12 and 40 with
        // baseCourseId "40" set the flag on the second entry.
        if (userCacheManager.getUserData() != null) {
            val courseIdList = ArrayList<CatIdItem>()
            if (userCacheManager.isSubscribed()) {
                courseIdList.addAll(userCacheManager.getUserData()!!.getSubscribedCourses())
                for (x in courseIdList.indices) {
                    if (courseIdList[x].getCourseId().toString() == courseId || courseIdList[x].getCourseId()
                            .toString() == baseCourseId
                    ) {
                        hasActiveSubscription = true
                        break
                    }
                }
            }
        }
        val gson = Gson()
        // The default is the JSON of an empty list, so a missing argument parses to an empty list.
        // A null result is still handled because Gson returns null for a literal null document.
        val json = arguments!!.getString("course_content", gson.toJson(ArrayList<CourseContent?>()))
        val list: ArrayList<CourseContent>? =
            gson.fromJson(json, object : TypeToken<ArrayList<CourseContent>>() {}.type)
        contentItems = list
        // Null or empty input hides both the list and the dynamic test card and creates no
        // adapter, so adapter stays null for the fragment's lifetime.
        if (list == null || list.size == 0) {
            viewBinding.rvCourseContents.visibility = View.GONE
            viewBinding.cvDynamicTest.visibility = View.GONE
        } else {
            viewBinding.rvCourseContents.visibility = View.VISIBLE
            // Row clicks are forwarded to onContentClick with the adapter position; the clicked
            // view is ignored.
            adapter = SubCourseTestAdapter(
                hasActiveSubscription,
                requireActivity(),
                list,
                ItemClickCallback { position: Int, v: View? -> onContentClick(position) }
            )

            // Runs 10 ms later on the main thread and reads adapter.questionCount at that moment.
            // The card shows only for at least 10 questions with dynamic tests enabled. Example: a
            // count of 9 hides it whatever the setting.
            val handler = Handler()
            handler.postDelayed(object : Runnable {
                override fun run() {
                    if (adapter!!.questionCount >= 10) {
                        if (CommonUtil.isDynamicTestEnabled(getActivity())) viewBinding.cvDynamicTest.visibility =
                            View.VISIBLE else viewBinding.cvDynamicTest.visibility = View.GONE
                    } else viewBinding.cvDynamicTest.visibility = View.GONE
                }
            }, 10)

            viewBinding.rvCourseContents.layoutManager = LinearLayoutManager(
                getActivity(), RecyclerView.VERTICAL, false
            )
            // Collected in the same order as the adapter rows, one quiz id per item, nulls
            // included.
            courseIds = ArrayList()
            for (courseContent in list) courseIds.add(courseContent.getQuizId())
            viewBinding.rvCourseContents.adapter = adapter
        }
        // A logged-in user with no subscription first triggers the dynamic test count request,
        // whose callback gets this fragment. Subscribed users, and users with no cached data, get
        // the dialog straight away.
        viewBinding.dynamicTest.tvAttemptDynamicTest.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (isAdded) {
                    FirebaseAnalytics.getInstance(mActivity!!)
                        .logEvent("SubCourseScr_testsTab_dynamic_test_click", null)
                    if (userCacheManager.getUserData() != null && !userCacheManager.isSubscribed()) {
                        val builder = CommonParams.Builder()
                            .apply {
                                add(userCacheManager.getUserData()!!.getToken(), "token")
                                add("YOUR_API_KEY", "apiKey")
                            }
                        val commonParams = CommonParams(builder)
                        RestClient.getApiService().getUserDynamicTestCount(commonParams.getMap())
                            .enqueue(
                                TestStatsResolver(
                                    this@TestFragment,
                                    mActivity,
                                    commonParams.toString()
                                )
                            )
                    } else showDynamicDialog()
                }
            }
        })

        // Registered here and unregistered in onDestroyView, so purchase broadcasts refresh the
        // adapter only while this view exists.
        if (getActivity() != null) LocalBroadcastManager.getInstance(
            getActivity()!!
        )
            .registerReceiver(contentPurchasedReceiver, IntentFilter("content_purchased"))

        if (getActivity() != null) {
            val preferences = PreferenceManager.getDefaultSharedPreferences(getActivity()!!)
            preferences.getString("per_month_cost", "99")
            preferences.getString("total_emoney_currency", "₹")
        }
        // Attached to the scroll view's tree observer, so it fires for every scroll change of
        // mScroll.
        viewBinding.mScroll.viewTreeObserver
            .addOnScrollChangedListener(TestScrollListener(this))
        viewBinding.nodataView.llNoData.visibility = View.GONE
        // No adapter exists when the content list is empty
        adapter?.contentStateListener = this
        // Both tab labels get listeners built with this fragment and the value 9.
        viewBinding.tvAttempted.setOnClickListener(ClickDispatcher4(this, 9))
        viewBinding.tvNotAttempted.setOnClickListener(ClickRouter(this, 9))
        // The continue button on the empty view only replays a click on the not-attempted tab.
        viewBinding.nodataView.tvContinue.setOnClickListener {
            viewBinding.tvNotAttempted.performClick()
        }
        // A single-element array, so PracticeTestClickListener and the start listener it creates
        // share one mutable attempt count, seeded from practiceOpenCount.
        val count = intArrayOf(prefs.getInt("practiceOpenCount", 0))
        viewBinding.practiceRevise.tvAttemptPractice.setOnClickListener(PracticeTestClickListener(this, count))
        itemIndexMap = HashMap()
        // Question type counts are requested only with a non-empty token. The easy, medium and
        // hard icons are hidden first and left to QuestionTypeCallback.
        if (!TextUtils.isEmpty(token)) {
            val builder = CommonParams.Builder()
                .apply {
                    add(token, "token")
                    add("YOUR_API_KEY", "apiKey")
                    add(courseId, "subCourseId")
                }
            val commonParams = CommonParams(builder)
            viewBinding.easyMediumHard.ivEasy.visibility = View.GONE
            viewBinding.easyMediumHard.ivMedium.visibility = View.GONE
            viewBinding.easyMediumHard.ivHard.visibility = View.GONE
            RestClient.getApiService().getQuestionTypeCount(commonParams.getMap())
                .enqueue(QuestionTypeCallback(this, getActivity(), commonParams.toString()))
        }
        // The hierarchy argument becomes the screen title, an empty string when absent.
        viewBinding.title.tvTitle.text = hierarchy
        return viewBinding.root
    }

    /**
     * Created with the fragment, so the same instance reaches both registerReceiver and
     * unregisterReceiver.
     */
    @JvmField
    val contentPurchasedReceiver: ContentPurchasedReceiver = ContentPurchasedReceiver()

    /**
     * Redraws every row after a content_purchased local broadcast. It does nothing when no adapter
     * was built.
     */
    inner class ContentPurchasedReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Unregisters before the view is torn down; this is skipped when the fragment is no longer
     * attached to an activity.
     */
    override fun onDestroyView() {
        if (getActivity() != null) LocalBroadcastManager.getInstance(
            getActivity()!!
        )
            .unregisterReceiver(contentPurchasedReceiver)
        super.onDestroyView()
    }

    /**
     * Returns early for a null or empty list, leaving the header as it was. Otherwise each
     * attempted flag is compared with the first. Example: attempted, attempted, not attempted
     * stops at index 2 with allSameStatus false, so the header shows.
     */
    override fun onResume() {
        super.onResume()
        val items = contentItems
        if (items.isNullOrEmpty()) return
        var allSameStatus: Boolean
        val firstValue = items[0].isAttempted()
        allSameStatus = true
        for (i in 1..<items.size) {
            if (items[i].isAttempted() != firstValue) {
                allSameStatus = false
                break
            }
        }
        // The header is only needed when attempted and unattempted items are mixed
        viewBinding.llHeader.visibility =
            if (allSameStatus) View.GONE else View.VISIBLE
    }

    /**
     * Works in two stages. First it records the items after the clicked one and pushes updated
     * course details and recent course ids to the host activity. Then it routes by content type: 1
     * documents, videos and flashcards, 2 tests, 3 dynamic tests, 4 live classes. Other types get
     * only the first stage.
     */
    fun onContentClick(position: Int) {
        // Positions come from the adapter, so they are resolved against the adapter's current
        // list, which also replaces contentItems.
        val items = adapter!!.items
        contentItems = items
        val content = items[position]
        // Read once per click and compared with bundleId in every locked branch below.
        val activeSubParcentBundleID = prefs.getInt("payment_bundle_id", DEFAULT_VALUE)
        var checkUpgrade = false
        unlockedItems.clear()
        // Takes up to three following items. Example with 10 items: position 5 passes both checks
        // and considers 6, 7 and 8; position 7 fails the first check and takes 8 and 9; position 8
        // takes only 9; position 9 takes none. The three-item case skips practice tests.
        if (items.size >= position + 4 && position <= items.size - 3) {
            if (!items[position + 1].isPracticeTest()) {
                unlockedItems.add(items[position + 1])
            }
            if (!items[position + 2].isPracticeTest()) {
                unlockedItems.add(items[position + 2])
            }
            if (!items[position + 3].isPracticeTest()) {
                unlockedItems.add(items[position + 3])
            }
        } else if (items.size >= position + 3) {
            // The shorter tails filter out content type 3 instead of practice tests.
            if (items[position + 1].getType() != 3) {
                unlockedItems.add(items[position + 1])
            }
            if (items[position + 2].getType() != 3) {
                unlockedItems.add(items[position + 2])
            }
        } else if (items.size >= position + 2) {
            if (items[position + 1].getType() != 3) {
                unlockedItems.add(items[position + 1])
            }
        }
        // Requires the host to be SubCourseActivity and courseDetails to be non-null. Either
        // failure throws before any navigation happens.
        courseDetails!!.setSelectedCourse((getActivity() as SubCourseActivity?)!!.viewModel.courseDetails.value?.getCourse())
        courseDetails!!.setInfinity(isInfinity)
        courseDetails!!.setBundleId(bundleId)
        courseDetails!!.setNextContents(unlockedItems)
        (requireActivity() as SubCourseActivity).setCourseDetails(courseDetails)
        if (courseIdList == null) courseIdList =
            (requireActivity() as SubCourseActivity).courseIdList
        // Prepends courseId, and LinkedHashSet drops later duplicates while keeping order.
        // Example: [A, B, C] with courseId B becomes [B, A, B, C], then [B, A, C]. [A, B, C] with
        // D becomes [D, A, B, C], and only D, A, B are stored.
        if (unlockedItems.size > 0) {
            val idList = courseIdList!!
            idList.add(0, courseId)
            val set = LinkedHashSet<String?>(idList)
            idList.clear()
            idList.addAll(set)
            // Streams need API 24 (N). Older versions take subList(0, 3), a view over the first
            // three ids.
            val result = if (idList.size > 3) if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) idList.stream()
                .limit(3).collect(Collectors.toList()) else idList.subList(
                0, 3
            ) else ArrayList<String?>(idList)
            val gson = Gson()
            // The kept ids are saved as a JSON array under courseId_list through the host
            // activity.
            val courseList = gson.toJson(result)
            (requireActivity() as SubCourseActivity).insertIntoDB(
                "courseId_list",
                courseList
            )
        }
        // Content type 1 is locked only when its price is above zero and no active subscription
        // covers the course.
        if (content.getType() == 1) {
            if (content.getPrice()!!
                    .toInt() > 0 && !hasActiveSubscription
            ) {
                analytics.logEvent("App_unlock_content_click", null)
                val userCount = prefs.getInt("infinityOpenCount", DEFAULT_VALUE)
                // Upgrade needs more than 3 earlier payment-screen opens and a bundleId equal to
                // the stored payment bundle. Example: count 4 with bundle 7 against stored 7 shows
                // the dialog; count 3 opens payment instead.
                checkUpgrade = userCount > 3 && (bundleId == activeSubParcentBundleID)
                if (checkUpgrade) {
                    (requireActivity() as SubCourseActivity).showPaymentOptions(
                        content.getType(),
                        content.getContentType()
                    )
                } else {
                    // A refused CommonUtil.canProceed check ends the click here, without opening
                    // the payment screen or counting an open.
                    if (!CommonUtil.canProceed(getActivity())) {
                        kotlin.jvm.internal.f0.showNoInternet(getActivity())
                        return
                    }

                    CommonUtil.logPaymentClick(requireActivity(), "Paid Content")
                    val bundle = Bundle()
                    bundle.putString("courseId", baseCourseId)
                    bundle.putString("catId", catId)
                    bundle.putString("catName", catName)
                    bundle.putString("source", "Paid Content")
                    bundle.putInt("bundleId", bundleId)
                    bundle.putBoolean("isInfinity", isInfinity)
                    bundle.putString(
                        "id",
                        "did=" + content.getConId()
                    )
                    // The loader text is picked by type letter: p or t is a document, f a
                    // flashcard, anything else a video.
                    if (content.getContentType().equals("p", ignoreCase = true) || content.getContentType()
                            .equals("t", ignoreCase = true)
                    ) {
                        bundle.putString("loader", "Locked Document \nPart of Learnova Infinity Package")
                    } else if (content.getContentType().equals("f", ignoreCase = true)) {
                        bundle.putString("loader", "Locked Flashcard \nPart of Learnova Infinity Package")
                    } else {
                        bundle.putString("loader", "Locked Video \nPart of Learnova Infinity Package")
                    }
                    val intent = Intent(requireActivity(), PaymentBaseActivity::class.java)
                    intent.putExtras(bundle)
                    startActivity(intent)
                    // Incremented after the payment screen starts. Example: 3 becomes 4, so the
                    // next locked click with a matching bundle shows the upgrade dialog instead.
                    prefs.edit(){putInt("infinityOpenCount", userCount.inc())}
                }
            } else {
                // Stays -1 when no page shares the content id. With several matches, the last
                // match's indexOf wins.
                var selectedStudyIndex = -1
                for (docsVideo in contentPages) if (content.getConId() == docsVideo.getConId()) selectedStudyIndex =
                    contentPages.indexOf(docsVideo)
                content.getTimestamp()
                if (content.getContentType().equals("c", ignoreCase = true) || content.getContentType()
                        .equals("v", ignoreCase = true)
                ) analytics.logEvent("Course_Screen_Video_Click", null) else if (content.getContentType()
                        .equals("f", ignoreCase = true)
                ) analytics.logEvent("Course_Screen_FlashCard_Click", null) else analytics.logEvent(
                    "Course_Screen_Document_Click", null
                )
                // Flashcards open directly, without the canProceed check that documents and videos
                // go through.
                if (content.getContentType().equals("f", ignoreCase = true)) {
                    val intent = Intent(requireActivity(), FlashCardActivityNew::class.java)
                    intent.putExtra("content_ID", content.getConId().toString())
                    intent.putExtra("courseId", baseCourseId)
                    requireActivity().startActivity(intent)
                } else {
                    if (!CommonUtil.canProceed(getActivity())) {
                        kotlin.jvm.internal.f0.showNoInternet(getActivity())
                        return
                    }
                    val bundle = Bundle()
                    bundle.putInt("position", selectedStudyIndex)
                    bundle.putString("docsVideosList", Gson().toJson(contentPages))
                    bundle.putLong("conId", content.getConId())
                    bundle.putBoolean("isCalledFromCourse", true)
                    bundle.putString("contentType", content.getContentType())
                    bundle.putString("hierarchy", hierarchy)
                    bundle.putString("click_src", "SubCourse Doc Screen")
                    bundle.putString("click_src_name", "Course")
                    bundle.putString("catName", catName)
                    bundle.putInt("bundleId", bundleId)
                    bundle.putInt("sourceType", 2)
                    bundle.putString("sourceId", courseId)
                    bundle.putString("baseCourseId", baseCourseId)
                    // Videos (v or c) use ContentDisplayActivity; every other type opens
                    // DocViewerActivity with the same bundle.
                    var intent = Intent(requireActivity(), DocViewerActivity::class.java)
                    if (content.getContentType().equals("v", ignoreCase = true) || content.getContentType()
                            .equals("c", ignoreCase = true)
                    ) {
                        intent = Intent(requireActivity(), ContentDisplayActivity::class.java)
                    }
                    intent.putExtras(bundle)
                    requireActivity().startActivity(intent)
                    CommonUtil.logContentClick(requireContext(), "SubCourse Doc Screen", content.getContentType())
                }
            }
        } else if (content.getType() == 2) {
            // Content type 2 uses the same price and subscription lock as type 1.
            if (content.getPrice()!!
                    .toInt() > 0 && !hasActiveSubscription
            ) {
                // In this branch canProceed runs before the upgrade gate, so a refusal blocks the
                // upgrade dialog as well as payment.
                if (!CommonUtil.canProceed(getActivity())) {
                    kotlin.jvm.internal.f0.showNoInternet(getActivity())
                    return
                }
                val userCount = prefs.getInt("infinityOpenCount", DEFAULT_VALUE)
                checkUpgrade = userCount > 3 && (bundleId == activeSubParcentBundleID)
                if (checkUpgrade) {
                    (requireActivity() as SubCourseActivity).showPaymentOptions(
                        content.getType(),
                        content.getContentType()
                    )
                } else {
                    CommonUtil.logPaymentClick(requireActivity(), "Paid Test")
                    val bundle = Bundle()
                    bundle.putString("courseId", baseCourseId)
                    bundle.putString("catId", catId)
                    bundle.putString("catName", catName)
                    bundle.putString("source", "Paid Test")
                    bundle.putString("loader", "Locked Test \nPart of Learnova Infinity Package")
                    bundle.putInt("bundleId", bundleId)
                    bundle.putBoolean("isInfinity", isInfinity)
                    bundle.putString(
                        "id",
                        "qid=" + content.getQuizId()
                    )
                    val intent = Intent(requireActivity(), PaymentBaseActivity::class.java)
                    intent.putExtras(bundle)
                    // Started from the activity, so the result for request code 200 goes to the
                    // activity's onActivityResult, not to this fragment.
                    requireActivity().startActivityForResult(intent, 200)

                    prefs.edit() { putInt("infinityOpenCount", userCount.inc()) }
                }
            } else {
                // The practice event needs both the practice flag and a time limit string of
                // exactly 518400; anything else is logged as a one-time test.
                if (content.isPracticeTest() && content.getTimeLimit() == "518400") {
                    analytics.logEvent("Course_Screen_Prctice_Test_Click", null)
                } else analytics.logEvent("Course_Screen_OneTime_Test_Click", null)
                var selectedStudyIndex = -1
                // Matches by quiz id, ignoring case, when the clicked item has one, and by content
                // id otherwise. The last matching page's index is kept.
                for (docsVideo in contentPages) if (!TextUtils.isEmpty(content.getQuizId())) {
                    if (content.getQuizId().equals(docsVideo.getQuizId(), ignoreCase = true)) selectedStudyIndex =
                        contentPages.indexOf(docsVideo)
                } else if (content.getConId() == docsVideo.getConId()) selectedStudyIndex =
                    contentPages.indexOf(docsVideo)
                // Only new, non-practice tests go through the instructions screen and the
                // canProceed check. Attempted tests and practice tests go to the host's openTest.
                if (!content.isAttempted() && !content.isPracticeTest()) {
                    if (!CommonUtil.canProceed(getActivity())) {
                        kotlin.jvm.internal.f0.showNoInternet(
                            getActivity()
                        )
                        return
                    }
                    val intent1 =
                        Intent(requireActivity(), TestInstructionsActivity::class.java)
                    intent1.putExtra("quizId", content.getQuizId())
                    intent1.putExtra("quizGuid", "")
                    intent1.putExtra("courseId", baseCourseId)
                    intent1.putExtra("subCourseId", courseId)
                    intent1.putExtra("docsVideosList", Gson().toJson(contentPages))
                    intent1.putExtra("position", selectedStudyIndex)
                    intent1.putExtra("sourceType", 2)
                    intent1.putExtra("sourceId", courseId)
                    requireActivity().startActivity(intent1)
                } else {
                    (requireActivity() as SubCourseActivity).openTest(content)
                }
                CommonUtil.logTestClick(
                    requireContext(),
                    requireActivity().javaClass.simpleName
                )
            }
        } else if (content.getType() == 3) {
            // Dynamic tests are gated on subscription alone; price is not consulted.
            if (!hasActiveSubscription) {
                val userCount = prefs.getInt("infinityOpenCount", DEFAULT_VALUE)
                val bundle = Bundle()
                bundle.putString("Type", content.getContentType())
                analytics.logEvent("SubCourseScr_content_dynamic_test_click", bundle)
                checkUpgrade = userCount > 3 && (bundleId == activeSubParcentBundleID)
                if (checkUpgrade) (requireActivity() as SubCourseActivity).showPaymentOptions(
                    content.getType(), content.getContentType()
                ) else {
                    if (!CommonUtil.canProceed(getActivity())) {
                        kotlin.jvm.internal.f0.showNoInternet(getActivity())
                        return
                    }
                    CommonUtil.logPaymentClick(requireActivity(), "Paid Test")
                    val bundle1 = Bundle()
                    bundle1.putString("courseId", baseCourseId)
                    bundle1.putString("catId", catId)
                    bundle1.putString("catName", catName)
                    bundle1.putString("source", "Paid Test")
                    bundle1.putString("loader", "Locked Dynamic Test \nPart of Learnova Infinity Package")
                    bundle1.putInt("bundleId", bundleId)
                    bundle1.putBoolean("isInfinity", isInfinity)
                    bundle1.putString(
                        "id",
                        "qid=" + content.getQuizId()
                    )
                    val intent = Intent(requireActivity(), PaymentBaseActivity::class.java)
                    intent.putExtras(bundle1)
                    requireActivity().startActivityForResult(intent, 200)
                    prefs.edit() { putInt("infinityOpenCount", userCount.inc()) }
                }
            } else {
                // Easy maps to 1, Medium to 2, Hard to 3. Any other type string, including a
                // different case, leaves 0.
                var complexity = 0
                when (content.getContentType()) {
                    "Easy" -> complexity = 1
                    "Medium" -> complexity = 2
                    "Hard" -> complexity = 3
                }

                val bundle1 = Bundle()
                bundle1.putString("Type", content.getContentType())
                analytics.logEvent("SubCourseScr_content_dynamic_test_click", bundle1)
                val intent = Intent(requireActivity(), TestActivity::class.java)
                intent.putExtra("courseId", baseCourseId)
                intent.putExtra("subCourseId", courseId)
                // The question count from the item is converted with toInt() and passed as the
                // test length.
                intent.putExtra("count", content.getQuestionCount().toInt())
                intent.putExtra("name", hierarchy)
                intent.putExtra("quesLevel", complexity)
                requireActivity().startActivity(intent)
            }
        } else if (content.getType() == 4) {
            // Only a paid item without an active subscription leads anywhere from this branch.
            if (content.getPrice()!!
                    .toInt() > 0 && !hasActiveSubscription
            ) {
                val userCount = prefs.getInt("infinityOpenCount", DEFAULT_VALUE)
                checkUpgrade = userCount > 3 && (bundleId == activeSubParcentBundleID)
                if (checkUpgrade) {
                    (requireActivity() as SubCourseActivity).showPaymentOptions(
                        content.getType(),
                        content.getContentType()
                    )
                } else {
                    if (!CommonUtil.canProceed(getActivity())) {
                        kotlin.jvm.internal.f0.showNoInternet(getActivity())
                        return
                    }
                    CommonUtil.logPaymentClick(requireActivity(), "Paid Content")
                    val bundle = Bundle()
                    bundle.putString("courseId", baseCourseId)
                    bundle.putString("catId", catId)
                    bundle.putString("catName", catName)
                    bundle.putString("source", "Paid Content")
                    bundle.putInt("bundleId", bundleId)
                    bundle.putBoolean("isInfinity", isInfinity)
                    bundle.putString(
                        "id",
                        "did=" + content.getConId()
                    )
                    bundle.putString("loader", "Locked Live class \nPart of Learnova Infinity Package")
                    val intent = Intent(requireActivity(), PaymentBaseActivity::class.java)
                    intent.putExtras(bundle)
                    requireActivity().startActivityForResult(intent, 200)
                    prefs.edit() { putInt("infinityOpenCount", userCount.inc()) }
                }
            }
        }
    }

    /**
     * Handles the practice-and-revise button. Subscribers go straight to a practice test. Others
     * get three free starts tracked in the shared attempts array, then the payment screen.
     */
    class PracticeTestClickListener(
        private val fragment: TestFragment,
        private val attempts: IntArray,
    ) : View.OnClickListener {

        override fun onClick(view: View) {
            // Ignores clicks once the fragment is detached, because later steps need its activity.
            if (!fragment.isAdded) return
            val analytics = FirebaseAnalytics.getInstance(fragment.mActivity!!)
            analytics.logEvent("SubCourse_testTab_PrctRev_atmpt", null)
            if (!fragment.hasActiveSubscription) {
                // A count of 3 or more sends a free user to payment. Example: a count of 2 still
                // shows the bottom sheet.
                if (attempts[0] > 2) {
                    if (!CommonUtil.canProceed(fragment.getActivity())) {
                        kotlin.jvm.internal.f0.showNoInternet(
                            fragment.getActivity()
                        )
                        return
                    }
                    val bundle = Bundle()
                    bundle.putString("catId", fragment.catId)
                    bundle.putString("catName", fragment.catName)
                    bundle.putInt("bundleId", fragment.bundleId)
                    bundle.putString("source", "Attempted Tests")
                    bundle.putString(
                        "loader",
                        "Attempt Again \nFeature of Learnova Infinity Package"
                    )
                    bundle.putBoolean("loader_icon_Invisible", true)
                    val intent = Intent(fragment.getActivity(), PaymentBaseActivity::class.java)
                    intent.putExtras(bundle)
                    fragment.startActivity(intent)
                } else {
                    val bottomSheetBinding =
                        BottomSheetCoursesBinding.inflate(
                            fragment.layoutInflater
                        )
                    val dialog = BottomSheetDialog(
                        fragment.getActivity()!!
                    )
                    dialog.setContentView(bottomSheetBinding.rootLayout)
                    // Example: attempts 1 shows "2 out of 3 free attempts left".
                    bottomSheetBinding.tvAttemptsLeft.text =
                        (3 - attempts[0]).toString() + " out of 3 free attempts left"
                    bottomSheetBinding.tvStartPractice.setOnClickListener(
                        PracticeStartListener(
                            this,
                            dialog
                        )
                    )
                    analytics.logEvent("PrctRev_atmpt_instr_view", null)
                    bottomSheetBinding.clUpgrade.setOnClickListener(
                        PracticeUpgradeListener(
                            this,
                            dialog
                        )
                    )
                    dialog.show()
                }
            } else {
                // Subscribers skip the counter entirely; the practice test opens for courseId with
                // the subscription flag set.
                val intent = Intent(fragment.mActivity, TestActivity::class.java)
                intent.putExtra("ChapterIdPracticeTest", fragment.courseId)
                intent.putExtra("bundleId", fragment.bundleId)
                intent.putExtra("isActiveSubscriptionOfCourseID", fragment.hasActiveSubscription)
                intent.putExtra("ChapterNamePracticeTest", fragment.hierarchy)
                intent.putExtra("isFromPracticeTest", true)
                fragment.startActivity(intent)
            }
        }


        /**
         * Opens the payment screen from the bottom sheet with the bundle, category, course and a
         * fixed source, then closes the sheet.
         */
        class PracticeUpgradeListener(
            private val owner: PracticeTestClickListener,
            private val dialog: BottomSheetDialog
        ) : View.OnClickListener {
            override fun onClick(v: View) {
                val bundle = Bundle()
                bundle.putInt("bundleId", owner.fragment.bundleId)
                bundle.putString("catName", owner.fragment.catName)
                bundle.putString("courseId", owner.fragment.courseId)
                bundle.putString("source", "Dynamic Test Screen")
                FirebaseAnalytics.getInstance(owner.fragment.mActivity!!)
                    .logEvent("PrctRev_atmpt_instr_upgrd", null)
                val intent = Intent(owner.fragment.requireActivity(), PaymentBaseActivity::class.java)
                intent.putExtras(bundle)
                owner.fragment.startActivity(intent)
                dialog.dismiss()
            }
        }

        /**
         * Starts a free practice attempt: it launches the practice test, increments the shared
         * count, saves it and closes the sheet.
         */
        class PracticeStartListener(
            private val owner: PracticeTestClickListener,
            private val dialog: BottomSheetDialog
        ) : View.OnClickListener {
            override fun onClick(v: View) {
                val intent = Intent(owner.fragment.mActivity, TestActivity::class.java)
                intent.putExtra("ChapterIdPracticeTest", owner.fragment.courseId)
                intent.putExtra("ChapterNamePracticeTest", owner.fragment.hierarchy)
                intent.putExtra("isFromPracticeTest", true)
                intent.putExtra("bundleId", owner.fragment.bundleId)
                intent.putExtra(
                    "isActiveSubscriptionOfCourseID",
                    owner.fragment.hasActiveSubscription
                )
                // The pre-increment updates the shared array before saving, so the next button
                // click sees the new count without rereading preferences. Example: 2 becomes 3,
                // after which that button opens the payment screen.
                owner.fragment.prefs.edit{putInt("practiceOpenCount", ++owner.attempts[0])}
                FirebaseAnalytics.getInstance(owner.fragment.mActivity!!)
                    .logEvent("PrctRev_atmpt_instr_okay", null)
                owner.fragment.startActivity(intent)
                dialog.dismiss()
            }
        }
    }

    companion object {
        /**
         * Fallback for every integer preference read in this class.
         */
        const val DEFAULT_VALUE = 0

        /**
         * Uses the same gate and launch as the type-3 branch of onContentClick, taking the
         * fragment as a parameter. When canProceed refuses, it skips the payment screen and the
         * counter update in an else branch rather than returning.
         */
        @JvmStatic
        fun openDynamicTest(fragment: TestFragment, content: CourseContent) {
            var complexity = 0
            if (!fragment.hasActiveSubscription) {
                val activeSubParcentBundleID = fragment.prefs.getInt("payment_bundle_id", DEFAULT_VALUE)
                var userCount = fragment.prefs.getInt("infinityOpenCount", DEFAULT_VALUE)
                val bundle = Bundle()
                bundle.putString("Type", content.getContentType())
                fragment.analytics.logEvent("SubCourseScr_content_dynamic_test_click", bundle)
                if (userCount > 3 && fragment.bundleId == activeSubParcentBundleID) {
                    (fragment.requireActivity() as SubCourseActivity).showPaymentOptions(
                        content.getType(),
                        content.getContentType()
                    )
                } else {
                    if (!CommonUtil.canProceed(fragment.mActivity)) {
                        kotlin.jvm.internal.f0.showNoInternet(fragment.mActivity)
                    } else {
                        CommonUtil.logPaymentClick(fragment.requireActivity(), "Paid Test")
                        val bundle1 = Bundle()
                        bundle1.putString("courseId", fragment.baseCourseId)
                        bundle1.putString("catId", fragment.catId)
                        bundle1.putString("catName", fragment.catName)
                        bundle1.putString("source", "Paid Test")
                        bundle1.putString("loader", "Locked Dynamic Test \nPart of Learnova Infinity Package")
                        bundle1.putInt("bundleId", fragment.bundleId)
                        bundle1.putBoolean("isInfinity", fragment.isInfinity)
                        bundle1.putString("id", "qid=" + content.getQuizId())
                        val intent = Intent(fragment.requireActivity(), PaymentBaseActivity::class.java)
                        intent.putExtras(bundle1)
                        fragment.requireActivity().startActivityForResult(intent, 200)
                        userCount++
                        fragment.prefs.edit() { putInt("infinityOpenCount", userCount) }
                    }
                }
            } else {
                // Maps Medium to 2, Easy to 1 and Hard to 3. Any other string leaves complexity at
                // 0.
                when (content.getContentType()) {
                    "Medium" -> complexity = 2
                    "Easy" -> complexity = 1
                    "Hard" -> complexity = 3
                }
                val bundle = Bundle()
                bundle.putString("Type", content.getContentType())
                fragment.analytics.logEvent("SubCourseScr_content_dynamic_test_click", bundle)
                val intent = Intent(fragment.requireActivity(), TestActivity::class.java)
                intent.putExtra("courseId", fragment.baseCourseId)
                intent.putExtra("subCourseId", fragment.courseId)
                // The question count from the item is converted with toInt() and sent as count,
                // with complexity as quesLevel.
                intent.putExtra("count", content.getQuestionCount().toInt())
                intent.putExtra("name", fragment.hierarchy)
                intent.putExtra("quesLevel", complexity)
                fragment.requireActivity().startActivity(intent)
            }
        }
    }
}
