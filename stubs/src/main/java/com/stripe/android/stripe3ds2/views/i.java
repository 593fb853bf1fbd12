// Stand-in for the Stripe 3-D Secure challenge screen (stripe-android is not served). Submitting a
// challenge (Q) gives the cancel action: the stand-in has no issuer to answer a challenge.
package com.stripe.android.stripe3ds2.views;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

public class i extends Fragment {
    /** The challenge's UI types, in the order of the 3-D Secure specification. */
    public enum UiType { TEXT, SINGLE_SELECT, MULTI_SELECT, OOB, HTML }

    public static final class Challenge {
        public UiType e_3;
    }

    public static final class ChallengeViewModel {
        /** The actions the screen submits. */
        public final MutableLiveData<Object> g_3 = new MutableLiveData<>();
    }

    /** The entry form of a text or HTML challenge. */
    public static final class Form {
        public String entry = "";

        /** Clears the text entry. */
        public void c() {
            entry = "";
        }

        /** Clears the HTML form's entry. */
        public void b() {
            entry = "";
        }
    }

    public static final Object CANCEL = "cancel";

    public final Challenge M1 = new Challenge();
    public Form y1;
    private final ChallengeViewModel viewModel = new ChallengeViewModel();

    public ChallengeViewModel V() {
        return viewModel;
    }

    public Object Q() {
        return CANCEL;
    }
}
