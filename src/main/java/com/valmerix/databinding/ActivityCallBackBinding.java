/*
 * Holds final references to the callback request layout's views, and getRoot returns the
 * LinearLayout root. The constructor only assigns the views the caller passes, storing some
 * parameters under more than one field. A null argument leaves every field that takes it null.
 */
package com.valmerix.databinding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.valmerix.util.ProgressWheel;

/**
 * Binding of the callback request screen (activity_call_back); ScheduleCallBackActivity looks its views up and
 * builds it. Its handlers name some views twice (dropDownIcon/ivArrow, purposeListLayout/dropdownLayout/lvPurpose,
 * parentLayout/contentLayout): both names are the same view.
 */
public final class ActivityCallBackBinding implements ViewBinding {
  public final LinearLayout rootView;
  public final TextView callBackButton;
  public final CardView purposeLayout;
  public final CardView retryLayout;
  public final ImageView dropDownIcon;
  public final ImageView ivArrow;
  public final EditText messageInput;
  public final ImageView backButton;
  public final ImageView ivPlaceholder;
  public final ListView lvPurpose;
  public final ListView purposeListLayout;
  public final ListView dropdownLayout;
  public final ProgressWheel progressWheel;
  public final RelativeLayout rlChange;
  public final LinearLayout parentLayout;
  public final LinearLayout contentLayout;
  public final RelativeLayout loadingLayout;
  public final RelativeLayout purposeSelector;
  public final TextView changeText;
  public final TextView titleText;
  public final TextView nameText;
  public final TextView phoneNumberText;
  public final TextView tvPlaceholder;
  public final TextView tvPurpose;

  public ActivityCallBackBinding(LinearLayout rootView, TextView btnCallBack, CardView cvPurpose, CardView cvRetry,
      ImageView dropDown, EditText etMessage, ImageView ivBackButton, ImageView ivPlaceholder, ListView lvPurpose,
      ProgressWheel progressWheel, RelativeLayout rlChange, LinearLayout rlParent, RelativeLayout rlPlaceholder,
      RelativeLayout rlPurpose, TextView tvChange, TextView tvMsg, TextView tvName, TextView tvPhoneNumber,
      TextView tvPlaceholder, TextView tvPurpose) {
    this.rootView = rootView;
    this.callBackButton = btnCallBack;
    this.purposeLayout = cvPurpose;
    this.retryLayout = cvRetry;
    // dropDown goes into both fields, so a rotation or visibility set through one shows through
    // the other.
    this.dropDownIcon = dropDown;
    this.ivArrow = dropDown;
    this.messageInput = etMessage;
    this.backButton = ivBackButton;
    this.ivPlaceholder = ivPlaceholder;
    // One ListView stored under three fields; an adapter or visibility set through any of them
    // applies to all three.
    this.lvPurpose = lvPurpose;
    this.purposeListLayout = lvPurpose;
    this.dropdownLayout = lvPurpose;
    this.progressWheel = progressWheel;
    this.rlChange = rlChange;
    // rlParent is stored as both parentLayout and contentLayout, so hiding contentLayout hides the
    // parent as well.
    this.parentLayout = rlParent;
    this.contentLayout = rlParent;
    // Names change at this point: rlPlaceholder is stored as loadingLayout, rlPurpose as
    // purposeSelector and tvMsg as titleText, so search by the field name and not by the layout
    // id.
    this.loadingLayout = rlPlaceholder;
    this.purposeSelector = rlPurpose;
    this.changeText = tvChange;
    this.titleText = tvMsg;
    this.nameText = tvName;
    this.phoneNumberText = tvPhoneNumber;
    this.tvPlaceholder = tvPlaceholder;
    this.tvPurpose = tvPurpose;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
