/*
 * Runs first-time PIN creation and then payment completion. When the arguments mark the PIN as
 * already set up, it skips the PIN fields and goes straight to payment. Two PinDigitWatchers feed
 * pinChangeListener, which keeps the Pay button and a match or mismatch icon on the second field
 * in step with the digits typed. Pay either opens a fingerprint dialog or starts a loader by id: 3
 * sends the PIN to complete-verify, 4 creates the payment and 11 fetches the balance.
 * paymentLoaderCallback does each request in the background, and loaderManagerCallbacks handles
 * the result, chaining a successful 3 into 4. Once result code 1260 sets resultReceived, later
 * fingerprint and loader callbacks only hide progress.
 */
package branotia;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.drabedor.android.twofa.R;
import com.drabedor.android.twofa.model.DrabedorTextView;

import java.security.Signature;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import branotia.core.data.MKCryptoException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for first-time PIN creation.
 *
 * Shows the PIN and re-enter PIN fields with the fingerprint checkbox, gives
 * match/mismatch feedback between the two fields and runs the verify and pay
 * requests when the user taps "Pay".
 */
public class CreatePinFragment extends BankPaymentFragment implements ResultDialog.ResultListener {

    /**
     * Produces the tag "CreatePinFragment-Drabedor".
     */
    public static final String LOG_TAG = CreatePinFragment.class.getSimpleName() + "-Drabedor";

    /**
     * Created only outside setup mode, so it stays null in setup mode and after the error path of
     * onCreateView; listeners and lifecycle methods check for that before touching it.
     */
    public EditText pinEditText;
    public EditText reEnterPinEditText;
    public Button payButton;
    public CheckBox fingerprintCheckBox;
    /**
     * Filled from the first field on the Pay click and kept until the COMPLETE_VERIFY request
     * (loader 3) has used it; onLoadFinished zeroes it as soon as that loader returns.
     */
    public final char[] pinChars = new char[4];
    /**
     * Set by onFingerprintAuthenticated; COMPLETE_PAY takes its Signature for the payment request,
     * and it is cleared after a successful payment.
     */
    public FingerprintManager.CryptoObject cryptoObject;
    /**
     * Server part of the key, passed to AppUtils.decryptKey together with the locally stored part;
     * in setup mode it comes from the arguments, otherwise from the COMPLETE_VERIFY response.
     */
    public String privateKeyServer = "";

    /**
     * When true, the PIN fields are hidden and Pay goes to payment without COMPLETE_VERIFY.
     */
    public boolean isPinSetup = false;
    /**
     * Id of the most recently requested icon; iconLoadListener applies only a bitmap whose target
     * id equals it, so a slower earlier load cannot overwrite a newer icon.
     */
    public int pendingIconId = -1;
    /**
     * Sent with COMPLETE_PAY; starts as the "pin_uid" argument ("" when absent), may be replaced
     * by the COMPLETE_VERIFY response and is reset to null once COMPLETE_PAY returns.
     */
    public String pinUid = null;

    /**
     * These values serve as target ids and only need to differ so that pendingIconId can tell the
     * two loads apart.
     */
    private static final int ICON_MATCH    = 1;
    private static final int ICON_MISMATCH = 2;

    /**
     * The icon id is recorded before the load starts, so the listener accepts this load and
     * rejects any earlier one still in flight; the target is keyed by the second field's view id.
     */
    public static void loadPinIcon(CreatePinFragment fragment, String filename, int iconId) {
        fragment.pendingIconId = iconId;
        ViewImageTarget target = new ViewImageTarget(
                String.valueOf(fragment.reEnterPinEditText.getId()), filename, 0,
                fragment.iconLoadListener, iconId);
        fragment.loadImage(target);
    }

    public final ViewImageTarget.ImageLoadListener iconLoadListener = new ViewImageTarget.ImageLoadListener() {
        @Override
        public void onBitmapLoaded(int targetId, BitmapDrawable bitmap) {
            if (targetId == pendingIconId) {
                PinFieldUtil.setRightIcon(reEnterPinEditText, bitmap);
            }
        }
    };

