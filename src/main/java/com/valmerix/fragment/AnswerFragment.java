/*
 * Sets up the open-questions list and sends its one request while creating the view. The binding
 * is inflated, the list gets a vertical layout and a TimelineAdapter over questions, and the
 * shimmer placeholder starts. The request with apiKey, token and catId is then queued with an
 * AnswerResolver that receives this fragment and the request's text.
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.activity.QuestionActivity;
import com.valmerix.adapter.TimelineAdapter;
import com.valmerix.databinding.FragmentOpenQuestionsBinding;
import com.valmerix.datamodels.FeedItem;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

/**
 * Open questions of the user's category (Get_Recent_UnAnsweredQuestionsListWith_CatId), to
 * answer: a tapped question opens its thread with the answer box open.
 */
public class AnswerFragment extends Fragment {
    public FragmentOpenQuestionsBinding binding;
    /**
     * Final, so the list the adapter was built with is never replaced; its contents can still
     * change in place.
     */
    public final ArrayList<FeedItem> questions = new ArrayList<>();
    public TimelineAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentOpenQuestionsBinding.inflate(inflater, container, false);
        binding.content.rvQuestions.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new TimelineAdapter(requireActivity(), questions, binding.content.rvQuestions, "", "", false);
        // Reads questions at the tapped position, so the list must still hold that index when the
        // tap arrives.
        adapter.listener = (position, view) -> startActivity(new Intent(getActivity(), QuestionActivity.class)
                .putExtra("forum_id", questions.get(position).getReferenceId()).putExtra("OpenAnswerDialog", true));
        binding.content.rvQuestions.setAdapter(adapter);
        binding.content.shimmerLayout.startShimmer();
        CommonParams.Builder builder = new CommonParams.Builder();
        // put takes the value first and the parameter name second, as the next two lines show.
        builder.put("YOUR_API_KEY", "apiKey");
        builder.put(new UserCacheManager(requireActivity()).getToken(), "token");
        // A missing catId preference sends an empty string rather than leaving the parameter out.
        builder.put(PreferenceManager.getDefaultSharedPreferences(requireActivity()).getString("catId", ""), "catId");
        CommonParams params = new CommonParams(builder);
        // Runs on every onCreateView, so each recreation of the view sends the request again; the
        // resolver also receives params.toString().
        RestClient.getApiService().getRecentUnansweredQuestions(params.getMap())
                .enqueue(new AnswerResolver(this, requireActivity(), params.toString()));
        return binding.getRoot();
    }
}
