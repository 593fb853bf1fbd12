/*
 * Builds one row per available coupon, with its code and price on a single line, and hands each
 * tap to the listener with the row's position at tap time.
 */
package com.valmerix.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.callback.ItemClickCallback
import com.valmerix.databinding.ItemPackageCourseBinding
import com.valmerix.datamodels.AvailableCoupon

/** The available coupons in the apply-coupon dialog: code, discount and price; a tap reports the position. */
class CouponAdapter2(
    private val activity: Activity,
    private val coupons: List<AvailableCoupon>?,
    private val listener: ItemClickCallback
) : RecyclerView.Adapter<CouponAdapter2.CouponHolder>() {

    class CouponHolder(val binding: ItemPackageCourseBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CouponHolder(ItemPackageCourseBinding.inflate(LayoutInflater.from(activity), parent, false))

    /**
     * A null list gives 0 rows, so the !! in onBindViewHolder is only reached when the list
     * exists.
     */
    override fun getItemCount() = coupons?.size ?: 0

    override fun onBindViewHolder(holder: CouponHolder, position: Int) {
        val coupon = coupons!![position]
        // The code and price are joined by two spaces, for example "SAVE10  499".
        holder.binding.tvCourseTitle.text = String.format("%s  %s", coupon.getCouponCode(), coupon.getPrice())
        holder.binding.root.setOnClickListener { listener.onItemClick(holder.bindingAdapterPosition, it) }
    }
}
