/*
 * Applies the "GetForumPostDetails" reply to a QuestionActivity, whose fields hold all the state
 * read and written here. On success the first returned item is shown as the question and a view
 * counter is updated. Unless the reply serializes identically to the offline copy in savedPosts,
 * the list is then cached in the offline question table, the user's own answer is found and
 * opened, and the post list is rebuilt with at most 20 rows visible. An empty reply, or an error
 * with no offline copy, shows a wait message while retryCount is below 2 and an error state once
 * it equals 2.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.valmerix.R;
import com.valmerix.datamodels.ContentItem2;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.sqlite.DbHelper;
import com.valmerix.sqlite.OfflineContract;
import com.valmerix.util.CommonUtil;
import com.google.gson.Gson;

import java.util.ArrayList;

public final class ForumPostDetailsResolver extends ResponseResolver<ArrayList<ContentItem2>> {
    /**
     * Target activity; every view, flag, counter and list used in both callbacks belongs to it.
     */
    public final QuestionActivity activity;

    @Override // com.valmerix.retrofit2.ResponseResolver
    public final void onError(APIError aPIError) {
        QuestionActivity questionActivity = this.activity;
        // When savedPosts holds an offline copy, the failure is not shown: the loading and error
        // views are just hidden and retryCount is left unchanged.
        if (questionActivity.savedPosts.size() != 0) {
            questionActivity.loadingView.setVisibility(View.GONE);
            questionActivity.loadingView.cancelAnimation();
            questionActivity.errorLayout.setVisibility(View.GONE);
            return;
        }
        int retryCount = questionActivity.retryCount;
        // retryCount is read here but only incremented inside the posted runnable, on the UI
        // thread. Example: failures at counts 0 and 1 each show the wait message and raise the
        // count; the next failure, at 2, shows the error layout. A count above 2 matches neither
        // branch and leaves the screen as it is.
        if (retryCount < 2) {
            questionActivity.runOnUiThread(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    QuestionActivity questionActivity2 = ForumPostDetailsResolver.this.activity;
                    questionActivity2.retryCount++;
                    QuestionActivity.showSlowLoadingMessage(questionActivity2, "This is taking a bit longer, please wait...");
                }
            });
        } else if (retryCount == 2) {
            questionActivity.loadingView.cancelAnimation();
            questionActivity.loadingView.setVisibility(View.GONE);
            questionActivity.errorLayout.setVisibility(View.VISIBLE);
            // A no-internet error shows its own view; any other error shows its message text and
            // hides that view.
            if (aPIError.isNoInternet()) {
                questionActivity.noInternetView.setVisibility(View.VISIBLE);
            } else {
                questionActivity.errorTextView.setText(aPIError.getMessage());
                questionActivity.noInternetView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The plain Activity goes to the base resolver with the request name and parameters; the
     * QuestionActivity is kept for the UI updates.
     */
    public ForumPostDetailsResolver(QuestionActivity questionActivity, Activity activity, String params) {
        super(activity, "GetForumPostDetails", params);
        this.activity = questionActivity;
    }

    @Override
    // com.valmerix.retrofit2.ResponseResolver
    public final void success(final ArrayList<ContentItem2> arrayList) {
        arrayList.size();
        final QuestionActivity questionActivity = this.activity;
        // The loading animation stops on every success path, including the empty reply.
        questionActivity.loadingView.cancelAnimation();
        questionActivity.loadingView.setVisibility(View.GONE);
        // An empty list follows the same count as onError. At 2 it shows the question-removed text
        // and resets retryCount to 0, so a later empty reply starts the wait messages again.
        if (arrayList.size() == 0) {
            int retryCount = questionActivity.retryCount;
            if (retryCount < 2) {
                questionActivity.runOnUiThread(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        QuestionActivity questionActivity2 = ForumPostDetailsResolver.this.activity;
                        questionActivity2.retryCount++;
                        QuestionActivity.showSlowLoadingMessage(questionActivity2, "This is taking a bit longer, please wait...");
                    }
                });
                return;
            } else {
                if (retryCount == 2) {
                    questionActivity.errorLayout.setVisibility(View.VISIBLE);
                    questionActivity.errorTextView.setText(R.string.question_removed);
                    questionActivity.retryCount = 0;
                    return;
                }
                return;
            }
        }
        // Index 0 is the question itself. It is shown right away, even when the rest of this
        // method returns early.
        ContentItem2 contentItem2 = arrayList.get(0);
        // The view count rises only when neither flag is set. It is written to preferences under
        // "questions_viewed", so it outlives the activity.
        if (!questionActivity.viewCountBlocked && !questionActivity.viewTrackingDisabled) {
            int viewed = questionActivity.questionsViewed + 1;
            questionActivity.questionsViewed = viewed;
            questionActivity.preferences.edit().putInt("questions_viewed", viewed).apply();
        }
        // Both lists are serialized with Gson, so the check below compares content, not
        // references. An unchanged reply skips the analytics, the cache write and the list
        // rebuild.
        Gson gson = new Gson();
        String newJson = gson.toJson(arrayList);
        String savedJson = gson.toJson(questionActivity.savedPosts);
        QuestionActivity.showQuestion(questionActivity, contentItem2);
        // questionText is filled from the first item's content only while it is still empty.
        if (TextUtils.isEmpty(questionActivity.questionText)) {
            String content = questionActivity.questionText = contentItem2.getContent();
            String str = CommonUtil.TAG;
            String plainText = CommonUtil.Companion.parseHtml(content).toString();
            if (plainText.length() > 15) {
                plainText.substring(0, 15);
            }
        }
        if (newJson.equals(savedJson)) {
            return;
        }
        // One item means the question has no other posts and is logged as unanswered; more items
        // are logged as answered. Each flag limits its event to one log per activity.
        if (arrayList.size() == 1 && !questionActivity.unansweredViewLogged) {
            questionActivity.unansweredViewLogged = true;
            questionActivity.firebaseAnalytics.logEvent("QuesScr_Unanswered_ques_view", null);
        } else if (arrayList.size() > 1 && !questionActivity.answeredViewLogged) {
            questionActivity.answeredViewLogged = true;
            questionActivity.firebaseAnalytics.logEvent("QuesScr_Answered_ques_view", null);
        }
        // The shown list is emptied and the adapter is set to zero rows before the list is
        // refilled at the end of this method.
        questionActivity.displayedPosts.clear();
        questionActivity.postAdapter.visibleCount = 0;
        questionActivity.postAdapter.notifyDataSetChanged();
        // new Handler() binds to the current thread's looper, so the database work runs after
        // success returns, on that same looper.
        new Handler().post(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                QuestionActivity questionActivity2 = questionActivity;
                questionActivity2.getClass();
                ContentValues contentValues = new ContentValues();
                contentValues.put("post_id", questionActivity2.postId);
                contentValues.put("post_data", new Gson().toJson(arrayList));
                // A non-empty savedPosts is treated as an existing row for postId, and the reply
                // replaces its post_data instead of adding a row.
                if (questionActivity2.savedPosts.size() != 0) {
                    questionActivity2.getContentResolver().update(Uri.withAppendedPath(OfflineContract.QuestionEntry.CONTENT_URI, String.valueOf(questionActivity2.postId)), contentValues, "post_id", new String[]{String.valueOf(questionActivity2.postId)});
                    return;
                }
                // The lowest and highest _id set the range the cap below works from. Both cursors
                // and the database are closed in finally before any write goes through the content
                // resolver.
                SQLiteDatabase readableDatabase = new DbHelper(questionActivity2).getReadableDatabase();
                Cursor maxCursor = null;
                Cursor minCursor = null;
                int maxId = 0;
                int minId = 0;
                try {
                    maxCursor = readableDatabase.rawQuery("SELECT MAX(_id) AS _id FROM offline_question_list", null);
                    minCursor = readableDatabase.rawQuery("SELECT MIN(_id) AS _id FROM offline_question_list", null);
                    if (maxCursor != null) {
                        maxCursor.moveToFirst();
                        maxId = maxCursor.getInt(0);
                    }
                    if (minCursor != null) {
                        minCursor.moveToFirst();
                        minId = minCursor.getInt(0);
                    }
                } finally {
                    if (maxCursor != null) {
                        maxCursor.close();
                    }
                    if (minCursor != null) {
                        minCursor.close();
                    }
                    readableDatabase.close();
                }
                // Keep at most 20 offline questions; drop the oldest when full
                if (maxId - minId >= 20) {
                    // Example: maxId 25 and minId 5 differ by exactly 20, so row 5 is deleted and
                    // the new post is inserted. A larger difference, such as 30 and 5, returns
                    // without caching. A difference below 20 falls through to a plain insert.
                    if (maxId - minId == 20) {
                        Uri withAppendedPath = Uri.withAppendedPath(OfflineContract.QuestionEntry.CONTENT_URI, String.valueOf(minId));
                        questionActivity2.getContentResolver().delete(withAppendedPath, null, null);
                        Uri insert = questionActivity2.getContentResolver().insert(OfflineContract.QuestionEntry.CONTENT_URI, contentValues);
                        if (insert != null) {
                            insert.toString();
                        }
                        // Adding the reply to savedPosts makes the next identical reply stop at
                        // the equality check, and it sends later writes down the update path.
                        questionActivity2.savedPosts.addAll(arrayList);
                        return;
                    }
                    return;
                }
                Uri insertedUri = questionActivity2.getContentResolver().insert(OfflineContract.QuestionEntry.CONTENT_URI, contentValues);
                if (insertedUri != null) {
                    insertedUri.toString();
                }
                questionActivity2.savedPosts.addAll(arrayList);
            }
        });
        arrayList.remove(0);
        arrayList.add(0, contentItem2);
        // This runs only when highlightOwnAnswer is set. The first post by the cached user with
        // post type 3 becomes ownAnswer, and the answer tab is clicked. The split opener is used
        // when the content holds "forumsepratorstart"; the plain opener is used when the content
        // has text and no "<img". The loop stops at that first match.
        for (int i = 0; i < arrayList.size(); i++) {
            ContentItem2 post = arrayList.get(i);
            if (questionActivity.highlightOwnAnswer && !TextUtils.isEmpty(post.getUserId()) && post.getUserId().equals(String.valueOf(questionActivity.userCacheManager.getUserId())) && post.getPostType() == 3) {
                questionActivity.hasOwnAnswer = true;
                questionActivity.ownAnswer = post;
                if (questionActivity.highlightOwnAnswer) {
                    questionActivity.answerTab.performClick();
                    if (!TextUtils.isEmpty(post.getContent()) && post.getContent().contains("forumsepratorstart")) {
                        QuestionActivity.openSeparatedAnswer(questionActivity, post);
                    } else if (!TextUtils.isEmpty(post.getContent()) && !post.getContent().contains("<img")) {
                        QuestionActivity.openAnswer(questionActivity, post, false);
                    }
                }
                break;
            }
        }
        // hasOwnAnswer is only ever set to true in this class, so a true value from an earlier
        // load stays in effect. The answer prompt is hidden in both branches.
        if (questionActivity.hasOwnAnswer) {
            questionActivity.answerPromptView.setVisibility(View.GONE);
            // For an empty answer, one without "<img", or one containing the separator, the edit
            // view is shown with a click handler. For an image answer without the
            // separator, imageAnswerView is hidden instead.
            if (TextUtils.isEmpty(questionActivity.ownAnswer.getContent()) || !questionActivity.ownAnswer.getContent().contains("<img") || questionActivity.ownAnswer.getContent().contains("forumsepratorstart")) {
                questionActivity.editAnswerView.setVisibility(View.VISIBLE);
                questionActivity.editAnswerView.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public final void onClick(View view) {
                        // At click time the current ownAnswer is read again. A null answer does
                        // nothing, the separator marker selects the split opener, and anything
                        // else uses the plain one.
                        QuestionActivity questionActivity2 = ForumPostDetailsResolver.this.activity;
                        ContentItem2 ownAnswer = questionActivity2.ownAnswer;
                        if (ownAnswer != null) {
                            if (!TextUtils.isEmpty(ownAnswer.getContent()) && questionActivity2.ownAnswer.getContent().contains("forumsepratorstart")) {
                                QuestionActivity.openSeparatedAnswer(questionActivity2, questionActivity2.ownAnswer);
                            } else {
                                QuestionActivity.openAnswer(questionActivity2, questionActivity2.ownAnswer, false);
                            }
                        }
                    }
                });
            } else {
                questionActivity.imageAnswerView.setVisibility(View.GONE);
            }
        } else {
            questionActivity.answerPromptView.setVisibility(View.GONE);
            questionActivity.editAnswerView.setVisibility(View.GONE);
        }
        questionActivity.errorLayout.setVisibility(View.GONE);
        if (!questionActivity.placeholderAdded && !questionActivity.placeholderDisabled) {
            ContentItem2 placeholder = new ContentItem2();
            placeholder.setPostId("-1");
            placeholder.setPostType(5);
            questionActivity.placeholderAdded = true;
        }
        questionActivity.displayedPosts.addAll(arrayList);
        // Up to 20 posts are all shown and the view-more row is hidden. Example: 27 posts set
        // visibleCount to 20, and the label becomes the view string, 7, then the more_answers
        // string.
        if (questionActivity.displayedPosts.size() <= 20) {
            int size = questionActivity.displayedPosts.size();
            questionActivity.viewMoreLayout.setVisibility(View.GONE);
            questionActivity.postAdapter.visibleCount = size;
            questionActivity.postAdapter.notifyDataSetChanged();
        } else {
            questionActivity.viewMoreTextView.setText(questionActivity.getString(R.string.view) + " " + (questionActivity.displayedPosts.size() - 20) + " " + questionActivity.getString(R.string.more_answers));
            questionActivity.viewMoreLayout.setVisibility(View.VISIBLE);
            questionActivity.postAdapter.visibleCount = 20;
            questionActivity.postAdapter.notifyDataSetChanged();
        }
    }
}
