/*
 * Lists one row per section score and tags at most two of them: maxIndex as the strongest, and
 * minIndex as needing work when it differs from maxIndex. The caller supplies both indexes and
 * they are compared with adapter positions, so they must refer to the same list order as items.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.databinding.ItemScoreBreakdownBinding;
import com.valmerix.datamodels.TestResultData;

import java.util.ArrayList;

/**
 * The section-wise score of a result: name, score and percentage; the best and the weakest
 * section (maxIndex, minIndex) are tagged.
 */
public final class ScoreBreakdownAdapter extends RecyclerView.Adapter<ScoreBreakdownAdapter.Holder> {
    public final Context context;
    public final ArrayList<TestResultData.ScoreItem> items;
    public final int minIndex;
    public final int maxIndex;

    public ScoreBreakdownAdapter(Context context, ArrayList<TestResultData.ScoreItem> items, int minIndex, int maxIndex) {
        this.context = context;
        this.items = items;
        this.minIndex = minIndex;
        this.maxIndex = maxIndex;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(ItemScoreBreakdownBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        TestResultData.ScoreItem item = items.get(position);
        holder.binding.tvSectionName.setText(item.getName());
        // Example: a score of 12 with a percentage of 48 reads "12 (48%)".
        holder.binding.tvSectionScore.setText(item.getScore() + " (" + item.getPercentage() + "%)");
        // When minIndex equals maxIndex only the strongest tag is shown; for example, min 2 and
        // max 0 tag rows 0 and 2, while min 0 and max 0 tag row 0 alone.
        boolean tagged = position == maxIndex || (position == minIndex && minIndex != maxIndex);
        // With a single section no tag is shown, since the best and the weakest would be the same
        // row.
        holder.binding.tvSectionTag.setVisibility(tagged && items.size() > 1 ? View.VISIBLE : View.GONE);
        // The text is set on every row, hidden ones included, so a recycled view never keeps a
        // stale label.
        holder.binding.tvSectionTag.setText(position == maxIndex ? "Strongest" : "Needs work");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final ItemScoreBreakdownBinding binding;

        Holder(ItemScoreBreakdownBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
