/*
 * Runs a content search for a query and shows the results as a list, with an enrolled-courses list
 * and a no-results message when nothing is found. onCreateView builds the view once and starts
 * searchContent2, whose observer saves the full result in allContent, splits it into
 * documentContent and videoContent, and copies it into contentList, which the adapter displays.
 * The two checkboxes, the category bottom sheet and the sort popup all rebuild or reorder
 * contentList from those lists and then notify the adapter. A search must have filled allContent
 * before the filters or the relevance sort have anything to show.
 */
package com.valmerix.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.valmerix.R
import com.valmerix.activity.JoinNewCourseActivity
import com.valmerix.adapter.CategoryAdapter3
import com.valmerix.adapter.ContentAdapter
import com.valmerix.adapter.CourseAdapter3
import com.valmerix.databinding.FragmentMyQuestionsBinding
import com.valmerix.databinding.FragmentSearchContentBinding
import com.valmerix.datamodels.Category
import com.valmerix.datamodels.Content
import com.valmerix.datamodels.Course
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import com.valmerix.viewmodels.DiscussTabViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.ArrayList
import java.util.Collections

/**
 * Serves as the listener for both filter checkboxes; the sort popup and its item handler are
 * nested classes that reach back into this fragment's fields.
 */
class SearchContentFragment : Fragment(), CompoundButton.OnCheckedChangeListener {
    lateinit var binding: FragmentSearchContentBinding
    lateinit var contentAdapter: ContentAdapter
    lateinit var coursesAdapter: CourseAdapter3
    lateinit var analytics: FirebaseAnalytics

    /**
     * Read from the arguments and reused by the Try again button, so every retry repeats the same
     * text.
     */
    var query: String? = null
    var sourceUrl: String? = null
    /**
     * Starts from the "catName" preference, or "0" when that is absent, and is sent as catName; an
     * empty category search clears it to "", and the clear carries over to later searches.
     */
    var savedCatName = ""
    /**
     * The list given to contentAdapter; the code only changes it in place (clear, addAll, sort)
     * and then notifies the adapter.
     */
    var contentList = ArrayList<Content>()
    /**
     * The whole last non-empty result in server order; the relevance sort and the unchecking of
     * both boxes rebuild contentList from it.
     */
    var allContent = ArrayList<Content>()
    /**
     * Comes from the arguments; the filter click reads it with !!, so it must be supplied.
     */
    var categoryFilterList: ArrayList<Category>? = null
    var courseList = ArrayList<Course>()
    /**
     * Results whose type is "t" or "p" in any letter case.
     */
    var documentContent = ArrayList<Content>()

    /**
     * Results whose type is "c" or "v" in any letter case.
     */
    var videoContent = ArrayList<Content>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Runs once per fragment instance; when the view is created again, the old binding, lists
        // and adapter are reused and no new search starts. The course section below is rebuilt on
        // every call.
        if (!::binding.isInitialized) {
            binding = FragmentSearchContentBinding.bind(inflater.inflate(R.layout.fragment_search_content,null,false))
            contentList = ArrayList()
            allContent = ArrayList()
            documentContent = ArrayList()
            videoContent = ArrayList()
            savedCatName = PreferenceManager.getDefaultSharedPreferences(requireActivity()).getString("catName", "0")!!
            // Arguments are a precondition: analytics is assigned only here, and every search
            // result, error and filter click logs through it.
            arguments?.let {
                sourceUrl = it.getString("sourceUrl", "")
                query = it.getString("query", "")
                analytics = FirebaseAnalytics.getInstance(requireActivity())
                categoryFilterList = it.getParcelableArrayList<Category>("categoryFilterList")
            }
            binding.tvCategoryFilter.text = savedCatName
            // The shared placeholder shows loading by default; this tab's loading is its shimmer, the placeholder only its no-results.
            binding.placeholder.loadingLayout.visibility = View.GONE
            // The no-results panel's browse button opens the course-joining screen with
            // all-courses flags and then finishes the host activity.
            binding.placeholder.tvBrowseCourses.setOnClickListener {
                val bundle = Bundle()
                bundle.putBoolean("default_selection", false)
                bundle.putBoolean("show_all_courses", true)
                bundle.putBoolean("show_category_courses", true)
                val intent =
                    Intent(activity, JoinNewCourseActivity::class.java).putExtras(bundle)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                if (activity != null)
                    activity?.finish()
            }
            // Both boxes share onCheckedChanged, which tells them apart by view id.
            binding.cbDocs.setOnCheckedChangeListener(this)
            binding.cbVideo.setOnCheckedChangeListener(this)
            binding.rvSubCourses.isNestedScrollingEnabled = false
            binding.rvSubCourses.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            contentAdapter = ContentAdapter(activity, contentList, false)
            binding.rvSubCourses.adapter = contentAdapter
            // Uses the current savedCatName, which may already have been cleared by an empty
            // category search.
            binding.placeholder.tvTryAgain.setOnClickListener{ searchContent2(query) }
            searchContent2(query)
        }

