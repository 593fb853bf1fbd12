/*
 * Runs one of two click actions chosen by mode. In mode 0 it hides the search field and related
 * views, shows the layout again and reloads the adapter's list. Any other mode submits a UPI ID
 * from the payment screen. owner and arg1 to arg3 are untyped and cast only on click, so the code
 * that builds this handler must pass the types its mode expects, or the cast fails.
 */
package com.valmerix.activity

import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.valmerix.payment.ui.ExpandableAdapter
import com.valmerix.databinding.ExpandableListBinding
import org.json.JSONObject
import java.io.Serializable
import java.util.ArrayList

class ClickHandler(
    val owner: Any?,
    arg1: Serializable?,
    val arg2: Serializable?,
    val arg3: Any?,
    val mode: Int
) : View.OnClickListener {
    val arg1: Any? = arg1

    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                val binding = owner as ExpandableListBinding
                val data1 = arg1 as MutableList<Any?>
                val data2 = arg2 as ArrayList<*>
                val expandableAdapter = arg3 as ExpandableAdapter

                binding.expandableListView.visibility = View.GONE
                binding.editText.setText("")
                binding.editText.visibility = View.GONE
                binding.clearView.visibility = View.GONE
                binding.linearLayout.visibility = View.VISIBLE

                // Clearing and then adding all of data2 leaves data1 holding data2's entries.
                // notifyDataSetChanged comes after so the list redraws from the refilled data.
                data1.clear()
                data1.addAll(data2)
                expandableAdapter.notifyDataSetChanged()
            }

            else -> {
                // UPI id entered on the payment screen's Razorpay UPI form: the screen's own UPI callback.
                val activity = owner as PaymentOptionActivity
                val contact = arg1 as String
                val email = arg2 as String
                val orderId = arg3 as String
                // The clicked view is disabled before the check, so it is disabled even when the
                // field is empty; view!! throws if no view is passed.
                activity.disableButtonClick(view!!)
                val vpa = activity.binding.llUPIRazorPay.upiEditText.text.toString()
                // isEmpty rejects only an empty string, so an ID made of spaces goes on to the
                // callback.
                if (TextUtils.isEmpty(vpa)) {
                    Toast.makeText(activity, "Please enter a valid UPI ID", Toast.LENGTH_SHORT).show()
                } else {
                    UpiPaymentCallback(activity, true, contact, email, orderId).onResult(vpa)
                }
            }
        }
    }
}
