/*
 * Binds the views of an already inflated placeholder layout by looking each one up by id under a
 * given root. Instances are created only through bind, which calls the private constructor. The
 * constructor runs all eight lookups at once and stores whatever they return.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmerix.R;
import com.valmerix.util.ProgressWheel;

/**
 * The placeholder include of the Tests search tab (res/layout/placeholder.xml), as
 * LoadingScreenBinding variant 1 holds it: searching state, no-results state and its buttons.
 */
public final class LeaveCategoryCallback implements ViewBinding {
    private final View rootView;
    public final RelativeLayout detailView;
    public final LinearLayout infoView;
    public final LinearLayout searchingLayout;
    public final RelativeLayout noResultsLayout;
    public final TextView messageText;
    public final ProgressWheel progressWheel;
    public final TextView joinCourseButton;
    public final TextView retryButton;

    /**
     * A lookup that finds nothing leaves its field null instead of throwing, so any field may be
     * null if the layout lacks that id. A view of the wrong class fails with ClassCastException on
     * assignment.
     */
    private LeaveCategoryCallback(View rootView) {
        this.rootView = rootView;
        detailView = ViewBindings.findChildViewById(rootView, R.id.rlPlaceholder);
        infoView = ViewBindings.findChildViewById(rootView, R.id.placeholderContent);
        searchingLayout = ViewBindings.findChildViewById(rootView, R.id.loadingLayout);
        noResultsLayout = ViewBindings.findChildViewById(rootView, R.id.rlNoResults);
        messageText = ViewBindings.findChildViewById(rootView, R.id.tvPlaceholderMessage);
        progressWheel = ViewBindings.findChildViewById(rootView, R.id.loaderView);
        joinCourseButton = ViewBindings.findChildViewById(rootView, R.id.tvBrowseCourses);
        retryButton = ViewBindings.findChildViewById(rootView, R.id.tvTryAgain);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Does not inflate anything; rootView must already contain the placeholder's views.
     */
    public static LeaveCategoryCallback bind(View rootView) {
        return new LeaveCategoryCallback(rootView);
    }
}
