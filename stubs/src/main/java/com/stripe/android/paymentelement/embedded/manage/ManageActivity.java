// Stand-in for Stripe's embedded "manage payment methods" screen (stripe-android is not served). Its
// one event, t.a.a_2.a, closes the screen without a change.
package com.stripe.android.paymentelement.embedded.manage;

import androidx.appcompat.app.AppCompatActivity;

public class ManageActivity extends AppCompatActivity {
    public final class Events {
        public void a(Object event) {
            if (event == t.a.a_2.a) {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    private final Events events = new Events();

    public Events B() {
        return events;
    }
}
