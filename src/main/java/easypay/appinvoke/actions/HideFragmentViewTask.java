/*
 * Hides part of the browser fragment's UI when run, carrying a reason string that goes into the
 * c1.r message. Nothing changes unless the session's fragment exists and is resumed.
 */
package easypay.appinvoke.actions;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.play.core.assetpacks.c1;

public final class HideFragmentViewTask implements Runnable {
    public final OtpSession session;
    public final String reason;

    @Override
    public final void run() {
        Fragment fragment = session.browserFragment;
        if (fragment != null && fragment.isResumed()) {
            c1.r(this, "Show Log Called :Minimizing Assist:Reason = " + reason);
            View hideableView = session.browserFragment.hideableView;
            if (hideableView != null) {
                // 8 is View.GONE, so the view is removed from layout rather than just made
                // invisible.
                hideableView.setVisibility(8);
            }
        }
    }

    public HideFragmentViewTask(OtpSession session, String reason) {
        this.session = session;
        this.reason = reason;
    }
}
