/*
 * Feeds a ListView-style list with coupon rows of two text lines each, code above price, and
 * listSize caps how many show. A row reuses convertView when one is passed.
 */
package com.valmerix.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.valmerix.datamodels.AvailableCoupon

/** The coupons of the plans screen's promo-code list: code and price, the first listSize of them. */
class CouponAdapter(private val activity: Activity, private val coupons: List<AvailableCoupon>, private val showPrice: Boolean) : BaseAdapter() {
    var listSize = 0

    /**
     * listSize starts at 0, so no rows show until it is set: 3 with 5 coupons gives 3 rows, and 10
     * with 5 coupons gives 5.
     */
    override fun getCount() = minOf(listSize, coupons.size)
    override fun getItem(position: Int) = coupons[position]
    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = (convertView ?: activity.layoutInflater.inflate(android.R.layout.simple_list_item_2, parent, false))
        val coupon = coupons[position]
        view.findViewById<TextView>(android.R.id.text1).text = coupon.getCouponCode()
        view.findViewById<TextView>(android.R.id.text2).text = coupon.getPrice()
        return view
    }
}
