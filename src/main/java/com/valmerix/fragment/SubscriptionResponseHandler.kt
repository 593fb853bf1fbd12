/*
 * Applies a user profile response to the learn screen. On HTTP 200 with a body, it refreshes the
 * cached profile. For a subscribed user it also sets the fragment's subscription flags and clears
 * stored offer and banner data. If the fragment is still attached, it then hides every promotional
 * banner and the pricing card and cancels the countdown timer.
 */
package com.valmerix.fragment

import android.view.View
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.valmerix.databinding.LearnFragmentBinding
import com.valmerix.datamodels.UserProfile
import retrofit2.Response

class SubscriptionResponseHandler(
    private val fragment: LearnFragmentNew,
    private val binding: LearnFragmentBinding
) : (Any) -> Unit {
    override fun invoke(p1: Any) {
        val response = p1 as Response<*>
        if (response.code() == 200 && response.body() != null) {
            val userProfile = response.body() as UserProfile
            fragment.userCacheManager?.updateUserProfile(userProfile)
            // A profile that is not subscribed only updates the cache, and the banners stay as
            // they are.
            if (userProfile.isSubscribed) {
                fragment.isSubscribed = true
                fragment.hasPaidPlan = true
                fragment.preferences?.edit()?.remove("infinity_end_date")?.apply()
                fragment.preferences?.edit()?.putBoolean("BANNER_VISIBLE_ON_LEARN", false)?.apply()
                fragment.preferences?.edit()?.remove("banner_data")?.apply()

                // Flags and preferences are updated before this check, so they change even after
                // the fragment has detached. Only the view changes and the timer cancel are
                // skipped then.
                if(!fragment.isAdded) return

                binding.promoBanner.card.visibility = View.GONE
                binding.offerBanner.card.visibility = View.GONE
                binding.saleBanner.container.visibility = View.GONE
                binding.upgradeBanner.container.visibility = View.GONE
                binding.trialBanner.container.visibility = View.GONE
                binding.pricingBanner.container.visibility = View.GONE
                (binding.discountCard.cardView as CardView).visibility = View.GONE
                binding.promoBanner.container.visibility = View.GONE

                fragment.countDownTimer?.cancel()

                (binding.timerBanner.layout as ConstraintLayout).visibility = View.GONE
                binding.monthlyPricing.root.visibility = View.GONE
            }
        }
    }
}
