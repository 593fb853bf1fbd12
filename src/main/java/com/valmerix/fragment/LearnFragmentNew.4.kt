package com.valmerix.fragment

import android.content.SharedPreferences
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.valmerix.R
import com.valmerix.activity.HomeActivity
import com.valmerix.constant.Constants
import com.valmerix.databinding.FragmentLearnNewBinding
import com.valmerix.datamodels.BannerAd
import com.valmerix.datamodels.Course
import com.valmerix.util.CommonUtil
import com.valmerix.viewPagerLooping.BannerPagerAdapter
import com.valmerix.viewPagerLooping.scroller.AutoScroller
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.payu.india.Interfaces.PaymentRelatedDetailsListener
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.LinkedHashSet

class LearnFragmentNew : BaseFragment<FragmentLearnNewBinding>(), HomeActivity.TabListener, View.OnClickListener, PaymentRelatedDetailsListener, RadioGroup.OnCheckedChangeListener {

    var handled = false
    var isBannerLoaded = false
    var isDataLoaded2 = false
    var isDataLoaded = false;
    val bannerAds = ArrayList<BannerAd>()
    var preferences: SharedPreferences? = null
    var featuredCourses: ArrayList<Course>? = null
    var enrolledCourses: ArrayList<Course>? = null
    var courses2: ArrayList<Course>? = null

    val allCourses = ArrayList<Course>()
    val courseMap = LinkedHashMap<String, Course>()
    val courseIds = ArrayList<String>()
    var messageIndex = 0
    var courseCardAdapter: com.valmerix.adapter.CourseCardAdapter? = null
    var courseAdapter2: com.valmerix.adapter.CoursesNotViewedAdapter? = null;
    var isSubscribed = false
    var hasPaidPlan = false
    var bannerAdapter: BannerPagerAdapter? = null
    var firebaseAnalytics: FirebaseAnalytics? = null;

    fun updateCourseList() {
        // isDataLoaded2 works as a one-shot skip. When it is set, the next call only clears it and
        // returns without rebuilding the section.
        if (isDataLoaded2) {
            isDataLoaded2 = false
            return
        }
        // The not-viewed section needs at least 9 courses in courses2, otherwise it is hidden.
        if (courses2!!.size >= 9) {
            binding.llCoursesNotViewed.visibility = View.VISIBLE

            featuredCourses!!.clear()
            val courseList = ArrayList(courseMap.values)
            // This skips the first 9 entries of courseMap, in courses2 insertion order, and keeps
            // the rest as candidates. For example, 14 mapped courses leave 5 candidates.
            featuredCourses!!.addAll(courseList.subList(9, courseList.size))
            val viewedJson = preferences!!.getString(Constants.VIEWED_COURSE_IDS, "")
            var completedSet: LinkedHashSet<String>? = LinkedHashSet()
            // An empty or missing stored value leaves an empty set, so no course is filtered out.
            if (!TextUtils.isEmpty(viewedJson)) {
                completedSet = Gson().fromJson(
                    viewedJson,
                    object : TypeToken<LinkedHashSet<String>>() {}.type
                )
            }
            if (completedSet!!.size > 0) {
                // Each viewed id drops the candidates whose id matches. filterTo builds a new list
                // on every pass, so featuredCourses is replaced rather than changed in place.
                for (data in ArrayList(completedSet)) {
                    featuredCourses =
                        featuredCourses!!.filterTo(ArrayList()) { it.id != data }
                }
            }
            val featuredJson = Gson().toJson(completedSet)
            val fJson = Gson().toJson(featuredCourses)
            allCourses.clear()
            if (allCourses.size < 6) {
                // At most 5 candidates are kept. For example, 3 left gives 3 and 8 left gives 5.
                allCourses.addAll(
                    featuredCourses!!.subList(
                        0,
                        if (featuredCourses!!.size < 5) featuredCourses!!.size else 5
                    )
                )
            }
            val featuredCourseJson = Gson().toJson(allCourses)
            if (preferences != null) {
                val editor = preferences!!.edit()
                if (editor != null) {
                    // The stored list is written before the placeholder is added, so the
                    // placeholder is never persisted.
                    editor.putString(Constants.COURSES_NOT_VIEWED, featuredCourseJson).apply()
                }
            }
            // Trailing placeholder item shown after the not-viewed courses
            allCourses.add(Course())
            allCourses.size.toString()
            val manager: RecyclerView.LayoutManager
            // The size includes the placeholder. A size of 1 means no real course remains, so the
            // grid drops to one column and the section is hidden below.
            if (allCourses.size > 1) {
                manager = GridLayoutManager(activity, 2)
            } else {
                manager = GridLayoutManager(activity, 1)
            }
            binding.rvCoursesNotViewed.layoutManager = manager
            binding.rvCoursesNotViewed.isNestedScrollingEnabled = false
            if (allCourses.size == 1) {
                binding.llCoursesNotViewed.visibility = View.GONE
            }
            courseAdapter2 = com.valmerix.adapter.CoursesNotViewedAdapter(
                requireActivity(),
                com.valmerix.activity.CourseClickListener(this, 1),
                allCourses
            );
            binding.rvCoursesNotViewed.adapter = courseAdapter2;
        } else {
            binding.llCoursesNotViewed.visibility = View.GONE
        }
    }

