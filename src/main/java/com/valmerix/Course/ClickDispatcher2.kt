/*
 * Routes clicks from several screens to one of seven actions chosen by an integer case id. Each
 * action casts three untyped arguments to the objects it needs. Two convenience constructors fix
 * the case id and place their arguments in the slots the matching branch reads, while the general
 * constructor leaves that mapping to the caller. The actions are feedback submission, quiz
 * re-attempt checks or payment redirects, test-tab launching, content-screen sheet clicks and ad
 * clicks. They all read the same three fields, so an argument in the wrong slot or of the wrong
 * type fails with a cast exception only when the view is clicked.
 */
package com.valmerix.Course

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.valmerix.R
import com.valmerix.activity.ContentDisplayActivity
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.databinding.BottomSheetFeedbackBinding
import com.valmerix.databinding.ContentBottomSheetBinding
import com.valmerix.databinding.ContentDisplayBinding
import com.valmerix.databinding.FeedbackDialogBinding
import com.valmerix.databinding.LearnFragmentBinding
import com.valmerix.datamodels.CourseContent
import com.valmerix.fragment.LearnFragmentNew
import com.valmerix.fragment.RecommendedTestFragment
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Click listener shared by several screens; [caseId] selects the action and the three
 * arguments hold the objects that action works on.
 */
class ClickDispatcher2 : View.OnClickListener {
    /**
     * Values 0 through 5 each pick a named branch in onClick, and any other value falls into the
     * last branch, which expects a RecommendedTestFragment.
     */
    @JvmField
    val caseId: Int
    /**
     * The meaning of each slot depends on caseId; for example, case 1 expects the CourseContent
     * here, while case 2 expects the SubCourseActivity.
     */
    @JvmField
    val firstArg: Any?
    @JvmField
    val secondArg: Any?
    @JvmField
    val thirdArg: Any?

    constructor(caseId: Int, firstArg: Any?, secondArg: Any?, thirdArg: Any?) {
        this.caseId = caseId
        this.firstArg = firstArg
        this.secondArg = secondArg
        this.thirdArg = thirdArg
    }

    /**
     * Assigns the slots in the order case 1 reads them, whatever the parameter order: the test
     * into firstArg, the activity into secondArg and the dialog into thirdArg.
     */
    constructor(activity: CourseActivity, dialog: BottomSheetDialog, test: CourseContent) {
        caseId = 1
        secondArg = activity
        thirdArg = dialog
        firstArg = test
    }

    /**
     * Reorders its parameters for case 3, which passes thirdArg, firstArg and secondArg on to
     * ContentDisplayActivity.handleBottomSheetClick in that order.
     */
    constructor(dialog: BottomSheetDialog, activity: ContentDisplayActivity, binding: ContentDisplayBinding) {
        caseId = 3
        thirdArg = dialog
        firstArg = activity
        secondArg = binding
    }

