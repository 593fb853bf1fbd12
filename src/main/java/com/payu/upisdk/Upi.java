/*
 * Acts as the entry point of the UPI SDK, a lazily created singleton whose methods store the
 * caller's callback, and sometimes the config, in UpiSdkState.SINGLETON.
 * checkForPaymentAvailability answers whether an option can be used: for GPay, PhonePe and Samsung
 * Pay it hands off to a module wrapper, and for generic intent, generic collect and tezomni it
 * answers at once. makePayment appends this SDK's entry to the post data and reads bankcode from
 * it. It then either launches PaymentResponseUpiSdkActivity, calls a GPay or PhonePe module by
 * reflection, or hands off to the Samsung wrapper. getCommandResponse posts to the web service URL
 * of the config that makePayment stored, so it depends on an earlier makePayment call.
 */
package com.payu.upisdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.payu.socketverification.bean.PayUNetworkAsyncTaskData;
import com.payu.socketverification.core.PayUNetworkAsyncTask;
import com.payu.upisdk.bean.UpiConfig;
import com.payu.upisdk.callbacks.PayUUPICallback;
import com.payu.upisdk.upiintent.PaymentResponseUpiSdkActivity;
import com.payu.upisdk.upiintent.UpiIntentHandler;
import com.payu.upisdk.util.JsonParser;
import com.payu.upisdk.util.UpiLogger;
import com.payu.upisdk.wrapper.GPayWrapper;
import com.payu.upisdk.wrapper.PhonePeWrapper;
import com.payu.upisdk.wrapper.SamsungWrapper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
    Public API of the UPI SDK:

    1. checkForPaymentAvailability -> checks if a particular Payment Option is available or not.

    2. makePayment -> initiates a transaction for the payment type given in the post data
       (UPI Intent, UPI Collect, GPay, PhonePe, SamsungPay).

    3. getCommandResponse -> sends a command request to the web service url of the current UpiConfig.

 */

public class Upi {
    /**
     * Volatile, so a thread that passes the unlocked null check in getInstance sees a fully
     * constructed instance rather than a partly written one.
     */
    public static volatile Upi ourInstance;

    /**
     * Read by makePayment and stored as cb_version_name module metadata for GPay and PhonePe; it
     * is null until something assigns it.
     */
    public static String cbVersion;

    public static boolean isRecreating;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating an instance.
     */
    public static Upi getInstance() {
        if (ourInstance == null) {
            synchronized (Upi.class) {
                if (ourInstance == null) {
                    ourInstance = new Upi();
                }
            }
        }
        return ourInstance;
    }

