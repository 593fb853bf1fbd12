package com.valmerix.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.adapter.CountryAdapter;
import com.valmerix.callback.ItemClickCallback;
import com.valmerix.databinding.ActivityJoinNewCourseBinding;
import com.valmerix.databinding.CourseOptionBinding;
import com.valmerix.datamodels.Category;
import com.valmerix.datamodels.Course;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CourseNavigator;
import com.valmerix.util.UserCacheManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Timer;

/**
 * Course choice: the categories, their sub categories and courses, opened for a user who has not
 * joined courses yet and from the explore links. A category with nothing below it is joined by the
 * server (Enroll_GetSubCategoriesOrCoursesList answers status 200), and the screen then opens home.
 * A user without an account gets one first (Signup).
 */
public class JoinNewCourseActivity extends BaseActivity {
    public static final int INIT_MARKER = 0;
    public static final int DEFAULT_INDEX = 0;
    // Request code of the exam search, which answers with the chosen exam.
    public static final int EXAM_SEARCH_REQUEST = 101;

    public ActivityJoinNewCourseBinding binding;
    public ActivityJoinNewCourseBinding bindingHolder;
    public SharedPreferences sharedPreferences;
    public UserCacheManager userCache;
    public UserCacheManager userData;
    public FirebaseAnalytics firebaseAnalytics;
    public FirebaseAnalytics analytics;
    public final Handler handler = new Handler(Looper.getMainLooper());

    // Extras of the callers.
    public String firstName;
    public String email;
    public String clickedLink;
    public String catId;
    public String catName;
    public String categoryName;
    public String courseId;
    public boolean showAllCourses;
    public boolean defaultSelection;
    public boolean showCategoryCourses;
    public boolean isFromLeaveActivity;
    public boolean isFirstTime;
    public boolean removedAllCourses;

    // Categories and courses.
    public final ArrayList<Category> categoryList = new ArrayList<>();
    public final ArrayList<Category> allCategories = new ArrayList<>();
    public final ArrayList<Category> allCategoryList = allCategories;
    public final ArrayList<Category> parentCategoryList = new ArrayList<>();
    public final ArrayList<Category> subCategoryList = new ArrayList<>();
    public final ArrayList<Course> courseList = new ArrayList<>();
    public final ArrayList<Course> courses = courseList;
    public final ArrayList<Course> filteredCourses = courseList;
    public final ArrayList<Course> allCourses = new ArrayList<>();
    public final ArrayList<Course> selectedCourses = new ArrayList<>();
    public final ArrayList<String> searchResults = new ArrayList<>();
    public final ArrayList<String> suggestions = searchResults;
    public CategoryAdapter categoryAdapter;
    public CategoryListAdapter mainCategoryAdapter;
    public SubCategoryAdapter subCategoryAdapter;
    public ParentCategoryAdapter parentCategoryAdapter;
    public RecyclerView.Adapter courseAdapter;
    public RecyclerView.Adapter selectedCourseAdapter;
    public SearchAdapter searchAdapter;

    // Screen state the handlers read and set.
    public boolean showTitle;
    public boolean isSubCategoryMode;
    public boolean chooseFiveCourses;
    public int entryType;
    public boolean requiresConfirmation;
    public boolean deferCategoryLoad;
    public boolean isSearchActive;
    public int selectedPage;
    public String selectedCategoryId;
    public String selectedCategoryName;
    public String selectedCategoryIcon;
    public int selectedPosition = -1;
    public int pendingPage;
    public String pendingCategoryId;
    public String pendingCategoryName;
    public String pendingCategoryCode;
    public int pendingPosition;
    public String selectedExamType;
    public String source = "JoinNewCourse";
    public int flow = 1;
    public String selectedCourseId;
    public int bundleId;
    public int courseType = 1;
    public int selectedIndex;
    public Dialog dialog;
    public Dialog filterDialog;
    public Dialog courseTypeDialog;
    public Timer searchTimer = new Timer();
    public Long searchDelay = 1000L;
    public String selectedCountry = "";
    public String countryCode = "";
    public boolean countryApiFailed;
    public CountryAdapter countryAdapter;
    public boolean isSignupSuccessful;
    public int signupRetryCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityJoinNewCourseBinding.inflate(getLayoutInflater());
        bindingHolder = binding;
        setContentView(binding.getRoot());
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        userCache = new UserCacheManager(this);
        userData = userCache;
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        analytics = firebaseAnalytics;
        clickedLink = sharedPreferences.getString("clicked_link", "");

