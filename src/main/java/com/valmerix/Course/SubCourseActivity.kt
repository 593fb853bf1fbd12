/*
 * Shows one node of a course tree. Launch extras give the course, parent and bundle ids, a title
 * and a short letter string (dct), and the string's length and letters decide which tab fragments
 * the pager gets. The tab fragments call back into onContentClick and onSubCourseAction. These
 * open document, video, flashcard, test or child-course screens, or route priced content to
 * PaymentBaseActivity when isSubscriptionActive is false; after more than three such routings for
 * the saved payment bundle, a payment options sheet opens instead. The sheet's callbacks and
 * onActivityResult store transactionId and orderId, which verifyTransaction and completePayment
 * then send to the server through enqueued calls. Everything reads the shared CourseViewModeln,
 * whose preferences, analytics and subscription flag are filled in onCreate, so the tap handlers
 * depend on onCreate having run first.
 */
package com.valmerix.Course

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import android.window.OnBackInvokedDispatcher
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager
import com.valmerix.Course.fragments.AllContentFragment
import com.valmerix.Course.fragments.DocsFragment
import com.valmerix.Course.fragments.SubCourseListFragment
import com.valmerix.Course.fragments.TestsFragment
import com.valmerix.Course.fragments.VideosFragment
import com.valmerix.Course.ui.SubCourseTopBar
import com.valmerix.activity.ContentDisplayActivity
import com.valmerix.activity.DocViewerActivity
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.activity.PhoneVerifyActivity
import com.valmerix.activity.TestActivity
import com.valmerix.activity.TestInstructionsActivity
import com.valmerix.asynctask.GetAdvertisingIdAsyncTask
import com.valmerix.callback.PaymentOptionsInterface
import com.valmerix.commondialog.PaymentOptionsDialogFragment
import com.valmerix.constant.AppConstants
import com.valmerix.customViews.CustomMessegeLoader
import com.valmerix.databinding.LayoutAttemptedTestBinding
import com.valmerix.databinding.LayoutPracticeBeforeTestBinding
import com.valmerix.databinding.LayoutTestInstructionsInbrainieBinding
import com.valmerix.databinding.SubcourseNewBinding
import com.valmerix.datamodels.CourseContent
import com.valmerix.fragment.DynamicTestDialogFragment as DynamicTestDialog
import com.valmerix.remote.repository.MainRepository
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.sdkSingletonClasses.TruecallerSingleton
import com.valmerix.sqlite.DatabaseContract
import com.valmerix.ui.FlashCardActivityNew
import com.valmerix.util.CommonUtil
import com.valmerix.util.PayUtilUseCases
import com.valmerix.util.PaymentUtil
import com.valmerix.util.UserCacheManager
import com.valmerix.payment.SubscriptionViewModel
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.android.gms.auth.api.identity.SignInCredential
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.razorpay.Razorpay
import com.truecaller.android.sdk.TruecallerSDK
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.Serializable
import java.lang.reflect.Type
import java.math.BigDecimal
import java.util.ArrayList
import java.util.Currency
import javax.inject.Inject

/**
 * Acts as the SubCourseItemListener of its tab fragments. mainRepository is filled in by the
 * Hilt-generated base class before onCreate uses it.
 */
class SubCourseActivity : Hilt_SubCourseActivity(), SubCourseItemListener {
    /**
     * The explicit getViewModel() further down would clash on the JVM with the getter Kotlin
     * generates for this property, so the generated getter gets another name. Being lateinit, any
     * access before onCreate assigns it throws.
     */
    @get:JvmName("viewModelProperty")
    lateinit var viewModel: CourseViewModeln
    /**
     * Both mActivity and mContext are set to this screen in onCreate. getActivity() returns
     * mActivity, so calling it any earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mActivity: Activity
    private lateinit var mContext: Context
    var userCacheManager: UserCacheManager? = null
    /**
     * Comes from the "bundleId" extra, or 0 when absent, and is forwarded to every payment,
     * child-course and practice screen. It is also compared with the saved "payment_bundle_id" to
     * choose between the payment screen and the options sheet.
     */
    var bundleId = 0
    var itemTitle: String? = null
    var sourceUrl: String? = null
    var payUtilUseCases: PayUtilUseCases? = null
    /**
     * onStart sends the question-type-count request only while this is false; nothing in this
     * class changes it.
     */
    var questionTypeCountLoaded = false

    /**
     * transactionId and orderId are written by the payment sheet callbacks and by
     * onActivityResult. completePayment, verifyTransaction, handleFailedPayment and
     * logPurchaseEvent read them later, so the two fields carry one payment attempt across those
     * calls.
     */
    var transactionId: String? = null
    private var orderId: String? = null
    /**
     * Assigned only by the two Razorpay start callbacks in showPaymentOptions; onPaymentError
     * checks isInitialized before going on.
     */
    lateinit var razorpay: Razorpay
    private var subscriptionViewModel: SubscriptionViewModel? = null
    var localBroadcastManager: LocalBroadcastManager? = null
    /**
     * Request code used when the PayU gateway intent is launched. onActivityResult sends any
     * result with this request code or result code straight to verifyTransaction.
     */
    private val paymentRequestCode = 777

    // Contents following the opened one, handed over for preloading
    private val nextContents = ArrayList<CourseContent>()
    private val titles = ArrayList<String>()

