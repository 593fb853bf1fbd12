/*
 * Handles the view-solution tap in the existing-question dialog. It closes the dialog stored on
 * the forum activity, then passes the server message it was built with to CommonUtil's
 * solution-link opener.
 */
package com.valmerix.activity;

import android.view.View;

import com.valmerix.util.CommonUtil;

public final class ViewSolutionClickListener implements View.OnClickListener {
    public final SaveForumPostResolver resolver;
    public final String solutionUrl;

    public ViewSolutionClickListener(SaveForumPostResolver saveForumPostResolver, String solutionUrl) {
        this.resolver = saveForumPostResolver;
        this.solutionUrl = solutionUrl;
    }

    @Override
    public void onClick(View view) {
        this.resolver.forumActivity.dialog.dismiss();
        CommonUtil.Companion.openSolutionLink(this.resolver.forumActivity.activityRef, this.solutionUrl);
    }
}
