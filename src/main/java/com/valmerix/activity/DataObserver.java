/*
 * Sends RxJava results to one of three screens, chosen by the type code given at construction.
 * Type 0 fills the badge and times views of a LevelActivity from a LevelStatsResponse. Type 1
 * fills the top-courses list of a QuestionActivity from a TopCoursesResponse. Any other type sets
 * up a PracticeTestFragment from a CommonResponse. The target is stored as Object and cast inside
 * each branch, so the type code and the target's class must match or the cast throws. onSubscribe,
 * onError and onComplete change no state.
 */
package com.valmerix.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.adapter.TimerAdapter;
import com.valmerix.constant.AppConstants;
import com.valmerix.datamodels.LevelStatsResponse;
import com.valmerix.datamodels.TopCoursesResponse;
import com.valmerix.fragment.BackClickListener;
import com.valmerix.fragment.CloseClickListener;
import com.valmerix.fragment.EasyClickListener;
import com.valmerix.fragment.FreeTestsClickListener;
import com.valmerix.fragment.HardClickListener;
import com.valmerix.fragment.InfoClickListener;
import com.valmerix.fragment.MediumClickListener;
import com.valmerix.fragment.PracticeModeClickListener;
import com.valmerix.fragment.PracticeTestFragment;
import com.valmerix.fragment.StartClickListener;
import com.valmerix.fragment.TestModeClickListener;
import com.valmerix.retrofit2.CommonResponse;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.Objects;

public final class DataObserver implements Observer {

    /**
     * Picks the branch in each callback; the only cases are 0, 1 and every other value.
     */
    public final int type;
    /**
     * The screen that receives results. Its runtime class must be LevelActivity for type 0,
     * QuestionActivity for type 1 and PracticeTestFragment for any other type.
     */
    public final Object target;

