/*
 * Lists the user's enrolled categories with checkboxes and sends the chosen ones to the removal
 * endpoint. onCreate binds the layout, sets the title, prompt and proceed button from an optional
 * title extra or the stored catName, then asks for the enrolled courses, passing the result to
 * CourseEnrolledResolver. The adapter holds the same enrolledCategories list as the activity. The
 * proceed button joins selectedCategories with commas and sends them. Back, from the system or the
 * toolbar, first hides a visible statement panel and proceed button and closes the screen only
 * when the panel is hidden.
 */
package com.valmerix.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.databinding.LeaveCategoryBinding;
import com.valmerix.databinding.ToolbarBinding;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;
import java.util.HashMap;

public class LeaveCategoryActivity extends BaseActivity {
    public LeaveCategoryBinding leaveCategoryBinding;
    /**
     * True when the title extra contains "Remove"; it also decides the proceed button's text and
     * icon.
     */
    public boolean isRemoveMode;
    public RelativeLayout statementLayout;
    /**
     * The adapter keeps this same list object, so entries added here show in the list once the
     * adapter is notified.
     */
    public ArrayList<String> enrolledCategories;
    public HashMap<String, String> categoryNames;
    /**
     * Its size is compared with enrolledCategories to decide the removeall flag.
     */
    public ArrayList<String> selectedCategories;
    public CategoryAdapter adapter;
    public String catName;
    public UserCacheManager userCacheManager;
    public SharedPreferences prefs;

