/*
 * Shows the questions marked for review. onCreate binds the layout, wires the back button and an
 * adapter over questionList, then calls load, which sends the user's token and an API key and
 * hands the response to MarkedForReviewResolver along with this activity. questionList is shared
 * by the adapter and the refresh handler.
 */
package com.valmerix.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.adapter.MarkedForReviewAdapter;
import com.valmerix.databinding.ActivityMarkedForReviewBinding;
import com.valmerix.datamodels.Question;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

/**
 * The questions marked for review in tests (Test_MarkedForReview_Quiz, MarkedForReviewResolver),
 * each with its solution (MarkedForReviewAdapter). Pulling down reloads the list.
 */
public class MarkedForReviewActivity extends BaseActivity {
    public ActivityMarkedForReviewBinding binding;
    public SwipeRefreshLayout swipeRefreshLayout;
    public TextView errorText;
    /**
     * Final, so the list can only change in place; the adapter is built over this same list.
     */
    public final ArrayList<Question> questionList = new ArrayList<>();
    public MarkedForReviewAdapter questionAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMarkedForReviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        swipeRefreshLayout = binding.swipeRefreshLayout;
        errorText = binding.errorText;
        binding.ivBack.setOnClickListener(v -> finish());
        questionAdapter = new MarkedForReviewAdapter(this, questionList);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(questionAdapter);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // Emptying the list and notifying the adapter before load clears the old rows while
            // the new request runs.
            questionList.clear();
            questionAdapter.notifyDataSetChanged();
            load();
        });
        load();
    }

    void load() {
        UserCacheManager user = UserCacheManager.getInstance(this);
        CommonParams.Builder builder = new CommonParams.Builder();
        // put takes the value first and the key second.
        builder.put(user.getToken(), "token");
        builder.put("YOUR_API_KEY", "apiKey");
        CommonParams params = new CommonParams(builder);
        RestClient.getApiService().getMarkedForReviewQuiz(params.getMap())
                .enqueue(new MarkedForReviewResolver(this, this, params.toString()));
    }
}
