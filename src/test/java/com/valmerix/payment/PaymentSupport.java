package com.valmerix.payment;

import static com.valmerix.search.SearchTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.ListView;

import com.valmerix.R;
import com.valmerix.activity.PaymentBaseActivity;
import com.valmerix.activity.PaymentOptionActivity;
import com.valmerix.activity.PlansPurchaseFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Steps of the payment tests: the plans screen, the payment options, PhonePe on the device. */
final class PaymentSupport {
    private PaymentSupport() {
    }

    /** The plans screen of JEE Main Infinity, as the Learn tab's banner opens it, once its plans are in. */
    static PlansPurchaseFragment openPlans() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PaymentBaseActivity.class)
                .putExtra("bundleId", 1).putExtra("catId", "11").putExtra("catName", "JEE Main").putExtra("courseId", "0");
        PaymentBaseActivity base = Robolectric.buildActivity(PaymentBaseActivity.class, open).setup().get();
        PlansPurchaseFragment plans = (PlansPurchaseFragment) base.getSupportFragmentManager().findFragmentById(R.id.container);
        waitUntil(() -> plans.getPlans() != null && plans.getSubscriptionViewModel().getPaymentData() != null, "the plans");
        return plans;
    }

    /**
     * The payment options screen as the plans screen opens it (its Continue, PlansPurchaseFragment.openPaymentOption),
     * with the option named {@code row} tapped. Shared by the PayU, Paytm and PhonePe tests.
     */
    static PaymentOptionActivity payWith(String row) throws Exception {
        return payWith(openPlans(), row);
    }

    static PaymentOptionActivity payWith(PlansPurchaseFragment plans, String row) throws Exception {
        plans.getView().findViewById(R.id.cvContinuePayment).performClick();
        org.robolectric.shadows.ShadowActivity base = shadowOf(plans.requireActivity());
        org.robolectric.shadows.ShadowActivity.IntentForResult started = base.getNextStartedActivityForResult();
        base.clearNextStartedActivities();
        assertEquals(101, started.requestCode);
        return payWith(started.intent, row);
    }

    /** The payment options screen opened with {@code options}, with the option named {@code row} tapped. */
    static PaymentOptionActivity payWith(Intent options, String row) {
        assertEquals(PaymentOptionActivity.class.getName(), options.getComponent().getClassName());
        PaymentOptionActivity pay = Robolectric.buildActivity(PaymentOptionActivity.class, options).setup().get();
        ListView list = pay.lvPaymentOptions;
        int at = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (row.equals(list.getAdapter().getItem(i))) at = i;
        assertTrue(row + " among the options", at >= 0);
        list.performItemClick(null, at, at);
        return pay;
    }

    /** The PhonePe app installed on the device. */
    static void installPhonePe() {
        PackageInfo phonePe = new PackageInfo();
        phonePe.packageName = "com.phonepe.app";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(phonePe);
    }
}
