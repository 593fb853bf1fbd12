/*
 * Verifies a phone number in two steps. sendCode asks the server for a code and opens
 * OTPInputActivity with it; the OTP screen's result then comes back through onActivityResult to
 * onCodeChecked, which returns the number or the skip code. Both steps are static and take the
 * host activity, so another screen can run the same flow as long as it routes its OTP_REQUEST
 * result to onCodeChecked. The only state is the binding and analytics; the number is read again
 * from the fields when the OTP screen answers.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmerix.R;
import com.valmerix.databinding.ActivityPhoneInputBinding;
import com.valmerix.datamodels.ReportResponse;
import com.valmerix.datamodels.UserProfile;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.StringEncoder;
import com.valmerix.util.UserCacheManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Verify your phone number (opened for a result, request code 8751): a code goes to the number
 * (GenerateCode), OTPInputActivity checks it (ValidateOTP), and the verified number comes back as
 * the result data "countryCode-phoneNumber". Skipping on the OTP screen answers 112.
 */
public class PhoneInputActivity extends AppCompatActivity {
    /** The request code the callers open this screen with. */
    public static int requestCode = 8751;
    /** PhoneInputActivity's and PhoneVerifyActivity's request code of the OTP screen. */
    public static final int OTP_REQUEST = 8752;

    public ActivityPhoneInputBinding binding;
    public FirebaseAnalytics firebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPhoneInputBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // The typed number is trimmed, so a number made only of spaces counts as empty.
        binding.actionButton.setOnClickListener(v -> sendCode(this, binding.etPhoneNumber.getText().toString().trim(),
                binding.countryCodePicker.getSelectedCountryCode()));
    }

    /** A country other than India was picked (the number field then takes up to 20 digits). */
    public void onNonIndianCountrySelected() {
        firebaseAnalytics.logEvent("Phone_non_indian_country", null);
    }

    /** Sends the verification code and opens the OTP screen for it; an empty number is refused here. */
    public static void sendCode(Activity activity, String phoneNumber, String countryCode) {
        // Empty here means null or length zero; nothing is sent and the OTP screen does not open.
        if (TextUtils.isEmpty(phoneNumber)) {
            Toast.makeText(activity, "Please enter your phone number", Toast.LENGTH_SHORT).show();
            return;
        }
        // put takes the value first and the key second; the number and the country code go encoded
        // under ab_aa and ab_bb.
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.put("YOUR_API_KEY", "apiKey");
        builder.put(new UserCacheManager(activity).getToken(), "token");
        builder.put(StringEncoder.encode(phoneNumber), "ab_aa");
        builder.put(StringEncoder.encode(countryCode), "ab_bb");
        builder.put(CommonUtil.Companion.getAppHashKey(activity), "hashKey");
        RestClient.getService().generateCode(builder.build().getMap()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ReportResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ReportResponse response) {
                        // On 200 the response message is handed to the OTP screen as securityCode;
                        // on any other code the same message is shown as a toast instead.
                        if (response.getStatusCode() == 200) {
                            Intent intent = new Intent(activity, OTPInputActivity.class);
                            intent.putExtra("securityCode", response.getMessage());
                            intent.putExtra("phoneNumber", phoneNumber);
                            intent.putExtra("countryCode", countryCode);
                            // The OTP screen is started for a result on the given activity, so its
                            // answer reaches that activity's onActivityResult with OTP_REQUEST.
                            activity.startActivityForResult(intent, OTP_REQUEST);
                        } else {
                            Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any stream error shows a generic message, and the user can press the
                        // button again.
                        Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /** The OTP screen answered: a verified number is kept on the cached profile and returned. */
    public static void onCodeChecked(Activity activity, int resultCode, String phoneNumber, String countryCode) {
        // On RESULT_OK, the cached profile, if there is one, takes the number and is marked
        // verified. The result data is a Uri such as 91-9876543210 for country code 91.
        if (resultCode == RESULT_OK) {
            UserCacheManager userCacheManager = new UserCacheManager(activity);
            UserProfile user = userCacheManager.getUserData();
            if (user != null) {
                user.setPhoneNumber(phoneNumber);
                user.setCountryCode(countryCode);
                user.setVerified(true);
                userCacheManager.saveUserData(user);
            }
            activity.setResult(RESULT_OK, new Intent().setData(Uri.parse(countryCode + "-" + phoneNumber)));
            activity.finish();
        } else if (resultCode == 112) {
            activity.setResult(112);
            activity.finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == OTP_REQUEST) {
            // The number that was sent is re-read from the fields, because the OTP screen's result
            // data is not used here.
            onCodeChecked(this, resultCode, binding.etPhoneNumber.getText().toString().trim(),
                    binding.countryCodePicker.getSelectedCountryCode());
        }
    }
}
