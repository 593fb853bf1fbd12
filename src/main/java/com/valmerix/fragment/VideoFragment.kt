/*
 * Shows a sub-course's content list in a RecyclerView and sends each tap either to the matching
 * viewer, test or flashcard screen or, for locked items, to a payment screen. onCreateView reads
 * course identifiers and a JSON content list from the fragment arguments and decides ownership by
 * matching the user's cached courses against courseId or baseCourseId. It then builds a
 * SubCourseTestAdapter whose item clicks go to onContentClicked. onContentClicked branches on the
 * item's itemType and paid status, and for locked items a stored open counter chooses between the
 * payment screen and the host's unlock options. The fragment must be hosted by
 * SubCourseActivity, keeps a local broadcast receiver registered for its view's lifetime, and
 * onResume shows or hides the group filter row.
 */
package com.valmerix.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.valmerix.Course.CourseViewClickListener
import com.valmerix.R
import com.valmerix.activity.ContentDisplayActivity
import com.valmerix.activity.DocViewerActivity
import com.valmerix.activity.MultiActionClickListener
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.Course.SubCourseActivity
import com.valmerix.activity.TestActivity
import com.valmerix.activity.TestInstructionsActivity
import com.valmerix.adapter.SubCourseTestAdapter
import com.valmerix.callback.ContentStateListener
import com.valmerix.callback.ItemClickCallback
import com.valmerix.databinding.VideoFragmentBinding
import com.valmerix.datamodels.CourseContent
import com.valmerix.datamodels.CourseDetailsObject
import com.valmerix.datamodels.contentPage.ContentPageList
import com.valmerix.ui.FlashCardActivityNew
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.stream.Collectors

/**
 * Acts as the adapter's ContentStateListener, so the adapter can switch this screen between the
 * list and the empty view.
 */
class VideoFragment : Fragment(), ContentStateListener {

    companion object {
        /**
         * Fallback for the integer preference reads below, so a missing "infinityOpenCount" reads
         * as 0 and a missing "payment_bundle_id" as 0.
         */
        const val DEFAULT_VALUE = 0
    }

    /**
     * Filled in onContentClicked with the items after the clicked one and passed to courseDetails
     * through setNextContents; the same list instance is handed over on every click.
     */
    val nextItems: java.util.ArrayList<CourseContent> = ArrayList()

    lateinit var binding: VideoFragmentBinding
    /**
     * Parsed from the "course_content" argument, then replaced with the adapter's contentList on
     * each click so that a click position always indexes the adapter's current list.
     */
    var contentItems: ArrayList<CourseContent>? = null
    var contentAdapter: SubCourseTestAdapter? = null
    /**
     * Searched by conId or quizId to work out the clicked item's index, and sent as JSON under
     * "docsVideosList" to the viewer and test-instruction screens.
     */
    val contentPages: ArrayList<ContentPageList> = ArrayList()
    lateinit var courseId: String
    lateinit var baseCourseId: String
    lateinit var catId: String
    lateinit var catName: String
    lateinit var hierarchy: String
    lateinit var userCacheManager: UserCacheManager
    lateinit var courseDetails: CourseDetailsObject
    /**
     * Course ids most recently opened, current course first and without duplicates; if null it is
     * taken from the host's courseIdList before use.
     */
    var recentCourseIds: ArrayList<String>? = null
    var isInfinity = false
    var bundleId = 0
    /**
     * Set in onCreateView when a cached user course matches courseId or baseCourseId; when true,
     * paid items open directly instead of going to payment.
     */
    var isPurchased = false
    /**
     * Holds "payment_bundle_id" and "infinityOpenCount", which together decide how a locked item
     * is handled.
     */
    lateinit var prefs: SharedPreferences

    /**
     * Listens for the "content_purchased" local broadcast and only redraws every adapter row; no
     * field of the fragment changes.
     */
    inner class ContentPurchasedReceiver: BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            contentAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Created once per fragment, so the same instance registered in onCreateView can be
     * unregistered in onDestroyView.
     */
    val purchaseReceiver = ContentPurchasedReceiver()
    lateinit var analytics: FirebaseAnalytics

