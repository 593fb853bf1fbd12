package com.valmerix.fragment

import android.view.View
import android.view.WindowManager
import com.valmerix.datamodels.SearchAllV2Response
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Second-stage search results of the All tab: forum questions (searchPeople, shown in
 * rvSearchQuestion) and people (searchQuestions). Touches are unblocked when the stage ends.
 */
class SearchResultObserver(private val fragment: CourseListFragment, private val query: String?) :
    Observer<SearchAllV2Response> {
    override fun onSubscribe(d: Disposable) {}

    override fun onNext(data: SearchAllV2Response) {
        if (!fragment.isAdded) return
        fragment.searchPeople.clear()
        fragment.searchPeople.addAll(data.getQuestions())
        fragment.searchQuestions.clear()
        fragment.searchQuestions.addAll(data.getPeople())
        fragment.binding.llSearchQuestion.visibility = if (fragment.searchPeople.isEmpty()) View.GONE else View.VISIBLE
        fragment.binding.llSearchPeople.visibility = if (fragment.searchQuestions.isEmpty()) View.GONE else View.VISIBLE
        // The Questions tab is the last one, the people tab the one before it.
        fragment.binding.llSearchQuestion.setOnClickListener(SearchResultNavClickListener())
        fragment.binding.llSearchPeople.setOnClickListener(SearchTabClickListenerFive())
        fragment.searchPeopleAdapter?.notifyDataSetChanged()
    }

    override fun onError(e: Throwable) {
        fragment.activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    override fun onComplete() {
        fragment.activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }
}