        Intent intent = getIntent();
        firstName = intent.getStringExtra("first_name");
        email = intent.getStringExtra("email_address");
        catId = intent.getStringExtra("catId");
        catName = intent.getStringExtra("catName");
        categoryName = catName;
        courseId = intent.getStringExtra("courseId");
        showAllCourses = intent.getBooleanExtra("show_all_courses", false);
        defaultSelection = intent.getBooleanExtra("default_selection", false);
        showCategoryCourses = intent.getBooleanExtra("show_category_courses", false);
        isFromLeaveActivity = intent.getBooleanExtra("isFromLeaveActivity", false);
        isFirstTime = intent.getBooleanExtra("is_first_time", false);
        removedAllCourses = intent.getBooleanExtra("removed_all_courses", false);
        if (!TextUtils.isEmpty(firstName)) {
            binding.tvHeading.setText("Hi " + firstName);
        }
        if (intent.hasExtra("leaveCategoryActivityTitle")) {
            binding.tvHeading.setText(intent.getStringExtra("leaveCategoryActivityTitle"));
        }

        binding.toolbar.ivBackButton.setOnClickListener(v -> finish());
        binding.toolbar.searchIcon.setOnClickListener(new ClearSearchClickListener(this));
        binding.searchBar.etSearch.addTextChangedListener(new SearchTextWatcher3(this));
        binding.searchLayout.ivSearchIcon.setOnClickListener(new ClearInputClickListener(this));
        binding.tvSearchExam.setOnClickListener(v -> startActivityForResult(new Intent(this, ExamSearchActivity.class)
                .putExtra("CountryCode", countryCode).putExtra("is_first_time", isFirstTime)
                .putExtra("isFromLeaveActivity", isFromLeaveActivity), EXAM_SEARCH_REQUEST));
        binding.tvCountry.setOnClickListener(v -> loadCountries());
        binding.tvCourseType.setOnClickListener(v -> showCourseTypeDialog());

        searchAdapter = new SearchAdapter();
        binding.searchBar.rvSearchResults.setLayoutManager(new LinearLayoutManager(this));
        binding.searchBar.rvSearchResults.setAdapter(searchAdapter);
        categoryAdapter = new CategoryAdapter();
        binding.rvCategories.setLayoutManager(new GridLayoutManager(this, 2));
        binding.rvCategories.setAdapter(categoryAdapter);
        mainCategoryAdapter = new CategoryListAdapter();
        binding.categoryListView.setLayoutManager(new LinearLayoutManager(this));
        binding.categoryListView.setAdapter(mainCategoryAdapter);
        subCategoryAdapter = new SubCategoryAdapter(false);
        binding.rvSubCategories.setLayoutManager(new LinearLayoutManager(this));
        binding.rvSubCategories.setAdapter(subCategoryAdapter);
        parentCategoryAdapter = new ParentCategoryAdapter(new JoinCategoryClickListener(this));
        binding.rvCourses.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.rvCourses.setAdapter(parentCategoryAdapter);
        courseAdapter = new CourseListAdapter();
        binding.rvCourseList.setLayoutManager(new LinearLayoutManager(this));
        binding.rvCourseList.setAdapter(courseAdapter);
        // The explore links list the main categories; a first visit shows them as a grid.
        if (showAllCourses) {
            binding.rvCategories.setVisibility(View.GONE);
            binding.categoryListView.setVisibility(View.VISIBLE);
        }

        if (savedInstanceState != null && savedInstanceState.getString("categoryList") != null) {
            ArrayList<Category> saved = new Gson().fromJson(savedInstanceState.getString("categoryList"), new CategoryListTypeToken().getType());
            categoryList.addAll(saved);
            allCategories.addAll(saved);
        } else {
            loadCategory("", "", "", -1);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("categoryList", new Gson().toJson(categoryList));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The exam search answers with the exam chosen: its level is loaded like a tapped category.
        if (requestCode == EXAM_SEARCH_REQUEST && resultCode == RESULT_OK && data != null) {
            openSubCategories(data.getStringExtra("ID"), data.getStringExtra("TITLE"), data.getStringExtra("ICON"), -1);
        }
    }

