/*
 * Lists the courses of the category from the "catId" extra, with that category's sub categories
 * shown as horizontal filter chips. Each load runs loadCategory on an io thread and delivers the
 * result to CourseResolver on the main thread. The resolver replaces the course list, and fills
 * the filters only on a load started while no filters were present. Tapping a filter loads that
 * sub category's courses into the same list. Tapping a course opens it through CourseNavigator.
 */
package com.valmerix.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.databinding.ActivityCategoryCourseBinding;
import com.valmerix.datamodels.CategoriesCoursesPagination;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseCategory;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CourseNavigator;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * The courses of one category ("catId", "catName"), with its sub categories as filters: a filter
 * loads that category's courses, a course opens the course screen.
 */
public class CategoryCourseActivity extends BaseActivity {
    public ActivityCategoryCourseBinding binding;
    public UserCacheManager userCacheManager;
    public String catId;
    public String catName;
    /**
     * The course adapter reads this list directly; each answer clears it and refills it.
     */
    public final ArrayList<Course> courseList = new ArrayList<>();
    /**
     * Filled from the first successful answer that carries categories; later filter loads leave it
     * as it is.
     */
    public final ArrayList<CourseCategory> filterList = new ArrayList<>();
    public RecyclerView.Adapter<RecyclerView.ViewHolder> courseAdapter;
    public RecyclerView.Adapter<CategoryCourseFilterHolder> filterAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCategoryCourseBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        userCacheManager = new UserCacheManager(this);
        catId = getIntent().getStringExtra("catId");
        catName = getIntent().getStringExtra("catName");
        binding.toolbar.tvTitle.setText(catName);
        binding.toolbar.ivBackButton.setOnClickListener(v -> finish());

        courseAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_enroll_course, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView.findViewById(R.id.tvCategoryName)).setText(courseList.get(position).getTitle());
                holder.itemView.setOnClickListener(v -> {
                    // The position is read at click time, not at bind time, because rows may have
                    // moved since binding; the range check skips -1 (a detached row) and stale
                    // indexes.
                    int index = holder.getAdapterPosition();
                    if (index > -1 && index < courseList.size()) {
                        CourseNavigator.openCourse(CategoryCourseActivity.this, courseList.get(index).getCourseId());
                    }
                });
            }

            @Override
            public int getItemCount() {
                return courseList.size();
            }
        };
        binding.rvCourses.setLayoutManager(new LinearLayoutManager(this));
        binding.rvCourses.setAdapter(courseAdapter);
        filterAdapter = new RecyclerView.Adapter<CategoryCourseFilterHolder>() {
            @Override
            public CategoryCourseFilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new CategoryCourseFilterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_sub_category, parent, false));
            }

            @Override
            public void onBindViewHolder(CategoryCourseFilterHolder holder, int position) {
                CourseCategory category = filterList.get(position);
                ((TextView) holder.itemView.findViewById(R.id.tvSubCategoryName)).setText(category.getCategoryName());
                // The category is captured at bind time; its id goes to openCategory on the
                // activity.
                holder.itemView.setOnClickListener(v -> holder.outer.openCategory(category.getCategoryId()));
            }

            @Override
            public int getItemCount() {
                return filterList.size();
            }
        };
        binding.rvFilters.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.rvFilters.setAdapter(filterAdapter);
        // The first load uses the intent's category, and the filter list is still empty, so this
        // load also fills the filters.
        loadCategory(catId);
    }

    /** A sub category chosen as filter: its courses replace the list. */
    public void openCategory(String category) {
        // A null or empty id is ignored, so the current list stays as it is.
        if (!TextUtils.isEmpty(category)) {
            loadCategory(category);
        }
    }

    public void loadCategory(String categoryId) {
        // Hidden again by the resolver on both success and error.
        binding.loadingView.setVisibility(View.VISIBLE);
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.put(userCacheManager.getToken(), "token");
        builder.put("YOUR_API_KEY", "apiKey");
        // The id is either the screen's own category or a chosen sub category.
        builder.put(categoryId, "CategoryId");
        // The request runs on an io thread and its result comes back on the main thread, so the
        // resolver can update views and adapters.
        RestClient.getRxApi().getExploreCourseSubcategoryCourseList(builder.build().getMap())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CourseResolver(this, filterList.isEmpty()));
    }

    /** The answer for a category: its courses, and (first time) its sub categories as filters. */
    public static final class CourseResolver implements Observer<CategoriesCoursesPagination> {
        public final CategoryCourseActivity activity;
        public final boolean withFilters;

        public CourseResolver(CategoryCourseActivity activity, boolean withFilters) {
            this.activity = activity;
            this.withFilters = withFilters;
        }

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(CategoriesCoursesPagination page) {
            activity.binding.loadingView.setVisibility(View.GONE);
            // Courses are replaced, not appended; an answer without courses leaves the list empty.
            activity.courseList.clear();
            if (page.getCourses() != null) {
                activity.courseList.addAll(page.getCourses());
            }
            activity.courseAdapter.notifyDataSetChanged();
            // Filters are added only by a resolver made while the filter list was empty, so filter
            // clicks do not add them again.
            if (withFilters && page.getCategories() != null) {
                activity.filterList.addAll(page.getCategories());
                activity.filterAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onError(Throwable e) {
            // On failure the list is emptied and a toast is shown; the filters stay.
            activity.binding.loadingView.setVisibility(View.GONE);
            activity.courseList.clear();
            activity.courseAdapter.notifyDataSetChanged();
            Toast.makeText(activity, "Could not load courses", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onComplete() {
        }
    }

    /** A sub category filter row. */
    public final class CategoryCourseFilterHolder extends RecyclerView.ViewHolder {
        /**
         * Gives the filter row's click access to the activity's openCategory.
         */
        public final CategoryCourseActivity outer = CategoryCourseActivity.this;

        public CategoryCourseFilterHolder(View view) {
            super(view);
        }
    }
}
