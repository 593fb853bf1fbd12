package com.valmerix.fragment

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.valmerix.R
import com.valmerix.activity.CategoryCourseActivity
import com.valmerix.activity.HomeActivity
import com.valmerix.activity.JoinNewCourseActivity
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.activity.RecommendedCourseActivity
import com.valmerix.activity.RecommendedDocActivity
import com.valmerix.activity.ScheduleCallBackActivity
import com.valmerix.activity.StreakDetailActivityNew
import com.valmerix.activity.StudyActivity
import com.valmerix.activity.SubscriptionInfinityScreen
import com.valmerix.adapter.CategoryAdapter2
import com.valmerix.adapter.CourseListAdapter2
import com.valmerix.adapter.SubCourseAdapter
import com.valmerix.base.ConnectionUtil
import com.valmerix.databinding.LearnFragmentBinding
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.CourseDictionary
import com.valmerix.util.CommonUtil
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.payu.india.Interfaces.PaymentRelatedDetailsListener

/**
 * Handles every tappable view on the learn tab in one click dispatcher. It also acts as the host
 * activity's listener, a payment-details listener and a radio-group listener.
 */
class LearnFragmentNew : BaseFragment(), HomeActivity.HomeActivityListener, View.OnClickListener, PaymentRelatedDetailsListener, RadioGroup.OnCheckedChangeListener {
    var firebaseAnalytics: FirebaseAnalytics? = null

    var isSubscribed: Boolean = false
    /**
     * Sent as selectedPlan on every payment entry that starts from a banner.
     */
    var paymentDiscount = 0
    var inviteToken: String? = ""
    var preferences: SharedPreferences? = null
    var courses: List<Course>? = null
    var bannerGridAdapter: SubCourseAdapter? = null
    var courseCardAdapter: CourseListAdapter2? = null
    var categoryAdapter: CategoryAdapter2? = null
    var categoryId: String? = null
    var categoryName: String? = null
    var examName: String? = null
    var expiringBundleTitle: String? = null
    /**
     * Id sent with the comment when recommendation feedback is submitted.
     */
    var feedbackId = 0
    var isLoaded = false
    var enrolledCourses: ArrayList<Course>? = null
    var courses2: ArrayList<Course>? = null
    var isCategoryLoaded = false
    var includeCourseExpanded = false
    var mContext: Context? = null
    val courseIds: ArrayList<String> = arrayListOf()
    var categoriesOfInterest: java.util.ArrayList<CourseDictionary.UserCategoriesOfInterest>? = null

    /**
     * Read through requireBinding on each access, so it is usable only while the fragment's view
     * exists.
     */
    private val binding: LearnFragmentBinding
        get() = requireBinding() as LearnFragmentBinding

