package com.valmerix.activity

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.valmerix.R
import com.valmerix.adapter.EnrolledCoursesAdapter
import com.valmerix.databinding.AllVideosOfCoursesBinding
import com.valmerix.datamodels.CatIdItem
import com.valmerix.datamodels.Course
import com.valmerix.util.UserCacheManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The all-videos list of the Learn tab's docs & videos header (host RecommendedDocActivity, which sends the enrolled
 * courses as "enrolled_course" JSON): the enrolled courses, a tap on one (CourseClickListener type 0) opens its videos or,
 * for a locked course without a subscription, the unlock popup. Back (BackKeyListener) steps back one level.
 */
class AllVediosOfCourses : Fragment() {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    lateinit var binding: AllVideosOfCoursesBinding
    lateinit var firebaseAnalytics: FirebaseAnalytics
    lateinit var userCacheManager: UserCacheManager
    lateinit var mActivity: FragmentActivity
    lateinit var mContext: Context
    val courses = ArrayList<Course>()
    var subscribedCourses: ArrayList<CatIdItem> = ArrayList()
    var selectedCourse: Course? = null
    var selectedCourseId: String? = null
    var selectedFilter = "0"
    var selectedCourseCategory: String? = null
    var selectedCourseName: String? = null
    var isActiveSubscription = false
    var activeDialog: AlertDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AllVideosOfCoursesBinding.inflate(inflater, container, false)
        mActivity = requireActivity()
        mContext = requireContext()
        firebaseAnalytics = FirebaseAnalytics.getInstance(mContext)
        userCacheManager = UserCacheManager.getInstance(mContext)
        val json = (mActivity as? RecommendedDocActivity)?.enrolledCoursesJson
        val enrolled: List<Course>? = try {
            Gson().fromJson(json, object : TypeToken<List<Course>>() {}.type)
        } catch (e: Exception) {
            null
        }
        courses.addAll(enrolled.orEmpty())
        binding.rvCourses.layoutManager = LinearLayoutManager(mContext)
        binding.rvCourses.adapter = EnrolledCoursesAdapter(mActivity, courses, getString(R.string.select_a_course_to_view_Docs_red), CourseClickListener(this, 0))
        binding.root.setOnKeyListener(BackKeyListener(this))
        return binding.root
    }

    /** Shows or hides the search row of the video list. */
    fun setSearchVisible(visible: Boolean) {
        binding.searchLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
