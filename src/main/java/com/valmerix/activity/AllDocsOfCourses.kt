/*
 * Shows the enrolled courses for one of the host RecommendedDocActivity's user categories, then
 * pages through the documents of a chosen course in a second list. onCreateView reads the starting
 * category from default preferences and lets the host's first user category override it. It
 * filters the host's enrolled-courses JSON through filterCourses and asks the server for enrolled
 * courses only when that filter yields nothing. loadCourseDocs appends each page to the shared
 * docs list, using lastChapterId as the cursor, and the docs list's scroll listener asks for the
 * next page while loading and hasMore allow it. The category click handler writes
 * selectedCourseId, categoryName and isLocked, which the plan button, the docs adapter and the
 * locked dialog read later.
 */
package com.valmerix.activity

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.valmerix.R
import com.valmerix.adapter.CourseDocsAdapter
import com.valmerix.adapter.EnrolledCoursesAdapter
import com.valmerix.adapter.InterestCategoryAdapter
import com.valmerix.callback.ItemClickListener
import com.valmerix.databinding.AllcourseDocVidFragmentBinding
import com.valmerix.databinding.DialogLockedContentBinding
import com.valmerix.datamodels.ChapterItem
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.CourseDictionary
import com.valmerix.datamodels.SubscribedCategory
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.CommonResponse
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.squareup.picasso.Picasso
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Handles clicks on the viewed and saved cards by switching the host's view pager, so it must be
 * registered as their click listener to take effect.
 */
class AllDocsOfCourses : Fragment(), View.OnClickListener {
    lateinit var firebaseAnalytics: FirebaseAnalytics;
    var binding: AllcourseDocVidFragmentBinding? = null
    var filteredCourses: ArrayList<Course> = ArrayList()
    var docs: ArrayList<ChapterItem>? = null
    var courseAdapter: EnrolledCoursesAdapter? = null
    var docsAdapter: CourseDocsAdapter? = null
    var docsLayoutManager: LinearLayoutManager? = null
    var prefs: SharedPreferences? = null
    /**
     * Cached in onAttach and shadows the Fragment's own context and activity; both are null until
     * attach, and onCreateView dereferences them with !!.
     */
    private var context: Context? = null
    private var activity: FragmentActivity? = null
    var categoryId: String? = ""
    var categoryName: String? = ""
    var itemLimit = 0
    var totalCount = 0
    var pageSize = 0
    var totalDocs = 0
    var categoryImageUrl: String? = null
    var selectedCourseId: String? = ""
    var selectedTitle = ""
    /**
     * True when the selected category is among the logged-in user's subscribed categories; it is
     * handed to CourseDocsAdapter only when that adapter is first built.
     */
    var isLocked = false
    /**
     * Paging cursor: "0" requests the first page, and before each later page it becomes the
     * contentId of the last loaded doc. onNext compares it with "0" to know whether it is handling
     * the first page.
     */
    var lastChapterId = "0"
    var hasMore = true
    /**
     * Set before a page request and cleared in onNext or onComplete, so fast scrolling cannot
     * start a second request for the same cursor.
     */
    var loading = false
    var userCache: UserCacheManager? = null
    var savedItems: MutableList<SubscribedCategory>? = null
    var lockedDialog: AlertDialog? = null
    var courseSlug: String? = null
    var courseTitle: String? = null

