/*
 * Runs one of eleven numbered click behaviours, or a fallback, from a single OnClickListener,
 * chosen by the integer passed at construction. onClick switches on actionType, and each branch
 * casts the stored target to the screen, fragment or dialog type it expects. The branch then reads
 * and writes that object's public fields, bindings and helpers directly. Any actionType outside
 * 0–10 falls through to dismissing an AlertDialog. Pairing a target with an actionType for a
 * different type fails with ClassCastException at click time.
 */
package com.valmerix.activity

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.valmerix.R
import com.valmerix.commondialog.CommonDialog
import com.valmerix.activity.DocViewerActivity
import com.valmerix.databinding.FlashCardBinding
import com.valmerix.databinding.LayoutEmptyBinding
import com.valmerix.Course.CourseActivity
import com.valmerix.fragment.RecentTestsFragment
import com.valmerix.fragment.VideoFragment
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.ui.FlashCardActivityNew
import com.valmerix.ui.FlashCardAddCallback
import com.valmerix.ui.FlashCardSaveCallback
import com.valmerix.ui.activities.EditProfileActivityKot
import com.valmerix.activity.MyPurchasesActivity
import com.valmerix.util.AppContextHolder
import com.valmerix.util.CommonUtil
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Click listener whose behaviour is chosen by [actionType]; [target] is the screen or dialog it acts on.
 */