        // A new list, adapter and observer are made on each view creation; the observer is tied to
        // viewLifecycleOwner, so it goes away with the view.
        courseList = ArrayList()
        binding.rvEnrolledCourses.isNestedScrollingEnabled = false
        binding.rvEnrolledCourses.setHasFixedSize(false)
        binding.rvEnrolledCourses.layoutManager =
            LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        val adapter = CourseAdapter3(activity, "search_content", courseList, EnrolledCourseClickListener(this))
        coursesAdapter = adapter
        binding.rvEnrolledCourses.adapter = adapter
        // Scoped to the fragment, so the view model outlives view recreation, but loadCourses is
        // still called each time.
        val viewModel = ViewModelProvider(this).get(DiscussTabViewModel::class.java)
        viewModel.loadCourses("enrolled_courses")
        viewModel.coursesLiveData.observe(viewLifecycleOwner, EnrolledCoursesObserver(this, viewModel))
        binding.tvCategoryFilter.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Finds the index of the category whose name equals the label text, or -1 when
                // none matches, and passes it to CategoryAdapter3 as the current selection.
                // Example: label "Physics" matching categories[2] gives 2; the default label "0"
                // matches nothing unless a category has that name.
                val categories: List<Category> = categoryFilterList!!
                var positionCategory = -1
                val length = categories.size
                for (i in 0 until length) if (categories[i].getCategoryName() == binding.tvCategoryFilter.text.toString()) {
                    positionCategory = i
                    break
                }
                val bottomSheetDialog = BottomSheetDialog(requireActivity(), R.style.AppBottomSheetDialogTheme2)
                val binding1 = FragmentMyQuestionsBinding.inflate(layoutInflater)
                bottomSheetDialog.setContentView(binding1.root)
                bottomSheetDialog.setCancelable(true)
                bottomSheetDialog.setCanceledOnTouchOutside(true)
                // The sheet opens fully instead of peeking.
                bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                val categoryAdapter3 =
                    CategoryAdapter3(categoryFilterList!!, positionCategory, CategoryFilterClickListener(this@SearchContentFragment, bottomSheetDialog))
                binding1.tvApply.setOnClickListener(CategorySheetButtonListener(this@SearchContentFragment, bottomSheetDialog))
                binding1.rvCategories.isNestedScrollingEnabled = false
                binding1.rvCategories.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
                binding1.rvCategories.adapter = categoryAdapter3
                bottomSheetDialog.show()
            }
        })
        binding.rvSort.setOnClickListener(SortMenuClickListener(this))
        return binding.root
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Puts the screen in its loading state (shimmer shown; list, placeholder and enrolled courses
     * hidden), then sends the query, sourceUrl, category, token and key as a parameter map and
     * handles the reply on the main thread.
     */
    fun searchContent2(searchQuery: String?) {
        binding.shimmerFrameLayout.startShimmer()
        binding.tvQuotes.text = CommonUtil.getQuote(activity)
        binding.llEnrolledCourses.visibility = View.GONE
        binding.placeholder.rlPlaceholder.visibility = View.GONE
        binding.shimmerFrameLayout.visibility = View.VISIBLE
        binding.rvSubCourses.visibility = View.GONE
        // Each put takes the value first and the parameter name second; a null query or sourceUrl
        // is passed on as it is.
        val builder = CommonParams.Builder()
        builder.put("YOUR_API_KEY", "apiKey")
        builder.put(UserCacheManager(activity).getToken(), "token")
        builder.put(searchQuery, "query")
        builder.put(sourceUrl, "sourceUrl")
        builder.put(savedCatName, "catName")
        val courseMapper = CommonParams(builder)
        RestClient.getApiInterface().searchContent(courseMapper.getMap())
            .doOnError {
                analytics.logEvent("Er_atmptTest", null)
            }
            .onErrorResumeNext(io.reactivex.rxjava3.functions.Function<Throwable, io.reactivex.rxjava3.core.Observable<ArrayList<Content>>> {
                // A timeout is reported with its own message, other errors pass on unchanged.
                io.reactivex.rxjava3.core.Observable.error(if (it is java.util.concurrent.TimeoutException) Exception("API request timed out") else it)
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Any> {
                // Set when this response starts a second search, so that this observer's
                // onComplete leaves the new search's shimmer running. Each search has its own
                // observer, so the flag never has to be reset.
                private var retrying = false

                override fun onComplete() {
                    if (retrying) return
                    binding.shimmerFrameLayout.stopShimmer()
                    binding.shimmerFrameLayout.visibility = View.GONE
                }

                // Any error, a timeout included, shows the no-internet panel; the isAdded check
                // keeps a late reply from touching a fragment that is no longer attached.
                override fun onError(e: Throwable) {
                    if (!isAdded) return
                    binding.shimmerFrameLayout.stopShimmer()
                    binding.shimmerFrameLayout.visibility = View.GONE
                    binding.rvSubCourses.visibility = View.GONE
                    binding.placeholder.rlPlaceholder.visibility = View.VISIBLE
                    binding.placeholder.rlNoResults.visibility = View.GONE
                    binding.placeholder.rlNoInternet.visibility = View.VISIBLE
                }

                // The Disposable is not stored, so the isAdded checks in onNext and onError are
                // what stop a reply that arrives after the fragment has left.
                override fun onSubscribe(d: Disposable) {
                }

                // The parameter hides the courseList field; the response is cast to
                // ArrayList<Content>, and any other type throws ClassCastException.
                override fun onNext(courseList: Any) {
                    if (!isAdded) return
                    contentList.clear()
                    binding.shimmerFrameLayout.stopShimmer()
                    binding.shimmerFrameLayout.visibility = View.GONE
                    // A copy, so the lists filled below do not depend on the response object.
                    val contentlist: ArrayList<Content> = ArrayList(courseList as ArrayList<Content>)
                    // Counts the kinds of content present. Starting at 1, having no documents sets
                    // it to 0 and having videos adds 1: both kinds give 2, one kind gives 1,
                    // neither gives 0.
                    var count = 1
                    if (contentlist.size == 0) {
                        // Nothing found inside the category: search again without it
                        if (savedCatName.isNotEmpty()) {
                            // Clearing the name before the retry makes the second search send an
                            // empty catName; if that also returns nothing, the else branch runs,
                            // so there is at most one retry.
                            savedCatName = ""
                            retrying = true
                            searchContent2(searchQuery)
                        } else {
                            // Shows the enrolled courses and the no-results message with the query
                            // inserted. Example: query "algebra" produces the no_results_found_for
                            // text, then 'algebra', a line break, then the you_can_try_again text.
                            binding.llEnrolledCourses.visibility = View.VISIBLE
                            binding.placeholder.rlPlaceholder.visibility = View.VISIBLE
                            binding.placeholder.rlNoInternet.visibility = View.GONE
                            binding.placeholder.rlNoResults.visibility = View.VISIBLE
                            binding.placeholder.tvPlaceholderMessage.text = String.format(
                                getString(R.string.no_results_found_for) + " \'%s\'\n " + getString(
                                    R.string.you_can_try_again
                                ), searchQuery
                            )
                        }
                    } else {
                        binding.rvSubCourses.visibility = View.VISIBLE
                        binding.llEnrolledCourses.visibility = View.GONE
                        binding.placeholder.rlPlaceholder.visibility = View.GONE
                        contentList.addAll(contentlist)
                        // Replaced as a whole, so the filters and the relevance sort always work
                        // from the latest result.
                        allContent.clear()
                        allContent.addAll(contentlist)
                        documentContent.clear()
                        videoContent.clear()
                        // An item whose type is empty or another letter goes into neither kind
                        // list, so it shows only when no box is checked.
                        for (content in contentlist) {
                            if (!TextUtils.isEmpty(content.getType())
                                && (content.getType().equals("t", true)
                                        || content.getType().equals("p", true))
                            ) documentContent.add(content)
                            else if (!TextUtils.isEmpty(content.getType())
                                && (content.getType().equals("c", true) || content.getType()
                                    .equals("v", true))
                            ) videoContent.add(content)
                        }
                        if (documentContent.size != 0) {
                            binding.cbDocs.visibility = View.VISIBLE
                        } else {
                            binding.cbDocs.visibility = View.GONE
                            // If the box was checked, this change fires onCheckedChanged, which
                            // rebuilds contentList from the new kind lists.
                            binding.cbDocs.isChecked = false
                            count = 0
                        }
                        if (videoContent.size != 0) {
                            binding.cbVideo.visibility = View.VISIBLE
                            count++
                        } else {
                            binding.cbVideo.visibility = View.GONE
                            binding.cbVideo.isChecked = false
                        }
                        // The filter row is only useful when both kinds of content are present
                        if (count >= 2) {
                            analytics.logEvent("SearchScr_contentTab_filter_view", null)
                            binding.llCheckBox.visibility = View.VISIBLE
                        } else binding.llCheckBox.visibility = View.GONE
                    }
                    // Also runs in the empty case, so the list cleared above is redrawn.
                    contentAdapter.notifyDataSetChanged()
                }
            })
    }

    /**
     * Rebuilds contentList from the state of both boxes. Example: with both checked the list is
     * all documents followed by all videos; unchecking documents leaves only the videos;
     * unchecking the last box brings back allContent, so no filter means everything.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (!isAdded)
            return
        if (activity == null) return
        if (buttonView.id == R.id.cbDocs) {
            analytics.logEvent("SearchScr_content_filter_writeup_click", null)
            if (isChecked) {
                contentList.clear()
                // The list was just cleared, so checking gives documents first, then videos if
                // that box is on, and any sort order from the menu is lost.
                if (!contentList.containsAll(documentContent)) contentList.addAll(documentContent)
                if (binding.cbVideo.isChecked) if (!contentList.containsAll(videoContent)) contentList.addAll(
                    videoContent
                )
                binding.cbDocs.setTypeface(null, Typeface.BOLD)
                binding.cbDocs.setTextColor(
                    ContextCompat.getColor(
                        activity as Context,
                        R.color.colorPrimary
                    )
                )
            } else {
                binding.cbDocs.setTypeface(null, Typeface.NORMAL)
                binding.cbDocs.setTextColor(
                    ContextCompat.getColor(
                        activity as Context,
                        R.color.gray_dark
                    )
                )
                // Removes documents only when all of them are present, so with videos still
                // checked just the videos remain.
                if (contentList.containsAll(documentContent)) contentList.removeAll(documentContent)
                if (!binding.cbVideo.isChecked) {
                    contentList.clear()
                    contentList.addAll(allContent)
                }
            }
        }
        // The same steps as the documents branch with the two kinds swapped.
        if (buttonView.id == R.id.cbVideo) {
            analytics.logEvent("SearchScr_content_filter_video_click", null)
            if (isChecked) {
                contentList.clear()
                if (!contentList.containsAll(videoContent)) contentList.addAll(videoContent)
                if (binding.cbDocs.isChecked) if (!contentList.containsAll(documentContent)) contentList.addAll(
                    documentContent
                )
                binding.cbVideo.setTypeface(null, Typeface.BOLD)
                binding.cbVideo.setTextColor(
                    ContextCompat.getColor(
                        activity as Context,
                        R.color.colorPrimary
                    )
                )
            } else {
                binding.cbVideo.setTypeface(null, Typeface.NORMAL)
                binding.cbVideo.setTextColor(
                    ContextCompat.getColor(
                        activity as Context,
                        R.color.gray_dark
                    )
                )
                if (contentList.containsAll(videoContent)) contentList.removeAll(videoContent)
                if (!binding.cbDocs.isChecked) {
                    contentList.clear()
                    contentList.addAll(allContent)
                }
            }
        }
        contentAdapter.notifyDataSetChanged()
    }

    /**
     * A nested, non-inner class that holds the fragment explicitly; the popup is anchored to
     * tvSort, not to the clicked view.
     */
    class SortMenuClickListener(private val fragment: com.valmerix.fragment.SearchContentFragment) : View.OnClickListener {
        override fun onClick(v: View) {
            if (fragment.activity != null) {
                val popup = PopupMenu(fragment.activity as Context, fragment.binding.tvSort, Gravity.CENTER_HORIZONTAL, 0, R.style.MyPopupMenu)
                val inflater = popup.menuInflater
                inflater.inflate(R.menu.menu_sortby_search_content, popup.menu)
                popup.setOnMenuItemClickListener(SortMenuItemClickListener(this@SortMenuClickListener))
                popup.show()
            }
        }

        class SortMenuItemClickListener(private val clickListener: SortMenuClickListener) :
            PopupMenu.OnMenuItemClickListener {
            /**
             * Returns true for the two sort items it handles.
             */
            override fun onMenuItemClick(item: MenuItem): Boolean {
                val fragment = clickListener.fragment
                return when (item.itemId) {
                    R.id.action_relevance -> {
                        fragment.analytics.logEvent("searchScr_content_sort_relevance", null)
                        fragment.contentList.clear() //Removing the sort filter list
                        if (!fragment.binding.cbVideo.isChecked && !fragment.binding.cbDocs.isChecked) fragment.contentList.addAll(
                            fragment.allContent
                        ) else if (fragment.binding.cbVideo.isChecked) {
                            if (!fragment.contentList.containsAll(fragment.videoContent) && !fragment.binding.cbDocs.isChecked) fragment.contentList.addAll(
                                fragment.videoContent
                            )
                        } else if (fragment.binding.cbDocs.isChecked) {
                            if (!fragment.contentList.containsAll(fragment.documentContent) && !fragment.binding.cbVideo.isChecked) fragment.contentList.addAll(
                                fragment.documentContent
                            )
                        } else if (fragment.binding.cbDocs.isChecked && fragment.binding.cbVideo.isChecked) {
                            if (!fragment.contentList.containsAll(fragment.documentContent)) fragment.contentList.addAll(
                                fragment.documentContent
                            )
                            if (fragment.contentList.containsAll(fragment.videoContent)) fragment.contentList.addAll(
                                fragment.videoContent
                            )
                        }
                        // Relevance order is the order of the full search result
                        fragment.contentList.clear()
                        // Relevance order is rebuilt by filtering allContent with the current
                        // boxes, keeping the server order. Example: allContent [d1, v1, d2] with
                        // only documents checked gives [d1, d2]; with neither box checked it gives
                        // all three.
                        fragment.contentList.addAll(fragment.allContent.filter {
                            (!fragment.binding.cbDocs.isChecked && !fragment.binding.cbVideo.isChecked)
                                    || (fragment.binding.cbDocs.isChecked && fragment.documentContent.contains(it))
                                    || (fragment.binding.cbVideo.isChecked && fragment.videoContent.contains(it))
                        })
                        fragment.contentAdapter.notifyDataSetChanged()
                        true
                    }

                    R.id.action_most_viewed -> {
                        fragment.analytics.logEvent("searchScr_content_sort_viewed", null)
                        if (fragment.contentList != null && fragment.contentList.size != 0) {
                            // Sorts only the list shown now, with the current filter, using
                            // SortComparator(1), then reverses it so the result is that
                            // comparator's order backwards. A later checkbox change or relevance
                            // sort rebuilds the list and drops this order.
                            Collections.sort(fragment.contentList, SortComparator(1))
                            Collections.reverse(fragment.contentList)
                        }
                        fragment.contentAdapter.notifyDataSetChanged()
                        true
                    }
                    else -> onMenuItemClick(item)
                }
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
