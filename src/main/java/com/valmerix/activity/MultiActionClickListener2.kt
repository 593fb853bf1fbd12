/*
 * Routes clicks from many screens through one listener: the action code chooses the behaviour, and
 * target and argument supply the screen and its data. Codes 0 to 7 each select their own branch,
 * and every other code, negatives included, runs the final feedback branch. No branch keeps state
 * between clicks, so one instance can handle repeated taps on the same view.
 */
package com.valmerix.activity

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.Toast
import com.valmerix.Course.SubCourseActivity
import com.valmerix.adapter.PaymentOptionAdapter
import com.valmerix.adapter.SearchCourseAdapter
import com.valmerix.databinding.CourseFormBinding
import com.valmerix.datamodels.ApplyReferralResponse
import com.valmerix.datamodels.CourseItem3

/**
 * action picks the branch. target and argument are cast per branch, so a mismatched pair throws
 * ClassCastException on click.
 */
class MultiActionClickListener2 constructor(
    private val action: Int,
    private val target: Any,
    private val argument: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            // target is a CourseResolver whose activity must be a CategoryCourseActivity, and
            // argument is the category string passed to loadCategory.
            0 -> {
                ((target as CategoryCourseActivity.CourseResolver).activity as CategoryCourseActivity).loadCategory(argument as String)
            }

            1 -> {
                DocViewerActivity.onSheetOptionClick(
                    target as DocViewerActivity,
                    argument as com.google.android.material.bottomsheet.BottomSheetDialog,
                    view
                )
            }

            2 -> {
                val activity = target as HomeActivity
                val dialog = argument as Dialog
                dialog.dismiss()
                // overridePendingTransition(0, 0) after finish
                // suppresses the exit animation.
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
                activity.overridePendingTransition(0, 0)
            }

            3 -> {
                val fragment = target as PlansPurchaseFragment
                val dialog = argument as Dialog

                // isAdded is checked first, so requireActivity, which throws when the fragment is
                // detached, runs only on an attached fragment; the dialog is then dismissed only
                // if it is still showing.
                if (fragment.isAdded &&
                    !fragment.requireActivity().isFinishing &&
                    !fragment.requireActivity().isDestroyed) {

                    if (dialog.isShowing) {
                        dialog.dismiss()
                    }
                }
            }

            4 -> {
                val fragment = target as PlansPurchaseFragment
                val apiResponse = argument as ApplyReferralResponse
                val code = apiResponse.code
                val list = ArrayList<Any>()
                // Applies the code from the referral response with an empty list and all four
                // flags true, then closes activeDialog, which must be non-null at this point.
                fragment.applyCode(code, list, true, true, true, true)
                fragment.activeDialog!!.dismiss()
            }

            5 -> {
                val activity = target as UnAttemptedTestActivity
                val message = argument as String
                // setPackage limits the share to WhatsApp; when WhatsApp is not installed,
                // startActivity throws ActivityNotFoundException and a toast is shown instead.
                val whatsappIntent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    setPackage("com.whatsapp")
                    putExtra(Intent.EXTRA_TEXT, message)
                }
                try {
                    activity.startActivity(whatsappIntent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(
                        activity,
                        "Whatsapp have not been installed.",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            6 -> {
                val adapter = target as PaymentOptionAdapter
                val holder = argument as PaymentOptionAdapter.PaymentOptionViewHolder
                // Checks the row's radio button only if it is not already checked, then reports
                // the holder's current adapter position to the adapter's callback; that position
                // can be -1 if the row is no longer bound.
                if (! (holder.binding.radioButton as RadioButton).isChecked) {
                    (holder.binding.radioButton as RadioButton).isChecked = true
                }
                adapter.itemClickCallback.onItemClick(holder.getAdapterPosition(), view)
            }

            7 -> {
                val adapter = target as SearchCourseAdapter
                val course = argument as CourseItem3

                // SubCourseActivity receives courseId and baseCourseId as string extras and is
                // started from the adapter's activity.
                val bundle = Bundle().apply {
                    putString("courseId", course.courseId)
                    putString("baseCourseId", course.baseCourseId)
                }

                val intent = Intent(adapter.activity, SubCourseActivity::class.java).apply {
                    putExtras(bundle)
                }

                adapter.activity.startActivity(intent)
            }

            else -> {
                // Runs for any code outside 0 to 7; target must be a CourseFormBinding and
                // argument an Activity, and both are passed with the constant 5 to chooseStars.
                val binding = target as CourseFormBinding
                val activity = argument as Activity
                kotlin.jvm.internal.FeedbackPopupState.chooseStars(5, activity, binding)
            }
        }
    }
}
