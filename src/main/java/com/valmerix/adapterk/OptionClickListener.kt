/*
 * Handles a tap on option A of a flash card question in FlashCardAdapter, changing its typefaces,
 * colours and selected state through the row's binding. When selectedAnswer is anything but 1, the
 * tap toggles option A and adds "a" to or removes it from the adapter's shared userAnswers list,
 * so several options can be chosen. When it is 1, options B to E are reset first, and selecting A
 * grades it at once: the border and icon show right or wrong, every option listener is removed,
 * and the answer and explanation are revealed. Every tap also reports the row position to the
 * adapter's listener.
 */
package com.valmerix.adapterk

import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.valmerix.R
import com.valmerix.model.FlashCardSlidesRecord

/**
 * selectedAnswer works as a mode flag, not an option index: 1 means single choice with immediate
 * grading, and any other value, null included, means multiple choice.
 */
class OptionClickListener(
    val owner: FlashCardAdapter,
    val selectedAnswer: Int?,
    val viewHolder: FlashCardAdapter.QuestionViewHolder,
    val record: FlashCardSlidesRecord
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val adapter = owner
        val holder = viewHolder
        val item = record

        adapter.analytics.logEvent("FlashCard_answer_option_click",null)

        val clickedSelectedAnswer = selectedAnswer
        val latoBlackTypeface = adapter.latoBlackTypeface
        val latoRegularTypeface = adapter.latoRegularTypeface


        val binding = holder.binding

        if (clickedSelectedAnswer != 1) {
            // Check if the option is already selected
            val isSelected = binding.llOptionALayout.isSelected
            val userAnswers = adapter.userAnswers

            val textView1 = binding.tvOptionA
            val textView2 = binding.tvOptionALabel
            val option1 = binding.llOptionALayout

            if (isSelected) {
                // Both branches notify the page listener with the row's current adapter position,
                // whether A is being selected or cleared.
                adapter.listener?.onPageSelected(holder.absoluteAdapterPosition)
                // Deselect option 1
                textView1?.typeface = FlashCardAdapter.pickRegularTypeface(adapter, item.option1)
                textView2?.setTextColor(ContextCompat.getColor(binding.root.context, R.color.gray))
                textView2?.typeface = latoRegularTypeface
                option1?.isSelected = false
                // userAnswers holds lowercase option letters; ActionClickListener's check-answer
                // click later sorts this list and joins it with commas.
                userAnswers?.remove("a")
            } else {
                adapter.listener?.onPageSelected(holder.absoluteAdapterPosition)
                textView1?.typeface = FlashCardAdapter.pickBoldTypeface(adapter, item.option1)

                textView2?.typeface = latoBlackTypeface
                textView2?.setTextColor(ContextCompat.getColor(binding.root.context, R.color.pure_black))
                option1?.isSelected = true
                // The isSelected flag alternates this add with the remove above, so repeated taps
                // on A add "a", remove it, add it again, and so on.
                userAnswers?.add("a")
            }

        } else {
            // Only one option may be chosen: reset the other options first
            val textOption1 = binding.tvOptionB
            // Options B to E are cleared before A is handled, so in this mode A is the only option
            // left selected.
            textOption1?.typeface = FlashCardAdapter.pickRegularTypeface(adapter, item.option2)

            val editText = binding.tvOptionBLabel
            editText?.typeface = latoRegularTypeface
            val parent = binding.llOptionBLayout
            parent?.isSelected = false
            editText?.setTextColor(ContextCompat.getColor(binding.root.context, R.color.gray))

            val options = listOf(binding.tvOptionCLabel, binding.tvOptionDLabel, binding.tvOptionELabel)

            // The grey colour is looked up once and applied to the C, D and E labels; B's label
            // was greyed separately above.
            ContextCompat.getColor(binding.root.context, R.color.gray).also { grayColor ->
                options.forEach { it?.setTextColor(grayColor) }
            }

            val typefaces = listOf(
                FlashCardAdapter.pickRegularTypeface(adapter, item.option3),
                FlashCardAdapter.pickRegularTypeface(adapter, item.option4),
                FlashCardAdapter.pickRegularTypeface(adapter, item.option5)
            )
            binding.tvOptionC.typeface = typefaces[0]
            binding.tvOptionCLabel.typeface = latoRegularTypeface
            binding.llOptionCLayout.isSelected = false

            binding.tvOptionD.typeface = typefaces[1]
            binding.tvOptionDLabel.typeface = latoRegularTypeface
            binding.llOptionDLayout.isSelected = false

            binding.tvOptionE.typeface = typefaces[2]
            binding.tvOptionELabel.typeface = latoRegularTypeface
            binding.llOptionELayout.isSelected = false

            val textView1 = binding.tvOptionA
            val textView2 = binding.tvOptionALabel
            val option1 = binding.llOptionALayout
            val option2 = binding.llOptionBLayout
            val option3 = binding.llOptionCLayout
            val option4 = binding.llOptionDLayout
            val option5 = binding.llOptionELayout

            // If A is already selected, it is cleared without grading; only a new selection is
            // graded.
            if (option1.isSelected) {
                adapter.listener?.onPageSelected(holder.absoluteAdapterPosition)
                textView1.typeface = FlashCardAdapter.pickRegularTypeface(adapter, item.option1)

                textView2.setTextColor(ContextCompat.getColor(binding.root.context, R.color.gray))
                textView2.typeface = latoRegularTypeface

                option1.isSelected = false
            } else {
                adapter.listener?.onPageSelected(holder.absoluteAdapterPosition)
                textView1?.typeface = FlashCardAdapter.pickBoldTypeface(adapter, item.option1)

                textView2?.typeface = latoBlackTypeface
                textView2?.setTextColor(ContextCompat.getColor(binding.root.context, R.color.pure_black))
                option1.isSelected = true
                // Handle the selected answer based on correctness
                if (item.answer == "a") {
                    option1?.background = ResourcesCompat.getDrawable(
                        adapter.context.resources,
                        R.drawable.green_border_new,
                        null
                    )
                    textView1?.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_tickrightoption,
                        0
                    )
                    // setOptionVisibility receives the chosen letter and the correct letter; here
                    // both are "a".
                    FlashCardAdapter.setOptionVisibility(binding, "a", "a")
                } else {
                    textView1?.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_tickwrongoption,
                        0
                    )
                    option1?.background = ResourcesCompat.getDrawable(
                        adapter.context.resources,
                        R.drawable.button_rounded_corner_red_new,
                        null
                    )
                    holder.highlightCorrectOption(item.answer)
                    FlashCardAdapter.setOptionVisibility(
                        binding,
                        "a",
                        item.answer.toString()
                    )
                }

                // Disable further interactions with all options
                option1?.setOnClickListener(null)
                // Removing every option listener, A's included, fixes the graded state so that
                // later taps change nothing.
                option2?.setOnClickListener(null)
                option3?.setOnClickListener(null)
                option4?.setOnClickListener(null)
                option5?.setOnClickListener(null)

                // Show the answer and the explanation when there is one
                if (!TextUtils.isEmpty(item.explanation)) {
                    binding.llSolution?.visibility = View.VISIBLE
                    binding.llAnswer?.visibility = View.VISIBLE
                    binding.tvCorrectAnswer?.text = item.answer
                    val codeText =
                        item.explanation?.replace("<img ", "<img style=\"max-width: 100%\" ")
                    val code = codeText?.replace(Regex("\""), "\"")
                    // Images in the explanation were given max-width 100% so they scale to the
                    // WebView's width. The HTML then goes through
                    // FlashCardAdapter.wrapHtmlWithColors and is loaded as UTF-8 text/html.
                    binding.wvSolution.loadDataWithBaseURL(
                        "",
                        FlashCardAdapter.wrapHtmlWithColors(adapter, code), "text/html; charset=utf-8", "UTF-8", ""
                    )
                } else {
                    binding.llSolution?.visibility = View.GONE
                }
            }
        }
    }
}
