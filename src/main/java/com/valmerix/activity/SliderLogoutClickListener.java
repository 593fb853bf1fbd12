/*
 * Click handler owned by SliderActivity.ResponseObserver. It hides the loading view and shows the
 * content again. When analyticsEnabled is set, it also logs the try-other-options event.
 */
package com.valmerix.activity;

import android.view.View;

public final class SliderLogoutClickListener implements View.OnClickListener {
    public final SliderActivity.ResponseObserver parent;

    public SliderLogoutClickListener(SliderActivity.ResponseObserver responseObserver) {
        this.parent = responseObserver;
    }

    public final void onClick(View view) {
        SliderActivity.ResponseObserver responseObserver = this.parent;
        responseObserver.sliderActivity.loadingView.setVisibility(View.GONE);
        responseObserver.sliderActivity.contentView.setVisibility(View.VISIBLE);
        SliderActivity sliderActivity = responseObserver.sliderActivity;
        if (sliderActivity.analyticsEnabled) {
            sliderActivity.firebaseAnalytics.logEvent("Slider_logout_try_other_options", null);
        }
    }
}
