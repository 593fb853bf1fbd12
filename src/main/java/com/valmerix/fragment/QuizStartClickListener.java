/*
 * Handles taps in DiscussTabFragment's test list. The last position switches SearchResultActivity
 * to tab 3 instead of opening a test. Any other position starts that quiz through the startQuiz
 * endpoint while a progress dialog shows, and StartQuizCallback receives the quiz and course ids.
 */
package com.valmerix.fragment;

import android.text.TextUtils;
import android.view.View;

import com.valmerix.activity.SearchResultActivity;
import com.valmerix.callback.ItemClickCallback;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.datamodels.Test;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

public final class QuizStartClickListener implements ItemClickCallback {

    public final DiscussTabFragment discussTabFragment;

    public QuizStartClickListener(DiscussTabFragment discussTabFragment) {
        this.discussTabFragment = discussTabFragment;
    }


    @Override
    public final void onItemClick(int position, View view) {

        final DiscussTabFragment dtf = this.discussTabFragment;

        // Taps made after the fragment detaches are ignored.
        if (!dtf.isAdded()) {
            return;
        }
        // The last entry acts as a link. With 5 entries, position 4 switches tabs and positions 0
        // to 3 start quizzes.
        if (position == dtf.testList.size() - 1) {
            SearchResultActivity.selectTab(3);
        } else {

            Test test = dtf.testList.get(position);
            String quizId = test.getQuizId();
            String courseId = test.getCourseId();

            ProgressDialogHelper.show(dtf.getActivity());

            // The token stays empty when no activity is available.
            String token = "";
            if(dtf.getActivity()!=null) {
                UserCacheManager manager = new UserCacheManager(dtf.getActivity());
                token = manager.getToken();
            }
            String id = "-1";
            // A blank course id is sent as "-1", while the callback still gets the raw courseId.
            if(!TextUtils.isEmpty(courseId)) id = courseId;

            CommonParams.Builder builder = new CommonParams.Builder();
            builder.put("YOUR_API_KEY", "apiKey");
            builder.put(token, "token");
            builder.put(quizId, "quizId");
            builder.put("", "quizguid");
            builder.put(id, "CourseID");
            builder.put("question search", "sourceUrl");
            CommonParams params = new CommonParams(builder);

            RestClient.getClient().startQuiz(params.getMap())
                    .enqueue(new StartQuizCallback(discussTabFragment, discussTabFragment.getActivity(), params.toString(), quizId, courseId));
        }
    }

}
