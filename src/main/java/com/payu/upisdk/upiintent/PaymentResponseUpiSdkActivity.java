package com.payu.upisdk.upiintent;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.payu.socketverification.bean.PayUNetworkAsyncTaskData;
import com.payu.socketverification.core.PayUNetworkAsyncTask;
import com.payu.socketverification.interfaces.PayUSocketEventListener;
import com.payu.socketverification.socket.SocketHandler;
import com.payu.socketverification.socket.SocketPaymentResponse;
import com.payu.socketverification.widgets.PayUProgressDialog;
import com.payu.upisdk.PackageListDialog;
import com.payu.upisdk.PaymentOption;
import com.payu.upisdk.R;
import com.payu.upisdk.Upi;
import com.payu.upisdk.UpiSdkState;
import com.payu.upisdk.bean.UpiConfig;
import com.payu.upisdk.callbacks.PayUUPICallback;
import com.payu.upisdk.upi.PayUJavascriptBridge;
import com.payu.upisdk.upiinterface.UpiEventListener;
import com.payu.upisdk.util.JsonParser;
import com.payu.upisdk.util.UpiLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PaymentResponseUpiSdkActivity extends FragmentActivity implements UpiEventListener, PayUSocketEventListener {
    /**
     * Set in onCreate from paymentType; onPaymentResponse branches on it, and it stays null for
     * types onCreate does not list.
     */
    public PaymentOption paymentOption;
    public String paymentType;
    /**
     * Starts empty and becomes "response_from_psp" once an app returns a non-success status; later
     * success-path fallbacks pass it to verifyPayment as the source.
     */
    public String pspResponseSource = "";
    // WebView is used for UPI collect and UPI TPV
    public WebView collectWebView;
    public AlertDialog alertDialog;
    public UpiIntentHandler upiIntentHandler;
    /**
     * Set true once the app tray is shown; after recreation it makes onCreate skip the app query
     * and initiate request, and makes onPaymentResponse return early.
     */
    public Boolean upiAppAlreadyOpened = false;
    public UpiIntentResponse paymentResponse;
    public ArrayList<AppItem> allPackages;
    public ArrayList<AppItem> visiblePackages;
    public UpiConfig upiConfig;
    /**
     * Built in onActivityResult from paymentResponse and upiConfig, then handed to
     * SocketHandler.createSocket.
     */
    public SocketPaymentResponse socketResponse;
    public String postData;
    public PayUProgressDialog progressDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            Bundle dataBundle = intent.getExtras();
            // Taken from the intent extras first; a value saved in savedInstanceState replaces it
            // below.
            upiConfig = dataBundle.getParcelable("upiConfig");

            // Registers this activity with the socket handler before any flow starts, matched by
            // onActivityPaused in onPause and onActivityDestroyed in onDestroy.
            SocketHandler.getInstance().onActivityCreated(this, this);

            //recreate the activity from destroyed state
            if (savedInstanceState != null) {
                // Each key is checked with get() so a missing entry leaves the field's current
                // value instead of overwriting it.
                if (savedInstanceState.get("is_upi_app_already_opened") != null) {
                    upiAppAlreadyOpened = savedInstanceState.getBoolean("is_upi_app_already_opened");
                }

                if (savedInstanceState.get("upiConfig") != null) {
                    upiConfig = savedInstanceState.getParcelable("upiConfig");
                }

                if (savedInstanceState.get("payment_response") != null) {
                    paymentResponse = savedInstanceState.getParcelable("payment_response");
                }
            }

            // Without a config no layout is set and no flow starts.
            if (upiConfig != null) {
                postData = upiConfig.getPayuPostData();
                paymentType = upiConfig.getPaymentType();

                // Copies the shared custom progress view into the config, so onSocketCreated later
                // passes it to the socket events.
                upiConfig.setProgressDialogCustomView(UpiSdkState.SINGLETON.progressDialogCustomView);

                if ("upi".equalsIgnoreCase(paymentType) || "upi_generic".equalsIgnoreCase(paymentType)) {
                    // The theme is set before setContentView so the layout inflates with it.
                    setTheme(R.style.upi_sdk_opaque_screen);
                }

                setContentView(R.layout.activity_payment_response);
                collectWebView = findViewById(R.id.wvCollect);

                // Matching is case-insensitive; a type outside these cases only gets the layout
                // and starts nothing.
                switch (paymentType.toLowerCase()) {
                    case "upi":
                    case "upitpv":
                    case "teztpv":
                    case "tezomni":
                        setupWebView();
                        // Example: "TezTPV" lowercases to "teztpv", enters this case and gets
                        // TEZ_TPV; plain "upi" falls to UPI_COLLECT.
                        if (paymentType.equalsIgnoreCase("upitpv"))
                            paymentOption = PaymentOption.UPI_COLLECT_TPV;
                        else if (paymentType.equalsIgnoreCase("teztpv"))
                            paymentOption = PaymentOption.TEZ_TPV;
                        else if (paymentType.equalsIgnoreCase("tezomni"))
                            paymentOption = PaymentOption.TEZ_OMNI;
                        else
                            paymentOption = PaymentOption.UPI_COLLECT;

                        UpiLogger.log("Class Name: " + this.getClass().getCanonicalName() + "Payment Started for UpiCollect >>> " + paymentOption.getPackageName());
                        UpiLogger.log("Class Name: " + this.getClass().getCanonicalName() + "PostDataUpiSdk " + postData);
                        showProgressDialog();
                        // The progress dialog shown above is closed by the WebView client's
                        // onPageFinished once the posted page loads.
                        postDataToUrl(upiConfig.getPostUrl(), postData);

                        break;

                    // If intent is set
                    case "inttpv":
                    case "intent":

                        if (paymentType.equalsIgnoreCase("inttpv"))
                            paymentOption = PaymentOption.UPI_INTENT_TPV;
                        else
                            paymentOption = PaymentOption.UPI_INTENT;

                        if (!isFinishing() && !isDestroyed()) {
                            // On recreation with a saved token, the handler is rebuilt with that
                            // token; if the app was not yet opened, the block below replaces it
                            // with a token-less handler.
                            if (paymentResponse != null && paymentResponse.token != null) {
                                upiIntentHandler = new UpiIntentHandler(this, postData, paymentResponse.token);
                            }
                            if (!upiAppAlreadyOpened) {
                                upiIntentHandler = new UpiIntentHandler(this, postData);
                                allPackages = new ArrayList<>();
                                Intent serviceIntent = new Intent();
                                // An implicit intent whose data is a upi scheme URI;
                                // queryIntentActivities with MATCH_DEFAULT_ONLY returns the
                                // activities that can handle it.
                                serviceIntent.setData(Uri.parse("upi://pay?"));
                                final PackageManager manager = getPackageManager();
                                List<ResolveInfo> list = manager.queryIntentActivities(serviceIntent, PackageManager.MATCH_DEFAULT_ONLY);
                                for (ResolveInfo resolveInfo : list) {
                                    try {
                                        UpiLogger.log("UPI Installed App....... " + resolveInfo.activityInfo.packageName);
                                        PackageInfo packageInfo = getPackageManager().getPackageInfo(resolveInfo.activityInfo.packageName, 0);
                                        // The AppItem pairs the app's visible label with its
                                        // package name; an app removed between query and lookup
                                        // throws NameNotFoundException and is skipped.
                                        String packageName = (String) getPackageManager().getApplicationLabel(packageInfo.applicationInfo);
                                        AppItem appItem = new AppItem(packageName, packageInfo.packageName);
                                        allPackages.add(appItem);
                                    } catch (PackageManager.NameNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Runs before the handler's postData is read for the request
                                // below.
                                upiIntentHandler.prepareInitiate();

                                // Initiate the server-to-server transaction for the intent flow
                                PayUNetworkAsyncTaskData taskData = new PayUNetworkAsyncTaskData();
                                taskData.setHttpMethod("POST");
                                // Example: handler post data "a=1" is sent as
                                // "a=1&txn_s2s_flow=2".
                                taskData.setPostData(upiIntentHandler.postData.concat("&txn_s2s_flow=2"));
                                UpiSdkState sdkState = UpiSdkState.SINGLETON;
                                // The URL comes from the shared UpiSdkState config, not this
                                // activity's upiConfig; if that is null no request is sent and
                                // error 1022 goes to the callback.
                                UpiConfig sdkConfig = sdkState.upiConfig;
                                if (sdkConfig != null) {
                                    taskData.setUrl(sdkConfig.getPostUrl());
                                    // The handler receives the result under the tag "initiate";
                                    // THREAD_POOL_EXECUTOR runs it in parallel instead of queuing
                                    // it behind other AsyncTasks on the default serial executor.
                                    new PayUNetworkAsyncTask(upiIntentHandler, "initiate")
                                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, taskData);
                                } else {
                                    PayUUPICallback upiCallback = sdkState.upiCallback;
                                    if (upiCallback != null) {
                                        upiCallback.onUpiErrorReceived(1022,
                                                "UpiConfig must not be null! ".concat(UpiIntentHandler.class.getSimpleName()));
                                    }
                                }
                            }
                        }
                        break;

                    case "upi_generic":
                        // Marks the next onDestroy to skip the payment-terminate callback once;
                        // onDestroy clears the flag.
                        Upi.isRecreating = true;
                        setupWebView();
                        showProgressDialog();

                        paymentOption = PaymentOption.UPI_COLLECT_GENERIC;

                        UpiLogger.log("Class Name: " + this.getClass().getCanonicalName() + "Payment Started for UpiCollect >>> " + paymentOption.getPackageName());

                        // The generic flow posts to the returnUrl extra with the postdata_collect
                        // extra rather than upiConfig's URL; if either is missing nothing is
                        // posted.
                        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getStringExtra("postdata_collect") != null && getIntent().getStringExtra("returnUrl") != null) {
                            Bundle bundle = getIntent().getExtras();
                            // This local shadows the postData field, which keeps the config's
                            // value.
                            String postData = bundle.getString("postdata_collect");
                            postDataToUrl(getIntent().getStringExtra("returnUrl"), postData);
                        }

                        break;
                }
            }
        }
    }

    /**
     * Shows the PayU progress dialog when no custom progress view is set
     */
    public final void showProgressDialog() {
        if (isFinishing() || isDestroyed()) return;
        // One dialog is created and then reused by later calls until it is cleared.
        if (progressDialog == null) {
            progressDialog = new PayUProgressDialog(this, UpiSdkState.SINGLETON.progressDialogCustomView);
        }
        progressDialog.setCancelable(false);
        // With a custom progress view the dialog is created but not shown here; finishing is
        // checked again because the dialog was built in between.
        if (UpiSdkState.SINGLETON.progressDialogCustomView != null || isFinishing() || isDestroyed()) return;
        progressDialog.setPayUDialogSettings(this);
        progressDialog.show();
    }

    @Override
    public final void onBackPressed() {
        // The same listener handles both buttons.
        BackDialogClickListener listener = new BackDialogClickListener(this);
        if (!isFinishing() && !isDestroyed()) {
            String message = getString(R.string.do_you_really_want_to_cancel_the_transaction);
            AlertDialog.Builder builder = new AlertDialog.Builder(this,
                    R.style.upi_sdk_dialog);

            if (message != null) {
                builder.setMessage(message);
            }
            builder.setPositiveButton("Ok", listener);
            builder.setNegativeButton("Cancel", listener);
            // onBackButton lets the callback adjust the builder before the dialog is created; with
            // no callback nothing appears, and super is never called, so back does not close the
            // activity.
            PayUUPICallback upiCallback = UpiSdkState.SINGLETON.upiCallback;
            if (upiCallback != null) {
                upiCallback.onBackButton(builder);
                alertDialog = builder.create();
                alertDialog.show();
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The same three keys are read back in onCreate and onRestoreInstanceState.
        outState.putParcelable("upiConfig", upiConfig);
        outState.putParcelable("payment_response", paymentResponse);
        outState.putBoolean("is_upi_app_already_opened", upiAppAlreadyOpened);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate and sets the fields again; a missing boolean key reads as false.
        upiConfig = savedInstanceState.getParcelable("upiConfig");
        paymentResponse = savedInstanceState.getParcelable("payment_response");
        upiAppAlreadyOpened = savedInstanceState.getBoolean("is_upi_app_already_opened");

    }

    @Override
    public final void onPause() {
        super.onPause();
        SocketHandler.getInstance().onActivityPaused(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        UpiLogger.log("Class Name: " + this.getClass().getCanonicalName() + "OnDestroy ");

        // Unregisters from the socket handler so socket events no longer reach this destroyed
        // activity.
        SocketHandler.getInstance().onActivityDestroyed(this);

        //Release the intent handler's dialog and activity reference
        if (upiIntentHandler != null) {
            Dialog handlerDialog = upiIntentHandler.dialog;
            if (handlerDialog != null && handlerDialog.isShowing()) {
                upiIntentHandler.dialog.dismiss();
                upiIntentHandler.dialog = null;
            }
            // With activity nulled, a pending TimeoutTask finds no activity and does not verify.
            upiIntentHandler.activity = null;
        }

        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Cleared so a later showProgressDialog builds a new dialog.
            progressDialog = null;
        }

        UpiLogger.log("Class Name: " + this.getClass().getCanonicalName() + "Is recreating " + Upi.isRecreating);
        // A set flag is consumed and the callback is skipped; otherwise the merchant callback is
        // told the payment terminated.
        if (Upi.isRecreating) {
            Upi.isRecreating = false;
        } else if (UpiSdkState.SINGLETON.upiCallback != null) {
            //call back payment terminated
            UpiSdkState.SINGLETON.upiCallback.onPaymentTerminate();
        }
    }

    /**
     * Setup webview for upi collect flow
     */
    public final void setupWebView() {
        if (collectWebView != null) {
            WebSettings settings = collectWebView.getSettings();
            settings.setJavaScriptEnabled(true);
            PayUJavascriptBridge webBridge = new PayUJavascriptBridge(this, upiConfig);
            // Page JavaScript reaches the bridge through a global object named "PayU".
            collectWebView.addJavascriptInterface(webBridge, "PayU");
            // Stays hidden until postDataToUrl makes it visible.
            collectWebView.setVisibility(View.GONE); // need to hide the WebView when posting the data
            collectWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // The dialog is closed on the first finished page and nulled, so a later
                    // showProgressDialog creates a fresh one.
                    if (progressDialog != null && progressDialog.isShowing() && !isDestroyed() && !isFinishing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                }
            });
        }
    }

    public final void postDataToUrl(String url, String postData) {
        UpiLogger.log("Class Name: " + this.getClass().getCanonicalName() + "URL web " + url);
        UpiLogger.log("Class Name: " + this.getClass().getCanonicalName() + "Postdata web " + postData);

        if (collectWebView != null) {
            // The window is widened to full screen before the WebView is shown.
            this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            collectWebView.setVisibility(View.VISIBLE);
            // The body is sent as the platform-default charset bytes, UTF-8 on Android.
            collectWebView.postUrl(url, postData.getBytes());
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 101 is handled; any other result is ignored here.
        if (requestCode == 101) {
            UpiLogger.log("Class Name: " + this.getClass().getCanonicalName() + "Result code " + resultCode + " Dataa  " + data);
            UpiLogger.log("Class Name: " + this.getClass().getCanonicalName() + "Is UpiDisabled ... "+ (paymentResponse != null && paymentResponse.socketResponse != null ? paymentResponse.socketResponse.getUpiPushDisabled() : null));

            //RESULT_OK = -1  Activity.RESULT_CANCELED = 0
            if (resultCode == -1 && data != null) {
                String pspResponseStatus = null;

                // Status comes from the "Status" extra, otherwise from the "Status" field of the
                // JSON in "response"; with neither it stays null.
                if (data.hasExtra("Status")) {
                    pspResponseStatus = data.getStringExtra("Status");
                } else if (data.hasExtra("response")) {
                    pspResponseStatus = (String) JsonParser.jsonToMap(data.getStringExtra("response")).get("Status");
                }
                // Status will be null if the key is missing
                if (pspResponseStatus == null || pspResponseStatus.equalsIgnoreCase("SUCCESS")) {

                    String pspResponseStatusErrorSource = pspResponseSource;
                    // Push verification over a socket is used only when upiPushDisabled is exactly
                    // "0"; any other case verifies through the handler with a FAILURE status.
                    if (paymentResponse != null && paymentResponse.socketResponse != null
                            && paymentResponse.socketResponse.getUpiPushDisabled() != null
                            && paymentResponse.socketResponse.getUpiPushDisabled().equals("0")) {
                        socketResponse = new SocketPaymentResponse();
                        if (paymentResponse != null) {
                            socketResponse.setReferenceId(paymentResponse.referenceId);
                            if(upiConfig != null && upiConfig.getTransactionID() != null) {
                                socketResponse.setTxnId(upiConfig.getTransactionID());
                            }
                            socketResponse.setUpiPushDisabled(paymentResponse.socketResponse.getUpiPushDisabled());
                            socketResponse.setUpiServicePollInterval(paymentResponse.socketResponse.getUpiServicePollInterval());
                            socketResponse.setSdkUpiPushExpiry(paymentResponse.socketResponse.getSdkUpiPushExpiry());
                            socketResponse.setSdkUpiVerificationInterval(paymentResponse.socketResponse.getSdkUpiVerificationInterval());
                            socketResponse.setPushServiceUrl(paymentResponse.socketResponse.getPushServiceUrl());
                        }
                        // The socket is created only when a transaction ID was copied from
                        // upiConfig.
                        if(socketResponse != null && socketResponse.getTxnId() != null) {
                            SocketHandler.getInstance().createSocket(socketResponse, this, this);
                        }
                    } else {
                        upiIntentHandler.verifyPayment("FAILURE", pspResponseStatusErrorSource);
                    }
                    UpiLogger.log("Class Name: " + this.getClass().getCanonicalName() + "Return FAILURE");
                }
                else {
                    UpiLogger.log("Payment App response ".concat(pspResponseStatus));
                    pspResponseSource = "response_from_psp";
                    upiIntentHandler.verifyPayment(pspResponseStatus, "response_from_psp");
                }
            } else {
                UpiLogger.log("Class Name: " + this.getClass().getCanonicalName() + "Cancel return");
                // A result other than RESULT_OK, or no data, counts as a customer cancel.
                upiIntentHandler.verifyPayment("cancel", "Customer cancelled on PSP App");
            }
        }
    }

    @Override
    public final void onAppSelected(String packageName, String info) {
        // Called from the app tray row click; the handler launches the chosen package.
        upiIntentHandler.startIntentForPackage(packageName);
    }

    @Override
    public final void onPackageListDismissed(String message, boolean closedByCustomer) {
        // The tray reports whether the customer closed it or it closed itself, and each leads to a
        // different verification status.
        if (closedByCustomer) {
            upiIntentHandler.verifyPayment("cancel", "Customer closed the intent tray");
        } else {
            upiIntentHandler.verifyPayment("failure", "No Upi apps present and collect disabled.");
        }
    }

    @Override
    public final void errorReceived(int errorCode, String errorMessage) {
        UpiLogger.log("Class Name: " + this.getClass().getCanonicalName() + "Error Received " + errorMessage);
        // Code 1003 turns into a cancel verification; every other code is forwarded to the
        // merchant callback.
        if (errorCode == 1003) {
            if (upiIntentHandler != null)
                upiIntentHandler.verifyPayment("cancel", "Technical Error");
        } else {
            PayUUPICallback upiCallback = UpiSdkState.SINGLETON.upiCallback;
            if (upiCallback != null) {
                upiCallback.onUpiErrorReceived(errorCode, errorMessage);
            } else {
                UpiLogger.log("Class Name: " + this.getClass().getCanonicalName() + "Upi callback class should not be null onPaymentSuccess");
            }
        }
    }

    @Override
    public final void onPaymentResponse(UpiIntentResponse response) {
        // Stored before validation so onSaveInstanceState keeps it even when it is rejected below.
        this.paymentResponse = response;
        if (response == null) {
            reportMissingMerchantInfo();
        } else if (TextUtils.isEmpty(response.returnUrl)
                || TextUtils.isEmpty(this.paymentResponse.merchantVpa)
                || TextUtils.isEmpty(this.paymentResponse.referenceId)) {
            // With merchant fields missing, a status 0 response carrying a Base64 result is
            // decoded and reported as a payment failure; invalid Base64 ends in the missing-info
            // error.
            if (response.status == 0 && !TextUtils.isEmpty(response.result)) {
                UpiIntentResponse upiIntentResponse = response;
                String responseString = null;
                try {
                    responseString = new String(Base64.decode(upiIntentResponse.result, Base64.DEFAULT));
                } catch (IllegalArgumentException e) {
                    // Do nothing
                }
                if (responseString == null) {
                    reportMissingMerchantInfo();
                } else {
                    PayUUPICallback upiCallback = UpiSdkState.SINGLETON.upiCallback;
                    if (upiCallback != null) {
                        upiCallback.onPaymentFailure(responseString, null);
                    }
                }
            } else {
                reportMissingMerchantInfo();
            }
        } else if (paymentOption == PaymentOption.TEZ) {
            // The TEZ option skips the tray and launches one fixed package directly.
            upiIntentHandler.startIntentForPackage("com.google.android.apps.nbu.paisa.user");
        } else if (paymentOption == PaymentOption.UPI_INTENT || paymentOption == PaymentOption.UPI_INTENT_TPV) {
            // Stops a second tray or launch after recreation or once the tray was already shown.
            if (isFinishing() || isDestroyed() || upiAppAlreadyOpened) {
                return;
            }
            // When a specific app is configured it is launched without the tray; its version is
            // only logged, and a lookup failure does not stop the launch.
            if (upiConfig.getPackageNameForSpecificApp() != null && upiConfig.getPackageNameForSpecificApp().length() > 0) {
                String packageName = upiConfig.getPackageNameForSpecificApp();
                String packageNameForSpecificApp = upiConfig.getPackageNameForSpecificApp();
                try {
                    PackageInfo packageInfo = getPackageManager().getPackageInfo(packageNameForSpecificApp, 0);
                    String version = packageInfo.versionName;
                    UpiLogger.log("PackageName: " + packageNameForSpecificApp + " App version: " + version);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                upiIntentHandler.startIntentForPackage(packageName);
            } else {
                // Apps the server listed and that are installed come first, in the server's order
                // and with its labels; the remaining installed apps follow. Example: installed
                // [A,B,C], server [C,A] gives [C,A,B].
                visiblePackages = new ArrayList<>();
                if (response.apps != null && response.apps.size() > 0) {
                    for (AppItem responseItem : response.apps) {
                        Iterator<AppItem> iterator = allPackages.iterator();
                        while (iterator.hasNext()) {
                            AppItem allPackage = iterator.next();
                            // Matches use AppItem.equals; each match is removed so it is not
                            // appended again by addAll below.
                            if (allPackage.equals(responseItem)) {
                                allPackage.label = responseItem.label;
                                visiblePackages.add(allPackage);
                                iterator.remove();
                            }
                        }
                    }
                }
                if (visiblePackages != null && allPackages != null) {
                    visiblePackages.addAll(allPackages);
                }
                PackageListDialog dialog = new PackageListDialog();
                Bundle arguments = new Bundle();
                arguments.putParcelableArrayList("list", visiblePackages);
                arguments.putParcelable("cb_config", upiConfig);
                arguments.putParcelable("paymentResponse", response);
                dialog.setArguments(arguments);
                dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.UpiSdkFullScreenDialogStyle);
                // The dialog fragment is kept across configuration changes instead of being
                // rebuilt.
                dialog.setRetainInstance(true);
                dialog.show(getSupportFragmentManager(), "packageList");
                // Set after showing so onSaveInstanceState records that the tray is up.
                upiAppAlreadyOpened = true;
            }
        }
    }

    /**
     * Reports error 1002 to the merchant callback, if any, and closes the activity.
     */
    public final void reportMissingMerchantInfo() {
        UpiLogger.log("Class Name: " + this.getClass().getCanonicalName() + " Err 1002");
        PayUUPICallback upiCallback = UpiSdkState.SINGLETON.upiCallback;
        if (upiCallback != null) {
            upiCallback.onUpiErrorReceived(1002, "MERCHANT_INFO_NOT_PRESENT");
        }
        if (!isFinishing() && !isDestroyed()) {
            finish();
        }
    }

    @Override
    public final void onSocketCreated() {
        // Starts socket events for the merchant key and transaction ID in upiConfig once the
        // socket from onActivityResult exists.
        SocketHandler.getInstance().startSocketEvents(upiConfig.getMerchantKey(), upiConfig.getTransactionID(), this, upiConfig.getProgressDialogCustomView());
    }

    @Override
    public final void transactionCancelled() {
        upiIntentHandler.verifyPayment("cancel", "Customer cancelled on PSP App");
    }

    @Override
    public final void getSocketResult(String referenceId, String message, String result, boolean isStartPayment) {
        // Only the exact string "success" counts as success; any other result is reported as
        // failure, and the activity finishes in both cases.
        if (result.equals("success")) {
            PayUUPICallback upiCallback = UpiSdkState.SINGLETON.upiCallback;
            if (upiCallback != null) {
                upiCallback.onPaymentSuccess(message, null);
            } else {
                UpiLogger.log("Class Name: " + this.getClass().getCanonicalName() + "Upi callback class should not be null onPaymentSuccess");
            }
        } else {
            PayUUPICallback upiCallback = UpiSdkState.SINGLETON.upiCallback;
            if (upiCallback != null) {
                upiCallback.onPaymentFailure(message, null);
            } else {
                UpiLogger.log("Class Name: " + this.getClass().getCanonicalName() + "Upi callback class should not be null onPaymentFailure");
            }
        }
        if (!isFinishing() && !isDestroyed()) {
            finish();
        }
    }
}
