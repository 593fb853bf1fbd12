/*
 * Builds the recent-tests screen. onCreateView wires up the view, the course adapter and the
 * filter bottom sheet, and reads the category id and name from default shared preferences.
 * loadPartnerCourses then fetches courses on an IO thread. Back on the main thread it refills
 * courseList, the list the adapter was built over, so notifying the adapter redraws the rows.
 * catId has to be read in onCreateView before loadPartnerCourses runs; otherwise the request is
 * sent with an empty catId.
 */
package com.valmerix.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.valmerix.activity.ClickRouter
import com.valmerix.adapter.CourseAdapter
import com.valmerix.databinding.CourseOptionBinding
import com.valmerix.databinding.FragmentRecentTestsBinding
import com.valmerix.datamodels.Course
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.UserCacheManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Recent tests of the learn tab: the header ad (ClickRouter action 8 opens the plans screen), a filter
 * dialog whose partner-courses option (PartnerCoursesClickListener) lists the category's partner
 * courses, and a tap on a course (ItemClickHandler type 3) opens it.
 */
class RecentTestsFragment : Fragment() {
    lateinit var binding: FragmentRecentTestsBinding
    lateinit var firebaseAnalytics: FirebaseAnalytics
    lateinit var filterDialog: BottomSheetDialog
    lateinit var adapter: CourseAdapter
    @JvmField var selectedFilter = 0
    @JvmField var catId: String = ""
    @JvmField var catName: String = ""
    @JvmField val allTests = ArrayList<Any>()
    @JvmField val tests = ArrayList<Any>()
    /**
     * The adapter holds this list by reference, so it is cleared and refilled in place rather than
     * replaced.
     */
    @JvmField val courseList = ArrayList<Course>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRecentTestsBinding.inflate(inflater, container, false)
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireActivity())
        val prefs = PreferenceManager.getDefaultSharedPreferences(requireActivity())
        // A missing key gives the empty default, and the elvis also turns a null result into "" so
        // the field stays non-null.
        catId = prefs.getString("catId", "") ?: ""
        catName = prefs.getString("catName", "") ?: ""
        binding.headerAd.root.setOnClickListener(ClickRouter(this, 8))
        adapter = CourseAdapter(requireActivity(), courseList, ItemClickHandler(this, 3))
        binding.rvTests.layoutManager = LinearLayoutManager(requireActivity())
        binding.rvTests.adapter = adapter
        filterDialog = BottomSheetDialog(requireActivity())
        // This uses the fragment's own layoutInflater with no parent, because the options view
        // becomes the dialog's content and is not part of the fragment's view tree.
        val options = CourseOptionBinding.inflate(layoutInflater)
        filterDialog.setContentView(options.root)
        options.rbPartnerCourses.setOnClickListener(PartnerCoursesClickListener(this, options))
        // The dialog is built once for each view and only shown on tap, so the option views keep
        // their state between openings.
        binding.tvFilterTitle.setOnClickListener { filterDialog.show() }
        return binding.root
    }

    /** Partner courses of the user's category (courseType 2), shown in the list. */
    fun loadPartnerCourses() {
        val builder = CommonParams.Builder()
        builder.put(UserCacheManager.getInstance(requireActivity()).getToken(), "token")
        builder.put("YOUR_API_KEY", "apiKey")
        builder.put(catId, "catId")
        builder.put(2, "courseType")
        // The network call runs on Schedulers.io, and the result is observed on the main thread
        // because the success handler touches the adapter.
        RestClient.getRxApi().getPartnerCoursesList(builder.build().getMap())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ courses ->
                courseList.clear(); courseList.addAll(courses); adapter.notifyDataSetChanged()
            }, {
                // context is null once the fragment is detached, so the toast is then skipped
                // instead of failing on a missing context.
                context?.let { ctx -> Toast.makeText(ctx, "Could not load courses", Toast.LENGTH_SHORT).show() }
            })
    }

    companion object {
        @JvmField var requestCode = 0
    }
}
