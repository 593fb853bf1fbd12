package com.valmerix.activity

import android.view.View
import com.valmerix.adapterk.FlashCardAdapter
import com.valmerix.adapterk.selectFlashOption
import com.valmerix.model.FlashCardSlidesRecord

/** Options "b", "c" and "d" of a flash-card question (see selectFlashOption); kind is always 1 at the callers. */
class OnOptionBClickListener(
    val adapter: FlashCardAdapter, val questionType: Int?, val holder: FlashCardAdapter.QuestionViewHolder,
    val record: FlashCardSlidesRecord, val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) = selectFlashOption(adapter, questionType, holder, record, "b")
}

class OnOptionCClickListener(
    val adapter: FlashCardAdapter, val questionType: Int?, val holder: FlashCardAdapter.QuestionViewHolder,
    val record: FlashCardSlidesRecord, val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) = selectFlashOption(adapter, questionType, holder, record, "c")
}

class OnOptionDClickListener(
    val adapter: FlashCardAdapter, val questionType: Int?, val holder: FlashCardAdapter.QuestionViewHolder,
    val record: FlashCardSlidesRecord, val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) = selectFlashOption(adapter, questionType, holder, record, "d")
}

/** Consumes long presses on option "e"'s web view. */
class OnOptionELongClickListener(val type: Int) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean = true
}

/** The last flash card's "back to course" link closes the flash cards. */
class InsightsClickListener(val adapter: FlashCardAdapter, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.analytics.logEvent("FlashCard_back_to_course_click", null)
        adapter.context.finish()
    }
}
