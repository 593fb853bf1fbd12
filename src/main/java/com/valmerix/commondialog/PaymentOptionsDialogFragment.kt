/*
 * Presents a payment dialog for locked content: bundle, price and gift details come from
 * SharedPreferences, and purchases start through PayUtilUseCases. The host supplies the callback,
 * payment helper, WebView and section info only through the secondary constructor, and onAttach
 * reads region and option flags from the fragment arguments. onCreateView then copies preferences
 * into fields, fills the views and wires the click listeners. Every payment path builds a
 * CommonParams map from those fields. The gateway and PhonePe flows first request a transaction
 * id, pass it to PaymentCallback and then save the payment under it, while showPaymentOptions
 * hands its map straight to startPayment.
 */
package com.valmerix.commondialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.lifecycle.LifecycleOwner
import androidx.preference.PreferenceManager
import com.valmerix.callback.PaymentCallback
import com.valmerix.callback.PhonePeCallback
import com.valmerix.callback.TokenCallback
import com.valmerix.constant.AppConstants
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.databinding.PaymentOptionsSheetBinding
import com.valmerix.datamodels.SubscriptionPaymentData
import com.valmerix.datamodels.UserProfile
import com.valmerix.retrofit2.CommonParams
import com.valmerix.util.CommonUtil
import com.valmerix.util.PayUtilUseCases
import com.valmerix.util.UserCacheManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import java.text.DecimalFormat

open class PaymentOptionsDialogFragment() : BaseDialogFragment() {
    /**
     * Counts how often this sheet has opened; it is loaded from and written back to the
     * failed_popup_shown_count preference on each onCreateView.
     */
    var failedPopupShownCount = 0
    var actualAmountText: String? = null

    /**
     * The only constructor shown that sets paymentCallback, lifecycleOwner and payUtilUseCases. An
     * instance built through the empty constructor leaves the lateinit callback unset, and any
     * later access to it throws UninitializedPropertyAccessException.
     */
    constructor(sectionType: Int, contentType: String, payUtilUseCases: PayUtilUseCases?, lifecycleOwner: LifecycleOwner, webView: WebView?, paymentCallback: PaymentCallback) : this() {
        this.paymentCallback = paymentCallback
        this.webView = webView
        this.payUtilUseCases = payUtilUseCases
        this.lifecycleOwner = lifecycleOwner
        this.sectionType = sectionType
        this.contentType = contentType
    }

    lateinit var binding: PaymentOptionsSheetBinding
    var isIndianIp = false
    /**
     * Set from the arguments in onAttach and overwritten with "UPI" by handleUpiFailure.
     */
    @JvmField var paymentOption: String? = ""
    /**
     * Sent as a number in startGatewayPayment but turned into a name through
     * CommonUtil.getPaymentThroughName in the PhonePe save request.
     */
    @JvmField var paymentGateway: Int = 0
    lateinit var firebaseAnalytics: FirebaseAnalytics

