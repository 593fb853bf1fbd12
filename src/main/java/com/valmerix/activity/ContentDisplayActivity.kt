/*
 * Shows one lesson video. onCreate reads the intent, wires the buttons and starts a coroutine that
 * loads the content; getContenExtatDetails then fills the title, thumbnail, chapter markers and
 * lock state from ContentViewModel. play() creates the YouTube player on first use and reuses it
 * after that. While a video plays, a main-thread handler re-posts saveProgress every ten seconds,
 * and runScheduledTask writes the player's position under a per-content key that the next load
 * starts from. The up-next item comes from the JSON list and position passed in the intent, and
 * opening it hands the same list on with the position one higher.
 */
package com.valmerix.activity

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.valmerix.Course.CourseClickListener
import com.valmerix.Course.CourseClickListener3
import com.valmerix.R
import com.valmerix.commondialog.CommonDialog
import com.valmerix.contentLearn.model.ContentDetails
import com.valmerix.databinding.ContentBottomSheetBinding
import com.valmerix.databinding.ContentDisplayBinding
import com.valmerix.databinding.ContentDisplay2Binding
import com.valmerix.databinding.ContentDisplay3Binding
import com.valmerix.databinding.ContentDisplaySheetBinding
import com.valmerix.datamodels.ApiResponse
import com.valmerix.datamodels.ContentData
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * Plays a lesson video (YouTube) with its chapter markers, saving, sharing, a helpful / not helpful
 * rating, a doubt box and the up-next item. Extras: conId and contentType, videoUrl, cntTitle,
 * courseId / sourceId, bundleId, and docsVideosList with position (the list it was opened from).
 */
class ContentDisplayActivity : Hilt_ContentDisplayActivity() {
    lateinit var binding: ContentDisplayBinding
    lateinit var mContVModel: ContentViewModel
    /**
     * Null until the YouTube player has initialized and again after onDestroy; each caller checks
     * it before use.
     */
    var player: YouTubePlayer? = null
    /**
     * Taken from the intent's videoUrl and replaced by the loaded details' link when that is
     * non-empty; play() does nothing while it is null.
     */
    var videoId: String? = null
    /**
     * Set in onCreate; the back handler measures the seconds spent on the screen from it.
     */
    private var openedAt = 0L
    /**
     * Milliseconds to start at when a chapter marker is tapped before the player exists; used once
     * by the first loadVideo and then cleared.
     */
    private var pendingSeekMillis: Int? = null
    /**
     * Bound to the main looper, so posted work runs on the UI thread, where the player is called.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * One shared instance, so removeCallbacks cancels exactly what was posted; onResume, onPause,
     * video start, video end and runScheduledTask all post or remove this same object.
     */
    private val saveProgress = RunnableDispatch(this, 0)

