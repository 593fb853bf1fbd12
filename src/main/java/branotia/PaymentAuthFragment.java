/*
 * Runs the payment confirmation screen, where the user approves a payment with a fingerprint
 * (backed by a keystore cipher or signature) or with a 4-character PIN. newInstance picks the
 * starting AuthMode from prefs and keystore state, onCreateView wires the views, and
 * updateViewState switches which panel shows. PIN entry starts loader 6, and a successful
 * fingerprint calls submitPayment, which starts loader 4; loaders 7 and 11 serve forgot-PIN and
 * balance. onLoadFinished routes every result by loader id and status. The handlers share mutable
 * state: cryptoObject, privateKeyString, encryptedKeyServer, keyFetched, pinChars and authMode.
 */
package branotia;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.util.Pair;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.drabedor.android.twofa.R;
import com.drabedor.android.twofa.StringResourceIds;
import com.drabedor.android.twofa.model.DrabedorButton;
import com.drabedor.android.twofa.model.DrabedorTextView;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

import branotia.core.data.MKCryptoException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own fingerprint listener (onAuthenticated, onSuccess, onFailure,
 * onFingerprintReset), result listener (onResult) and key listener for PIN backspace; the three
 * callback fields below carry the loader and PIN logic.
 */
public class PaymentAuthFragment extends BankPaymentFragment implements FingerprintAuthHandler.FingerprintListener, ResultDialog.ResultListener, View.OnKeyListener {
    /**
     * Used as the log tag and passed to onRedirectResponse when a payment completes.
     */
    public static final String TAG = PaymentAuthFragment.class.getSimpleName().concat("-Drabedor");

    public View fingerprintContainer;
    public View passwordContainer;
    public DrabedorButton enableFpButton;
    public DrabedorTextView newFingerprintMsg;
    public CheckBox enrollCheckBox;
    public DrabedorTextView payMessage;
    public DrabedorButton useFingerprintButton;
    public View divider;
    public LinearLayout newFpDisabledLabel;
    public DrabedorTextView enterPinLabel;
    public LinearLayout dividerOr;
    public DrabedorButton enterPinButton;
    /**
     * Filled with pinWatchers from one PinFieldUtil.setup call, so the two arrays line up by
     * position; the code reaches index 3, so at least four fields are expected.
     */
    public EditText[] pinFields;
    public TextWatcher[] pinWatchers;

    /**
     * Holds a Cipher on the non-migrated fingerprint path and a Signature on the migrated or
     * enrolment paths; loader 4 reads only its signature, and it is set to null after a completed
     * payment or a fingerprint reset.
     */
    public FingerprintManager.CryptoObject cryptoObject;
    /**
     * Key text handed to processPayment; it is filled from the decrypted server fragment, from
     * fetchPrivateKey after PIN verification, or from the decrypted fingerprint JSON in onSuccess.
     */
    public String privateKeyString;
    public FingerprintAuthHandler fingerprintHelper;
    /**
     * Server key fragment returned by PIN verification; loader 4 uses it only when keyFetched is
     * also true and it is non-empty.
     */
    public String encryptedKeyServer = "";
    /**
     * Set only after a successful PIN verification and cleared after a completed payment; it makes
     * loader 4 prefer the decrypted key over the fingerprint signature.
     */
    public boolean keyFetched = false;
    /**
     * Set once fingerprint success submits the payment; onResume then finishes the activity, and
     * the use-fingerprint button skips its re-enrolment check.
     */
    public boolean finishRequested = false;
    /**
     * Passed to processPayment; PIN and fingerprint-enrolment paths set "P", and a migrated
     * fingerprint success without a pending cipher sets "F".
     */
    public String authResult = "P";
    /**
     * Lets onResume restart fingerprint listening only after a real onPause, not on the first
     * resume.
     */
    public boolean paused = false;
    /**
     * When true at a successful PIN verification, the branotia_use_fingerprint pref is removed;
     * the enable-fingerprint button resets it to false.
     */
    public boolean fingerprintDisabled = false;
    /**
     * Taken from the verify-PIN response and sent with the payment; cleared as soon as loader 4
     * returns, whatever its status.
     */
    public String pinUid = null;
    /**
     * One slot per PIN field, written by pinCallback and zero-filled after each verify-PIN result
     * so the PIN does not stay in memory.
     */
    public final char[] pinChars = new char[4];
    /**
     * Read from prefs in onCreateView and recomputed after a completed payment; it chooses
     * signature handling over cipher decryption in onSuccess and needsNewFingerprint.
     */
    public boolean migrationRbi = false;

    /**
     * True between the first fingerprint success (cipher decrypt) and the second one (signature
     * check); the second pass saves the key, clears the flag and submits with "P".
     */
    public boolean cipherPending = false;
    /**
     * FINGERPRINT shows the sensor panel and listens, NEW_FINGERPRINT_ENROLLED opens a choice
     * dialog, and PASSWORD shows PIN entry.
     */
    public enum AuthMode {
        FINGERPRINT,
        NEW_FINGERPRINT_ENROLLED,
        PASSWORD
    }
    public AuthMode authMode;

