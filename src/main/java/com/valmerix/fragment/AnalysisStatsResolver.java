/*
 * Fills AnalysisFragment's analysis screen from a course statistics response. success turns the
 * correct and incorrect counts and the per-test score and accuracy strings into numbers, using
 * zero when a value is blank or not numeric. It shows or hides the question, score and accuracy
 * charts depending on whether that data is present. It then rebuilds testItems, the label and
 * value rows that testScoreAdapter displays, and picks one of three views: the stats list, the
 * day-filter empty state or the no-stats panel. onError opens ErrorActivity through the fragment's
 * result launcher and passes the request params as JSON.
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.valmerix.activity.ErrorActivity;
import com.valmerix.datamodels.CourseStats;
import com.valmerix.datamodels.Test;
import com.valmerix.datamodels.userInfo.AnalysisItem;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.CommonUtil;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

public final class AnalysisStatsResolver extends ResponseResolver<CourseStats> {
    /**
     * Its binding, lists and counters are read and changed directly by both callbacks.
     */
    public final AnalysisFragment fragment;
    /**
     * Used only to build the PARAMS extra for the error screen.
     */
    public final CommonParams params;

    @Override
    public void success(CourseStats content) {
        // Stops before touching any view or list when the fragment is not attached to an activity;
        // the shimmer is then left running.
        if (!this.fragment.isAdded()) {
            return;
        }
        // Both lists are cleared before they are refilled, so a repeated response does not add
        // duplicate rows; contentItems is not refilled in this method.
        fragment.testItems.clear();
        fragment.contentItems.clear();
        this.fragment.binding.mainLayout.setVisibility(View.VISIBLE);

        // Each count is 0 when blank or not numeric, and otherwise is parsed as a double and
        // truncated toward zero, so "12.7" gives 12.
        int correctCount = TextUtils.isEmpty(content.getCorrectCount()) ? 0 : CommonUtil.Companion.isNumeric(content.getCorrectCount()) ? (int) Double.parseDouble(content.getCorrectCount()) : 0;
        int incorrectCount2 = TextUtils.isEmpty(content.getIncorrectCount()) ? 0 : CommonUtil.Companion.isNumeric(content.getIncorrectCount()) ? (int) Double.parseDouble(content.getIncorrectCount()) : 0;
        // When both counts are zero the question block is hidden, and fragment.correctCount and
        // incorrectCount keep their earlier values.
        if (correctCount == 0 && incorrectCount2 == 0) {
            this.fragment.binding.questionsChart.setVisibility(View.GONE);
            this.fragment.binding.questionsChartTitle.setVisibility(View.GONE);
            this.fragment.binding.questionsDivider.setVisibility(View.GONE);
        } else {
            this.fragment.binding.questionsChart.setVisibility(View.VISIBLE);
            // The divider is hidden only when summaryLayout is child 8 of mainLayout; any other
            // index, including -1 when it is not a child, shows it.
            if (fragment.binding.mainLayout.indexOfChild(fragment.binding.summaryLayout) == 8) {
                fragment.binding.questionsDivider.setVisibility(View.GONE);
            } else {
                fragment.binding.questionsDivider.setVisibility(View.VISIBLE);
            }
            this.fragment.binding.questionsChartTitle.setVisibility(View.VISIBLE);
            AnalysisFragment.toggleEmptyState(fragment, false);
            fragment.correctCount = correctCount;
            this.fragment.incorrectCount = incorrectCount2;
        }
        // A null or empty test list hides both score charts and leaves allTests and recentTests as
        // they were.
        if (content.getTests() == null || content.getTests().size() == 0) {
            this.fragment.binding.scoreChart.setVisibility(View.GONE);
            this.fragment.binding.scoreChartTitle.setVisibility(View.GONE);
            this.fragment.binding.accuracyChart.setVisibility(View.GONE);
            this.fragment.binding.accuracyChartTitle.setVisibility(View.GONE);
        } else {
            this.fragment.allTests.clear();
            this.fragment.allTests.addAll(content.getTests());
            // The score line points go in arrayList, the per-test accuracy bars in arrayList2 and
            // the average accuracy bars in arrayList3; all three use the same x positions.
            ArrayList<Entry> arrayList = new ArrayList<>();
            ArrayList<BarEntry> arrayList2 = new ArrayList<>();
            ArrayList<BarEntry> arrayList3 = new ArrayList<>();
            fragment.recentTests = new ArrayList<>();
            // Only the first ten tests are charted, oldest first
            for (int i = 0; i < Math.min(this.fragment.allTests.size(), 10); i++) {
                Test test = this.fragment.allTests.get(i);
                fragment.recentTests.add(test);
            }
            // With 12 tests, items 0 to 9 are taken and then reversed, so item 9 is charted first
            // and item 0 last.
            Collections.reverse(this.fragment.recentTests);

            for (int i2 = 0; i2 < this.fragment.recentTests.size(); i2++) {
                Test test2 = this.fragment.recentTests.get(i2);
                float parseFloat = 0.0f;
                // Same fallback rules as the counts, except the value is kept as a float and not
                // truncated.
                float parseDouble = TextUtils.isEmpty(test2.getAverageAccuracy()) ? 0.0f : CommonUtil.Companion.isNumeric(test2.getAverageAccuracy()) ? (float) Double.parseDouble(test2.getAverageAccuracy()) : 0.0f;
                float parseDouble2 = TextUtils.isEmpty(test2.getScore()) ? 0.0f : CommonUtil.Companion.isNumeric(test2.getScore()) ? (float) Double.parseDouble(test2.getScore()) : 0.0f;
                // Accuracy stays 0 when the string is blank.
                if (!TextUtils.isEmpty(test2.getAccuracy()))
                    parseFloat = CommonUtil.Companion.isNumeric(test2.getAccuracy()) ? (float) Double.parseDouble(test2.getAccuracy()) : 0.0f;
                // X positions start at 1, so ten tests are plotted at x = 1 to 10.
                float f3 = (float) (i2 + 1);
                // Negative values are clamped, so a score of "-4" is plotted at 0.
                arrayList.add(new Entry(f3, Math.max(0.0f, parseDouble2)));
                arrayList2.add(new BarEntry(f3, Math.max(0.0f, parseFloat)));
                arrayList3.add(new BarEntry(f3, Math.max(0.0f, parseDouble)));
            }
            this.fragment.binding.scoreChart.setVisibility(View.VISIBLE);
            this.fragment.binding.scoreChartTitle.setVisibility(View.VISIBLE);
            AnalysisFragment.showScoreChart(fragment, arrayList);
            this.fragment.binding.accuracyChart.setVisibility(View.VISIBLE);
            this.fragment.binding.accuracyChartTitle.setVisibility(View.VISIBLE);
            // The per-test accuracy series is passed before the average series.
            AnalysisFragment.showAccuracyChart(fragment, arrayList2, arrayList3);
        }
        // Rows are built only when getTotalTests is non-zero; otherwise testItems stays empty and
        // the no-stats branch below runs.
        if (content.getTotalTests() != 0) {
            StringBuilder format = new StringBuilder().append(content.getTestsAttempted());
            this.fragment.testItems.add(new AnalysisItem("Tests attempted", format.toString()));
            // This is gated on getQuestionCount, but the row shows getTotalAttemptedQuestions.
            if (content.getQuestionCount() != 0) {
                StringBuilder format2 = new StringBuilder().append(content.getTotalAttemptedQuestions());
                this.fragment.testItems.add(new AnalysisItem("Total Attempted Questions", format2.toString()));
            }
            if (!TextUtils.isEmpty(content.getTotalTestsTime())) {
                this.fragment.testItems.add(new AnalysisItem("Total Tests Time", content.getTotalTestsTime()));
            }
            if (!TextUtils.isEmpty(content.getAverageTimePerQuestion())) {
                this.fragment.testItems.add(new AnalysisItem("Average Time Per Question", content.getAverageTimePerQuestion()));
            }
            // Average Rank is added whenever this branch runs, with no emptiness check.
            this.fragment.testItems.add(new AnalysisItem("Average Rank", String.valueOf(content.getAverageRank())));
            if (!TextUtils.isEmpty(content.getAveragePercentile())) {
                this.fragment.testItems.add(new AnalysisItem("Average Percentile", String.valueOf(content.getAveragePercentile())));
            }
            if (!TextUtils.isEmpty(content.getAverageAccuracy())) {
                this.fragment.testItems.add(new AnalysisItem("Average Accuracy", String.valueOf(content.getAverageAccuracy())));
            }
            // The row shows the raw strings, but the adapter counts go through the numeric check,
            // so a non-numeric value shows as text and is counted as 0.
            if (!TextUtils.isEmpty(content.getCorrectCount()) && !TextUtils.isEmpty(content.getIncorrectCount())) {
                this.fragment.testItems.add(new AnalysisItem("Correct : Incorrect Questions", content.getCorrectCount() + " : " + content.getIncorrectCount()));
                this.fragment.testScoreAdapter.correctCount = CommonUtil.Companion.isNumeric(content.getCorrectCount()) ? (int) Double.parseDouble(content.getCorrectCount()) : 0;
                this.fragment.testScoreAdapter.incorrectCount = CommonUtil.Companion.isNumeric(content.getIncorrectCount()) ? (int) Double.parseDouble(content.getIncorrectCount()) : 0;
            }
        }
        if (this.fragment.testItems.size() != 0) {
            this.fragment.testScoreAdapter.notifyDataSetChanged();
            this.fragment.binding.statsLayout.setVisibility(View.VISIBLE);
            // A non-zero selectedDays hides the day filter card and the filter empty layout; zero
            // turns the empty state on and shows the filter empty layout.
            if (this.fragment.selectedDays != 0) {
                this.fragment.binding.dayFilter.card.setVisibility(View.GONE);
                AnalysisFragment.toggleEmptyState(fragment, false);
                this.fragment.binding.emptyFilter.layout.setVisibility(View.GONE);
            } else {
                AnalysisFragment.toggleEmptyState(fragment, true);
                this.fragment.binding.emptyFilter.layout.setVisibility(View.VISIBLE);
            }
        } else {
            this.fragment.binding.statsLayout.setVisibility(View.VISIBLE);
            this.fragment.binding.statsRecycler.setVisibility(View.GONE);
            this.fragment.binding.noStats.container.setVisibility(View.VISIBLE);
            // A view that still has a parent cannot be added again, so statsLayout is removed
            // first and then re-inserted as child 9 of mainLayout.
            this.fragment.binding.mainLayout.removeView(this.fragment.binding.statsLayout);
            this.fragment.binding.mainLayout.addView(this.fragment.binding.statsLayout, 9);
            this.fragment.binding.statsTitle.setVisibility(View.GONE);
            AnalysisFragment.toggleEmptyState(fragment, true);
        }
        // Reached on every success that passes the attached check.
        CommonUtil.Companion.stopShimmer(this.fragment.binding.shimmer.shimmerLayout);
    }

    @Override
    public final void onError(APIError error) {
        // Runs before the isAdded check, so the shimmer also stops for a detached fragment.
        CommonUtil.Companion.stopShimmer(this.fragment.binding.shimmer.shimmerLayout);
        try {
            if (this.fragment.isAdded()) {
                // The extras carry the status code, the message, fixed screen and API names, the
                // params map as a JSON string and a destination class name; any exception thrown
                // while building or launching the intent is ignored.
                this.fragment.getResultLauncher().launch(new Intent(this.fragment.getActivity(), ErrorActivity.class).putExtra("error_code", error.getStatusCode()).putExtra("error_message", error.getMessage()).putExtra("screen_name", "AnalysisFragment_New").putExtra("isFragment", true).putExtra("api_name", "Course_stats").putExtra("PARAMS", new JSONObject(this.params.getMap()).toString()).putExtra("destination_class", "com.valmerix.activity.RecommendedDocActivity"));
            }
        } catch (Exception unused) {
        }
    }

    public AnalysisStatsResolver(AnalysisFragment analysisFragment, FragmentActivity fragmentActivity, String paramString, CommonParams commonParams) {
        // Passes the fixed API name "Course_stats" and the caller's parameter string to
        // ResponseResolver.
        super(fragmentActivity, "Course_stats", paramString);
        this.fragment = analysisFragment;
        this.params = commonParams;
    }
}
