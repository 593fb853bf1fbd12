/*
 * Runs one DocViewerActivity action picked by type: 0 runs its scheduled task, 1 loads the PDF,
 * and any other value shows the progress view.
 */
package com.valmerix.activity

import android.view.View

class DocViewerRunnable(
    val activity: DocViewerActivity,
    val type: Int
): Runnable {
    override fun run() {
        when(type) {
            0->{DocViewerActivity.runScheduledTask(activity)}
            1->{
                // The content LiveData must already hold a value, or !! throws.
                activity.loadPdfOnline(activity.mContVModel.getContentDetailLiveData.value!!)
            }
            else->{activity.binding.progressView.setVisibility(View.VISIBLE)}
        }
    }
}
