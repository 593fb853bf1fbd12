/*
 * Holds the views of two different layouts in one class, with variant recording which constructor
 * filled it. Variant 0 takes thirteen arguments and makes rootLayout the root; variant 1 takes
 * twelve and makes detailView, a NestedScrollView, the root. Several fields are typed Object, View
 * or ViewGroup because the two layouts put different view types in the same slot, so callers cast
 * by variant.
 */
package com.valmerix.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class LoadingScreenBinding implements ViewBinding {
    // Which of the shared layouts this binding was created for
    public final int variant;
    /**
     * Variant 0: emptyContainer is a ScrollView, stateBinding a ToolbarBinding and detailView a
     * TextView.
     */
    public LoadingScreenBinding(RelativeLayout rootLayout, TextView titleText, TextView subtitleText, Button primaryView, ImageView illustrationImage, LinearLayout contentContainer, LinearLayout contentList, ScrollView emptyContainer, View footerView, TextView messageText, TextView actionText, ToolbarBinding stateBinding, TextView detailView) {
        this.variant = 0;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.primaryView = primaryView;
        this.illustrationImage = illustrationImage;
        this.contentContainer = contentContainer;
        this.contentList = contentList;
        this.emptyContainer = emptyContainer;
        this.footerView = footerView;
        this.messageText = messageText;
        this.actionText = actionText;
        this.stateBinding = stateBinding;
        this.detailView = detailView;
    }

    @Override
    public final View getRoot() {
        // Any variant other than 0 casts detailView, so it must be a NestedScrollView, as the
        // variant-1 constructor requires.
        return switch (this.variant) {
            case 0 -> this.rootLayout;
            default -> (NestedScrollView) this.detailView;
        };
    }

    /**
     * Variant 1 leaves illustrationImage unset, so it stays null; rootLayout is kept here but is
     * not what getRoot returns.
     */
    public LoadingScreenBinding(NestedScrollView detailView, RecyclerView primaryView, LinearLayout contentContainer, RelativeLayout rootLayout, LeaveCategoryCallback contentList, RecyclerView emptyContainer, RelativeLayout footerView, ShimmerFrameLayout stateBinding, TextView titleText, TextView subtitleText, TextView messageText, TextView actionText) {
        this.variant=1;
        this.detailView = detailView;
        this.primaryView=primaryView;
        this.contentContainer=contentContainer;
        this.rootLayout = rootLayout;
        this.contentList = contentList;
        this.emptyContainer=emptyContainer;
        this.footerView=footerView;
        this.stateBinding=stateBinding;
        this.titleText=titleText;
        this.subtitleText=subtitleText;
        this.messageText=messageText;
        this.actionText=actionText;
    }

    public final RelativeLayout rootLayout;
    public final LinearLayout contentContainer;
    /**
     * Holds a LeaveCategoryCallback in variant 1 and a LinearLayout in variant 0.
     */
    public final Object contentList;
    public final View detailView;
    public final ViewGroup emptyContainer;
    public final View footerView;
    public ImageView illustrationImage;
    public final TextView actionText;
    public final Object stateBinding;
    public final View primaryView;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView messageText;
}
