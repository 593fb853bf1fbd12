/*
 * Implements several unrelated callback interfaces on one object. Each method casts target to the
 * type it needs, so an instance works only for the callbacks that match what it was built with.
 * onItemClick also switches on kind: 1 handles the plans screen's popup buy button, and any other
 * value opens the payment screen for a tapped bundle. The no-argument constructor stores a
 * package-name String as target, the form b casts to.
 */
package com.valmerix.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout

import androidx.fragment.app.FragmentActivity

import com.valmerix.R
import com.valmerix.adapter.CourseAdapter
import com.valmerix.callback.ItemClickListener
import com.valmerix.callback.PaymentLauncher
import com.valmerix.callback.PhonePeCallback
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.datamodels.BundleItem
import com.valmerix.fragment.BundleListFragment
import com.valmerix.fragment.CourseListFragment
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.retrofit2.CommonParams
import com.valmerix.util.CommonUtil

import javax.net.ssl.SSLSocket
import kotlin.coroutines.Continuation

class MultiCallbackAdapter2 : PhonePeCallback, ItemClickListener, PaymentLauncher,
    com.google.android.play.integrity.internal.o, okhttp3.internal.platform.android.h.a {
    /**
     * Read only by onItemClick; the other methods depend on target's type alone, and d uses only
     * its socket argument.
     */
    val kind: Int
    val target: Any

    constructor(target: Any, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Sets target to a package-name String for b and kind to 8.
     */
    constructor() {
        this.kind = 8
        this.target = "com.google.android.gms.org.conscrypt"
    }

    /**
     * Calls a() on the target and passes the result, after a cast, to a newly built object; either
     * cast failing throws ClassCastException.
     */
    override fun a(): Any {
        val result = (target as com.google.android.play.integrity.internal.r).a()
        return com.google.android.play.core.integrity.s(result as com.google.android.play.core.integrity.n)
    }

    /**
     * Stores the transaction id on PaymentOptionActivity. It then builds the submit parameters
     * from the activity's token, course, category, purchase and gift fields and hands the map to
     * submitTransaction.
     */
    override fun onTransactionId(txnId: String) {
        val obj = target as PaymentOptionActivity
        obj.paymentParams.setTxnId(txnId)
        val paymentMethod: Int = obj.selectedPaymentType
        // CommonUtil turns the selected payment type int into the PaymentThrough text.
        val paymentThrough: String? = CommonUtil.getPaymentThrough(paymentMethod)
        val builder = CommonParams.Builder()
        builder.add(obj.userCacheManager.token, "token")
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(txnId, "txnid")
        builder.add(obj.courseId, "CourseId")
        // Content type and content id are sent as empty strings for this purchase.
        builder.add("", "contentType")
        builder.add("", "ContentId")
        builder.add(obj.catId, "CatId")
        builder.add(obj.catName, "CatName")
        builder.add(obj.purchasedType, "PurchasedType")
        builder.add(paymentThrough, "PaymentThrough")
        builder.add(obj.giftName, "GiftName")
        builder.add(obj.giftEmail, "GiftEmail")
        builder.add(obj.giftPhone, "GiftPhn")
        builder.add(obj.bundleId, "bundleid")
        val o = CommonParams(builder)
        o.map.toString()
        obj.payUtilUseCases.submitTransaction(o.map)
    }

    /**
     * Passes the socket's runtime class name, a value built from "." and the target package name,
     * and false to a helper, and returns its Boolean result.
     */
    override fun b(socket: SSLSocket): Boolean {
        val name: String = socket.javaClass.name
        val packageName = target as String
        return kotlin.text.r.I(name, kotlin.jvm.internal.l.o(".", packageName), false)
    }

    override fun onCourseRemoved(
        CourseId: String,
        BuyPosition: Int,
        BundleId: String,
        CatId: String
    ) {
        // Removes the course from selectedIds and removes the entry at BuyPosition from
        // selectedCourses; BuyPosition must be a valid index into selectedCourses.
        val obj = target as CourseListFragment
        obj.selectedIds.remove(CourseId)
        obj.selectedCourses.remove(obj.selectedCourses[BuyPosition])
        // The adapter's shared selected count is updated before the list is redrawn and scrolled
        // to its last entry; when the list is empty the scroll target is -1.
        CourseAdapter.setSelectedCount(obj.selectedCourses.size)
        obj.selectedAdapter.notifyDataSetChanged()
        obj.binding.rvSelected.scrollToPosition(obj.selectedCourses.size - 1)
        // Exactly one selected id shows join1; any other count shows join, the count and course2,
        // so 3 ids give join + " 3 " + course2.
        if (obj.selectedIds.size == 1) {
            obj.binding.tvJoin.text = obj.getString(R.string.join1)
        } else {
            obj.binding.tvJoin.text = obj.getString(R.string.join) + " " + obj.selectedIds.size + " " + obj.getString(
                R.string.course2
            )
        }
        // Every course whose bundleId matches BundleId, ignoring case, is unselected and its id
        // removed from the adapter's static selection; the adapter is refreshed once for each
        // match.
        for (course in obj.courses) {
            if (course.bundleId.equals(BundleId, ignoreCase = true)) {
                course.setSelected(false)
                if (CourseAdapter.selectedCourseIds.size != 0) {
                    CourseAdapter.selectedCourseIds.remove(course.courseId)
                }
                obj.coursesAdapter.notifyDataSetChanged()
            }
        }
        // The bottom bar and join button are shown only while at least one course stays selected.
        if (obj.selectedCourses.size == 0) {
            obj.binding.bottomBar.visibility = View.GONE
            obj.binding.tvJoin.visibility = View.GONE
        } else {
            obj.binding.bottomBar.visibility = View.VISIBLE
            obj.binding.tvJoin.visibility = View.VISIBLE
        }
    }

    /**
     * Walks up the socket's class chain to the class whose simple name is OpenSSLSocketImpl and
     * passes that class to e. If the chain ends with no match, an AssertionError naming the
     * starting type is thrown.
     */
    override fun d(socket: SSLSocket): okhttp3.internal.platform.android.i {
        var c: Class<in SSLSocket>? = socket.javaClass
        // Keeps the socket's own class for the error message, because c is overwritten in the
        // loop.
        val doesNotExist: Class<in SSLSocket>? = c
        while (!kotlin.jvm.internal.l.d(c!!.getSimpleName(), "OpenSSLSocketImpl")) {
            c = c.superclass

            if (c == null) {
                throw AssertionError(
                    kotlin.jvm.internal.l.o(doesNotExist, "No OpenSSLSocketImpl superclass of socket of type ")
                )
            }
        }

        return okhttp3.internal.platform.android.e(c)
    }

    /**
     * Hides the progress dialog and opens the url only in the app with package com.phonepe.app,
     * using request code 777. Any exception, such as no app being able to handle the intent, is
     * printed and swallowed.
     */
    override fun openPhonePe(url: String) {
        try {
            ProgressDialogHelper.dismiss()
            val phonePe = Intent(Intent.ACTION_VIEW)
            phonePe.data = Uri.parse(url)
            phonePe.setPackage("com.phonepe.app")
            (target as PaymentOptionActivity).startActivityForResult(phonePe, 777)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the flow's current value when it is non-null; otherwise passes a wrapper of the flow
     * and the continuation to a helper and returns its result.
     */
    fun awaitValue(continuation: Continuation<Any?>): Any? {
        val flow = target as kotlinx.coroutines.flow.X<*>
        return flow.value ?: com.payu.custombrowser.util.d.p(kotlinx.coroutines.flow.C(flow), continuation)
    }

    /**
     * Calls cancel on the target's b. If view a is INVISIBLE (4), it is made visible, a() is
     * called and c is started; otherwise nothing more happens.
     */
    fun showHandle() {
        val f = target as com.futuremind.recyclerviewfastscroll.viewprovider.d
        f.b.cancel()
        val view = f.a
        if (view.visibility == 4) {
            view.visibility = View.VISIBLE
            f.a()
            f.c.start()
        }
    }

    override fun onItemClick(position: Int, actionType: View) {
        when (kind) {
            1 -> {
                // The plans screen (rule 5: SubscriptionPaymentActivity_Depricated -> PlansPurchaseFragment);
                // its finalAmount is already a number.
                val o = target as PlansPurchaseFragment
                o.firebaseAnalytics?.logEvent("Sub_halfScr_popup_2_buy_btn_click", null)
                val amount = o.finalAmount
                // The fixed coupon is applied unless the coupon layout is visible and the amount
                // is at least 200. For example, 250 with the layout shown skips it, while 150
                // applies it.
                if ((o.binding.layoutCoupon.rlCoupon as RelativeLayout).getVisibility() == View.VISIBLE && amount >= 200.0) {
                    // coupon is not applied in this case
                } else {
                    // The coupon is applied with "0" as its formatted value.
                    o.applyCoupon("VALMERIX200", "0");
                }
            }
            else -> {
                val fragment = target as BundleListFragment
                val activity: FragmentActivity = fragment.requireActivity()
                // With no network, only the no-internet notice is shown and nothing is opened.
                if (!CommonUtil.isNetworkAvailable(activity)) {
                    androidx.appcompat.widget.j.showNoInternet(fragment.requireActivity())
                } else {
                    val courseBundle = Bundle()
                    courseBundle.putString("catId", fragment.catId)
                    courseBundle.putString("catName", null)
                    // bundleId is parsed from the row's string id; a non-numeric id throws
                    // NumberFormatException. catName is null and courseId is "0", as in the plans
                    // screen's bundle path.
                    courseBundle.putInt(
                        "bundleId",
                        Integer.parseInt((fragment.bundles[position] as BundleItem).bundleId)
                    )
                    courseBundle.putString("courseId", "0")
                    val intent: Intent = Intent(
                        fragment.mContext,
                        PaymentBaseActivity::class.java
                    )
                    intent.putExtras(courseBundle)
                    fragment.startActivity(intent)
                }
            }
        }
    }
}
