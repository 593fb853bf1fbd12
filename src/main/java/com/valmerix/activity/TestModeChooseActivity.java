package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmerix.databinding.ActivityTestModeChooseBinding;

/**
 * Opened instead of the test when it was attempted before (the one-time-attempt check): the user
 * re-attempts it or looks at the earlier result. Extras: quizGuid, quizId, courseId, subCourseId,
 * secondAttempt.
 */
public class TestModeChooseActivity extends BaseActivity {
    public ActivityTestModeChooseBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTestModeChooseBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        binding.ivBack.setOnClickListener(v -> finish());
        binding.btnReattempt.setOnClickListener(v -> {
            analytics.logEvent("TestModeScr_reattempt_click", null);
            startActivity(new Intent(this, TestActivity.class).putExtras(extras));
            finish();
        });
        binding.btnViewResult.setOnClickListener(v -> {
            analytics.logEvent("TestModeScr_view_result_click", null);
            startActivity(new Intent(this, TestResultActivity.class).putExtras(extras));
            finish();
        });
    }
}
