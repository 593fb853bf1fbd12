package com.valmerix.fragment

import com.google.gson.Gson
import com.valmerix.datamodels.Checklist

/**
 * The get-started blocks fetched for a user not yet activated: they replace the tab's list, are
 * saved under "get_started_block" and shown; none hides the block.
 */
class StartedBlockObserver(private val fragment: LearnFragmentNew) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val blocks = value as ArrayList<Checklist.GetStartedBlock>?
        if (!fragment.isAdded) return
        if (blocks.isNullOrEmpty()) {
            fragment.setBannerVisible(false)
            return
        }
        fragment.getStartedBlockList.clear()
        fragment.getStartedBlockList.addAll(blocks)
        androidx.activity.f0.putJsonPref(fragment.requireActivity(), "get_started_block", Gson().toJson(blocks))
        fragment.getStartedAdapter?.notifyDataSetChanged()
        LearnFragmentNew.updateActivationStatus(fragment)
        fragment.startGetStartedAnimation()
    }
}
