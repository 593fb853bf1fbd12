package com.valmerix.payment;

import static com.valmerix.search.SearchTestSupport.signIn;
import static com.valmerix.search.SearchTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.valmerix.AppTest;
import com.valmerix.AppTestRunner;
import com.valmerix.activity.PaymentOptionActivity;
import com.valmerix.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 55: pay via Paytm. "Paytm" asks the server for a Paytm order (Subscription_PayTmSDK) and starts
 * the Paytm transaction; the Paytm stand-in ends it TXN_FAILURE, the screen posts that answer to the
 * server (SubscriptionResponseFromPayTmSDK, which reports the payment not received) and reports the
 * failure (result 3) with the order's id.
 */
@RunWith(AppTestRunner.class)
public class PaytmPaymentTest extends AppTest {
    @Before
    public void seed() throws Exception {
        StubServer.reset();
        signIn("asha@example.com");
    }

    @Test
    public void paytmTransactionFailureIsReported() throws Exception {
        Intent plan = new Intent(RuntimeEnvironment.getApplication(), PaymentOptionActivity.class)
                .putExtra("bundleId", 1).putExtra("catId", "11").putExtra("catName", "JEE Main")
                .putExtra("courseId", "0").putExtra("plan_name", "JEE Main Infinity").putExtra("finalAmount", 999.0)
                .putExtra("currencyType", "inr");
        PaymentOptionActivity pay = Robolectric.buildActivity(PaymentOptionActivity.class, plan).setup().get();
        ListView options = pay.lvPaymentOptions;
        int paytm = -1;
        for (int i = 0; i < options.getAdapter().getCount(); i++)
            if ("Paytm".equals(options.getAdapter().getItem(i))) paytm = i;
        assertTrue(paytm >= 0);
        options.performItemClick(null, paytm, paytm);

        waitUntil(pay::isFinishing, "the Paytm answer");
        assertEquals(3, shadowOf(pay).getResultCode());
        assertEquals(pay.txnId, shadowOf(pay).getResultIntent().getStringExtra("txnId_Edu"));
        assertTrue(pay.txnId.length() > 0);
    }
}
