package com.valmerix.adapter

import android.view.View
import com.valmerix.datamodels.FeedItem
import com.google.firebase.analytics.FirebaseAnalytics

class QuestionClickListener(private val adapter: QuestionAdapter, private val question: FeedItem) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The event is logged before the question id is handed to f0.openServerLink.
        FirebaseAnalytics.getInstance(adapter.context).logEvent("Discuss_hdrQues_Course_QueScr_Ques_click",null)
        kotlin.jvm.internal.f0.openServerLink(adapter.context, question.getQuestionId(), false)
    }

}
