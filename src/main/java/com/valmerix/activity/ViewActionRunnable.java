/*
 * Runs one of four small UI actions chosen by kind, each on a different target type. It fades out
 * a test result overlay, shows a progress dialog while courses are added, hides a fragment's
 * loading views, or redraws a loader view. The target is stored as Object and cast in each case,
 * so a kind that does not match its target throws ClassCastException.
 */
package com.valmerix.activity;

import android.view.View;

import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.fragment.CourseListFragment;
import com.valmerix.fragment.LoadingStateListener;
import com.payu.custombrowser.widgets.SnoozeLoaderView;

public final class ViewActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ViewActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                View view = ((TestResultActivity) target).binding.overlayView;
                // Fades alpha to 0 over 200 ms, then runs FadeOutEndAction with the same view.
                view.animate().alpha(0f).setDuration(200)
                    .withEndAction(new FadeOutEndAction(view, 0)).start();
                return;
            case 1:
                ProgressDialogHelper.showDialog(((CourseListFragment) target).getActivity(),
                    "Adding your Courses");
                return;
            case 2:
                LoadingStateListener listener = (LoadingStateListener) target;
                listener.fragment.binding.loadingLayout.setVisibility(View.GONE);
                listener.fragment.binding.loadingOverlay.setVisibility(View.GONE);
                return;
            default:
                ((SnoozeLoaderView) target).invalidate();
                return;
        }
    }
}
