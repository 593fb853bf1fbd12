/*
 * Moves the test result solution view to the next question and draws it into the bound item.
 */
package com.valmerix.fragment;

import android.view.View;

import com.valmerix.databinding.SolutionChildItemBinding;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class NextQuestionClickListener implements View.OnClickListener {
    public final SolutionChildItemBinding binding;
    public final TestResultFragment owner;

    public NextQuestionClickListener(TestResultFragment v, SolutionChildItemBinding solutionChildItemBinding) {
      owner = v;
      binding = solutionChildItemBinding;
    }

    @Override
    public void onClick(View v) {
      final TestResultFragment testResultFragment2 = owner;
      FirebaseAnalytics.getInstance(testResultFragment2.context).logEvent("TestResultScr_soln_T_next_click", null);
      // The index advances only while it is below the last position. With 5 questions, index 3
      // becomes 4 and is shown, but at index 4 nothing changes, and an empty list or a negative
      // index never advances.
      if (testResultFragment2.questionIndex >= 0 && testResultFragment2.questionIndex < testResultFragment2.questionList.size() - 1) {
        testResultFragment2.questionIndex++;
        if (testResultFragment2.questionIndex < testResultFragment2.questionList.size()) {
          testResultFragment2.showQuestion(binding, testResultFragment2.questionIndex);
        }
      }
    }
}
