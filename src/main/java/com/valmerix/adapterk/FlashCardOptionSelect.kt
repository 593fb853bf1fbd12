/*
 * Handles option taps on flash-card questions. selectFlashOption gathers the holder's five option
 * layouts, texts and labels and indexes them by the key's place in "abcde". It then either toggles
 * that option or grades it as a single answer. Grading marks the choice right or wrong, shows the
 * correct answer, removes the click listeners from all five options, and fills the solution web
 * view from the explanation. The adapter supplies typefaces, analytics, the page listener and the
 * shared userAnswers list.
 */
package com.valmerix.adapterk

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.valmerix.R
import com.valmerix.model.FlashCardSlidesRecord

/**
 * A tap on one of a flash-card question's options (key "a".."e"), as OptionClickListener does for option
 * "a": with a single-answer question (questionType 1) the other options are cleared, the tapped one is marked
 * right or wrong, the options lock and the explanation shows; otherwise the option toggles in the user's answers.
 */
internal fun selectFlashOption(
    adapter: FlashCardAdapter, questionType: Int?, holder: FlashCardAdapter.QuestionViewHolder,
    item: FlashCardSlidesRecord, key: String
) {
    adapter.analytics.logEvent("FlashCard_answer_option_click", null)
    val b = holder.binding
    val layouts = listOf(b.llOptionALayout, b.llOptionBLayout, b.llOptionCLayout, b.llOptionDLayout, b.llOptionELayout)
    val texts = listOf(b.tvOptionA, b.tvOptionB, b.tvOptionC, b.tvOptionD, b.tvOptionE)
    val labels = listOf(b.tvOptionALabel, b.tvOptionBLabel, b.tvOptionCLabel, b.tvOptionDLabel, b.tvOptionELabel)
    val options = listOf(item.option1, item.option2, item.option3, item.option4, item.option5)
    // The key must be one of "a" to "e"; any other key gives -1 and the list lookups below throw.
    val i = "abcde".indexOf(key)
    val layout: LinearLayout = layouts[i] as LinearLayout
    val text: TextView = texts[i]
    val label: TextView = labels[i]
    val gray = ContextCompat.getColor(b.root.context, R.color.gray)
    val black = ContextCompat.getColor(b.root.context, R.color.pure_black)
    // The page listener is told the holder's position before any view changes, on both paths.
    adapter.listener?.onPageSelected(holder.absoluteAdapterPosition)
    // Every type other than 1, including null, takes the toggle path.
    if (questionType != 1) {
        // The layout's selected state is what the toggle remembers: tapping "b" twice selects it
        // and adds "b", then deselects it and removes "b". If userAnswers is null, the views still
        // toggle but nothing is recorded.
        if (layout.isSelected) {
            text.typeface = adapter.pickRegularTypeface(options[i])
            label.setTextColor(gray); label.typeface = adapter.latoRegularTypeface
            layout.isSelected = false
            adapter.userAnswers?.remove(key)
        } else {
            text.typeface = adapter.pickBoldTypeface(options[i])
            label.typeface = adapter.latoBlackTypeface; label.setTextColor(black)
            layout.isSelected = true
            adapter.userAnswers?.add(key)
        }
        // Returning here leaves the options clickable so more can be toggled.
        return
    }
    // The other four options are reset first so only the tapped one looks chosen.
    for (k in layouts.indices) if (k != i) {
        texts[k].typeface = adapter.pickRegularTypeface(options[k])
        labels[k].typeface = adapter.latoRegularTypeface
        labels[k].setTextColor(gray)
        layouts[k].isSelected = false
    }
    text.typeface = adapter.pickBoldTypeface(options[i])
    label.typeface = adapter.latoBlackTypeface; label.setTextColor(black)
    layout.isSelected = true
    // The answer is compared to the key exactly, so only the same lowercase letter counts as
    // right.
    if (item.answer == key) {
        layout.background = ResourcesCompat.getDrawable(adapter.context.resources, R.drawable.green_border_new, null)
        text.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tickrightoption, 0)
        // When the answer is right, the chosen and the correct key are the same, so the key is
        // passed twice.
        FlashCardAdapter.setOptionVisibility(b, key, key)
    } else {
        text.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tickwrongoption, 0)
        layout.background = ResourcesCompat.getDrawable(adapter.context.resources, R.drawable.button_rounded_corner_red_new, null)
        // On a wrong pick the correct option is highlighted as well, so the user sees both.
        holder.highlightCorrectOption(item.answer)
        FlashCardAdapter.setOptionVisibility(b, key, item.answer.toString())
    }
    // Clearing all five listeners locks the question after one graded answer.
    layouts.forEach { it.setOnClickListener(null) }
    // A null or empty explanation hides the solution; llAnswer is left as it was.
    if (!TextUtils.isEmpty(item.explanation)) {
        b.llSolution.visibility = View.VISIBLE
        b.llAnswer.visibility = View.VISIBLE
        b.tvCorrectAnswer.text = item.answer
        // Every img tag gets a 100% max-width so images fit the web view's width.
        b.wvSolution.loadDataWithBaseURL("", adapter.wrapHtmlWithColors(item.explanation?.replace("<img ", "<img style=\"max-width: 100%\" ")),
            "text/html; charset=utf-8", "UTF-8", "")
    } else {
        b.llSolution.visibility = View.GONE
    }
}

/** Option "e" of a flash-card question. */
class OnOptionEClickListener(
    val adapter: FlashCardAdapter, val questionType: Int?, val holder: FlashCardAdapter.QuestionViewHolder,
    val record: FlashCardSlidesRecord
) : View.OnClickListener {
    /**
     * Option "e" uses the same shared handler as the other keys.
     */
    override fun onClick(v: View?) = selectFlashOption(adapter, questionType, holder, record, "e")
}

/** Consumes long presses on the question's web views, so no text selection starts there. */
class WebViewLongClickListener(val type: Int) : View.OnLongClickListener {
    /**
     * Returning true marks the long press as handled, so the web view's own long-press handling
     * does not run.
     */
    override fun onLongClick(v: View?): Boolean = true
}
