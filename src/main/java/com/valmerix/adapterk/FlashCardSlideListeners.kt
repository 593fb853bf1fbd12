package com.valmerix.adapterk

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.valmerix.R
import com.valmerix.model.FlashCardSlidesRecord
import java.util.Collections

/**
 * A tap on option key ("a".."e") of a question slide of FlashCardSlidesAdapter (as selectFlashOption does for
 * FlashCardAdapter): a single-answer question (questionType 1) marks the tapped option right or wrong, shows the right
 * one, locks the options and shows the solution; any other type toggles the option in the user's answers.
 */
internal fun selectSlideOption(
    adapter: FlashCardSlidesAdapter, questionType: Int?, holder: FlashCardSlidesAdapter.QuestionViewHolder,
    item: FlashCardSlidesRecord, key: String
) {
    adapter.analytics.logEvent("FlashCard_answer_option_click", null)
    val b = holder.binding
    val layouts = listOf(b.llOptionALayout, b.llOptionBLayout, b.llOptionCLayout, b.llOptionDLayout, b.llOptionELayout)
    val texts = listOf(b.tvOptionA, b.tvOptionB, b.tvOptionC, b.tvOptionD, b.tvOptionE)
    val options = listOf(item.option1, item.option2, item.option3, item.option4, item.option5)
    val i = "abcde".indexOf(key)
    if (questionType != 1) {
        layouts[i].isSelected = !layouts[i].isSelected
        if (layouts[i].isSelected) {
            texts[i].typeface = adapter.getQuestionTypeface(options[i])
            adapter.userAnswers.add(key)
        } else {
            texts[i].typeface = adapter.getOptionTypeface(options[i])
            adapter.userAnswers.remove(key)
        }
        return
    }
    for (k in layouts.indices) if (k != i) {
        texts[k].typeface = adapter.getOptionTypeface(options[k])
        layouts[k].isSelected = false
    }
    texts[i].typeface = adapter.getQuestionTypeface(options[i])
    layouts[i].isSelected = true
    if (item.answer == key) {
        holder.highlightCorrectOption(key)
    } else {
        holder.selectTheBackGroundColorOfCorrectAnswer(key)
        holder.highlightCorrectOption(item.answer)
    }
    adapter.setOptionVisibility(b, item.answer.toString(), key)
    layouts.forEach { it.setOnClickListener(null) }
    b.llSolution.visibility = if (TextUtils.isEmpty(item.explanation)) View.GONE else View.VISIBLE
}

/** Option "a" of a question slide. */
open class SlideOptionClickListener(
    val adapter: FlashCardSlidesAdapter, val questionType: Int?, val holder: FlashCardSlidesAdapter.QuestionViewHolder,
    val record: FlashCardSlidesRecord, val key: String = "a"
) : View.OnClickListener {
    override fun onClick(v: View?) = selectSlideOption(adapter, questionType, holder, record, key)
}

/** Option "b" (kind is always 0 at the caller). */
class OptionLongClickListener(
    adapter: FlashCardSlidesAdapter, questionType: Int?, holder: FlashCardSlidesAdapter.QuestionViewHolder,
    record: FlashCardSlidesRecord, val kind: Int
) : SlideOptionClickListener(adapter, questionType, holder, record, "b")

/** Option "c". */
class OptionTapListener(
    adapter: FlashCardSlidesAdapter, questionType: Int?, holder: FlashCardSlidesAdapter.QuestionViewHolder, record: FlashCardSlidesRecord
) : SlideOptionClickListener(adapter, questionType, holder, record, "c")

/** Option "d". */
class OptionSelectListener(
    adapter: FlashCardSlidesAdapter, questionType: Int?, holder: FlashCardSlidesAdapter.QuestionViewHolder, record: FlashCardSlidesRecord
) : SlideOptionClickListener(adapter, questionType, holder, record, "d")

/** Option "e". */
class LayoutClickListener(
    adapter: FlashCardSlidesAdapter, questionType: Int?, holder: FlashCardSlidesAdapter.QuestionViewHolder, record: FlashCardSlidesRecord
) : SlideOptionClickListener(adapter, questionType, holder, record, "e")

/**
 * "Check" of a multiple-answer question slide (as FlashCardAdapter's check button): the picked answers are marked
 * against the right ones, the options lock, the answer shows and the button hides.
 */
class CheckAnswerClickListener(
    val adapter: FlashCardSlidesAdapter, val holder: FlashCardSlidesAdapter.QuestionViewHolder, val record: FlashCardSlidesRecord
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.analytics.logEvent("FlashCard_check_answer_btn_click", null)
        Collections.sort(adapter.userAnswers)
        val b = holder.binding
        if (!b.etAnswer.text?.toString().isNullOrEmpty()) adapter.analytics.logEvent("FlashCard_txtField_filled", null)
        holder.highlightMultipleAnswers(record.answer)
        listOf(b.llOptionALayout, b.llOptionBLayout, b.llOptionCLayout, b.llOptionDLayout, b.llOptionELayout).forEach { it.setOnClickListener(null) }
        b.llAnswer.visibility = View.VISIBLE
        b.btnCheck.visibility = View.GONE
    }
}

/** A tap on a content slide: the adapter's listener gets the slide's position. */
class SlideButtonClickListener(val adapter: FlashCardSlidesAdapter, val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.positionListener?.onPositionChanged(position)
    }
}

/** A touch released on a content slide's web view reports the slide like a tap; the web view still gets the touch. */
class SlideTouchListener(val adapter: FlashCardSlidesAdapter, val position: Int) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_UP) adapter.positionListener?.onPositionChanged(position)
        return false
    }
}
