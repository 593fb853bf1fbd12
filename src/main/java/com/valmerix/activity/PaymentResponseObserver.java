/*
 * Rx observer for a payment-details response. For a usable amount, it fills the activity's
 * paymentParams from PaymentData and the typed name, email and phone, hashes them, and branches on
 * paymentOption. GPay, the PayU SDK and option 5 fetch merchant payment details and start the PayU
 * details task. Any other option fetches those details only when params, hashes and config are
 * set, then opens the UPI fragment or PayUBaseActivity. The activity's paymentParams, payuHashes,
 * payuConfig and txnId are written here and read by later steps, and the flow ends with the
 * backend transaction update.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.valmerix.constant.AppConstants;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.datamodels.payment.PaymentData;
import com.valmerix.util.CommonUtil;
import com.payu.gpay.GPay;
import com.payu.india.Model.MerchantWebService;
import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuHashes;
import com.payu.paymentparamhelper.PaymentParams;
import com.payu.paymentparamhelper.PostData;
import com.payu.payuui.Activity.PayUBaseActivity;

/**
 * Builds PayU payment params from the server's PaymentData and starts the flow for paymentOption.
 * Subscription and completion are ignored. An error is logged and shown to the user as a toast.
 */
public final class PaymentResponseObserver implements io.reactivex.rxjava3.core.Observer {
    /**
     * Host activity that receives every PayU object built here; the observer itself keeps only the
     * user's inputs.
     */
    public final PaymentOptionActivity activity;
    /**
     * Compared against AppConstants PAYMENT_OPTION_GPAY, PAYMENT_OPTION_PAYU_SDK,
     * PAYMENT_OPTION_UPI and the literal 5; any other value goes to PayUBaseActivity.
     */
    public final int paymentOption;
    public final String firstName;
    public final String email;
    /**
     * Phone typed by the user; when it is empty, the phone from PaymentData is used instead.
     */
    public final String phone;

    public PaymentResponseObserver(final PaymentOptionActivity activity, final int paymentOption, final String firstName, final String email, final String phone) {
        this.activity = activity;
        this.paymentOption = paymentOption;
        this.firstName = firstName;
        this.email = email;
        this.phone = phone;
    }

    /**
     * The Disposable is not stored, so this observer cannot cancel the request.
     */
    @Override
    public final void onSubscribe(io.reactivex.rxjava3.disposables.Disposable disposable) {
    }