    var isLoading = false

    /**
     * Flag 0 hides the list and shows the empty view with the oops icon, the not-viewed-any-video
     * title and a continue-learning button; any other flag, such as 1, shows the list and hides
     * the empty view.
     */
    override fun showEmptyState(flag: Int) {
        if (flag==0) {
            binding.recyclerView.setVisibility(View.GONE)
            binding.emptyView.llEmpty.setVisibility(View.VISIBLE)
            binding.emptyView.ivEmpty.setImageResource(R.drawable.ic_oops_icon)
            binding.emptyView.tvEmptyTitle.text = getString(R.string.you_havnt_view_any_video)
            binding.emptyView.btnEmptyAction.text = getString(R.string.continue_learning)
        } else {
            binding.recyclerView.setVisibility(View.VISIBLE)
            binding.emptyView.llEmpty.setVisibility(View.GONE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated without a parent, so the root returned at the end is not yet attached to
        // container.
        binding = VideoFragmentBinding.inflate(layoutInflater)

        userCacheManager = UserCacheManager(activity)
        prefs = PreferenceManager.getDefaultSharedPreferences(requireActivity())
        // Each string uses "" as default, so a present bundle fills every lateinit id; without a
        // bundle they stay uninitialized, and requireArguments below throws in that case anyway.
        if (arguments != null) {
            arguments?.getString("courseId", "")?.let {
                courseId = it
            }
            arguments?.getString("baseCourseId", "")?.let {
                baseCourseId = it
            }
            arguments?.getString("catId", "")?.let {
                catId = it
            }
            arguments?.getString("catName", "")?.let {
                catName = it
            }
            arguments?.getString("hierarchy", "")?.let {
                hierarchy = it
            }
            isInfinity = arguments?.getBoolean("isInfinity", false) ?: false
            // Missing "bundleId" reads as 0.
            bundleId = arguments?.getInt("bundleId") ?: 0
            // Only set when the parcelable is present; onContentClicked calls courseDetails
            // directly, so a fragment created without "courseDetailsObject" throws
            // UninitializedPropertyAccessException on its first click.
            arguments?.getParcelable<CourseDetailsObject>("courseDetailsObject")?.let {
                courseDetails = it
            }
        }

        // Ownership is checked only for a logged-in user with cached data. Example: if the user's
        // courses include 123 and this fragment has courseId "456" and baseCourseId "123", the
        // loop stops at that course with isPurchased true.
        if (userCacheManager.userData != null) {
            val boughtCIds = ArrayList<String>()
            if (userCacheManager.isLogged) {
                val items = userCacheManager.userData!!.courses
                for (i in items.indices) {
                    if (items[i].courseId.toString() == courseId
                        || items[i].courseId.toString() == baseCourseId
                    ) {
                        isPurchased = true
                        break
                    }
                }
            }
        }
        requireArguments().getInt("bundleId")
        requireArguments().getBoolean("isInfinity", false)
        analytics = FirebaseAnalytics.getInstance(requireActivity())


        // The default is the JSON of an empty list, so a missing "course_content" gives an empty
        // list; a JSON null gives null, and both cases are handled by the check below.
        contentItems = Gson().fromJson(
            requireArguments().getString("course_content", Gson().toJson(ArrayList<Any>())),
            object : TypeToken<java.util.ArrayList<CourseContent?>?>() {}.type
        )

        // With no items no adapter is built, so contentAdapter stays null and the later null-safe
        // calls on it do nothing.
        if (contentItems == null || contentItems!!.size == 0) {
            binding.recyclerView.setVisibility(View.GONE)
        } else {
            binding.recyclerView.setVisibility(View.VISIBLE)
            // The ownership result is passed to the adapter here, so it must be computed before
            // this point.
            contentAdapter = SubCourseTestAdapter(isPurchased,
                requireActivity(), contentItems!!,
                object : ItemClickCallback {
                    override fun onItemClick(position: Int, view: View) {
                        onContentClicked(position)
                    }
                }
            )
            binding.recyclerView.setLayoutManager(LinearLayoutManager(activity))
            binding.recyclerView.setAdapter(contentAdapter)
        }

        if (activity != null) {
            // Paired with unregisterReceiver in onDestroyView; registering per view means each
            // onCreateView call is matched by one onDestroyView call.
            LocalBroadcastManager.getInstance(requireActivity())
                .registerReceiver(purchaseReceiver, IntentFilter("content_purchased"))
        }

        if (activity != null) {
            val preferences = PreferenceManager.getDefaultSharedPreferences(requireActivity())
            preferences.getString("per_month_cost", "99")
            preferences.getString("total_emoney_currency", "\u20b9")
        }

        // Hidden at start whatever the item count, so an empty list shows neither list nor empty
        // view until showEmptyState is called.
        binding.emptyView.llEmpty.setVisibility(View.GONE)
        // Set after the adapter exists; when the list was empty this call is skipped.
        contentAdapter?.stateListener = this
        binding.tvAction.setOnClickListener(MultiActionClickListener(this, 6))

        binding.btnContinueLearning.setOnClickListener(CourseViewClickListener(this, 7))

        // The empty-state button reuses the continue-learning button's listener through
        // performClick, so both buttons always do the same thing.
        binding.emptyView.btnEmptyAction.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                binding.btnContinueLearning.performClick()
            }
        })

