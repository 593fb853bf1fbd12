package com.valmerix.payment;

import static com.valmerix.search.SearchTestSupport.signIn;
import static com.valmerix.search.SearchTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import com.valmerix.AppTest;
import com.valmerix.AppTestRunner;
import com.valmerix.activity.PaymentOptionActivity;
import com.valmerix.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Pay via Paytm. "Paytm" asks the server for a Paytm order (Subscription_PayTmSDK) and starts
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
        PaymentOptionActivity pay = PaymentSupport.payWith("Paytm");
        waitUntil(pay::isFinishing, "the Paytm answer");
        assertEquals(3, shadowOf(pay).getResultCode());
        assertEquals(pay.txnId, shadowOf(pay).getResultIntent().getStringExtra("txnId_Edu"));
        assertTrue(pay.txnId.length() > 0);
    }
}
