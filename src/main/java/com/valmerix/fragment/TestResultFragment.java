/*
 * Shows a quiz's per-question solutions in a list that can be filtered by result. Questions come
 * either from the static TestResultActivity.solutionQuestions or from getQuizSolutions, and
 * showSolutions copies them into questionList. applyFilter then derives resultList from
 * questionList, and the adapter shows resultList. Tapping a row opens a bottom sheet that maps the
 * row back to its place in questionList and draws it with showQuestion. The callbacks check
 * binding, which onDestroyView clears, so answers that arrive after the view is gone are dropped.
 */
package com.valmerix.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.valmerix.Course.ClickDispatcher4;
import com.valmerix.R;
import com.valmerix.activity.ClickRouter;
import com.valmerix.activity.TestResultActivity;
import com.valmerix.adapter.SolutionAdapter;
import com.valmerix.databinding.FragmentTestResultBinding;
import com.valmerix.databinding.SolutionChildItemBinding;
import com.valmerix.datamodels.Question;
import com.valmerix.datamodels.QuestionsResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

/**
 * The solutions tab of the result screen as the first commit's handlers describe it. TestResultActivity's tab now holds
 * QuizSolutionFragment, which does all of this and more (status counts, expanded list, mark for review, Ask AI), so
 * nothing creates this one. Outside practice the solutions come from the server
 * (getQuizSolutions); a practice or dynamic attempt shows TestResultActivity.solutionQuestions.
 * The list grows by three rows whenever it is scrolled to the end (ScrollPaginationListener2); a
 * row opens the question with its solution in a sheet (previous / next, report, discuss, "view all
 * solutions"). The "Incorrect" filter offers to re-attempt the incorrect questions
 * (DialogOpenerClickListener, CheckedListener).
 */
