package com.valmerix.activity

import android.widget.LinearLayout
import com.valmerix.datamodels.ViewMorePlansModel
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Receives the plans of the bundle (viewmorepurchaseplans) for the plans screen: they become the screen's plans and
 * its plan list is drawn, with the plan the answer marks as selected chosen. Errors leave the screen as it is.
 */
class ViewMorePlansObserver(private val fragment: PlansPurchaseFragment) : Observer<Any> {
    override fun onSubscribe(d: Disposable) {}
    override fun onError(e: Throwable) {}
    override fun onComplete() {}

    override fun onNext(value: Any) {
        val model = value as ViewMorePlansModel
        // A late answer for a fragment that has gone is dropped.
        if (!fragment.isAdded || model.getPlans().isNullOrEmpty()) return
        fragment.subscriptionViewModel.plansLiveData.value = model
        fragment.plans = ArrayList<ViewMorePlansModel.PlanItem>(model.getPlans())
        fragment.setupPlans()
        // While no plan is chosen yet, the plan the answer marks (selectedOption) is taken as a tap on it would.
        val marked = fragment.plans!!.indexOfFirst { it.selectedOption }
        if (marked != -1 && fragment.purchasedType == -1) {
            fragment.includedCoursesAdapter?.selectedPosition = marked
            PlanClickListener(fragment, fragment.plans!!).onPlanClick(LinearLayout(fragment.requireContext()), marked, ArrayList(), false)
        }
    }
}
