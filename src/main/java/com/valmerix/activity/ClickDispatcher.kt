/*
 * Routes a view click to one of several handlers chosen by the action code, reading the activity
 * and arg fields through casts that differ per code. Codes 0 to 4 share text, submit a payment
 * problem report, open a course from a list row, pass a purchase to a callback, and move from a
 * popup to help and support. Any other code treats activity as a one-argument function and calls
 * it with arg. A mismatch between the code and the objects passed in surfaces as a
 * ClassCastException at click time.
 */
package com.valmerix.activity

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.valmerix.Course.SubCourseActivity
import com.valmerix.adapter.CourseListAdapter
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.databinding.ExpandableListBinding
import com.valmerix.model.PurchasesData
import com.valmerix.ui.activities.NewCompProfileActivity
import com.valmerix.util.CourseNavigator
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ClickDispatcher(private val action: Int, private val activity: Any, private val arg: Any?) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val activity = activity as SubCourseActivity
                val extra = arg as String?
                val share = Intent(Intent.ACTION_SEND)
                share.setType("text/plain")
                share.putExtra(
                    Intent.EXTRA_TEXT, extra
                )
                // resolveActivity returns null when no installed app handles plain-text
                // ACTION_SEND; then only a toast is shown and no chooser is started.
                if(share.resolveActivity(activity.getPackageManager()) !=null) {
                    activity.startActivity(Intent.createChooser(share, "Share using"))
                }else{
                    Toast.makeText(
                        activity,
                        com.valmerix.R.string.something_went_wrong, Toast.LENGTH_LONG
                    ).show()
                }
            }
            1 -> {
                val activity = activity as PlansPurchaseFragment
                val binding = arg as ExpandableListBinding
                // The trim drops every character up to and including space, so input of only
                // spaces or control characters counts as empty and returns early with a toast.
                if (TextUtils.isEmpty((binding.etProblem as EditText).getText().toString().trim { it <= ' ' })) {
                    Toast.makeText(activity.requireActivity(), "Please explain your problem", Toast.LENGTH_LONG)
                        .show()
                    return
                }
                // The open contact-us dialog (may be null) is closed before submitting.
                activity.activeDialog?.dismiss()

                // The same trimmed text is read again from the field and sent with false as the
                // second argument.
                activity.reportPaymentProblem(
                    (binding.etProblem as EditText).getText().toString().trim { it <= ' ' },
                    false
                )
            }
            2 -> {
                val adapter = activity as CourseListAdapter
                val holder = arg as CourseListAdapter.MyViewHolder
                // The position is read at click time, so the course matches the row as it stands
                // now. courseList must be non-null or the !! throws.
                val course = adapter.courseList!![holder.getAdapterPosition()]
                val courseId = course.getCourseId().toString()
                CourseNavigator.openCourse(
                    adapter.activity,
                    courseId
                )
                // Analytics is logged only after the navigation call returns.
                val firebaseAnalytics = FirebaseAnalytics.getInstance(adapter.activity)
                firebaseAnalytics.logEvent("PackageScr_courses_click", null)
            }
            3 -> {
                val item = activity as PurchasesData
                // The cast is unchecked because of erased generics, so a function of the wrong
                // parameter type fails only when invoked.
                val callback = arg as (PurchasesData) -> Unit
                if (item.isExpired()) {
                    callback.invoke(item)
                } else {
                    callback.invoke(item)
                }
            }
            4 -> {
                val activity = activity as HomeActivity
                val bottomSheetDialog = arg as BottomSheetDialog
                // The click is logged, the sheet dismissed, and the help & support sheet opened.
                activity.firebaseAnalytics.logEvent("Popup_support_click", null)
                bottomSheetDialog.dismiss()
                com.valmerix.Course.ClickHandler(activity, 10).onClick(view)
            }
            else -> {
                (activity as (Any?) -> Unit).invoke(arg)
            }
        }
    }
}
