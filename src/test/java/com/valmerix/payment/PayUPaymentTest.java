package com.valmerix.payment;

import static com.valmerix.search.SearchTestSupport.signIn;
import static com.valmerix.search.SearchTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.payu.payuui.Activity.PayUBaseActivity;
import com.valmerix.AppTest;
import com.valmerix.AppTestRunner;
import com.valmerix.activity.PaymentOptionActivity;
import com.valmerix.activity.PlansPurchaseFragment;
import com.valmerix.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * Pay via PayU. "Debit/Credit Card" asks the server for a PayU transaction
 * (GetPayUBiz_transactiondata), builds the PayU request and opens PayU's payment screen (PayUBaseActivity); the PayU
 * stand-in answers cancelled, and the options screen hands the cancel back to the plans screen, which keeps the failed
 * payment. The plan the answer marks (the 12 months) is the one paid for when none is tapped.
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
        PlansPurchaseFragment plans = PaymentSupport.openPlans();
        PaymentOptionActivity pay = PaymentSupport.payWith(plans, "Debit/Credit Card");
        assertEquals(2999.0, pay.finalAmount, 0.001);
        assertEquals("12 months", pay.planName);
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

        plans.onActivityResult(101, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(pay);
        assertTrue(prefs.getString("failed_bundle_title", "").endsWith(" for 12 months"));
    }
}
