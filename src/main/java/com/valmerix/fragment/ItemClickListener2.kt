/*
 * Opens the course at the tapped index of the explore fragment's courseItems, passing its id as a
 * string to openCourse, and ignores indexes outside the list.
 */
package com.valmerix.fragment

import android.view.View
import com.valmerix.callback.ItemClickCallback

class ItemClickListener2(private val fragment: ExploreFragment) : ItemClickCallback {

        override fun onItemClick(i: Int, v: View?) {
            if (i > -1) {
                if (i < fragment.courseItems.size) {
                    val r = fragment.courseItems[i]
                    kotlin.jvm.internal.f0.openCourse(fragment.activity, r.id.toString() + "")
                }
            }
        }
    }
