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
import com.valmerix.Ids;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * One binding type serves two layouts. bind builds variant 0 from the payment failure layout and
 * bindStreak builds variant 1 from the streak layout. Field meaning depends on the variant:
 * primaryView is the retry Button in variant 0 but llProgressLayout in variant 1.
 */
public final class FailureAndStreakBinding implements ViewBinding {
  // 0 = payment failure layout, 1 = streak layout
  public final int variant;
  public final LinearLayout mainLayout;
  public final FrameLayout frameContainer;
  public final ImageView imageView;
  public final View primaryView;
  public final View secondaryView;
  public final View tertiaryView;
  public final TextView primaryText;
  public final TextView secondaryText;

  /**
   * In variant 0, frameContainer holds the NestedScrollView root, while mainLayout holds
   * llPackageView, not the root.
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

  public static FailureAndStreakBinding bind(View view) {
    int id = Ids.btnRetry;
    Button button = (Button) androidx.compose.ui.input.key.c.E(id, view);
    if (button != null) {
      id = Ids.ivFailureImage;
      RoundedImageView ivFailureImage = (RoundedImageView) androidx.compose.ui.input.key.c.E(id, view);
      if (ivFailureImage != null) {
        id = Ids.ivPlaceholder;
        ImageView ivPlaceholder = (ImageView) androidx.compose.ui.input.key.c.E(id, view);
        if (ivPlaceholder != null) {
          // The root cast runs only after the first three children are found. A root that is not a
          // NestedScrollView fails with ClassCastException instead of the missing-view exception.
          NestedScrollView scrollView = (NestedScrollView) view;
          id = Ids.llPackageView;
          LinearLayout llPackageView = (LinearLayout) androidx.compose.ui.input.key.c.E(id, view);
          if (llPackageView != null) {
            // tvCall2, tvFailureTxnId and tvWhatsApp2 must exist, although the binding keeps no
            // reference to them.
            id = Ids.tvCall2;
            if ((TextView) androidx.compose.ui.input.key.c.E(id, view) != null) {
              id = Ids.tvFailureAmount;
              TextView tvFailureAmount = (TextView) androidx.compose.ui.input.key.c.E(id, view);
              if (tvFailureAmount != null) {
                id = Ids.tvFailureStatement;
                TextView tvFailureStatement = (TextView) androidx.compose.ui.input.key.c.E(id, view);
                if (tvFailureStatement != null) {
                  id = Ids.tvFailureTitle;
                  TextView tvFailureTitle = (TextView) androidx.compose.ui.input.key.c.E(id, view);
                  if (tvFailureTitle != null) {
                    id = Ids.tvFailureTxnId;
                    if ((TextView) androidx.compose.ui.input.key.c.E(id, view) != null) {
                      id = Ids.tvWhatsApp2;
                      if ((TextView) androidx.compose.ui.input.key.c.E(id, view) != null) {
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
    // id still holds the ID of the first lookup that returned null, so the message names that
    // view.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  public static FailureAndStreakBinding bindStreak(View view) {
    // fire_animation, rlProgressAndText, rl_timeText and tvProgress must be present but are not
    // stored.
    int id = Ids.cvStreak;
    CardView cvStreak = (CardView) androidx.compose.ui.input.key.c.E(id, view);
    if (cvStreak != null) {
      id = Ids.fire_animation;
      if ((LottieAnimationView) androidx.compose.ui.input.key.c.E(id, view) != null) {
        id = Ids.ivBgFlames;
        ImageView ivBgFlames = (ImageView) androidx.compose.ui.input.key.c.E(id, view);
        if (ivBgFlames != null) {
          id = Ids.llProgressLayout;
          LinearLayout llProgressLayout = (LinearLayout) androidx.compose.ui.input.key.c.E(id, view);
          if (llProgressLayout != null) {
            LinearLayout root = (LinearLayout) view;
            id = Ids.pbStreakProgress;
            ProgressBar pbStreakProgress = (ProgressBar) androidx.compose.ui.input.key.c.E(id, view);
            if (pbStreakProgress != null) {
              id = Ids.rlProgressAndText;
              if ((RelativeLayout) androidx.compose.ui.input.key.c.E(id, view) != null) {
                id = Ids.rl_timeText;
                if ((RelativeLayout) androidx.compose.ui.input.key.c.E(id, view) != null) {
                  id = Ids.tvProgress;
                  if ((TextView) androidx.compose.ui.input.key.c.E(id, view) != null) {
                    id = Ids.tvStreakDays;
                    TextView tvStreakDays = (TextView) androidx.compose.ui.input.key.c.E(id, view);
                    if (tvStreakDays != null) {
                      id = Ids.tvTimeLeft;
                      TextView tvTimeLeft = (TextView) androidx.compose.ui.input.key.c.E(id, view);
                      if (tvTimeLeft != null) {
                        // The root is passed twice, as mainLayout and as secondaryView.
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
    // Variant 0 roots at frameContainer. Variant 1 roots at mainLayout, which in that variant is
    // the root itself.
    switch (variant) {
      case 0:
        return (NestedScrollView) frameContainer;
      default:
        return mainLayout;
    }
  }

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
   * In variant 0 this returns llPackageView, not the root. Use getRoot for the root.
   */
  public final LinearLayout getMainLayout() {
    return mainLayout;
  }
}
