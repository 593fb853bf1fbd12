/*
 * Observer that, when a plan list arrives, fills the plan RecyclerView in the course-option
 * binding and shows the bottom sheet. The adapter is stored in CommonUtil.planAdapter, which is
 * shared state visible to other code. Subscription, errors and completion are ignored.
 */
package com.valmerix.util

import android.app.Activity
import android.content.SharedPreferences
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.Course.MultiActionClickListener
import com.valmerix.adapter.PlansAdapter
import com.valmerix.databinding.CourseOptionBinding
import com.valmerix.datamodels.ViewMorePlansModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

class ViewMorePlansObserver(
    private val activity: Activity,
    private val preferences: SharedPreferences,
    private val binding: CourseOptionBinding,
    private val bottomSheet: BottomSheetDialog,
    private val planSource: String
) : Observer<Any> {
    override fun onSubscribe(d: Disposable) {}

    override fun onError(e: Throwable) { /* no-op */ }
    override fun onComplete() { /* no-op */ }

    override fun onNext(value: Any) {
        // An item of any other type makes this cast throw.
        val response = value as ViewMorePlansModel
        val listPlan = response.getPlans()
        // A null or empty plan list does nothing, so the sheet is not shown.
        if(response != null && !(listPlan ?: emptyList<String>()).isNullOrEmpty()) {
            // The last plan marked as best value becomes the selected one
            var selectedPos: Int = 0
            // Every best-value plan is marked selected, but the adapter position gets the last
            // one. For example, [basic, pro*, max] gives 1. With no best-value plan the position
            // stays 0 and no item is marked.
            for (loop in 0..listPlan!!.size - 1) {
                if ((listPlan!![loop] as ViewMorePlansModel.PlanItem).isBestValue()) {
                    selectedPos = loop
                    (listPlan!![loop] as ViewMorePlansModel.PlanItem).setSelected(true)
                }
            }

            // The listener and the adapter share the same list instance.
            val listener = PlanClickListener(listPlan, activity, binding, planSource)
            // Replaces any adapter left by an earlier call.
            CommonUtil.planAdapter = PlansAdapter(activity, listPlan, planSource, listener)
            val cvPayment = binding.cvPayment
            cvPayment.setOnClickListener(
                MultiActionClickListener(
                    14,
                    activity,
                    preferences
                )
            )
            binding.llExtraOptions.visibility = View.GONE
            val rvPlans = binding.rvPlans as RecyclerView
            rvPlans.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            rvPlans.adapter = CommonUtil.planAdapter
            // The selected position is set after the adapter is attached. The refresh below
            // redraws rows with it.
            CommonUtil.planAdapter?.let {adapter ->
                adapter.selectedPosition = selectedPos
            }
            CommonUtil.planAdapter?.notifyDataSetChanged()
            // Showing a dialog on a finishing or destroyed activity would fail, so the sheet is
            // shown only while the activity is alive.
            if (!activity.isFinishing && !activity.isDestroyed)
                bottomSheet.show()
        }
    }
}
