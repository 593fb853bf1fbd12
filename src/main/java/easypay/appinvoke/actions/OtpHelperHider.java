/*
 * Hides the OTP helper view on the fragment kept by the given BrowserFragmentHolder, passing false
 * to setHelperVisibility.
 */
package easypay.appinvoke.actions;

import paytm.assist.easypay.easypay.appinvoke.R;

public final class OtpHelperHider implements Runnable {
    public final BrowserFragmentHolder holder;

    @Override
    public final void run() {
        holder.browserFragment.setHelperVisibility(R.id.otpHelper, Boolean.valueOf(false));
    }

    public OtpHelperHider(BrowserFragmentHolder holderVal) {
        this.holder = holderVal;
    }
}
