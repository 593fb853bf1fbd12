/*
 * Holds the views of an attempted-tests screen: five option cards, a heading layout, a shimmer
 * block, a RecyclerView inside a NestedScrollView, score, rank and date texts, two nested bindings
 * and two plain views. Its twenty-two constructor arguments are stored one-to-one in final fields,
 * with no lookup and no checks. The binding is therefore only as complete as what its caller
 * found.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of res/layout/fragment_attempted_test.xml as AttemptedTestFragment builds it. Hand-written
 * because the fragment looks the views up itself and calls this constructor.
 */
public final class FragmentAttemptedTestBinding2 implements ViewBinding {
    /**
     * Private here, so the root is reached only through getRoot.
     */
    private final RelativeLayout rootView;
    public final CardView cvMarkedForReview;
    public final CardView cvOtherOptions;
    public final CardView cvPracticeNdRevise;
    public final CardView cvUnAttemptedTest;
    public final CardView cvUnlockReAttempts;
    /**
     * A binding object for an included layout, not a view; nodataView below is the same kind of
     * field.
     */
    public final WeakTopicsBinding llWeakTopics;
    public final LinearLayout lrHeading;
    public final LinearLayout lrShimmerLayout;
    public final RecyclerView mRecyclerView;
    public final NestedScrollView mScroll;
    public final EmptyStateBinding nodataView;
    public final ProgressBar progressbarsmallnew;
    public final RelativeLayout rlContent;
    public final TextView tvAttempTestTv;
    public final TextView tvDate;
    public final TextView tvQuotes;
    public final TextView tvRank;
    public final TextView tvScore;
    public final TextView tvViewMoreOthers;
    /**
     * Plain View fields, so the constructor accepts any View subclass for them.
     */
    public final View view0;
    public final View view1;

    /**
     * Arguments are matched by position, and several adjacent ones share a type (five CardViews,
     * then six TextViews). A swap compiles without error and binds the wrong view.
     */
    public FragmentAttemptedTestBinding2(RelativeLayout rootView, CardView cvMarkedForReview, CardView cvOtherOptions,
            CardView cvPracticeNdRevise, CardView cvUnAttemptedTest, CardView cvUnlockReAttempts,
            WeakTopicsBinding llWeakTopics, LinearLayout lrHeading, LinearLayout lrShimmerLayout,
            RecyclerView mRecyclerView, NestedScrollView mScroll, EmptyStateBinding nodataView,
            ProgressBar progressbarsmallnew, RelativeLayout rlContent, TextView tvAttempTestTv, TextView tvDate,
            TextView tvQuotes, TextView tvRank, TextView tvScore, TextView tvViewMoreOthers, View view0, View view1) {
        this.rootView = rootView;
        this.cvMarkedForReview = cvMarkedForReview;
        this.cvOtherOptions = cvOtherOptions;
        this.cvPracticeNdRevise = cvPracticeNdRevise;
        this.cvUnAttemptedTest = cvUnAttemptedTest;
        this.cvUnlockReAttempts = cvUnlockReAttempts;
        this.llWeakTopics = llWeakTopics;
        this.lrHeading = lrHeading;
        this.lrShimmerLayout = lrShimmerLayout;
        this.mRecyclerView = mRecyclerView;
        this.mScroll = mScroll;
        this.nodataView = nodataView;
        this.progressbarsmallnew = progressbarsmallnew;
        this.rlContent = rlContent;
        this.tvAttempTestTv = tvAttempTestTv;
        this.tvDate = tvDate;
        this.tvQuotes = tvQuotes;
        this.tvRank = tvRank;
        this.tvScore = tvScore;
        this.tvViewMoreOthers = tvViewMoreOthers;
        this.view0 = view0;
        this.view1 = view1;
    }

    /**
     * Covariant RelativeLayout return, so callers skip a cast.
     */
    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
