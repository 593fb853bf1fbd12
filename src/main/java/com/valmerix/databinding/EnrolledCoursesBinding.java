/*
 * Holds the views of a courses section: two RecyclerViews, a nested binding for a join-more card,
 * view-more controls, a grid toggle and a yes/no night mode prompt inside a RelativeLayout. Every
 * view arrives through the constructor and is stored in a final public field. Nothing is looked up
 * or checked here.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** Binding of the Learn tab's enrolled courses section (llEnrolledCourses), built by DashboardBinding. */
public final class EnrolledCoursesBinding implements ViewBinding {
  public final ConstraintLayout rootView;
  /**
   * Nested binding object; its root is a CardView, and its two text views are reached through it.
   */
  public final AddMoreCoursesBinding addMoreCourses;
  /**
   * The two view-more fields differ in type: cvViewAll1 is a CardView, while cvViewMore1 is a
   * LinearLayout.
   */
  public final CardView cvViewAll1;
  public final LinearLayout cvViewMore1;
  public final ImageView ivCourseCleaning;
  public final ImageView ivGridToggle;
  public final View lineSeparator;
  public final RelativeLayout rlLikeNightMode;
  public final RecyclerView rvCourseCategories;
  public final RecyclerView rvEnrolledCourses;
  public final TextView tvCoursesJoined;
  public final TextView tvLikeAppNightmode;
  public final TextView tvNightModeNo;
  public final TextView tvNightModeYes;
  public final TextView tvViewMore1;

  /**
   * Fifteen arguments stored by position with no null check. The four TextViews at the end are
   * adjacent and interchangeable at compile time.
   */
  public EnrolledCoursesBinding(ConstraintLayout rootView, AddMoreCoursesBinding addMoreCourses, CardView cvViewAll1, LinearLayout cvViewMore1, ImageView ivCourseCleaning, ImageView ivGridToggle, View lineSeparator, RelativeLayout rlLikeNightMode, RecyclerView rvCourseCategories, RecyclerView rvEnrolledCourses, TextView tvCoursesJoined, TextView tvLikeAppNightmode, TextView tvNightModeNo, TextView tvNightModeYes, TextView tvViewMore1) {
    this.rootView = rootView;
    this.addMoreCourses = addMoreCourses;
    this.cvViewAll1 = cvViewAll1;
    this.cvViewMore1 = cvViewMore1;
    this.ivCourseCleaning = ivCourseCleaning;
    this.ivGridToggle = ivGridToggle;
    this.lineSeparator = lineSeparator;
    this.rlLikeNightMode = rlLikeNightMode;
    this.rvCourseCategories = rvCourseCategories;
    this.rvEnrolledCourses = rvEnrolledCourses;
    this.tvCoursesJoined = tvCoursesJoined;
    this.tvLikeAppNightmode = tvLikeAppNightmode;
    this.tvNightModeNo = tvNightModeNo;
    this.tvNightModeYes = tvNightModeYes;
    this.tvViewMore1 = tvViewMore1;
  }

  /**
   * Declared as View; callers that need the ConstraintLayout type can read the public rootView
   * field.
   */
  @Override
  public View getRoot() {
    return rootView;
  }
}
