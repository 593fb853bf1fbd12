/*
 * Routes dialog and screen button clicks for several unrelated targets through a single
 * View.OnClickListener, choosing the action from the caseIndex given at construction and casting
 * target to the type that case needs. Branches either start activities with bundles of extras,
 * close the current dialog or activity, reload a screen, or change a fragment's views and adapter
 * in place. The listener keeps no state beyond its two fields, and a target of the wrong type for
 * its case fails with ClassCastException only when clicked.
 */
package com.valmerix.activity

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.valmerix.R
import com.valmerix.Course.CourseActivity
import com.valmerix.fragment.LearnFragmentNew
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.activity.PlansPurchaseFragment
import com.valmerix.ui.AnalysisFragNewKot
import com.valmerix.util.CommonUtil
import com.valmerix.util.FeedbackDialogHelper

/**
 * caseIndex values 0 to 10 select a named branch; every other value reaches the else branch, which
 * expects the Stripe view type i.
 */
class DialogActionClickListener(
    val target: Any,
    val caseIndex: Int
) : View.OnClickListener {

    override fun onClick(v1: View?) {
        when (caseIndex) {
            0 -> {
                val instance = target as AskValmerixAi
                val bundle = Bundle()
                bundle.putBoolean("recommended", true)

                // firebaseAnalytics must be non-null; the event is logged before
                // RecommendedDocActivity starts with "recommended" set to true in its extras.
                val analytics = instance.firebaseAnalytics!!
                analytics.logEvent("MyProfile_DocVidTab_viewDoc", null)
                val intent = Intent(instance, RecommendedDocActivity::class.java)
                intent.putExtras(bundle)
                instance.startActivity(intent)
            }
            1 -> {
                (target as RecommendedTestActivity).reload()
            }
            2 -> {
                val instance = target as WebViewActivity
                // The result is set before finish so the calling activity receives
                // RESULT_CANCELED; a result set after finishing would not reach it.
                instance.setResult(Activity.RESULT_CANCELED)
                instance.finish()
            }
            3 -> {
                val instance = target as CourseActivity
                instance.reloadContent()
            }
            4 -> {
                val instance = target as LearnFragmentNew
                // Collapses the course grid: View All is shown and View Less hidden first, and
                // then the course count decides whether View All stays.
                instance.binding.infinitySection.cvViewAll.visibility = View.VISIBLE
                instance.binding.infinitySection.cvViewLesssCourses.visibility = View.GONE
                instance.firebaseAnalytics.logEvent("Sub_courses_viewless_click", null)

                // With 5 or fewer courses View All stays visible. With 6 to 9 every course fits
                // the 9-item grid, so it is hidden. Above 9 the label counts what is hidden, e.g.
                // 14 courses gives "View 5 more". courses must be non-null.
                if (instance.courses!!.size > 5) {
                    if (instance.courses!!.size <= 9) {
                        instance.binding.infinitySection.cvViewAll.visibility = View.GONE
                    } else {
                        instance.binding.infinitySection.tvViewMoreCourses.text = String.format(
                            "View %s more",
                            (instance.courses!!.size - 9)
                        )
                    }
                }
                // The down arrow goes on the right of the label, the third of the four drawable
                // slots.
                instance.binding.infinitySection.tvViewMoreCourses
                    .setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_arrow_down,
                        0
                    )
                // Limiting the adapter to 9 items and calling notifyDataSetChanged redraws the
                // grid collapsed; bannerGridAdapter must be non-null.
                instance.bannerGridAdapter!!.visibleCount = 9
                instance.bannerGridAdapter!!.notifyDataSetChanged()
                instance.firebaseAnalytics.logEvent("Sub_view_less_btn", null)
            }
            5 -> {
                val instance = target as androidx.fragment.app.DialogFragment
                instance.dismiss()
            }
            6 -> {
                // "Other options" of the international layout: the payment screen's own handler.
                OtherPaymentOptionClickListener(target as PaymentOptionActivity).onClick(v1)
            }
            7 -> {
                val instance = target as PlansPurchaseFragment
                // The payment source is tracked before the bundle is built, and the same string is
                // sent as the source extra.
                CommonUtil.trackPaymentSource(instance.requireActivity(), "Learn Tab Renew Reminder")
                val bundle1 = Bundle()
                bundle1.putString("catId", instance.getSubscriptionViewModel().catId)
                bundle1.putString("catName", instance.getSubscriptionViewModel().catName)
                bundle1.putString("courseId", "0")
                bundle1.putString("source", "Learn Tab Renew Reminder")
                bundle1.putString("ad_text", "Your Plan expires in ")

                val intent1 = Intent(instance.requireActivity(), PaymentBaseActivity::class.java)
                intent1.putExtras(bundle1)

                // REORDER_TO_FRONT is set only when REORDER_TASKS is granted; with it, a
                // PaymentBaseActivity already in the task is brought forward instead of a new one
                // being created.
                if (ContextCompat.checkSelfPermission(
                        instance.requireActivity(),
                        Manifest.permission.REORDER_TASKS
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    intent1.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                }
                instance.startActivity(intent1)
            }
            8 -> {
                AnalysisFragNewKot.onSecondaryActionClick(target as AnalysisFragNewKot, v1)
            }
            9 -> {
                (target as Dialog).dismiss()
            }
            10 -> {
                val feedBackActivity = target as Activity
                // The dialog is held in a static field on FeedbackDialogHelper and must be
                // non-null; it is dismissed before the thank-you toast, which uses the activity as
                // its context.
                FeedbackDialogHelper.feedbackDialog!!.dismiss()
                Toast.makeText(
                    feedBackActivity,
                    feedBackActivity.getString(R.string.thankyou_for_valuable_feedback),
                    Toast.LENGTH_SHORT
                ).show()
            }
            else -> {
                val instance = target as com.stripe.android.stripe3ds2.views.i

                val events = instance.V().g_3
                val action = instance.Q()
                events.postValue(action)

                // The enum ordinal is shifted so the first constant maps to 1; a null value gives
                // -1, which matches no branch, leaving only the post above. Values 2 to 4 also do
                // nothing.
                when (instance.M1.e_3?.ordinal?.plus(1) ?: -1) {
                    1 -> {
                        instance.y1?.c()
                    }
                    2, 3, 4 -> {
                        // No operation
                    }
                    5 -> {
                        instance.y1?.b()
                    }
                }
            }
        }
    }
}
