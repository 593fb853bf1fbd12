/*
 * Shows or hides the recommended test fragment's recommendationView from a DynamicTestResponse2
 * stream. Each value sets the view visible when isVisible is true and gone otherwise, an error
 * hides it, and completion and subscription are ignored.
 */
package com.valmerix.fragment;

import android.view.View;
import com.valmerix.datamodels.DynamicTestResponse2;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class ProgressVisibilityObserver implements Observer {
    public final RecommendedTestFragment fragment;

    public ProgressVisibilityObserver(RecommendedTestFragment recommendedTestFragment) {
        this.fragment = recommendedTestFragment;
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onError(Throwable th) {
        th.getLocalizedMessage();
        this.fragment.binding.recommendationView.setVisibility(View.GONE);
    }

    @Override
    public final void onNext(Object obj) {
        // Each value overwrites the visibility set by the previous one, so the newest value
        // decides.
        if (((DynamicTestResponse2) obj).isVisible()) {
            this.fragment.binding.recommendationView.setVisibility(View.VISIBLE);
        } else {
            this.fragment.binding.recommendationView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
    }
}
