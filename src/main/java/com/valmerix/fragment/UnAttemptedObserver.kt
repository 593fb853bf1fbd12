/*
 * Replaces the practice sheet's chapter list with one course's tests and switches the sheet to it,
 * titled with courseName. A null test list leaves the list empty. Answers after the fragment is
 * detached, and all errors, are ignored.
 */
package com.valmerix.fragment

import android.view.View
import com.valmerix.datamodels.UnAttemptedTestResponse
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

/** A course's chapters with unattempted tests, shown in the practice sheet in place of the course list. */
class UnAttemptedObserver(
    private val fragment: AttemptedTestFragment,
    private val courseName: String?,
    private val courseId: String?
) : Observer<UnAttemptedTestResponse> {
    override fun onSubscribe(d: Disposable) {}

    override fun onNext(response: UnAttemptedTestResponse) {
        if (!fragment.isAdded) return
        // Cleared first so choosing another course does not mix chapters.
        fragment.chapterList.clear()
        response.getTestList()?.let { fragment.chapterList.addAll(it) }
        fragment.chapterAdapter.notifyDataSetChanged()
        fragment.sheetTitleView.text = courseName
        fragment.courseRecyclerView.visibility = View.GONE
        fragment.chapterRecyclerView.visibility = View.VISIBLE
    }

    override fun onError(e: Throwable) {}

    override fun onComplete() {}
}
