/*
 * Runs the explore-and-search screen. It has a search box with stored recent queries and
 * server-supplied trending ones, plus a drill-down from main categories to sub-categories, child
 * categories and their courses. onCreate checks and binds the layout, routes most taps to the
 * shared onClick, starts the explore, main-category and top-query requests, and may schedule a
 * reminder alarm. onClick moves the screen one level deeper or opens another screen, and
 * onBackPressed climbs back one level at a time, choosing what to undo from which lists are
 * non-empty and whether a list is a horizontal row or a grid. Recent searches are stored in
 * default shared preferences as a JSON string list.
 */
package com.valmerix.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.adapter.CategoryCourseAdapter;
import com.valmerix.adapter.SearchExamCallback;
import com.valmerix.adapter.TrendingSearchAdapter;
import com.valmerix.callback.ItemClickListener;
import com.valmerix.customViews.LoadingDialog;
import com.valmerix.databinding.SearchActivityBinding;
import com.valmerix.datamodels.Category;
import com.valmerix.datamodels.CourseItem;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.ExploreGroup;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.service.MyNotificationPublisher;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.CourseNavigator;
import com.valmerix.util.InputFilters;
import com.valmerix.util.NonScrollExpandableListView;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserCacheManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.truecaller.android.sdk.TruecallerSDK;
import com.wefika.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.Objects;

import retrofit2.Call;

