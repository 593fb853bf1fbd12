/*
 * Runnable that shows a long toast saying the download failed and will continue, then calls
 * startDownload again with the outer activity's stored downloadUrl.
 */
package com.valmerix.activity;

import android.widget.Toast;

public final class DownloadRetryRunnable implements Runnable {

    public final ContentPageActivity_Depricated.DownloadTask task;

    public DownloadRetryRunnable(ContentPageActivity_Depricated.DownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Toast.makeText(task.outer.activityContext, "An error occurred while downloading, Please wait...", Toast.LENGTH_LONG).show();
        task.outer.startDownload(task.outer.downloadUrl);
    }

}
