/*
 * onCreateView builds the screen and starts the only data request. It inflates the binding, binds
 * the list view to an ArrayAdapter over courses, wires both empty-state buttons, then enqueues a
 * Retrofit call with CourseHasTestResolver. courses and courseList are one list object, and
 * coursesAdapter and adapter are one adapter, so code using either name sees the same data. The
 * view is returned before the response arrives.
 */
package com.valmerix.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.fragment.app.Fragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.valmerix.Course.CourseActionListener
import com.valmerix.activity.ViewClickHandler
import com.valmerix.databinding.FragmentCoursesForTestBinding
import com.valmerix.datamodels.Course
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.UserCacheManager

/**
 * The user's courses that have tests (Testing_CourseHasTest, answered by CourseHasTestResolver); the
 * empty state's join buttons open the course list (CourseActionListener 6, ViewClickHandler 4).
 */
class CoursesForTestFragment : Fragment() {
    lateinit var binding: FragmentCoursesForTestBinding
    lateinit var firebaseAnalytics: FirebaseAnalytics
    lateinit var activityContext: Context
    lateinit var hostActivity: Activity
    @JvmField val courses = ArrayList<Course>()
    /**
     * This is an alias, not a copy: adding to courseList adds to courses.
     */
    @JvmField val courseList = courses
    lateinit var coursesAdapter: ArrayAdapter<Course>
    lateinit var adapter: ArrayAdapter<Course>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCoursesForTestBinding.inflate(inflater, container, false)
        hostActivity = requireActivity()
        activityContext = hostActivity
        firebaseAnalytics = FirebaseAnalytics.getInstance(hostActivity)
        // simple_list_item_1 shows each course through its toString(). The adapter reads the
        // courses list, so new items appear once notifyDataSetChanged is called.
        coursesAdapter = ArrayAdapter(hostActivity, android.R.layout.simple_list_item_1, courses)
        adapter = coursesAdapter
        binding.lvCourses.adapter = coursesAdapter
        binding.emptyState.actionButton.setOnClickListener(CourseActionListener(this, 6))
        binding.placeholder.tvAction.setOnClickListener(ViewClickHandler(this, 4))
        val builder = CommonParams.Builder()
        // CommonParams.Builder.put takes the value first and the key second.
        builder.put(UserCacheManager.getInstance(hostActivity).getToken(), "token")
        builder.put("YOUR_API_KEY", "apiKey")
        val params = builder.build()
        // The resolver gets the fragment, the activity and the params as text. enqueue returns at
        // once, so the list is empty when the view is first shown.
        RestClient.getApi().getCoursesWithTests(params.getMap()).enqueue(CourseHasTestResolver(this, requireActivity(), params.toString()))
        return binding.root
    }
}
