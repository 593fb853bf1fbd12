/*
 * Handles three clicks on PlansPurchaseFragment chosen by type. Type 0 animates the proceed button
 * and runs PlansOptionClickListener(fragment, 0) 100 ms later. Type 1 expands or collapses the
 * plan details. Any other type finishes the host activity and dismisses activeDialog.
 */
package com.valmerix.activity

import android.os.Handler
import android.view.View
import android.view.animation.AnimationUtils
import com.valmerix.R

class PlansClickListener(val fragment: PlansPurchaseFragment, val type: Int): View.OnClickListener {
    override fun onClick(v: View){
        when(type){
            0->{
                val anim = AnimationUtils.loadAnimation(fragment.context, R.anim.anim_depth_effect)
                fragment.binding.proceedButton.startAnimation(anim)
                // Handler() with no argument posts to the current thread's Looper, which is the
                // main thread inside onClick. The 100 ms delay lets the depth animation start
                // before the option action runs.
                val handler = Handler()
                handler.postDelayed(
                    PlansOptionClickListener(fragment,0),
                    100
                )
            }
            1->{
                // toggles the expanded plan details
                if (fragment.binding.planDetailsLayout.expandableLayout.visibility == View.VISIBLE) {
                    // Collapsing shows "View More" with a down arrow, and expanding shows "View
                    // Less" with an up arrow, so the label and arrow follow the visibility set
                    // here.
                    fragment.binding.planDetailsLayout.expandableLayout.visibility = View.GONE
                    fragment.binding.planDetailsLayout.toggleText.text = "View More"
                    fragment.binding.planDetailsLayout.toggleText.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, R.drawable.ic_arrow_down_blue, 0
                    )
                } else {
                    fragment.binding.planDetailsLayout.expandableLayout.visibility = View.VISIBLE
                    fragment.binding.planDetailsLayout.toggleText.text = "View Less"
                    fragment.binding.planDetailsLayout.toggleText.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, R.drawable.ic_arrow_up_blue, 0
                    )
                }
            }
            else->{
                // The activity is finished first. activeDialog must be non-null, or !! throws.
                fragment.requireActivity().finish()
                fragment.activeDialog!!.dismiss()
            }
        }
    }
}
