package com.valmerix.fragment

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.valmerix.activity.HomeActivity
import com.valmerix.activity.JoinNewCourseActivity
import com.valmerix.adapter.CategoriesAdapter
import com.valmerix.callback.CategoryChangeListener
import com.valmerix.databinding.LearnFragmentBinding
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.CourseDictionary.UserCategoriesOfInterest
import com.valmerix.datamodels.PageInfo
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import com.valmerix.viewmodels.LearnViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.payu.india.Interfaces.PaymentRelatedDetailsListener
import java.util.ArrayList
import java.util.Objects

/**
 * Learn screen that loads enrolled courses and interest categories. When the server reports a new
 * category, it refreshes ads, payment data and the stored category ids.
 */
class LearnFragmentNew : BaseFragment(), View.OnClickListener, HomeActivity.HomeActivityListener, RadioGroup.OnCheckedChangeListener, PaymentRelatedDetailsListener {
    var userCacheManager: UserCacheManager? = null
    var firebaseAnalytics: FirebaseAnalytics? = null
    var isSubscribed = false
    var listener: CategoryChangeListener? = null
    var preferences: SharedPreferences? = null
    var categoryName: String? = null
    var categoryId: String? = null
    var adCountDownTimer: CountDownTimer? = null
    var pageInfo: PageInfo? = null
    var categoriesOfInterest: ArrayList<UserCategoriesOfInterest>? = null
    var isDataLoaded2 = false
    var enrolledCourses: ArrayList<Course>? = null
    var courses2: ArrayList<Course>? = null
    var bannerPosition = -1
    var blockPosition = -1
    var isLoading: Boolean = false
    var interestPreferences: SharedPreferences? = null
    var adapter: CategoriesAdapter? = null
    var mContext: Context? = null
    val courseIds = ArrayList<String>()
    var currentTab = 0
    val doubtCourses = ArrayList<Course>()

    fun logBannerView(name: String) {
        // A "custom" banner logs under a generic name built from the stored catName. For example,
        // catName "Maths" gives Bnr_genMaths_view, while name "top" gives Bnr_top_view.
        if (name != "custom") {
            firebaseAnalytics!!.logEvent("Bnr_" + name + "_view", null)
        } else {
            firebaseAnalytics!!.logEvent("Bnr_gen" + preferences!!.getString("catName", "") + "_view", null)
        }
    }

    fun fetchCoursesWithTests() {
        val builder = androidx.activity.b.h("YOUR_API_KEY", "apiKey")
        builder.add(userCacheManager!!.getToken(), "token")
        val commonParams = CommonParams(builder)
        androidx.appcompat.view.menu.d.b("apiname", "apiCallForCoursesList").putString("params", commonParams.map.toString())

        RestClient.getApi().getCoursesWithTests(commonParams.map)
            .enqueue(object : ResponseResolver<ArrayList<Course>>(activity, "Testing_CourseHasTest", commonParams.toString()) {
                override fun success(courses: ArrayList<Course>?) {
                    // An empty list leaves doubtCourses and the stored unattemptedTestCourses
                    // unchanged.
                    if (courses!!.size == 0) return
                    // doubtCourses is only appended to here and never cleared.
                    doubtCourses.addAll(courses)
                    val testCourseData = Gson().toJson(courses)
                    preferences!!.edit().putString("unattemptedTestCourses", testCourseData)
                        .apply()

                    doubtCourses.toString()
                }

                // Failures change no state.
                override fun failure(error: APIError) {}
            })
    }

