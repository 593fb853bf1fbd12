/*
 * Groups the result screen's views: back, icon, share and overflow images, a title, a divider, a
 * bottom bar with its labels, and a tab strip over a ViewPager. The constructor stores each view
 * once, and getRoot returns the RelativeLayout root with its exact type rather than plain View.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.valmerix.util.CustomTabLayout;

/**
 * Binding of res/layout/activity_test_result.xml. Hand-written because TestResultActivity builds
 * it with this constructor after checking each view; bottomLayout is the score fragment's name for
 * rlBottomBar.
 */
public final class TestResultBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final ImageView ivBackButton;
    public final ImageView ivIconImage;
    public final ImageView ivShare;
    public final ImageView ivShowMore;
    public final View line;
    public final RelativeLayout rlBottomBar;
    public final RelativeLayout bottomLayout;
    public final CustomTabLayout tabs;
    public final TextView tvDone;
    public final TextView tvNextItem;
    public final TextView tvTitle;
    public final TextView tvUpNext;
    public final ViewPager viewPager;

    public TestResultBinding(RelativeLayout rootView, ImageView ivBackButton, ImageView ivIconImage, ImageView ivShare,
                             ImageView ivShowMore, View line, RelativeLayout rlBottomBar, CustomTabLayout tabs, TextView tvDone,
                             TextView tvNextItem, TextView tvTitle, TextView tvUpNext, ViewPager viewPager) {
        this.rootView = rootView;
        this.ivBackButton = ivBackButton;
        this.ivIconImage = ivIconImage;
        this.ivShare = ivShare;
        this.ivShowMore = ivShowMore;
        this.line = line;
        this.rlBottomBar = rlBottomBar;
        // bottomLayout gets the same RelativeLayout object as rlBottomBar, so showing, hiding or
        // restyling through either field changes one view.
        this.bottomLayout = rlBottomBar;
        this.tabs = tabs;
        this.tvDone = tvDone;
        this.tvNextItem = tvNextItem;
        this.tvTitle = tvTitle;
        this.tvUpNext = tvUpNext;
        this.viewPager = viewPager;
    }

    /**
     * Narrows the return type to RelativeLayout, which Java allows for an override, so callers get
     * the layout type without a cast.
     */
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