    @Override
    protected void onDestroy() {
        searchTimer.cancel();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Asks the server for what lies below a category: sub categories, courses, or (for a category
     * with nothing below it) the joining of it. An empty id asks for the top level.
     */
    public void loadCategory(String id, String name, String code, int position) {
        selectedCategoryId = id;
        selectedCategoryName = name;
        binding.progressLayout.setVisibility(View.VISIBLE);
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.put(userCache.getToken(), "token");
        builder.put("YOUR_API_KEY", "apiKey");
        builder.put(id, "CategoryId");
        builder.put(countryCode, "countryCode");
        CommonParams params = builder.build();
        RestClient.getApi().getSubCategoriesOrCoursesList(params.getMap())
                .enqueue(new JoinCourseSubCategoryResolver(this, this, params.toString(), position, name, code, source, params));
    }

    public void loadSubCategories(String id) {
        loadCategory(id, selectedCategoryName, "", categoryAdapter.selectedPosition);
    }

    public void openSubCategories(String id, String name, String icon, int position) {
        loadCategory(id, name, icon, position);
    }

    public void loadPendingCategory() {
        loadCategory(pendingCategoryId, pendingCategoryName, pendingCategoryCode, pendingPosition);
    }

    /** Asks before joining what was picked; Join goes on through JoinCourseClickListener. */
    public void showConfirmation() {
        View view = getLayoutInflater().inflate(R.layout.dialog_confirm, null, false);
        TextView title = view.findViewById(R.id.tvTitle);
        if (title != null) {
            title.setText(TextUtils.isEmpty(selectedCategoryName) ? getString(R.string.join) : selectedCategoryName);
        }
        dialog = new AlertDialog.Builder(this).setView(view).create();
        View join = view.findViewById(R.id.btnPositive);
        if (join != null) {
            join.setOnClickListener(new JoinCourseClickListener(new JoinCourseHandler(this)));
        }
        View cancel = view.findViewById(R.id.btnNegative);
        if (cancel != null) {
            cancel.setOnClickListener(v -> dialog.dismiss());
        }
        dialog.show();
    }

    public void openCourse(String catId, String catName, String courseId, int bundleId) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        CourseNavigator.openCourse(this, courseId);
    }

    /**
     * The category picked has been joined on the server: the choice is kept and home opens. A user
     * without an account first gets one (Signup), whose answer opens home.
     */
    public static void openCourses(JoinNewCourseActivity activity, String categoryName, String categoryUrl, String source) {
        if (!TextUtils.isEmpty(categoryName)) {
            activity.sharedPreferences.edit().putString("catName", categoryName)
                    .putString("catId", activity.selectedCategoryId).apply();
        }
        if (TextUtils.isEmpty(activity.userCache.getToken())) {
            activity.callSignupApi();
            return;
        }
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /** Creates the account of a user who chose a category before signing up. */
    public void callSignupApi() {
        binding.progressLayout.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.put("YOUR_API_KEY", "apiKey");
        builder.put(firstName, "first_name");
        builder.put(intent.getStringExtra("last_name"), "last_name");
        builder.put(email, "email");
        builder.put(intent.getStringExtra("password"), "Password");
        builder.put(intent.getStringExtra("gender"), "sex");
        builder.put(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID), "DeviceId");
        builder.put(780, "AppVersion");
        CommonParams params = builder.build();
        RestClient.getApi().signup(params.getMap()).enqueue(new SignupResponseResolver(this, this, params.toString()));
    }

    /** Courses of the chosen type (1 all, 2 partner courses). */
    public static void loadCourses(JoinNewCourseActivity activity) {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.put(activity.userCache.getToken(), "token");
        builder.put("YOUR_API_KEY", "apiKey");
        builder.put(activity.selectedCategoryId, "catId");
        builder.put(activity.courseType, "courseType");
        RestClient.getRxApi().getPartnerCoursesList(builder.build().getMap())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .doOnError(new ErrorLoggingConsumer2(activity))
                .subscribe(new JoinCourseObserver(activity));
    }

    /** Called by SearchDebounceTask on its timer thread. */
    public static void searchCourses(JoinNewCourseActivity activity, String query) {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.put(activity.userCache.getToken(), "token");
        builder.put("YOUR_API_KEY", "apiKey");
        builder.put(query, "query");
        RestClient.getRxApi().searchCourse(builder.build().getMap())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .doOnError(new ErrorLoggingConsumer2(activity))
                .subscribe(new JoinCourseObserver(activity));
    }

