/*
 * Handles the response to "UploadTextDocument" from the editor. A delete request broadcasts
 * "question_deleted" and closes the editor with RESULT_OK. Otherwise a response without an id or
 * URL shows an error. An existing content id is passed on to the editor's success handler. New
 * content opens the uploaded document in DocViewerActivity. Errors offer a retry that calls
 * retryUpload.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.commondialog.ConfirmDialog;
import com.valmerix.datamodels.UploadResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.CommonUtil;

public final class UploadTextResolver extends ResponseResolver<UploadResponse> {
    public final EditorActivity activity;

    public UploadTextResolver(EditorActivity editorActivity, Activity activity, String params) {
        super(activity, true, "UploadTextDocument", params);
        this.activity = editorActivity;
    }

    @Override
    public void onError(APIError error) {
        new ConfirmDialog(activity).show("Error", error.getMessage(),
                "Retry", "Cancel", false,
                new ConfirmDialog.CommonDialogListener() {
                    @Override
                    public void onNegativeClick() {
                    }

                    @Override
                    public void onPositiveClick() {
                        EditorActivity.retryUpload(activity);
                    }
                });
    }

    @Override
    public void success(UploadResponse data) {
        EditorActivity a = activity;
        // The delete check comes before the id and URL check, so a delete finishes even when the
        // response has neither.
        if (a.isDeleteRequest) {
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(a).sendBroadcast(new Intent("question_deleted"));
            a.setResult(Activity.RESULT_OK);
            a.finish();
        } else if (TextUtils.isEmpty(data.getId()) || TextUtils.isEmpty(data.getUrl())) {
            new CommonDialog(a).show("Error", a.getString(R.string.something_went_wrong),
                    "OK", true, new ErrorDismissCallback());
        } else if (a.contentId != 0) {
            EditorActivity.handleUploadSuccess(a, data.getId());
        } else {
            androidx.compose.foundation.w.logTag();
            Bundle bundle = new Bundle();
            bundle.putString("url", data.getUrl());
            bundle.putString("title", a.titleInput.getText().toString().trim());
            // The id must be numeric; a value such as "abc" makes Long.parseLong throw
            // NumberFormatException before the viewer opens.
            bundle.putLong("conId", Long.parseLong(data.getId()));
            bundle.putString("contentType", "t");
            bundle.putString("click_src", "Upload Text");
            bundle.putString("click_src_name", "Upload Video");
            a.startActivity(new Intent(a, DocViewerActivity.class).putExtras(bundle));
            // The editor finishes after the viewer starts, and the upload event is logged last.
            a.finish();
            CommonUtil.Companion.logUploadEvent(a, "Upload Text", "t");
        }
    }
}
