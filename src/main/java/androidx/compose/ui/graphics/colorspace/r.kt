/*
 * Wraps one target and implements three callbacks. A course-list click on an attempted-test
 * fragment either opens a locked-content dialog or starts the header activity for the tapped test.
 * An RxJava function calls a Kotlin function target and casts the result to an ObservableSource,
 * and a phone-validity listener recolours the continue button. Each callback casts the target to
 * its own type, so only the callbacks that match it can be used.
 */
package androidx.compose.ui.graphics.colorspace

import android.app.AlertDialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.view.LayoutInflater
import android.widget.TextView
import com.valmerix.R
import com.valmerix.activity.HeaderSingleViewActivity
import com.valmerix.activity.PhoneVerifyActivity
import com.valmerix.adapter.CourseListAdapter
import com.valmerix.databinding.DialogLockedContentBinding
import com.valmerix.fragment.AttemptedTestFragment2
import com.valmerix.fragment.LockedDialogCancelListener
import com.valmerix.fragment.LockedTestClickListener
import com.valmerix.util.CommonUtil
import com.hbb20.CountryCodePicker

/** Shared listener that forwards each callback to the wrapped target; a_4 selects the behaviour of apply. */
class r(@JvmField val b_4: Any?, @JvmField val a_4: Int) :
    io.reactivex.rxjava3.functions.Function<Any, Any>,
    CountryCodePicker.PhoneNumberValidityChangeListener,
    CourseListAdapter.OnItemClickListener {
    override fun onItemClick(position: Int) {
        val fragment = b_4 as AttemptedTestFragment2
        // Positions outside 0 until testList.size are ignored, with no event logged.
        if (-1 < position) {
            if (position < fragment.testList.size) {
                fragment.analytics.logEvent("LearnScr_headerTestScr_unattempted_click", null)
                val courseId = fragment.testList[position].getCourseId()
                val unlocked = CommonUtil.isCourseUnlocked(fragment.unlockedCourses, courseId)
                // The dialog path needs the test to be flagged locked and its course id to be
                // absent from the fragment's unlocked courses, as judged by CommonUtil; otherwise
                // the test opens directly.
                if (fragment.testList[position].isLocked() && !unlocked) {
                    val courseType = fragment.testList[position].getCourseType()
                    fragment.analytics.logEvent("Test_hdr_halfScr_popup_locked_view", null)
                    // The popup's button gets a LockedTestClickListener carrying this course id
                    // and type, and its message joins two string resources around the stored
                    // catName, which is empty if unset.
                    val popupBinding = DialogLockedContentBinding.inflate(LayoutInflater.from(fragment.activity))
                    (popupBinding.tvGetPlan as TextView).setOnClickListener(
                        LockedTestClickListener(fragment, courseId, courseType)
                    )
                    (popupBinding.tvMessage as TextView).text =
                        fragment.getString(R.string.access_all_content) + " " +
                            fragment.preferences.getString("catName", "") + " " +
                            fragment.getString(R.string.infinity_package)
                    // Any earlier dialog is dismissed before its reference is replaced, so
                    // repeated taps leave only one showing; the dismissal is skipped while the
                    // activity is finishing.
                    if (fragment.lockedDialog != null && !fragment.activity.isFinishing) {
                        fragment.lockedDialog?.dismiss()
                    }
                    val dialog = AlertDialog.Builder(fragment.activity).setView(popupBinding.root)
                        .setInverseBackgroundForced(false).create()
                    fragment.lockedDialog = dialog
                    // The window gets no dimming and a ColorDrawable of color 0 (fully transparent
                    // ARGB), inset 20 px on each side, so only the inflated layout shows.
                    if (dialog.window != null) {
                        val drawable = ColorDrawable(0)
                        dialog.window!!.attributes.dimAmount = 0.0f
                        val insetDrawable = InsetDrawable(drawable, 20)
                        dialog.window!!.setBackgroundDrawable(insetDrawable)
                    }
                    dialog.setOnCancelListener(LockedDialogCancelListener(fragment))
                    // The dialog is stored even when it is not shown; it is shown only while the
                    // activity is neither finishing nor destroyed, and touches outside it do not
                    // cancel it.
                    if (!fragment.activity.isFinishing && !fragment.activity.isDestroyed) {
                        dialog.setCanceledOnTouchOutside(false)
                        dialog.show()
                    }
                } else {
                    // Tests that are not locked, or whose course is unlocked, open
                    // HeaderSingleViewActivity with the course id, title, type TEST and subtitle
                    // All Tests as extras.
                    fragment.startActivity(
                        Intent(fragment.requireContext(), HeaderSingleViewActivity::class.java)
                            .putExtra("courseID", fragment.testList[position].getCourseId())
                            .putExtra("Title", fragment.testList[position].getTitle())
                            .putExtra("TYPE", "TEST").putExtra("SubTitle", "All Tests")
                    )
                }
            }
        }
    }

    /**
     * Treats b_4 as a function and returns its result as an Observable source.
     */
    override fun apply(o: Any): Any {
        val function = b_4 as (Any?) -> Any?
        return function.invoke(o) as io.reactivex.rxjava3.core.ObservableSource<*>
    }

    override fun onValidityChanged(isValid: Boolean) {
        val activity = b_4 as PhoneVerifyActivity
        // Only the button background switches between blue and grey; its enabled state and click
        // handling are not changed here.
        if (isValid) {
            activity.binding.btnContinue.setBackgroundResource(R.drawable.button_rounded_corner_blue_5dp)
        } else {
            activity.binding.btnContinue.setBackgroundResource(R.drawable.btn_common_rounded_corner_grey_4)
        }
    }
}