    fun updateBannerVisibility(pwMessage: String, imageBannerText: String) {
        if (!hasPaidPlan) {
            logBannerEvent(binding.subscriptionBanner.tvTitle.text.toString())

            binding.subscriptionBanner.root.visibility = View.VISIBLE
            binding.premiumLayout.llPremium.visibility = View.GONE
            binding.offerLayout.llOffer.visibility = View.VISIBLE
            // Infinity banners appear only while the top banner is hidden. The check at the end of
            // the method enforces this again on every path.
            if (binding.topBanner.cvBanner.visibility == View.GONE) {
                logBannerEvent(binding.infinity.tvAdSubText.text.toString())
                binding.infinity.llContainer.visibility = View.VISIBLE
            } else {
                binding.infinity.llContainer.visibility = View.GONE
            }
            if (pwMessage.isNotEmpty()) {
                // message_index is a stored counter. A value of 3 shows the pw banner once and
                // this method moves it to 4. Values 2 and 5 show the old infinity banner, and
                // every other value shows the new one.
                messageIndex = preferences!!.getInt("message_index", 0)
                if (messageIndex == 3) {
                    firebaseAnalytics!!.logEvent("LearnScr_PW_bnr_view", null)
                    if (binding.topBanner.cvBanner.visibility == View.GONE) {
                        logBannerEvent(binding.pwBanner.tvTitle.text.toString())
                        binding.pwBanner.llContainer.visibility = View.VISIBLE
                    } else {
                        binding.pwBanner.llContainer.visibility = View.GONE
                    }
                    binding.infinity.llContainer.visibility = View.GONE
                    binding.infinityOld.llContainer.visibility = View.GONE
                    messageIndex++
                    preferences!!.edit().putInt("message_index", messageIndex)
                        .apply()
                    updatePaymentOffer()
                } else {
                    binding.pwBanner.llContainer.visibility = View.GONE
                    if (messageIndex == 2 || messageIndex == 5) {
                        if (binding.topBanner.cvBanner.visibility == View.GONE) {
                            logBannerEvent(binding.infinityOld.tvAdSubText2.text.toString())
                            binding.infinityOld.llContainer.visibility = View.VISIBLE
                        } else {
                            binding.infinityOld.llContainer.visibility = View.GONE
                        }
                        binding.infinity.llContainer.visibility = View.GONE
                        CommonUtil.openSetPLanBottomBar(
                            requireActivity(),
                            binding.infinityOld.cvInfinityBanner, binding.infinityOld.llInfinityBannerMain,
                            binding.infinityOld.tvAdText, binding.infinityOld.tvAdSubText,
                            binding.infinityOld.tvAdSubText2, binding.infinityOld.ivLogo,
                            binding.infinityOld.tvStart, binding.infinity.tvPrice, pwMessage)

                        val bundle = Bundle()
                        bundle.putString("Ad_Text_old", binding.infinityOld.tvAdText.text.toString())
                        firebaseAnalytics!!.logEvent("Learn_Tab_Infinity_old_Ad_Visible", bundle)
                    } else {
                        binding.infinityOld.llContainer.visibility = View.GONE
                        if (binding.topBanner.cvBanner.visibility == View.GONE) {
                            logBannerEvent(binding.infinity.tvAdSubText.text.toString())
                            binding.infinity.llContainer.visibility = View.VISIBLE
                        } else {
                            binding.infinity.llContainer.visibility = View.GONE
                        }
                        CommonUtil.openSetPLanBottomBar(
                            requireActivity(),
                            binding.infinity.cvInfinityBanner, binding.infinity.llInfinityBannerMain,
                            binding.infinity.tvAdText, binding.infinity.tvAdSubText,
                            binding.infinity.tvAdSubText2, binding.infinity.ivLogo,
                            binding.infinity.tvStart, binding.infinity.tvPrice, pwMessage)
                        val bundle = Bundle()
                        bundle.putString("Ad_Text", binding.infinity.tvAdText.text.toString())
                        firebaseAnalytics!!.logEvent("Learn_Tab_Infinity_Ad_Visible", bundle)
                    }
                }
            } else {
                if (binding.topBanner.cvBanner.visibility == View.GONE) {
                    logBannerEvent(binding.infinity.tvAdSubText.text.toString())
                    binding.infinity.llContainer.visibility = View.VISIBLE
                } else {
                    binding.infinity.llContainer.visibility = View.GONE
                }
                binding.infinityOld.llContainer.visibility = View.GONE
                // Without a pw message the infinity banner falls back to the default texts.
                binding.infinity.tvAdText.setText(R.string.all_that_you_need_to_study)
                binding.infinity.tvAdSubText.setText(R.string.all_tests_all_videos_all_notes)
            }
            binding.infinity.cvInfinityBanner.setOnClickListener(com.valmerix.Course.MultiClickListener(
                5, this, imageBannerText, pwMessage
            ))
            binding.infinityOld.cvInfinityBanner.setOnClickListener(com.valmerix.Course.PlanClickListener(
                this, imageBannerText, pwMessage, 1
            ))
        } else {
            // A paid plan hides the subscription, offer and infinity views, and skips the message
            // counter entirely.
            binding.subscriptionBanner.root.visibility = View.GONE
            binding.infinity.llContainer.visibility = View.GONE
            binding.offerLayout.llOffer.visibility = View.GONE
        }

        CommonUtil.openSetGFGBar(requireActivity(), binding.referral.tvAlertTitle, binding.referral.tvStatement, binding.referral.tvRefer, binding.referral.ivRefer, isSubscribed)
        // This runs last so that it overrides any infinity visibility set above, for paid and
        // unpaid users alike.
        if (binding.topBanner.cvBanner.visibility == View.VISIBLE) {
            binding.infinity.llContainer.visibility = View.GONE
            binding.infinityOld.llContainer.visibility = View.GONE
        }
    }

