/*
 * On a tap in the get-started exit sheet, marks the block at position completed, saves the list as
 * JSON under get_started_block, moves the block near the end, closes the sheet, logs type and
 * opens link as a deep link.
 */
package com.valmerix.fragment

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.f0
import com.valmerix.datamodels.getstarted.GetStartedBlock
import com.valmerix.util.CommonUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson

class GetStartedExitClickListener(private val fragment: LearnFragmentNew, private val position: Int,
    private val bottomSheetDialog: BottomSheetDialog, private val type: String, private val link: String?) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        with(fragment) {
            getStartedBlockList[position]!!.markCompleted()
            f0.putJsonPref(requireActivity(), "get_started_block", Gson().toJson(getStartedBlockList))
            GetStartedBlock()
            val item = getStartedBlockList[position]!!
            getStartedBlockList.removeAt(position)
            // Saved above before this move; with 6 blocks, removing index 1 leaves 5, and
            // inserting at 3 puts the block third from last.
            getStartedBlockList.add(getStartedBlockList.size - 2, item)
            bottomSheetDialog.dismiss()
            val bundle = Bundle()
            bundle.putString("type", type)
            firebaseAnalytics!!.logEvent("Act_checklist_Exitpopup_btn_click", bundle)
            CommonUtil.openDeepLink(Uri.parse(link), requireActivity(), "Learn")
        }
    }
}
