package com.payu.upisdk.upiintent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.payu.socketverification.bean.PayUNetworkAsyncTaskData;
import com.payu.socketverification.core.PayUNetworkAsyncTask;
import com.payu.socketverification.interfaces.PayuNetworkAsyncTaskInterface;
import com.payu.socketverification.socket.SocketPaymentResponse;
import com.payu.socketverification.widgets.PayUProgressDialog;
import com.payu.upisdk.PaymentOption;
import com.payu.upisdk.UpiSdkState;
import com.payu.upisdk.callbacks.PayUUPICallback;
import com.payu.upisdk.upiinterface.UpiEventListener;
import com.payu.upisdk.util.JsonParser;
import com.payu.upisdk.util.UpiLogger;

import java.util.ArrayList;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UpiIntentHandler implements PayuNetworkAsyncTaskInterface {

    /**
     * Host screen; the two- and three-argument constructors also cast it to the UpiEventListener
     * that receives initiate results.
     */
    public Activity activity;
    public String requestData;
    public String token;
    /**
     * startIntentForPackage replaces this timer and a VERIFY reply cancels it, so at most one runs
     * per handler.
     */
    public Timer timer;
    public String amount;
    /**
     * Label handed back with every command_request reply.
     */
    public String commandName = "payu_command";
    /**
     * When true, verifyPayment posts the token and an action instead of txnStatus.
     */
    public boolean intentMode;
    public JsonParser util;
    public UpiEventListener resultCallback;
    public PayUProgressDialog progressDialog;
    /**
     * Verification target; an initiate reply also copies it into UpiSdkState so other handlers can
     * fall back to it.
     */
    public String returnUrl;
    public String referenceId;
    public String merchantVpa;
    public String merchantName;
    /**
     * Ready-made UPI query string from the initiate reply; when non-empty it replaces the URI
     * built from the separate fields.
     */
    public String intentUriData;

    /**
     * Leaves requestData, util and resultCallback unset; the cast throws ClassCastException if the
     * context is not an Activity.
     */
    public UpiIntentHandler(Context activity) {
        this.activity = (Activity) activity;
    }

    public UpiIntentHandler(Activity activity, String requestData) {
        this.activity = activity;
        this.requestData = requestData;
        util = new JsonParser();
        // The activity must implement UpiEventListener or this cast throws.
        resultCallback = (UpiEventListener) activity;
        PaymentOption paymentOption = JsonParser.getPaymentOption(requestData);
        // Any of these three intent-style options switches verifyPayment to the token format.
        intentMode = paymentOption == PaymentOption.UPI_INTENT  || paymentOption == PaymentOption.UPI_INTENT_TPV || paymentOption == PaymentOption.TEZ_TPV;
    }

    public UpiIntentHandler(Activity activity, String requestData, String token) {
        this.token = token;
        this.activity = activity;
        this.requestData = requestData;
        util = new JsonParser();
        resultCallback = (UpiEventListener) activity;
        PaymentOption paymentOption = JsonParser.getPaymentOption(requestData);
        // Unlike the two-argument form, only plain UPI_INTENT selects the token format here, and
        // the token is known before any initiate reply.
        intentMode = paymentOption == PaymentOption.UPI_INTENT;
    }


    public final void showProgressDialog() {
        // The dialog is built once and reused until a network reply clears it, and is
        // non-cancelable so the user cannot dismiss it while a request is pending.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            if (progressDialog == null)
                progressDialog = new PayUProgressDialog(activity, UpiSdkState.SINGLETON.dialogTheme);
            progressDialog.setCancelable(false);
            // Default styling applies only when no theme was set in the shared state.
            if (UpiSdkState.SINGLETON.dialogTheme == null)
                progressDialog.setPayUDialogSettings(activity);
            if (progressDialog != null && !progressDialog.isShowing() && activity != null && !activity.isFinishing() && !activity.isDestroyed())
                progressDialog.show();
        }
    }

    /**
     * Method starts an implicit intent to load the mobile's UPI application.
     */
    public final void startIntentForPackage(String packageName){
        Intent upiPayIntent = new Intent();
        // Setting the package sends the view intent to that one UPI app instead of letting the
        // system offer a chooser.
        upiPayIntent.setPackage(packageName);
        UpiLogger.log("Class Name: " + UpiIntentHandler.class.getCanonicalName() + "Package name Generic Intent " + packageName);
        upiPayIntent.setAction(Intent.ACTION_VIEW);

        String JSONAmount;
        // The amount from the initiate reply wins; only when it is null or empty is it read from
        // requestData.
        if (TextUtils.isEmpty(this.amount))
            JSONAmount = util.getParam(requestData, "amount");
        else
            JSONAmount = this.amount;

        if(this.intentUriData != null && this.intentUriData.length() > 0){
            upiPayIntent.setData(Uri.parse("upi://pay?" + this.intentUriData));
        }else {
            String uri = "upi://pay?" +
                    "pa=" + this.merchantVpa +
                    "&pn=" + this.merchantName +
                    "&am=" + JSONAmount +
                    "&tr=" + this.referenceId +
                    "&tid=" + util.getParam(requestData, "txnId") +
                    "&cu=INR";
            upiPayIntent.setData(Uri.parse(uri));
        }

        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            // Request code 101 tags the UPI app's reply when it returns to the activity's
            // onActivityResult.
            activity.startActivityForResult(upiPayIntent, 101);
            // Start a 20 min timeout timer, replacing any timer still running.
            if (timer != null) {
                timer.cancel();
                timer.purge();
            }
            timer = new Timer();
            // TimeoutTask receives this handler; a VERIFY reply cancels the timer before the delay
            // runs out.
            timer.schedule(new TimeoutTask(this), 1200000);
        }

    }

    public final void verifyPayment(String txnStatus, String errorMessage) {
        // The instance return URL takes precedence over the shared one; with neither set, nothing
        // is posted, no dialog appears and no callback runs.
        String url = this.returnUrl != null ? this.returnUrl : UpiSdkState.SINGLETON.returnUrl != null ? UpiSdkState.SINGLETON.returnUrl : null;
        if(url != null) {
            showProgressDialog();
            // Only the failure reason is URI-encoded; txnStatus is inserted as given.
            String postData = "txnStatus=" + txnStatus + "&failureReason=" + Uri.encode(errorMessage);
            if (intentMode) {
                String upiVerifyAction = "";
                // Case-insensitive mapping: cancel becomes cancelTxn, failure becomes failTxn and
                // anything else, such as SUCCESS, becomes finish.
                if (txnStatus.equalsIgnoreCase("cancel"))
                    upiVerifyAction = "cancelTxn";
                else if (txnStatus.equalsIgnoreCase("failure"))
                    upiVerifyAction = "failTxn";
                else
                    upiVerifyAction = "finish";

                // Intent mode replaces the whole body, so the status reaches the server only
                // through the chosen action.
                postData = "token=" + token + "&action=" + upiVerifyAction + "&failureReason=" + Uri.encode(errorMessage);
            }
            PayUNetworkAsyncTaskData payUNetworkAsyncTaskData = new PayUNetworkAsyncTaskData();
            payUNetworkAsyncTaskData.setHttpMethod("POST");
            payUNetworkAsyncTaskData.setPostData(postData);
            payUNetworkAsyncTaskData.setUrl(url);

            // The VERIFY tag routes the reply to the VERIFY case of
            // onPayuNetworkAsyncTaskResponse; the thread-pool executor lets it run alongside other
            // tasks.
            PayUNetworkAsyncTask payUNetworkAsyncTask = new PayUNetworkAsyncTask(this, "VERIFY");
            payUNetworkAsyncTask.executeOnExecutor(PayUNetworkAsyncTask.THREAD_POOL_EXECUTOR, payUNetworkAsyncTaskData);

        }
    }

    @Override
    public final void onPayuNetworkAsyncTaskResponse(String response, String asyncTaskType) {

        String arrayName;
        String arrayPackage;
        ArrayList apps = null;
        UpiIntentResponse upiIntentResponse = null;
        UpiEventListener upiEventListener = this.resultCallback;

        // Clearing the field makes the next showProgressDialog build a fresh dialog.
        if (progressDialog != null && progressDialog.isShowing() && activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }

        // A null reply or task type skips every branch, so the timer keeps running and the
        // activity stays open in that case.
        if (response != null && asyncTaskType != null) {
            switch (asyncTaskType) {
                case "VERIFY":
                    String decodedResponse = null;
                    try {
                        // VERIFY replies are Base64; invalid input leaves decodedResponse null,
                        // which leads to the failure branch below.
                        byte[] valueDecoded = Base64.decode(response, Base64.DEFAULT);
                        decodedResponse = new String(valueDecoded);
                    } catch (IllegalArgumentException e) {
                    }

                    // Stays failure unless the decoded JSON carries result.status.
                    String status = "failure";

                    UpiLogger.log("Class Name: " + UpiIntentHandler.class.getCanonicalName() + "Verify Result " + decodedResponse);
                    UpiLogger.log("Class Name: " + UpiIntentHandler.class.getCanonicalName() + "Verify Response " + response);

                    if (!TextUtils.isEmpty(decodedResponse)) {
                        try {
                            JSONObject decodedResponseObject = new JSONObject(decodedResponse);
                            if (decodedResponseObject.has("result")) {
                                JSONObject result = decodedResponseObject.getJSONObject("result");
                                // Matches a shape like {"result":{"status":"success"}}; a missing
                                // result or status keeps the failure default.
                                if (result.has("Status".toLowerCase()))
                                    status = result.getString("Status".toLowerCase());

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Only a status of success, in any case, counts as success; decoded text
                        // that is not JSON still goes to onPaymentFailure.
                        if (status.equalsIgnoreCase("success")) {
                            PayUUPICallback payUUpiSdkCallback = UpiSdkState.SINGLETON.upiCallback;
                            if (payUUpiSdkCallback != null) {
                                payUUpiSdkCallback.onPaymentSuccess(decodedResponse, null);
                            }
                        } else {
                            PayUUPICallback payUUpiSdkCallback = UpiSdkState.SINGLETON.upiCallback;
                            if (payUUpiSdkCallback != null) {
                                payUUpiSdkCallback.onPaymentFailure(decodedResponse, null);
                            }
                        }

                    } else {
                        UpiLogger.log("Class Name: " + UpiIntentHandler.class.getCanonicalName() + "Status Failure PaymentHandler upisdk ");
                        PayUUPICallback payUUpiSdkCallback = UpiSdkState.SINGLETON.upiCallback;
                        if (payUUpiSdkCallback != null) {
                            payUUpiSdkCallback.onPaymentFailure(null, null);
                        }
                    }


                    // Upon finishing the transaction cancel the timeout timer
                    if (timer != null) {
                        timer.cancel();
                        timer.purge();
                    }
                    // Finish the activity after verification async task response
                    if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                        activity.finish();
                    }
                    break;

                case "initiate":
                    UpiLogger.log("Class Name: " + UpiIntentHandler.class.getCanonicalName() + "cbAsynTaskResponse: " + response);
                    try {
                        // Initiate replies are parsed as plain JSON, with no Base64 step.
                        JSONObject jsonObject = new JSONObject(response);

                        this.merchantName = jsonObject.optString("merchantName");
                        // optString yields an empty string for absent keys, so a missing
                        // intentURIData makes startIntentForPackage build the URI from the fields.
                        this.intentUriData = jsonObject.optString("intentURIData");
                        // The null fallback keeps an absent returnUrl null, so the shared value is
                        // overwritten only when the server sends one.
                        this.returnUrl = jsonObject.optString("returnUrl", null);
                        if (this.returnUrl != null)
                            UpiSdkState.SINGLETON.returnUrl = this.returnUrl;
                        this.merchantVpa = jsonObject.optString("merchantVpa");
                        this.referenceId = jsonObject.optString("referenceId");
                        this.amount = jsonObject.optString("amount");
                        String transactionId = jsonObject.optString("txnId");
                        this.token = jsonObject.optString("token");
                        String upiPushDisabled = jsonObject.optString("upiPushDisabled");
                        String pushServiceURL = jsonObject.optString("pushServiceUrl");
                        String upiServicePollInterval = jsonObject.optString("upiServicePollInterval");
                        String sdkUpiPushExpiry = jsonObject.optString("sdkUpiPushExpiry");
                        String sdkUpiVerificationInterval = jsonObject.optString("sdkUpiVerificationInterval");
                        String disableIntentSeamlessFailure = jsonObject.optString("disableIntentSeamlessFailure");
                        String combineVerifyAndPayButton = jsonObject.optString("intentSdkCombineVerifyAndPayButton");

                        JSONArray appsJson = jsonObject.optJSONArray("apps");
                        // An entry that is not a JSON object is skipped on its own without
                        // dropping the rest of the list.
                        if (appsJson != null && appsJson.length() > 0) {
                            apps = new ArrayList();
                            for (int i = 0; i < appsJson.length(); i++) {
                                try {
                                    JSONObject appItem = appsJson.getJSONObject(i);
                                    arrayName = appItem.optString("name");
                                    arrayPackage = appItem.optString("package");
                                    apps.add(new AppItem(arrayName, arrayPackage));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        String vpaRegex = jsonObject.optString("vpaRegex");
                        String result = jsonObject.optString("result");
                        String responseMessage = jsonObject.optString("message");
                        // Reads the lower-case status key, defaulting to 0 when absent or not
                        // numeric.
                        int responseStatus = jsonObject.optInt("Status".toLowerCase());

                        upiIntentResponse = new UpiIntentResponse();
                        upiIntentResponse.merchantName = this.merchantName;
                        upiIntentResponse.merchantVpa = this.merchantVpa;
                        upiIntentResponse.referenceId = this.referenceId;
                        upiIntentResponse.amount = this.amount;
                        upiIntentResponse.token = this.token;
                        upiIntentResponse.returnUrl = this.returnUrl;
                        // Keeps the default "0" when the flag is empty or the literal text null.
                        if(!TextUtils.isEmpty(combineVerifyAndPayButton) && !combineVerifyAndPayButton.equalsIgnoreCase("null"))
                            upiIntentResponse.combineVerifyAndPayButton = combineVerifyAndPayButton;
                        upiIntentResponse.disableIntentSeamlessFailure = disableIntentSeamlessFailure;
                        upiIntentResponse.txnId = transactionId;
                        upiIntentResponse.apps = apps;
                        upiIntentResponse.vpaRegex = vpaRegex;
                        SocketPaymentResponse socketPaymentResponse = new SocketPaymentResponse();
                        socketPaymentResponse.setUpiPushDisabled(upiPushDisabled);
                        socketPaymentResponse.setPushServiceUrl(pushServiceURL);
                        socketPaymentResponse.setUpiServicePollInterval(upiServicePollInterval);
                        socketPaymentResponse.setSdkUpiPushExpiry(sdkUpiPushExpiry);
                        socketPaymentResponse.setSdkUpiVerificationInterval(sdkUpiVerificationInterval);
                        upiIntentResponse.socketPaymentResponse = socketPaymentResponse;

                        upiIntentResponse.result = result;
                        upiIntentResponse.message = responseMessage;
                        upiIntentResponse.status = responseStatus;
                        // The listener gets the filled response; a parse failure of the whole body
                        // gives it null instead.
                        upiEventListener.onUpiResponse(upiIntentResponse);
                    } catch (JSONException e) {
                        upiEventListener.onUpiResponse(null);
                        e.printStackTrace();
                    }
                    break;

                case "command_request":
                    PayUUPICallback upiCallback = UpiSdkState.SINGLETON.upiCallback;
                    // Command replies are forwarded raw, unparsed, together with commandName.
                    if (upiCallback != null)
                        upiCallback.onCommandResponse(response, commandName);
                    break;

            }
        }
    }




}
