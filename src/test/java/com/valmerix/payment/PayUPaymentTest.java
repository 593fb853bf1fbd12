package com.valmerix.payment;

import static com.valmerix.search.SearchTestSupport.signIn;
import static com.valmerix.search.SearchTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.payu.payuui.Activity.PayUBaseActivity;
import com.valmerix.AppTest;
import com.valmerix.AppTestRunner;
import com.valmerix.activity.PaymentOptionActivity;
import com.valmerix.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * Job 53: pay via PayU. "Debit/Credit Card" asks the server for a PayU transaction
 * (GetPayUBiz_transactiondata), builds the PayU request and opens PayU's payment screen (PayUBaseActivity); the PayU
 * stand-in answers cancelled, and the options screen hands the cancel back to the plans screen.
 */
@RunWith(AppTestRunner.class)
public class PayUPaymentTest extends AppTest {
    @Before
    public void seed() throws Exception {
        StubServer.reset();
        signIn("asha@example.com");
    }

    @Test
    public void cardPaymentThroughPayUIsCancelled() throws Exception {
        PaymentOptionActivity pay = PaymentSupport.payWith("Debit/Credit Card");
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(pay).getNextStartedActivity()) != null, "the PayU screen");
        assertEquals(PayUBaseActivity.class.getName(), started[0].getComponent().getClassName());

        PayUBaseActivity payu = Robolectric.buildActivity(PayUBaseActivity.class, started[0]).setup().get();
        assertTrue(payu.isFinishing());
        shadowOf(pay).receiveResult(started[0], shadowOf(payu).getResultCode(), shadowOf(payu).getResultIntent());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(payu).getResultCode());
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());
        assertEquals("Debit/Credit Card", shadowOf(pay).getResultIntent().getStringExtra("paymentOptionInString"));
    }
}
