/*
 * Holds the views of a filterable history list: five filter checkboxes in a horizontal scroller, a
 * RecyclerView with a shimmer block and a progress bar, an empty-state area, four counter texts
 * and a floating button. It also holds two nested include bindings. The caller builds every view
 * and passes it in; the constructor only stores them in final public fields. The binding does no
 * lookup and no validation.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/** Binding of fragment_doc_video as ProfileDocVideoFragment builds it (the profile's docs and videos history). */
public final class DocVideoFragmentBinding implements ViewBinding {
  public final RelativeLayout rootView;
  public final CheckBox cbAll;
  public final CheckBox cbAnswers;
  public final CheckBox cbCourses;
  public final CheckBox cbDocsVideos;
  public final CheckBox cbQuestions;
  public final FloatingActionButton fab;
  public final HorizontalScrollView hsvFilter;
  public final LinearLayout llCheckBox;
  public final LinearLayout llHeader;
  public final LinearLayout lrShimmer;
  public final RecyclerView mRecyclerView;
  /**
   * A binding object rather than a view; reach the views inside it through its own fields or its
   * getRoot.
   */
  public final EmptyStateBinding nodataView;
  public final ProgressBar pbLoader;
  public final RelativeLayout rlNodata;
  public final TextView tvRated;
  public final TextView tvSaved;
  public final TextView tvViewStudyActivity;
  public final TextView tvViewed;
  /**
   * Also a nested binding, not a View, so it cannot be added to or removed from a layout directly.
   */
  public final WatermarkBinding watermark;

  /**
   * Twenty arguments, assigned purely by position. Several adjacent ones share a type (five
   * CheckBoxes, then four TextViews), so swapping two of them compiles without error and binds the
   * wrong view.
   */
  public DocVideoFragmentBinding(RelativeLayout rootView, CheckBox cbAll, CheckBox cbAnswers, CheckBox cbCourses, CheckBox cbDocsVideos,
      CheckBox cbQuestions, FloatingActionButton fab, HorizontalScrollView hsvFilter, LinearLayout llCheckBox, LinearLayout llHeader,
      LinearLayout lrShimmer, RecyclerView mRecyclerView, EmptyStateBinding nodataView, ProgressBar pbLoader, RelativeLayout rlNodata,
      TextView tvRated, TextView tvSaved, TextView tvViewStudyActivity, TextView tvViewed, WatermarkBinding watermark) {
    this.rootView = rootView;
    this.cbAll = cbAll;
    this.cbAnswers = cbAnswers;
    this.cbCourses = cbCourses;
    this.cbDocsVideos = cbDocsVideos;
    this.cbQuestions = cbQuestions;
    this.fab = fab;
    this.hsvFilter = hsvFilter;
    this.llCheckBox = llCheckBox;
    this.llHeader = llHeader;
    this.lrShimmer = lrShimmer;
    this.mRecyclerView = mRecyclerView;
    this.nodataView = nodataView;
    this.pbLoader = pbLoader;
    this.rlNodata = rlNodata;
    this.tvRated = tvRated;
    this.tvSaved = tvSaved;
    this.tvViewStudyActivity = tvViewStudyActivity;
    this.tvViewed = tvViewed;
    this.watermark = watermark;
  }

  /**
   * Returns the concrete RelativeLayout so callers skip a cast.
   */
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