    /**
     * Registered for "test_attempted" in onStart. Each broadcast's intent is passed to the view
     * model on the IO dispatcher so it can mark the attempted test.
     */
    private val testAttemptedReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            CoroutineScope(Dispatchers.IO).launch {
                viewModel.updateAttemptedTest(intent)
            }
        }
    }

    /**
     * Handles a tap on a content row. type names the list the row came from, and item.getType()
     * picks the branch: 1 for documents, videos and flashcards, 2 for fixed tests, 3 for dynamic
     * tests and 4 for live classes. Without a network connection nothing opens.
     */
    override fun onContentClick(position: Int, type: Int) {
        if (CommonUtil.Companion.isNetworkAvailable(getActivity())) {
            val dialog = BottomSheetDialog(this)
            val sheetBinding = LayoutPracticeBeforeTestBinding.inflate(LayoutInflater.from(getActivity()))
            dialog.setContentView(sheetBinding.root)
            // Maps the tab to its list. For example, type 2 with position 5 reads the sixth item
            // of filteredVideos, while any type outside 0 to 3 falls back to allContents like type
            // 0.
            val contentTypeSelectedList: List<CourseContent>? = when (type) {
                0 -> viewModel.allContents.value
                1 -> viewModel.filteredDocs.value
                2 -> viewModel.filteredVideos.value
                3 -> viewModel.filteredTests.value
                else -> viewModel.allContents.value
            }
            // Precondition: the chosen LiveData must already hold a list and position must lie
            // inside it; otherwise this line throws and nothing opens.
            val item = contentTypeSelectedList?.get(position)!!
            // Bundle id stored under "payment_bundle_id", or 0 when none has been stored. When
            // this screen's bundleId is also 0, the two still compare equal.
            val idBundle = viewModel.defaultPreferences.getInt("payment_bundle_id", 0)
            when (item.getType()) {
                1 -> {
                    val notCompleteDocs = item.getPrice()
                    // The price is parsed as an Int, so a non-numeric price string throws
                    // NumberFormatException. The lock applies only when the price is above 0 and
                    // the subscription flag is exactly false; a null flag is not equal to false,
                    // so the content opens as if unlocked.
                    if (Integer.parseInt(notCompleteDocs) > 0 && viewModel.isSubscriptionActive.value == false) {
                        viewModel.firebaseAnalytics.logEvent("App_unlock_content_click", null)
                        var infinityOpenCount = viewModel.defaultPreferences.getInt("infinityOpenCount", 0)
                        // Worked count: starting from 0, the first four locked taps (counts 0, 1,
                        // 2, 3) open PaymentBaseActivity and raise the count to 4. The fifth, with
                        // 4 > 3 and a matching bundle id, opens the options sheet, and
                        // showPaymentOptions resets the count to 0. With a non-matching bundle id
                        // the payment screen opens every time and the count keeps rising. The
                        // single key is shared by every branch and by openDynamicTest.
                        if (infinityOpenCount > 3 && bundleId == idBundle) {
                            showPaymentOptions(item.getType(), item.getContentType())
                        } else {
                            CommonUtil.Companion.logPaymentSource(getActivity(), "Paid Content")
                            val bundle = Bundle()
                            bundle.putString("courseId", viewModel.courseId)
                            bundle.putString("source", "Paid Content")
                            bundle.putInt("bundleId", bundleId)
                            bundle.putBoolean(
                                "isInfinity",
                                viewModel.isInfinity.value ?: true
                            )
                            bundle.putString("id", "did=" + item.getConId())
                            // Content type letters are compared ignoring case: "p" and "t" get the
                            // document caption, "f" the flashcard caption, and any other letter
                            // the video caption.
                            if (item.getContentType().equals("p", true) || item.getContentType().equals("t", true)) {
                                bundle.putString("loader", "Locked Document \nPart of ValmeRix Infinity Package")
                            } else if (item.getContentType().equals("f", true)) {
                                bundle.putString("loader", "Locked Flashcard \nPart of ValmeRix Infinity Package")
                            } else {
                                bundle.putString("loader", "Locked Video \nPart of ValmeRix Infinity Package")
                            }
                            val intent = Intent(getActivity(), PaymentBaseActivity::class.java)
                            intent.putExtras(bundle)
                            startActivity(intent)
                            infinityOpenCount++
                            viewModel.defaultPreferences.edit().putInt("infinityOpenCount", infinityOpenCount).apply()
                        }
                    } else {
                        item.getLink()
                        // Picks the analytics event by letter: "c" or "v" counts as a video click,
                        // "f" as a flashcard click, and every other letter as a document click.
                        if (item.getContentType().equals("c", true) || item.getContentType().equals("v", true)) viewModel.firebaseAnalytics.logEvent("Course_Screen_Video_Click", null)
                        else if (item.getContentType().equals("f", true)) viewModel.firebaseAnalytics.logEvent("Course_Screen_FlashCard_Click", null)
                        else viewModel.firebaseAnalytics.logEvent("Course_Screen_Document_Click", null)
                        // Flashcards go to FlashCardActivityNew with the content id as a string.
                        // Every other type gets the full bundle below, with conId as a long.
                        if (item.getContentType().equals("f", true)) {
                            val i = Intent(getActivity(), FlashCardActivityNew::class.java)
                            i.putExtra("content_ID", item.getConId().toString())
                            i.putExtra("courseId", viewModel.courseId)
                            startActivity(i)
                        } else {
                            val bundle = Bundle()
                            bundle.putLong("conId", item.getConId())
                            bundle.putBoolean("isCalledFromCourse", true)
                            bundle.putString("contentType", item.getContentType())
                            bundle.putString("click_src", "SubCourse Doc Screen")
                            bundle.putString("click_src_name", "Course")
                            bundle.putString("cntTitle", item.getTitle())
                            bundle.putString("catName", viewModel.catName)
                            bundle.putInt("bundleId", bundleId)
                            bundle.putInt("sourceType", 2)
                            bundle.putString("ChapterName", viewModel.titleLiveData.value)
                            bundle.putString("sourceId", viewModel.courseId)
                            bundle.putString("baseCourseId", viewModel.getParentCourseId())
                            // "t" and "p" open the document viewer; any other letter opens
                            // ContentDisplayActivity, and only that path adds videoUrl to the
                            // bundle.
                            val intent: Intent = if (item.getContentType().equals("t", true) || item.getContentType().equals("p", true)) {
                                Intent(getActivity(), DocViewerActivity::class.java)
                            } else {
                                bundle.putString("videoUrl", item.getVideoUrl())
                                Intent(getActivity(), ContentDisplayActivity::class.java)
                            }
                            intent.putExtras(bundle)
                            startActivity(intent)
                            CommonUtil.Companion.logContentOpen(getActivity(), "SubCourse Doc Screen", item.getContentType())
                        }
                    }
                }

                2 -> {
                    // Same lock rule and open counter as documents, but the payment screen is
                    // started for a result with request code 200. onActivityResult passes that
                    // code on to payUtilUseCases.handleActivityResult because it is neither 100,
                    // 101 nor 777.
                    if (Integer.parseInt(item.getPrice()) > 0 && viewModel.isSubscriptionActive.value == false) {
                        var infinityOpenCount = viewModel.defaultPreferences.getInt("infinityOpenCount", 0)
                        if (infinityOpenCount > 3 && bundleId == idBundle) {
                            showPaymentOptions(item.getType(), item.getContentType())
                        } else {
                            CommonUtil.Companion.logPaymentSource(getActivity(), "Paid Test")
                            val bundle = Bundle()
                            bundle.putString("courseId", viewModel.courseId)
                            bundle.putString("source", "Paid Test")
                            bundle.putString("loader", "Locked Test \nPart of ValmeRix Infinity Package")
                            bundle.putInt("bundleId", bundleId)
                            bundle.putBoolean("isInfinity", viewModel.isInfinity.value!!)
                            bundle.putString("id", "qid=" + item.getQuizId())
                            val intent = Intent(getActivity(), PaymentBaseActivity::class.java)
                            intent.putExtras(bundle)
                            startActivityForResult(intent, 200)
                            infinityOpenCount++
                            viewModel.defaultPreferences.edit().putInt("infinityOpenCount", infinityOpenCount).apply()
                        }
                    } else {
                        // Only the analytics event name depends on this check; both cases continue
                        // into the same branching below.
                        if (item.isPractice() && item.getTimeLimit() == "518400") {
                            viewModel.firebaseAnalytics.logEvent("Course_Screen_Prctice_Test_Click", null)
                        } else {
                            viewModel.firebaseAnalytics.logEvent("Course_Screen_OneTime_Test_Click", null)
                        }
                        // A fresh test that is neither attempted nor practice goes to its
                        // instructions screen. The practice-before-test sheet appears in front of
                        // it only while the course has no "TestClickCount" mark and no saved test
                        // list under its course id. In that sheet, tvExit dismisses and starts the
                        // test, while tvContinue only dismisses.
                        if (!item.isAttempted() && !item.isPractice()) {
                            val type1: Type = object : TypeToken<ArrayList<String>>() {}.type
                            // The saved list is a JSON string array kept under the course id
                            // itself. With no such key, getString returns null and Gson yields
                            // null, which counts as no saved tests.
                            val savedTests: ArrayList<String>? = Gson()
                                .fromJson(viewModel.defaultPreferences.getString(viewModel.courseId, null), type1)
                            val intent = Intent(getActivity(), TestInstructionsActivity::class.java)
                            intent.putExtra("quizId", item.getQuizId())
                            intent.putExtra("quizGuid", "")
                            intent.putExtra("courseId", viewModel.getMainCourseId())
                            intent.putExtra("subCourseId", viewModel.courseId)
                            intent.putExtra("sourceType", 2)
                            intent.putExtra("sourceId", viewModel.courseId)
                            if (!item.isAttempted() && viewModel.defaultPreferences
                                    .getInt(viewModel.courseId + "TestClickCount", 0) == 0 && savedTests == null) {
                                sheetBinding.tvExit.setOnClickListener {
                                    dialog.dismiss()
                                    startActivity(intent)
                                }
                                sheetBinding.tvContinue.setOnClickListener { dialog.dismiss() }
                                dialog.show()
                            } else {
                                startActivity(intent)
                            }
                        } else {
                            // Attempted or practice tests show a sheet with reattempt and
                            // view-solution actions. catId and catName are read here from default
                            // preferences, falling back to "0", and not from the view model.
                            val preferences = PreferenceManager.getDefaultSharedPreferences(this)
                            val catId = preferences.getString("catId", "0")
                            val catName = preferences.getString("catName", "0")
                            val testDialog = BottomSheetDialog(this)
                            val attemptBinding = LayoutAttemptedTestBinding.inflate(LayoutInflater.from(getActivity()))
                            testDialog.setContentView(attemptBinding.root)
                            if (viewModel.isSubscriptionActive.value == true) {
                                // Clearing the compound drawables removes the icon from the
                                // reattempt action for subscribers, whose reattempt opens the test
                                // directly.
                                attemptBinding.tvReattempt.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                            }
                            attemptBinding.tvReattempt.setOnClickListener {
                                testDialog.dismiss()
                                if (viewModel.isSubscriptionActive.value == true) {
                                    val intent = Intent(getActivity(), TestInstructionsActivity::class.java)
                                    intent.putExtra("quizId", item.getQuizId())
                                    intent.putExtra("courseId", viewModel.getMainCourseId())
                                    intent.putExtra("subCourseId", viewModel.courseId)
                                    startActivity(intent)
                                } else {
                                    val bundle = Bundle()
                                    bundle.putString("catId", catId)
                                    bundle.putString("catName", catName)
                                    bundle.putInt("bundleId", bundleId)
                                    bundle.putString("source", "Attempted Tests")
                                    val intent = Intent(getActivity(), PaymentBaseActivity::class.java)
                                    intent.putExtras(bundle)
                                    startActivity(intent)
                                }
                            }
                            attemptBinding.viewSolution.setOnClickListener {
                                testDialog.dismiss()
                                val intent = Intent(getActivity(), TestInstructionsActivity::class.java)
                                intent.putExtra("quizId", item.getQuizId())
                                intent.putExtra("subCourseId", viewModel.courseId)
                                startActivity(intent)
                            }
                            // The sheet is shown only while the screen is alive. Any exception
                            // from show is dropped, so the mark below is still written.
                            try {
                                if (!getActivity().isFinishing && !getActivity().isDestroyed) {
                                    testDialog.show()
                                }
                            } catch (e: Exception) {
                            }
                            // Marks this course as having had a test tap, so the
                            // practice-before-test sheet above stops appearing for it.
                            viewModel.defaultPreferences.edit().putInt(viewModel.courseId + "TestClickCount", 1)
                                .apply()
                        }
                        CommonUtil.Companion.setLastScreen(getActivity(), "CourseActivity")
                    }
                }

                3 -> {
                    // Dynamic tests are locked for every user whose subscription flag is false,
                    // with no price check. The analytics event carries the content type on both
                    // the locked and the open path.
                    if (viewModel.isSubscriptionActive.value == false) {
                        var infinityOpenCount = viewModel.defaultPreferences.getInt("infinityOpenCount", 0)
                        val bundle = Bundle()
                        bundle.putString("Type", item.getContentType())
                        viewModel.firebaseAnalytics.logEvent("SubCourseScr_content_dynamic_test_click", bundle)
                        if (infinityOpenCount > 3 && bundleId == idBundle) {
                            showPaymentOptions(item.getType(), item.getContentType())
                        } else {
                            CommonUtil.Companion.logPaymentSource(getActivity(), "Paid Test")
                            val bundle1 = Bundle()
                            bundle1.putString("courseId", viewModel.courseId)
                            bundle1.putString("catId", viewModel.catId)
                            bundle1.putString("catName", viewModel.catName)
                            bundle1.putString("source", "Paid Test")
                            bundle1.putString("loader", "Locked Dynamic Test \nPart of ValmeRix Infinity Package")
                            bundle1.putInt("bundleId", bundleId)
                            bundle1.putBoolean("isInfinity", viewModel.isInfinity.value!!)
                            bundle1.putString("id", "qid=" + item.getQuizId())
                            val intent = Intent(getActivity(), PaymentBaseActivity::class.java)
                            intent.putExtras(bundle1)
                            startActivityForResult(intent, 200)
                            infinityOpenCount++
                            viewModel.defaultPreferences.edit().putInt("infinityOpenCount", infinityOpenCount).apply()
                        }
                    } else {
                        // Level from the content type, matched exactly and case-sensitively:
                        // "Easy" gives 1, "Medium" 2, "Hard" 3, and anything else stays 0.
                        var quesLevel = 0
                        when (item.getContentType()) {
                            "Easy" -> quesLevel = 1
                            "Medium" -> quesLevel = 2
                            "Hard" -> quesLevel = 3
                        }
                        val bundle = Bundle()
                        bundle.putString("Type", item.getContentType())
                        viewModel.firebaseAnalytics.logEvent("SubCourseScr_content_dynamic_test_click", bundle)
                        val intent = Intent(getActivity(), TestActivity::class.java)
                        intent.putExtra("courseId", viewModel.courseId)
                        intent.putExtra("subCourseId", viewModel.courseId)
                        // The question count is parsed from getQues(); a non-numeric value throws
                        // here before the test starts.
                        intent.putExtra("count", Integer.parseInt(item.getQues()))
                        intent.putExtra("name", "CourseActiviy")
                        intent.putExtra("quesLevel", quesLevel)
                        startActivity(intent)
                    }
                }

                // Live classes use the same lock rule as documents, with the live-class caption
                // and request code 200.
                4 -> {
                    if (Integer.parseInt(item.getPrice()) > 0 && viewModel.isSubscriptionActive.value == false) {
                        var infinityOpenCount = viewModel.defaultPreferences.getInt("infinityOpenCount", 0)
                        if (infinityOpenCount > 3 && bundleId == idBundle) {
                            showPaymentOptions(item.getType(), item.getContentType())
                        } else {
                            CommonUtil.Companion.logPaymentSource(getActivity(), "Paid Content")
                            val bundle = Bundle()
                            bundle.putString("courseId", viewModel.courseId)
                            bundle.putString("source", "Paid Content")
                            bundle.putInt("bundleId", bundleId)
                            bundle.putBoolean("isInfinity", viewModel.isInfinity.value!!)
                            bundle.putString("id", "did=" + item.getConId())
                            bundle.putString("loader", "Locked Live class \nPart of ValmeRix Infinity Package")
                            val intent = Intent(getActivity(), PaymentBaseActivity::class.java)
                            intent.putExtras(bundle)
                            startActivityForResult(intent, 200)
                            infinityOpenCount++
                            viewModel.defaultPreferences.edit().putInt("infinityOpenCount", infinityOpenCount).apply()
                        }
                    }
                }
            }

            // Worked example: with 10 items and position 6, 10 >= 10 holds, so items 7, 8 and 9
            // are queued; at position 7, 10 >= 11 fails and the list stays empty. The preload
            // request is sent after every branch above, including the locked ones, and also when
            // the list is empty.
            nextContents.clear()
            if (contentTypeSelectedList.size >= position + 4 && position <= contentTypeSelectedList.size - 3) {
                nextContents.add(contentTypeSelectedList[position + 1])
                nextContents.add(contentTypeSelectedList[position + 2])
                nextContents.add(contentTypeSelectedList[position + 3])
            }
            CoroutineScope(Dispatchers.IO).launch {
                viewModel.preloadContents(nextContents)
            }
        } else kotlin.jvm.internal.f0.showNoInternet(getActivity())
    }

    /**
     * Registered for "content_purchased" in onStart; a purchase broadcast reloads content progress
     * through refreshData.
     */
    private val purchaseReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            refreshData()
        }

    }

    companion object {
        const val ZERO = 0
    }
    init {
        com.payu.payuui.Widget.a()
    }

    /**
     * onCreate passes this repository to the SubscriptionViewModel it builds.
     */
    @Inject
    lateinit var mainRepository: MainRepository

    lateinit var binding: SubcourseNewBinding


    /**
     * Order matters here. The view model is created before the extras are copied into it, and
     * loadData runs only once courseId and the other ids are set. Observers are registered before
     * the preferences, analytics and subscription flag are filled, which works because LiveData
     * delivers to them only once the screen has started.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applied before the layout is inflated so the inflated views pick up the chosen theme.
        CommonUtil.Companion.applyTheme(this)
        binding = SubcourseNewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mActivity = this@SubCourseActivity
        mContext = mActivity
        // Obtained from ViewModelProvider, so the same instance survives configuration changes and
        // the tab fragments can share it through this activity.
        viewModel = ViewModelProvider(this)[CourseViewModeln::class.java]

        // Missing extras fall back to "0" ids, bundle 0, an empty title and false for isInfinity.
        // The key "ParentCouresId" must match the spelling used by the child-course launch in
        // onSubCourseAction.
        if (intent.extras != null) {
            sourceUrl = intent.extras!!.getString("sourceUrl", "")

            viewModel.courseId = intent.extras!!.getString("courseId", "0")
            viewModel.baseCourseId = intent.extras!!.getString("baseCourseId", "0")
            viewModel.parentCourseId = intent.extras!!.getString("ParentCouresId", "0")
            bundleId = intent.extras?.getInt("bundleId", 0) ?: 0
            viewModel.image = intent.extras!!.getString("IMAGE")
            viewModel.isSubcourseScreen = intent.getBooleanExtra("isSubcourseScreen", false)
            viewModel.title = intent.extras!!.getString("TITLE") ?: ""
            viewModel.titleLiveData.value = intent.extras!!.getString("TITLE") ?: ""
            sourceUrl = intent.extras!!.getString("sourceUrl", "")
            viewModel.isInfinity.value = intent.extras!!.getBoolean("isInfinity")
            // A dct extra that is absent or exactly "a" leaves the dct LiveData as the view model
            // already holds it.
            val dctTemp: String = intent.extras?.getString("dct_", "a") ?: "a"
            if (dctTemp != "a") viewModel.dct.value = intent.extras?.getString("dct_", "a") ?: "a"
            // Runs after courseId has been copied, so the chapter name is looked up for this
            // course.
            viewModel.chapterName = viewModel.fetchChapterName()
        }
        viewModel.loadData(this@SubCourseActivity)

        val pagerAdapter = SubCoursePagerAdapter(supportFragmentManager, lifecycle)
        // Builds the tabs from the dct string. Length 1 shows only the child-course list with the
        // separator hidden, and length 2 shows a single All tab. Longer strings add All, then
        // Docs, Videos and Tests for each of the letters d, v and t they contain. Example: "atdv"
        // gives All, Docs, Videos and Tests; "adv" gives All, Docs and Videos; "av" gives only
        // All.
        val noteObserver = Observer<String> { dctTemp ->
            Log.e("#ccc", "@@observed activity  dct=${dctTemp}__${viewModel.isSubcourseScreen}")
            when {
                dctTemp.length == 1 -> {
                    pagerAdapter.addFragment(SubCourseListFragment(), "")
                    binding.tabSeparator.visibility = View.GONE
                }
                dctTemp.length == 2 -> {
                    pagerAdapter.addFragment(AllContentFragment(), "All")
                }
                dctTemp.length > 2 -> {
                    pagerAdapter.addFragment(AllContentFragment(), "All")
                    if (dctTemp.any { c -> c == 'd' }) pagerAdapter.addFragment(DocsFragment(), "Docs")
                    if (dctTemp.any { c -> c == 'v' }) pagerAdapter.addFragment(VideosFragment(), "Videos")
                    if (dctTemp.any { c -> c == 't' }) pagerAdapter.addFragment(TestsFragment(), "Tests")
                }
            }
            binding.viewPager.adapter = pagerAdapter
            binding.viewPager.offscreenPageLimit = 2
            TabLayoutMediator(binding.tabs, binding.viewPager) { tab, position ->
                tab.text = pagerAdapter.getPageTitle(position)
            }.attach()
            // A change in docs redraws page 0 and a change in tests redraws page 1, whatever
            // fragments those positions hold.
            viewModel.docs.observe(this@SubCourseActivity) {
                pagerAdapter.notifyItemChanged(0)
            }
            viewModel.tests.observe(this@SubCourseActivity) {
                pagerAdapter.notifyItemChanged(1)
            }
            CoroutineScope(Dispatchers.Main).launch {
                pagerAdapter.notifyDataSetChanged()
            }
            // Only multi-tab layouts make the tab strip visible, attach the tab listener and use
            // fixed tab widths.
            if (dctTemp.length > 2) {
                binding.tabs.visibility = View.VISIBLE
                binding.tabs.addOnTabSelectedListener(SubCourseTabSelectedListener())
                binding.tabs.tabMode = TabLayout.MODE_FIXED
            }
        }

        viewModel.dct.observe(this, noteObserver)

        Log.e("#ccc", "activity  dct" + viewModel.dct.value?.length.toString())

        // A null course details value only triggers a progress reload. A loaded value is copied
        // into the title, the content list (empty when it has none) and the category fields. The
        // split into docs, videos and tests and the dynamic test entries are then rebuilt in two
        // separate background coroutines with no order between them, and progress is reloaded.
        viewModel.courseDetails.observe(this, Observer {
            Log.e("hellllooo", "activity   observed--  ---$it")
            if (it == null) {
                refreshData()
            } else {
                Log.e(
                    "hellllooo",
                    " activity   observed_ ${viewModel.courseDetails.value?.getSubCourses()?.size}__${viewModel.courseDetails.value?.getContents()?.size}"
                )
                viewModel.title = it.getCourse()?.getTitle() ?: ""
                viewModel.titleLiveData.value = it.getCourse()?.getTitle() ?: ""
                viewModel.allContents.value = it.getContents() ?: emptyList()
                viewModel.catId = viewModel.courseDetails.value?.getCourse()?.getCatId()
                viewModel.catName = viewModel.courseDetails.value?.getCourse()?.getCatName()

                CoroutineScope(Dispatchers.Default).launch {
                    viewModel.updateContentLists()
                }
                CoroutineScope(Dispatchers.Default).launch {
                    viewModel.updateDynamicTests()
                }
                refreshData()
            }
        })
        // Every tap handler, receiver and payment path logs through viewModel.firebaseAnalytics
        // and viewModel.logger, so both must be set here before any of them can fire.
        val analyticsInstance = FirebaseAnalytics.getInstance(mContext)
        viewModel.firebaseAnalytics = analyticsInstance

        viewModel.firebaseAnalytics.logEvent("SubCourse_Screen_View", null)
        viewModel.logger = com.facebook.appevents.AppEventsLogger.newLogger(this)

        // The view model keeps this screen as its activity. Its preferences are the app's default
        // shared preferences, the same store that holds the open counters and test marks.
        viewModel.activity = this
        viewModel.defaultPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        userCacheManager = UserCacheManager(this)
        viewModel.userData = userCacheManager?.getUserData()
        // Once the app bar has moved more than 150 pixels up, the Buy Now card is shown if it is
        // hidden and the subscription flag is exactly false; nothing here hides it again when
        // scrolling back.
        binding.homeAppBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            if (verticalOffset < -150) {
                if (binding.cvBuyNow.visibility == View.GONE && viewModel.isSubscriptionActive.value == false)
                    binding.cvBuyNow.visibility = View.VISIBLE
            }
        })


        // Opens course details for the course in the loaded details; before they load, the course
        // id put into the bundle is null.
        binding.cvBuyNow.setOnClickListener {
            viewModel.firebaseAnalytics.logEvent("BuySubCourse_Click", null)
            val bundle = Bundle()
            val resultCourse = viewModel.courseDetails.value?.getCourse()
            bundle.putString("courseId", resultCourse?.getCourseId())
            bundle.putInt("bundleId", bundleId)
            val intent = Intent(mActivity, CourseDetailsActivity::class.java)
            intent.putExtras(bundle)
            mActivity.startActivity(intent)
        }

        // The top bar is a Compose view drawn from the same view model.
        binding.composeViewTool.setContent {
            SubCourseTopBar(viewModel)
        }

        // Active when one of the user's subscriptions covers this course, its parents or the bundle
        var isActive = false
        // A subscription counts when its course id matches this course, its parent or its main
        // course (ignoring case), or when the text form of its bundle ids contains this screen's
        // bundleId. The first match stops the loop, and an exception from one subscription is
        // printed and skipped. With no cached user or no subscription the flag stays false.
        if (userCacheManager!!.getUserData() != null) {
            if (userCacheManager!!.isSubscribed()) {
                val activeSubscriptions = userCacheManager!!.getUserData()!!.getActiveSubscriptions()
                for (i in 0 until activeSubscriptions.size) {
                    try {
                        if (activeSubscriptions[i].getCourseId().toString().equals(viewModel.courseId, true)
                            || activeSubscriptions[i].getCourseId().toString().equals(viewModel.getParentCourseId(), true)
                            || (activeSubscriptions[i].getBundleIds() != null
                                    && activeSubscriptions[i].getBundleIds().toString().contains(bundleId.toString(), false))
                            || activeSubscriptions[i].getCourseId().toString().equals(viewModel.getMainCourseId(), true)
                        ) {
                            isActive = true
                            break
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        // Computed once per onCreate from cached user data. The locks in the tap handlers, the Buy
        // Now card and the practice counter all read this value.
        viewModel.isSubscriptionActive.value = isActive

        // Any reload event from the view model reloads content progress.
        viewModel.reloadEvent.observe(this, Observer {
            refreshData()
        })

        // Built directly rather than through ViewModelProvider, so each onCreate makes a new
        // instance. payUtilUseCases wraps it together with this screen and must exist before
        // showPaymentOptions or onActivityResult hand work to it.
        subscriptionViewModel = SubscriptionViewModel(mainRepository)
        payUtilUseCases = PayUtilUseCases(getActivity(), subscriptionViewModel!!, this)
    }

    /**
     * Only logs and returns the platform's dispatcher.
     */
    override fun getOnBackInvokedDispatcher(): OnBackInvokedDispatcher {
        Log.e("cccc", "getOnBackInvokedDispatcher called")
        return super.getOnBackInvokedDispatcher()
    }

    /**
     * localBroadcastManager stays null unless onStart reached the registration block, so on
     * screens without tabs these calls do nothing.
     */
    override fun onDestroy() {
        super.onDestroy()
        localBroadcastManager?.unregisterReceiver(purchaseReceiver)
        localBroadcastManager?.unregisterReceiver(testAttemptedReceiver)

    }

    override fun onStart() {
        super.onStart()

        // Receivers are registered only for screens whose dct has more than one letter, and only
        // once per activity instance, because the non-null manager stops later onStart calls from
        // registering again.
        if ((viewModel.dct.value?.length ?: 0) > 1 && localBroadcastManager == null) {
            localBroadcastManager = LocalBroadcastManager.getInstance(this)
            // On API 33 and above, both receivers go through ContextCompat.registerReceiver instead of
            // the local manager.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                androidx.core.content.ContextCompat.registerReceiver(this, purchaseReceiver, IntentFilter("content_purchased"), androidx.core.content.ContextCompat.RECEIVER_NOT_EXPORTED)
                androidx.core.content.ContextCompat.registerReceiver(this, testAttemptedReceiver, IntentFilter("test_attempted"), androidx.core.content.ContextCompat.RECEIVER_NOT_EXPORTED)
            } else {
                localBroadcastManager?.registerReceiver(
                    purchaseReceiver, IntentFilter("content_purchased")
                )
                localBroadcastManager?.registerReceiver(
                    testAttemptedReceiver, IntentFilter("test_attempted")
                )
            }
        }

        // Built once, with the course id as the last path segment of the course content URI; for a
        // course id of 42 it ends in /42.
        if (viewModel.contentUri == null) {
            viewModel.contentUri = Uri.withAppendedPath(DatabaseContract.CourseEntry.CONTENT_URI, viewModel.courseId)
        }

        // The request carries the user token, an apiKey value and this course as subCourseId; the
        // callback receives this screen and the request parameters as text.
        if (!questionTypeCountLoaded) {
            val builder = CommonParams.Builder()
            builder.add(userCacheManager?.getUserData()?.getToken(), "token")
            builder.add("YOUR_API_KEY", "apiKey")
            builder.add(viewModel.courseId, "subCourseId")
            val params1 = CommonParams(builder)
            RestClient.getApiInterface().getQuestionTypeCount(params1.getMap())
                .enqueue(QuestionTypeCountCallback(this, getActivity(), params1.toString()))
        }
    }

    /**
     * Returns mActivity, which onCreate sets to this screen; used wherever the code needs the
     * screen as an Activity.
     */
    fun getActivity(): Activity {
        return mActivity
    }

    /** The screen as a context, under the name its sheet handlers use (CourseActionListener 0, CourseItemClickListener 0). */
    val activityContext: Activity
        get() = this

    fun getViewModel(): CourseViewModeln = viewModel

    /** The view model under the name the older sheet handlers use (CourseDialogClickListener 0). */
    val subCourseViewModel: CourseViewModeln
        get() = viewModel

    /** The course details the older tests tab (fragment/TestFragment) hands back before it opens an item. */
    var courseDetailsObject: com.valmerix.datamodels.CourseDetailsObject? = null

    /**
     * Only stores the object; nothing in this class reads courseDetailsObject.
     */
    fun setCourseDetails(details: com.valmerix.datamodels.CourseDetailsObject?) {
        courseDetailsObject = details
    }

    /** Recent course ids, newest first; TestFragment prepends one and stores the first three (insertIntoDB). */
    var courseIdList: ArrayList<String?> = ArrayList()

    /** Stores a JSON list in the app's list cache under key: an existing row is updated, else one is inserted. */
    fun insertIntoDB(key: String, json: String) {
        val values = android.content.ContentValues()
        values.put("list_name", key)
        values.put("list_data", json)
        // update returns the number of changed rows, so a count of 0 means no row has that list
        // name yet. Any failure from the content provider is printed and dropped.
        try {
            // The row is addressed by the key appended to the list URI; for example, key "recent"
            // gives the list URI followed by /recent. The insert goes to the plain list URI, with
            // the key kept in list_name.
            val uri = Uri.withAppendedPath(com.valmerix.sqlite.CacheContract.ListEntry.CONTENT_URI, key)
            if (contentResolver.update(uri, values, null, null) <= 0) {
                contentResolver.insert(com.valmerix.sqlite.CacheContract.ListEntry.CONTENT_URI, values)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** An attempted or practice test from TestFragment: its instructions screen, as this screen's view-solution sheet opens it. */
    fun openTest(content: CourseContent) {
        val intent = Intent(this, TestInstructionsActivity::class.java)
        intent.putExtra("quizId", content.getQuizId())
        intent.putExtra("courseId", viewModel.getMainCourseId())
        intent.putExtra("subCourseId", viewModel.courseId)
        startActivity(intent)
    }

    /** Runs a tab action as a tap on it would (CourseDialogClickListener 0: "Practice_Attempt"). */
    fun openContent(position: Int, parentPosition: Int, tag: String) = viewModel.onAction(position, parentPosition, tag)

    /** A content to open once the contents have loaded (DispatchRunnable 0/1). */
    var contentId: String? = null

    /** Opens the content with that id from all contents, as a tap on it would; nothing when it is not loaded. */
    fun loadContent(id: String?) {
        // Matches on the string form of each content id and falls back to -1 when allContents is
        // empty or not yet loaded. Example: ids 11, 12 and 13 with id "13" give position 2, which
        // is then opened as a tap on the All list (type 0).
        val position = viewModel.allContents.value?.indexOfFirst { it.getConId().toString() == id } ?: -1
        if (position >= 0) onContentClick(position, 0)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Handles the action strings sent by the tab fragments. position is either a list position or,
     * for the filter actions, a toggle where 0 applies the filter.
     */
    override fun onSubCourseAction(position: Int, tab: String) {
        when (tab) {
            "Create_Test" -> {
                viewModel.firebaseAnalytics.logEvent("SubCourseScr_testsTab_dynamic_test_click", null)
                // Logged-in users without a subscription first have their dynamic-test count
                // checked by the server through PracticeStatsResolver. Users with no cached data,
                // or with a subscription, get the dialog straight away.
                if (userCacheManager?.getUserData() != null &&
                    userCacheManager?.isSubscribed() == false
                ) {
                    val builder = CommonParams.Builder()
                    builder.add(userCacheManager?.getUserData()?.getToken(), "token")
                    builder.add("YOUR_API_KEY", "apiKey")
                    val params1 = CommonParams(builder)
                    RestClient.getApiInterface().getUserDynamicTestCount(params1.getMap())
                        .enqueue(PracticeStatsResolver(this, getActivity(), params1.toString()))
                } else showDynamicDialog()
            }

            "Attempt_Easy" -> {
                if (position != 0) viewModel.firebaseAnalytics.logEvent("SubCourse_testTab_PrctRev_easy", null)
                // dynamicTests is indexed 1, 2 and 3 for easy, medium and hard. Position 0 skips
                // the analytics event, but the test still opens.
                openDynamicTest(viewModel.dynamicTests[1])
            }

            "Attempt_Medium" -> {
                if (position != 0) viewModel.firebaseAnalytics.logEvent("SubCourse_testTab_PrctRev_med", null)
                openDynamicTest(viewModel.dynamicTests[2])
            }

            "Attempt_Hard" -> {
                if (position != 0) viewModel.firebaseAnalytics.logEvent("SubCourse_testTab_PrctRev_hard", null)
                openDynamicTest(viewModel.dynamicTests[3])
            }

            "Practice_Attempt" -> {
                viewModel.firebaseAnalytics.logEvent("SubCourse_testTab_PrctRev_atmpt", null)
                // Users without a subscription get five free practice attempts counted in
                // "practiceOpenCount", and the one-element array lets the click handler raise the
                // count it shows. Example: a stored count of 2 shows "3 out of 5 free attempts
                // left", and Continue stores 3 before starting the test. Counts 0 to 4 see the
                // sheet; 5 or more go to the payment screen. Closing the sheet without Continue
                // leaves the count unchanged.
                if (viewModel.isSubscriptionActive.value == false) {
                    val attempts = IntArray(1)
                    attempts[0] = viewModel.defaultPreferences.getInt("practiceOpenCount", 0)
                    if (attempts[0] <= 4) {
                        val sheetBinding = LayoutTestInstructionsInbrainieBinding.inflate(layoutInflater)
                        val efob = BottomSheetDialog(getActivity())
                        efob.setContentView(sheetBinding.root)
                        sheetBinding.tvAddEXten.text = "${(5 - attempts[0])} out of 5 free attempts left"
                        sheetBinding.tvContinue.setOnClickListener {
                            viewModel.firebaseAnalytics.logEvent("PrctRev_atmpt_now_click", null)
                            viewModel.defaultPreferences.edit().putInt("practiceOpenCount", ++attempts[0]).apply()
                            efob.dismiss()
                            val intent = Intent(this, TestActivity::class.java)
                            intent.putExtra("ChapterIdPracticeTest", viewModel.courseId)
                            intent.putExtra("bundleId", bundleId)
                            intent.putExtra("isActiveSubscriptionOfCourseID", viewModel.isSubscriptionActive.value)
                            intent.putExtra("ChapterNamePracticeTest", viewModel.chapterName)
                            intent.putExtra("isFromPracticeTest", true)
                            startActivity(intent)
                        }
                        viewModel.firebaseAnalytics.logEvent("PrctRev_atmpt_instr_view", null)
                        sheetBinding.clAttempted.setOnClickListener {
                            viewModel.firebaseAnalytics.logEvent("PrctRev_atmpt_atmptd_click", null)
                            efob.dismiss()
                        }
                        efob.show()
                    } else {
                        // Only the payment path checks the network; the free-attempt sheet above
                        // opens offline too.
                        if (!CommonUtil.Companion.isNetworkAvailable(getActivity())) {
                            kotlin.jvm.internal.f0.showNoInternet(getActivity())
                            return
                        }
                        val bundle = Bundle()
                        bundle.putString("catId", viewModel.catId)
                        bundle.putString("catName", viewModel.catName)
                        bundle.putInt("bundleId", bundleId)
                        bundle.putString("source", "Attempted Tests")
                        bundle.putString("loader", "Attempt Again \nFeature of ValmeRix Infinity Package")
                        bundle.putBoolean("loader_icon_Invisible", true)
                        val intent = Intent(getActivity(), PaymentBaseActivity::class.java)
                        intent.putExtras(bundle)
                        startActivity(intent)
                    }
                } else {
                    val iintent = Intent(getActivity(), TestActivity::class.java)
                    iintent.putExtra("ChapterIdPracticeTest", viewModel.courseId)
                    iintent.putExtra("bundleId", bundleId)
                    iintent.putExtra("isActiveSubscriptionOfCourseID", viewModel.isSubscriptionActive.value)
                    iintent.putExtra("ChapterNamePracticeTest", viewModel.chapterName)
                    iintent.putExtra("isFromPracticeTest", true)
                    startActivity(iintent)
                }

            }

            "subcourseCard" -> {
                // The open time is recorded before the network check, so it is set even when
                // nothing opens.
                AppConstants.subCourseOpenTime = System.currentTimeMillis()
                if (CommonUtil.Companion.isNetworkAvailable(getActivity())) {
                    val bundle = Bundle()

                    // The loaded details must list a child course at this position, or the !! and
                    // get calls throw.
                    val positionCheck = viewModel.courseDetails.value?.getSubCourses()?.get(position)!!
                    positionCheck.let {
                        if (it.getNumberOfSubcourses() > 0) bundle.putBoolean("isSubTopic", true)
                        // Builds the child screen's dct from its counts: quizzes give "at",
                        // otherwise "a", followed by "d" for documents and "v" for videos.
                        // Example: 3 quizzes and 2 documents give "atd", so the child shows All,
                        // Docs and Tests. A child with only videos gives "av", which is two
                        // letters and shows just the All tab.
                        var openDL = ""
                        if (it.getQuizCount() > 0) {
                            openDL += "at"
                            if (it.getDocCount() > 0) {
                                openDL += "d"
                            }
                            if (it.getVideoCount() > 0) {
                                openDL += "v"
                            }
                        } else {
                            openDL += "a"
                            if (it.getDocCount() > 0) {
                                openDL += "d"
                            }
                            if (it.getVideoCount() > 0) {
                                openDL += "v"
                            }
                        }

                        bundle.putString("courseId", it.getCourseId())
                        bundle.putString("baseCourseId", viewModel.courseId)
                        bundle.putString("ParentCouresId", viewModel.getParentCourseId())
                        // isEnrolled is taken from this screen's own course, not from the child.
                        val isActiveSubscriptionOfCourseID = viewModel.courseDetails.value?.getCourse()?.isEnrolled() ?: false
                        bundle.putBoolean("isEnrolled", isActiveSubscriptionOfCourseID)
                        bundle.putInt("itemPosition", position + 1)
                        bundle.putBoolean("isSubcourseScreen", it.getNumberOfSubcourses() > 0)
                        bundle.putInt("bundleId", bundleId)
                        bundle.putBoolean("isInfinity", viewModel.isInfinity.value ?: false)
                        bundle.putString("TITLE", it.getTitle())

                        bundle.putString("dct_", openDL)
                        val intent = Intent(getActivity(), SubCourseActivity::class.java)
                        intent.putExtras(bundle)
                        this@SubCourseActivity.startActivity(intent)
                        // The opened child's position is saved in the background after the child
                        // screen is started.
                        CoroutineScope(Dispatchers.Default).launch {
                            viewModel.saveOpenedSubCourse(position)
                        }
                    }
                } else {
                    kotlin.jvm.internal.f0.showNoInternet(getActivity())
                }
            }

            "Viewed" -> {
                // The filter actions are toggles: position 0 posts the filtered list, and any
                // other position posts the whole list back. postValue applies the value on the
                // main thread later, so observers see it after this call returns. Viewed means
                // getViewed() is exactly "1".
                if (position == 0) {
                    viewModel.filteredDocs.postValue(viewModel.docs.value?.filter { it.getViewed() == "1" })
                } else viewModel.filteredDocs.postValue(viewModel.docs.value)
            }
            "Not_Viewed" -> {
                if (position == 0) {
                    viewModel.filteredDocs.postValue(viewModel.docs.value?.filter { it.getViewed() != "1" })
                } else viewModel.filteredDocs.postValue(viewModel.docs.value)
            }
            "UnAttempted" -> {
                if (position == 0) {
                    // isAttempted() is compared with false and true explicitly, so the same toggle
                    // rule splits tests into unattempted and attempted.
                    viewModel.filteredTests.postValue(viewModel.tests.value?.filter { it.isAttempted() == false })
                } else viewModel.filteredTests.postValue(viewModel.tests.value)
            }
            "Attempted" -> {
                if (position == 0) {
                    viewModel.filteredTests.postValue(viewModel.tests.value?.filter { it.isAttempted() == true })
                } else viewModel.filteredTests.postValue(viewModel.tests.value)
            }
            "Viewed_Vid" -> {
                // Videos are set with setValue, so this must run on the main thread, and videos
                // must already hold a list.
                viewModel.filteredVideos.value = if (position == 0)
                    viewModel.videos.value?.filter { it.getViewed() == "1" }
                        ?: viewModel.videos.value!!
                else
                    viewModel.videos.value!!
            }
            "Not_Viewed_Vid" -> {
                viewModel.filteredVideos.value = if (position == 0)
                    viewModel.videos.value?.filter { it.getViewed() != "1" }
                        ?: viewModel.videos.value!!
                else
                    viewModel.videos.value!!
            }
        }
    }
    /**
     * Opens a dynamic test from the tests tab. It follows the type 3 path of onContentClick, but
     * checks the network before the payment screen, and sends the main course id as courseId and
     * the chapter name as name.
     */
    fun openDynamicTest(dynamicType: CourseContent?) {

        if (viewModel.isSubscriptionActive.value == false) {
            val idBundle = viewModel.defaultPreferences.getInt("payment_bundle_id", 0)

            var infinityOpenCount = viewModel.defaultPreferences.getInt("infinityOpenCount", 0)
            val bundle = Bundle()
            bundle.putString("Type", dynamicType?.getContentType())
            viewModel.firebaseAnalytics.logEvent("SubCourseScr_content_dynamic_test_click", bundle)
            if (infinityOpenCount > 3 && bundleId == idBundle) {
                // Reaching the options sheet requires a non-null dynamicType, since !! throws
                // otherwise.
                showPaymentOptions(dynamicType?.getType()!!, dynamicType.getContentType())
            } else {
                val activity = getActivity()
                if (!CommonUtil.Companion.isNetworkAvailable(activity)) {
                    kotlin.jvm.internal.f0.showNoInternet(activity)
                    return
                }
                CommonUtil.Companion.logPaymentSource(activity, "Paid Test")
                val bundle = Bundle()
                bundle.putString("courseId", viewModel.getMainCourseId())
                bundle.putString("catId", viewModel.catId)
                bundle.putString("catName", viewModel.catName)
                bundle.putString("source", "Paid Test")
                bundle.putString("loader", "Locked Dynamic Test \nPart of ValmeRix Infinity Package")
                bundle.putInt("bundleId", bundleId)
                bundle.putBoolean("isInfinity", viewModel.isInfinity.value!!)
                bundle.putString("id", "qid=" + dynamicType?.getQuizId())
                val intent = Intent(activity, PaymentBaseActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
                infinityOpenCount++
                viewModel.defaultPreferences.edit().putInt("infinityOpenCount", infinityOpenCount).apply()
            }

        } else {
            var quesLevel = 0
            when (dynamicType?.getContentType()) {
                "Easy" -> quesLevel = 1
                "Medium" -> quesLevel = 2
                "Hard" -> quesLevel = 3
            }
            val bundle = Bundle()
            bundle.putString("Type", dynamicType?.getContentType())
            viewModel.firebaseAnalytics.logEvent("SubCourseScr_content_dynamic_test_click", bundle)
            val intent = Intent(getActivity(), TestActivity::class.java)
            intent.putExtra("courseId", viewModel.getMainCourseId())
            intent.putExtra("subCourseId", viewModel.courseId)
            // Casting the boxed count to Serializable selects the Serializable overload of
            // putExtra, since a nullable Int has no direct overload; a null question count is
            // stored as a null extra.
            intent.putExtra("count", dynamicType?.getQues()?.toInt() as Serializable?)
            intent.putExtra("name", viewModel.chapterName)
            intent.putExtra("quesLevel", quesLevel)
            startActivity(intent)
        }
    }

    /**
     * Shows the dynamic-test dialog for this course and its parent only while the screen is alive;
     * a failure while showing is printed.
     */
    fun showDynamicDialog() {
        val dialog =
            DynamicTestDialog(
                "",
                viewModel.courseId,
                "",
                viewModel.getParentCourseId()
            )
        if (!getActivity().isFinishing && !getActivity().isDestroyed) {
            try {
                dialog.show(supportFragmentManager, "DynamicDialog")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Opens the payment options sheet for a product key and content type. Resetting
     * infinityOpenCount to 0 means the next four locked taps go back to the payment screen. The
     * stored "failed_payment_ip" flag, true when never stored, is handed to the sheet as
     * isIndianIP.
     */
    fun showPaymentOptions(infinityPriceKey: Int, productTypeId: String?) {
        val isFailedWithIndianIP = viewModel.defaultPreferences.getBoolean("failed_payment_ip", true)


        viewModel.defaultPreferences.edit().putInt("infinityOpenCount", 0).apply()
        // The callbacks only record which Razorpay instance, transaction and order the sheet is
        // using, so the success and error callbacks and onActivityResult can finish the payment
        // later.
        val bottomSheet = PaymentOptionsDialogFragment(infinityPriceKey, productTypeId ?: "", payUtilUseCases, this, binding.paymentWebview, object : PaymentOptionsInterface {
            override fun onStartRazorpayCheckout(
                razorpay: Razorpay,
                amount: String,
                razorPayKey: String,
                email: String,
                phone: String,
                transactionId: String,
                orderId: String
            ) {
                this@SubCourseActivity.razorpay = razorpay
                this@SubCourseActivity.transactionId = transactionId
                this@SubCourseActivity.orderId = orderId
            }

            override fun onStartRazorpayGateway(
                razorpay: Razorpay,
                phone: String,
                email: String,
                transactionId: String,
                orderId: String
            ) {
                this@SubCourseActivity.razorpay = razorpay
                this@SubCourseActivity.transactionId = transactionId
                this@SubCourseActivity.orderId = orderId
            }

            override fun onTransactionIdUpdated(transactionId: String) {
                this@SubCourseActivity.transactionId = transactionId
            }

            override fun onStartPayuGateway(
                payWithPayu: Intent?,
                transactionId: String
            ) {
                this@SubCourseActivity.transactionId = transactionId
                // The PayU intent must be non-null; its result returns to onActivityResult under
                // paymentRequestCode.
                startActivityForResult(payWithPayu!!, paymentRequestCode)
            }

            override fun onPaymentInitiated(
                transactionId: String,
                orderId: String,
                isBestPlan: Boolean
            ) {
                this@SubCourseActivity.transactionId = transactionId
                this@SubCourseActivity.orderId = orderId
            }


            // Hides the payment web view and the loader, then confirms with the server using the
            // stored orderId, which one of the start or initiated callbacks must already have set.
            override fun onPaymentSuccess(razorpayPaymentID: String) {
                binding.paymentWebview.visibility = View.GONE
                if (!isFinishing && !isDestroyed && CustomMessegeLoader.isShowing()) {
                    CustomMessegeLoader.dismiss()
                }
                completePayment(razorpayPaymentID, orderId!!)
            }

            // Requires a started Razorpay checkout. When a transaction id exists, the order is
            // still sent to completePayment with an empty payment id. Any exception in this block,
            // including one from a missing orderId, is dropped.
            override fun onPaymentError(errorCode: Int, errorDesc: String) {
                if (!this@SubCourseActivity::razorpay.isInitialized) {
                    throw UninitializedPropertyAccessException("lateinit property razorpay has not been initialized")
                }
                binding.paymentWebview.visibility = View.GONE
                try {
                    if (!isFinishing && !isDestroyed && CustomMessegeLoader.isShowing()) {
                        CustomMessegeLoader.dismiss()
                    }
                    if (!TextUtils.isEmpty(transactionId)) {
                        completePayment("", orderId!!)
                    }
                } catch (e: Exception) {
                }
            }

        })

        val args = Bundle()
        args.putBoolean("isIndianIP", isFailedWithIndianIP)
        bottomSheet.arguments = args

        if (!isFinishing && !isDestroyed) bottomSheet.show(supportFragmentManager, bottomSheet.tag)
    }

    /**
     * Routes results. A request code or result code of 777 reads the transaction id from the
     * extras and verifies it. Request 101 handles the payment-app result, request 100 goes only to
     * Truecaller, and any other code, such as 200 from the locked-content payment screens, goes to
     * payUtilUseCases. The second when below runs on its own for sign-in results.
     */
    @SuppressLint("ApplySharedPref")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != paymentRequestCode && resultCode != paymentRequestCode) {
            if (requestCode != 101 && requestCode != 100) {
                payUtilUseCases?.handleActivityResult(requestCode, resultCode, data)
            } else if (requestCode == 101) {
                // A non-empty "txnId_Edu" extra replaces the stored transactionId; an empty one
                // keeps the earlier value.
                if (data != null && data.extras != null && data.extras?.getString("txnId_Edu", "") != null) {
                    if (data.extras!!.getString("txnId_Edu", "").isNotEmpty()) {
                        transactionId = data.extras?.getString("txnId_Edu", "")
                    }
                }

                // RESULT_OK verifies at once on Android 11 and newer; older versions show the
                // loader and verify after 5000 ms through a Handler on this thread's looper.
                // Cancelled results and result code 3 record a failed payment with their message.
                when (resultCode) {
                    RESULT_OK -> {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            verifyTransaction(transactionId, "null", false)
                        } else {
                            CustomMessegeLoader.show(getActivity())
                            Handler().postDelayed({ verifyTransaction(transactionId, "null", false) }, 5000L)
                        }
                    }
                    RESULT_CANCELED -> handleFailedPayment("Transaction Cancelled")
                    3 -> handleFailedPayment("Transaction Failed")
                }
            }
        } else if (data != null && data.extras != null) {
            if (data.extras?.getString("txnId_Edu", "") != null) {
                if (data.extras!!.getString("txnId_Edu", "").isNotEmpty()) {
                    transactionId = data.extras?.getString("txnId_Edu", "")
                }
            }
            // "txnId" is used only when no transaction id is stored after the "txnId_Edu" check;
            // verification runs even if both are empty.
            if (TextUtils.isEmpty(transactionId)) {
                transactionId = data.extras?.getString("txnId", "")
            }
            verifyTransaction(transactionId, "null", false)
        }

        when (requestCode) {
            // Truecaller receives the result for request 100, which the routing above leaves
            // alone.
            100 -> TruecallerSDK.getInstance().onActivityResultObtained(this, requestCode, resultCode, data)
            810 -> {
                // data must not be null for request 810, since !! throws otherwise. A successful
                // sign-in passes the account's email, names, id and photo URL (empty when absent)
                // to googleLogin; status 12501 shows the cancelled message.
                val result: GoogleSignInResult? = Auth.GoogleSignInApi.getSignInResultFromIntent(data!!)
                if (result != null) {
                    if (result.isSuccess) {
                        val acct: GoogleSignInAccount? = result.signInAccount
                        if (acct != null) {
                            val photoUrl = if (acct.photoUrl != null) acct.photoUrl.toString() else ""
                            CommonUtil.Companion.googleLogin(
                                this, acct.email, acct.givenName, acct.familyName, acct.id, photoUrl, false
                            )
                        } else {
                            Toast.makeText(this, getString(com.valmerix.R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
                        }
                    } else if (result.status.statusCode == 12501) {
                        Toast.makeText(this, com.valmerix.R.string.google_login_cancelled, Toast.LENGTH_LONG).show()
                        CustomMessegeLoader.dismiss()
                    } else {
                        Toast.makeText(this, getString(com.valmerix.R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
                        CustomMessegeLoader.dismiss()
                    }
                }
            }
            // For a One Tap result, a Google id token goes to GetAdvertisingIdAsyncTask; otherwise
            // a saved password logs in with the credential id as the user name. A cancellation
            // raises "one_tap_cancel_count" by one, and network and other errors show the generic
            // message.
            3338 -> try {
                val oneTapClient: SignInClient = Identity.getSignInClient(this)
                val credential: SignInCredential = oneTapClient.getSignInCredentialFromIntent(data)
                val idToken: String? = credential.googleIdToken
                val username: String = credential.id
                val password: String? = credential.password
                if (idToken != null) {
                    GetAdvertisingIdAsyncTask(this, idToken).execute()
                } else if (password != null) {
                    CommonUtil.Companion.passwordLogin(this, username, password)
                }
            } catch (e: ApiException) {
                when (e.statusCode) {
                    CommonStatusCodes.CANCELED -> {
                        CommonUtil.Companion.onOneTapCancelled(this)
                        viewModel.defaultPreferences.edit()
                            .putInt("one_tap_cancel_count", viewModel.defaultPreferences.getInt("one_tap_cancel_count", 0) + 1)
                            .apply()
                    }
                    CommonStatusCodes.NETWORK_ERROR -> {
                        Toast.makeText(this, com.valmerix.R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
                    }
                    else -> {
                        Toast.makeText(this, com.valmerix.R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }
    /**
     * Shared by logPurchaseEvent and handleFailedPayment and never cleared, so keys put by one
     * call stay in the bundles for later events.
     */
    private val eventParams = Bundle()
    private val facebookParams = Bundle()
    /**
     * amount, currency, coupon and catName are fixed null locals here, so the value, currency and
     * coupon keys are never added and CatName is put as null. transaction_id comes from
     * transactionId and item_name from itemTitle.
     */
    fun logPurchaseEvent() {
        val valueInDouble = 0.0
        val amount: String? = null
        val currency: String? = null
        val coupon: String? = null

        if (!TextUtils.isEmpty(amount)) {
            eventParams.putDouble("value", valueInDouble)
        }
        if (!TextUtils.isEmpty(currency)) {
            eventParams.putString("currency", currency)
        }
        eventParams.putString("transaction_id", transactionId)
        if (!TextUtils.isEmpty(coupon)) {
            eventParams.putString("coupon", coupon)
        }
        val encodedItemName = itemTitle
        eventParams.putString("item_name", encodedItemName)
        facebookParams.putString("fb_content", encodedItemName)
        val catName: String? = null
        eventParams.putString("CatName", catName)
        facebookParams.putString("CatName", catName)
        viewModel.logger
            .logPurchase(BigDecimal.valueOf(valueInDouble), Currency.getInstance(currency), facebookParams)
        viewModel.firebaseAnalytics
            .logEvent("purchase", eventParams)
    }

    /**
     * Records a failed payment, using json as the event name for both loggers, for example
     * "Transaction Cancelled". Before that, a user without a verified phone is asked for a number,
     * unless "number_already_verified" is set: through Truecaller when it is usable, otherwise
     * through PhoneVerifyActivity.
     */
    fun handleFailedPayment(json: String) {
        val userData = userCacheManager!!.getUserData()
        if ((userData == null || !userData.isPhoneVerified()) && !viewModel.defaultPreferences.getBoolean("number_already_verified", false)) {
            val truecallerSdk = TruecallerSingleton.getInstance(getActivity())
            if (truecallerSdk.isUsable) {
                viewModel.firebaseAnalytics.logEvent("Phone_truecaller_view", null)
                truecallerSdk.getUserProfile(this)

            } else {
                val intent = Intent(getActivity(), PhoneVerifyActivity::class.java)
                intent.putExtra("isSuccess", false)
                intent.putExtra("header", "Please share your contact details so that we can get back to you")
                intent.putExtra("BundleTitle", itemTitle ?: "")
                intent.putExtra("BundleIcon", "")
                startActivity(intent)
            }
        }
        // "failed_status" is set, and PaymentUtil saves the failure with bundle 0 and itemTitle
        // under the current transactionId.
        viewModel.defaultPreferences.edit().putBoolean("failed_status", true).apply()
        val helperClass = PaymentUtil(getActivity())
        helperClass.setBundleInfo(0, itemTitle)
        helperClass.saveFailedTransaction(json, transactionId)
        viewModel.logger.logEvent(json, facebookParams)
        viewModel.firebaseAnalytics.logEvent(json, eventParams)
    }

    /**
     * The course details observer, the purchase broadcast and the reload event all end here;
     * progress is loaded on the IO dispatcher, not on the main thread.
     */
    fun refreshData() {
        CoroutineScope(Dispatchers.IO).launch {
            viewModel.loadContentProgress()
        }
    }

    /**
     * Asks the server for the transaction's details with the payment flagged as done in the app. A
     * null id is sent as given, but TransactionDetailsResolver receives it as an empty string.
     */
    fun verifyTransaction(id: String?, apiName: String, isRezoApp: Boolean) {
        val builder = CommonParams.Builder()
        builder.add(userCacheManager?.getUserData()?.getToken(), "token")
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(id, "transactionId")
        builder.add("true", "ispaymentdoneatapp")
        val params = CommonParams(builder)
        val call =
            RestClient.getApiInterface().getTransactionDetailsAfterPayment(params.getMap())

        call.enqueue(TransactionDetailsResolver(this, id ?: "", getActivity(), params.toString()))
    }

    /**
     * Sends the payment id, the order id, an empty signature and the stored transactionId;
     * PaymentCompleteCallback receives this screen and the request parameters as text.
     */
    fun completePayment(paymentID: String, orderId: String) {
        val builder = CommonParams.Builder()
        builder.add(userCacheManager?.getUserData()?.getToken(), "token")
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(paymentID, "paymentId")
        builder.add(orderId, "orderId")
        builder.add("", "signature")
        builder.add(transactionId, "transactionId")
        val params = CommonParams(builder)
        val call =
            RestClient.getApiInterface().razorPayCompletePaymentApi(params.getMap())

        call.enqueue(PaymentCompleteCallback(this, params.toString()))
    }
}
