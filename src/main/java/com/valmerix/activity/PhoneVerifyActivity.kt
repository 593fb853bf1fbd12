package com.valmerix.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.squareup.picasso.Picasso
import com.valmerix.databinding.ActivityPhoneVerifyBinding
import com.valmerix.util.CommonUtil

/**
 * Asks for the phone number after a payment, for users without a verified number. Started with the payment's outcome
 * ("isSuccess", "header") and the bundle ("BundleTitle", "BundleIcon"). Continue sends the number (UpdateUserPhone);
 * on success the number comes back as the result and the screen closes.
 */
class PhoneVerifyActivity : AppCompatActivity() {
    lateinit var binding: ActivityPhoneVerifyBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPhoneVerifyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val extras = intent.extras ?: Bundle()
        binding.tvHeader.text = extras.getString("header")
        binding.tvBundleTitle.text = extras.getString("BundleTitle")
        val icon = extras.getString("BundleIcon")
        if (!TextUtils.isEmpty(icon)) Picasso.get().load(icon).into(binding.ivBundleIcon) else binding.ivBundleIcon.visibility = View.GONE
        binding.ccp.registerCarrierNumberEditText(binding.etPhone)
        binding.ccp.setPhoneNumberValidityChangeListener(CallbackDispatcher2(this, 0))
        binding.btnContinue.setOnClickListener {
            if (binding.ccp.isValidFullNumber) {
                CommonUtil.updateUserPhone(this, binding.etPhone.text.toString().replace(" ", ""), binding.ccp.selectedCountryCode)
            } else {
                binding.etPhone.error = "Please enter a valid phone number"
            }
        }
        binding.ivClose.setOnClickListener { finish() }
    }
}
