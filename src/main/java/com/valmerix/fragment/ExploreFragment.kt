package com.valmerix.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.valmerix.adapter.CourseAdapter
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.CourseCategory
import com.valmerix.databinding.FragmentExploreBinding
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.UserCacheManager

/**
 * The home screen's Explore tab: the courses of the user's category (Enroll_GetSubCategoriesOrCoursesList).
 * A tap on a course opens it (ItemClickHandler type 1), "view all" opens the category's course list
 * (ClickDispatcher4 action 6), and after a failed load the retry view fetches again (MultiClickListener kind 6).
 */
class ExploreFragment : Fragment() {
    lateinit var binding: FragmentExploreBinding
    @JvmField var catId: String? = ""
    @JvmField var catName: String? = ""
    @JvmField val courseItems = ArrayList<Course>()
    private var adapter: CourseAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentExploreBinding.inflate(inflater, container, false)
        val prefs = PreferenceManager.getDefaultSharedPreferences(requireActivity())
        catId = prefs.getString("catId", "")
        catName = prefs.getString("catName", "")
        adapter = CourseAdapter(requireActivity(), courseItems, ItemClickHandler(this, 1))
        binding.exploreRecycler.layoutManager = LinearLayoutManager(requireActivity())
        binding.exploreRecycler.adapter = adapter
        binding.viewAll.text = catName
        binding.viewAll.setOnClickListener(com.valmerix.Course.ClickDispatcher4(this, 6))
        fetchData()
        return binding.root
    }

    /** Loads the courses of the category into the list. */
    fun fetchData() {
        val builder = CommonParams.Builder()
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(UserCacheManager(requireActivity()).getToken(), "token")
        builder.add(catId, "CategoryId")
        val params = CommonParams(builder)
        RestClient.getApi().getSubCategoriesOrCoursesList(params.getMap())
            .enqueue(ExploreResponseResolver(this, params.toString()))
    }

    /** The answer of the course list: the list is refilled, or the retry view shown. */
    class ExploreResponseResolver(@JvmField val fragment: ExploreFragment, params: String) :
        ResponseResolver<ArrayList<CourseCategory>>(fragment.requireActivity(), "Enroll_GetSubCategoriesOrCoursesList", params) {
        override fun success(data: ArrayList<CourseCategory>?) {
            if (!fragment.isAdded) return
            fragment.courseItems.clear()
            for (item in data.orEmpty()) {
                if (!item.getCourseId().isNullOrEmpty()) fragment.courseItems.add(Course(item.getTitle(), item.getImage(), item.getCourseId()))
            }
            fragment.binding.emptyView.visibility = View.GONE
            fragment.adapter?.notifyDataSetChanged()
        }

        override fun onError(error: APIError?) {
            if (!fragment.isAdded) return
            fragment.binding.emptyView.visibility = View.VISIBLE
            fragment.binding.retryButton.setOnClickListener(com.valmerix.Course.MultiClickListener(this, 6))
        }
    }
}
