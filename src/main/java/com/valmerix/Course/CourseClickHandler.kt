/*
 * One click listener serves several unrelated screens; the integer type picks the branch in
 * onClick, and firstArg and secondArg are cast to whatever that branch expects. The caller must
 * pair each type with the right two objects, or the casts throw ClassCastException when the click
 * arrives. The branches handle these cases: adding or removing a course from a bottom sheet,
 * chapter selection for a dynamic test, opening discuss-feed items, forwarding topic clicks,
 * completing user activation, and passing sheet options to the analysis screen. Each branch reads
 * and writes state on the activity, adapter or fragment it receives rather than on this object.
 */
package com.valmerix.Course

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.activity.ContentDisplayActivity
import com.valmerix.activity.TestCourseActivity
import com.valmerix.adapter.CategoryAdapter2
import com.valmerix.adapter.PlanCourseFilterAdapter
import com.valmerix.adapter.TopicAdapter
import com.valmerix.activity.DocViewerActivity
import com.valmerix.databinding.BottomSheetBinding
import com.valmerix.databinding.FeedbackDialogBinding
import com.valmerix.datamodels.ChapterGroup
import com.valmerix.datamodels.FeedItem
import com.valmerix.fragment.LearnFragmentNew
import com.valmerix.ui.AnalysisFragNewKot
import com.valmerix.util.AppConstants
import com.valmerix.util.CommonUtil
import com.valmerix.util.CourseNavigator
import com.valmerix.utilsk.ContentOpener
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The two arguments are typed Any, and their meaning depends on type. For example, type 2 expects
 * a TestChapterAdapter first and its ChapterViewHolder second, while type 3 expects a FeedAdapter
 * and a FeedItem.
 */
