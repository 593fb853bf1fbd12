/*
 * Builds a store screen of top courses, educators, a horizontal package list, buy-together items
 * and an offer banner. onCreateView wires adapters and click handlers once. onResume calls
 * refreshData, which reads the category from default shared preferences. It fires three network
 * requests only when the stored category name differs from catName, so catName acts as a cache
 * key. The result handlers receive this fragment. A local broadcast, "enrolled_partner_course",
 * and the try-again button both clear catName, which forces the next refreshData to reload
 * everything.
 */
package com.valmerix.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.valmerix.R
import com.valmerix.activity.HomeActivity
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.adapter.BuyTogetherAdapter
import com.valmerix.adapter.CourseAdapter
import com.valmerix.adapter.EducatorAdapter
import com.valmerix.callback.ItemClickCallback
import com.valmerix.databinding.FragmentPartnerBinding
import com.valmerix.databinding.WeakTopicsBinding
import com.valmerix.datamodels.CategoryItem
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.EducatorProfile
import com.valmerix.datamodels.UserProfile
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class PartnerFragment : Fragment(), View.OnClickListener {
  lateinit var binding: FragmentPartnerBinding
  lateinit var userCache: UserCacheManager
  private var activity: FragmentActivity? = null
  var catId: String? = null
  private var context: Context? = null
  var userData: UserProfile? = null
  lateinit var prefs: SharedPreferences
  var catName: String? = null
  var hasLoaded = false
  lateinit var studyPackages: ArrayList<EducatorProfile>
  lateinit var studyPackagesAdapter: EducatorAdapter
  lateinit var topCoursesAdapter: CourseAdapter
  lateinit var topCourses: ArrayList<Course>
  var scrollView: NestedScrollView? = null

  lateinit var introDialog: BottomSheetDialog

  @JvmField var showPartnerIntro = true
  var watermarkFooterLogged = false
  lateinit var analytics: FirebaseAnalytics
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Registered in onCreate and unregistered in onDestroy, so the receiver outlives view
    // recreation and keeps working while the fragment is only stopped.
    LocalBroadcastManager.getInstance(requireActivity())
      .registerReceiver(
        receiver,
        IntentFilter("enrolled_partner_course")
      )
  }

  lateinit var moreCoursesAdapter: BuyTogetherAdapter

  /**
   * Clearing catName makes the name comparison in refreshData fail, so all requests re-run; the
   * isAdded check matters because refreshData calls requireContext, which throws once the fragment
   * is detached.
   */
  val receiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
      Handler().postDelayed({
        if (isAdded) {
          catName = null
          refreshData()
        }
      }, 2000)
    }
  }

  override fun onDestroy() {
    if (getActivity() != null)
      LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(receiver)
    super.onDestroy()


  }


  override fun onAttach(context: Context) {
    super.onAttach(context)
    // Kept for the HomeActivity casts here and in refreshData, which assume the host activity is a
    // HomeActivity.
    this.context = context
  }

  /**
   * Its size becomes the buy-together adapter's display count when the view-all link is tapped.
   */
  val extraCourses = ArrayList<Any>()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
   binding = FragmentPartnerBinding.inflate(inflater, null, false)
    (context as HomeActivity).headerView.visibility = View.VISIBLE
    scrollView = binding.nestedScrollView
   studyPackages = ArrayList()
   topCourses = ArrayList()
    this.activity = getActivity()

    if (this.activity != null)
      analytics = FirebaseAnalytics.getInstance(activity!!)

    userCache = UserCacheManager(activity)

   prefs = PreferenceManager.getDefaultSharedPreferences(activity!!)
    userData = userCache.getUserData()
    // Falls back to an empty profile so the subscription and category checks below have an object
    // to read.
    if (userData == null)
      userData = UserProfile()

    analytics.logEvent("Store_Tab_view", null)

    binding.tvTopCoursesLabel.setOnClickListener(object : View.OnClickListener {
      override fun onClick(view: View?) {
        val weakTopicsBinding = WeakTopicsBinding.inflate(layoutInflater)
        weakTopicsBinding.tvMessage.text = "Welcome! This is an Acorn \n Partner Course"
       introDialog =
          BottomSheetDialog(requireContext())
         introDialog.setContentView(weakTopicsBinding.root)
        introDialog.setCancelable(true)
        weakTopicsBinding.tvOkay.setOnClickListener {
         introDialog.dismiss()
        }

        try {
          // Showing a dialog on a finishing or destroyed activity fails, so the popup is skipped
          // then, and any other failure is only printed.
          if(!requireActivity().isFinishing && !requireActivity().isDestroyed) {
            analytics.logEvent("pt_tab_intro_popup", null)
            introDialog.show()
          }
        } catch (e:Exception) {
          e.printStackTrace()
        }
      }
    })
    binding.tvTopCoursesLabel.setClickable(true)

    // Non-subscribers get the container's second child moved to the top. They keep the clickable
    // intro label only when total_emoney is non-empty and not exactly "0" or "0.0". Subscribers
    // always lose the label's drawable and click.
    if(userData!=null && !userData!!.isSubscribed()){
      // Move the second section of the container to the top
      val wallet=binding.llContainer.getChildAt(1)
      binding.llContainer.removeViewAt(1)
      binding.llContainer.addView(wallet, 0)
      val totalEmoney: String? = prefs.getString("total_emoney", "")
      if (TextUtils.isEmpty(totalEmoney) || totalEmoney.equals("0", true) || totalEmoney.equals("0.0", true)) {
        binding.tvTopCoursesLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        binding.tvTopCoursesLabel.setClickable(false)
      }
    }else{
      binding.tvTopCoursesLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
      binding.tvTopCoursesLabel.setClickable(false)
    }

   prefs = PreferenceManager.getDefaultSharedPreferences(activity!!)


    // The vertical lists let the outer NestedScrollView do the scrolling; the horizontal package
    // list keeps its own nested scrolling.
    binding.rvTopCourses.setNestedScrollingEnabled(false)
    binding.rvStudyPackages.setNestedScrollingEnabled(true)

    binding.rvTopCourses.setLayoutManager(LinearLayoutManager(activity))
    topCoursesAdapter = CourseAdapter(activity, topCourses,
      ItemClickCallback { position, view ->
        if(!CommonUtil.isNetworkAvailable(requireActivity())){
          kotlin.jvm.internal.f0.showNoInternet(requireActivity())
          return@ItemClickCallback
        }

        if (position > -1 && position < topCourses.size) {

          analytics.logEvent("Store_TopCourse_click", null)
          val course = topCourses.get(position)

          // A non-zero bundle id goes to payment. For example, bundleId 12 starts
          // PaymentBaseActivity with bundleId 12, courseId "0" and a null catName; zero opens the
          // course by its course id.
          if (course.getBundleId()!=0) {
            val bundle = Bundle()

            bundle.putString("catId", catId)
            bundle.putString("catName", null)
            bundle.putInt("bundleId", course.getBundleId())
            bundle.putString("courseId", "0")
            val intent = Intent(activity, PaymentBaseActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
            analytics.logEvent("PackageScr_BuyPackage", null)
          } else {
            kotlin.jvm.internal.f0.openCourse(activity, course.getCourseId())
          }

        }
      })
    binding.rvTopCourses.setAdapter(topCoursesAdapter)

    binding.rvTopEducators.setNestedScrollingEnabled(false)
    binding.rvTopEducators.setLayoutManager(LinearLayoutManager(activity))
    studyPackagesAdapter = EducatorAdapter(
      activity, studyPackages
    )
    binding.rvTopEducators.setAdapter(studyPackagesAdapter)

    binding.rvStudyPackages.setLayoutManager(
      LinearLayoutManager(
        activity,
        LinearLayoutManager.HORIZONTAL,
        false
      )
    )


    prefs = PreferenceManager.getDefaultSharedPreferences(activity!!)

    binding.nestedScrollView.setOnScrollChangeListener(androidx.compose.ui.graphics.colorspace.q(this))

    binding.placeholder.tvTryAgain.setOnClickListener {
      catName = null
      refreshData()
    }
    // Wrapping this in try also catches access to moreCoursesAdapter before it has been assigned.
    binding.tvViewallBuyTogether.setOnClickListener {
      try {
        binding.tvViewallBuyTogether.setVisibility(View.GONE)
        moreCoursesAdapter.displayCount=extraCourses.size
        moreCoursesAdapter.notifyDataSetChanged()

      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
    binding.cvViewMore1.setOnClickListener(this)
    binding.tvViewAll4.setOnClickListener(this)

    binding.llBanner.root.setOnClickListener {
      val intent = Intent(activity, PaymentBaseActivity::class.java)
      intent.putExtra("bundleId",0)
      intent.putExtra("inviteCode","VALMERIX200")
      // The event name embeds the stored category name; for example, "Maths" gives
      // "Bnr_ofrMaths_click".
      analytics.logEvent("Bnr_ofr"+prefs.getString("catName", "")+"_click", null)
      startActivity(intent)
    }

    return binding.root
  }

  override fun onResume() {
    super.onResume()
    // Runs on every resume, but the network work is skipped unless the stored category name
    // changed.
    refreshData()
  }

  fun refreshData() {
    if (context != null)
      (context as HomeActivity).headerView.visibility = View.VISIBLE

    prefs = PreferenceManager.getDefaultSharedPreferences(requireContext())

    catId = prefs.getString("catId", "0")

    val currentCatName = prefs.getString("catName", "0")
    // catName starts null and the default is "0", so the first call always loads. After that, for
    // example, a stored "Physics" against a catName of "physics" loads nothing because case is
    // ignored.
    if (currentCatName != null && !currentCatName.equals(catName, ignoreCase = true)) {
      catName = currentCatName
      if (isAdded) {
        var builder = CommonParams.Builder()
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(userCache.getToken(), "token")
        var params = CommonParams(builder)
        // The request parameters' string form is passed to the callback along with this fragment
        // and its activity.
        RestClient.getApiService(context).getDataTopClasses(params.getMap())
          .enqueue(
            TopClassesCallback(
              this,
              getActivity(),
              params.toString()
            )
          )
        // The shimmer is shown here; this method never hides it.
        binding.lrShimmer.visibility = View.VISIBLE

        builder = CommonParams.Builder()
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(userCache.getToken(), "token")
        builder.add(catId, "catId")
        params = CommonParams(builder)

        // Both Rx requests deliver on the main thread, so their observers can update views
        // directly.
        RestClient.getApiService(context).getDataBuyTogethrContent(params.getMap())
          .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(BuyTogetherObserver(this))

        builder = CommonParams.Builder()
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(userCache.getToken(), "token")
        params = CommonParams(builder)
        RestClient.getApiService(context).getDataStudyPackages(params.getMap())
          .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.newThread())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(ListResultObserver(this))
      }
    }

    if (!prefs.getBoolean("BANNER_VISIBLE_ON_LEARN", false)) {
      binding.layoutOfferBanner.visibility = View.GONE
      binding.vTopCourse1.visibility = View.GONE
    } else {
      binding.layoutOfferBanner.visibility = View.VISIBLE
      binding.vTopCourse1.visibility = View.VISIBLE
      // The count key is the category id prefixed to a fixed suffix; for example, catId "7" reads
      // "7includedCoursesSize".
      binding.llBanner.tvCoursesCount.text = "Includes " + prefs.getString(prefs.getString("catId", "")+"includedCoursesSize", "") + "+ Courses"
      binding.llBanner.tvCategory.text = "for " + prefs.getString("catName", "")
    }

      catId = prefs.getString("catId", "0")
      // This returns early when there is no profile or no subscribed categories, leaving
      // showPartnerIntro unchanged.
      val list: List<CategoryItem> = userData?.getSubscribedCategories() ?: return

      if (list.size == 0) {
        return
      }

      for (category in list) {
        // Parses the stored id to an Int and compares it with each category's numeric id, stopping
        // at the first match.
        if (catId != null && catId!!.isNotEmpty() && catId!!.toInt() == category.getCatId()) {
          showPartnerIntro = false
          break
        }
      }
    }

  override fun onClick(v: View?) {
    // Marks the fifth course expanded and shows the full list, which needs topCourses to hold at
    // least five entries.
    if (v!!.id == R.id.cvViewMore1) {
      analytics.logEvent("Store_TopCourse_viewMore", null)
      binding.cvViewMore1.setVisibility(View.GONE)
      topCourses.get(4).setExpanded(true)
      topCoursesAdapter.displayCount=topCourses.size
      topCoursesAdapter.notifyDataSetChanged()
    }
    if (v.id == R.id.tvViewAll4) {
      // The visible label holds the state: "see all" expands to every package, and anything else
      // collapses back to five.
      if (binding.tvViewAll4.text == getString(R.string.see_all)) {
        binding.tvViewAll4.text = getString(R.string.see_less)
        studyPackagesAdapter.displayCount=studyPackages.size
      } else {
        binding.tvViewAll4.text=getString(R.string.see_all)
        studyPackagesAdapter.displayCount=5
      }
      studyPackagesAdapter.notifyDataSetChanged()
    }

  }

}