    /**
     * Function to check whether a particular Payment Option is available or not.
     *
     * @param activity              {@link Activity}
     * @param feature               {@link PaymentOption}
     * @param merchantKey           merchant key.
     * @param payuPostData          post data.
     * @param payUUPICallback {@link PayUUPICallback}
     */
    public void checkForPaymentAvailability(Activity activity, PaymentOption feature, PayUUPICallback payUUPICallback, String payuPostData,
                                            String merchantKey, String offerKey) {
        // Runs first, before any branch, so every path, including the 1022 error for a missing
        // key, passes the activity to JsonParser.
        JsonParser.initSdk(activity);
        if (merchantKey != null) {
            // Stored in shared state only when a merchant key is present, so the 1022 path reports
            // to the parameter and leaves any previously stored callback in place.
            UpiSdkState.SINGLETON.callback = payUUPICallback;
            switch (feature) {
                case PHONEPE:
                case TEZ:
                case SAMSUNGPAY:
                    // Module-backed options depend on JsonParser.isModuleImported; when it reports
                    // the module missing, availability is answered false below and no wrapper is
                    // created.
                    if (JsonParser.isModuleImported(feature)) {
                        androidx.dynamicanimation.animation.c paymentWrapper = null;
                        switch (feature) {
                            case TEZ:
                                paymentWrapper = new GPayWrapper();
                                break;
                            case PHONEPE:
                                paymentWrapper = new PhonePeWrapper();
                                break;
                            case SAMSUNGPAY:
                                // Samsung Pay reuses the wrapper cached in UpiSdkState, or caches
                                // a new one, so a later makePayment with bankcode SAMPAY finds
                                // this same instance; GPay and PhonePe get a fresh wrapper on each
                                // call.
                                paymentWrapper = (UpiSdkState.SINGLETON.samsungWrapper != null) ? UpiSdkState.SINGLETON.samsungWrapper : new SamsungWrapper();
                                UpiSdkState.SINGLETON.samsungWrapper = (SamsungWrapper) paymentWrapper;
                                break;
                        }
                        paymentWrapper.e(activity, payuPostData, merchantKey, offerKey);
                    } else {
                        // The error text comes from the activity's resources, so it is sent only
                        // while the activity is alive; the false availability below is sent
                        // regardless.
                        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                            switch (feature) {
                                case TEZ:
                                    payUUPICallback.onUpiErrorReceived(1025, activity.getString(R.string.payu_gpay_module_is_not_imported));
                                    break;

                                case PHONEPE:
                                    payUUPICallback.onUpiErrorReceived(1025, activity.getString(R.string.payu_phonepe_module_is_not_imported));
                                    break;

                                case SAMSUNGPAY:
                                    payUUPICallback.onUpiErrorReceived(1025, activity.getString(R.string.payu_samsung_module_is_not_imported));
                                    break;
                            }
                        }

                        payUUPICallback.isPaymentOptionAvailable(
                                false, feature
                        );
                    }
                    break;

                // These three options are answered true at once, with no check of installed apps.
                // Any option not listed, such as UPI_COLLECT or the TPV variants, gets no callback
                // at all.
                case UPI_COLLECT_GENERIC:
                case TEZ_OMNI:
                case UPI_INTENT:
                    payUUPICallback.isPaymentOptionAvailable(
                            true, feature
                    );
                    break;

                default:
                    break;
            }

        } else {

            // A missing merchant key is reported as 1022, and no availability answer follows.
            payUUPICallback.onUpiErrorReceived(1022,
                    activity.getString(R.string.please_provide_merchant_key_in_manifest));

        }
    }

    /**
     * Function to send a command request to the web service url
     * of the current {@link UpiConfig}
     *
     * @param activity
     * @param postData
     * @param payuUPICallback
     */
    public void getCommandResponse(Activity activity,
                                   String postData,
                                   PayUUPICallback payuUPICallback) {
        // The handler wraps the activity and is handed to the network task together with the tag
        // command_request.
        UpiIntentHandler upiIntentHandler = new UpiIntentHandler(activity);
        if (postData != null) {

            // If the activity is finishing or destroyed, the call returns quietly without storing
            // the callback or sending anything.
            if (upiIntentHandler.activity != null && !upiIntentHandler.activity.isFinishing()
                    && !upiIntentHandler.activity.isDestroyed()) {

                UpiSdkState.SINGLETON.callback = payuUPICallback;

                JsonParser.initSdk(upiIntentHandler.activity);

                PayUNetworkAsyncTaskData payuNetworkAsyncTaskData = new PayUNetworkAsyncTaskData();
                payuNetworkAsyncTaskData.setHttpMethod("POST");
                payuNetworkAsyncTaskData.setPostData(postData);
                // The command name is taken from the command parameter of the post data when that
                // is non-empty; for example, command=abc sets commandName to abc. Otherwise the
                // handler keeps its own value.
                if(!TextUtils.isEmpty(JsonParser.parsePostData(postData).get("command"))) {
                    upiIntentHandler.commandName = JsonParser.parsePostData(postData).get("command");
                }


                // The URL comes from the config stored by makePayment, so a command sent before
                // any makePayment stops here with no request and no callback.
                if (UpiSdkState.SINGLETON.upiConfig == null)
                    return;
                UpiLogger.log(
                        "Class Name: "+ UpiIntentHandler.class.getCanonicalName()+
                                "Command Url "+ UpiSdkState.SINGLETON.upiConfig.getWebServiceUrl());
                UpiLogger.log("Class Name: "+ UpiIntentHandler.class.getCanonicalName()+
                        "Command Postdata "+postData);

                payuNetworkAsyncTaskData.setUrl(UpiSdkState.SINGLETON.upiConfig.getWebServiceUrl());

                // The request is sent only when a URL is present. THREAD_POOL_EXECUTOR lets it run
                // alongside other AsyncTasks instead of queuing behind them on the default serial
                // executor.
                if (UpiSdkState.SINGLETON.upiConfig != null && UpiSdkState.SINGLETON.upiConfig.getWebServiceUrl() != null)
                    new PayUNetworkAsyncTask(upiIntentHandler, "command_request").
                            executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                    payuNetworkAsyncTaskData);
            }
        } else {
            // Null post data is treated as a caller error and is thrown rather than reported to
            // the callback.
            throw new IllegalStateException("Postdata must not be null");
        }
    }

    /**
     * Function to start payment according to payment type.
     *
     * @param activity      {@link Activity}
     * @param payUUPICallback {@link PayUUPICallback}
     * @param upiConfig
     */
    public void makePayment(PayUUPICallback payUUPICallback, Activity activity, UpiConfig upiConfig) {

        // Both the callback and the config are checked before anything else, because every later
        // error is reported through the callback and read from the config.
        if(payUUPICallback == null) {
            throw new IllegalStateException("PayUUPICallback must not be null");
        }

        if (upiConfig == null) {
            throw new IllegalStateException("Merchant info is null");
        }

        if (upiConfig.getMerchantKey() != null) {
            // Adds this SDK's entry to the sdk_platform JSON array of the post data
            HashMap<String, String> postParams = JsonParser.parsePostData(upiConfig.getPayuPostData());
            String sdkPlatform;
            // A missing sdk_platform becomes an empty string, which starts a new array below.
            if (postParams.containsKey("sdk_platform")) {
                sdkPlatform = postParams.get("sdk_platform");
            } else {
                sdkPlatform = "";
            }
            try {
                JSONArray sdkPlatformArray;
                if (!TextUtils.isEmpty(sdkPlatform)) {
                    // An existing value is parsed as a JSON array. For example,
                    // sdk_platform=[{"name":"x"}] becomes a two-element array whose last element
                    // is this SDK's object with platform android, name upisdk and version 1.5.4.
                    sdkPlatformArray = new JSONArray(sdkPlatform);
                } else {
                    sdkPlatformArray = new JSONArray();
                }
                JSONObject sdkInfo = new JSONObject();
                sdkInfo.put("platform", "android");
                sdkInfo.put("name", "upisdk");
                sdkInfo.put("version", "1.5.4");
                sdkPlatformArray.put(sdkInfo);
                postParams.put("sdk_platform", sdkPlatformArray.toString());
            } catch (JSONException e) {
                // an unparsable sdk_platform value is left as it is
            }
            // Rebuilds the post data as key=value pairs joined by &. The order follows HashMap
            // iteration, which is unspecified, so parameters may come out in a different order
            // than they were given.
            StringBuilder postDataBuilder = new StringBuilder();
            for (String key : postParams.keySet()) {
                postDataBuilder.append(key);
                postDataBuilder.append("=");
                postDataBuilder.append(postParams.get(key));
                postDataBuilder.append("&");
            }
            // Cuts the trailing &: pairs a=1 and b=2 build a=1&b=2&, lastIndexOf finds index 7,
            // and the result is a=1&b=2. After a successful JSON step, sdk_platform is always in
            // the map, so there is an & to find.
            String postData = postDataBuilder.toString().substring(0, postDataBuilder.lastIndexOf("&"));
            upiConfig.setPayuPostData(postData);

            // The config and callback go into shared state before the type checks, so
            // getCommandResponse and any code reading UpiSdkState see this payment's config even
            // when a check below stops the payment.
            UpiSdkState.SINGLETON.upiConfig = upiConfig;
            UpiSdkState.SINGLETON.callback = payUUPICallback;
            HashMap<String, String> postDataMap = JsonParser.parsePostData(upiConfig.getPayuPostData());
            // The payment type is the bankcode parameter of the rebuilt post data; a missing or
            // empty bankcode ends in error 1022 at the bottom.
            upiConfig.setPaymentType(postDataMap.get("bankcode"));
            if (upiConfig.getPaymentType() != null && !upiConfig.getPaymentType().isEmpty()) {

                // These bankcodes, compared without case, are all handled by the SDK's own
                // activity: generic intent and its TPV form, collect and its TPV form, GPay TPV,
                // and tezomni.
                if (upiConfig.getPaymentType().equalsIgnoreCase("INTENT") || upiConfig.getPaymentType().equalsIgnoreCase("INTTPV") || upiConfig.getPaymentType().equalsIgnoreCase("upi")||
                        upiConfig.getPaymentType().equalsIgnoreCase("UPITPV")|| upiConfig.getPaymentType().equalsIgnoreCase("TEZTPV") || upiConfig.getPaymentType().equalsIgnoreCase("tezomni")) {

                    // A specific target app is checked only for INTENT and INTTPV; collect and the
                    // other types ignore packageNameForSpecificApp.
                    if ((upiConfig.getPaymentType().equalsIgnoreCase("INTENT") || upiConfig.getPaymentType().equalsIgnoreCase("INTTPV")) && upiConfig.getPackageNameForSpecificApp() != null &&
                            !TextUtils.isEmpty(upiConfig.getPackageNameForSpecificApp())) {

                        String packageName = upiConfig.getPackageNameForSpecificApp();

                        PackageManager pm = activity.getPackageManager();
                        boolean app_installed;
                        try {
                            // getPackageInfo throws NameNotFoundException when no package of that
                            // name is installed, and that exception is how a missing app is
                            // detected.
                            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                            app_installed = true;
                        } catch (PackageManager.NameNotFoundException e) {
                            app_installed = false;
                        }

                        // When either check fails, the payment stops here. The block repeats the
                        // checks to report the specific reason: 1004 if the app is missing,
                        // otherwise 1005 if JsonParser says UPI is not enabled on it.
                        if (!app_installed || !JsonParser.isUpiEnabled(activity, upiConfig.getPackageNameForSpecificApp())) {
                            boolean isInstalled;
                            PackageManager packageManager = activity.getPackageManager();
                            try {
                                packageManager.getPackageInfo(upiConfig.getPackageNameForSpecificApp(), PackageManager.GET_ACTIVITIES);
                                isInstalled = true;

                            } catch (PackageManager.NameNotFoundException e) {
                                isInstalled = false;
                            }

                            if (!isInstalled) {
                                payUUPICallback.onUpiErrorReceived(1004,
                                        "Invoking App not Installed: " + upiConfig.getPackageNameForSpecificApp());
                                return;
                            }
                            if (!JsonParser.isUpiEnabled(activity, upiConfig.getPackageNameForSpecificApp())) {
                                payUUPICallback.onUpiErrorReceived(1005,
                                        "UPI is not enabled on application: " + upiConfig.getPackageNameForSpecificApp());
                            }
                            return;
                        }
                    }

                    UpiSdkState.SINGLETON.callback = payUUPICallback;
                    UpiSdkState.SINGLETON.progressView = upiConfig.getProgressDialogCustomView();
                    upiConfig.getMerchantKey();

                    // With a null, finishing or destroyed activity, nothing is launched and no
                    // callback is sent.
                    if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                        JsonParser.initSdk(activity);
                        try {
                            Intent intent = new Intent(activity, PaymentResponseUpiSdkActivity.class);
                            // The transaction ID comes from the txnid parameter and travels inside
                            // the config extra to PaymentResponseUpiSdkActivity. A failure to
                            // start the activity is only printed, not reported to the callback.
                            upiConfig.setTransactionID(postDataMap.get("txnid"));
                            intent.putExtra("upiConfig", upiConfig);
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    // Other types need an earlier availability check. Unless the bankcode is TEZ
                    // in any case, or is already listed in availablePaymentTypes, a toast is shown
                    // and error 1021 is sent.
                    if (!upiConfig.getPaymentType().equalsIgnoreCase("TEZ") && !UpiSdkState.SINGLETON.availablePaymentTypes.contains(upiConfig.getPaymentType())) {
                        Toast.makeText(activity,"Forget to call checkForPaymentAvailability for " + upiConfig.getPaymentType(),Toast.LENGTH_SHORT).show();
                        payUUPICallback.onUpiErrorReceived(1021,
                                "Forget to call checkForPaymentAvailability for " + upiConfig.getPaymentType());
                        return;
                    }

                    // Matching uses the lowercased bankcode, so Tez, SAMPAY and PPINTENT reach the
                    // tez, sampay and ppintent cases. Any other bankcode falls to default, and
                    // nothing is sent.
                    switch (upiConfig.getPaymentType().toLowerCase()) {
                        case "tez":
                            PaymentOption feature = PaymentOption.TEZ;
                            GPayWrapper paymentWrapper;
                            UpiLogger.log("Class Name: " + UpiIntentHandler.class.getCanonicalName() +
                                    "Payment Started for " + 
                                    "TEZ" + " >>> " + feature.getPackageName());

                            // GPay is the only module path here that checks isModuleImported
                            // first; a missing module goes straight to error 1025.
                            if (JsonParser.isModuleImported(feature)) {
                                paymentWrapper = new GPayWrapper();
                                
                                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {

                                    try {
                                        // The wrapper takes the callback from shared state, which
                                        // this method set above, so it holds the same callback the
                                        // caller passed in.
                                        if (UpiSdkState.SINGLETON.callback != null)
                                            paymentWrapper.callback = UpiSdkState.SINGLETON.callback;
                                        // The module object is loaded only when the wrapper does
                                        // not already hold one; the reflective call below needs
                                        // it.
                                        if (null == paymentWrapper.wrapperObject)
                                            paymentWrapper.loadWrapperClass();
                                    
                                        WeakReference<Activity> weakReference = new WeakReference<>(activity);
                                        paymentWrapper.jsonParser = new JsonParser();

                                        UpiLogger.
                                                log("Class Name: "+
                                                        GPayWrapper.class.getCanonicalName() +
                                                        " Postdata " +
                                                        upiConfig.getPayuPostData()
                                                )
                                        ;

                                        // The module metadata is keyed by the module's class name:
                                        // the callback version from cbVersion, and SDK version
                                        // 1.5.4, the same version added to sdk_platform.
                                        paymentWrapper.jsonParser.putMetaData("com.payu.gpay.GPay", cbVersion, "cb_version_name");
                                        paymentWrapper.jsonParser.putMetaData("com.payu.gpay.GPay", "1.5.4", "upi_sdk_version");

                                        // The module method is looked up by name and exact
                                        // parameter types. Any failure here, including a missing
                                        // method, a load failure or an exception inside the
                                        // module, is logged and reported to the callback as 1025.
                                        Method makePayment = paymentWrapper.wrapperObject.getClass().
                                                getMethod("makePayment", Activity.class, String.class, View.class);

                                        // The arguments follow the looked-up signature: the
                                        // activity, the rebuilt post data carrying sdk_platform,
                                        // and the optional progress view.
                                        makePayment.invoke(paymentWrapper.wrapperObject, activity, upiConfig.getPayuPostData(),
                                                upiConfig.getProgressDialogCustomView());
                                    } catch (Exception e) {
                                        UpiLogger.log("Class name "+ GPayWrapper.class.getCanonicalName()+" Exception "+e.getMessage());
                                        e.printStackTrace();
                                        if (UpiSdkState.SINGLETON.callback != null)
                                            UpiSdkState.SINGLETON.callback.onUpiErrorReceived(1025,
                                                    activity.getString(R.string.payu_gpay_module_is_not_imported));
                                    }
                                }
                            } else {
                                if(UpiSdkState.SINGLETON.callback != null)
                                    UpiSdkState.SINGLETON.callback.onUpiErrorReceived(
                                            1025,
                                            activity.getString(R.string.payu_gpay_module_is_not_imported));
                            }
                            break;
                           
                        case "sampay":
                            // option is fixed to SAMSUNGPAY, so only that case of the switch below
                            // can run.
                            PaymentOption option = PaymentOption.SAMSUNGPAY;
                           
                            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                                androidx.dynamicanimation.animation.c paymentWrapper2 = null;
                                
                                switch (option) {
                                    case TEZ:
                                        paymentWrapper2 = new GPayWrapper();
                                        break;
                                    
                                    case PHONEPE:
                                        paymentWrapper2 = new PhonePeWrapper();
                                        break;
                                    
                                    case SAMSUNGPAY:
                                        // Reuses the wrapper cached by checkForPaymentAvailability
                                        // when there is one; unlike that method, this path does
                                        // not store a new wrapper back in UpiSdkState.
                                        paymentWrapper2 = (UpiSdkState.SINGLETON.samsungWrapper != null)
                                                ? UpiSdkState.SINGLETON.samsungWrapper : new SamsungWrapper();
                                        break;
                                }
                                paymentWrapper2.d(activity);
                                
                                
                            }
                            break;

                        case "ppintent":

                            PaymentOption feature2 = PaymentOption.PHONEPE;
                            PhonePeWrapper paymentWrapper3;
                            
                            UpiLogger.log("Class Name: " + UpiIntentHandler.class.getCanonicalName() +
                                    "Payment Started for " + 
                                    "PhonePe" + " >>> " + feature2.getPackageName());

                            // PhonePe has no isModuleImported check: the wrapper is created at
                            // once, and any failure in loading or calling the module is caught
                            // below and reported as 1025.
                            paymentWrapper3 = new PhonePeWrapper();
                            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {

                                try {
                                    if (UpiSdkState.SINGLETON.callback != null)
                                        paymentWrapper3.callback = UpiSdkState.SINGLETON.callback;
                                    if (null == paymentWrapper3.wrapperObject)
                                        paymentWrapper3.loadWrapperClass();

                                    WeakReference<Activity> weakReference = new WeakReference<>(activity);
                                    paymentWrapper3.jsonParser = new JsonParser();

                                    UpiLogger.log("Class Name: " + PhonePeWrapper.class.getCanonicalName() +
                                                    " Postdata " +
                                            upiConfig.getPayuPostData());

                                    paymentWrapper3.jsonParser.putMetaData("com.payu.phonepe.PhonePe", cbVersion, "cb_version_name");
                                    paymentWrapper3.jsonParser.putMetaData("com.payu.phonepe.PhonePe", "1.5.4",
                                            "upi_sdk_version");

                                    // getMethod matches exact parameter types, so the module
                                    // method must take a boxed Boolean for the cache flag. A
                                    // method declared with a primitive boolean would not be found
                                    // and would end in the 1025 path.
                                    Method makePayment = paymentWrapper3.wrapperObject.getClass().
                                            getMethod("makePayment", Activity.class,String.class,Boolean.class, View.class);

                                    // The cache flag from isPhonePeUserCacheEnabled sits between
                                    // the post data and the progress view, matching the looked-up
                                    // parameter order.
                                    makePayment.invoke(paymentWrapper3.wrapperObject, activity, upiConfig.getPayuPostData(),
                                             upiConfig.isPhonePeUserCacheEnabled(),upiConfig.getProgressDialogCustomView());
                                } catch (Exception e) {
                                    UpiLogger.log("Class name "+ PhonePeWrapper.class.getCanonicalName()+" Exception "+e.getMessage());
                                    e.printStackTrace();
                                    if (UpiSdkState.SINGLETON.callback != null)
                                        UpiSdkState.SINGLETON.callback.onUpiErrorReceived(1025,
                                                activity.getString(R.string.payu_phonepe_module_is_not_imported));
                                }
                            }
                            break;

                        default:
                            break;
                    }
                }
            } else {
                // Reached when bankcode is missing or empty; the error text comes from the
                // activity's resources.
                payUUPICallback.onUpiErrorReceived(
                        1022,
                        activity.getString(R.string.please_provide_payment_type_in_manifest));
            }

        } else {
            // Without a merchant key, nothing is parsed or stored, and only error 1022 is sent.
            payUUPICallback.onUpiErrorReceived(1022,
                    activity.getString(R.string.please_provide_merchant_key_in_manifest));
        }
    }

    
}
