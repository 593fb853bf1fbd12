/*
 * Handles the class-info lookup for a class invite in HomeActivity. On success it switches the
 * home pager to the discuss tab, records the screen, and shows a non-cancelable bottom sheet built
 * from dialog_class_invite. A 400 status turns the sheet into a notice with a single OK button;
 * any other status offers to join the named class. Each required view is looked up by id, and the
 * first missing one aborts with an exception naming its resource.
 */
package com.valmerix.activity;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valmerix.R;
import com.valmerix.databinding.HomeActivityBinding;
import com.valmerix.datamodels.ClassInfoResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.CommonUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class ClassInviteCallback extends ResponseResolver<ClassInfoResponse> {
    public final HomeActivity activity;

    public ClassInviteCallback(HomeActivity homeActivity, HomeActivity activityContext, String params) {
        // Uses the request name "Class_GetClassInfoByToken". Failures do nothing, so no sheet
        // appears.
        super(activityContext, "Class_GetClassInfoByToken", params);
        this.activity = homeActivity;
    }

    @Override
    public final void failure(APIError error) {
    }

    @Override
    public void success(ClassInfoResponse classInfoResponse) {
        HomeActivity homeActivity = this.activity;
        // Moves the pager to page 1, then labels and shows the discuss tab, matching the title set
        // next.
        homeActivity.binding.content.viewPager.setCurrentItem(1);
        homeActivity.binding.discussTab.setText(R.string.discuss);
        homeActivity.binding.discussTab.setVisibility(View.VISIBLE);
        homeActivity.setTitle(homeActivity.getString(R.string.discuss));
        String tag = CommonUtil.TAG;
        // The current screenName is passed to trackScreen before it is overwritten with "Discuss
        // Tab".
        CommonUtil.Companion.trackScreen(homeActivity, homeActivity.screenName);
        homeActivity.screenName = "Discuss Tab";
        View view = homeActivity.getLayoutInflater().inflate(R.layout.dialog_class_invite, null, false);
        // Binds the invite dialog's views; a missing view is reported by its resource name
        int viewId = R.id.ivCreateGroup;
        // viewId is updated before each lookup. If a lookup returns null, control falls through to
        // the throw below with that view's id still in viewId.
        if ((ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId) != null) {
            viewId = R.id.tvAccept;
            TextView tvAccept = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (tvAccept != null) {
                viewId = R.id.tvDecline;
                View tvDecline = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                if (tvDecline != null) {
                    viewId = R.id.tvSubText;
                    TextView tvSubText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                    if (tvSubText != null) {
                        viewId = R.id.tvTitle;
                        TextView tvTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                        if (tvTitle != null) {
                            // The inflated root is cast to ConstraintLayout and becomes the
                            // sheet's content.
                            ConstraintLayout layout = (ConstraintLayout) view;
                            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(homeActivity, R.style.AppBottomSheetDialogTheme2);
                            bottomSheetDialog.setContentView(layout);
                            // A transparent window background (color 0) leaves only the layout's
                            // own drawing visible.
                            bottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                            // For a 400 status the sheet shows the server message as HTML with an
                            // OK button using DialogOkClickListener. Decline is hidden but keeps
                            // its space, because it is INVISIBLE rather than GONE.
                            if (classInfoResponse.getStatusCode() == 400) {
                                bottomSheetDialog.setCancelable(false);
                                tvDecline.setVisibility(View.INVISIBLE);
                                tvTitle.setText(R.string.snap);
                                tvAccept.setText(homeActivity.getString(R.string.ok));
                                tvSubText.setText(CommonUtil.Companion.fromHtml(classInfoResponse.getMessage()));
                                tvAccept.setOnClickListener(new DialogOkClickListener(bottomSheetDialog, 0));
                            } else {
                                bottomSheetDialog.setCancelable(false);
                                tvTitle.setText(R.string.join_group);
                                // The sub-text is HTML: the description followed by the class name
                                // in bold.
                                tvSubText.setText(CommonUtil.Companion.fromHtml(classInfoResponse.getDescription() + " \n<font><b> \n" + classInfoResponse.getClassName() + "</b></font>"));
                                // JoinClassClickListener receives the whole response together with
                                // the activity and the sheet.
                                tvAccept.setOnClickListener(new JoinClassClickListener(0, homeActivity, classInfoResponse, bottomSheetDialog));
                            }
                            // Decline is wired in both branches, even when it is hidden.
                            tvDecline.setOnClickListener(new DialogDeclineClickListener(bottomSheetDialog, 0));
                            try {
                                // Showing a dialog on a finishing or destroyed activity can throw,
                                // so show is skipped then. Any other exception from show is
                                // printed.
                                if (!homeActivity.isFinishing() && !homeActivity.isDestroyed()) {
                                    bottomSheetDialog.show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, with viewId holding that view's id.
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
