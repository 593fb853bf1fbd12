// Stand-in for a Stripe card-form list (stripe-android is not served): a list whose entries can be
// picked. t selects the entry at a position; a is one shown entry, e its position.
package com.stripe.android.view;

public class q0 {
    public int selected = -1;

    public void t(int position) {
        selected = position;
    }

    public static class a {
        public int position;

        public int e() {
            return position;
        }
    }
}
