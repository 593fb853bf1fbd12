/*
 * Hosts the course page. onCreate fills a CourseViewModeln with preferences, analytics, user data
 * and the intent's extras, and observes the course details to keep the title, enrolment, purchase
 * and infinity flags current. It then draws the page with Compose and loads the course. Tagged
 * taps from the page arrive at onCourseAction, which opens a chapter, the payment screen or a
 * bottom sheet for rating, planning, sharing or raising a demand. Sheets share their state with
 * small listener classes through Ref holders and fields that call back into this activity. Server
 * calls send CommonParams built from the user's token and the course id, and their resolvers
 * update the model or share the created link.
 */
package com.valmerix.Course

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import com.valmerix.R
import com.valmerix.commondialog.ConfirmDialog
import com.valmerix.databinding.CourseSearchBinding
import com.valmerix.databinding.CourseShareSheetBinding
import com.valmerix.databinding.PlannerBottomSheetBinding
import com.valmerix.databinding.RaiseDemandSheetBinding
import com.valmerix.datamodels.ApiResponse
import com.valmerix.remote.repository.MainRepository
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.retrofit2.RestClient
import com.valmerix.sqlite.DatabaseContract
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import kotlin.jvm.internal.Ref

/**
 * The course page: header, chapters (sub-courses), course options and the course tools (rate,
 * planner, share, raise a demand, leave). Extras: courseId, IMAGE, TITLE, COURSETYPE, bundleId,
 * sourceUrl.
 */
open class CourseActivity : Hilt_CourseActivity() {
    @Inject
    lateinit var mainRepository: MainRepository

    /**
     * viewModel, courseViewModel and getViewModel all return this one instance; reading any of
     * them before onCreate assigns it throws, since it is lateinit.
     */
    private lateinit var model: CourseViewModeln
    /**
     * The JVM getter of viewModel would be getViewModel, which clashes with the function below, so
     * it is renamed for Java callers.
     */
    val viewModel: CourseViewModeln @JvmName("viewModelProperty") get() = model
    val courseViewModel get() = model

    fun getViewModel(): CourseViewModeln = model

    var userCacheManager: UserCacheManager? = null
    /**
     * Stays null until onCreate; defaultPreferences and defaultSharedPref read this same field,
     * and the !! uses below rely on onCreate having run.
     */
    var sharedPreferences: SharedPreferences? = null
    val defaultPreferences get() = sharedPreferences
    val defaultSharedPref get() = sharedPreferences
    val currentActivity: Activity get() = this
    var bundleId = 0
    var courseType = false
    var sourceUrl: String? = null
    var courseUri: Uri? = null
    /**
     * Set in onCreate from the course content URI with the course id appended.
     */
    val uri get() = courseUri

    // Sharing: the course's web link, once created
    var shareDialog: BottomSheetDialog? = null
    /**
     * Stays null until a CreateWebUrl call succeeds; shareUrl reads it.
     */
    var shareLink: String? = null
    val shareUrl get() = shareLink
    /**
     * Used only in the name of the analytics event logged after a share. setShareMode and its
     * three aliases all set it.
     */
    private var shareMode = 0

    // Rating
    var rating = 0f
    var selectedRating = 0f
    var activeDialog: Dialog? = null
    var dialog: Dialog? = null
    var bottomSheetDialog: BottomSheetDialog? = null

