/*
 * Shared base for payment screens. It binds to a host activity that implements
 * ActivityInteractionListener and talks to it through numeric interaction codes. While being
 * created it loads the configuration, session and customer values from the fragment arguments and
 * PrefStore. Errors are handled in two stages: handleErrorCode or showPaymentError picks an alert
 * text for a server code and hands the alert errorCallback with that code, and ErrorCallback then
 * routes the result into handleError, which reports the failure, clears stored values or finishes
 * the activity. Image requests are kept in pendingImages, matched by view id, so unloaded ones can
 * be retried. The lookups in onCreate rely on onAttach having set activityListener, and the
 * fragment lifecycle runs onAttach first.
 */
package branotia;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.drabedor.android.twofa.StringResourceIds;
import com.drabedor.android.twofa.R;
import com.drabedor.android.twofa.model.DrabedorTextView;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;

public abstract class BasePaymentFragment extends Fragment implements ResultCallback2 {

    public String accessToken = null;
    public ActivityInteractionListener activityListener;
    public ApiClient paymentData;
    public PaymentConfig config;
    public String customerKey;
    public PrefStore prefs;
    public String customerId = null;
    public ImageLoader imageLoader;
    public String paymentId = null;
    public boolean paymentFlag = false;
    public String sessionId = null;
    public boolean sessionFlag = false;
    public String merchantName = null;
    /**
     * Holds every target passed to loadImage or replaceImage. Entries stay after loading, and
     * onResult retries those whose loaded flag is still false.
     */
    public ArrayList<ViewImageTarget<? extends View>> pendingImages;
    public androidx.loader.app.b loaderManager;
    public boolean retryFlag = false;
    /**
     * Compared with CHANGE_PIN_SCREEN and FINGERPRINT_TOGGLE_SCREEN to switch error texts and
     * handling. While it is null, the general branches apply.
     */
    public String screenName = null;
    public AlertDialog activeDialog;
    /**
     * Used by ErrorCallback when a result carries no code. No case in handleError matches 0, so
     * such a result does nothing.
     */
    public static final int defaultCode = 0;
    public final BaseCallback defaultListener = new BaseCallback() {
    };
    /**
     * Bound to this instance so that alert results come back into this fragment's handleError.
     */
    public final ErrorCallback errorCallback = new ErrorCallback(this);

    /**
     * Does nothing when the view has no txttitlepay child, so it can be called with any layout.
     */
    public static void setTitle(View view, String title) {
        DrabedorTextView heading = view.findViewById(R.id.txttitlepay);
        if (heading != null) {
            heading.setText(title);
        }
    }

    /**
     * Only type 1253 is handled. It re-requests each tracked target that is not yet loaded and
     * skips null entries, so it is harmless when nothing is pending.
     */
    @Override
    public void onResult(int type, Object data) {
        // Reload the images that have not been loaded yet
        if (type == 1253 && pendingImages != null && imageLoader != null) {
            for (ViewImageTarget<? extends View> target : pendingImages) {
                if (target != null && !target.loaded) {
                    imageLoader.load(target);
                }
            }
        }
    }

    /**
     * Sends code 1262 with a two-element array whose first string is "true". hideProgress sends
     * the same code with "false", so the host reads the flag at index 0 and the message at index
     * 1.
     */
    public final void sendConfirmation(String message) {
        if (activityListener != null) {
            activityListener.onInteraction(1262, new String[]{"true", message});
        }
    }