    public DataObserver(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    private void onBind(Disposable d) {
    }

    private void onAttach(Disposable attachEvent) {
    }

    private void onDetach(Disposable detachEvent) {
    }

    private void onFailure(Throwable t) {
    }

    private void onClose() {
    }

    private void onFinish() {
    }

    private void onStart() {
    }

    @Override
    public void onSubscribe(Disposable d) {switch(type){
        case 0->{}
        case 1->{}
        default->{}
    }
    }

    @Override
    public void onNext(Object value) {switch(type){
        // A null response returns before any field or view is touched.
        case 0->{    LevelStatsResponse res = (LevelStatsResponse) value;
            if (res == null)
                return;
            // Counts arrive as strings. An empty string or "0" leaves the activity's earlier count
            // in place, and any other text goes through Integer.parseInt, which throws
            // NumberFormatException for non-numeric text.
            if (!TextUtils.isEmpty(res.getDocsCount()) && !res.getDocsCount().equalsIgnoreCase("0"))
                ((LevelActivity) target).docsCount = Integer.parseInt(res.getDocsCount());
            // A nonzero tests count shows the test badge right away, but the threshold checks
            // below can hide it again when the count is under 10.
            if (!TextUtils.isEmpty(res.getTestsCount()) && !res.getTestsCount().equalsIgnoreCase("0")) {
                ((LevelActivity) target).testsCount = Integer.parseInt(res.getTestsCount());
                ((RelativeLayout) ((LevelActivity) target).binding.layoutBadges.rlTestBadge).setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(res.getQuestionsCount()) && !res.getQuestionsCount().equalsIgnoreCase("0"))
                Integer.parseInt(res.getQuestionsCount());
            // maxHardDocsCount only grows: a new value replaces it only when larger. So 4 then 7
            // gives 7, while 7 then 4 stays 7.
            if (!TextUtils.isEmpty(res.getHardDocsCount()) && !res.getHardDocsCount().equalsIgnoreCase("0")) {
                int hardDocsCount = Integer.parseInt(res.getHardDocsCount());
                if (hardDocsCount > ((LevelActivity) target).maxHardDocsCount)
                    ((LevelActivity) target).maxHardDocsCount = hardDocsCount;
            }
            ((LevelActivity) target).timesFirst = res.getTimesFirst();
            ((LevelActivity) target).timesSecond = res.getTimesSecond();
            ((LevelActivity) target).timesThird = res.getTimesThird();
            // With neither docs nor tests counted, the badge row and both badges are hidden.
            if (((LevelActivity) target).docsCount == 0 && ((LevelActivity) target).testsCount == 0) {
                ((LevelActivity) target).binding.layoutBadges.llBadges.setVisibility(View.GONE);
                ((RelativeLayout) ((LevelActivity) target).binding.layoutBadges.rlTestBadge).setVisibility(View.GONE);
                ((RelativeLayout) ((LevelActivity) target).binding.layoutBadges.rlDocBadge).setVisibility(View.GONE);
            }
            if (((LevelActivity) target).docsCount != 0) {
                // A badge shows only from 10 upward. A count from 1 to 9 hides that badge but
                // leaves the badge row as it was.
                if (((LevelActivity) target).docsCount >= 10) {
                    ((LevelActivity) target).binding.layoutBadges.llBadges.setVisibility(View.VISIBLE);
                    ((RelativeLayout) ((LevelActivity) target).binding.layoutBadges.rlDocBadge).setVisibility(View.VISIBLE);
                } else
                    ((RelativeLayout) ((LevelActivity) target).binding.layoutBadges.rlDocBadge).setVisibility(View.GONE);
            }
            if (((LevelActivity) target).testsCount != 0) {
                if (((LevelActivity) target).testsCount >= 10) {
                    ((LevelActivity) target).binding.layoutBadges.llBadges.setVisibility(View.VISIBLE);
                    ((RelativeLayout) ((LevelActivity) target).binding.layoutBadges.rlTestBadge).setVisibility(View.VISIBLE);
                } else
                    ((RelativeLayout) ((LevelActivity) target).binding.layoutBadges.rlTestBadge).setVisibility(View.GONE);
            }
            // The label is the highest threshold reached, checked from the top: 75 docs shows 50,
            // 100 or more shows 100, and under 10 leaves the text unchanged. Test badges below
            // follow the same ladder.
            if (((LevelActivity) target).docsCount >= 100) {
                ((LevelActivity) target).binding.layoutBadges.tvDocBadgeCount.setText("100");
                ((LevelActivity) target).binding.layoutBadges.tvDocBadgeTitle.setText(R.string.hundred_docs);
            } else if (((LevelActivity) target).docsCount >= 50) {
                ((LevelActivity) target).binding.layoutBadges.tvDocBadgeCount.setText("50");
                ((LevelActivity) target).binding.layoutBadges.tvDocBadgeTitle.setText(R.string.fifty_docs);
            } else if (((LevelActivity) target).docsCount >= 10) {
                ((LevelActivity) target).binding.layoutBadges.tvDocBadgeCount.setText("10");
                ((LevelActivity) target).binding.layoutBadges.tvDocBadgeTitle.setText(R.string.ten_docs);
            }
            if (((LevelActivity) target).testsCount >= 100) {
                ((LevelActivity) target).binding.layoutBadges.tvTestBadgeCount.setText("100");
                ((LevelActivity) target).binding.layoutBadges.tvTestBadgeTitle.setText(R.string.hundred_tests);
            } else if (((LevelActivity) target).testsCount >= 50) {
                ((LevelActivity) target).binding.layoutBadges.tvTestBadgeCount.setText("50");
                ((LevelActivity) target).binding.layoutBadges.tvTestBadgeTitle.setText(R.string.fifty_tests);
            } else if (((LevelActivity) target).testsCount >= 10) {
                ((LevelActivity) target).binding.layoutBadges.tvTestBadgeCount.setText("10");
                ((LevelActivity) target).binding.layoutBadges.tvTestBadgeTitle.setText(R.string.ten_tests);
            }
            // The three times values each follow this pattern. Above 0, the times row and its own
            // line appear, the placeholder hides, and the plural string is used for values above
            // 1. At 0 or below, the text reads 0 with the singular string and the placeholder
            // shows.
            if (((LevelActivity) target).timesFirst > 0) {
                ((LevelActivity) target).binding.layoutBadges.llTimes.setVisibility(View.VISIBLE);
                ((LevelActivity) target).binding.layoutBadges.tvNoTimesFirst.setVisibility(View.GONE);
                ((LinearLayout) ((LevelActivity) target).binding.layoutBadges.llTimesFirst).setVisibility(View.VISIBLE);
                if (((LevelActivity) target).timesFirst > 1)
                    ((LevelActivity) target).binding.layoutBadges.tvTimesFirst.setText(((LevelActivity) target).timesFirst + " " + ((LevelActivity) target).getString(R.string.times1));
                else
                    ((LevelActivity) target).binding.layoutBadges.tvTimesFirst.setText(((LevelActivity) target).timesFirst + " " + ((LevelActivity) target).getString(R.string.time1));
            } else {
                ((LevelActivity) target).binding.layoutBadges.tvTimesFirst.setText(0 + " " + ((LevelActivity) target).getString(R.string.time1));
                ((LevelActivity) target).binding.layoutBadges.tvNoTimesFirst.setVisibility(View.VISIBLE);
            }
            if (((LevelActivity) target).timesSecond > 0) {
                ((LevelActivity) target).binding.layoutBadges.llTimes.setVisibility(View.VISIBLE);
                ((LevelActivity) target).binding.layoutBadges.tvNoTimesSecond.setVisibility(View.GONE);
                ((LinearLayout) ((LevelActivity) target).binding.layoutBadges.llTimesSecond).setVisibility(View.VISIBLE);
                if (((LevelActivity) target).timesSecond > 1)
                    ((LevelActivity) target).binding.layoutBadges.tvTimesSecond.setText(((LevelActivity) target).timesSecond + " " + ((LevelActivity) target).getString(R.string.times1));
                else
                    ((LevelActivity) target).binding.layoutBadges.tvTimesSecond.setText(((LevelActivity) target).timesSecond + " " + ((LevelActivity) target).getString(R.string.time1));
            } else {
                ((LevelActivity) target).binding.layoutBadges.tvTimesSecond.setText(0 + " " + ((LevelActivity) target).getString(R.string.time1));
                ((LevelActivity) target).binding.layoutBadges.tvNoTimesSecond.setVisibility(View.VISIBLE);
            }
            if (((LevelActivity) target).timesThird > 0) {
                ((LevelActivity) target).binding.layoutBadges.llTimes.setVisibility(View.VISIBLE);
                ((LevelActivity) target).binding.layoutBadges.tvNoTimesThird.setVisibility(View.GONE);
                ((LinearLayout) ((LevelActivity) target).binding.layoutBadges.llTimesThird).setVisibility(View.VISIBLE);
                if (((LevelActivity) target).timesThird > 1)
                    ((LevelActivity) target).binding.layoutBadges.tvTimesThird.setText(((LevelActivity) target).timesThird + " " + ((LevelActivity) target).getString(R.string.times1));
                else
                    ((LevelActivity) target).binding.layoutBadges.tvTimesThird.setText(((LevelActivity) target).timesThird + " " + ((LevelActivity) target).getString(R.string.time1));
            } else {
                ((LevelActivity) target).binding.layoutBadges.tvTimesThird.setText(0 + " " + ((LevelActivity) target).getString(R.string.time1));
                ((LevelActivity) target).binding.layoutBadges.tvNoTimesThird.setVisibility(View.VISIBLE);
            }}
        // Type 1 appends the reply's courses to the QuestionActivity's list and notifies its
        // adapter, so the adapter must already exist.
        case 1->{TopCoursesResponse topCoursesData = (TopCoursesResponse) value;
            Objects.toString(topCoursesData);
            // An empty list hides the course section, shows the empty-state text and returns, so
            // the progress view keeps its current visibility.
            if (topCoursesData.getCourses().size() == 0) {
                ((QuestionActivity) target).llTopCourses.setVisibility(View.GONE);
                ((QuestionActivity) target).tvNoTopCourses.setVisibility(View.VISIBLE);
                return;
            }
            ((QuestionActivity) target).llTopCourses.setVisibility(View.VISIBLE);
            ((QuestionActivity) target).tvTopCoursesTitle.setText(((QuestionActivity) target).getString(R.string.top_courses_of) + " " +  ((QuestionActivity) target).preferences.getString("catName", ""));
            ((QuestionActivity) target).topCoursesProgress.setVisibility(View.GONE);
            ((QuestionActivity) target).topCourses.addAll(topCoursesData.getCourses());
            ((QuestionActivity) target).topCoursesAdapter.notifyDataSetChanged();}
        // Every type other than 0 and 1 reads the value as a CommonResponse for a
        // PracticeTestFragment.
        default->{
            CommonResponse response = (CommonResponse) value;
            APIGetUserSelectedLevel_Doc(response);
        }
    }
    }

    @Override
    public void onError(Throwable e) {switch(type){
        case 0->{    e.getMessage();}
        case 1->{}
        default->{    e.getLocalizedMessage();}
    }
    }

    @Override
    public void onComplete() {switch(type){
        case 0->{}
        case 1->{}
        default->{}
    }
    }

    /**
     * Stores the easy, medium and hard counts and their sum on the fragment. If the fragment is
     * added and the sum is at least 5, it then picks a starting level, hides level buttons with
     * fewer than 5 questions, refills the timer options, sets the free-tests row and attaches
     * every click listener.
     */
    private void APIGetUserSelectedLevel_Doc(CommonResponse response) {
        ((PracticeTestFragment) target).easyCount = response.easy;
        ((PracticeTestFragment) target).hardCount = response.hard;
        ((PracticeTestFragment) target).mediumCount = response.medium;
        ((PracticeTestFragment) target).totalCount = ((PracticeTestFragment) target).hardCount + ((PracticeTestFragment) target).mediumCount + ((PracticeTestFragment) target).easyCount;
        // The counts are stored before this check, so a detached fragment still receives them, but
        // no view is touched.
        if (!((PracticeTestFragment) target).isAdded()) {
            return;
        }
        // With fewer than 5 questions in total, the whole screen setup is skipped, including all
        // listeners below.
        if (((PracticeTestFragment) target).totalCount < 5) {
            return;
        }
        // The starting level prefers easy, then medium, then hard, and each needs at least 5
        // questions. Easy 2, medium 6, hard 9 gives 2; all under 5 gives 0. The easy button is
        // hidden whenever easy has fewer than 5.
        if (((PracticeTestFragment) target).easyCount < 5) {
            if (((PracticeTestFragment) target).mediumCount < 5) {
                if (((PracticeTestFragment) target).hardCount < 5) {
                    ((PracticeTestFragment) target).selectedLevel = 0;

                } else {
                    ((PracticeTestFragment) target).selectedLevel = 3;

                }
            } else {
                ((PracticeTestFragment) target).selectedLevel = 2;

            }
            ((PracticeTestFragment) target).binding.tvEasy.setVisibility(View.GONE);

        } else {
            ((PracticeTestFragment) target).selectedLevel = 1;

        }
        // Hard and medium buttons hide under the same 5-question floor.
        if (((PracticeTestFragment) target).hardCount < 5) {
            ((PracticeTestFragment) target).binding.tvHard.setVisibility(View.GONE);
        }

        if (((PracticeTestFragment) target).mediumCount < 5) {
            ((PracticeTestFragment) target).binding.tvMedium.setVisibility(View.GONE);
        }
        ((PracticeTestFragment) target).updateLevelViews();
        ((PracticeTestFragment) target).updateQuestionViews();
        // The fragment's own list is cleared and refilled, so repeated calls leave exactly four
        // options instead of piling up duplicates.
        ArrayList<String> timer = ((PracticeTestFragment) target).timerOptions;
        timer.clear();
        timer.add("No timer");
        timer.add("60 sec");
        timer.add("90 sec");
        timer.add("120 sec");
        try {
            // requireActivity throws when the fragment is detached, and a finishing or destroyed
            // activity is skipped. Any exception here is printed, and the setup after the try
            // block still runs.
            if(((PracticeTestFragment) target).isAdded() && !((PracticeTestFragment) target).requireActivity().isFinishing() && !((PracticeTestFragment) target).requireActivity().isDestroyed()) {
                // The timer adapter and its horizontal layout manager are created only once, and
                // later calls reuse them with the refilled list.
                if (((PracticeTestFragment) target).timerAdapter == null) {
                    ((PracticeTestFragment) target).timerAdapter = new TimerAdapter(((PracticeTestFragment) target).requireActivity(), new androidx.transition.k((PracticeTestFragment) target, 4), timer, true);
                    ((PracticeTestFragment) target).binding.rvTimer.setLayoutManager(new LinearLayoutManager(((PracticeTestFragment) target).requireActivity(), RecyclerView.HORIZONTAL, false));
                    ((PracticeTestFragment) target).binding.rvTimer.setAdapter(((PracticeTestFragment) target).timerAdapter);
                }

                // When the timer index differs from the last recorded one, selection resets to the
                // first option. The current index is then recorded for the next call.
                if (((PracticeTestFragment) target).previousTimerIndex != ((PracticeTestFragment) target).timerIndex) {
                    ((PracticeTestFragment) target).selectTimer(0);
                }
                ((PracticeTestFragment) target).previousTimerIndex = ((PracticeTestFragment) target).timerIndex;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }



        // A freePracticeTestCount of -1, or the fragment's hideFreeTests flag, hides the
        // free-tests row.
        if (AppConstants.freePracticeTestCount == -1 || ((PracticeTestFragment) target).hideFreeTests)
            ((PracticeTestFragment) target).binding.llFreeTests.setVisibility(View.GONE);
        else
            ((PracticeTestFragment) target).binding.llFreeTests.setVisibility(View.VISIBLE);

        ((PracticeTestFragment) target).binding.tvPracticeMode.setOnClickListener(new PracticeModeClickListener((PracticeTestFragment) target));
        ((PracticeTestFragment) target).binding.tvTestMode.setOnClickListener(new TestModeClickListener((PracticeTestFragment) target));

        ((PracticeTestFragment) target).binding.tvPracticeMode.setSelected(true);
        ((PracticeTestFragment) target).binding.tvEasy.setSelected(((PracticeTestFragment) target).selectedLevel == 1);
        // A positive count is written before the label text, so 3 gives "3" followed by the
        // free_practice_tests string. Zero or below uses the zero-tests string.
        if (AppConstants.freePracticeTestCount > 0) {
            ((PracticeTestFragment) target).binding.tvFreeTests.setText(AppConstants.freePracticeTestCount + ((PracticeTestFragment) target).getString(R.string.free_practice_tests));
        } else {
            ((PracticeTestFragment) target).binding.tvFreeTests.setText(((PracticeTestFragment) target).getString(R.string.free_0_practice_tests));
        }
        ((PracticeTestFragment) target).binding.llFreeTests.setOnClickListener(new FreeTestsClickListener((PracticeTestFragment) target));

        // When easy has 5 or more questions, the level stays 1 here, after the listeners and timer
        // setup above.
        if (((PracticeTestFragment) target).easyCount >= 5)
            ((PracticeTestFragment) target).selectedLevel = 1;

        ((PracticeTestFragment) target).binding.tvEasy.setOnClickListener(new EasyClickListener((PracticeTestFragment) target));
        ((PracticeTestFragment) target).binding.tvMedium.setOnClickListener(new MediumClickListener((PracticeTestFragment) target));
        ((PracticeTestFragment) target).binding.tvHard.setOnClickListener(new HardClickListener((PracticeTestFragment) target));

        ((PracticeTestFragment) target).binding.btnStart.setOnClickListener(new StartClickListener((PracticeTestFragment) target));

        ((PracticeTestFragment) target).binding.ivClose.setOnClickListener(new CloseClickListener((PracticeTestFragment) target));

        ((PracticeTestFragment) target).binding.ivBack.setOnClickListener(new BackClickListener((PracticeTestFragment) target));
        ((PracticeTestFragment) target).binding.tvInfo.setOnClickListener(new InfoClickListener((PracticeTestFragment) target));
    }
}
