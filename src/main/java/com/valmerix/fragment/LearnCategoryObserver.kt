/*
 * Applies the get-started block list to the learn fragment once. A null or empty list hands off to
 * fragment.observeStartedBlock. Otherwise the list replaces getStartedBlockList and the banner is
 * shown or hidden. At the end, all observers the fragment registered on startedBlockResponse are
 * removed.
 */
package com.valmerix.fragment

import android.os.Bundle
import com.valmerix.datamodels.GetStartedData.GetStartedBlock

class LearnCategoryObserver(private val fragment: LearnFragmentNew) : Function1<Any?, Unit> {

    override fun invoke(it: Any?) {

        val ssbList = it as ArrayList<GetStartedBlock>?

        if (ssbList.isNullOrEmpty()) {
            fragment.observeStartedBlock()
        }
        else {
            val activationStatus = fragment.preferences!!.getBoolean("USER_ACTIVATION_COMPLETE_NEW", false)
            fragment.getStartedBlockList.apply {
                clear()
                addAll(ssbList)
            }
            // The banner shows when the first block's completedCount differs from the list size
            // and activation is not flagged. For example, 4 blocks with completedCount 2 show it,
            // while completedCount 4 hides it.
            if (ssbList.size != ssbList[0].completedCount && !activationStatus) {
                val bundle = Bundle()
                bundle.putString("catName", fragment.categoryName)
                fragment.firebaseAnalytics!!.logEvent("LearnScr_getStarted_view", bundle)
                fragment.setBannerVisible(true)
                LearnFragmentNew.updateActivationStatus(fragment)
                fragment.startGetStartedAnimation()
                fragment.getStartedAdapter?.notifyDataSetChanged()
            }
            else {
                fragment.setBannerVisible(false)
            }
        }
        fragment.discussTabViewModel!!.startedBlockResponse.removeObservers(fragment)
    }
}