class CourseClickHandler(val type: Int, val firstArg: Any, val secondArg: Any) :
    View.OnClickListener {

    /**
     * Type 1 stores the dialog as firstArg and the activity as secondArg, the reverse of this
     * constructor's parameter order, because branch 1 reads them that way.
     */
    constructor(activity: CourseActivity, dialog: BottomSheetDialog) : this(1, dialog, activity)

    override fun onClick(view: View) {
        val first = firstArg
        val second = secondArg

        when (type) {
            0 -> {
                // Type 0 takes the sheet binding first and the CourseActivity second. The list is
                // hidden and the shimmer started before the call, so loading shows while the
                // course is added or removed.
                val binding = first as BottomSheetBinding
                val activity = second as CourseActivity

                (binding.recyclerView as RecyclerView).visibility = View.GONE
                (binding.shimmerLayout as ShimmerFrameLayout).run {
                    visibility = View.VISIBLE
                    startShimmer()
                }
                // The match is exact and case-sensitive. Only the label "Remove" passes false; any
                // other text, including "remove", passes true. activity.bottomSheetDialog must be
                // non-null here, or !! throws.
                if (binding.actionText.text.toString().equals("Remove")) {
                    activity.addOrRemoveCourse(
                        (false), binding,
                        activity, activity.bottomSheetDialog!!
                    )
                } else {
                    activity.addOrRemoveCourse(
                        (true), binding,
                        activity, activity.bottomSheetDialog!!
                    )
                }
            }

            1 -> {
                val activity = second as CourseActivity
                val dialog = first as BottomSheetDialog

                // The cancel event is logged before the share sheet is dismissed.
                activity.getViewModel().firebaseAnalytics.logEvent("Share_popup1_cancel", null)
                dialog.dismiss()
            }

            2 -> {
                val adapter = first as com.valmerix.adapter.TestChapterAdapter
                // getAdapterPosition returns -1 for a holder that is not bound, so the range check
                // below can skip the selection update.
                val position = (second as com.valmerix.adapter.TestChapterAdapter.ChapterViewHolder).getAdapterPosition()
                val activity = adapter.listener as TestCourseActivity

                activity.firebaseAnalytics.logEvent("DynamicTest_select_chapter_click", null)
                // selectedPosition is stored even when the position is out of range.
                activity.selectedPosition = position
                if (position > -1 && position < activity.chapters.size) {
                    // Worked example with 5 entries (4 chapters plus the last entry): clicking the
                    // unselected last entry sets the count to 4 and marks all 5. Clicking selected
                    // chapter 1 after that lowers the count to 3 and clears both chapter 1 and the
                    // last entry.
                    if (activity.chapters[position].isSelected()) {
                        // Clearing via the last entry resets the count to 0. Selecting via it sets
                        // the count to the number of chapters before it.
                        activity.selectedCount--
                        // the last entry selects or clears every chapter
                        if (position == activity.chapters.size - 1) {
                            activity.selectedCount = 0
                            for (chapter in activity.chapters) {
                                chapter.setSelected(false)
                            }
                        } else {
                            // Changing any single chapter always clears the last entry's mark,
                            // even if every other chapter ends up selected.
                            activity.chapters[activity.chapters.size - 1].setSelected(false)
                            activity.chapters[position].setSelected(false)
                        }
                    } else {
                        activity.selectedCount++
                        if (position == activity.chapters.size - 1) {
                            activity.selectedCount = activity.chapters.size - 1
                            for (chapter in activity.chapters) {
                                chapter.setSelected(true)
                            }
                        } else {
                            activity.chapters[activity.chapters.size - 1].setSelected(false)
                            activity.chapters[position].setSelected(true)
                        }
                    }
                    // Several rows can change in one click, so the whole list is redrawn.
                    activity.chapterAdapter.notifyDataSetChanged()
                }
                // This runs even when the position was out of range. The proceed button shows only
                // while the count is above zero.
                if (activity.selectedCount <= 0) {
                    activity.binding.proceedButton.visibility = View.GONE
                } else {
                    activity.binding.proceedButton.visibility = View.VISIBLE
                }
            }

            3 -> {
                val adapter = first as com.valmerix.adapter.FeedAdapter // the Discuss feed's rows (FeedItem)
                val activity = adapter.activity
                // Without a network, only the no-internet notice is shown; no analytics event is
                // logged and nothing opens.
                if (!CommonUtil.isNetworkAvailable(activity)) {
                    androidx.appcompat.widget.j.showNoInternet(activity)
                } else {

                    FirebaseAnalytics.getInstance(activity).logEvent("Discuss_category_update_click", null)

                    val item = second as FeedItem
                    // Items with a content type open as content; items without one fall through to
                    // link handling by item type.
                    if (!TextUtils.isEmpty(item.getContentType())) {
                        // "f" is compared case-sensitively, while "p" and "t" below ignore case,
                        // so "F" goes to ContentDisplayActivity.
                        if (item.getContentType().equals("f")) {
                            ContentOpener.openContent(activity, item.getContentType().toString(), item.getLink())
                        } else {
                            val bundle = Bundle().apply {
                                putLong("conId", item.getConId())
                                putString("contentType", item.getContentType())
                                putString("click_src", "Discuss Tab")
                                putString("click_src_name", "Discuss Tab")
                            }
                            // ContentDisplayActivity is the default target; types p and t replace
                            // it with DocViewerActivity before the bundle is attached.
                            var intent = Intent(activity, ContentDisplayActivity::class.java)
                            if ((item.getContentType().equals("p", ignoreCase = true)) || (item.getContentType().equals(
                                    "t",
                                    ignoreCase = true
                                ))
                            ) {
                                intent = Intent(activity, DocViewerActivity::class.java)
                            }
                            intent.putExtras(bundle)
                            activity.startActivity(intent)
                        }
                        // The content click is logged for both the "f" route and the activity
                        // route, after the content is opened.
                        CommonUtil.logContentClick(activity, "Discuss Tab", item.getContentType())
                    } else {
                        // Types 12 and 44 open with params built from the title and link. Other
                        // types open only when a link is present and otherwise do nothing.
                        if ((item.getType() == 12) || (item.getType() == 44)) {
                            CourseNavigator.openLinkWithParams(
                                activity,
                                item.getTitle(),
                                "",
                                item.getLink()
                            )
                        } else if ((!TextUtils.isEmpty(item.getLink())) && (item.getType() != 12)) {
                            CourseNavigator.openLink(activity, item.getLink())
                        }
                    }
                }
            }

            4 -> {
                val adapter = first as TopicAdapter
                // The click is forwarded only for a position inside adapter.items, so a click on a
                // holder that is not bound is dropped.
                val position = (second as TopicAdapter.TopicViewHolder).getAdapterPosition()

                if (position > -1 && position < adapter.items.size) {
                    adapter.clickListener.onItemClick(position, view)
                }
            }

            5 -> {
                // Type 5 dismisses the sheet, fills the activation card with the user name and the
                // enrolled category, shows the card, and records completion in three places: the
                // fragment flag, the prefs map and the default preferences.
                val dialog = first as BottomSheetDialog
                val fragment = second as LearnFragmentNew
                dialog.dismiss()
                (fragment.requireBinding() as com.valmerix.databinding.LearnFragmentBinding).userActivationNew.tvUserName.text =
                    String.format("Congrats %s!", CommonUtil.getUserName(fragment.activity))
                (fragment.requireBinding() as com.valmerix.databinding.LearnFragmentBinding).userActivationNew.tvSubText.text = CommonUtil.fromHtml(
                    String.format(
                        "You’re all set for your %s preparation<br>Happy learning with StudyHub!",
                        fragment.learnViewModel.catNameEnrolled
                    )
                )
                ((fragment.requireBinding() as com.valmerix.databinding.LearnFragmentBinding).userActivationNew.cvActivationComplete as CardView).visibility = View.VISIBLE
                fragment.activationComplete = true
                // activationPrefsMap must be non-null, or !! throws.
                fragment.activationPrefsMap!!["USER_ACTIVATION_COMPLETE_NEW"] = true
                // run returns the editor from edit(), and Kotlin's apply block puts the flag on
                // that editor. The trailing apply() with no lambda is the editor's own method,
                // which writes the change.
                fragment.learnViewModel.defaultPreferences.run {
                    edit()
                }.apply {
                    putBoolean("USER_ACTIVATION_COMPLETE_NEW", true)
                }.apply()
            }

            6 -> {
                // Handling is passed to the analysis fragment along with the clicked view, so it
                // can tell which option was tapped.
                AnalysisFragNewKot.handleSheetOptionClick(
                    first as AnalysisFragNewKot,
                    second as BottomSheetDialog,
                    view
                )
            }

            else -> {
                // Every unlisted type, 7 and above, falls here and expects a FeedbackDialogBinding
                // first and an Activity second.
                AppConstants.handleRating(
                    5,
                    second as Activity,
                    first as FeedbackDialogBinding
                )
            }
        }
    }
}
