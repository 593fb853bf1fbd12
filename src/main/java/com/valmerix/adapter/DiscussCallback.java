/*
 * Handles the server reply to a discuss-question request and decides what the user sees in the
 * adapter's activity. The constructor hands the activity, two true flags, the operation name and
 * the request parameters string to ResponseResolver, and success then inspects the ReportResponse.
 * A message holding "href" is opened as an HTML link, any other message shows in a one-button
 * dialog, and with no message a non-empty link brings up a two-button dialog.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.commondialog.CommonDialog2;
import com.valmerix.datamodels.ReportResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.CommonUtil;

public final class DiscussCallback extends ResponseResolver<ReportResponse>
{
    public final /* synthetic */ DiscussClickListener listener;

    public DiscussCallback(final DiscussClickListener listener, final Activity activity, final String params) {
        super(activity, true, true, "Forum_DiscussQuestion", params);
        this.listener = listener;
    }

    @Override
    public final void onFailure(final APIError apiError) {
    }

    @Override
    public void success(final ReportResponse reportResponse) {
        if (reportResponse.hasMessage()) {
            final String e = reportResponse.getMessage();
            if (!TextUtils.isEmpty(e) && e.contains("href")) {
                try {
                    CommonUtil.Companion.openLinkFromHtml(this.listener.adapter.activity, e);
                }
                catch (final Exception ex) {
                    // When opening the link throws, the trace is printed and a short generic error
                    // toast is shown instead of the link.
                    ex.printStackTrace();
                    Toast.makeText(this.listener.adapter.activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                }
            }
            else {
                new CommonDialog(this.listener.adapter.activity).show(null, reportResponse.getMessage(), "OK", true, new DialogOkListener());
            }
        }
        else if (!TextUtils.isEmpty(reportResponse.getLink())) {
            // Reached only when there is no message; a null or empty link shows nothing at all.
            new CommonDialog2(this.listener.adapter.activity).show(null, this.listener.adapter.activity.getString(R.string.discuss_test_que_success), this.listener.adapter.activity.getString(R.string.view), this.listener.adapter.activity.getString(R.string.cancel), false, new ViewQuestionListener(this, reportResponse));
        }
    }
}
