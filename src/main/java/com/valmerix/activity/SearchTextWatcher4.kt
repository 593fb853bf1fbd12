package com.valmerix.activity

import android.text.Editable
import android.text.TextWatcher
import com.valmerix.adapter.CouponAdapter
import com.valmerix.databinding.HeaderSingleViewBinding
import com.valmerix.datamodels.AvailableCoupon

/**
 * The search box of the plans screen's coupon list: the shown list keeps the coupons whose code contains the text,
 * taken from the full list; an empty text shows them all.
 */
class SearchTextWatcher4(
    private val shown: ArrayList<AvailableCoupon>,
    private val all: ArrayList<AvailableCoupon>,
    private val adapter: CouponAdapter,
    private val headerBinding: HeaderSingleViewBinding
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        val text = s.toString().trim()
        shown.clear()
        shown.addAll(all.filter { text.isEmpty() || it.getCouponCode()?.contains(text, ignoreCase = true) == true })
        adapter.listSize = shown.size
        adapter.notifyDataSetChanged()
    }
}
