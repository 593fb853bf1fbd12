/*
 * Lets the user choose a study group for a question, then sends one of three requests chosen by
 * the caseAskQ extra. onCreate checks and binds the layout, copies the intent extras into fields
 * and finally calls loadChatGroups, whose success refills the chatGroups list that
 * ChatGroupAdapter shows. A group tap with askCase 1 posts a forum question, and so does an
 * automatic pick when only one group returns outside a class, whatever askCase is. askCase 2 and 3
 * make the tap send a content discussion or a course demand instead. SaveForumPostResolver reads
 * dialog, classId and cacheManager back from this activity.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.commondialog.ConfirmDialog;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.databinding.ActivityForum2Binding;
import com.valmerix.databinding.ToolbarBinding;
import com.valmerix.datamodels.ChatGroup;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

public class ForumActivity2 extends BaseActivity {
    /**
     * Question text from the question_string extra. It is sent as Post, QuestionText or Topic
     * depending on which request goes out.
     */
    public String question;
    /**
     * A non-zero classId marks a question asked inside a class: it reveals the private-ask option
     * and turns off the single-group auto-post. askCase picks the request a group tap sends, and
     * only 1, 2 and 3 do anything. demandType is sent only in the demand request.
     */
    public int classId, demandType, askCase = 0;
    public long contentId;
    /**
     * Existing-question dialog built by SaveForumPostResolver. It is closed on destroy and by the
     * cancel, view-solution and link handlers, each of which reads it from here.
     */
    public AlertDialog dialog;
    public static final int ZERO_VALUE = 0;
    /**
     * Shared by reference with the adapter, so loadChatGroups must refill this same list rather
     * than assign a new one, or the list view would keep showing the old one.
     */
    public ArrayList<ChatGroup> chatGroups;
    public ChatGroupAdapter adapter;
    public ActivityForum2Binding binding;
    public CommonDialog messageDialog;
    /**
     * Set to this in onCreate and handed to the response handlers; ViewSolutionClickListener
     * reaches it through the resolver.
     */
    public ForumActivity2 activityRef;
    public UserCacheManager cacheManager;
    public String selectedGroupId;
    /**
     * Defaults to empty, and so does the getString call below, so SuggestedCourseId in the demand
     * request is never null.
     */
    public String courseId = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityRef = this;
        CommonUtil.Companion.setupActivity(this);
        // Inflated without a parent. The nested checks below confirm that every view the binding
        // needs exists before the root is cast to ScrollView and shown.
        View root = getLayoutInflater().inflate(R.layout.activity_forum2, null, false);
        // Bind the layout's child views; a missing one is reported by its resource name
        int viewId = R.id.llOr;
        LinearLayout llOr = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, viewId);
        if (llOr != null) {
            viewId = R.id.lvCategory;
            ListView lvCategory = (ListView) androidx.viewbinding.ViewBindings.findChildViewById(root, viewId);
            if (lvCategory != null) {
                viewId = R.id.toolbar;
                View toolbarView = androidx.viewbinding.ViewBindings.findChildViewById(root, viewId);
                if (toolbarView != null) {
                    ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
                    viewId = R.id.tvAskOnly;
                    TextView tvAskOnly = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, viewId);
                    if (tvAskOnly != null) {
                        viewId = R.id.tvCategoryHeader;
                        TextView tvCategoryHeader = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, viewId);
                        if (tvCategoryHeader != null) {
                            // Reached only when all five views were found, so the binding created
                            // next has non-null fields and the screen is set only then.
                            ScrollView scrollView = (ScrollView) root;
                            binding = ActivityForum2Binding.bind(scrollView);
                            setContentView(scrollView);

                            cacheManager = new UserCacheManager(this);

                            messageDialog = new CommonDialog(this);
                            androidx.preference.PreferenceManager.getDefaultSharedPreferences(this);

                            chatGroups = new ArrayList<>();
                            // Without extras every field keeps its default: askCase 0 makes group
                            // taps do nothing, and classId 0 hides the private-ask option.
                            if (getIntent().getExtras() != null) {
                                courseId = getIntent().getExtras().getString("courseId", "");
                                demandType = getIntent().getExtras().getInt("DemandType", 0);
                                contentId = getIntent().getExtras().getLong("conId", 0);
                                askCase = getIntent().getExtras().getInt("caseAskQ", 0);
                                question = getIntent().getExtras().getString("question_string", "");
                                classId = getIntent().getExtras().getInt("classId", ZERO_VALUE);
                            }

                            binding.toolbar.ivBackButton.setVisibility(View.VISIBLE);
                            binding.toolbar.ivBackButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    finish();
                                }
                            });
                            binding.toolbar.tvTitle.setText(R.string.ask_a_doubt);

                            // The adapter holds the same list that loadChatGroups fills later, so
                            // notifyDataSetChanged is enough to show the new groups.
                            adapter = new ChatGroupAdapter(this, chatGroups);
                            binding.lvCategory.setAdapter(adapter);
                            androidx.compose.foundation.w.fitListHeight(binding.lvCategory);

                            binding.lvCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                    // position indexes chatGroups directly, because the adapter
                                    // lists the groups in list order.
                                    selectedGroupId = chatGroups.get(position).getId();
                                    String tags = chatGroups.get(position).getName();

                                    // Case 1 sends the chosen group's name as tags and its id as
                                    // the category. Cases 2 and 3 ignore the chosen group; their
                                    // replies go to ForumDiscussResponseResolver and
                                    // ForumDemandCallback.
                                    switch (askCase) {
                                        case 1: {
                                            postForumQuestion(question, tags, selectedGroupId);
                                            break;
                                        }
                                        case 2: {

                                            CommonParams.Builder builder = new CommonParams.Builder();
                                            androidx.appcompat.widget.f1.putTokenAndApiKey(cacheManager, builder, "token",
                                                    "YOUR_API_KEY", "apiKey");

                                            // contentId comes from the conId extra and is 0 when
                                            // that extra was absent.
                                            builder.add(contentId, "ContentId");
                                            CommonParams commonParams = androidx.browser.customtabs.b.addAndBuild(builder,
                                                    question, "QuestionText", builder);
                                            RestClient.getApiService().discussContent(commonParams.getMap())
                                                    .enqueue(new ForumDiscussResponseResolver(ForumActivity2.this,
                                                            activityRef, commonParams.toString()));
                                            return;
                                        }
                                        case 3: {
                                            CommonParams.Builder builder = new CommonParams.Builder();

                                            androidx.appcompat.widget.f1.putTokenAndApiKey(cacheManager, builder, "token",
                                                    "YOUR_API_KEY", "apiKey");

                                            builder.add(question, "Topic");
                                            // A demand always carries an empty description and
                                            // SuggestedContentId "0"; only the topic, demand type
                                            // and course id vary.
                                            builder.add("", "Description");
                                            builder.add(demandType, "DemandType");
                                            builder.add(courseId, "SuggestedCourseId");
                                            builder.add("0", "SuggestedContentId");
                                            CommonParams commonParams = new CommonParams(builder);
                                            RestClient.getApiService().saveDemand(commonParams.getMap())
                                                    .enqueue(new ForumDemandCallback(ForumActivity2.this,
                                                            activityRef, commonParams.toString()));
                                            break;
                                        }
                                    }
                                }
                            });
                            // Only for class questions: shows the header, the divider row and a
                            // link that posts privately without going through the group list.
                            if (classId != ZERO_VALUE) {
                                binding.tvCategoryHeader.setVisibility(View.VISIBLE);
                                binding.llOr.setVisibility(View.VISIBLE);
                                binding.tvAskOnly.setVisibility(View.VISIBLE);
                                binding.tvAskOnly.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Uses a fixed tag and category instead of a picked group,
                                        // so this works even before the group list has loaded.
                                        postForumQuestion(question, "Private", "141");
                                    }
                                });

                            }
                            // Groups load last, after classId, question and the handlers are set.
                            // A single-group answer posts straight away and needs those values.
                            loadChatGroups();
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when a checked view is missing. viewId still holds the id of the first view
        // not found, so the message names that resource.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(root.getResources().getResourceName(viewId)));
    }

    @Override
    public final void onDestroy() {
        Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf");
        Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf");
        // Closes the progress dialog and any existing-question dialog, so neither stays attached
        // to the destroyed window.
        ProgressDialogHelper.dismiss();
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Requests the group list with the token and key. A success replaces the list contents, and an
     * empty or null answer offers only a dialog that closes the screen. A failure offers retry,
     * which calls this method again, or cancel, which finishes.
     */
    public final void loadChatGroups() {
        ForumActivity2 activity = this;

        CommonParams.Builder builder = new CommonParams.Builder();

        builder.add(cacheManager.getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        CommonParams commonParams = new CommonParams(builder);
        RestClient.getApiService().getChatGroupList(commonParams.getMap())
                .enqueue(new ResponseResolver<ArrayList<ChatGroup>>(ForumActivity2.this, true, "Chat_GroupList",
                        commonParams.toString()) {
            @Override
            public void success(ArrayList<ChatGroup> chatGroups1) {
                // Both a null answer and an empty list go to the no-groups dialog, whose OK
                // finishes the screen.
                if (chatGroups1 != null && chatGroups1.size() != ZERO_VALUE) {
                    // Clearing before adding makes each successful load show exactly the returned
                    // groups, with no duplicates from an earlier load.
                    chatGroups.clear();
                    chatGroups.addAll(chatGroups1);
                    adapter.notifyDataSetChanged();
                    androidx.compose.foundation.w.fitListHeight(binding.lvCategory);

                    // A single group is picked automatically unless posting to a class
                    if (chatGroups.size() == 1 && classId == ZERO_VALUE) {
                        // Example: one returned group with classId 0 posts the question at once
                        // with that group's id and name, without a tap and whatever askCase is.
                        String selectedGroupId = chatGroups.get(0).getId();
                        String tags = chatGroups.get(0).getName();
                        postForumQuestion(question, tags, selectedGroupId);
                    }
                } else {
                    new CommonDialog(activity).show(null, "No study groups found!", "OK", false,
                            new CommonDialog.CommonDialogListener() {
                        @Override
                        public void onPositiveClick() {
                            finish();
                        }
                    });
                }
            }

            @Override
            public void failure(APIError error) {
                // Shows the server's error text. Retry starts the whole request again, and cancel
                // leaves the screen.
                new ConfirmDialog(activity).show(null, error.getMessage(), activity.getString(R.string.retry),
                        activity.getString(R.string.cancel), false, new ConfirmDialog.CommonDialogListener() {
                    @Override
                    public void onPositiveClick() {
                        loadChatGroups();
                    }

                    @Override
                    public void onNegativeClick() {
                        finish();
                    }
                });
            }
        });
    }

    /**
     * Sends the question as a forum post with tags and category id; forumType is always "1".
     * SaveForumPostResolver handles the reply: it opens the new question, offers an existing one,
     * or shares the post to the class.
     */
    public final void postForumQuestion(String question1, String tags, String chatForumCategoryId) {
        CommonParams.Builder builder = new CommonParams.Builder();

        androidx.appcompat.widget.f1.putTokenAndApiKey(cacheManager, builder, "token", "YOUR_API_KEY", "apiKey");

        builder.add(question1, "Post");
        builder.add(tags, "Tags");
        builder.add("1", "forumType");
        builder.add(chatForumCategoryId, "ChatForumCategoryId");
        CommonParams commonParams = new CommonParams(builder);
        androidx.compose.animation.a.g(commonParams).saveForumPost(commonParams.getMap())
                .enqueue(new SaveForumPostResolver(this, this, commonParams.toString()));
    }

    /**
     * Renders htmlText and swaps every URL span for a clickable span over the same range and
     * flags, so links open through CommonUtil.openUri instead of the default handler.
     */
    public final void setHtmlWithLinks(TextView textView, String htmlText) {
        CharSequence spanned = Html.fromHtml(htmlText);
        int startIndexOfLink;
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(spanned);
        // Spans are collected over the whole text. With no links the loop is skipped and the text
        // is shown as plain rendered HTML.
        URLSpan[] urls = stringBuilder.getSpans(0, spanned.length(), URLSpan.class);

        // Replace each link with a span that opens it in the app and closes this screen
        for (URLSpan span : urls) {
            int start = stringBuilder.getSpanStart(span);
            int end = stringBuilder.getSpanEnd(span);
            int flags = stringBuilder.getSpanFlags(span);
            startIndexOfLink = start;

            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Opens the link, finishes this activity, then closes the dialog. Tapping a
                    // link in the existing-question dialog therefore also leaves the ask screen.
                    CommonUtil.Companion.openUri(Uri.parse(span.getURL()), ForumActivity2.this, "");
                    finish();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            };
            // The new span gets the old start, end and flags before the URLSpan is removed. That
            // leaves the new span as the only link on that range.
            stringBuilder.setSpan(clickableSpan, startIndexOfLink, end, flags);
            stringBuilder.removeSpan(span);
        }
        textView.setText(stringBuilder);
        // Without LinkMovementMethod, taps on the TextView would never reach the ClickableSpan's
        // onClick.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Shows each group's name in a row. Row views are reused when the list view offers one, and
     * the item id is just the position.
     */
    public static final class ChatGroupAdapter extends BaseAdapter {
        public final Activity activity;
        public final ArrayList<ChatGroup> groups;

        public ChatGroupAdapter(Activity activity, ArrayList<ChatGroup> groups) {
            this.activity = activity;
            this.groups = groups;
        }

        @Override
        public int getCount() {
            // A null list shows zero rows, so getItem and getView are never asked for a position.
            return (groups == null) ? 0 : groups.size();
        }

        @Override
        public Object getItem(int position) {
            return groups.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ChatGroup item = groups.get(position);

            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(activity);
                // Inflated only when no recycled view is offered. Later calls reuse the view and
                // replace only its text.
                view = inflater.inflate(R.layout.item_view_category_list, null);
            }
            TextView tvOption = (TextView) view.findViewById(R.id.tvOption);
            // The name is trimmed for display only; the list keeps the raw name, which is what
            // gets sent as tags.
            tvOption.setText(item.getName().trim());
            return view;
        }
    }
}
