/*
 * Handles the buttons of the learn screen's checklist exit popups, and the constructor that is
 * used sets the mode. In mode 0, the block at position is marked done and the list is serialised
 * with Gson into putJsonPref. The block is then moved near the end of the list, the fragment's
 * exit dialog is dismissed, the button type is logged and the stored link is opened. In mode 1,
 * the given bottom sheet is dismissed, the same event is logged, and the fragment is asked to show
 * its recommended sheet for position.
 */
package com.valmerix.fragment

import android.net.Uri
import android.os.Bundle
import android.view.View
import com.valmerix.datamodels.Checklist
import com.valmerix.util.CommonUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson

class ExitPopupClickListener : View.OnClickListener {
    // 0: exit popup with a link (the old LearnFragment's, now joined to LearnFragmentNew), 1: exit popup of LearnFragmentNew
    private val mode: Int
    /**
     * target and extra are typed Any because their meaning depends on mode: fragment and link for
     * 0, dialog and fragment for 1, and the casts in onClick rely on that pairing.
     */
    private val target: Any
    private val extra: Any
    private val type: String
    private val position: Int

    constructor(handler: LearnFragmentNew, position: Int, type: String, link: String) {
        this.mode = 0
        this.target = handler
        this.position = position
        this.type = type
        this.extra = link
    }

    constructor(dialog: BottomSheetDialog, type: String, fragment: LearnFragmentNew, position: Int) {
        this.mode = 1
        this.target = dialog
        this.type = type
        this.extra = fragment
        this.position = position
    }

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                val fragment = target as LearnFragmentNew
                val link = extra as String
                // The block is marked done and the list saved before it is moved, so the stored
                // JSON keeps the old order.
                val block = fragment.getStartedBlockList[position]
                block.markDone()
                androidx.activity.f0.putJsonPref(fragment.requireActivity(), "get_started_block", Gson().toJson(fragment.getStartedBlockList))
                val block2 = Checklist.GetStartedBlock()
                val tempBlock = fragment.getStartedBlockList[position]
                fragment.getStartedBlockList.removeAt(position)
                // The reinsert index is taken after the removal, leaving two blocks after the
                // moved one; with 6 blocks, removal leaves 5 and the block goes back in at index
                // 3, fourth of six.
                fragment.getStartedBlockList.add(fragment.getStartedBlockList.size - 2, tempBlock)

                fragment.exitDialog.dismiss()
                val bundle2 = Bundle()
                bundle2.putString("type", type)
                fragment.firebaseAnalytics.logEvent("Act_checklist_Exitpopup_btn_click", bundle2)
                CommonUtil.openLink(Uri.parse(link), fragment.mContext, "Learn")
            }
            else -> {
                val dialog = target as BottomSheetDialog
                val fragment = extra as LearnFragmentNew
                dialog.dismiss()
                val bundle = Bundle()
                bundle.putString("type", type)
                fragment.firebaseAnalytics.logEvent("Act_checklist_Exitpopup_btn_click", bundle)

                fragment.showRecommendedSheet(position, 0)
            }
        }
    }
}
