/*
 * Searches courses within one course context, given by the courseId and bundleId intent extras. A
 * search can start from the keyboard search action, from the search icon, or from
 * CourseSearchTextWatcher. Each caller first checks the text against lastSearchText and then calls
 * performSearch. performSearch blocks touches and shows a progress overlay while the request runs.
 * When it returns, the screen fills searchResults and refreshes the adapter, or shows the
 * no-results panel.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.adapter.SearchCourseAdapter;
import com.valmerix.databinding.ActivitySearchCourseBinding;
import com.valmerix.datamodels.CourseItem3;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.util.ArrayList;

public class SearchCourseActivity extends BaseActivity implements View.OnClickListener {

    public ActivitySearchCourseBinding binding;
    public final Handler handler = new Handler();
    /**
     * The single delayed search queued on handler; the watcher cancels and replaces it on each
     * edit that does not search at once, and onDestroy removes it.
     */
    public Runnable pendingSearch;
    public ArrayList<CourseItem3> searchResults;
    public EditText searchInput;
    /**
     * lastSearchText holds the last query sent; callers skip a query equal to it ignoring case,
     * and the watcher resets it to empty when the text changes.
     */
    public String courseId, lastSearchText = "";
    public int bundleId;
    public SearchCourseAdapter adapter;
    public FirebaseAnalytics firebaseAnalytics;
    public UserCacheManager userCacheManager;

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Request code 9000 returning RESULT_OK (-1) also closes this screen.
        if (i == 9000 && i2 == -1) {
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        binding = ActivitySearchCourseBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        String tag = CommonUtil.TAG;
        CommonUtil.Companion.setupActivity(this);
        new ArrayList<>();
        FirebaseAnalytics.getInstance(this);
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(this);
        new Gson();
        Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf");
        ImageView imageView = (ImageView) findViewById(R.id.ivBackButton);
        ImageView imageView2 = (ImageView) findViewById(R.id.ivSearch);
        // The keyboard opens for the focused search field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        searchInput = (EditText) findViewById(R.id.etSearch);
        searchInput.requestFocus();
        // bundleId falls back to 0 when absent; courseId is sent with every search request and
        // also goes to the adapter.
        if (getIntent() != null) {
            courseId = getIntent().getStringExtra("courseId");
            bundleId = getIntent().getIntExtra("bundleId", 0);
        }
        imageView.setOnClickListener(this);
        imageView2.setOnClickListener(this);
        searchInput.setFilters(new InputFilter[]{androidx.compose.foundation.w.searchFilter});
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                boolean handled = true;
                // Only action 3, EditorInfo.IME_ACTION_SEARCH, is consumed; returning false for
                // other actions leaves them to the default handling.
                if (i != 3) {
                    handled = false;
                } else {
                    String query = androidx.appcompat.graphics.drawable.d.trimmedText(searchInput);
                    // Example: "ab" is skipped for length, and "Math" right after a search for
                    // "math" is skipped as a repeat.
                    if (!query.isEmpty() && query.length() >= 3 && !lastSearchText.equalsIgnoreCase(query)) {
                        performSearch(query, binding.rlProgress, binding.progressBar);
                    }
                }
                return handled;
            }
        });
        searchResults = new ArrayList<>();
        // performSearch later changes searchResults in place and notifies this adapter.
        adapter = new SearchCourseAdapter(this, searchResults, bundleId, courseId);
        RecyclerView recyclerView = binding.rvSearchResults;
        android.support.v4.media.a.setLinearLayout(1, recyclerView);
        recyclerView.setAdapter(adapter);
        searchInput.addTextChangedListener(new CourseSearchTextWatcher(this));
        androidx.compose.foundation.w.dpToPx(10);
        androidx.compose.foundation.w.dpToPx(5);
    }


    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removing the queued runnable stops a delayed search from firing after the screen is
            // gone.
            handler.removeCallbacks(pendingSearch);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivBackButton) {
            finish();
            // Passing 0 for both animations closes the screen without a transition.
            overridePendingTransition(0, 0);
        }
        if (view.getId() == R.id.ivSearch) {
            String query = androidx.appcompat.graphics.drawable.d.trimmedText(searchInput);
            // Same rule as the keyboard search action: at least three trimmed characters and
            // different from the last query.
            if (!query.isEmpty() && query.length() >= 3 && !lastSearchText.equalsIgnoreCase(query)) {
                performSearch(query, binding.rlProgress, binding.progressBar);
            }
        }
    }

    public final void performSearch(final String searchText, final RelativeLayout relativeLayout, final ProgressBar progressBar) {
        // Recorded before the request, so a repeat of the same text, whether typed or tapped, is
        // skipped while this one is still in flight.
        lastSearchText = searchText;
        progressBar.setIndeterminate(true);
        relativeLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        // FLAG_NOT_TOUCHABLE blocks touches until success or failure clears it, and both
        // callbacks must clear it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // The placeholder stays hidden from the first search on; only the results list or
        // llNoResults is shown afterwards.
        binding.llPlaceholder.setVisibility(View.GONE);
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.put("YOUR_API_KEY", "apiKey");
        builder.put(new UserCacheManager(this).getToken(), "token");
        builder.put(courseId, "courseId");
        builder.put(searchText, "searchText");
        final CommonParams build = new CommonParams(builder);
        // The ResponseResolver gets the screen, the event name and the parameter string; both
        // callbacks below hide the overlay passed in.
        RestClient.getApiService().getSearchInCourse(build.getMap()).enqueue(new ResponseResolver<ArrayList<CourseItem3>>(this, "Search_Course_AutoComplete", build.toString()) {
            @Override
            public void success(final ArrayList<CourseItem3> courseList) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                // A null or empty list shows the no-results panel and empties the shown list, so
                // results from an older query do not stay visible.
                if (courseList == null || courseList.size() == 0) {
                    binding.llNoResults.setVisibility(View.VISIBLE);
                    searchResults.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    binding.llNoResults.setVisibility(View.GONE);
                    // Contents are replaced in place rather than by reassigning searchResults,
                    // because the adapter was built with this list.
                    searchResults.clear();
                    searchResults.addAll(courseList);
                    adapter.notifyDataSetChanged();
                }
                progressBar.setIndeterminate(false);
                progressBar.setVisibility(View.GONE);
                relativeLayout.setVisibility(View.GONE);
            }

            @Override
            public final void failure(APIError aPIError) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                progressBar.setIndeterminate(false);
                progressBar.setVisibility(View.GONE);
                relativeLayout.setVisibility(View.GONE);
                // A failed request also empties the list but leaves llNoResults as it was.
                searchResults.clear();
                adapter.notifyDataSetChanged();
            }
        });
    }
}
