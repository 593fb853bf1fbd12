package com.valmerix.fragment

import androidx.lifecycle.Observer
import com.valmerix.datamodels.Course

/**
 * Fills the Tests search tab's list of the user's courses (type 1). Null or empty updates keep
 * the courses already shown.
 */
class FragmentObserver(private val fragment: SearchTestFragment, private val type: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val list = value as? ArrayList<*> ?: return
        if (list.isEmpty()) return
        fragment.courseList.clear()
        list.forEach { if (it is Course) fragment.courseList.add(it) }
        fragment.courseAdapter.notifyDataSetChanged()
    }
}
