/*
 * Keeps final references to the wallet card's views, each set once by the constructor, along with
 * an int variant; getRoot returns the outer CardView.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/** Binding of the Learn tab's wallet card (valmerixMoney), built by DashboardBinding. */
public final class WalletBinding implements ViewBinding {
  public final CardView rootView;
  public final CardView cardWallet;
  public final ImageView ivMoney;
  public final TextView tvApplyWallet;
  public final TextView tvValmerixMoney;
  public final TextView tvWalletAmount;
  /**
   * variant is stored exactly as passed, and nothing in this class reads or checks it, so any
   * range rules belong to the code that supplies it.
   */
  public final int variant;

  public WalletBinding(CardView rootView, CardView cardWallet, ImageView ivMoney, TextView tvApplyWallet, TextView tvValmerixMoney, TextView tvWalletAmount, int variant) {
    this.rootView = rootView;
    this.cardWallet = cardWallet;
    this.ivMoney = ivMoney;
    this.tvApplyWallet = tvApplyWallet;
    this.tvValmerixMoney = tvValmerixMoney;
    this.tvWalletAmount = tvWalletAmount;
    this.variant = variant;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
