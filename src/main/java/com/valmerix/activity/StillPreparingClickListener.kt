/*
 * Handles clicks for several unrelated screens, picking the behaviour by an integer action type
 * fixed at construction and casting the host and two argument slots to whatever that action
 * expects. Action 0 joins a class group from the home screen, 1 opens pricing from the learn tab,
 * and 4 and above forward a special-offer click. Actions 2 and 3 form a two-step flow: 2 builds a
 * remove-category confirmation sheet, and its remove button gets a listener from the
 * three-argument constructor, which fixes action 3 to send the removal request.
 */
package com.valmerix.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.valmerix.R
import com.valmerix.callback.ItemClickListener
import com.valmerix.customViews.LoadingDialog
import com.valmerix.fragment.LearnFragmentNew
import com.valmerix.fragment.RemoveEnrolledCategoryCallback
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.jvm.internal.Ref

class StillPreparingClickListener : View.OnClickListener {
    /**
     * Values 0 to 3 have their own branches; every other value, negatives included, falls to the
     * special-offer branch.
     */
    val actionType: Int
    /**
     * Host and both argument slots are untyped and each branch casts them, so a value of the wrong
     * type for the action throws when clicked, not when constructed.
     */
    val host: Any?
    val firstArg: Any?
    val secondArg: Any?

    constructor(actionType: Int, host: Any?, firstArg: Any?, secondArg: Any?) {
        this.actionType = actionType
        this.host = host
        this.firstArg = firstArg
        this.secondArg = secondArg
    }

    /**
     * Stores its arguments where the action 3 branch reads them back: the sheet in secondArg, the
     * fragment as host and the reference holding the category id in firstArg.
     */
    constructor(btd: BottomSheetDialog, lfn: LearnFragmentNew, holder: Ref.ObjectRef<*>) {
        this.actionType = 3
        this.secondArg = btd
        this.host = lfn
        this.firstArg = holder
    }

