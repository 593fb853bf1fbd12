/*
 * Opens a bottom sheet for a list row, first giving its start-course button a listener that
 * carries that row's position, the fragment and both dialogs.
 */
package com.valmerix.fragment

import android.view.View
import com.valmerix.callback.ItemClickCallback
import com.valmerix.databinding.BottomSheetCoursesBinding
import com.google.android.material.bottomsheet.BottomSheetDialog

class LearnItemClickListener(
  val binding: BottomSheetCoursesBinding,
  val bottomSheet: BottomSheetDialog,
  val fragment: LearnFragmentNew,
  val bottomSheetDialog: BottomSheetDialog
): ItemClickCallback {
  override fun onItemClick(position: Int, view: View?) {
    // The listener is replaced on every click, so the button always acts on the most recently
    // tapped position.
    binding.tvStartCourse.setOnClickListener(
      StartCourseClickListener(fragment, position, bottomSheetDialog, bottomSheet)
    )
    bottomSheet.show()
  }
}
