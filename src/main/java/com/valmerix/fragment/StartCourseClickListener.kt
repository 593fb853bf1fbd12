package com.valmerix.fragment

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * The course sheet's start button in the Learn tab's "attempt a test" step: both sheets close and
 * the tapped course's unattempted test loads (LearnFragmentNew.loadUnAttemptedTest).
 */
class StartCourseClickListener(
    private val fragment: LearnFragmentNew,
    private val position: Int,
    private val coursesSheet: BottomSheetDialog,
    private val courseSheet: BottomSheetDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        courseSheet.dismiss()
        coursesSheet.dismiss()
        fragment.loadUnAttemptedTest(fragment.doubtCourses[position].courseId)
    }
}
