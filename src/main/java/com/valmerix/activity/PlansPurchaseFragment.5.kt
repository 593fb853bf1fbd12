package com.valmerix.activity

import android.annotation.SuppressLint
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.valmerix.R
import com.valmerix.adapter.ChapterAdapter
import com.valmerix.adapter.CoursesAdapter
import com.valmerix.adapter.PlanListAdapter
import com.valmerix.constant.AppConstants
import com.valmerix.datamodels.CoursePackage
import com.valmerix.datamodels.PaymentLinkResponse
import com.valmerix.datamodels.ViewMorePlansModel
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.payu.india.Interfaces.PaymentRelatedDetailsListener
import com.razorpay.PaymentResultListener
import com.squareup.picasso.Picasso
import java.text.DecimalFormat

/**
 * Lets the user pick a subscription plan and pay for it.
 */
@SuppressLint("DefaultLocale", "ApplySharedPref")
class PlansPurchaseFragment : BaseFragment(), View.OnClickListener,
    com.payu.india.Interfaces.c, PaymentRelatedDetailsListener,
    PaymentResultListener {

    var userCacheManager: UserCacheManager? = null

    var firebaseAnalytics: FirebaseAnalytics? = null
    var youTubePlayer: com.google.android.youtube.player.c? = null
    var fetchingOfferDetails = false
    var courseAdapter2: ChapterAdapter? = null
    var askToPayDialog: BottomSheetDialog? = null

    val courseList = ArrayList<CoursePackage.CoursePackageItem>()
    var courseListAdapter: CoursesAdapter? = null

    var appliedCouponCode: String = ""
    /**
     * -1 until a purchase type is chosen; the value is sent as-is in the payment link request.
     */
    var purchasedType: Int = -1

    /**
     * Prints up to two decimals and drops trailing zeros: 199.0 becomes "199" and 199.456 becomes
     * "199.46".
     */
    val priceFormat = DecimalFormat("#.##")
    var currentPrice: Double = 0.0
    var planLabel: String = ""
    var currencyType: String = ""

    var isGift: Boolean = false

    var isPaymentInProgress: Boolean = false

    var bannerUrl: String? = null

    var plans: ArrayList<ViewMorePlansModel.PlanItem>? = null
    var buyTogetherAdapter: PlanListAdapter? = null
    /**
     * -1 until a plan is selected; updatePlanCourseInfo indexes plans with it, so it must be set
     * first.
     */
    var selectedPlanIndex = -1

    var hasMorePlans = false

    var isLoadingState: Boolean = false

    // Number of retries done for the payment link request
    var pendingRequestCode = 0


    @SuppressLint("SetTextI18n")
    fun requestPaymentLink() {
        val params = CommonParams.Builder().apply {
            add(userCacheManager?.apiToken, "token")
            add("9bb20928-b8f7-436b-9db4-b4bc54c3459d", "apiKey")
            add(appliedCouponCode, "RefferalCode")
            add(subscriptionViewModel.catId, "catId")
            add(subscriptionViewModel.catName, "catName")
            add(purchasedType, "PurchasedType")
            add(subscriptionViewModel.bundleId, "bundleId")
            add(currencyType, "currency")
        }.build()
        RestClient.getApiService().createDirectPaymentLink(params.map)
            .enqueue(object : ResponseResolver<PaymentLinkResponse?>(requireActivity(), true, true,
                "CreateDirectPaymentLink", params.toString()) {
                override fun success(t: PaymentLinkResponse?) {
                    // A null response or link falls back to a single space, so the share button is
                    // still wired even without a usable link.
                    val link = t?.link ?: " "
                    // The response can arrive after the fragment is detached, and
                    // requireActivity() and layoutInflater would then throw, so stop before
                    // touching any view.
                    if (!isAdded) return
                    askToPayDialog = BottomSheetDialog(requireActivity())
                    val view = layoutInflater.inflate(R.layout.dialog_ask_someone_to_pay, null, false)
                    val image: ImageView? = view.findViewById(R.id.ivImage)
                    val askSomeOneLink: LinearLayout? = view.findViewById(R.id.llAskSomeOneLink)
                    val tv3: TextView? = view.findViewById(R.id.tv3)
                    val infinityTxt: TextView? = view.findViewById(R.id.tvInfintyupgradetxt)
                    val shareAskToPayLink: TextView? = view.findViewById(R.id.tvShareAskToPayLink)
                    // All views of the dialog layout are required
                    val missingViewId = when {
                        image == null -> R.id.ivImage
                        askSomeOneLink == null -> R.id.llAskSomeOneLink
                        tv3 == null -> R.id.tv3
                        infinityTxt == null -> R.id.tvInfintyupgradetxt
                        shareAskToPayLink == null -> R.id.tvShareAskToPayLink
                        else -> 0
                    }
                    if (missingViewId != 0) {
                        throw NullPointerException(
                            "Missing required view with ID: " + view.resources.getResourceName(missingViewId)
                        )
                    }
                    val infinityDialog = askToPayDialog!!
                    infinityDialog.setCancelable(true)
                    // The root of dialog_ask_someone_to_pay must be a RelativeLayout, or this cast
                    // throws ClassCastException.
                    infinityDialog.setContentView(view as RelativeLayout)

                    // firebaseAnalytics must be set before a payment link succeeds; the !! throws
                    // otherwise.
                    firebaseAnalytics!!.logEvent("Sub_halfScr_popup_ask_someone_view", null)

                    if (!subscriptionViewModel.isCoursePack) {
                        tv3?.text="Upon payment, your account will be upgraded"
                        infinityTxt?.visibility=View.GONE
                    }
                    shareAskToPayLink?.setOnClickListener {
                        Utility().shareAskToPayLink(requireActivity(), link)
                    }
                    // The window can go away between the checks and show(), so any exception here
                    // is swallowed to avoid crashing on a dialog the user can no longer see.
                    try {
                        if (isAdded && !requireActivity().isFinishing && !requireActivity().isDestroyed) {
                            infinityDialog.show()
                        }
                    } catch (ignored: Exception) {}
                }

                override fun failure(error: APIError) {
                    // Retry once while a bundle is selected
                    if (pendingRequestCode < 1 && subscriptionViewModel.bundleId != 0) {
                        pendingRequestCode++
                        requestPaymentLink()
                    }
                }
            })
    }

    @SuppressLint("SetTextI18n")
    fun updatePlanCourseInfo() {
        binding.planDetails.llCourses.visibility = View.VISIBLE
        binding.planDetails.tvIncludesCourses.visibility = View.VISIBLE

        plans?.let {
            // Only the upper bound is checked here; selectedPlanIndex must already be 0 or more.
            if (selectedPlanIndex < it.size && !it[selectedPlanIndex].planName.isNullOrEmpty()) {
                Log.e("helloPlans1", "hello" + it[selectedPlanIndex].courseCategories?.size)
                // Count wording: 1 gives "Includes 1 Course", 2 to 9 give the exact number
                // ("Includes 5 Courses"), and 10 or more add a plus ("Includes 12+ Courses"); 0 or
                // less hides the count.
                val isSingle = it[selectedPlanIndex].courseCount == 1
                if (isSingle) {
                    binding.infinityLayout.tvCourseCount.text= "Includes 1 Course"
                    binding.planDetails.tvIncludesCourses.text=String.format("Includes 1 Course for %s",getPackageTitle())
                } else if(selectedPlanIndex < it.size && it[selectedPlanIndex].courseCount!! > 1) {
                    if(it[selectedPlanIndex].courseCount!! > 9 ) {
                        binding.infinityLayout.tvCourseCount.text = String.format("Includes %d+ Courses", it[selectedPlanIndex].courseCount)
                    }else if (selectedPlanIndex < it.size){
                        binding.infinityLayout.tvCourseCount.text = String.format(
                            "Includes %d Courses",
                            it[selectedPlanIndex].courseCount
                        )
                    }
                    binding.planDetails.tvIncludesCourses.text=String.format("Includes %d+ Courses for %s",it[selectedPlanIndex].courseCount,getPackageTitle())
                    if (subscriptionViewModel.isCoursePack) {
                        binding.tvCoursePackCount.text=String.format("Includes %d+ Courses",it[selectedPlanIndex].courseCount)
                    }
                }else{
                    binding.infinityLayout.tvCourseCount.visibility= View.GONE
                }
                var package_name = getPackageTitle()
                if(!package_name.isNullOrEmpty())
                    // Removes every case-sensitive "For", e.g. "For Class 10" becomes " Class 10",
                    // so the label does not read "for For".
                    package_name=package_name?.replace("For", "")
                binding.infinityLayout.tvAboutInfinity.text = "About ValmeRix Infinity for\n$package_name"
            }
        }
        subscriptionViewModel.courseCategories.clear()
        // Replaces the shared category list with the selected plan's categories; the !! throws if
        // that plan has no category list.
        subscriptionViewModel.courseCategories.addAll(plans?.get(selectedPlanIndex)?.courseCategories!!)
        courseAdapter2?.notifyDataSetChanged()

        Log.e("ppppp", "__coursecount_" + plans?.get(selectedPlanIndex)?.courseCount + "___" + subscriptionViewModel.paymentData?.isShowCourses)
        // A null courseCount also passes this check, so only an explicit 0 hides the course
        // sections.
        if (plans?.get(selectedPlanIndex)?.courseCount != 0) {
            if (subscriptionViewModel.paymentData?.isShowCourses == true) {
                Log.e("ppppp", "__coursecount_true")
                // The category list is shared with the ViewModel, so tapping a category loads
                // courses for the bundle at that position.
                courseAdapter2 = ChapterAdapter(
                    subscriptionViewModel.courseCategories
                ) { pos, _, _, _ ->
                    fetchCoursesByBundle(subscriptionViewModel.courseCategories[pos].bundleId)
                }
                if(subscriptionViewModel.courseCategories.size==1){
                    binding.planDetails.rvCourseCategories.visibility=View.GONE
                    binding.planDetails.rvCourses.visibility = View.VISIBLE
                    binding.infinityLayout.rvCourseCategories.visibility = View.GONE
                    Log.e("filterSize111",""+ subscriptionViewModel.courseCategories.size)
                }else {
                    binding.planDetails.rvCourses.visibility = View.VISIBLE
                    binding.planDetails.rvCourseCategories.visibility=View.VISIBLE
                    binding.infinityLayout.rvCourseCategories.visibility = View.VISIBLE

                }
                binding.planDetails.rvCourseCategories.visibility=View.VISIBLE
                binding.infinityLayout.rvCourseCategories.setNestedScrollingEnabled(false)
                binding.planDetails.rvCourseCategories.setNestedScrollingEnabled(false)
                // Both category strips scroll horizontally and share one adapter instance, so they
                // always show the same items.
                binding.infinityLayout.rvCourseCategories.layoutManager =
                    LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
                binding.planDetails.rvCourseCategories.layoutManager =
                    LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
                binding.infinityLayout.rvCourseCategories.adapter = courseAdapter2
                binding.planDetails.rvCourseCategories.adapter = courseAdapter2
                Log.e("planpurchase","called 6906 apiCallToGetCourseListWithBundleId")
                // Loads the first category's courses up front; courseCategories must be non-empty
                // here or the [0] access throws.
                fetchCoursesByBundle(subscriptionViewModel.courseCategories[0].bundleId)
                binding.planDetails.llCourses.visibility = View.VISIBLE
            } else {
                binding.planDetails.rvCourseCategories.visibility=View.GONE
                binding.infinityLayout.rvCourseCategories.visibility = View.GONE
            }
            // updateCourseAdapter touches views, so it runs only while the fragment is attached.
            if (isAdded) {
                updateCourseAdapter(subscriptionViewModel.courses)
            }
        } else {
            binding.infinityLayout.llCourseCategories.visibility = View.GONE
            binding.infinityLayout.tvCourseCategories.visibility = View.GONE
            binding.planDetails.llCourses.visibility = View.GONE
        }
    }

    @SuppressLint("SetTextI18n")
    fun fetchBundleDetails() {
        // Set before the network and bundleId checks, so it is true even when no request is sent.
        isLoadingState = true

        if(CommonUtil.isNetworkAvailable(requireContext())) {
            // A bundleId of 0 means there is nothing to fetch, and no request is made.
            if(subscriptionViewModel.bundleId == 0) return
            val params =
                CommonParams.Builder().apply {
                    add("9bb20928-b8f7-436b-9db4-b4bc54c3459d", "apiKey")
                    add(userCacheManager?.apiToken, "token")
                    add(subscriptionViewModel.bundleId, "bundleId")
                }.build()
            Log.e(" subscriptionVundleId", subscriptionViewModel.bundleId.toString())
            val call = RestClient.getApiService().getPackageDetails(params.map)
            call.enqueue(object : ResponseResolver<CoursePackage?>(requireActivity(), "GetBundleDetails", params.toString()) {
                override fun success(coursePackage: CoursePackage?) {
                    // Same as the payment link callback: a late response must not touch the
                    // binding once detached.
                    if (!isAdded) return

                    if(coursePackage != null && coursePackage.courses != null && coursePackage.courses!!.size > 1) {
                        binding.tvPackageCourses.text=String.format("Includes %s Courses", coursePackage.courses!!.size)
                    } else {
                        binding.tvPackageCourses.text=String.format("Includes %s Course", subscriptionViewModel.paymentData?.courseCount)
                    }

                    if (coursePackage?.studentCount != 0) {
                        binding.tvStudentsLearning.text=String.format("%s students learning this  week", coursePackage?.studentCount)
                    } else {
                        binding.tvStudentsLearning.visibility=View.GONE
                    }

                    binding.packageHeader.tvPackageTitle.text=coursePackage?.title

                    // Package images load only when no white-label name is set and the activity is
                    // still alive, because Picasso targets a view in this fragment.
                    if(TextUtils.isEmpty(AppConstants.whiteLabelName) && isAdded && !requireActivity().isFinishing&&!requireActivity().isDestroyed) {
                        if (!TextUtils.isEmpty(coursePackage?.imageUrl)) {
                            val albumCover = Picasso.get().load(coursePackage?.imageUrl)
                            albumCover.c_3=true
                            albumCover.i(R.mipmap.no_image_icon)
                            albumCover.into(binding.packageHeader.ivPackageImage, null)
                        }
                    }

                    if (!TextUtils.isEmpty(coursePackage?.bannerUrl)) {
                        binding.packageHeader.ivBanner.visibility=View.VISIBLE
                        bannerUrl = coursePackage?.bannerUrl
                    } else {
                        binding.packageHeader.ivBanner.visibility=View.GONE
                    }
                    if (coursePackage?.courses != null) {
                        // An empty course list returns early, leaving the previous list, adapter
                        // and visibility as they were.
                        if (coursePackage.courses!!.size == 0) return
                        courseList.clear()
                        courseList.addAll(coursePackage.courses!!)
                            binding.tvPackageCourses.visibility=View.VISIBLE
                            binding.rvCourses.visibility=View.VISIBLE
                            binding.rvCourses.layoutManager = LinearLayoutManager(requireActivity())
                            // The lambda reads courseListAdapter when clicked, not when set, so it
                            // acts on the adapter created just below.
                            binding.tvViewMore.setOnClickListener {
                                // Show the whole course list
                                courseListAdapter?.showLimitedData = courseList.size
                                courseListAdapter?.notifyDataSetChanged()
                                binding.tvViewMore.visibility = View.GONE
                            }
                            Log.e("sss", "ada" + courseListAdapter)
                            courseListAdapter = CoursesAdapter(requireActivity(), courseList)
                                binding.rvCourses.adapter = courseListAdapter
                            // At most 7 rows are shown at first: with 10 courses, 7 appear and
                            // "view more" reveals the other 3; with 7 or fewer, all are shown and
                            // the button is not made visible.
                            if (courseList.size > 7) {
                                courseListAdapter?.showLimitedData = 7
                                binding.tvViewMore.visibility = View.VISIBLE
                            } else {
                                courseListAdapter?.showLimitedData = courseList.size
                            }
                            courseListAdapter?.notifyDataSetChanged()
                        }
                }

                    // Failures are ignored, so the screen keeps whatever package details it
                    // already had.
                    override fun failure(error: APIError) {
                    }
                })
            }
            Log.e("llll", "apicalledd----")

    }
}