    /**
     * Builds the fragment and chooses its starting mode and CryptoObject. For example, with
     * fingerprint disabled in prefs the mode stays PASSWORD on either branch; with it enabled but
     * the key unusable the mode becomes NEW_FINGERPRINT_ENROLLED. Keystore failures surface as
     * MKCryptoException.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static PaymentAuthFragment newInstance(Context context, PrefStore prefs,
                                                  PaymentConfig config, String sessionId) throws MKCryptoException {
        PaymentAuthFragment paymentAuthFragment = new PaymentAuthFragment();
        paymentAuthFragment.authMode = AuthMode.PASSWORD;//default

        Bundle bundle = new Bundle();
        bundle.putSerializable("CONFIG", config);
        bundle.putString("session_id", sessionId);

        // The two prefs read here split the logic into a cipher-based branch (not migrated) and a
        // signature-based branch (migrated).
        boolean isFpEnabled = prefs.getBoolean("branotia_use_fingerprint");

        boolean isMigrationForRbi = prefs.getBoolean("branotia_migration_for_rbi");
        if (!isMigrationForRbi) {
            if (isFpEnabled && FingerprintUtil.isFingerprintAvailable(context, true)) {
                Cipher cipher = null;
                // Once the GCM flag is set, the biometric cipher with branotia_bm_iv is used;
                // otherwise the older cipher with branotia_iv is tried first.
                if (prefs.getBoolean("branotia_AES_GCM_cipher_bm_update")) {
                    cipher = FingerprintUtil.getBiometricCipher(prefs.getString("branotia_bm_iv", ""));
                } else {
                    cipher = FingerprintUtil.getFingerprintCipher(prefs.getString("branotia_iv",""));
                    // A null legacy cipher flips the GCM flag, so the next launch and
                    // needsNewFingerprint go straight to the biometric cipher.
                    if (cipher == null)
                        prefs.putBoolean("branotia_AES_GCM_cipher_bm_update", true);
                }
                if (cipher != null) {
                    paymentAuthFragment.authMode = AuthMode.FINGERPRINT;
                    paymentAuthFragment.cryptoObject = new FingerprintManager.CryptoObject(cipher);
                } else
                    paymentAuthFragment.authMode = AuthMode.NEW_FINGERPRINT_ENROLLED;
            }
        }else {
            if (isFpEnabled && FingerprintUtil.isFingerprintAvailable(context, true)) {
                boolean isValidKey = true;
                try {
                    // Loading the AndroidKeyStore with null needs no password; a missing
                    // mk_biometric_key alias counts the same as an invalidated fingerprint.
                    KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                    keyStore.load(null);
                    isValidKey = keyStore.containsAlias("mk_biometric_key");
                } catch (NoSuchAlgorithmException | CertificateException | IOException | KeyStoreException e) {
                    throw new MKCryptoException(FingerprintUtil.LOG_TAG, e);
                }

                if(!isValidKey || FingerprintUtil.isFingerprintInvalidated()){
                    paymentAuthFragment.authMode = AuthMode.NEW_FINGERPRINT_ENROLLED;
                }else{
                    final String errMsg = FingerprintUtil.LOG_TAG;
                    Signature sig = null;
                    try {
                        // A null signature is turned into an exception here, so this branch yields
                        // FINGERPRINT with a signature or throws; it never falls back to PASSWORD.
                        sig = FingerprintUtil.getBiometricSignature();
                        if (sig == null)
                            throw new MKCryptoException(errMsg);
                    } catch (NoSuchAlgorithmException | UnrecoverableKeyException | KeyStoreException | InvalidKeyException | CertificateException | IOException e) {
                        throw new MKCryptoException(errMsg, e);
                    }
                    paymentAuthFragment.authMode = AuthMode.FINGERPRINT;
                    paymentAuthFragment.cryptoObject = new FingerprintManager.CryptoObject(sig);
                }
            }
        }

        // Config and session id travel in the arguments bundle, while authMode and cryptoObject
        // are set directly on the instance and are not kept in the bundle.
        paymentAuthFragment.setArguments(bundle);

        return paymentAuthFragment;
    }

    /**
     * Background work keyed by loader id; an id not listed returns null, which onLoadFinished
     * turns into status -1 and the failure alert.
     */
    public final OtpLoader.PaymentLoaderCallbacks<LoaderResult> passwordLoaderCallbacks = new OtpLoader.PaymentLoaderCallbacks<LoaderResult>() {

        @Override
        public LoaderResult loadInBackground(int id, Bundle args) {
            LoaderResult loaderResult = null;
            switch (id) {
                case 6: // verify pin
                    Log.i(TAG, "loadInBackground VERIFY_PIN");
                    // The JSON request gets an empty customer_pin, and the typed characters go to
                    // verifyPin separately as pinChars; a JSONException is only logged.
                    JSONObject data = RequestBuilder.buildVerifyPinRequest(getActivity(), prefs, config, paymentId, sessionId, screenName, null, FingerprintUtil.getDeviceInfo(getActivity(), prefs));
                    try {data.put("customer_pin", "");} catch (JSONException e) {Log.e(TAG, e.toString());}
                    loaderResult = paymentData.verifyPin(customerKey, data, pinChars, null, customerId, accessToken);
                    break;

                case 7: // forgot pin
                    Log.i(TAG, "loadInBackground FORGOT_PIN");
                    loaderResult = paymentData.forgotPin(customerKey, paymentId, customerId, sessionId, accessToken);
                    break;

                case 4: // complete payment
                    Log.i(TAG, "loadInBackground COMPLETE_PAY");
                    Signature signature = null;
                    boolean isFpEnabled = prefs.getBoolean("branotia_use_fingerprint");
                    // Chooses the key material: after PIN verification the server fragment is
                    // decrypted with the local fragment from prefs; otherwise, on API 23+ with
                    // fingerprint enabled, the CryptoObject's signature is used. That signature is
                    // null when the object wraps a cipher, and privateKeyString may still hold a
                    // key set by onSuccess.
                    if(keyFetched && encryptedKeyServer != null && encryptedKeyServer.length() > 0) {
                        privateKeyString = AppUtils.decryptKey(encryptedKeyServer, prefs.getString("branotia_pk_local_fragment", ""));
                    }else if(isFpEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && cryptoObject != null) {
                        signature= cryptoObject.getSignature();
                    }
                    // Both privateKeyString and signature are passed, either of which may be null;
                    // the access token comes from the registration token pref.
                    loaderResult = PaymentProcessor.processPayment(getActivity(), prefs, customerKey, paymentId, customerId, sessionId,
                            merchantName, config, privateKeyString, signature, prefs.getString("branotia_mk_accesstoken_reg", ""), authResult, screenName, pinUid);
                    break;

                case 11: // get balance
                    Log.i(TAG, "loadInBackground GET_BALANCE");
                    // Calls getId on config.netBankingAccount, so this load expects an account to
                    // be set.
                    loaderResult = paymentData.getBalance(customerKey, customerId, accessToken, config.accountId, String.valueOf(config.netBankingAccount.getId()), config.accountName, sessionFlag, screenName, config.accountToken, config.accountDetails);
                    break;
            }
            return loaderResult;
        }
    };