    lateinit var userCacheManager: UserCacheManager
    lateinit var paymentCallback: PaymentCallback
    @JvmField var txnId: String? = ""
    @JvmField var bundleTitle: String? = ""
    var bundleTitleMain: String? = ""
    @JvmField var bundleImage: String? = ""
    @JvmField var defaultGatewayPhonePe = 0
    @JvmField var defaultGatewayGPay = 0
    @JvmField var courseId: String? = ""
    @JvmField var catId: String? = ""
    @JvmField var catName: String? = ""
    @JvmField var purchasedType = 0
    @JvmField var currencyType: String? = ""
    @JvmField var bundleEndDate: String? = ""
    @JvmField var actualAmount = 0.0
    @JvmField var referralCode: String? = ""
    @JvmField var finalAmount: String? = ""
    @JvmField var giftName: String? = ""
    @JvmField var giftEmail: String? = ""
    @JvmField var giftPhone: String? = ""
    @JvmField var currencySymbol: String? = ""
    @JvmField var bundleId = 0
    /**
     * Loaded from the plain catId/catName keys (default "0"), not the payment_ keys; only the
     * PhonePe save request uses these two.
     */
    lateinit var savedCatId: String
    lateinit var savedCatName: String
    lateinit var prefs: SharedPreferences
    @JvmField var payUtilUseCases: PayUtilUseCases? = null
    var webView: WebView? = null
    @JvmField var defaultPaymentGateway: SubscriptionPaymentData.DefaultPaymentGateway? = null
    lateinit var lifecycleOwner: LifecycleOwner
    var sectionType: Int = 0
    var contentType: String = ""
    var userData: UserProfile? = null
    /**
     * The pattern "#.#" keeps at most one decimal and drops a trailing zero, so 499.0 prints as
     * "499" and 499.5 as "499.5".
     */
    val priceFormat: DecimalFormat = DecimalFormat("#.#")
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val args = arguments
        // Without an arguments Bundle the defaults stay: paymentOption is "" and isIndianIp is
        // false, which selects the international layout.
        if (args != null) {
            paymentOption = args.getString("paymentOptionInString", "")
            val isFromPaypal = args.getBoolean("isFromPaypal", false)
            // Runs before onCreateView, so the layout choice made there already sees this flag.
            isIndianIp = args.getBoolean("isIndianIP", false)
            val phonePeUp = args.getInt("phonePeUp", 0)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The views below and the later payment methods depend on these lateinit fields, so the
        // helpers must be set up here before any click can reach them.
        binding = PaymentOptionsSheetBinding.inflate(LayoutInflater.from(requireContext()))
        userCacheManager = UserCacheManager.getInstance(requireContext())
        prefs = PreferenceManager.getDefaultSharedPreferences(requireContext())

        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        // Any exception from creating the logger is swallowed, so a failure there does not stop
        // the sheet from showing.
        try {
            com.facebook.appevents.AppEventsLogger.newLogger(requireActivity(), null as String?)
        } catch (e: Exception) {
        }
        val isIndianIpFailure = prefs.getBoolean("failed_payment_ip", true)
        // the stored shown count never goes above 4
        failedPopupShownCount = prefs.getInt("failed_popup_shown_count", 0)
        // Worked example: a stored 2 becomes 3 and is saved. A stored 4 becomes 5, is clamped back
        // to 4 and is saved again as 4.
        failedPopupShownCount++
        failedPopupShownCount.let { f ->

            if (f > 3) {
                failedPopupShownCount = 4
            }
        }
        prefs.edit().putInt("failed_popup_shown_count", failedPopupShownCount).apply()
        firebaseAnalytics.logEvent("Learn_FailPop_View", null)
        bundleId = prefs.getInt("payment_bundle_id", 0)
        savedCatId = prefs.getString("catId", "0")!!
        savedCatName = prefs.getString("catName", "0")!!

        //retrieve from shared preference
        bundleTitleMain = prefs.getString("payment_bundle_title_main", "")
        firebaseAnalytics.logEvent("App_unlock_SubPop_View", null)
        bundleTitle = prefs.getString("payment_bundle_title", "")
        bundleImage = prefs.getString("payment_bundle_image", "")
        defaultGatewayPhonePe = prefs.getInt("payment_default_payment_gateway_phonepe", -1)
        defaultGatewayGPay = prefs.getInt("payment_default_payment_gateway_gpay", -1)
        courseId = prefs.getString("payment_courseid", "")
        catId = prefs.getString("payment_catid", "")
        catName = prefs.getString("payment_cat_name", "")
        purchasedType = prefs.getInt("payment_purchased_type", -1)
        currencyType = prefs.getString("payment_currency_type", "")
        bundleEndDate = prefs.getString("payment_bundle_end_date", "")
        // The stored amount must be numeric text when it is non-empty, because this parse has no
        // catch around it, unlike the finalAmount parse below.
        actualAmountText = prefs.getString("payment_actual_amount", "")
        if (!actualAmountText.isNullOrEmpty()) {
            actualAmount = actualAmountText!!.toDouble()
        }
        referralCode = prefs.getString("payment_invite_token", "")
        finalAmount = prefs.getString("payment_final_amount", "")
        try {
            // The stored text is truncated to a whole number: "499.99" becomes 499.99, then 499,
            // then "499". Empty or non-numeric text throws and is caught.
            finalAmount = finalAmount!!.toDouble().toInt().toString()
        } catch (e: java.lang.Exception) {
            // keep finalAmount unchanged
        }
        giftName = prefs.getString("payment_gift_name", "")
        giftEmail = prefs.getString("payment_gift_email", "")
        giftPhone = prefs.getString("payment_gift_phone", "")
        currencySymbol = prefs.getString("payment_currency_symbol", "")
        val supportContact = prefs.getString("support_contact_number", "")
        // Gson returns null for an empty string, so defaultPaymentGateway stays null when nothing
        // has been stored under this key.
        defaultPaymentGateway =
            Gson().fromJson(prefs.getString("failed_sahred_pref_gateway", ""), SubscriptionPaymentData.DefaultPaymentGateway::class.java)

        if (isIndianIp) {
            binding.internationalPaymentLayout.visibility = View.GONE
            binding.indianPaymentLayout.visibility = View.VISIBLE
            // Only Indian-region users with an INR currency lose the Google Pay button; any other
            // currency in the Indian layout keeps it.
            if (!TextUtils.isEmpty(currencyType) && currencyType.equals("inr", ignoreCase = true)) {
                binding.gPayButton.visibility = View.GONE
            }
        } else {
            binding.internationalPaymentLayout.visibility = View.VISIBLE
            binding.indianPaymentLayout.visibility = View.GONE
        }
        binding.viewPaymentButton.visibility = View.VISIBLE
        binding.bundleTitleText.text = bundleTitle
        // This plain amount is replaced by the formatted symbol-and-price text in the try block
        // below whenever finalAmount parses.
        binding.priceText.text = finalAmount
        binding.bundleTitleText.text = bundleTitle

        try {
            // If finalAmount is not numeric, the parse throws before either text is set, so the
            // price keeps its plain text and the unlock message is never written.
            binding.priceText.text =
                CommonUtil.fromHtml(
                    currencySymbol + priceFormat.format(finalAmount!!.toDouble())
                )
            binding.unlockMessageText.text =
                "Unlock this and all other content for $bundleTitleMain"
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // Section 1 splits on contentType: "p" or "t" (any case) shows Document, anything else
        // Video. Sections 2 and 3 show Test, 4 shows Live Class, and every other value shows
        // Document.
        when (sectionType) {
            1 -> {
                if (contentType.equals("p", ignoreCase = true) || contentType.equals("t", ignoreCase = true)) {
                    binding.lockedTitleText.text = "Locked Document"
                } else {
                    binding.lockedTitleText.text = "Locked Video"
                }
            }
            2, 3 -> {
                binding.lockedTitleText.text = "Locked Test"
            }
            4 -> {
                binding.lockedTitleText.text = "Locked Live Class"
            }
            0 -> {
                binding.lockedTitleText.text = "Locked Document"
            }
            else ->{
                binding.lockedTitleText.text = "Locked Document"
            }
        }

        binding.paymentOptionsLayout.visibility = View.VISIBLE
        binding.paymentOptionsTitle.visibility = View.VISIBLE
        // Each listener is given this fragment, so it works on this instance's fields and methods.
        binding.viewPaymentButton.setOnClickListener(ViewPaymentClickListener(this))
        binding.faqButton.setOnClickListener(FaqClickListener(this))
        binding.closeButton.setOnClickListener(CloseClickListener(this));
        //set click event

        binding.continueButton.setOnClickListener(ContinueClickListener(this))
        binding.gPayButton.setOnClickListener(GPayClickListener(this))
        binding.phonePeButton.setOnClickListener(PhonePeClickListener(this))

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Recreated by the system (rotation, process death), the sheet has lost the host's callback
        // and payment helpers that only the constructor gives, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    /**
     * Source 8 goes through startPayment with code 2 (UPI) via showPaymentOptions; any other
     * source first requests a gateway transaction id with the same code.
     */
    fun handleUpiFailure(source: Int) {
        val params = Bundle()
        firebaseAnalytics.logEvent("Learn_FailPop_UPI", null)

        paymentOption = "UPI"
        params.putString("OptionName", paymentOption)
        firebaseAnalytics.logEvent("Sub_FailPop_Option1", params)
        // Start UPI payment flow
        val fragmentManager = requireActivity().supportFragmentManager
        // payUtilUseCases must be non-null here; it is non-null only when the secondary
        // constructor received a non-null helper, and otherwise the !! throws.
        payUtilUseCases!!.fragmentManager = fragmentManager
        firebaseAnalytics.logEvent("Sub_FailPop_UPI", null)
        if (source == 8) {
            AppConstants.PAYMENT_SOURCE
            showPaymentOptions(2)
        } else {
            AppConstants.PAYMENT_SOURCE
            startGatewayPayment(2)
        }
    }

    /**
     * Runs in two steps. First it requests a transaction id with the amount and bundle data, and
     * nothing is saved until the TokenCallback fires. The token is then stored in txnId, reported
     * to the host and sent back with the order details to saveGatewayPayment.
     */
    fun startGatewayPayment(upi: Int) {
        val commonParams = CommonParams.Builder()
        // userCacheManager is set in onCreateView, so calling this before the view exists throws
        // on the lateinit access.
        commonParams.add(userCacheManager.getToken(), "token")
        commonParams.add("YOUR_API_KEY", "apiKey")
        // finalAmount is already truncated to whole units when it parsed in onCreateView;
        // otherwise the raw stored text is sent.
        commonParams.add(finalAmount, "amount")
        commonParams.add(bundleId, "bundleid")
        commonParams.add(purchasedType, "PurchasedType")
        commonParams.add(catId, "CatId")
        commonParams.add(referralCode, "ReferralCode")
        val params = CommonParams(commonParams).getParams()
        val sub = purchasedType
        val endDate = actualAmount
        val bundleDate = bundleEndDate
        payUtilUseCases!!.generateGatewayTxnId(params,upi,sub,endDate,endDate,bundleDate,object : TokenCallback {
            override fun onToken(token: String) {
                txnId = token
                paymentCallback.onTxnIdReceived(token)
                val commonParams = CommonParams.Builder()
                commonParams.add(userCacheManager.getToken(), "token")
                commonParams.add("YOUR_API_KEY", "apiKey")
                commonParams.add(txnId, "txnid")
                commonParams.add(courseId, "CourseId")
                commonParams.add("", "contentType")
                commonParams.add("", "ContentId")
                commonParams.add(catId, "CatId")
                commonParams.add(catName, "CatName")
                commonParams.add(purchasedType, "PurchasedType")
                commonParams.add(referralCode, "ReferralCode")
                commonParams.add(currencyType, "currencyType")
                commonParams.add(giftName, "GiftName")
                commonParams.add(giftEmail, "GiftEmail")
                commonParams.add(giftPhone, "GiftPhn")
                commonParams.add(bundleId, "bundleid")
                commonParams.add(paymentGateway, "PaymentThrough")
                payUtilUseCases!!.paymentApiUtility.saveGatewayPayment(CommonParams(commonParams).getParams())

            }
        })
    }

    /**
     * The phone number comes from the cached user profile, not from userData, so a number entered
     * after needsPhoneNumber cached the profile reaches this request only if the cache was
     * updated.
     */
    fun startPhonePePayment() {


        val commonParams = CommonParams.Builder()
        commonParams.add(userCacheManager.getToken(), "token")
        commonParams.add("YOUR_API_KEY", "apiKey")
        commonParams.add(userCacheManager.getUserProfile().getPhoneNumber(), "phonenumber")
        commonParams.add(finalAmount, "amount")

        val requestParams = CommonParams(commonParams)
        requestParams.getParams().toString()
        val params = requestParams.getParams()



        payUtilUseCases!!.generatePhonePeTxnId(params, object : PhonePeCallback {
            override fun onTxnId(txnIdUpi: String) {
                txnId = txnIdUpi
                paymentCallback.onTxnIdReceived(txnIdUpi)
                // The save request sends the gateway as a name, unlike startGatewayPayment, which
                // sends the raw paymentGateway number.
                val paymentType = CommonUtil.getPaymentThroughName(paymentGateway)

                val commonParams = CommonParams.Builder()
                commonParams.add(userCacheManager.getToken(), "token")
                commonParams.add("YOUR_API_KEY", "apiKey")
                commonParams.add(txnId, "txnid")
                commonParams.add(courseId, "CourseId")
                commonParams.add("", "contentType")
                commonParams.add("", "ContentId")
                commonParams.add(savedCatId, "CatId")
                commonParams.add(savedCatName, "CatName")
                commonParams.add(purchasedType, "PurchasedType")
                commonParams.add(referralCode, "ReferralCode")
                commonParams.add(paymentType, "PaymentThrough")
                commonParams.add(giftName, "GiftName")
                commonParams.add(giftEmail, "GiftEmail")
                commonParams.add(giftPhone, "GiftPhn")
                commonParams.add(bundleId, "bundleid")
                val requestParams = CommonParams(commonParams)
                requestParams.getParams().toString()
                payUtilUseCases!!.savePhonePePayment(requestParams.getParams())

            }

            override fun onPhonePeLink(link: String) {
                // The intent is limited to the PhonePe app package, so it resolves only when that
                // app is installed. Starting the intent is left to the host's callback.
                val uri = Uri.parse(link)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.setPackage("com.phonepe.app")
                // This sends whatever txnId holds at this moment: the value from onTxnId if that
                // ran first, otherwise the earlier value, which starts as "".
                paymentCallback.onPhonePeIntent(txnId, intent)
            }
        })
    }

    /**
     * Dismisses only while the host activity is alive. requireActivity throws if the fragment is
     * no longer attached.
     */
    // ---- The sheet's listeners of the other versions call these.
    fun closeDialog() = dismissIfActive()
    fun openPaymentOption(paymentThrough: Int) = showPaymentOptions(paymentThrough)
    /**
     * Reads a nullable Boolean, so comparing with true counts null as false.
     */
    fun isPhoneNumberMissing(): Boolean = needsPhoneNumber() == true

    fun dismissIfActive() {
        if (!requireActivity().isFinishing && !requireActivity().isDestroyed) {
            dismiss()
        }
    }

    /**
     * The profile is fetched once and kept in userData. A phone number is needed only when the
     * phone is unverified and the stored number is empty. Any exception counts as needing one, so
     * a profile that cannot be read sends the user to phone entry rather than to payment.
     */
    fun needsPhoneNumber(): Boolean? {
        return try {
            if (userData == null) {
                userData = userCacheManager.getUserProfile()
            }
            !userData!!.isPhoneVerified() && TextUtils.isEmpty(userData!!.getPhoneNumber())
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            true
        }
    }

    fun showPaymentOptions(paymentThrough: Int) {
        // The progress dialog opens before the request is built; this method never hides it, so
        // that is left to the listener or the payment helper.
        ProgressDialogHelper.show(requireActivity())
        // Maps the numeric option to the name sent as PaymentThrough, for example 4 becomes
        // "PhonePe". Codes outside 0..6 send an empty name but still pass the raw code to
        // startPayment.
        val selectedGatewayName = when (paymentThrough) {
            0 -> "Credit/Debit card"
            1 -> "Netbanking"
            2 -> "UPI"
            3 -> "Google Pay"
            4 -> "PhonePe"
            5 -> "Wallets"
            6 -> "Paytm"
            else -> ""
        }

        val commonParams = CommonParams.Builder()
        commonParams.add(userCacheManager.getToken(), "token")
        commonParams.add("YOUR_API_KEY", "apiKey")
        commonParams.add(courseId, "CourseId")
        commonParams.add("", "contentType")
        commonParams.add("", "ContentId")
        commonParams.add(catId, "CatId")
        commonParams.add(catName, "CatName")
        commonParams.add(purchasedType, "PurchasedType")
        commonParams.add(referralCode, "ReferralCode")
        commonParams.add(currencyType, "currencyType")
        // The country code is fixed to "IN" whatever isIndianIp or currencyType hold.
        commonParams.add("IN", "counteryCode")
        commonParams.add(giftName, "GiftName")
        commonParams.add(giftEmail, "GiftEmail")
        commonParams.add(giftPhone, "GiftPhn")
        commonParams.add(bundleId, "bundleid")
        commonParams.add(selectedGatewayName, "PaymentThrough")
        val params = CommonParams(commonParams).getParams()


        // A null webView is passed through unchanged; what startPayment does with it depends on
        // the helper.
        payUtilUseCases!!.startPayment(params, paymentThrough, webView, currencyType, PaymentOptionsListener2(this))
    }
}
