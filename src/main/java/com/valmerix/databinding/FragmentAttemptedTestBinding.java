/*
 * Holds the views of a tests screen: attempted and unattempted tabs, option cards, list widgets, a
 * scroll container, shimmer and main-content blocks, and six nested bindings for included layouts.
 * All twenty-three objects are passed to the constructor, which only stores them. The fields are
 * final and public, so the set is fixed once the binding is built and callers reach every view
 * directly.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of res/layout/fragment_unattempted_test.xml as AttemptedTestFragment2 builds it: the fragment looks the views up
 * itself (bindView) and calls this constructor, and reads rootView.
 */
public final class FragmentAttemptedTestBinding implements ViewBinding {
    /**
     * Public, so callers can read this field as well as call getRoot.
     */
    public final RelativeLayout rootView;
    public final CardView cvDynamicTestOthers;
    public final CardView cvMarkedForReview;
    public final CardView cvOtherOptions;
    public final CardView cvPracticeNdRevise;
    public final RecyclerView elvTests;
    /**
     * Six fields hold binding objects rather than views: infinityOld, llInfinityBanner,
     * llPlaceHolder, llWeakTopics, nodataView and reattemptTest. A view inside one of them is
     * reached through that binding's fields.
     */
    public final InfinityOldBinding infinityOld;
    public final AdContainerBinding llInfinityBanner;
    public final PlaceholderBinding llPlaceHolder;
    public final WeakTopicsBinding llWeakTopics;
    public final LinearLayout lrMainContent;
    public final LinearLayout lrShimmerLayout;
    /**
     * Two kinds of list widget coexist here: lvCourses is a ListView, while elvTests and
     * mRecyclerView are RecyclerViews, and each kind needs its own adapter type.
     */
    public final ListView lvCourses;
    public final RecyclerView mRecyclerView;
    public final EmptyStateBinding nodataView;
    public final NestedScrollView nsvScroller;
    public final ReattemptTestBinding reattemptTest;
    public final RelativeLayout rlAttempted;
    public final TextView tvAttempted;
    public final TextView tvQuotes;
    public final TextView tvUnattempted;
    public final TextView tvVIewMore;
    public final View vTop;

    /**
     * Each argument is stored as given, in declaration order. There is no null check, so an unset
     * view shows up only when a caller dereferences that field.
     */
    public FragmentAttemptedTestBinding(RelativeLayout rootView, CardView cvDynamicTestOthers, CardView cvMarkedForReview, CardView cvOtherOptions, CardView cvPracticeNdRevise, RecyclerView elvTests, InfinityOldBinding infinityOld, AdContainerBinding llInfinityBanner, PlaceholderBinding llPlaceHolder, WeakTopicsBinding llWeakTopics, LinearLayout lrMainContent, LinearLayout lrShimmerLayout, ListView lvCourses, RecyclerView mRecyclerView, EmptyStateBinding nodataView, NestedScrollView nsvScroller, ReattemptTestBinding reattemptTest, RelativeLayout rlAttempted, TextView tvAttempted, TextView tvQuotes, TextView tvUnattempted, TextView tvVIewMore, View vTop) {
        this.rootView = rootView;
        this.cvDynamicTestOthers = cvDynamicTestOthers;
        this.cvMarkedForReview = cvMarkedForReview;
        this.cvOtherOptions = cvOtherOptions;
        this.cvPracticeNdRevise = cvPracticeNdRevise;
        this.elvTests = elvTests;
        this.infinityOld = infinityOld;
        this.llInfinityBanner = llInfinityBanner;
        this.llPlaceHolder = llPlaceHolder;
        this.llWeakTopics = llWeakTopics;
        this.lrMainContent = lrMainContent;
        this.lrShimmerLayout = lrShimmerLayout;
        this.lvCourses = lvCourses;
        this.mRecyclerView = mRecyclerView;
        this.nodataView = nodataView;
        this.nsvScroller = nsvScroller;
        this.reattemptTest = reattemptTest;
        this.rlAttempted = rlAttempted;
        this.tvAttempted = tvAttempted;
        this.tvQuotes = tvQuotes;
        this.tvUnattempted = tvUnattempted;
        this.tvVIewMore = tvVIewMore;
        this.vTop = vTop;
    }

    /**
     * Returns the RelativeLayout itself. The NonNull annotation relies on the caller having passed
     * a non-null root.
     */
    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
