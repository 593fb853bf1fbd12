package androidx.compose.animation.core;

import androidx.fragment.app.Fragment;

import com.valmerix.util.CommonUtil;

/** R8 outline of the app's helpers; isOnline is the network check for a fragment's activity. */
public final class x {
    private x() {
    }

    public static boolean isOnline(Fragment fragment, String unused) {
        return CommonUtil.isNetworkAvailable(fragment.requireActivity());
    }
}