    public final void showPaymentError(int errorCode, boolean fromBank) {
        // Only 2511, 2500 and 2602 produce an alert. Any other code, or a detached fragment,
        // returns silently, which is why handleErrorCode can fall through to this method for every
        // code it does not handle itself.
        if (getActivity() == null || (errorCode != 2511 && errorCode != 2500 && errorCode != 2602)) {
            return;
        }

        String message;
        // On the two PIN-management screens, 2500 gets the change-PIN text, while 2511 and 2602
        // both get err_2511_01. For example, screenName "CHANGE_PIN_SCREEN" with code 2602 shows
        // err_2511_01.
        if ("CHANGE_PIN_SCREEN".equals(screenName) || "FINGERPRINT_TOGGLE_SCREEN".equals(screenName)) {
            message = errorCode == 2500
                    ? getString(StringResourceIds.branotia_err_2500_changePayPIN)
                    : getString(StringResourceIds.branotia_err_2511_01);
        } else if (errorCode == 2500 || errorCode == 2602) {
            message = fromBank
                    ? getString(StringResourceIds.branotia_err_2500_net_bank)
                    : getString(StringResourceIds.branotia_err_2500, AppUtils.format(config.errorDetail));
        } else {
            message = fromBank
                    ? getString(StringResourceIds.branotia_err_2511_net_bank)
                    : getString(StringResourceIds.branotia_err_2511, AppUtils.format(config.errorDetail));
        }

        // The alert receives errorCallback and the error code. ErrorCallback turns an Integer
        // result into a handleError call with that code.
        AlertHelper.showAlert(getActivity(), getString(StringResourceIds.branotia_alert_title), message, errorCallback, true, errorCode);
    }

