/*
 * Handles the content page's download-upgrade button. It closes the download dialog, records the
 * click source, and opens PaymentBaseActivity. The extras describe the category, bundle, infinity
 * flag and, when known, the document.
 */
package com.valmerix.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.valmerix.datamodels.ContentData;
import com.valmerix.util.CommonUtil;

public final class ContentDownloadClickListener implements View.OnClickListener {
    public final ContentPageActivity_Depricated activity;

    public ContentDownloadClickListener(ContentPageActivity_Depricated contentPageActivity) {
        this.activity = contentPageActivity;
    }

    public final void onClick(View view) {
        ContentPageActivity_Depricated contentPageActivity = this.activity;
        Dialog dialog = contentPageActivity.downloadDialog;
        // The dialog may be null or already hidden, so it is dismissed only while showing.
        if (dialog != null && dialog.isShowing()) {
            contentPageActivity.downloadDialog.dismiss();
        }
        String tag = CommonUtil.TAG;
        CommonUtil.Companion.trackClickSource(contentPageActivity.context, "Content Download button");
        // The returned bundle becomes the intent's extras, so the keys put next are what
        // PaymentBaseActivity receives.
        Bundle bundle = androidx.browser.customtabs.b.logEvent(contentPageActivity.firebaseAnalytics, "DocScr_download_btn_upgrade_click", (Bundle) null);
        bundle.putString("catId", contentPageActivity.catId);
        bundle.putString("catName", contentPageActivity.catName);
        // courseId is always "0" from this button.
        bundle.putString("courseId", "0");
        bundle.putString("source", "Content Download Button");
        bundle.putInt("bundleId", contentPageActivity.bundleId);
        bundle.putBoolean("isInfinity", contentPageActivity.isInfinity);
        ContentData contentData = contentPageActivity.contentData;
        // The id is added only when contentData exists and has a non-empty doc id. For example,
        // doc id 42 gives "did=42".
        if (!(contentData == null || TextUtils.isEmpty(contentData.getDocId()))) {
            bundle.putString("id", "did=" + contentPageActivity.contentData.getDocId());
        }
        Intent intent = new Intent(contentPageActivity.context, PaymentBaseActivity.class);
        intent.putExtras(bundle);
        contentPageActivity.startActivity(intent);
    }
}
