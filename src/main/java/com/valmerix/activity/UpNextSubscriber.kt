package com.valmerix.activity

import com.valmerix.datamodels.contentPage.ContentPageList
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

/**
 * The course's next contents after this test (GetCourseNextContent): they become the result
 * screen's up-next list.
 */
class UpNextSubscriber(private val activity: TestResultActivity) : Observer<ArrayList<ContentPageList>> {
    override fun onSubscribe(d: Disposable) {}

    override fun onNext(list: ArrayList<ContentPageList>) {
        if (list.isEmpty()) return
        // Entry 0 stands for this test, so the first next content sits at position + 1.
        activity.contentPages = ArrayList<ContentPageList>().apply {
            add(ContentPageList())
            addAll(list)
        }
        activity.position = 0
        activity.updateNextQuizView()
    }

    override fun onError(e: Throwable) {}

    override fun onComplete() {}
}
