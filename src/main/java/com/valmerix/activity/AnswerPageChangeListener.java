/*
 * Logs an analytics event when the discussion answer pager changes page. Page 0 is reported as the
 * recent tab and page 1 as the difficult tab. Any other index logs nothing.
 */
package com.valmerix.activity;

import androidx.viewpager.widget.ViewPager;

public final class AnswerPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final AnswerQuestionActivity activity;

    public AnswerPageChangeListener(AnswerQuestionActivity answerQuestionActivity) {
        this.activity = answerQuestionActivity;
    }

    @Override
    public final void onPageSelected(int i) {
        AnswerQuestionActivity answerQuestionActivity = this.activity;
        if (i != 0) {
            if (i == 1) {
                answerQuestionActivity.firebaseAnalytics.logEvent("Discuss_HeaderAnswer_difficultTab", null);
                return;
            }
            return;
        }
        answerQuestionActivity.firebaseAnalytics.logEvent("Discuss_HeaderAnswer_recentTab", null);
    }
}
