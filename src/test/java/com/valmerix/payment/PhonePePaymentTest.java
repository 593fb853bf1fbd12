package com.valmerix.payment;

import static com.valmerix.search.SearchTestSupport.signIn;
import static com.valmerix.search.SearchTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.valmerix.AppTest;
import com.valmerix.AppTestRunner;
import com.valmerix.activity.PaymentOptionActivity;
import com.valmerix.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;

/**
 * Pay via the PhonePe app. With PhonePe installed, "PhonePe" asks the server to start a PhonePe payment
 * (pay), records the transaction (PaymentOptionCallback) and opens the transaction's link in the PhonePe app
 * (ACTION_VIEW, request 777); PhonePe comes back cancelled, and the options screen hands the cancel to the plans
 * screen with the transaction id.
 */
@RunWith(AppTestRunner.class)
public class PhonePePaymentTest extends AppTest {
    @Before
    public void seed() throws Exception {
        StubServer.reset();
        signIn("asha@example.com");
    }

    @Test
    public void phonePeOpensWithTheTransactionsLinkAndItsCancelIsReported() throws Exception {
        PaymentSupport.installPhonePe();
        PaymentOptionActivity pay = PaymentSupport.payWith("PhonePe");
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        waitUntil(() -> (started[0] = shadowOf(pay).getNextStartedActivityForResult()) != null, "the PhonePe app");
        assertEquals(777, started[0].requestCode);
        assertEquals(Intent.ACTION_VIEW, started[0].intent.getAction());
        assertEquals("com.phonepe.app", started[0].intent.getPackage());
        assertTrue(pay.txnId.length() > 0);
        assertTrue(started[0].intent.getDataString().endsWith(pay.txnId));

        shadowOf(pay).receiveResult(started[0].intent, Activity.RESULT_CANCELED, null);
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());
        assertEquals(pay.txnId, shadowOf(pay).getResultIntent().getStringExtra("txnId_Edu"));
        assertEquals("PhonePe", shadowOf(pay).getResultIntent().getStringExtra("paymentOptionInString"));
    }
}