    override fun onClick(v: View) {
        when (actionType) {
            0 -> {
                val activity = host as HomeActivity
                val classGroup = firstArg as com.valmerix.datamodels.ClassInfoResponse
                val sheet = secondArg as BottomSheetDialog
                // Offline clicks send no request, yet the sheet is still dismissed below.
                if (CommonUtil.isNetworkConnected(activity)) {
                    val builder = androidx.activity.b.commonParamsOf("YOUR_API_KEY", "apiKey")
                    builder.add(activity.userCacheManager.getToken(), "token")
                    val params = androidx.browser.customtabs.b.addAndBuild(builder, activity.inviteToken, "inviteToken", builder)
                    // The request body is the map of the built parameters, while their string form
                    // and the chosen group go to the callback with the activity.
                    RestClient.getApiService().joinClassGroup(params.getMap())
                        .enqueue(
                            ClassJoinResolver(
                                activity,
                                activity,
                                params.toString(),
                                classGroup
                            )
                        )
                }
                sheet.dismiss()
            }

            1 -> {
                val learnFragment = host as LearnFragmentNew
                val catId = firstArg as String?
                val catName = secondArg as String?
                learnFragment.firebaseAnalytics.logEvent("LearnScr_otheropt_pricing_click", null as Bundle?)
                CommonUtil.logAdClick(learnFragment.activity, "Learn Tab ValmeRix Pricing")
                val bundle = Bundle()
                bundle.putString("catId", catId)
                bundle.putString("catName", catName)
                bundle.putString("courseId", "0")
                bundle.putString("source", "ValmeRix Pricing Learn Tab")
                val intent = Intent(learnFragment.activity, PaymentBaseActivity::class.java)
                intent.putExtras(bundle)
                learnFragment.startActivity(intent)
                learnFragment.firebaseAnalytics.logEvent("LearnTab_valmerix_pricing_text_ad", null as Bundle?)
            }

            2 -> {
                val lfn = host as LearnFragmentNew
                val holder = firstArg as Ref.ObjectRef<*>
                val map = secondArg as Ref.ObjectRef<*>
                val sheetView = lfn.layoutInflater.inflate(R.layout.bottomsheet_remove_category, null, false)
                // Every required child is looked up in turn; the id of the first missing one is reported.
                var id = R.id.ivSwitchDayMode
                if (androidx.viewbinding.ViewBindings.findChildViewById<View>(sheetView, id) as ImageView? != null) {
                    id = R.id.tvCancel
                    val tvCancel = androidx.viewbinding.ViewBindings.findChildViewById<View>(sheetView, id) as TextView?
                    if (tvCancel != null) {
                        id = R.id.tvRemove
                        val tvRemove = androidx.viewbinding.ViewBindings.findChildViewById<View>(sheetView, id) as TextView?
                        if (tvRemove != null) {
                            id = R.id.tvRemoveCat
                            val tvRemoveCat = androidx.viewbinding.ViewBindings.findChildViewById<View>(sheetView, id) as TextView?
                            if (tvRemoveCat != null) {
                                id = R.id.tvRemoveMessage
                                if (androidx.viewbinding.ViewBindings.findChildViewById<View>(sheetView, id) as TextView? != null) {
                                    // The layout's root must be a ConstraintLayout, or this cast
                                    // throws even when every child was found.
                                    val layout = sheetView as ConstraintLayout
                                    val bst = BottomSheetDialog(lfn.requireActivity())
                                    bst.setContentView(layout)
                                    // The first reference's element names the category in the
                                    // title; a null element appears as the word null.
                                    tvRemoveCat.text = "Remove " + (holder.element as String?) + " from My Courses?"
                                    tvCancel.setOnClickListener(BottomSheetClickListener(bst, 2))
                                    // The remove button gets the second reference, not the first,
                                    // so the id used by the request can differ from the name shown
                                    // in the title.
                                    tvRemove.setOnClickListener(StillPreparingClickListener(bst, lfn, map))
                                    bst.show()
                                    return
                                }
                            }
                        }
                    }
                }
                // id still holds the last id assigned, which is the first lookup that returned
                // null: if tvRemove is absent, the message names tvRemove and the later ids are
                // never checked.
                val resourceName = sheetView.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }

            3 -> {
                val btd = secondArg as BottomSheetDialog
                val lfn2 = host as LearnFragmentNew
                val holder2 = firstArg as Ref.ObjectRef<*>
                // The sheet closes before the request is built, so it is gone whatever the
                // request's outcome.
                btd.dismiss()
                val `object` = holder2.element as String?
                val builder = CommonParams.Builder()
                androidx.appcompat.widget.f1.putTokenAndApiKey(lfn2.userCacheManager, builder, "token", "YOUR_API_KEY", "apiKey")
                // The reference's element, cast to String, goes with the literal keys and 0 to a
                // helper; only the getMap() of its result is sent.
                val params = androidx.compose.animation.core.f.putTwoAndBuild(builder, `object`, "catId", 0, "removeall", builder)
                // The loading dialog opens before the request is queued and is not closed anywhere
                // in this listener.
                LoadingDialog.show(lfn2.activity, "Updating your account...")
                RestClient.getApiService().removeEnrolledCategoryCourse(params.getMap())
                    .enqueue(RemoveEnrolledCategoryCallback(lfn2))
            }

            else -> {
                val mActivity = host as Activity
                val customClick = firstArg as ItemClickListener
                val bst2 = secondArg as BottomSheetDialog
                // Offline, the activity goes to a helper and the sheet stays open.
                if (!CommonUtil.isNetworkConnected(mActivity)) {
                    kotlin.jvm.internal.f0.showNoInternet(mActivity)
                } else {
                    // The wrapped listener always gets position 0 and the clicked view, whatever
                    // was tapped.
                    customClick.onItemClick(0, v)
                    CommonUtil.logAdClick(mActivity, "Learn Tab Banner Ad")
                    val bundle2 = Bundle()
                    bundle2.putString("Type", "special offers")
                    FirebaseAnalytics.getInstance(mActivity).logEvent("Popup_halfScr_offer_claim_click", bundle2)
                    bst2.dismiss()
                }
            }
        }
    }
}