    public final PinDigitWatcher.DigitListener pinChangeListener = new PinDigitWatcher.DigitListener() {
        @Override
        public void onDigitsChanged(int which, char[] digits) {
            // 1 is the first field's watcher and 2 the second's, as set in onCreateView; any other
            // value is ignored.
            if (which != 1 && which != 2) return;

            // Auto-hide keyboard when second PIN is complete
            if (which == 2
                    && AppUtils.isComplete(digits)
                    && digits.length == 4) {
                AppUtils.hideKeyboard(getActivity(), reEnterPinEditText);
            }

            // This check comes after the keyboard step and covers callbacks that arrive before the
            // fields exist.
            if (reEnterPinEditText == null || pinEditText == null) return;

            // Fresh four-char buffers are read on each change and zeroed at the end, so the digits
            // do not outlive the callback.
            char[] pin1 = new char[4];
            char[] pin2 = new char[4];
            pinEditText.getEditableText().getChars(
                    0, pinEditText.getEditableText().length(), pin1, 0);
            reEnterPinEditText.getEditableText().getChars(
                    0, reEnterPinEditText.getEditableText().length(), pin2, 0);

            // Whether either field holds any digit is what goes to updatePayButton; onCreateView
            // starts the button with false.
            boolean oneDigit = (AppUtils.countDigits(pin1) > 0
                    || AppUtils.countDigits(pin2) > 0);
            PinFieldUtil.updatePayButton(oneDigit, payButton, fingerprintCheckBox);

            // The match icon needs pinsMatch to hold with four digits in the first field; the
            // mismatch icon needs four digits in both fields without a match, so a partly typed
            // second field shows no icon.
            if (AppUtils.pinsMatch(pin1, pin2) && AppUtils.countDigits(pin1) == 4) {
                CreatePinFragment.loadPinIcon(CreatePinFragment.this, "mk_check.png", ICON_MATCH);
            } else if (AppUtils.countDigits(pin1) == 4
                    && AppUtils.countDigits(pin2) == 4) {
                CreatePinFragment.loadPinIcon(CreatePinFragment.this, "mk_wrong.png", ICON_MISMATCH);
            } else {
                // One or both fields incomplete — show no feedback yet
                PinFieldUtil.setRightIcon(reEnterPinEditText, null);
            }

            Arrays.fill(pin2, '\0');
            Arrays.fill(pin1, '\0');
        }
    };

