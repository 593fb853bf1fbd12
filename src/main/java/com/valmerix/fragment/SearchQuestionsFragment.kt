/*
 * Lists the forum questions that match a search, reusing the course-search layout. onCreateView
 * sets things up once: it takes query from the arguments and builds a SearchPeopleAdapter over
 * courses, which holds ContentItem2 question items. It then runs searchQuestions, which sends the
 * query and token to searchAllV2. On the main thread, the list is replaced with the response's
 * questions, and a no-questions placeholder shows when none came back. Every failure shows the
 * no-internet placeholder, and the shimmer stops on error or completion.
 */
package com.valmerix.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.facebook.shimmer.ShimmerFrameLayout
import com.valmerix.R
import com.valmerix.adapter.SearchPeopleAdapter
import com.valmerix.databinding.FragmentSearchCoursesBinding
import com.valmerix.datamodels.ContentItem2
import com.valmerix.datamodels.SearchAllV2Response
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The Questions tab of search results: forum questions matching the query (second-stage search).
 * A tap opens the question.
 */
class SearchQuestionsFragment : Fragment() {
    lateinit var binding: FragmentSearchCoursesBinding
    var query: String? = null
    /**
     * Every use here dereferences this with !!, so it has to stay non-null. The adapter reads this
     * same instance.
     */
    var courses: ArrayList<ContentItem2>? = ArrayList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (!::binding.isInitialized) {
            binding = FragmentSearchCoursesBinding.inflate(inflater)
            query = arguments?.getString("query", "")
            binding.rvResults.layoutManager = LinearLayoutManager(activity)
            // The adapter is not kept in a field; onNext reaches it again through
            // rvResults.adapter.
            binding.rvResults.adapter = SearchPeopleAdapter(activity, courses!!)
            // The shared placeholder shows loading by default; this tab's loading is shimmerVIew, the placeholder only its no-results.
            binding.placeholder.loadingLayout.visibility = View.GONE
            searchQuestions()
        }
        return binding.root
    }

    /**
     * Unlike the course tab, no loading text is set and no category name or sourceUrl is sent.
     */
    fun searchQuestions() {
        binding.placeholder.rlPlaceholder.visibility = View.GONE
        CommonUtil.startShimmer(binding.shimmerVIew.shimmerLayout as ShimmerFrameLayout)
        val builder = CommonParams.Builder()
        builder.put("YOUR_API_KEY", "apiKey")
        builder.put(query, "query")
        builder.put(UserCacheManager(activity).getToken(), "token")
        RestClient.getRxClient().searchAllV2(CommonParams(builder).getMap())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<SearchAllV2Response> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(result: SearchAllV2Response) {
                    if (!isAdded) return
                    courses!!.clear()
                    // Only the questions part of the response is used here.
                    courses!!.addAll(result.getQuestions())
                    binding.rvResults.adapter?.notifyDataSetChanged()
                    if (courses!!.isEmpty()) {
                        binding.placeholder.rlPlaceholder.visibility = View.VISIBLE
                        binding.placeholder.rlNoResults.visibility = View.VISIBLE
                        binding.placeholder.tvPlaceholderMessage.text = getString(R.string.no_questions_found)
                    }
                }

                // Any error leads to the no-internet placeholder, and the throwable itself is not
                // shown.
                override fun onError(e: Throwable) {
                    if (!isAdded) return
                    CommonUtil.stopShimmer(binding.shimmerVIew.shimmerLayout as ShimmerFrameLayout)
                    binding.placeholder.rlPlaceholder.visibility = View.VISIBLE
                    binding.placeholder.rlNoInternet.visibility = View.VISIBLE
                }

                override fun onComplete() {
                    // The isAdded check guards against touching the binding after the fragment has
                    // gone.
                    if (isAdded) CommonUtil.stopShimmer(binding.shimmerVIew.shimmerLayout as ShimmerFrameLayout)
                }
            })
    }
}
