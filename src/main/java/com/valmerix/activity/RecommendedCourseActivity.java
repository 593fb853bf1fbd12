/*
 * Fills one list of categories of interest and shows it as a single-column list whose rows open
 * CategoryCourseActivity. The intent's parcelable list wins; only when that extra is absent does
 * the code read JSON from default shared preferences, and a missing or empty saved string leaves
 * the list empty. The inline adapter reads the categories field for its count and for every row,
 * so the list is filled before the adapter is set.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.databinding.ActivityRecommendedCourseBinding;
import com.valmerix.datamodels.CourseDictionary;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The user's categories of interest ("ARRAYLIST", else the list saved as "CAT_ARRAYLIST"); each
 * opens the courses of that category.
 */
public class RecommendedCourseActivity extends BaseActivity {
    public ActivityRecommendedCourseBinding binding;
    /**
     * onCreate fills this list and the adapter reads it; it starts empty, so a screen with no data
     * shows no rows.
     */
    public ArrayList<CourseDictionary.UserCategoriesOfInterest> categories = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRecommendedCourseBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.toolbar.tvTitle.setText(R.string.courses);
        binding.toolbar.ivBackButton.setOnClickListener(v -> finish());
        // getParcelableArrayListExtra returns null when the extra was not sent, which selects the
        // saved-list branch.
        ArrayList<CourseDictionary.UserCategoriesOfInterest> passed = getIntent().getParcelableArrayListExtra("ARRAYLIST");
        if (passed != null) {
            categories.addAll(passed);
        } else {
            String saved = PreferenceManager.getDefaultSharedPreferences(this).getString("CAT_ARRAYLIST", "");
            if (!TextUtils.isEmpty(saved)) {
                // The anonymous TypeToken keeps the element type, so Gson builds
                // UserCategoriesOfInterest objects rather than untyped maps.
                categories.addAll(new Gson().<ArrayList<CourseDictionary.UserCategoriesOfInterest>>fromJson(saved,
                        new TypeToken<ArrayList<CourseDictionary.UserCategoriesOfInterest>>() {
                        }.getType()));
            }
        }
        binding.rvCategories.setLayoutManager(new LinearLayoutManager(this));
        binding.rvCategories.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass around
                // the inflated row.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_main_category, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                CourseDictionary.UserCategoriesOfInterest category = categories.get(position);
                ((TextView) holder.itemView.findViewById(R.id.tvCategoryName)).setText(category.getCategoryName());
                // The category is captured at each bind, so a recycled row opens the category it
                // now shows; the id goes out as a string under catId.
                holder.itemView.setOnClickListener(v -> startActivity(new Intent(RecommendedCourseActivity.this, CategoryCourseActivity.class)
                        .putExtra("catId", String.valueOf(category.getCategoryId())).putExtra("catName", category.getCategoryName())));
            }

            @Override
            public int getItemCount() {
                return categories.size();
            }
        });
    }
}