    override fun onClick(view: View?) {
        when (caseId) {
            0 -> {
                val feedbackBinding = firstArg as FeedbackDialogBinding
                val activity = secondArg as CourseActivity
                val bsd = thirdArg as BottomSheetDialog
                val feedbackInput = feedbackBinding.etFeedback as EditText
                // Input that is empty after trimming, such as three spaces, skips submission and
                // only shows a toast; otherwise the trimmed text is submitted together with the
                // activity's current rating.
                if (!TextUtils.isEmpty(feedbackInput.text.toString().trim())) {
                    activity.submitFeedback(feedbackInput.text.toString().trim(), activity.rating)
                    // Dismissing a dialog whose window belongs to a destroyed or finishing
                    // activity can throw, so this check guards only the dismiss; the confirmation
                    // sheet below is built either way.
                    if (!activity.getHostActivity().isDestroyed && !activity.getHostActivity().isFinishing) {
                        bsd.dismiss()
                    }

                    val sheetBinding = BottomSheetFeedbackBinding.inflate(activity.getHostActivity().layoutInflater)
                    val dialog = BottomSheetDialog(activity.getHostActivity())
                    sheetBinding.tvMessage.apply {
                        visibility = View.VISIBLE
                        text = activity.getHostActivity().resources.getString(R.string.your_feedback_matters_to_us2)
                    }

                    dialog.setContentView(sheetBinding.root)
                    dialog.show()
                    // Handler() binds to the calling thread's Looper, which is the main thread for
                    // a click, and the runnable receives the confirmation dialog after 2000 ms.
                    Handler().postDelayed(com.valmerix.activity.DismissDialogRunnable(dialog), 2000)
                } else {
                    Toast.makeText(activity, activity.getString(R.string.please_share_your_feedback), Toast.LENGTH_SHORT).show()
                }
            }

            1 -> {
                val activity = secondArg as CourseActivity
                val bsd = thirdArg as BottomSheetDialog
                val mTest = firstArg as CourseContent
                // With no network the bottom sheet is not dismissed, so the user can retry from
                // it.
                if (!CommonUtil.isNetworkAvailable(activity)) {
                    kotlin.jvm.internal.f0.showNoInternet(activity)
                } else {
                    bsd.dismiss()
                    // Only an explicit false takes the server check; a null or true value goes to
                    // the payment screen instead.
                    if (activity.getViewModel().attemptAgainRestricted.value == false) {
                        val quizId = mTest.quizId
                        val guid = mTest.guid
                        val courseId = activity.getViewModel().courseId
                        val courseIdCopy = activity.getViewModel().courseId
                        val builder = CommonParams.Builder()
                        androidx.appcompat.widget.f1.putTokenAndApiKey(activity.userCacheManager, builder, "token",
                                "YOUR_API_KEY", "apiKey")
                        val params = androidx.browser.customtabs.b.addAndBuild(builder, quizId, "quizId", builder)

                        // The course id is logged and passed twice, once as courseId and once as
                        // courseIdCopy.
                        Log.e("test__apicallcheckonet", StringBuilder().append(quizId).append("__").append(courseId).append("__").append(courseIdCopy).toString())
                        // The response is handled asynchronously by CourseOneTimeAttemptResolver,
                        // which receives the quiz id, the guid, both course ids and the params
                        // text.
                        RestClient.getApiService().checkForOneTimeAttempt(params.map).enqueue(CourseOneTimeAttemptResolver(activity, guid, courseId, courseIdCopy, quizId, params.toString()))
                    } else {
                        CommonUtil.logPaymentSource(activity, "Attempted Tests attempt again")
                        val bundle = Bundle().apply {
                            putString("courseId", activity.getViewModel().courseId)
                            putString("source", "Attempted Tests")
                            putString("id", "qid=${mTest.quizId}")
                            putInt("bundleId", activity.bundleId)
                            // An unset isInfinity value defaults to true.
                            putBoolean("isInfinity", activity.getViewModel().isInfinity.value ?: true)
                            putString("loader", "Attempt Again \nFeature of Learnly Infinity Package")
                            putBoolean("loader_icon_Invisible", true)
                        }
                        val intent = Intent(activity, PaymentBaseActivity::class.java)
                        intent.putExtras(bundle)
                        // Request code 200 identifies this launch when the result comes back to
                        // the activity.
                        activity.startActivityForResult(intent, 200)
                    }
                }
            }

            2 -> {
                val activity = firstArg as SubCourseActivity
                val tabIntent = secondArg as Intent
                val bsdTestClick = thirdArg as BottomSheetDialog
                activity.startActivity(tabIntent)
                // The preference key is built from the course id, so course "42" stores 1 under
                // "42TestClickCount" and each course keeps its own flag; the tab intent is started
                // before this write and the dismiss.
                activity.getViewModel().defaultPreferences.edit().putInt("${activity.getViewModel().courseId}TestClickCount", 1).apply()
                bsdTestClick.dismiss()
            }

            3 -> {
                ContentDisplayActivity.handleBottomSheetClick(thirdArg as BottomSheetDialog, firstArg as ContentDisplayActivity, secondArg as ContentDisplayBinding, view)
            }

            4 -> {
                // The third slot is a Ref.ObjectRef, and this cast does not check its element
                // type.
                ContentDisplayActivity.handleContentSheetClick(firstArg as ContentBottomSheetBinding, secondArg as ContentDisplayActivity, thirdArg as kotlin.jvm.internal.Ref.ObjectRef<*>, view)
            }

            5 -> {
                val f = firstArg as LearnFragmentNew
                val catId = secondArg as String
                val catName = thirdArg as String
                CommonUtil.logPaymentSource(f.activity, "Learn Tab Ad")
                val bundle = Bundle().apply {
                    putString("catId", catId)
                    putString("catName", catName)
                    // The course id is fixed at "0" for this entry point; the category id and name
                    // are passed as given.
                    putString("courseId", "0")
                    putString("source", "Learn Tab Ad")
                    putString("ad_text", (f.requireBinding() as LearnFragmentBinding).adLayout.tvAdText.text.toString())
                }
                val intent = Intent(f.activity, PaymentBaseActivity::class.java).apply { putExtras(bundle) }
                f.startActivity(intent)
                val logEventBundle = Bundle().apply { putString("Ad_Text", (f.requireBinding() as LearnFragmentBinding).adLayout.tvAdText.text.toString()) }
                // The !! throws if the fragment's firebaseAnalytics is null, and by then the
                // payment screen has already been started.
                f.firebaseAnalytics!!.logEvent("Learn_Tab_Infinity_Ad_Click", logEventBundle)
                f.logBannerClick((f.requireBinding() as LearnFragmentBinding).adLayout.tvAdLabel.text.toString())
            }

            else -> {
                val f = firstArg as RecommendedTestFragment
                // Unlike case 5, the category id and name may be null here; Bundle.putString
                // accepts null values.
                val catId = secondArg as String?
                val catName = thirdArg as String?
                CommonUtil.logPaymentSource(f.activity, "LearnTab Header Test")
                val bundle = Bundle().apply {
                    putString("catId", catId)
                    putString("catName", catName)
                    putString("courseId", "0")
                    putString("source", "LearnTab Header Test")
                    putString("ad_text", f.binding.headerLayout.tvAdText.text.toString())
                }
                val intent = Intent(f.activity, PaymentBaseActivity::class.java).apply { putExtras(bundle) }
                f.startActivity(intent)
                val logEventBundle = Bundle().apply { putString("Ad_Text", f.binding.headerLayout.tvAdText.text.toString()) }
                f.analytics.logEvent("LearnScr_headerTestScr_Infinity_Ad_c", logEventBundle)
            }
        }
    }
}
