/*
 * Routes a tapped list row to the screen that owns the list. The int kind given at construction
 * decides how the untyped target is cast and how the row at pos in items is read. Kind 0 opens a
 * plan's payment screen or a course. Kind 1 applies a coupon on the plans screen, 2 opens the next
 * item from a quiz result, and 3 opens a course from a profile. Any other value fills in the gift
 * plan screen's coupon. Items and target are stored as given, so a kind that does not match its
 * target fails with a ClassCastException at the first cast.
 */
package com.valmerix.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import com.valmerix.callback.ItemClickCallback
import com.valmerix.datamodels.AvailableCoupon
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.contentPage.ContentPageList
import com.valmerix.fragment.QuizScoreFragment
import com.valmerix.ui.activities.NewCompProfileActivity
import com.valmerix.ui.gifting.ui.SelectPlanFragment
import com.valmerix.util.CommonUtil
import com.google.gson.Gson

class ListItemClickListener2 : ItemClickCallback {
    /**
     * Row data read by position; its element type must match what the kind's branch casts to:
     * Course, AvailableCoupon or ContentPageList.
     */
    private val items: ArrayList<*>
    // Selects which screen's click handling is used in onItemClick
    private val kind : Int;
    /**
     * Screen that owns the list, cast in onItemClick to the type its kind expects.
     */
    private val target : Any;

    constructor(items: ArrayList<*>, target : Any, kind : Int) {
        this.items = items
        this.target = target;
        this.kind = kind;
    }

    /**
     * Same as the other constructor, with target and items swapped so callers can pass the target
     * first.
     */
    constructor(target : Any, items: ArrayList<*>, kind : Int) {
        this.target = target;
        this.items = items
        this.kind = kind;
    }


