/*
 * Renders Question objects as solution rows, each with a number, a coloured status label and HTML
 * question text. The questions list is shared with the owning screen, which changes it and then
 * calls refresh; itemLimit caps the row count without touching the list. A question whose text is
 * the marker practice_incorrect_layout is drawn as a special row with no number or status. Every
 * row, including the marker, forwards its tap to the listener with its adapter position.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.callback.ItemClickListener;
import com.valmerix.databinding.ItemSolutionRowBinding;
import com.valmerix.datamodels.Question;
import com.valmerix.util.CommonUtil;

import java.util.ArrayList;

/**
 * The solutions list: question number, its result (5 correct, 55 incorrect, 9 / 99999 not
 * attempted; a practice answer 99 shows its practiseStatus) and the question text. At most
 * itemLimit rows are shown (the solutions tab raises it while scrolling); a tap goes to the
 * listener with the row's position.
 */
public final class SolutionAdapter extends RecyclerView.Adapter<SolutionAdapter.Holder> {
    public final boolean isPractise;
    public final Context context;
    public final String quizId;
    public final ArrayList<Question> questions;
    public final ItemClickListener listener;
    /**
     * Starts unlimited; a smaller value makes getItemCount show only the first itemLimit rows.
     */
    public int itemLimit = Integer.MAX_VALUE;

    public SolutionAdapter(boolean isPractise, Context context, String quizId, ArrayList<Question> questions, ItemClickListener listener) {
        this.isPractise = isPractise;
        this.context = context;
        this.quizId = quizId;
        this.questions = questions;
        this.listener = listener;
    }

    /** The list object is shared with the screen, which refills it before calling this. */
    public void refresh() {
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(ItemSolutionRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Question question = questions.get(position);
        // The listener is set before the marker check, so the special row is clickable too; the
        // position is read at tap time.
        holder.binding.getRoot().setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition(), v));
        if ("practice_incorrect_layout".equals(question.getQuestionText())) {
            // QuizSolutionFragment's first row outside practice: it starts the incorrect questions' practice
            holder.binding.tvQuestionNumber.setText("");
            // Both fields are cleared so a recycled view does not show an earlier row's number or
            // status.
            holder.binding.tvQuestionState.setText("");
            holder.binding.tvQuestionText.setText(R.string.practice_incorrect_questions);
            return;
        }
        // A number of 0 falls back to position + 1; for example, the question at position 3 with
        // number 0 shows Q4.
        holder.binding.tvQuestionNumber.setText("Q" + (question.getNumber() != 0 ? question.getNumber() : position + 1));
        // In practice mode a status of 99 is replaced by the practise status, so 99 with
        // practiseStatus 5 shows correct; outside practice, 99 falls through to not attempted.
        int status = question.getStatus() == 99 && isPractise ? question.getPractiseStatus() : question.getStatus();
        if (status == 5) {
            holder.binding.tvQuestionState.setText(R.string.correct);
            holder.binding.tvQuestionState.setTextColor(ContextCompat.getColor(context, R.color.correct_green));
        } else if (status == 55) {
            holder.binding.tvQuestionState.setText(R.string.incorrect);
            holder.binding.tvQuestionState.setTextColor(ContextCompat.getColor(context, R.color.incorrect_red));
        } else {
            // Any status other than 5 or 55 lands here, which covers 9, 99999 and 99 outside
            // practice.
            holder.binding.tvQuestionState.setText(R.string.not_attempted);
            holder.binding.tvQuestionState.setTextColor(ContextCompat.getColor(context, R.color.grey_daker));
        }
        String text = question.getQuestionText();
        // Null or empty text shows an empty string instead of being passed to fromHtml.
        holder.binding.tvQuestionText.setText(TextUtils.isEmpty(text) ? "" : CommonUtil.Companion.fromHtml(text));
    }

    @Override
    public int getItemCount() {
        // Example: 40 questions with itemLimit 20 show 20 rows, and 12 questions show 12.
        return Math.min(questions.size(), itemLimit);
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final ItemSolutionRowBinding binding;

        Holder(ItemSolutionRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