    fun setUpBannerPager(b: FragmentLearnNewBinding) {
        val r = b.llBannerAd
        r.vpBanner.adapter = bannerAdapter
        r.vpBanner.setScrollDurationFactor(2.0)
        r.vpBanner.clipToPadding = false
        // With clipToPadding off, the 60 px side padding lets neighbouring pages show at the
        // edges, and pageMargin adds a 35 px gap between them.
        r.vpBanner.setPadding(60, 0, 60, 0)
        val transforms = ArrayList<Any>()
        transforms.add(androidx.viewpager2.widget.e())
        transforms.add(androidx.compose.animation.f())
        r.vpBanner.pageMargin = 35
        r.vpBanner.b(object : ViewPager.i {
            override fun b(position: Float, positionOffsetPixels: Int, positionOffset: Int) {
                // This callback acts only when its float argument is exactly 0. Its second
                // argument must be a valid index into bannerAds, and it is then used as the banner
                // position.
                if (position == 0f && positionOffsetPixels > -1 && positionOffsetPixels < bannerAds.size) {
                    val selectedBanner = bannerAds[positionOffsetPixels]
                    val bannerValue = bannerAds[positionOffsetPixels].type
                    logBannerEvent(bannerValue)
                    if (TextUtils.isEmpty(selectedBanner.endDate)) {
                        b.llBannerAd.llTimer.visibility = View.INVISIBLE
                        return
                    } else {
                        // An end date that fails to parse hides the timer instead of crashing.
                        try {
                            val expTime = Constants.DATE_FORMAT.parse(selectedBanner.endDate).time;
                            val currentTime = System.currentTimeMillis();
                            if (currentTime < expTime) {
                                val difference = expTime - currentTime;
                                // The limit is 2 * 24 * 60 * 60 * 1000 = 172,800,000 ms, or 48
                                // hours. The timer starts only for banners expiring within that
                                // window, and never for index 3. A banner whose end date has
                                // already passed leaves the timer visibility unchanged.
                                if (difference < 2 * 24 * 60 * 60 * 1000 && positionOffsetPixels != 3) {
                                    startPriceTimer(difference, this@LearnFragmentNew)
                                } else {
                                    b.llBannerAd.llTimer.visibility = View.INVISIBLE
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            b.llBannerAd.llTimer.visibility = View.INVISIBLE
                        }
                    }
                }
            }

            override fun c(position: Int) {
            }

            override fun d(position: Int) {
                if (position > -1 && position < bannerAds.size) {
                    // requireActivity throws when the fragment is not attached, so the dots are
                    // built only while it is added.
                    if (isAdded) {
                        val dotsCount = bannerAds.size
                        val dots = arrayOfNulls<TextView?>(dotsCount)
                        // The dot row is rebuilt on every call. There is one dot per banner, and
                        // only the one at position is drawn dark.
                        binding.llBannerAd.llDots.removeAllViews()
                        val margin = androidx.compose.foundation.w.y(2)
                        for (i in 0 until dotsCount) {
                            dots[i] = TextView(activity)
                            dots[i]!!.setPadding(0, 0, margin, 0)
                            dots[i]!!.text = Html.fromHtml("&#8226;")
                            dots[i]!!.textSize = 25f
                            dots[i]!!.setTextColor(
                                ContextCompat.getColor(
                                    requireActivity(),
                                    R.color.transparent_black_50
                                )
                            )
                            binding.llBannerAd.llDots.addView(dots[i])
                        }
                        if (dots.isNotEmpty()) {
                            dots[position]!!.setTextColor(
                                ContextCompat.getColor(
                                    requireActivity(),
                                    R.color.pure_black_only
                                )
                            )
                        }
                    }
                }
                if (position > -1 && position < bannerAds.size) {
                    val selectedBanner = bannerAds[position]
                    if (TextUtils.isEmpty(selectedBanner.endDate)) {
                        b.llBannerAd.llTimer.visibility = View.INVISIBLE
                        return
                    } else {
                        try {
                            val expTime = Constants.DATE_FORMAT.parse(selectedBanner.endDate).time;
                            val currentTime = System.currentTimeMillis();
                            if (currentTime < expTime) {
                                val difference = expTime - currentTime;
                                if (difference < 2 * 24 * 60 * 60 * 1000 && position != 3) {
                                    startPriceTimer(difference, this@LearnFragmentNew)
                                } else {
                                    b.llBannerAd.llTimer.visibility = View.INVISIBLE
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            b.llBannerAd.llTimer.visibility = View.INVISIBLE
                        }
                    }
                }
            }
        })
        AutoScroller(
            r.vpBanner,
            lifecycle,
            4000L
        )
    }

    fun refreshCourseView(isNew: Boolean) {
        // At most 9 courses are visible. With 13 courses the label reads "View 4 more" and the
        // ninth item, at index 8, loses its divider.
        val dataCount = if (courses2!!.size > 9) {
            val courseCount = courses2!!.size - 9
            binding.myCourses.llViewMore.visibility = View.VISIBLE
            binding.myCourses.tvViewMore.text = "View $courseCount more"
            courses2!![8].setShowDivider(false)
            binding.myCourses.llBottom.visibility = View.GONE
            9
        } else {
            binding.myCourses.llViewMore.visibility = View.GONE
            binding.myCourses.llBottom.visibility = View.VISIBLE
            courses2!!.size
        }
        // Both collections are rebuilt from courses2 on every call, so no stale ids survive.
        courseMap.clear()
        courseIds.clear()
        val preferences = preferences
        val userJson = preferences!!.getString(Constants.RECENT_COURSE_IDS, "")
        val gson = Gson()

        val unlockedCourseSet: LinkedHashSet<String> = if (TextUtils.isEmpty(userJson)) {
            LinkedHashSet()
        } else {
            gson.fromJson(
                userJson,
                object : TypeToken<LinkedHashSet<String?>>() {}.type
            )
        }
        val unlockedCourseList = ArrayList(unlockedCourseSet)
        // A repeated courseId keeps its first position in the map but holds the latest Course.
        for (course in courses2!!) {
            val courseId: String = course.courseId
            courseMap[courseId] = course
        }
        val courseIdsForRV = ArrayList(courseMap.keys)
        courseIds.addAll(courseIdsForRV)
        // Recently opened courses are moved to the front of the list
        for (item in unlockedCourseList) {
            if (courseIdsForRV.contains(item)) {
                courseIds.remove(item)
                courseIds.add(0, item)
            }
        }
        // The adapter shows only dataCount items. When isNew is false, the adapter is attached
        // rather than refreshed.
        courseCardAdapter!!.visibleCount = dataCount
        if (isNew) courseCardAdapter!!.notifyDataSetChanged() else binding.myCourses.rvCourses.adapter = courseCardAdapter
        // This must run after courseMap is rebuilt above, because updateCourseList reads its
        // values.
        updateCourseList()
    }
}
