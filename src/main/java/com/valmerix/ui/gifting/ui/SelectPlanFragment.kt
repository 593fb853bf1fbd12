package com.valmerix.ui.gifting.ui

import android.app.Dialog
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.valmerix.R
import com.valmerix.adapter.GiftPlanAdapter
import com.valmerix.databinding.SelectPlanBinding
import com.valmerix.datamodels.ViewMorePlansModel
import com.valmerix.payment.SubscriptionViewModel
import com.valmerix.retrofit2.CommonParams
import com.valmerix.util.UserCacheManager
import com.google.firebase.analytics.FirebaseAnalytics
import java.text.DecimalFormat

/**
 * Gifting, step "select a plan": the plans of the bundle being gifted (viewmorepurchaseplans), shared through the
 * host's SubscriptionViewModel with the other gifting steps. Picking a plan stores it as the selected plan; the
 * receiver (giftName, giftEmail, giftPhone) is on the view model from the step before. Arguments: "catId",
 * "catName", "bundleId".
 */
class SelectPlanFragment : Fragment(), GiftPlanAdapter.ItemListener {

    @get:JvmName("firebaseAnalyticsValue")
    lateinit var firebaseAnalytics: FirebaseAnalytics
    fun getFirebaseAnalytics(): FirebaseAnalytics = firebaseAnalytics

    @get:JvmName("defaultPreferencesValue")
    lateinit var defaultPreferences: SharedPreferences
    fun getDefaultPreferences(): SharedPreferences = defaultPreferences

    @get:JvmName("subscriptionViewModelValue")
    lateinit var subscriptionViewModel: SubscriptionViewModel
    fun getSubscriptionViewModel(): SubscriptionViewModel = subscriptionViewModel

    /** The same view model, under the name some handlers use. */
    val viewModel: SubscriptionViewModel
        get() = subscriptionViewModel

    lateinit var userCacheManager: UserCacheManager

    /** The screen's binding (SelectPlanBinding), under both names its handlers use. */
    var viewBinding: ViewBinding? = null
    var binding: ViewBinding? = null

    var planAdapter: GiftPlanAdapter? = null
    val priceFormat = DecimalFormat("#.##")

    /** The "coupon applied" dialog, shown when a coupon of the list is picked. */
    lateinit var couponDialog: Dialog

    /** The arguments the step was opened with. */
    var argsBundle: Bundle = Bundle()

    /** What the picked plan saves against its full price. */
    var savedAmount = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val selectPlan = SelectPlanBinding.inflate(inflater, container, false)
        viewBinding = selectPlan
        binding = selectPlan
        return selectPlan.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        argsBundle = arguments ?: Bundle()
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        defaultPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
        userCacheManager = UserCacheManager.getInstance(requireContext())
        subscriptionViewModel = ViewModelProvider(requireActivity(), SubscriptionViewModel.Factory)[SubscriptionViewModel::class.java]
        subscriptionViewModel.defaultPreferences = defaultPreferences
        couponDialog = Dialog(requireContext())
        couponDialog.setContentView(R.layout.dialog_coupon_applied)
        firebaseAnalytics.logEvent("Popup_gift_select_plan_view", null)

        val selectPlan = viewBinding as SelectPlanBinding
        selectPlan.rvPlans.layoutManager = LinearLayoutManager(requireContext())
        selectPlan.tvViewAll.setOnClickListener(com.valmerix.activity.ActivityClickListener2(this, 15))
        selectPlan.tvContinue.setOnClickListener(com.valmerix.activity.ClickRouter(this, 14))
        subscriptionViewModel.plansLive.observe(viewLifecycleOwner) { plans ->
            planAdapter = GiftPlanAdapter(plans.orEmpty(), subscriptionViewModel.getPaymentData()?.getCurrencySymbol(), this)
            selectPlan.rvPlans.adapter = planAdapter
            selectPlan.tvViewAll.visibility = if (plans.orEmpty().size > 2) View.VISIBLE else View.GONE
            if (subscriptionViewModel.selectedPlanIndex in plans.orEmpty().indices) {
                planAdapter!!.selectedPosition = subscriptionViewModel.selectedPlanIndex
            }
        }
        val builder = CommonParams.Builder()
        builder.put(userCacheManager.getToken(), "token")
        builder.put("YOUR_API_KEY", "apiKey")
        builder.put(argsBundle.getInt("bundleId", subscriptionViewModel.bundleId), "bundleId")
        builder.put(argsBundle.getString("catId", defaultPreferences.getString("catId", "")), "catId")
        builder.put(subscriptionViewModel.couponCode.value ?: "", "couponCode")
        builder.put(subscriptionViewModel.getPaymentData()?.getCurrencyType() ?: "INR", "currencyType")
        subscriptionViewModel.fetchSubscriptionPlans(HashMap(CommonParams(builder).getMap()))
    }

    override fun onPlanSelected(position: Int) {
        val plans = subscriptionViewModel.getSubscriptionPlans()
        if (position !in plans.indices) return
        subscriptionViewModel.selectedPlanIndex = position
        updateSelectedPlan(plans[position])
    }

    /** Makes the plan the selected one and shows it picked. */
    fun updateSelectedPlan(plan: ViewMorePlansModel.Plan?) {
        subscriptionViewModel.selectedPlan = plan
        updatePlanViews(plan)
    }

    /** Marks the plan in the list and works out what it saves. */
    fun updatePlanViews(plan: ViewMorePlansModel.Plan?) {
        if (plan == null) return
        val full = plan.getOriginalPrice()
        val paid = plan.getFinalPriceAfterUseEmoney()?.toDoubleOrNull() ?: plan.getPrice()
        savedAmount = if (full > paid) (full - paid).toInt() else 0
        planAdapter?.selectedPosition = subscriptionViewModel.getSubscriptionPlans().indexOf(plan)
        planAdapter?.notifyDataSetChanged()
    }
}
