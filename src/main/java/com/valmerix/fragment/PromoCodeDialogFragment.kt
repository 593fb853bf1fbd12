package com.valmerix.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.payu.paymentparamhelper.PostData
import com.valmerix.databinding.PromoCodeDialogBinding

/**
 * The promo code dialog: the entered code, whether it is valid (else [errorMessage] shows on the input), the
 * payment-params answer [postData], and [listener], which receives an applied code (CourseViewClickListener 7).
 * Course/ClickHandler 9 shows the UPI help over it.
 */
class PromoCodeDialogFragment : DialogFragment() {
    fun interface PromoCodeListener {
        fun onPromoCodeApplied(code: String)
    }

    lateinit var listener: PromoCodeListener
    lateinit var binding: PromoCodeDialogBinding
    var isCodeValid = false
    var errorMessage: String? = null
    var postData: PostData? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PromoCodeDialogBinding.inflate(inflater, container, false)
        return binding.root
    }
}
