/*
 * Renders marked-for-review questions as RecyclerView rows, building HTML for each question with
 * its options and loading it and the solution into two WebViews, with options coloured by the
 * user's selection and the correct answer. Each row has a discuss action that posts the question
 * to the server and shows the reply in a dialog, and a remove action that deletes the question
 * from the shared list and notifies the adapter once the server confirms. If inflating the WebView
 * layout throws, rows use a fallback layout whose button opens the store page for the WebView
 * package. Row 0, once its content is ready, hides the host activity's shimmer and shows its list.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.activity.MarkedForReviewActivity;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.commondialog.CommonDialog2;
import com.valmerix.datamodels.Question;
import com.valmerix.datamodels.ReportResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.CourseNavigator;
import com.valmerix.util.UserCacheManager;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;

/**
 * The adapter keeps the list it is given, so removals after a successful remove request also
 * change the caller's list.
 */
public final class MarkedForReviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final UserCacheManager userCache;
    public final ArrayList<Question> questions;
    public final String pureBlackHex;
    public final String screenBgHex;

    public MarkedForReviewAdapter(Context context, ArrayList<Question> questions) {
        this.context = context;
        this.questions = questions;
        this.userCache = new UserCacheManager(context);
        // The alpha byte is masked off to get a CSS colour; toHexString drops leading zeros, so an
        // RGB of 0 gives "#0", which the HTML steps later widen by replacing "#0;" with "#000;".
        pureBlackHex = "#" + Integer.toHexString(androidx.core.content.ContextCompat.getColor(context, R.color.pure_black) & 0x00FFFFFF);
        screenBgHex = "#" + Integer.toHexString(androidx.core.content.ContextCompat.getColor(context, R.color.screen_bg_white) & 0x00FFFFFF);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any exception while inflating the WebView layout switches to the layout without
        // WebViews; its okay card is looked up here because NoWebViewHolder's constructor does not
        // find it.
        try {
            View v = LayoutInflater.from(context).inflate(R.layout.item_view_marked_for_review, parent, false);
            return new ItemViewHolder(v);
        } catch (Exception e) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_view_solution_no_webview, parent, false);
            NoWebViewHolder holder = new NoWebViewHolder(v);
            holder.cardOkay = v.findViewById(R.id.cvOkay);
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rawHolder, int position) {
        // Rows are told apart by holder class, not view type, since getItemViewType returns 0 for
        // both layouts.
        if (rawHolder instanceof ItemViewHolder) {
            final ItemViewHolder holder = (ItemViewHolder) rawHolder;
            final Question question = questions.get(position);
            // An empty or null quiz name hides the label instead of leaving stale text from a
            // recycled row.
            if (!TextUtils.isEmpty(question.getQuizName())) {
                holder.quizNameText.setVisibility(View.VISIBLE);
                holder.quizNameText.setText(question.getQuizName());
            } else {
                holder.quizNameText.setVisibility(View.GONE);
            }
            // The last row has no separator; removal code rebinds the new last row so this stays
            // true.
            if (position == questions.size() - 1)
                holder.separatorView.setVisibility(View.GONE);
            else
                holder.separatorView.setVisibility(View.VISIBLE);
            //loading options
            String optionAColor = pureBlackHex, optionBColor = pureBlackHex, optionCColor = pureBlackHex, optionDColor = pureBlackHex, optionEColor = pureBlackHex;
            // The selected answer is read as letters that may appear in either case; null becomes
            // empty, which falls to the final else below and leaves every option black.
            String correctOptions = question.getSelectedAnswer();
            if (correctOptions == null) {
                correctOptions = "";
            }
            // the status colour is kept in optionAColor until it is moved to the selected option
            if (question.getAnswerStatus() == 5) {
                // Status 5 picks green and 55 red; any other status leaves black, so the selection
                // is then shown in plain black.
                optionAColor = "#08BD80";
            }
            if (question.getAnswerStatus() == 55) {
                optionAColor = "#EB5757";
            }
            // Only the first selected letter in A to E order receives the status colour, and all
            // other options are reset to black; for example selection "bd" with status 55 colours
            // option b red and leaves d black.
            if (correctOptions.contains("A") || correctOptions.contains("a")) {
                optionCColor = optionDColor = optionEColor = optionBColor = pureBlackHex;
            } else if (correctOptions.contains("B") || correctOptions.contains("b")) {
                optionBColor = optionAColor;
                optionCColor = optionDColor = optionEColor = optionAColor = pureBlackHex;
            } else if (correctOptions.contains("C") || correctOptions.contains("c")) {
                optionCColor = optionAColor;
                optionBColor = optionDColor = optionEColor = optionAColor = pureBlackHex;
            } else if (correctOptions.contains("D") || correctOptions.contains("d")) {
                optionDColor = optionAColor;
                optionCColor = optionBColor = optionEColor = optionAColor = pureBlackHex;
            } else if (correctOptions.contains("E") || correctOptions.contains("e")) {
                optionEColor = optionAColor;
                optionCColor = optionDColor = optionBColor = optionAColor = pureBlackHex;
            } else {
                // No letter A to E in the selection: the status colour is dropped.
                optionAColor = pureBlackHex;
            }
            // Correct letters are applied after the selection, so green overrides red on an option
            // that was both picked and correct, and every correct letter is marked, not just the
            // first; getCorrectAnswer must not return null or contains throws.
            String correctOptions1 = question.getCorrectAnswer();
            if (correctOptions1.contains("A") || correctOptions1.contains("a")) {
                optionAColor = "#08BD80";
            }
            if (correctOptions1.contains("B") || correctOptions1.contains("b")) {
                optionBColor = "#08BD80";
            }
            if (correctOptions1.contains("C") || correctOptions1.contains("c")) {
                optionCColor = "#08BD80";
            }
            if (correctOptions1.contains("D") || correctOptions1.contains("d")) {
                optionDColor = "#08BD80";
            }
            if (correctOptions1.contains("E") || correctOptions1.contains("e")) {
                optionEColor = "#08BD80";
            }
            // Body text and background use the theme colours so the page matches the screen; the
            // question is shown bold.
            String htmlData = "<style> body {color: " + pureBlackHex + "; " +
                    "background-color: " + screenBgHex + ";}" +
                    "</style> " +
                    "<b style='line-height: 1.5'>" + question.getQuestionText() + "</b>";
            // An option with an image is boxed with a border in its colour when that colour is not
            // black; text options are coloured directly. Tags whose name starts with p, such as
            // <p> and </p>, and newlines are stripped so the option sits inside one paragraph.
            if (!TextUtils.isEmpty(question.getOptionA())) {//a
                if (question.getOptionA().contains("<img") && !optionAColor.equalsIgnoreCase(pureBlackHex))
                    htmlData += "<p style='border:1px; border-style:solid; padding: 1em;" +
                            " border-color:" + optionAColor + ";'>a. &nbsp;" +
                            question.getOptionA().replaceAll("</*p.*?>", "").replaceAll("\n", "") + "</p>";
                else
                    htmlData += "<p style='margin-left: 5px;" +
                            " color:" + optionAColor + "'>a. &nbsp;" +
                            question.getOptionA().replaceAll("</*p.*?>", "").replaceAll("\n", "") + "</p>";
            }
            // Options b to e follow the same rules as option a; an empty or null option is left
            // out entirely.
            if (!TextUtils.isEmpty(question.getOptionB())) {//b
                if (question.getOptionB().contains("<img") && !optionBColor.equalsIgnoreCase(pureBlackHex))
                    htmlData += "<p style='border:1px; border-style:solid; padding: 1em;" +
                            " border-color:" + optionBColor + ";'>b. &nbsp;" +
                            question.getOptionB().replaceAll("</*p.*?>", "").replaceAll("\n", "") + "</p>";
                else
                    htmlData += "<p style='margin-left: 5px;" +
                            " color:" + optionBColor + "'>b. &nbsp;" +
                            question.getOptionB().replaceAll("</*p.*?>", "").replaceAll("\n", "") + "</p>";
            }
            if (!TextUtils.isEmpty(question.getOptionC())) {//c
                if (question.getOptionC().contains("<img") && !optionCColor.equalsIgnoreCase(pureBlackHex))
                    htmlData += "<p style='border:1px; border-style:solid; padding: 1em; border-color:" + optionCColor + ";'>c. &nbsp;" + question.getOptionC().replaceAll("</*p.*?>", "").replaceAll("\n", "") + "</p>";
                else
                    htmlData += "<p style='margin-left: 5px; color:" + optionCColor + "'>c. &nbsp;" + question.getOptionC().replaceAll("</*p.*?>", "").replaceAll("\n", "") + "</p>";
            }
            if (!TextUtils.isEmpty(question.getOptionD())) {//d
                if (question.getOptionD().contains("<img") && !optionDColor.equalsIgnoreCase(pureBlackHex))
                    htmlData += "<p style='border:1px; border-style:solid; padding: 1em; border-color:" + optionDColor + ";'>d. &nbsp;" + question.getOptionD().replaceAll("</*p.*?>", "").replaceAll("\n", "") + "</p>";
                else
                    htmlData += "<p style='margin-left: 5px; color:" + optionDColor + "'>d. &nbsp;" + question.getOptionD().replaceAll("</*p.*?>", "").replaceAll("\n", "") + "</p>";
            }
            if (!TextUtils.isEmpty(question.getOptionE())) {//e
                if (question.getOptionE().contains("<img") && !optionEColor.equalsIgnoreCase(pureBlackHex))
                    htmlData += "<p style='border:1px; border-style:solid; padding: 1em; border-color:" + optionEColor + ";'>e. &nbsp;" + question.getOptionE().replaceAll("</*p.*?>", "").replaceAll("\n", "") + "</p>";
                else
                    htmlData += "<p style='margin-left: 5px; color:" + optionEColor + "'>e. &nbsp;" + question.getOptionE().replaceAll("</*p.*?>", "").replaceAll("\n", "") + "</p>";
            }
            // Every image is capped to the view width, and the link to solution.css resolves
            // against the asset base URL passed below.
            String questionHtml = "<link rel='stylesheet' type='text/css' href='solution.css' />" + htmlData.replace("<img ", "<img style='max-width: 100%' ").replaceAll("\"", "\"").replaceAll("#0;", "#000;");
            // The asset base URL lets the page load solution.css from the app's assets; UTF-8
            // keeps non-ASCII question text intact.
            holder.questionWebView.loadDataWithBaseURL("file:///android_asset/", questionHtml, "text/html; charset=utf-8", "UTF-8", null);//Loading Questions
            // Only the solution view gets this client, so a row with a solution is revealed when
            // its solution page finishes; the client is replaced on every bind so it refers to
            // this row's holder and position.
            holder.solutionWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Row 0 finishing hides the activity's shimmer and shows its list; context
                    // must be a MarkedForReviewActivity or the cast throws ClassCastException.
                    if (position == 0) {
                        MarkedForReviewActivity activity = (MarkedForReviewActivity) context;
                        CommonUtil.Companion.hideShimmer(activity.binding.shimmerView);
                        activity.binding.recyclerView.setVisibility(View.VISIBLE);
                    }
                    holder.questionWebView.setVisibility(View.VISIBLE);
                    holder.solutionWebView.setVisibility(View.VISIBLE);
                    holder.buttonsLayout.setVisibility(View.VISIBLE);
                }
            });
            //Loading Solutions
            if (!TextUtils.isEmpty(question.getSolution())) {
                // Solution images are capped to the view width the same way as in the question.
                String solution = question.getSolution().replace("<img ", "<img style='max-width: 100%' ").replaceAll("\"", "\"");

                String solutionsHtmlData = "<link rel='stylesheet' type='text/css' href='solution.css' /><style> p {\n" +
                        "  line-height: 1.5;\n" +
                        "} body {color: " + pureBlackHex + "; " +
                        "background-color: " + screenBgHex + ";}" +
                        "</style>" + solution;
                // Widens a shortened colour such as "#0;" produced by the hex step in the
                // constructor.
                String fullSolution = solutionsHtmlData.replace("#0;", "#000;");
                holder.solutionWebView.loadDataWithBaseURL("file:///android_asset/", fullSolution, "text/html; charset=utf-8", "UTF-8", "");
                holder.solutionWebView.setVisibility(View.VISIBLE);
                holder.solutionText.setVisibility(View.VISIBLE);
            } else {
                // Without a solution no page load is awaited, so the row is revealed at once and
                // row 0 ends the shimmer here instead of in onPageFinished.
                holder.solutionText.setVisibility(View.GONE);
                holder.solutionWebView.setVisibility(View.GONE);
                holder.questionWebView.setVisibility(View.VISIBLE);
                holder.buttonsLayout.setVisibility(View.VISIBLE);
                if (position == 0) {
                    MarkedForReviewActivity activity = (MarkedForReviewActivity) context;
                    CommonUtil.Companion.hideShimmer(activity.binding.shimmerView);
                    activity.binding.recyclerView.setVisibility(View.VISIBLE);
                }
            }
            // New listeners are set on each bind so a recycled row always acts on the question now
            // shown in it.
            holder.discussLayout.setOnClickListener(new DiscussClickListener(this, question));
            holder.removeLayout.setOnClickListener(new RemoveClickListener(this, question, holder));
            // The statement text is hidden on every row.
            if (position == questions.size() - 1)
                holder.statementText.setVisibility(View.GONE);
            else
                holder.statementText.setVisibility(View.GONE);

        } else if (rawHolder instanceof NoWebViewHolder) {
            NoWebViewHolder holder = (NoWebViewHolder) rawHolder;
            // The fallback button opens the store page of the WebView package; with no app to
            // handle it a toast is shown, and any exception closes the screen, which requires
            // context to be an Activity.
            holder.cardOkay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        PackageManager packageManager = context.getPackageManager();
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.webview"));
                        if (intent.resolveActivity(packageManager) != null) {
                            context.startActivity(intent);
                        } else {
                            Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ((Activity) context).finish();
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return questions == null ? 0 : questions.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a row's id changes once rows above it are removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type for every row; the layout actually used is decided in onCreateViewHolder.
        return 0;
    }

    /**
     * Looks up every row view once when the row is created, so binding only sets content.
     */
    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        public final View separatorView;
        public final ConstraintLayout discussLayout, removeLayout;
        public final TextView solutionText, quizNameText, statementText;
        public final LinearLayout buttonsLayout;
        public final WebView questionWebView, solutionWebView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            separatorView = itemView.findViewById(R.id.viewTestSeparator);
            questionWebView = itemView.findViewById(R.id.wvQuestion);
            discussLayout = itemView.findViewById(R.id.clDiscuss);
            removeLayout = itemView.findViewById(R.id.clRemove);
            TextView discussText = itemView.findViewById(R.id.btnDiscuss);
            TextView removeText = itemView.findViewById(R.id.btnRemove);
            solutionWebView = itemView.findViewById(R.id.wvSolution);
            buttonsLayout = itemView.findViewById(R.id.llButtonl);
            solutionText = itemView.findViewById(R.id.tvSolution);
            quizNameText = itemView.findViewById(R.id.tvQuizName);
            statementText = itemView.findViewById(R.id.tvMarkedForReviewStatement);
        }
    }

    public static final class NoWebViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set by onCreateViewHolder right after construction and null before that.
         */
        public CardView cardOkay;

        public NoWebViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Sends the row's question to the discuss endpoint with the user's token and shows the
     * server's reply through DiscussResponseResolver.
     */
    public static final class DiscussClickListener implements View.OnClickListener {
        public final MarkedForReviewAdapter adapter;
        public final Question question;

        public DiscussClickListener(MarkedForReviewAdapter adapter, Question question) {
            this.adapter = adapter;
            this.question = question;
        }

        @Override
        public void onClick(View v) {
            // Each add takes the value first and the key second; quiz and question ids identify
            // the question to discuss.
            CommonParams.Builder builder = new CommonParams.Builder();
            builder.add(adapter.userCache.getToken(), "token");
            builder.add("YOUR_API_KEY", "apiKey");
            Question q = question;
            builder.add(question.getQuizId(), "QuizId");
            builder.add(q.getQuestionId(), "QuestionId");
            CommonParams mParams = new CommonParams(builder);
            // The call is asynchronous; context must be an Activity for the resolver, and the
            // params string is passed along with the tag "Forum_DiscussQuestion".
            RestClient.getApi().discussQuestion(mParams.getParams())
                    .enqueue(new DiscussResponseResolver(this, (Activity) adapter.context, mParams.toString()));
        }

        /**
         * Turns the discuss reply into a dialog; onError does nothing here, so a failed call shows
         * nothing from this class.
         */
        public static final class DiscussResponseResolver extends ResponseResolver<ReportResponse> {
            public final DiscussClickListener listener;

            public DiscussResponseResolver(DiscussClickListener listener, Activity activity, String params) {
                super(activity, true, true, "Forum_DiscussQuestion", params);
                this.listener = listener;
            }

            @Override
            public void onError(APIError error) {
            }

            @Override
            public void success(ReportResponse response) {
                // A reply message wins over a link: message text containing href opens a link
                // dialog, falling back to a toast if that throws, and other text gets a plain OK
                // dialog. Only without a message does a non-empty link offer View and Cancel; with
                // neither, nothing is shown.
                if (response.hasMessage()) {
                    String text = response.getMessage();
                    if (!TextUtils.isEmpty(text) && text.contains("href")) {
                        try {
                            CommonUtil.Companion.showLinkDialog((Activity) listener.adapter.context, text);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(listener.adapter.context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        new CommonDialog((Activity) listener.adapter.context).show(null, response.getMessage(), "OK", true, new DiscussDialogOkListener());
                    }

                } else if (!TextUtils.isEmpty(response.getLink())) {
                    new CommonDialog2((Activity) listener.adapter.context).show(null,
                            listener.adapter.context.getString(R.string.discuss_test_que_success),
                            listener.adapter.context.getString(R.string.view), listener.adapter.context.getString(R.string.cancel), false, new ViewSolutionDialogListener(this, response));
                }
            }

            /**
             * View opens the reply's link through CourseNavigator tagged with this screen's name;
             * Cancel does nothing.
             */
            public static final class ViewSolutionDialogListener implements CommonDialog2.CommonDialogListener {
                public final DiscussResponseResolver resolver;
                public final ReportResponse response;

                public ViewSolutionDialogListener(DiscussResponseResolver resolver, ReportResponse response) {
                    this.resolver = resolver;
                    this.response = response;
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onView() {
                    CourseNavigator.openLink(resolver.listener.adapter.context, response.getLink(), false, "MarkedForReview");
                }
            }

            /**
             * OK closes the message dialog with no further action.
             */
            public static final class DiscussDialogOkListener implements CommonDialog.DialogCallback {
                @Override
                public void onCancel() {
                }
            }
        }
    }

    /**
     * Sends a request for the row's question with selectedValue 0 and, on status 200, drops the
     * question from the list.
     */
    public static final class RemoveClickListener implements View.OnClickListener {
        public final MarkedForReviewAdapter adapter;
        public final Question question;
        public final RecyclerView.ViewHolder holder;

        public RemoveClickListener(MarkedForReviewAdapter adapter, Question question, RecyclerView.ViewHolder holder) {
            this.adapter = adapter;
            this.question = question;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            // When offline the tap is ignored with no message and no request.
            if (!CommonUtil.Companion.isNetworkAvailable(adapter.context)) {
                return;
            }
            Question question = this.question;
            CommonParams.Builder builder = new CommonParams.Builder();
            builder.add(question.getQuizId(), "quizid");
            builder.add(question.getQuestionId(), "QuestionId");
            // Values come first and keys second, as in the discuss request.
            builder.add(0, "selectedValue");
            builder.add(adapter.userCache.getToken(), "token");
            builder.add("YOUR_API_KEY", "apiKey");
            CommonParams mParams = new CommonParams(builder);
            // Response handling is asynchronous; the row stays until the server confirms, and any
            // error leaves it in place because onError is empty.
            RestClient.getApi().markForReview(mParams.getParams())
                    .enqueue(new MarkReviewResponseResolver(this, (Activity) adapter.context, mParams.toString()));
        }

        public static final class MarkReviewResponseResolver extends ResponseResolver<ReportResponse> {
            public final RemoveClickListener listener;

            public MarkReviewResponseResolver(RemoveClickListener listener, Activity activity, String params) {
                super(activity, "Test_OneTime_SaveQuestionsAnswerMarkForReview", params);
                this.listener = listener;
            }

            @Override
            public void onError(APIError error) {
            }

            /**
             * Only status code 200 removes the row. The first entry equal to this question is
             * removed, if that question is still in the list.
             */
            @Override
            public void success(ReportResponse response) {
                if (response.getStatusCode() == 200) {
                    RemoveClickListener listener1 = listener;
                    // The question is looked up by indexOf rather than the tap-time position, so
                    // its current place is found even if other rows were removed since; indexOf
                    // relies on Question's equals.
                    int index = listener1.adapter.questions.indexOf(listener1.question);
                    if (index >= 0) {
                        listener1.adapter.questions.remove(index);
                        listener1.adapter.notifyItemRemoved(index);
                        // Removing the last row rebinds the new last one so it loses its
                        // separator; for example removing index 4 of 5 leaves size 4, so row 3 is
                        // refreshed.
                        if (index > 0 && index == listener1.adapter.questions.size()) {
                            listener1.adapter.notifyItemChanged(index - 1);
                        }
                    }
                }
            }
        }
    }
}
