package com.valmerix.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/** Binding of the "join more courses" card inside the enrolled courses section, built by DashboardBinding. */
public final class AddMoreCoursesBinding implements ViewBinding {
  public final CardView rootView;
  public final TextView tv1;
  public final TextView tvJoinMoreCourses;

  public AddMoreCoursesBinding(CardView rootView, TextView tv1, TextView tvJoinMoreCourses) {
    this.rootView = rootView;
    this.tv1 = tv1;
    this.tvJoinMoreCourses = tvJoinMoreCourses;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