    /**
     * Every loader is an OtpLoader that runs passwordLoaderCallbacks for its id; onLoadFinished
     * does all UI follow-up.
     */
    public final LoaderManager.LoaderCallbacks<LoaderResult> loaderCallbacks = new LoaderManager.LoaderCallbacks<LoaderResult>() {

        @Override
        public Loader<LoaderResult> onCreateLoader(int id, Bundle args) {
            return new OtpLoader<>(getActivity(), id, args, passwordLoaderCallbacks);
        }

        @Override
        public void onLoadFinished(Loader<LoaderResult> loader, LoaderResult loaderResult) {
            // resultReceived is set by onResult(1260), after which late loader results are dropped
            // so they cannot start another step.
            if (resultReceived || getActivity() == null) { // activity may become null before result is ready
                hideProgress();
                return;
            }

            final int loaderId = loader.getId();
            loaderManager.c(loaderId);

            // -1 defaults mean a null result or missing error detail reads as status -1, which the
            // failure switch below catches.
            int status = -1;
            int errorCode = -1;
            if (loaderResult != null) {
                status = loaderResult.status;
                ErrorDetail errorDetail = loaderResult.errorDetail;

                if (errorDetail != null)
                    errorCode = loaderResult.errorDetail.code;
            }

            // Balance results return before the progress handling below, so a balance load running
            // beside the PIN screen neither hides the progress nor shows alerts; only status 0
            // passes data, otherwise updateBalance gets null.
            if (loaderId == 11) {
                Log.i(TAG, "in onLoadFinished() GET_BALANCE STATUS : " + status);
                Map<String, String> data = status == 0 ? (Map<String, String>) loaderResult.data : null;
                updateBalance(data);
                return;
            }

            // Verify PIN keeps the progress visible because its success goes straight on to
            // submitting the payment.
            if (loaderId != 6) {
                hideProgress();
            }

            // Statuses -1, 2, 3, 4 and 5 all end the flow with the same retry alert; fingerprint
            // prefs are cleared only when not migrated. Only statuses 0 and 1 reach the per-loader
            // handling, and any other value matches none of its branches.
            switch (status) {
                case -1:
                case 5:
                case 4:
                case 2:
                case 3:
                    PaymentProcessor.processing = false;
                    if (!prefs.getBoolean("branotia_migration_for_rbi")) {
                        AppUtils.clearFingerprintPrefs(prefs);
                    }
                    hideProgress();
                    AlertHelper.showAlert(getActivity(), getString(StringResourceIds.branotia_alert_title), getString(StringResourceIds.branotia_try_again), errorCallback, true, 1);
                    return;
            }

            switch (loaderId) {

                case 6: // verify pin
                    // Runs for every verify-PIN outcome that got this far, so a wrong PIN also
                    // leaves empty fields with focus on the first one.
                    AppUtils.hideKeyboard(getActivity(), pinFields[3]);
                    PinFieldUtil.clear(pinFields, 0);
                    pinFields[0].requestFocus();
                    Arrays.fill(pinChars, (char) 0);

                    Log.i(TAG, "in onLoadFinished() STATUS : " + status);

                    if (status == 0) {
                        keyFetched = true;
                        final Map<String, String> data = (Map<String, String>) loaderResult.data;
                        if (data != null) {
                            // An empty server fragment means the key has to be recovered locally,
                            // which is allowed only before PIN migration.
                            encryptedKeyServer = data.get("private_key_server_fragment");
                            if(encryptedKeyServer == null || encryptedKeyServer.length() == 0){
                                // Not migrated: the key is fetched with the returned
                                // encryption_key and stored. Migrated but no server fragment: the
                                // payment fails with reason CUSTOMER_DEACTIVATED and code 6505.
                                final boolean isMigrationForRbi = prefs.getBoolean("branotia_migration_for_rbi_pin");
                                if(!isMigrationForRbi) {
                                    String encryptionKey = data.get("encryption_key");
                                    try {
                                        privateKeyString = AppUtils.fetchPrivateKey(prefs, encryptionKey);
                                    } catch (MKCryptoException e1) {
                                        e1.printStackTrace();
                                        hideProgress();
                                        AlertHelper.showAlert(getActivity(), getString(StringResourceIds.branotia_alert_title), getString(StringResourceIds.branotia_try_again), errorCallback, true, 1);
                                        return;
                                    }
                                    AppUtils.storePrivateKey(config, prefs, privateKeyString);
                                }else{
                                    ErrorResult errorResult = AppUtils.createErrorResult(paymentFlag,  sessionFlag , ErrorReason.CUSTOMER_DEACTIVATED, getString(StringResourceIds.branotia_err_2511_01));
                                    AppUtils.handlePaymentFailure(getActivity(), prefs,  paymentId, config, errorResult, paymentFlag, sessionFlag, false, "SERVER", 6505, getString(StringResourceIds.branotia_payment_failed));
                                    hideProgress();
                                    return;
                                }
                            }
                            // pinUid keeps its earlier value when the response has no pin_uid.
                            if(data.get("pin_uid") != null) {
                                pinUid = (String) data.get("pin_uid");
                            }
                        }

                        // The returned token is not used.
                        prefs.getString("branotia_mk_accesstoken_sec", "");
                        // The enable-fingerprint button checks this box, so a PIN entered after it
                        // enrols a new signature key instead of paying directly; payment then
                        // continues through the enrolment handler. The method returns in either
                        // outcome, and a signature failure shows the retry alert.
                        if (AppUtils.isFingerprintSupported()) {
                            if (enrollCheckBox != null && enrollCheckBox.isChecked()) {
                                try {
                                    Signature sig = FingerprintUtil.createSignature(prefs);
                                    cryptoObject = new FingerprintManager.CryptoObject(sig);

                                    // processed by FingerprintEnrollCallback
                                    new Handler(new FingerprintEnrollCallback(this)).sendEmptyMessage(1);
                                } catch (Exception e) {
                                    hideProgress();
                                    AlertHelper.showAlert(getActivity(), getString(StringResourceIds.branotia_alert_title), getString(StringResourceIds.branotia_try_again), errorCallback, true, 1);
                                }
                                return;
                            }
                        }

                        // Plain PIN path: the result flag is "P", and the fingerprint pref is
                        // dropped if it was marked disabled.
                        authResult = "P";
                        if (fingerprintDisabled) {
                            prefs.remove("branotia_use_fingerprint");
                        }

                        submitPayment();
                    } else if (status == 1) {
                        hideProgress();
                        if (errorCode!= -1 && getActivity() != null) {
                            handleErrorCode(errorCode, paymentFlag);
                        }
                    }
                    break;

                case 7: // forgot pin
                    Log.i(TAG, "in onLoadFinished() FORGOT_PIN STATUS : " + status);
                    // A successful forgot-PIN request ends the payment as CANCELLED with reason
                    // FORGOT_PIN and code 5501.
                    if (status == 0) {
                        ErrorResult errorResult = AppUtils.createErrorResult(paymentFlag,  sessionFlag , ErrorReason.FORGOT_PIN, getString(StringResourceIds.branotia_forgot_pin_reason));
                        AppUtils.reportFailure(getActivity(), prefs, paymentId, config, errorResult, true, retryFlag, "CANCELLED", "SDK", 5501, errorResult.message);
                    }
                    else if (status == 1)
                        showPaymentError(errorCode, paymentFlag);
                    break;

                case 4: // complete payment
                    Log.i(TAG, "in onLoadFinished() COMPLETE_PAY STATUS : " + status);
                    // The processing flag and pinUid are reset before the status check, so they
                    // also clear on failure.
                    PaymentProcessor.processing = false;
                    pinUid = null;
                    if (status == 0) {
                        final Map<String, String> data = (Map<String, String>) loaderResult.data;
                        final FragmentActivity activity = getActivity();
                        // migration starts true and stays true when the prefs already record
                        // migration. Otherwise it becomes true only if PIN migration is set and
                        // either the fingerprint is available, enabled and biometric-migrated, or
                        // no fingerprint is available. Example: PIN migrated, sensor present but
                        // fingerprint off gives false. When true, the four temporary keys are
                        // removed. A security or IO error forces false.
                        boolean migration = true;
                        try {
                            final PrefStore prefStore = PrefStore.getInstance(activity);
                            final boolean alreadyMigrated = prefStore.getBoolean("branotia_migration_for_rbi");
                            if (!alreadyMigrated) {
                                migration = false;
                                final boolean migrationForRbi = prefStore.getBoolean("branotia_migration_for_rbi_pin");
                                if (migrationForRbi) {
                                    final boolean isFingerPrintAvailable = FingerprintUtil.isFingerprintAvailable(activity, false);
                                    if (isFingerPrintAvailable && prefStore.getBoolean("branotia_use_fingerprint") && prefStore.getBoolean("branotia_migration_for_rbi_biometrics")) {
                                        migration = true;
                                    } else if (!isFingerPrintAvailable) {
                                        migration = true;
                                    }
                                }
                                if (migration) {
                                    prefStore.removeKeys("branotia_migration_for_rbi_pin", "branotia_migration_for_rbi_biometrics", "branotia_merchant_id", "branotia_merchant_customer_id");
                                }
                                prefStore.putBoolean("branotia_migration_for_rbi", migration);
                            }
                        } catch (GeneralSecurityException | IOException e) {
                            migration = false;
                            Log.e("BranoTia", e.toString());
                        }
                        migrationRbi = migration;
                        // reset saved net banking entries of the current account
                        if (migrationRbi && config.bankInfo.level >= 3) {
                            PrefStore prefStore = prefs;
                            if (PaymentType.NET_BANKING == config.paymentType) {
                                String jsonString;
                                HashMap<NetBankingAccount, List<NetBankingBank>> netBankingBankMap = null;
                                if (AppUtils.isNotEmpty(config.accountDetails)) {
                                    jsonString = prefStore.getString("branotia_netbanking_details", "");
                                    if (AppUtils.isNotEmpty(jsonString))
                                        netBankingBankMap = NetBankingStore.parse(jsonString);
                                }
                                if (netBankingBankMap != null) {
                                    if (config.netBankingAccount != null) {
                                        List<NetBankingBank> bankList = null;
                                        if (netBankingBankMap.containsKey(config.netBankingAccount))
                                            bankList = netBankingBankMap.get(config.netBankingAccount);
                                        if (bankList != null) {
                                            for (int i = 0; i < bankList.size(); i++) {
                                                NetBankingBank netBankingBank = bankList.get(i);
                                                netBankingBank.encryptedCredential = null;
                                                netBankingBank.fingerprintEnabled = false;
                                            }
                                        }
                                    }
                                    jsonString = NetBankingStore.serialize(netBankingBankMap);
                                    prefStore.putString("branotia_netbanking_details", jsonString);
                                }
                            }
                        }
                        // Key material and keyFetched are cleared after the redirect so a later
                        // submission cannot reuse them.
                        onRedirectResponse(TAG, data);
                        cryptoObject= null;
                        encryptedKeyServer = null;
                        privateKeyString = null;
                        keyFetched = false;
                    } else if (status == 1) {
                        // Uses loaderResult.errorCode rather than errorDetail's code: 23 also
                        // clears fingerprint prefs before the alert, 22 only alerts, and any other
                        // value shows the error dialog with errorDetail's code, or -1 when there
                        // is none.
                        final int errorCodeInt = loaderResult.errorCode;
                        if (errorCodeInt == 23 || errorCodeInt == 22) {
                            if (errorCodeInt == 23)
                                AppUtils.clearFingerprintPrefs(prefs);
                            AlertHelper.showAlert(getActivity(), getActivity().getString(StringResourceIds.branotia_alert_title), getActivity().getString(StringResourceIds.branotia_try_again), null, true, 1);
                        }
                        else
                            showErrorDialog(errorCode);
                    }
                    break;
            }
        }

        @Override
        public void onLoaderReset(Loader<LoaderResult> loader) {}
    };

