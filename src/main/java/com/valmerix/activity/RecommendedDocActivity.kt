package com.valmerix.activity

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import com.valmerix.databinding.ActivityRecommendedDocBinding
import com.valmerix.datamodels.CategoryId
import com.valmerix.datamodels.Course
import com.valmerix.util.CommonUtil
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The docs screen the Learn tab and the profile open: its pager holds AllDocsOfCourses, which lists
 * the enrolled courses ("enrolled_course", JSON) of the user's categories and then a course's
 * unread docs. The header hides while the list scrolls down.
 */
class RecommendedDocActivity : BaseActivity() {
    lateinit var binding: ActivityRecommendedDocBinding
    lateinit var firebaseAnalytics: FirebaseAnalytics
    /** The enrolled courses as the caller sent them (JSON). */
    var enrolledCoursesJson: String? = null
    /** The categories of the enrolled courses, in first-seen order. */
    var userCategories: ArrayList<CategoryId> = ArrayList()
    /** The category the loaded profile is tied to (UserInfoCallback adds it to the profile). */
    @JvmField var catId: String? = null
    /** The user's profile as UserInfoCallback loads it. */
    @JvmField val profileLiveData = androidx.lifecycle.MutableLiveData<com.valmerix.datamodels.UserProfile>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRecommendedDocBinding.inflate(layoutInflater)
        setContentView(binding.root)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        firebaseAnalytics.logEvent("LearnScr_headerDocVidScr_view", null)
        enrolledCoursesJson = intent.getStringExtra("enrolled_course")
        val courses: List<Course>? = try {
            Gson().fromJson(enrolledCoursesJson, object : TypeToken<List<Course>>() {}.type)
        } catch (e: Exception) {
            null
        }
        if (courses == null) enrolledCoursesJson = "[]"
        for (course in courses.orEmpty()) {
            for (category in course.getCategories().orEmpty()) {
                if (userCategories.none { it.id == category.id }) userCategories.add(category)
            }
        }
        binding.ivBack.setOnClickListener { finish() }
        binding.viewPager.adapter = object : FragmentStatePagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = 1
            override fun getItem(position: Int): Fragment = AllDocsOfCourses()
        }
    }

    /** The plans screen of the category (catName, id). */
    fun openPlans(catName: String?, id: String?) {
        val bundle = Bundle()
        bundle.putString("catId", id)
        bundle.putString("catName", catName)
        bundle.putString("source", "Docs Screen Plans")
        startActivity(CommonUtil.screenIntent(this, "activity.PaymentBaseActivity").putExtras(bundle))
    }

    fun isHeaderVisible() = binding.header.visibility == View.VISIBLE

    fun showHeader(show: Boolean) {
        binding.header.visibility = if (show) View.VISIBLE else View.GONE
    }
}