    override fun onClick(view: View) {
        when (view.id) {
            R.id.tvNightModeYes -> {
                binding.learnContent.tvNightModeYes.visibility = View.GONE
                binding.learnContent.tvNightModeNo.visibility = View.GONE
                binding.learnContent.tvNightModeTitle.text = getString(R.string.thankyou_for_feedback)
                // Yes/No are gone, so the title is centred. Assigning the params back makes the
                // view apply the new rule.
                val params = binding.learnContent.tvNightModeTitle.layoutParams as RelativeLayout.LayoutParams
                params.addRule(RelativeLayout.CENTER_HORIZONTAL)
                binding.learnContent.tvNightModeTitle.layoutParams = params
                binding.learnContent.rlNightMode.requestLayout()
                // The thank-you text stays visible for 1.2 s before the whole night-mode row is
                // hidden.
                Handler(Looper.getMainLooper()).postDelayed({
                    binding.learnContent.rlNightMode.visibility = View.GONE
                }, 1200)
            }

            R.id.tvNightModeNo -> showSwitchDayModeSheet()

            // The stored user_coupon_code is appended as the referrer parameter of the shared link
            // before the text is copied.
            R.id.tvCopyCode -> {
                val s = "Hey, I am using the StudyNest app for learning videos, tests & discussions. I am sure you would love it too! It will be fun together, just try it out: https://play.google.com/store/apps/details?id=com.valmerix&referrer=" + preferences!!.getString(
                    "user_coupon_code",
                    ""
                )
                val clipboardManager = ContextCompat.getSystemService(requireActivity(), ClipboardManager::class.java)
                val clipData = ClipData.newPlainText("label", s)
                clipboardManager!!.setPrimaryClip(clipData)
                _COROUTINE.a.b0(requireActivity())
            }

            // Reuses the invite button's own click handling instead of duplicating the share flow.
            R.id.tvShareCode -> binding.inviteSection.btnInvite.performClick()

            R.id.clStreakText, R.id.streakProgress2 -> {
                // When this check fails, the other call runs and the branch returns before any
                // event is logged or screen opened. The other guarded branches follow the same
                // pattern.
                if (!androidx.compose.animation.core.x.j(this, "requireActivity()")) {
                    androidx.activity.b.l(this, "requireActivity()")
                    return
                }
                firebaseAnalytics?.logEvent("LearnScr_streaks_click", null)
                startActivity(Intent(activity, StreakDetailActivityNew::class.java))
            }

            R.id.tvDocVid -> {
                if (!androidx.compose.animation.core.x.j(this, "requireActivity()")) {
                    androidx.activity.b.l(this, "requireActivity()")
                    return
                }
                firebaseAnalytics?.logEvent(
                    "LearnScr_header_docsVid_click", null
                )
                val docIntent = Intent(activity, RecommendedDocActivity::class.java)
                val gson = Gson()
                // The enrolled list is sent as a JSON string; Gson writes a null list as "null".
                docIntent.putExtra("enrolled_course", gson.toJson(enrolledCourses))
                startActivity(docIntent)
            }

            R.id.tvCourse -> {
                if (!androidx.compose.animation.core.x.j(this, "requireActivity()")) {
                    androidx.activity.b.l(this, "requireActivity()")
                    return
                }
                firebaseAnalytics!!.logEvent("LearnScr_header_courses_click", null)
                val i = Intent(activity, RecommendedCourseActivity::class.java)
                // Sent as a parcelable list under "ARRAYLIST"; the same key is used by the
                // explore-all path below.
                i.putParcelableArrayListExtra("ARRAYLIST", categoriesOfInterest)
                startActivity(i)
            }

            R.id.cvViewMore1 -> {
                // Index 8 is the ninth card. It is highlighted only when the list has more than
                // eight entries, and then every card is made visible. courses2 must be set before
                // this card can be clicked.
                if (courses2!!.size > 8) {
                    courses2!![8].setHighlighted(true)
                }
                binding.learnContent.cvViewMore1.visibility = View.GONE
                binding.learnContent.cvViewAll1.visibility = View.VISIBLE
                courseCardAdapter!!.visibleCount = courses2!!.size
                courseCardAdapter!!.notifyDataSetChanged()
                firebaseAnalytics!!.logEvent("LearnScr_view_more_courses", null)
            }

            // The fade is limited to API 33 and below; on newer releases the layout swap at 120 ms
            // happens with no fade. When both animators run in this set, alpha goes 1→0 over 0–100
            // ms and 0→1 over 100–250 ms, so the swap at 120 ms lands while the list is fully
            // transparent.
            R.id.ivGridToggle -> {
                val animSetXY = AnimatorSet()
                if (Build.VERSION.SDK_INT <= 33) {
                    val y1 =
                        ObjectAnimator.ofFloat(binding.learnContent.rvCourses, "alpha", 1f, 0f).apply {
                            duration = 100
                            interpolator = AccelerateDecelerateInterpolator()
                        }
                    animSetXY.play(y1)
                    animSetXY.start()
                }
                // Runs 20 ms after the fade-out ends, so the list content changes while it is
                // hidden.
                Handler().postDelayed(LearnViewTask(this@LearnFragmentNew, 0), 120)
                if (Build.VERSION.SDK_INT <= 33) {
                    val y2 = ObjectAnimator.ofFloat(
                        binding.learnContent.rvCourses,
                        "alpha",
                        0f,
                        1f
                    ).apply {
                        // This start delay must match the fade-out duration above, or the two
                        // animators overlap and the alpha jumps.
                        startDelay = 100
                        duration = 150
                        interpolator = AccelerateDecelerateInterpolator()
                    }
                    animSetXY.play(y2)
                    animSetXY.start()
                }
            }

            R.id.tvViewAllRecent -> {
                firebaseAnalytics!!.logEvent("LearnScr_AbtInf_topRight_upgrade", null)
                startActivity(Intent(requireActivity(), StudyActivity::class.java))
            }

            R.id.tvViewAllRecent1 -> {
                firebaseAnalytics!!.logEvent("Learn_Screen_RecentViewed_viewAll", null)
                startActivity(Intent(requireActivity(), StudyActivity::class.java))
            }

            R.id.renew -> {
                firebaseAnalytics!!.logEvent("LearnScr_renew_ad_click", null)
                CommonUtil.logPaymentSource(activity, "Learn Tab Renew Reminder")
                val bundle = Bundle()
                // When examName is set it is used as catId, and expiringBundleTitle is parsed as
                // the bundle id. For example, "123" gives bundleId 123. A null or non-numeric
                // title throws inside the try, so bundleId is left out but catId is still put.
                if (!TextUtils.isEmpty(examName)) {
                    try {
                        bundle.putInt("bundleId", Integer.valueOf(expiringBundleTitle!!))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    bundle.putString("catId", examName)
                } else
                    bundle.putString("catId", categoryId)
                // catName is always categoryName, even when catId came from examName.
                bundle.putString("catName", categoryName)
                bundle.putString("courseId", "0")
                bundle.putString("source", "Learn Tab Renew Reminder")
                bundle.putString("ad_text", binding.renewSection.tvRenewText.text.toString())
                val intent = Intent(activity, PaymentBaseActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }

            R.id.streakProgress -> {
                firebaseAnalytics!!.logEvent("LearnScr_streak_progress_click", null)
                startActivity(Intent(activity, StreakDetailActivityNew::class.java))
            }

            R.id.cvShareWithFriends -> {
                // Nothing happens unless the fragment is attached, because the popup needs a host
                // activity.
                if (!isAdded) return
                firebaseAnalytics!!.logEvent("LearnScr_share_and_earn", null)
                showLearnEarnPopup()
            }

            R.id.cvStartSurvey -> {
                if (!androidx.compose.animation.core.x.j(this, "requireActivity()")) {
                    androidx.activity.b.l(this, "requireActivity()")
                    return
                }
                openFeedbackLink()
            }

            R.id.cvSpeakToExperts -> {
                firebaseAnalytics!!.logEvent("LearnScr_schedule_call_banner", null)

                startActivity(Intent(activity, ScheduleCallBackActivity::class.java))
                // The fade transition must be set right after startActivity to apply to this
                // launch.
                requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            }

            R.id.llGiftBanner -> {
                openGiftInfinity()
            }

            R.id.lWebsitePromo -> {
                // Same attachment guard as above; the event is logged only after the popup is
                // requested.
                if (!isAdded) return
                showWebsiteBannerPopup()
                firebaseAnalytics!!.logEvent("LearnScr_website_pr_click", null)
            }

            R.id.cvHowToImprove -> {
                firebaseAnalytics!!.logEvent("LearnScr_otherOpt_howImprove", null)
                showHowToImproveDialog()
            }

            R.id.cvUnAttemptedTest -> {
                if (!androidx.compose.animation.core.x.j(this, "requireActivity()")) {
                    androidx.activity.b.l(this, "requireActivity()")
                    return
                }
                firebaseAnalytics!!.logEvent("LearnScr_otherOpt_explore", null)
                val args = Bundle()
                args.putBoolean("isOpenedFromExplore", true)
                args.putBoolean("default_selection", false)
                args.putBoolean("show_all_courses", true)
                args.putBoolean("show_category_courses", true)
                // Launched through mContext rather than the fragment, so mContext must be set
                // before this card is tapped.
                mContext!!.startActivity(
                    Intent(mContext, JoinNewCourseActivity::class.java)
                        .putExtras(args)
                )
            }

            R.id.cvScheduleCall -> {
                firebaseAnalytics!!.logEvent("ScheduleCall_Learn", null)
                startActivity(Intent(activity, ScheduleCallBackActivity::class.java))
                requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            }

            // All of these views open the pricing screen with the same extras and the same source.
            R.id.lldropDownsMainTitle, R.id.tvUpgrade1, R.id.llUpgrade2, R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6, R.id.tv7, R.id.tv8, R.id.tv9 -> {
                if (!androidx.compose.animation.core.x.j(this, "requireActivity()")) {
                    androidx.activity.b.l(this, "requireActivity()")
                    return
                }
                firebaseAnalytics!!.logEvent("LearnScr_about_infinity_section_view", null)

                val bundle = Bundle()
                bundle.putString("catId", categoryId)
                bundle.putString("catName", categoryName)
                bundle.putString("courseId", "0")
                bundle.putString(
                    "source",
                    "StudyNest Pricing Learn Tab"
                )
                val intent = Intent(activity, PaymentBaseActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }

            R.id.llIncludeCourse -> {
                firebaseAnalytics!!.logEvent("LearnScr_unlock_courses_btn_click", null)
                // Expanding this section collapses package benefits if it is open, so at most one
                // of the two is expanded at a time.
                if (includeCourseExpanded) {
                    includeCourseExpanded = false
                    binding.infinitySection.tvIncludeCourse.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_include_courses_infinity,
                        0,
                        R.drawable.ic_arrow_down_black_infinity,
                        0
                    )
                    binding.infinitySection.llIncludedCourses.visibility = View.GONE
                } else {
                    includeCourseExpanded = true
                    binding.infinitySection.tvIncludeCourse.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_include_courses_infinity,
                        0,
                        R.drawable.ic_arrow_up_infinity,
                        0
                    )
                    binding.infinitySection.llIncludedCourses.visibility = View.VISIBLE
                    if (binding.infinitySection.llPackageBenefits.visibility == View.VISIBLE) {
                        binding.infinitySection.tvGetWithPackage.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_bulb_infinity, 0,
                            R.drawable.ic_arrow_down_black_infinity, 0
                        )
                        binding.infinitySection.llPackageBenefits.visibility = View.GONE
                    }
                }
            }

            R.id.llGetWithPackage -> {
                firebaseAnalytics!!.logEvent("LearnScr_all_you_get_package_btn_click", null)

                // isCategoryLoaded acts here as the expanded flag of the package-benefits section.
                // This section and the included-courses section are mutually exclusive: expanding
                // one collapses the other and resets its arrow.
                if (isCategoryLoaded) {
                    isCategoryLoaded = false
                    binding.infinitySection.tvGetWithPackage.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_bulb_infinity, 0,
                        R.drawable.ic_arrow_down_black_infinity, 0
                    )
                    binding.infinitySection.llPackageBenefits.visibility = View.GONE
                } else {
                    isCategoryLoaded = true
                    binding.infinitySection.tvGetWithPackage.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_bulb_infinity,
                        0,
                        R.drawable.ic_arrow_up_infinity,
                        0
                    )
                    binding.infinitySection.llPackageBenefits.visibility = View.VISIBLE
                    if (binding.infinitySection.llIncludedCourses.visibility == View.VISIBLE) {
                        binding.infinitySection.tvIncludeCourse.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_include_courses_infinity, 0,
                            R.drawable.ic_arrow_down_black_infinity, 0
                        )
                        binding.infinitySection.llIncludedCourses.visibility = View.GONE
                    }
                }

            }

            R.id.llApplyCoupon -> {
                firebaseAnalytics!!.logEvent("LearnScr_AbtInf_applyCoupon", null)

                // The coupon event is logged before the connectivity check, so it counts offline
                // taps as well.
                if (!ConnectionUtil.isConnected(requireActivity())) {
                    androidx.activity.b.l(this, "requireActivity()")
                    return
                }

                val bundle = Bundle()
                bundle.putString("catId", categoryId)
                bundle.putString("catName", categoryName)
                bundle.putString("courseId", "0")
                bundle.putBoolean("shouldOpenApplyCouponDialog", true)
                bundle.putString("source", "StudyNest Pricing Learn Tab")
                val intent = Intent(activity, PaymentBaseActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }

            R.id.llAskToPay -> {
                firebaseAnalytics!!.logEvent("LearnScr_ask_someone_pay_btn_click", null)

                val bundle = Bundle()
                bundle.putString("catId", categoryId)
                bundle.putString("catName", categoryName)
                bundle.putString("courseId", "0")
                bundle.putBoolean("shouldOpenAskPaymentDialog", true)
                bundle.putString("source", "StudyNest Pricing Learn Tab")
                val intent = Intent(activity, PaymentBaseActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }

            R.id.cvViewAll1 -> {

                // Any selection other than "all" opens that category's course list. The selected
                // position is used only when it is within categoriesOfInterest; otherwise the
                // screen opens with no category extras.
                if (!courseCardAdapter!!.selectedCategory.equals("all", ignoreCase = true)) {
                    val intValue = categoryAdapter?.selectedPosition!!
                    val bundle = Bundle()
                    if (categoriesOfInterest != null && intValue < categoriesOfInterest!!.size) {
                        bundle.putString("catId", categoriesOfInterest!![intValue].getCategoryId().toString())
                        bundle.putString("catName", categoriesOfInterest!![intValue].getCategoryName())
                    }
                    startActivity(Intent(activity, CategoryCourseActivity::class.java).putExtras(bundle))
                } else {
                    firebaseAnalytics!!.logEvent("LearnScr_explore_all_click", null)

                    // The explore event is logged before the connectivity check, so it is recorded
                    // even when offline.
                    if (!ConnectionUtil.isConnected(requireActivity())) {
                        androidx.activity.b.l(this, "requireActivity()")
                        return
                    }
                    val i = Intent(activity, RecommendedCourseActivity::class.java)
                    i.putParcelableArrayListExtra("ARRAYLIST", categoriesOfInterest)
                    startActivity(i)
                }
            }

            R.id.llGiftBanner -> {
                firebaseAnalytics!!.logEvent("LearnScr_gift_bnr_click", null)
                val intent = Intent(activity, SubscriptionInfinityScreen::class.java)
                val bundle = Bundle()
                bundle.putString("catId", categoryId)
                bundle.putString("catName", categoryName)
                bundle.putString("courseId", "0")
                bundle.putBoolean("shouldOpenGiftDialog", true)
                bundle.putString("courseId", "0")
                bundle.putString("source", "Test limit popup")
                bundle.putString("ad_text", "Maximum test attempt limit reached")
                bundle.putInt("bundleId", 0)
                bundle.putBoolean("isInfinity", isSubscribed)

                bundle.putString(
                    "source",
                    "StudyNest Pricing Learn Tab"
                )

                intent.putExtras(bundle)
                startActivity(intent)
            }

            R.id.cvViewAll -> {
                firebaseAnalytics!!.logEvent("Sub_courses_viewmore_click", null)
                if (bannerGridAdapter != null) {
                    // View more applies only when the adapter exists and there are courses to
                    // expand to.
                    if (courses != null && courses!!.isNotEmpty()) {
                        binding.infinitySection.cvViewAll.visibility = View.GONE
                        binding.infinitySection.cvViewLesssCourses.visibility = View.VISIBLE
                        bannerGridAdapter!!.visibleCount = courses!!.size
                        bannerGridAdapter!!.notifyDataSetChanged()
                        firebaseAnalytics!!.logEvent("Sub_view_more_btn", null)
                    }
                }
            }

            R.id.cvViewLesssCourses -> {
                binding.infinitySection.cvViewAll.visibility = View.VISIBLE
                binding.infinitySection.cvViewLesssCourses.visibility = View.GONE
                firebaseAnalytics!!.logEvent("Sub_courses_viewless_click", null)

                // The collapsed grid shows 9 courses. With 14 courses the label reads "View 5
                // more". With 6 to 9 courses everything already fits, so View all is hidden again.
                // With 5 or fewer, View all keeps the visibility set just above.
                if (courses!!.size > 5) {
                    if (courses!!.size <= 9) {
                        binding.infinitySection.cvViewAll.visibility = View.GONE
                    } else {
                        val text = String.format("View %s more", courses!!.size - 9)
                        binding.infinitySection.tvViewMoreCourses.text = text
                    }
                }
                binding.infinitySection.tvViewMoreCourses.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_down_10dp, 0)
                // Must stay equal to the 9 used in the thresholds above, or the "View N more"
                // count will not match what is hidden.
                bannerGridAdapter!!.visibleCount = 9
                bannerGridAdapter!!.notifyDataSetChanged()
                firebaseAnalytics!!.logEvent("Sub_view_less_btn", null)
            }

            R.id.ivCloseRecommend -> {
                binding.recommendFeedback.clRecommendFeedback.visibility = View.GONE
            }

            // The sheet is hidden and the success toast is shown before submitRating is called.
            // The trimmed comment may be empty and is still submitted with feedbackId.
            R.id.tvCommentSubmit -> {
                val s = binding.recommendFeedback.etComment.text.toString().trim()
                binding.recommendFeedback.clRecommendFeedback.visibility = View.GONE
                Toast.makeText(activity, R.string.feedback_success_message, Toast.LENGTH_LONG).show()
                submitRating(feedbackId, s)
            }

            R.id.tvRefer -> {
                firebaseAnalytics!!.logEvent("LearnScr_invite_friend_click", null)

                // With no stored coupon code the generic referral flow runs. Otherwise the code is
                // appended as the referrer parameter and shared through the system chooser.
                if (TextUtils.isEmpty(preferences!!.getString("user_coupon_code", "")))
                    shareReferralLink()
                else if (isAdded) {
                    if (!TextUtils.isEmpty(preferences!!.getString("user_coupon_code", ""))) {
                        val s =
                            "Hey, I am using the StudyNest app for learning videos, tests & discussions. I am sure you would love it too! It will be fun together, just try it out: https://play.google.com/store/apps/details?id=com.valmerix&referrer=" + preferences!!.getString(
                                "user_coupon_code",
                                ""
                            )
                        val shareIntent = Intent(Intent.ACTION_SEND)
                        shareIntent.type = "text/plain"
                        shareIntent.putExtra(Intent.EXTRA_TEXT, s)
                        startActivity(Intent.createChooser(shareIntent, "Share using"))
                    } else
                        Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
                }
            }

            R.id.streakActivation -> {
                if (!androidx.compose.animation.core.x.j(this, "requireActivity()")) {
                    androidx.activity.b.l(this, "requireActivity()")
                    return
                }

                firebaseAnalytics!!.logEvent("Act_streaks_click", null)
                startActivity(Intent(activity, StreakDetailActivityNew::class.java))
            }

            // The stored payment invite token travels as inviteCode and paymentDiscount as
            // selectedPlan. ad_text comes from the e-money banner, while the click is logged with
            // the plans banner title.
            R.id.viewPlans -> {
                inviteToken = preferences!!.getString("payment_invite_token", "")
                val bundle = Bundle()
                bundle.putString("catId", categoryId)
                bundle.putString("catName", categoryName)
                bundle.putString("courseId", "0")
                bundle.putString("source", "Learn Tab StudyNest Money")
                bundle.putString("ad_text", (binding.emoneyBanner.tvBannerText as TextView).text.toString())
                bundle.putBoolean("apply_emoney", true)
                bundle.putString("inviteCode", inviteToken)
                bundle.putInt("selectedPlan", paymentDiscount)
                bundle.putBoolean("banner", true)
                logBannerClick(binding.plansBanner.tvBannerTitle.text.toString())
                Log.d("coupon_applied", "onClick: $inviteToken")
                val intent = Intent(activity, PaymentBaseActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }

            // Unlike viewPlans and buyNow, this always passes the fixed code as inviteCode. The
            // stored token is still read and logged, but it is not sent.
            R.id.apply_text -> {
                inviteToken = preferences!!.getString("payment_invite_token", "")
                val bundle = Bundle()
                bundle.putString("catId", categoryId)
                bundle.putString("catName", categoryName)
                bundle.putString("courseId", "0")
                bundle.putString(
                    "source",
                    "Learn Tab StudyNest Money"
                )
                bundle.putString("ad_text", (binding.emoneyBanner.tvBannerText as TextView).text.toString())
                bundle.putBoolean("apply_emoney", true)
                bundle.putString("inviteCode", "STUDYNEST200")
                bundle.putInt("selectedPlan", paymentDiscount)
                bundle.putBoolean("banner", true)

                Log.d("coupon_applied", "onClick: $inviteToken")
                val intent = Intent(activity, PaymentBaseActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }

            // Same extras as viewPlans, except the "banner" flag is not set.
            R.id.buyNow -> {
                inviteToken = preferences!!.getString("payment_invite_token", "")
                val bundle = Bundle()
                bundle.putString("catId", categoryId)
                bundle.putString("catName", categoryName)
                bundle.putString("courseId", "0")
                bundle.putString("source", "Learn Tab StudyNest Money")
                bundle.putString("ad_text", (binding.emoneyBanner.tvBannerText as TextView).text.toString())
                bundle.putBoolean("apply_emoney", true)
                bundle.putString("inviteCode", inviteToken)
                bundle.putInt("selectedPlan", paymentDiscount)

                Log.d("coupon_applied", "onClick: $inviteToken")
                logBannerClick(binding.plansBanner.tvBannerTitle.text.toString())
                val intent = Intent(activity, PaymentBaseActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }

        }
    }
}
