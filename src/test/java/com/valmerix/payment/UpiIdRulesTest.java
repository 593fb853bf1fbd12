package com.valmerix.payment;

import static com.valmerix.search.SearchTestSupport.signIn;
import static com.valmerix.search.SearchTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.Gson;
import com.valmerix.AppTest;
import com.valmerix.AppTestRunner;
import com.valmerix.activity.PaymentOptionActivity;
import com.valmerix.datamodels.SubscriptionPaymentData;
import com.valmerix.fragment.UpiIdDialogFragment;
import com.valmerix.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Pay via Razorpay UPI: with Razorpay as the plan's UPI gateway, "UPI" on the payment options screen asks the
 * server for a Razorpay order (Subscription_RazorPay) and opens the UPI id sheet. The sheet's rules: an id without
 * "@" is refused with "Please fill a valid Upi id"; an id like name@bank is accepted.
 */
@RunWith(AppTestRunner.class)
public class UpiIdRulesTest extends AppTest {
    @Before
    public void seed() throws Exception {
        StubServer.reset();
        signIn("asha@example.com");
    }

    /** Opens the plan's payment options screen and taps "UPI"; returns once the UPI id sheet shows. */
    private static ActivityController<PaymentOptionActivity> openUpiSheet() throws Exception {
        SubscriptionPaymentData.DefaultPaymentGateway razorpayUpi =
                new Gson().fromJson("{\"upi\":8}", SubscriptionPaymentData.DefaultPaymentGateway.class);
        Intent plan = new Intent(RuntimeEnvironment.getApplication(), PaymentOptionActivity.class)
                .putExtra("bundleId", 1).putExtra("catId", "11").putExtra("catName", "JEE Main")
                .putExtra("courseId", "0").putExtra("plan_name", "JEE Main Infinity").putExtra("finalAmount", 999.0)
                .putExtra("currencyType", "inr").putExtra("defaultPaymentGateway", razorpayUpi);
        ActivityController<PaymentOptionActivity> screen = Robolectric.buildActivity(PaymentOptionActivity.class, plan).setup();
        PaymentOptionActivity pay = screen.get();
        ListView options = pay.lvPaymentOptions;
        int upi = -1;
        for (int i = 0; i < options.getAdapter().getCount(); i++)
            if ("UPI".equals(options.getAdapter().getItem(i))) upi = i;
        assertTrue(upi >= 0);
        options.performItemClick(null, upi, upi);
        waitUntil(() -> pay.getSupportFragmentManager().findFragmentByTag("upiFragment") != null
                && pay.getSupportFragmentManager().findFragmentByTag("upiFragment").getView() != null, "the UPI id sheet");
        return screen;
    }

    @Test
    public void upiSheetRefusesAnIdWithoutAtAndAcceptsAValidOne() throws Exception {
        PaymentOptionActivity pay = openUpiSheet().get();
        assertFalse(pay.orderId.isEmpty());

        UpiIdDialogFragment f = (UpiIdDialogFragment) pay.getSupportFragmentManager().findFragmentByTag("upiFragment");
        assertNotNull(f.binding);
        f.binding.etUpi.setText("ashaokaxis");
        assertFalse(f.getValid());
        assertEquals("Please fill a valid Upi id", String.valueOf(f.binding.filledTextFieldDesignation.getError()));

        f.binding.etUpi.setText("asha@okaxis");
        assertTrue(f.getValid());
    }

    @Test
    public void openUpiSheetClosesOnARotation() throws Exception {
        ActivityController<PaymentOptionActivity> screen = openUpiSheet();
        // the phone is turned: the system re-creates the screen and the sheet on it
        PaymentOptionActivity turned = screen.recreate().get();
        waitUntil(() -> turned.getSupportFragmentManager().findFragmentByTag("upiFragment") == null, "the sheet to close");
    }
}
