package com.valmerix.activity

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView
import com.valmerix.datamodels.CatIdItem
import com.valmerix.datamodels.SubscriptionPaymentData
import com.valmerix.datamodels.UserProfile
import com.valmerix.databinding.EmptyStateBinding
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import com.facebook.appevents.k
import com.google.android.youtube.player.c
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.payu.india.Interfaces.PaymentRelatedDetailsListener
import com.razorpay.PaymentResultListener
import com.truecaller.android.sdk.TruecallerSDK
import java.math.BigDecimal
import java.util.Currency
import java.util.Locale
import retrofit2.Call

@SuppressLint("DefaultLocale", "ApplySharedPref")
class PlansPurchaseFragment : BaseFragment(), View.OnClickListener,
    com.payu.india.Interfaces.c, PaymentRelatedDetailsListener,
    PaymentResultListener {
    var userCacheManager: UserCacheManager? = null
    var finalAmount: Double = 0.0
    var actualAmount: Double = 0.0
    var errorDialog: AlertDialog? = null
    var inviteCode: String? = null
    var couponCode: String? = null
    var truecallerSdk: TruecallerSDK? = null
    var firebaseAnalytics: FirebaseAnalytics? = null
    var hasMorePlans: Boolean = false
    var facebookLogger: k? = null

    var isGift: Boolean = false

    var couponCode3 = ""

    var bundleTitle: String? = null
    val purchaseParams = Bundle()
    val facebookParams = Bundle()

    val connectivityChangeReceiver = ConnectivityChangeReceiver()
    val logTag: String


    /**
     * Same failure steps as handlePaymentFailure, without the phone prompt, and with a fixed
     * reason.
     */
    fun onTransactionFailed() {
        if (getSubscriptionViewModel().getPaymentData() != null) {
            Log.e("paypal22", "hello")
            // The argument is the negation of isPaypalPayment(), so a PayPal payment passes false.
            updateCheckoutState(!getSubscriptionViewModel().getPaymentData()?.isPaypalPayment()!!)
            saveFailedPaymentPreferences()
        }
        cancelPaymentOnServer("Transaction Cancelled")

        // The popup count is reset and the failed bundle id stored before the alarm is scheduled,
        // so the alarm sees this bundle.
        getSubscriptionViewModel().getDefaultPreferences().edit().putInt("failed_popup_shown_count", 0)
            .apply()
        getSubscriptionViewModel().getDefaultPreferences().edit().putInt("failed_bundle_id", getSubscriptionViewModel().bundleId)
            .apply()
        scheduleFailureAlarm(bundleTitle)

        facebookLogger!!.b("Transaction Failed", facebookParams)
        firebaseAnalytics!!.logEvent("Transaction_Failed", purchaseParams)
    }


    /**
     * Shows the locked-content dialog when contentType is set, then loads payment details from the
     * cache or the server.
     */
    fun fetchPaymentDetails() {
        if (!TextUtils.isEmpty(contentType)) {
            isCheckoutOpen = true
            val emptyStateBinding = EmptyStateBinding.inflate(layoutInflater)

            // The order of checks matters and the matching is case-sensitive. For example,
            // "FeatureVideo" gives "feature", and "video" with a lower-case v falls through to
            // "Document".
            val featureType = when {
                contentType!!.contains("Feature", false) ||
                        contentType!!.contains("Messaging", false) -> "feature"

                contentType!!.contains("Video", false) -> "Video"
                contentType!!.contains("Test", false) -> "Test"
                else -> "Document"
            }

            emptyStateBinding.tvTitle.text = "Locked $featureType"

            if (TextUtils.isEmpty(getSubscriptionViewModel().catName)) {
                getSubscriptionViewModel().catName = getSubscriptionViewModel().getDefaultPreferences()
                    .getString("catName", getSubscriptionViewModel().catName)!!
            }

            (emptyStateBinding.tvMessage as TextView).text =
                "This $featureType can be accessed after unlocking this Package."

            val builder = AlertDialog.Builder(requireActivity())
            errorDialog = builder.setView(emptyStateBinding.root).create()

            // The dialog is shown only while the fragment is attached and its activity is alive,
            // because showing it on a finishing activity has no valid window. The click listener
            // is attached either way.
            if (isAdded && !requireActivity().isFinishing && !requireActivity().isDestroyed) {
                // Transparent background, inset 5 px on every side.
                val insetDrawable = InsetDrawable(ColorDrawable(0), 5)
                errorDialog!!.window!!.setBackgroundDrawable(insetDrawable)
                errorDialog!!.show()
            }

            (emptyStateBinding.tvAction as TextView).setOnClickListener(PaymentFailureClickListener2(this, 2))
        }

        // The locked-content dialog is built even when offline. The last bundle and category ids
        // are saved, and details requested, only when a network is present.
        if (!CommonUtil.isNetworkConnected(requireContext())) return

        getSubscriptionViewModel().getDefaultPreferences().edit().putInt("subscription_last_bundleId", getSubscriptionViewModel().bundleId)
            .apply()
        getSubscriptionViewModel().getDefaultPreferences().edit().putString("subscription_last_CatId", getSubscriptionViewModel().catId)
            .apply()

        val paramBuilder = CommonParams.Builder().apply {
            put(userCacheManager?.getToken(), "token")
            put("YOUR_API_KEY", "apiKey")
            put(getSubscriptionViewModel().catId, "catid")
            put(getSubscriptionViewModel().catName, "catname")
            put(getSubscriptionViewModel().courseId, "course")
            put(getSubscriptionViewModel().bundleId, "bundleId")
            put(inviteCode, "invitecode")
            put(currencyType, "selectedcurrency")
            put(couponCode, "url")
        }

        val paymentParams = CommonParams(paramBuilder)
        // Token and apiKey are filtered out of the logged map.
        Log.e("eee33", "getPaymentDetails_req  ${paymentParams.getMap().filterKeys { it != "token" && it != "apiKey" }}")

        try {
            // The full parameter map, token included, is compared case-insensitively with the last
            // stored request. A match reposts the cached response without a network call. Any
            // change in token, category, bundle, currency or coupon goes to the server.
            if (paymentParams.getMap().toString().equals(
                    getSubscriptionViewModel().getDefaultPreferences().getString("subscription_last_request", ""),
                    true
                )
            ) {
                val cached = getSubscriptionViewModel().getDefaultPreferences()
                    .getString("subscription_cached_data", "")
                Log.e("eee33", "getPaymentDetails_cached  $cached")
                val data = Gson().fromJson<SubscriptionPaymentData>(cached, (object : TypeToken<SubscriptionPaymentData>() { }).type)
                getSubscriptionViewModel().paymentDataLiveData.postValue(data)
            } else {
                // The request string is stored before the call is made, so a later call with
                // identical parameters takes the cached branch.
                getSubscriptionViewModel().getDefaultPreferences().edit()
                    .putString("subscription_last_request", paymentParams.getMap().toString()).apply()
                Log.e("eee33", "getPaymentDetails  ${paymentParams.getMap().filterKeys { it != "token" && it != "apiKey" }}")
                getSubscriptionViewModel().getSubscriptionDetail(paymentParams.getMap())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Prompts an unverified user for contact details, then runs the same failure steps as
     * onTransactionFailed using the given reason.
     */
    fun handlePaymentFailure(reason: String) {
        val userProfile = userCacheManager!!.getUserProfile()
        if (userProfile != null && !userProfile.isPhoneVerified()) {
            // Truecaller is used only when it is usable and "number_already_verified" is unset.
            // Otherwise PhoneVerifyActivity opens.
            if (truecallerSdk != null && truecallerSdk!!.isUsable() &&
                !getSubscriptionViewModel().getDefaultPreferences()
                    .getBoolean("number_already_verified", false)
            ) {
                firebaseAnalytics!!.logEvent("Phone_truecaller_view", null)
                truecallerSdk!!.getUserProfile(this.requireActivity())
            } else {
                val intent = Intent(requireActivity(), PhoneVerifyActivity::class.java).apply {
                    putExtra("isSuccess", false)
                    putExtra("header", "Please share your contact details so that we can get back to you")

                    if (getSubscriptionViewModel().getPaymentData() != null) {
                        // A null title or icon is sent as "" rather than omitted.
                        val bundleTitle = if (getSubscriptionViewModel().getPaymentData()?.getBundleTitle() != null) {
                            getSubscriptionViewModel().getPaymentData()?.getBundleTitle()
                        } else {
                            ""
                        }
                        putExtra("BundleTitle", bundleTitle)

                        val bundleIcon = if (getSubscriptionViewModel().getPaymentData()?.getBundleIcon() != null) {
                            getSubscriptionViewModel().getPaymentData()?.getBundleIcon()
                        } else {
                            ""
                        }
                        putExtra("BundleIcon", bundleIcon)
                    }
                }
                startActivity(intent)
            }
        }

        if (getSubscriptionViewModel().getPaymentData() != null) {
            Log.e("paypal22", "hello")
            updateCheckoutState(!getSubscriptionViewModel().getPaymentData()?.isPaypalPayment()!!)
            saveFailedPaymentPreferences()
        }
        cancelPaymentOnServer(reason)

        getSubscriptionViewModel().getDefaultPreferences().edit().putInt("failed_popup_shown_count", 0)
            .apply()
        getSubscriptionViewModel().getDefaultPreferences().edit().putInt("failed_bundle_id", getSubscriptionViewModel().bundleId)
            .apply()
        scheduleFailureAlarm(bundleTitle)

        facebookLogger!!.b("Transaction Failed", facebookParams)
        firebaseAnalytics!!.logEvent("Transaction_Failed", purchaseParams)
    }

    fun refreshUserInfo(forceUpdate: Boolean, fromCache: Boolean) {
        if (!CommonUtil.isNetworkConnected(requireContext()) || !isAdded || requireActivity().isFinishing ||
            requireActivity().isDestroyed
        ) return

        val paramsBuilder = CommonParams.Builder().apply {
            put("YOUR_API_KEY", "apiKey")
            put(userCacheManager!!.getUserId(), "userid")
            put(userCacheManager!!.getToken(), "token")
        }

        val params = CommonParams(paramsBuilder)
        val call: Call<UserProfile> = RestClient.getApiService().getUserInfo(params.getMap())

        call.enqueue(object : ResponseResolver<UserProfile>(
            requireActivity(), "GetUserInfo", params.toString()
        ) {
            override fun success(userProfile: UserProfile?) {
                // isAdded is checked first, so requireActivity() is never reached after detach. A
                // late response is then discarded.
                if (isAdded && !requireActivity().isFinishing && !requireActivity().isDestroyed) {
                    if (userProfile != null) {
                        if (!TextUtils.isEmpty(getSubscriptionViewModel().courseId)) {
                            // courseId must parse as an Int here. It is added to the profile's
                            // category ids before the profile is saved.
                            val catId = CatIdItem(getSubscriptionViewModel().courseId.toInt())
                            userProfile.getCatIds()?.add(catId)
                        }

                        getSubscriptionViewModel().getDefaultPreferences().edit()
                            .remove("banner_list_api_hit").apply()
                        userCacheManager!!.saveUserProfile(userProfile)
                    }
                }
            }

            // Failures are ignored, and the cached profile stays as it was.
            override fun failure(error: APIError) {}
        })
    }

    fun trackPurchaseEvent() {
        Log.e("HelloPAYUU", "4444__txn${getSubscriptionViewModel().txnId}")

        facebookLogger!!.c(
            BigDecimal.valueOf(finalAmount),
            Currency.getInstance(currencyType!!.uppercase(Locale.getDefault())),
            facebookParams
        )
        firebaseAnalytics!!.logEvent("purchase", purchaseParams)
        Log.e(logTag, "triggger-- PURCHASE_EVENT")
    }

    var contentType: String? = null
    lateinit var youTubePlayer: c

    var bannerUrl: String? = null


    var isCheckoutOpen = false
    var currencyType: String? = ""


    var additionalDiscount: String? = null


    /**
     * Requests the amount converted from the current currency to couponCode3. ConversionCallback
     * handles the result.
     */
    fun fetchConvertedAmount(amountToConvert: Double, isSelection: Boolean) {
        // Dropping the cached response here means the next matching request no longer finds the
        // data saved before this conversion.
        getSubscriptionViewModel().getDefaultPreferences().edit().remove("subscription_cached_data")
            .apply()

        val paramBuilder = CommonParams.Builder().apply {
            put(userCacheManager?.getToken(), "token")
            put("YOUR_API_KEY", "apiKey")
            // The old currency is upper-cased with the root locale and sent as "" when unset.
            put(
                if (!TextUtils.isEmpty(currencyType)) currencyType!!.uppercase(Locale.ROOT)
                else "",
                "oldcurrencyType"
            )
            put(couponCode3, "newcurrencyType")
            // Amounts are sent as Double strings, for example 499 becomes "499.0".
            put(amountToConvert.toString(), "finalAmount")
            put(actualAmount.toString(), "showingAmount")
            put(additionalDiscount, "additionalDiscount")
        }

        val params = CommonParams(paramBuilder)
        RestClient.getApiService().getConvertionAmount(params.getMap())
            .enqueue(ConversionCallback(requireActivity(), this, params.toString(), isSelection))
    }
}
