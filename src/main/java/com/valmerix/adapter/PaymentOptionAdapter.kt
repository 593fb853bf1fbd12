package com.valmerix.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.activity.MultiActionClickListener2
import com.valmerix.callback.ItemClickCallback
import com.valmerix.databinding.ItemPaymentOptionBinding

/**
 * Payment option rows, each with a radio button; the picked row is checked. A tap on a row checks its button and
 * goes to itemClickCallback with the row's position (MultiActionClickListener2, action 6).
 */
class PaymentOptionAdapter(
    private val options: List<String>,
    val itemClickCallback: ItemClickCallback
) : RecyclerView.Adapter<PaymentOptionAdapter.PaymentOptionViewHolder>() {

    var selectedPosition = -1

    class PaymentOptionViewHolder(val binding: ItemPaymentOptionBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PaymentOptionViewHolder(ItemPaymentOptionBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = options.size

    override fun onBindViewHolder(holder: PaymentOptionViewHolder, position: Int) {
        holder.binding.tvOption.text = options[position]
        holder.binding.radioButton.isChecked = position == selectedPosition
        holder.binding.root.setOnClickListener(MultiActionClickListener2(6, this, holder))
    }
}
