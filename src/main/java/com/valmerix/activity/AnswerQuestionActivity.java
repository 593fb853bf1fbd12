/*
 * Shows two tabs, Recent and Difficult, in a ViewPager tied to a TabLayout, with each page an
 * AnswerFragment. Page changes go to AnswerPageChangeListener.
 */
package com.valmerix.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmerix.R;
import com.valmerix.fragment.AnswerFragment;

/** Questions to answer, in Recent and Difficult tabs (AnswerFragment each). */
public class AnswerQuestionActivity extends BaseActivity {
    public FirebaseAnalytics firebaseAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_question);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        findViewById(R.id.ivBackButton).setOnClickListener(v -> finish());
        ViewPager pager = findViewById(R.id.viewPager);
        // This array sets both the page count and the tab titles, so adding a title adds a page.
        String[] titles = {getString(R.string.recent), getString(R.string.difficult)};
        // With this behaviour only the visible page's fragment is resumed; the other page stays at
        // most started.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Both positions get an AnswerFragment with no arguments, so nothing here tells
                // the two pages apart. The adapter asks for a fragment only when none exists yet
                // for that position.
                return new AnswerFragment();
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        pager.addOnPageChangeListener(new AnswerPageChangeListener(this));
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(pager);
    }
}
