/*
 * Receives question-adapter events for the dynamic test and routes them to the resolver's
 * activity. Timer expiry presses Next, enabling an answer on question types 5 and 55 starts timed
 * handling, a submit request clicks Submit, and an option click schedules the auto-advance
 * runnable.
 */
package com.valmerix.activity;

import com.valmerix.adapter.QuizQuestionAdapter;

// Question adapter listener used for the dynamic test
public final class PagerEventListener implements QuizQuestionAdapter.QuizListener {
    private final DynamicQuestionsResolver parent;

    PagerEventListener(DynamicQuestionsResolver parent) {
        this.parent = parent;
    }

    @Override
    public final void onQuestionTimerFinished(int currentItem) {
        // On the last question nothing is clicked; with 10 questions, index 9 stays put.
        if (currentItem != -1 && currentItem < parent.activity.questions.size() - 1) {
            parent.activity.testBinding.btnNextQuestion.performClick();
        }
    }

    @Override
    public final void onQuestionRendered() {

    }

    @Override
    public final void onAnswerStateChanged(boolean isEnable) {
        if (isEnable && (parent.activity.questions.get(parent.activity.viewPager.getCurrentItem()).getQuestionType() == 5 ||
                parent.activity.questions.get(parent.activity.viewPager.getCurrentItem()).getQuestionType() == 55)) {
            TestActivity.handleTimedQuestion(parent.activity);
        }
    }

    @Override
    public final void onSubmitRequested() {
        parent.activity.btnSubmit.performClick();
    }

    @Override
    public final void onOptionClicked() {
        // Posted after 3000 ms; each option click posts it again.
        parent.activity.handler.postDelayed(parent.activity.autoAdvanceRunnable, 3000L);
    }
}
