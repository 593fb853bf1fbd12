/*
 * On a tap, closes the activation dialog, records user_activation_course as true in
 * activationPrefsMap and preferences, moves the block at position in getStartedBlockList, and
 * passes the id of enrolledCourses[pos] to f0.openCourse.
 */
package com.valmerix.fragment

import android.view.View
import com.valmerix.callback.ItemClickCallback
import com.valmerix.datamodels.Checklist.GetStartedBlock
import kotlin.jvm.internal.f0

class CourseActivateClickListener(private val fragment: LearnFragmentNew, private val position: Int) :
    ItemClickCallback {

    override fun onItemClick(pos: Int, v: View?) {
        with(fragment) {
            activationDialog!!.dismiss()
            activationPrefsMap!!["user_activation_course"] = true
            preferences.edit().putBoolean("user_activation_course", true).apply()
            GetStartedBlock()
            val item = getStartedBlockList[position] as GetStartedBlock
            getStartedBlockList.removeAt(position)
            // With 5 blocks, removal leaves 4, and inserting at index 3 puts the block second from
            // last.
            getStartedBlockList.add(getStartedBlockList.size - 1, item)
            f0.openCourse(activity, enrolledCourses!![pos].courseId)
        }
    }
}
