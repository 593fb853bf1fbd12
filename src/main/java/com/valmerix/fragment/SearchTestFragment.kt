/*
 * Searches tests for the query from the fragment arguments and lists them in testList through
 * SearchTestAdapter, next to a second list backed by courseList, for which a view model is asked
 * for enrolled courses. onCreateView builds the view binding once and keeps it on later calls,
 * wires the listeners, then calls searchTests, which calls the search API off the main thread and
 * fills testList in onNext. A tap on a test posts a start-quiz request that
 * StartQuizResponseResolver handles, reading the preferences this fragment sets up. The title
 * opens a bottom sheet of categoryFilterList, and the footer view opens a popup that sorts
 * testList in place.
 */
package com.valmerix.fragment

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.R
import com.valmerix.activity.JoinNewCourseActivity
import com.valmerix.adapter.CategoryAdapter3
import com.valmerix.adapter.CourseAdapter3
import com.valmerix.adapter.SearchTestAdapter
import com.valmerix.callback.ItemClickCallback
import com.valmerix.customViews.CustomProgressDialog
import com.valmerix.databinding.CategoryBottomSheetBinding
import com.valmerix.databinding.CategoryFilterBinding
import com.valmerix.databinding.LoadingScreenBinding
import com.valmerix.databinding.LeaveCategoryCallback
import com.valmerix.datamodels.Category
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.Test
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.UserCacheManager
import com.valmerix.viewmodels.DiscussTabViewModel
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.analytics.FirebaseAnalytics
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import java.util.ArrayList
import java.util.Collections

class SearchTestFragment : Fragment() {

    /**
     * Set once in onCreateView; its being initialized is what marks the one-time setup as done, so
     * a later onCreateView reuses the same views.
     */
    lateinit var binding: LoadingScreenBinding
    /**
     * From the "sourceUrl" argument; sent with both the search and the start-quiz request.
     */
    var sourceUrl: String? = null
    /**
     * Search text from the "query" argument; the first search and each retry use it.
     */
    var query: String? = null
    /**
     * Categories from the arguments, shown in the category bottom sheet; the title click handler
     * dereferences it with !!, so it must be present before the title is tapped.
     */
    var categoryFilterList: ArrayList<Category>? = null
    lateinit var preferences: SharedPreferences
    /**
     * Category sent with each search, read from preferences with "0" as default; set to empty when
     * a category search finds nothing.
     */
    var catName: String = ""
    /**
     * Each batch delivered by onNext is appended here, and this class never clears it, unlike
     * testList.
     */
    lateinit var allTests: ArrayList<Test>
    lateinit var analytics: FirebaseAnalytics

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Backing list for courseAdapter; the course click reads from it by position.
     */
    lateinit var courseList: ArrayList<Course>
    /**
     * Backing list for testAdapter, cleared and refilled on each result and reordered in place by
     * the sort menu.
     */
    lateinit var testList: ArrayList<Test>

    lateinit var courseAdapter: CourseAdapter3
    lateinit var testAdapter: SearchTestAdapter

