/*
 * Screen for requesting a callback: it loads schedule topics from the server on creation, shows
 * the cached name and phone number, and sends name, phone, chosen purpose and a message once the
 * callback button's checks pass. phoneNumber is filled from three places: the cached profile in
 * onResume, the user_data_updated local broadcast, and the phone entry flow. That flow goes
 * through the Truecaller client when it is usable, or PhoneInputActivity otherwise. truecaller is
 * assigned in onStart, so it is set before any tap or result that uses it. toggleDropDown shows
 * and hides the purpose list, and dropDownOpen tracks which state it is in.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.databinding.ActivityCallBackBinding;
import com.valmerix.datamodels.ScheduleTopicList;
import com.valmerix.datamodels.UserProfile;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.sdkSingletonClasses.TruecallerClient;
import com.valmerix.util.AlertUtil;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserCacheManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.truecaller.android.sdk.TruecallerSDK;

import retrofit2.Call;

public class ScheduleCallBackActivity extends AppCompatActivity {
    public ActivityCallBackBinding binding;
    /**
     * Sent as the name parameter of the callback request; stays empty unless the cached profile
     * has a non-empty name.
     */
    public String name = "";
    /**
     * Checked for emptiness before submitting; its format depends on the source, such as
     * "44-12345" from onResume or the bare extra from the broadcast.
     */
    public String phoneNumber = "";

    public UserProfile userProfile;
    public UserCacheManager userCacheManager;
    public TruecallerSDK truecaller;
    public SharedPreferences preferences;
    public FirebaseAnalytics analytics;
    public ActivityResultLauncher<Intent> phoneInputLauncher;
    public AlertDialog dialog;

    public String[] purposes;
    public ArrayAdapter<String> purposeAdapter;
    /**
     * True while the purpose list is visible; flipped only by toggleDropDown.
     */
    public boolean dropDownOpen;
    /**
     * Cleared on the first request that passes validation so repeated taps do not send it again;
     * this class never sets it back to true.
     */
    public boolean submitEnabled = true;

    /**
     * A purpose value of 0 means none has been chosen, and the submit checks reject it.
     */
    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 is forwarded to the Truecaller client; any other result is left to
        // the superclass.
        switch (requestCode) {
            case 100:
                truecaller.onActivityResultObtained(this, requestCode, resultCode, data);
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent so the root can be handed to the binding and then to
        // setContentView.
        View root = getLayoutInflater().inflate(R.layout.activity_call_back, null, false);

        // Every required view must exist; the first missing one is reported by its resource name
        int id;
        // Each failed lookup breaks out of this labeled block with id still holding the missing
        // view, so binding stays null and the check below can name that resource.
        missingId:
        {
            id = R.id.btnCallBack;
            TextView btnCallBack = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (btnCallBack == null) break missingId;
            id = R.id.btnOk;
            if ((Button) androidx.viewbinding.ViewBindings.findChildViewById(root, id) == null) break missingId;
            id = R.id.cvPurpose;
            CardView cvPurpose = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (cvPurpose == null) break missingId;
            id = R.id.cvRetry;
            CardView cvRetry = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (cvRetry == null) break missingId;
            id = R.id.dropDown;
            ImageView dropDown = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (dropDown == null) break missingId;
            id = R.id.etMessage;
            EditText etMessage = (EditText) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (etMessage == null) break missingId;
            id = R.id.ivBackButton;
            ImageView ivBackButton = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (ivBackButton == null) break missingId;
            id = R.id.ivPlaceholder;
            ImageView ivPlaceholder = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (ivPlaceholder == null) break missingId;
            id = R.id.layoutBefore;
            if ((LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id) == null) break missingId;
            id = R.id.lvPurpose;
            ListView lvPurpose = (ListView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (lvPurpose == null) break missingId;
            id = R.id.progress_wheel;
            ProgressWheel progressWheel = (ProgressWheel) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (progressWheel == null) break missingId;
            id = R.id.progress_wheel_small;
            if ((ProgressWheel) androidx.viewbinding.ViewBindings.findChildViewById(root, id) == null) break missingId;
            id = R.id.rlChange;
            RelativeLayout rlChange = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (rlChange == null) break missingId;
            id = R.id.rlParent;
            LinearLayout rlParent = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (rlParent == null) break missingId;
            id = R.id.rlPlaceholder;
            RelativeLayout rlPlaceholder = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (rlPlaceholder == null) break missingId;
            id = R.id.rlPurpose;
            RelativeLayout rlPurpose = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (rlPurpose == null) break missingId;
            id = R.id.tvChange;
            TextView tvChange = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (tvChange == null) break missingId;
            id = R.id.tvMsg;
            TextView tvMsg = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (tvMsg == null) break missingId;
            id = R.id.tvName;
            TextView tvName = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (tvName == null) break missingId;
            id = R.id.tvPhoneNumber;
            TextView tvPhoneNumber = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (tvPhoneNumber == null) break missingId;
            id = R.id.tvPlaceholder;
            TextView tvPlaceholder = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (tvPlaceholder == null) break missingId;
            id = R.id.tvPurpose;
            TextView tvPurpose = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (tvPurpose == null) break missingId;
            id = R.id.tvRetry;
            if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id) == null) break missingId;

            binding = new ActivityCallBackBinding((LinearLayout) root, btnCallBack, cvPurpose, cvRetry, dropDown,
                    etMessage, ivBackButton, ivPlaceholder, lvPurpose, progressWheel, rlChange, rlParent,
                    rlPlaceholder, rlPurpose, tvChange, tvMsg, tvName, tvPhoneNumber, tvPlaceholder, tvPurpose);
        }
        // Reaching this with binding null means a break happened, because a completed block always
        // assigns binding.
        if (binding == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        setContentView(binding.getRoot());

        CommonUtil.Companion.setupActivity(this);
        userCacheManager = new UserCacheManager(this);
        userProfile = userCacheManager.getUserData();
        preferences = PreferenceManager.getDefaultSharedPreferences(ScheduleCallBackActivity.this);
        // The prompt only appears for a cached profile whose phone is unverified; with no cached
        // profile nothing is shown.
        if (userProfile != null) {
            if (!userProfile.isPhoneVerified())
                AlertUtil.showMessage(this, "Please enter phone number to proceed to next step");
        }

        binding.parentLayout.setVisibility(View.VISIBLE);
        binding.titleText.setText(CommonUtil.Companion.getCallBackTitle(this));

        // The spinner runs and the retry card stays hidden while the topic request is in flight.
        binding.progressWheel.setVisibility(View.VISIBLE);
        binding.progressWheel.spin();
        binding.retryLayout.setVisibility(View.GONE);

        // Builder arguments go value first, then key, so the token is stored under "token".
        CommonParams.Builder builder1 = new CommonParams.Builder();
        builder1.put("YOUR_API_KEY", "apiKey");
        builder1.put(userCacheManager.getToken(), "token");
        CommonParams commonParams1 = new CommonParams(builder1);
        Call<ScheduleTopicList> call1 = RestClient.getApiService().getScheduleCallData(commonParams1.getMap());
        // The topics call is asynchronous; its result is handled by ScheduleTopicsResolver, which
        // receives this activity and the request parameters as text.
        call1.enqueue(new ScheduleTopicsResolver(this, this, commonParams1.toString()));

        analytics = FirebaseAnalytics.getInstance(this);

        analytics.logEvent("ScheduleCall_view", null);
        binding.backButton.setVisibility(View.VISIBLE);
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.phoneNumberText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPhoneVerification();
            }
        });
        binding.changeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPhoneVerification();
            }
        });
        binding.purposeSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleDropDown();
            }
        });
        binding.dropDownIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleDropDown();
            }
        });
        binding.callBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure: phone, then purpose, then
                // message length.
                if (TextUtils.isEmpty(phoneNumber)) {

                    new CommonDialog(ScheduleCallBackActivity.this).showDialog(null, getString(R.string.error_phone_number_field_empty), getString(R.string.okay), true, () -> {
                    });
                } else if (selectedPurpose == DEFAULT_VALUE) {
                    new CommonDialog(ScheduleCallBackActivity.this).showDialog(null, getString(R.string.error_purpose_enter), getString(R.string.okay), true, () -> {
                    });
                } else if (TextUtils.isEmpty(binding.messageInput.getText().toString().trim()) || binding.messageInput.getText().toString().trim().length() < 15) {
                    // The message is trimmed before measuring, so "  hello  " counts as 5
                    // characters and is rejected for being under 15.
                    new CommonDialog(ScheduleCallBackActivity.this).showDialog(null, getString(R.string.your_message_atleast_15_char), getString(R.string.okay), true, () -> {
                    });
                } else {
                    // A second tap after a valid submit does nothing because the flag is already
                    // false.
                    if (submitEnabled) {
                        submitEnabled = false;

                        CommonParams.Builder builder = new CommonParams.Builder();
                        builder.put("YOUR_API_KEY", "apiKey");
                        builder.put(userCacheManager.getToken(), "token");
                        builder.put(name, "name");
                        builder.put(phoneNumber, "phone");
                        builder.put(selectedPurpose, "purpose");
                        // Slot and call date are always sent as 0 and an empty string from this
                        // screen.
                        builder.put(0, "slot");
                        builder.put("", "calldate");
                        builder.put(binding.messageInput.getText().toString(), "details");

                        final CommonParams commonParams = new CommonParams(builder);
                        // The result is handled asynchronously by ScheduleCallResultCallback.
                        RestClient.getApiService().scheduleCallApi(commonParams.getMap())
                                .enqueue(new ScheduleCallResultCallback(ScheduleCallBackActivity.this, ScheduleCallBackActivity.this, commonParams.toString()));
                    }
                }

            }
        });
        // This replaces the listener set earlier on the same view with one that does the same
        // thing.
        binding.phoneNumberText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPhoneVerification();
            }
        });

        // Tags the icon with the drawable id it starts with.
        binding.dropDownIcon.setTag(R.drawable.ic_arrow_down);

        // The launcher must be registered during onCreate, because androidx rejects registration
        // once the activity is started.
        phoneInputLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult activityResult) {
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    Intent data = activityResult.getData();
                    // Only a result that carries a data Uri updates the text, and the Uri is shown
                    // as its string form; phoneNumber itself is not changed here.
                    if (data != null && data.getData() != null) {
                        Uri uri = data.getData();
                        binding.phoneNumberText.setText(uri.toString());
                    }
                }
            }
        });

        // Focus on the purpose selector becomes a click, so focusing it also toggles the list.
        binding.purposeSelector.setOnFocusChangeListener(new FocusClickListener());

        // The receiver is registered here and unregistered in onDestroy, so it is active for the
        // activity's whole life.
        LocalBroadcastManager.getInstance(this).registerReceiver(phoneNumberReceiver, new IntentFilter("user_data_updated"));

    }

    public final BroadcastReceiver phoneNumberReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without a phone_number extra are ignored; with it, the stored value has
            // no plus sign and the display adds one.
            if (intent.hasExtra("phone_number")) {
                phoneNumber = intent.getStringExtra("phone_number");
                binding.phoneNumberText.setText(String.format("+%s", phoneNumber));
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(phoneNumberReceiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100:
                // The dialer opens only if the first requested permission was granted; the
                // activity then finishes, and a denial leaves it open.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Uri uri = Uri.fromParts("tel", "+91 0000000000", null);
                    Intent callIntent = new Intent(Intent.ACTION_DIAL, uri);
                    startActivity(callIntent);
                    finish();
                }
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The profile is re-read on each resume so changes made on other screens show up on
        // return.
        userProfile = userCacheManager.getUserData();
        if (userProfile != null) {
            if (!userProfile.isPhoneVerified()) {
                binding.phoneNumberText.setText(R.string.enter_phone_number);
                binding.phoneNumberText.setTextColor(getResources().getColor(R.color.gray_new));
                binding.changeText.setText(R.string.verify);
            } else {
                // phoneNumber is rebuilt from scratch, so country code "44" and number "12345"
                // give "44-12345"; with a code but no number it becomes "44-" and the text is not
                // updated.
                phoneNumber = "";
                binding.changeText.setText(R.string.change);
                if (!TextUtils.isEmpty(userProfile.getCountryCode()))
                    phoneNumber = phoneNumber + userProfile.getCountryCode() + "-";
                if (!TextUtils.isEmpty(userProfile.getPhoneNumber())) {
                    phoneNumber = phoneNumber + userProfile.getPhoneNumber();
                    binding.phoneNumberText.setText(phoneNumber);
                }
            }

            // The name is only overwritten when the profile has one; otherwise the previous value
            // stays.
            if (!TextUtils.isEmpty(userProfile.getName())) {
                name = userProfile.getName();
                binding.nameText.setText(userProfile.getName());
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Taken on every start, so truecaller is set before any click handler or result callback
        // can use it.
        this.truecaller = TruecallerClient.getInstance(this);
    }

    /**
     * Starts at DEFAULT_VALUE, meaning no purpose is selected, until a list choice sets it.
     */
    public int selectedPurpose = DEFAULT_VALUE;

    public void toggleDropDown() {
        // The highlighted border is applied on both open and close, so it remains after the first
        // toggle.
        binding.purposeLayout.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.blue_border_whitecard, null));

        // Opening shows the list with an up arrow, and closing hides it with a down arrow.
        if (!dropDownOpen) {
            binding.purposeListLayout.setVisibility(View.VISIBLE);
            binding.dropDownIcon.setImageResource(R.drawable.ic_keyboard_arrow_up_16dp);

            dropDownOpen = true;
        } else {
            binding.purposeListLayout.setVisibility(View.GONE);
            binding.dropDownIcon.setImageResource(R.drawable.ic_arrow_down);
            dropDownOpen = false;
        }
    }

    public void openPhoneVerification() {
        try {
            // Truecaller is used only when the client is usable and the preference says the number
            // is not already verified; otherwise the manual entry screen opens.
            if (truecaller.isUsable() && !preferences.getBoolean("number_already_verified", false)) {
                analytics.logEvent("Phone_truecaller_view", null);
                truecaller.getUserProfile(ScheduleCallBackActivity.this);
            } else {
                Intent intent = new Intent(ScheduleCallBackActivity.this, PhoneInputActivity.class);
                phoneInputLauncher.launch(intent);
            }
        } catch (Exception e) {
            // On any exception the same choice is tried once more, and a second failure is only
            // printed.
            try {
                if (truecaller.isUsable() && !preferences.getBoolean("number_already_verified", false)) {
                    analytics.logEvent("Phone_truecaller_view", null);
                    truecaller.getUserProfile(ScheduleCallBackActivity.this);
                } else {
                    Intent intent = new Intent(ScheduleCallBackActivity.this, PhoneInputActivity.class);
                    phoneInputLauncher.launch(intent);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

}