class ClickDispatchListener(
    private val target: View.OnCreateContextMenuListener,
    private val actionType: Int
) : View.OnClickListener {
    /**
     * The clicked view v is never read: the result depends only on actionType and the object
     * captured in target.
     */
    override fun onClick(v: View?) {
        when (actionType) {
            0 -> {
        val context = target as AskValmerixAi
        // Case 0 opens JoinNewCourseActivity with extras that turn default selection off and ask
        // for both the all-courses and category-courses lists.
        val it = Bundle().apply {
            putBoolean("default_selection", false)
            putBoolean("show_all_courses", true)
            putBoolean("show_category_courses", true)
        }
        val intent = Intent(context, JoinNewCourseActivity::class.java)
            .putExtras(it)
        context.startActivity(intent)
    }
            1 -> {
        // The docs screen's back action (its only action; the screen's ivBack does the same).
        (target as RecommendedDocActivity).finish()
    }
            2 -> {
        (target as Dialog).dismiss()
    }
            3 -> {
        val docViewerActivity = target as DocViewerActivity
        Log.e(docViewerActivity.logTag, "click_" + docViewerActivity.motionLayout?.currentState)
        // At the basecontent state the layout moves to its end state; any other state, or a null
        // motionLayout, takes the else path. Both paths scroll the content back to the top.
        if (docViewerActivity.motionLayout != null && docViewerActivity.motionLayout!!.currentState == R.id.basecontent) {
            docViewerActivity.motionLayout?.transitionToEnd()
            docViewerActivity.binding?.scrollView?.smoothScrollTo(0, 0)
        } else {
            docViewerActivity.motionLayout?.transitionToStart()
            docViewerActivity.binding?.scrollView?.smoothScrollTo(0, 0)
        }
    }
            4 -> {
        val courseSubFragment = target as CourseActivity
        // Requires shareDialog to be non-null. The dialog is closed before tracking and sharing
        // begin.
        courseSubFragment.shareDialog!!.dismiss()
        val activity = courseSubFragment
        CommonUtil.trackShareSource(activity, "Course Screen WhatsApp Share")
        // The share type is set before both branches below, so it is in place whichever path runs.
        courseSubFragment.setShareType(3)
        // TextUtils.isEmpty treats null and "" alike, so a missing link is generated with
        // generateShareLink(1, 16, true). Otherwise the stored shareLink is shared directly.
        if (TextUtils.isEmpty(courseSubFragment.shareLink)) {
            courseSubFragment.generateShareLink(1, 16, true)
        } else {
            courseSubFragment.shareContent(1, courseSubFragment.shareLink)
        }
    }
            5 -> {
        val bottomSheetDialog = target as BottomSheetDialog
        bottomSheetDialog.dismiss()
    }
            6 -> {
        val recommendedCourseFragment = target as RecentTestsFragment
        CommonUtil.trackPurchaseSource(recommendedCourseFragment.activity, "LearnTab Header Course")
        val bundle = Bundle()
        bundle.putString("catId", recommendedCourseFragment.catId)
        bundle.putString("catName", recommendedCourseFragment.catName)
        // Course id "0" and the fixed source label go to the payment screen along with the
        // category and the header ad text.
        bundle.putString("courseId", "0")
        bundle.putString("source", "Learn Tab Header Course")
        bundle.putString("ad_text", recommendedCourseFragment.binding.headerAd.tvAdText.text.toString())
        val intent2 = Intent(recommendedCourseFragment.activity, PaymentBaseActivity::class.java)
        intent2.putExtras(bundle)
        // A result of 0 is PackageManager.PERMISSION_GRANTED. Only then is
        // FLAG_ACTIVITY_REORDER_TO_FRONT set, which brings an existing PaymentBaseActivity forward
        // instead of stacking a new one.
        if (ContextCompat.checkSelfPermission(
                recommendedCourseFragment.activity!!,
                "android.permission.REORDER_TASKS"
            ) == 0
        ) {
            intent2.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        }
        recommendedCourseFragment.startActivity(intent2)
        // The analytics event is logged after navigation and reads the ad text again into its own
        // bundle.
        val bundle2 = Bundle()
        bundle2.putString("Ad_Text", recommendedCourseFragment.binding.headerAd.tvAdText.text.toString())
        recommendedCourseFragment.firebaseAnalytics.logEvent("LearnScr_headerCourseScr_Infinity_Ad_c", bundle2)
    }
            7 -> {
        val videoFragment = target as VideoFragment
        // Toggles the viewed filter. When tvViewed is not selected, it is selected, tvNotViewed is
        // cleared and the adapter is filtered with "1". Otherwise both chips are cleared, the
        // adapter is reset to the full contentItems list, and the list is shown with the empty
        // view hidden.
        if (!videoFragment.binding.tvViewed.isSelected) {
            videoFragment.binding.tvViewed.isSelected = true
            videoFragment.binding.tvNotViewed.isSelected = false
            videoFragment.analytics.logEvent("SubCourse_vid_fltr_viewed_click", null)
            com.valmerix.adapter.SubCourseTestAdapter.TestAttemptFilter(videoFragment.contentAdapter!!).filter("1")
        } else {
            videoFragment.binding.tvViewed.isSelected = false
            videoFragment.binding.tvNotViewed.isSelected = false
            videoFragment.contentAdapter!!.updateList(videoFragment.contentItems!!)
            videoFragment.binding.recyclerView.visibility = View.VISIBLE
            videoFragment.binding.emptyView.llEmpty.visibility = View.GONE
        }
    }
            8 -> {
        val fCan = target as FlashCardActivityNew
        fCan.firebaseAnalytics.logEvent("FlashCard_save_to_reviselater", null)
        fCan.optionsDialog.dismiss()
        // An already saved card is removed, and the return stops the add request below from also
        // being sent.
        if (fCan.isSaved) {
            val builder = CommonParams.Builder()
            // Builder.add takes the value first and the parameter name second. Both requests send
            // the same four fields: token, apiKey, ContentId and Type 1.
            builder.add(fCan.userCacheManager.token, "token")
            builder.add("YOUR_API_KEY", "apiKey")
            builder.add(fCan.contentId, "ContentId")
            builder.add(1, "Type")
            val commonParams = CommonParams(builder)
            RestClient.getApiService().removeFromSavedList(commonParams.map)
                .enqueue(FlashCardSaveCallback(fCan, commonParams.toString()))
            return
        }
        // currentActivity is set only on the add path, before the request is enqueued.
        AppContextHolder.currentActivity = fCan
        // The binding is cast to FlashCardBinding so that its viewPager can be handed to the add
        // callback.
        val vPagerFlashCard = (fCan.binding as FlashCardBinding).viewPager
        // With an empty or null contentId, no add request is sent and nothing else happens.
        if (!TextUtils.isEmpty(fCan.contentId)) {
            val builder2 = CommonParams.Builder()
            builder2.add(fCan.userCacheManager.token, "token")
            builder2.add("YOUR_API_KEY", "apiKey")
            builder2.add(fCan.contentId, "ContentId")
            builder2.add(1, "Type")
            val commonParams2 = CommonParams(builder2)
            RestClient.getApiService().addToSavedList(commonParams2.map)
                .enqueue(FlashCardAddCallback(fCan, vPagerFlashCard, commonParams2.toString()))
        }
    }
            9 -> {
        val editProfileActivity = target as EditProfileActivityKot
        CommonDialog(editProfileActivity).showDialog(null, "Please verify your email before you change it", "Okay", false, { })
    }
            10 -> {
        val myPurchasesActivity = target as MyPurchasesActivity
        // Without a network connection the branch stops here, before any analytics or navigation.
        if (!CommonUtil.isNetworkAvailable(myPurchasesActivity)) {
            androidx.appcompat.widget.j.showNoInternet(myPurchasesActivity)
            return
        }
        val bundle2 = androidx.activity.result.e.logEventAndReturn(myPurchasesActivity.firebaseAnalytics, "More_Rewards_Coupon", null)
        // Requires sharedPreferences to be non-null. A missing catId or catName is sent as "0".
        bundle2.putString("catId", myPurchasesActivity.sharedPreferences!!.getString("catId", "0"))
        bundle2.putString("catName", myPurchasesActivity.sharedPreferences!!.getString("catName", "0"))
        bundle2.putString("courseId", "0")
        // The payment screen is opened with a fixed invite code and course id "0".
        bundle2.putString("inviteCode", "VALMERIX200")
        val intent3 = Intent(myPurchasesActivity, PaymentBaseActivity::class.java)
        intent3.putExtras(bundle2)
        myPurchasesActivity.startActivity(intent3)
    }
            else -> { val it = target as AlertDialog
            it.dismiss() }
        }
    }
}
