/*
 * Serves four unrelated click actions through one listener. It takes three untyped slots, `host`,
 * `payload` and `dialog`, whose meaning depends on `actionType`. Each branch casts the slots to
 * what it needs, so the constructor's argument order must match the branch. Branches 0 and 3 build
 * intents and log analytics events, branch 1 hands off to a DocViewerActivity function, and branch
 * 2 calls a supplied callback.
 */
package com.valmerix.Course

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.valmerix.activity.DocViewerActivity
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.activity.TestActivity
import com.valmerix.databinding.ContentDisplayBinding
import com.valmerix.fragment.LearnFragmentNew
import com.valmerix.model.OtherUsersTopResultsItem
import com.valmerix.util.CommonUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Slot meanings by action: 0 uses the activity, an IntArray counter and a BottomSheetDialog. 2
 * uses a callback, an item and a ViewHolder. The other codes use the fragment, the category id and
 * the category name. In every branch the `dialog` slot holds something different.
 */
class CourseItemClickListener(
    private val actionType: Int,
    private val host: Any,
    private val payload: Any,
    private val dialog: Any
) : View.OnClickListener {

    /**
     * Shorthand for action 1. It takes the same three values in a different order from the primary
     * constructor.
     */
    constructor(
        dialog: BottomSheetDialog,
        host: DocViewerActivity,
        payload: ContentDisplayBinding
    ) : this(1, host, payload, dialog)

    override fun onClick(v: View?) {
        when (actionType) {
            0 -> {
                val activity = host as SubCourseActivity
                // The caller's array is mutated in place, so the incremented count is visible to
                // the code that supplied it.
                val practiceOpenCount = payload as IntArray
                val bds = dialog as BottomSheetDialog
                val intent = Intent(activity.activityContext, TestActivity::class.java)
                intent.putExtra("ChapterIdPracticeTest", activity.viewModel.chapterId)
                intent.putExtra("ChapterNamePracticeTest", activity.viewModel.chapterName)
                intent.putExtra("isFromPracticeTest", true)
                intent.putExtra("bundleId", activity.bundleId)
                // A null subscription value is allowed and is stored as a null extra.
                intent.putExtra(
                    "isActiveSubscriptionOfCourseID",
                    activity.viewModel.isSubscriptionActive.value as java.io.Serializable?
                )
                // The count goes up on every click and is saved with apply, which writes
                // asynchronously. For example, an array holding 2 becomes 3 and is stored as 3.
                practiceOpenCount[0]++
                activity.viewModel.defaultPreferences.edit()
                    .putInt("practiceOpenCount", practiceOpenCount[0]).apply()
                FirebaseAnalytics.getInstance(activity.activityContext).logEvent("PrctRev_atmpt_instr_okay", null)
                activity.startActivity(intent)
                // The sheet is dismissed only after the test activity has been started.
                bds.dismiss()
            }
            1 -> {
                // All of action 1's logic lives in DocViewerActivity. The clicked view is passed
                // along so that function can tell which control was pressed.
                DocViewerActivity.onBottomSheetActionClick(
                    dialog as BottomSheetDialog,
                    host as DocViewerActivity,
                    payload as ContentDisplayBinding,
                    v
                )
            }
            // Calls the callback with the item and the row's current adapter position. That
            // position is RecyclerView.NO_POSITION (-1) when the holder is not bound to a row.
            2 -> {
                (host as (OtherUsersTopResultsItem, Int) -> Unit).invoke(
                    payload as OtherUsersTopResultsItem,
                    (dialog as androidx.recyclerview.widget.RecyclerView.ViewHolder).getAdapterPosition()
                )
            }
            else -> {
                val fragment = host as LearnFragmentNew
                // Here the `payload` and `dialog` slots carry the category id and category name as
                // strings.
                val catId = payload as String
                val catName = dialog as String
                CommonUtil.logAdClick(fragment.activity, "Learn Tab Ad")
                val bundle = Bundle()
                bundle.putString("catId", catId)
                bundle.putString("catName", catName)
                bundle.putString("courseId", "0")
                bundle.putString("source", "Learn Tab Ad")
                // The ad text is read at click time, so the payment screen receives whatever the
                // ad view is currently showing.
                bundle.putString("ad_text", fragment.binding.adLayout.tvAdText.text.toString())
                val intent = Intent(fragment.activity, PaymentBaseActivity::class.java)
                intent.putExtras(bundle)
                fragment.startActivity(intent)
                // The analytics event gets its own bundle holding the ad text under "Ad_Text",
                // separate from the extras sent to the payment screen.
                val eventBundle = Bundle()
                androidx.appcompat.graphics.drawable.d.putTextInBundle(fragment.binding.adLayout.tvAdText, eventBundle, "Ad_Text")
                fragment.firebaseAnalytics.logEvent("Learn_Tab_Infinity_Ad_Click", eventBundle)
            }
        }
    }
}