    @Override
    public final void onNext(Object value) {
        PaymentData data = (PaymentData) value;
        // An empty amount or the exact text "0" skips everything, including the backend update;
        // "0.00" passes, because only the string "0" is compared.
        if (!TextUtils.isEmpty(data.getAmount()) && !data.getAmount().equals("0")) {
            PaymentParams params = new PaymentParams();
            PaymentOptionActivity activity = this.activity;
            // The new params are stored on the activity first, so every later branch and the PayU
            // task read the same object.
            activity.paymentParams = params;
            params.setKey(data.getKey());
            activity.paymentParams.setAmount(data.getAmount());
            activity.paymentParams.setProductInfo(data.getProductInfo());
            activity.paymentParams.setFirstName(this.firstName);
            activity.paymentParams.setEmail(this.email);
            activity.paymentParams.setTxnId(data.getTxnId());
            // The typed phone takes priority: an empty phone field falls back to data.getPhone(),
            // and a non-empty one is used as given.
            if (TextUtils.isEmpty(this.phone)) {
                activity.paymentParams.setPhone(data.getPhone());
            } else {
                activity.paymentParams.setPhone(this.phone);
            }

            activity.paymentParams.setSurl(data.getSurl());
            activity.paymentParams.setFurl(data.getFurl());
            activity.paymentParams.setUdf1(data.getUdf1());
            activity.paymentParams.setUdf2(data.getUdf2());
            activity.paymentParams.setUdf3(data.getUdf3());
            activity.paymentParams.setUdf4(data.getUdf4());
            activity.paymentParams.setUdf5(data.getUdf5());
            // Cleared here, so the check after the branches takes this response's txnId unless
            // something sets it again during the branches.
            activity.txnId = "";
            String tag = CommonUtil.TAG;
            // Hashes are computed from the filled params plus the server's hash input; hashes.a
            // becomes the params' hash, and hashes.y is the hash sent with each merchant request
            // below.
            PayuHashes hashes = CommonUtil.Companion.generateHashes(activity.paymentParams, data.getHashInput());
            activity.paymentParams.setHash(hashes.a);
            activity.payuConfig = new PayuConfig();
            activity.payuConfig.b = 0;
            int gpayOption = AppConstants.PAYMENT_OPTION_GPAY;
            // User credentials sent with the merchant request when the params carry none.
            String defaultCredentials = "default";
            int option = this.paymentOption;
            // The GPay branch first asks GPay to check payment availability, reporting to
            // PaymentOptionActivity$39, and then loads merchant details the same way as the PayU
            // SDK branch.
            if (option == gpayOption) {
                activity.payuHashes = hashes;
                com.payu.india.Payu.a.a(activity);
                String key = activity.paymentParams.getKey();
                PaymentOptionActivity$39 availabilityCallback = new PaymentOptionActivity$39(activity);
                GPay.getInstance().checkForPaymentAvailability(activity, availabilityCallback, activity.payuHashes.y, key, "default");
                if (activity.payuConfig != null) {
                    MerchantWebService service = new MerchantWebService();
                    service.b = activity.paymentParams.getKey();
                    // Command name for the merchant details call; b carries the merchant key, d
                    // the credentials and c the hash from payuHashes.y.
                    service.a = "payment_related_details_for_mobile_sdk";
                    service.d = activity.paymentParams.getUserCredentials() != null
                            ? activity.paymentParams.getUserCredentials() : defaultCredentials;
                    service.c = activity.payuHashes.y;
                    PostData postData = (new com.payu.india.PostParams.a(service)).i();
                    // Code 0 stores the result on payuConfig, shows a progress dialog and runs the
                    // details task with the config; any other code shows the result text as a long
                    // toast and hides the progress dialog.
                    if (postData.getCode() == 0) {
                        activity.payuConfig.c(postData.getResult());
                        ProgressDialogHelper.show(activity);
                        (new com.payu.india.Tasks.c(activity)).execute(new PayuConfig[]{activity.payuConfig});
                    } else {
                        Toast.makeText(activity, postData.getResult(), Toast.LENGTH_LONG).show();
                        ProgressDialogHelper.dismiss();
                    }
                }
            } else if (option == AppConstants.PAYMENT_OPTION_PAYU_SDK.intValue()) {
                activity.payuHashes = hashes;
                com.payu.india.Payu.a.a(activity);
                activity.paymentParams.getKey();
                if (activity.payuConfig != null) {
                    MerchantWebService service = new MerchantWebService();
                    service.b = activity.paymentParams.getKey();
                    service.a = "payment_related_details_for_mobile_sdk";
                    service.d = activity.paymentParams.getUserCredentials() != null
                            ? activity.paymentParams.getUserCredentials() : defaultCredentials;
                    service.c = activity.payuHashes.y;
                    PostData postData = (new com.payu.india.PostParams.a(service)).i();
                    if (postData.getCode() == 0) {
                        activity.payuConfig.c(postData.getResult());
                        ProgressDialogHelper.show(activity);
                        (new com.payu.india.Tasks.c(activity)).execute(new PayuConfig[]{activity.payuConfig});
                    } else {
                        Toast.makeText(activity, postData.getResult(), Toast.LENGTH_LONG).show();
                        ProgressDialogHelper.dismiss();
                    }
                }
            } else if (option == 5) {
                activity.payuHashes = hashes;
                if (activity.payuConfig != null) {
                    MerchantWebService service = new MerchantWebService();
                    service.b = activity.paymentParams.getKey();
                    service.a = "payment_related_details_for_mobile_sdk";
                    service.d = activity.paymentParams.getUserCredentials() != null
                            ? activity.paymentParams.getUserCredentials() : defaultCredentials;
                    service.c = activity.payuHashes.y;
                    PostData postData = (new com.payu.india.PostParams.a(service)).i();
                    if (postData.getCode() == 0) {
                        activity.payuConfig.c(postData.getResult());
                        ProgressDialogHelper.show(activity);
                        (new com.payu.india.Tasks.c(activity)).execute(new PayuConfig[]{activity.payuConfig});
                    } else {
                        Toast.makeText(activity, postData.getResult(), Toast.LENGTH_LONG).show();
                        ProgressDialogHelper.dismiss();
                    }
                }
            } else {
                // Here the details task runs only when params, hashes and config are all non-null,
                // and it shows no progress dialog and no toast when the code is non-zero.
                PaymentParams currentParams = activity.paymentParams;
                if (currentParams != null && activity.payuHashes != null && activity.payuConfig != null) {
                    MerchantWebService service = new MerchantWebService();
                    service.b = currentParams.getKey();
                    service.a = "payment_related_details_for_mobile_sdk";
                    service.d = activity.paymentParams.getUserCredentials() != null
                            ? activity.paymentParams.getUserCredentials() : defaultCredentials;
                    service.c = activity.payuHashes.y;
                    PostData postData = (new com.payu.india.PostParams.a(service)).i();
                    if (postData.getCode() == 0) {
                        activity.payuConfig.c(postData.getResult());
                        (new com.payu.india.Tasks.c(activity)).execute(new PayuConfig[]{activity.payuConfig});
                    }
                }

                // UPI opens the activity's UPI fragment with the typed phone and email and the
                // activity's orderId; every other option starts PayUBaseActivity with the config,
                // params, fresh hashes and purchase details, and its result returns under request
                // code 101.
                if (option == AppConstants.PAYMENT_OPTION_UPI.intValue()) {
                    activity.showUpiFragment(this.phone, this.email, activity.orderId, true);
                } else {
                    Log.e("pppp", "PaymentOptionActivity__ to payubase " + activity.actualAmount);
                    Intent intent = new Intent(activity, PayUBaseActivity.class);
                    intent.putExtra("payment_option", option);
                    intent.putExtra("purchase_type", activity.purchasedType);
                    intent.putExtra("actual_amount", activity.actualAmount);
                    intent.putExtra("payuConfig", activity.payuConfig);
                    intent.putExtra("payment_params", activity.paymentParams);
                    intent.putExtra("payu_hashes", hashes);
                    intent.putExtra("subscriptionValidDate", activity.subscriptionValidDate);
                    activity.startActivityForResult(intent, 101);
                }
            }

            // The backend update uses the activity's txnId if one is set, otherwise this
            // response's txnId; when both are empty, only the UPdateBAckend_txnblank analytics
            // event is logged.
            if (!TextUtils.isEmpty(activity.txnId)) {
                PaymentOptionActivity.updateBackendForPaymentDetails(activity);
            } else {
                activity.txnId = data.getTxnId();
                if (!TextUtils.isEmpty(activity.txnId)) {
                    PaymentOptionActivity.updateBackendForPaymentDetails(activity);
                } else {
                    activity.firebaseAnalytics.logEvent("UPdateBAckend_txnblank", null);
                }
            }
        }
    }

    @Override
    public final void onError(Throwable throwable) {
        Log.e(CommonUtil.TAG, "Payment details request failed", throwable);
        Toast.makeText(this.activity, "Unable to fetch payment details. Please try again.", Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onComplete() {
    }
}
