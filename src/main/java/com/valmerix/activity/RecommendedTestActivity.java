package com.valmerix.activity;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmerix.adapter.ResultQuestionAdapter;
import com.valmerix.databinding.ActivityRecommendedTestBinding;
import com.valmerix.fragment.AttemptedTestFragment;
import com.valmerix.fragment.RecommendedTestFragment;
import com.valmerix.util.CustomViewPager1;

/**
 * The tests hub: recommended and popular tests, weak topics and the header shortcuts
 * (RecommendedTestFragment), and the attempted tests (AttemptedTestFragment). The fragment's
 * "unattempted tests" shortcut moves the pager to the second tab.
 */
public class RecommendedTestActivity extends BaseActivity {
    public ActivityRecommendedTestBinding binding;
    public CustomViewPager1 viewPager;
    public FirebaseAnalytics firebaseAnalytics;
    /** Filters and enrolled courses shared with the learning analysis when it is shown here (AnalysisFragNewKot, IS_NOT_SHOW_TOP). */
    public final androidx.lifecycle.MutableLiveData<Integer> filterTimeLiveData = new androidx.lifecycle.MutableLiveData<>();
    public final androidx.lifecycle.MutableLiveData<com.valmerix.model.FilterCat> filterCategoryLiveData = new androidx.lifecycle.MutableLiveData<>();
    public final androidx.lifecycle.MutableLiveData<com.valmerix.datamodels.CourseDictionary> enrolledCourseLiveData = new androidx.lifecycle.MutableLiveData<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRecommendedTestBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        viewPager = binding.viewPager;
        viewPager.setTouchEnabled(true);
        binding.ivBack.setOnClickListener(v -> onBackPressed());
        reload();
    }

    /** (Re)builds the two tabs. */
    public void reload() {
        ResultQuestionAdapter adapter = new ResultQuestionAdapter(getSupportFragmentManager());
        adapter.addFragment(new RecommendedTestFragment(), "Tests");
        adapter.addFragment(AttemptedTestFragment.newInstance(1), "Attempted");
        viewPager.setAdapter(adapter);
        binding.tabs.setupWithViewPager(viewPager);
    }

    /** The header action: back to the first tab. */
    public void onActionClick() {
        firebaseAnalytics.logEvent("TestsScr_header_action_click", null);
        viewPager.setCurrentItem(0);
    }
}
