/*
 * Shows search results for a query as tabs in a pager. onCreate reads the query and options from
 * the launching intent into fields, several of them static and so shared with any later instance,
 * then sends the user's category request. showCategories then calls setupPager, which builds the
 * tabs (All, Courses and, unless fromLearn is set, Questions) from one shared argument bundle and
 * logs an analytics event on each page change. The static viewPager lets selectTab switch pages
 * from outside an instance, and inResultsMode makes back rebuild the standard tabs instead of
 * closing the screen.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.valmerix.R;
import com.valmerix.adapter.ResultQuestionAdapter;
import com.valmerix.databinding.ToolbarBinding;
import com.valmerix.databinding.ActivitySearchResultBinding;
import com.valmerix.datamodels.Category;
import com.valmerix.fragment.CourseListFragment;
import com.valmerix.fragment.SearchQuestionsFragment;
import com.valmerix.fragment.DiscussTabFragment;
import com.valmerix.fragment.SearchContentFragment;
import com.valmerix.fragment.SearchCoursesFragment;
import com.valmerix.fragment.SearchTestFragment;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.CustomTabLayout;
import com.valmerix.util.UserCacheManager;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import retrofit2.Call;

public class SearchResultActivity extends BaseActivity {

    /**
     * Passed to every tab in the shared argument bundle; empty when the intent has no sourceUrl
     * extra.
     */
    public String sourceUrl;

    /**
     * Shared by every instance. Each onCreate and onResume overwrites it, so selectTab drives the
     * pager of the most recently shown screen. onDestroy clears it when it holds that screen's pager.
     */
    public static ViewPager viewPager;
    public ResultQuestionAdapter adapter;
    /**
     * Static, so a screen opened without extras keeps the values the previous instance read;
     * courseId starts at "0".
     */
    public static String query, courseId="0";
    /**
     * Per-instance copy of the static query, taken in onCreate, so tabs rebuilt on this screen
     * keep its text even after another instance overwrites query.
     */
    private String screenQuery;
    /**
     * Set by setupPager and null until then, so setupTabs called before it hands its fragments
     * null arguments.
     */
    public Bundle fragmentArgs;
    /**
     * While inResultsMode is true, back and the back arrow rebuild the standard tabs and show the
     * tab strip instead of closing the screen.
     */
    public boolean fromQuestion = false, fromLearn=false, inResultsMode;
    /**
     * demandType starts at 1, but onCreate sets it to 0 whenever extras exist without DemandType.
     */
    public static int askQuestionCase,demandType=1;
    /**
     * -1 when the intent omits default_tab; any other value makes setupPager open position 1.
     */
    public int defaultTab;
    public static long contentId;
    public ArrayList<Category> categoryList;
    public UserCacheManager userCacheManager;
    public FirebaseAnalytics analytics;
    public ActivitySearchResultBinding binding;

    @Override
    public void onBackPressed() {
        // Leaving results mode rebuilds the pager with a new adapter and shows the tab strip
        // again, so back steps out of results before it closes the screen.
        if (inResultsMode) {
            inResultsMode = false;
            setupPager(binding.viewPager);
            binding.tabs.setVisibility(View.VISIBLE);
        } else {
            // Clears the not-touchable window flag, in case it was set, so the window accepts
            // touches again before the default back handling runs.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            super.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Bind the layout's views, failing on the first required view that is missing
        View root = getLayoutInflater().inflate(R.layout.activity_search_result, null, false);
        ActivitySearchResultBinding viewBinding = null;
        // viewId always holds the ID being checked, so the exception names the first missing view.
        // Only when all five views are found is the full binding made.
        int viewId = R.id.ivAddTab;
        ImageView ivAddTab = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, viewId);
        if (ivAddTab != null) {
            viewId = R.id.llTabs;
            LinearLayout llTabs = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, viewId);
            if (llTabs != null) {
                viewId = R.id.tabs;
                CustomTabLayout tabs = (CustomTabLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, viewId);
                if (tabs != null) {
                    viewId = R.id.toolbar;
                    View toolbarView = androidx.viewbinding.ViewBindings.findChildViewById(root, viewId);
                    if (toolbarView != null) {
                        ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
                        viewId = R.id.viewPager;
                        ViewPager pager = (ViewPager) androidx.viewbinding.ViewBindings.findChildViewById(root, viewId);
                        if (pager != null) {
                            viewBinding = ActivitySearchResultBinding.bind(root);
                        }
                    }
                }
            }
        }
        if (viewBinding == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(viewId)));
        }
        binding = viewBinding;
        setContentView(root);

        CommonUtil.Companion.applyScreenSettings(this);
        analytics = FirebaseAnalytics.getInstance(this);
        userCacheManager = new UserCacheManager(this);

        // Without extras these fields keep their previous values, and the static ones may come
        // from an earlier screen.
        if (getIntent().getExtras() != null) {
            courseId = getIntent().getExtras().getString("courseId","0");
            askQuestionCase = getIntent().getExtras().getInt("caseAskQ",0);
            query = getIntent().getExtras().getString("query", "");
            demandType = getIntent().getExtras().getInt("DemandType",0);
            fromQuestion = getIntent().getExtras().getBoolean("isFromQuestion", false);
            fromLearn = getIntent().getExtras().getBoolean("FROM_LEARN_SCR", false);
            defaultTab = getIntent().getExtras().getInt("default_tab", -1);
            getIntent().getExtras().getBoolean("isTrending", false);
            contentId = getIntent().getExtras().getLong("conId", 0);
            sourceUrl = getIntent().getExtras().getString("sourceUrl", "");

        }

        screenQuery = query;
        // Points the shared pager at this screen's pager; onResume does the same each time the
        // screen comes back to the front.
        viewPager = findViewById(R.id.viewPager);
        // setupPager passes this same list to every tab as categoryFilterList.
        categoryList = new ArrayList<>();

        binding.toolbar.tvTitle.setText(query);

        binding.toolbar.titleContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        binding.toolbar.ivBack.setVisibility(View.VISIBLE);
        binding.toolbar.ivSearch.setVisibility(View.VISIBLE);

        // Tapping the title, like the search icon below, logs the same event and closes this
        // screen with no transition animation.
        binding.toolbar.tvTitle.setOnClickListener(v -> {
            Bundle bundle = androidx.appcompat.view.menu.d.stringBundle("Screen_Name", "Search Results");
            analytics.logEvent("Search_Icon_Click", bundle);
            finish();
            overridePendingTransition(0, 0);
        });
        // Mirrors onBackPressed for results mode; otherwise it reports RESULT_OK to the caller
        // before closing.
        binding.toolbar.ivBack.setOnClickListener(v -> {
            if (inResultsMode) {
                inResultsMode = false;
                setupPager(binding.viewPager);
                binding.tabs.setVisibility(View.VISIBLE);
            } else {
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
        binding.toolbar.ivSearch.setOnClickListener(v -> {
            Bundle bundle = androidx.appcompat.view.menu.d.stringBundle("Screen_Name", "Search Results");
            analytics.logEvent("Search_Icon_Click", bundle);
            finish();
            overridePendingTransition(0, 0);
        });
        // Does nothing until setupPager has created an adapter. The tab appended here gets its own
        // bundle with the query and the static contentId. notifyDataSetChanged makes the linked
        // tab strip add it, scrollable mode lets the extra tab fit, and hiding the button stops it
        // being added twice. A later setupPager rebuild drops this tab but leaves the button
        // hidden.
        binding.ivAddTab.setOnClickListener(v -> {
            if (adapter != null) {
                Bundle args = new Bundle();
                args.putString("query", screenQuery);
                args.putLong("conId", contentId);
                Fragment questionsFragment = new SearchQuestionsFragment();
                questionsFragment.setArguments(args);
                adapter.addFragment(questionsFragment, "Questions");
                adapter.notifyDataSetChanged();
               binding.tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
                binding.ivAddTab.setVisibility(View.GONE);
            }
        });

        // The category request carries the saved token and an apiKey. Its response goes to
        // UserCategoryListResolver, which receives this activity and the request's string form.
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.put(userCacheManager.getToken(), "token");
        builder.put("YOUR_API_KEY", "apiKey");
        CommonParams updateRequest = new CommonParams(builder);
        Call<ArrayList<Category>> call = RestClient.getApi().getUserCategoryList(updateRequest.getMap());

        call.enqueue(new UserCategoryListResolver(this, this, updateRequest.toString()));

        // With the tab strip linked to the pager here, each adapter later set on the pager
        // repopulates the tabs from its page titles.
        binding.tabs.setupWithViewPager(viewPager);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Screen tracking is skipped when the query is empty.
        if(!TextUtils.isEmpty(query))
            CommonUtil.Companion.trackScreen(this, "Search: "+query);
    }

    /**
     * Replaces the adapter with one holding a single tab: Docs/Videos for 2, Tests for 3, and no
     * tab for any other value. Both fragments take fragmentArgs as set by the last setupPager run.
     */
    public void setupTabs(int deafultTab) {
        adapter = null;
        adapter = new ResultQuestionAdapter(getSupportFragmentManager());

        if(deafultTab == 2) {
            Fragment contentFragment = new SearchContentFragment();
            contentFragment.setArguments(fragmentArgs);
            adapter.addFragment(contentFragment, "Docs/Videos");
        }

        if(deafultTab == 3) {
            Fragment testFragment = new SearchTestFragment();
            testFragment.setArguments(fragmentArgs);
            adapter.addFragment(testFragment, "Tests");
        }

        viewPager.setAdapter(adapter);
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setPageTransformer(false, new androidx.compose.ui.graphics.b0());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                        // Logs by page position, not by tab, and positions past 6 log nothing.
                        // With the single-page adapter above, only position 0 can occur.
                        switch(position) {
                            case 0:
                                analytics.logEvent("Search_Screen_All_Tab_Click", null);
                                break;
                            case 1:
                                analytics.logEvent("Search_Screen_Course_Tab_Click", null);
                                break;
                            case 2:
                                analytics.logEvent("Search_Screen_Content_Tab_Click", null);
                                break;
                            case 3:
                                analytics.logEvent("Search_Screen_Test_Tab_Click", null);
                                break;
                            case 4:
                                analytics.logEvent("Search_Screen_chapter_Tab_Click", null);
                                break;
                            case 5:
                                analytics.logEvent("Search_Screen_People_Tab_Click", null);
                                break;
                            case 6:
                                analytics.logEvent("Search_Screen_Ques_Tab_Click", null);
                        }
            }
        });

    }

    /**
     * Builds the standard tabs into pager: All, Courses and, unless fromLearn, Questions, so 2 or
     * 3 pages. Every tab gets the same bundle, which also becomes fragmentArgs for setupTabs and
     * carries the current categoryList.
     */
    public void setupPager(ViewPager pager) {

        Bundle bundle = new Bundle();
        bundle.putString("sourceUrl", sourceUrl);
        bundle.putString("query", screenQuery);
        bundle.putBoolean("isFromQuestion", fromQuestion);
        bundle.putInt("default_tab", defaultTab);
        bundle.putParcelableArrayList("categoryFilterList", categoryList);
        this.fragmentArgs = bundle;

        // A new adapter is made on each call, so a rebuild after results mode discards any tab
        // added by the add button.
        adapter = new ResultQuestionAdapter(getSupportFragmentManager());
        if (fromQuestion) {
            Fragment allFragment = new DiscussTabFragment();
            allFragment.setArguments(fragmentArgs);
            adapter.addFragment(allFragment, "All");
        } else {
            Fragment allFragment = new CourseListFragment();
            allFragment.setArguments(fragmentArgs);
            adapter.addFragment(allFragment, "   All   ");
        }

        Fragment coursesFragment = new SearchCoursesFragment();
        coursesFragment.setArguments(fragmentArgs);
        adapter.addFragment(coursesFragment, "Courses");

        if (!fromLearn) {
            Fragment questionsFragment = new SearchQuestionsFragment();
            questionsFragment.setArguments(fragmentArgs);
            adapter.addFragment(questionsFragment, "Questions");
        }
        // Setting the adapter first lets the linked tab strip rebuild its tabs, so the loop below
        // styles the new tabs by index.
        pager.setAdapter(adapter);

        if (adapter != null) {
            for (int i = 0; i < binding.tabs.getTabCount(); i++) {
                TabLayout.Tab tab = binding.tabs.getTabAt(i);
                if (tab != null) {
                    // Each tab gets an inflated text view showing the adapter's title for the same
                    // index. The left and right margins of its parent view are then set through
                    // that parent's margin layout params.
                    TextView n = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab_textview, null);
                    n.setText(adapter.getPageTitle(i));
                    tab.setCustomView(n);
                    View tabView = tab.getCustomView();
                    if (tabView != null) {
                        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) ((View) tabView.getParent()).getLayoutParams();
                        p.leftMargin = androidx.compose.foundation.w.dpToPx(5, this);
                        p.rightMargin = androidx.compose.foundation.w.dpToPx(5, this);
                        ((View) tabView.getParent()).setLayoutParams(p);
                    }
                }
            }
        }
        pager.setOffscreenPageLimit(1);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Same position-to-event mapping as in setupTabs.
                switch(position) {
                    case 0:
                        analytics.logEvent("Search_Screen_All_Tab_Click", null);
                        break;
                    case 1:
                        analytics.logEvent("Search_Screen_Course_Tab_Click", null);
                        break;
                    case 2:
                        analytics.logEvent("Search_Screen_Content_Tab_Click", null);
                        break;
                    case 3:
                        analytics.logEvent("Search_Screen_Test_Tab_Click", null);
                        break;
                    case 4:
                        analytics.logEvent("Search_Screen_chapter_Tab_Click", null);
                        break;
                    case 5:
                        analytics.logEvent("Search_Screen_People_Tab_Click", null);
                        break;
                    case 6:
                        analytics.logEvent("Search_Screen_Ques_Tab_Click", null);
                }
            }
        });

        // Any default_tab other than -1, such as 0 or 3, opens position 1, the Courses tab,
        // through the static pager, which onCreate and onResume point at this screen's pager.
        if (defaultTab != -1) {
                SearchResultActivity.selectTab(1);
        }
    }

    /**
     * Called once the user's categories have arrived: builds the tabs, which take the category
     * list as their filter.
     */
    public static void showCategories(SearchResultActivity activity) {
        activity.setupPager(activity.binding.viewPager);
    }

    /**
     * Ignores positions below 0 or above 6. ViewPager itself limits a valid but too-large position
     * to its last page, and a null pager, as after onDestroy, makes the call do nothing.
     */
    public static void selectTab(int tab) {
        if (viewPager != null && tab > -1 && tab < 7) {
            viewPager.setCurrentItem(tab);
        }
    }
    @Override
    public void onDestroy() {
        if (viewPager == binding.viewPager) {
            viewPager = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        viewPager = binding.viewPager;
    }

}
