package com.valmerix.payment;

import static com.valmerix.search.SearchTestSupport.signIn;
import static com.valmerix.search.SearchTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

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
 * Pay via Razorpay (card). The payment options screen asks the server for a Razorpay order
 * (Subscription_RazorPay) and shows the card form, whose empty CVV shows its error; the card goes to Razorpay, which answers
 * cancelled, so the screen reports the failure (result 3) after telling the server
 * (Subscription_RazorPay_Complete). A success is simulated through the app's own listener once test
 * code has marked the order paid at the stand-in.
 */
@RunWith(AppTestRunner.class)
public class RazorpayCardPaymentTest extends AppTest {
    @Before
    public void seed() throws Exception {
        StubServer.reset();
        signIn("asha@example.com");
    }

    static PaymentOptionActivity openCardForm() throws Exception {
        Intent plan = new Intent(RuntimeEnvironment.getApplication(), PaymentOptionActivity.class)
                .putExtra("bundleId", 1).putExtra("catId", "11").putExtra("catName", "JEE Main")
                .putExtra("courseId", "0").putExtra("plan_name", "JEE Main Infinity").putExtra("finalAmount", 999.0)
                .putExtra("currencyType", "inr").putExtra("isRazorPaySupport", true);
        PaymentOptionActivity pay = Robolectric.buildActivity(PaymentOptionActivity.class, plan).setup().get();
        pay.binding.cvPayLater.performClick();
        waitUntil(() -> !TextUtils.isEmpty(pay.txnId), "the Razorpay order");
        assertEquals(View.VISIBLE, pay.binding.llCardRazorPay.getRoot().getVisibility());
        return pay;
    }

    @Test
    public void cardPaymentCancelledByRazorpayEndsInTheFailurePath() throws Exception {
        PaymentOptionActivity pay = openCardForm();
        pay.binding.llCardRazorPay.etCardName.setText("Asha");
        pay.binding.llCardRazorPay.etCardNumber.setText("4111111111111111");
        pay.binding.llCardRazorPay.etExpiry.setText("12/30");
        pay.binding.llCardRazorPay.btnPay.performClick();
        assertEquals("Enter the CVV", String.valueOf(pay.binding.llCardRazorPay.etCvv.getError()));
        pay.binding.llCardRazorPay.etCvv.setText("123");
        pay.binding.llCardRazorPay.btnPay.performClick();
        waitUntil(pay::isFinishing, "the payment to end");
        assertEquals(3, shadowOf(pay).getResultCode());
        assertEquals(pay.txnId, shadowOf(pay).getResultIntent().getStringExtra("txnId_Edu"));
    }

    @Test
    public void paidOrderCompletesWithSuccess() throws Exception {
        PaymentOptionActivity pay = openCardForm();
        StubServer.markPaid(pay.txnId);
        pay.onPaymentSuccess("pay_test_1");
        waitUntil(pay::isFinishing, "the completed payment");
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        assertEquals(pay.txnId, shadowOf(pay).getResultIntent().getStringExtra("txnId_Edu"));
    }
}
