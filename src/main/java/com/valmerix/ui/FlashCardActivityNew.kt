/*
 * Shows one content's flash cards in a ViewPager2. onCreate reads the extras, wires the header
 * buttons and asks ContentViewModel for the details. The details callback hides the loader,
 * applies the saved and locked state, parses the slide JSON and installs the adapter. The page
 * callback keeps the n/total counter and reveals "view again" on the last card, and resetCards
 * clears the quiz answers. The save callbacks in this package write isSaved and isSavedToRevise,
 * and the report listener reads contentId.
 */
package com.valmerix.ui

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.PopupWindow
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.valmerix.Course.ActionClickListener
import com.valmerix.Course.ClickDispatcher4
import com.valmerix.Course.ClickHandler
import com.valmerix.Course.CourseClickListener
import com.valmerix.Course.CourseClickListener3
import com.valmerix.Course.CourseViewClickListener
import com.valmerix.R
import com.valmerix.activity.ContentViewModel
import com.valmerix.adapterk.FlashCardAdapter
import com.valmerix.callback.FlashCardClickListener
import com.valmerix.databinding.FlashCardBinding
import com.valmerix.model.FlashCardSlidesRecord
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Flash cards of one content: slides (text and image) and quiz questions, page by page, with the
 * menu (save to revise later, view again, report a problem), restart at the end, and the unlock
 * offer for locked cards. Extras: content_ID, courseId, subCourseId.
 */
class FlashCardActivityNew : AppCompatActivity(), FlashCardClickListener {
    lateinit var binding: FlashCardBinding
    lateinit var flashCardViewModel: FlashCardViewModel
    lateinit var firebaseAnalytics: FirebaseAnalytics
    lateinit var userCacheManager: UserCacheManager
    var sharedPreferences: android.content.SharedPreferences? = null
    lateinit var popupWindow: PopupWindow
    lateinit var menuDialog: Dialog
    lateinit var optionsDialog: Dialog
    private var finishedDialog: AlertDialog? = null
    var contentId = ""
    var courseId: String? = null
    var subCourseId: String? = null
    var isSaved = false
    var isSavedToRevise = false
    var adapter: FlashCardAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CommonUtil.applyTheme(this)
        binding = FlashCardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        userCacheManager = UserCacheManager(this)
        sharedPreferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(this)
        flashCardViewModel = ViewModelProvider(this)[FlashCardViewModel::class.java]
        // A missing content_ID becomes the empty string, and ReportProblemListener sends that as
        // QuestionId.
        contentId = intent.getStringExtra("content_ID") ?: ""
        courseId = intent.getStringExtra("courseId")
        subCourseId = intent.getStringExtra("subCourseId")
        flashCardViewModel.isReviewMode = intent.getBooleanExtra("isReviewMode", false)
        menuDialog = Dialog(this)
        // Both fields hold one Dialog instance, so showing or dismissing either one affects both.
        optionsDialog = menuDialog
        firebaseAnalytics.logEvent("FlashCard_view", null)

        binding.ivClose.setOnClickListener(ClickDispatcher4(this, 12))
        binding.menuButton.setOnClickListener(ActionClickListener(this, 12))
        binding.tvUnlockAll.setOnClickListener(ClickHandler(this, 11))
        binding.tvViewPlans.setOnClickListener(CourseViewClickListener(this, 10))
        binding.tvViewAgain.setOnClickListener(CourseClickListener(this, 9))
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Before the adapter arrives the count is 0, so the counter is blank. With 5
                // cards, position 4 shows 5/5 and reveals tvViewAgain, which stays visible until
                // resetCards hides it.
                val count = adapter?.itemCount ?: 0
                binding.tvProgress.text = if (count == 0) "" else "${position + 1}/$count"
                if (count > 0 && position == count - 1) binding.tvViewAgain.visibility = View.VISIBLE
            }
        })

        val contentModel = ViewModelProvider(this)[ContentViewModel::class.java]
        contentModel.init(this)
        contentModel.contentType = "f"
        binding.progressView.visibility = View.VISIBLE
        contentModel.loadContentDetails(this) { details ->
            binding.progressView.visibility = View.GONE
            binding.tvTitle.text = details.getTitle() ?: ""
            isSaved = details.isSaved()
            isSavedToRevise = isSaved
            // Cards are locked only when the limit is reached and the user lacks access to the
            // sub-course, or to the course when subCourseId is null.
            val locked = details.isLimitReached() && !CommonUtil.hasAccess(userCacheManager, subCourseId ?: courseId)
            binding.lockedLayout.visibility = if (locked) View.VISIBLE else View.GONE
            // Null or empty text gives no slides, so the pager and counter stay empty. Any other
            // text is parsed as a JSON array of FlashCardSlidesRecord.
            val slides: List<FlashCardSlidesRecord> = if (TextUtils.isEmpty(details.getText())) emptyList()
            else Gson().fromJson(details.getText(), object : TypeToken<ArrayList<FlashCardSlidesRecord>>() {}.type)
            flashCardViewModel.slides = slides
            val cards = FlashCardAdapter(this, slides)
            cards.listener = object : FlashCardAdapter.AdapterListener {
                // ViewPager2 clamps currentItem to the adapter's range, so "next" on the last card
                // stays on that card.
                override fun onNextClicked() {
                    binding.viewPager.currentItem = binding.viewPager.currentItem + 1
                }

                override fun onPreviousClicked() {
                    binding.viewPager.currentItem = binding.viewPager.currentItem - 1
                }

                override fun onPageSelected(position: Int) {
                    binding.viewPager.currentItem = position
                }
            }
            // The field is set before the pager gets the adapter, so any page callback after this
            // sees the item count.
            adapter = cards
            binding.viewPager.adapter = cards
        }
    }

    fun getAnalytics(): FirebaseAnalytics = firebaseAnalytics

    fun analytics(): FirebaseAnalytics = firebaseAnalytics

    fun binding(): ViewBinding = binding

    /** The dialog shown when the last card is done: restart or close. */
    fun restartDialog(): Dialog {
        // The dialog is built once and cached in finishedDialog, so every call returns the same
        // instance. Its buttons have null listeners, so either one only dismisses it.
        val dialog = finishedDialog ?: AlertDialog.Builder(this)
            .setMessage(R.string.flash_cards_done)
            .setPositiveButton(R.string.view_again, null)
            .setNegativeButton(R.string.cancel, null)
            .create()
        finishedDialog = dialog
        return dialog
    }

    /** Back to the first card, with the answers of the quiz cards cleared. */
    fun resetCards() {
        // Clearing listOfUserAnswer and rebinding every page lets the quiz cards redraw
        // unanswered. Without an adapter, both calls are skipped.
        adapter?.listOfUserAnswer?.clear()
        adapter?.notifyDataSetChanged()
        binding.tvViewAgain.visibility = View.GONE
    }

    /**
     * Does the same reset as resetCards and also logs a FlashCard_restart event.
     */
    fun restartCards() {
        resetCards()
        firebaseAnalytics.logEvent("FlashCard_restart", null)
    }
}
