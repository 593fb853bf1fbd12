/*
 * Runs one of two user-interface actions on the learn screen, chosen by the action code. Action 0
 * switches the my-courses list between a three-column grid and a single-column layout. It logs
 * which view was chosen, swaps the mode icon, sets the layout manager, refreshes and redraws the
 * adapter, resets the see-all holder's margins and stores a number for the mode in preferences.
 * Any other action hides the banner header.
 */
package com.valmerix.fragment

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.valmerix.R

class LearnViewTask(
    private val fragment: LearnFragmentNew,
    private val action: Int
) : Runnable {

    override fun run() {
        when (action) {
            0 -> {
                if (fragment.gridLayoutActive) {
                    fragment.firebaseAnalytics.logEvent("LearnScr_myCourses_grid_view", null)
                    fragment.binding.myCoursesLayout.ivListMode.setImageDrawable(fragment.requireActivity().getDrawable(R.drawable.ic_list_icon))
                    fragment.binding.myCoursesLayout.rvCourses.layoutManager = GridLayoutManager(fragment.requireContext(), 3)
                    fragment.courseCardAdapter!!.refresh()
                    fragment.courseCardAdapter!!.notifyDataSetChanged()
                    var p = fragment.binding.myCoursesLayout.seeAllHolder.layoutParams as ViewGroup.MarginLayoutParams
                    p.setMargins(30, 50, 30, 0)
                    fragment.binding.myCoursesLayout.seeAllHolder.layoutParams = p
                    // gridLayoutActive is flipped at the end of each branch, so successive runs of
                    // action 0 alternate between the two layouts and the stored values 2 and 1.
                    fragment.gridLayoutActive = false
                    fragment.preferences.edit().putInt("", 2).apply()
                } else {
                    fragment.firebaseAnalytics.logEvent("LearnScr_myCourses_list_view", null)
                    val p = fragment.binding.myCoursesLayout.seeAllHolder.layoutParams as ViewGroup.MarginLayoutParams
                    p.setMargins(30, 50, 30, 0)
                    fragment.courseCardAdapter!!.refresh()
                    fragment.binding.myCoursesLayout.ivListMode.setImageDrawable(fragment.requireActivity().getDrawable(R.drawable.ic_grid_icon))
                    fragment.gridLayoutActive = true
                    android.support.v4.media.a.setLinearLayout(1, fragment.binding.myCoursesLayout.rvCourses)
                    fragment.courseCardAdapter!!.notifyDataSetChanged()
                    fragment.preferences.edit().putInt("", 1).apply()
                }
            }
            else -> {
                fragment.binding.bannerHeader.clBanner.visibility = View.GONE
            }
        }
    }
}