    override fun onItemClick(pos: Int, view: View) {
        when(kind){
            0 -> {
                val fragment = target as PlansPurchaseFragment
                // Positions out of range, such as -1, are ignored before items is indexed.
                if(pos<=-1 || pos>=items.size) return
                val course = items[pos] as Course
                // A non-zero bundleId makes the row a purchasable bundle and opens the payment
                // screen; 0 is a single course, opened directly by its id.
                if (course.bundleId!=0) {
                    // Category id and name come from the view model's default preferences, each
                    // falling back to "0"; courseId "0" goes with a bundle purchase.
                    val bundle = bundleOf(
                        "catId" to fragment!!.subscriptionViewModel.getDefaultPreferences()
                            .getString("catId", "0"),
                        "catName" to fragment!!.subscriptionViewModel.getDefaultPreferences()
                            .getString("catName", "0"),
                        "bundleId" to course.bundleId,
                        "courseId" to "0"
                    )
                    val intent = Intent(
                        fragment!!.requireActivity(),
                        PaymentBaseActivity::class.java
                    )
                    intent.putExtras(bundle)
                    // The reorder-to-front flag is set only when REORDER_TASKS is granted, so an
                    // existing PaymentBaseActivity is brought forward instead of a new one being
                    // stacked.
                    if (ActivityCompat.checkSelfPermission(
                            fragment!!.requireActivity(),
                            Manifest.permission.REORDER_TASKS
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    }
                    fragment!!.startActivity(intent)
                    // The purchase event is logged only after the payment screen has been started.
                    fragment!!.firebaseAnalytics!!.logEvent("PackageScr_BuyPackage", null)
                } else {
                    fragment.requireActivity().let { kotlin.jvm.internal.f0.openCourse(it, course.courseId) }
                }
            }

            1-> {
                val resolver=target as CouponsResolver
                if(pos<=-1 || pos>=items.size) return
                // The plans screen's coupon list (rule 5: SubscriptionPaymentBaseClass -> PlansPurchaseFragment).
                val paymentBaseActivity = resolver.paymentBaseActivity as PlansPurchaseFragment
                paymentBaseActivity.firebaseAnalytics?.logEvent("SubScr_coupon_apply_click", null)
                val couponCode: String = (items[pos] as AvailableCoupon).couponCode
                val couponValue: Double = (items[pos] as AvailableCoupon).discount
                // The discount is formatted with the fragment's price format, and applyCoupon
                // receives that text together with the code.
                val formattedvalue = paymentBaseActivity.priceFormat.format(couponValue)
                paymentBaseActivity.applyCoupon(couponCode, formattedvalue)
                // The coupon dialog may be null, and it is dismissed only while the activity is
                // not finishing.
                if (!paymentBaseActivity.requireActivity().isFinishing) paymentBaseActivity.activeDialog?.dismiss()

            }

            2 -> {
                val fragment=target as QuizScoreFragment
                // The content type picks the route: "q", matched case-insensitively, is a quiz,
                // and anything else opens a viewer screen.
                val contentType: String = (items!![pos] as ContentPageList).type
                val data = Bundle()
                // The tapped index is sent to analytics as a string parameter.
                data.putString("Clicked_Index", pos.toString())
                fragment.analytics!!.logEvent("TestResultScr_next_click", data)
                val listData: ContentPageList = items[pos] as ContentPageList
                if (!TextUtils.isEmpty(contentType) && contentType.equals("q", ignoreCase = true)) {
                    var dId: String? = listData.docId
                    // Without a docId, the numeric conId is used as text, for example conId 42
                    // gives "42".
                    if (TextUtils.isEmpty(dId)) dId = listData.conId.toString() + ""
                    // Paid quizzes open the payment screen with the quiz given as "did=<id>"; free
                    // ones open their instructions directly.
                    if (listData.isPaid) {
                        CommonUtil.trackClick(
                            fragment!!.activity,
                            "Paid Content"
                        )
                        val args: Bundle = bundleOf(
                            "courseId" to fragment.courseId,
                            "catId" to fragment!!.catId,
                            "catName" to fragment!!.catName,
                            "source" to "Paid Test",
                            "loader" to "Locked Test \nPart of Examplia Infinity Package",
                            "id" to "did=$dId",
                            "bundleId" to fragment!!.bundleId,
                            "isInfinity" to fragment!!.isInfinity
                        )
                        val intent =
                            Intent(fragment.activity, PaymentBaseActivity::class.java)
                        intent.putExtras(args)
                        fragment.startActivity(intent)
                    } else {
                        // Receives the whole docVideoList as JSON, this row's index in it, source
                        // type 3 and the quiz id as a string.
                        kotlin.jvm.internal.f0.openNextTestInstructions(
                            fragment.activity, dId, "",
                            fragment.courseId,
                            Gson().toJson(fragment.docVideoList),
                            fragment.docVideoList!!.indexOf(listData), 3, fragment.quizId.toString()
                        )
                    }
                } else {
                    CommonUtil.trackContentClick(
                        fragment.activity, "Test Result Screen", contentType
                    )
                    // DocViewerActivity is the default; "v" and "c" types, matched
                    // case-insensitively, switch to ContentDisplayActivity.
                    var intent: Intent =
                        Intent(fragment.activity, DocViewerActivity::class.java)
                    if (contentType.equals("v", ignoreCase = true) || contentType.equals(
                            "c",
                            ignoreCase = true
                        )
                    ) {
                        intent = Intent(
                            fragment.activity,
                            ContentDisplayActivity::class.java
                        )
                    }
                    // The position comes from indexOf on docVideoList, so it is -1 if listData is
                    // not in that list.
                    intent.putExtras(
                        bundleOf(
                            "conId" to listData.conId,
                            "contentType" to contentType,
                            "docsVideosList" to Gson().toJson(fragment!!.docVideoList),
                            "position" to fragment!!.docVideoList!!.indexOf(listData),
                            "click_src" to "Test Result Screen",
                            "click_src_name" to "Up Next",
                            "bundleId" to fragment!!.bundleId,
                            "sourceType" to 3,
                            "sourceId" to fragment!!.quizId.toString()
                        )
                    )
                    fragment!!.startActivity(intent)
                }
            }
            3 -> {
                val activity = target as NewCompProfileActivity
                if(pos<=-1 || pos>=items.size) return
                val courseCode = (items[pos] as Course).courseId
                // Opens the tapped course by its courseId, with the profile activity as context.
                kotlin.jvm.internal.f0.openCourse(activity, courseCode)

            }
            else -> {
                val fragment = target as SelectPlanFragment
                // Bounds are checked in this condition instead of by an early return; an
                // out-of-range pos does nothing.
                if (pos > -1 && pos < items!!.size) {
                    fragment.firebaseAnalytics.logEvent("SubScr_coupon_apply_click", null)
                    val couponCode: String? = (items?.get(pos) as AvailableCoupon?)?.couponCode
                    val couponValue: Double? = (items?.get(pos) as AvailableCoupon?)?.discount
                    fragment.priceFormat.format(couponValue)

                    // Only a non-null coupon code is written to the view model's couponCode. The
                    // coupon dialog is then shown unless the activity is finishing.
                    couponCode?.let {
                        fragment.viewModel.couponCode.value = it
                    }


                    if (!fragment.requireActivity().isFinishing) fragment.couponDialog.show()
                }
            }
        }


    }
}
