/*
 * Drives the single action button of the revision dialog, which alternates between revealing a
 * solution and moving on. While no solution is shown, a click reveals it on the current revision
 * page and relabels the button Next, or End Revision on the last page. While a solution is shown,
 * a click advances the revision pager. On its last page it instead rebuilds the main question
 * adapter, moves the main pager past the revised question, closes the dialog and drops the
 * revision adapter. The button then returns to its View Solution state, with isSolutionShown
 * holding the state between clicks.
 */
package com.valmerix.activity;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.valmerix.R;
import com.valmerix.adapter.QuizQuestionAdapter;
import com.valmerix.util.CustomViewPager1;

// Listener for the Next/End revision button
public final class NextButtonClickListener implements View.OnClickListener {
    final TestActivity activity;
    /**
     * When true, the completion dialog is not shown even after the last question, though the
     * completion views are still filled in.
     */
    private final boolean suppressDialog;

    NextButtonClickListener(TestActivity activity, boolean suppressDialog) {
        this.activity = activity;
        this.suppressDialog = suppressDialog;
    }

    @Override
    public final void onClick(View v) {
        TestActivity test = activity;
        // Second click of the pair: move on from a solution that is already shown.
        if (test.isSolutionShown) {
            // Not yet on the last revision page: with 3 revision items, indices 0 and 1 advance,
            // while index 2 falls to the branch below.
            if (test.revisionBinding.revisionPager.getCurrentItem() != -1
                    && test.revisionBinding.revisionPager.getCurrentItem() < test.revisionAdapter.getCount() - 1) {
                ViewPager pager = test.revisionBinding.revisionPager;
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            } else if (test.revisionBinding.revisionPager.getCurrentItem() == test.revisionAdapter.getCount() - 1) {
                // Main pager position is read before the adapter swap, since setAdapter on a
                // ViewPager can change the current item.
                int topicCompleted = test.viewPager.getCurrentItem();
                QuizQuestionAdapter adapter = new QuizQuestionAdapter(true, test, test.questions, test.questionsLoaded, test.practiceMode, true,
                        test.testMode, false, test.offlineMode, new androidx.compose.ui.draw.i(test), test.displayOptions);
                test.questionAdapter = adapter;
                adapter.listener = new TestQuizListener(test);
                test.questionAdapter.markButtonHidden = true;
                test.questionAdapter.finishQuestion(test.viewPager.getCurrentItem(), false);
                test.viewPager.setAdapter(test.questionAdapter);
                // If the revised question was the last one, the pager stays on it and the
                // completion screen is prepared; otherwise it moves to the following question.
                if (topicCompleted == test.questions.size() - 1) {
                    test.viewPager.setCurrentItem(test.questions.size() - 1);
                    test.completionBinding.tvCompletedMessage.setText(Html.fromHtml(test.getString(R.string.completed_ques2)));
                    test.completionBinding.btnRestart.setOnClickListener(new ResetProgressClickListener(this));
                    test.completionBinding.completedAnimation.playAnimation();
                    if (!suppressDialog) {
                        test.completionDialog.show();
                    }
                } else {
                    test.viewPager.setCurrentItem(topicCompleted + 1);
                }
                test.revisionDialog.dismiss();
                test.revisionAdapter = null;
            }
            // Runs after either branch, so the button returns to its View Solution look whether or
            // not revision ended.
            test.isSolutionShown = false;
            test.revisionBinding.btnRevisionAction.setText("View Solution");
            test.revisionBinding.btnRevisionAction.setSelected(false);
            test.revisionBinding.btnRevisionAction.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            test.revisionBinding.btnRevisionAction.setTextColor(test.getResources().getColor(R.color.grey_white));
            return;
        }
        // First click of the pair reveals the solution; with no revision adapter the click does
        // nothing.
        if (test.revisionAdapter != null) {
            test.revisionAdapter.finishQuestion(test.revisionBinding.revisionPager.getCurrentItem(), true);
            test.isSolutionShown = true;
            // End Revision on the last revision page, otherwise Next with an arrow icon.
            if (test.revisionBinding.revisionPager.getCurrentItem() == test.revisionAdapter.getCount() - 1) {
                test.revisionBinding.btnRevisionAction.setText("End Revision");
                test.revisionBinding.btnRevisionAction.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else {
                test.revisionBinding.btnRevisionAction.setText("Next");
                test.revisionBinding.btnRevisionAction.setCompoundDrawablesWithIntrinsicBounds(null, null, test.getResources().getDrawable(R.drawable.ic_next_test), null);
            }
            test.revisionBinding.btnRevisionAction.setTextColor(test.getResources().getColor(R.color.white_black));
            test.revisionBinding.btnRevisionAction.setSelected(true);
        }
    }
}