    // Searching this course's contents
    var searchTitleList: ArrayList<String>? = ArrayList()
    var searchContentList: ArrayList<com.valmerix.datamodels.Content>? = ArrayList()
    var searchAdapter: androidx.recyclerview.widget.RecyclerView.Adapter<*>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CommonUtil.applyTheme(this)
        // ViewModelProvider keeps one instance per activity scope across configuration changes, so
        // the assignments below refresh the same model on each creation.
        model = ViewModelProvider(this)[CourseViewModeln::class.java]
        userCacheManager = UserCacheManager(this)
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        model.defaultPreferences = sharedPreferences!!
        model.coursePreferences = getSharedPreferences("course_planner", MODE_PRIVATE)
        model.firebaseAnalytics = com.google.firebase.analytics.FirebaseAnalytics.getInstance(this)
        model.userData = userCacheManager?.getUserData()
        model.activity = this
        // Without extras the model keeps its own defaults, courseType stays false and bundleId
        // stays 0.
        intent.extras?.let { extras ->
            model.courseId = extras.getString("courseId", "0") ?: "0"
            model.image = extras.getString("IMAGE")
            model.title = extras.getString("TITLE") ?: ""
            model.titleLiveData.value = model.title
            courseType = extras.getBoolean("COURSETYPE", false)
            bundleId = extras.getInt("bundleId", 0)
            sourceUrl = extras.getString("sourceUrl", "")
        }
        model.courseCallback = CourseClickCallback(this)
        model.loadCourseSchedule()
        // Built after the extras are read, so it carries the intent's course id.
        courseUri = Uri.withAppendedPath(DatabaseContract.CourseEntry.CONTENT_URI, model.courseId)
        // Null details are ignored. Each field then falls back: the title keeps its earlier value
        // when the course or its title is missing.
        model.courseDetails.observe(this) { details ->
            if (details == null) return@observe
            model.title = details.getCourse()?.getTitle() ?: model.title
            model.titleLiveData.value = model.title
            model.catId = details.getCourse()?.getCatId()
            model.catName = details.getCourse()?.getCatName()
            // The course's own enrolled flag wins; the details-level flag is used when the course
            // or its flag is null.
            model.setEnrolled(details.getCourse()?.isEnrolled() ?: details.isEnrolled())
            model.isPurchased.value = details.isPurchased()
            model.isInfinityCourse.value = details.isInfinity()
        }
        setContent { CourseThemeContent(this)() }
        model.loadCourse(this)
        model.firebaseAnalytics.logEvent("Course_Screen_View", null)
        ScreenStartVisitCoroutine(this).run()
    }

    fun activityContext(): Activity = this

    fun getActivityContext(): Activity = this

    fun getHostActivity(): Activity = this

    /** The tagged actions of the course page (see CourseClickCallback). */
    fun onCourseAction(position: Int, tag: String) {
        // Any unmatched tag is only logged, as "CourseScr_" plus the tag. The payment tags pass
        // their tag into the source, e.g. "pricingPlan" gives "Course Screen pricingPlan".
        when (tag) {
            "subcourseCard" -> openSubCourse(position)
            "tvViewMore" -> model.showAllOptions.value = true
            "InfinityAd", "pricingPlan", "tvCourseTypeTag", "tvGetCertificat" -> openPaymentScreen("Course Screen $tag")
            "tvRaisedemand" -> showRaiseDemandSheet()
            "tvCreateDynamic" -> com.valmerix.fragment.DynamicTestDialogFragment("", "", "", model.courseId).show(supportFragmentManager, "DynamicDialog")
            "tvLeaveCourse" -> ConfirmDialog(this).show(
                getString(R.string.leave_course), getString(R.string.leave_course_message), getString(R.string.leave_course), getString(R.string.cancel), true, RemoveCourseDialogListener(this)
            )
            "tvShareCourse" -> showShareSheet()
            "tvSearchCourse" -> startActivity(Intent(this, com.valmerix.activity.SearchCourseActivity::class.java).putExtra("courseId", model.courseId).putExtra("bundleId", bundleId))
            "rate" -> showRatingSheet()
            "planner" -> showPlannerSheet()
            "tvAbtTheCourse", "tvDescription" -> AlertDialog.Builder(this)
                .setTitle(model.title)
                .setMessage(CommonUtil.fromHtml(model.courseDetails.value?.getDescription() ?: ""))
                .setPositiveButton(R.string.done, null)
                .show()
            else -> model.firebaseAnalytics.logEvent("CourseScr_$tag", null)
        }
    }

    /** Opens a chapter with the tabs its counts call for (see SubCourseActivity's dct_). */
    fun openSubCourse(position: Int) {
        // An out-of-range position, or details not yet loaded, returns without doing anything.
        val sub = model.courseDetails.value?.getSubCourses()?.getOrNull(position) ?: return
        // With no network the chapter is not opened and the no-internet message is shown instead.
        if (!CommonUtil.isNetworkAvailable(this)) {
            kotlin.jvm.internal.f0.showNoInternet(this)
            return
        }
        // The tab code starts with "at" when there are quizzes, else "a", then adds "d" for
        // documents and "v" for videos. Quizzes 3, documents 0 and videos 4 give "atv"; quizzes 0,
        // documents 2 and videos 0 give "ad".
        var dct = if (sub.getQuizCount() > 0) "at" else "a"
        if (sub.getDocCount() > 0) dct += "d"
        if (sub.getVideoCount() > 0) dct += "v"
        val bundle = Bundle()
        bundle.putString("courseId", sub.getCourseId())
        // The same parent id is sent under both baseCourseId and ParentCouresId.
        bundle.putString("baseCourseId", model.courseId)
        bundle.putString("ParentCouresId", model.courseId)
        bundle.putBoolean("isEnrolled", model.isEnrolled.value ?: false)
        // itemPosition is 1-based: the first chapter, position 0, is sent as 1.
        bundle.putInt("itemPosition", position + 1)
        // True when the chapter has subcourses of its own.
        bundle.putBoolean("isSubcourseScreen", sub.getNumberOfSubcourses() > 0)
        bundle.putInt("bundleId", bundleId)
        bundle.putBoolean("isInfinity", model.isInfinityCourse.value ?: false)
        bundle.putString("TITLE", sub.getTitle())
        bundle.putString("dct_", dct)
        startActivity(Intent(this, SubCourseActivity::class.java).putExtras(bundle))
    }

    fun openPaymentScreen(source: String) {
        CommonUtil.logPaymentSource(this, source)
        val bundle = Bundle()
        bundle.putString("courseId", model.courseId)
        bundle.putString("catId", model.catId)
        bundle.putString("catName", model.catName)
        bundle.putInt("bundleId", bundleId)
        bundle.putString("source", source)
        startActivity(CommonUtil.screenIntent(this, "activity.PaymentBaseActivity").putExtras(bundle))
    }

    // ---- Rating ----

    fun showRatingSheet() {
        val sheet = CourseSearchBinding.inflate(layoutInflater)
        val dialog = BottomSheetDialog(this)
        dialog.setContentView(sheet.root)
        // The submit button reads the activity's rating field when it is tapped, not a value
        // captured here.
        sheet.rgRating.setOnCheckedChangeListener(RatingCheckedChangeListener(this, sheet, dialog))
        (sheet.etFeedback as EditText).addTextChangedListener(ButtonStateTextWatcher(sheet, this))
        sheet.btnSubmit.setOnClickListener {
            val text = (sheet.etFeedback as EditText).text.toString().trim()
            // The text is trimmed first, so whitespace-only feedback shows the toast and the sheet
            // stays open.
            if (TextUtils.isEmpty(text)) {
                Toast.makeText(this, R.string.please_share_your_feedback, Toast.LENGTH_SHORT).show()
            } else {
                submitFeedback(text, rating)
                dialog.dismiss()
            }
        }
        bottomSheetDialog = dialog
        // Showing a dialog on a finishing or destroyed activity can fail for lack of a valid
        // window, so the sheet is skipped then; the other sheets use the same guard.
        if (!isFinishing && !isDestroyed) dialog.show()
    }

    /** The user's rating of the course (1, 3 or 5) with an optional comment. */
    fun submitFeedback(message: String, rating: Float) {
        val builder = CommonParams.Builder()
        builder.add(userCacheManager?.getToken(), "token")
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(model.courseId, "courseId")
        // The float is truncated: 4.5 is sent as 4.
        builder.add(rating.toInt(), "rating")
        builder.add(message, "message")
        val params = CommonParams(builder)
        // The request is asynchronous, so the counter and the analytics event below are updated at
        // once, whatever the server replies.
        RestClient.getApiService().updateCourseRating(params.getMap()).enqueue(CourseRatingResolver(this, params.toString()))
        val count = sharedPreferences!!.getInt("rating_count", 0)
        sharedPreferences!!.edit().putInt("rating_count", count + 1).apply()
        model.firebaseAnalytics.logEvent("CourseScr_rating_submit", null)
    }

    fun submitRating(message: String, rating: Float) = submitFeedback(message, rating)

    /** A short message in a toast; factor 1 is short, anything longer is a long toast. */
    fun displayMessage(message: String, factor: Float) {
        // 1f gives a short toast, and 1.5f a long one.
        Toast.makeText(this, message, if (factor > 1f) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
    }

    // ---- Planner ----

    fun getScheduledCourseMap(): HashMap<Int, String> {
        // With no stored value the result is an empty map; a stored JSON null also yields an empty
        // map through the ?: below. The TypeToken keeps the Int key type.
        val json = sharedPreferences!!.getString("course_scheduled_id", null) ?: return HashMap()
        return Gson().fromJson(json, object : TypeToken<HashMap<Int, String>>() {}.type) ?: HashMap()
    }

    /** The planner: finish the course in a few weeks or three months; an existing plan can be kept, reset or changed. */
    fun showPlannerSheet() {
        // An existing schedule opens the update sheet; otherwise the new-plan sheet opens.
        if (model.courseSchedule.value != null) {
            showPlannerUpdateSheet()
            return
        }
        openPlannerSetup()
    }

    fun openPlannerSetup() {
        val sheet = PlannerBottomSheetBinding.inflate(layoutInflater)
        val dialog = BottomSheetDialog(this)
        dialog.setContentView(sheet.root)
        // The Ref holders let the week and three-month listeners change days, weeks and the date,
        // and the set button reads their latest values. The defaults are 28 days and 4 weeks.
        val days = Ref.IntRef()
        val weeks = Ref.IntRef()
        val date = Ref.ObjectRef<String>()
        days.element = 28
        weeks.element = 4
        // The date is held in the MM/dd/yyyy form and shown as dd MMM yyyy.
        date.element = dateAfterDays(days.element)
        sheet.tvTargetDate.text = formatDisplayDate(date.element)
        sheet.tvWeeks.setOnClickListener(PlannerClickListener(this, sheet, days, weeks, date))
        sheet.tvThreeMonths.setOnClickListener(DialogClickListener(sheet, this, date, 0))
        sheet.btnSetPlanner.setOnClickListener {
            // Saves whichever date a listener last put in the holder, or the 28-day default if
            // none did.
            model.setPlanner(date.element)
            model.firebaseAnalytics.logEvent("CourseScr_planner_set", null)
            dialog.dismiss()
        }
        if (!isFinishing && !isDestroyed) dialog.show()
    }

    private fun showPlannerUpdateSheet() {
        val sheet = PlannerBottomSheetBinding.inflate(layoutInflater)
        val dialog = BottomSheetDialog(this)
        dialog.setContentView(sheet.root)
        val selected = Ref.IntRef()
        // 1 stands for keeping the plan. The option listeners change it, and
        // PlannerUpdateClickListener reads it along with the same 28-day span as the setup sheet.
        selected.element = 1
        // An empty or unparsable schedule is shown as it is, since formatDisplayDate returns its
        // input on failure.
        sheet.tvTargetDate.text = formatDisplayDate(model.courseSchedule.value ?: "")
        // On a set plan the options are keep, reset, change (tvWeeks) and exit (tvThreeMonths).
        sheet.tvFirstOption.visibility = View.VISIBLE
        sheet.tvSecondOption.visibility = View.VISIBLE
        sheet.tvWeeks.setText(R.string.change_plan)
        sheet.tvThreeMonths.setText(R.string.exit_planner)
        sheet.tvFirstOption.setOnClickListener { selected.element = 1 }
        sheet.tvSecondOption.setOnClickListener(ClickHandler(selected, 0))
        sheet.tvWeeks.setOnClickListener(CourseViewClickListener(selected, 0))
        sheet.tvThreeMonths.setOnClickListener(CourseSheetClickListener2(this, dialog, 0))
        sheet.btnSetPlanner.setOnClickListener(PlannerUpdateClickListener(this, selected, dialog, 28))
        if (!isFinishing && !isDestroyed) dialog.show()
    }

    fun exitPlanner() {
        // The stored plan is cleared first, then the live value is nulled, so the next
        // showPlannerSheet opens the setup sheet.
        model.clearPlannerData()
        model.courseSchedule.value = null
    }

    /**
     * Only shows a short toast; no progress view is shown or hidden.
     */
    fun showLoading() = displayMessage(getString(R.string.please_wait), 1f)

    /** Loads the course again (the older course fragment's reload). */
    fun reloadContent() = model.loadCourse(this)

    // ---- Sharing ----

    fun showShareSheet() {
        val sheet = CourseShareSheetBinding.inflate(layoutInflater)
        val dialog = BottomSheetDialog(this)
        dialog.setContentView(sheet.root)
        // Kept so the share listeners can reach and close this sheet.
        shareDialog = dialog
        sheet.tvWhatsApp.setOnClickListener(CourseShareClickListener(this, 0))
        sheet.tvOtherApps.setOnClickListener(CourseClickListener(this, 1))
        sheet.tvCancel.setOnClickListener(CourseClickHandler(this, dialog))
        model.firebaseAnalytics.logEvent("Share_popup1_view", null)
        if (!isFinishing && !isDestroyed) dialog.show()
    }

    fun setShareMode(mode: Int) {
        shareMode = mode
    }

    fun setShareType(mode: Int) = setShareMode(mode)

    fun onShareOptionSelected(mode: Int) = setShareMode(mode)

    fun trackShare(mode: Int) = setShareMode(mode)

    /** Creates the course's web link (CreateWebUrl), then shares it. */
    fun createShareLink(mode: Int, type: Int, share: Boolean) {
        val builder = CommonParams.Builder()
        builder.add(userCacheManager?.getToken(), "token")
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(type, "type")
        builder.add(model.courseId, "id")
        val params = CommonParams(builder)
        RestClient.getApiInterface().createWebUrl(params.getMap())
            .enqueue(object : ResponseResolver<ApiResponse?>(this, true, "CreateWebUrl", params.toString()) {
                override fun success(response: ApiResponse?) {
                    // The link is stored even when share is false, so shareUrl can hand it out
                    // later; a null response leaves it null.
                    shareLink = response?.getUrl()
                    if (share) takeAndShareScreenshot(mode, shareLink)
                }
            })
    }

    /**
     * The course sheet's add/remove action (CourseClickHandler 0; the sheet shows its shimmer meanwhile): add enrols this
     * course (enrollMultipleCourses with its id), remove leaves it as the remove dialog does. The sheet then closes.
     */
    fun addOrRemoveCourse(add: Boolean, binding: com.valmerix.databinding.BottomSheetBinding, activity: Activity, dialog: BottomSheetDialog) {
        // Removing calls RemoveCourseDialogListener's confirm path and closes the sheet at once.
        // Adding closes the sheet only on success, so after a failed call it stays open.
        if (!add) {
            RemoveCourseDialogListener(this).onRemoveConfirmed()
            dialog.dismiss()
            return
        }
        val builder = CommonParams.Builder()
        builder.add(userCacheManager?.getToken(), "token")
        builder.add("YOUR_API_KEY", "apiKey")
        // A single id is sent under the comma-separated list key, so the list holds one course.
        builder.add(model.courseId, "CourseIdListCommaSeprated")
        val params = CommonParams(builder)
        RestClient.getApiInterface().enrollMultipleCourses(params.getMap())
            .enqueue(object : ResponseResolver<ApiResponse?>(activity, true, "enrollMultipleCourses", params.toString()) {
                override fun success(response: ApiResponse?) {
                    // State 1 marks the course as enrolled in the model.
                    updateEnrollState(this@CourseActivity, 1)
                    dialog.dismiss()
                }
            })
    }

    fun fetchShareLink(mode: Int, type: Int, share: Boolean) = createShareLink(mode, type, share)

    fun generateShareLink(mode: Int, type: Int, share: Boolean) = createShareLink(mode, type, share)

    fun shareContent(mode: Int, link: String?) = takeAndShareScreenshot(mode, link)

    fun shareCourse(mode: Int, link: String?) = takeAndShareScreenshot(mode, link)

    /** Shares the course link; mode 1 sends it to WhatsApp. */
    fun takeAndShareScreenshot(mode: Int, link: String?) {
        // A null link leaves an empty link in the share text.
        val text = String.format(getString(R.string.share_course_text), model.title, link ?: "")
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        // With the package set, startActivity throws ActivityNotFoundException when WhatsApp is
        // missing, and the catch below shows the toast; other modes go through the chooser.
        if (mode == 1) intent.setPackage("com.whatsapp")
        try {
            startActivity(if (mode == 1) intent else Intent.createChooser(intent, getString(R.string.share_course_with_friends)))
        } catch (e: android.content.ActivityNotFoundException) {
            Toast.makeText(this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show()
        }
        // The event name uses the shareMode field, not the mode argument. It is logged even when
        // sharing failed: a shareMode of 1 gives "CourseScr_share_1".
        model.firebaseAnalytics.logEvent("CourseScr_share_$shareMode", null)
    }

    // ---- Raise a demand ----

    /** Asks for content this course lacks: the type and topic go to the search screen's demand form. */
    fun showRaiseDemandSheet() {
        val sheet = RaiseDemandSheetBinding.inflate(layoutInflater)
        val dialog = BottomSheetDialog(this)
        dialog.setContentView(sheet.root)
        val bundle = Bundle()
        bundle.putString("courseId", model.courseId)
        // The listener receives the bundle holding the course id, the type group, the topic field
        // and the dialog, so it can build the demand and close the sheet.
        sheet.btnSubmit.setOnClickListener(RaiseDemandClickListener(this, bundle, sheet.rgType, sheet.etTopic as EditText, dialog))
        if (!isFinishing && !isDestroyed) dialog.show()
    }

    companion object {
        /**
         * This is the stored planner date form: dateAfterDays writes it and formatDisplayDate
         * parses it.
         */
        private val storedFormat = SimpleDateFormat("MM/dd/yyyy", Locale.US)

        /** The date [days] days from today, as MM/dd/yyyy. */
        @JvmStatic
        fun dateAfterDays(days: Int): String {
            val calendar = Calendar.getInstance()
            // Calendar.add carries over month and year boundaries, so a span near the year's end
            // lands in the next year.
            calendar.add(Calendar.DAY_OF_YEAR, days)
            return storedFormat.format(calendar.time)
        }

        /** MM/dd/yyyy as "dd MMM yyyy"; anything unparsable is returned as is. */
        @JvmStatic
        fun formatDisplayDate(date: String): String = try {
            // Any parse failure, including an empty string, is caught and returns the input
            // unchanged.
            SimpleDateFormat("dd MMM yyyy", Locale.US).format(storedFormat.parse(date)!!)
        } catch (e: Exception) {
            date
        }

        /** Asks the user to rate the app on the Play Store. */
        @JvmStatic
        fun rateUsDialog(activity: CourseActivity) {
            AlertDialog.Builder(activity)
                .setMessage(R.string.rate_us_message)
                .setPositiveButton(R.string.rate_us) { _, _ ->
                    CommonUtil.openPlayStoreRating(activity, activity.sharedPreferences)
                }
                .setNegativeButton(R.string.cancel, null)
                .show()
        }

        /** 1 enrolled, 0 left the course. */
        @JvmStatic
        fun updateEnrollState(activity: CourseActivity, state: Int) {
            // Every state other than 1 counts as not enrolled, and only 0 also collapses the
            // course options: a state of 2 clears enrolment but leaves the options as they were.
            activity.model.setEnrolled(state == 1)
            if (state == 0) activity.model.showAllOptions.value = false
        }
    }
}
