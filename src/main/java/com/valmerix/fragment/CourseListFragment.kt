/*
 * Runs a two-stage search results screen. onCreateView builds the binding, the result lists and
 * their adapters once, then calls loadSearchResults. That method fetches the first-stage search,
 * fills the content, course and test lists, and on completion calls searchAllByQuery for the
 * second stage; reaching the bottom of the scroll view can also trigger that call. The same method
 * loads study packages, and when courses are found it runs an exam search whose callback can feed
 * bundle items to showSubscriptionItems, a collapsible list with a see-more toggle. Both search
 * methods block touches on the host window with FLAG_NOT_TOUCHABLE while the request is running.
 */
package com.valmerix.fragment

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.valmerix.R
import com.valmerix.activity.JoinNewCourseActivity
import com.valmerix.activity.SearchResultActivity
import com.valmerix.adapter.BuyTogetherAdapter
import com.valmerix.adapter.CategoryAdapter3
import com.valmerix.adapter.CourseAdapter3
import com.valmerix.adapter.CourseSearchAdapter
import com.valmerix.adapter.SearchContentAdapter
import com.valmerix.adapter.SearchPeopleAdapter
import com.valmerix.adapter.SearchTestsAdapter
import com.valmerix.callback.ItemClickCallback
import com.valmerix.customViews.CustomProgressDialog
import com.valmerix.databinding.FragmentMyQuestionsBinding
import com.valmerix.databinding.SearchAllBinding
import com.valmerix.datamodels.BundleItem
import com.valmerix.datamodels.Category
import com.valmerix.datamodels.ContentItem2
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.PeopleSearchResult
import com.valmerix.datamodels.SearchAllV1Response
import com.valmerix.datamodels.SearchContent
import com.valmerix.datamodels.Test
import com.valmerix.datamodels.UserProfile
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.CustomTabLayout
import com.valmerix.util.UserCacheManager
import com.valmerix.viewmodels.DiscussTabViewModel
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.firebase.analytics.FirebaseAnalytics
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Acts as the click listener for the placeholder's try-again and explore-course buttons, which are
 * registered in onCreateView.
 */
class CourseListFragment : Fragment(), View.OnClickListener {
    /**
     * Read from the arguments, defaulting to an empty string, and sent as "sourceUrl" with both
     * the first-stage and second-stage search requests.
     */
    var sourceUrl: String? = null
    /**
     * Search text from the arguments. It is sent to both searches and trimmed for the exam search,
     * which dereferences it with !!, so it must be non-null once courses are found.
     */
    var query: String? = null
    /**
     * Read twice from preferences: first with a "0" default, which is what the first search and
     * searchCatName use, and later with an "" default, which overwrites it.
     */
    var catName: String? = null
    /**
     * Saved category id from preferences. When it is non-empty it is parsed with toInt, so a
     * non-numeric value throws during onCreateView.
     */
    var catId: String? = null
    /**
     * Set in onAttach, before onCreateView runs, and used to build the client for the study
     * packages request.
     */
    var mContext: Context? = null
    var analytics: FirebaseAnalytics? = null
    var prefs: SharedPreferences? = null
    var userCacheManager: UserCacheManager? = null
    var userData: UserProfile? = null