    /**
     * Parallel arrays: the watcher at each index belongs to the field at the same index, and
     * onPause and onResume pass them together to setWatchersEnabled.
     */
    public TextWatcher[] pinWatchers;
    public EditText[] pinEditTexts;

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container,
                                   Bundle savedInstanceState) {

        // Without preferences, configuration or a session id the screen cannot run. It reports
        // UNKNOWN_ERROR through the configured callback when config exists, tracks the failure and
        // returns no view.
        if (prefs == null || config == null || AppUtils.isEmpty(sessionId)) {
            // Report the failure and show nothing
            ErrorResult errorResult = AppUtils.buildErrorResult(
                    paymentFlag, sessionFlag,
                    ErrorReason.UNKNOWN_ERROR, getString(R.string.branotia_failed_retry));
            if (config != null)
                AppUtils.reportError(config.requestId, errorResult, config.callbackFlag, config.tag);
            Analytics.getInstance().trackError(getActivity(), paymentId, "FAILED", "SDK",  6502, getString(R.string.branotia_payment_failed));
            return null;
        }

        View view = inflater.inflate(R.layout.mk_fragment_create_pin, container, false);
        // is_pin_setup is read only when the key is present, and the server key argument only when
        // that flag is true; otherwise privateKeyServer keeps "".
        if(getArguments()!=null) {
            pinUid = getArguments().getString("pin_uid", "");
            if (getArguments().containsKey("is_pin_setup")) {
                isPinSetup = getArguments().getBoolean("is_pin_setup", false);
                if (isPinSetup)
                    privateKeyServer = getArguments().getString("private_key_server_fragment", "");
            }
        }
        String title = getString(R.string.branotia_toolbar_title)+"\n"+getString(R.string.branotia_toolbar_title1);
        bindView(view, title ,"PIN_SETUP_SCREEN");
        Analytics.getInstance().trackScreen(paymentId, "FTU_AUTH_SCREEN");
        // With paymentFlag set, the balance is fetched by loader 11 as soon as the view is built,
        // and its result goes to updateBalance.
        if(paymentFlag)
            loaderManager.e(11, null, loaderManagerCallbacks).forceLoad();

        fingerprintCheckBox = (CheckBox)view.findViewById(R.id.chkEnableFingerPrint);

        DrabedorTextView tv = (DrabedorTextView) view.findViewById(R.id.llcreatepinheading);
        DrabedorTextView tvIsPinAlreadySetupMsg = (DrabedorTextView) view.findViewById(R.id.txtIsPinAlreadySetupMsg);
        String merchantName = config.merchantNameValue;
        // Falls back to the stored merchant name when config has none.
        if(AppUtils.isEmpty(merchantName))
            merchantName = prefs.getString("branotia_merchant_name", "");
        boolean isFingerprintEnabled = FingerprintUtil.isFingerprintEnabled(getActivity(), true);
        // Without fingerprint support the checkbox is hidden and the headings use the
        // no-fingerprint texts; otherwise the box starts visible and checked.
        if(!isFingerprintEnabled) {
            fingerprintCheckBox.setVisibility(View.GONE);
            tv.setText(getString(R.string.branotia_lblCreatePinHeading_no_fp, merchantName));
            tvIsPinAlreadySetupMsg.setText(getString(R.string.branotia_lblIsPinAlreadySetupMsg, merchantName));
        }
        else
        {
            fingerprintCheckBox.setVisibility(View.VISIBLE);
            fingerprintCheckBox.setChecked(true);
            fingerprintCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // A tick made after fingerprint has become unavailable is undone at once.
                    if (fingerprintCheckBox != null
                            && fingerprintCheckBox.isChecked()
                            && !FingerprintUtil.isFingerprintEnabled(getActivity(), true)) {
                        fingerprintCheckBox.setChecked(false);
                    }
                }
            });
            tv.setText(getString(R.string.branotia_lblCreatePinHeading, merchantName));
            tvIsPinAlreadySetupMsg.setText(getString(R.string.branotia_lblIsPinAlreadySetupMsg_fp, merchantName));
        }


        payButton = (Button) view.findViewById(R.id.btnPay);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setup mode reads no PIN: a checked box with fingerprint available opens the
                // dialog, otherwise payment starts directly with a progress message.
                if(isPinSetup) {
                    if (AppUtils.isFingerprintAvailable() && fingerprintCheckBox != null && fingerprintCheckBox.isChecked()) {
                        showFingerprintDialog();
                    } else {
                        startPaymentCompletion(true);
                    }
                }
                else if (pinEditText != null && reEnterPinEditText != null) {
                    char[] temp = new char[4];
                    // The first field goes into pinChars, which COMPLETE_VERIFY sends later; the
                    // second goes into a local buffer used only for the comparison.
                    pinEditText.getEditableText().getChars(0, pinEditText.getEditableText().length(), pinChars, 0);
                    reEnterPinEditText.getEditableText().getChars(0, reEnterPinEditText.getEditableText().length(), temp, 0);
                    if (AppUtils.pinsMatch(pinChars, temp)) {
                        // Matching fields with fewer than four digits get the incomplete-PIN alert
                        // instead of a request.
                        if(AppUtils.countDigits(pinChars) == 4) {
                            // The fingerprint path leaves COMPLETE_VERIFY to
                            // onFingerprintAuthenticated; otherwise loader 3 starts now, after a
                            // progress message.
                            if (AppUtils.isFingerprintAvailable() && fingerprintCheckBox != null && fingerprintCheckBox.isChecked()) {
                                showFingerprintDialog();
                            } else {
                                sendConfirmation(getString(R.string.branotia_progress_message_2));
                                loaderManager.e(3, null, loaderManagerCallbacks).forceLoad();
                            }
                        } else {
                            AlertHelper.showAlert(getActivity(), getString(R.string.branotia_alert_title), getString(R.string.branotia_Pin_Err3), null, true, null);
                            pinEditText.requestFocus();
                        }
                    } else {
                        Log.i(LOG_TAG, "CreatePinFragment.getPin() — Pins do not match");
                        AlertHelper.showAlert(getActivity(), getString(R.string.branotia_alert_title), getString(R.string.branotia_Pin_Err1), null, true, null);
                        // On a mismatch both fields are emptied for a fresh entry.
                        pinEditText.setText("", TextView.BufferType.EDITABLE);
                        reEnterPinEditText.setText("", TextView.BufferType.EDITABLE);
                        pinEditText.requestFocus();
                    }
                    // temp is zeroed on every path through the comparison.
                    Arrays.fill(temp, '\0');
                }
            }
        });

        LinearLayout llcreatepin = (LinearLayout) view.findViewById(R.id.llcreatepin);



        // Setup mode shows the already-set-up message instead of the PIN layout, which leaves the
        // fields, watchers and arrays null.
        if(isPinSetup) {
            llcreatepin.setVisibility(View.GONE);
            tvIsPinAlreadySetupMsg.setVisibility(View.VISIBLE);
        }
        else
        {
            llcreatepin.setVisibility(View.VISIBLE);
            tvIsPinAlreadySetupMsg.setVisibility(View.GONE);
            pinEditText = (EditText) view.findViewById(R.id.txtPin);
            reEnterPinEditText = (EditText) view.findViewById(R.id.txtReEnterPin);

            PinFieldUtil.linkFields(pinEditText, reEnterPinEditText);

            // Both watchers report digit changes to pinChangeListener
            PinDigitWatcher watcherVisible = new PinDigitWatcher(
                    1, pinEditText, reEnterPinEditText, pinChangeListener);
            PinDigitWatcher watcherReEnter = new PinDigitWatcher(
                    2, reEnterPinEditText, null, pinChangeListener);
            pinEditTexts = new EditText[]{pinEditText, reEnterPinEditText};
            pinWatchers = new TextWatcher[]{watcherVisible, watcherReEnter};
            pinEditText.requestFocus();
            // Pay starts in its no-digits state.
            PinFieldUtil.updatePayButton(false, payButton, fingerprintCheckBox);

        }

        return view;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // In setup mode, or when onCreateView took its error path, the fields and watchers were
        // never created.
        if(!isPinSetup && pinEditText != null) {
            AppUtils.hideKeyboard(getActivity(), pinEditText);
            // Detach the PIN watchers while paused.
            PinFieldUtil.setWatchersEnabled(false, pinWatchers, pinEditTexts, null);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Same guard as in onPause, so watchers are re-enabled only where they were created.
        if(!isPinSetup && pinEditText != null) {
            AppUtils.hideKeyboard(getActivity(), pinEditText);
            // Reattach the PIN watchers.
            PinFieldUtil.setWatchersEnabled(true, pinWatchers, pinEditTexts, null);
        }
    }

    /**
     * Runs COMPLETE_PAY (loader 4) only when validateBalance passes, and otherwise starts nothing.
     * The flag only decides whether a progress message is sent first; false is passed after
     * COMPLETE_VERIFY, whose progress is still showing.
     */
    public final void startPaymentCompletion(boolean showFpDialog) {
        if(validateBalance())
        {
            if(showFpDialog)
                sendConfirmation(getString(R.string.branotia_progress_message_2));
            loaderManager.e(4, null, loaderManagerCallbacks).forceLoad();
        }
    }

    @Override
    @TargetApi(23)
    public final void onFingerprintAuthenticated(FingerprintManager.CryptoObject cryptoObject) {
        // Once a result has arrived through code 1260 the flow is over, so a late authentication
        // only clears progress.
        if(resultReceived){
            hideProgress();
            return;
        }

        // With a null crypto object or a detached fragment no request is sent.
        if(cryptoObject != null && getActivity() != null) {
            this.cryptoObject = cryptoObject;

            prefs.putBoolean("branotia_use_fingerprint", true);
            // Setup mode goes straight to payment; a new PIN is first verified by loader 3, whose
            // success then runs payment.
            if(isPinSetup)
                startPaymentCompletion(true);
            else {
                sendConfirmation(getString(R.string.branotia_progress_message_2));
                loaderManager.e(3, null, loaderManagerCallbacks).forceLoad();
            }
        }
    }

    @Override
    public final void onFingerprintFailed(Boolean isInvalidated) {
        // Progress is hidden before the resultReceived check, so it clears in both cases.
        hideProgress();

        if(resultReceived)
            return;

        // An invalidated fingerprint unticks the box, so the next Pay takes the path without
        // fingerprint.
        if(isInvalidated) {
            fingerprintCheckBox.setChecked(false);
        }
    }

    /**
     * Shows the fingerprint verification dialog with a signature from the stored key.
     */
    public final void showFingerprintDialog() {
        // If the signature cannot be created from the stored key, the retry alert is shown with
        // code 1 through errorCallback instead of the dialog.
        try {
            if (getActivity() != null) {
                sendConfirmation(getString(R.string.branotia_progress_message_2));
                Signature cryptoObj = FingerprintUtil.createSignature(prefs);
                ResultDialog resultDialog = new ResultDialog();
                androidx.appcompat.widget.o.h();
                resultDialog.cryptoObject = androidx.appcompat.widget.n.d(cryptoObj);
                resultDialog.listener = this;
                // onResult finds this dialog by the same tag to dismiss it.
                resultDialog.show(getActivity().getSupportFragmentManager(), "create_pin_fp_verification_fragment");
            }
        } catch (MKCryptoException e) {
            AlertHelper.showAlert(getActivity(),
                    getString(R.string.branotia_alert_title),
                    getString(R.string.branotia_try_again),
                    errorCallback,
                    true, 1);
        }
    }

    /*
     * Result 1260 marks the flow as finished and dismisses the fingerprint dialog.
     */
    @Override
    public final void onResult(int resultCode, Object resultData) {
        // Any other code goes to BankPaymentFragment's handling.
        if (resultCode == 1260) {
            resultReceived = true;
            // The dialog is looked up only when fingerprint is available, the only case in which
            // Pay opens it.
            if (AppUtils.isFingerprintAvailable() && getActivity() != null) {
                DialogFragment frag =
                        (DialogFragment) getActivity().getSupportFragmentManager()
                                .findFragmentByTag("create_pin_fp_verification_fragment");
                if (frag != null) frag.dismiss();
            }
            return;
        }
        super.onResult(resultCode, resultData);
    }

    /*
     * Handles the results of the GET_BALANCE (11), COMPLETE_VERIFY (3) and
     * COMPLETE_PAY (4) loaders.
     */
    public final LoaderManager.LoaderCallbacks<LoaderResult> loaderManagerCallbacks = new LoaderManager.LoaderCallbacks<LoaderResult>() {
        @Override
        public Loader<LoaderResult> onCreateLoader(int id, Bundle args) {
            // Each loader id gets an OtpLoader whose background work is
            // paymentLoaderCallback.loadInBackground with the same id and args.
            return new OtpLoader<>(getActivity(), id, args, paymentLoaderCallback);
        }

        @SuppressLint("NewApi")
        @Override
        public void onLoadFinished(Loader<LoaderResult> loader,
                                   LoaderResult objOut) {
            // After resultReceived, or once the fragment is detached, a result is dropped and only
            // progress is hidden.
            if (resultReceived || getActivity() == null) {
                hideProgress();
                return;
            }

            int loaderId = loader.getId();
            // The -1 defaults stand for a missing result or a missing error detail, so a null
            // result counts as a failure below.
            int status = -1;
            int errorCode = -1;
            ErrorDetail errorDetail = null;
            LoaderResult loaderResult = objOut;
            if (loaderResult != null) {
                status = loaderResult.status;
                errorDetail = loaderResult.errorDetail;
                if(errorDetail!=null)
                    errorCode = errorDetail.code;
            }
            loaderManager.c(loaderId);
            if (loaderId == 11) {
                Log.i(LOG_TAG, "in onLoadFinished() GET_BALANCE STATUS : " + status);
                // The cast runs only when status is 0, which requires a non-null result; any other
                // status passes null. The early return keeps balance results out of the payment
                // handling.
                updateBalance(status == 0
                        ? (Map<String, String>) loaderResult.data : null);
                return;
            }
            if (loaderId != 3) {
                // COMPLETE_VERIFY hides the progress itself, as on success it goes on to COMPLETE_PAY.
                hideProgress();
            }
            AlertCallbacks.ErrorCallback errorCallback = CreatePinFragment.this.errorCallback;
            // For example, loader 3 returning status 2 clears the PIN setup, and loader 4
            // returning status 5 clears the fingerprint data; both mark payment as not in progress
            // and show the retry alert with code 1.
            if (status == -1 || status == 5 || status == 4 || status == 2 || status == 3) {
                PaymentProcessor.inProgress = false;
                hideProgress();
                if(loaderId == 3)
                    AppUtils.clearPinSetup(prefs);
                else if(loaderId == 4)
                    AppUtils.clearFingerprint(prefs);

                AlertHelper.showAlert(getActivity(), getString(R.string.branotia_alert_title),
                        getString(R.string.branotia_try_again), errorCallback, true, 1);
                return;
            }

            if (loaderId == 3) {
                // The PIN is zeroed as soon as verify returns, whatever the status.
                Arrays.fill(pinChars, '\0');
                Log.i(LOG_TAG, "in onLoadFinished() COMPLETE_VERIFY STATUS : " + status);
                if (status == 0) {
                    try {
                        // Any exception in this block, including data of the wrong type, clears
                        // the PIN setup and shows the retry alert.
                        Map<String, String> hm = (Map<String, String>) loaderResult.data;
                        prefs.putBoolean("branotia_isVerified", true);
                        if (hm != null) {
                            // privateKeyServer takes the response value even when it is absent and
                            // so null, while pinUid is replaced only when "pin_uid" is present.
                            privateKeyServer = hm.get("private_key_server_fragment");
                            if (hm.get("pin_uid") != null)
                                pinUid = hm.get("pin_uid");
                        }
                        // COMPLETE_VERIFY success -> fire COMPLETE_PAY inline.
                        startPaymentCompletion(false);
                    } catch (Exception e) {
                        Log.e(LOG_TAG, e.toString());
                        hideProgress();
                        AppUtils.clearPinSetup(prefs);
                        AlertHelper.showAlert(getActivity(), getActivity().getString(R.string.branotia_alert_title),
                                getActivity().getString(R.string.branotia_try_again),
                                errorCallback, true, 1);
                    }
                } else if (status == 1) {
                    hideProgress();
                    // An error status without an error code only hides progress.
                    if (errorCode != -1) {
                        if (errorCode == 2502) {
                            AlertHelper.showAlert(getActivity(), getString(R.string.branotia_alert_title),
                                    getString(R.string.branotia_err_2502_01), errorCallback, true, errorCode);
                        } else if (errorCode == 2507) {
                            AlertHelper.showAlert(getActivity(), getString(R.string.branotia_alert_title),
                                    getString(R.string.branotia_err_2507), errorCallback, true, errorCode);
                        } else if (errorCode == 2518) {
                            AlertHelper.showAlert(getActivity(), getString(R.string.branotia_alert_title),
                                    getString(R.string.branotia_err_2518), errorCallback, true, errorCode);
                        } else if (errorCode == 2519) {
                            AlertHelper.showAlert(getActivity(), getString(R.string.branotia_alert_title),
                                    getString(R.string.branotia_err_2519_ftu), errorCallback, true, errorCode);
                        } else if (errorCode == 2521) {
                            // For code 2521, subCode 2500 shows branotia_err_2521_2500, 2501 shows
                            // branotia_err_2521_2501, and any other subCode the generic 2521 text.
                            int subCode = errorDetail.subCode;
                            String message = subCode == 2500
                                    ? getString(R.string.branotia_err_2521_2500)
                                    : subCode == 2501
                                    ? getString(R.string.branotia_err_2521_2501)
                                    : getString(R.string.branotia_err_2521);
                            AlertHelper.showAlert(getActivity(), getString(R.string.branotia_alert_title),
                                    message, errorCallback, true, errorCode);
                        } else {
                            // Codes without their own text here use the shared error alert.
                            showErrorAlert(errorCode, paymentFlag);
                        }
                    }
                }
            } else if (loaderId == 4) {
                Log.i(LOG_TAG, "in onLoadFinished() COMPLETE_PAY STATUS : " + status);
                // Payment is no longer in progress and pinUid is dropped, whatever the status.
                PaymentProcessor.inProgress = false;
                pinUid = null;
                if (status == 0) {
                    // On success the PIN-setup flag is removed, and the crypto object and server
                    // key are discarded after finishPayment.
                    prefs.putBoolean("branotia_isVerified", true);
                    prefs.remove("branotia_is_pin_setup");
                    AppUtils.decryptKey(privateKeyServer, prefs.getString("branotia_pk_local_fragment", ""));
                    finishPayment(LOG_TAG, (Map) loaderResult.data);
                    cryptoObject = null;
                    privateKeyServer = null;
                } else if (status == 1) {
                    int errorType = loaderResult.errorType;
                    // Error types 22 and 23 get the retry alert, 23 also clearing the PIN setup;
                    // any other type goes to onPaymentError.
                    if (errorType != 23 && errorType != 22) {
                        onPaymentError(errorCode);
                    } else {
                        if (errorType == 23)
                            AppUtils.clearPinSetup(prefs);
                        AlertHelper.showAlert(getActivity(), getActivity().getString(R.string.branotia_alert_title),
                                getActivity().getString(R.string.branotia_try_again),
                                errorCallback, true, 1);
                    }
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<LoaderResult> loader) {
        }
    };

    /*
     * Background work of the GET_BALANCE (11), COMPLETE_PAY (4) and
     * COMPLETE_VERIFY (3) loaders.
     */
    public final OtpLoader.PaymentLoaderCallbacks<LoaderResult> paymentLoaderCallback =
            new OtpLoader.PaymentLoaderCallbacks<LoaderResult>() {

        @Override
        public LoaderResult loadInBackground(int id, Bundle args) {
            // An unknown id returns null, which onLoadFinished treats as status -1.
            LoaderResult result = null;
            switch (id) {
                case 11: {
                    Log.i(LOG_TAG, "loadInBackground GET_BALANCE");
                    result = paymentData.fetchBalance(customerKey, customerId, accessToken,
                            config.merchantCode,
                            String.valueOf(config.amount.getValue()),
                            config.currency,
                            sessionFlag,
                            screenName, config.transactionType, config.transactionId);
                    break;
                }

                case 4: {
                    Log.i(LOG_TAG, "loadInBackground COMPLETE_PAY");
                    String privateKey;
                    java.security.Signature cryptoObj = null;
                    // If decrypting the key or reading the signature throws, LoaderResult(23) is
                    // returned before any payment request.
                    try {
                        privateKey = AppUtils.decryptKey(privateKeyServer,
                                prefs.getString("branotia_pk_local_fragment", ""));
                        // The signature is used only when fingerprint is available and
                        // authentication stored a crypto object; otherwise null is passed.
                        if (AppUtils.isFingerprintAvailable() && cryptoObject != null) {
                            cryptoObj = cryptoObject.getSignature();
                        }
                    } catch (Exception e) {
                        return new LoaderResult(23);
                    }

                    result = PaymentProcessor.createPayment(
                            getActivity(), prefs, customerKey,
                            paymentId, customerId, sessionId,
                            merchantName, config, privateKey,cryptoObj
                            , prefs.getString("branotia_mk_accesstoken_reg", ""),"P", screenName, pinUid);
                    break;
                }

                case 3: {
                    Log.i(LOG_TAG, "loadInBackground COMPLETE_VERIFY");
                    JSONObject body = new JSONObject();
                    try {
                        body.put("global_session_id", AppUtils.valueOrDefault(paymentId, null));
                        body.put("session_id", AppUtils.valueOrDefault(sessionId, null));
                        // customer_pin stays empty in the JSON, and the digits go to sendRequest
                        // separately as pinChars; a JSON error is only logged, and the request is
                        // still sent with whatever was added.
                        body.put("customer_pin", "");
                    } catch (JSONException e) {
                        Log.e(ApiClient.LOG_TAG, e.toString());
                    }
                    result = ApiClient.sendRequest(3,
                            ApiClient.buildUrl(customerKey, "customer", "v1", customerId, "drabedor", "complete-verify"),
                            ApiClient.buildHeaders(accessToken), body, pinChars, null);
                    break;
                }
                default:
                    break;
            }
            return result;
        }
    };

    /*
     * PIN errors clear both fields for a new attempt.
     */
    @Override
    public final void handleError(int errorCode, ArrayList list) {
        // Codes 2518, 2519 and 2521 empty both fields and refocus the first; every other code goes
        // to the superclass.
        if (errorCode != 2518 && errorCode != 2519 && errorCode != 2521) {
            super.handleError(errorCode, list);
        } else {
            pinEditText.setText("");
            reEnterPinEditText.setText("");
            pinEditText.requestFocus();
        }
    }

}
