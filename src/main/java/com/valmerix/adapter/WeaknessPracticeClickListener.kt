/*
 * Opens TestActivity for a past attempt's quiz with isIncorrect set, after logging an analytics
 * event chosen by the adapter's source.
 */
package com.valmerix.adapter

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.valmerix.activity.TestActivity
import com.valmerix.datamodels.CachedTestLists
import com.valmerix.util.CommonUtil

class WeaknessPracticeClickListener(private val adapter: TopicAdapter, private val attempt: CachedTestLists.Attempt) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Sources 1 and 2 log different events, and any other value logs none. The event is logged
        // even when offline, since it comes before the network check.
        when (adapter.source) {
            1 -> adapter.analytics.logEvent("LearnScr_improve_weakness_practice_test", null)
            2 -> adapter.analytics.logEvent("MyProfile_improve_weakness_practice_test", null)
        }
        if (CommonUtil.isNetworkConnected(adapter.context)) {
            val bundle = Bundle().also {
                it.putString("quizId", attempt.getQuizId().toString())
                it.putBoolean("isIncorrect", true)
            }
            val intent = Intent(adapter.context, TestActivity::class.java)
            intent.putExtras(bundle)
            adapter.context.startActivity(intent)

        } else {
            kotlin.jvm.internal.f0.showNoInternet(adapter.context)
        }
    }

}
