/*
 * Builds a bottom sheet from the upi_dialog layout. onCreateView looks up four child views, wraps
 * them in a ReattemptTestBinding, resolves two tints and attaches a TextWatcher plus two click
 * handlers. The watcher runs a chain of rules on the trimmed text, and the first rule that fails
 * shows its error. Passing all of them stores the VPA and builds postData. The outcome lands in
 * the public valid and postData fields and in tvVerify's tint, and both click handlers receive
 * this fragment.
 */
package com.valmerix.fragment

import android.app.Dialog
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.core.content.ContextCompat
import com.valmerix.R
import com.valmerix.callback.PaymentResultCallback
import com.valmerix.Course.ClickDispatcher4
import com.valmerix.activity.ClickRouter
import com.valmerix.databinding.ReattemptTestBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.payu.india.PostParams.PaymentPostParams
import com.payu.paymentparamhelper.PaymentParams
import com.payu.paymentparamhelper.PostData
import java.util.regex.Pattern

/**
 * Bottom sheet where the user types a UPI id. Each text change is checked, and a valid id is
 * written into paymentParams as its VPA. If paymentParams is null, checking still runs but nothing
 * is stored.
 * The null defaults give the no-argument constructor that the system re-creates the sheet with
 * after a rotation; that sheet has no params or callback, so it closes.
 */
