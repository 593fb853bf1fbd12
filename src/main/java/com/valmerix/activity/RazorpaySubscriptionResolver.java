/*
 * Takes the server's package reply for a PaymentOptionActivity and starts the checkout flow chosen
 * by the mode given at construction. success copies the package id, order id, key, amount, email
 * and contact onto the activity. It then builds a Razorpay client on the activity's web view and
 * branches. Modes 3, 4 and 6 send a UPI intent payload through startRazorpayPayment; 1 lists
 * wallets; 0 shows the card form; 2 shows the UPI id form; -1 to -3 start pay-later payments; and
 * -4 lists banks. A missing or zero amount stops everything with a toast.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valmerix.R;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.datamodels.PackageListResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.PaymentUtil;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.razorpay.Razorpay;

import java.text.NumberFormat;

import org.json.JSONObject;

public final class RazorpaySubscriptionResolver extends ResponseResolver<PackageListResponse> {

    public final PaymentOptionActivity activity;
    /**
     * The payment method code read in success; values that match no branch build the client and
     * then return.
     */
    public final int mode;

    public RazorpaySubscriptionResolver(PaymentOptionActivity razorpaySubscribeListener, Activity hostActivity, String tag, int paymentMode) {
        super(hostActivity, true, true, "Subscription_RazorPay", tag);
        this.activity = razorpaySubscribeListener;
        this.mode = paymentMode;
    }

    @Override
    public final void onError(APIError error) {
        error.getMessage();
    }

    public void success(PackageListResponse packageListResponse) {
        new Gson().toJson(packageListResponse);
        if (ProgressDialogHelper.isShowing())
            ProgressDialogHelper.dismiss();

        // A null reply, an empty amount or the exact text "0" ends with a short toast. An amount
        // such as "0.00" passes this check.
        if (packageListResponse == null || TextUtils.isEmpty(packageListResponse.getAmount()) || packageListResponse.getAmount().equals("0")) {
            Toast.makeText(this.activity, "data is null", 0).show();
            return;
        }
        // Server values replace the activity's package id, order id and key only when non-empty;
        // otherwise the values already on the activity are used.
        if (!TextUtils.isEmpty(packageListResponse.getPackageId())) {
            this.activity.selectedPackage.packageId = packageListResponse.getPackageId();
        }
        String packageId = this.activity.selectedPackage.packageId;
        if (!TextUtils.isEmpty(packageListResponse.getOrderId())) {
            this.activity.orderId = packageListResponse.getOrderId();
        }
        if (!TextUtils.isEmpty(packageListResponse.getKeyId())) {
            this.activity.razorpayKey = packageListResponse.getKeyId();
        }
        String razorpayKey = this.activity.razorpayKey;
        // The client is built from the key as updated above and bound to the web view before any
        // branch uses it.
        this.activity.razorpay = new Razorpay(this.activity, razorpayKey);

        this.activity.razorpay.setWebView(this.activity.binding.webView);
        this.activity.razorpay.setWebviewClient(new RazorpayWebViewClient(this.activity, this.activity.razorpay, 0));

        // Payment methods are requested with a callback object tied to the activity.
        this.activity.razorpay.getPaymentMethods(new PaymentOptionActivity$37(activity));
        this.activity.razorpay.isValidVpa("sampleuser@okhdfcbank", new androidx.compose.foundation.layout.l0(3, (byte) 0));
        String description = !TextUtils.isEmpty(packageListResponse.getDescription()) ? packageListResponse.getDescription() : "";
        String amountText = "";
        // Double.parseDouble throws on non-numeric text. amountText keeps the raw string for the
        // card pay listener.
        if (!TextUtils.isEmpty(packageListResponse.getAmount())) {
            amountText = packageListResponse.getAmount();
            this.activity.amount = Double.parseDouble(amountText);
        }
        String email = "";
        if (!TextUtils.isEmpty(packageListResponse.getEmail())) {
            email = packageListResponse.getEmail();
            this.activity.email = email;
        }
        String contact = "";
        if (!TextUtils.isEmpty(packageListResponse.getContact())) {
            contact = packageListResponse.getContact();
            this.activity.contact = contact;
        }
        int selectedMode = this.mode;
        // Modes 3, 4 and 6 skip this block and reach the UPI payload after it. Every other mode
        // ends inside the block.
        if (!(selectedMode == 4 || selectedMode == 3 || selectedMode == 6)) {
            // Mode 1 swaps the methods panel for the wallet list and gives the list a listener
            // carrying email, contact and order id.
            if (selectedMode == 1) {
                String key = this.activity.razorpayKey;
                String orderId = this.activity.orderId;
                this.activity.binding.lvPaymentOptions.setVisibility(View.VISIBLE);
                this.activity.binding.llPaymentMethods.setVisibility(View.GONE);
                this.activity.binding.layoutPaymentApps.llRoot.setVisibility(View.GONE);
                this.activity.binding.lvPaymentOptions.setAdapter(this.activity.walletAdapter);
                this.activity.razorpay.changeApiKey(key);
                this.activity.binding.lvPaymentOptions.setOnItemClickListener(new WalletItemClickListener(this.activity, email, contact, orderId));

                return;

            }
            // Mode 0 prepares the card form: membership title, discount text, amount, cleared
            // fields and new listeners.
            if (selectedMode == 0) {
                String key = this.activity.razorpayKey;
                String orderId = this.activity.orderId;
                this.activity.firebaseAnalytics.logEvent("Sub_razorpay_cardScr_view", null);
                this.activity.binding.layoutCard.tvMembership.setText(String.format(this.activity.getString(R.string.membership) + " %s", this.activity.membershipName));
                NumberFormat numberFormat = this.activity.numberFormat;
                // For any purchaseType other than 1, a nonzero stored discountAmount is recomputed
                // as actualAmount minus amount, with the percent derived from it. Actual 1000 and
                // amount 800 give 200 and 20.0.
                if (this.activity.purchaseType != 1) {

                    Log.e("actualAmountSubcourse33", activity.actualAmount + "");
                    CharSequence actualAmountText = androidx.appcompat.view.menu.d.f(this.activity.currencySymbol, numberFormat.format(this.activity.actualAmount));
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(actualAmountText);

                    spannableStringBuilder.setSpan(new StrikethroughSpan(), 0, actualAmountText.length(), 0);
                    if (!(this.activity.discountAmount == 0.0d)) {
                        this.activity.discountAmount = this.activity.actualAmount - this.activity.amount;
                        PaymentOptionActivity paymentActivity = this.activity;
                        paymentActivity.discountPercent = (paymentActivity.discountAmount / this.activity.actualAmount) * 100.0d;
                    }

                    TextView textView = this.activity.binding.layoutCard.tvDiscount;
                    String currencySymbol = this.activity.currencySymbol;

                    String percentText = numberFormat.format(activity.discountPercent) + "%";
                    androidx.compose.animation.c.h(currencySymbol, numberFormat.format(activity.discountAmount) + " (" + percentText + ")", textView);
                } else if (activity.actualAmount == 0.0) {
                    activity.binding.layoutCard.tvDiscount.setText("0%");
                    activity.binding.layoutCard.tvDiscount.setVisibility(View.GONE);
                    ((TextView) activity.binding.layoutCard.tvDiscountLabel).setVisibility(View.GONE);
                } else {
                    CharSequence actualAmountText = androidx.appcompat.view.menu.d.f(this.activity.currencySymbol, numberFormat.format(activity.actualAmount));

                    SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder(actualAmountText);
                    spannableStringBuilder2.setSpan(new StrikethroughSpan(), 0, actualAmountText.length(), 0);
                    double actualAmount = activity.actualAmount;
                    double amount = activity.amount;
                    // The percent is (actual - amount) / actual * 100, so 500 and 400 give 20. A
                    // zero result hides the discount text and label.
                    double discount = actualAmount - amount;
                    double discountPercent = (discount / (double) activity.actualAmount) * 100.0d;
                    if (!(discountPercent == 0.0d)) {
                        TextView textView = activity.binding.layoutCard.tvDiscount;
                        androidx.compose.animation.c.h(numberFormat.format(discountPercent), "%", textView);
                    } else {
                        activity.binding.layoutCard.tvDiscount.setVisibility(View.GONE);
                        ((TextView) activity.binding.layoutCard.tvDiscountLabel).setVisibility(View.GONE);
                    }
                }
                // A zero amount leaves the amount text as it was.
                if (!(activity.amount == 0.0)) {
                    activity.binding.layoutCard.tvAmount.setText(activity.amount + "");
                }

                activity.binding.layoutCard.llCard.setVisibility(View.VISIBLE);
                activity.razorpay.changeApiKey(key);
                ((TextInputEditText) activity.binding.layoutCard.etCardHolderName).getText().clear();
                ((TextInputEditText) activity.binding.layoutCard.etExpiry).getText().clear();
                ((TextInputEditText) activity.binding.layoutCard.etCardNumber).getText().clear();
                ((TextInputEditText) activity.binding.layoutCard.etCvv).getText().clear();
                ((TextInputEditText) activity.binding.layoutCard.etExpiry).setOnKeyListener(null);
                ((TextInputEditText) activity.binding.layoutCard.etExpiry).setOnFocusChangeListener(new ExpiryFocusChangeListener(activity));
                ((TextInputEditText) activity.binding.layoutCard.etExpiry).setOnClickListener(new ExpiryClickListener(activity));
                TextInputEditText textInputEditText = (TextInputEditText) this.activity.binding.layoutCard.etCardNumber;
                PaymentUtil paymentUtil = new PaymentUtil(this.activity);

                // addTextChangedListener adds to any watchers already on the field, so each mode-0
                // reply attaches one more.
                textInputEditText.addTextChangedListener(new CardNumberTextWatcher(activity, paymentUtil, textInputEditText));
                // The pay button receives the raw amount text and the full reply, along with
                // contact, email and order id.
                activity.binding.layoutCard.btnPay.setOnClickListener(new CardPayClickListener(activity, contact, amountText, email, orderId, packageListResponse));
                return;


            }
            // Mode 2 shows the UPI id form with an empty field and binds its pay button to the
            // current contact, email and order id.
            if (selectedMode == 2) {
                String upiOrderId = this.activity.orderId;
                ((RelativeLayout) activity.binding.layoutUpi.rlUpi).setVisibility(View.VISIBLE);
                ((EditText) activity.binding.layoutUpi.etUpiId).getText().clear();
                activity.binding.layoutUpi.btnPayUpi.setOnClickListener(new UpiPayClickListener(activity, contact, email, upiOrderId));

                return;
            }
            // Modes -1 to -3 each pass a different provider code to startPayLaterPayment. They use
            // the activity's stored contact and email, which the steps above updated only when the
            // reply had them.
            if (selectedMode == -1) {
                PaymentOptionActivity.startPayLaterPayment(activity, activity.contact, activity.email, "getsimpl", activity.orderId);
            } else if (selectedMode == -2) {
                PaymentOptionActivity.startPayLaterPayment(activity, activity.contact, activity.email, "lazypay", activity.orderId);
            } else if (selectedMode == -3) {
                PaymentOptionActivity.startPayLaterPayment(activity, activity.contact, activity.email, "icic", activity.orderId);
            } else if (selectedMode == -4) {
                // Mode -4 works like mode 1, but with the bank adapter and the bank listener.
                String bankKey = activity.razorpayKey;
                String bankEmail = activity.email;
                String bankContact = activity.contact;
                String bankOrderId = activity.orderId;
                activity.binding.lvPaymentOptions.setVisibility(View.VISIBLE);
                activity.binding.llPaymentMethods.setVisibility(View.GONE);
                activity.binding.layoutPaymentApps.llRoot.setVisibility(View.GONE);
                activity.binding.lvPaymentOptions.setAdapter(activity.bankAdapter);
                activity.razorpay.changeApiKey(bankKey);
                activity.binding.lvPaymentOptions.setOnItemClickListener(new BankItemClickListener(activity, bankEmail, bankContact, bankOrderId));



            }
            // A mode that matches no branch, such as 5, returns here with the client built and no
            // form shown.
            return;
        }
        String keyId = this.activity.razorpayKey;
        String upiOrderId = this.activity.orderId;
        try {
            JSONObject object = new JSONObject();
            object.put("currency", (Object) this.activity.currency);
            // The amount goes out in the smallest currency unit. It is scaled and then rounded,
            // so 499.99 becomes 49999.
            object.put("amount", Math.round(this.activity.amount * 100));
            object.put("contact", (Object) contact);
            object.put("email", (Object) email);
            int upiMode = this.mode;
            // Modes 4, 3 and 6 each set a different target app package; every other key in the
            // payload is the same for all three.
            if (upiMode == 4) {
                object.put("upi_app_package_name", "com.phonepe.app");
            } else if (upiMode == 3) {
                object.put("upi_app_package_name", "com.google.android.apps.nbu.paisa.user");
            } else if (upiMode == 6) {
                object.put("upi_app_package_name", "net.one97.paytm");
            }

            object.put("display_logo", true);
            object.put("description", (Object) description);
            object.put("key_id", (Object) keyId);
            object.put("method", "upi");
            object.put("_[flow]", "intent");
            object.put("order_id", (Object) upiOrderId);
            // The payload goes to the activity. A JSON error or any exception from this call is
            // printed, and the flow ends without a message to the user.
            this.activity.startRazorpayPayment(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
