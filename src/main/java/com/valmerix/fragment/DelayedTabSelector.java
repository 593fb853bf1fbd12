/*
 * Moves the profile pager to page 3 and, one second later, runs FocusRunnable on the
 * ProfileDocVideoFragment at that page.
 */
package com.valmerix.fragment;

import android.os.Handler;

import com.valmerix.adapter.ResultQuestionAdapter;

public final class DelayedTabSelector implements Runnable {
    public final ProfileFragment owner;

    public DelayedTabSelector(ProfileFragment f) {
      owner = f;
    }

    @Override
    public void run() {
      final ProfileFragment profileFragment2 = owner;
      profileFragment2.viewPager.setCurrentItem(3);
      // Page 3 must hold a ProfileDocVideoFragment, or the cast throws ClassCastException.
      final ProfileDocVideoFragment currentFragment = (ProfileDocVideoFragment) ((ResultQuestionAdapter) profileFragment2.viewBinding.pagerView.getAdapter()).getFragmentAt(3);
      new Handler().postDelayed(new FocusRunnable(currentFragment), 1000L);
    }
}
