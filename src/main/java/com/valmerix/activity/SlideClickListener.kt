package com.valmerix.activity

import android.view.View
import com.valmerix.adapterk.FlashCardSlidesAdapter

/** A tap on a question slide of the flash cards (kind 2): logged as a question view, like FlashCardAdapter's. */
class SlideClickListener(val adapter: FlashCardSlidesAdapter, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.analytics.logEvent("FlashCard_question_view", null)
    }
}
