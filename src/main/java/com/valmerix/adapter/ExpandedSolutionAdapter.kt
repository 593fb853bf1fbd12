/*
 * Turns each question into a row with its number, a coloured status word and its text with the
 * solution appended. Only the first visibleCount questions show. A question whose text is the
 * marker practice_incorrect_layout binds as a plain prompt row instead.
 */
package com.valmerix.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.R
import com.valmerix.callback.ItemClickListener
import com.valmerix.databinding.ItemSolutionRowBinding
import com.valmerix.datamodels.Question
import com.valmerix.util.CommonUtil

/**
 * QuizSolutionFragment's expanded solutions: each question with its status and its solution, the first visibleCount rows
 * (SolutionScrollListener raises it as the list is scrolled). A tap goes to the listener with its position.
 */
class ExpandedSolutionAdapter(
    private val isPractise: Boolean,
    private val context: Context,
    private val questions: ArrayList<Question>,
    private val quizId: String,
    private val listener: ItemClickListener
) : RecyclerView.Adapter<ExpandedSolutionAdapter.Holder>() {

    /**
     * Starts at 3, so only three rows show until it is raised and the adapter notified.
     */
    var visibleCount = 3

    class Holder(val binding: ItemSolutionRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemSolutionRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val question = questions[position]
        /**
         * Set before the marker check, so the prompt row is tappable too.
         */
        holder.binding.root.setOnClickListener { listener.onItemClick(holder.bindingAdapterPosition, it) }
        if (question.questionText == "practice_incorrect_layout") {
            // QuizSolutionFragment's first row outside practice: it starts the incorrect questions' practice
            holder.binding.tvQuestionNumber.text = ""
            holder.binding.tvQuestionState.text = ""
            holder.binding.tvQuestionText.setText(R.string.practice_incorrect_questions)
            return
        }
        /**
         * A number of 0 falls back to the row position: position 4 reads Q5.
         */
        holder.binding.tvQuestionNumber.text = "Q" + (if (question.number != 0) question.number else position + 1)
        /**
         * In practice mode a status of 99 is replaced by practiseStatus; outside practice the
         * status is used as is.
         */
        val status = if (question.status == 99 && isPractise) question.practiseStatus else question.status
        /**
         * Every branch sets both text and colour, so a recycled row keeps nothing from its
         * previous question.
         */
        when (status) {
            5 -> {
                holder.binding.tvQuestionState.setText(R.string.correct)
                holder.binding.tvQuestionState.setTextColor(ContextCompat.getColor(context, R.color.correct_green))
            }
            55 -> {
                holder.binding.tvQuestionState.setText(R.string.incorrect)
                holder.binding.tvQuestionState.setTextColor(ContextCompat.getColor(context, R.color.incorrect_red))
            }
            else -> {
                holder.binding.tvQuestionState.setText(R.string.not_attempted)
                holder.binding.tvQuestionState.setTextColor(ContextCompat.getColor(context, R.color.grey_daker))
            }
        }
        /**
         * The solution follows a <br/> only when it is non-empty, and a null question text becomes
         * empty. The whole string is then parsed as HTML.
         */
        val text = (question.questionText ?: "") + (if (TextUtils.isEmpty(question.solution)) "" else "<br/>" + question.solution)
        holder.binding.tvQuestionText.text = CommonUtil.fromHtml(text)
    }

    override fun getItemCount() = minOf(visibleCount, questions.size)
}
