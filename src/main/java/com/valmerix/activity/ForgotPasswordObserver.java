/*
 * RxJava observer for the forgot-password request. A failed request shows a toast. Each emitted
 * item is cast to ApiResponse, and a status of 200 opens the OTP input screen in forgot-password
 * mode, passing the returned data as the security code, the phone number captured at construction
 * and the country code now selected in the activity's picker. onSubscribe and onComplete do
 * nothing, so the Disposable isn't stored here.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.widget.Toast;

import com.valmerix.datamodels.ApiResponse;
import com.hbb20.CountryCodePicker;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class ForgotPasswordObserver implements Observer
{
  public final ForgotPasswordActivity activity;
  public final String phoneNumber;

  public ForgotPasswordObserver(ForgotPasswordActivity paramForgotPasswordActivity, String paramString)
  {
    activity = paramForgotPasswordActivity;
    phoneNumber = paramString;
  }

  @Override
  public final void onComplete()
  {
  }

  @Override
  public final void onError(Throwable paramThrowable)
  {
    Toast.makeText(activity, "Request failed. Please try again.", Toast.LENGTH_LONG).show();
  }

  @Override
  public final void onNext(Object object)
  {
    // An emitted item of any other type makes this cast throw ClassCastException.
    ApiResponse apiresponse = (ApiResponse) object;
    // Only status 200 opens the OTP screen. Other statuses leave the user on this
    // screen with no message.
    if (apiresponse.getStatus() == 200)
    {
      Intent intent = new Intent(activity, OTPInputActivity.class);
      intent.putExtra("forgotPassword", true);
      intent.putExtra("securityCode", apiresponse.getData());
      intent.putExtra("phoneNumber", phoneNumber);
      // The country code is read when the response arrives, not when the request was made, so a
      // picker change made while waiting is the one passed on.
      intent.putExtra("countryCode", activity.binding.countryCodePicker.getSelectedCountryCode());
      activity.startActivity(intent);
    }
  }

  @Override
  public final void onSubscribe(Disposable disposable)
  {
  }
}
