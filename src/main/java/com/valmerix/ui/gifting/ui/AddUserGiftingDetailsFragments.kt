package com.valmerix.ui.gifting.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.valmerix.activity.MultiActionClickListener3
import com.valmerix.databinding.GiftingDetailsBinding
import com.valmerix.payment.SubscriptionViewModel

/**
 * The gift recipient's details (name, email, phone) before choosing the plan to gift. Its proceed
 * handler (MultiActionClickListener3 10) checks the fields, keeps them in the shared
 * SubscriptionViewModel and moves on to SelectPlanFragment.
 */
class AddUserGiftingDetailsFragments : Fragment() {
    var binding: GiftingDetailsBinding? = null
    lateinit var mViewModel: SubscriptionViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = GiftingDetailsBinding.inflate(inflater, container, false)
        binding = b
        mViewModel = ViewModelProvider(requireActivity(), SubscriptionViewModel.Factory)[SubscriptionViewModel::class.java]
        b.btnProceed.setOnClickListener(MultiActionClickListener3(this, 10))
        return b.root
    }
}