public class TestResultFragment extends Fragment {
    public Context context;
    public Context mContext;
    public UserCacheManager userManager;
    public String quizId = "";
    public String courseId = "";
    public String subCourseId = "";
    public boolean isPractise;
    public FragmentTestResultBinding binding;
    /**
     * Every question received, in the order given; the sheet's numbering and previous/next use
     * this list, not resultList.
     */
    public final ArrayList<Question> questionList = new ArrayList<>();
    /** The rows shown under the current filter. */
    public final ArrayList<Question> resultList = new ArrayList<>();
    public SolutionAdapter adapter;
    public LinearLayoutManager layoutManager;
    /**
     * Index into questionList of the question shown in the open sheet.
     */
    public int questionIndex;
    /**
     * Each filter change resets this to the smaller of 10 and the number of filtered rows.
     */
    public int displayedCount = 10;
    public int visibleItemCount;
    public int totalItemCount;
    public int firstVisiblePosition;
    public AlertDialog dialog;
    public boolean dialogShown;
    /**
     * Created anew by CheckedListener each time the re-attempt prompt is shown.
     */
    public AlertDialog optionsDialog;
    /**
     * The open question sheet; each openQuestion call replaces it.
     */
    public BottomSheetDialog bottomSheetDialog;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        this.mContext = context;
        this.userManager = UserCacheManager.getInstance(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments leave empty ids and non-practice mode.
        if (getArguments() != null) {
            quizId = getArguments().getString("quizId", "");
            courseId = getArguments().getString("courseId", "");
            subCourseId = getArguments().getString("subCourseId", "");
            isPractise = getArguments().getBoolean("isPractise", false);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentTestResultBinding.inflate(inflater, container, false);
        layoutManager = new LinearLayoutManager(mContext);
        binding.rvSolutions.setLayoutManager(layoutManager);
        // Row taps arrive with the row's position in resultList, which openQuestion maps back to
        // questionList.
        adapter = new SolutionAdapter(isPractise, mContext, quizId, resultList, (position, view) -> openQuestion(position));
        DialogOpenerClickListener reattempt = new DialogOpenerClickListener(this);
        binding.tvReattemptIncorrect.setOnClickListener(v -> reattempt.onItemClick(0, v));
        // Hidden in practice mode, where CheckedListener also offers no re-attempt.
        binding.tvReattemptIncorrect.setVisibility(isPractise ? View.GONE : View.VISIBLE);
        // Set before the adapter is attached, so the first layout already uses the limit.
        adapter.itemLimit = displayedCount;
        binding.rvSolutions.setAdapter(adapter);
        binding.rvSolutions.addOnScrollListener(new ScrollPaginationListener2(this));
        binding.rgSolutionFilter.setOnCheckedChangeListener(new CheckedListener(this));
        // Practice results are read from the static list on TestResultActivity without any
        // request.
        if (isPractise) {
            showSolutions(TestResultActivity.solutionQuestions);
        } else {
            binding.tvSolutionsMessage.setText(CommonUtil.Companion.getLoadingMessage(mContext));
            CommonParams.Builder builder = new CommonParams.Builder();
            builder.add(userManager.getToken(), "token");
            builder.add("YOUR_API_KEY", "apiKey");
            builder.add(quizId, "QuizId");
            CommonParams params = new CommonParams(builder);
            RestClient.getService().getQuizSolutions(params.asMap()).enqueue(
                    new ResponseResolver<QuestionsResponse>((Activity) mContext, "getQuizSolutions", params.toString()) {
                        @Override
                        public void success(QuestionsResponse response) {
                            // A null response is handled like an empty list, which shows the
                            // no-solutions message.
                            showSolutions(response == null ? null : response.getQuestions());
                        }

                        @Override
                        public void onError(APIError error) {
                            if (binding != null) {
                                binding.tvSolutionsMessage.setText(R.string.no_solutions_found);
                            }
                        }
                    });
        }
        return binding.getRoot();
    }

    /**
     * Replaces questionList with the given questions, treating null as none. It shows the
     * no-solutions message only when nothing is left, then reapplies the checked filter so
     * resultList matches the new data. Does nothing once the view is gone.
     */
    void showSolutions(ArrayList<Question> questions) {
        if (binding == null) {
            return;
        }
        questionList.clear();
        if (questions != null) {
            questionList.addAll(questions);
        }
        binding.tvSolutionsMessage.setText(questionList.isEmpty() ? getString(R.string.no_solutions_found) : "");
        binding.tvSolutionsMessage.setVisibility(questionList.isEmpty() ? View.VISIBLE : View.GONE);
        // getCheckedRadioButtonId returns -1 when no filter is checked, and applyFilter keeps
        // every question for that id.
        applyFilter(binding.rgSolutionFilter.getCheckedRadioButtonId());
    }

    /** Rebuilds resultList for the checked filter (5 correct, 55 incorrect, others not attempted). */
    void applyFilter(int checkedId) {
        resultList.clear();
        for (Question question : questionList) {
            // In practice mode a status of 99 is replaced by the practice status; otherwise the
            // stored status decides.
            int status = question.getStatus() == 99 && isPractise ? question.getPractiseStatus() : question.getStatus();
            // Correct keeps status 5 and Incorrect keeps 55; Unattempted keeps every other status;
            // any other id, -1 included, keeps all questions. For statuses 5, 55 and 0,
            // Unattempted keeps only the question with 0.
            if (checkedId == R.id.rbSolutionCorrect ? status == 5
                    : checkedId == R.id.rbSolutionIncorrect ? status == 55
                    : checkedId != R.id.rbSolutionUnattempted || (status != 5 && status != 55)) {
                resultList.add(question);
            }
        }
        // With 25 matching rows displayedCount becomes 10; with 4 it becomes 4.
        displayedCount = Math.min(10, resultList.size());
        // displayedCount is at most 10 here, so the adapter limit is always reset to 10.
        adapter.itemLimit = Math.max(displayedCount, 10);
        adapter.notifyDataSetChanged();
    }

    /** The re-attempt dialog (DialogOpenerClickListener) under the name its buttons use. */
    public AlertDialog getResultDialog() {
        return dialog;
    }

    /** The sheet of one question of the current filter. */
    public void openQuestion(int position) {
        // Positions outside resultList are ignored.
        if (position < 0 || position >= resultList.size()) {
            return;
        }
        bottomSheetDialog = new BottomSheetDialog(mContext);
        SolutionChildItemBinding sheet = SolutionChildItemBinding.inflate(getLayoutInflater());
        bottomSheetDialog.setContentView(sheet.getRoot());
        // Turns the filtered position into the question's index in the full list, so under
        // Incorrect row 0 can be question 7. indexOf uses equals and returns the first match.
        questionIndex = questionList.indexOf(resultList.get(position));
        showQuestion(sheet, questionIndex);
        sheet.tvNext.setOnClickListener(new NextQuestionClickListener(this, sheet));
        // Previous steps back through questionList, not resultList, so it can land on questions
        // outside the current filter; it stops at the first question.
        sheet.tvPrevious.setOnClickListener(v -> {
            if (questionIndex > 0) {
                questionIndex--;
                showQuestion(sheet, questionIndex);
            }
        });
        sheet.tvQuotes.setOnClickListener(new ClickRouter(new ResultCheckedChangeListener.DialogHandler(new ResultCheckedChangeListener(this)), 7));
        bottomSheetDialog.show();
    }

    /** Draws questionList[index] into the sheet: result, marks, times, the answers and the solution. */
    public void showQuestion(SolutionChildItemBinding sheet, int index) {
        Question question = questionList.get(index);
        // Numbering follows questionList, so index 7 is labelled "Q8" whatever the filter.
        sheet.tvQuestionNumber.setText("Q" + (index + 1));
        // Same status rule as applyFilter, so the label agrees with the filter that listed the
        // question.
        int status = question.getStatus() == 99 && isPractise ? question.getPractiseStatus() : question.getStatus();
        sheet.tvQuestionState.setText(status == 5 ? R.string.correct : status == 55 ? R.string.incorrect : R.string.not_attempted);
        sheet.tvPositive.setText("+" + question.getPositiveMarks());
        sheet.tvNegative.setText("-" + question.getNegativeMarks());
        sheet.tvTimeTaken.setText(question.getTimeTaken());
        sheet.tvAverageTimeTaken.setText(question.getAverageTime());
        sheet.tvQlevel.setText(CommonUtil.Companion.getDifficultyLabel(question.getDifficultyLevel()));
        // Only a marked-for-review value of exactly "1" shows the review icon; any other value,
        // null included, shows the bookmark.
        sheet.ivMarkForReview.setImageResource("1".equals(question.getMarkedForReview()) ? R.drawable.ic_mark_question_15dp : R.drawable.ic_bookmark);
        sheet.tvUserAnswer.setText("Your answer: " + (TextUtils.isEmpty(question.getUserAnswer()) ? "-" : question.getUserAnswer()));
        sheet.tvCorrectAnswer.setText("Correct answer: " + question.getCorrectAnswer());
        sheet.wvQuestion.loadDataWithBaseURL("", html(question), "text/html; charset=utf-8", "UTF-8", "");
        // A null solution loads as an empty page, and the solution block is hidden when the
        // solution is null or empty.
        sheet.wvSolution.loadDataWithBaseURL("", question.getSolution() == null ? "" : question.getSolution(), "text/html; charset=utf-8", "UTF-8", "");
        sheet.llSolution.setVisibility(TextUtils.isEmpty(question.getSolution()) ? View.GONE : View.VISIBLE);
        // Report and discuss listeners are rebuilt for each drawn question so they act on the one
        // shown.
        sheet.lrReport.setOnClickListener(new ReportClickListener(this, question, sheet));
        sheet.tvDiscuss.setOnClickListener(new DiscussClickListener(this, question));
        // INVISIBLE rather than GONE keeps the buttons' space, so the layout does not shift at
        // either end of the list.
        sheet.tvNext.setVisibility(index < questionList.size() - 1 ? View.VISIBLE : View.INVISIBLE);
        sheet.tvPrevious.setVisibility(index > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Builds the question's HTML: the question text in bold, then one paragraph for each non-empty
     * option, labelled by its slot. If option C is empty, option D still reads "d.".
     */
    static String html(Question question) {
        StringBuilder html = new StringBuilder("<b>").append(question.getQuestionText()).append("</b>");
        String[] options = {question.getOptionA(), question.getOptionB(), question.getOptionC(), question.getOptionD(), question.getOptionE()};
        for (int i = 0; i < options.length; i++) {
            if (!TextUtils.isEmpty(options[i])) {
                html.append("<p>").append((char) ('a' + i)).append(". ").append(options[i]).append("</p>");
            }
        }
        return html.toString();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the asynchronous callbacks above see null and stop touching the destroyed
        // views.
        binding = null;
    }

    /**
     * The status filter. Choosing "Incorrect" when there are incorrect answers also offers to
     * re-attempt them (its "Re-attempt" button is ClickDispatcher4 action 8).
     */
    public static final class CheckedListener implements RadioGroup.OnCheckedChangeListener {
        public final TestResultFragment this$0;

        public CheckedListener(TestResultFragment fragment) {
            this.this$0 = fragment;
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            TestResultFragment fragment = this$0;
            // The filter is applied first, so resultList already holds the incorrect questions
            // when deciding whether to prompt.
            fragment.applyFilter(checkedId);
            // No prompt in practice mode or when no question is incorrect.
            if (checkedId == R.id.rbSolutionIncorrect && !fragment.resultList.isEmpty() && !fragment.isPractise) {
                fragment.optionsDialog = new AlertDialog.Builder(fragment.requireActivity())
                        .setMessage("Re-attempt the questions you got wrong?")
                        .setPositiveButton("Re-attempt", null)
                        .setNegativeButton(R.string.cancel, null)
                        .create();
                // The dialog must be shown before getButton, which returns null until the buttons
                // exist.
                fragment.optionsDialog.show();
                // This replaces the button's own listener, so ClickDispatcher4 gets the click and
                // the dialog does not dismiss itself.
                fragment.optionsDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                        .setOnClickListener(new ClickDispatcher4(new ResultFragmentListener(this), 8));
            }
        }

        /** Target of the re-attempt button (ClickDispatcher4 reaches the fragment through this$1). */
        public static final class ResultFragmentListener {
            public final CheckedListener this$1;

            public ResultFragmentListener(CheckedListener listener) {
                this.this$1 = listener;
            }
        }
    }

    /** Holder of the question sheet's "view all solutions" action (ClickRouter action 7). */
    public static final class ResultCheckedChangeListener {
        public final TestResultFragment this$0;

        public ResultCheckedChangeListener(TestResultFragment fragment) {
            this.this$0 = fragment;
        }

        public static final class DialogHandler {
            public final ResultCheckedChangeListener this$1;

            public DialogHandler(ResultCheckedChangeListener listener) {
                this.this$1 = listener;
            }
        }
    }
}
