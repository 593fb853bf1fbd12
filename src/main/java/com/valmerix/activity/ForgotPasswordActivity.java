/*
 * Two flows share this screen. Continue checks the number and sends it through the Rx API with the
 * country code and app hash key, and ForgotPasswordObserver handles the reply on the main thread.
 * The Facebook flow creates a CallbackManager, registers the login callback and starts the login.
 * onActivityResult forwards the result so the callback fires. A successful SocialLogin reply is
 * cached and passed to LoginRedirectTask, and each failure path closes the screen.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.valmerix.R;
import com.valmerix.databinding.ActivityForgotPasswordBinding;
import com.valmerix.datamodels.UserProfile;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.LoginRedirectTask;
import com.valmerix.util.UserCacheManager;

import java.util.Arrays;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Forgot password: a login code is sent to the phone number (GenerateOTP_Login) and
 * ForgotPasswordObserver opens OTPInputActivity in its forgotPassword mode, which logs the user in.
 * With the isFacebookLogin extra (LoginActivity's Facebook button) it runs the Facebook login
 * instead and signs the Facebook account in with SocialLogin.
 */
public class ForgotPasswordActivity extends AppCompatActivity {
    public ActivityForgotPasswordBinding binding;
    public SharedPreferences sharedPreferences;
    public UserCacheManager userCacheManager;
    /**
     * Stays null unless the Facebook flow has started; onActivityResult checks it.
     */
    public CallbackManager callbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityForgotPasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        userCacheManager = new UserCacheManager(this);
        binding.btnContinue.setOnClickListener(v -> sendLoginCode());
        // The Facebook flow starts straight from onCreate, and the phone form is still set up
        // beneath it.
        if (getIntent().getBooleanExtra("isFacebookLogin", false)) {
            loginWithFacebook();
        }
    }

    /** Sends the login code to the entered number. */
    public void sendLoginCode() {
        String phoneNumber = binding.etPhoneNumber.getText().toString().trim();
        // The input is trimmed first, so a number of only spaces counts as empty and no code is
        // sent.
        if (TextUtils.isEmpty(phoneNumber)) {
            binding.etPhoneNumber.setError("Please enter your phone number");
            return;
        }
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.put("YOUR_API_KEY", "apiKey");
        builder.put(phoneNumber, "phoneNumber");
        builder.put(binding.countryCodePicker.getSelectedCountryCode(), "countryCode");
        builder.put(CommonUtil.Companion.getAppHashKey(this), "hashKey");
        // The request runs on the io scheduler and the observer on the main thread, so
        // ForgotPasswordObserver can touch views. The trimmed number is passed along with it.
        RestClient.getAPIInterface().generateOTPForLogin(builder.build().getMap()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ForgotPasswordObserver(this, phoneNumber));
    }

    /** Facebook login; the account is then signed in with SocialLogin (userType "fb"). */
    public void loginWithFacebook() {
        // Created before registerCallback and before the login starts, because results only reach
        // the callback through this manager in onActivityResult.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                CommonParams.Builder builder = new CommonParams.Builder();
                builder.put("YOUR_API_KEY", "apiKey");
                builder.put(result.getAccessToken().getUserId(), "socialUserID");
                builder.put(result.getAccessToken().getToken(), "access_token");
                builder.put("fb", "userType");
                builder.put(780, "AppVersion");
                // The stored install referrer goes as registrationUrl, and it is empty when none
                // was saved.
                builder.put(sharedPreferences.getString("install_referrer", ""), "registrationUrl");
                RestClient.getAPIInterface().socialLogin(builder.build().getMap()).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<UserProfile>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(UserProfile user) {
                                // A login counts only with a positive user id and a non-empty
                                // token. Anything else, such as id 0, shows the server's message
                                // (or the generic one when it is empty) and closes the screen.
                                if (user.getUserId() > 0 && !TextUtils.isEmpty(user.getToken())) {
                                    // The order is fixed: the user is cached first, then
                                    // onLoginComplete runs, then LoginRedirectTask decides where
                                    // to go.
                                    userCacheManager.saveUserData(user);
                                    CommonUtil.Companion.onLoginComplete(ForgotPasswordActivity.this);
                                    new LoginRedirectTask(user, ForgotPasswordActivity.this, sharedPreferences, userCacheManager).run();
                                } else {
                                    Toast.makeText(ForgotPasswordActivity.this, TextUtils.isEmpty(user.getMessage())
                                            ? getString(R.string.something_went_wrong) : user.getMessage(), Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A network or parse failure shows a generic toast and closes the
                                // screen.
                                Toast.makeText(ForgotPasswordActivity.this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                                finish();
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            }

            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onError(FacebookException error) {
                Toast.makeText(ForgotPasswordActivity.this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
        // Asks for the public profile and email; the answer arrives through onActivityResult.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the Facebook flow never started, no manager exists, so results are only passed to
        // super.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
