/*
 * Handles the transaction-details response after a payment by closing the progress dialog and,
 * depending on the response flags, logging the purchase, showing the success layout, refreshing
 * the cached profile and starting phone verification. When isSuccessful() is true it logs the
 * purchase if shouldLogPurchase, closes the dialog and returns. Otherwise, when shouldLogPurchase
 * is true, it shows the transaction id and an amount derived from bundleImage, then either saves
 * the profile carried in the response or fetches it through UserInfoResolver. An error only closes
 * the progress dialog.
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import com.valmerix.R;
import com.valmerix.activity.PhoneVerifyActivity;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.datamodels.PaymentResponse;
import com.valmerix.datamodels.UserProfile;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.PaymentUtil;
import com.truecaller.android.sdk.TruecallerSDK;

public final class TransactionDetailsResolver extends ResponseResolver<PaymentResponse> {
  /**
   * Holds amount text: success parses it as a number to get the displayed amount.
   */
  public final String bundleImage;

  public final CourseSubFragment fragment;
  public final String transactionId;
  public final boolean failed = false;

  public TransactionDetailsResolver(CourseSubFragment fragment, FragmentActivity context, String url, String bundleImage, String transactionId) {
    super(context, true, false, "GetTransactionDetailsAfterPayment", url);
    this.fragment = fragment;
    this.bundleImage = bundleImage;
    this.transactionId = transactionId;
  }

  @Override
  public void success(PaymentResponse paymentResponse) {
    // The text is parsed and rounded half up to a whole number, so 499.5 becomes 500 and 499.4
    // becomes 499. Null or empty text gives 0, and non-numeric text throws NumberFormatException
    // out of success before any dialog is closed.
    long transactionAmount = 0;
    if (bundleImage != null && !bundleImage.isEmpty()) {
      float number = Float.parseFloat(bundleImage);
      long amountInt = Math.round(number);
      transactionAmount = amountInt;
    }
    if (!TextUtils.isEmpty(paymentResponse.getStatus()) && paymentResponse.getStatus().equalsIgnoreCase("pending")) {
      // a pending status needs no extra handling here
    }

    // A null title or icon becomes an empty string, so the intent extras below are never null.
    final String bundleTitle =  paymentResponse.getBundleTitle() != null ? paymentResponse.getBundleTitle() : "";
    final String bundleIcon =  paymentResponse.getBundleIcon() != null ? paymentResponse.getBundleIcon() : "";

    if (paymentResponse.isSuccessful()) {
      if (paymentResponse.shouldLogPurchase()) {
        try {
          fragment.analytics.logEvent("purchase", fragment.purchaseBundle);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      ProgressDialogHelper.dismiss();
      if (ProgressDialogHelper.isShowing() && !fragment.getActivity().isFinishing() && !fragment.getActivity().isDestroyed()) {
        ProgressDialogHelper.dismiss();
      }
      if (failed) {
        androidx.compose.foundation.v.putBooleanPref(fragment.prefs, "failed_status", true);
        fragment.prefs.edit().putString("failed_bundle_image", bundleIcon).apply();
        new PaymentUtil(fragment.getActivity()).showMessage("Transaction Failed", transactionId);
      }
      return;
    }
    ProgressDialogHelper.dismiss();
    if (ProgressDialogHelper.isShowing() && !fragment.getActivity().isFinishing() && !fragment.getActivity().isDestroyed()) {
      ProgressDialogHelper.dismiss();
    }
    // On this path the success screen appears only when shouldLogPurchase is true; otherwise the
    // method ends once the progress dialog is closed.
    if (paymentResponse.shouldLogPurchase()) {
      try {
        fragment.analytics.logEvent("purchase", fragment.purchaseBundle);
      } catch (Exception e) {
        e.printStackTrace();
      }
      fragment.prefs.edit().putBoolean("failed_status", false).apply();
      Toast.makeText(fragment.requireActivity(), "Transaction Successful", 1).show();
      String paymentCurrency = fragment.prefs.getString("payment_currency_symbol", "");
      // The support number comes from prefs, and a built-in fallback is used when the stored value
      // is missing or empty.
      String string2 = !TextUtils.isEmpty(fragment.prefs.getString("support_contact_number", "")) ? fragment.prefs.getString("support_contact_number", "") : "5550100100";
      fragment.binding.successLayout.transactionIdText.setText(String.format(fragment.getString(R.string.transaction_id) + ": %s", transactionId));
      // The currency symbol and the rounded amount are joined with no space, so a symbol and 500
      // show as the symbol followed by 500.
      fragment.binding.successLayout.amountText.setText(String.format(fragment.getString(R.string.amount)+": %s%s", paymentCurrency, transactionAmount));
      fragment.binding.successLayout.statementText.setText(CommonUtil.Companion.formatHtml(fragment.getString(R.string.success_statement, string2)));
      ((NestedScrollView) fragment.binding.successLayout.successScrollView).setVisibility(View.VISIBLE);
      // A profile in the response replaces the cached one, with its pending offer cleared. Without
      // one, user info is fetched, and UserInfoResolver patches and saves it using the response's
      // paid and trial flags.
      if (paymentResponse.getUserProfile() != null) {
        if (fragment.userCacheManager.getProfile() != null) {
          fragment.userCacheManager.clearProfile();
        }
        if (paymentResponse.getUserProfile().getPendingOffer() != null) {
          paymentResponse.getUserProfile().setPendingOffer(null);
        }
        fragment.userCacheManager.saveProfile(paymentResponse.getUserProfile());
      } else {
        boolean isPaid = paymentResponse.isPaid();
        boolean isTrial = paymentResponse.isTrial();
        CommonParams.Builder builder = androidx.activity.b.commonParamsOf("YOUR_API_KEY", "apiKey");
        android.support.v4.media.a.putUserId(fragment.userCacheManager, builder, "userid");
        final CommonParams commonParams = androidx.compose.animation.core.f.putTokenAndBuild(fragment.userCacheManager, builder, "token", builder);
        RestClient.getInstance().getUserInfo(commonParams.getMap()).enqueue(new UserInfoResolver(fragment.requireActivity(), fragment, commonParams.toString(), isPaid, isTrial));
      }
      final Bundle bundle = new Bundle();
      bundle.putString("CatName", fragment.catName);
      fragment.analytics.logEvent("Success_Screen_Visit", bundle);
      // enqueue is asynchronous, so in the fetch case this still reads the profile cached before
      // the request. With no cached profile, or a phone already verified, nothing more happens.
      final UserProfile profile = fragment.userCacheManager.getProfile();
      if (profile == null || profile.isPhoneVerified()) {
        return;
      }
      // When the SDK is usable it collects the number itself, and PhoneVerifyActivity is not
      // started.
      if (TruecallerSDK.getInstance().isUsable()) {
        fragment.analytics.logEvent("Phone_truecaller_view", null);
        TruecallerSDK.getInstance().getUserProfile(fragment.requireActivity());
        return;
      }
      final Intent intent = new Intent(fragment.requireActivity(), PhoneVerifyActivity.class);
      intent.putExtra("isSuccess", true);
      intent.putExtra("header", "Please share your contact details to receive the confirmation message");
      intent.putExtra("BundleTitle", bundleTitle);
      intent.putExtra("BundleIcon", bundleIcon);
      fragment.startActivity(intent);
    }
  }

  @Override
  public final void onError(APIError apiError) {
    apiError.getMessage();
    ProgressDialogHelper.dismiss();
  }
}