    @Override
    public final void onAttach(Context ctx) {
        super.onAttach(ctx);

        // The host must implement the listener. It is told about this fragment with 1251 and then
        // supplies the ImageLoader in answer to 1252.
        if (ctx instanceof ActivityInteractionListener) {
            activityListener = (ActivityInteractionListener) ctx;
            activityListener.onInteraction(1251, this);

            imageLoader = (ImageLoader) activityListener.onInteraction(1252, null);
        } else {
            // Fails fast on attach, so later code can assume that a listener existed at attach
            // time.
            throw new RuntimeException(ctx + " must implement ActivityInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getActivity() != null) {
            getActivity().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }

        // Without arguments config stays null, which selects the else branches of the config
        // checks in handleError and handleErrorCode.
        if (getArguments() != null) {
            config = (PaymentConfig) getArguments().getSerializable("CONFIG");
            sessionId = getArguments().getString("session_id", "");
        }

        paymentData = ApiClient.Holder.INSTANCE;
        pendingImages = new ArrayList<>();
        loaderManager = androidx.loader.app.a.a(this);

        // activityListener was set in onAttach, so paymentId is normally filled here. It stays
        // null only if the fragment is already detached.
        if (activityListener != null) {
            paymentId = (String) activityListener.onInteraction(1257, null);
        }

        // The four reads run in order, and a failure stops the rest. Fields not yet reached keep
        // their defaults: null for customerId and accessToken.
        try {
            prefs = PrefStore.getInstance(getActivity());
            customerKey = AppUtils.getCustomerKey(prefs);
            customerId = prefs.getString("branotia_customer_id", "");
            accessToken = prefs.getString("branotia_mk_accesstoken_reg", "");
            merchantName = AppUtils.valueOrDefault(prefs.getString("branotia_merchant_name", ""), "");
        } catch (GeneralSecurityException | IOException e) {
            Log.e("TwoFactorAuth", e.toString());
            if (activityListener != null) {
                activityListener.onInteraction(1261, null);
            }
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();

        // Dismisses any open dialog before the listener is dropped, so the dialog does not outlive
        // the host.
        if (activeDialog != null) {
            activeDialog.dismiss();
        }

        // After detach, sendConfirmation becomes a no-op.
        activityListener = null;
    }

    /**
     * The target is keyed by the view's id as a string and recorded before loading, so a failed
     * load can be retried through onResult. Unlike replaceImage, it does not remove an earlier
     * target for the same view.
     */
    public final void loadImage(ImageView view, String path, int requestId) {
        if (imageLoader != null && view != null) {
            ViewImageTarget<ImageView> target = new ViewImageTarget<>(String.valueOf(view.getId()), view, path, requestId);

            pendingImages.add(target);
            imageLoader.load(target);
        }
    }

    public void handleError(int errorCode, ArrayList errParam) {
        // Returns at once when the result carried parameters, so only bare codes are acted on.
        if (errParam != null) {
            return;
        }

        switch (errorCode) {
            // Clears the six stored image-sync values so that the image state starts over.
            case 3:
                if (prefs != null) {
                    prefs.remove("branotia_img_static_version_number", "branotia_img_dyn_version_number",
                            "branotia_img_sync_state", "branotia_img_start_time",
                            "branotia_img_static_missing_file_state", "branotia_img_dyn_missing_file_state");
                }
                break;

            // With a config, builds an UNKNOWN_ERROR result, delivers it to the config's result
            // callback and finishes with failure code 6506. Without one, it only logs the 6506
            // event.
            case 1:
                if (config != null) {
                    ErrorResult result = AppUtils.createErrorResult(paymentFlag, sessionFlag, ErrorReason.UNKNOWN_ERROR, getString(StringResourceIds.branotia_internal_server_error));
                    AppUtils.sendResult(config.resultCallback, result, config.resultData, config.resultExtras);
                    AppUtils.finishWithFailure(getActivity(), paymentId, retryFlag, "FAILED", "SDK", 6506, getString(StringResourceIds.branotia_payment_failed));
                } else {
                    Analytics.getInstance().logEvent(getActivity(), paymentId, "FAILED", "SDK", 6506, getString(StringResourceIds.branotia_operation_failed));
                }
                break;

            case 2:
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;

            // Each server-code case follows the same pattern. With a config, it builds an
            // ErrorResult with a specific ErrorReason and reports it. Without one, it resets or
            // reports the operation and logs the matching 65xx code.
            case 2514:
                if (config != null) {
                    ErrorResult result = AppUtils.createErrorResult(paymentFlag, sessionFlag, ErrorReason.PAYPIN_VERIFICATION_EXCEEDED, getString(StringResourceIds.branotia_pay_pin_verification_exceeded));
                    AppUtils.reportPaymentError(getActivity(), prefs, paymentId, config, result, paymentFlag, sessionFlag, true, "SERVER", 6508, result.message);
                } else {
                    AppUtils.resetCustomer(prefs);
                    Analytics.getInstance().logEvent(getActivity(), paymentId, "FAILED", "SERVER", 6508, getString(StringResourceIds.branotia_pay_pin_verification_exceeded));
                }
                break;

            case 2510:
                if (config != null) {
                    ErrorResult result = AppUtils.createErrorResult(paymentFlag, sessionFlag, ErrorReason.PAYPIN_DISABLED, getString(StringResourceIds.branotia_pay_pin_disabled));
                    AppUtils.reportFailure(getActivity(), prefs, paymentId, config, result, true, retryFlag, "FAILED", "SERVER", 6507, getString(StringResourceIds.branotia_payment_failed));
                } else {
                    AppUtils.reportOperationFailure(requireActivity(), prefs, paymentId, 6507, getString(StringResourceIds.branotia_operation_failed));
                }
                break;

            case 2511:
            case 2500:
            case 2602:
                // On the PIN-management screens, the customer data is reset and only an event is
                // logged. Elsewhere, a CUSTOMER_DEACTIVATED result is reported with code 6509.
                if ("CHANGE_PIN_SCREEN".equals(screenName) || "FINGERPRINT_TOGGLE_SCREEN".equals(screenName)) {
                    AppUtils.resetCustomer(prefs);
                    Analytics.getInstance().logEvent(getActivity(), paymentId, "FAILED", "SERVER", 6509, getString(StringResourceIds.branotia_operation_failed));
                } else {
                    ErrorResult result = AppUtils.createErrorResult(paymentFlag, sessionFlag, ErrorReason.CUSTOMER_DEACTIVATED, getString(StringResourceIds.branotia_err_2511_01));
                    AppUtils.reportPaymentError(getActivity(), prefs, paymentId, config, result, paymentFlag, sessionFlag, false, "SERVER", 6509, getString(StringResourceIds.branotia_payment_failed));
                }
                break;
        }
    }

    /**
     * Maps a server code to an immediate action or alert. Codes 2508 and 2509 report the failure
     * at once. Codes 2514, 2501 and 2510 show alerts. Every other code goes to showPaymentError.
     */
    public final void handleErrorCode(int errorCode, boolean fromBank) {
        if (getActivity() == null) {
            return;
        }

        if (errorCode == 2508) {
            if (config != null) {
                ErrorResult result = AppUtils.createErrorResult(fromBank, sessionFlag, ErrorReason.UNVERIFIED_CUSTOMER, getString(StringResourceIds.branotia_unverified_customer));
                AppUtils.reportFailure(getActivity(), prefs, paymentId, config, result, true, retryFlag, "FAILED", "SERVER", 6510, getString(StringResourceIds.branotia_payment_failed));
            } else {
                AppUtils.reportOperationFailure(requireActivity(), prefs, paymentId, 6510, getString(StringResourceIds.branotia_operation_failed));
            }
        } else if (errorCode == 2509) {
            if (config != null) {
                ErrorResult result = AppUtils.createErrorResult(fromBank, sessionFlag, ErrorReason.PUBLIC_KEY_EXPIRED, getString(StringResourceIds.branotia_public_key_expired));
                AppUtils.reportFailure(getActivity(), prefs, paymentId, config, result, true, retryFlag, "FAILED", "SERVER", 6511, getString(StringResourceIds.branotia_payment_failed));
            } else {
                AppUtils.reportOperationFailure(requireActivity(), prefs, paymentId, 6511, getString(StringResourceIds.branotia_operation_failed));
            }
        } else if (errorCode == 2514) {
            if (config != null) {
                // With a config, the 2514 text depends on fromBank (net-banking or card). Without
                // one, a generic 2514 text is used.
                AlertHelper.showAlert(getActivity(), getString(StringResourceIds.branotia_alert_title), getString(fromBank ? StringResourceIds.branotia_err_2514_net_bank : StringResourceIds.branotia_err_2514_card), errorCallback, true, errorCode);
            } else {
                AlertHelper.showAlert(getActivity(), getString(StringResourceIds.branotia_alert_title), getString(StringResourceIds.branotia_err_2514), errorCallback, true, errorCode);
            }
        } else if (errorCode == 2501) {
            // This alert has no callback and no code, so dismissing it never reaches handleError.
            // The incorrect-PIN handling runs right after it is shown.
            AlertHelper.showAlert(getActivity(),
                    getString(StringResourceIds.branotia_incorrect_pay_pin_title),
                    getString(StringResourceIds.branotia_err_2501, config.pinRetryInfo),
                    null,
                    true,
                    null
            );
            AppUtils.onIncorrectPin(getActivity());
        } else if (errorCode == 2510) {
            // The generic 2510 text is used without a config. With one, fromBank picks
            // err_2510_01; otherwise err_2510_02 is formatted with config.errorDetail.
            String message = getString(StringResourceIds.branotia_err_2510);
            if (config != null) {
                message = fromBank ? getString(StringResourceIds.branotia_err_2510_01) : getString(StringResourceIds.branotia_err_2510_02, AppUtils.format(config.errorDetail));
            }

            AlertHelper.showAlert(getActivity(), getString(StringResourceIds.branotia_alert_title), message, errorCallback, true, errorCode);
        } else {
            showPaymentError(errorCode, fromBank);
        }
    }

    /**
     * Targets compare equal by view id alone. A new request for a view therefore finds the earlier
     * target, clears its callback and view reference, and removes it before the new one is added
     * and loaded. For example, two requests for view id "42" leave only the second in
     * pendingImages.
     */
    public final void replaceImage(ViewImageTarget<? extends View> target) {
        if (imageLoader != null) {
            int index = pendingImages.indexOf(target);

            if (index != -1) {
                ViewImageTarget<? extends View> existing = pendingImages.get(index);

                existing.callback = null;
                existing.viewRef = null;
                pendingImages.remove(index);
            }

            pendingImages.add(target);
            imageLoader.load(target);
        }
    }

    public void onImageRequested(ViewImageTarget<? extends View> target) {
        replaceImage(target);
    }

    /**
     * Forwards the current session state to the Payments singleton. prefs and config are null if
     * onCreate did not set them.
     */
    public final void submitPin(String pin) {
        Payments.Holder.INSTANCE.verifyPin(getActivity(), prefs, config, paymentId, sessionId, screenName, pin);
    }

    public final void hideProgress() {
        activityListener.onInteraction(1262, new String[]{"false", null});
    }
}
