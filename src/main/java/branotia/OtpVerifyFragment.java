/*
 * Runs the one-time-code screen. On creation it checks stored flags, may wipe old preferences,
 * then starts one or two background requests through loaderManager: customer registration with
 * fresh keys (1), phone change (9), code send (5) and, in payment flow, balance (11). Tapping
 * verify stores the six-digit code in enteredOtp and starts loader 2, and resend reruns loader 5
 * guarded by isRetryOtp. loaderFactory builds each request body and loaderCallbacks handles each
 * result, storing customer data in prefs or showing alerts. A successful verify posts a message to
 * handler, which adds CreatePinFragment on top of this screen.
 */
package branotia;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager.LoaderCallbacks;
import androidx.loader.content.Loader;

import com.drabedor.android.twofa.R;
import com.drabedor.android.twofa.model.DrabedorButton;
import com.drabedor.android.twofa.model.DrabedorEditText;
import com.drabedor.android.twofa.model.DrabedorTextView;

import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

import branotia.core.data.MKCryptoException;

import org.json.JSONException;
import org.json.JSONObject;

public class OtpVerifyFragment extends BankPaymentFragment {
    /**
     * Log tag passed to every Log call in this class.
     */
    public static final String TAG = OtpVerifyFragment.class.getSimpleName().concat("-Drabedor");

    /**
     * Kept disabled until the watcher reports six digits; set to null in onDestroyView.
     */
    public DrabedorButton verifyButton;
    public DrabedorEditText otpEditText;
    /**
     * Added in onResume and removed in onPause, so it is attached only while the fragment is
     * resumed.
     */
    public PinDigitWatcher otpTextWatcher;
    /**
     * True while a resend the user asked for is in flight. It blocks further resend taps and
     * switches the loader 5 body to the resend form. A loader 5 success or failure result sets it
     * back to false.
     */
    public boolean isRetryOtp = false;
    /**
     * Set by loader 1 to the Base64 of the masked private key that goes to the server. It is set
     * back to null once loader 1 returns status 0.
     */
    public String encryptedPrivateKey = null;
    /**
     * The code read on the main thread when verify is tapped; loader 2 sends it.
     */
    private volatile String enteredOtp = null;

    /**
     * Receives digit updates from otpTextWatcher, which is created with pin id 1, so only that id
     * is handled.
     */
    public final PinDigitWatcher.DigitListener otpInputCallback = new PinDigitWatcher.DigitListener() {
        @Override
        public void onCharsEntered(int pinId, char[] chars) {
            if (pinId == 1) {
                int digitCount = AppUtils.getDigitCount(chars);
                // Exactly six digits enables verify and hides the keyboard. Any other count, such
                // as five after a backspace, disables verify again.
                if (digitCount == 6) {
                    AppUtils.hideKeyboard(getActivity(), otpEditText);
                    PinFieldUtil.setViewEnabled(true, verifyButton);
                } else {
                    PinFieldUtil.setViewEnabled(false, verifyButton);
                }
            }
        }
    };

