package com.valmerix.databinding;

import android.view.View;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of a bottom sheet whose other action forwards to its primary button (CourseClickListener3 6); R8's twin of
 * BottomSheetBinding, hence the number.
 */
public final class BottomSheetBinding2 implements ViewBinding {
  public final View rootView;
  public final View primaryButton;

  public BottomSheetBinding2(View rootView, View primaryButton) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