    @Override
    public final void onBackPressed() {
        // The statement panel works as an inner step, so back closes it before leaving the screen.
        if (statementLayout.getVisibility() == View.VISIBLE) {
            statementLayout.setVisibility(View.GONE);
            leaveCategoryBinding.tvProceed.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.Companion.setupActivity(this);
        // Each required child view is checked in turn, and id is updated before each lookup, so a
        // failure names the view that was not found.
        View view = getLayoutInflater().inflate(R.layout.leave_category, null, false);
        LeaveCategoryBinding binding = null;
        int id = R.id.mScroll;
        NestedScrollView scrollView = (NestedScrollView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (scrollView != null) {
            id = R.id.rlStatement;
            RelativeLayout statementView = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (statementView != null) {
                id = R.id.rvEnrolledCategories;
                RecyclerView enrolledList = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (enrolledList != null) {
                    id = R.id.rvLeaveCategories;
                    RecyclerView leaveList = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (leaveList != null) {
                        id = R.id.toolbar;
                        View toolbarView = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                        if (toolbarView != null) {
                            ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarView);
                            id = R.id.tvEnroll;
                            TextView enrollText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                            if (enrollText != null) {
                                id = R.id.tvLeave;
                                TextView leaveText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                if (leaveText != null) {
                                    id = R.id.tvProceed;
                                    TextView proceedText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                    if (proceedText != null) {
                                        id = R.id.tvStatement;
                                        TextView statementText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                        if (statementText != null) {
                                            binding = LeaveCategoryBinding.bind(view);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (binding == null) {
            // id still holds the view that could not be found
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        leaveCategoryBinding = binding;
        setContentView(leaveCategoryBinding.getRoot());
        selectedCategories = new ArrayList<>();
        categoryNames = new HashMap<String, String>();
        userCacheManager = new UserCacheManager(this);
        enrolledCategories = new ArrayList<String>();
        TextView tvTitle = findViewById(R.id.tvTitle);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to "0", so the generic title and prompt appear only when the stored value is an
        // empty string.
        catName = prefs.getString("catName", "0");
        // A non-empty title extra wins over catName. "Remove" in it gives the plain proceed text
        // with no icon; any other title gives next-step text with a forward arrow at the end.
        if (getIntent().getExtras() != null && !TextUtils.isEmpty(getIntent().getExtras().getString("leaveCategoryActivityTitle", ""))) {
            String title = getIntent().getExtras().getString("leaveCategoryActivityTitle", "");
            if (!title.isEmpty()) {
                tvTitle.setText(title);
            }
            if (title.contains("Remove")) {
                isRemoveMode = true;
                leaveCategoryBinding.tvProceed.setText(R.string.proceed);
                leaveCategoryBinding.tvProceed.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                isRemoveMode = false;
                leaveCategoryBinding.tvProceed.setText(R.string.next_step);
                leaveCategoryBinding.tvProceed.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_forward_arrow_white, 0);
            }
        } else if (!TextUtils.isEmpty(catName)) {
            // A case-sensitive check for either spelling: "Class 10" gives the change-class title,
            // while a name like "Banking" gives the change-exam title.
            if (catName.contains("Class") || catName.contains("class")) {
                tvTitle.setText(R.string.change_your_class);
            } else {
                tvTitle.setText(R.string.change_exam);
            }
        } else {
            tvTitle.setText(R.string.change_class_exam);
        }
        TextView tvLeave = findViewById(R.id.tvLeave);
        TextView tvEnroll = findViewById(R.id.tvEnroll);
        statementLayout = findViewById(R.id.rlStatement);
        ImageView ivBackButton = findViewById(R.id.ivBackButton);
        ivBackButton.setVisibility(View.VISIBLE);
        // Matches onBackPressed, but calls finish directly when the panel is hidden.
        ivBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (statementLayout.getVisibility() == View.VISIBLE) {
                    statementLayout.setVisibility(View.GONE);
                    leaveCategoryBinding.tvProceed.setVisibility(View.GONE);
                } else {
                    finish();
                }
            }
        });
        RecyclerView rvEnrolledCategories = findViewById(R.id.rvEnrolledCategories);
        rvEnrolledCategories.setNestedScrollingEnabled(false);
        rvEnrolledCategories.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new CategoryAdapter(enrolledCategories);
        rvEnrolledCategories.setAdapter(adapter);
        leaveCategoryBinding.tvProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected ids ["3","7"] become "3,7". With two enrolled and two selected,
                // removeAll is 1.
                String joinIds = TextUtils.join(",", selectedCategories);
                // 1 when every enrolled category is selected for removal
                int removeAll = enrolledCategories.size() == selectedCategories.size() ? 1 : 0;
                CommonParams.Builder builder = new CommonParams.Builder();
                builder.add(userCacheManager.getToken(), "token");
                builder.add("YOUR_API_KEY", "apiKey");
                builder.add(joinIds, "catId");
                builder.add(removeAll, "removeall");
                CommonParams commonParams = builder.build();
                Log.e("llllll req removeEnr", "catId=" + joinIds + ", removeall=" + removeAll);
                // The progress dialog is shown before the call is queued, and the response goes to
                // LeaveCategoryCallback.
                ProgressDialogHelper.show(LeaveCategoryActivity.this, "Updating your account...");
                RestClient.getApiService().removeEnrolledCategoryCourse(commonParams.getMap()).enqueue(new LeaveCategoryCallback(LeaveCategoryActivity.this));
            }
        });
        if (!TextUtils.isEmpty(catName)) {
            if (catName.contains("Class") || catName.contains("class")) {
                leaveCategoryBinding.tvSelectPrompt.setText(R.string.select_class);
            } else {
                leaveCategoryBinding.tvSelectPrompt.setText(R.string.select_exams);
            }
        } else {
            leaveCategoryBinding.tvSelectPrompt.setText(R.string.select_category);
        }
        // Asks for the user's enrolled courses without course progress. The params string is
        // passed to the resolver along with this activity.
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(userCacheManager.getUserId(), "UserId");
        builder.add(0, "ShowCourseProgress");
        builder.add(userCacheManager.getToken(), "token");
        CommonParams commonParams = builder.build();
        RestClient.getApiService().getEnrolledCourses(commonParams.getMap()).enqueue(new CourseEnrolledResolver(LeaveCategoryActivity.this, this, commonParams.toString()));
    }

    public final class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
        /**
         * Gives row code a direct handle on the outer activity.
         */
        public final LeaveCategoryActivity activity = LeaveCategoryActivity.this;

        public final class CategoryViewHolder extends RecyclerView.ViewHolder {
            public final CheckBox checkBox;
            public final LinearLayout container;
            public final RelativeLayout parentLayout;

            public CategoryViewHolder(View view) {
                super(view);
                container = view.findViewById(R.id.llSubCategoryName);
                parentLayout = view.findViewById(R.id.rlParent);
                checkBox = view.findViewById(R.id.cbCategory);
            }
        }

        /**
         * The same list object as the activity's enrolledCategories, not a copy.
         */
        public final ArrayList<String> items;

        public CategoryAdapter(ArrayList<String> arrayList) {
            items = arrayList;
        }

        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(LeaveCategoryActivity.this).inflate(R.layout.item_view_leave_category, parent, false);
            return new CategoryViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(CategoryViewHolder holder, final int position) {
            final String data = items.get(position);
            holder.checkBox.setText(data);
            // Every bind gives the name container fresh full-width, wrap-height params, so
            // recycled rows do not keep an old size.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.container.setLayoutParams(layoutParams);
            // Two minimum lines keep rows an even height whether a name needs one line or two.
            holder.checkBox.setMinLines(2);
            // A new listener is made on each bind with the current name and holder, so a recycled
            // row never acts on its earlier item.
            holder.checkBox.setOnClickListener(new CategoryItemClickListener(CategoryAdapter.this, data, holder));
        }

        @Override
        public int getItemCount() {
            ArrayList<String> arrayList = items;
            // A null list counts as empty.
            return arrayList == null ? 0 : arrayList.size();
        }
    }
}
