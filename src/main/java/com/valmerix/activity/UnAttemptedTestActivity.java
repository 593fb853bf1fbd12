/*
 * Lists courses that have tests and, for a given course, the chapters holding unattempted tests.
 * onCreate starts up to three independent requests: the course list through Retrofit's enqueue,
 * the chapter list through an RxJava call only when a real course id is passed, and the profile
 * refresh. The courses list is one instance shared by RowAdapter and
 * UnAttemptedCourseClickListener, so it is refilled in place, never replaced. Chapter names
 * collected by showChapterList feed both the expandable list and the sheet that showChapters
 * builds on each tap; the Rx subscription is disposed in onDestroy.
 */
package com.valmerix.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmerix.R;
import com.valmerix.callback.ItemClickCallback;
import com.valmerix.callback.ItemClickListener;
import com.valmerix.databinding.ActivityUnattemptedTestBinding;
import com.valmerix.databinding.ItemContentListBinding;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.UnAttemptedTestResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Tests not attempted yet. The courses that have tests (Testing_CourseHasTest) are listed; a
 * course opens its screen, a bundle this screen for the bundle (UnAttemptedCourseClickListener).
 * With a "courseId" extra the course's chapters holding unattempted tests are shown
 * (Testing_UnAttemptedTestWithCourseIdWithObject); "Chapters" lists them in a sheet
 * (SwitchCallback, SwitchDismissListener). The cached profile is refreshed on opening
 * (UnAttemptedUserInfoResolver).
 */
public class UnAttemptedTestActivity extends BaseActivity {
    public ActivityUnattemptedTestBinding binding;
    public FirebaseAnalytics firebaseAnalytics;
    /**
     * Holds the same instance as firebaseAnalytics; both are set in one assignment in onCreate.
     */
    public FirebaseAnalytics analytics;
    public UserCacheManager userCacheManager;
    public BottomSheetDialog bottomSheet;
    public int selectedIndex;
    /**
     * Category from the default preferences, "0" when none is stored; every request built by
     * params() sends it.
     */
    public String catId = "0";
    /**
     * Final and filled in place because RowAdapter and the click listener keep this very
     * reference.
     */
    public final ArrayList<Course> courses = new ArrayList<>();
    /**
     * One name per test item, in answer order, so a chapter with two tests appears twice.
     */
    public final ArrayList<String> chapters = new ArrayList<>();
    /**
     * Set only when the chapter request is made; null otherwise, which onDestroy checks.
     */
    private Disposable chapterDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUnattemptedTestBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        firebaseAnalytics = analytics = FirebaseAnalytics.getInstance(this);
        userCacheManager = UserCacheManager.getInstance(this);
        // Read before params() is first called, since each params() call reads this field.
        catId = PreferenceManager.getDefaultSharedPreferences(this).getString("catId", "0");
        binding.ivBack.setOnClickListener(v -> finish());
        binding.rvCourses.setLayoutManager(new LinearLayoutManager(this));
        binding.rvCourses.setAdapter(new RowAdapter(courses, new UnAttemptedCourseClickListener(this, courses)));
        binding.tvChapters.setOnClickListener(v -> showChapters());
        CommonParams params = params();
        RestClient.getApiService().getCoursesWithTests(params.getMap()).enqueue(new ResponseResolver<ArrayList<Course>>(this, "Testing_CourseHasTest", params.toString()) {
            @Override
            public void success(ArrayList<Course> list) {
                courses.clear();
                // A null list is treated as empty: the rows clear and the empty text shows.
                if (list != null) {
                    courses.addAll(list);
                }
                binding.rvCourses.getAdapter().notifyDataSetChanged();
                binding.tvEmpty.setVisibility(courses.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(APIError error) {
                // A failed request shows the empty text and leaves the list as it was.
                binding.tvEmpty.setVisibility(View.VISIBLE);
            }
        });
        String courseId = getIntent().getStringExtra("courseId");
        // Null, empty and the literal "0" all count as no course, so no chapter request is made.
        if (!TextUtils.isEmpty(courseId) && !"0".equals(courseId)) {
            HashMap<String, String> map = params().getMap();
            // The chapter request is the common params plus CourseId, built from a fresh params()
            // map so the course request's map is untouched.
            map.put("CourseId", courseId);
            chapterDisposable = RestClient.getRxApiService().getUnAttemptedTestWithCourseId(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showChapterList, Throwable::printStackTrace);
        }
        // Reuses the same params as the course request.
        RestClient.getApiService().getUserInfo(params.getMap()).enqueue(new UnAttemptedUserInfoResolver(this, this, params.toString(), false, false));
    }

    @Override
    protected void onDestroy() {
        // Disposing stops a late chapter answer from reaching a destroyed screen's views.
        if (chapterDisposable != null) {
            chapterDisposable.dispose();
        }
        super.onDestroy();
    }

    CommonParams params() {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.put(userCacheManager.getToken(), "token");
        builder.put("YOUR_API_KEY", "apiKey");
        builder.put(catId, "catId");
        return new CommonParams(builder);
    }

    /**
     * Rebuilds chapters from scratch each time, so a repeated answer does not append to the
     * previous names.
     */
    void showChapterList(UnAttemptedTestResponse response) {
        chapters.clear();
        if (response.getTestList() != null) {
            for (UnAttemptedTestResponse.TestItem item : response.getTestList()) {
                chapters.add(item.getParentSubCourseName());
            }
        }
        List<Map<String, String>> groups = new ArrayList<>();
        for (String chapter : chapters) {
            groups.add(Collections.singletonMap("name", chapter));
        }
        // Each group gets its own empty child list, since the adapter needs one list per group;
        // the groups thus expand to nothing.
        List<List<Map<String, String>>> children = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            children.add(new ArrayList<>());
        }
        binding.chapterList.setAdapter(new SimpleExpandableListAdapter(this, groups,
                android.R.layout.simple_expandable_list_item_1, new String[]{"name"}, new int[]{android.R.id.text1},
                children, android.R.layout.simple_list_item_1, new String[]{"name"}, new int[]{android.R.id.text1}));
        // Hidden when the answer holds no chapter, so the sheet is not offered empty.
        binding.tvChapters.setVisibility(chapters.isEmpty() ? View.GONE : View.VISIBLE);
    }

