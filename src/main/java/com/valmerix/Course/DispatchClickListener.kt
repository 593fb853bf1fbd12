/*
 * Runs one of six click actions chosen by kind, casting the untyped data and owner slots to the
 * types that action needs. The actions are: sharing text to one specific app, opening a web link,
 * dismissing a share sheet and logging the share, submitting learn-screen feedback, replacing a
 * help sheet with a new options sheet, and applying a fixed rating. The secondary constructor
 * fixes kind 2 for RecommendedTestActivity, with the text in data and the activity in owner. Slot
 * order differs per kind; for example, kind 1 puts the activity in data and the dialog in owner,
 * while kind 0 puts the activity in owner.
 */
package com.valmerix.Course

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.valmerix.R
import com.valmerix.activity.ClickOpenListener
import com.valmerix.activity.HomeActivity_Depriicated
import com.valmerix.activity.RecommendedTestActivity
import com.valmerix.databinding.NeedHelpSheetBinding
import com.valmerix.databinding.RatingBinding
import com.valmerix.fragment.LearnFragmentNew
import com.valmerix.fragment.RenewSheetClickListener
import com.valmerix.activity.HomeActivity
import com.valmerix.util.AnalyticsLogger
import com.valmerix.util.CommonUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

// Shared click listener; `kind` selects which screen's action runs.
class DispatchClickListener(val kind: Int, val data: Any?, val owner: Any?) : View.OnClickListener {
    constructor(activity: RecommendedTestActivity, shareText: String) : this(2, shareText, activity)

    override fun onClick(view: View?) {
        when (kind) {
            2 -> {
                val activity: RecommendedTestActivity = owner as RecommendedTestActivity
                val shareUrl: String? = data as String?
                val share = Intent(Intent.ACTION_SEND)
                share.type = "text/plain"
                // setPackage limits the intent to a single app, so startActivity throws
                // ActivityNotFoundException when that app is missing. The catch turns that case
                // into a toast.
                share.setPackage("com.whatsapp")
                share.putExtra(Intent.EXTRA_TEXT, shareUrl)
                try {
                    activity.startActivity(share)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(activity, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show()
                }
            }
            0 -> {
                val loadUrlActivity = owner as LoadUrlActivity
                val link = data as String?
                if (!TextUtils.isEmpty(link) && link != null && link.startsWith("http", true)) {
                    val apkURI = Uri.parse(link)
                    loadUrlActivity.startActivity(Intent(Intent.ACTION_VIEW, apkURI))
                } else Toast.makeText(loadUrlActivity, link, Toast.LENGTH_SHORT).show()
            }
            1 -> {
                val homeActivity = data as HomeActivity_Depriicated
                val bSheetDialog = owner as BottomSheetDialog
                homeActivity.firebaseAnalytics.logEvent("Share_popup1_whatsapp", null)
                // The sheet is dismissed only while the activity is neither finishing nor
                // destroyed; the share through AnalyticsLogger runs either way.
                if (!homeActivity.isFinishing && !homeActivity.isDestroyed) {
                    bSheetDialog.dismiss()
                }
                AnalyticsLogger.shareApp(0, homeActivity, homeActivity.firebaseAnalytics, "")
            }
            3 -> {
                val fragment = owner as LearnFragmentNew
                val parentView = data as View
                // The comment is read by id from the passed parent view. Empty text is still
                // submitted.
                val sb = parentView.findViewById<TextView>(R.id.etComment).text.toString().trim()
                fragment.learnBinding().feedbackLayout.visibility = View.GONE
                Toast.makeText(
                    fragment.activity,
                    R.string.feedback_success_message, Toast.LENGTH_LONG
                ).show()
                // Submission happens after the layout is hidden and the success toast is shown, so
                // the user sees success before submitFeedback runs.
                fragment.submitFeedback(fragment.feedbackType, sb)
            }
            4 -> {
                val homeActivity = data as HomeActivity
                val dialog = owner as BottomSheetDialog
                homeActivity.homeViewModel().firebaseAnalytics.logEvent("Popup_NeedHelp_Report_click", null)
                // The current sheet is dismissed first. A new sheet is then built on mActivity,
                // which must be non-null or the !! throws.
                dialog.dismiss()
                val binding = NeedHelpSheetBinding.inflate(
                    homeActivity.mActivity!!.getLayoutInflater()
                )
                val bottomSheet = BottomSheetDialog(
                    homeActivity.mActivity!!
                )
                bottomSheet.setContentView(binding.root)

                // Each option gets a different listener class. The first and second options
                // receive the new sheet; the third receives only a kind value.
                binding.firstOption.setOnClickListener(
                    SwitchClickListener(
                        8,
                        homeActivity,
                        bottomSheet
                    )
                )
                binding.thirdOption.setOnClickListener(
                    ClickOpenListener(
                        1
                    )
                )
                binding.secondOption.setOnClickListener(
                    RenewSheetClickListener(
                        binding,
                        homeActivity,
                        bottomSheet,
                        1
                    )
                )
                // Setting STATE_EXPANDED before show opens the sheet fully instead of at its peek
                // height.
                bottomSheet.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                bottomSheet.show()
            }
            else -> {
                (data as RatingBinding).let { binding ->
                    val activity = owner as Activity
                    // The shared CommonUtil.rating field is set to 2.0 before applyRating is
                    // called with the same value, so later readers of that field see 2.0.
                    CommonUtil.rating = 2.0f;
                    CommonUtil.applyRating(2.0f, binding, activity)
                }
            }
        }
    }
}
