/*
 * Shows the course results of a search as a list. onCreateView builds the view, adapter and
 * placeholder once, reads query and sourceUrl from the arguments and starts searchCourses.
 * searchCourses hides the placeholder, starts the shimmer and sends the query, token, sourceUrl
 * and stored category name. On the main thread, onNext refills courses in place and shows the
 * no-results placeholder when nothing matched. The shimmer stops in onError or onComplete, not in
 * onNext. Each callback checks isAdded first, because the reply can arrive after the fragment has
 * left.
 */
package com.valmerix.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.facebook.shimmer.ShimmerFrameLayout
import com.valmerix.R
import com.valmerix.adapter.CourseAdapter3
import com.valmerix.callback.ItemClickCallback
import com.valmerix.databinding.FragmentSearchCoursesBinding
import com.valmerix.datamodels.Course
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The Courses tab of search results: courses matching the query (Search_Course_MainSearch). A tap
 * opens the course; no match shows the placeholder with the query.
 */
class SearchCoursesFragment : Fragment() {
    lateinit var binding: FragmentSearchCoursesBinding
    var query: String? = null
    var sourceUrl: String? = null
    val courses = ArrayList<Course>()
    lateinit var adapter: CourseAdapter3

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // binding is a field that outlives the view. On later onCreateView calls the same root is
        // returned, and no new adapter or search is created.
        if (!::binding.isInitialized) {
            binding = FragmentSearchCoursesBinding.inflate(inflater)
            // A missing key gives the empty default. With no arguments Bundle at all, the safe
            // call leaves query null.
            query = arguments?.getString("query", "")
            sourceUrl = arguments?.getString("sourceUrl", "")
            // Clicks index the same courses list that onNext refills in place, so a position
            // matches the row shown. The isAdded check guards against a tap that arrives after the
            // fragment has detached.
            adapter = CourseAdapter3(activity, "Search", courses, ItemClickCallback { position, _ ->
                if (isAdded) kotlin.jvm.internal.f0.openCourse(activity, courses[position].getCourseId())
            })
            binding.rvResults.layoutManager = LinearLayoutManager(activity)
            binding.rvResults.adapter = adapter
            // Try again reruns the whole search, and the search starts by hiding this placeholder.
            binding.placeholder.tvTryAgain.setOnClickListener { searchCourses() }
            // The shared placeholder shows loading by default; this tab's loading is shimmerVIew, the placeholder only its no-results.
            binding.placeholder.loadingLayout.visibility = View.GONE
            searchCourses()
        }
        return binding.root
    }

    fun searchCourses() {
        binding.placeholder.rlPlaceholder.visibility = View.GONE
        // The loading text is set on every search, so a retry also shows fresh text.
        binding.shimmerVIew.tvLoadingText.text = CommonUtil.getLoadingText(activity)
        CommonUtil.startShimmer(binding.shimmerVIew.shimmerLayout as ShimmerFrameLayout)
        val builder = CommonParams.Builder()
        builder.put("YOUR_API_KEY", "apiKey")
        builder.put(UserCacheManager(activity).getToken(), "token")
        builder.put(query, "query")
        builder.put(sourceUrl, "sourceUrl")
        builder.put(PreferenceManager.getDefaultSharedPreferences(requireActivity()).getString("catName", ""), "catName")
        RestClient.getRxClient().searchCourse(CommonParams(builder).getMap())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ArrayList<Course>> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(result: ArrayList<Course>) {
                    if (!isAdded) return
                    courses.clear()
                    courses.addAll(result)
                    adapter.notifyDataSetChanged()
                    // The placeholder appears only when the reply is empty. For a query xyz, the
                    // message is the no_results_found_for text, then 'xyz', a line break, and the
                    // you_can_try_again text.
                    if (courses.isEmpty()) {
                        binding.placeholder.rlPlaceholder.visibility = View.VISIBLE
                        binding.placeholder.rlNoResults.visibility = View.VISIBLE
                        binding.placeholder.tvPlaceholderMessage.text = String.format(
                            getString(R.string.no_results_found_for) + " '%s'\n " + getString(R.string.you_can_try_again), query
                        )
                    }
                }

                // This shows the throwable's message with Try again. rlNoResults is left as it
                // was.
                override fun onError(e: Throwable) {
                    if (!isAdded) return
                    CommonUtil.stopShimmer(binding.shimmerVIew.shimmerLayout as ShimmerFrameLayout)
                    binding.placeholder.rlPlaceholder.visibility = View.VISIBLE
                    binding.placeholder.tvTryAgain.visibility = View.VISIBLE
                    binding.placeholder.tvPlaceholderMessage.text = e.message
                }

                override fun onComplete() {
                    // onComplete follows a successful onNext, so this is where the shimmer stops
                    // on success.
                    if (isAdded) CommonUtil.stopShimmer(binding.shimmerVIew.shimmerLayout as ShimmerFrameLayout)
                }
            })
    }
}