    fun fetchEnrolledCourses() {
        if (!androidx.compose.animation.core.x.j(this, "requireActivity()")) return
        // The full loading state appears only while no courses are held yet, so a refresh keeps
        // the current list on screen.
        if (enrolledCourses!!.size == 0) {
            (binding as LearnFragmentBinding).layoutLoading.loadingView.visibility = View.VISIBLE
            val loadingText: TextView = (binding as LearnFragmentBinding).layoutLoading.tvLoadingText
            loadingText.text = CommonUtil.getLoadingText(activity)
            (binding as LearnFragmentBinding).layoutLoading.shimmerLayout.startShimmer()
            (binding as LearnFragmentBinding).layoutLoading.shimmerLayout.visibility = View.VISIBLE
            (binding as LearnFragmentBinding).layoutLoading.mainContent.visibility = View.GONE

        }
        val builder = androidx.activity.b.h("YOUR_API_KEY", "apiKey")
        builder.add(userCacheManager!!.getUserId(), "UserId")
        builder.add(1, "ShowCourseProgress")
        builder.add(userCacheManager!!.getToken(), "token")
        val commonParams = CommonParams(builder)
        Objects.toString(commonParams.map)
        (viewModel as LearnViewModel).getCourseEnrolled(commonParams.map)

        getLearnViewModel().courseEnrolled.observe(viewLifecycleOwner) { response ->
            if (response.code() == 200) {
                val courseDictionary = response.body() ?: return@observe
                val course = courseDictionary.getPurchasedCourses()
                if (course != null && course.size != 0) {
                    val courseData = Gson().toJson(course)
                    androidx.activity.f0.D(requireActivity(), "enrolled_courses", courseData)
                    com.google.android.play.core.appupdate.d.h(requireActivity(), userCacheManager!!, course)
                    // The one-time notification for the first one or two courses runs only when
                    // neither bannerPosition nor blockPosition is above zero. The flag is saved
                    // only after the call returns, so an exception lets it run again on a later
                    // response.
                    if (bannerPosition <= 0 && blockPosition <= 0) {
                        if (!preferences!!.getBoolean("initial_course_notification", false)) {
                            try {
                                // With a single purchased course, the second course is passed as
                                // null.
                                val c2 = if (course.size > 1) course[1] else null
                                com.google.android.play.core.appupdate.d.l(
                                    requireActivity(),
                                    course[0], c2
                                )
                                preferences!!.edit().putBoolean("initial_course_notification", true)
                                    .apply()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }

                    // bundleId_primary_cat keeps its last value when the response carries no
                    // bundle id.
                    if (courseDictionary.getBundleId() != null) {
                        preferences!!.edit().putString("bundleId_primary_cat", courseDictionary.getBundleId())
                            .apply()
                    }
                    // Interest categories change only when the response includes them. Otherwise
                    // the previous list and selector visibility stay.
                    if (courseDictionary.getUserCategoriesOfInterest() != null) {
                        categoriesOfInterest!!.clear()
                        categoriesOfInterest!!.addAll(courseDictionary.getUserCategoriesOfInterest())
                        // Flat list holding each category name followed by its id
                        val categories = categoriesOfInterest
                        // A new list is made on each response, so entries never carry over. For
                        // example, two categories give four entries: name, id, name, id.
                        CommonUtil.interestedCategories = ArrayList()
                        if (categories != null) {
                            for (i in 0 until categories.size) {
                                CommonUtil.interestedCategories!!.add(categories[i].getCategoryName().toString())
                                CommonUtil.interestedCategories!!.add(categories[i].getCategoryId().toString())
                            }
                        }
                        // The "All Courses" entry is inserted at index 0 only after
                        // interestedCategories has been built, so that flat list never contains
                        // it. With a single interest category the selector is hidden instead.
                        if (categoriesOfInterest!!.size > 1) {
                            val countAll = UserCategoriesOfInterest()
                            countAll.setCategoryName("All Courses")
                            categoriesOfInterest!!.add(0, countAll)
                            adapter?.notifyDataSetChanged()
                            (binding as LearnFragmentBinding).layoutCourses.categoryList.visibility = View.VISIBLE
                        } else {
                            (binding as LearnFragmentBinding).layoutCourses.categoryList.visibility = View.GONE
                        }
                    }
                    val categoryName = courseDictionary.getCatName()
                    val categoryId = courseDictionary.getCatId()
                    // The server category is adopted only when its name and id are both non-empty,
                    // neither is "0", and at least one differs from the current values, ignoring
                    // case.
                    if (!TextUtils.isEmpty(categoryName) && !categoryName.equals("0", true) &&
                        !TextUtils.isEmpty(categoryId) && !categoryId.equals("0", true) &&
                        (!this.categoryName.equals(categoryName, ignoreCase = true) ||
                            !this.categoryId.equals(categoryId, ignoreCase = true))
                    ) {
                        this.categoryName = categoryName
                        if (this.categoryId !== categoryId) {
                            this.categoryId = categoryId
                            observeStartedBlock()
                            loadBannerAds()
                            this.categoryId!!.toInt()
                            // PayU data is requested only while payu_date_fetched is unset. Its
                            // handler observes on the view lifecycle.
                            if (!preferences!!.getBoolean("payu_date_fetched", false) &&
                                androidx.compose.animation.core.x.j(this, "requireActivity()")
                            ) {
                                val paymentBuilder = CommonParams.Builder()
                                androidx.appcompat.widget.f1.o(
                                    userCacheManager, paymentBuilder, "token",
                                    "YOUR_API_KEY", "apiKey"
                                )
                                paymentBuilder.add("0", "CourseId")
                                paymentBuilder.add("", "contentType")
                                paymentBuilder.add("", "ContentId")
                                paymentBuilder.add(this.categoryId, "CatId")
                                androidx.compose.ui.graphics.b0.n(paymentBuilder, this.categoryName, "CatName", 2, "PurchasedType")
                                paymentBuilder.add("", "ReferralCode")
                                val paymentParams = androidx.compose.animation.core.f.c(
                                    paymentBuilder, "Netbanking",
                                    "PaymentThrough", 0, "bundleid", paymentBuilder
                                )
                                getLearnViewModel().getPayUBizData(paymentParams.map)
                                val payUDataHandler = PayUDataHandler(this)
                                getLearnViewModel().paymentDataResponse.observe(viewLifecycleOwner) {
                                    payUDataHandler.invoke(it)
                                }
                            }
                            if (preferences != null && requireActivity() != null) {
                                preferences!!.edit().putString("catId", categoryId).apply()
                                // A different id always overwrites category_of_interest. The same
                                // id is rewritten only while offline_data is empty.
                                val tempCatId = interestPreferences!!.getString("category_of_interest", "")!!
                                if (TextUtils.isEmpty(categoryId) || categoryId == tempCatId) {
                                    if (TextUtils.isEmpty(interestPreferences!!.getString("offline_data", "")))
                                        interestPreferences!!.edit().putString("category_of_interest", categoryId).apply()
                                } else interestPreferences!!.edit().putString("category_of_interest", categoryId).apply()
                                adCountDownTimer?.cancel()
                                if (pageInfo!!.getBundles() != null) {
                                    checkExpiringBundles()
                                }
                            }
                        }
                        // These steps run on every accepted change, including a change to the name
                        // alone with the same id.
                        listener?.onCategoryChanged(this.categoryName)
                        selectCategory(this.categoryName!!, true)
                        preferences?.edit()?.remove("feature_list_learn")?.apply()
                        preferences?.edit()?.remove("FEATURE_API_CALL_DATE")?.apply()
                    }
                    enrolledCourses!!.clear()
                    enrolledCourses!!.addAll(course)
                    // Fewer than three enrolled courses also show the add-course card, which opens
                    // the prepare flow.
                    if (enrolledCourses!!.size < 3) {
                        ((binding as LearnFragmentBinding).layoutCourses.layoutAddCourse.cvAddCourse as CardView).visibility = View.VISIBLE
                        ((binding as LearnFragmentBinding).layoutCourses.layoutAddCourse.tvAddCourse as TextView)
                            .setOnClickListener(PrepareCardClickListener(this, 1))
                    }

                    // With nine or fewer courses the add-more layout shows and view-all hides.
                    // Above nine it is the reverse.
                    if (enrolledCourses!!.size <= 9) {
                        if (enrolledCourses!!.size < 2) {
                            (binding as LearnFragmentBinding).layoutCourses.addMoreCoursesLayout.visibility = View.VISIBLE
                        } else {
                            (binding as LearnFragmentBinding).layoutCourses.addMoreCoursesLayout.visibility = View.VISIBLE
                        }
                        (binding as LearnFragmentBinding).layoutCourses.viewAllLayout.visibility = View.GONE
                    } else {
                        (binding as LearnFragmentBinding).layoutCourses.addMoreCoursesLayout.visibility = View.GONE
                        // Nine courses count as shown, so 12 enrolled courses give "View 3 more".
                        val remaining = enrolledCourses!!.size - 9
                        (binding as LearnFragmentBinding).layoutCourses.viewAllLayout.visibility = View.VISIBLE
                        (binding as LearnFragmentBinding).layoutCourses.tvViewAllCount.text = "View $remaining more"
                        firebaseAnalytics!!.logEvent("LearnScr_view_all_courses_btn_visibl", null)
                    }

                    refreshCourseView(true)
                    this.updateCourseList()
                    (binding as LearnFragmentBinding).layoutCourses.coursesSection.visibility = View.VISIBLE
                } else {
                    (binding as LearnFragmentBinding).layoutCourses.coursesSection.visibility = View.GONE
                    // With no purchased courses, tab 1 repeats the request once and moves to tab
                    // 2. Another empty result on tab 2 opens JoinNewCourseActivity and resets to
                    // tab 1.
                    if (currentTab == 1) {
                        fetchEnrolledCourses()
                        ++currentTab
                    } else if (currentTab == 2) {
                        val options = Bundle()
                        options.putBoolean("default_selection", false)
                        options.putBoolean("show_all_courses", false)
                        options.putBoolean("isFromLeaveActivity", true)
                        startActivity(
                            Intent(
                                activity, JoinNewCourseActivity::class.java
                            ).putExtras(options)
                        )
                        currentTab = 1
                    }
                }
                (binding as LearnFragmentBinding).layoutLoading.shimmerLayout.stopShimmer()
                (binding as LearnFragmentBinding).layoutLoading.shimmerLayout.visibility = View.GONE
                (binding as LearnFragmentBinding).layoutLoading.loadingView.visibility = View.GONE
            } else {
                (binding as LearnFragmentBinding).layoutLoading.shimmerLayout.stopShimmer()
                (binding as LearnFragmentBinding).layoutLoading.shimmerLayout.visibility = View.GONE
                (binding as LearnFragmentBinding).layoutLoading.loadingView.visibility = View.GONE
                // On a non-200 response the loading views are hidden and loadEnrolledCourses takes
                // over.
                loadEnrolledCourses()
            }
            // Categories for the current categoryId are fetched only for subscribed users. This
            // follows every response, non-200 included.
            if (isSubscribed && androidx.compose.animation.core.x.j(this, "requireActivity()")) {
                val categoriesBuilder = CommonParams.Builder()
                androidx.appcompat.widget.f1.o(
                    userCacheManager, categoriesBuilder, "token", "YOUR_API_KEY",
                    "apiKey"
                )
                val categoriesParams = androidx.browser.customtabs.b.f(categoriesBuilder, categoryId, "CategoryIds", categoriesBuilder)
                getLearnViewModel().getCategoriesCoursesList(categoriesParams.map)
                val partnerCoursesHandler = PartnerCoursesResponseHandler(this)
                getLearnViewModel().categoriesCoursesListResponse.observe(viewLifecycleOwner) {
                    partnerCoursesHandler.invoke(it)
                }
            }
            // courseIds must hold more than ten entries and the interest list more than three.
            // That count includes "All Courses" when it was prepended.
            if (courseIds.size > 10 && categoriesOfInterest!!.size > 3) {
                updateStillPreparingCard()
            }
            getLearnViewModel().courseEnrolled.removeObservers(this)
        }
    }
}
