/*
 * Either opens the profile options popup anchored to the clicked view, with its items set from
 * activity state and the cached profile, or, for any variant but 0, dismisses the activity's
 * profile dialog when one is set.
 */
package com.valmerix.ui.activities

import android.util.Log
import androidx.appcompat.widget.PopupMenu
import com.valmerix.R

/**
 * Variant 0 opens the profile options menu; other variants dismiss the activity's dialog.
 */
class ProfileMenuClickListener(
    private val activity: NewCompProfileActivity,
    private val variant: Int
) : android.view.View.OnClickListener {

    override fun onClick(v: android.view.View) {
        when (variant) {
            0 -> {
                // profile options menu
                val popupmenu = PopupMenu(activity, v)
                popupmenu.menuInflater.inflate(R.menu.menu_profile, popupmenu.menu)
                val blockMenuItem = popupmenu.menu.findItem(R.id.action_block)
                // Whether the follow item is visible comes from the activity flag; its title is
                // set separately below.
                popupmenu.menu.findItem(R.id.action_follow).isVisible = activity.isFollowOptionVisible
                val userProfile = activity.userCacheManager.getUserProfile()
                // Only an explicit true from canBlock gives the block title; false and null both
                // give unblock.
                if (activity.canBlock == true) blockMenuItem.setTitle(R.string.block)
                else blockMenuItem.setTitle(R.string.unblock)

                popupmenu.setOnMenuItemClickListener(androidx.compose.ui.graphics.ProfileOverflowMenuListener(activity))
                popupmenu.show()

                // The follow item's title mirrors the cached profile's following state, so a user
                // who is already followed sees Following.
                if (userProfile!!.isFollowing()) {
                    Log.d("command executed", "true")
                    popupmenu.menu.findItem(R.id.action_follow).title = "Following"
                } else {
                    Log.d("command executed", "false")
                    popupmenu.menu.findItem(R.id.action_follow).title = "Follow"
                }
            }
            else -> {
                // close the dialog
                activity.profileDialog?.dismiss()
            }
        }
    }
}
