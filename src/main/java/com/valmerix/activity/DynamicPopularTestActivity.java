/*
 * Reads the stored course id and name from default shared preferences and sets up the back, info
 * and unlimited-tests actions. It then sends two asynchronous requests built from one parameter
 * set of token, apiKey and catId: popular tests and the user's dynamic test count. Each response
 * goes to its own resolver, which gets this activity twice and the parameters as a string. The
 * fields are public, so code outside the class can read and set them.
 */
package com.valmerix.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmerix.databinding.ActivityDynamicPopularTestBinding;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

/**
 * Dynamic tests: the popular topics and recommended tests of the user's course
 * (Testing_Dynamic_Course_data, PopularTestResolver), the free dynamic tests left
 * (DynamicTestStatsResolver), the instructions (DynamicTestInfoClickListener) and the unlimited
 * tests offer (PracticeTestClickListener). A topic or test starts a dynamic test.
 */
public class DynamicPopularTestActivity extends BaseActivity {
    public ActivityDynamicPopularTestBinding binding;
    /**
     * Both analytics fields point at the same FirebaseAnalytics instance (see onCreate).
     */
    public FirebaseAnalytics firebaseAnalytics;
    public FirebaseAnalytics analytics;
    public Context context;
    public String courseName = "";
    /**
     * Stays "0" when no course has been stored, and that value is then sent as catId.
     */
    public String catId = "0";
    public String catName = "";
    public int freeTestCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDynamicPopularTestBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        context = this;
        // One getInstance result is assigned to both fields, so using either one gives the same
        // object.
        firebaseAnalytics = analytics = FirebaseAnalytics.getInstance(this);
        catId = PreferenceManager.getDefaultSharedPreferences(this).getString("catId", "0");
        catName = PreferenceManager.getDefaultSharedPreferences(this).getString("catName", "");
        // courseName is a copy of the stored category name, so both are empty when nothing has
        // been saved.
        courseName = catName;
        binding.ivBack.setOnClickListener(v -> onBackPressed());
        binding.ivInfo.setOnClickListener(new DynamicTestInfoClickListener(this));
        binding.unlimitedTestsLayout.setOnClickListener(new PracticeTestClickListener(this));
        UserCacheManager user = UserCacheManager.getInstance(this);
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.put(user.getToken(), "token");
        builder.put("YOUR_API_KEY", "apiKey");
        builder.put(catId, "catId");
        // The same params object feeds both calls below, so both requests carry identical token,
        // apiKey and catId.
        CommonParams params = new CommonParams(builder);
        // Retrofit's enqueue is asynchronous, so the two resolvers can run in either order.
        RestClient.getApiService().getPopularTests(params.getMap()).enqueue(new PopularTestResolver(this, this, params.toString()));
        RestClient.getApiService().getUserDynamicTestCount(params.getMap()).enqueue(new DynamicTestStatsResolver(this, this, params.toString()));
    }
}