        return binding.root
    }

    /**
     * Handles a tap on the adapter row at position. It records the following items and recent
     * course ids on the host, then opens or locks the item according to its itemType and purchase
     * state.
     */
    fun onContentClicked(position: Int) {
        contentItems = contentAdapter!!.contentList
        val item = contentItems!![position]
        // Read once per click and compared with bundleId in every locked branch to choose unlock
        // options over the payment screen.
        val paymentBundleId = prefs.getInt("payment_bundle_id", DEFAULT_VALUE)
        nextItems.clear()
        // Up to three items following the clicked one
        if (contentItems!!.size >= position + 4 && position <= contentItems!!.size - 3) {
            // Example with 10 items: position 6 adds 7, 8 and 9; position 7 fails the first test
            // and adds 8 and 9; position 8 adds 9; position 9 adds nothing.
            nextItems.add(contentItems!![position + 1])
            nextItems.add(contentItems!![position + 2])
            nextItems.add(contentItems!![position + 3])
        } else if (contentItems!!.size >= position + 3) {
            nextItems.add(contentItems!![position + 1])
            nextItems.add(contentItems!![position + 2])
        } else if (contentItems!!.size >= position + 2) {
            nextItems.add(contentItems!![position + 1])
        }
        // Casts the host to SubCourseActivity, which throws ClassCastException in any other
        // activity; the filled courseDetails is then handed back to the host.
        courseDetails.setCourseData((activity as SubCourseActivity).viewModel.courseDetails.value?.getCourse())
        courseDetails.setInfinity(isInfinity)
        courseDetails.setBundleId(bundleId)
        courseDetails.setNextContents(nextItems)
        (requireActivity() as SubCourseActivity).setCourseDetails(courseDetails)
        if (recentCourseIds == null) {
            @Suppress("UNCHECKED_CAST")
            recentCourseIds = (requireActivity() as SubCourseActivity).courseIdList as ArrayList<String>
        }
        // Only runs when nextItems has any entry.
        if (nextItems.size > 0) {
            // Putting the id first before building the LinkedHashSet keeps this occurrence and
            // drops any older one. Example: ["7","3","9"] with courseId "3" becomes
            // ["3","7","3","9"] and then ["3","7","9"].
            recentCourseIds!!.add(0, courseId)
            val listWithoutDuplicates = LinkedHashSet(recentCourseIds!!)
            recentCourseIds!!.clear()
            recentCourseIds!!.addAll(listWithoutDuplicates)
            var temp: List<String?>
            // Both branches keep the first three ids; the stream form needs API 24. Example:
            // ["3","7","9","1"] is stored as the JSON of ["3","7","9"] under "courseId_list".
            temp = if (recentCourseIds!!.size > 3) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    recentCourseIds!!.stream().limit(3).collect(Collectors.toList())
                } else {
                    recentCourseIds!!.subList(0, 3)
                }
            } else {
                java.util.ArrayList(recentCourseIds!!)
            }
            (requireActivity() as SubCourseActivity).insertIntoDB(
                "courseId_list",
                Gson().toJson(temp)
            )
        }
        // 1: document, video or flashcard, 2: test, 3: dynamic test, 4: live class
        val type = item.itemType
        if (type == 1) {
            // Locked when paidStatus is above 0 and the course is not owned; owned courses open
            // paid items as free ones.
            if (item.paidStatus.toInt() > 0 && !isPurchased) {
                // No network means no payment screen: the method returns before logging or opening
                // anything.
                if (!CommonUtil.isNetworkAvailable(activity)) {
                    kotlin.jvm.internal.f0.showNoInternet(activity)
                    return
                }
                analytics.logEvent("App_unlock_content_click", null)

                paymentOptionAction(paymentBundleId,item)


            } else {
                // Index of the last contentPages entry with the same conId, or -1 when none
                // matches; it is sent as "position".
                var finalClickedIndex = -1
                for (i in contentPages.indices) {
                    if (item.conId == contentPages[i].conId) {
                        finalClickedIndex = i
                    }
                }
                val formatId = item.formatId
                getFBAnalyticsEvent(item)
                // Flashcards open without a network check, while every other type below requires a
                // network.
                if (item.contentType.equals("f", ignoreCase = true)) {
                    val openIntent = Intent(requireActivity(), FlashCardActivityNew::class.java)
                    openIntent.putExtra("content_ID", item.conId.toString())
                    openIntent.putExtra("courseId", baseCourseId)
                    requireActivity().startActivity(openIntent)
                } else {
                    if (!CommonUtil.isNetworkAvailable(activity)) {
                        kotlin.jvm.internal.f0.showNoInternet(activity)
                        return
                    }
                    val bundle = Bundle()
                    bundle.putInt("position", finalClickedIndex)
                    bundle.putString("docsVideosList", Gson().toJson(contentPages))
                    bundle.putLong("conId", item.conId)
                    bundle.putBoolean("isCalledFromCourse", true)
                    bundle.putString("contentType", item.contentType)
                    bundle.putString("videoUrl", item.videoUrl)
                    bundle.putString("cntTitle", item.title)
                    bundle.putString("hierarchy", hierarchy)
                    bundle.putString("click_src", "SubCourse Doc Screen")
                    bundle.putString("click_src_name", "Course")
                    bundle.putString("catName", catName)
                    bundle.putInt("bundleId", bundleId)
                    bundle.putInt("sourceType", 2)
                    bundle.putString("sourceId", courseId)
                    bundle.putString("baseCourseId", baseCourseId)
                    // Uses videoUrl as the icon link and falls back to imageUrl only when videoUrl
                    // is null or empty.
                    bundle.putString(
                        "content_icon_link",
                        if (TextUtils.isEmpty(item.videoUrl)) item.imageUrl else item.videoUrl
                    )
                    // DocViewerActivity is the default; "c" and "v" types, the same ones counted
                    // as videos in getFBAnalyticsEvent, go to ContentDisplayActivity.
                    var intent = Intent(requireActivity(), DocViewerActivity::class.java)
                    if (item.contentType.equals("c", ignoreCase = true)
                        || item.contentType.equals("v", ignoreCase = true)
                    ) {
                        intent = Intent(requireActivity(), ContentDisplayActivity::class.java)
                    }
                    intent.putExtras(bundle)
                    requireActivity().startActivity(intent)

                    CommonUtil.logContentOpened(
                        requireContext(),
                        "SubCourse Doc Screen",
                        item.contentType
                    )
                }
            }
        } else if (item.itemType == 2) {
            // Same lock test as type 1, but with no network check before the payment path.
            if (item.paidStatus.toInt() > 0 && !isPurchased) {
                val infinityOpenCount =
                    prefs.getInt("infinityOpenCount", DEFAULT_VALUE)
                // More than three stored opens plus a matching payment bundle shows the host's
                // unlock options. Example: counter 4 with bundleId 12 and stored payment_bundle_id
                // 12 shows options, while counter 3 opens the payment screen.
                if (infinityOpenCount > 3 && bundleId == paymentBundleId) {
                    (requireActivity() as SubCourseActivity).showPaymentOptions(
                        item.itemType,
                        item.contentType
                    )
                } else {
                    CommonUtil.logPaymentSource(requireActivity(), "Paid Test")

                    val bundle = Bundle()
                    bundle.putString("courseId", baseCourseId)
                    bundle.putString("catId", catId)
                    bundle.putString("catName", catName)
                    bundle.putString("source", "Paid Test")
                    bundle.putString("loader", "Locked Test \nPart of Learnly Infinity Package")
                    bundle.putInt("bundleId", bundleId)
                    bundle.putString(
                        "id",
                        androidx.appcompat.graphics.drawable.d.putFlagAndStartText(bundle, "isInfinity", isInfinity, "qid=")
                            .append(item.quizId).toString()
                    )
                    val intent = Intent(requireActivity(), PaymentBaseActivity::class.java)
                    intent.putExtras(bundle)
                    // Started through the activity, so the result for request code 200 is
                    // delivered to the host activity's onActivityResult and not to this fragment.
                    requireActivity().startActivityForResult(intent, 200)

                    androidx.activity.b.putIntPref(prefs, "infinityOpenCount", (infinityOpenCount + 1))
                }
            } else {
                // The event name depends only on the repeatable flag and an exact timeLimit string
                // match; any other combination counts as one-time.
                if (item.isRepeatable && item.timeLimit == "518400") {
                    analytics.logEvent("Course_Screen_Prctice_Test_Click", null)
                } else {
                    analytics.logEvent("Course_Screen_OneTime_Test_Click", null)
                }
                // Matches on quizId case-insensitively when the item has one, otherwise on conId;
                // the last match wins and -1 means none.
                var finalClickedIndex = -1
                for (i in contentPages.indices) {
                    if (!TextUtils.isEmpty(item.quizId)) {
                        if (item.quizId.equals(contentPages[i].quizId, ignoreCase = true)) {
                            finalClickedIndex = i
                        }
                    } else {
                        if (item.conId == contentPages[i].conId) {
                            finalClickedIndex = i
                        }
                    }
                }
                // Attempted or repeatable tests are started through the host, skipping the
                // instructions screen.
                if (item.isAttempted||item.isRepeatable) {
                    (requireActivity() as SubCourseActivity).openTest(item)
                } else {
                    val instructionIntent = Intent(requireActivity(), TestInstructionsActivity::class.java)
                    instructionIntent.putExtra("quizId", item.quizId)
                    instructionIntent.putExtra("quizGuid", "")
                    instructionIntent.putExtra("courseId", baseCourseId)
                    instructionIntent.putExtra("subCourseId", courseId)
                    instructionIntent.putExtra("docsVideosList", Gson().toJson(contentPages))
                    instructionIntent.putExtra("position", finalClickedIndex)
                    instructionIntent.putExtra("sourceType", 2)
                    instructionIntent.putExtra("sourceId", courseId)
                    requireActivity().startActivity(instructionIntent)
                }
                // Logged on both paths, with the host's class name as the source.
                CommonUtil.logTestOpened(
                    requireContext(),
                    requireActivity()::class.java.simpleName
                )
            }
        } else if (item.itemType == 3) {
            // Dynamic tests are locked whenever the course is not owned, whatever their
            // paidStatus; the click event is logged before either path.
            if (!isPurchased) {
                val infinityOpenCount =
                    prefs.getInt("infinityOpenCount", DEFAULT_VALUE)
                val bundle1 = Bundle()
                bundle1.putString("Type", item.contentType)
                analytics.logEvent("SubCourseScr_content_dynamic_test_click", bundle1)
                if (infinityOpenCount > 3 && bundleId == paymentBundleId) {
                    (requireActivity() as SubCourseActivity).showPaymentOptions(
                        item.itemType,
                        item.contentType
                    )
                } else {
                    CommonUtil.logPaymentSource(requireActivity(), "Paid Test")

                    val bundle = Bundle()
                    bundle.putString("courseId", baseCourseId)
                    bundle.putString("catId", catId)
                    bundle.putString("catName", catName)
                    bundle.putString("source", "Paid Test")
                    bundle.putString("loader", "Locked Dynamic Test \nPart of Learnly Infinity Package")
                    bundle.putInt("bundleId", bundleId)
                    bundle.putString(
                        "id",
                        androidx.appcompat.graphics.drawable.d.putFlagAndStartText(bundle, "isInfinity", isInfinity, "qid=")
                            .append(item.quizId).toString()
                    )
                    val intent = Intent(requireActivity(), PaymentBaseActivity::class.java)
                    intent.putExtras(bundle)
                    requireActivity().startActivityForResult(intent, 200)

                    androidx.activity.b.putIntPref(prefs, "infinityOpenCount", (infinityOpenCount + 1))
                }
            } else {
                // Exact, case-sensitive matching: "Easy" gives 1, "Medium" 2, "Hard" 3, and
                // anything else, such as "easy", keeps 0.
                var quesLevel = 0
                when (item.contentType) {
                    "Medium" -> {
                        quesLevel = 2
                    }
                    "Easy" -> {
                        quesLevel = 1
                    }
                    "Hard" -> {
                        quesLevel = 3
                    }
                }
                val bundle1 = Bundle()
                bundle1.putString("Type", item.contentType)
                analytics.logEvent("SubCourseScr_content_dynamic_test_click", bundle1)
                val intentDynamic = Intent(requireActivity(), TestActivity::class.java)
                intentDynamic.putExtra("courseId", baseCourseId)
                intentDynamic.putExtra("subCourseId", courseId)
                // The count is converted with toInt before being passed on.
                intentDynamic.putExtra("count", item.questionCount.toInt())
                intentDynamic.putExtra("name", hierarchy)
                intentDynamic.putExtra("quesLevel", quesLevel)
                requireActivity().startActivity(intentDynamic)
            }
        } else if (item.itemType == 4) {
            // Same lock test and same counter rule as the other types, but with a live-class
            // loader text and the conId as identifier.
            if (item.paidStatus.toInt() > 0 && !isPurchased) {
                val infinityOpenCount =
                    prefs.getInt("infinityOpenCount", DEFAULT_VALUE)
                if (infinityOpenCount > 3 && bundleId == paymentBundleId) {
                    (requireActivity() as SubCourseActivity).showPaymentOptions(
                        item.itemType,
                        item.contentType
                    )
                } else {
                    CommonUtil.logPaymentSource(requireActivity(), "Paid Content")

                    val bundle = Bundle()
                    bundle.putString("courseId", baseCourseId)
                    bundle.putString("catId", catId)
                    bundle.putString("catName", catName)
                    bundle.putString("source", "Paid Content")
                    bundle.putInt("bundleId", bundleId)
                    bundle.putString(
                        "id",
                        androidx.appcompat.graphics.drawable.d.putFlagAndStartText(bundle, "isInfinity", isInfinity, "did=")
                            .append(item.conId).toString()
                    )
                    bundle.putString("loader", "Locked Live class \nPart of Learnly Infinity Package")
                    val intent = Intent(requireActivity(), PaymentBaseActivity::class.java)
                    intent.putExtras(bundle)
                    requireActivity().startActivityForResult(intent, 200)

                    androidx.activity.b.putIntPref(prefs, "infinityOpenCount", (infinityOpenCount + 1))
                }
            }
        }

    }

    /**
     * Chooses the click event by contentType, case-insensitively: "c" or "v" is a video, "f" a
     * flashcard, and anything else a document.
     */
    private fun getFBAnalyticsEvent(item: CourseContent) {
        if (item.contentType.equals("c", ignoreCase = true)
            || item.contentType.equals("v", ignoreCase = true)
        ) {
            analytics.logEvent("Course_Screen_Video_Click", null)
        } else if (item.contentType.equals("f", ignoreCase = true)) {
            analytics.logEvent("Course_Screen_FlashCard_Click", null)
        } else {
            analytics.logEvent("Course_Screen_Document_Click", null)
        }
    }

    /**
     * Handles a locked type-1 item once the network check has passed. It either shows the host's
     * unlock options or opens the payment screen with a loader text chosen by contentType.
     */
    private fun paymentOptionAction(
        paymentBundleId: Int?,
        item: CourseContent
    ) {
        var infinityOpenCount = prefs.getInt("infinityOpenCount", DEFAULT_VALUE)

        // A null paymentBundleId never equals bundleId, so it always leads to the payment screen.
        if (infinityOpenCount > 3 && bundleId == paymentBundleId) {
            (requireActivity() as SubCourseActivity).showPaymentOptions(
                item.itemType,
                item.contentType
            )
        } else {
            CommonUtil.logPaymentSource(requireActivity(), "Paid Content")
            val bundle = Bundle()
            bundle.putString("courseId", baseCourseId)
            bundle.putString("catId", catId)
            bundle.putString("catName", catName)
            bundle.putString("source", "Paid Content")
            bundle.putInt("bundleId", bundleId)
            bundle.putString(
                "id",
                androidx.appcompat.graphics.drawable.d.putFlagAndStartText(bundle, "isInfinity", isInfinity, "did=")
                    .append(item.conId).toString()
            )
            // "p" and "t" use the document text, "f" the flashcard text, and every other type,
            // including "c" and "v", the video text.
            if (item.contentType.equals(
                    "p",
                    ignoreCase = true
                ) || item.contentType.equals("t", ignoreCase = true)
            ) {
                bundle.putString("loader", "Locked Document \nPart of Learnly Infinity Package")
            } else if (item.contentType.equals("f", ignoreCase = true)) {
                bundle.putString("loader", "Locked Flashcard \nPart of Learnly Infinity Package")
            } else {
                bundle.putString("loader", "Locked Video \nPart of Learnly Infinity Package")
            }
            val intent = Intent(requireActivity(), PaymentBaseActivity::class.java)
            intent.putExtras(bundle)
            requireActivity().startActivityForResult(intent, 200)
            androidx.activity.b.putIntPref(prefs, "infinityOpenCount", (infinityOpenCount + 1))
        }
    }

    /**
     * Unregisters the receiver added in onCreateView before the view goes away, so no broadcast
     * reaches an adapter whose view has been destroyed.
     */
    override fun onDestroyView() {
        if (activity != null) {
            LocalBroadcastManager.getInstance(requireActivity())
                .unregisterReceiver(purchaseReceiver)
        }
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        val items = contentItems
        // contentItems may have been replaced by the adapter's list during a click, so this check
        // reads whatever list was current last.
        if (items.isNullOrEmpty()) {
            binding.llFilter.visibility = View.GONE
            return
        }
        // Shown only when the items do not all share the same group
        val firstValue = items[0].groupName
        var hasDifferentValue = false
        // Compares every item's groupName case-insensitively with the first one. Example:
        // ["Maths","maths"] keeps the filter hidden, while ["Maths","Physics"] stops at index 1
        // and shows it.
        for (i in 1 until items.size) {
            if (!items[i].groupName.equals(firstValue, ignoreCase = true)) {
                hasDifferentValue = true
                break
            }
        }

        if (hasDifferentValue){
            binding.llFilter.visibility = View.VISIBLE
        } else {
            binding.llFilter.visibility = View.GONE
        }

    }
}