    /**
     * Its isInitialized check in onCreateView is what makes the one-time setup run only on the
     * first view creation.
     */
    lateinit var binding: SearchAllBinding
    /**
     * The result lists are handed to their adapters at construction, then cleared and refilled in
     * place, so the adapters keep seeing the same list objects.
     */
    lateinit var searchContents: ArrayList<SearchContent>
    lateinit var searchCourses: ArrayList<Course>
    lateinit var searchTests: ArrayList<Test>
    /**
     * Only its emptiness is checked, by the scroll listener, to decide whether the second-stage
     * search should run again.
     */
    lateinit var searchQuestions: ArrayList<PeopleSearchResult>
    /**
     * Given to SearchPeopleAdapter; its emptiness also gates the scroll-triggered second-stage
     * search.
     */
    lateinit var searchPeople: ArrayList<ContentItem2>
    /**
     * Assigned in onComplete: a 3-column vertical grid when there is more than one course,
     * otherwise a one-row horizontal grid.
     */
    var coursesLayoutManager: GridLayoutManager? = null
    var contentLayoutManager: GridLayoutManager? = null
    /**
     * Recreated on every onCreateView, outside the one-time block, together with its adapter.
     */
    lateinit var enrolledCourses: ArrayList<Course>
    lateinit var subscriptionAdapter: BuyTogetherAdapter
    lateinit var enrolledCoursesAdapter: CourseAdapter3
    /**
     * Replaced by the "categoryFilterList" parcelable argument whenever arguments exist; the
     * category bottom sheet iterates it with !!.
     */
    var categoryFilterList: ArrayList<Category>? = null
    /**
     * Seeded with the filter list's items when arguments are present.
     */
    lateinit var selectedCategories: ArrayList<Category>

    /**
     * Category shown on the filter label and used for the try-again and scroll-triggered searches.
     * It is copied from catName while that still holds the "0"-defaulted preference value.
     */
    var searchCatName: String? = ""
    /**
     * Scroll offset saved just before the subscription list expands, so collapsing it can scroll
     * back to the same place.
     */
    var scrollY: Int = 0
    /**
     * Stays true unless the saved catId equals the category id of one of the cached user's
     * categories.
     */
    var isDefaultCategory: Boolean = true

    /**
     * The list given to BuyTogetherAdapter at construction. Its click callback indexes this field
     * by adapter position.
     */
    val subscriptionItems = ArrayList<BundleItem>()