/**
 * One onClick serves every view registered with setOnClickListener(this) and dispatches on the
 * view id. The inner adapters read and change the activity's public lists and views directly, so
 * clearing a list here and calling notifyDataSetChanged on its adapter is how the screen is
 * redrawn.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {
    public static final int DEFAULT_CODE = 0;
    public Typeface typeface;
    public EditText searchInput;
    public FlowLayout recentSearchesLayout;
    /**
     * Newest query first, trimmed to five entries by saveRecentSearch. It is replaced by a freshly
     * parsed list on every onResume, so it holds no list until the first resume.
     */
    public ArrayList<String> recentSearches;
    public String emptyText = "";
    /**
     * onBackPressed checks this to decide whether backing out of a child or sub-category list
     * shows entranceExamsList again instead of the sub-category grid. The shown code only ever
     * resets it to false.
     */
    public boolean isExamListShown;
    public ExpandableListView entranceExamsList;
    public NestedScrollView categoryScroll;
    public NestedScrollView subCategoryScroll;
    public SharedPreferences preferences;
    public Gson gson;
    public RecyclerView subCategoriesView;
    public RecyclerView childCategoriesView;
    /**
     * The three category lists are the levels of the drill-down, deepest last. onBackPressed
     * treats a non-empty childCategoryList as meaning the child level is on screen, so it undoes
     * that level first.
     */
    public ArrayList<Category> childCategoryList;
    public ArrayList<Category> subCategoryList;
    public ArrayList<Category> pendingCategoryList;
    public RecyclerView enrolledCoursesView;
    public ImageView searchIcon;
    public RecyclerView mainCategoriesView;
    public LinearLayout recentSearchesContainer;
    public LinearLayout noInternetLayout;
    public LinearLayout emptyViewLayout;
    public TextView welcomeBackText;
    public TextView tryAgainText;
    public TextView placeholderText;
    public FirebaseAnalytics analytics;
    /**
     * Both flags come from the launch intent extras and default to false. showAllCourses shows the
     * join/leave card and suppresses the reminder alarm. showCategoryCourses gates the
     * explore-all-courses card.
     */
    public boolean showAllCourses, showCategoryCourses;
    /**
     * The initializer is always overwritten in onCreate, from the "default_selection" extra or
     * with false when that extra is absent. When true, onCreate skips loading main categories and
     * a back press at the top level finishes the activity at once.
     */
    public boolean useDefaultSelection = true;
    public int page = 1;
    public boolean isLeave;
    public TextView proceedText;
    public boolean isLoading;
    public MainCategoryAdapter mainCategoryAdapter;
    public SubCategoryAdapter subCategoryAdapter;
    public TextView enrollHeaderText;
    public ChildCategoryAdapter childCategoryAdapter;
    public EnrolledCourseAdapter enrolledCourseAdapter;
    public ArrayList<Category> mainCategories;
    public ArrayList<Course> enrolledCourseList;
    public String classCategoryId;
    public String examCategoryId;
    /**
     * Only removed from mainHandler in onDestroy, so any pending post of it is dropped when the
     * screen goes away.
     */
    public Runnable pendingRunnable;
    public final Handler mainHandler = new Handler();

    public UserCacheManager userCache;
    public String mainCategoryName;
    public String clickedLink;
    /**
     * Joined with commas into the CourseIdListCommaSeprated parameter by enrollMultipleCourses2.
     */
    public ArrayList<String> selectedCourseIds;
    public String defaultTitle = "";
    public ArrayList<Course> courseList;
    /**
     * Queries in this list are never added to recent searches. It is created empty in onCreate.
     */
    public ArrayList<String> blockedSearches;
    public TrendingSearchAdapter trendingSearchAdapter;
    public ArrayList<String> trendingSearches;
    public String categoryName;
    public boolean categoryNotification = true;
    public ArrayList<CourseItem> categoryCourseList;
    public CategoryCourseAdapter categoryCoursesAdapter;
    public SearchActivityBinding binding;
    public String countryCode = "";
    /**
     * delayHandler runs the staged setup messages and the delayed enrollment call, and
     * timeoutHandler runs the slow-setup message. onDestroy clears both, so none of their
     * runnables fire on a destroyed activity.
     */
    public Handler delayHandler;
    public Handler timeoutHandler;
    public Runnable setupAccountTask;
    public Runnable creatingProfileTask;
    public Runnable addingCoursesTask;
    public Runnable slowSetupTask;
    /**
     * Set in onCreate from 10 and 15 through InputFilters.dpToPx. Used as the vertical padding,
     * drawable padding and margins of the recent-search chips built in onResume.
     */
    public int smallPadding;
    public int largePadding;
    public View separatorView;

    @Override
    public final void onActivityResult(final int n, final int n2, final Intent intent) {
        super.onActivityResult(n, n2, intent);
        // 9000 is the request code used whenever SearchResultActivity is opened from here. A
        // RESULT_OK (-1) answer closes this screen as well, while any other result leaves it open.
        // Request code 100 is handed unchanged to the Truecaller SDK so it can finish its own
        // flow.
        if (n == 9000) {
            if (n2 == -1) {
                this.finish();
            }
        } else if (n == 100) {
            TruecallerSDK.getInstance().onActivityResultObtained(this, n, n2, intent);
        }
    }

    @Override
    public final void onBackPressed() {
        // GridLayoutManager extends LinearLayoutManager, so both casts hold whether a list is a
        // grid or a row. The back logic treats a horizontal orientation (0) as the collapsed,
        // deeper form of a list and restores the 2-column grid to step back.
        LinearLayoutManager layoutManager = (LinearLayoutManager) this.mainCategoriesView.getLayoutManager();
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) this.subCategoriesView.getLayoutManager();
        // Undo order is as follows. A showing child list is cleared first. Then either the exam
        // list is re-shown, the sub-category grid is restored, or, with no sub-categories at all,
        // the whole screen returns to its starting state.
        if (this.childCategoryList.size() != 0) {
            this.childCategoryList.clear();
            this.childCategoryAdapter.notifyDataSetChanged();
            if (this.isExamListShown) {
                this.subCategoryList.clear();
                this.subCategoryAdapter.notifyDataSetChanged();
                this.entranceExamsList.setVisibility(View.VISIBLE);
            } else if (this.subCategoryList.size() != 0) {
                // A selectedPosition of -1 makes SubCategoryAdapter bind items in their
                // full-width, two-line form, and switching back to a 2-column grid lays them out
                // as the pick list again.
                SubCategoryAdapter subAdapter = this.subCategoryAdapter;
                subAdapter.selectedPosition = -1;
                subAdapter.notifyDataSetChanged();
                this.mainCategoryName.equalsIgnoreCase("Class 1 - Class 12");
                GridLayoutManager linearLayoutManager4 = new GridLayoutManager(SearchActivity.this, 2);
                this.subCategoriesView.setLayoutManager(linearLayoutManager4);
                androidx.privacysandbox.ads.adservices.java.internal.a.show(subCategoriesView);
                this.welcomeBackText.setText(R.string.select_a_sub_category);
            } else {
                // Full reset to the entry state. Category panels are hidden, the sub-category
                // scroll is returned to the top, and the sub, course and category-course lists are
                // emptied. The title is restored to defaultTitle, or to the explore string when
                // that is empty.
                this.categoryScroll.setVisibility(View.GONE);
                this.entranceExamsList.setVisibility(View.GONE);
                this.emptyViewLayout.setVisibility(View.GONE);
                this.isExamListShown = false;
                this.subCategoryScroll.scrollTo(0, 0);
                this.separatorView.setVisibility(View.VISIBLE);
                this.mainCategoriesView.setVisibility(View.GONE);
                this.subCategoryList.clear();
                this.subCategoryAdapter.notifyDataSetChanged();
                this.courseList.clear();
                this.categoryCourseList.clear();
                this.categoryCoursesAdapter.notifyDataSetChanged();

                if (!TextUtils.isEmpty(this.defaultTitle)) {
                    this.welcomeBackText.setText(this.defaultTitle);
                } else {
                    this.welcomeBackText.setText(R.string.explore);
                }
            }
        } else if (linearLayoutManager == null || linearLayoutManager.getOrientation() != 0 || this.subCategoryList.size() == 0) {
            if (layoutManager != null && layoutManager.getOrientation() == 0) {
                this.separatorView.setVisibility(View.VISIBLE);
                this.subCategoryList.clear();
                this.subCategoryAdapter.notifyDataSetChanged();
                this.mainCategoryAdapter.selectedPosition = -1;
                this.mainCategoryAdapter.notifyDataSetChanged();
                GridLayoutManager linearLayoutManager5 = new GridLayoutManager(SearchActivity.this, 2);
                this.mainCategoriesView.setLayoutManager(linearLayoutManager5);
                androidx.privacysandbox.ads.adservices.java.internal.a.show(mainCategoriesView);
                this.welcomeBackText.setText(R.string.explore);
            } else if (this.useDefaultSelection) {
                super.onBackPressed();
            } else if (this.categoryScroll.getVisibility() == View.VISIBLE) {
                this.categoryScroll.setVisibility(View.GONE);
                this.entranceExamsList.setVisibility(View.GONE);
                this.emptyViewLayout.setVisibility(View.GONE);
                this.isExamListShown = false;
                this.subCategoryScroll.scrollTo(0, 0);
                this.separatorView.setVisibility(View.VISIBLE);
                this.mainCategoriesView.setVisibility(View.GONE);
                this.subCategoryList.clear();
                this.subCategoryAdapter.notifyDataSetChanged();
                this.courseList.clear();
                this.categoryCourseList.clear();
                this.categoryCoursesAdapter.notifyDataSetChanged();
                if (!TextUtils.isEmpty(this.defaultTitle)) {
                    this.welcomeBackText.setText(this.defaultTitle);
                } else {
                    this.welcomeBackText.setText(R.string.explore);
                }
            } else {
                super.onBackPressed();
            }
        } else {
            // A sub-category row is showing with its courses. The course lists are emptied, and
            // then either the exam list or the sub-category grid is brought back. Entrance Exams
            // hides the separator again to match how cvContainer1 first showed it.
            this.courseList.clear();
            this.categoryCourseList.clear();
            if (this.mainCategoryName.equalsIgnoreCase("Entrance Exams")) {
                this.separatorView.setVisibility(View.GONE);
            }
            this.emptyViewLayout.setVisibility(View.GONE);
            this.categoryCoursesAdapter.notifyDataSetChanged();
            if (this.isExamListShown) {
                this.subCategoryList.clear();
                this.subCategoryAdapter.notifyDataSetChanged();
                this.entranceExamsList.setVisibility(View.VISIBLE);
            } else {
                SubCategoryAdapter subAdapter = this.subCategoryAdapter;
                subAdapter.selectedPosition = -1;
                subAdapter.notifyDataSetChanged();
                this.mainCategoryName.equalsIgnoreCase("Class 1 - Class 12");
                GridLayoutManager linearLayoutManager3 = new GridLayoutManager(SearchActivity.this, 2);
                this.subCategoriesView.setLayoutManager(linearLayoutManager3);
                androidx.privacysandbox.ads.adservices.java.internal.a.show(subCategoriesView);
            }
            this.welcomeBackText.setText(R.string.select_a_sub_category);
        }
    }

    @Override
    public void onClick(View view) {
        // The branches are plain ifs, not else-ifs, but every one tests a different id, except the
        // two join/leave ids that share a branch. So one tap runs at most one branch.
        if (view.getId() == R.id.ivClearRecent) {
            // Only the in-memory list and the stored "recent_searches" entry are affected.
            // onResume shows chips only when the stored list has entries, so the hidden container
            // stays hidden.
            this.recentSearches.clear();
            this.recentSearchesContainer.setVisibility(View.GONE);
            androidx.activity.b.removePref(this.preferences, "recent_searches");
        }

        if (view.getId() == R.id.cvJoinLeave || view.getId() == R.id.tvJoinLeave) {
            startActivity(new Intent(this, LeaveCategoryActivity.class));
        }

        if (view.getId() == R.id.ivBackButton) {
            finish();
        }

        // The network check comes before anything else, so an offline tap neither opens results
        // nor records the query. An empty query does nothing. Request code 9000 links to
        // onActivityResult, which closes this screen when results return RESULT_OK.
        if (view.getId() == R.id.ivSearch) {
            String queryText = androidx.activity.b.h(this.searchInput);
            if (!CommonUtil.Companion.isNetworkAvailable(this)) {
                CommonUtil.showNoInternet(this);
                return;
            }

            if (!TextUtils.isEmpty(queryText)) {
                Bundle bundle = new Bundle();
                bundle.putString("query", queryText);
                bundle.putBoolean("FROM_LEARN_SCR", true);
                Intent intent = new Intent(this, SearchResultActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 9000);
                saveRecentSearch(queryText);
            }
        }

        if (view.getId() == R.id.tvProceed) {
            analytics.logEvent("Join_Multiple_Course_Click", null);
            // With no cached token the enrollment is deferred by 2 seconds on delayHandler; with a
            // token it starts at once. Because onDestroy clears delayHandler, a deferred call is
            // dropped if the screen closes within those 2 seconds.
            if (TextUtils.isEmpty(this.userCache.getToken())) {
                this.delayHandler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        enrollMultipleCourses2("Setting up your courses...");
                    }
                }, 2000L);
            } else {
                enrollMultipleCourses2("Setting up your courses...");
            }
        }

        if (view.getId() == R.id.cvContainer1) {
            // mainCategoryName is set before the request because onBackPressed and openJoinCourse
            // read it later. The sub-categories are requested for examCategoryId. Clearing the
            // child list first keeps stale children from a previous pick off screen.
            this.mainCategoryName = "Entrance Exams";
            this.separatorView.setVisibility(View.GONE);
            this.mainCategoriesView.setVisibility(View.GONE);
            this.childCategoryList.clear();
            this.childCategoryAdapter.notifyDataSetChanged();
            this.categoryScroll.setVisibility(View.VISIBLE);
            loadDividedSubCategories(this.examCategoryId);
            this.welcomeBackText.setText(R.string.select_exam);
            this.searchIcon.setVisibility(View.VISIBLE);

            Bundle bundle = new Bundle();
            bundle.putString("Cat_Name", this.mainCategoryName);
            analytics.logEvent("Main_Category_Click", bundle);
        }

        if (view.getId() == R.id.cvContainer2) {
            // Same as the exam branch, but for classCategoryId, with the separator kept visible
            // and the choose-class title.
            this.mainCategoryName = "Class 1 - Class 12";
            this.separatorView.setVisibility(View.VISIBLE);
            this.mainCategoriesView.setVisibility(View.GONE);
            this.childCategoryList.clear();
            this.childCategoryAdapter.notifyDataSetChanged();
            this.categoryScroll.setVisibility(View.VISIBLE);
            loadDividedSubCategories(this.classCategoryId);
            this.welcomeBackText.setText(R.string.choose_class);
            this.searchIcon.setVisibility(View.VISIBLE);

            Bundle bundle = new Bundle();
            bundle.putString("Cat_Name", this.mainCategoryName);
            analytics.logEvent("Main_Category_Click", bundle);
        }

        if (view.getId() == R.id.llContainer3) {
            // A new MainCategoryAdapter is built on every tap, so its selectedPosition starts at
            // -1. It is placed in a 2-column grid over the shared mainCategories list, which
            // MainCategoryAdapter reads directly.
            this.categoryScroll.setVisibility(View.VISIBLE);
            this.separatorView.setVisibility(View.VISIBLE);
            this.subCategoryList.clear();
            this.subCategoryAdapter.notifyDataSetChanged();
            this.mainCategoriesView.setVisibility(View.VISIBLE);
            this.mainCategoryAdapter = new MainCategoryAdapter();
            GridLayoutManager manager = new GridLayoutManager(SearchActivity.this, 2);
            this.mainCategoriesView.setLayoutManager(manager);
            this.mainCategoriesView.setAdapter(this.mainCategoryAdapter);
            this.searchIcon.setVisibility(View.VISIBLE);
        }

        if (view.getId() == R.id.btnViewCourses) {
            // Opens HomeActivity on tab 0. FLAG_ACTIVITY_REORDER_TO_FRONT is added only when the
            // REORDER_TASKS permission check passes. This screen then finishes so back does not
            // return to it.
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("tab_index", 0);
            if (androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.REORDER_TASKS") == PackageManager.PERMISSION_GRANTED) {
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            }
            startActivity(intent);
            finish();
        }

        if (view.getId() == R.id.ivClose) {
            // Text is cleared and focus requested first. The keyboard is shown from a posted
            // runnable so the request runs after the focus change has been handled on the main
            // thread. Flag 1 is SHOW_IMPLICIT.
            this.binding.etSearch.setText("");
            this.binding.etSearch.requestFocus();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public final void run() {
                    final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(binding.etSearch, 1);
                }
            });
        }
    }

    // Finds a child of the inflated layout and fails with the view binding message when it is missing.
    @SuppressWarnings("unchecked")
    private static <T extends View> T requireView(int id, View root) {
        View found = androidx.viewbinding.ViewBindings.findChildViewById(root, id);
        if (found == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        // T is inferred from the assignment at each call site, so a view of another type fails
        // with ClassCastException at that assignment rather than here.
        return (T) found;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout is inflated with no parent, and its root must be a RelativeLayout because of
        // the cast when the binding is built. Each requireView call throws if its id is absent, so
        // calls whose result is dropped only prove the view exists.
        View root = getLayoutInflater().inflate(R.layout.activity_search, null, false);
        requireView(R.id.btnViewCourses, root);
        CardView boundContainer1 = requireView(R.id.cvContainer1, root);
        CardView boundContainer2 = requireView(R.id.cvContainer2, root);
        requireView(R.id.cvExploreAllCourses, root);
        CardView boundExploreMyCourses = requireView(R.id.cvExploreMyCourses, root);
        LinearLayout boundJoinLeave = requireView(R.id.cvJoinLeave, root);
        NonScrollExpandableListView boundEntranceExams1 = requireView(R.id.elvEntranceExams1, root);
        NonScrollExpandableListView boundEntranceExams2 = requireView(R.id.elvEntranceExams2, root);
        EditText boundSearch = requireView(R.id.etSearch, root);
        requireView(R.id.flRecent, root);
        FlowLayout boundTrending = requireView(R.id.flTrending, root);
        ImageView boundBackButton = requireView(R.id.ivBackButton, root);
        ImageView boundCatImg = requireView(R.id.ivCatImg, root);
        ImageView boundClearRecent = requireView(R.id.ivClearRecent, root);
        ImageView boundClose = requireView(R.id.ivClose, root);
        ImageView boundIconImage3 = requireView(R.id.ivIconImage3, root);
        ImageView boundSearchIcon = requireView(R.id.ivSearch, root);
        LinearLayout boundContainer3 = requireView(R.id.llContainer3, root);
        LinearLayout boundEmptyView = requireView(R.id.llEmptyView, root);
        requireView(R.id.llOr, root);
        requireView(R.id.llRandom, root);
        requireView(R.id.llRecentSearches, root);
        LinearLayout boundTrendingSearches = requireView(R.id.llTrendingSearches, root);
        requireView(R.id.lvTrendingSearches, root);
        NestedScrollView boundScroll = requireView(R.id.mScroll, root);
        requireView(R.id.mScroll2, root);
        ProgressWheel boundProgressWheel = requireView(R.id.progress_wheel, root);
        RelativeLayout boundLayout = requireView(R.id.rlLayout, root);
        requireView(R.id.rvCategoryCourses, root);
        RecyclerView boundChildCategories = requireView(R.id.rvChildCategories, root);
        requireView(R.id.rvEnrolledCourses, root);
        requireView(R.id.rvMainCategories, root);
        RecyclerView boundSubCategories = requireView(R.id.rvSubCategories, root);
        RecyclerView boundSuggestions = requireView(R.id.rvSuggestions, root);
        requireView(R.id.scroll3, root);
        View boundSeparator = requireView(R.id.separator, root);
        requireView(R.id.toolbar, root);
        requireView(R.id.tvArrange, root);
        TextView boundCategory1 = requireView(R.id.tvCategory1, root);
        TextView boundCategory2 = requireView(R.id.tvCategory2, root);
        TextView boundCategoryName3 = requireView(R.id.tvCategoryName3, root);
        requireView(R.id.tvCategorySubText3, root);
        requireView(R.id.tvEmptyView, root);
        requireView(R.id.tvEnrollHeader, root);
        requireView(R.id.tvExploreAllCourses, root);
        TextView boundExploreMyCoursesText = requireView(R.id.tvExploreMyCourses, root);
        TextView boundExploreOtherCourses = requireView(R.id.tvExploreOtherCourses, root);
        requireView(R.id.tvJoinLeave, root);
        requireView(R.id.tvProceed, root);
        TextView boundWelcomeBack = requireView(R.id.tvWelcomeBack, root);
        binding = new SearchActivityBinding((RelativeLayout) root,
                boundContainer1, boundContainer2, boundExploreMyCourses, boundJoinLeave, boundEntranceExams1,
                boundEntranceExams2, boundSearch, boundTrending, boundBackButton, boundCatImg,
                boundClearRecent, boundClose, boundIconImage3, boundSearchIcon, boundContainer3,
                boundEmptyView, boundTrendingSearches, boundScroll, boundProgressWheel,
                boundLayout, boundChildCategories, boundSubCategories, boundSuggestions, boundSeparator,
                boundCategory1, boundCategory2, boundCategoryName3, boundExploreMyCoursesText, boundExploreOtherCourses,
                boundWelcomeBack);
        // findViewById below searches this same root, so the fields it fills and the binding refer
        // to the same view objects.
        setContentView(root);

        // Launches from an in-app notification carry a "source" extra. When it equals the expected
        // value, ignoring case, the title, description and type extras are handed to CommonUtil
        // before the rest of setup.
        if (getIntent().getExtras() != null) {
            Bundle bundle2 = getIntent().getExtras();
            if (bundle2.get("source") != null && bundle2.get("source").toString().equalsIgnoreCase("Infinity In-App Notifications")) {
                String notiTitle = bundle2.getString("notiTitle");
                String notiDes = bundle2.getString("notiDes");
                String notificationType = bundle2.getString("notificationType");
                String notificationTypeName = bundle2.getString("notificationTypeName");
                CommonUtil.Companion.handleInAppNotification(this, notiTitle, notiDes, notificationType, notificationTypeName);
            }
        }
        mainCategories = new ArrayList<Category>();
        categoryCourseList = new ArrayList<CourseItem>();
        CommonUtil.Companion.setupActivity(this);
        blockedSearches = new ArrayList<String>();
        analytics = FirebaseAnalytics.getInstance(this);
        preferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(this);
        gson = new Gson();
        typeface = Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf");
        ImageView backButton = (findViewById(R.id.ivBackButton));
        recentSearchesLayout = (findViewById(R.id.flRecent));
        searchIcon = (findViewById(R.id.ivSearch));
        searchInput = (findViewById(R.id.etSearch));
        ImageView clearRecent = (findViewById(R.id.ivClearRecent));
        recentSearchesContainer = (findViewById(R.id.llRecentSearches));
        RecyclerView trendingSearchesView = (RecyclerView) findViewById(R.id.lvTrendingSearches);
        LinearLayout cvJoinLeave = findViewById(R.id.cvJoinLeave);
        cvJoinLeave.setOnClickListener(this);
        backButton.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        clearRecent.setOnClickListener(this);

        searchInput.setFilters(new InputFilter[]{InputFilters.searchFilter});

        trendingSearches = new ArrayList<String>();
        // The index is bounds-checked against trendingSearches before use. After that the path
        // matches the search icon: no action offline, nothing for an empty entry, otherwise open
        // results with code 9000 and record the query.
        trendingSearchAdapter = new TrendingSearchAdapter(this, trendingSearches, new ItemClickListener() {
            @Override
            public final void onItemClick(int index, View view) {
                if (index > -1 && index < trendingSearches.size()) {
                    if (!CommonUtil.Companion.isNetworkAvailable(SearchActivity.this)) {
                        CommonUtil.showNoInternet(SearchActivity.this);
                        return;
                    }
                    String trim = trendingSearches.get(index);
                    if (!TextUtils.isEmpty(trim)) {
                        final Bundle bundle = new Bundle();
                        bundle.putString("query", trim);
                        bundle.putBoolean("FROM_LEARN_SCR", true);
                        final Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                        intent.putExtras(bundle);
                        SearchActivity.this.startActivityForResult(intent, 9000);
                        saveRecentSearch(trim);
                    }
                }
            }
        });

        // Builds the hint from the stored "catName" preference, or from the getString default when
        // no category is stored.
        binding.etSearch.setHint("Search in " + preferences.getString("catName", "UPSC") + " & other exams");

        androidx.core.view.h.f(1, binding.rvSuggestions);
        binding.rvSuggestions.setAdapter(this.trendingSearchAdapter);

        searchInput.addTextChangedListener(new SearchTextWatcher(this));

        // Focus goes to the search box and the keyboard is requested as soon as the screen is
        // created. Flag 1 is SHOW_IMPLICIT.
        View searchView = searchInput;
        if (searchView != null) {
            searchView.requestFocus();
            ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(searchInput, 1);
        }

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(final TextView textView, final int n, final KeyEvent keyEvent) {
                // 3 is EditorInfo.IME_ACTION_SEARCH. Offline it returns false so the default
                // editor handling still runs. Any search action while online is consumed, even
                // with empty text, which opens nothing.
                if (n == 3) {
                    if (!CommonUtil.Companion.isNetworkAvailable(SearchActivity.this)) {
                        CommonUtil.showNoInternet(SearchActivity.this);
                        return false;
                    }
                    final String trim = androidx.activity.b.h(searchInput);
                    if (!TextUtils.isEmpty(trim)) {
                        final Bundle bundle = new Bundle();
                        bundle.putString("query", trim);
                        bundle.putBoolean("FROM_LEARN_SCR", true);
                        final Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 9000);
                        saveRecentSearch(trim);
                    }
                    return true;
                }
                return false;
            }
        });
        smallPadding = InputFilters.dpToPx(10);
        largePadding = InputFilters.dpToPx(15);
        clickedLink = preferences.getString("clicked_link", "");
        delayHandler = new Handler();
        timeoutHandler = new Handler();
        // Staged progress messages. enrollMultipleCourses2 posts this runnable after 1.5 s, and
        // each stage posts the next 1.5 s later, so the dialog text changes at 1.5 s, 3.0 s and
        // 4.5 s after enrollment starts. slowSetupTask is posted separately at 10 s.
        setupAccountTask = new Runnable() {
            @Override
            public final void run() {
                LoadingDialog.show(SearchActivity.this, "Setting up account");
                delayHandler.postDelayed(creatingProfileTask, 1500L);
            }
        };
        creatingProfileTask = new Runnable() {
            @Override
            public final void run() {
                LoadingDialog.show(SearchActivity.this, "Creating Your Profile");
                delayHandler.postDelayed(addingCoursesTask, 1500L);
            }
        };
        addingCoursesTask = new Runnable() {
            @Override
            public final void run() {
                LoadingDialog.show(SearchActivity.this, "Adding your Courses");
            }
        };
        slowSetupTask = new Runnable() {
            @Override
            public final void run() {
                String message = "Sorry, this is taking longer than usual. We'll keep trying to fetch your data.";
                LoadingDialog.show(SearchActivity.this, message);
            }
        };

        // userCache must exist before any request builder reads its token. The explore-categories
        // call subscribes on the io scheduler and delivers to ExploreScreenSubscriber on the main
        // thread, after onCreate has returned.
        userCache = new UserCacheManager(this);
        CommonParams.Builder newBuilder = new CommonParams.Builder();
        androidx.appcompat.widget.M.m(userCache, newBuilder, "token", "apiKey", "YOUR_API_KEY");
        final CommonParams params = androidx.compose.foundation.W.e(newBuilder, "countryCode", countryCode, newBuilder);
        RestClient.getRxApi().getExploreScreenCategories(params.getMap()).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ExploreScreenSubscriber(this, params));

        if (getIntent().getExtras() != null) {
            Bundle bundle2 = getIntent().getExtras();
            // Each flag falls back to its getBoolean default. categoryNotification defaults to
            // true, so the reminder alarm is scheduled unless the extra says otherwise. With no
            // extras at all, cvJoinLeave keeps its layout visibility.
            showAllCourses = bundle2.getBoolean("show_all_courses", false);
            isLeave = bundle2.getBoolean("is_leave", false);
            categoryNotification = bundle2.getBoolean("category_notification", true);
            showCategoryCourses = bundle2.getBoolean("show_category_courses", false);
            if (!showAllCourses) {
                binding.cvJoinLeave.setVisibility(View.GONE);
            } else {
                binding.cvJoinLeave.setVisibility(View.VISIBLE);
            }
        }
        // Without a "default_selection" extra the flag becomes false, overriding the field's true
        // initializer.
        if (getIntent().hasExtra("default_selection")) {
            useDefaultSelection = getIntent().getExtras().getBoolean("default_selection", false);
        } else {
            useDefaultSelection = false;
        }

        // These lists are created after the first requests were started. Retrofit and
        // observeOn(mainThread) deliver on the main thread after onCreate finishes, so the lists
        // exist before any response is handled.
        courseList = new ArrayList<Course>();
        selectedCourseIds = new ArrayList<String>();
        enrolledCourseList = new ArrayList<Course>();
        subCategoryList = new ArrayList<Category>();
        childCategoryList = new ArrayList<Category>();
        new ArrayList<Category>();
        pendingCategoryList = new ArrayList<Category>();
        categoryScroll = (findViewById(R.id.mScroll));
        subCategoryScroll = (findViewById(R.id.mScroll2));
        searchIcon = (findViewById(R.id.ivSearch));
        welcomeBackText = (findViewById(R.id.tvWelcomeBack));
        TextView emptyViewText = (findViewById(R.id.tvEmptyView));
        tryAgainText = (findViewById(R.id.tvTryAgain));
        mainCategoriesView = (findViewById(R.id.rvMainCategories));
        subCategoriesView = (findViewById(R.id.rvSubCategories));
        enrolledCoursesView = (findViewById(R.id.rvEnrolledCourses));
        childCategoriesView = (findViewById(R.id.rvChildCategories));
        entranceExamsList = (findViewById(R.id.elvEntranceExams1));
        ExpandableListView expandableListView2 = (ExpandableListView) findViewById(R.id.elvEntranceExams2);

        new LinearLayoutManager(SearchActivity.this, 1, false).setOrientation(0);

        RecyclerView categoryRecyclerView = (RecyclerView) findViewById(R.id.rvCategoryCourses);
        // The adapters keep the same list objects as the activity fields, so clear() plus
        // notifyDataSetChanged in onBackPressed and onClick is enough to update them. This
        // instance is not expandable.
        subCategoryAdapter = new SubCategoryAdapter(subCategoryList, false);
        subCategoriesView.setAdapter(subCategoryAdapter);
        childCategoryAdapter = new ChildCategoryAdapter(childCategoryList);
        childCategoriesView.setAdapter(childCategoryAdapter);
        categoryRecyclerView.setNestedScrollingEnabled(false);
        categoryRecyclerView.setLayoutManager(new LinearLayoutManager(SearchActivity.this, 1, false));

        // The enrolled-courses list is a horizontal row (orientation 0).
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SearchActivity.this, 1, false);
        linearLayoutManager.setOrientation(0);
        enrolledCoursesView.setLayoutManager(linearLayoutManager);
        enrolledCourseAdapter = new EnrolledCourseAdapter(enrolledCourseList);
        enrolledCoursesView.setAdapter(enrolledCourseAdapter);
        noInternetLayout = (findViewById(R.id.llNoInternet));
        emptyViewLayout = (findViewById(R.id.llEmptyView));
        TextView exploreAllCoursesText = (findViewById(R.id.tvExploreAllCourses));
        // Two-line label: the "others" string in bold over the "options" string shrunk twice with
        // nested small tags, rendered through CommonUtil.fromHtml.
        String html = "<b>" + getString(R.string.others) + "</b><br>" + "<small><small>" + getString(R.string.options) + "</small></small>";
        ((TextView) findViewById(R.id.tvCategoryName3)).setText(CommonUtil.Companion.fromHtml(html));
        ProgressWheel progressWheel = findViewById(R.id.progress_wheel);
        RelativeLayout rlLayout = (findViewById(R.id.rlPlaceholder));
        placeholderText = (findViewById(R.id.tvPlaceholder));
        proceedText = (findViewById(R.id.tvProceed));
        enrollHeaderText = (findViewById(R.id.tvEnrollHeader));
        searchInput = (findViewById(R.id.etSearch));
        separatorView = findViewById(R.id.separator);

        Button examsButton = (findViewById(R.id.btnViewCourses));
        LinearLayout exploreAllCoursesLayout = (findViewById(R.id.cvExploreAllCourses));
        TextView tvJoinLeave = (findViewById(R.id.tvJoinLeave));

        binding.cvContainer1.setOnClickListener(this);
        binding.cvContainer2.setOnClickListener(this);

        // Swaps in the dark-mode border drawable when the stored setting equals "dark_mode_yes".
        // Otherwise the layout backgrounds are kept.
        if (Objects.equals(CommonUtil.Companion.getDarkModeSetting(this), "dark_mode_yes")) {
            binding.tvCategory1.setBackgroundResource(R.drawable.gray_light_border_with_white_and_black_only);
            binding.tvCategory2.setBackgroundResource(R.drawable.gray_light_border_with_white_and_black_only);
            binding.tvExploreMyCourses.setBackgroundResource(R.drawable.gray_light_border_with_white_and_black_only);
        }

        binding.llContainer3.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        proceedText.setOnClickListener(this);
        examsButton.setOnClickListener(this);
        tvJoinLeave.setOnClickListener(this);
        binding.ivClose.setOnClickListener(this);
        // The default "0" is non-empty, so the change-add text appears only for a stored empty
        // string. A name containing "Class" or "class", such as "Class 10", gets the change-class
        // text, and anything else gets the change-exam text.
        categoryName = preferences.getString("catName", "0");
        if (!TextUtils.isEmpty(categoryName)) {
            if (categoryName.contains("Class") || categoryName.contains("class")) {
                tvJoinLeave.setText(R.string.change_your_class);
            } else {
                tvJoinLeave.setText(R.string.change_your_exam);
            }
        } else {
            tvJoinLeave.setText(R.string.change_add_exam);
        }

        // In preset mode the category panel shows at once and no main categories are requested.
        // Both branches attach the same kind of course adapter, which opens a course only for an
        // index inside categoryCourseList.
        if (useDefaultSelection) {
            categoryScroll.setVisibility(View.VISIBLE);

            ArrayList<CourseItem> courseItemList = categoryCourseList;
            categoryCoursesAdapter = new CategoryCourseAdapter(this, courseItemList, new ItemClickListener() {
                @Override
                public final void onItemClick(int idx, View view) {
                    if (idx > -1 && idx < categoryCourseList.size()) {
                        CourseNavigator.openCourse(SearchActivity.this, String.valueOf(categoryCourseList.get(idx).getCourseId()));
                    }
                }
            });
            categoryRecyclerView.setAdapter(categoryCoursesAdapter);
            welcomeBackText.setText(this.defaultTitle);
        } else {
            loadMainCategories();
            searchIcon.setVisibility(View.VISIBLE);
            // In leave mode the title text is set and also saved as defaultTitle, which the back
            // handler restores, but the header itself is hidden.
            if (!isLeave) {
                welcomeBackText.setText(R.string.explore);
            } else {
                defaultTitle = "Select the categories you want to join";
                welcomeBackText.setText("Select the categories you want to join");
                welcomeBackText.setVisibility(View.GONE);
            }

            ArrayList<CourseItem> courseItemList = categoryCourseList;
            categoryCoursesAdapter = new CategoryCourseAdapter(this, courseItemList, new ItemClickListener() {
                @Override
                public final void onItemClick(int idx, View view) {
                    if (idx > -1 && idx < categoryCourseList.size()) {
                        CourseNavigator.openCourse(SearchActivity.this, String.valueOf(categoryCourseList.get(idx).getCourseId()));
                    }
                }
            });
            categoryRecyclerView.setAdapter(categoryCoursesAdapter);
        }

        // Schedules a reminder broadcast to MyNotificationPublisher 1,800,000 ms (30 minutes)
        // ahead, carrying an Intent that reopens this screen. The copied launch extras have their
        // name, password, email and gender entries removed first. cancel() followed by set with
        // the same PendingIntent replaces an earlier pending reminder instead of adding another.
        if (!this.showAllCourses && this.categoryNotification) {
            final Intent intent = new Intent(this, SearchActivity.class);
            final Intent intent3 = new Intent(this, MyNotificationPublisher.class);
            if (this.getIntent().getExtras() != null) {
                final Bundle extras = this.getIntent().getExtras();
                extras.remove("first_name");
                extras.remove("last_name");
                extras.remove("password");
                extras.remove("email_address");
                extras.remove("gender");
                intent3.putExtras(extras);
            }
            intent3.putExtra("intent", intent);
            intent3.putExtra("title", "Don't miss out on learning");
            intent3.putExtra("text", "Please select a category and discover the new way of learning");
            intent3.putExtra("offlineNotificationTypeID", "3166");
            intent3.putExtra("offlineNotificationName", "OLN_Don't_miss_out_on_learning");

            final PendingIntent broadcast = PendingIntent.getBroadcast(this, 687, intent3, 201326592);
            final AlarmManager alarmManager = (AlarmManager) this.getSystemService(ALARM_SERVICE);
            final long n = 1800000L;
            // From API 31 an exact alarm is used only when canScheduleExactAlarms allows it, and
            // an inexact set is used otherwise. Below API 31 setExact is used whenever the manager
            // is available.
            if (Build.VERSION.SDK_INT >= 31) {
                if (alarmManager != null && alarmManager.canScheduleExactAlarms()) {
                    alarmManager.cancel(broadcast);
                    alarmManager.setExact(0, n + System.currentTimeMillis(), broadcast);
                } else {
                    alarmManager.cancel(broadcast);
                    alarmManager.set(0, n + System.currentTimeMillis(), broadcast);
                }
            } else if (alarmManager != null) {
                alarmManager.cancel(broadcast);
                alarmManager.setExact(0, n + System.currentTimeMillis(), broadcast);
            }
        }

        // The explore-all-courses card appears only when the flag is set and both the stored id
        // and name are non-empty and not the "0" default. Otherwise the card and the other-courses
        // label are hidden.
        String catId = preferences.getString("catId", "0");
        if (showCategoryCourses && !TextUtils.isEmpty(catId) && !catId.equalsIgnoreCase("0") && !TextUtils.isEmpty(categoryName) && !categoryName.equalsIgnoreCase("0")) {
            exploreAllCoursesLayout.setVisibility(View.VISIBLE);

            exploreAllCoursesText.setText(getString(R.string.view_of) + " " + categoryName);

            exploreAllCoursesLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("catId", catId);
                    bundle.putString("catName", categoryName);
                    Intent intent = new Intent(SearchActivity.this, CategoryCourseActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        } else {
            exploreAllCoursesLayout.setVisibility(View.GONE);
            binding.tvExploreOtherCourses.setVisibility(View.GONE);
        }

        // Top search queries are requested only when online. Offline, the trending list stays
        // empty with no retry in this method.
        if (CommonUtil.Companion.isNetworkAvailable(this)) {
            String accessToken = new UserCacheManager(this).getToken();
            CommonParams.Builder builder = new CommonParams.Builder();
            builder.add(accessToken, "token");
            builder.add("YOUR_API_KEY", "apiKey");
            CommonParams params2 = new CommonParams(builder);

            Call<ArrayList<String>> call = RestClient.getApi().getTopSearchQueries(params2.getMap());
            String paramsText = params2.toString();
            call.enqueue(new TopSearchQueriesCallback(this, this, paramsText));
        }

        // The label joins the explore string, the stored category name and the courses string with
        // spaces. The click opens CategoryCourseActivity with the same catId and catName extras as
        // the explore-all card.
        binding.tvExploreMyCourses.setText(getString(R.string.explore) + " " + categoryName + " " + getString(R.string.courses));
        final String finalCatId = catId;
        binding.cvExploreMyCourses.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view3) {
                final Bundle bundle = new Bundle();
                bundle.putString("catId", finalCatId);
                bundle.putString("catName", categoryName);
                startActivity(new Intent(SearchActivity.this, CategoryCourseActivity.class).putExtras(bundle));
            }
        });
    }

    @Override
    public final void onDestroy() {
        // The dialog is dismissed and SearchExamCallback's selection is reset to 0 so the next
        // visit starts from the first entry. Pending runnables on all three handlers are removed
        // before super.onDestroy.
        LoadingDialog.dismiss();
        SearchExamCallback.setSelectedPosition(0);
        final Handler mainHandler = this.mainHandler;
        if (mainHandler != null) {
            mainHandler.removeCallbacks(this.pendingRunnable);
        }
        if (this.delayHandler != null) {
            this.delayHandler.removeCallbacksAndMessages(null);
        }
        if (this.timeoutHandler != null) {
            this.timeoutHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // When nothing is stored, the default is an empty list serialized by Gson, so parsing
        // yields an empty list. The TypeToken keeps the element type as String.
        String savedJson = preferences.getString("recent_searches", gson.toJson(new ArrayList<String>()));
        this.recentSearches = (ArrayList<String>) this.gson.fromJson(savedJson, new TypeToken<ArrayList<String>>() {
        }.getType());
        if (this.recentSearches.size() != 0) {
            this.recentSearchesContainer.setVisibility(View.VISIBLE);
            // Old chips are removed before rebuilding, so repeated resumes do not add duplicates.
            // Chips keep the list's newest-first order.
            this.recentSearchesLayout.removeAllViews();
            final int padding = InputFilters.dpToPx(15);
            for (final String text : this.recentSearches) {
                final TextView recentSearchView = new TextView(this);
                recentSearchView.setPadding(padding, this.smallPadding, padding, this.smallPadding);
                recentSearchView.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.almost_black));
                // The chip wraps its content (-2) and gets largePadding as its top and right
                // margins, which spaces chips within the flow layout.
                final ViewGroup.MarginLayoutParams layoutParams = new FlowLayout.LayoutParams(-2, -2);
                layoutParams.setMargins(0, this.largePadding, this.largePadding, 0);
                recentSearchView.setLayoutParams(layoutParams);
                final TypedValue outValue = new TypedValue();
                this.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
                recentSearchView.setTypeface(this.typeface);
                recentSearchView.setBackgroundResource(outValue.resourceId);
                recentSearchView.setBackground(this.getDrawable(R.drawable.rect_round_rad_6));
                recentSearchView.setCompoundDrawablePadding(this.smallPadding);
                recentSearchView.setEllipsize(TextUtils.TruncateAt.END);
                // 2 is TypedValue.COMPLEX_UNIT_SP, so the text is 12sp. Gravity 16 is
                // CENTER_VERTICAL.
                recentSearchView.setTextSize(2, 12.0f);
                recentSearchView.setGravity(16);
                // Each chip gets its own listener built with its own text.
                recentSearchView.setOnClickListener(new RecentSearchClickListener(this, text));
                recentSearchView.setText(text);
                this.recentSearchesLayout.addView(recentSearchView);
            }
        }
        new Handler().postDelayed(new androidx.activity.k(this, 2), 100L);
    }

    public final void loadMainCategories() {
        // Offline, it returns silently with no retry. The response is handled by
        // MainCategoriesCallback, which receives the params and their string form.
        if (!CommonUtil.Companion.isNetworkAvailable(this)) {
            return;
        }
        final CommonParams.Builder newBuilder = new CommonParams.Builder();
        newBuilder.add(userCache.getToken(), "token");
        newBuilder.add("YOUR_API_KEY", "apiKey");
        final CommonParams params = new CommonParams(newBuilder);
        RestClient.getApi().getMainCategories(params.getMap()).enqueue(new MainCategoriesCallback(this, this, params.toString(), params));
    }

    /**
     * A null id is sent as an empty MainCategoryId instead of being left out. The original id,
     * including null, is also handed to DividedCategoriesCallback.
     */
    public final void loadDividedSubCategories(final String s) {
        if (!CommonUtil.Companion.isNetworkAvailable(this)) {
            return;
        }
        final CommonParams.Builder newBuilder = new CommonParams.Builder();
        androidx.appcompat.widget.M.m(userCache, newBuilder, "token", "apiKey", "YOUR_API_KEY");
        if (s == null) {
            newBuilder.add("", "MainCategoryId");
        } else {
            newBuilder.add(s, "MainCategoryId");
        }
        final CommonParams params = androidx.compose.foundation.W.e(newBuilder, "countryCode", countryCode, newBuilder);
        RestClient.getApi().getDividedSubCategoriesList(params.getMap()).enqueue(new DividedCategoriesCallback(this, this, params.toString(), s, params));
    }

    /**
     * type, catId and categoryName are passed through to SubCategoriesCallback unchanged together
     * with the request params.
     */
    public final void loadSubCategoriesOrCourses(int type, final String catId, final String categoryName) {
        if (!CommonUtil.Companion.isNetworkAvailable(this)) {
            return;
        }
        final CommonParams.Builder newBuilder = new CommonParams.Builder();
        androidx.appcompat.widget.M.m(this.userCache, newBuilder, "token", "apiKey", "YOUR_API_KEY");
        final CommonParams params = androidx.compose.foundation.W.e(newBuilder, "CategoryId", catId, newBuilder);
        this.userCache.getToken();
        RestClient.getApi().getSubCategoriesOrCoursesList(params.getMap()).enqueue(new SubCategoriesCallback(this, this, params.toString(), type, catId, categoryName, params));
    }

    /**
     * Unlike the other loaders it has no network check. The request runs on the io scheduler and
     * delivers to ExploreCoursesSubscriber on the main thread with n and s2.
     */
    public static void loadSubcategoryCourses(final SearchActivity activity, final String s, final String s2, final int n) {
        final CommonParams.Builder newBuilder = new CommonParams.Builder();
        androidx.appcompat.widget.M.m(activity.userCache, newBuilder, "token", "apiKey", "YOUR_API_KEY");
        final CommonParams params = androidx.compose.foundation.W.e(newBuilder, "CategoryId", s, newBuilder);
        params.getMap().toString();
        RestClient.getRxApi().getExploreCourseSubcategoryCourseList(params.getMap()).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ExploreCoursesSubscriber(activity, n, s2));
    }

    /**
     * Offline, it returns before the dialog is shown. Otherwise the dialog opens with s, the
     * staged messages start at 1.5 s, and the slow message is queued at 10 s. The ids are joined
     * with commas, so ["12","45"] is sent as "12,45" and an empty list as an empty string.
     */
    public final void enrollMultipleCourses2(final String s) {
        if (!CommonUtil.Companion.isNetworkAvailable(this)) {
            return;
        }
        LoadingDialog.show(this, s);
        final CommonParams.Builder newBuilder = new CommonParams.Builder();
        androidx.appcompat.widget.M.m(userCache, newBuilder, "token", "apiKey", "YOUR_API_KEY");
        newBuilder.add(TextUtils.join(",", selectedCourseIds), "CourseIdListCommaSeprated");
        final CommonParams params = new CommonParams(newBuilder);
        this.delayHandler.postDelayed(this.setupAccountTask, 1500L);
        this.timeoutHandler.postDelayed(this.slowSetupTask, 10000L);
        RestClient.getApi().enrollMultipleCourses(params.getMap()).enqueue(new EnrollCallback(this, this, params.toString(), params));
    }

    /**
     * A query already present is not moved to the front, and a blocked one is skipped. At most one
     * entry is added per call, so the list is at most six long here and one removal at index 5
     * restores the cap. Example: [a,b,c,d,e] plus f gives [f,a,b,c,d,e], then e is dropped.
     */
    public final void saveRecentSearch(final String s) {
        if (!this.recentSearches.contains(s) && !this.blockedSearches.contains(s)) {
            this.recentSearches.add(0, s);
        }
        if (this.recentSearches.size() > 5) {
            this.recentSearches.remove(5);
        }
        // apply() writes asynchronously. The in-memory list is current at once, and onResume
        // rereads the stored JSON.
        this.preferences.edit().putString("recent_searches", this.gson.toJson(this.recentSearches)).apply();
    }

    /**
     * Passes the mainCategoryName last set by a container tap, so it is null if neither container
     * was tapped.
     */
    public static void openJoinCourse(final SearchActivity searchActivity, final String s, final String s2) {
        final Bundle bundle = new Bundle();
        bundle.putString("catId", s);
        bundle.putString("catName", s2);
        bundle.putString("mainCatName", searchActivity.mainCategoryName);
        final Intent intent = new Intent(searchActivity, JoinNewCourseActivity2.class);
        intent.putExtras(bundle);
        searchActivity.startActivity(intent);
    }

    /**
     * The spinner and its container are shown before the request and only when online. An empty
     * categoryName is sent as an empty catName. The wheel is handed to SearchCourseCallback
     * together with the request params.
     */
    public static void searchCourses(final SearchActivity searchActivity, final String str, final RelativeLayout relativeLayout, final ProgressWheel wheel) {
        if (!CommonUtil.Companion.isNetworkAvailable(searchActivity)) {
            return;
        }
        wheel.spin();
        relativeLayout.setVisibility(View.VISIBLE);
        wheel.setVisibility(View.VISIBLE);
        final CommonParams.Builder newBuilder = new CommonParams.Builder();
        newBuilder.add("YOUR_API_KEY", "apiKey");
        newBuilder.add(new UserCacheManager(searchActivity).getToken(), "token");
        newBuilder.add(str, "query");
        String mainCategoryName;
        if (TextUtils.isEmpty(searchActivity.categoryName)) {
            mainCategoryName = "";
        } else {
            mainCategoryName = searchActivity.categoryName;
        }
        final CommonParams params = androidx.compose.foundation.W.e(newBuilder, "catName", mainCategoryName, newBuilder);
        RestClient.getApi().searchCourseAutoComplete(params.getMap()).enqueue(new SearchCourseCallback(searchActivity, searchActivity, params.toString(), wheel));
    }

    /**
     * selectedPosition -1 means the pick-list form, and any other value means the compact form
     * with that item highlighted. isExpandable is fixed per instance; the nested adapters built by
     * ExpandableCourseAdapter pass true, and the main one passes false.
     */
    public final class SubCategoryAdapter extends RecyclerView.Adapter {
        public final ArrayList<Category> sub;
        public int selectedPosition;
        public final boolean isExpandable;

        public SubCategoryAdapter(final ArrayList<Category> sub, final boolean isExpandable) {
            this.sub = sub;
            this.selectedPosition = -1;
            this.isExpandable = isExpandable;
        }

        @Override
        public final int getItemCount() {
            return (this.sub == null) ? 0 : this.sub.size();
        }

        public final class SubCategoryViewHolder extends RecyclerView.ViewHolder {
            public final TextView nameText;
            public final LinearLayout nameLayout;
            public final ImageView iconImage;
            public final LinearLayout container;

            public SubCategoryViewHolder(final View view) {
                super(view);
                this.nameText = (TextView) view.findViewById(R.id.tvSubCategoryName);
                this.nameLayout = (LinearLayout) view.findViewById(R.id.llSubCategoryName);
                this.iconImage = (ImageView) view.findViewById(R.id.tvSubCategoryImage);
                this.container = (LinearLayout) view.findViewById(R.id.llSubCategory);
            }
        }

        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int n) {
            final SubCategoryViewHolder subCategoryViewHolder = (SubCategoryViewHolder) holder;
            final Category category = sub.get(n);
            final String h = category.getCategoryName();
            final String c = category.getImageUrl();
            // The category image is loaded with Picasso, fitted to the view's measured size, with
            // the fade-in turned off.
            com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.get().load(c);
            request.noFade();
            request.fit();
            request.into(subCategoryViewHolder.iconImage, null);
            subCategoryViewHolder.nameText.setText(h);
            // With no selection, the name row fills the width and the text gets at least 2 lines
            // and the minimum width derived from 220. After a selection, the row wraps its content
            // with a 1-line minimum and the width derived from 75.
            if (this.selectedPosition == -1) {
                subCategoryViewHolder.nameLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                subCategoryViewHolder.nameText.setMinLines(2);
                subCategoryViewHolder.nameText.setMinWidth(InputFilters.dpToPixels(SearchActivity.this, 220));
            } else {
                subCategoryViewHolder.nameLayout.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
                subCategoryViewHolder.nameText.setMinWidth(InputFilters.dpToPx(75));
                subCategoryViewHolder.nameText.setMinLines(1);
            }
            subCategoryViewHolder.container.setOnClickListener(new SubCategoryClickListener(this, subCategoryViewHolder, category));
            // Only the holder whose adapter position equals selectedPosition is marked selected,
            // so changing the field needs a notify call to refresh the highlight.
            subCategoryViewHolder.nameText.setSelected(subCategoryViewHolder.getAdapterPosition() == this.selectedPosition);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
            return new SubCategoryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_view_sub_category, viewGroup, false));
        }
    }

    /**
     * Unlike SubCategoryAdapter, the item form is chosen from childCategoriesView's layout
     * manager, not from a selected index.
     */
    public final class ChildCategoryAdapter extends RecyclerView.Adapter {
        public final ArrayList<Category> sub;
        public int selectedPosition;

        public ChildCategoryAdapter(final ArrayList<Category> sub) {
            this.sub = sub;
            this.selectedPosition = -1;
        }

        @Override
        public final int getItemCount() {
            return (this.sub == null) ? 0 : this.sub.size();
        }

        public final class ChildCategoryViewHolder extends RecyclerView.ViewHolder {
            public final TextView nameText;
            public final LinearLayout nameLayout;
            public final ImageView iconImage;

            public ChildCategoryViewHolder(final View view) {
                super(view);
                this.nameText = (TextView) view.findViewById(R.id.tvSubCategoryName);
                this.nameLayout = (LinearLayout) view.findViewById(R.id.llSubCategoryName);
                this.iconImage = (ImageView) view.findViewById(R.id.tvSubCategoryImage);
            }
        }

        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int n) {
            final ChildCategoryViewHolder childCategoryViewHolder = (ChildCategoryViewHolder) holder;
            final Category category = sub.get(n);
            final String h = category.getCategoryName();
            childCategoryViewHolder.nameText.setText(h);
            final String c = category.getImageUrl();
            Log.d("url_loaded", "onBindViewHolder: '" + c + " " + h);
            com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.get().load(c);
            request.noFade();
            request.into(childCategoryViewHolder.iconImage, null);
            RecyclerView.LayoutManager layoutManager = childCategoriesView.getLayoutManager();
            // GridLayoutManager must be tested first because it is also a LinearLayoutManager.
            // With the order reversed, the grid form would never be chosen.
            if (layoutManager instanceof GridLayoutManager) {
                childCategoryViewHolder.nameLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                childCategoryViewHolder.nameText.setMinWidth(InputFilters.dpToPixels(SearchActivity.this, 220));
                childCategoryViewHolder.nameText.setMinLines(2);
            } else if (layoutManager instanceof LinearLayoutManager) {
                childCategoryViewHolder.nameLayout.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
                childCategoryViewHolder.nameText.setMinWidth(0);
                childCategoryViewHolder.nameText.setMinLines(1);
            }
            // The listener is on the name text, not the whole item, so taps on the image do
            // nothing.
            childCategoryViewHolder.nameText.setOnClickListener(new ChildCategoryClickListener(this, category, childCategoryViewHolder));
            childCategoryViewHolder.nameText.setSelected(childCategoryViewHolder.getAdapterPosition() == this.selectedPosition);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
            return new ChildCategoryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_view_sub_category, viewGroup, false));
        }
    }

    /**
     * No list is passed in: the count and the items come from the activity's mainCategories at
     * bind time. The holder's views are looked up once in onCreateViewHolder.
     */
    public final class MainCategoryAdapter extends RecyclerView.Adapter {
        public int selectedPosition;

        public final class MainCategoryViewHolder extends RecyclerView.ViewHolder {
            public TextView categoryName;
            public TextView subText;
            public LinearLayout nameLayout;
            public LinearLayout container;
            public ImageView iconImage;

            public MainCategoryViewHolder(final View view) {
                super(view);
            }
        }

        public MainCategoryAdapter() {
            this.selectedPosition = -1;
        }

        @Override
        public final int getItemCount() {
            return (SearchActivity.this.mainCategories == null) ? 0 : SearchActivity.this.mainCategories.size();
        }

        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int n) {
            final MainCategoryViewHolder mainCategoryViewHolder = (MainCategoryViewHolder) holder;
            final Category category = SearchActivity.this.mainCategories.get(n);
            // In grid form, the known names set their own text size, icon and subtitle: Entrance
            // Exams shows the entrance icon, the two class ranges and Other Categories show the
            // school icon, and the remaining listed names hide both at 15sp.
            if (SearchActivity.this.mainCategoriesView.getLayoutManager() instanceof GridLayoutManager) {
                mainCategoryViewHolder.nameLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                if (!TextUtils.isEmpty(category.getCategoryName())) {
                    mainCategoryViewHolder.nameLayout.setVisibility(View.VISIBLE);
                    mainCategoryViewHolder.categoryName.setVisibility(View.VISIBLE);
                    mainCategoryViewHolder.categoryName.setText(category.getCategoryName());
                    if (category.getCategoryName().equalsIgnoreCase("Entrance Exams")) {
                        mainCategoryViewHolder.iconImage.setVisibility(View.VISIBLE);
                        mainCategoryViewHolder.iconImage.setImageResource(R.drawable.ic_entrance_48dp);
                        mainCategoryViewHolder.subText.setText(R.string.jee_gate);
                        mainCategoryViewHolder.subText.setVisibility(View.VISIBLE);
                    } else if (category.getCategoryName().equalsIgnoreCase("Class 5 - Class 12") || category.getCategoryName().equalsIgnoreCase("Class 1 - Class 12")) {
                        mainCategoryViewHolder.categoryName.setTextSize(2, 16.0f);
                        mainCategoryViewHolder.categoryName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                        mainCategoryViewHolder.iconImage.setVisibility(View.VISIBLE);
                        mainCategoryViewHolder.iconImage.setImageResource(R.drawable.ic_school_48dp);
                        mainCategoryViewHolder.subText.setText(R.string.all_subjects);
                        mainCategoryViewHolder.subText.setVisibility(View.VISIBLE);
                    } else if (category.getCategoryName().equalsIgnoreCase("Other Categories")) {
                        mainCategoryViewHolder.categoryName.setTextSize(2, 16.0f);
                        mainCategoryViewHolder.categoryName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                        mainCategoryViewHolder.iconImage.setVisibility(View.VISIBLE);
                        mainCategoryViewHolder.iconImage.setImageResource(R.drawable.ic_school_48dp);
                        mainCategoryViewHolder.subText.setText(R.string.everything_else);
                        mainCategoryViewHolder.subText.setVisibility(View.VISIBLE);
                    } else if (category.getCategoryName().equalsIgnoreCase("Graduation")) {
                        mainCategoryViewHolder.categoryName.setTextSize(2, 15.0f);
                        mainCategoryViewHolder.categoryName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                        mainCategoryViewHolder.subText.setVisibility(View.GONE);
                        mainCategoryViewHolder.iconImage.setVisibility(View.GONE);
                    } else if (category.getCategoryName().equalsIgnoreCase("Finance and Business")) {
                        mainCategoryViewHolder.categoryName.setTextSize(2, 15.0f);
                        mainCategoryViewHolder.categoryName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                        mainCategoryViewHolder.subText.setVisibility(View.GONE);
                        mainCategoryViewHolder.iconImage.setVisibility(View.GONE);
                    } else if (category.getCategoryName().equalsIgnoreCase("Learn Other Topics")) {
                        mainCategoryViewHolder.categoryName.setTextSize(2, 15.0f);
                        mainCategoryViewHolder.categoryName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                        mainCategoryViewHolder.subText.setVisibility(View.GONE);
                        mainCategoryViewHolder.iconImage.setVisibility(View.GONE);
                    } else if (category.getCategoryName().equalsIgnoreCase("Skill Development")) {
                        mainCategoryViewHolder.categoryName.setTextSize(2, 15.0f);
                        mainCategoryViewHolder.categoryName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                        mainCategoryViewHolder.subText.setVisibility(View.GONE);
                        mainCategoryViewHolder.iconImage.setVisibility(View.GONE);
                    } else if (category.getCategoryName().equalsIgnoreCase("Programming")) {
                        mainCategoryViewHolder.categoryName.setTextSize(2, 15.0f);
                        mainCategoryViewHolder.categoryName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                        mainCategoryViewHolder.subText.setVisibility(View.GONE);
                        mainCategoryViewHolder.iconImage.setVisibility(View.GONE);
                    } else if (category.getCategoryName().equalsIgnoreCase("Foreign Languages")) {
                        mainCategoryViewHolder.categoryName.setTextSize(2, 15.0f);
                        mainCategoryViewHolder.categoryName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                        mainCategoryViewHolder.subText.setVisibility(View.GONE);
                        mainCategoryViewHolder.iconImage.setVisibility(View.GONE);
                    }
                    // Grid items use 10 as the drawable padding input and open through
                    // GridCategoryClickListener. The row form uses 20 and
                    // ListCategoryClickListener.
                    mainCategoryViewHolder.categoryName.setCompoundDrawablePadding(InputFilters.dpToPixels(SearchActivity.this, 10));
                    mainCategoryViewHolder.container.setOnClickListener(new GridCategoryClickListener(this, category, mainCategoryViewHolder));
                    mainCategoryViewHolder.container.setSelected(mainCategoryViewHolder.getAdapterPosition() == this.selectedPosition);
                } else {
                    mainCategoryViewHolder.nameLayout.setVisibility(View.GONE);
                    mainCategoryViewHolder.categoryName.setVisibility(View.GONE);
                }
            } else {
                // In row form every item uses 15sp text, wraps its content and hides the icon and
                // subtitle whatever its name.
                mainCategoryViewHolder.categoryName.setTextSize(2, 15.0f);
                mainCategoryViewHolder.subText.setVisibility(View.GONE);
                mainCategoryViewHolder.iconImage.setVisibility(View.GONE);
                mainCategoryViewHolder.nameLayout.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
                if (!TextUtils.isEmpty(category.getCategoryName())) {
                    mainCategoryViewHolder.nameLayout.setVisibility(View.VISIBLE);
                    mainCategoryViewHolder.categoryName.setVisibility(View.VISIBLE);
                    mainCategoryViewHolder.categoryName.setText(category.getCategoryName());
                    if (category.getCategoryName().equalsIgnoreCase("Entrance Exams")) {
                        mainCategoryViewHolder.categoryName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    } else if (category.getCategoryName().equalsIgnoreCase("Class 5 - Class 12") || category.getCategoryName().equalsIgnoreCase("Class 1 - Class 12")) {
                        mainCategoryViewHolder.categoryName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    } else if (category.getCategoryName().equalsIgnoreCase("Other Categories")) {
                        mainCategoryViewHolder.categoryName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    } else if (category.getCategoryName().equalsIgnoreCase("Graduation")) {
                        mainCategoryViewHolder.categoryName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    } else if (category.getCategoryName().equalsIgnoreCase("Finance and Business")) {
                        mainCategoryViewHolder.categoryName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    } else if (category.getCategoryName().equalsIgnoreCase("Learn Other Topics")) {
                        mainCategoryViewHolder.categoryName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    } else if (category.getCategoryName().equalsIgnoreCase("Skill Development")) {
                        mainCategoryViewHolder.categoryName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    } else if (category.getCategoryName().equalsIgnoreCase("Programming")) {
                        mainCategoryViewHolder.categoryName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    } else if (category.getCategoryName().equalsIgnoreCase("Foreign Languages")) {
                        mainCategoryViewHolder.categoryName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    }
                    mainCategoryViewHolder.categoryName.setCompoundDrawablePadding(InputFilters.dpToPixels(SearchActivity.this, 20));
                    mainCategoryViewHolder.container.setOnClickListener(new ListCategoryClickListener(this, category, mainCategoryViewHolder));
                    mainCategoryViewHolder.container.setSelected(mainCategoryViewHolder.getAdapterPosition() == this.selectedPosition);
                } else {
                    mainCategoryViewHolder.nameLayout.setVisibility(View.GONE);
                    mainCategoryViewHolder.categoryName.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
            final View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_view_main_category, viewGroup, false);
            final MainCategoryViewHolder mainCategoryViewHolder = new MainCategoryViewHolder(itemView);
            mainCategoryViewHolder.subText = (TextView) itemView.findViewById(R.id.tvCategorySubText);
            mainCategoryViewHolder.categoryName = (TextView) itemView.findViewById(R.id.tvCategoryName);
            mainCategoryViewHolder.nameLayout = (LinearLayout) itemView.findViewById(R.id.llCategoryName);
            mainCategoryViewHolder.iconImage = (ImageView) itemView.findViewById(R.id.ivIconImage);
            mainCategoryViewHolder.container = (LinearLayout) itemView.findViewById(R.id.llContainer);
            return mainCategoryViewHolder;
        }
    }

    public final class EnrolledCourseAdapter extends RecyclerView.Adapter {
        public final ArrayList<Course> courses;

        public EnrolledCourseAdapter(final ArrayList<Course> courses) {
            this.courses = courses;
        }

        @Override
        public final int getItemCount() {
            return (this.courses == null) ? 0 : this.courses.size();
        }

        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int n) {
            final CourseViewHolder courseViewHolder = (CourseViewHolder) holder;
            Course course = this.courses.get(n);
            String courseName = course.getTitle();
            // Titles longer than 15 characters are cut to 13 and followed by the HTML ellipsis
            // entity. "Advanced Physics Course" (23 characters) shows as "Advanced Phys…", while
            // titles of 14 or 15 characters stay whole.
            if (!TextUtils.isEmpty(courseName) && courseName.length() > 15) {
                courseName = courseName.substring(0, 13) + CommonUtil.Companion.fromHtml("&#8230;");
            }
            courseViewHolder.courseName.setText(courseName);
            // Taps are on the name text only, and each listener holds the Course bound at that
            // position.
            courseViewHolder.courseName.setOnClickListener(new CourseClickListener(this, course));
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
            View courseView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_view_enroll_course, viewGroup, false);
            return new CourseViewHolder(courseView);
        }

        public final class CourseViewHolder extends RecyclerView.ViewHolder {
            public final TextView courseName;

            public CourseViewHolder(final View view) {
                super(view);
                this.courseName = (TextView) view.findViewById(R.id.tvCategoryName);
            }
        }
    }

    /**
     * Each group has exactly one child row, which holds a 2-column grid of that group's
     * categories. getChild returns the whole category list rather than one item.
     */
    public final class ExpandableCourseAdapter extends BaseExpandableListAdapter {

        public final ArrayList<ExploreGroup> groups;

        public ExpandableCourseAdapter(ArrayList<ExploreGroup> groups) {
            this.groups = groups;
        }

        @Override
        public final Object getChild(int i, int i1) {
            return groups.get(i).getCategories();
        }

        @Override
        public final long getChildId(int i, int i1) {
            // Ids are plain positions, which matches hasStableIds returning false.
            return i1;
        }

        @Override
        public final View getChildView(int groupPosition, final int childPosition, boolean b, View view, ViewGroup viewGroup) {
            Context context = SearchActivity.this;
            if (view == null) {
                LayoutInflater li = LayoutInflater.from(context);
                view = li.inflate(R.layout.item_recyclerview_list, viewGroup, false);
            }

            RecyclerView rvSubCategories = (RecyclerView) view.findViewById(R.id.rvSubCategories);
            ArrayList<Category> subCatList = groups.get(groupPosition).getCategories();
            // A fresh adapter and layout manager are made every time the child row is bound, so a
            // highlighted sub-category in a group is not kept when the row is bound again.
            SubCategoryAdapter subCategoriesAdapter = new SubCategoryAdapter(subCatList, true);
            rvSubCategories.setLayoutManager(new GridLayoutManager(SearchActivity.this, 2));
            rvSubCategories.setAdapter(subCategoriesAdapter);
            rvSubCategories.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());

            return view;
        }

        @Override
        public final int getChildrenCount(int i) {
            return 1;
        }

        @Override
        public final Object getGroup(int i) {
            return groups.get(i);
        }

        @Override
        public final int getGroupCount() {
            return (groups == null) ? 0 : groups.size();
        }

        @Override
        public final long getGroupId(int i) {
            return i;
        }

        @Override
        public final View getGroupView(int groupPosition, boolean b, View view, ViewGroup viewGroup) {
            Context context = SearchActivity.this;
            if (view == null) {
                LayoutInflater layoutInflater = LayoutInflater.from(context);
                view = layoutInflater.inflate(R.layout.item_view_test_group, viewGroup, false);
            }
            TextView tvGroup = (TextView) view.findViewById(R.id.tvChapterName);
            tvGroup.setVisibility(View.VISIBLE);
            String headerText = (groups.get(groupPosition).getTitle());
            tvGroup.setText(headerText);
            // Gravity 1 is CENTER_HORIZONTAL, and the group title is set to 18sp on every bind,
            // including recycled views.
            tvGroup.setGravity(1);
            tvGroup.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 18);
            return view;
        }

        @Override
        public final boolean hasStableIds() {
            return false;
        }

        @Override
        public final boolean isChildSelectable(int i, int i1) {
            // Child rows are not selectable through the list, so taps reach only the listeners
            // inside the nested grid.
            return false;
        }
    }
}