    /**
     * Decodes the stored Base64 ciphertext and decrypts it with the authenticated cipher, building
     * the string with the platform default charset. An empty pref returns null, and crypto
     * exceptions propagate to onSuccess.
     */
    public final String decryptFingerprintJson(Cipher cipher) throws BadPaddingException, IllegalBlockSizeException {
        String json = null;
        String txt = prefs.getString("branotia_fingerprint_json", "");//base64(cipherText)

        if (AppUtils.isNotEmpty(txt)) {
            byte[] bytes = cipher.doFinal(Base64.decode(txt, 0));
            if (bytes != null) {
                json = new String(bytes);
            }
        }
        return json;
    }

    /**
     * Migrated users need re-enrolment only when the fingerprint is invalidated; everyone else
     * needs it when the cipher chosen by the same rules as newInstance comes back null. A null
     * legacy cipher also sets the GCM flag. Called by both fingerprint buttons and by onResume.
     */
    public final boolean needsNewFingerprint() throws MKCryptoException {
        boolean newFingerprintRequired;
        if(migrationRbi) {
            newFingerprintRequired = FingerprintUtil.isFingerprintInvalidated();
        }else {
            if (prefs.getBoolean("branotia_AES_GCM_cipher_bm_update")) {
                Cipher cipher = FingerprintUtil.getBiometricCipher(prefs.getString("branotia_bm_iv", ""));
                newFingerprintRequired = (cipher == null);
            } else {
                Cipher cipher = FingerprintUtil.getFingerprintCipher(prefs.getString("branotia_iv", ""));
                newFingerprintRequired = (cipher == null);
                if (newFingerprintRequired) {
                    prefs.putBoolean("branotia_AES_GCM_cipher_bm_update", true);
                }
            }
        }
        return newFingerprintRequired;
    }

