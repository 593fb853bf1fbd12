package com.valmerix.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The My Courses row of the Learn tab: keeps the first visible course in the shared slot
 * (firstVisibleItem[0]) and in the tab's scrollPosition whenever a scroll settles.
 */
class CourseScrollListener(private val firstVisibleItem: IntArray, private val fragment: LearnFragmentNew) :
    RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return
        val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val position = manager.findFirstVisibleItemPosition()
        if (position > -1 && position != firstVisibleItem[0]) {
            firstVisibleItem[0] = position
            fragment.scrollPosition = position
        }
    }
}
