package com.valmerix.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import com.valmerix.R
import com.google.firebase.analytics.FirebaseAnalytics
import com.valmerix.payment.SubscriptionViewModel
import com.valmerix.util.UserCacheManager

/**
 * The plans and payment screen, started with the plan's bundle and category as extras ("bundleId", "courseId",
 * "catId", "catName", "source", "inviteCode", "contentType", "apply_emoney", ...). It hosts PlansPurchaseFragment: the
 * extras fill the view model the two share, and go to the fragment as its arguments. Results of the payment screens
 * and apps it opens are handed to the fragment. With "shouldOpenGiftDialog" the gift steps (the navigation graph res/xml/gifting) open over it. The fragment is created through the fragment factory by its class name.
 */
class PaymentBaseActivity : Hilt_PaymentBaseActivity() {

    /** The view model the screen fills from its extras (set in onCreate). */
    var subscriptionViewModel: SubscriptionViewModel? = null
        private set

    /** The category the plans are shown for, as the older payment screens' handlers read it. */
    val catId: String? get() = subscriptionViewModel?.catId
    val catName: String get() = subscriptionViewModel?.catName ?: ""
    val firebaseAnalytics: FirebaseAnalytics by lazy { FirebaseAnalytics.getInstance(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_base)
        val extras = intent.extras ?: Bundle()
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        val viewModel = ViewModelProvider(this, SubscriptionViewModel.Factory)[SubscriptionViewModel::class.java]
        subscriptionViewModel = viewModel
        viewModel.defaultPreferences = prefs
        viewModel.userProfile = UserCacheManager.getInstance(this).getUserProfile()
        viewModel.bundleId = extras.getInt("bundleId", 0)
        viewModel.courseId = extras.getString("courseId") ?: "0"
        viewModel.catId = extras.getString("catId") ?: prefs.getString("catId", "0")
        viewModel.catName = extras.getString("catName") ?: prefs.getString("catName", "") ?: ""
        viewModel.categoryId = viewModel.catId
        viewModel.categoryName = viewModel.catName
        viewModel.courseSlug = viewModel.bundleId.toString()
        viewModel.categoryIdAna = viewModel.catId
        // Back is the plans screen's exit popup (showExitPopup); over the gift steps it closes the screen, as before.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val plans = supportFragmentManager.findFragmentById(R.id.container) as? PlansPurchaseFragment
                if (plans == null || supportFragmentManager.findFragmentById(R.id.giftContainer) != null) finish() else plans.showExitPopup()
            }
        })
        if (savedInstanceState == null) {
            val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, "com.valmerix.activity.PlansPurchaseFragment")
            fragment.arguments = extras
            supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
            // Opened to gift ("shouldOpenGiftDialog"): the gift steps (receiver, then plan) show over the plans.
            if (extras.getBoolean("shouldOpenGiftDialog")) supportFragmentManager.beginTransaction()
                .replace(R.id.giftContainer, androidx.navigation.fragment.NavHostFragment.create(R.xml.gifting)).commit()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.findFragmentById(R.id.container)?.onActivityResult(requestCode, resultCode, data)
    }
}