    // What the older content page's list handler reads (ItemClickListener 0): this page's extras,
    // and the category stored in the preferences.
    var webView: android.webkit.WebView? = null
    /**
     * Both read the preferences on every access and fall back to "0" when nothing is stored.
     */
    val catId: String? get() = mContVModel.defaultPreferences.getString("catId", "0")
    val catName: String? get() = mContVModel.defaultPreferences.getString("catName", "0")
    val bundleId: Int get() = intent.getIntExtra("bundleId", 0)
    val isInfinity: Boolean get() = intent.getBooleanExtra("isInfinity", false)
    val sourceId: String? get() = intent.getStringExtra("sourceId")
    val hierarchy: String? get() = intent.getStringExtra("hierarchy")
    /**
     * Parsed again on every read; a missing extra, malformed JSON or a null result all give an
     * empty list instead of an exception.
     */
    val docsVideosList: ArrayList<com.valmerix.datamodels.contentPage.ContentPageList>
        get() = try {
            Gson().fromJson(intent.getStringExtra("docsVideosList") ?: "[]",
                object : TypeToken<ArrayList<com.valmerix.datamodels.contentPage.ContentPageList>>() {}.type) ?: ArrayList()
        } catch (e: Exception) {
            ArrayList()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CommonUtil.applyTheme(this)
        binding = ContentDisplayBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mContVModel = ViewModelProvider(this)[ContentViewModel::class.java]
        // Set up with this activity before any of its preferences, analytics or LiveData are read
        // below.
        mContVModel.init(this)
        mContVModel.firebaseAnalytics.logEvent("VidScr_view", null)
        openedAt = System.currentTimeMillis()
        binding.tvTitle.text = intent.getStringExtra("cntTitle") ?: ""
        // Only the id part of the URL is kept for the player; with no videoUrl it stays null until
        // the details load.
        videoId = intent.getStringExtra("videoUrl")?.let { CommonUtil.getYoutubeVideoId(it) }

        binding.ivBack.setOnClickListener(CourseClickListener3(this, 1))
        binding.ivSave.setOnClickListener(ContentClickListener(this, 0))
        binding.ivShare.setOnClickListener(ContentClickListener(this, 1))
        binding.tvUpNext.setOnClickListener(ContentClickListener(this, 2))
        binding.tvHelpful.setOnClickListener(ContentClickListener2(this, 0))
        binding.tvNotHelpful.setOnClickListener(ContentClickListener2(this, 1))
        binding.thumbnailImage.setOnClickListener(ViewClickHandler(this, 0))
        binding.ivPlay.setOnClickListener(ViewClickHandler(this, 0))
        binding.tvAskDoubt.setOnClickListener(MultiActionClickListener3(this, 1))
        binding.layoutLimitReached.llUnlockCourse.setOnClickListener(CourseClickListener(this, 2))
        // Shown only when the passed list has an entry after this one, so openNext has somewhere
        // to go.
        binding.tvUpNext.visibility = if (nextItem() != null) View.VISIBLE else View.GONE
        mContVModel.isSaved.observe(this) { saved ->
            binding.ivSave.setImageResource(if (saved) R.drawable.ic_bookmark_saved else R.drawable.ic_bookmark)
        }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Seconds since onCreate, by integer division: 150 000 ms gives 150 s, and the
                // dialog then shows 150 / 60 = 2 minutes.
                val timeSpent = (System.currentTimeMillis() - openedAt) / 1000
                // Under a minute, or while already finishing, the screen just closes; 59 s gives
                // no dialog.
                if (timeSpent >= 60 && !isFinishing) {
                    // The dialog asks once: Continue saves the time and closes the video, and the
                    // next back closes it without asking.
                    isEnabled = false
                    CommonDialog(this@ContentDisplayActivity).show(
                        getString(R.string.save_study_time), String.format(getString(R.string.study_time_message), timeSpent / 60),
                        getString(R.string.layout_continue), true, TimeSpentDialogListener(this@ContentDisplayActivity, timeSpent)
                    )
                    return
                }
                // Disabled before finishing, so this callback does not run again on a repeated
                // back press.
                isEnabled = false
                finish()
            }
        })
        // The spinner stays up until the loaded details arrive in getContenExtatDetails.
        binding.progressView.visibility = View.VISIBLE
        // lifecycleScope cancels this coroutine when the activity is destroyed.
        lifecycleScope.launch { ContentLoadCoroutine(this@ContentDisplayActivity)() }
    }

    override fun onResume() {
        super.onResume()
        // Only an existing player resumes saving; removing first keeps a single pending post after
        // repeated resumes.
        if (player != null) {
            handler.removeCallbacks(saveProgress)
            handler.postDelayed(saveProgress, 10000L)
        }
    }

    override fun onPause() {
        // Pausing the video and cancelling the pending save together leave the stored position at
        // the last save before leaving.
        player?.pause()
        handler.removeCallbacks(saveProgress)
        super.onPause()
    }

    override fun onDestroy() {
        // Released before the activity goes; setting it to null makes runScheduledTask stop at its
        // next run.
        player?.release()
        player = null
        super.onDestroy()
    }

    /** Loads the video's details; then its thumbnail, chapter markers and plan strip are shown. */
    fun getContenExtatDetails() {
        mContVModel.loadContentDetails(this) { details ->
            binding.progressView.visibility = View.GONE
            // A null title keeps the text already shown from the intent.
            binding.tvTitle.text = details.getTitle() ?: binding.tvTitle.text
            // An empty link keeps the id taken from the intent's videoUrl.
            if (!TextUtils.isEmpty(details.getLink())) videoId = CommonUtil.getYoutubeVideoId(details.getLink())
            YouTubeThumbnailLoader(this, details).load()
            showTimeline(details)
            SubscriptionStateUpdater(this, details).update()
        }
    }

    private fun showTimeline(details: ContentDetails) {
        // Cleared first, so loading the details a second time does not add the markers twice.
        binding.llTimeline.removeAllViews()
        val callback = ItemClickHandler(this, 1)
        details.getTimeMarkers()?.forEachIndexed { index, marker ->
            val item = TextView(this)
            // Marker times are seconds, a missing time counts as 0, and minutes are not folded
            // into hours: 125 gives 02:05, 3725 gives 62:05.
            val seconds = marker.getTime() ?: 0
            item.text = String.format("%02d:%02d", seconds / 60, seconds % 60)
            item.setPadding(24, 12, 24, 12)
            // Each row passes its index, which is its place in getTimeMarkers(), the same list
            // onContentItemClick looks the marker up in.
            item.setOnClickListener { callback.onItemClick(index, it) }
            binding.llTimeline.addView(item)
        }
    }

    /** Users past their plan's viewing limit see the limit message and the unlock option, not the video. */
    fun showLimitReachedScreen(content: ContentData) {
        // Anything that is not ContentDetails leaves the screen as it is.
        val details = content as? ContentDetails ?: return
        // Locked only when the limit is reached and the course subscription is not known to be
        // active; a null subscription value counts as inactive.
        val locked = details.isLimitReached() && mContVModel.isActiveSubscriptionOfCourseID.value != true
        binding.layoutLimitReached.root.visibility = if (locked) View.VISIBLE else View.GONE
        binding.layoutLimitReached.tvLimitMessage.text = details.getLimitMessage() ?: ""
        binding.ivPlay.visibility = if (locked) View.GONE else View.VISIBLE
    }

    /** Starts the video in the player. */
    fun play() {
        // The limit screen's visibility is the lock check, so a locked video never starts.
        if (binding.layoutLimitReached.root.visibility == View.VISIBLE) return
        val id = videoId ?: return
        binding.thumbnailImage.visibility = View.GONE
        binding.ivPlay.visibility = View.GONE
        binding.playerView.visibility = View.VISIBLE
        // A player that already exists is resumed, not initialized again.
        val existing = player
        if (existing != null) {
            existing.play()
            return
        }
        // Initialization is asynchronous; player is set only in the success callback, so it is
        // still null right after this call.
        binding.playerView.initialize("YOUR_YOUTUBE_API_KEY", object : YouTubePlayer.OnInitializedListener {
            override fun onInitializationSuccess(provider: YouTubePlayer.Provider, youTubePlayer: YouTubePlayer, wasRestored: Boolean) {
                player = youTubePlayer
                youTubePlayer.setPlayerStateChangeListener(object : YouTubePlayer.PlayerStateChangeListener {
                    override fun onLoading() {}
                    override fun onLoaded(videoId: String) {}
                    override fun onAdStarted() {}
                    override fun onVideoStarted() {
                        mContVModel.firebaseAnalytics.logEvent("VidScr_video_started", null)
                        // The first position save is scheduled ten seconds after playback begins.
                        handler.postDelayed(saveProgress, 10000L)
                    }

                    // At the end the periodic save stops and the end-of-video step is posted to
                    // the handler instead of running inside the player callback.
                    override fun onVideoEnded() {
                        handler.removeCallbacks(saveProgress)
                        handler.post(ActionRunnable(this@ContentDisplayActivity, 0))
                    }

                    override fun onError(reason: YouTubePlayer.ErrorReason) {
                        Toast.makeText(this@ContentDisplayActivity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
                    }
                })
                // Saved positions are milliseconds keyed by content id; 0 means from the start.
                val resume = mContVModel.defaultPreferences.getInt("video_position_" + mContVModel.conId, 0)
                // A pending marker seek takes precedence over the saved position.
                youTubePlayer.loadVideo(id, pendingSeekMillis ?: resume)
                pendingSeekMillis = null
            }

            override fun onInitializationFailure(provider: YouTubePlayer.Provider, result: YouTubeInitializationResult) {
                Toast.makeText(this@ContentDisplayActivity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
            }
        })
    }

    /** A player call failed (for example a timeline seek): the same notice as the player's own errors. */
    fun onPlayerError() {
        Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
    }

    /** The item after this one in the list it was opened from. */
    fun nextItem(): com.valmerix.datamodels.contentPage.ContentPageList? {
        val json = intent.getStringExtra("docsVideosList") ?: return null
        // Without a position the default -1 yields no next item.
        val position = intent.getIntExtra("position", -1)
        val list: List<com.valmerix.datamodels.contentPage.ContentPageList> = try {
            Gson().fromJson(json, object : TypeToken<ArrayList<com.valmerix.datamodels.contentPage.ContentPageList>>() {}.type)
        } catch (e: Exception) {
            return null
        } ?: return null
        // Example: position 2 in a list of 4 gives the item at index 3; in a list of 3 it gives
        // null.
        return if (position >= 0 && position + 1 < list.size) list[position + 1] else null
    }

    /** Opens the up-next item in the screen for its kind. */
    fun openNext() {
        val next = nextItem() ?: return
        val type = next.getType()
        val bundle = Bundle()
        bundle.putLong("conId", next.getConId())
        bundle.putString("contentType", type)
        // The same list goes on with the position one higher, so the next screen can find its own
        // up-next item.
        bundle.putString("docsVideosList", intent.getStringExtra("docsVideosList"))
        bundle.putInt("position", intent.getIntExtra("position", -1) + 1)
        bundle.putString("click_src", "Up Next")
        bundle.putString("click_src_name", "Video Screen")
        // Types t and p, in any case, open the document viewer; every other type opens this video
        // screen again.
        val target = if (type.equals("t", true) || type.equals("p", true)) DocViewerActivity::class.java else ContentDisplayActivity::class.java
        startActivity(Intent(this, target).putExtras(bundle))
        // This screen closes, so back from the next item does not return here.
        finish()
    }

    fun goToPaymentScreen(source: String) {
        CommonUtil.logPaymentSource(this, source)
        val bundle = Bundle()
        bundle.putString("courseId", mContVModel.courseId)
        bundle.putString("source", source)
        bundle.putInt("bundleId", intent.getIntExtra("bundleId", 0))
        bundle.putString("loader", "Locked Video")
        // The content id is sent in the form did=<id>.
        bundle.putString("id", "did=" + mContVModel.conId)
        startActivity(CommonUtil.screenIntent(this, "activity.PaymentBaseActivity").putExtras(bundle))
    }

    fun shareContent() {
        val details = mContVModel.contentDetails.value
        // Without loaded details, the shown title is shared with an empty link line.
        val text = (details?.getTitle() ?: binding.tvTitle.text.toString()) + "\n" + (details?.getLink() ?: "")
        startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), "Share"))
        mContVModel.firebaseAnalytics.logEvent("VidScr_share_click", null)
    }

    /** Records the minutes spent on this video with the server. */
    fun apiCallToSaveTimeSpent(timeSpent: Long) {
        val builder = CommonParams.Builder()
        builder.add(mContVModel.userCacheManager?.getToken(), "token")
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(mContVModel.conId, "ContentId")
        builder.add(timeSpent, "timeSpent")
        val params = CommonParams(builder)
        // The reply is ignored; success does nothing.
        RestClient.getApiInterface().saveContentTimeSpent(params.getMap())
            .enqueue(object : ResponseResolver<ApiResponse?>(this, "saveContentTimeSpent", params.toString()) {
                override fun success(response: ApiResponse?) {}
            })
    }

    /** The "not helpful" sheet: a comment sent with a one-star rating. */
    fun showFeedbackSheet() {
        val sheet = ContentDisplaySheetBinding.inflate(layoutInflater)
        val dialog = BottomSheetDialog(this)
        dialog.setContentView(sheet.root)
        sheet.btnSubmit.setOnClickListener(ActivityClickListener(dialog, this, sheet, 0))
        dialog.setOnDismissListener(DismissDispatchListener(this, 0))
        // The sheet is not shown once the activity is finishing or destroyed.
        if (!isFinishing && !isDestroyed) dialog.show()
    }

    /** Asks a doubt about this video in the discussion forum. */
    fun askDoubt() {
        val input = EditText(this)
        input.hint = getString(R.string.ask_your_doubt)
        // The ref lets the cancel listener reach the dialog, which exists only after create().
        val dialogRef = Ref.ObjectRef<Dialog>()
        val dialog = android.app.AlertDialog.Builder(this)
            .setTitle(R.string.ask_your_doubt)
            .setView(input)
            .setPositiveButton(R.string.submit) { _, _ -> discussContent(input.text.toString().trim()) }
            .setNegativeButton(R.string.cancel, null)
            .create()
        dialogRef.element = dialog
        dialog.show()
        // getButton returns a button only after show(), so the cancel listener is replaced
        // afterwards.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.setOnClickListener(ClickDelegate(0, dialogRef))
    }

    private fun discussContent(question: String) {
        // An empty question sends nothing and shows nothing.
        if (TextUtils.isEmpty(question)) return
        val builder = CommonParams.Builder()
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(mContVModel.conId, "ContentId")
        builder.add(question, "QuestionText")
        builder.add(mContVModel.userCacheManager?.getToken(), "token")
        val params = CommonParams(builder)
        RestClient.getApiInterface().discussContent(params.getMap())
            .enqueue(object : ResponseResolver<ApiResponse?>(this, true, "Forum_DiscussContent", params.toString()) {
                override fun success(response: ApiResponse?) {
                    Toast.makeText(this@ContentDisplayActivity, R.string.question_posted, Toast.LENGTH_SHORT).show()
                }
            })
    }

    companion object {
        @JvmStatic
        fun onActionClick(activity: ContentDisplayActivity, view: View?) = activity.finish()

        @JvmStatic
        fun onPrimaryViewClick(activity: ContentDisplayActivity, view: View?) {
            // Offline, the saved state is not changed.
            if (!CommonUtil.isNetworkAvailable(activity)) {
                kotlin.jvm.internal.f0.showNoInternet(activity)
                return
            }
            activity.mContVModel.toggleSaved(activity)
        }

        @JvmStatic
        fun onSecondaryViewClick(activity: ContentDisplayActivity, view: View?) = activity.shareContent()

        @JvmStatic
        fun onOtherViewClick(activity: ContentDisplayActivity, view: View?) {
            activity.mContVModel.firebaseAnalytics.logEvent("VidScr_upnext_click", null)
            activity.openNext()
        }

        /** Helpful: a five-star rating. */
        @JvmStatic
        fun onPrimaryActionClick(activity: ContentDisplayActivity, view: View?) {
            activity.mContVModel.firebaseAnalytics.logEvent("VidScr_helpful_click", null)
            // Helpful sends 5 with no comment, and exactly one of the two rating buttons stays
            // selected.
            activity.mContVModel.updateStudyRating(activity, 5, "")
            activity.binding.tvHelpful.isSelected = true
            activity.binding.tvNotHelpful.isSelected = false
        }

        /** Not helpful: asks what was missing. */
        @JvmStatic
        fun onSecondaryActionClick(activity: ContentDisplayActivity, view: View?) {
            activity.mContVModel.firebaseAnalytics.logEvent("VidScr_not_helpful_click", null)
            activity.binding.tvHelpful.isSelected = false
            activity.binding.tvNotHelpful.isSelected = true
            // The one-star rating is sent only from the sheet, after a comment is entered.
            activity.showFeedbackSheet()
        }

        @JvmStatic
        fun handleViewClick(activity: ContentDisplayActivity, view: View?) = activity.play()

        @JvmStatic
        fun onViewClicked(activity: ContentDisplayActivity, view: View?) {
            // Offline, the payment screen is not opened.
            if (!CommonUtil.isNetworkAvailable(activity)) {
                kotlin.jvm.internal.f0.showNoInternet(activity)
                return
            }
            activity.goToPaymentScreen("Video Page Unlock option")
        }

        /** A chapter marker: the player jumps to it. */
        @JvmStatic
        fun onContentItemClick(activity: ContentDisplayActivity, view: View?, position: Int) {
            // A position outside the marker list, or details not loaded yet, is ignored.
            val marker = activity.mContVModel.contentDetails.value?.getTimeMarkers()?.getOrNull(position) ?: return
            activity.mContVModel.firebaseAnalytics.logEvent("VidScr_timeline_click", null)
            // Seconds to milliseconds: a marker at 90 s seeks to 90 000 ms.
            val millis = (marker.getTime() ?: 0) * 1000
            // With no player yet, the start position is handed to the first loadVideo; the seek
            // below then does nothing because player is still null.
            if (activity.player == null) activity.pendingSeekMillis = millis
            activity.play()
            activity.player?.seekToMillis(millis)
        }

        @JvmStatic
        fun handleClick(activity: ContentDisplayActivity, view: View?) = activity.askDoubt()

        /** Keeps the playing position, so the video resumes there; repeats while playing. */
        @JvmStatic
        fun runScheduledTask(activity: ContentDisplayActivity) {
            // With no player the chain ends: nothing is saved and nothing is re-posted.
            val player = activity.player ?: return
            activity.mContVModel.defaultPreferences.edit()
                .putInt("video_position_" + activity.mContVModel.conId, player.getCurrentTimeMillis()).apply()
            // Re-posting the shared runnable keeps saving every ten seconds until onPause or
            // onVideoEnded removes it.
            activity.handler.postDelayed(activity.saveProgress, 10000L)
        }

        /** After the video ends: the up-next item, or the rating row. */
        @JvmStatic
        fun handleDelayedTask(activity: ContentDisplayActivity?) {
            if (activity == null || activity.isFinishing) return
            // A finished video forgets its position, so the next open starts from the beginning.
            activity.mContVModel.defaultPreferences.edit().remove("video_position_" + activity.mContVModel.conId).apply()
            if (activity.nextItem() != null) activity.binding.tvUpNext.visibility = View.VISIBLE
            activity.binding.ratingLayout.visibility = View.VISIBLE
        }

        @JvmStatic
        fun runDelayedAction(activity: ContentDisplayActivity) = handleDelayedTask(activity)

        @JvmStatic
        fun runPendingAction(activity: ContentDisplayActivity) = activity.play()

        /** The feedback sheet's submit: the comment goes with a one-star rating. */
        @JvmStatic
        fun handleBottomSheetClick(dialog: BottomSheetDialog, activity: ContentDisplayActivity, sheet: ContentDisplaySheetBinding, view: View?) {
            val message = (sheet.etFeedback as EditText).text.toString().trim()
            // An empty comment keeps the sheet open and shows a prompt.
            if (TextUtils.isEmpty(message)) {
                Toast.makeText(activity, R.string.please_share_your_feedback, Toast.LENGTH_SHORT).show()
                return
            }
            activity.mContVModel.updateStudyRating(activity, 1, message)
            dialog.dismiss()
        }

        /** A sheet over the video screen: closes it. */
        @JvmStatic
        fun handleBottomSheetClick(dialog: BottomSheetDialog, activity: ContentDisplayActivity, binding: ContentDisplayBinding, view: View?) = dialog.dismiss()

        @JvmStatic
        fun handleBottomSheet(dialog: BottomSheetDialog) = dialog.dismiss()

        @JvmStatic
        fun onDialogDismissed(activity: ContentDisplayActivity, dialog: DialogInterface?) {
            activity.mContVModel.firebaseAnalytics.logEvent("VidScr_feedback_close", null)
        }

        /**
         * An element that is null or not a Dialog is ignored.
         */
        @JvmStatic
        fun onDialogButtonClick(dialogRef: Ref.ObjectRef<*>, view: View?) {
            (dialogRef.element as? Dialog)?.dismiss()
        }

        @JvmStatic
        fun handleRefClick(dialogRef: Ref.ObjectRef<*>, view: View?) = onDialogButtonClick(dialogRef, view)

        /** The unlock sheet's close button. */
        @JvmStatic
        fun onBottomSheetViewClick(dialogRef: Ref.ObjectRef<*>, sheet: ContentBottomSheetBinding, view: View?) = onDialogButtonClick(dialogRef, view)

        @JvmStatic
        fun onBottomSheetViewClick(activity: ContentDisplayActivity, dialog: BottomSheetDialog, view: View?) = dialog.dismiss()

        /** The unlock sheet's button: the plans screen. */
        @JvmStatic
        fun handleContentSheetClick(sheet: ContentBottomSheetBinding, activity: ContentDisplayActivity, dialogRef: Ref.ObjectRef<*>, view: View?) {
            onDialogButtonClick(dialogRef, view)
            activity.goToPaymentScreen("Video Page Unlock option")
        }

        @JvmStatic
        fun onContentActionClick(activity: ContentDisplayActivity, binding: ContentDisplayBinding, dialogRef: Ref.ObjectRef<*>, view: View) {
            onDialogButtonClick(dialogRef, view)
            activity.play()
        }

        @JvmStatic
        fun onBindingClick(bindingRef: Ref.ObjectRef<ContentDisplay2Binding>, binding: ContentDisplay2Binding, view: View?) {
            binding.root.visibility = View.GONE
        }

        /** The playback speed buttons: the tapped one is selected. */
        @JvmStatic
        fun onBindingClick(binding: ContentDisplayBinding, activity: ContentDisplayActivity, selectedRef: Ref.IntRef, durationRef: Ref.IntRef, countRef: Ref.IntRef, view: View) {
            // Records the tapped button's id and counts the taps; durationRef is not changed here.
            selectedRef.element = view.id
            countRef.element++
            activity.mContVModel.firebaseAnalytics.logEvent("VidScr_option_click", null)
        }

        @JvmStatic
        fun onBottomSheetOptionClick(dialog: BottomSheetDialog, activity: ContentDisplayActivity, binding: ContentDisplay3Binding, view: View?) = dialog.dismiss()

        @JvmStatic
        fun onReferralDialogClick(activity: ContentDisplayActivity, view: View?) = activity.goToPaymentScreen("Video Page Referral")

        @JvmStatic
        fun onContentClicked(activity: ContentDisplayActivity, view: View?) = activity.openNext()
    }
}
