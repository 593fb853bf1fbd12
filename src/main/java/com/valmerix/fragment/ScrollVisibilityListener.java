/*
 * Watches the scroll of the owner fragment's scroll view and reveals its bottom view as soon as
 * the currently used content section has any part on screen, unless the owner has marked the
 * bottom view dismissed. It only ever makes the bottom view visible and never hides it.
 */
package com.valmerix.fragment;

import android.graphics.Rect;
import android.view.View;

public final class ScrollVisibilityListener implements View.OnScrollChangeListener {
    public final DiscussTabFragment owner;

    public ScrollVisibilityListener(DiscussTabFragment s) {
        owner = s;
    }

    // Shows the bottom view once the relevant section has scrolled into sight
    @Override
    public void onScrollChange(View v, int ax, int ay, int bx, int by) {
        Rect scrollBounds = new Rect();
        owner.binding.scrollView.getHitRect(scrollBounds);
        if (owner.binding.primarySection.getVisibility() == View.VISIBLE) {
            // getLocalVisibleRect overwrites scrollBounds and returns true when any part of the
            // section is on screen. While primarySection is VISIBLE, it is the only section
            // tested.
            if (owner.binding.primarySection.getLocalVisibleRect(scrollBounds)){
                if(!owner.bottomViewDismissed){
                    owner.binding.bottomView.setVisibility(View.VISIBLE);
                }
            }
        } else if (owner.binding.secondarySection.getLocalVisibleRect(scrollBounds)){
            if(!owner.bottomViewDismissed){
                owner.binding.bottomView.setVisibility(View.VISIBLE);
            }
        }
        else if(owner.binding.secondarySection.getVisibility() == View.GONE && owner.binding.primarySection.getVisibility() == View.GONE) {
            if (owner.binding.fallbackSection.getLocalVisibleRect(scrollBounds)) {
                if(!owner.bottomViewDismissed){
                    owner.binding.bottomView.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
