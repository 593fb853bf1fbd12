/*
 * Handles a tap in CourseSubFragment's list: with no network per CommonUtil it calls
 * f0.showNoInternet, otherwise openItem gets the tapped position.
 */
package com.valmerix.fragment

import android.view.View
import com.valmerix.callback.ItemClickCallback
import com.valmerix.util.CommonUtil
import kotlin.jvm.internal.f0

class CourseSubClickListener(private val fragment: CourseSubFragment) : ItemClickCallback {

    override fun onItemClick(pos: Int, v: View?) {
        with(fragment) {
            if (!CommonUtil.isNetworkAvailable(activity)) f0.showNoInternet(activity) else openItem(pos)
        }
    }
}
