/*
 * Starts loading the next page for HeaderSingleViewActivity when scrolling comes to rest at the
 * very bottom. The RecyclerView must be unable to scroll further down, and the enclosing
 * NestedScrollView must sit at its end. After that, the shared hasMoreData, isLoading, allDocs and
 * contentType fields of the activity decide whether loadDocs or loadVideos is called with
 * activity.page.
 */
package com.valmerix.activity

import android.view.View
import android.widget.ProgressBar
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

class PagingScrollListener(private val activity: HeaderSingleViewActivity) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy > 0) {
            activity.layoutManager.getChildCount()
            activity.layoutManager.getItemCount()
            activity.layoutManager.findFirstVisibleItemPosition()
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // A false canScrollVertically(1) means the list is at its bottom.
        if (!recyclerView.canScrollVertically(1)) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // started records whether this call set isLoading, so the catch below only undoes
                // a load this call began.
                var started = false
                try {
                    val view = (activity.binding.scrollView as NestedScrollView).getChildAt(0)

                    // The outer view is at its end when scrollY equals content height minus
                    // viewport height; content 2000 with viewport 800 needs scrollY 1200.
                    if (
                        ((activity.binding.scrollView as NestedScrollView).scrollY ==
                                    view.height - (activity.binding.scrollView as NestedScrollView).height &&
                                    activity.hasMoreData) && !activity.isLoading
                    ) {
                        (activity.binding.loadMoreProgress as ProgressBar).visibility = View.VISIBLE
                        // isLoading is set before the load call, so further idle events at the
                        // bottom are skipped while it stays true.
                        activity.isLoading = true
                        started = true

                        // allDocs must be non-null and non-empty. Otherwise this throws, and the
                        // catch below prints it and clears the loading state.
                        activity.lastSubCourseId = activity.allDocs!![activity.allDocs!!.size - 1].subCourseId

                        (activity.binding.progressBar as ProgressBar).visibility = View.VISIBLE

                        // contentType is matched ignoring case; any value other than DOC or VIDEO
                        // starts no load, yet isLoading stays true and both progress bars stay
                        // visible.
                        if (activity.contentType.equals("DOC", ignoreCase = true)) {
                            activity.loadDocs(activity.page)
                        } else if (activity.contentType.equals("VIDEO", ignoreCase = true)) {
                            activity.loadVideos(activity.page)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Only loadMoreProgress is hidden here; progressBar keeps the state set above.
                    if (started) {
                        activity.isLoading = false
                        (activity.binding.loadMoreProgress as ProgressBar).visibility = View.GONE
                    }
                }
            }
        }
    }
}