    /**
     * Runs before onCreateView, so mContext is already set when the study packages client is
     * built.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    var searchContentAdapter: SearchContentAdapter? = null
    var searchCoursesAdapter: CourseSearchAdapter? = null
    var searchTestsAdapter: SearchTestsAdapter? = null
    var searchPeopleAdapter: SearchPeopleAdapter? = null
    /**
     * "Try again" reruns the first-stage search with the current query and searchCatName.
     * "Explore" opens JoinNewCourseActivity with the all-courses flags and then finishes the host
     * activity.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.tvTryAgain) {
            loadSearchResults(query, searchCatName)
        } else if (view.id == R.id.tvExploreCourse) {
            val b = Bundle().apply {
                putBoolean("default_selection", false)
                putBoolean("show_all_courses", true)
                putBoolean("show_category_courses", true)
            }
            startActivity(
                Intent(
                    activity,
                    JoinNewCourseActivity::class.java
                ).putExtras(b)
            )
            activity?.finish()
        }
    }

    /**
     * Does the heavy setup only once per fragment instance, but rebuilds the enrolled-courses
     * list, its adapter and the view model observer on every call, and always returns the same
     * root view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // On later calls, for example when the fragment comes back from the back stack, the
        // existing binding, lists and results are reused without a new search.
        if (!::binding.isInitialized) {
            binding = SearchAllBinding.inflate(inflater)
            searchContents = ArrayList()
            searchCourses = ArrayList()
            searchTests = ArrayList()
            searchQuestions = ArrayList()
            selectedCategories = ArrayList()
            searchPeople = ArrayList()
            categoryFilterList = ArrayList()
            prefs = PreferenceManager.getDefaultSharedPreferences(requireActivity())
            catName = prefs!!.getString("catName", "0")
            if (activity != null) analytics = FirebaseAnalytics.getInstance(
                requireActivity()
            )
            // The "categoryFilterList" argument must be present whenever arguments exist, because
            // addAll dereferences it with !!.
            if (arguments != null) {
                query = arguments!!.getString("query", "")
                sourceUrl = arguments!!.getString("sourceUrl", "")
                arguments!!.getBoolean("isFromQuestion", false)
                categoryFilterList = arguments!!.getParcelableArrayList("categoryFilterList")
                selectedCategories.addAll(categoryFilterList!!)
            }
            // Captured here, before catName is re-read with an "" default further down, so the
            // label and later searches keep the "0"-defaulted value.
            searchCatName = catName

            searchContentAdapter = SearchContentAdapter(
                activity,
                ContentItemListener(this),
                searchContents
            )
            // The course "view all" card gets its own listener. It is shown only when the first
            // search returns courses.
            binding.cvViewAll1.setOnClickListener(SearchTestClickListener())
            binding.rvSearchContent.adapter = searchContentAdapter
            searchCoursesAdapter = CourseSearchAdapter(
                activity,
                searchCourses, CourseItemClickListener(this)
            )
            binding.rvSearchCourses.adapter = searchCoursesAdapter
            searchTestsAdapter = SearchTestsAdapter(
                activity,
                searchTests, TestItemListener(this)
            )
            binding.rvSearchTest.adapter = searchTestsAdapter
            if (binding.rvSearchTest.layoutManager != null) binding.rvSearchTest.layoutManager!!.isItemPrefetchEnabled = false
            searchPeopleAdapter = SearchPeopleAdapter(activity, searchPeople)
            binding.rvSearchQuestion.adapter = searchPeopleAdapter
            // The filter label starts with the saved category name. Its text is later matched by
            // name to find the selected category.
            binding.tvCategoryFilter.text = searchCatName
            // The host must be a SearchResultActivity; the cast sits outside the try. Tab 2 is
            // opened in results mode and the tab strip is hidden, and exceptions thrown inside are
            // only printed.
            binding.cvViewAllDocVid.setOnClickListener {
                val searchResultActivity =
                    activity as SearchResultActivity
                try {
                    searchResultActivity.inResultsMode = true
                    searchResultActivity.setupTabs(2)
                    (searchResultActivity.binding.tabs as CustomTabLayout).visibility = View.GONE
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Same as the documents/videos card, but opens tab 3.
            binding.cvViewAllTest.setOnClickListener {
                val searchResultActivity =
                    activity as SearchResultActivity
                try {
                    searchResultActivity.inResultsMode = true
                    searchResultActivity.setupTabs(3)
                    (searchResultActivity.binding.tabs as CustomTabLayout).visibility = View.GONE
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Opens a bottom sheet that lists categoryFilterList, with the category whose name
            // equals the label text marked as selected.
            binding.tvCategoryFilter.setOnClickListener {
                // Position of the currently shown category, -1 if none matches
                var selectedPos = -1
                for ((i, category) in categoryFilterList!!.withIndex()) {
                    if (category.getName() == binding.tvCategoryFilter.text.toString()) {
                        selectedPos = i
                        break
                    }
                }
                val mBottomSheetDialog = com.google.android.material.bottomsheet.BottomSheetDialog(
                    requireActivity(),
                    R.style.AppBottomSheetDialogTheme2
                )
                // This local binding shadows the fragment's binding inside the lambda, so
                // listItems and checkboxText refer to the sheet's freshly inflated layout.
                val binding = FragmentMyQuestionsBinding.inflate(
                    layoutInflater
                )
                mBottomSheetDialog.setContentView(binding.layoutRoot as ConstraintLayout)
                mBottomSheetDialog.setCancelable(true)
                mBottomSheetDialog.setCanceledOnTouchOutside(true)
                mBottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                // selectedPos stays -1 when no category name matches the label, so nothing starts
                // selected. The callback receives both the fragment and the dialog.
                val adapter = CategoryAdapter3(
                    categoryFilterList!!, selectedPos,
                    CategoryFilterCallback(this, mBottomSheetDialog)
                )
                (binding.checkboxText as TextView).setOnClickListener(
                    CategorySheetCloseListener(this, mBottomSheetDialog)
                )
                val mView = binding.listItems
                mView.isNestedScrollingEnabled = false
                // A vertical linear list inside the sheet, with nested scrolling turned off.
                mView.layoutManager = LinearLayoutManager(activity)
                mView.adapter = adapter
                mBottomSheetDialog.show()
            }
            // The first search uses catName as it is at this point, which is the preference value
            // with its "0" default.
            loadSearchResults(query, catName)
            // The bottom is reached when scrollY equals the child's height minus the viewport
            // height. For example, a 3000px child in a 1200px viewport reaches the bottom at
            // scrollY 1800. The second-stage search then runs only if searchQuestions or
            // searchPeople is still empty.
            binding.mScroll.setOnScrollChangeListener { v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
                val rect = Rect()
                binding.mScroll.getHitRect(rect)
                // Load the remaining results once the bottom is reached
                if (scrollY == v.getChildAt(0)
                        .measuredHeight - v.measuredHeight
                ) {
                    if (searchQuestions.size == 0 || searchPeople.size == 0)
                        searchAllByQuery(
                            this@CourseListFragment,
                            query,
                            searchCatName
                        )
                }
            }
            binding.placeholder.tvExploreCourse.setOnClickListener(this)
            binding.placeholder.tvTryAgain.setOnClickListener(this)
            userCacheManager = UserCacheManager(activity)
            // Needs a cached user profile, because userData is dereferenced with !! just below.
            userData = userCacheManager!!.getUserData()
            catId = prefs!!.getString("catId", "")
            catName = prefs!!.getString("catName", "")
            val categoryArrayList = ArrayList<Category>()
            // Scans the user's categories and stops at the first id equal to the saved catId,
            // which marks the category as not the default.
            if (userData!!.getCatIdItems() != null && userData!!.getCatIdItems().size != 0) {
                val allCategories = userData!!.getCatIdItems()
                for (i in allCategories.indices) {
                    if (!catId.isNullOrEmpty() && catId!!.toInt() == allCategories[i].getCatId()) {
                        isDefaultCategory = false
                        break
                    }
                }
            }
            binding.rvStudyPackages.layoutManager =
                LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            binding.rvStudyPackages.isNestedScrollingEnabled = true
            // The token stays empty when the fragment has no activity.
            var token = ""
            if (activity != null) token =
                UserCacheManager(requireActivity()).getToken()
            // CommonParams.Builder.put takes the value first and the key name second.
            val builder = CommonParams.Builder()
            builder.put("YOUR_API_KEY", "apiKey")
            builder.put(token, "token")
            val mAuthParams = CommonParams(builder)
            // Study packages are requested with just the key and token, and the result is observed
            // on the main thread by StudyPackagesObserver.
            RestClient.getRxClientWithContext(mContext).getDataStudyPackages(mAuthParams.getMap())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(StudyPackagesObserver(this))

            // Each click on a bundle row asks for its subscription details. It needs network
            // access, shows a "Loading" progress dialog, and hands the request string and course
            // to SubscriptionDetailsCallback.
            subscriptionAdapter =
                BuyTogetherAdapter(
                    requireActivity(), subscriptionItems,
                    ItemClickCallback { position, view ->
                        if (!CommonUtil.isNetworkAvailable(requireActivity())) {
                            kotlin.jvm.internal.f0.showNoInternet(requireActivity())
                            return@ItemClickCallback
                        }
                        // The position is used as an index into the list the adapter shows.
                        val up = subscriptionAdapter.items[position]
                        val name = up.getCatName()
                        val course = up.getCourse()
                        val catId = up.getCatId()
                        CustomProgressDialog.show(activity, "Loading")

                        val subscriptionBuilder = CommonParams.Builder()
                        subscriptionBuilder.put(userCacheManager!!.getToken(), "token")
                        subscriptionBuilder.put("YOUR_API_KEY", "apiKey")
                        subscriptionBuilder.put(name, "catname")
                        subscriptionBuilder.put("", "bundleid")
                        // A null course is sent as an empty string, while the callback still
                        // receives the original, possibly null, value.
                        subscriptionBuilder.put(course ?: "", "course")
                        subscriptionBuilder.put(catId, "catid")
                        val params = CommonParams(subscriptionBuilder)
                        RestClient.getClient()
                            .getSubscriptionDetails(params.getMap())
                            .enqueue(
                                SubscriptionDetailsCallback(
                                    this,
                                    activity,
                                    params.toString(),
                                    course
                                )
                            )
                    })
            binding.rvExam.isNestedScrollingEnabled = false
            binding.rvExam.setLayoutManager(LinearLayoutManager(requireContext()))
            binding.rvExam.setAdapter(subscriptionAdapter)

            // Opens JoinNewCourseActivity with the same flags as the explore button plus
            // isOpenedFromExplore. Unlike onClick, it does not finish the host.
            binding.tvVIewMoreCategories.setOnClickListener {
                val b = Bundle()
                b.putBoolean("isOpenedFromExplore", true)
                b.putBoolean("default_selection", false)
                b.putBoolean("show_all_courses", true)
                b.putBoolean("show_category_courses", true)
                startActivity(
                    Intent(
                        activity,
                        JoinNewCourseActivity::class.java
                    ).putExtras(b)
                )
            }
        }
        // Rebuilt on every view creation, so each new view starts from an empty enrolled-course
        // list and a fresh adapter.
        enrolledCourses = ArrayList()
        binding.rvEnrolledCourses.isNestedScrollingEnabled = false
        binding.rvEnrolledCourses.setHasFixedSize(false)
        binding.rvEnrolledCourses.setLayoutManager(LinearLayoutManager(activity))
        enrolledCoursesAdapter =
            CourseAdapter3(activity, "Search", enrolledCourses, EnrolledCourseListener(this))
        binding.rvEnrolledCourses.adapter = enrolledCoursesAdapter
        // The view model is scoped to the fragment, so it survives view recreation. The observer
        // is tied to viewLifecycleOwner, so observers from earlier views are removed when those
        // views are destroyed.
        val model = ViewModelProvider(this)[DiscussTabViewModel::class.java]
        model.fetchCourses("enrolled_courses")
        model.coursesLiveData.observe(viewLifecycleOwner, DiscussObserver(this, model))
        return binding.root
    }

    /**
     * Hides every result section, blocks touches, starts the loading shimmer, then runs the
     * first-stage search. onNext fills the lists and onComplete picks layouts and starts the
     * second stage.
     */
    fun loadSearchResults(query: String?, catName: String?) {
        binding.llSearchContent.visibility = View.GONE
        binding.llSearchTest.visibility = View.GONE
        binding.llEnrolledCourses.visibility = View.GONE
        binding.llSearchPeople.visibility = View.GONE
        binding.llSearchQuestion.visibility = View.GONE
        // Block touches while the search is loading
        if (activity != null) activity!!.window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        binding.llAllRecyclers.visibility = View.GONE
        (binding.placeholder.rlPlaceholder as RelativeLayout).visibility = View.GONE
        binding.llEnrolledCoursesss.visibility = View.GONE
        binding.placeholder.placeholderContent.visibility = View.GONE
        binding.shimmerVIew.tvLoadingText.text = CommonUtil.getLoadingText(activity)
        CommonUtil.startShimmer(binding.shimmerVIew.shimmerLayout as ShimmerFrameLayout)
        val builder = CommonParams.Builder()
        builder.put("YOUR_API_KEY", "apiKey")
        // Same key/token/sourceUrl/catName set that searchAllByQuery sends, but to the first-stage
        // endpoint.
        builder.put(query, "query")
        builder.put(UserCacheManager(activity).getToken(), "token")
        builder.put(sourceUrl, "sourceUrl")
        builder.put(catName, "catName")
        val params = CommonParams(builder)
        // An error is logged as the "Er_atmptTest" analytics event and then replaced by an empty
        // stream, so the observer completes without data and onComplete still runs.
        RestClient.getRxClient().searchAllV1(params.getMap())
            .doOnError({ throwable: Throwable? -> analytics!!.logEvent("Er_atmptTest", null) })
            .onErrorResumeNext { Observable.empty() }
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Any> {
                override fun onSubscribe(d: Disposable) {}
                // The response is cast to SearchAllV1Response. The views are touched only while
                // the fragment is still added.
                override fun onNext(o: Any) {
                    val mData = o as SearchAllV1Response
                    val contentSize = mData.getContents().size
                    val coursesSize = mData.getTests().size
                    val testsSize = mData.getCourses().size
                    if (isAdded) {
                        binding.llEnrolledCoursesss.visibility = View.GONE
                        binding.llAllRecyclers.visibility = View.GONE
                        // The lists are cleared first, so a retry replaces the old results instead
                        // of appending to them.
                        searchTests.clear()
                        searchCourses.clear()
                        searchContents.clear()
                        (binding.placeholder.rlNoResults as RelativeLayout).visibility = View.GONE

                        // set data to views
                        if (mData.getCourses().size == 0 && mData.getContents().size == 0 && mData.getTests()
                                .size == 0
                        ) {
                            binding.llSearchContent.visibility = View.VISIBLE
                            binding.llSearchTest.visibility = View.VISIBLE
                            binding.llEnrolledCourses.visibility = View.VISIBLE
                            CommonUtil.stopShimmer(binding.shimmerVIew.shimmerLayout as ShimmerFrameLayout)
                            binding.tvSearchContent.setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                0,
                                R.drawable.ic_forward_arrow,
                                0
                            )
                            binding.tvSearchContent.setOnClickListener(
                                SearchTypeClickListener()
                            )
                            binding.tvSearchCourses.setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                0,
                                R.drawable.ic_forward_arrow,
                                0
                            )
                            binding.tvSearchCourses.setOnClickListener(
                                SearchTestClickListener()
                            )
                            binding.tvSearchTest.setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                0,
                                R.drawable.ic_forward_arrow,
                                0
                            )
                            binding.tvSearchTest.setOnClickListener(
                                SearchExamClickListener()
                            )
                        } else {
                            mData.getContents().size
                            mData.getTests().size
                            mData.getCourses().size
                            binding.llSearchContent.visibility = View.VISIBLE
                            CommonUtil.stopShimmer(binding.shimmerVIew.shimmerLayout as ShimmerFrameLayout)

                            //Courses
                            if (mData.getCourses().size != 0) {
                                binding.llEnrolledCourses.visibility = View.VISIBLE
                                searchCourses.addAll(mData.getCourses())
                                binding.cvViewAll1.visibility = View.VISIBLE
                                searchCoursesAdapter!!.notifyDataSetChanged()
                                binding.tvSearchCourses.setCompoundDrawablesWithIntrinsicBounds(
                                    0,
                                    0,
                                    0,
                                    0
                                )
                                val courses = mData.getCourses()
                                val examBuilder = CommonParams.Builder()
                                examBuilder.put(userCacheManager!!.getToken(), "token")
                                examBuilder.put("YOUR_API_KEY", "apiKey")
                                examBuilder.put(query!!.trim(), "searchtext")
                                examBuilder.put("", "countryCode")
                                val examParams = CommonParams(examBuilder)
                                RestClient.getClient().getExamSearch(examParams.getMap())
                                    .enqueue(
                                        ExamSearchResolver(
                                            this@CourseListFragment,
                                            requireActivity(),
                                            examParams.toString(),
                                            courses
                                        )
                                    )
                            } else {
                                // With no courses, the exams block is hidden. Passing null to
                                // showSubscriptionItems hides it as well.
                                binding.llExams.visibility = View.GONE
                                showSubscriptionItems(null)
                                binding.tvSearchCourses.setCompoundDrawablesWithIntrinsicBounds(
                                    0,
                                    0,
                                    R.drawable.ic_forward_arrow,
                                    0
                                )
                                binding.tvSearchCourses.setOnClickListener(SearchTestClickListener())
                            }

                            //PDFs and Videos
                            if (mData.getContents().size != 0) {
                                binding.llSearchContent.visibility = View.VISIBLE
                                searchContents.addAll(mData.getContents())
                                searchContentAdapter!!.notifyDataSetChanged()
                                binding.tvSearchContent.setCompoundDrawablesWithIntrinsicBounds(
                                    0,
                                    0,
                                    0,
                                    0
                                )
                            } else {
                                binding.tvSearchContent.setCompoundDrawablesWithIntrinsicBounds(
                                    0,
                                    0,
                                    R.drawable.ic_forward_arrow,
                                    0
                                )
                                binding.tvSearchContent.setOnClickListener(SearchTabClickListenerTwo())
                            }

                            //Tests
                            if (mData.getTests().size != 0) {
                                binding.llSearchTest.visibility = View.VISIBLE
                                searchTests.addAll(mData.getTests())
                                val listSize = searchTests.size
                                searchTestsAdapter!!.notifyDataSetChanged()
                                binding.tvSearchTest.setCompoundDrawablesWithIntrinsicBounds(
                                    0,
                                    0,
                                    0,
                                    0
                                )
                            } else {
                                binding.tvSearchTest.setCompoundDrawablesWithIntrinsicBounds(
                                    0,
                                    0,
                                    R.drawable.ic_forward_arrow,
                                    0
                                )
                                binding.tvSearchTest.setOnClickListener(SearchTabClickListenerThree())
                            }
                        }

                        //Remove View Course if no Course is available
                        if (searchCourses.size == 0) binding.cvViewAll1.visibility = View.GONE
                    }
                }

                override fun onError(e: Throwable) {
                    CommonUtil.stopShimmer(binding.shimmerVIew.shimmerLayout as ShimmerFrameLayout)
                    if (activity != null)
                        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    binding.placeholder.tvPlaceholderMessage.text = e.message
                    binding.placeholder.placeholderContent.visibility = View.GONE
                }

                // Also runs after a swallowed error. Content and tests get vertical linear
                // layouts, and courses get the grid chosen from their count; for example, 4
                // courses give a 3-column vertical grid and 1 course a single horizontal row.
                override fun onComplete() {
                    val layContent = if (searchContents.size > 1)
                        GridLayoutManager(activity, 2, GridLayoutManager.HORIZONTAL, false)
                    else
                        GridLayoutManager(activity, 1, GridLayoutManager.HORIZONTAL, false)

                    coursesLayoutManager = if (searchCourses.size > 1)
                        GridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false)
                    else
                        GridLayoutManager(activity, 1, GridLayoutManager.HORIZONTAL, false)

                    val layNoPlus =
                        if (searchTests.size > 1) GridLayoutManager(
                            activity,
                            2,
                            GridLayoutManager.HORIZONTAL,
                            false
                        ) else GridLayoutManager(
                            activity,
                            1,
                            GridLayoutManager.HORIZONTAL,
                            false
                        )

                    binding.rvSearchContent.layoutManager =
                        LinearLayoutManager(activity)
                    binding.rvSearchContent.isNestedScrollingEnabled = false
                    binding.rvSearchCourses.isNestedScrollingEnabled = false
                    binding.rvSearchTest.isNestedScrollingEnabled = false
                    binding.rvSearchCourses.layoutManager = coursesLayoutManager
                    binding.rvSearchTest.layoutManager = LinearLayoutManager(activity)
                    // searchAllByQuery sets the touch-blocking flag again, but the clear below
                    // runs right after it, so touches are enabled while the second stage is in
                    // flight.
                    searchAllByQuery(this@CourseListFragment, query, catName)
                    if (activity != null)
                        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                }
            })
    }

    /**
     * Null or empty input hides the exams block. Up to 5 items are all shown with no toggle. With
     * more, 4 are shown and "see more" expands to all; for example, 7 items show 4, then 7, then 4
     * again.
     */
    fun showSubscriptionItems(subscriptionItems: ArrayList<BundleItem>?) {
        if (subscriptionItems == null || subscriptionItems.size == 0)
            binding.llExams.visibility = View.GONE
        else {
            subscriptionAdapter.items = subscriptionItems
            if (subscriptionItems.size <= 5) {
                binding.tvSeeMore.visibility = View.GONE
                subscriptionAdapter.itemLimit =
                    subscriptionItems.size
            } else {
                subscriptionAdapter.itemLimit = 4
                binding.tvSeeMore.visibility = View.VISIBLE
            }
            binding.tvSeeMore.setOnClickListener {
                // The toggle decides its state by comparing the current label with view_less2,
                // ignoring case.
                if (binding.tvSeeMore.text.toString()
                        .equals(
                            getString(R.string.view_less2),
                            ignoreCase = true
                        )
                ) {
                    subscriptionAdapter.notifyDataSetChanged()
                    if (subscriptionItems.size <= 5) {
                        binding.tvSeeMore.visibility = View.GONE
                        subscriptionAdapter.itemLimit = subscriptionItems.size
                    } else {
                        subscriptionAdapter.itemLimit = 4
                        binding.tvSeeMore.visibility = View.VISIBLE
                    }
                    binding.tvSeeMore.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0, R.drawable.ic_arrow_down_blue, 0
                    )
                    binding.tvSeeMore.text = getString(R.string.view_more)
                    // Collapsing scrolls back to the offset saved when the list was expanded.
                    binding.mScroll.scrollTo(0, scrollY)
                } else {
                    // The offset is saved before expanding, because the longer list changes the
                    // scroll content.
                    scrollY = binding.mScroll.scrollY
                    subscriptionAdapter.itemLimit = subscriptionItems.size
                    binding.tvSeeMore.text = getString(R.string.view_less2)
                    binding.tvSeeMore.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0, R.drawable.ic_arrow_up_blue, 0
                    )
                    subscriptionAdapter.notifyDataSetChanged()
                }
            }
            // showLimited is set after the limit, and the refresh below applies both.
            subscriptionAdapter.showLimited = true
            subscriptionAdapter.notifyDataSetChanged()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
    }

    companion object {
        const val DEFAULT_INT: Int = 0

        /**
         * Static helper that takes the fragment explicitly. It blocks touches, hides the
         * placeholder and sends the same parameters to the second-stage endpoint. Errors go to
         * SearchErrorConsumer and are then turned into an empty completion; results go to
         * SearchResultObserver together with the query.
         */
        @JvmStatic
        fun searchAllByQuery(fragment: CourseListFragment, query: String?, catName: String?) {
            if (fragment.activity != null) fragment.activity!!.window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
            // The token is read from the cache only while the fragment has an activity; otherwise
            // an empty token is sent.
            val token: String
            if (fragment.activity != null) {
                token = UserCacheManager(fragment.activity).getToken()
            } else {
                token = ""
            }
            fragment.binding.placeholder.placeholderContent.visibility = View.GONE
            val builder = CommonParams.Builder()
            builder.put("YOUR_API_KEY", "apiKey")
            builder.put(query, "query")
            builder.put(token, "token")
            builder.put(fragment.sourceUrl, "sourceUrl")
            builder.put(catName, "catName")
            val params = CommonParams(builder)
            RestClient.getRxClient().searchAllV2(params.getMap())
                .doOnError(ErrorLogConsumer(fragment))
                .onErrorResumeNext { Observable.empty() }
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SearchResultObserver(fragment, query))
        }
    }
}
