package com.valmerix.activity

import com.valmerix.datamodels.ViewMorePlansModel
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Receives the plans of the bundle (viewmorepurchaseplans) for the plans screen: they become the screen's plans and
 * its plan list is drawn. Errors leave the screen as it is.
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
    }
}
