/*
 * Builds purchase requests from the cached user token and the screen's choices and sends them to
 * the server's PayPal or PayU endpoints, handing each reply to PaymentResponseResolver with this
 * instance, the activity and the request as text. Failed payments are kept in default shared
 * preferences under failed_* keys, logged to Firebase Analytics and shown in a dialog; a success
 * clears those keys and reloads the user profile into UserCacheManager. Many public methods only
 * forward to one of these steps. The constructor's context must be an Activity.
 */
package com.valmerix.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmerix.R;
import com.valmerix.datamodels.UserProfile;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Payment helpers of the payment screens: the card type of a card number, starting a payment
 * through the server's payment link (PayPal or PayU), and the bookkeeping after a payment failed
 * or succeeded.
 */
public class PaymentUtil {
    public final Activity activity;
    public final UserCacheManager userCacheManager;
    public final FirebaseAnalytics firebaseAnalytics;
    private final SharedPreferences preferences;

    /**
     * The cast makes an Activity context a precondition: any other Context throws
     * ClassCastException here. The activity is later used for dialogs and passed to each
     * PaymentResponseResolver.
     */
    public PaymentUtil(Context context) {
        this.activity = (Activity) context;
        this.userCacheManager = new UserCacheManager(context);
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    // ---- cards -----------------------------------------------------------------------------

    /** VISA, MASTERCARD, AMEX, DINERS, DISCOVER, RUPAY or MAESTRO from the leading digits; null if unknown. */
    public static String getCardType(String digits) {
        if (digits == null) return null;
        // Checks run in order and the first match wins, and String.matches needs the whole input
        // to match, so only plain digits work: "4111 1111" with a space gives null, as does an
        // empty string. E.g. "5081..." fails MASTERCARD (needs 51–55 or 22–27) and reaches RUPAY's
        // 508 before MAESTRO's 50.
        if (digits.matches("^4\\d*")) return "VISA";
        if (digits.matches("^(5[1-5]|2[2-7])\\d*")) return "MASTERCARD";
        if (digits.matches("^3[47]\\d*")) return "AMEX";
        if (digits.matches("^3(0[0-5]|[68])\\d*")) return "DINERS";
        if (digits.matches("^(6011|65|64[4-9])\\d*")) return "DISCOVER";
        if (digits.matches("^(60|65|81|82|508)\\d*")) return "RUPAY";
        if (digits.matches("^(50|5[6-8]|6)\\d*")) return "MAESTRO";
        return null;
    }

    /** The icon shown beside the card number. */
    public int getCardImageResource(String cardType) {
        // The same drawable is returned for every card type, including null.
        return R.drawable.ic_debit_card;
    }

    public int getCardIcon(String cardType) {
        return getCardImageResource(cardType);
    }

    // ---- starting a payment ----------------------------------------------------------------

    private CommonParams.Builder purchaseParams(Object courseId, Object catId, Object catName, Object referralCode,
                                                Object purchaseType, Object currencyType, Object giftName,
                                                Object giftEmail, Object giftPhone, Object bundleId) {
        CommonParams.Builder builder = new CommonParams.Builder();
        // put takes the value first and the key second; every request here starts with the user's
        // token and an apiKey field.
        builder.put(userCacheManager.getToken(), "token");
        builder.put("YOUR_API_KEY", "apiKey");
        builder.put(courseId, "CourseId");
        builder.put(catId, "CatId");
        builder.put(catName, "CatName");
        builder.put(referralCode, "ReferralCode");
        builder.put(purchaseType, "PurchasedType");
        builder.put(currencyType, "currencyType");
        builder.put(giftName, "GiftName");
        builder.put(giftEmail, "GiftEmail");
        builder.put(giftPhone, "GiftPhn");
        builder.put(bundleId, "bundleid");
        return builder;
    }

    /** Asks the server for a PayPal payment link and opens it (see PaymentResponseResolver). */
    public void payWithPayPal(Object courseId, Object catId, Object catName, Object referralCode, Object purchaseType,
                              Object currencyType, Object giftName, Object giftEmail, Object giftPhone, Object bundleId) {
        CommonParams params = purchaseParams(courseId, catId, catName, referralCode, purchaseType, currencyType,
                giftName, giftEmail, giftPhone, bundleId).build();
        // The event is logged before the request is sent, so it counts attempts rather than
        // completed payments.
        firebaseAnalytics.logEvent("PayScr_paypal_start", null);
        // The call is asynchronous: this method returns before the server answers, and the reply
        // goes to the resolver along with the parameters as text.
        RestClient.getApiService().paySubscriptionWithPayPal(params.getMap())
                .enqueue(new PaymentResponseResolver(this, activity, params.toString()));
    }

    /** Asks the server for a PayU payment link and opens it (see PaymentResponseResolver). */
    public void initiatePayment(Object courseId, Object catId, Object catName, Object referralCode, Object purchaseType,
                                Object currencyType, Object giftName, Object giftEmail, Object giftPhone, Object bundleId) {
        CommonParams params = purchaseParams(courseId, catId, catName, referralCode, purchaseType, currencyType,
                giftName, giftEmail, giftPhone, bundleId).build();
        RestClient.getApiService().paySubscriptionWithPayUBiz(params.getMap())
                .enqueue(new PaymentResponseResolver(this, activity, params.toString()));
    }

    /** PayPal for a plan: the plan id, amount and title go with the purchase fields. */
    public void startPayPalPayment(Object planId, Object planAmount, Object planTitle, Object inviteCode, Object purchaseType,
                                   Object currencyType, Object giftName, Object giftEmail, Object giftPhone, Object bundleId) {
        // Course and category ids go as empty strings; the plan title takes the CatName slot and
        // the invite code the ReferralCode slot, then PlanId and amount are added.
        CommonParams.Builder builder = purchaseParams("", "", planTitle, inviteCode, purchaseType, currencyType,
                giftName, giftEmail, giftPhone, bundleId);
        builder.put(planId, "PlanId");
        builder.put(planAmount, "amount");
        CommonParams params = builder.build();
        RestClient.getApiService().paySubscriptionWithPayPal(params.getMap())
                .enqueue(new PaymentResponseResolver(this, activity, params.toString()));
    }

    /** A plan bought through the payment option with the given code (3 Google Pay, see AppConstants). */
    public void startPayment(int paymentOption, Object productId, Object productTitle, Object productDescription,
                             Object planId, Object planName, Object validityDays, Object couponCode, Object price,
                             Object screenName, Object eventName, Object referrer) {
        Bundle bundle = new Bundle();
        bundle.putString("Source", String.valueOf(screenName));
        // A null or empty eventName falls back to "PayScr_start". Source uses String.valueOf, so a
        // null screenName is sent as the text "null".
        firebaseAnalytics.logEvent(eventName == null || String.valueOf(eventName).isEmpty()
                ? "PayScr_start" : String.valueOf(eventName), bundle);
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.put(userCacheManager.getToken(), "token");
        builder.put("YOUR_API_KEY", "apiKey");
        // Unlike purchaseParams, the product id goes as bundleid and the coupon as ReferralCode,
        // and no course or category fields are set.
        builder.put(productId, "bundleid");
        builder.put(planId, "PlanId");
        builder.put(planName, "PlanName");
        builder.put(validityDays, "ValidityDays");
        builder.put(couponCode, "ReferralCode");
        builder.put(price, "amount");
        // PaymentThrough is derived from the numeric option, but the request goes to the PayUBiz
        // endpoint whatever the option.
        builder.put(CommonUtil.getPaymentThrough(paymentOption), "PaymentThrough");
        builder.put(referrer, "Referrer");
        CommonParams params = builder.build();
        RestClient.getApiService().paySubscriptionWithPayUBiz(params.getMap())
                .enqueue(new PaymentResponseResolver(this, activity, params.toString()));
    }

    // ---- after a failed payment ------------------------------------------------------------

    /** Remembers the bundle whose payment failed, for the retry offer. */
    public void setFailedBundle(Object bundleId, String title) {
        // failed_status is set on every call. The bundle id is stored only when it is an Integer
        // (a Long or String is skipped) and the title only when non-empty; skipped values keep
        // whatever an earlier call stored. apply() writes in the background.
        SharedPreferences.Editor editor = preferences.edit().putBoolean("failed_status", true);
        if (bundleId instanceof Integer) editor.putInt("failed_bundle_id", (Integer) bundleId);
        if (title != null && !title.isEmpty()) editor.putString("failed_bundle_title", title);
        editor.apply();
    }

    /**
     * saveFailedBundle, setBundleDetails, setBundleInfo and setPaymentStatus all forward unchanged
     * to setFailedBundle.
     */
    public void saveFailedBundle(Object bundleId, String title) {
        setFailedBundle(bundleId, title);
    }

    public void setBundleDetails(Object bundleId, String title) {
        setFailedBundle(bundleId, title);
    }

    public void setBundleInfo(Object bundleId, String title) {
        setFailedBundle(bundleId, title);
    }

    public void setPaymentStatus(Object bundleId, String title) {
        setFailedBundle(bundleId, title);
    }

    /** Keeps the failed transaction (its details as JSON) under its id. */
    public void saveFailedTransaction(String json, String transactionId) {
        // One slot only: a second failure overwrites the first transaction's id and JSON.
        preferences.edit().putString("failed_transaction_id", transactionId)
                .putString("failed_transaction_data", json).apply();
    }

    /** Logs the failed transaction. */
    public void logEvent(String title, String transactionId) {
        Bundle bundle = new Bundle();
        // Analytics receives only the transaction id; the title appears only in the logcat
        // warning.
        bundle.putString("txnid", transactionId);
        firebaseAnalytics.logEvent("Payment_Failed", bundle);
        Log.w("PaymentUtil", title + " " + transactionId);
    }

    public void reportPaymentFailure(String message, String transactionId) {
        logEvent(message, transactionId);
    }

    public void trackPaymentFailure(Object bundleId, String itemName) {
        // The item name becomes the stored failed-bundle title.
        setFailedBundle(bundleId, itemName);
    }

    /** Logs the failed transaction and tells the user, with its id. */
    public void showTransactionStatus(String title, String transactionId) {
        logEvent(title, transactionId);
        // E.g. id "T1" gives "Your payment could not be completed. Transaction id: T1" and then
        // the refund line; a null or empty id drops the middle sentence.
        String message = "Your payment could not be completed."
                + (transactionId == null || transactionId.isEmpty() ? "" : " Transaction id: " + transactionId)
                + "\nAny amount deducted will be refunded.";
        // The OK listener does nothing; the dialog only informs.
        new com.valmerix.commondialog.CommonDialog(activity).show(title, message,
                activity.getString(android.R.string.ok), true, () -> { });
    }

    /**
     * showFailedTransaction, reportTransactionStatus and showMessage forward unchanged;
     * showMessage's second argument is a transaction id, not message text.
     */
    public void showFailedTransaction(String title, String transactionId) {
        showTransactionStatus(title, transactionId);
    }

    public void reportTransactionStatus(String title, String transactionId) {
        showTransactionStatus(title, transactionId);
    }

    public void showMessage(String title, String transactionId) {
        showTransactionStatus(title, transactionId);
    }

    // ---- after a successful payment --------------------------------------------------------

    /** Forgets the failed-payment state and fetches the user's new subscription. */
    public void onPaymentSuccess() {
        // The local failed-payment keys are cleared first; the profile reload that follows is
        // asynchronous and finishes later.
        resetPaymentState();
        refreshSubscription();
    }

    public void handlePaymentSuccess() {
        onPaymentSuccess();
    }

    public void resetPaymentState() {
        // Removes every key setFailedBundle and saveFailedTransaction write, plus
        // failed_bundle_image, which this class never sets; keys that are absent are ignored.
        preferences.edit().remove("failed_status").remove("failed_bundle_id").remove("failed_bundle_title")
                .remove("failed_bundle_image").remove("failed_transaction_id").remove("failed_transaction_data")
                .apply();
    }

    /** Fetches the user from the server and keeps it, so the new subscription shows everywhere. */
    public void refreshSubscription() {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.put("YOUR_API_KEY", "apiKey");
        builder.put(userCacheManager.getUserId(), "userid");
        builder.put(userCacheManager.getToken(), "token");
        RestClient.getApiService().getUserInfo(builder.build().getMap()).enqueue(new Callback<UserProfile>() {
            @Override
            public void onResponse(Call<UserProfile> call, Response<UserProfile> response) {
                // Retrofit leaves body() null for error responses, so only a successful reply
                // replaces the cached user.
                if (response.body() != null) userCacheManager.saveUserData(response.body());
            }

            @Override
            public void onFailure(Call<UserProfile> call, Throwable t) {
                // On failure the cached profile stays as it was and nothing is retried.
                Log.e("PaymentUtil", "user refresh failed", t);
            }
        });
    }

}
