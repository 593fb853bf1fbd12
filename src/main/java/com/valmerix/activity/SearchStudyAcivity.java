/*
 * Lets the user search study material and shows the hits in a list. The search button and the
 * keyboard's search action apply the same check: the trimmed text must have at least four
 * characters and must differ, ignoring case, from the last query before search sends it. The
 * request runs on an IO thread and reports on the main thread. onNext replaces the result list,
 * onComplete shows either the list or a no-results view, and onError resets the screen to its
 * hint. Every subscription joins one disposable set, which onDestroy disposes.
 */
package com.valmerix.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.adapter.StudySearchAdapter;
import com.valmerix.databinding.ActivitySearchStudyBinding;
import com.valmerix.datamodels.StudySearchResult;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

public class SearchStudyAcivity extends AppCompatActivity {

    public FirebaseAnalytics analytics;
    /**
     * Raw list reused across searches; each response clears and refills it, and each completed
     * search hands it to a new adapter.
     */
    public ArrayList results;
    public ActivitySearchStudyBinding binding;
    public UserCacheManager userCacheManager;
    /**
     * Last submitted query, compared ignoring case to reject a repeat search; empty at start.
     */
    public String query = "";
    /**
     * Collects each search subscription so onDestroy can cancel requests that are still running.
     */
    private final CompositeDisposable searchDisposables = new CompositeDisposable();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = ActivitySearchStudyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        this.analytics = FirebaseAnalytics.getInstance(this);

        CommonUtil.Companion.applyScreenSettings(this);
        this.userCacheManager = new UserCacheManager(this);

        this.results = new ArrayList();
        android.support.v4.media.a.setLinearLayout(1, binding.rvResults);

        binding.ivBack.setOnClickListener(v -> finish());

        binding.ivSearch.setOnClickListener(v -> {
            String newQuery = androidx.appcompat.graphics.drawable.d.trimmedText(binding.etSearch);
            // Example: "abc" shows the toast, "Math" right after a search for "math" does nothing
            // and shows no toast, and "Mathematics" starts a new search.
            if(!newQuery.isEmpty() && newQuery.length() > 3 && !query.equalsIgnoreCase(newQuery))
                search(newQuery);
            else if(newQuery.length() < 4)
                Toast.makeText(this, "Please enter atleast four character.", Toast.LENGTH_SHORT).show();
        });

        binding.etSearch.addTextChangedListener(new SearchTextWatcher2());

        binding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed by returning true; other actions return false
                // so default handling still applies.
                if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String newQuery = androidx.appcompat.graphics.drawable.d.trimmedText(binding.etSearch);
                    if(!newQuery.isEmpty() && newQuery.length() > 3 && !query.equalsIgnoreCase(newQuery)) {
                        search(newQuery);
                    } else if (newQuery.length() < 4) {
                        Toast.makeText(SearchStudyAcivity.this, "Please enter atleast four characters.", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Shows the results area with an indeterminate progress bar, then requests results for
     * newQuery with apiKey, token and searchData parameters.
     */
    public void search(String newQuery) {
        // Stored before the request. A failed search clears it so the same text can be resubmitted.
        query = newQuery;
        binding.progressBar.setIndeterminate(true);
        binding.rlResults.setVisibility(View.VISIBLE);
        binding.progressBar.setVisibility(View.VISIBLE);

        CommonParams.Builder builder = new CommonParams.Builder();
        builder.put("YOUR_API_KEY", "apiKey");
        builder.put(userCacheManager.getToken(), "token");
        builder.put(newQuery, "searchData");
        CommonParams commonParams = new CommonParams(builder);
        Observable<StudySearchResult> observable = RestClient.getRxApi().getStudySearhResult(commonParams.getMap());
        // Subscribing on the IO scheduler keeps the network call off the main thread, and
        // observing on the main thread lets the callbacks touch views.
        observable.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<StudySearchResult>() {
            @Override
            public void onSubscribe(Disposable d) { searchDisposables.add(d); }

            @Override
            public void onNext(StudySearchResult studySearchResult) {
                // Clearing first keeps hits from an earlier search out of the list. A null or
                // empty response leaves the list empty, which onComplete shows as no results.
                results.clear();
                if(studySearchResult != null && studySearchResult.getResults().size() != 0)
                    results.addAll(studySearchResult.getResults());
            }

            @Override
            public void onError(Throwable e) {
                // Hides the keyboard. When nothing has focus, a new View is used so the call
                // always has a view to read a window token from.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                View focusedView = getCurrentFocus();
                if (focusedView == null) {
                    focusedView = new View(SearchStudyAcivity.this);
                }
                imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                query = "";
                Toast.makeText(SearchStudyAcivity.this, "Search failed. Please try again.", Toast.LENGTH_SHORT).show();
                binding.progressBar.setIndeterminate(false);
                binding.progressBar.setVisibility(View.GONE);
                binding.rlResults.setVisibility(View.GONE);
                // Returns the screen to its hint state, with progress, results and no-results
                // views hidden.
                binding.llSearchHint.setVisibility(View.VISIBLE);
                binding.llNoResults.setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                View focusedView = getCurrentFocus();
                if (focusedView == null) {
                    focusedView = new View(SearchStudyAcivity.this);
                }
                imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);

                // A non-empty list is shown through a new adapter; an empty one leaves only the
                // no-results view visible.
                if (results.size() != 0) {
                    binding.rlResults.setVisibility(View.VISIBLE);
                    binding.llSearchHint.setVisibility(View.GONE);
                    binding.llNoResults.setVisibility(View.GONE);

                    StudySearchAdapter adapter = new StudySearchAdapter(SearchStudyAcivity.this, results, analytics, true);
                    binding.rvResults.setAdapter(adapter);
                } else {
                    binding.rlResults.setVisibility(View.GONE);
                    binding.llSearchHint.setVisibility(View.GONE);
                    binding.llNoResults.setVisibility(View.VISIBLE);

                }
                binding.progressBar.setIndeterminate(false);
                binding.progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Disposing before super cancels a running search, so no callback touches the views of the
        // destroyed screen.
        searchDisposables.dispose();
        super.onDestroy();
    }
}