class UpiIdDialogFragment(val paymentParams: PaymentParams? = null, val callback: PaymentResultCallback? = null) :
    BottomSheetDialogFragment() {
    /**
     * True only after the last checked text passed every rule and built postData; texts of four or
     * fewer characters leave it unchanged.
     */
    var valid = false
    /**
     * Both tints are resolved in onCreateView and are swapped onto tvVerify's background as valid
     * changes; reading them before that throws.
     */
    lateinit var blueTint: ColorStateList
    lateinit var greyTint: ColorStateList
    /**
     * Holds the post data built from paymentParams in "upi" mode for the last valid text, and is
     * set to null when building throws.
     */
    var postData:PostData?=null
    /**
     * Assigned in onCreateView only when all four child views exist; otherwise that method throws
     * before it is set.
     */
    lateinit var binding: ReattemptTestBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent, so the layout's own root becomes the sheet content.
        val view = inflater.inflate(R.layout.upi_dialog, null, false)
        if (savedInstanceState != null) dismissAllowingStateLoss()

        // Resolve each required child view; the first missing one is reported by its resource name
        var missingId = R.id.etUpi
        val etUpi = ViewBindings.findChildViewById<View>(view, missingId) as TextInputEditText?
        if (etUpi != null) {
            missingId = R.id.filledTextFieldDesignation
            val filledTextFieldDesignation = ViewBindings.findChildViewById<View>(view, missingId) as TextInputLayout?
            if (filledTextFieldDesignation != null) {
                missingId = R.id.tv_learn_upi
                val tvLearnUpi = ViewBindings.findChildViewById<View>(view, missingId) as TextView?
                if (tvLearnUpi != null) {
                    missingId = R.id.tvVerify
                    val tvVerify = ViewBindings.findChildViewById<View>(view, missingId) as TextView?
                    if (tvVerify != null) {
                        // The root is cast to LinearLayout, so a different root type in upi_dialog
                        // throws ClassCastException here.
                        binding = ReattemptTestBinding(
                            view as LinearLayout,
                            etUpi,
                            filledTextFieldDesignation,
                            tvLearnUpi,
                            tvVerify
                        )
                        blueTint = ColorStateList.valueOf(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.blue_white
                            )
                        )
                        greyTint = ColorStateList.valueOf(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.grey
                            )
                        )
                        // Taps on the learn text go to ClickDispatcher4 with this fragment and
                        // code 10.
                        binding.tvLearnUpi.setOnClickListener(ClickDispatcher4(this, 10))

                        binding.etUpi.addTextChangedListener(object : TextWatcher {
                            override fun beforeTextChanged(
                                charSequence: CharSequence?,
                                i: Int,
                                i2: Int,
                                i3: Int
                            ) {

                            }

                            override fun onTextChanged(
                                charSequence: CharSequence?,
                                i: Int,
                                i2: Int,
                                i3: Int
                            ) {

                            }

                            // Runs after every edit. The rules apply only past four raw
                            // characters, and they test the text with leading and trailing
                            // characters up to space trimmed off; the first rule that fails sets
                            // its error and yields false.
                            override fun afterTextChanged(editable: Editable?) {

                                // At four or fewer characters the error is cleared, but valid,
                                // postData and the tvVerify tint keep their last values: deleting
                                // back from "ab@upi" to "ab@u" leaves the button blue.
                                if (editable!!.length > 4) {
                                    // Five spaces pass the length check, trim to empty and get the
                                    // fill-in message.
                                    valid = if (binding.etUpi.text != null
                                        && binding.etUpi.text.toString().trim { it <= ' ' }.length == 0) {
                                        binding.filledTextFieldDesignation.error = " Please fill Upi id"
                                        binding.filledTextFieldDesignation.isErrorEnabled = true
                                        false
                                    } else if (binding.etUpi.text.toString().trim { it <= ' ' }.length>50) {
                                        binding.filledTextFieldDesignation.error = "Please fill a valid Upi id"
                                        binding.filledTextFieldDesignation.isErrorEnabled = true
                                        false
                                    } else if (!binding.etUpi.text.toString().trim { it <= ' ' }.contains("@")) {
                                        binding.filledTextFieldDesignation.error = "Please fill a valid Upi id"
                                        binding.filledTextFieldDesignation.isErrorEnabled = true
                                        false
                                    } else if(!Pattern.compile(
                                            "^[a-zA-Z0-9.@_-]{2,50}$").matcher(binding.etUpi.text.toString().trim { it <= ' ' })
                                                .matches()){
                                        // Reached when the text has an @ but holds a character
                                        // other than letters, digits, dot, @, underscore or
                                        // hyphen, as in "my id@bank" with its inner space, or when
                                        // it trims to one character, as "    @" does.
                                        binding.filledTextFieldDesignation.error = "Please fill a valid Upi id"
                                        binding.filledTextFieldDesignation.isErrorEnabled = true
                                        false
                                    }else{
                                        // The VPA is written before postData is built, so it stays
                                        // set even if building then fails.
                                        paymentParams?.setVpa(binding.etUpi.text.toString().trim { it <= ' ' })
                                        Log.e("pay_","verify"+paymentParams+"--"+postData)
                                        // If building throws, postData is cleared, the error is
                                        // shown and this branch returns false.
                                        try {
                                            // Built with the "upi" mode string; on success the
                                            // result is kept in postData and this branch yields
                                            // true.
                                            postData=PaymentPostParams(paymentParams,"upi").paymentPostParams
                                            true
                                        }catch (e:Exception){
                                            e.printStackTrace()
                                            postData = null
                                            binding.filledTextFieldDesignation.error = getString(R.string.something_went_wrong)
                                            binding.filledTextFieldDesignation.isErrorEnabled = true
                                            false
                                        }
                                    }

                                    // A valid result clears any earlier error and turns tvVerify
                                    // blue with white_black text; an invalid one keeps the error
                                    // set above and turns it grey with white text.
                                    if (valid) {
                                        binding.filledTextFieldDesignation.error = ""
                                        binding.filledTextFieldDesignation.isErrorEnabled = false
                                        binding.tvVerify.backgroundTintList = blueTint
                                        binding.tvVerify.setTextColor( ContextCompat.getColor(requireContext(), R.color.white_black))
                                    } else {
                                        binding.tvVerify.backgroundTintList = greyTint
                                        binding.tvVerify.setTextColor(
                                            ContextCompat.getColor(
                                                requireContext(),
                                                R.color.white
                                            )
                                        )
                                    }
                                } else {
                                    binding.filledTextFieldDesignation.error = ""
                                    binding.filledTextFieldDesignation.isErrorEnabled = false
                                }

                            }
                        })
                        // Taps on tvVerify go to ClickRouter with this fragment and code 10; valid
                        // and postData are public, so they can be read through that reference.
                        binding.tvVerify.setOnClickListener(ClickRouter(this, 10))

                        return binding.root
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name of the id still pending, and that
        // id is the first view that was missing.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState)

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
