/*
 * Rx observer for CourseListFragment's study-package request. Each emitted list gets a new
 * StudyPackageAdapter on rvStudyPackages, and the list is hidden when empty. onError and
 * onComplete do nothing, so after a failed request the list stays as it was.
 */
package com.valmerix.fragment

import android.view.View
import com.valmerix.adapter.StudyPackageAdapter
import com.valmerix.datamodels.StudyPackage
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

/** Shows the study packages under the All search tab; none hides the list. */
class StudyPackagesObserver(private val fragment: CourseListFragment) : Observer<ArrayList<StudyPackage>> {
    override fun onSubscribe(d: Disposable) {}

    override fun onNext(packages: ArrayList<StudyPackage>) {
        if (!fragment.isAdded) return
        fragment.binding.rvStudyPackages.visibility = if (packages.isEmpty()) View.GONE else View.VISIBLE
        fragment.binding.rvStudyPackages.adapter = StudyPackageAdapter(fragment.activity, packages, false)
    }

    override fun onError(e: Throwable) {}

    override fun onComplete() {}
}