    /**
     * Returns null with no view when the payment state it needs is missing; otherwise inflates the
     * screen and starts the first request.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Without prefs, config or a session id nothing can be sent. The error is reported only
        // when config exists, the failure is tracked with code 6502 either way, and no layout is
        // inflated.
        if (prefs == null || config == null || AppUtils.isEmpty(sessionId)) {
            ErrorResult errorResult = AppUtils.buildError(isPaymentFlow, isSessionFlow,
                    ErrorReason.UNKNOWN_ERROR, getString(R.string.branotia_failed_retry));
            if (config != null) {
                AppUtils.reportError(config.sessionToken, errorResult, config.environment, config.debugMode);
            }
            Analytics.getInstance().trackEvent(getActivity(), paymentId, "FAILED",
                    "SDK", 6502,
                    getString(R.string.branotia_payment_failed));
            return null;
        }
        View rootView = inflater.inflate(R.layout.mk_fragment_verify_otp, container, false);
        String title = getString(R.string.branotia_toolbar_title) + "\n" + getString(R.string.branotia_toolbar_title1);
        bindView(rootView, title, "OTP_SCREEN");
        Analytics.getInstance().trackScreen(paymentId, "FTU_SETUP_CODE_SCREEN");
        // Read before the migration block, which may clear the store they come from.
        boolean hasCustomerId = prefs.getBoolean("branotia_hasCustomerID");
        boolean isVerified = prefs.getBoolean("branotia_isVerified");
        boolean changePhone = prefs.getBoolean("branotia_changePhone");
        // A stored customer id without the migration flag means older saved state. Loader 1 sets
        // the flag once its result gets past the error check, so this wipe runs until a
        // registration result is handled.
        if (hasCustomerId && !prefs.getBoolean("branotia_migration_for_rbi")) {
            // for migrating from the old SDK keep only the landing state, server URL, file encryption state and netbanking details
            int landingState = prefs.sharedPreferences.getInt("branotia_pref_landing_screen_state", 0);
            String serverUrl = prefs.getString("BRANOTIA_TARGET_SERVER_URL", "");
            boolean encryptFileState = prefs.getBoolean("branotia_pref_mk_encrypt_file_state");
            String netbankingDetails = prefs.getString("branotia_netbanking_details", "");
            SharedPreferences.Editor editor = prefs.sharedPreferences.edit();
            editor.clear();
            editor.apply();
            prefs.setLandingScreenState(landingState);
            prefs.putString("BRANOTIA_TARGET_SERVER_URL", serverUrl);
            prefs.putBoolean("branotia_pref_mk_encrypt_file_state", encryptFileState);
            prefs.putString("branotia_netbanking_details", netbankingDetails);
            customerId = null;
            accessToken = null;
            // Reset to false so the branch below starts registration (loader 1) rather than any
            // verify path.
            hasCustomerId = false;
        }

        // Progress shows before any request starts; onLoadFinished hides it, and so does the
        // already-verified branch.
        sendConfirmation(getString(R.string.branotia_progress_message_1));
        // Loader choice: no customer id runs 1; a pending phone change runs 9; unverified runs 5,
        // plus 11 in payment flow; verified runs none. Example: customer id set, changePhone
        // false, isVerified false, payment flow true starts 11 and 5 together.
        if (hasCustomerId) {
            if (changePhone) {
                // The phone-change branch does not send a code; on success it only removes the
                // flag and, in payment flow, fetches the balance.
                loaderManager.e(9, null, loaderCallbacks).forceLoad();
            } else if (!isVerified) {
                if (isPaymentFlow) {
                    // The balance result is handled apart from the others and does not hide the
                    // progress shown for loader 5.
                    loaderManager.e(11, null, loaderCallbacks).forceLoad();
                }
                //INIT_VERIFY
                loaderManager.e(5, null, loaderCallbacks).forceLoad();
            } else {
                hideProgress();
            }
        }
        else {
            loaderManager.e(1, null, loaderCallbacks).forceLoad();
        }

        DrabedorTextView lblOtpSent = (DrabedorTextView) rootView.findViewById(R.id.lblOTP);
        // The label shows the phone number only in masked form.
        String phoneNumber = AppUtils.maskPhone(config.customerPhone);
        lblOtpSent.setText(getString(R.string.branotia_lblOTP, phoneNumber));

        String bankName = config.bankInfo.bankName;
        DrabedorTextView lblQuesOTP = (DrabedorTextView) rootView.findViewById(R.id.lblQuest);
        lblQuesOTP.setText(getString(R.string.branotia_lbl_ptr_bank, bankName));

        otpEditText = (DrabedorEditText) rootView.findViewById(R.id.txtOtp);
        PinFieldUtil.styleInput(otpEditText);
        // Pin id 1 and a length of 6 match the checks in otpInputCallback; the watcher is not
        // attached until onResume.
        otpTextWatcher = new PinDigitWatcher(1, otpEditText,
                null, 6, otpInputCallback);

        verifyButton = (DrabedorButton) rootView.findViewById(R.id.btnVerifyOTP);
        // Starts disabled because the field is still empty at this point.
        PinFieldUtil.setViewEnabled(false, verifyButton);
        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the length again on tap, so the alert shows for anything other than
                // exactly six characters.
                if (otpEditText == null || otpEditText.getText() == null
                        || otpEditText.getText().length() != 6) {
                    AlertHelper.showAlert(getActivity(), getString(R.string.branotia_alert_title),
                            getString(R.string.branotia_otp_empty), null, true, null);
                    return;
                }
                sendConfirmation(getString(R.string.branotia_progress_message_1));
                // The code is read here on the main thread and stored in the volatile field,
                // because loader 2 builds its body away from the view.
                enteredOtp = otpEditText.getText().toString();
                loaderManager.e(2, null, loaderCallbacks).forceLoad();//VERIFY_OTP
            }
        });


        DrabedorButton resendOtp = (DrabedorButton) rootView.findViewById(R.id.btnResendOTP);
        resendOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag blocks overlapping resends. Loader 5 results clear it on a status 0
                // resend, a status 1 error, or a generic error status.
                if (!isRetryOtp) {
                    isRetryOtp = true;
                    sendConfirmation(getString(R.string.branotia_progress_message_1));
                    // Same loader id as the first send; isRetryOtp being true is what turns the
                    // body into a resend request.
                    loaderManager.e(5, null, loaderCallbacks).forceLoad();//RESEND_OTP
                }
            }
        });

        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Views are dropped with the view tree; onPause, onResume and the verify click check
        // otpEditText for null before using it.
        otpEditText = null;
        verifyButton = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Removing the watcher here pairs with adding it in onResume, so it is never added twice.
        if (otpEditText != null) {
            AppUtils.hideKeyboard(getActivity(), otpEditText);
            otpEditText.removeTextChangedListener(otpTextWatcher);
        }
        hideProgress();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (otpEditText == null) {
            return;
        }
        if (otpEditText.getText() != null) {
            int length = otpEditText.getText().length();
            // Moves the cursor to the end of any text kept across the pause.
            otpEditText.setSelection(length);
            // A complete six-digit code leaves the keyboard hidden; a partial one takes focus so
            // typing can go on.
            if (length == 6) {
                otpEditText.clearFocus();
                AppUtils.hideKeyboard(getActivity(), otpEditText);
            } else {
                otpEditText.requestFocus();
            }
        }
        otpEditText.addTextChangedListener(otpTextWatcher);
    }

    @Override
    public final void handleError(int resultCode, ArrayList results) {
        // Result code 100 is the one loader 1 builds when its key or request step throws. It
        // finishes the activity with an internal error and tracking code 6503; other codes go to
        // the superclass.
        if (resultCode == 100) {
            AppUtils.hideKeyboard(getActivity(), otpEditText);
            ErrorResult errorResult = AppUtils.buildInternalError(isPaymentFlow, isSessionFlow,
                    ErrorReason.UNKNOWN_ERROR, getString(R.string.branotia_internal_error));
            AppUtils.finishWithError(getActivity(), prefs,
                    paymentId, config, errorResult, isPaymentFlow, isSessionFlow, true, "SDK",
                    6503, getString(R.string.branotia_payment_failed));
        } else {
            super.handleError(resultCode, results);
        }
    }

    /**
     * Message 1 carries {server key fragment, pin uid} from a verify success. Posting it means the
     * fragment transaction runs after onLoadFinished has returned, not inside it.
     */
    public final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
            case 1:
                // Once the fragment is detached there is no fragment manager, so the message is
                // dropped.
                if (getActivity() != null) {
                    String[] params = (String[]) message.obj;
                    PaymentConfig config = OtpVerifyFragment.this.config;
                    String privateKey = params[0];
                    String sessionId = OtpVerifyFragment.this.sessionId;
                    String pinUid = params[1];
                    Fragment createPinFragment = new CreatePinFragment();
                    Bundle arguments = new Bundle();
                    arguments.putSerializable("CONFIG", config);
                    arguments.putString("session_id", sessionId);
                    arguments.putString("pin_uid", pinUid);
                    // The server fragment is null unless the server reported is_pin_setup true. In
                    // that case CreatePinFragment gets neither the fragment nor the is_pin_setup
                    // argument.
                    if (privateKey != null) {
                        arguments.putString("private_key_server_fragment", privateKey);
                        arguments.putBoolean("is_pin_setup", true);
                    }
                    createPinFragment.setArguments(arguments);
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    AppUtils.prepareTransaction(fragmentManager);
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.add(R.id.fragment_placeholder, createPinFragment,
                            "createpin");
                    // Put on the back stack, so Back from the PIN screen returns to this one.
                    fragmentTransaction.addToBackStack("createpin");
                    fragmentTransaction.commit();
                }
                break;
            }
            return true;
        }
    });

    /**
     * Builds and sends the request for each loader id and returns its result. Any id not listed
     * returns null, and onLoadFinished treats that as status -1.
     */
    public final OtpLoader.PaymentLoaderCallbacks<LoaderResult> loaderFactory = new OtpLoader.PaymentLoaderCallbacks<LoaderResult>() {
        @Override
        public LoaderResult buildRequest(int id, Bundle bundle) {
            // Loaders 1, 2, 5 and 9 put the headers into their bodies; the balance request does
            // not use them.
            RequestHeader[] headers = FingerprintUtil.buildHeaders(getActivity(), prefs);
            LoaderResult loaderResult = null;
            switch (id) {
                case 1:
                    Log.i(TAG, "loadInBackground GET_CUSTOMER_ID");
                    try {
                        SecretKeySpec secretKey;
                        try {
                            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
                            // A 256-bit AES key, so the loop below runs over 32 bytes.
                            keyGenerator.init(256);
                            secretKey = new SecretKeySpec(keyGenerator.generateKey().getEncoded(), "AES");
                        } catch (NoSuchAlgorithmException e) {
                            throw new MKCryptoException(CryptoHelper.TAG, e);
                        }
                        // split the key: the random mask stays on the device, the masked key goes to the server
                        byte[] encodedKey = secretKey.getEncoded();
                        byte[] keyMask = new byte[encodedKey.length];
                        byte[] maskedKey = new byte[encodedKey.length];
                        for (int index = 0; index < encodedKey.length; index++) {
                            // nextInt(256) yields 0 to 255, which fits one byte after the cast.
                            keyMask[index] = (byte) CryptoHelper.SecureRandomHolder.INSTANCE.nextInt(256);
                            maskedKey[index] = (byte) (keyMask[index] ^ encodedKey[index]);
                        }
                        // The mask half is kept in prefs. Base64.DEFAULT adds line breaks, so any
                        // reader must decode with a matching flag.
                        String base64StrLocal = Base64.encodeToString(keyMask, Base64.DEFAULT);
                        prefs.putString("branotia_base64StrLocal", base64StrLocal);
                        String base64EncryptionKey = Base64.encodeToString(maskedKey, Base64.DEFAULT);
                        // The raw arrays are zeroed once their Base64 strings exist; the strings
                        // themselves stay in memory.
                        Arrays.fill(encodedKey, (byte) 0);
                        Arrays.fill(keyMask, (byte) 0);
                        Arrays.fill(maskedKey, (byte) 0);

                        KeyPair keyPair;
                        try {
                            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA");
                            // A 2048-bit RSA pair; only its private half is split, while the
                            // public half is sent whole.
                            keyPairGenerator.initialize(2048);
                            keyPair = keyPairGenerator.generateKeyPair();
                        } catch (NoSuchAlgorithmException e) {
                            throw new MKCryptoException(CryptoHelper.TAG, e);
                        }
                        Key privateKey = keyPair.getPrivate();
                        Key publicKey = keyPair.getPublic();
                        // split the private key the same way
                        byte[] encodedPrivateKey = privateKey.getEncoded();
                        byte[] privateKeyMask = new byte[encodedPrivateKey.length];
                        byte[] maskedPrivateKey = new byte[encodedPrivateKey.length];
                        for (int index = 0; index < encodedPrivateKey.length; index++) {
                            privateKeyMask[index] = (byte) CryptoHelper.SecureRandomHolder.INSTANCE.nextInt(256);
                            maskedPrivateKey[index] = (byte) (privateKeyMask[index] ^ encodedPrivateKey[index]);
                        }
                        String base64StrLocalPrivate = Base64.encodeToString(privateKeyMask, Base64.DEFAULT);
                        // The masked private key is kept in the field and sent below. Loader 2
                        // later gets it back from the server as private_key_server_fragment.
                        encryptedPrivateKey = Base64.encodeToString(maskedPrivateKey, Base64.DEFAULT);
                        Arrays.fill(encodedPrivateKey, (byte) 0);
                        Arrays.fill(privateKeyMask, (byte) 0);
                        Arrays.fill(maskedPrivateKey, (byte) 0);
                        String publicKeyBase64 = Base64.encodeToString(publicKey.getEncoded(), Base64.DEFAULT);
                        // The mask half of the private key stays on the device under its own key,
                        // apart from the AES mask.
                        prefs.putString("branotia_pk_local_fragment", base64StrLocalPrivate);

                        JSONObject reqData = RequestBuilder.createKeyBody(getActivity(), config,
                                paymentId, sessionId, screenName, headers);
                        reqData.put("customer_public_key", publicKeyBase64);
                        reqData.put("private_key_server_fragment", encryptedPrivateKey);
                        reqData.put("customer_encryption_key", base64EncryptionKey);

                        // Posts to the customer endpoint with no auth header; customerId may still
                        // be null here after a migration.
                        loaderResult = paymentData.sendRequest(1,
                                paymentData.buildUrl(baseUrl, "customer", "v1", customerId), null, reqData);
                    } catch (Exception e) {
                        Log.e(TAG, e.toString());
                        loaderResult = new LoaderResult(100);
                    }
                    break;

                case 2:
                    Log.i(TAG, "loadInBackground VERIFY_OTP");
                    // A JSON failure while adding the code is only logged, and the request is
                    // still sent.
                    JSONObject verifyOTPReqData =
                            RequestBuilder.createBody(getActivity(), prefs, config, paymentId, sessionId,
                                    screenName, "VERIFY_OTP_EVENT", headers);
                    try {
                        // A missing code sends the request without customer_otp.
                        if (enteredOtp != null) {
                            verifyOTPReqData.put("customer_otp", enteredOtp);
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, e.toString());
                    }
                    loaderResult = paymentData.sendRequest(2,
                            paymentData.buildUrl(baseUrl, "customer", "v1", customerId, "drabedor", "otp-verify"),
                            paymentData.authHeader(accessToken), verifyOTPReqData);
                    break;

                // The first send (isRetryOtp false) sends the ENTRY body unchanged. A resend drops
                // customer_user_info and adds operation resend_otp to the same init-verify
                // endpoint.
                case 5:
                    Log.i(TAG, "loadInBackground RESEND_OTP " + (isRetryOtp ? "Retry OTP" : ""));
                    JSONObject resendOTPReqData =
                            RequestBuilder.createBody(getActivity(), prefs, config, paymentId, sessionId,
                                    screenName, "ENTRY", headers);
                    if (isRetryOtp) {
                        resendOTPReqData.remove("customer_user_info");
                        try {
                            resendOTPReqData.put("operation", "resend_otp");
                        } catch (JSONException e) {
                            Log.e(TAG, e.toString());
                        }
                    }
                    loaderResult = paymentData.sendRequest(5,
                            paymentData.buildUrl(baseUrl, "customer", "v1", customerId, "drabedor", "init-verify"),
                            paymentData.authHeader(accessToken), resendOTPReqData);
                    break;

                // Sent with request id 8 while the loader id is 9; onLoadFinished goes by
                // loader.getId(), so the result lands in case 9.
                case 9:
                    Log.i(TAG, "loadInBackground CHANGE_PRIMARY_PHONE");
                    JSONObject changePhoneReqData =
                            RequestBuilder.createBody(getActivity(), prefs, config, paymentId, sessionId,
                                    screenName, "ENTRY", headers);
                    try {
                        changePhoneReqData.put("customer_phone", config.customerPhone);
                    } catch (JSONException e) {
                        Log.e(TAG, e.toString());
                    }
                    loaderResult = paymentData.sendRequest(8,
                            paymentData.buildUrl(baseUrl, "customer", "v1", customerId, "drabedor", "change-primary-number"),
                            paymentData.authHeader(accessToken), changePhoneReqData);
                    break;

                case 11:
                    Log.i(TAG, "loadInBackground GET_BALANCE");
                    // Built entirely by paymentData from config fields and the stored customer id
                    // and token.
                    loaderResult = paymentData.getBalance(baseUrl, customerId, accessToken,
                            config.timezoneOffset, String.valueOf(config.deviceInfo.getValue()),
                            config.merchantId, isSessionFlow, screenName, config.merchantCurrency, config.locale);
                    break;

            }
            return loaderResult;

        }
    };

    @SuppressWarnings("Convert2Diamond")
    public final LoaderCallbacks<LoaderResult> loaderCallbacks = new LoaderCallbacks<LoaderResult>() {
        @Override
        public Loader<LoaderResult> onCreateLoader(int id, Bundle bundle) {
            // Each loader is created with its id and loaderFactory, which does the request work
            // for that id.
            return new OtpLoader<>(getActivity(), id, bundle, loaderFactory);
        }

        @Override
        public void onLoadFinished(Loader<LoaderResult> loader, LoaderResult result) {
            // Results are dropped, with only progress hidden, once the fragment is detached or
            // resultReceived is set.
            if (resultReceived || getActivity() == null) {
                hideProgress();
                return;
            }
            int loaderId = loader.getId();
            loaderManager.c(loaderId);
            // The -1 defaults make a null result take the generic error path below.
            int status = -1;
            int errorCode = -1;
            if (result != null) {
                status = result.status;
                if (result.error != null) errorCode = result.error.errorCode;
            }

            // The balance returns before hideProgress and the error alert, so a parallel loader 5
            // keeps its progress. Data is passed only for status 0, and null otherwise.
            if (loaderId == 11) {
                Log.i(TAG, "in onLoadFinished() GET_BALANCE STATUS : " + status);
                updateBalance(status == 0 ? (Map) result.data : null);
                return;
            }

            hideProgress();
            // Statuses -1, 2, 3, 4 and 5 get one retry alert. Loader 1 clears the pin state and
            // loader 5 releases the resend guard. Other statuses reach the switch, but only 0 and
            // 1 are handled there.
            if (status == -1 || status == 5 || status == 4 || status == 2 || status == 3) {
                if (loaderId == 1) {
                    AppUtils.clearPinState(prefs);
                }
                if (loaderId == 5) {
                    isRetryOtp = false;
                }
                AlertHelper.showAlert(getActivity(), getString(R.string.branotia_error_title),
                        getString(R.string.branotia_try_again), errorCallback, true, 1);
                return;
            }

            Map<String, String> dataMap;
            switch (loaderId) {
                case 1:
                    Log.i(TAG, "in onLoadFinished() GET_CUSTOMER_ID STATUS : " + status);
                    // Set for every loader 1 result that gets past the error check, so the
                    // migration wipe in onCreateView is not repeated.
                    prefs.putBoolean("branotia_migration_for_rbi", true);
                    if (status == 0) {
                        try {
                            // A cast or prefs failure here clears the pin state and shows the
                            // retry alert instead.
                            dataMap = (Map<String, String>) result.data;
                            if (dataMap != null) {
                                customerId = dataMap.get("customer_id");
                                String merchantName = dataMap.get("merchant_name");
                                accessToken = dataMap.get("mk_access_token_reg");
                                config.merchantName = merchantName;
                                prefs.putString("branotia_global_customer_id", dataMap.get("global_customer_id"));
                                prefs.putString("branotia_customer_id", customerId);
                                prefs.putString("branotia_merchant_name", merchantName);
                                prefs.putString("branotia_mk_accesstoken_reg", accessToken);
                                prefs.putBoolean("branotia_hasCustomerID", true);
                            }
                            // The masked key has been sent, so the field is cleared.
                            encryptedPrivateKey = null;
                            if (isPaymentFlow) loaderManager.e(11, null, loaderCallbacks).forceLoad();
                        } catch (Exception e) {
                            Log.e(TAG, e.toString());
                            AppUtils.clearPinState(prefs);
                            AlertHelper.showAlert(getActivity(),
                                    getActivity().getString(R.string.branotia_alert_title),
                                    getActivity().getString(R.string.branotia_try_again), errorCallback, true, 1);
                        }
                    } else if (status == 1) {
                        // 100 is the result code built when loader 1 threw before or during its
                        // request.
                        if (result.resultCode == 100) {
                            AppUtils.clearPinState(prefs);
                            AlertHelper.showAlert(getActivity(),
                                    getActivity().getString(R.string.branotia_alert_title),
                                    getActivity().getString(R.string.branotia_try_again), errorCallback, true, 100);

                        } else if (errorCode == 2524) {
                            AlertHelper.showAlert(getActivity(), getString(R.string.branotia_alert_title),
                                    getString(R.string.branotia_err_2524), errorCallback, true, errorCode);
                        } else if (result.error != null) {
                            showPaymentError(errorCode, isPaymentFlow);
                        }
                    }
                    break;

                case 2:
                    Log.i(TAG, "in onLoadFinished() VERIFY_OTP STATUS : " + status);
                    if (status == 0) {
                        dataMap = (Map<String, String>) result.data;
                        String pinUid = null;
                        boolean isPinSetup = false;
                        String privateKeyServer = null;
                        if (dataMap != null) {
                            // Boolean.parseBoolean gives false for null or any text other than
                            // "true" in any case, so a missing key means no PIN yet.
                            isPinSetup = Boolean.parseBoolean(dataMap.get("is_pin_setup"));
                            pinUid = dataMap.get("pin_uid");

                            if (isPinSetup) {
                                // The verified flag is stored only when a PIN already exists;
                                // otherwise the user still moves to PIN creation.
                                prefs.putBoolean("branotia_isVerified", true);
                                privateKeyServer = dataMap.get("private_key_server_fragment");
                            }
                        }

                        prefs.putBoolean("branotia_is_pin_setup", isPinSetup);
                        prefs.setLandingScreenState(2);
                        // The navigation is handed to handler, which adds CreatePinFragment.
                        handler.sendMessage(handler.obtainMessage(1, new String[]{privateKeyServer, pinUid}));
                    } else if (status == 1) {
                        // 2506 clears the input and shows a message that depends on the flow. 2513
                        // also clears it but passes no callback, so the user stays to retype. 2515
                        // keeps the typed code.
                        if (errorCode == 2506) {
                            otpEditText.setText("");
                            AlertHelper.showAlert(getActivity(),
                                    getString(R.string.branotia_alert_title),
                                    isPaymentFlow
                                            ? getString(R.string.branotia_err_2506)
                                            : getString(R.string.branotia_err_2506_cards, AppUtils.maskPhone(config.customerPhone)),
                                    errorCallback,
                                    true, errorCode);
                        } else if (errorCode == 2513) {
                            otpEditText.setText("");
                            AlertHelper.showAlert(getActivity(), getString(R.string.branotia_alert_title),
                                    getString(R.string.branotia_err_2513), null, true, null);
                        } else if (errorCode == 2515) {
                            AlertHelper.showAlert(getActivity(), getString(R.string.branotia_alert_title),
                                    getString(R.string.branotia_err_2515), errorCallback, true, errorCode);
                        } else {
                            showPaymentError(errorCode, isPaymentFlow);
                        }
                    }
                    break;

                case 5:
                    Log.i(TAG, "in onLoadFinished() RESEND_OTP STATUS : " + status);
                    // Clears the field for the new code. The confirmation alert shows only for a
                    // resend the user asked for, not for the first send started in onCreateView.
                    if (status == 0) {
                        otpEditText.setText("");
                        otpEditText.requestFocus();
                        if (isRetryOtp) {
                            isRetryOtp = false;
                            AlertHelper.showAlert(getActivity(),
                                    getString(R.string.branotia_alert_title),
                                    getString(R.string.branotia_resend_msg,
                                            AppUtils.maskPhone(config.customerPhone)),
                                    null, true, null);
                        }
                    } else if (status == 1) {
                        // The guard is released so the user can ask again after an error.
                        isRetryOtp = false;
                        if (errorCode == 2516) {
                            AlertHelper.showAlert(getActivity(), getString(R.string.branotia_alert_title),
                                    getString(R.string.branotia_err_2516), errorCallback, true, errorCode);
                        } else if (errorCode == 2524) {
                            AlertHelper.showAlert(getActivity(), getString(R.string.branotia_alert_title),
                                    getString(R.string.branotia_err_2524), errorCallback, true, errorCode);
                        } else {
                            showPaymentError(errorCode, isPaymentFlow);
                        }
                    }
                    break;

                case 9:
                    Log.i(TAG, "in onLoadFinished() CHANGE_PRIMARY_PHONE STATUS : " + status);
                    if (status == 0) {
                        // Removing the flag stops the next onCreateView from running the phone
                        // change again.
                        prefs.remove("branotia_changePhone");

                        if (isPaymentFlow) loaderManager.e(11, null, loaderCallbacks).forceLoad();
                    } else if (status == 1) {
                        showPaymentError(errorCode, isPaymentFlow);
                    }
                    break;

            }
        }

        @Override
        public void onLoaderReset(Loader<LoaderResult> loader) {
        }
    };
}
