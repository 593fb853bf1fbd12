/*
 * Click handler of the join-course screen that acts on the activity's flow value. Flow 1 opens the
 * selected course directly. Flow 2 first fetches subscription details. Any other flow value does
 * nothing.
 */
package com.valmerix.activity;

import android.view.View;

import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;

public final class JoinCourseClickListener implements View.OnClickListener {
    public final JoinNewCourseActivity.JoinCourseHandler holder;

    public JoinCourseClickListener(JoinNewCourseActivity.JoinCourseHandler holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        JoinNewCourseActivity a = holder.activity;
        // Flow 1 passes the category, the selected course id and the bundle id straight to
        // openCourse.
        if (a.flow == 1) {
            a.openCourse(a.catId, a.catName, a.selectedCourseId, a.bundleId);
        } else if (a.flow == 2) {
            String catName = a.catName;
            String courseId = a.courseId;
            // The progress dialog is shown before the request is enqueued;
            // SubscriptionDetailsResolver receives the params string and courseId for its response
            // handling.
            ProgressDialogHelper.show(a, "Loading");
            CommonParams.Builder builder = new CommonParams.Builder();
            androidx.appcompat.widget.f1.putTokenAndApiKey(a.userCache, builder, "token", "YOUR_API_KEY", "apiKey");
            builder.put(catName, "catname");
            // Bundle id and course go out empty in this flow; only the category name and id
            // identify the request.
            builder.put("", "bundleid");
            builder.put("", "course");
            builder.put(a.catId, "catid");
            CommonParams params = new CommonParams(builder);
            RestClient.getInstance().getSubscriptionDetails(params.getMap())
                    .enqueue(new SubscriptionDetailsResolver(a, a, params.toString(), courseId));
        }
    }
}
