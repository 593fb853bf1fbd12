/*
 * Runs a single search for the question and fills three lists, one per section. onCreateView sets
 * everything up only on the first call. It builds three CourseAdapter3/SearchTestsAdapter lists
 * over fields that are later changed in place. It starts the enrolled-courses fetch through
 * DiscussTabViewModel and runs search(). search() fills courseList and testList from searchAllV1,
 * on the main thread, then notifies both adapters. The shared flag bottomViewDismissed records
 * that the ask prompt was used.
 */
package com.valmerix.fragment

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.facebook.shimmer.ShimmerFrameLayout
import com.valmerix.R
import com.valmerix.activity.ForumActivity2
import com.valmerix.activity.SearchResultActivity
import com.valmerix.adapter.CourseAdapter3
import com.valmerix.adapter.SearchTestsAdapter
import com.valmerix.databinding.FragmentDiscussTabBinding
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.SearchAllV1Response
import com.valmerix.datamodels.Test
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import com.valmerix.viewmodels.DiscussTabViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The All tab of a search started from a question: the courses and tests matching it, each list
 * ending in a row that opens its own tab, and the user's courses. The ask prompt at the bottom
 * shows once a section scrolls into sight (ScrollVisibilityListener) until it is dismissed.
 */
class DiscussTabFragment : Fragment() {
    lateinit var binding: FragmentDiscussTabBinding
    @JvmField var hostActivity: FragmentActivity? = null
    lateinit var preferences: SharedPreferences
    /**
     * Set only when the prompt is tapped, and never reset within this fragment.
     */
    @JvmField var bottomViewDismissed = false
    var query: String? = null
    var sourceUrl: String? = null
    /**
     * Rebuilt by search(): the results plus one trailing view-all row.
     */
    @JvmField val courseList = ArrayList<Course>()
    @JvmField val testList = ArrayList<Test>()
    /** The user's courses; the same list as discussList, which DiscussObserver2 fills. */
    @JvmField val courses = ArrayList<Course>()
    /**
     * An alias of courses, so the enrolled-courses adapter sees what DiscussObserver2 adds.
     */
    @JvmField val discussList = courses
    lateinit var discussAdapter: CourseAdapter3
    lateinit var courseAdapter: CourseAdapter3
    lateinit var testAdapter: SearchTestsAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // When the view is re-created from the back stack, the same root is returned again.
        // Adapters, the observer and the search are therefore not set up twice.
        if (!::binding.isInitialized) {
            binding = FragmentDiscussTabBinding.inflate(inflater)
            hostActivity = requireActivity()
            preferences = PreferenceManager.getDefaultSharedPreferences(requireActivity())
            // A missing key gives "", but missing arguments give a null query.
            query = arguments?.getString("query", "")
            sourceUrl = arguments?.getString("sourceUrl", "")
            // Each adapter wraps the list object itself, so search() must change the lists in
            // place and notify, rather than assign new lists.
            courseAdapter = CourseAdapter3(activity, "Search Question", courseList, SearchResultClickListener(this))
            binding.rvSearchCourses.layoutManager = LinearLayoutManager(activity)
            binding.rvSearchCourses.adapter = courseAdapter
            testAdapter = SearchTestsAdapter(activity, testList, QuizStartClickListener(this))
            binding.rvSearchTest.layoutManager = LinearLayoutManager(activity)
            binding.rvSearchTest.adapter = testAdapter
            discussAdapter = CourseAdapter3(activity, "Search Question", discussList, CourseClickListener2(this))
            binding.rvEnrolledCourses.layoutManager = LinearLayoutManager(activity)
            binding.rvEnrolledCourses.adapter = discussAdapter
            binding.scrollView.setOnScrollChangeListener(ScrollVisibilityListener(this))
            // Ask: the question goes to a study group as the search was opened for it (caseAskQ 3 saves a demand)
            binding.bottomView.setOnClickListener {
                bottomViewDismissed = true
                binding.bottomView.visibility = View.GONE
                startActivity(Intent(activity, ForumActivity2::class.java).putExtra("caseAskQ", SearchResultActivity.askQuestionCase)
                    .putExtra("DemandType", SearchResultActivity.demandType).putExtra("courseId", SearchResultActivity.courseId)
                    .putExtra("question_string", query))
            }
            // The model is scoped to this fragment, and the observer uses the fragment as its
            // lifecycle owner.
            val model = ViewModelProvider(this)[DiscussTabViewModel::class.java]
            model.fetchCourses("enrolled_courses")
            model.discussLiveData.observe(this, DiscussObserver2(this, model))
            search()
        }
        return binding.root
    }

    fun search() {
        // The shimmer is stopped only in onError and onComplete.
        CommonUtil.startShimmer(binding.shimmerVIew.shimmerLayout as ShimmerFrameLayout)
        val builder = CommonParams.Builder()
        builder.put("YOUR_API_KEY", "apiKey")
        builder.put(query, "query")
        builder.put(UserCacheManager(activity).getToken(), "token")
        builder.put(sourceUrl, "sourceUrl")
        builder.put("", "catName")
        // The request runs on the io scheduler and results come back on the main thread, so onNext
        // may touch views.
        RestClient.getRxClient().searchAllV1(CommonParams(builder).getMap())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<SearchAllV1Response> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(data: SearchAllV1Response) {
                    // A result that arrives after the fragment is detached is discarded, because
                    // getString and the views need it attached.
                    if (!isAdded) return
                    // Both lists are cleared first, so a repeated search replaces the results
                    // instead of appending to them.
                    courseList.clear()
                    testList.clear()
                    // Each list ends in a row that opens the matching tab.
                    if (!data.getCourses().isNullOrEmpty()) {
                        courseList.addAll(data.getCourses())
                        // The extra row is a course titled with view_all. For example, 3 matching
                        // courses give 4 rows, and the last one opens the courses tab.
                        courseList.add(Course(getString(R.string.view_all), "", "0"))
                    }
                    if (!data.getTests().isNullOrEmpty()) {
                        testList.addAll(data.getTests())
                        // A blank Test is the trailing row that opens the tests tab.
                        testList.add(Test())
                    }
                    binding.primarySection.visibility = if (courseList.isEmpty()) View.GONE else View.VISIBLE
                    binding.secondarySection.visibility = if (testList.isEmpty()) View.GONE else View.VISIBLE
                    // The message is only ever shown here, never hidden. For the query abc, it
                    // reads no_results_found_for, then 'abc', a line break and you_can_try_again.
                    if (courseList.isEmpty() && testList.isEmpty()) {
                        binding.tvNoResults.visibility = View.VISIBLE
                        binding.tvNoResults.text = String.format(
                            getString(R.string.no_results_found_for) + " '%s'\n " + getString(R.string.you_can_try_again), query
                        )
                    }
                    // Notifying after both lists are rebuilt keeps each adapter's count matching
                    // its list.
                    courseAdapter.notifyDataSetChanged()
                    testAdapter.notifyDataSetChanged()
                }

                // On failure the lists keep their previous contents and only the shimmer stops.
                override fun onError(e: Throwable) {
                    if (isAdded) CommonUtil.stopShimmer(binding.shimmerVIew.shimmerLayout as ShimmerFrameLayout)
                }

                // onComplete follows onNext, so the shimmer stops after the results are drawn.
                override fun onComplete() {
                    if (isAdded) CommonUtil.stopShimmer(binding.shimmerVIew.shimmerLayout as ShimmerFrameLayout)
                }
            })
    }
}
