/*
 * Takes a WeakTopicAndTest response and appends its often-missed tests and its topics to a list
 * shared with MySavedListActivity, then shows them in a paging RecyclerView. onNext reads a JSON
 * list of ids from the PRACTICE_UNIQUE_LIST preference to exclude tests, and it tags each entry
 * TEST or TOPIC. Only when at least one test passes the filter does it inflate the practice stub
 * and create the adapter, on the first such call, or refresh it on later calls. The other Observer
 * callbacks do nothing.
 */
package com.valmerix.activity

import com.valmerix.adapter.WeakTopicAdapter
import com.valmerix.databinding.RecyclerContainerBinding
import com.valmerix.datamodels.WeakTopicAndTest
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import java.util.ArrayList

/**
 * topicList is the list handed to WeakTopicAdapter, so entries appended here are what it shows.
 * onNext never clears it, so each emission adds to what is already there.
 */
class WeakTopicObserver(
    @JvmField val activity: MySavedListActivity,
    @JvmField val topicList: ArrayList<WeakTopicAndTest.WeakTest>
) : Observer<Any> {
    override fun onComplete() {
    }

    override fun onError(e: Throwable) {
    }

    override fun onNext(t: Any) {
        val response = t as WeakTopicAndTest
        val topicListUnique: List<String>
        val preference = activity.getSharedPrefs()
        val gson = Gson()
        val weakTestListFiltered = ArrayList<WeakTopicAndTest.WeakTest>()
        val json = preference.getString("PRACTICE_UNIQUE_LIST", null)
        // A missing preference gives an empty exclusion list; stored JSON that parses to null
        // throws at the !!.
        topicListUnique = if (json != null) {
            val type = object : TypeToken<List<String>>() {}.type
            gson.fromJson<List<String>>(json, type)!!
        }
        else {
            emptyList()
        }
        // Keep only tests answered incorrectly at least four times and not already listed
        for (weakTest in response.testList) {
            // For example, inCorrect 3 is dropped, while 4 or more is kept unless the id as a
            // string, say "12", is in the stored list. A null inCorrect throws at the !!.
            if (weakTest.inCorrect!!.toInt() >= 4 && !topicListUnique.contains(
                    weakTest.id
                        .toString()
                )
            ) {
                weakTestListFiltered.add(weakTest)
            }
        }

        var iterator2: Iterator<WeakTopicAndTest.WeakTest> = weakTestListFiltered.iterator()
        while (iterator2.hasNext()) {
            val weakTest = iterator2.next()
            weakTest.setType("TEST")
            topicList.add(weakTest)
        }

        // Topics are appended unfiltered after the tests, so tests always come first among this
        // emission's entries.
        iterator2 = response.topicList.iterator()
        while (iterator2.hasNext()) {
            val weakTest = iterator2.next()
            weakTest.setType("TOPIC")
            topicList.add(weakTest)
        }

        // The UI is touched only when a test passed the filter; with topics alone the list still
        // grows, but nothing is shown or refreshed.
        if (weakTestListFiltered.size > 0) {
            if (activity.practiceBinding == null) {
                val binding = activity.binding
                // A ViewStub can be inflated only once, so practiceBinding guards the inflate
                // across later emissions.
                activity.practiceBinding = RecyclerContainerBinding.bind(binding.practiceStub.inflate())
            }
            val adapter = activity.practiceAdapter
            // Snap helper, adapter and decoration are set up only when the adapter is first
            // created. A second PagerSnapHelper on the same RecyclerView would throw, and a
            // repeated decoration would add its spacing twice.
            if (adapter == null) {
                activity.practiceAdapter = WeakTopicAdapter(
                    activity,
                    topicList,
                    1
                )
                val pagerSnapHelper = androidx.recyclerview.widget.PagerSnapHelper()
                pagerSnapHelper.attachToRecyclerView(
                    activity.practiceBinding?.recyclerView
                )
                activity.practiceBinding?.recyclerView?.adapter = activity.practiceAdapter
                activity.practiceBinding?.recyclerView?.isNestedScrollingEnabled = false
                activity.practiceBinding?.recyclerView?.addItemDecoration(
                    ItemSpacingDecoration()
                )
            }
            else {
                // Later emissions reuse the adapter and redraw the whole list, since entries were
                // only appended to the shared list.
                adapter.notifyDataSetChanged()
            }
            val firebaseAnalytics = activity.firebaseAnalytics
            firebaseAnalytics.logEvent(
                "MySavedlist_prac_incrct_ques_view",
                null
            )
        }
    }

    override fun onSubscribe(d: Disposable) {
    }
}
