package com.valmerix.fragment

import androidx.recyclerview.widget.RecyclerView

/**
 * QuizSolutionFragment's expanded solutions: when the last shown row comes into view, three more rows are shown
 * (visibleSolutionCount), up to the whole filtered list.
 */
class SolutionScrollListener(private val fragment: QuizSolutionFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val f = fragment
        val adapter = f.expandedAdapter ?: return
        f.lastPosition = f.layoutManager.findLastVisibleItemPosition()
        f.lastCount = adapter.itemCount
        if (dy > 0 && f.lastPosition == f.lastCount - 1 && f.lastCount < f.filteredQuestions.size) {
            f.visibleSolutionCount = minOf(f.lastCount + 3, f.filteredQuestions.size)
            adapter.visibleCount = f.visibleSolutionCount
            recyclerView.post { adapter.notifyDataSetChanged() }
        }
    }
}
