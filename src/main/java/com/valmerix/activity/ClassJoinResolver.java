/*
 * Handles the reply to the "Class_JoinClass" request for one course and shows the result as a
 * dialog on the HomeActivity. A reply with status code 400 opens a non-cancelable dialog titled
 * with R.string.snap that shows the server message, with its OK button handled by
 * SnapDialogClickListener. Any other reply opens a cancelable congratulations dialog with the
 * course name and message, plus a link that hands the course to ClassGotoClickListener. Either
 * dialog is stored in the activity's dialog field, replacing the previous reference, and is shown
 * only while the activity is still alive.
 */
package com.valmerix.activity;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmerix.R;
import com.valmerix.databinding.PerMonthBannerBinding;
import com.valmerix.datamodels.ApiResponse;
import com.valmerix.datamodels.ClassInfoResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

public final class ClassJoinResolver extends ResponseResolver<ApiResponse> {
    public final HomeActivity activity;
    public final ClassInfoResponse course;

    public ClassJoinResolver(HomeActivity activity, HomeActivity context, String params, ClassInfoResponse classInfoResponse) {
        super(context, "Class_JoinClass", params);
        this.activity = activity;
        this.course = classInfoResponse;
    }

    /**
     * Failed requests leave the screen unchanged. Only replies that reach success produce a
     * dialog, and a 400 status is read there from the response body.
     */
    @Override
    public final void onError(APIError e) {
    }

    @Override
    public void success(ApiResponse response) {
        String snapStr;
        HomeActivity activity = this.activity;
        if (response.getStatusCode() == 400) {
            snapStr = response.getMessage();
            activity.dialog = new Dialog(activity);
            activity.dialog.setCancelable(false);
            PerMonthBannerBinding binding = PerMonthBannerBinding.inflate(activity.getLayoutInflater());
            activity.dialog.setContentView(binding.getRoot());
            binding.titleText.setText(R.string.snap);
            binding.messageText.setText(snapStr);
            binding.okButton.setOnClickListener(new SnapDialogClickListener(activity));
            androidx.compose.ui.graphics.b0.setWindowBackground(0, activity.dialog.getWindow());
            // Showing a dialog for an activity that is finishing or destroyed can throw, so the
            // show is skipped in that case. Any exception the show still throws is printed instead
            // of crashing.
            try {
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                activity.dialog.show();
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }

        snapStr = response.getMessage();
        activity.dialog = new Dialog(activity);
        activity.dialog.setCancelable(true);
        View inflate = activity.getLayoutInflater().inflate(R.layout.dialog_class_congratulations_dialog, null, false);
        // Along this chain i holds the ID looked up last, so when a required child is missing the
        // exception below names it. For example, a layout without tvGotoGroup reports that ID's
        // resource name.
        int i = R.id.llButtonLayout;
        LinearLayout linearLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, i);
        if (linearLayout != null) {
            i = R.id.tvClassName;
            TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, i);
            if (textView != null) {
                i = R.id.tvGotoGroup;
                TextView textView2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, i);
                if (textView2 != null) {
                    i = R.id.tvTitle;
                    TextView textView3 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, i);
                    if (textView3 != null) {
                        // The inflated root must be a RelativeLayout; any other root type throws
                        // ClassCastException here.
                        RelativeLayout relativeLayout = (RelativeLayout) inflate;
                        activity.dialog.setContentView(relativeLayout);
                        ClassInfoResponse classInfoResponse = this.course;
                        textView.setText(classInfoResponse.getName());
                        textView3.setText(snapStr);
                        // Color 0 is fully transparent, so only the inflated layout is drawn and
                        // no default window background shows around it.
                        activity.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                        textView2.setOnClickListener(new ClassGotoClickListener(activity, classInfoResponse));
                        try {
                            if (activity.isFinishing() || activity.isDestroyed()) {
                                return;
                            }
                            activity.dialog.show();
                            return;
                        } catch (Exception e2) {
                            e2.printStackTrace();
                            return;
                        }
                    }
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
