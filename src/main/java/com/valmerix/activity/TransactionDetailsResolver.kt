/*
 * Handles the server reply to a transaction-details lookup made after a payment in HomeActivity.
 * Pending or failed replies are first cached in the default preferences. A gift purchase then
 * either opens a gift-success dialog with share texts or records the failure and shows a
 * failed-transaction status. A regular successful purchase fills the activity's payment-success
 * layout, updates the cached user, schedules a delayed redirect, sends a local broadcast and may
 * start phone verification. Progress indicators are hidden on every path, and most of the state
 * that is read or written lives on the activity and its preferences.
 */
package com.valmerix.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.core.widget.NestedScrollView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valmerix.R
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.databinding.GiftSuccessDialogBinding
import com.valmerix.databinding.HomeActivityBinding
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.PaymentResponse
import com.valmerix.datamodels.UserProfile
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.util.CommonUtil
import com.valmerix.util.PaymentUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.makeramen.roundedimageview.RoundedImageView
import com.truecaller.android.sdk.TruecallerSDK

import com.valmerix.adapter.CourseAdapter
import com.valmerix.Course.CallActionListener
import com.android.wonderslate.appinapp.views.ContactActionListener

import java.lang.reflect.Type
import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * amountText and transactionId come from the caller and are only displayed or forwarded;
 * hostActivity and tag go to ResponseResolver together with the fixed call name.
 */
