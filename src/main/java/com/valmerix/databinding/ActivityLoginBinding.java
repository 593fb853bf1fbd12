/*
 * Keeps final references to the sign-in layout's views, one public field for each constructor
 * parameter of the same name, and getRoot returns the RelativeLayout root. The constructor only
 * assigns, so each field holds exactly what the caller passed, null included.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.facebook.login.widget.LoginButton;

/** Binding of the email sign-in screen (activity_login); LoginActivity looks its views up and builds it. */
public final class ActivityLoginBinding implements ViewBinding {
  public final RelativeLayout rootView;
  public final TextView btnLogin;
  public final CardView cvFacebookButton;
  public final CardView cvGoogleButton;
  public final EditText etEmail;
  public final EditText etPassword;
  public final ImageView ivLogo;
  public final ImageView ivShow;
  /**
   * The login SDK's button, passed in and stored like the plain views.
   */
  public final LoginButton loginButton;
  public final RelativeLayout rlPlaceholder;
  /**
   * rootLayout is a separate parameter from rootView, and getRoot returns only rootView.
   */
  public final RelativeLayout rootLayout;
  public final TextView tvForgotPassword;
  /**
   * A CardView, so click listeners and visibility apply to the whole card.
   */
  public final CardView tvLoginWithOTP;
  public final TextView tvSignUp;

  public ActivityLoginBinding(RelativeLayout rootView, TextView btnLogin, CardView cvFacebookButton, CardView cvGoogleButton,
      EditText etEmail, EditText etPassword, ImageView ivLogo, ImageView ivShow, LoginButton loginButton,
      RelativeLayout rlPlaceholder, RelativeLayout rootLayout, TextView tvForgotPassword, CardView tvLoginWithOTP, TextView tvSignUp) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.cvFacebookButton = cvFacebookButton;
    this.cvGoogleButton = cvGoogleButton;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.ivLogo = ivLogo;
    this.ivShow = ivShow;
    this.loginButton = loginButton;
    this.rlPlaceholder = rlPlaceholder;
    this.rootLayout = rootLayout;
    this.tvForgotPassword = tvForgotPassword;
    this.tvLoginWithOTP = tvLoginWithOTP;
    this.tvSignUp = tvSignUp;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
