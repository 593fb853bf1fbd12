package com.valmerix.fragment

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.valmerix.Course.ActionClickListener
import com.valmerix.Course.ActionClickListener2
import com.valmerix.Course.CallActionListener
import com.valmerix.Course.MultiActionClickListener
import com.valmerix.R
import com.valmerix.activity.DialogDismissListener
import com.valmerix.activity.DispatchingClickListener
import com.valmerix.activity.ExtraActionClickListener
import com.valmerix.activity.HomeActivity
import com.valmerix.adapter.GetStartedAdapter
import com.valmerix.adapter.IncorrectQuestionAdapter
import com.valmerix.adapter.TopicAdapter
import com.valmerix.constant.AppConstants
import com.valmerix.databinding.BottomSheetFailureBinding
import com.valmerix.databinding.BottomSheetSwitchDayModeBinding
import com.valmerix.databinding.DialogButtonsBinding
import com.valmerix.databinding.LayoutLearnAndEarnBinding
import com.valmerix.databinding.LearnFragmentBinding
import com.valmerix.databinding.ReportSheetBinding
import com.valmerix.datamodels.CachedTestLists
import com.valmerix.datamodels.Checklist
import com.valmerix.datamodels.Course
import com.valmerix.remote.repository.MainRepository
import com.valmerix.util.CommonUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.payu.india.Interfaces.PaymentRelatedDetailsListener

class LearnFragmentNew : BaseFragment<LearnFragmentBinding>(), HomeActivity.HomeActivityListener, View.OnClickListener, PaymentRelatedDetailsListener, RadioGroup.OnCheckedChangeListener {
    var firebaseAnalytics: FirebaseAnalytics? = null
    var isSubscribed: Boolean = false
    var paymentDiscount = 0
    var inviteToken: String? = null
    var preferences: SharedPreferences? = null
    var discountAmount: String? = null
    var categoryName: String? = null
    var categoryId: String? = null
    var categoryAdapter: TopicAdapter? = null
    var adCountDownTimer: CountDownTimer? = null
    var incorrectQuestionsAdapter: IncorrectQuestionAdapter? = null
    var getStartedAdapter: GetStartedAdapter? = null
    var activationComplete: Boolean = false
    var activationPrefsMap: LinkedHashMap<String, Boolean>? = null
    var isLoading = false
    var enrolledCourses: ArrayList<Course>? = null
    var courses2: ArrayList<Course>? = ArrayList<Course>()
    var bannerPosition = -1
    var blockPosition = -1
    var mContext: Context? = null
    var mainRepository: MainRepository? = null
    val getStartedBlockList: ArrayList<Checklist.GetStartedBlock> = ArrayList<Checklist.GetStartedBlock>()
    val itemNames: ArrayList<String> = ArrayList<String>()
    val recentlyViewed: ArrayList<CachedTestLists.TestItem> = ArrayList<CachedTestLists.TestItem>()
    val incorrectQuestionList: ArrayList<CachedTestLists.TestItem> = ArrayList<CachedTestLists.TestItem>()