    override fun onCreateView(inflater: LayoutInflater,  container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AllcourseDocVidFragmentBinding.inflate(layoutInflater)
        val view: View = binding!!.root
        firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
        userCache = UserCacheManager(context!!)
        docs = ArrayList()
        binding!!.tvQuotes.text = CommonUtil.getQuote(context!!)
        val gson = Gson()
        prefs = PreferenceManager.getDefaultSharedPreferences(activity!!)
        // Both fields start from the same "catId" preference, so selectedCourseId holds a category
        // id at first, not a course id.
        categoryId = prefs!!.getString("catId", "")
        selectedCourseId = prefs!!.getString("catId", "")
        categoryName = prefs!!.getString("catName", "")
        // A var because the enrolled-courses response replaces it, so later category clicks filter
        // the server list. Filtering below dereferences it with !!, so the host must supply a JSON
        // list.
        var courses: List<Course>? = gson.fromJson((activity as RecommendedDocActivity?)!!.enrolledCoursesJson, object : TypeToken<List<Course>>() {}.type)
        // The host's first user category wins over the preference values, including the header
        // title and image.
        if ((activity as RecommendedDocActivity?)!!.userCategories.size > 0) {
            categoryId = (activity as RecommendedDocActivity?)!!.userCategories[0].id.toString()
            selectedCourseId = (activity as RecommendedDocActivity?)!!.userCategories[0].id.toString()
            categoryName = (activity as RecommendedDocActivity?)!!.userCategories[0].name
            binding!!.tvAddExamTitle.text = (activity as RecommendedDocActivity?)!!.userCategories[0].name + " package"
            categoryImageUrl = (activity as RecommendedDocActivity?)!!.userCategories[0].image
            if (categoryImageUrl != null) Picasso.get().load(categoryImageUrl).into(binding!!.ivAddExam, null)
        }
        // The horizontal category picker appears only with two or more user categories; with one,
        // the header already shows it.
        if ((activity as RecommendedDocActivity?)!!.userCategories.size > 1) {
            val adapter = InterestCategoryAdapter(
                (activity as RecommendedDocActivity?)!!.userCategories,
                0,
                object : ItemClickListener {
                    // Re-filters the courses for the tapped category, pushes the new list into the
                    // course adapter and recomputes the subscription flag. categoryId keeps its
                    // initial value, and the enrolled-courses callback filters by categoryId.
                    override fun onItemClick(position: Int, view: View) {
                        selectedCourseId = (activity as RecommendedDocActivity?)!!.userCategories[position].id.toString()
                        categoryName = (activity as RecommendedDocActivity?)!!.userCategories[position].name
                        filteredCourses = filterCourses(
                            (activity as RecommendedDocActivity?)!!.userCategories[position].id.toString(),
                            courses!!
                        )
                        courseAdapter!!.courses = filteredCourses
                        courseAdapter!!.count = filteredCourses.size
                        courseAdapter!!.notifyDataSetChanged()
                        val selectedId = selectedCourseId
                        var isLocked2 = false
                        // Any exception during the lookup leaves isLocked2 false.
                        try {
                            if (userCache!!.userData != null && userCache!!.isLoggedIn) {
                                savedItems = userCache!!.userData!!.subscribedCategories
                                for (i in savedItems!!.indices) {
                                    // Ids are compared as strings ignoring case, e.g. a subscribed
                                    // categoryId 12 gives "12", which matches a selected id of
                                    // "12".
                                    if (savedItems!![i].categoryId.toString()
                                            .equals(selectedId, ignoreCase = true)
                                    ) {
                                        isLocked2 = true
                                        break
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.message
                        }
                        // Only a docs adapter built after this point sees the new value, because
                        // an existing adapter is notified, not rebuilt.
                        isLocked = isLocked2
                        categoryImageUrl =
                            (activity as RecommendedDocActivity?)!!.userCategories[position].image
                        // An empty or missing image URL keeps the previous image. Spaces are
                        // replaced with '+' before loading.
                        if (!categoryImageUrl.isNullOrEmpty()) {
                            Picasso.get().load(categoryImageUrl!!.replace(" ", "+"))
                                .into(binding!!.ivAddExam, null)
                        }
                        binding!!.tvAddExamTitle.text =
                            (activity as RecommendedDocActivity?)!!.userCategories[position].name + " package"
                    }
                })
            binding!!.rvCourseCategories.visibility = View.VISIBLE
            binding!!.rvCourseCategories.isNestedScrollingEnabled = false
            binding!!.rvCourseCategories.setLayoutManager(LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false))
            binding!!.rvCourseCategories.adapter = adapter
            // With several categories, the initial flag comes from index 0, matching the
            // categoryId taken from index 0 above.
            isLocked = CommonUtil.isCategorySubscribed(userCache, (activity as RecommendedDocActivity?)!!.userCategories[0].id.toString())
        } else isLocked = CommonUtil.isCategorySubscribed(userCache, categoryId)
        // Passes categoryName and selectedCourseId, so the plans opened follow the latest category
        // tap.
        binding!!.tvAddExam.setOnClickListener(View.OnClickListener {
                firebaseAnalytics!!.logEvent("LearnScr_headerDocVid_ftr_viewPlan_click", null)
                (activity as RecommendedDocActivity?)!!.openPlans(categoryName, selectedCourseId)
            })
        filteredCourses = filterCourses(categoryId!!, courses!!)
        binding!!.rvRecommendedContent.layoutManager = LinearLayoutManager(activity)

        docsLayoutManager = LinearLayoutManager(activity)
        // The adapter gets the filteredCourses instance; whenever filteredCourses is reassigned,
        // courseAdapter.courses must be set too, as the click handler and callback do.
        courseAdapter = EnrolledCoursesAdapter(
            activity!!,
            filteredCourses,
            context!!.resources
                .getString(R.string.select_a_course_to_view_Docs_red),
            androidx.compose.ui.graphics.colorspace.l(
                this,
                1
            )
        )
        binding!!.rvContent.layoutManager = docsLayoutManager

        binding!!.rvContent.setHasFixedSize(false)
        binding!!.rvRecommendedContent.adapter = courseAdapter

        if (filteredCourses.size > 0) {
            courseAdapter!!.count = filteredCourses.size
            // With more than seven courses, only the eighth one (index 7) is flagged; with 10
            // courses, filteredCourses[7] alone gets setRowEnabled(true).
            if (filteredCourses.size > 7) filteredCourses[7].setRowEnabled(true)
            courseAdapter!!.notifyDataSetChanged()
            binding!!.shimmerLayout.stopShimmer()
            binding!!.shimmerLayout.setVisibility(View.GONE)
        } else {
            binding!!.shimmerLayout.startShimmer()
            // Each add takes the value first and the parameter name second; ShowCourseProgress is
            // sent as 1.
            val builder = CommonParams.Builder()
            builder.add("YOUR_API_KEY", "apiKey")
            builder.add(userCache!!.userId, "UserId")
            builder.add(1, "ShowCourseProgress")
            builder.add(userCache!!.token, "token")
            val commonParams = CommonParams(builder)
            val enrolledCoursesCall: Call<CourseDictionary> = RestClient.getApi().getEnrolledCourses(commonParams.toMap())
            val callActivity = getActivity()
            enrolledCoursesCall.enqueue(object : Callback<CourseDictionary> {
                override fun onResponse(call: Call<CourseDictionary>, response: Response<CourseDictionary>) {
                    binding!!.shimmerLayout.stopShimmer()
                    binding!!.shimmerLayout.setVisibility(View.GONE)
                    // callActivity is captured when the call is enqueued, so this check reflects
                    // attachment at that moment; the shimmer is hidden either way.
                    if (callActivity == null) {
                        return
                    }
                    // A null body leaves the course list as it was, with the shimmer already
                    // hidden.
                    if (response.body() != null) {
                        val enrolledCourses = response.body()!!.enrolledCourses
                        // Storing the server list makes later category taps filter it, since the
                        // click handler reads courses.
                        courses = enrolledCourses
                        filteredCourses = filterCourses(categoryId!!, enrolledCourses)
                        courseAdapter!!.count = filteredCourses.size
                        courseAdapter!!.courses = filteredCourses
                        courseAdapter!!.notifyDataSetChanged()
                    }
                }

                // Failure only logs the event; the shimmer started above is not stopped here.
                override fun onFailure(call: Call<CourseDictionary>, t: Throwable) {
                    firebaseAnalytics!!.logEvent("Er_enCourses", null)
                }
            })
        }
        binding!!.rvContent.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Reacts only to downward scrolls of more than 5 pixels, while no page is loading
                // and the docs list is shown.
                if (dy > 5 && !loading && binding!!.rvContent.getVisibility() == View.VISIBLE) {
                    val visibleItemCount: Int = docsLayoutManager!!.getChildCount()
                    val totalItemCount: Int = docsLayoutManager!!.getItemCount()
                    val pastVisibleItems: Int = docsLayoutManager!!.findFirstVisibleItemPosition()
                    // Loads near the end: with 10 children visible, first visible position 40 and
                    // 55 items, 10 + 40 = 50 ≥ 55 − 5, so the next page is requested.
                    if (visibleItemCount + pastVisibleItems >= totalItemCount - 5) {
                        if (hasMore) {
                            // At least one doc is needed to take a cursor. The cursor is read from
                            // docs at the adapter's last index, which assumes the adapter count
                            // equals docs.size.
                            if (docsAdapter!!.itemCount > 0) {
                                loading = true
                                lastChapterId =
                                    docs?.get(docsAdapter!!.itemCount - 1)!!.contentId.toString()
                                loadCourseDocs(selectedCourseId)
                            }
                        }
                    }
                }
            }
        })
        // A one-element array gives the listener a mutable last position that survives between
        // calls.
        val lastScrollY = intArrayOf(0)
        binding!!.nsvScroller.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
                override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                    if (activity != null) {
                        // Downward or no movement hides the header, upward shows it: last 100 and
                        // now 120 gives −20 < 1, so hide; last 120 and now 100 gives 20, so show.
                        // It toggles only when the state differs.
                        if (lastScrollY[0] - scrollY < 1) {
                            if (((activity as RecommendedDocActivity?)?.isHeaderVisible() == true)) ((activity as RecommendedDocActivity?)?.showHeader(false))
                        } else {
                            if (((activity as RecommendedDocActivity?)?.isHeaderVisible() == false)) ((activity as RecommendedDocActivity?)?.showHeader(true))
                        }
                        lastScrollY[0] = scrollY
                    }
                }
            })
        binding!!.cvAddExam.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Swallows taps on the card.
                }
            })
        return view
    }

    /**
     * Requests the page after lastChapterId for courseId. A first page uses cursor "0", and each
     * later page appends to docs.
     */
    fun loadCourseDocs(courseId: String?) {
        showEmptyState(false)
        val builder2 = CommonParams.Builder()
        builder2.add("YOUR_API_KEY", "apiKey")
        builder2.add(userCache!!.token, "token")
        builder2.add(courseId, "courseId")
        builder2.add(lastChapterId, "lastchapterid")
        val commonParams = CommonParams(builder2)
        // Errors are logged, then replaced by an empty stream, so the observer sees onComplete
        // instead of onError. The request runs on the IO scheduler and its results arrive on the
        // main thread.
        RestClient.getRxApi().getCourseAllDoc(commonParams.toMap())
            .doOnError(Consumer<Throwable> {
                    firebaseAnalytics!!.logEvent("Er_alldocs", null)
                })
            .onErrorResumeNext { io.reactivex.rxjava3.core.Observable.empty() }
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Any> {
                override fun onSubscribe(disposable: Disposable) {}
                // Each emission is cast to CommonResponse; any other type throws
                // ClassCastException here.
                override fun onNext(o: Any) {
                    val docRes = o as CommonResponse
                    loading = false
                    binding!!.progressBArr.setVisibility(View.GONE)
                    // The adapter holds this same docs list, so appending and notifying shows the
                    // new items.
                    docs!!.addAll(docRes.chapterList)
                    totalDocs = docRes.totalCount
                    hasMore = docRes.isLoadMore
                    // Only the first page swaps the course list out for the docs list and hides
                    // the shimmer.
                    if (lastChapterId.equals("0", ignoreCase = true)) {
                        binding!!.shimmerLayout.stopShimmer()
                        binding!!.shimmerLayout.setVisibility(View.GONE)
                        binding!!.rvContent.setVisibility(View.VISIBLE)
                        binding!!.rvRecommendedContent.setVisibility(View.GONE)
                    }
                    // The adapter is built once; later pages only notify it, so totalDocs,
                    // courseSlug, courseTitle and isLocked keep the values they had at creation.
                    if ((docsAdapter != null)) {
                        docsAdapter!!.notifyDataSetChanged()
                    } else {
                        // When the fragment is detached the adapter stays null and the list gets a
                        // null adapter, so the next response tries to build it again.
                        if (getActivity() != null) {
                            docsAdapter = CourseDocsAdapter(
                                firebaseAnalytics,
                                true,
                                activity,
                                docs,
                                totalDocs,
                                courseSlug,
                                courseTitle,
                                isLocked,
                                false
                            )
                        }
                        binding!!.rvContent.setAdapter(docsAdapter)
                    }
                }

                // Upstream errors are turned into completion before this observer, so this path is
                // rarely taken; it shows the empty state only when no doc was ever loaded.
                override fun onError(e: Throwable) {
                    binding!!.shimmerLayout.stopShimmer()
                    binding!!.shimmerLayout.setVisibility(View.GONE)
                    if (docs!!.size == 0) {
                        showEmptyState(true)
                    }
                }

                // Completion also clears loading, which matters when the stream ends without an
                // item, such as after a swallowed error.
                override fun onComplete() {
                    loading = false
                    if (docs!!.size == 0) {
                        showEmptyState(true)
                    }
                    binding!!.shimmerLayout.stopShimmer()
                    binding!!.shimmerLayout.setVisibility(View.GONE)
                }
            })
    }

    @SuppressLint("SetTextI18n")
    fun showLockedDialog(itemId: Int, courseId: String?) {
        firebaseAnalytics!!.logEvent("DocVid_hdr_popup_locked_view", null)
        val binding = DialogLockedContentBinding.inflate(LayoutInflater.from(activity))
        binding.tvGetPlan.setOnClickListener {
            firebaseAnalytics!!.logEvent("DocVid_hdr_popup_getPlan", null)
            lockedDialog!!.dismiss()
            (activity as RecommendedDocActivity?)!!.openPlans(courseTitle, courseId)
        }
        // The message puts courseTitle between two string resources, each joined with a single
        // space.
        val message = context!!.getString(R.string.access_all_content) + " " + courseTitle + " " + context!!.getString(R.string.infinity_package)
        binding.tvMessage.setText(message)
        // Dismisses any earlier dialog first, so only one locked dialog is shown at a time.
        if (lockedDialog != null && !activity!!.isFinishing) lockedDialog!!.dismiss()
        lockedDialog = AlertDialog.Builder(activity!!)
            .setView(binding.root)
            .setInverseBackgroundForced(false)
            .create()
        // Gives the dialog a transparent background inset 20 pixels on each side and turns off
        // dimming of the screen behind it.
        if (lockedDialog!!.window != null) {
            val back = ColorDrawable(Color.TRANSPARENT)
            lockedDialog!!.window!!.attributes.dimAmount = 0f
            val inset = InsetDrawable(back, 20)
            lockedDialog!!.window!!.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            lockedDialog!!.window!!.setBackgroundDrawable(inset)
        }
        // Logs only real cancels, such as back presses; the get-plan button dismisses without
        // cancelling.
        lockedDialog?.setOnCancelListener {
            firebaseAnalytics!!.logEvent(
                "DocVid_hdr_popup_locked_cancel",
                null
            )
        }
        // Shows nothing once the activity is finishing or destroyed; touches outside cannot cancel
        // the dialog.
        if (!activity!!.isFinishing && !activity!!.isDestroyed) {
            lockedDialog!!.setCanceledOnTouchOutside(false)
            lockedDialog!!.show()
        }
    }

    /**
     * true hides the shimmer and both lists and shows the no-documents view with a folder icon;
     * false shows the docs list and hides that view but does not restore the course list.
     */
    fun showEmptyState(empty: Boolean) {
        if (empty) {
            binding!!.shimmerLayout.stopShimmer()
            binding!!.shimmerLayout.setVisibility(View.GONE)
            binding!!.rvRecommendedContent.setVisibility(View.GONE)
            binding!!.rvContent.setVisibility(View.GONE)
            binding!!.nodataView.llNoData.setVisibility(View.VISIBLE)
            binding!!.nodataView.ivNoData.setImageResource(R.drawable.ic_folder)
            if (context != null) binding!!.nodataView.tvNoData.text =
                context!!.getString(R.string.no_documents_found)
            binding!!.nodataView.tvNoDataSubtitle.setVisibility(View.GONE)
        } else {
            binding!!.rvContent.setVisibility(View.VISIBLE)
            binding!!.nodataView.llNoData.setVisibility(View.GONE)
        }
    }

    /**
     * Makes the root view focusable and focused; the key listener returns false, so every key
     * event passes on to normal handling.
     */
    override fun onResume() {
        super.onResume()
        if ((view == null)) {
            return
        }
        requireView().isFocusableInTouchMode = true
        requireView().requestFocus()
        requireView().setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
                return false
            }
        })
    }

    /**
     * Caches the context and host activity that onCreateView and the dialogs use through the
     * shadowing fields.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
        activity = getActivity()
    }

    /**
     * The two id checks are independent: the viewed card moves the host pager to page 1 and the
     * saved card to page 2, and each is logged first.
     */
    override fun onClick(view: View) {
        if ((view.id == R.id.cvViewedVideoDocs)) {
            firebaseAnalytics!!.logEvent("LearnScr_headerDocVidScr_recomm_viewed", null)
            if ((getActivity() != null)) {
                ((getActivity() as RecommendedDocActivity).binding.viewPager as ViewPager).currentItem = 1
            }
        }
        if ((view.id == R.id.cvSavedVideoDocs)) {
            firebaseAnalytics!!.logEvent("LearnScr_headerDocVidScr_recomm_saved", null)
            if ((getActivity() != null)) {
                ((getActivity() as RecommendedDocActivity).binding.viewPager as ViewPager).currentItem = 2
            }
        }
    }

    companion object {
        @JvmStatic
        fun filterCourses(
            filterCat: String,
            enrolledCourses: List<Course>
        ): ArrayList<Course> {
            val list: List<Course>
            val filteredCourses = ArrayList<Course>()
            // Example: for filter "12", a course in category 5 with subcategory 12 and 3 docs is
            // kept, while a course with 0 docs and 0 videos is dropped even when its category is
            // 12.
            list = if (!filterCat.startsWith("all", ignoreCase = true)) {
                val tempCourses = ArrayList<Course>()
                for (course in enrolledCourses) {
                    if (course.categories != null && course.categories.isNotEmpty() && (course.docCount > 0 || course.videoCount > 0)) {
                        for (category in course.categories) {
                            if (category.id.toString() == filterCat) {
                                tempCourses.add(course)
                                // This break ends the category scan after a direct match, while
                                // the subcategory break below leaves only the inner loop, so later
                                // categories are still checked.
                                break
                            } else if (category.subCategories != null && category.subCategories.isNotEmpty()) {
                                for (subcategory in category.subCategories) {
                                    if (subcategory.id.toString() == filterCat) {
                                        tempCourses.add(course)
                                        break
                                    }
                                }
                            }
                        }
                    }
                }
                Gson().toJson(tempCourses)
                // A course can match through several subcategories, so drop repeats by course id.
                val courseCodes = HashSet<Any?>()
                val tempCourses2 = ArrayList<Course>()
                for (course in tempCourses) {
                    // HashSet.add returns false for an id already seen, so the first occurrence is
                    // kept and the list order is preserved; courses with a null courseId also
                    // collapse to the first one.
                    if (courseCodes.add(course.courseId)) tempCourses2.add(course)
                }
                tempCourses.clear()
                tempCourses.addAll(tempCourses2)
                tempCourses
            } else {
                // The "all" branch skips the category and content-count checks entirely, so it
                // also keeps courses without categories.
                enrolledCourses
            }
            filteredCourses.addAll(list)
            return filteredCourses
        }
    }
}