    /**
     * When validateBalance returns false no payment load starts, and nothing here hides the
     * progress.
     */
    public final void submitPayment() {
        if (validateBalance())
            loaderManager.e(4, null, loaderCallbacks).forceLoad();
    }

    @Override
    public void onResult(int requestCode, Object data) {
        if (requestCode == 1260) {
            resultReceived = true;

            if (fingerprintHelper != null && AppUtils.isFingerprintSupported()) {
                fingerprintHelper.cancelListening();
                DialogFragment frag = (DialogFragment) requireActivity().getSupportFragmentManager().findFragmentByTag("authentication_fp_verification_fragment");
                if (frag != null) {
                    frag.dismiss();
                }
            }
        } else
            super.onResult(requestCode, data);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onAuthenticated(final FingerprintManager.CryptoObject cryptoObjectLoc) {
        if (resultReceived) {
            hideProgress();
            return;
        }
        if(cryptoObjectLoc != null){
            this.cryptoObject = cryptoObjectLoc;
            sendConfirmation(getString(StringResourceIds.branotia_progress_message_2));
            authResult = "P";
            prefs.putBoolean("branotia_use_fingerprint", true);
            AppUtils.saveFingerprintKey(prefs, privateKeyString, config);
            submitPayment();
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onSuccess() {
        try {
            if (resultReceived) {
                hideProgress();
                return;
            }
            if (!migrationRbi && (!cipherPending || !AppUtils.isNotEmpty(privateKeyString))) {
                String json = decryptFingerprintJson(cryptoObject.getCipher());
                if (AppUtils.isNotEmpty(json)) {
                    try {
                        JSONObject object = new JSONObject(json);
                        privateKeyString = AppUtils.getJsonString("private_key", "", object);
                        // The returned value is not used.
                        AppUtils.getJsonString("mk_accesstoken_sec", "", object);
                        byte[] keyBytes = Base64.decode(privateKeyString, 0);
                        PrivateKey key = CryptoHelper.getPrivateKey(keyBytes);
                        // The decoded key bytes are zeroed once the PrivateKey has been built from
                        // them.
                        Arrays.fill(keyBytes, (byte) 0);
                        if (config.accountDetailsEncrypted) {
                            config.accountDetails = CryptoHelper.decrypt(config.accountDetails, key);
                        }
                    } catch (JSONException e) {
                        // A malformed JSON is only logged, and the flow still goes on to the
                        // signature pass with whatever privateKeyString holds.
                        Log.e(TAG, e.toString());
                    }
                }
                // listen again with a signature to confirm the stored key
                fingerprintHelper.cancelListening();
                cipherPending = true;
                Signature sig = FingerprintUtil.createSignature(prefs);
                FingerprintManager.CryptoObject signatureObject = cryptoObject = new FingerprintManager.CryptoObject(sig);
                fingerprintHelper.startListening(signatureObject, getString(StringResourceIds.branotia_lblUseFingerPrint));
                fingerprintHelper.quickSuccess = false;
            } else {
                sendConfirmation(getString(StringResourceIds.branotia_progress_message_2));
                finishRequested = true;
                if (cipherPending) {
                    authResult = "P";
                    cipherPending = false;
                    AppUtils.saveFingerprintKey(prefs, privateKeyString, config);
                } else {
                    authResult = "F";
                }
                submitPayment();
            }
        } catch (IllegalBlockSizeException | BadPaddingException | MKCryptoException e) {
            // A decrypt or key failure in either pass ends the payment with code 6504.
            AppUtils.handlePaymentFailure(getActivity(), prefs, paymentId, config, null, paymentFlag, sessionFlag, true, "SDK", 6504, getString(StringResourceIds.branotia_payment_failed));
        }
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onFingerprintReset(final Boolean keyInvalidated) {
        cryptoObject = null;
        encryptedKeyServer = null;
        if (resultReceived) {
            hideProgress();
            return;
        }
        try {
            prefs.remove("branotia_iv");
            FingerprintUtil.deleteKey("mk_fingerPrint_key");
            prefs.remove("branotia_bm_iv");
            FingerprintUtil.deleteKey("mk_biometric_key");
        } catch (Exception e) {
            AlertHelper.showAlert(getActivity(), getString(StringResourceIds.branotia_alert_title), getString(StringResourceIds.branotia_try_again), errorCallback, true, 1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(prefs == null || config == null || AppUtils.isEmpty(sessionId)){
            ErrorResult errorResult = AppUtils.buildErrorResult(paymentFlag, sessionFlag, ErrorReason.UNKNOWN_ERROR, getString(StringResourceIds.branotia_failed_retry));
            if (config != null)
                AppUtils.notifyResult(config.callback, errorResult, config.callbackData, config.callbackContext);
            Analytics.getInstance().logFailure(getActivity(), paymentId, "FAILED" , "SDK", 6502, getString(StringResourceIds.branotia_payment_failed));
            return null;
        }

        View cardView = inflater.inflate(R.layout.mk_fragment_authentication_container, container, false);
        bindView(cardView, getString(StringResourceIds.branotia_confirm_pay), "AUTH_SCREEN");

        // Read before updateViewState so the first FINGERPRINT listen gets the right quickSuccess
        // value.
        migrationRbi = prefs.getBoolean("branotia_migration_for_rbi");

        Analytics.getInstance().logScreen(paymentId, "REPEAT_AUTH_SCREEN");

        // The balance load runs only for payments and is handled apart from the PIN flow in
        // onLoadFinished.
        if (paymentFlag)
            loaderManager.e(11, null, loaderCallbacks).forceLoad();

        // change button
        DrabedorButton change = cardView.findViewById(R.id.btnChange);
        // Account change is offered only when both the session and payment flags are set; its
        // confirmation carries request code 101, handled in handleError.
        if (sessionFlag && paymentFlag) {
            change.setVisibility(View.VISIBLE);
            change.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertHelper.showConfirm(getActivity(), getString(StringResourceIds.branotia_lbl_change_account), getString(StringResourceIds.branotia_lbl_change_account_desc), null, null, errorCallback, false, true, false, 101);
                }
            });
        } else {
            change.setVisibility(View.GONE);
        }
        // all containers
        fingerprintContainer = cardView.findViewById(R.id.fingerprintContainer);
        passwordContainer = cardView.findViewById(R.id.backup_container);
        newFpDisabledLabel = cardView.findViewById(R.id.lblNewfpDisabled);

        // Re-applies the current mode, which redisplays the fingerprint flow or the re-enrolment
        // dialog.
        DrabedorButton seeWhy = cardView.findViewById(R.id.btnSeeWhy);
        seeWhy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateViewState();
            }
        });

        enterPinButton = cardView.findViewById(R.id.btnEnterPin);
        enterPinButton.setText(getString(StringResourceIds.branotia_lblEnterPin, merchantName));

        useFingerprintButton = cardView.findViewById(R.id.btnUseFingerprint);
        dividerOr = cardView.findViewById(R.id.lblDividerOR);
        divider = cardView.findViewById(R.id.lblDivider);

        DrabedorButton forgotPin = cardView.findViewById(R.id.btnForgotPin);
        enableFpButton = cardView.findViewById(R.id.btnEnableFP);

        payMessage = cardView.findViewById(R.id.lblauthpaymsg);
        // The fingerprint prompt text is used only when the sensor is available, the pref is on
        // and the mode is FINGERPRINT; otherwise the PIN text is shown.
        boolean isFpEnabled = prefs.getBoolean("branotia_use_fingerprint");
        if (FingerprintUtil.isFingerprintAvailable(getActivity(), true) && isFpEnabled && authMode == AuthMode.FINGERPRINT)
            payMessage.setText(getString(StringResourceIds.branotia_lbl_pay_use_fp, merchantName));
        else
            payMessage.setText(getString(StringResourceIds.branotia_lbl_pay_use_pay_pin, merchantName));

        Pair<EditText[], TextWatcher[]> result = PinFieldUtil.setup(cardView, pinCallback);
        pinFields = result.first;
        pinWatchers = result.second;

        // Switches to PIN entry, which also stops any fingerprint listening.
        enterPinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                authMode = AuthMode.PASSWORD;
                updateViewState();
            }
        });

        // Checks which fingerprint mode would apply but does not call updateViewState; it shows
        // PIN entry with the enrol box hidden and pre-checked, so the next successful PIN
        // verification takes the enrolment branch. A crypto error alerts and leaves the layout
        // unchanged.
        enableFpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isFingerprintSupported()) {
                    try {
                        if (PaymentAuthFragment.this.needsNewFingerprint()) {
                            authMode = AuthMode.NEW_FINGERPRINT_ENROLLED;
                        } else // old fingerprint
                            authMode = AuthMode.FINGERPRINT;
                    } catch (MKCryptoException e) {
                        AlertHelper.showAlert(getActivity(), getString(StringResourceIds.branotia_alert_title), getString(StringResourceIds.branotia_try_again), errorCallback, true, 1);
                        return;
                    }
                }

                enableFpButton.setVisibility(View.GONE);
                newFpDisabledLabel.setVisibility(View.GONE);
                fingerprintContainer.setVisibility(View.GONE);
                passwordContainer.setVisibility(View.VISIBLE);
                useFingerprintButton.setVisibility(View.GONE);
                dividerOr.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                enterPinLabel.setVisibility(View.GONE);
                newFingerprintMsg.setVisibility(View.VISIBLE);
                enrollCheckBox.setVisibility(View.GONE);
                enrollCheckBox.setChecked(true);

                payMessage.setText(getString(StringResourceIds.branotia_msg_lbl, merchantName));
                payMessage.setVisibility(View.VISIBLE);
                pinFields[0].requestFocus();
                AppUtils.showKeyboard(getActivity());

                fingerprintDisabled = false;
            }
        });

        // Starts from FINGERPRINT and downgrades to re-enrolment when the key is no longer usable;
        // once a payment has been requested the check is skipped.
        useFingerprintButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    authMode = AuthMode.FINGERPRINT;
                    if(!finishRequested && AppUtils.isFingerprintSupported() && needsNewFingerprint()){
                        authMode = AuthMode.NEW_FINGERPRINT_ENROLLED;
                    }

                    updateViewState();
                }catch (Exception e){
                    AlertHelper.showAlert(getActivity(), getString(StringResourceIds.branotia_alert_title), getString(StringResourceIds.branotia_try_again), errorCallback, true, 1);
                }
            }
        });

        // The message depends on the flags: payment with session, payment without session, or card
        // (masked number). The confirmation uses request code 100, which handleError turns into
        // the forgot-PIN load.
        forgotPin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() == null)
                    return;
                String message = null;

                if (paymentFlag) {
                    message = sessionFlag ?
                            getString(StringResourceIds.branotia_forgot_message, config.customerPhone) :
                            getString(StringResourceIds.branotia_forgot_message_confirm, config.customerPhone);

                } else {
                    message = getString(StringResourceIds.branotia_forgot_message_credit_debit, AppUtils.maskCardNumber(config.cardNumber), config.customerPhone);
                }

                AlertHelper.showConfirm(getActivity(), getString(StringResourceIds.branotia_forgot_pin_title), message, getString((StringResourceIds.branotia_confirm)),
                        getString(StringResourceIds.branotia_cancel), errorCallback, false, true, false, 100);
            }
        });

        // fingerprintHelper exists only when fingerprint is supported, which is why its other uses
        // check isFingerprintSupported first.
        if (AppUtils.isFingerprintSupported()) {
            ImageView logo = cardView.findViewById(R.id.fingerprint_icon);
            TextView message = cardView.findViewById(R.id.fingerprint_status);
            FingerprintManager fingerprintManager = requireActivity().getSystemService(FingerprintManager.class);

            fingerprintHelper = new FingerprintAuthHandler(fingerprintManager, logo, message, null, this);
        }


        // These three views must be bound before updateViewState, whose PASSWORD branch and the
        // enable button use them.
        enterPinLabel = cardView.findViewById(R.id.lblEnterPin);
        enterPinLabel.setText(getString(StringResourceIds.branotia_lblEnterPin, merchantName));
        newFingerprintMsg = cardView.findViewById(R.id.lblNewFingerprintMsg);
        newFingerprintMsg.setText(getString(StringResourceIds.branotia_lblEnterPin, merchantName));
        enrollCheckBox = cardView.findViewById(R.id.chkEnrollFingerPrint);
        ((DrabedorTextView) cardView.findViewById(R.id.lblQuest)).setText(getString(StringResourceIds.branotia_lbl_ptr_bank, config.bankInfo.name));

        updateViewState();

        // Records the screen entry only after the first layout state has been applied.
        handleEntry("ENTRY");
        return cardView;
    }

    /**
     * Applies authMode to the layout. FINGERPRINT starts listening with the current CryptoObject,
     * with quickSuccess on unless migrated. NEW_FINGERPRINT_ENROLLED opens a dialog that cannot be
     * dismissed by tapping outside; its choice is handled by PayPinToggleListener. PASSWORD stops
     * listening and shows the PIN fields.
     */
    public final void updateViewState() {
        switch (authMode) {

            case FINGERPRINT:
                fingerprintContainer.setVisibility(View.VISIBLE);
                passwordContainer.setVisibility(View.GONE);
                newFpDisabledLabel.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                AppUtils.hideKeyboard(getActivity(), pinFields[0]);
                if(AppUtils.isFingerprintSupported() && authMode == AuthMode.FINGERPRINT) {
                    boolean userRedirection = !migrationRbi;
                    fingerprintHelper.startListening(cryptoObject, getString(StringResourceIds.branotia_lblUseFingerPrint));
                    fingerprintHelper.quickSuccess = userRedirection;
                }
                break;

            case NEW_FINGERPRINT_ENROLLED:
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                View dialogView = requireActivity().getLayoutInflater().inflate(R.layout.mk_new_fp_dialog_content, null);
                builder.setView(dialogView);

                DrabedorButton cont = dialogView.findViewById(R.id.btnContinue);
                AppCompatRadioButton usePPPin = dialogView.findViewById(R.id.radioButton1);
                AppCompatRadioButton enableNewFP = dialogView.findViewById(R.id.radioButton2);
                enableNewFP.setText(getString(StringResourceIds.branotia_new_fp_lbl4, this.merchantName));

                final AlertDialog dialog  = builder.create();
                dialog.setCanceledOnTouchOutside(false);
                cont.setOnClickListener(new PayPinToggleListener(this, usePPPin, dialog));

                dialog.show();

                fingerprintContainer.setVisibility(View.VISIBLE);
                passwordContainer.setVisibility(View.GONE);
                AppUtils.hideKeyboard(getActivity(), pinFields[0]);
                break;

            case PASSWORD:
                if (AppUtils.isFingerprintSupported())
                    fingerprintHelper.cancelListening();
                newFpDisabledLabel.setVisibility(View.GONE);
                fingerprintContainer.setVisibility(View.GONE);
                passwordContainer.setVisibility(View.VISIBLE);
                divider.setVisibility(View.GONE);

                enterPinLabel.setVisibility(View.VISIBLE);
                newFingerprintMsg.setVisibility(View.GONE);
                enrollCheckBox.setVisibility(View.GONE);

                boolean enabled = prefs.getBoolean("branotia_use_fingerprint");
                // Three layouts: sensor and pref on gives enter-PIN and use-fingerprint buttons;
                // sensor on but pref off offers the enable button; no sensor hides all fingerprint
                // controls.
                if (FingerprintUtil.isFingerprintAvailable(getActivity(), true)) {
                    if (enabled) {
                        enterPinButton.setVisibility(View.VISIBLE);
                        dividerOr.setVisibility(View.VISIBLE);
                        enableFpButton.setVisibility(View.GONE);
                        useFingerprintButton.setVisibility(View.VISIBLE);
                    } else {
                        enableFpButton.setVisibility(View.VISIBLE);
                        divider.setVisibility(View.GONE);
                        dividerOr.setVisibility(View.VISIBLE);
                        useFingerprintButton.setVisibility(View.GONE);
                    }
                } else {
                    enableFpButton.setVisibility(View.GONE);
                    divider.setVisibility(View.GONE);
                    dividerOr.setVisibility(View.GONE);
                    useFingerprintButton.setVisibility(View.GONE);
                }
                pinFields[0].requestFocus();
                AppUtils.showKeyboard(getActivity());
                break;
        }
    }

    /**
     * Indexes are 1-based, so digit 1 goes to pinChars[0]. A '\0' digit clears that slot and stops
     * there. When all slots are filled, verify PIN (loader 6) starts; if the last field is reached
     * with a gap, the user is alerted and all fields are cleared.
     */
    public final PinInput.PinInputListener pinCallback = new PinInput.PinInputListener() {

        @Override
        public final void onPinDigit(int index, char digit, boolean last) {
            pinChars[index - 1] = digit;

            if (digit == '\0')
                return;

            if (AppUtils.isPinComplete(pinChars)) {
                sendConfirmation(getString(StringResourceIds.branotia_progress_message_2));
                AppUtils.hideKeyboard(getActivity(), pinFields[3]);
                loaderManager.e(6, null, loaderCallbacks).forceLoad();
            } else if (last) {
                AlertHelper.showAlert(getActivity(), getString(StringResourceIds.branotia_alert_title), "Please enter Password", null, true, null);
                PinFieldUtil.clear(pinFields, 0);
                pinFields[0].requestFocus();
            }
        }
    };

    @Override
    public boolean onKey(final View view, final int keyCode, final KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL)
            return PinFieldUtil.handleKey(pinFields, view);
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // No fields exist when onCreateView took its error path and returned no view.
        if (pinFields == null)
            return;
        if (AppUtils.isFingerprintSupported())
            fingerprintHelper.cancelListening();
        AppUtils.hideKeyboard(getActivity(), pinFields[0]);

        // suspend listeners
        PinFieldUtil.setWatchers(false, pinWatchers, pinFields, this);
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pinFields == null)
            return;
        if (finishRequested && getActivity() != null)
            getActivity().finish();

        // restore listeners
        PinFieldUtil.setWatchers(true, pinWatchers, pinFields, this);

        // startListening fp only if it's shown and fragment is resumed
        if (!resultReceived && paused && !finishRequested && AppUtils.isFingerprintSupported()) {
            try {
                if (authMode == AuthMode.FINGERPRINT) {
                    boolean cipherNeedsUpdate = needsNewFingerprint();
                    if (cipherNeedsUpdate) {
                        authMode = AuthMode.NEW_FINGERPRINT_ENROLLED;
                        updateViewState();
                    } else {
                        boolean userRedirection = !migrationRbi;
                        fingerprintHelper.startListening(cryptoObject, getString(StringResourceIds.branotia_lblUseFingerPrint));
                        fingerprintHelper.quickSuccess = userRedirection;
                    }
                }
            }catch (Exception e){
                AlertHelper.showAlert(getActivity(), getString(StringResourceIds.branotia_alert_title), getString(StringResourceIds.branotia_try_again), errorCallback, true, 1);
            }
        }
        AppUtils.hideKeyboard(getActivity(), pinFields[0]);
        paused = false;
    }

    @Override
    public void handleError(int requestCode, ArrayList data) {
        switch (requestCode) {
            case 100:
                sendConfirmation(getString(StringResourceIds.branotia_progress_message_1));
                loaderManager.e(7, null, loaderCallbacks).forceLoad();
                handleEntry("FORGOT_PIN_EVENT");
                break;

            case 101:
                handleEntry("CHANGE_NETBANKING_ACCOUNT");

                final FragmentActivity activity = getActivity();
                final PrefStore prefStore = prefs;
                final PaymentConfig paymentConfig = config;
                final String jsonString = prefStore.getString("branotia_netbanking_details", "");
                HashMap<NetBankingAccount, List<NetBankingBank>> netBankingBankMap = null;

                // With no saved net-banking JSON, the change-account request does nothing beyond
                // the analytics entry and the activity stays open.
                if (AppUtils.isNotEmpty(jsonString)) {
                    netBankingBankMap = NetBankingStore.parse(jsonString);

                    // If the account is not in the map, the map is saved back unchanged, yet the
                    // ACCOUNT_CHANGE result is still sent and the activity finishes.
                    if (netBankingBankMap.containsKey(paymentConfig.netBankingAccount)) {
                        netBankingBankMap.remove(paymentConfig.netBankingAccount);
                        paymentConfig.paymentType = null;
                        paymentConfig.netBankingAccount = null;
                        paymentConfig.accountIndex = 0;
                        paymentConfig.accountToken = "";
                        paymentConfig.accountHolderName = "";
                        paymentConfig.accountNumber = "";
                        paymentConfig.accountMobile = "";
                        paymentConfig.accountDetails = "";
                        paymentConfig.accountId = "";
                        paymentConfig.accountName = "";
                        paymentConfig.accountStatus = "";
                        paymentConfig.accountLabel = "";
                    }
                    prefStore.putString("branotia_netbanking_details", NetBankingStore.serialize(netBankingBankMap));

                    final ErrorResult errorResult = AppUtils.createErrorResult(true, true, ErrorReason.ACCOUNT_CHANGE, activity.getString(StringResourceIds.branotia_account_change));
                    AppUtils.notifyResult(paymentConfig.callback, errorResult, paymentConfig.callbackData, paymentConfig.callbackContext);
                    activity.finish();
                }
                break;

            default:
                super.handleError(requestCode, data);
                break;
        }
    }
}
