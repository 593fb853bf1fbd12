package com.valmerix.activity;

import android.view.View;

import com.valmerix.util.CommonUtil;

/**
 * Hides the login screen's logo while the keyboard is open, so the fields stay in view.
 */
public final class LoginKeyboardListener implements CommonUtil.OnKeyboardVisibilityListener {
    public final LoginActivity activity;

    public LoginKeyboardListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        activity.binding.ivLogo.setVisibility(visible ? View.GONE : View.VISIBLE);
    }
}
