package com.valmerix.fragment

import androidx.lifecycle.Observer
import com.valmerix.datamodels.Course
import com.valmerix.viewmodels.DiscussTabViewModel

/** Fills the Docs/Videos search tab's list of the user's courses from the first non-empty update. */
class EnrolledCoursesObserver(private val fragment: SearchContentFragment, private val viewModel: DiscussTabViewModel) :
    Observer<Any?> {
    override fun onChanged(value: Any?) {
        val list = value as? ArrayList<*> ?: return
        if (list.isEmpty()) return
        fragment.courseList.clear()
        list.forEach { if (it is Course) fragment.courseList.add(it) }
        fragment.coursesAdapter.notifyDataSetChanged()
        viewModel.coursesLiveData.removeObserver(this)
    }
}