    public void loadCountries() {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.put(userCache.getToken(), "token");
        builder.put("YOUR_API_KEY", "apiKey");
        RestClient.getRxApi().getInternationalCountries(builder.build().getMap())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CountryListObserver(this));
    }

    /** All courses or partner courses. */
    public void showCourseTypeDialog() {
        CourseOptionBinding optionBinding = CourseOptionBinding.inflate(getLayoutInflater());
        BottomSheetDialog sheet = new BottomSheetDialog(this);
        sheet.setContentView(optionBinding.getRoot());
        courseTypeDialog = sheet;
        filterDialog = sheet;
        optionBinding.courseRadio.setOnClickListener(new CourseOptionClickListener(this, optionBinding));
        optionBinding.rbPartnerCourses.setOnClickListener(new PartnerCourseClickListener(this, optionBinding));
        sheet.show();
    }

    static View row(ViewGroup parent, int layout) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }

    /** The category grid; a tap opens the category's level. */
    public final class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
        public final JoinNewCourseActivity activity = JoinNewCourseActivity.this;
        public int selectedPosition = -1;

        public final class CategoryViewHolder extends RecyclerView.ViewHolder {
            public final TextView name;
            public final View container;

            public CategoryViewHolder(View view) {
                super(view);
                name = view.findViewById(R.id.tvCategoryName);
                container = view.findViewById(R.id.llContainer);
            }
        }

        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CategoryViewHolder(row(parent, R.layout.item_view_main_category));
        }

        @Override
        public void onBindViewHolder(CategoryViewHolder holder, int position) {
            Category category = categoryList.get(position);
            holder.name.setText(category.getName());
            holder.container.setSelected(position == selectedPosition);
            holder.container.setOnClickListener(new CategorySelectClickListener(this, holder, category));
        }

        @Override
        public int getItemCount() {
            return categoryList.size();
        }
    }

    /** The main categories as a list (explore links). */
    public final class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.CategoryViewHolder> {
        public final JoinNewCourseActivity activity = JoinNewCourseActivity.this;
        public int selectedPosition = -1;

        public final class CategoryViewHolder extends RecyclerView.ViewHolder {
            public final TextView name;
            public final View container;

            public CategoryViewHolder(View view) {
                super(view);
                name = view.findViewById(R.id.tvCategoryName);
                container = view.findViewById(R.id.llContainer);
            }
        }

        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CategoryViewHolder(row(parent, R.layout.item_view_main_category));
        }

        @Override
        public void onBindViewHolder(CategoryViewHolder holder, int position) {
            Category category = categoryList.get(position);
            holder.name.setText(category.getName());
            holder.container.setSelected(position == selectedPosition);
            holder.container.setOnClickListener(new MainCategoryClickListener(this, holder, category));
        }

        @Override
        public int getItemCount() {
            return categoryList.size();
        }
    }

    /** Sub categories; a tap loads the one chosen. */
    public final class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryAdapter.ViewHolder> {
        public final JoinNewCourseActivity outer = JoinNewCourseActivity.this;
        public final boolean isEntranceExams;

        public SubCategoryAdapter(boolean isEntranceExams) {
            this.isEntranceExams = isEntranceExams;
        }

        public final class ViewHolder extends RecyclerView.ViewHolder {
            public final TextView name;
            public final LinearLayout container;

            public ViewHolder(View view) {
                super(view);
                name = view.findViewById(R.id.tvSubCategoryName);
                container = view.findViewById(R.id.llSubCategory);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(row(parent, R.layout.item_view_sub_category));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            Category category = subCategoryList.get(position);
            holder.name.setText(category.getName());
            holder.container.setOnClickListener(new CategoryClickListener2(this, holder, category));
        }

        @Override
        public int getItemCount() {
            return subCategoryList.size();
        }
    }

    /** The parent categories strip; a tap goes back to that level. */
    public final class ParentCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final ItemClickCallback listener;
        public int selectedPosition = -1;
        public boolean highlightSelection = true;

        public ParentCategoryAdapter(ItemClickCallback listener) {
            this.listener = listener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(row(parent, R.layout.item_view_sub_category)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextView name = holder.itemView.findViewById(R.id.tvSubCategoryName);
            name.setText(parentCategoryList.get(position).getName());
            holder.itemView.setSelected(highlightSelection && position == selectedPosition);
            holder.itemView.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition(), v));
        }

        @Override
        public int getItemCount() {
            return parentCategoryList.size();
        }
    }

    /** Courses of a category, search results and partner courses; a tap asks to join. */
    public final class CourseListAdapter extends RecyclerView.Adapter<JoinCourseHandler> {
        @Override
        public JoinCourseHandler onCreateViewHolder(ViewGroup parent, int viewType) {
            return new JoinCourseHandler(JoinNewCourseActivity.this, row(parent, R.layout.item_view_enroll_course));
        }

        @Override
        public void onBindViewHolder(JoinCourseHandler holder, int position) {
            Course course = courseList.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tvCategoryName)).setText(course.getTitle());
            holder.itemView.setOnClickListener(v -> {
                selectedCourseId = course.getCourseId();
                courseId = course.getCourseId();
                selectedCategoryName = course.getTitle();
                showConfirmation();
            });
        }

        @Override
        public int getItemCount() {
            return courseList.size();
        }
    }

    /** A course row, and the holder JoinCourseClickListener acts for. */
    public static final class JoinCourseHandler extends RecyclerView.ViewHolder {
        public final JoinNewCourseActivity activity;

        public JoinCourseHandler(JoinNewCourseActivity activity) {
            this(activity, new View(activity));
        }

        public JoinCourseHandler(JoinNewCourseActivity activity, View view) {
            super(view);
            this.activity = activity;
        }
    }

    /** Course title suggestions of the search. */
    public final class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public void refresh() {
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(row(parent, R.layout.item_view_enroll_course)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView.findViewById(R.id.tvCategoryName)).setText(searchResults.get(position));
        }

        @Override
        public int getItemCount() {
            return searchResults.size();
        }
    }
}