class TransactionDetailsResolver(
    val activity: HomeActivity,
    hostActivity: Activity,
    tag: String?,
    val amountText: String?,
    val transactionId: String?
) : ResponseResolver<PaymentResponse>(hostActivity, true, false, "GetTransactionDetailsAfterPayment", tag) {

    /**
     * Only clears both progress indicators; nothing is cached or shown for the error.
     */
    override fun onError(error: APIError) {
        error.message
        activity.hideProgress()
        ProgressDialogHelper.dismiss()
    }

    override fun success(response: PaymentResponse) {
        // The amount text is parsed as a float and rounded to a whole number: "499.5" gives 500
        // and "499.4" gives 499. Null or empty text gives 0, and text that is not a number makes
        // toFloat throw.
        val amount = if (!amountText.isNullOrEmpty()) Math.round(amountText.toFloat()) else 0
        response.getStatus()?.let { status ->
            if (status.equals("pending", ignoreCase = true)) {
            }
        }
        // A null status matches neither word, so caching is skipped.
        if ((response.getStatus().equals("pending", ignoreCase = true) || response.getStatus().equals("fail", ignoreCase = true))) {
            // Cache pending or failed transactions for later, keeping at most 10 entries
            val preferences = activity.defaultPreferences
            // The cache is a JSON map from transaction id to the activity's analytics parameters,
            // stored under a single preference key.
            val cachedTxns = preferences.getString("subscription_last_txns", "")
            var txnMap = LinkedHashMap<String, Bundle>()
            Log.e("logtag", "getTxnDetailsAfterPmntt cahc" + cachedTxns)
            if (!TextUtils.isEmpty(cachedTxns)) {
                val type: Type = object : TypeToken<LinkedHashMap<String, Bundle>>() {}.type
                // Gson restores the entries in their JSON order, so the first key is the oldest
                // one stored.
                txnMap = Gson().fromJson(cachedTxns, type)
                Log.e("logtag", "getTxnDetailsAfterPmntt cahc2" + txnMap)
                // Evicting one entry at ten or more keeps the map at ten after the new entry: with
                // 10 stored, the oldest is removed and the new one brings it back to 10. If txnId
                // is already a key, the put below replaces its value in its existing place, which
                // leaves 9.
                if (txnMap.size >= 10) {
                    txnMap.remove(txnMap.keys.first())
                }
            }
            Log.e("logtag", "getTxnDetailsAfterPmntt map" + txnMap)
            // The key is the activity's txnId, not the transactionId given to this resolver.
            txnMap[activity.txnId] = activity.firebaseParameters
            Log.e("logtag", "getTxnDetailsAfterPmntt map updated" + txnMap)
            // The whole map is rewritten on each call, and apply writes it asynchronously.
            preferences.edit().putString("subscription_last_txns", Gson().toJson(txnMap)).apply()
        }
        // A missing title or image becomes an empty string. Later this selects the generic gift
        // texts and the fallback failure title, and the empty values are also passed as
        // phone-verification extras.
        val failedTitle: String = response.getBundleTitle() ?: ""
        val failedImage: String = response.getBundleImage() ?: ""
        if (response.isGift()) {//gift bundle
            if (response.isSuccess()) {
                // A successful gift refreshes the subscription data before any dialog changes.
                activity.refreshSubscriptionData()
            }
            activity.hideProgress()
            // The dialog helper is dismissed only while it is showing and the activity is still
            // alive, so the window of a finishing or destroyed activity is left alone.
            if (ProgressDialogHelper.isShowing() && !activity.isFinishing && !activity.isDestroyed)
                ProgressDialogHelper.dismiss()

            if (response.isSuccess()) {
                // The gift-success dialog is built from its binding; it can be cancelled and is
                // closed by ivClose or through the view-transactions listener.
                val infoDialog = Dialog(activity)
                val giftSuccessDialogBinding = GiftSuccessDialogBinding.inflate(activity.layoutInflater)
                infoDialog.setCancelable(true)
                infoDialog.setContentView(giftSuccessDialogBinding.root)
                val description: TextView = giftSuccessDialogBinding.tvDescription
                // With a bundle title, the description is HTML that puts the title in bold quotes
                // after the gift_success string; without one, a plain sentence names only the
                // recipient.
                if (failedTitle.isNotEmpty())
                    description.text = CommonUtil.fromHtml(java.lang.String.format(activity.getString(
                    R.string.gift_success)+ "<b>“%s”</b> to %s!",
                    failedTitle, response.getRecipientName()))
                else
                    description.text = String.format(
                        "You have successfully gifted Learnova Prime subscription to %s!",
                        response.getRecipientName()
                    )
                giftSuccessDialogBinding.tvEmail.text = String.format(activity.getString(R.string.email)+": %s", response.getRecipientEmail())
                giftSuccessDialogBinding.tvPhone.text = String.format(activity.getString(R.string.ph)+": %s", response.getRecipientPhone())
                (giftSuccessDialogBinding.tvGiftCode as TextView).text = String.format(activity.getString(R.string.gifting_code)+": %s ", response.getGiftCode())
                // giftPlanType values 1, 2 and 3 choose share messages that state one month, one
                // year and two years. Any other value leaves the message empty, so both share
                // buttons get empty text.
                val openMessageLink: String = when (activity.giftPlanType) {
                    1 -> {
                        if (failedTitle.isNotEmpty())
                            java.lang.String.format(
                                "I am gifting you %s for your better understanding of concepts. You can use this gift code: %s valid for 1 Month and be a part of Learnova Prime.  %s"
                            , failedTitle, response.getGiftCode(), response.getGiftLink()
                            )
                        else
                            java.lang.String.format(
                                "I am gifting you Learnova Prime for your better understanding of concepts. You can use this gift code: %s valid for 1 Month and be a part of Learnova Prime.  %s"
                            , response.getGiftCode(), response.getGiftLink()
                            )
                    }

                    2 -> {
                        if (failedTitle.isNotEmpty())
                            java.lang.String.format(
                                "I am gifting you %s for your better understanding of concepts. You can use this gift code: %s valid for 1 Year and be a part of Learnova Prime.  %s"
                            , failedTitle, response.getGiftCode(), response.getGiftLink()
                            )
                        else
                            java.lang.String.format(
                                "I am gifting you Learnova Prime for your better understanding of concepts. You can use this gift code: %s valid for 1 Year and be a part of Learnova Prime.  %s"
                            , response.getGiftCode(), response.getGiftLink()
                            )
                    }

                    3 -> {
                        if (failedTitle.isNotEmpty())
                            java.lang.String.format(
                                "I am gifting you %s for your better understanding of concepts. You can use this gift code: %s valid for 2 Years and be a part of Learnova Prime.  %s"
                            , failedTitle, response.getGiftCode(), response.getGiftLink()
                            )
                        else
                            java.lang.String.format(
                                "I am gifting you Learnova Prime for your better understanding of concepts. You can use this gift code: %s valid for 2 Years and be a part of Learnova Prime.  %s"
                            , response.getGiftCode(), response.getGiftLink()
                            )
                    }

                    else -> ""
                }

                giftSuccessDialogBinding.tvShareCode.setText(java.lang.String.format(activity.getString(R.string.share_code)+" %s ", response.getRecipientName()))
                giftSuccessDialogBinding.tvTell.setText(java.lang.String.format(activity.getString(R.string.tell1)+" %s "+activity.getString(R.string.login_email)
                    , response.getRecipientName()))

                // The link text joins the open2 string, the gift link and the go_subs string with
                // spaces.
                val urlText = java.lang.String.format(activity.getString(R.string.open2)+" %s "+activity.getString(R.string.go_subs)
                , response.getGiftLink())
                val spannableString = SpannableString(urlText)
                // The clickable span starts after the first ':' and ends before the first "or" in
                // urlText, and these two marks must surround the gift link; for "Open: LINK or
                // ..." it covers " LINK ". If either mark is absent, indexOf returns -1 and the
                // range no longer matches the link.
                spannableString.setSpan(PaymentLinkSpan(activity, response),
                    urlText.indexOf(":") + 1, urlText.indexOf("or"),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                (giftSuccessDialogBinding.tvOpenLink as TextView).apply {
                    text = spannableString
                    // LinkMovementMethod is needed for the span to receive taps.
                    movementMethod = LinkMovementMethod.getInstance()
                    // A highlight color of zero is transparent, so nothing is highlighted when the
                    // link is tapped.
                    this.highlightColor = 0
                }

                // Both share buttons receive the same openMessageLink, each wrapped in a listener
                // with its own number code.
                giftSuccessDialogBinding.btnWhatsApp.setOnClickListener(
                    ContactActionListener(
                        6,
                        activity,
                        openMessageLink
                    )
                )
                giftSuccessDialogBinding.btnShare.setOnClickListener(
                    CallActionListener(
                        3,
                        activity,
                        openMessageLink
                    )
                )
                (giftSuccessDialogBinding.btnViewTransactions as Button).setOnClickListener(
                    MultiActionClickListener2(
                        2,
                        activity,
                        infoDialog
                    )
                )
                giftSuccessDialogBinding.ivClose.setOnClickListener { infoDialog.dismiss() }

                infoDialog.window?.let {
                    // A transparent window background leaves only the layout's own background
                    // visible.
                    it.setBackgroundDrawable(ColorDrawable(0))
                }
                infoDialog.show()
            } else {
                //failure case
                activity.defaultPreferences.edit().putBoolean("failed_status", true).apply()
                // The failure flag, image and title are stored in preferences, where they stay
                // after this reply has been handled.
                activity.defaultPreferences.edit()
                    .putString("failed_bundle_image", failedImage).apply()
                // The stored title falls back to the valmerix_infinity string, but setBundleDetails
                // below receives the raw, possibly empty, title.
                activity.failedBundleTitle =
                    if (failedTitle.isNotEmpty()) failedTitle else activity.getString(R.string.valmerix_infinity)
                activity.defaultPreferences.edit().putString("failed_bundle_title", activity.failedBundleTitle)
                    .apply()

                // PaymentUtil receives the bundle id and title, then shows the failed status with
                // this resolver's transactionId.
                val paymentUtil = PaymentUtil(activity)
                paymentUtil.setBundleDetails(activity.bundleId, failedTitle)
                paymentUtil.showTransactionStatus("Transaction Failed", transactionId)
            }
        } else {
            // Regular purchases clear progress the same way before checking success; a failed
            // regular purchase does nothing more here.
            activity.hideProgress()
            if (ProgressDialogHelper.isShowing() && !activity.isFinishing && !activity.isDestroyed)
                ProgressDialogHelper.dismiss()

            if (response.isSuccess()) {
                activity.refreshSubscriptionData()
                // Success clears the failed_status flag that a failed gift may have set.
                activity.defaultPreferences.edit().putBoolean("failed_status", false).apply()

                Toast.makeText(activity, "Transaction Successful", Toast.LENGTH_LONG).show()
                // An empty or null currency symbol falls back to the rupee sign, and the rounded
                // amount follows it directly, as in "₹500".
                val currencySymbol = if (activity.currencySymbol.isNullOrEmpty()) "₹" else activity.currencySymbol
                // contactNo is empty, so the success statement always receives the ifEmpty
                // fallback.
                val contactNo: String = ""

                (activity.bindingHolder.binding as HomeActivityBinding).layoutPaymentSuccess.tvTransactionId.text = String.format(activity.getString(R.string.transaction_id)+": %s",
                    transactionId)
                (activity.bindingHolder.binding as HomeActivityBinding).layoutPaymentSuccess.tvAmount.text = String.format(activity.getString(R.string.amount)+": %s%s",
                    currencySymbol, amount)
                (activity.bindingHolder.binding as HomeActivityBinding).layoutPaymentSuccess.tvSuccessStatement.text =
                    CommonUtil.fromHtml(activity.getString(R.string.success_statement,
                        contactNo.ifEmpty { "5550100000" }
                    ))

                ((activity.bindingHolder.binding as HomeActivityBinding).layoutPaymentSuccess.svPaymentSuccess as NestedScrollView).visibility = View.VISIBLE

                // When the reply carries user data, it replaces the cached profile: the cache is
                // cleared, enrolled courses are removed from the reply's object, and the result is
                // saved. Otherwise only the purchase flags are updated from the reply.
                if (response.getUserData() != null) {

                    if (activity.userCacheManager.getUserData() != null) {
                        activity.userCacheManager.clearUserData()
                    }
                    if (response.getUserData().getEnrolledCourses() != null) {
                        response.getUserData().setEnrolledCourses(null)
                    }
                    activity.userCacheManager.saveUserData(response.getUserData())

                } else {
                    HomeActivity.updatePurchaseFlags(activity, response.isPartnerCourse(), response.isInfinityCourse())
                }

                // Handler() binds to the current thread's looper, so DelayedAutoRedirect runs on
                // that thread after 5000 ms while the code below fills the screen at once.
                Handler().postDelayed(
                    DelayedAutoRedirect(0, this, response), 5000
                )
                val partnerBundleName = response.getBundleTitle()
                val partnerIconUrl = response.getBundleImage()
                val courses: ArrayList<Course>? = response.getCourses()
                val isMicroCourse = response.isMicroCourse()
                val isPartnerCourse: Boolean = response.isPartnerCourse()
                val isInfinityCourse = response.isInfinityCourse()

                // When isInfinityCourse is false, the fixed valmerix_infinity title and mipmap
                // icon are shown. When it is true, the reply's bundle name and image replace them,
                // each only if present.
                if (!isInfinityCourse) {
                    (activity.bindingHolder.binding as HomeActivityBinding).layoutPaymentSuccess.tvBundleTitle.setText(R.string.valmerix_infinity)
                    ((activity.bindingHolder.binding as HomeActivityBinding).layoutPaymentSuccess.ivBundleIcon as RoundedImageView).setImageResource(R.mipmap.ic_infinity_newer)
                } else {
                    if (!partnerBundleName.isNullOrEmpty()) {
                        (activity.bindingHolder.binding as HomeActivityBinding).layoutPaymentSuccess.tvBundleTitle.text = partnerBundleName
                    }
                    // Image loading is skipped when the activity is finishing or destroyed, or
                    // when there is no image URL.
                    if (!activity.isFinishing && !activity.isDestroyed && partnerIconUrl != null) {
                        CommonUtil.loadImage(
                            activity,
                            (activity.bindingHolder.binding as HomeActivityBinding).layoutPaymentSuccess.ivBundleIcon as RoundedImageView, partnerIconUrl, partnerIconUrl, "c", true
                        )
                    }
                }

                // The purchase message is set only for a non-empty bundle name; otherwise the
                // layout keeps its earlier text.
                if (!partnerBundleName.isNullOrEmpty()) {
                    (activity.bindingHolder.binding as HomeActivityBinding).layoutPaymentSuccess.tvPurchaseMessage.text =
                        CommonUtil.fromHtml(String.format(activity.getString(R.string.successful_purchase)
                            + "<br><b>“%s”</b>", partnerBundleName))
                }
                // Non-partner infinity purchases hide the course list for micro courses or when
                // there are no courses, use HomeCourseClickListener for the list, and broadcast
                // partner_course_purchased with the bundle id. Every other purchase lists its
                // courses with CourseItemClickListener and broadcasts content_purchased with no
                // extras.
                if (!isPartnerCourse && isInfinityCourse) {
                    if (isMicroCourse || courses == null || courses.size == 0) {
                        (activity.bindingHolder.binding as HomeActivityBinding).layoutPaymentSuccess.llCourses.visibility = View.GONE

                    } else {
                        (activity.bindingHolder.binding as HomeActivityBinding).layoutPaymentSuccess.llCourses.visibility = View.VISIBLE
                        ((activity.bindingHolder.binding as HomeActivityBinding).layoutPaymentSuccess.rvCourses as RecyclerView).isNestedScrollingEnabled = false
                        ((activity.bindingHolder.binding as HomeActivityBinding).layoutPaymentSuccess.rvCourses as RecyclerView).layoutManager =
                            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
                        ((activity.bindingHolder.binding as HomeActivityBinding).layoutPaymentSuccess.rvCourses as RecyclerView).adapter =
                            CourseAdapter(activity, courses,
                                HomeCourseClickListener(activity, courses)
                            )
                    }
                    // A LocalBroadcastManager broadcast reaches only receivers registered with it
                    // inside this app process.
                    val intent = Intent("partner_course_purchased")
                    intent.putExtra("bundleId", activity.bundleId)
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
                } else {

                    if (courses != null && courses.size != 0) {
                        (activity.bindingHolder.binding as HomeActivityBinding).layoutPaymentSuccess.llCourses.visibility = View.VISIBLE
                        ((activity.bindingHolder.binding as HomeActivityBinding).layoutPaymentSuccess.rvCourses as RecyclerView).isNestedScrollingEnabled = false
                        ((activity.bindingHolder.binding as HomeActivityBinding).layoutPaymentSuccess.rvCourses as RecyclerView).layoutManager =
                            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
                        ((activity.bindingHolder.binding as HomeActivityBinding).layoutPaymentSuccess.rvCourses as RecyclerView).adapter =
                            CourseAdapter(activity, courses, CourseItemClickListener(activity, courses)
                            )
                    } else {
                        (activity.bindingHolder.binding as HomeActivityBinding).layoutPaymentSuccess.llCourses.visibility = View.GONE
                    }


                    val intent =
                        Intent("content_purchased")
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
                }
                // The success-screen visit is logged once for each successful regular purchase,
                // with the activity's category name.
                val bundle = Bundle()
                bundle.putString("CatName", activity.catName)
                activity.firebaseAnalytics.logEvent("Success_Screen_Visit", bundle)

                val userProfile: UserProfile? = activity.userCacheManager.getUserData()
                // Phone verification is offered only when a cached profile exists and its phone is
                // unverified; the profile read here is the one possibly replaced above.
                if (userProfile != null && !userProfile.isPhoneVerified()) {
                    // The Truecaller flow is used when the SDK reports itself usable. Otherwise
                    // PhoneVerifyActivity opens with a success flag, a header, and the bundle
                    // title and image, which may be empty strings.
                    if (TruecallerSDK.getInstance().isUsable) {
                        activity.firebaseAnalytics.logEvent("Phone_truecaller_view", null)
                        TruecallerSDK.getInstance().getUserProfile(activity)
                    } else {
                        val i = Intent(activity, PhoneVerifyActivity::class.java)
                        i.putExtra("isSuccess", true)
                        i.putExtra("header", "Please share your contact details to receive the confirmation message")
                        i.putExtra("BundleTitle", failedTitle)
                        i.putExtra("BundleIcon", failedImage)
                        activity.startActivity(i)
                    }
                }
            }
        }
    }
}
