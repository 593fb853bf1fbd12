package com.valmerix.adapter;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.TextView;

/**
 * "See more" under a long question: the question opens to its full length and the link goes.
 */
public final class SeeMoreClickListener implements View.OnClickListener {
    public final TextView questionText;
    public final TextView seeMore;

    public SeeMoreClickListener(TextView questionText, TextView seeMore) {
        this.questionText = questionText;
        this.seeMore = seeMore;
    }

    @Override
    public final void onClick(View view) {
        ObjectAnimator.ofInt(questionText, "maxLines", 500).setDuration(100).start();
        seeMore.setVisibility(View.GONE);
    }
}