    fun showCouponCode(couponCode: String?) {
        val text = String.format(
            "or Share Code: %s",
            CommonUtil.fromHtml("<b>$couponCode<b>")
        )
        val s = SpannableString(text)
        // Bold runs from offset 13 to the end of the text. That covers the colon, the space and
        // the code that follow the fixed "or Share Code" prefix, so the offset must move if the
        // prefix wording changes.
        s.setSpan(StyleSpan(Typeface.BOLD), 13, text.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        binding.shareCode.tvCouponCode.text = s
        binding.shareCode.tvCouponCode.movementMethod = LinkMovementMethod.getInstance()
        // The code is saved under "user_coupon_code", which is where showLearnEarnPopup reads it
        // back.
        preferences!!.edit().putString("user_coupon_code", couponCode).apply()
    }

    override fun shouldShowBanner(): Boolean {
        val activatedCount: Int = countActivatedItems()
        // The banner shows only when all of these hold: more than one activation item, activation
        // not complete, both positions set (not -1), and either the banner sits above position 8
        // or the block above position 2.
        return activationPrefsMap!!.size > 1 &&
                activatedCount <= activationPrefsMap!!.size &&
                !activationComplete &&
                bannerPosition > -1 && blockPosition > -1 &&
                (bannerPosition < 8 || blockPosition < 2)
    }

    fun setupWaterMark() {
        var temp: Long = preferences!!.getLong("enrolled_student_count", 0L)
        // Round the enrolled count down to lakhs, else to thousands; below a thousand the default text is used
        val t: Long = (temp / 100000)
        val count: String
        if (t != 0L) {
            // Example: 250,000 enrolled gives t = 2, shown as "200,000+".
            count = t.toString() + "00,000+"
        } else {
            // Example: 45,678 gives "45,000+". 999 gives 0 thousands, so temp is reset and the
            // default sentence is used instead.
            val thousands = temp / 1000
            count = thousands.toString() + ",000+"
            if (thousands == 0L) {
                temp = 0L
            }
        }
        if (temp > 0L) {
            temp.toString().length
        }
        // temp is 0 both when no count is stored and when the count is under a thousand.
        val waterText = if (temp == 0L)
            "ValmeRix stands for Education Revolution. Trusted by 1.4 Crore+ students for exam preparation."
        else
            "ValmeRix stands for Education Revolution. Trusted by $count students for $categoryName exam preparation."
        kotlin.jvm.internal.f0.K(binding.waterMark.tvClaimOffer as TextView)
        (binding.waterMark.tvWaterMark as TextView).text = waterText
        binding.waterMark.root.setOnClickListener(FooterClickListener(this, 0))
    }

    fun updatePaymentOffer() {
        val subsribedCatId = preferences!!.getString("payment_catid", "")
        val currency = preferences!!.getString("total_emoney_currency", "")
        // The payment card is shown only to unsubscribed users whose current category matches the
        // stored offer's category. If nothing is stored, the empty default never matches a real
        // id. categoryName and categoryId must be non-null here.
        if (isSubscribed || categoryId != subsribedCatId) {
            updateBannerVisibility(categoryName!!, categoryId!!)
            binding.payment.layoutPayment.visibility = View.GONE
            return
        }
        paymentDiscount = preferences!!.getInt(AppConstants.PREF_PAYMENT_AMOUNT_DISCOUNT, 0)
        binding.payment.tvCourseName.text = ("for $categoryName")
        val actualAmount =
            currency.plus(preferences!!.getString("payment_actual_amount", ""))
        val finalAmount =
            (currency + preferences!!.getString("payment_final_amount", "")).toString()
        // The last two characters of each amount are cut off for display. The combined currency
        // and amount string must be at least two characters long, or substring throws.
        val newActualAmount: String =
            actualAmount.substring(0, actualAmount.length - 2)
        val spannable = SpannableStringBuilder(newActualAmount)
        spannable.setSpan(
            StrikethroughSpan(),
            0,
            newActualAmount.length,
            0
        )
        binding.payment.tvOriginalAmount.text = spannable
        binding.payment.tvFinalAmount.text =
            finalAmount.substring(0, finalAmount.length - 2)
        inviteToken = preferences!!.getString("payment_invite_token", "")
        discountAmount = preferences!!.getString(AppConstants.PREF_PAYMENT_SAVINGS, "")
        // With no discount the coupon row is hidden, but inviteToken and discountAmount have
        // already been refreshed from preferences.
        if (paymentDiscount == 0) {
            binding.payment.llCoupon.visibility = View.GONE
            return
        }
        // With no stored token, a fixed default code and a fixed 200 savings message are shown.
        // The default is kept only in the field, not written to preferences.
        if (inviteToken == "") {
            binding.payment.llCoupon.visibility = View.VISIBLE
            inviteToken = "VALMERIX200"
            binding.payment.tvCouponCode.text = "'$inviteToken'"
            binding.payment.tvCouponMessage.text = (" Save upto " + currency + "200")
            binding.payment.tvSavings.visibility = View.GONE
            binding.payment.tvCouponApplied.visibility = View.VISIBLE
        } else {
            binding.payment.tvSavings.visibility = View.VISIBLE
            binding.payment.tvCouponApplied.visibility = View.GONE
            binding.payment.llCoupon.visibility = View.VISIBLE
            binding.payment.tvCouponCode.text = "'$inviteToken'"
            binding.payment.tvCouponMessage.text = (" coupon applied")
            binding.payment.tvSavings.text =
                String.format("- %s%s", currency, discountAmount)
        }
    }

    fun setBannerVisible(visibility: Boolean) {
        if (visibility)
            (binding.bannerHeader.clBanner as ConstraintLayout).visibility = View.VISIBLE
        else (binding.bannerHeader.clBanner as ConstraintLayout).visibility = View.GONE
    }

    fun showRenewAdLayout() {
        binding.renewAd.renewLayout.visibility = View.VISIBLE
        binding.renewAd.renewButton.visibility = View.VISIBLE
        binding.renewAd.renewClose.visibility = View.GONE
    }

    fun startRenewAdTimer(millisInFuture: Long) {
        binding.renewAd.renewLayout.visibility = View.VISIBLE
        firebaseAnalytics!!.logEvent("LearnScr_renew_ad_view", null)
        // The running timer is kept so it can be cancelled later. It holds a reference to this
        // fragment.
        adCountDownTimer = RenewAdCountDownTimer(millisInFuture, this).start()
    }

    fun showHowToImproveDialog() {
        // layoutInflater and activity both need the fragment to be attached.
        if (!isAdded) return
        val innerView = layoutInflater.inflate(R.layout.dialog_how_to_improve, null, false)
        val binding = ReportSheetBinding.bind(innerView)
        val openMyPerformance = AlertDialog.Builder(activity)
            .setView(binding.root)
            .setCancelable(true)
            .create()
        // Any exception from show() is swallowed. The button listeners below are still attached
        // even if the dialog never appeared.
        try {
            if (activity != null && !requireActivity().isFinishing && !requireActivity().isDestroyed) {
                openMyPerformance.show()
                if (openMyPerformance.window != null) {
                    // The background can only be replaced once the dialog has a window, which
                    // exists after show().
                    openMyPerformance.window!!.setBackgroundDrawable(InsetDrawable(ColorDrawable(Color.TRANSPARENT), 20))
                }
            }
        } catch (ignore: Exception) {
        }
        val buttons = binding.buttons as DialogButtonsBinding
        (buttons.btnSubmit as TextView).setOnClickListener(
            ActionClickListener(
                5,
                binding,
                this,
                openMyPerformance
            )
        )
        buttons.btnCancel.setOnClickListener(
            CallActionListener(
                11,
                this,
                openMyPerformance
            )
        )
    }

    override fun showExitActivationSheet() {
        if (!isAdded || activity == null) return
        val ctx: FragmentActivity = requireActivity()
        val block: String = Gson().toJson(getStartedBlockList)
        // The block list is serialized to JSON first, so the stored value is a Gson string, not
        // the list.
        androidx.activity.f0.D(ctx, "get_started_block", block)
        val exitActivationSheet = BottomSheetDialog(
            requireActivity(),
            R.style.AppBottomSheetDialogTheme2
        )
        val exitDialogView: View = LayoutInflater.from(activity).inflate(R.layout.dialog_exit_activation, null)
        val tvContentTitle = exitDialogView.findViewById<TextView>(R.id.tvContentTitle)
        val tvContinue = exitDialogView.findViewById<TextView>(R.id.tvContinue)
        val tvQuit = exitDialogView.findViewById<TextView>(R.id.tvQuit)
        val tvGo = exitDialogView.findViewById<TextView>(R.id.tvGo)
        val tvMessage = exitDialogView.findViewById<TextView>(R.id.tvMessage)
        binding.exitLayout.btnStay.setOnClickListener(this)
        binding.exitLayout.btnLeave.setOnClickListener(this)
        // The sheet is created now, but filling and showing it are delayed 500 ms and handed to
        // ExitSheetRunnable along with every view it needs. The main looper keeps that work on the
        // UI thread.
        Handler(Looper.getMainLooper()).postDelayed(
            ExitSheetRunnable(
                tvContentTitle,
                this,
                tvMessage,
                tvGo,
                tvContinue,
                tvQuit,
                exitActivationSheet,
                exitDialogView
            ), 500
        )
    }

    @SuppressLint("ResourceType")
    fun showLearnEarnPopup() {
        firebaseAnalytics!!.logEvent("Popup_LearnEarn_view", null)
        val popupView = LayoutLearnAndEarnBinding.inflate(layoutInflater)
        popupView.tvTitle.text = ("Learn & Earn together")
        popupView.closeView.visibility = View.VISIBLE
        // The stored coupon replaces the layout's text only when it is non-empty.
        if (!TextUtils.isEmpty(preferences!!.getString("user_coupon_code", "")))
            popupView.tvCouponCode.text =
                preferences!!.getString("user_coupon_code", "")
        val emoney = preferences!!.getString("converted_earn_emoney", "")
        popupView.tvEarnMessage.text =
            "Share your invite code and\nearn $emoney for every\nfriend you invite"
        // The step texts are rewritten only when an emoney value exists. The earn message above is
        // set either way.
        if (!TextUtils.isEmpty(emoney)) {
            popupView.tvStep1.text = CommonUtil.fromHtml("<b>Invite your friends</b><br>to study on ValmeRix App")
            popupView.tvStep2.text =
                CommonUtil.fromHtml("<b>Friend signs up<br></b>using your<br>invite link/code")
            popupView.tvStep3.text =
                CommonUtil.fromHtml(String.format("You both get<br><b>%s as ValmeRix<br>Money</b>", emoney))
        }
        val dialog = BottomSheetDialog(requireActivity())
        dialog.setContentView(popupView.rootView)
        // Opening expanded shows the whole popup without the user dragging it up.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        popupView.shareButton.setOnClickListener(ActionClickListener2(10, this, dialog))
        popupView.inviteButton.setOnClickListener(ExtraActionClickListener(9, this, dialog))
        popupView.closeView.setOnClickListener(MultiActionClickListener(11, this, dialog))
        popupView.copyCodeView.setOnClickListener(DispatchingClickListener(6, this, popupView))
        try {
            // Nothing is shown, and neither follow-up task is scheduled, unless the fragment is
            // attached and its activity is still alive. The two tasks fire 400 ms and 2000 ms
            // after show().
            if (isAdded && !requireActivity().isFinishing && !requireActivity().isDestroyed){
                dialog.show()
                Handler().postDelayed(
                    androidx.activity.p(popupView, 10),
                    400
                )
                Handler().postDelayed(
                    androidx.appcompat.widget.o1(popupView, 16),
                    2000
                )
                firebaseAnalytics!!.logEvent("Share_popup1_view", null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showSwitchDayModeSheet() {
        val dialogView = layoutInflater.inflate(R.layout.bottom_sheet_switch_day_mode, null, false)
        val binding = BottomSheetSwitchDayModeBinding.bind(dialogView)
        val dialog =
            BottomSheetDialog(
                requireActivity()
            )
        dialog.setContentView(binding.root)
        binding.tvChangeMode.setOnClickListener( ButtonClickListener(this, 1) )
        binding.tvCancel.setOnClickListener(
            DismissDialogClickListener(
                dialog,
                0
            )
        )
        dialog.show()
    }

    fun setPracticeData(testLists: CachedTestLists) {
        // Both lists are cleared and refilled in place, so an adapter built earlier around the
        // same instances sees the new data when notified.
        incorrectQuestionList.clear()
        recentlyViewed.clear()
        incorrectQuestionList.addAll(testLists.incorrectQuestions())
        recentlyViewed.addAll(testLists.recentlyViewed())
        // If both lists are empty, the whole practice section is hidden and nothing else runs.
        // Otherwise the learn section is forced visible as well.
        if (incorrectQuestionList.size == 0 && recentlyViewed.size == 0) {
            binding.practiceSection.layoutPractice.visibility = View.GONE
            return
        } else {
            binding.practiceSection.layoutPractice.visibility = View.VISIBLE
            binding.learnSection.layoutLearn.visibility = View.VISIBLE
        }
        if (recentlyViewed.size != 0) {
            // The adapter is created only once, wrapping recentlyViewed by reference. Later calls
            // just notify it of changes.
            if (categoryAdapter == null){
                categoryAdapter = TopicAdapter(
                    activity,
                    recentlyViewed,
                    1
                )
            }
            else{
                categoryAdapter!!.notifyDataSetChanged()
            }
            (binding.practiceSection.weakTopicsLayout as LinearLayout).visibility = View.VISIBLE
            firebaseAnalytics!!.logEvent("LearnScr_prac_improve_weak_view", null)
        } else (binding.practiceSection.weakTopicsLayout as LinearLayout).visibility = View.GONE

        if (incorrectQuestionList.size != 0) {
            if (incorrectQuestionsAdapter == null)
                incorrectQuestionsAdapter = IncorrectQuestionAdapter(
                    activity,
                    incorrectQuestionList,
                    1
                )
            else incorrectQuestionsAdapter!!.notifyDataSetChanged()
            (binding.practiceSection.incorrectQuestionsLayout as LinearLayout).visibility = View.VISIBLE
            firebaseAnalytics!!.logEvent("LearnScr_prac_incrct_ques_view", null)
        } else (binding.practiceSection.incorrectQuestionsLayout as LinearLayout).visibility = View.GONE
    }

    fun showWebsiteBannerPopup() {
        val dialogBinding = BottomSheetFailureBinding.inflate(
            LayoutInflater.from(
                requireActivity()
            )
        )
        val dialog =
            AlertDialog.Builder(context).setView(dialogBinding.root).create()
        dialogBinding.closeButton.setOnClickListener(DialogDismissListener(dialog, 6))
        // Only showing the dialog is guarded. Building it above already needs an attached
        // activity.
        if (isAdded) {
            if (dialog.window != null) {
                dialog.window!!.setBackgroundDrawable(InsetDrawable(ColorDrawable(Color.TRANSPARENT), 70))
            }
            firebaseAnalytics!!.logEvent("LearnScr_websitebnr_popup_view", null)
            dialog.show()
        }
    }

    fun startGetStartedAnimation() {
        // Does nothing until the fragment is attached and the get-started adapter exists.
        if (!isAdded || getStartedAdapter == null) return
        val itemCount = getStartedBlockList.size
        // Single-element arrays let ProgressUpdateTask keep and update its counters across
        // repeated runs.
        val toBeUpdatedTaskIndex = intArrayOf(0)
        val earlierDoneItems = intArrayOf(0)
        // Looper.myLooper() is non-null only on a thread with a looper, so callers must run on
        // one.
        Handler(
            Looper.myLooper()!!
        ).postDelayed(
            ProgressUpdateTask(
                this,
                toBeUpdatedTaskIndex,
                earlierDoneItems,
                itemCount
            ), 1000
        )
    }

    fun setGreeting() {
        binding.bannerHeader.tvGreeting.text =
            String.format(
                "Hi %s!",
                CommonUtil.getUserName(activity)
            )
        // "0" stands for a missing category name. In that case the stored "catName" is used, which
        // itself falls back to "0".
        if (categoryName.equals("0", ignoreCase = true)) {
            categoryName = preferences!!.getString("catName", "0")
        }
        binding.bannerHeader.tvLetsGetStarted.text = String.format(
            "Lets get started for %s with ValmeRix",
            categoryName
        )
    }
}