    void showChapters() {
        analytics.logEvent("LearnScr_headerTestScr_chapters_click", null);
        // A new sheet and list are built on each tap and the field points at the latest one;
        // SwitchCallback and SwitchDismissListener both get this activity and 1.
        bottomSheet = new BottomSheetDialog(this);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        ItemClickListener chapterClick = new SwitchCallback(this, 1);
        // The sheet's adapter reads the chapters list itself, so it shows the names from the
        // latest showChapterList.
        list.setAdapter(new TextAdapter(chapters, chapterClick));
        bottomSheet.setContentView(list);
        bottomSheet.setOnDismissListener(new SwitchDismissListener(this, 1));
        bottomSheet.show();
    }

    /** Course rows (title); a tap goes to the callback with the position. */
    static final class RowAdapter extends RecyclerView.Adapter<RowAdapter.Holder> {
        final ArrayList<Course> items;
        final ItemClickCallback callback;

        RowAdapter(ArrayList<Course> items, ItemClickCallback callback) {
            this.items = items;
            this.callback = callback;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(ItemContentListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            Course course = items.get(position);
            // The course name is shown, falling back to the title when the name is null or empty.
            holder.binding.tvTitle.setText(TextUtils.isEmpty(course.getCourseName()) ? course.getTitle() : course.getCourseName());
            holder.binding.ivIcon.setImageResource(R.drawable.icon_test_new);
            // The position is read at tap time, so a row moved since binding reports where it now
            // sits.
            holder.binding.getRoot().setOnClickListener(v -> callback.onItemClick(holder.getAdapterPosition(), v));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        static final class Holder extends RecyclerView.ViewHolder {
            final ItemContentListBinding binding;

            Holder(ItemContentListBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }

    /** Chapter rows of the sheet. */
    static final class TextAdapter extends RecyclerView.Adapter<RowAdapter.Holder> {
        final ArrayList<String> items;
        final ItemClickListener listener;

        TextAdapter(ArrayList<String> items, ItemClickListener listener) {
            this.items = items;
            this.listener = listener;
        }

        @NonNull
        @Override
        public RowAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Reuses RowAdapter's holder and row layout; only the title is set, and the icon is
            // left as the layout gives it.
            return new RowAdapter.Holder(ItemContentListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RowAdapter.Holder holder, int position) {
            holder.binding.tvTitle.setText(items.get(position));
            // As in RowAdapter, the position is read when tapped and passed with the view to the
            // listener.
            holder.binding.getRoot().setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition(), v));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
