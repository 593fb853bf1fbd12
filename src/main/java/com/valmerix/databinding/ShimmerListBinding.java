/*
 * Holds views for two unrelated screens behind shared fields. One screen is rooted in a
 * RelativeLayout with lists, a shimmer placeholder and an included binding. The other is rooted in
 * a CoordinatorLayout with an app bar, a custom tab layout, a pager, a web view and a compose
 * view. The constructor used sets variant, which getRoot reads to cast the shared root. Instances
 * come only from the two constructors, which take already resolved views.
 */
package com.valmerix.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.valmerix.util.CustomTabLayout;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ShimmerListBinding implements ViewBinding {
  // 0 = RelativeLayout-rooted layout, 1 = CoordinatorLayout-rooted layout
  public final int variant;
  public final ViewGroup rootView;
  public final View primaryView;
  public final ViewGroup primaryContainer;
  public final ViewGroup secondaryLayout;
  public final ViewGroup tertiaryLayout;
  /**
   * Object because it holds an IncludedLayoutBinding in variant 0 and a WebView in variant 1;
   * check variant before casting it.
   */
  public final Object extraContent;
  /**
   * A RecyclerView in variant 0 and an AppBarLayout in variant 1; in variant 0 primaryContainer is
   * also a RecyclerView.
   */
  public final ViewGroup listOrAppBar;
  public final View loadingView;
  public final TextView titleView;
  public final View secondaryView;
  public final View tertiaryView;

  public ShimmerListBinding(RelativeLayout rootView, FloatingActionButton primaryView, RecyclerView primaryContainer, LinearLayout secondaryLayout, LinearLayout tertiaryLayout, IncludedLayoutBinding extraContent, RecyclerView listOrAppBar, ShimmerFrameLayout loadingView, TextView titleView, TextView secondaryView, TextView tertiaryView) {
    variant = 0;
    this.rootView = rootView;
    this.primaryView = primaryView;
    this.primaryContainer = primaryContainer;
    this.secondaryLayout = secondaryLayout;
    this.tertiaryLayout = tertiaryLayout;
    this.extraContent = extraContent;
    this.listOrAppBar = listOrAppBar;
    this.loadingView = loadingView;
    this.titleView = titleView;
    this.secondaryView = secondaryView;
    this.tertiaryView = tertiaryView;
  }

  @Override
  public final View getRoot() {
    // Neither cast can fail, because each constructor ties its variant to a root of the matching
    // type.
    int currentVariant = variant;
    ViewGroup root = this.rootView;
    switch (currentVariant) {
      case 0:
        return (RelativeLayout) root;
      default:
        return (CoordinatorLayout) root;
    }
  }

  /**
   * Parameter order differs from the variant 0 constructor; for example listOrAppBar comes fourth
   * here, so match arguments by position with care.
   */
  public ShimmerListBinding(CoordinatorLayout rootView, ComposeView primaryView, CardView primaryContainer, AppBarLayout listOrAppBar, CoordinatorLayout secondaryLayout, FrameLayout tertiaryLayout, WebView extraContent, View loadingView, CustomTabLayout secondaryView, TextView titleView, ViewPager2 tertiaryView) {
    variant = 1;
    this.rootView = rootView;
    this.primaryView = primaryView;
    this.primaryContainer = primaryContainer;
    this.listOrAppBar = listOrAppBar;
    this.secondaryLayout = secondaryLayout;
    this.tertiaryLayout = tertiaryLayout;
    this.extraContent = extraContent;
    this.loadingView = loadingView;
    this.secondaryView = secondaryView;
    this.titleView = titleView;
    this.tertiaryView = tertiaryView;
  }
}
