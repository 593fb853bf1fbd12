/*
 * Saves each weak-topics answer as JSON in the default shared preferences, then shows it only
 * while the fragment is added. Without an activity nothing is saved; errors are ignored.
 */
package com.valmerix.fragment

import androidx.preference.PreferenceManager
import com.google.gson.Gson
import com.valmerix.datamodels.CachedTestLists
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

/** Answer of User_WeakTopicAndTests: cached under weak_topic_test_caching and shown while the fragment is attached. */
class WeakTopicsObserver(private val fragment: AttemptedTestFragment) : Observer<CachedTestLists> {
    override fun onSubscribe(d: Disposable) {}

    override fun onNext(lists: CachedTestLists) {
        val activity = fragment.activity ?: return
        // The save does not depend on isAdded, so a detached fragment that still has an activity
        // updates the cache.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
            .putString("weak_topic_test_caching", Gson().toJson(lists)).apply()
        if (fragment.isAdded) fragment.showWeakTopics(lists)
    }

    override fun onError(e: Throwable) {}

    override fun onComplete() {}
}
