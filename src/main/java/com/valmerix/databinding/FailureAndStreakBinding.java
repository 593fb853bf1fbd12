/*
 * Binds two different layouts, a payment-failure screen and a streak card, into one holder whose
 * variant field records which factory built it. bind and bindStreak each walk a nested chain of
 * child lookups on an already inflated view. Each chain stops at the first null and turns that
 * view's ID into a NullPointerException message. Both factories fill the same eight generic
 * fields, so a field's meaning depends on variant, and getRoot reads variant to pick the root
 * field. Some views are checked for presence and then dropped.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.valmerix.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class FailureAndStreakBinding implements ViewBinding {
  // 0 = payment failure layout, 1 = streak layout
  public final int variant;
  /**
   * Holds llPackageView in variant 0 but the root LinearLayout in variant 1.
   */
  public final LinearLayout mainLayout;
  /**
   * Holds the root NestedScrollView in variant 0 and the cvStreak card in variant 1; FrameLayout
   * is a common superclass of both.
   */
  public final FrameLayout frameContainer;
  public final ImageView imageView;
  /**
   * By variant, primaryView is btnRetry or llProgressLayout, secondaryView is ivFailureImage or
   * the root itself, and tertiaryView is tvFailureTitle or pbStreakProgress.
   */
  public final View primaryView;
  public final View secondaryView;
  public final View tertiaryView;
  /**
   * primaryText and secondaryText are tvFailureAmount and tvFailureStatement in variant 0, or
   * tvStreakDays and tvTimeLeft in variant 1.
   */
  public final TextView primaryText;
  public final TextView secondaryText;

  /**
   * Variant 0 constructor, used by bind; bind's argument order, not the parameter names, decides
   * which view lands in each field.
   */
  public FailureAndStreakBinding(NestedScrollView frameContainer, Button primaryView, RoundedImageView secondaryView, ImageView imageView, LinearLayout mainLayout, TextView primaryText, TextView secondaryText, TextView tertiaryView) {
    variant = 0;
    this.frameContainer = frameContainer;
    this.primaryView = primaryView;
    this.secondaryView = secondaryView;
    this.imageView = imageView;
    this.mainLayout = mainLayout;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.tertiaryView = tertiaryView;
  }

  /**
   * Looks up ten IDs in alphabetical order; tvCall2, tvFailureTxnId and tvWhatsApp2 must exist but
   * are not kept. id is set before each lookup, so on failure it names the first missing view.
   */
  public static FailureAndStreakBinding bind(View view) {
    int id = R.id.btnRetry;
    Button button = (Button) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
    if (button != null) {
      id = R.id.ivFailureImage;
      RoundedImageView ivFailureImage = (RoundedImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (ivFailureImage != null) {
        id = R.id.ivPlaceholder;
        ImageView ivPlaceholder = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (ivPlaceholder != null) {
          // This cast runs only after three lookups succeed, so a root of another type throws
          // ClassCastException here rather than the NullPointerException below.
          NestedScrollView scrollView = (NestedScrollView) view;
          id = R.id.llPackageView;
          LinearLayout llPackageView = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
          if (llPackageView != null) {
            id = R.id.tvCall2;
            if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id) != null) {
              id = R.id.tvFailureAmount;
              TextView tvFailureAmount = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
              if (tvFailureAmount != null) {
                id = R.id.tvFailureStatement;
                TextView tvFailureStatement = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (tvFailureStatement != null) {
                  id = R.id.tvFailureTitle;
                  TextView tvFailureTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                  if (tvFailureTitle != null) {
                    id = R.id.tvFailureTxnId;
                    if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id) != null) {
                      id = R.id.tvWhatsApp2;
                      if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id) != null) {
                        return new FailureAndStreakBinding(scrollView, button, ivFailureImage, ivPlaceholder, llPackageView, tvFailureAmount, tvFailureStatement, tvFailureTitle);
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Example: if every view through llPackageView exists but tvCall2 does not, id still holds
    // R.id.tvCall2 and the message carries that ID's resource name.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * Streak counterpart of bind, also ten IDs in alphabetical order; fire_animation,
   * rlProgressAndText, rl_timeText and tvProgress are checked but dropped.
   */
  public static FailureAndStreakBinding bindStreak(View view) {
    int id = R.id.cvStreak;
    CardView cvStreak = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
    if (cvStreak != null) {
      id = R.id.fire_animation;
      if ((LottieAnimationView) androidx.viewbinding.ViewBindings.findChildViewById(view, id) != null) {
        id = R.id.ivBgFlames;
        ImageView ivBgFlames = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (ivBgFlames != null) {
          id = R.id.llProgressLayout;
          LinearLayout llProgressLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
          if (llProgressLayout != null) {
            LinearLayout root = (LinearLayout) view;
            id = R.id.pbStreakProgress;
            ProgressBar pbStreakProgress = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (pbStreakProgress != null) {
              id = R.id.rlProgressAndText;
              if ((RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id) != null) {
                id = R.id.rl_timeText;
                if ((RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id) != null) {
                  id = R.id.tvProgress;
                  if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id) != null) {
                    id = R.id.tvStreakDays;
                    TextView tvStreakDays = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (tvStreakDays != null) {
                      id = R.id.tvTimeLeft;
                      TextView tvTimeLeft = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                      if (tvTimeLeft != null) {
                        // root is passed twice, as mainLayout and as secondaryView, so both fields
                        // reference the same view.
                        return new FailureAndStreakBinding(root, cvStreak, ivBgFlames, llProgressLayout, root, pbStreakProgress, tvStreakDays, tvTimeLeft);
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  public final View getRoot() {
    // Any variant other than 0 returns mainLayout; only the two constructors set variant, and the
    // streak constructor stores the root in mainLayout.
    switch (variant) {
      case 0:
        return (NestedScrollView) frameContainer;
      default:
        return mainLayout;
    }
  }

  /**
   * Variant 1 constructor, used by bindStreak; its parameter order starts with mainLayout, unlike
   * the variant 0 constructor.
   */
  public FailureAndStreakBinding(LinearLayout mainLayout, CardView frameContainer, ImageView imageView, LinearLayout primaryView, LinearLayout secondaryView, ProgressBar tertiaryView, TextView primaryText, TextView secondaryText) {
    variant = 1;
    this.mainLayout = mainLayout;
    this.frameContainer = frameContainer;
    this.imageView = imageView;
    this.primaryView = primaryView;
    this.secondaryView = secondaryView;
    this.tertiaryView = tertiaryView;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  /**
   * Returns the root only for a streak binding; for a failure binding it returns llPackageView, so
   * use getRoot when the root is needed.
   */
  public final LinearLayout getMainLayout() {
    return mainLayout;
  }
}
