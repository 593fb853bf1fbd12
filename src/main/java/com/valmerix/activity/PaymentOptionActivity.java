/*
 * Runs the checkout screen for a subscription purchase and sends the chosen payment method to one
 * of several routes: the PayU SDK, the Razorpay SDK, server-created Paytm or PhonePe requests, or
 * a server PayPal call. onCreate reads the plan, prices, currency and per-method gateway choices
 * from the launching intent, builds the view binding by hand, and wires the list and card click
 * handlers. When isIndianUser ends up true, it shows an international panel and fetches converted
 * prices instead. Each route first asks the backend for a transaction or order, then hands the
 * reply to an SDK. The SDK callbacks and onActivityResult finish the activity with a result for
 * the caller. Mutable fields such as selectedPaymentType, selectedOtherOption, txnId, orderId,
 * razorPayKey and finalAmount carry state between these asynchronous steps, so each must be set
 * before the callback that reads it fires.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.constant.AppConstants;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.databinding.ActivityPaymentOptionBinding;
import com.valmerix.databinding.CardRazorPayBinding;
import com.valmerix.databinding.InternationalPaymentBinding;
import com.valmerix.databinding.ItemCurrencyBinding;
import com.valmerix.databinding.UpiRazorPayBinding;
import com.valmerix.datamodels.CurrencyConversion;
import com.valmerix.datamodels.RazorPaySubscriptionResponse;
import com.valmerix.datamodels.SubscriptionPaymentData;
import com.valmerix.datamodels.UserProfile;
import com.valmerix.fragment.UpiIdDialogFragment;
import com.valmerix.remote.repository.MainRepository;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.sdkSingletonClasses.TruecallerClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.PayUtilUseCases;
import com.valmerix.util.PaymentUtil;
import com.valmerix.util.UserCacheManager;
import com.valmerix.payment.SubscriptionViewModel;
import com.razorpay.RazorpayWebViewClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.payu.india.Interfaces.PaymentRelatedDetailsListener;
import com.payu.india.Model.MerchantWebService;
import com.payu.india.Model.PaymentDetails;
import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuHashes;
import com.payu.india.Model.PayuResponse;
import com.payu.paymentparamhelper.PaymentParams;
import com.payu.paymentparamhelper.PostData;
import com.payu.payuui.Activity.PaymentsActivity;
import com.razorpay.PaymentMethodsCallback;
import com.razorpay.PaymentResultListener;
import com.razorpay.Razorpay;
import com.razorpay.ValidationListener;
import com.truecaller.android.sdk.TruecallerSDK;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;

import retrofit2.Response;

public class PaymentOptionActivity extends HiltInjectedActivity implements PaymentRelatedDetailsListener, com.payu.india.Interfaces.c, PaymentResultListener {

    /**
     * Transaction id returned to the caller as txnId_Edu. Here it is set from the Razorpay
     * subscription response when that response has one. It is also sent with the backend update
     * and completion requests.
     */
    public String txnId;
    /**
     * Read from the extra bundleId, defaulting to 0. It is sent as bundleid with the subscription,
     * PayU, PayPal and Paytm requests, and copied into the result for request code 102.
     */
    public int bundleId;
    /**
     * Gift recipient details read from the intent. A non-empty giftEmail switches the analytics
     * events to their Popup_gift variants. Each non-empty value is copied into the result intents.
     * When a bundle exists but lacks GiftPhn, the empty initial value of giftPhone is replaced by
     * null.
     */
    public String giftName, giftEmail, giftPhone = "";
    /**
     * Plan period code from the extra purchaseType. The values 1, 2 and 4 log as Monthly, Annual
     * and Biennial, and 7 to 9 log as multi-year labels. The value 1 takes the separate
     * price-display branches in updatePriceDisplay and in the card form.
     */
    public int purchasedType;

    /**
     * Read with getInt, so it holds only whole numbers. The savings row appears only when this is
     * positive and the plan name is shorter than 30 characters.
     */
    public double savedAmount;
    public String referralCode;

    public String courseId;
    /**
     * Category id sent with most requests. The value 31 triggers an extra Humanities analytics
     * event in onCreate.
     */
    public String catId;
    /**
     * Category name, lowercased in onCreate to choose a Facebook event. It is also the fallback
     * for planName when the extra plan_name is missing.
     */
    public String catName;

    /**
     * Source of the cached profile. The option handlers and onResume re-read getUserData from it,
     * so they use the current phone, email and country code.
     */
    public UserCacheManager userCacheManager;
    public UserProfile userData;

    /**
     * Labels for the main list. The click handler switches on these exact strings, so renaming an
     * entry here sends it to the default branch, which does nothing.
     */
    public final String[] paymentOptions = {"Google Pay", "PhonePe", "Paytm", "UPI", "Debit/Credit Card", "Wallets & More"};

    /**
     * Labels for the secondary list. Its click handler switches on position, so index 0 runs
     * Google Pay, 1 runs PhonePe and 2 runs NetBanking, and reordering the array changes which
     * flow runs.
     */
    public final String[] netBankingOptions = {"Google Pay", "PhonePe", "NetBanking"};
    /**
     * bankWalletAdapter and otherAdapter feed the picker list in the Razorpay bank and
     * other-option flows. upiAdapter wraps walletNames. All three wrap final lists, so names added
     * later appear once the adapter is notified.
     */
    public ArrayAdapter bankWalletAdapter, upiAdapter,otherAdapter;
    public OptionListAdapter paymentMethodAdapter;
    public WalletListAdapter walletAdapter;
    public OptionListAdapter secondaryMethodAdapter;
    public ListView lvPaymentOptions, lvPaymentOptions2, lvWallets;

    /**
     * selectedPaymentType holds the type code of the flow last started, or -1 before any choice.
     * selectedOtherOption holds the last position tapped in the secondary list and returns to -1
     * when back closes that list. Together they steer k between the Google Pay and PhonePe
     * launches.
     */
    public int selectedPaymentType = -1, selectedOtherOption = -1;
    /**
     * A standalone WebView created in onCreate. Its timers and onResume are driven from this
     * activity's onResume. If creation throws, it stays null, and onResume checks for that.
     */
    public WebView webView;

    /**
     * Heading text. It falls back to catName, and when it starts with For that text is removed.
     */
    public String planName = "", currencySymbol;

    /**
     * actualAmount is the list price and finalAmount the charged amount. Both start from the
     * extras. The conversion response and the selected currency can later overwrite them, and the
     * Razorpay subscription response replaces finalAmount.
     */
    public double actualAmount, finalAmount;
    /** Discount shown on the card form (amount and percent of actualAmount), recomputed once set. */
    public double discountAmount, discountPercent;

    /**
     * currencyType is the upper-cased extra currencyType, defaulting to INR. newCurrencyType
     * starts equal to it and is sent as the target of the conversion request. updatePriceDisplay
     * overwrites currencyType with the selected conversion's currency.
     */
    public String currencyType, newCurrencyType = "";
    /**
     * An extra discount amount held as text. Empty means none, which hides the additional-discount
     * row. A conversion response replaces it.
     */
    public String additionalDiscount = "";
    /**
     * Becomes true when the extra isIndianIP is false, or when the cached country code is present
     * and is neither 91 nor +91. When true, onCreate shows the international panel, and the PayPal
     * and Razorpay requests send counteryCode US instead of IN.
     */
    public boolean isIndianUser = false;
    public boolean isIndianIp = true;
    /**
     * Validity text shown on the Razorpay card form after the membership label.
     */
    public String subscriptionValidDate;
    public FirebaseAnalytics firebaseAnalytics;
    /**
     * Flags passed as extras to the PayU PaymentsActivity. k sets phonePeStandAloneAvailable to
     * true before each launch.
     */
    public boolean phonePeStandAloneAvailable = false, gPayStandAloneAvailable = false;

    public TruecallerSDK truecallerSdk;
    /**
     * Label of the last chosen main option, or PayPal after the PayPal card is tapped. When
     * non-empty, it is echoed as paymentOptionInString in the result intents.
     */
    public String selectedOption = "";
    public com.facebook.appevents.AppEventsLogger facebookLogger;
    /**
     * Razorpay client, created anew on each successful subscription response. It is null until
     * then, so onActivityResult and onRequestPermissionsResult forward to it only once it exists.
     */
    public Razorpay razorpay;
    /**
     * Order id from the Razorpay subscription response. It is used when submitting the payment and
     * when reporting completion.
     */
    public String orderId = "";
    /**
     * Starts as the extra razorPayKey and is replaced by the response key whenever the response
     * carries one.
     */
    public String razorPayKey ="";
    /**
     * Parcelable read from the intent. Each payment method checks its own getter. When this is
     * null, every method takes its non-Razorpay route.
     */
    public SubscriptionPaymentData.DefaultPaymentGateway defaultPaymentGateway;
    /**
     * Both flags default to true when the extras are missing. isPaypalSupport decides whether the
     * PayPal card calls the PayPal endpoint or opens a Razorpay card form.
     */
    public boolean isPaypalSupport, isRazorPaySupport;
    public com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet;

    /**
     * Both formats print at most two decimals and drop trailing zeros, so 499.5 prints as 499.5
     * and 499.0 prints as 499.
     */
    public final DecimalFormat priceFormat = new DecimalFormat("#.##");
    public final DecimalFormat amountFormat = new DecimalFormat("#.##");
    /**
     * Name lists backing the ArrayAdapters. Only netBankingNames, walletNames and otherNames are
     * attached to adapters here.
     */
    public final ArrayList<String> bankNames = new ArrayList<>();
    public final ArrayList<String> netBankingNames = new ArrayList<>();
    public final ArrayList<String> walletNames = new ArrayList<>();
    public final ArrayList<String> upiNames = new ArrayList<>();
    public final ArrayList<String> otherNames = new ArrayList<>();
    /**
     * Contact details taken from the Razorpay subscription response. The pay-later and
     * other-option flows read them.
     */
    public String userEmail="",contactNumber="";

    /**
     * Built in onCreate from this activity and the view model. startPhonePePayment uses it to send
     * the PhonePe request.
     */
    public PayUtilUseCases payUtilUseCases;

    // PayU

    public PaymentParams paymentParams;
    /**
     * Carries the PayU post data into PaymentsActivity as the payuConfig extra. It is overwritten
     * before each launch only when the post data converts without error.
     */
    public PayuConfig payuConfig;
    /**
     * Last PayU details response. It is stored by onPaymentRelatedDetailsResponse, and k acts only
     * once it is non-null.
     */
    public PayuResponse payuResponse;
    /**
     * PayU hash values. When present, one of them is copied into paymentParams before each launch.
     * onPaymentRelatedDetailsResponse reads another field of it directly, so it must be set before
     * that callback fires.
     */
    public PayuHashes payuHashes;
    public com.payu.payuui.Widget.a payuWidget = null;

    /**
     * Static, so it is shared by all instances and survives activity recreation. It records
     * whether the wallet list is expanded, and OptionListAdapter reads it to choose the arrow on a
     * row labelled More.
     */
    public static boolean isMoreOptionsOpen;

    /**
     * Dismissed in onDestroy when set.
     */
    public AlertDialog dialog;

    public MainRepository mainRepository;
    /**
     * Built in onCreate from mainRepository. Its updateBackendResponse LiveData is observed so
     * that non-200 replies can be logged.
     */
    public SubscriptionViewModel subscriptionViewModel;

    public SharedPreferences sharedPreferences;
    /**
     * Currency symbol followed by finalAmount in amountFormat; for example, ₹ and 499.0 give ₹499.
     */
    public String formattedTotal = "";

    public ActivityPaymentOptionBinding binding;

    /**
     * Last conversion response. When set, updatePriceDisplay takes actualAmount and
     * additionalDiscount from it.
     */
    public CurrencyConversion conversionResponse;
    /**
     * Currency choices copied from the conversion response. They are replaced only when the
     * returned list is non-empty.
     */
    public ArrayList<CurrencyConversion.CurrencyOption> conversionOptions;
    /**
     * Currency option whose currency, amount and symbol overwrite the activity's values in
     * updatePriceDisplay. ConversionListAdapter assigns it on every row bind, so it holds the last
     * row bound.
     */
    public CurrencyConversion.CurrencyOption selectedConversion;


    /**
     * Fills the card expiry field from the picked date. onCreate hands this listener to the PayU
     * widget.
     */
    public final DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            binding.llCardRazorPay.etExpiry.setText(month + "/" + day % 100);
        }
    };

    /**
     * Builds the screen in a fixed order: window flags before super.onCreate, then the binding,
     * content view, helpers, intent extras, analytics and click listeners. The extras must be read
     * before the price text and the listeners that use them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so the title and fullscreen
        // flags come before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Stays empty unless the cached profile supplies a country code, in which case the later
        // PayPal removal check can match.
        String countryCode = "";
        referralCode = "";
        super.onCreate(savedInstanceState);

        // Creating a WebView can throw. The failure is ignored and webView stays null, which
        // onResume checks before using it.
        try {
            webView = new WebView(this);
        } catch (Exception ex) {
        }

        // The layout is inflated without a parent, and each required child is then looked up by
        // id. The labelled blocks below exit at the first missing view, leaving missingId set to
        // the id that failed.
        View rootView = getLayoutInflater().inflate(R.layout.activity_payment_option, null, false);
        ActivityPaymentOptionBinding inflatedBinding = null;
        int missingId;
        // Every break out of this block leaves inflatedBinding null, and the check after the block
        // turns missingId into a resource name for the exception. Views that are only checked for
        // presence are required but not stored.
        bindViews: {
            missingId = R.id.cvEMI;
            if (androidx.viewbinding.ViewBindings.findChildViewById(rootView, missingId) == null) break bindViews;
            missingId = R.id.cvPayLater;
            CardView cvPayLater = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, missingId);
            if (cvPayLater == null) break bindViews;
            missingId = R.id.cvPaypal;
            CardView cvPaypal = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, missingId);
            if (cvPaypal == null) break bindViews;
            missingId = R.id.cvWallets;
            CardView cvWallets = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, missingId);
            if (cvWallets == null) break bindViews;
            missingId = R.id.llCardRazorPay;
            View llCardRazorPay = androidx.viewbinding.ViewBindings.findChildViewById(rootView, missingId);
            if (llCardRazorPay == null) break bindViews;
            CardRazorPayBinding cardRazorPayBinding = CardRazorPayBinding.bind(llCardRazorPay);
            missingId = R.id.llICICIBankPayLater;
            LinearLayout llICICIBankPayLater = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, missingId);
            if (llICICIBankPayLater == null) break bindViews;
            missingId = R.id.llInternational;
            View llInternational = androidx.viewbinding.ViewBindings.findChildViewById(rootView, missingId);
            if (llInternational == null) break bindViews;

            InternationalPaymentBinding internationalBinding = null;
            int missingInnerId;
            // The same lookup pattern applies to the international panel nested inside
            // llInternational. A missing inner view throws with its own id right after this block,
            // before the outer checks resume.
            bindInternational: {
                missingInnerId = R.id.GridLayout1;
                if (androidx.viewbinding.ViewBindings.findChildViewById(llInternational, missingInnerId) == null) break bindInternational;
                missingInnerId = R.id.cvCard;
                CardView cvCard = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(llInternational, missingInnerId);
                if (cvCard == null) break bindInternational;
                missingInnerId = R.id.cvNetBanking;
                CardView cvNetBanking = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(llInternational, missingInnerId);
                if (cvNetBanking == null) break bindInternational;
                missingInnerId = R.id.cvOtherPaymentOption;
                CardView cvOtherPaymentOption = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(llInternational, missingInnerId);
                if (cvOtherPaymentOption == null) break bindInternational;
                missingInnerId = R.id.cvPaypal;
                CardView cvInternationalPaypal = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(llInternational, missingInnerId);
                if (cvInternationalPaypal == null) break bindInternational;
                missingInnerId = R.id.cvUPI;
                CardView cvUPI = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(llInternational, missingInnerId);
                if (cvUPI == null) break bindInternational;
                missingInnerId = R.id.llOtherOptions;
                LinearLayout llOtherOptions = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(llInternational, missingInnerId);
                if (llOtherOptions == null) break bindInternational;
                missingInnerId = R.id.tvAdditionalDiscount;
                TextView tvAdditionalDiscount = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(llInternational, missingInnerId);
                if (tvAdditionalDiscount == null) break bindInternational;
                missingInnerId = R.id.tvAdditionalDiscountLabel;
                TextView tvAdditionalDiscountLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(llInternational, missingInnerId);
                if (tvAdditionalDiscountLabel == null) break bindInternational;
                missingInnerId = R.id.tvCard;
                if (androidx.viewbinding.ViewBindings.findChildViewById(llInternational, missingInnerId) == null) break bindInternational;
                missingInnerId = R.id.tvCurrency;
                TextView tvCurrency = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(llInternational, missingInnerId);
                if (tvCurrency == null) break bindInternational;
                missingInnerId = R.id.tvNetBanking;
                if (androidx.viewbinding.ViewBindings.findChildViewById(llInternational, missingInnerId) == null) break bindInternational;
                missingInnerId = R.id.tvOfferDiscount;
                TextView tvOfferDiscount = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(llInternational, missingInnerId);
                if (tvOfferDiscount == null) break bindInternational;
                missingInnerId = R.id.tvOfferDiscountLabel;
                if (androidx.viewbinding.ViewBindings.findChildViewById(llInternational, missingInnerId) == null) break bindInternational;
                missingInnerId = R.id.tvOtherOptions;
                TextView tvOtherOptions = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(llInternational, missingInnerId);
                if (tvOtherOptions == null) break bindInternational;
                missingInnerId = R.id.tvOtherPaymentOption;
                if (androidx.viewbinding.ViewBindings.findChildViewById(llInternational, missingInnerId) == null) break bindInternational;
                missingInnerId = R.id.tvPackagePrice;
                TextView tvPackagePrice = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(llInternational, missingInnerId);
                if (tvPackagePrice == null) break bindInternational;
                missingInnerId = R.id.tvPackagePriceLabel;
                if (androidx.viewbinding.ViewBindings.findChildViewById(llInternational, missingInnerId) == null) break bindInternational;
                missingInnerId = R.id.tvPaypal;
                if (androidx.viewbinding.ViewBindings.findChildViewById(llInternational, missingInnerId) == null) break bindInternational;
                missingInnerId = R.id.tvTotal;
                TextView tvInternationalTotal = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(llInternational, missingInnerId);
                if (tvInternationalTotal == null) break bindInternational;
                missingInnerId = R.id.tvUPI;
                if (androidx.viewbinding.ViewBindings.findChildViewById(llInternational, missingInnerId) == null) break bindInternational;
                // The cast requires llInternational to be a NestedScrollView in the layout.
                internationalBinding = new InternationalPaymentBinding((NestedScrollView) llInternational,
                        cvCard, cvNetBanking, cvOtherPaymentOption, cvInternationalPaypal, cvUPI,
                        llOtherOptions, tvAdditionalDiscount, tvAdditionalDiscountLabel, tvCurrency, tvOfferDiscount,
                        tvOtherOptions, tvPackagePrice, tvInternationalTotal);
            }
            // A missing inner view is reported here rather than through the outer check, so the
            // message names the inner id.
            if (internationalBinding == null) {
                String resourceName = llInternational.getResources().getResourceName(missingInnerId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }

            missingId = R.id.llLazyPayLater;
            LinearLayout llLazyPayLater = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, missingId);
            if (llLazyPayLater == null) break bindViews;
            missingId = R.id.llPaylaterOptions;
            if (androidx.viewbinding.ViewBindings.findChildViewById(rootView, missingId) == null) break bindViews;
            missingId = R.id.llPaymentOptions2;
            LinearLayout llPaymentOptions2 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, missingId);
            if (llPaymentOptions2 == null) break bindViews;
            missingId = R.id.llSimplPayLater;
            LinearLayout llSimplPayLater = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, missingId);
            if (llSimplPayLater == null) break bindViews;
            missingId = R.id.llUPIRazorPay;
            View llUPIRazorPay = androidx.viewbinding.ViewBindings.findChildViewById(rootView, missingId);
            if (llUPIRazorPay == null) break bindViews;
            UpiRazorPayBinding upiRazorPayBinding = UpiRazorPayBinding.bind(llUPIRazorPay);
            missingId = R.id.lvPaymentOptions;
            if (androidx.viewbinding.ViewBindings.findChildViewById(rootView, missingId) == null) break bindViews;
            missingId = R.id.lvPaymentOptions2;
            if (androidx.viewbinding.ViewBindings.findChildViewById(rootView, missingId) == null) break bindViews;
            missingId = R.id.lvWallets;
            if (androidx.viewbinding.ViewBindings.findChildViewById(rootView, missingId) == null) break bindViews;
            missingId = R.id.mScroll;
            ScrollView mScroll = (ScrollView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, missingId);
            if (mScroll == null) break bindViews;
            missingId = R.id.netBanking_available_options_list;
            ListView netBankingAvailableOptionsList = (ListView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, missingId);
            if (netBankingAvailableOptionsList == null) break bindViews;
            missingId = R.id.payment_webview;
            WebView paymentWebview = (WebView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, missingId);
            if (paymentWebview == null) break bindViews;
            missingId = R.id.rlPayment;
            if (androidx.viewbinding.ViewBindings.findChildViewById(rootView, missingId) == null) break bindViews;
            missingId = R.id.tvCatName;
            TextView tvCatName = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, missingId);
            if (tvCatName == null) break bindViews;
            missingId = R.id.tvContinue;
            if (androidx.viewbinding.ViewBindings.findChildViewById(rootView, missingId) == null) break bindViews;
            missingId = R.id.tvMoreOptionsLabel;
            if (androidx.viewbinding.ViewBindings.findChildViewById(rootView, missingId) == null) break bindViews;
            missingId = R.id.tvPayLater;
            if (androidx.viewbinding.ViewBindings.findChildViewById(rootView, missingId) == null) break bindViews;
            missingId = R.id.tvPreferredLabel;
            if (androidx.viewbinding.ViewBindings.findChildViewById(rootView, missingId) == null) break bindViews;
            missingId = R.id.tvSavings;
            TextView tvSavings = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, missingId);
            if (tvSavings == null) break bindViews;
            missingId = R.id.tvTotal;
            TextView tvTotal = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, missingId);
            if (tvTotal == null) break bindViews;
            missingId = R.id.tvWallets;
            TextView tvWallets = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, missingId);
            if (tvWallets == null) break bindViews;
            missingId = R.id.v1;
            if (androidx.viewbinding.ViewBindings.findChildViewById(rootView, missingId) == null) break bindViews;
            missingId = R.id.v2;
            TextView v2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, missingId);
            if (v2 == null) break bindViews;
            // The layout root must be a RelativeLayout for this constructor call.
            inflatedBinding = new ActivityPaymentOptionBinding((RelativeLayout) rootView,
                    cvPayLater, cvPaypal, cvWallets, cardRazorPayBinding, llICICIBankPayLater, internationalBinding,
                    llLazyPayLater, llPaymentOptions2, llSimplPayLater, upiRazorPayBinding, mScroll,
                    netBankingAvailableOptionsList, paymentWebview, tvCatName, tvSavings, tvTotal,
                    tvWallets, v2);
        }
        // Fails fast with a message naming the package-qualified resource name of the missing
        // view, instead of a crash later on a null field.
        if (inflatedBinding == null) {
            String resourceName = rootView.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        binding = inflatedBinding;

        LocalBroadcastManager.getInstance(this);

        payuWidget = new com.payu.payuui.Widget.a();
        payuWidget.r1 = datePickerListener;

        // Content is set only after the binding succeeds, so a missing view throws before anything
        // is shown.
        setContentView(binding.rootView);

        // payUtilUseCases takes the view model, so the view model must be created first.
        subscriptionViewModel = new SubscriptionViewModel(mainRepository);
        payUtilUseCases = new PayUtilUseCases( this, subscriptionViewModel,this);



        com.payu.india.Payu.a.a(this);

        // Logs PayScr_view once per creation. The Facebook logger created next serves the
        // category, cart and checkout events.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.logEvent("PayScr_view", null);
        facebookLogger = com.facebook.appevents.AppEventsLogger.newLogger(this);

        // paymentDetailsList must exist before WalletListAdapter is built on it. It stays the same
        // list object, so later addAll calls show up in that adapter.
        paymentDetailsList = new ArrayList<>();
        conversionOptions = new ArrayList<>();
        userCacheManager = new UserCacheManager(this);
        userData = userCacheManager.getUserData();


        // Each ArrayAdapter wraps a final name list, so names added later appear once the adapter
        // is notified.
        bankWalletAdapter = new ArrayAdapter<>(this, R.layout.text_view_list_banks_wallet, netBankingNames);
        upiAdapter = new ArrayAdapter<>(this, R.layout.text_view_list_banks_wallet, walletNames);
        otherAdapter = new ArrayAdapter<>(this, R.layout.text_view_list_banks_wallet, otherNames);
        // Default preferences, passed to canProceedWithPayment before most payment flows.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Observes backend update replies for the activity's lifetime. Only non-200 replies are
        // logged, as Pmnt_updateBcknd with the message, the code and the current txnId. Any
        // exception while logging is swallowed.
        subscriptionViewModel.updateBackendResponse.observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object t) {
                Response response = (Response) t;
                if (response != null) {
                    try {
                        if (response.code() != 200) {
                            Bundle bundle = new Bundle();
                            bundle.putString("status", "" + response.message());
                            bundle.putString("code", "" + response.code());
                            bundle.putString("txnId", txnId);
                            firebaseAnalytics.logEvent("Pmnt_updateBcknd", bundle);
                        }
                    } catch (Exception ex) {}
                }
            }
        });



        // Extras are read only when a bundle exists. Otherwise every field keeps its declared
        // value, and currencyType and currencySymbol stay null.
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            // Where the default is the field's current value, a missing key leaves that field
            // unchanged.
            bundleId = extra.getInt("bundleId", 0);
            purchasedType = extra.getInt("purchaseType", purchasedType);
            courseId = extra.getString("courseId", courseId);
            catId = extra.getString("catId", catId);
            catName = extra.getString("catName", catName);
            referralCode = extra.getString("inviteCode", referralCode);
            actualAmount = extra.getDouble("actualAmount", actualAmount);
            finalAmount = extra.getDouble("finalAmount", finalAmount);
            // planName falls back to catName, which is read a few lines earlier, so these reads
            // must stay in this order.
            planName = extra.getString("plan_name", catName);
            isIndianIp = extra.getBoolean("isIndianIP",true);
            // Both currency fields start as the same upper-cased code; for example, usd becomes
            // USD, and a missing key gives INR.
            newCurrencyType = currencyType = extra.getString("currencyType", "inr").toUpperCase(Locale.ROOT);
            currencySymbol = extra.getString("currencySymbol", "₹");
            subscriptionValidDate = extra.getString("subscriptionValidDate", "");
            giftName = extra.getString("GiftName");
            giftEmail = extra.getString("GiftEmail");
            giftPhone = extra.getString("GiftPhn");
            extra.getString("bundleTitle", "");
            extra.getString("bundleImage", "");
            defaultPaymentGateway =extra.getParcelable("defaultPaymentGateway");
            isRazorPaySupport = extra.getBoolean("isRazorPaySupport", true);

            isPaypalSupport = extra.getBoolean("isPaypalSupport", true);
            additionalDiscount = extra.getString("additionalDiscount","");
            razorPayKey = extra.getString("razorPayKey","");
            // Stored as an int extra and widened to double.
            savedAmount = extra.getInt("savedAmount",0);
        }

        // The text For is removed, so For JEE becomes " JEE" with its leading space kept.
        if(!TextUtils.isEmpty(planName) && planName.startsWith("For")){
            planName = planName.replace("For","");
        }
        binding.tvCatName.setText(""+planName);

        // Trailing zeros are stripped, then the value is formatted with at most two decimals:
        // 499.0 with ₹ gives ₹499, and 499.567 gives ₹499.57. A failure here leaves the total text
        // unset.
        try {
            String currency_ = currencySymbol;
            BigDecimal bd = BigDecimal.valueOf(finalAmount).stripTrailingZeros();
            formattedTotal = currency_ + amountFormat.format(bd);
            binding.tvTotal.setText(getString(R.string.total) + ":  " + formattedTotal);
        }
        catch (Exception ex){
            ex.printStackTrace();
        }

        if (!TextUtils.isEmpty(giftEmail)) {
            firebaseAnalytics.logEvent("Popup_gift_payment_view", null);
        }

        // Requires a plan name shorter than 30 characters and a positive saving. The amount is
        // cast to int, so 150.0 shows as the savings label, ₹ and 150.
        if(planName.length() < 30 && savedAmount > 0){
            binding.v2.setVisibility(View.VISIBLE);
            binding.tvSavings.setVisibility(View.VISIBLE);
            binding.tvSavings.setText(getString(R.string.savings)+": "+currencySymbol+(int)savedAmount);

        }


        // Maps the lowercased category name to one Facebook event. Any other non-empty name logs
        // PayScr_View, and an empty name logs nothing.
        if (!TextUtils.isEmpty(catName)) {
            final String catLower = catName.toLowerCase();
            switch (catLower) {
                case "jee":
                    facebookLogger.logEvent("PayScr_JEE");
                    break;
                case "neet":
                    facebookLogger.logEvent("PayScr_NEET");
                    break;
                case "class 10":
                    facebookLogger.logEvent("PayScr_C10");
                    break;
                case "class 9":
                    facebookLogger.logEvent("PayScr_C9");
                    break;
                case "class 8":
                    facebookLogger.logEvent("PayScr_C8");
                    break;
                case "class 7":
                    facebookLogger.logEvent("PayScr_C7");
                    break;
                case "class 6":
                    facebookLogger.logEvent("PayScr_C6");
                    break;
                case "class 5":
                    facebookLogger.logEvent("PayScr_C5");
                    break;
                case "class 4":
                    facebookLogger.logEvent("PayScr_C4");
                    break;
                case "class 3":
                    facebookLogger.logEvent("PayScr_C3");
                    break;
                case "class 2":
                    facebookLogger.logEvent("PayScr_C2");
                    break;
                case "class 1":
                    facebookLogger.logEvent("PayScr_C1");
                    break;
                case "cat":
                    facebookLogger.logEvent("PayScr_CAT");
                    break;
                case "clat":
                    facebookLogger.logEvent("PayScr_CLAT");
                    break;
                case "gmat":
                    facebookLogger.logEvent("PayScr_GMAT");
                    break;
                case "humanities":
                    facebookLogger.logEvent("PayScr_Humanities");
                    break;
                case "commerce":
                    facebookLogger.logEvent("PayScr_Commerce");
                    break;
                case "mathematics":
                    facebookLogger.logEvent("PayScr_JAM_Maths");
                    break;
                case "physics":
                    facebookLogger.logEvent("PayScr_JAM_Phy");
                    break;
                case "chemistry":
                    facebookLogger.logEvent("PayScr_JAM_Chem");
                    break;
                case "upsc":
                    facebookLogger.logEvent("PayScr_UPSC");
                    break;
                case "computer science engineering (cse)":
                    facebookLogger.logEvent("PayScr_GATE_CSE");
                    break;
                case "mechanical engineering":
                    facebookLogger.logEvent("PayScr_GATE_Mech");
                    break;
                case "electrical engineering (ee)":
                    facebookLogger.logEvent("PayScr_GATE_EEE");
                    break;
                case "electronics and communication engineering (ece)":
                    facebookLogger.logEvent("PayScr_GATE_Elec");
                    break;
                case "civil engineering (ce)":
                    facebookLogger.logEvent("PayScr_GATE_Civil");
                    break;
                default:
                    facebookLogger.logEvent("PayScr_View");
                    break;
            }
        }

        // Category id 31 logs PayScr_Humanities on top of any event from the name switch, so a
        // humanities category with id 31 logs it twice.
        if (!TextUtils.isEmpty(catId) && catId.equalsIgnoreCase("31")) {
            facebookLogger.logEvent("PayScr_Humanities");
        }

        // Found through findViewById because the binding keeps no field for the wallet list. Its
        // adapter shares paymentDetailsList, so wallet rows appear once that list is filled.
        lvWallets = findViewById(R.id.lvWallets);
        walletAdapter = new WalletListAdapter(paymentDetailsList);
        lvWallets.setAdapter(walletAdapter);
        androidx.compose.foundation.w.fitListHeight(lvWallets);
        // Tapping a wallet builds PayU CASH post data for that wallet's bank code and launches
        // PaymentsActivity with request code 101. onActivityResult then finishes this screen with
        // that result.
        lvWallets.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
                walletAdapter.notifyDataSetChanged();
                if (payuHashes != null) {
                    // paymentParams must already be set. The hash is refreshed from payuHashes
                    // when they are available.
                    paymentParams.setHash(payuHashes.a);
                }


                if (position != -1) {
                    ArrayList<PaymentDetails> wallets;
                    // The position indexes the wallet list held in the last PayU response. With no
                    // response, or with a null entry, the bank code stays empty.
                    if (payuResponse != null) {
                        wallets = payuResponse.g;
                    } else
                        wallets = null;
                    String bankCode = "";
                    if (wallets != null) {
                        if (wallets.get(position) != null)
                            bankCode = wallets.get(position).e;
                    }

                    paymentParams.setBankCode(bankCode);
                    PostData postData = null;
                    // lets convert payment details to post data
                    try {
                        com.payu.india.PostParams.b paymentPostParams = new com.payu.india.PostParams.b(paymentParams, "CASH");
                        postData = paymentPostParams.getPaymentPostParams();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The config is updated only when the post data code is 0. On an error or
                    // exception the config keeps its earlier content, and PaymentsActivity is
                    // still launched.
                    if (postData != null && postData.getCode() == 0) {
                        payuConfig.c(postData.getResult());
                    }
                    Intent intent = new Intent(PaymentOptionActivity.this, PaymentsActivity.class);
                    intent.putExtra("payuConfig", payuConfig);
                    intent.putExtra("isStandAlonePhonePeAvailable", phonePeStandAloneAvailable);
                    intent.putExtra("isPaymentByPhonePe", false);
                    startActivityForResult(intent, 101);
                }
                // Resets the expanded flag after any tap, even though the list itself stays
                // visible.
                isMoreOptionsOpen = false;
            }
        });

        // Logs an add-to-cart event labelled by plan period, with finalAmount as its value. The
        // multi-year labels keep a trailing space, and any other type logs nothing.
        switch (purchasedType) {
            case 1:
                logAddToCartEvent("Monthly", finalAmount);
                break;
            case 2:
                logAddToCartEvent("Annual", finalAmount);
                break;
            case 4:
                logAddToCartEvent("Biennial", finalAmount);
                break;
            case 7:
                logAddToCartEvent("Year3 ", finalAmount);
                break;
            case 8:
                logAddToCartEvent("Year4 ", finalAmount);
                break;
            case 9:
                logAddToCartEvent("Year5 ", finalAmount);
                break;
            default:
                break;
        }

        // Short name of the device time zone. Only the exact text GMT+05:30 satisfies the check
        // below.
        String timezone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);

        lvPaymentOptions = (ListView) findViewById(R.id.lvPaymentOptions);
        ArrayList<String> options = new ArrayList<>(Arrays.asList(paymentOptions));

        // When the IP is not Indian, isIndianUser becomes true without consulting the profile, and
        // countryCode stays empty. Otherwise a cached code decides: 1 gives true, while 91 or +91
        // gives false.
        if(!isIndianIp){
            isIndianUser =true;
        }else if (userCacheManager.getUserData() != null && !TextUtils.isEmpty(userCacheManager.getUserData().getCountryCode())) {
            countryCode = userCacheManager.getUserData().getCountryCode();
            isIndianUser = !(countryCode.equalsIgnoreCase("91") || countryCode.equalsIgnoreCase("+91"));
        }

        // The PayPal entry is removed only when the zone text is GMT+05:30 and the profile code is
        // 91 or +91.
        if (timezone.equalsIgnoreCase("GMT+05:30") && (countryCode.equals("91") || countryCode.equals("+91"))) {
            options.remove("PayPal/International Cards");
        }

        // The adapter and the click handler share options, so each clicked position maps directly
        // to its label.
        paymentMethodAdapter = new OptionListAdapter(this, options);
        lvPaymentOptions.setAdapter(paymentMethodAdapter);

        androidx.compose.foundation.w.fitListHeight(lvPaymentOptions);

        // Each tap disables the list for three seconds against double taps, refreshes the cached
        // user, records selectedOption, and dispatches on the label. It then logs a checkout event
        // for the plan.
        lvPaymentOptions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

                disableButtonClick(arg0);

                userData = userCacheManager.getUserData();

                paymentMethodAdapter.notifyDataSetChanged();

                selectedOption = options.get(position);
                switch (selectedOption) {
                    // Only refreshes the international price display, and only runs if that label
                    // is present in the list.
                    case "PayPal/International Cards":
                        firebaseAnalytics.logEvent("PayScr_paypal", null);
                        updatePriceDisplay(PaymentOptionActivity.this, newCurrencyType, currencyType);
                        break;

                    case "Debit/Credit Card":
                        if (!TextUtils.isEmpty(giftEmail))
                            firebaseAnalytics.logEvent("Popup_gift_payment_card_click", null);
                        else
                            firebaseAnalytics.logEvent("PayScr_DebitCredit", null);
                        // Cards go straight to a PayU transaction, with no gateway or
                        // canProceedWithPayment check.
                        requestPayUTransaction(PaymentOptionActivity.this, AppConstants.CARD);

                        break;

                    case "UPI":
                        if (!TextUtils.isEmpty(giftEmail))
                            firebaseAnalytics.logEvent("Popup_gift_payment_upi_click", null);
                        else
                            firebaseAnalytics.logEvent("PayScr_UPI", null);

                        // When canProceedWithPayment returns false, nothing starts and the tap
                        // only logs analytics.
                        if(CommonUtil.Companion.canProceedWithPayment(sharedPreferences,userCacheManager,PaymentOptionActivity.this)) {
                            // gateway id 8 routes the payment through Razorpay
                            if (defaultPaymentGateway != null && defaultPaymentGateway.getUpi() == 8) {
                                startRazorpaySubscription(AppConstants.UPI);
                            } else {
                                requestPayUTransaction(PaymentOptionActivity.this, AppConstants.UPI);
                            }
                        }

                        break;

                    case "PhonePe":
                        if (!TextUtils.isEmpty(giftEmail))
                            firebaseAnalytics.logEvent("Popup_gift_payment_phonepe_click", null);
                        else
                            firebaseAnalytics.logEvent("PayScr_PhonePe", null);

                        // Exceptions from either PhonePe route are swallowed here. The secondary
                        // list instead retries the payment through Razorpay.
                        if(CommonUtil.Companion.canProceedWithPayment(sharedPreferences,userCacheManager,PaymentOptionActivity.this)) {
                            try {
                                new LinkedHashMap<>();
                                if (defaultPaymentGateway != null && defaultPaymentGateway.getPhonePe() == 8) {
                                    startRazorpaySubscription(AppConstants.PHONEPE);
                                } else {
                                    startPhonePePayment(PaymentOptionActivity.this);
                                }
                            } catch (Exception e) {

                            }
                        }
                        break;

                    case "Paytm":
                        if (!TextUtils.isEmpty(giftEmail))
                            firebaseAnalytics.logEvent("Popup_gift_payment_paytm_click", null);
                        else
                            firebaseAnalytics.logEvent("PayScr_Paytm", null);
                        if(CommonUtil.Companion.canProceedWithPayment(sharedPreferences,userCacheManager,PaymentOptionActivity.this)) {
                            if (defaultPaymentGateway != null && defaultPaymentGateway.getPaytm() == 8) {
                                // Type 6 is what startRazorpaySubscription sends as a UPI intent
                                // pinned to the Paytm app package.
                                startRazorpaySubscription(6);
                            } else {
                                // Otherwise the server creates a Paytm SDK payment. The request
                                // runs on the io scheduler, and PaytmSubscriber receives the
                                // result on the main thread.
                                ProgressDialogHelper.show(PaymentOptionActivity.this);
                                CommonParams.Builder builder = new CommonParams.Builder();
                                androidx.appcompat.widget.f1.putTokenAndApiKey(userCacheManager, builder, "token", "YOUR_API_KEY", "apiKey");
                                builder.put(courseId, "CourseId");
                                // contentType and ContentId are sent empty, as in the other
                                // subscription requests.
                                builder.put("", "contentType");
                                builder.put("", "ContentId");
                                builder.put(catId, "CatId");
                                builder.put(catName, "CatName");
                                builder.put(purchasedType, "PurchasedType");
                                builder.put(referralCode, "ReferralCode");
                                builder.put(giftName, "GiftName");
                                builder.put(giftEmail, "GiftEmail");
                                builder.put(giftPhone, "GiftPhn");

                                CommonParams commonParams = androidx.compose.animation.core.h1.d(bundleId, builder, "bundleid", builder);
                                commonParams.getMap().toString();


                                RestClient.getRxApiService()
                                        .paytmSdkPayment(commonParams.getMap())
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new PaytmSubscriber(PaymentOptionActivity.this));
                            }
                        }

                        break;
                    case "Google Pay":
                        if (!TextUtils.isEmpty(giftEmail))
                            firebaseAnalytics.logEvent("Popup_gift_payment_gpay_click", null);
                        else
                            firebaseAnalytics.logEvent("PayScr_Gpay", null);
                        if(CommonUtil.Companion.canProceedWithPayment(sharedPreferences,userCacheManager,PaymentOptionActivity.this)) {
                            if (defaultPaymentGateway != null && defaultPaymentGateway.getGooglePay() == 8) {
                                startRazorpaySubscription(AppConstants.GPAY);
                            } else {
                                requestPayUTransaction(PaymentOptionActivity.this, AppConstants.GPAY);
                            }
                        }
                        break;
                    case "Wallets & More":
                        if (!TextUtils.isEmpty(giftEmail))
                            firebaseAnalytics.logEvent("Popup_gift_payment_wallets_more_click", null);
                        else
                            firebaseAnalytics.logEvent("PayScr_Others", null);

                        // Shows the progress dialog. When allowed, it then swaps the main list for
                        // the secondary list of Google Pay, PhonePe and NetBanking.
                        ProgressDialogHelper.show(PaymentOptionActivity.this);
                        Handler mHandler = new Handler();
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, 200);
                        if(CommonUtil.Companion.canProceedWithPayment(sharedPreferences,userCacheManager,PaymentOptionActivity.this)) {
                            lvPaymentOptions.setVisibility(View.GONE);
                            binding.llPaymentOptions2.setVisibility(View.VISIBLE);
                        }

                        break;
                    default:
                        break;
                }

                // Logs initiated checkout only for Monthly, Annual and Biennial plans, after the
                // chosen flow has been started.
                switch (purchasedType){
                    case 1:
                        logInitiatedCheckout("Monthly",finalAmount);
                        break;
                    case 2:
                        logInitiatedCheckout("Annual",finalAmount);
                        break;
                    case 4:
                        logInitiatedCheckout("Biennial",finalAmount);
                        break;
                }

            }
        });

        // Secondary list backed by netBankingOptions. onBackPressed also uses its adapter to
        // simulate the wallet-toggle tap.
        lvPaymentOptions2 = (ListView) findViewById(R.id.lvPaymentOptions2);
        ArrayList<String> options2 = new ArrayList<>(Arrays.asList(netBankingOptions));

        secondaryMethodAdapter = new OptionListAdapter(this, options2);
        lvPaymentOptions2.setAdapter(secondaryMethodAdapter);
        androidx.compose.foundation.w.fitListHeight(lvPaymentOptions2);


        // With isPaypalSupport set, it refreshes the international display and calls the PayPal
        // endpoint. Otherwise, when allowed, it opens a Razorpay subscription with type 0, which
        // shows the card form.
        binding.cvPaypal.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                disableButtonClick(v);
                selectedOption = "PayPal";
                if(isPaypalSupport) {
                    firebaseAnalytics.logEvent("PayScr_Others_paypal", null);
                    updatePriceDisplay(PaymentOptionActivity.this, newCurrencyType, currencyType);
                    startPayPalPayment(PaymentOptionActivity.this);
                }else{
                    if(CommonUtil.Companion.canProceedWithPayment(sharedPreferences,userCacheManager,PaymentOptionActivity.this)) {
                        ProgressDialogHelper.show(PaymentOptionActivity.this);
                        startRazorpaySubscription(0);
                    }
                }
            }
        });

        // Toggles the wallet list using the static flag. Only the first expansion, while the list
        // is hidden, requests a PayU wallet transaction. Wallet rows appear when
        // onPaymentRelatedDetailsResponse fills paymentDetailsList.
        binding.cvWallets.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!isMoreOptionsOpen) {
                    binding.tvWallets.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up_2, 0);
                    isMoreOptionsOpen = true;
                    if(lvWallets.getVisibility()!=View.VISIBLE){
                        lvWallets.setVisibility(View.VISIBLE);
                        disableButtonClick(v);
                        requestPayUTransaction(PaymentOptionActivity.this, AppConstants.WALLETS);
                    }

                } else {
                    binding.tvWallets.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down_grey, 0);
                    isMoreOptionsOpen = false;
                    if(lvWallets.getVisibility()==View.VISIBLE){
                        lvWallets.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Starts a Razorpay subscription with the CARD type constant. The branch taken depends on
        // that constant's value in startRazorpaySubscription.
        binding.cvPayLater.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                disableButtonClick(v);
                if(CommonUtil.Companion.canProceedWithPayment(sharedPreferences,userCacheManager,PaymentOptionActivity.this)) {
                    ProgressDialogHelper.show(PaymentOptionActivity.this);
                    startRazorpaySubscription(AppConstants.CARD);
                }
            }
        });

        // Pay-later rows use the negative type codes -1, -2 and -3, which
        // startRazorpaySubscription maps to the providers getsimpl, lazypay and icic. Unlike most
        // flows, these skip canProceedWithPayment.
        binding.llSimplPayLater.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                disableButtonClick(v);
                startRazorpaySubscription(-1);
            }
        });

        binding.llLazyPayLater.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                disableButtonClick(v);
                startRazorpaySubscription(-2);
            }
        });

        binding.llICICIBankPayLater.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                disableButtonClick(v);
                startRazorpaySubscription(-3);
            }
        });

        // Dispatches on position: 0 is Google Pay, 1 is PhonePe, 2 is NetBanking and 3 toggles the
        // wallets. The list has only three entries, so position 3 is reached through
        // onBackPressed's performItemClick.
        lvPaymentOptions2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                userCacheManager.getUserData();
                secondaryMethodAdapter.notifyDataSetChanged();
                selectedOtherOption = position;
                switch (selectedOtherOption) {
                    case 0:
                        firebaseAnalytics.logEvent("PayScr_Others_Gpay", null);
                        if(CommonUtil.Companion.canProceedWithPayment(sharedPreferences,userCacheManager,PaymentOptionActivity.this)) {
                            if (defaultPaymentGateway != null && defaultPaymentGateway.getGooglePay() == 8) {
                                startRazorpaySubscription(AppConstants.GPAY);
                            } else {
                                requestPayUTransaction(PaymentOptionActivity.this, AppConstants.GPAY);
                            }
                        }
                        break;
                    case 1:
                        firebaseAnalytics.logEvent("PayScr_Others_PhonePe", null);
                        if(CommonUtil.Companion.canProceedWithPayment(sharedPreferences,userCacheManager,PaymentOptionActivity.this)) {
                            try {
                                if (defaultPaymentGateway != null && defaultPaymentGateway.getPhonePe() == 8) {
                                    startRazorpaySubscription(AppConstants.PHONEPE);
                                } else {
                                    startPhonePePayment(PaymentOptionActivity.this);
                                }
                            } catch (Exception e) {
                                // If the PhonePe route throws, the same payment is retried through
                                // Razorpay.
                                startRazorpaySubscription(AppConstants.PHONEPE);
                            }
                        }
                        break;
                    case 2:
                        firebaseAnalytics.logEvent("PayScr_NetBanking", null);
                        // NetBanking checks the gateway first. Only the Razorpay route is gated by
                        // canProceedWithPayment.
                        if (defaultPaymentGateway != null && defaultPaymentGateway.getNetBanking() == 8) {
                            if(CommonUtil.Companion.canProceedWithPayment(sharedPreferences,userCacheManager,PaymentOptionActivity.this)) {
                                startRazorpaySubscription(AppConstants.NET_BANKING);
                            }
                        } else {
                            requestPayUTransaction(PaymentOptionActivity.this, AppConstants.NET_BANKING);
                        }
                        break;
                    case 3:
                        firebaseAnalytics.logEvent("PayScr_Others_more", null);
                        // Mirrors the wallets card: expanding requests a PayU transaction with
                        // type 5, and collapsing hides the list.
                        if (!isMoreOptionsOpen) {
                            isMoreOptionsOpen = true;
                            if (lvWallets.getVisibility() != View.VISIBLE){
                                lvWallets.setVisibility(View.VISIBLE);
                                requestPayUTransaction(PaymentOptionActivity.this, 5);

                            }
                        } else {
                            isMoreOptionsOpen = false;
                            if (lvWallets.getVisibility() == View.VISIBLE)
                                lvWallets.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        });

        // For users flagged by isIndianUser, it fetches converted prices, attaches a listener to
        // each card of the international panel, shows that panel and hides the main scroll view.
        if(isIndianUser) {
            fetchConvertedAmount(finalAmount);
            binding.llInternational.cvPaypal.setOnClickListener(new PayPalClickListener(PaymentOptionActivity.this));
            binding.llInternational.tvCurrency.setOnClickListener(new CurrencyClickListener(this));
            binding.llInternational.tvOtherOptions.setOnClickListener(new OtherPaymentOptionClickListener(PaymentOptionActivity.this));

            binding.llInternational.cvCard.setOnClickListener(new CardPaymentClickListener2(PaymentOptionActivity.this));
            binding.llInternational.cvNetBanking.setOnClickListener(new NetBankingClickListener(this));
            binding.llInternational.cvOtherPaymentOption.setOnClickListener(new OtherPaymentMethodsClickListener(this));
            binding.llInternational.cvUPI.setOnClickListener(new UpiPaymentClickListener(this));

            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);

            int a = size.y - androidx.compose.foundation.w.dpToPx(48, PaymentOptionActivity.this);
            int height = (int) ((a) * 0.2);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            int margin = androidx.compose.foundation.w.dpToPx(8, PaymentOptionActivity.this);
            layoutParams.setMargins(margin, height, margin, margin);
            binding.llInternational.rootView.setVisibility(View.VISIBLE);
            firebaseAnalytics.logEvent("Sub_intrnl_scr_view", null);

            binding.mScroll.setVisibility(View.GONE);
        }
    }


    /**
     * Refreshes the international panel from the activity's current fields. It picks which payment
     * cards show by currency, applies the selected conversion, then writes the list price,
     * discount and total. It touches views, so it must run on the main thread after the binding
     * exists.
     */
    public static void updatePriceDisplay(PaymentOptionActivity activity, String newCurrency, String oldCurrency) {

        // INR as the new code, or as the old code when no new code is set, shows the domestic
        // options and hides PayPal. Any other currency shows only PayPal.
        if (!TextUtils.isEmpty(newCurrency) && newCurrency.equalsIgnoreCase("inr")) {
            activity.binding.llInternational.llOtherOptions.setVisibility(View.VISIBLE);
            activity.binding.llInternational.tvOtherOptions.setVisibility(View.GONE);
            activity.binding.llInternational.cvPaypal.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(newCurrency) && !TextUtils.isEmpty(oldCurrency) && oldCurrency.equalsIgnoreCase("inr")) {
            activity.binding.llInternational.llOtherOptions.setVisibility(View.VISIBLE);
            activity.binding.llInternational.tvOtherOptions.setVisibility(View.GONE);
            activity.binding.llInternational.cvPaypal.setVisibility(View.GONE);
        } else {
            activity.binding.llInternational.cvPaypal.setVisibility(View.VISIBLE);
            activity.binding.llInternational.llOtherOptions.setVisibility(View.GONE);
            activity.binding.llInternational.tvOtherOptions.setVisibility(View.GONE);
        }

        // A chosen conversion overwrites currencyType, finalAmount and currencySymbol on the
        // activity, so later requests use that currency. A non-numeric amount makes parseDouble
        // throw.
        if(activity.selectedConversion!=null){
            activity.currencyType = activity.selectedConversion.getCurrency();
            activity.finalAmount = Double.parseDouble(activity.selectedConversion.getAmount());
            activity.currencySymbol = activity.selectedConversion.getSymbol();
        }

        // The size span covers the first five characters of the text, the word Total.
        int getFont = activity.getResources().getDimensionPixelSize(R.dimen.font_custom);
        Spanned spanTotal = CommonUtil.Companion.fromHtml("<b>Total &nbsp;&nbsp; </b> <font color='#C0C1C3'><u>"+activity.currencyType +"</u></font>");
        SpannableString span = new SpannableString(spanTotal);
        span.setSpan(new AbsoluteSizeSpan(getFont), 0, 5, 0);
        activity.binding.llInternational.tvCurrency.setText(span);

        // actualAmount and additionalDiscount follow the last conversion response, and parseDouble
        // throws on a non-numeric showing amount.
        if(activity.conversionResponse!=null){
            activity.actualAmount = Double.parseDouble(activity.conversionResponse.getShowingAmount());
            activity.additionalDiscount = activity.conversionResponse.getAdditionalDiscount();
        }

        // For non-monthly plans, the list price is struck through and the offer percent is the
        // plain saving; for example, actual 1000 and final 750 give 25%.
        if(activity.purchasedType != 1){
            String text = String.format("%s%s", activity.currencySymbol, activity.priceFormat.format(activity.actualAmount));
            SpannableStringBuilder spannable = new SpannableStringBuilder(text);
            spannable.setSpan(new StrikethroughSpan(), 0, text.length(), 0);
            activity.binding.llInternational.tvPackagePrice.setText(spannable);

            double savingPercentage = ((activity.actualAmount - activity.finalAmount) / activity.actualAmount) * 100;

            if(!TextUtils.isEmpty(activity.additionalDiscount)){
                activity.binding.llInternational.tvAdditionalDiscountLabel.setVisibility(View.VISIBLE);
                activity.binding.llInternational.tvAdditionalDiscount.setVisibility(View.VISIBLE);
                activity.binding.llInternational.tvAdditionalDiscount.setText(String.format("%s%s", activity.currencySymbol, activity.additionalDiscount));
            }
            else{
                activity.binding.llInternational.tvAdditionalDiscountLabel.setVisibility(View.GONE);
                activity.binding.llInternational.tvAdditionalDiscount.setVisibility(View.GONE);

            }

            // %% prints a literal percent sign, so a saving of 33.333 shows as 33.33% through
            // priceFormat.
            activity.binding.llInternational.tvOfferDiscount.setText(String.format("%s%%", activity.priceFormat.format(savingPercentage)));

        }else {
            double savingPercentage = 0;

            // Monthly plans with no list price show only the final amount and hide both discount
            // rows.
            if (activity.actualAmount==0) {
                activity.binding.llInternational.tvAdditionalDiscountLabel.setVisibility(View.GONE);
                activity.binding.llInternational.tvAdditionalDiscount.setVisibility(View.GONE);
                activity.binding.llInternational.tvPackagePrice.setText(String.format("%s%s", activity.currencySymbol, activity.priceFormat.format(activity.finalAmount)));
                activity.binding.llInternational.tvOfferDiscount.setText("0%");
                activity.binding.llInternational.tvOfferDiscount.setVisibility(View.GONE);
            } else {
                String text = String.format("%s%s", activity.currencySymbol, activity.priceFormat.format(activity.actualAmount));
                int idx = text != null ? text.length() : 0;

                SpannableStringBuilder spannable = new SpannableStringBuilder(text);
                spannable.setSpan(new StrikethroughSpan(), 0, idx, 0);
                activity.binding.llInternational.tvPackagePrice.setText(spannable);

                activity.binding.llInternational.tvAdditionalDiscountLabel.setVisibility(View.GONE);
                activity.binding.llInternational.tvAdditionalDiscount.setVisibility(View.GONE);

                // For monthly plans, the additional discount is added back for the comparison.
                // Actual 1000, final 700 and extra 100 give finalwithdiscount 800. Since 1000 is
                // greater than 800, the saving is 20%, and discPercentage, (1000 - 800) / 1000 *
                // 100 = 20, is what is shown.
                double finalwithdiscount = activity.finalAmount;
                double additionalDiscountPrice = 0;
                if (!TextUtils.isEmpty(activity.additionalDiscount)) {
                    additionalDiscountPrice = Double.valueOf(activity.additionalDiscount);
                    finalwithdiscount = activity.finalAmount + Double.parseDouble(activity.additionalDiscount);
                }


                savingPercentage = ((activity.actualAmount - (activity.actualAmount > finalwithdiscount ? finalwithdiscount : activity.finalAmount)) / activity.actualAmount) * 100;
                int discPercentage = (int) (((activity.actualAmount - (activity.finalAmount + additionalDiscountPrice)) / activity.actualAmount) * 100);
                // savingPercentage only decides visibility. The displayed value is discPercentage
                // truncated to an int.
                if (savingPercentage != 0) {
                    activity.binding.llInternational.tvOfferDiscount.setText(String.format("%s%%", discPercentage));
                } else {
                    activity.binding.llInternational.tvOfferDiscount.setVisibility(View.GONE);
                }

            }
        }
        // The total always shows finalAmount, which the selected conversion may have replaced
        // above.
        activity.binding.llInternational.tvTotal.setText(String.format("%s%s", activity.currencySymbol, activity.priceFormat.format(activity.finalAmount)));
    }


    /**
     * Asks the server to convert the prices from currencyType to newCurrencyType. On success it
     * stores the response, replaces conversionOptions when the list is non-empty, and refreshes
     * the panel when a showing amount is returned. Failures are ignored, so the original prices
     * stay on screen.
     */
    public final void fetchConvertedAmount(double finalAmount) {
        CommonParams.Builder builder = new CommonParams.Builder();
        androidx.appcompat.widget.f1.putTokenAndApiKey(userCacheManager, builder, "token", "YOUR_API_KEY", "apiKey");

        builder.put(currencyType, "oldcurrencyType");
        builder.put(newCurrencyType, "newcurrencyType");
        // The finalAmount parameter is sent as passed in, while showingAmount comes from the
        // actualAmount field.
        builder.put(String.valueOf(finalAmount), "finalAmount");
        builder.put(String.valueOf(actualAmount),"showingAmount");

        CommonParams commonParams = androidx.browser.customtabs.b.addAndBuild(builder, additionalDiscount, "additionalDiscount", builder);
        androidx.compose.animation.a.g(commonParams).getConvertionAmount(commonParams.getMap())
                .enqueue(new ResponseResolver<CurrencyConversion>(this, true, true, "GetConvertionAmountv1", commonParams.toString()) {
                    public void success(final CurrencyConversion v) {
                        v.getShowingAmount();
                        conversionResponse = v;
                        // getCurrencyList must be non-null here. An empty list keeps the previous
                        // options.
                        if(v.getCurrencyList().size()!=0) {
                            conversionOptions.clear();
                            conversionOptions.addAll(conversionResponse.getCurrencyList());
                        }
                        if(v.getShowingAmount()!=null) {
                            updatePriceDisplay(PaymentOptionActivity.this, newCurrencyType,currencyType);
                        }
                    }

                    @Override
                    public void failure(final APIError errorUtils) {

                    }
                });
    }


    /**
     * Disables the view and re-enables it 3000 ms later, so rapid repeat taps start only one flow.
     * new Handler() binds the calling thread's looper, so this must run on a looper thread such as
     * the main thread. Otherwise the failure is swallowed and the view stays disabled.
     */
    public void disableButtonClick(View view){
        view.setEnabled(false);
        view.setClickable(false);
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setEnabled(true);
                    view.setClickable(true);
                }
            }, 3000);
        } catch (Exception ex) {
        }
    }

    /**
     * Wallet entries shown by lvWallets. onPaymentRelatedDetailsResponse fills it only while it is
     * empty.
     */
    public ArrayList<PaymentDetails> paymentDetailsList;

    /**
     * Renders each PayU wallet entry as its name plus a matching local icon. A name not in the
     * chain keeps image id 0, which leaves the icon empty.
     */
    public final class WalletListAdapter extends BaseAdapter {
        public final ArrayList<PaymentDetails> walletList;

        public WalletListAdapter(ArrayList<PaymentDetails> walletList) {
            this.walletList = walletList;
        }

        @Override
        public int getCount() {
            return (walletList == null) ? 0 : walletList.size();
        }

        @Override
        public Object getItem(int position) {
            return walletList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled through convertView. The icon is set on every bind, so a recycled
            // row never keeps another wallet's image.
            View rowView = convertView;
            if (rowView == null) {
                LayoutInflater inflater = LayoutInflater.from(PaymentOptionActivity.this);
                rowView = inflater.inflate(R.layout.item_view_wallet_option, parent, false);
            }
            TextView tvOption = rowView.findViewById(R.id.tvOption);
            ImageView ivOptions = rowView.findViewById(R.id.ivOptions);
            // The displayed name comes from a field of the PaymentDetails entry and is matched
            // against fixed wallet names, ignoring case.
            String left = walletList.get(position).d;
            int imageId = 0;

            tvOption.setText(left);
            Log.e("name_option", "getView: " + left);

            if (left.equalsIgnoreCase("Airtel Payments Bank")) {
                imageId = R.drawable.ic_airtel;
            } else if (left.equalsIgnoreCase("Amazon Pay")) {
                imageId = R.drawable.ic_amazon_pay;
            } else if (left.equalsIgnoreCase("HDFC Bank - PayZapp")) {
                imageId = R.drawable.ic_pay_zapp;
            } else if (left.equalsIgnoreCase("Mobikwik wallet")) {
                imageId = R.drawable.ic_mobikwik;
            } else if (left.equalsIgnoreCase("OlaMoney(Postpaid+Wallet)")) {
                imageId = R.drawable.ic_olamoney;
            } else if (left.equalsIgnoreCase("Pay with Rewards")) {
                imageId = R.drawable.ic_paywith_rewards;
            } else if (left.equalsIgnoreCase("Paytm")) {
                imageId = R.drawable.ic_paytm;
            } else if (left.equalsIgnoreCase("Freecharge PayLater | UPI | Wallet")) {
                imageId = R.drawable.ic_freecharge;
            } else if (left.equalsIgnoreCase("Jio Money")) {
                imageId = R.drawable.ic_jio_money;
            } else if (left.equalsIgnoreCase("YES PAY Wallet")) {
                imageId = R.drawable.ic_wallet;
            }

            ivOptions.setImageResource(imageId);
            return rowView;
        }
    }

    /**
     * Static adapter used by both option lists. It maps a label to an icon by exact or substring
     * match, checked in order, so a label containing both Google Pay and UPI gets the Google Pay
     * icon.
     */
    public static final class OptionListAdapter extends BaseAdapter {
        public final Activity activity;
        public final ArrayList<String> options;

        public OptionListAdapter(Activity activity, ArrayList<String> options) {
            this.activity = activity;
            this.options = options;
        }

        @Override
        public int getCount() {
            return (options == null) ? 0 : options.size();
        }

        @Override
        public Object getItem(int position) {
            return options.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View rowView = convertView;
            if (rowView == null) {
                LayoutInflater inflater = LayoutInflater.from(activity);
                rowView = inflater.inflate(R.layout.item_view_payment_option, parent, false);
            }
            TextView tvOption = rowView.findViewById(R.id.tvOption);
            ImageView ivOptions = rowView.findViewById(R.id.ivOptions);
            int imageId = 0;

            // A bad position falls back to an empty label, which matches no icon.
            String name = "";
            try {
                name = options.get(position);
            } catch (Exception ex) {
            }

            tvOption.setText(name);

            if (name.equalsIgnoreCase("Debit/Credit Card"))
                imageId = R.drawable.ic_debit_card;
            else if (name.equalsIgnoreCase("NetBanking")
                    || name.equalsIgnoreCase("Other Payment Methods"))
                imageId = R.drawable.ic_netbanking;
            else if (name.equalsIgnoreCase("PayPal/International Cards"))
                imageId = R.drawable.ic_paypal;
            else if (name.equalsIgnoreCase("Paytm"))
                imageId = R.drawable.ic_paytm;
            else if (name.equalsIgnoreCase("PhonePe"))
                imageId = R.drawable.ic_phonepe;
            else if (name.contains("Google Pay"))
                imageId = R.drawable.ic_gpay_new_small;
            else if (name.contains("UPI"))
                imageId = R.drawable.ic_upi;
            else if (name.contains("Wallets"))
                imageId = R.drawable.ic_wallet;
            else if (name.contains("EMI"))
                imageId = R.drawable.ic_emi;
            else if (name.contains("Pay Later"))
                imageId = R.drawable.ic_pay_later;


            // A row labelled More shows only an up or down arrow, following the static
            // isMoreOptionsOpen. Every other row shows its icon and a next arrow.
            if (name.equals("More")) {
                if (!isMoreOptionsOpen) {
                    ivOptions.setVisibility(View.GONE);
                    tvOption.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down_grey, 0);
                } else {
                    ivOptions.setVisibility(View.GONE);
                    tvOption.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up_2, 0);
                }
            } else {
                ivOptions.setImageResource(imageId);
                tvOption.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_next_grey2, 0);
            }
            return rowView;
        }
    }

    //---------------------Currency Conversion Adapter---------------//

    public final class ConversionListAdapter extends RecyclerView.Adapter<ConversionListAdapter.ConversionViewHolder> {
        /**
         * The list is used in place, and onBindViewHolder marks entries selected on it directly.
         */
        public final ArrayList<CurrencyConversion.CurrencyOption> conversionList;
        public final PaymentOptionActivity activity = PaymentOptionActivity.this;

        public ConversionListAdapter(ArrayList<CurrencyConversion.CurrencyOption> conversionList) {
            this.conversionList = conversionList;
        }

        @Override
        public ConversionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ItemCurrencyBinding bindedView = ItemCurrencyBinding.inflate(LayoutInflater.from(PaymentOptionActivity.this), parent, false);
            return new ConversionViewHolder(bindedView);
        }

        /**
         * Each bind loads both fonts from assets and stores this row's option as the activity's
         * selectedConversion. It then marks as selected every entry whose code matches
         * newCurrencyType, or currencyType when newCurrencyType is empty. Entries are only set
         * selected here, never cleared.
         */
        @Override
        public void onBindViewHolder(ConversionViewHolder holder, int position) {

            Typeface tfBold = Typeface.createFromAsset(getAssets(), "fonts/lato_black.ttf");
            Typeface tfRegular = Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf");

            selectedConversion = conversionList.get(position);

            if (newCurrencyType.isEmpty()) {
                for (int i = 0; i < conversionList.size(); i++) {
                    if (conversionList.get(i).getCurrencyCode().equalsIgnoreCase(currencyType)) {
                        conversionList.get(i).setSelected(true);
                    }
                }
            } else {
                for (int i = 0; i < conversionList.size(); i++) {
                    if (conversionList.get(i).getCurrencyCode().equalsIgnoreCase(newCurrencyType)) {
                        conversionList.get(i).setSelected(true);
                    }
                }
            }

            // A selected row gets a checked radio button and the bold font. The label reads like "
            // USD - name ($5.99)", built from the code, name, symbol and amount.
            if(selectedConversion.isSelected()){
                ((RadioButton) holder.itemBinding.rbCurrency).setChecked(true);
                ((TextView) holder.itemBinding.tvCurrency).setTypeface(tfBold);
            }else{
                ((RadioButton) holder.itemBinding.rbCurrency).setChecked(false);
                ((TextView) holder.itemBinding.tvCurrency).setTypeface(tfRegular);
            }
            ((TextView) holder.itemBinding.tvCurrency).setText(String.format(" %s - %s (%s%s)",selectedConversion.getCurrency(),
                    selectedConversion.getCurrencyName(),selectedConversion.getSymbol(),
                    selectedConversion.getAmount()));
            ((LinearLayout) holder.itemBinding.llCurrency).setOnClickListener(new PaymentOptionClickListener(this,holder));
        }

        @Override
        public int getItemCount() {
            return (conversionList == null) ? 0 : conversionList.size();
        }

        /**
         * Holds the row binding so the bind step can reach its radio button, text and container
         * views.
         */
        public final class ConversionViewHolder extends RecyclerView.ViewHolder {
            public final ItemCurrencyBinding itemBinding;
            public ConversionViewHolder(ItemCurrencyBinding bindedView) {
                super(bindedView.getRoot());
                this.itemBinding = bindedView;
            }
        }
    }

    /**
     * Records the payment type, then asks the server for a PayU transaction id, sending the
     * amount, bundle, plan type, category and referral code. PaymentResponseObserver receives the
     * reply with the user's mobile, email and phone. getUserData must return non-null, since email
     * and phone are read from it directly.
     */
    public static void requestPayUTransaction(PaymentOptionActivity activity, int pType) {
        activity.selectedPaymentType = pType;
        String mobile = CommonUtil.Companion.getMobileNumber(activity);
        String email = activity.userCacheManager.getUserData().getEmail();
        String phoneNumber = activity.userCacheManager.getUserData().getPhoneNumber();

        CommonParams.Builder builder = new CommonParams.Builder();
        androidx.appcompat.widget.f1.putTokenAndApiKey(activity.userCacheManager, builder, "token", "YOUR_API_KEY", "apiKey");
        builder.put(activity.finalAmount, "amount");
        builder.put(activity.bundleId, "bundleid");
        builder.put(activity.purchasedType, "PurchasedType");
        builder.put(activity.catId, "CatId");

        CommonParams commonParams = androidx.browser.customtabs.b.addAndBuild(builder, activity.referralCode, "ReferralCode", builder);
        commonParams.getMap().toString();

        // The call runs on the io scheduler, and results arrive on the main thread.
        RestClient.getRxApiService().getPayUBizTransactionID(commonParams.getMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PaymentResponseObserver(activity,pType,mobile,email,phoneNumber));
    }

    /**
     * Marks PhonePe as the type, shows progress and, when allowed, checks whether the PhonePe app
     * package is installed. If it is missing, the payment falls back to a Razorpay subscription
     * with type 4, a UPI intent pinned to that package. If it is installed, payUtilUseCases sends
     * the phone number and amount to the server.
     */
    public static void startPhonePePayment(PaymentOptionActivity activity){
        activity.selectedPaymentType = AppConstants.PHONEPE;
        ProgressDialogHelper.show(activity);
        activity.firebaseAnalytics.logEvent("PayScr_PhonePe", null);
        activity.userCacheManager.getUserData();
        if(CommonUtil.Companion.canProceedWithPayment(activity.sharedPreferences,activity.userCacheManager,activity)) {

            boolean installed = false;
            PackageManager pm = activity.getPackageManager();
            try {
                // getPackageInfo throws NameNotFoundException for an absent package, which is how
                // installation is detected here.
                pm.getPackageInfo("com.phonepe.app", PackageManager.GET_ACTIVITIES);
                installed = true;
            } catch (PackageManager.NameNotFoundException e) {
                installed = false;
            }

            if (installed == false) {
                activity.startRazorpaySubscription(4);
            } else {
                CommonParams.Builder builder = new CommonParams.Builder();
                androidx.appcompat.widget.f1.putTokenAndApiKey(activity.userCacheManager, builder, "token", "YOUR_API_KEY", "apiKey");
                builder.put(activity.userCacheManager.getUserData().getPhoneNumber(), "phonenumber");
                // The amount is cast to int, so 499.99 is sent as 499.
                CommonParams commonParams = androidx.compose.animation.core.h1.d((int) activity.finalAmount, builder, "amount", builder);
                commonParams.getMap().toString();

                activity.payUtilUseCases.initiatePhonePePayment(commonParams.getMap(), new PaymentOptionCallback(activity));
            }
        }
    }

    /**
     * Sends the purchase, gift details and currency to the PayPal endpoint. A
     * PaymentResponseResolver built with a PaymentUtil for this activity handles the reply.
     * counteryCode is US when isIndianUser is true and IN otherwise.
     */
    public static void startPayPalPayment(PaymentOptionActivity activity) {
        CommonParams.Builder builder = new CommonParams.Builder();
        androidx.appcompat.widget.f1.putTokenAndApiKey(activity.userCacheManager, builder, "token", "YOUR_API_KEY", "apiKey");
        builder.put(activity.courseId, "CourseId");

        builder.put("", "contentType");
        builder.put("", "ContentId");

        builder.put(activity.catId, "CatId");
        builder.put(activity.catName, "CatName");
        builder.put(activity.purchasedType, "PurchasedType");
        builder.put(activity.referralCode, "ReferralCode");
        builder.put(activity.currencyType, "currencyType");
        String counteryCode= activity.isIndianUser?"US":"IN";
        builder.put(counteryCode, "counteryCode");

        builder.put(activity.giftName, "GiftName");
        builder.put(activity.giftEmail, "GiftEmail");
        builder.put(activity.giftPhone, "GiftPhn");

        CommonParams commonParams = androidx.compose.animation.core.h1.d(activity.bundleId, builder, "bundleid", builder);

        androidx.compose.animation.a.g(commonParams).paySubscriptionWithPayPal(commonParams.getMap())
                .enqueue(new com.valmerix.util.PaymentResponseResolver(new com.valmerix.util.PaymentUtil(activity), activity, commonParams.toString()));
    }

    /**
     * Forwards the Paytm SDK result fields to the server. Each missing key is sent as an empty
     * string, so all fourteen fields are always present.
     */
    public static void sendPaytmSdkResponse(PaymentOptionActivity activity, Bundle bundle) {
        CommonParams.Builder builder = new CommonParams.Builder();
        androidx.appcompat.widget.f1.putTokenAndApiKey(activity.userCacheManager, builder, "token", "YOUR_API_KEY", "apiKey");
        builder.put(bundle.get("BANKNAME") == null ? "" : bundle.get("BANKNAME"), "BANKNAME");
        builder.put(bundle.get("BANKTXNID") == null ? "" : bundle.get("BANKTXNID"), "BANKTXNID");
        builder.put(bundle.get("CHECKSUMHASH") == null ? "" : bundle.get("CHECKSUMHASH"), "CHECKSUMHASH");
        builder.put(bundle.get("CURRENCY") == null ? "" : bundle.get("CURRENCY"), "CURRENCY");
        builder.put(bundle.get("GATEWAYNAME") == null ? "" : bundle.get("GATEWAYNAME"), "GATEWAYNAME");
        builder.put(bundle.get("MID") == null ? "" : bundle.get("MID"), "MID");
        builder.put(bundle.get("ORDERID") == null ? "" : bundle.get("ORDERID"), "ORDERID");
        builder.put(bundle.get("PAYMENTMODE") == null ? "" : bundle.get("PAYMENTMODE"), "PAYMENTMODE");
        builder.put(bundle.get("RESPCODE") == null ? "" : bundle.get("RESPCODE"), "RESPCODE");
        builder.put(bundle.get("RESPMSG") == null ? "" : bundle.get("RESPMSG"), "RESPMSG");
        builder.put(bundle.get("STATUS") == null ? "" : bundle.get("STATUS"), "STATUS");
        builder.put(bundle.get("TXNAMOUNT") == null ? "" : bundle.get("TXNAMOUNT"), "TXNAMOUNT");
        builder.put(bundle.get("TXNDATE") == null ? "" : bundle.get("TXNDATE"), "TXNDATE");
        builder.put(bundle.get("TXNID") == null ? "" : bundle.get("TXNID"), "TXNID");
        CommonParams commonParams = new CommonParams(builder);
        RestClient.getApiService().subscriptionResponseFromPayTmSDK(commonParams.getMap())
                .enqueue(new PaytmSdkResponseResolver(activity, activity, commonParams.toString()));
    }

    /**
     * Tells the server which transaction and payment method were used. PaymentThrough is derived
     * from selectedPaymentType, so that field must be set before this runs. The analytics bundle
     * goes to the fallback and to the final observer. Errors are logged first and then replaced by
     * the fallback stream.
     */
    public static void updateBackendForPaymentDetails(PaymentOptionActivity activity) {
        Bundle bundle = new Bundle();
        // The txnId value is prefixed with two underscores in the analytics bundle; for example,
        // abc becomes __abc.
        bundle.putString("txnId", "__" + activity.txnId);
        bundle.putString("bundleId", "" + activity.bundleId);
        bundle.putString("purchaseTYpe", "" + activity.purchasedType);
        bundle.putString("CourseId", activity.courseId);
        bundle.putString("screen", "paymentOption");
        String paymentThrough = CommonUtil.Companion.getPaymentThroughName(activity.selectedPaymentType);
        CommonParams.Builder builder = new CommonParams.Builder();
        androidx.appcompat.widget.f1.putTokenAndApiKey(activity.userCacheManager, builder, "token", "YOUR_API_KEY", "apiKey");
        builder.put(activity.txnId, "txnid");
        builder.put(activity.courseId, "CourseId");
        builder.put("", "contentType");
        builder.put("", "ContentId");
        builder.put(activity.catId, "CatId");
        builder.put(activity.catName, "CatName");
        builder.put(activity.purchasedType, "PurchasedType");
        builder.put(activity.referralCode, "ReferralCode");
        builder.put(paymentThrough, "PaymentThrough");
        builder.put(activity.giftName, "GiftName");
        builder.put(activity.giftEmail, "GiftEmail");
        builder.put(activity.giftPhone, "GiftPhn");
        CommonParams commonParams = androidx.compose.animation.core.h1.d(activity.bundleId, builder, "bundleid", builder);
        commonParams.getMap().toString();
        RestClient.getPaymentRxApiService().updateBackendForPaymentDetails(commonParams.getMap())
                .doOnError(new PaymentDetailsErrorLogger())
                .onErrorResumeNext(new PaymentDetailsFallback(bundle, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PaymentDetailsUpdateObserver(bundle));
    }

    /**
     * Creates a Razorpay order on the server for the current purchase, then builds a fresh client
     * and branches on razorPayPayType, checking in this order. 3, 4 and 6 submit UPI intents, 1
     * shows the bank list and 0 shows the card form. AppConstants.UPI opens the UPI id dialog, -1
     * to -3 start pay-later providers, and -4 shows the other-options list.
     */
    public final void startRazorpaySubscription(int razorPayPayType) {
        // Recorded first, so later backend updates and PayU callbacks see this Razorpay type.
        selectedPaymentType = razorPayPayType;
        String paymentThrough = CommonUtil.Companion.getPaymentThroughName(razorPayPayType);
        CommonParams.Builder builder = new CommonParams.Builder();
        androidx.appcompat.widget.f1.putTokenAndApiKey(userCacheManager, builder, "token", "YOUR_API_KEY", "apiKey");

        builder.put(courseId, "CourseId");

        builder.put("", "contentType");
        builder.put("", "ContentId");

        builder.put(catId, "CatId");
        builder.put(catName, "CatName");
        builder.put(purchasedType, "PurchasedType");
        builder.put(referralCode, "ReferralCode");
        builder.put(currencyType, "currencyType");
        String counteryCode= isIndianUser?"US":"IN";
        builder.put(counteryCode, "counteryCode");

        builder.put(giftName, "GiftName");
        builder.put(giftEmail, "GiftEmail");
        builder.put(giftPhone, "GiftPhn");
        builder.put(bundleId, "bundleid");
        builder.put(paymentThrough, "PaymentThrough");

        CommonParams commonParams = new CommonParams(builder);
        androidx.compose.animation.a.g(commonParams).paySubscriptionWithRazorPay(commonParams.getMap())
                .enqueue(new ResponseResolver<RazorPaySubscriptionResponse>(PaymentOptionActivity.this, true, true, "Subscription_RazorPay",commonParams.toString()) {
                    @Override
                    public void success(RazorPaySubscriptionResponse data) {
                        new Gson().toJson(data);

                        // Callers may have shown a progress dialog, so it is closed before any
                        // branch runs.
                        if (ProgressDialogHelper.isShowing())
                            ProgressDialogHelper.dismiss();

                        // A missing, empty or 0 amount stops the flow with a toast, leaving the
                        // client and stored ids unchanged.
                        if (data == null || TextUtils.isEmpty(data.getAmount()) || data.getAmount().equals("0")) {
                            Toast.makeText(PaymentOptionActivity.this, "data is null", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        String desc = "";
                        String razorAmt = "";
                        String contactNo="";
                        String email="";

                        // Each response value replaces the stored one only when non-empty, so
                        // razorPayKey keeps the intent extra when the server sends no key.
                        if (!TextUtils.isEmpty(data.getTxnId()))
                            txnId = data.getTxnId();

                        if (!TextUtils.isEmpty(data.getOrderId()))
                            orderId = data.getOrderId();

                        if (!TextUtils.isEmpty(data.getRazorPayKey()))
                            razorPayKey = data.getRazorPayKey();

                        // A new client is bound to the payment WebView in the layout on each
                        // response, and any previous client is dropped.
                        razorpay = new Razorpay(PaymentOptionActivity.this, razorPayKey);
                        razorpay.setWebView(binding.paymentWebview);

                        razorpay.setWebviewClient(new RazorpayWebViewClient(PaymentOptionActivity.this,razorpay));

                        razorpay.getPaymentMethods(new PaymentMethodsCallback() {
                            @Override
                            public void onPaymentMethodsReceived(String result) {
                            }

                            @Override
                            public void onError(String error) {
                            }
                        });

                        razorpay.isValidVpa("sampleuser@okhdfcbank", new androidx.compose.foundation.lazy.layout.o());

                        if (!TextUtils.isEmpty(data.getDescription()))
                            desc = data.getDescription();

                        if (!TextUtils.isEmpty(data.getAmount()))
                            razorAmt = data.getAmount();
                        // From here on, finalAmount follows the server amount, and the display and
                        // the charge both use it.
                        finalAmount = Double.parseDouble(razorAmt);

                        if (!TextUtils.isEmpty(data.getEmail())) {
                            email = data.getEmail();
                            userEmail = email;
                        }

                        if (!TextUtils.isEmpty(data.getContact())) {
                            contactNo = data.getContact();
                            contactNumber = contactNo;
                        }

                        // These options pin the target UPI app by package: 4 for PhonePe, 3 for
                        // Google Pay and 6 for Paytm.
                        if(razorPayPayType ==4 || razorPayPayType ==3 || razorPayPayType ==6) {
                            String key = razorPayKey;
                            String order_id = orderId;
                            try {
                                JSONObject options = new JSONObject();
                                options.put("currency", currencyType);
                                // The amount goes in the smallest currency unit, rounded. For
                                // example, 499 becomes 49900.
                                options.put("amount", (int) Math.round(finalAmount * 100));
                                options.put("contact", contactNo);
                                options.put("email", email);
                                if(razorPayPayType==4)
                                    options.put("upi_app_package_name", "com.phonepe.app");
                                else if(razorPayPayType==3)
                                    options.put("upi_app_package_name", "com.google.android.apps.nbu.paisa.user");
                                else if(razorPayPayType==6)
                                    options.put("upi_app_package_name", "net.one97.paytm");
                                options.put("display_logo", true);
                                options.put("description",desc);
                                options.put("key_id", key);
                                options.put("method", "upi");
                                options.put("_[flow]", "intent");
                                options.put("order_id", order_id);
                                validateAndSubmitPayment(options);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        else if(razorPayPayType == 1){
                            String key = razorPayKey;
                            String order_id = orderId;
                            // Bank list: hides both panels, shows the names from
                            // bankWalletAdapter, and lets NetBankingItemClickListener submit the
                            // chosen bank with the email, contact and order captured here.
                            binding.netBankingAvailableOptionsList.setVisibility(View.VISIBLE);
                            binding.mScroll.setVisibility(View.GONE);
                            binding.llInternational.rootView.setVisibility(View.GONE);

                            binding.netBankingAvailableOptionsList.setAdapter(bankWalletAdapter);
                            razorpay.changeApiKey(key);
                            binding.netBankingAvailableOptionsList.setOnItemClickListener(new NetBankingItemClickListener(PaymentOptionActivity.this,email,contactNo,order_id));

                        }else if(razorPayPayType == 0){
                            String key = razorPayKey;
                            String order_id = orderId;
                            firebaseAnalytics.logEvent("Sub_razorpay_cardScr_view", null);

                            binding.llCardRazorPay.tvMembership.setText(String.format(getString(R.string.membership) + " %s",
                                    subscriptionValidDate));

                            // Card form discount: non-monthly plans show both the amount and the
                            // percent; for example, actual 1000 and final 750 give ₹250 (25%).
                            // Monthly plans show only the percent, which is hidden when it is zero
                            // or when there is no list price.
                            if (purchasedType != 1) {
                                Log.e("actualAmountSubcourse33",""+actualAmount);

                                String text3 = String.format("%s%s", currencySymbol, priceFormat.format(actualAmount));
                                new SpannableStringBuilder(text3).setSpan(new StrikethroughSpan(), 0, text3.length(), 0);
                                double actualOfferDiscount3 = actualAmount - finalAmount;
                                binding.llCardRazorPay.tvDiscount.setText(String.format("%s%s", currencySymbol,
                                        priceFormat.format(actualOfferDiscount3)+" ("+String.format("%s%%", priceFormat.format(actualOfferDiscount3 / actualAmount * 100.0))+")"));
                            } else if (actualAmount == 0) {
                                binding.llCardRazorPay.tvDiscount.setText("0%");
                                binding.llCardRazorPay.tvDiscount.setVisibility(View.GONE);
                                binding.llCardRazorPay.tvDiscountLabel.setVisibility(View.GONE);
                            } else {
                                String text = String.format("%s%s", currencySymbol, priceFormat.format(actualAmount));
                                new SpannableStringBuilder(text).setSpan(new StrikethroughSpan(), 0, text.length(), 0);
                                double actualDisPer = (actualAmount - finalAmount) / actualAmount * 100.0;
                                if (actualDisPer != 0) {
                                    binding.llCardRazorPay.tvDiscount.setText(String.format("%s%%", priceFormat.format(actualDisPer)));
                                } else {
                                    binding.llCardRazorPay.tvDiscount.setVisibility(View.GONE);
                                    binding.llCardRazorPay.tvDiscountLabel.setVisibility(View.GONE);
                                }
                            }

                            // A zero amount leaves the field's previous text in place.
                            if(finalAmount!=0)
                                binding.llCardRazorPay.tvAmount.setText(""+finalAmount);

                            binding.llCardRazorPay.getRoot().setVisibility(View.VISIBLE);

                            razorpay.changeApiKey(key);
                            // The same form is reused each time it opens, so earlier card entries
                            // are cleared.
                            binding.llCardRazorPay.etCardName.getText().clear();
                            binding.llCardRazorPay.etExpiry.getText().clear();
                            binding.llCardRazorPay.etCardNumber.getText().clear();
                            binding.llCardRazorPay.etCvv.getText().clear();


                            // The expiry field gets focus and click listeners, and any key
                            // listener is cleared.
                            binding.llCardRazorPay.etExpiry.setOnKeyListener(null);
                            binding.llCardRazorPay.etExpiry.setOnFocusChangeListener(new ExpiryFocusChangeListener(PaymentOptionActivity.this));
                            binding.llCardRazorPay.etExpiry.setOnClickListener(new ExpiryClickListener(PaymentOptionActivity.this));
                            PaymentUtil paymentUtil = new PaymentUtil(PaymentOptionActivity.this);
                            binding.llCardRazorPay.etCardNumber.addTextChangedListener(new CardNumberTextWatcher(PaymentOptionActivity.this,paymentUtil,binding.llCardRazorPay.etCardNumber));
                            // The pay button submits with the contact, the server amount text, the
                            // email and the order id captured from this response.
                            binding.llCardRazorPay.btnPay.setOnClickListener(new CardPayClickListener(PaymentOptionActivity.this,contactNo,razorAmt,email,order_id));
                        }else if(razorPayPayType == AppConstants.UPI){
                            // UPI id entry goes through the dialog fragment, using the orderId
                            // field that was just updated.
                            showUpiFragment(contactNo,email,orderId,false);
                        }else if(razorPayPayType == -1){
                            // The pay-later branches read the contact and email fields, which were
                            // updated above only when the response had them.
                            startPayLater(PaymentOptionActivity.this,contactNumber,userEmail,"getsimpl",orderId);
                        }else if(razorPayPayType == -2){
                            startPayLater(PaymentOptionActivity.this,contactNumber,userEmail,"lazypay",orderId);
                        }else if(razorPayPayType == -3){
                            startPayLater(PaymentOptionActivity.this,contactNumber,userEmail,"icic",orderId);
                        }else if(razorPayPayType == -4){

                            // Same picker as the bank list, but backed by otherNames and
                            // OtherOptionItemClickListener.
                            String key = razorPayKey;
                            String order_id = orderId;
                            binding.netBankingAvailableOptionsList.setVisibility(View.VISIBLE);
                            binding.mScroll.setVisibility(View.GONE);
                            binding.llInternational.rootView.setVisibility(View.GONE);

                            binding.netBankingAvailableOptionsList.setAdapter(otherAdapter);
                            razorpay.changeApiKey(key);
                            binding.netBankingAvailableOptionsList.setOnItemClickListener(new OtherOptionItemClickListener(PaymentOptionActivity.this,userEmail,contactNumber,order_id));

                        }

                    }
                    @Override
                    public void failure(APIError error) {
                        error.getMessage();
                    }
                });
    }

    /**
     * Opens the UPI id dialog with the PayU params and a callback holding the order details. It is
     * skipped once the fragment manager has saved its state, because committing a dialog after
     * that throws.
     */
    public final void showUpiFragment(String contactNo,String email,String order_id,boolean isReenterUPI) {
        androidx.fragment.app.DialogFragment upiDialog = new UpiIdDialogFragment(paymentParams, new UpiPaymentCallback(this, isReenterUPI, contactNo, email, order_id));

        if(!getSupportFragmentManager().isStateSaved())
            upiDialog.show(getSupportFragmentManager(), "upiFragment");
    }

    /**
     * Builds Razorpay pay-later options for one provider, with the amount in minor units (1299.5
     * becomes 129950), and passes them to validation before submission. JSON errors are only
     * printed.
     */
    public static void startPayLater(PaymentOptionActivity activity, String contactNumber,String userEmail,String provider, String orderID) {
        try {
            JSONObject options = new JSONObject();
            options.put("currency", activity.currencyType);
            options.put("amount", (int) Math.round(activity.finalAmount * 100));
            options.put("contact", contactNumber);
            options.put("email", userEmail);
            options.put("display_logo", true);
            options.put("order_id", orderID);
            options.put("key_id", activity.razorPayKey);
            options.put("method", "paylater");
            options.put("provider", provider);
            activity.validateAndSubmitPayment(options);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * razorpay must already exist from startRazorpaySubscription. On successful validation, it
     * shows the WebView, hides the card and UPI panels, shows progress and submits with this
     * activity as the listener, so onPaymentSuccess or onPaymentError follows. On validation
     * failure, it closes the progress dialog and shows the description in a toast.
     */
    public final void validateAndSubmitPayment(JSONObject options) {
        razorpay.validateFields(options, new ValidationListener() {
            @Override
            public void onValidationSuccess() {

                try {
                    // Submit payment
                    options.toString();
                    binding.paymentWebview.setVisibility(View.VISIBLE);
                    binding.llCardRazorPay.getRoot().setVisibility(View.GONE);

                    ((RelativeLayout) binding.llUPIRazorPay.upiContainer).setVisibility(View.GONE);

                    ProgressDialogHelper.show(PaymentOptionActivity.this);
                    razorpay.submit(options, PaymentOptionActivity.this);
                } catch (Exception e) {
                    // A submit failure hides the WebView and both panels again and logs the
                    // exception.
                    e.getMessage();
                    binding.paymentWebview.setVisibility(View.GONE);
                    Log.e("com.example", "Exception: ", e);
                    binding.llCardRazorPay.getRoot().setVisibility(View.GONE);

                    ((RelativeLayout) binding.llUPIRazorPay.upiContainer).setVisibility(View.GONE);
                }
            }

            @Override
            public void onValidationError(Map<String, String> error) {

                // The dialog is dismissed only while the activity is still alive.
                if (!isFinishing() && !isDestroyed() && ProgressDialogHelper.isShowing())
                    ProgressDialogHelper.dismiss();

                // Handle validation errors
                Log.d("com.example", "Validation failed: " + error.get("field") + " " + error.get("description"));
                Toast.makeText(PaymentOptionActivity.this, "" + error.get("description"), Toast.LENGTH_LONG).show();
            }

        });
    }

    /**
     * Facebook add-to-cart event with the price as its value. The currency is always reported as
     * INR, whatever currencyType holds.
     */
    public final void logAddToCartEvent(String contentType, double totalPrice) {
        Bundle params = androidx.appcompat.view.menu.d.stringBundle("fb_content", "Valmerix Infinity", "fb_content_id", "");
        params.putString("fb_content_type", contentType);
        params.putString("fb_currency", "INR");
        facebookLogger.logEvent("fb_mobile_add_to_cart", totalPrice, params);
    }

    /**
     * Initiated-checkout event for one item, with payment info marked as not available and the
     * currency reported as INR.
     */
    public final void logInitiatedCheckout(String contentType, double totalPrice) {
        Bundle params = androidx.appcompat.view.menu.d.stringBundle("fb_content", "ValmeRix Infinity", "fb_content_id", "");
        params.putString("fb_content_type", contentType);
        params.putInt("fb_num_items", 1);
        params.putString("fb_payment_info_available", "0");
        params.putString("fb_currency", "INR");
        facebookLogger.logEvent("fb_mobile_initiated_checkout", totalPrice, params);
    }

    /**
     * Once a PayU response is stored, launches the PayU PaymentsActivity for an app intent.
     * PhonePe is used when either selection points to PhonePe, and Google Pay when either points
     * to Google Pay. Any other selection does nothing, and the stored payuResponse is used instead
     * of the parameter.
     */
    @Override
    public void k(PayuResponse response) {
        if (payuResponse != null) {
            PostData postData = null;
            if (selectedOtherOption != 1 && selectedPaymentType != AppConstants.PHONEPE) {
                if (selectedOtherOption == 0 || selectedPaymentType == AppConstants.GPAY) {
                    ProgressDialogHelper.dismiss();
                    if (payuHashes != null) {
                        paymentParams.setHash(payuHashes.a);
                    }
                    phonePeStandAloneAvailable = true;
                    try {
                        // Post data for this Google Pay launch is built with the code TEZ. The
                        // PhonePe path below uses PPINTENT.
                        postData = new com.payu.india.PostParams.b(paymentParams, "TEZ").getPaymentPostParams();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (postData != null && postData.getCode() == 0) {
                        payuConfig.c(postData.getResult());
                    }
                    Intent intent = new Intent(this, PaymentsActivity.class);
                    intent.putExtra("payuConfig", payuConfig);
                    intent.putExtra("isStandAloneGpayAvailable", gPayStandAloneAvailable);
                    intent.putExtra("isPaymentByGPay", true);
                    startActivityForResult(intent, 101);
                }
            } else {
                ProgressDialogHelper.dismiss();
                if (payuHashes != null) {
                    paymentParams.setHash(payuHashes.a);
                }
                phonePeStandAloneAvailable = true;
                try {
                    postData = new com.payu.india.PostParams.b(paymentParams, "PPINTENT").getPaymentPostParams();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (postData != null && postData.getCode() == 0) {
                    payuConfig.c(postData.getResult());
                }
                Intent intent = new Intent(this, PaymentsActivity.class);
                intent.putExtra("payuConfig", payuConfig);
                intent.putExtra("isStandAlonePhonePeAvailable", phonePeStandAloneAvailable);
                intent.putExtra("isPaymentByPhonePe", true);
                startActivityForResult(intent, 101);
            }
        }
    }

    /**
     * Razorpay success: closes progress if the activity is alive, hides the bank list, and reports
     * the payment id with the stored orderId to the server as a success.
     */
    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        if (!(isFinishing() || isDestroyed()) && ProgressDialogHelper.isShowing())
            ProgressDialogHelper.dismiss();

        binding.netBankingAvailableOptionsList.setVisibility(View.GONE);
        completeRazorPayPayment(razorpayPaymentID, orderId, true);
    }

    /**
     * Razorpay failure: hides the WebView and reports an empty payment id as failed. It then
     * finishes with result code 3, carrying the option label and txnId. Exceptions in this
     * sequence are swallowed.
     */
    @Override
    public void onPaymentError(int errorCode, String response) {
        binding.paymentWebview.setVisibility(View.GONE);
        try{
            if (!(isFinishing() || isDestroyed()) && ProgressDialogHelper.isShowing())
                ProgressDialogHelper.dismiss();

            completeRazorPayPayment("", orderId, false);
            String.valueOf(errorCode);

            binding.paymentWebview.setVisibility(View.GONE);
            Intent intent = new Intent();
            if (!TextUtils.isEmpty(selectedOption))
                intent.putExtra("paymentOptionInString", selectedOption);

            intent.putExtra("txnId_Edu", txnId);
            setResult(3, intent);
            finish();
        }catch (Exception ex){
            ex.toString();
        }
    }

    /**
     * Sends the payment id, the order id, an empty signature and txnId to the completion endpoint.
     * RazorPayCompleteResolver receives isSuccess along with this activity.
     */
    public final void completeRazorPayPayment(String razorpayPaymentID, String orderId, boolean isSuccess) {
        ProgressDialogHelper.show(PaymentOptionActivity.this);

        CommonParams.Builder builder = new CommonParams.Builder();
        androidx.appcompat.widget.f1.putTokenAndApiKey(userCacheManager, builder, "token", "YOUR_API_KEY", "apiKey");
        builder.put(razorpayPaymentID, "paymentId");
        builder.put(orderId, "orderId");
        builder.put("", "signature");

        CommonParams commonParams = androidx.browser.customtabs.b.addAndBuild(builder, txnId, "transactionId", builder);

        RestClient.getApiService().razorPayCompletePaymentApi(commonParams.getMap()).enqueue(new RazorPayCompleteResolver(PaymentOptionActivity.this, PaymentOptionActivity.this, isSuccess, commonParams.toString()));
    }

    /**
     * Returning from an SDK screen hides the payment WebView and any open progress dialog,
     * re-reads the cached user, and resumes the standalone WebView.
     */
    @Override
    public void onResume() {
        super.onResume();

        binding.paymentWebview.setVisibility(View.GONE);

        if (!(isFinishing() || isDestroyed()) && ProgressDialogHelper.isShowing())
            ProgressDialogHelper.dismiss();

        if (userCacheManager != null) {
            userData = userCacheManager.getUserData();
        }

        if (webView != null) {
            webView.resumeTimers();
            try {
                // Invokes WebView.onResume by name through reflection. Any failure is printed and
                // ignored.
                Class.forName("android.webkit.WebView")
                        .getMethod("onResume", new Class[]{})
                        .invoke(webView, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Closes the alert dialog and the shared progress dialog so that neither outlives this
     * activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }

        ProgressDialogHelper.dismiss();
    }

    /**
     * Back closes one layer at a time: the UPI panel, the card form, the wallet list, then the
     * secondary list. Only after these does it finish with result 500.
     */
    @Override
    public void onBackPressed() {
        if (((RelativeLayout) binding.llUPIRazorPay.upiContainer).getVisibility() == View.VISIBLE) {
            ((RelativeLayout) binding.llUPIRazorPay.upiContainer).setVisibility(View.GONE);
        } else if (binding.llCardRazorPay.getRoot().getVisibility() == View.VISIBLE) {
            binding.llCardRazorPay.getRoot().setVisibility(View.GONE);
        } else if (lvWallets.getVisibility() == View.VISIBLE) {
            // Collapses the wallets by simulating a tap on secondary position 3, which the
            // secondary handler treats as the wallet toggle. The row view is built from the
            // adapter without a parent.
            lvPaymentOptions2.performItemClick(secondaryMethodAdapter.getView(3, null, null), 3, 3);
            walletAdapter.notifyDataSetChanged();
        } else if (binding.llPaymentOptions2.getVisibility() == View.VISIBLE) {
            lvPaymentOptions.setVisibility(View.VISIBLE);
            binding.llPaymentOptions2.setVisibility(View.GONE);
            selectedOtherOption = -1;
            secondaryMethodAdapter.notifyDataSetChanged();
        } else {
            setResult(500);
            finish();
        }
    }

    /**
     * Forwards permission results to the Razorpay client once it exists.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (razorpay != null)
            razorpay.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Routes results by request code. 777 and 101 finish with the caller's result plus the option
     * label, gift details and txnId, and 102 adds bundleId. 100 goes to the Truecaller SDK, and
     * any other code goes to the Razorpay client when one exists.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null result intent is replaced so the extras can still be attached.
        if (requestCode == 777) {
            if (data == null) {
                data = new Intent();
            }
            if (!TextUtils.isEmpty(selectedOption))
                data.putExtra("paymentOptionInString", selectedOption);


            if (!TextUtils.isEmpty(giftEmail)) {
                data.putExtra("GiftEmail", giftEmail);
            }
            if (!TextUtils.isEmpty(giftName)) {
                data.putExtra("GiftName", giftName);
            }
            if (!TextUtils.isEmpty(giftPhone)) {
                data.putExtra("GiftPhn", giftPhone);
            }
            data.putExtra("txnId_Edu", txnId);
            setResult(resultCode, data);
            finish();
        } else {
            // Codes other than 100 and 101 go to Razorpay first whenever a client exists, so 102
            // reaches its own branch only while razorpay is null.
            if (requestCode != 101 && requestCode != 100 && razorpay != null) {
                razorpay.onActivityResult(requestCode, resultCode, data);
                return;
            }
            if (requestCode == 101) {
                //RESULT_CANCELED
                if (resultCode == 0) {
                    // Cancelled results carry the option label and gift details but not txnId.
                    if (data == null) {
                        data = new Intent();
                    }
                    if (!TextUtils.isEmpty(selectedOption))
                        data.putExtra("paymentOptionInString", selectedOption);

                    if (!TextUtils.isEmpty(giftEmail)) {
                        data.putExtra("GiftEmail", giftEmail);
                    }
                    if (!TextUtils.isEmpty(giftName)) {
                        data.putExtra("GiftName", giftName);
                    }
                    if (!TextUtils.isEmpty(giftPhone)) {
                        data.putExtra("GiftPhn", giftPhone);
                    }
                } else {
                    // Other results also carry txnId as txnId_Edu.
                    if (data == null) {
                        data = new Intent();
                    }
                    if (!TextUtils.isEmpty(selectedOption))
                        data.putExtra("paymentOptionInString", selectedOption);

                    if (!TextUtils.isEmpty(giftEmail)) {
                        data.putExtra("GiftEmail", giftEmail);
                    }
                    if (!TextUtils.isEmpty(giftName)) {
                        data.putExtra("GiftName", giftName);
                    }
                    if (!TextUtils.isEmpty(giftPhone)) {
                        data.putExtra("GiftPhn", giftPhone);
                    }
                    data.putExtra("txnId_Edu", txnId);
                }
                setResult(resultCode, data);
                finish();
            } else if (requestCode == 102) {
                // Expects a non-null result intent from the screen launched with code 102.
                data.putExtra("bundleId", bundleId);
                if (!TextUtils.isEmpty(giftEmail)) {
                    data.putExtra("GiftEmail", giftEmail);
                }
                if (!TextUtils.isEmpty(giftName)) {
                    data.putExtra("GiftName", giftName);
                }
                if (!TextUtils.isEmpty(giftPhone)) {
                    data.putExtra("GiftPhn", giftPhone);
                }
                setResult(resultCode, data);
                finish();
            } else {
                try {
                    if (requestCode == 100) {
                        // Truecaller results are passed on only while its client reports itself
                        // usable. Errors are printed.
                        truecallerSdk = TruecallerClient.getInstance(PaymentOptionActivity.this);
                        if (truecallerSdk.isUsable()) {
                            truecallerSdk.onActivityResultObtained(PaymentOptionActivity.this, requestCode, resultCode, data);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * PayU details callback: closes progress, stores the response, and fills the wallet list once
     * from its wallet entries. It then builds a merchant web service request for the command
     * vas_for_mobile_sdk with three default values. payuHashes and paymentParams must already be
     * set, since both are read directly.
     */
    @Override
    public void onPaymentRelatedDetailsResponse(PayuResponse payuResponse) {
        ProgressDialogHelper.dismiss();
        this.payuResponse = payuResponse;

        // Filled only while empty, so later responses add no duplicate rows. Entries are removed
        // from the response's own list before copying.
        if (paymentDetailsList.size() == 0) {
            ArrayList<PaymentDetails> wallets = this.payuResponse.g;
            if (wallets != null) {
                Iterator<PaymentDetails> itr = wallets.iterator();
                while (itr.hasNext()) {
                    PaymentDetails wallet = itr.next();

                    // Drops the PhonePe Intent and PhonePe/BHIM UPI entries, so PhonePe is
                    // reachable only through its own option entry.
                    if (wallet.d.equalsIgnoreCase("PhonePe Intent")) {
                        itr.remove();
                    }else if (wallet.d.equalsIgnoreCase("PhonePe/BHIM UPI")) {
                        itr.remove();
                    }
                }
                paymentDetailsList.addAll(wallets);
                walletAdapter.notifyDataSetChanged();

                androidx.compose.foundation.w.fitListHeight(lvWallets);

            }
        }

        MerchantWebService merchantWebService = new MerchantWebService();
        merchantWebService.b = paymentParams.getKey();
        merchantWebService.a = "vas_for_mobile_sdk";
        merchantWebService.c = payuHashes.x;
        merchantWebService.d = "default";
        merchantWebService.e = "default";
        merchantWebService.f = "default";


        PostData postData;
        postData = new com.payu.india.PostParams.a(merchantWebService).i();
        // On code 0 the post data goes into payuConfig and a PayU task runs with it. Otherwise the
        // result message is shown in a toast.
        if (postData.getCode() == 0) {
            payuConfig.c(postData.getResult());
            new com.payu.india.Tasks.d(PaymentOptionActivity.this).execute(payuConfig);
        } else {
            Toast.makeText(this, postData.getResult(), Toast.LENGTH_LONG).show();
        }
    }

}