    /**
     * Shows the shimmer and hides the lists and message area, then sends the key, search text,
     * cached token, sourceUrl and catName; the result arrives on the main thread in the observer
     * below.
     */
    fun searchTests(searchText: String?) {
        (binding.stateBinding as ShimmerFrameLayout).visibility = View.VISIBLE
        (binding.stateBinding as ShimmerFrameLayout).startShimmer()
        binding.primaryView.visibility = View.GONE
        (binding.contentList as LeaveCategoryCallback).detailView.visibility = View.GONE
        binding.contentContainer.visibility = View.GONE
        val builder = CommonParams.Builder()
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(searchText, "searchText")
        builder.add(UserCacheManager(activity).getToken(), "token")
        builder.add(sourceUrl, "sourceUrl")
        builder.add(catName, "catName")
        val params = CommonParams(builder)
        // The request runs on a new thread and the callbacks on the main thread; doOnError sits
        // before the timeout mapping, so Srch_Test is logged for every upstream error, timeout or
        // not.
        RestClient.getRxApi()
            .searchTest(params.toMap())
            .doOnError { analytics.logEvent("Srch_Test", null) }
            .onErrorResumeNext(io.reactivex.rxjava3.functions.Function<Throwable, Observable<ArrayList<Test>>> {
                // A timeout is reported with its own message, other errors pass on unchanged.
                Observable.error(if (it is java.util.concurrent.TimeoutException) Exception("API request timed out") else it)
            })
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Any> {
                override fun onSubscribe(d: Disposable) {}
                // Replaces the loading state with the info view showing the error's message and
                // the retry button; a timeout shows "API request timed out".
                override fun onError(e: Throwable) {
                    (binding.stateBinding as ShimmerFrameLayout).stopShimmer()
                    (binding.stateBinding as ShimmerFrameLayout).visibility = View.GONE
                    (binding.contentList as LeaveCategoryCallback).messageText.text = e.message
                    (binding.contentList as LeaveCategoryCallback).infoView.visibility = View.VISIBLE
                    (binding.contentList as LeaveCategoryCallback).searchingLayout.visibility = View.GONE
                    (binding.contentList as LeaveCategoryCallback).retryButton.visibility = View.VISIBLE
                    (binding.contentList as LeaveCategoryCallback).detailView.visibility = View.VISIBLE
                    binding.contentContainer.visibility = View.VISIBLE
                    (binding.contentList as LeaveCategoryCallback).progressWheel.stopSpinning()
                    (binding.contentList as LeaveCategoryCallback).progressWheel.visibility = View.GONE
                }

                override fun onComplete() {
                    (binding.stateBinding as ShimmerFrameLayout).stopShimmer()
                    (binding.stateBinding as ShimmerFrameLayout).visibility = View.GONE
                }

                // Results arriving after the fragment has detached are dropped before any view is
                // touched.
                override fun onNext(obj: Any) {
                    val data = obj as ArrayList<Test>
                    if (!isAdded) return
                    // allTests keeps growing with each result, while testList is replaced below.
                    allTests.addAll(data)
                    testList.clear()
                    (binding.stateBinding as ShimmerFrameLayout).stopShimmer()
                    (binding.stateBinding as ShimmerFrameLayout).visibility = View.GONE
                    // An empty result first retries without a category, then shows the no-results
                    // message. Example: with catName "0" and no hits, catName becomes "" and
                    // searchTests runs again; if that also returns nothing, the empty catName
                    // leads to the message branch, so one search makes at most two requests.
                    if (data.size == 0) {
                        if (catName.isNotEmpty()) {
                            // Nothing found in the selected category: search again without it
                            catName = ""
                            searchTests(searchText)
                        } else {
                            (binding.contentList as LeaveCategoryCallback).detailView.visibility = View.VISIBLE
                            (binding.contentList as LeaveCategoryCallback).searchingLayout.visibility = View.GONE
                            (binding.contentList as LeaveCategoryCallback).noResultsLayout.visibility = View.VISIBLE
                            (binding.contentList as LeaveCategoryCallback).messageText.text =
                                String.format(
                                    getString(R.string.no_results_found_for) + " '%s'\n " + getString(
                                        R.string.you_can_try_again
                                    ),
                                    searchText
                                )
                            binding.contentContainer.visibility = View.VISIBLE
                        }
                    } else {
                        // Hits show the test list and hide the message container.
                        binding.primaryView.visibility = View.VISIBLE
                        binding.contentContainer.visibility = View.GONE
                        (binding.contentList as LeaveCategoryCallback).detailView.visibility = View.GONE
                        testList.addAll(data)
                    }
                    // Runs on every branch, so an empty result also clears the displayed list.
                    testAdapter.notifyDataSetChanged()
                }
            })
    }

    /**
     * The work inside the isInitialized check runs only the first time; the footer listener is set
     * on every call and detailView is returned as the fragment's view.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // A recreated view reuses the old binding, lists and adapters, so the search is not
        // repeated.
        if (!this::binding.isInitialized) {
            testList = ArrayList()
            allTests = ArrayList()

            // Arguments are read first because searchTests sends query and sourceUrl.
            checkArguments()
            preferences = PreferenceManager.getDefaultSharedPreferences(requireActivity())
            analytics = FirebaseAnalytics.getInstance(requireActivity())
            // A missing key gives "0", and the elvis turns a null into "0", so catName starts
            // non-empty unless the preference holds an empty string.
            catName = PreferenceManager.getDefaultSharedPreferences(requireActivity()).getString("catName", "0") ?: "0"
            val view = inflater.inflate(R.layout.fragment_search_test, null, false)
            // Look up every view of the layout; a missing one is reported by its resource name
            binding = run {
                // id always holds the id being looked up, so when a lookup returns null the
                // exception at the end of the block names that view.
                var id = R.id.gvList
                val gvList = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, id) as RecyclerView?
                if (gvList != null) {
                    id = R.id.llCategoryFilter
                    val llCategoryFilter = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, id)
                    if (llCategoryFilter != null) {
                        CategoryFilterBinding.bind(llCategoryFilter)
                        id = R.id.llEnrolledCourses
                        val llEnrolledCourses = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, id) as LinearLayout?
                        if (llEnrolledCourses != null) {
                            id = R.id.llFilters
                            val llFilters = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, id) as RelativeLayout?
                            if (llFilters != null) {
                                // The layout's root must be a NestedScrollView, or this cast
                                // throws ClassCastException.
                                val root = view as NestedScrollView
                                id = R.id.placeholder
                                val placeholderView = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, id)
                                if (placeholderView != null) {
                                    val placeholder = LeaveCategoryCallback.bind(placeholderView)
                                    id = R.id.rvEnrolledCourses
                                    val rvEnrolledCourses = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, id) as RecyclerView?
                                    if (rvEnrolledCourses != null) {
                                        id = R.id.rvSort
                                        val rvSort = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, id) as RelativeLayout?
                                        if (rvSort != null) {
                                            id = R.id.shimmerFrameLayout
                                            val shimmerFrameLayout =
                                                androidx.viewbinding.ViewBindings.findChildViewById<View>(view, id) as ShimmerFrameLayout?
                                            if (shimmerFrameLayout != null) {
                                                id = R.id.tvCategoryFilter
                                                val tvCategoryFilter = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, id) as TextView?
                                                if (tvCategoryFilter != null) {
                                                    id = R.id.tvCoursesJoined
                                                    val tvCoursesJoined = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, id) as TextView?
                                                    if (tvCoursesJoined != null) {
                                                        id = R.id.tvSearchTest
                                                        val tvSearchTest = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, id) as TextView?
                                                        if (tvSearchTest != null) {
                                                            id = R.id.tvSort
                                                            val tvSort = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, id) as TextView?
                                                            if (tvSort != null) {
                                                                // Reached only when every lookup found its view; any
                                                                // null falls through to the throw below.
                                                                return@run LoadingScreenBinding(
                                                                    root, gvList, llEnrolledCourses, llFilters,
                                                                    placeholder, rvEnrolledCourses, rvSort,
                                                                    shimmerFrameLayout, tvCategoryFilter,
                                                                    tvCoursesJoined, tvSearchTest, tvSort
                                                                )
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }

            // Nested scrolling is turned off on both lists so they scroll along with the enclosing
            // NestedScrollView.
            binding.primaryView.isNestedScrollingEnabled = false
            testAdapter =
                SearchTestAdapter(activity, object : ItemClickCallback {
                    // position indexes testList, the same list the adapter was given.
                    override fun onItemClick(position: Int, view: View?) {
                        // Clicks arriving after the fragment has detached are ignored.
                        if (isAdded) {
                            val test = testList[position]
                            val quizzId = test.getQuizId()
                            val courseId = test.getCourseId()
                            // StartQuizResponseResolver dismisses this progress dialog on both
                            // success and failure.
                            CustomProgressDialog.show(activity)
                            // Without an activity the token is sent as an empty string.
                            val userId = if (activity != null) {
                                UserCacheManager(activity).getToken()
                            } else {
                                ""
                            }
                            val paramsBuilder = androidx.appcompat.view.menu.d.twoParams(
                                "YOUR_API_KEY",
                                "apiKey", userId, "token"
                            )
                            paramsBuilder.add(quizzId, "quizId")
                            paramsBuilder.add("", "quizguid")
                            // TextUtils.isEmpty covers null too, so a null or empty course id is
                            // sent as "-1"; e.g. "" gives CourseID=-1 while "42" is sent as is.
                            paramsBuilder.add(if (!TextUtils.isEmpty(courseId)) courseId else "-1", "CourseID")
                            paramsBuilder.add(sourceUrl, "sourceUrl")
                            val params = CommonParams(paramsBuilder)

                            // Runs asynchronously; params.toString() goes to the resolver as its
                            // event name, and the quiz and course ids go along for the test
                            // instructions step.
                            RestClient.getApi()
                                .startQuiz(params.toMap())
                                .enqueue(
                                    StartQuizResponseResolver(
                                        this@SearchTestFragment,
                                        activity,
                                        params.toString(),
                                        quizzId,
                                        courseId
                                    )
                                )
                        }
                    }
                }, testList)

            (binding.primaryView as RecyclerView).layoutManager = LinearLayoutManager(activity)
            (binding.primaryView as RecyclerView).adapter = testAdapter
            // The title shows the category sent with the search, and its click handler matches
            // this text against category names.
            binding.titleText.text = catName

            (binding.contentList as LeaveCategoryCallback).joinCourseButton.setOnClickListener {
                // Extras read by JoinNewCourseActivity; the 0 passed to Bundle only sets its
                // initial capacity.
                val bundle = Bundle(0).apply {
                    putBoolean("default_selection", false)
                    putBoolean("show_all_courses", true)
                    putBoolean("show_category_courses", true)
                }
                val intent = Intent(activity, JoinNewCourseActivity::class.java).putExtras(bundle)
                // setFlags replaces any flags already on the intent with FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                // The host activity is finished right after the new one is started.
                activity?.finish()
            }

            (binding.contentList as LeaveCategoryCallback).retryButton.setOnClickListener {
                // Retries with the original query and the current catName, which the empty-result
                // fallback may already have set to empty.
                searchTests(query)
            }

            // Initialize and set up the list
            courseList = ArrayList()
            // Second list, showing courseList through CourseAdapter3 with the "search_test" tag.
            binding.emptyContainer.isNestedScrollingEnabled = false
            (binding.emptyContainer as RecyclerView).layoutManager = LinearLayoutManager(activity)
            courseAdapter = CourseAdapter3(
                activity,
                "search_test",
                courseList,
                ItemClickCallback { position, _ ->
                    val course = courseList[position]
                    // Tapping a course hands its id to openCourse.
                    kotlin.jvm.internal.f0.openCourse(activity, course.getCourseId())
                }
            )
            (binding.emptyContainer as RecyclerView).adapter = courseAdapter

            // ViewModelProvider(this) scopes the view model to the fragment, and its
            // coursesLiveData is observed with the view lifecycle owner, which stops delivery once
            // that view is destroyed.
            val discussTabViewModel = ViewModelProvider(this)[DiscussTabViewModel::class.java]
            // The fetch starts before the observer is attached; LiveData still hands the latest
            // value to an observer once it becomes active.
            discussTabViewModel.fetchCourses("enrolled_courses")
            discussTabViewModel.coursesLiveData.observe(viewLifecycleOwner, FragmentObserver(this, 1))

            // The first search runs only after testAdapter exists, because onNext notifies it.
            searchTests(query)

            binding.titleText.setOnClickListener {
                val categories = categoryFilterList!!
                val text = binding.titleText.text.toString()
                // listIndex stays -1 when no category name equals the title, e.g. the default "0";
                // with duplicate names the first match wins, and this index is handed to
                // CategoryAdapter3.
                var listIndex = -1
                for ((i, c) in categories.withIndex()) {
                    if (c.getName() == text) {
                        listIndex = i
                        break
                    }
                }

                val dialog = com.google.android.material.bottomsheet.BottomSheetDialog(requireActivity(), R.style.AppBottomSheetDialogTheme2)
                val dialogView = CategoryBottomSheetBinding.inflate(layoutInflater)

                dialog.setContentView(dialogView.root)
                // The sheet opens fully expanded and closes on back or on a touch outside it.
                dialog.setCancelable(true)
                dialog.setCanceledOnTouchOutside(true)
                dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED

                // The item listener receives this dialog along with the fragment; the adapter
                // reads categoryFilterList directly.
                val adapter = CategoryAdapter3(categoryFilterList!!, listIndex, FilterItemClickListener(this, dialog))

                dialogView.closeButton.setOnClickListener(DialogCloseListener(this, dialog))

                with(dialogView.recyclerView) {
                    isNestedScrollingEnabled = false
                    layoutManager = LinearLayoutManager(activity)
                    this.adapter = adapter
                }

                dialog.show()
            }
        }

        // Set on every onCreateView, outside the one-time block.
        binding.footerView.setOnClickListener(SortButtonClickListener())
        return binding.detailView
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Without arguments all three fields stay null, and a missing key also gives null.
     */
    private fun checkArguments() {
        arguments?.apply {
            query = getString("query")
            sourceUrl = getString("sourceUrl")
            categoryFilterList = getParcelableArrayList("categoryFilterList")
        }
    }

    /**
     * Anchors the sort popup to actionText; does nothing when the fragment has no activity.
     */
    inner class SortButtonClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            if (activity != null) {
                val popup = PopupMenu(requireActivity(), binding.actionText)
                val sortMenuItemClickListener = SortMenuItemClickListener()
                popup.menuInflater.inflate(R.menu.menu_sortby_search_test, popup.menu)
                popup.setOnMenuItemClickListener(sortMenuItemClickListener)
                popup.show()
            }
        }

        /**
         * Both sort items sort testList with a SortComparator and then reverse it, giving that
         * comparator's order backwards; the list changes in place, so the adapter sees the new
         * order.
         */
        inner class SortMenuItemClickListener : PopupMenu.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem): Boolean {
                when (item.itemId) {
                    R.id.action_no_of_question -> {
                        analytics.logEvent("searchScr_content_sort_questions", null)
                        // An empty list skips the sort, but the event is still logged and the
                        // adapter notified.
                        if (testList.size != 0) {
                            Collections.sort(testList, SortComparator(0))
                            Collections.reverse(testList)
                        }
                        testAdapter.notifyDataSetChanged()
                        return true
                    }

                    // Same steps as the item above, with SortComparator(1) and its own event name.
                    R.id.action_most_attempted -> {
                        analytics.logEvent("searchScr_test_sort_atmpt", null)
                        if (testList.size != 0) {
                            Collections.sort(
                                testList,
                                SortComparator(1)
                            )
                            Collections.reverse(testList)
                        }
                        testAdapter.notifyDataSetChanged()
                        return true
                    }

                    else -> return onMenuItemClick(item)
                }
            }
        }
    }
}
