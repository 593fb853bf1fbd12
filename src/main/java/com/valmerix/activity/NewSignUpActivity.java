package com.valmerix.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.credentials.CredentialManager;
import androidx.preference.PreferenceManager;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmerix.R;
import com.valmerix.constant.Constants;
import com.valmerix.databinding.ActivityNewSignUpBinding;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.signin_signup.ui.ActionFunction;
import com.valmerix.signin_signup.ui.RadioGroupListener;
import com.valmerix.signin_signup.utils.GoogleCredentialRequester;
import com.valmerix.signin_signup.utils.SocialLoginCallback;
import com.valmerix.util.InputValidator;
import com.valmerix.util.UserCacheManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Create an account: name, email, password and gender go to Signup (SignUpResolver), or a Google
 * account from Credential Manager goes to SocialLogin (GoogleSignUpObserver). A 402 answer (email
 * taken, or two accounts already made on this device) offers the login screen.
 */
public class NewSignUpActivity extends AppCompatActivity implements SocialLoginCallback {
    public ActivityNewSignUpBinding binding;
    public ActivityNewSignUpBinding signUpBinding;
    public SharedPreferences sharedPreferences;
    public SharedPreferences preferences;
    public SharedPreferences defaultPreferences;
    public UserCacheManager userCacheManager;
    public FirebaseAnalytics firebaseAnalytics;
    public Vibrator vibrator;
    public GoogleSignInClient googleSignInClient;
    public UserPrefs userPrefs;
    public TextView googleSignUpButton;
    public TextView signUpButton;
    public String firstName = "";
    public String redirectUrl;
    public String deepLinkUrl;
    public String gender = "";
    public InputValidator inputValidator;
    public ObjectAnimator googleAnimator;

    /** The stored preferences sign-up reads (the Microsoft Clarity id). */
    public static final class UserPrefs {
        public final SharedPreferences preferences;

        public UserPrefs(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        public String getClarityId() {
            return preferences.getString("clarity_id", "");
        }
    }

    private final ActivityResultLauncher<String> accountsPermission = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), granted -> new ActionFunction(this, 0).invoke(granted));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityNewSignUpBinding.inflate(getLayoutInflater());
        signUpBinding = binding;
        setContentView(binding.getRoot());
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferences = sharedPreferences;
        defaultPreferences = sharedPreferences;
        userCacheManager = new UserCacheManager(this);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        userPrefs = new UserPrefs(sharedPreferences);
        inputValidator = new InputValidator(this);
        googleSignUpButton = binding.tvGoogleSignUp;
        signUpButton = binding.tvGoogleSignUp;
        redirectUrl = sharedPreferences.getString("clicked_link", "");
        deepLinkUrl = redirectUrl;
        binding.rgGender.setOnCheckedChangeListener(new RadioGroupListener(this, 0));
        binding.submitButton.setOnClickListener(v -> signUp());
        binding.googleSignInButton.setOnClickListener(v -> signUpWithGoogle());
        binding.tvLogin.setOnClickListener(v -> {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        });
        accountsPermission.launch(Manifest.permission.GET_ACCOUNTS);
        firebaseAnalytics.logEvent("SignUp_view", null);
    }

    /** The gender radio buttons changed. */
    public void onRadioSelectionChanged() {
        RadioButton checked = findViewById(binding.rgGender.getCheckedRadioButtonId());
        gender = checked == null ? "" : checked.getText().toString();
    }

    public void setGoogleButtonText(String text) {
        googleSignUpButton.setText(text);
    }

    public void setSignUpButtonText(String text) {
        signUpButton.setText(text);
    }

    /** Checks the form with the app's validator and posts Signup. */
    public void signUp() {
        if (!inputValidator.isNotEmpty(binding.etName, "Please enter your name") || !inputValidator.isValidEmail(binding.etEmail)
                || !inputValidator.isNotEmpty(binding.etPassword, getString(R.string.error_password_field_empty))) {
            return;
        }
        binding.submitButton.setEnabled(false);
        String name = binding.etName.getText().toString().trim();
        String email = binding.etEmail.getText().toString().trim();
        firstName = name.split(" ")[0];
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.put("YOUR_API_KEY", "apiKey");
        builder.put(firstName, "first_name");
        builder.put(name.contains(" ") ? name.substring(name.indexOf(' ') + 1) : "", "last_name");
        builder.put(email, "email");
        builder.put(binding.etPassword.getText().toString().trim(), "Password");
        builder.put(gender, "sex");
        builder.put(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID), "DeviceId");
        builder.put(sharedPreferences.getString("install_referrer", ""), "registrationUrl");
        builder.put(780, "AppVersion");
        CommonParams params = builder.build();
        RestClient.getApi().signup(params.getMap()).enqueue(new SignUpResolver(this, this, params.toString(), firstName, email));
    }

    /** Asks Credential Manager for a Google account; the answer comes to onResult. */
    public void signUpWithGoogle() {
        firebaseAnalytics.logEvent("SignUp_google_button_click", null);
        try {
            new GoogleCredentialRequester(sharedPreferences.getString("server_key_1", ""), CredentialManager.create(this), this, this)
                    .requestGoogleCredential();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(GoogleIdTokenCredential credential) {
        runOnUiThread(() -> {
            binding.progressLayout.setVisibility(View.VISIBLE);
            googleAnimator = ObjectAnimator.ofFloat(googleSignUpButton, View.ALPHA, 0f, 1f);
            googleAnimator.setDuration(500);
            googleAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            googleAnimator.setRepeatMode(ObjectAnimator.REVERSE);
            googleAnimator.start();
            CommonParams.Builder builder = new CommonParams.Builder();
            builder.put("YOUR_API_KEY", "apiKey");
            builder.put(credential.getId(), "email");
            builder.put(credential.getGivenName(), "first_name");
            builder.put(credential.getFamilyName(), "last_name");
            builder.put(credential.getProfilePictureUri() == null ? "" : credential.getProfilePictureUri().toString(), "pic_big");
            builder.put(credential.getId(), "socialUserID");
            builder.put(credential.getIdToken(), "access_token");
            builder.put("g+", "userType");
            builder.put(780, "AppVersion");
            builder.put(sharedPreferences.getString("install_referrer", ""), "registrationUrl");
            builder.put("" + Constants.carrierName, "ER_CarrierName");
            builder.put("" + Constants.countryCode, "ER_CountryCode");
            firstName = TextUtils.isEmpty(credential.getGivenName()) ? "" : credential.getGivenName();
            RestClient.getAPIInterface().socialLogin(builder.build().getMap()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new GoogleSignUpObserver(this, googleAnimator));
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (googleSignInClient != null) {
            googleSignInClient.signOut();
        }
    }
}
