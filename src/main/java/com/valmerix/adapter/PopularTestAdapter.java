/*
 * Lists Test items as rows with a fixed test icon and a title, which is the quiz name or, when
 * that is null, the test title. A tap logs an analytics event through the activity's
 * firebaseAnalytics and starts TestInstructionsActivity with the test's quizId and courseId as
 * extras. The activity supplies both the analytics instance and the Context for the intent.
 */
package com.valmerix.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.activity.DynamicPopularTestActivity;
import com.valmerix.activity.TestInstructionsActivity;
import com.valmerix.databinding.ItemContentListBinding;
import com.valmerix.datamodels.Test;

import java.util.ArrayList;

/** The recommended tests of the dynamic tests screen; a test opens its instructions. */
public final class PopularTestAdapter extends RecyclerView.Adapter<PopularTestAdapter.Holder> {
    public final ArrayList<Test> tests;
    public final DynamicPopularTestActivity activity;

    public PopularTestAdapter(ArrayList<Test> tests, DynamicPopularTestActivity activity) {
        this.tests = tests;
        this.activity = activity;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(ItemContentListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Test test = tests.get(position);
        holder.binding.tvTitle.setText(test.getQuizName() != null ? test.getQuizName() : test.getTitle());
        holder.binding.ivIcon.setImageResource(R.drawable.icon_test_new);
        // The lambda captures this bind's test; rebinding a recycled row replaces it, so a tap
        // opens the test the row now shows.
        holder.binding.getRoot().setOnClickListener(v -> {
            // Logged with no parameters, before the new screen starts.
            activity.firebaseAnalytics.logEvent("DynamicTest_recommended_click", null);
            Intent intent = new Intent(activity, TestInstructionsActivity.class);
            intent.putExtra("quizId", test.getQuizId());
            intent.putExtra("courseId", test.getCourseId());
            activity.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return tests.size();
    }

    /**
     * Holds the row binding so that binds reach its views without looking them up.
     */
    public static final class Holder extends RecyclerView.ViewHolder {
        final ItemContentListBinding binding;

        Holder(ItemContentListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
