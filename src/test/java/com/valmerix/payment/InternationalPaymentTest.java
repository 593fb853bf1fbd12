/*
 * Robolectric test of the non-Indian payment path. A system property read by StubServer sets the
 * user's country, the plans screen opens through PaymentSupport, a plan is picked, and Continue's
 * intent builds the payment options activity by hand. The test then reads that activity's fields
 * directly (binding, conversion lists, finalAmount, currencyType) to follow the currency switch
 * and the PayPal tap. findList searches the bottom sheet's view tree for the currency list.
 */
package com.valmerix.payment;

import static com.valmerix.search.SearchTestSupport.signIn;
import static com.valmerix.search.SearchTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.AppTest;
import com.valmerix.AppTestRunner;
import com.valmerix.R;
import com.valmerix.activity.PaymentOptionActivity;
import com.valmerix.activity.PlansPurchaseFragment;
import com.valmerix.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * Pay internationally. From a US address (the stand-in's valmerix.stub.country) the plans come in dollars and
 * the options screen shows its international panel instead of the Indian options, and asks the server for the amount
 * in other currencies (GetConvertionAmountv1); picking UAE dirhams reprices the plan and keeps PayPal;
 * PayPal asks the server for a PayPal payment (Subscription_PayPal) and opens its payment link.
 */
@RunWith(AppTestRunner.class)
public class InternationalPaymentTest extends AppTest {
    @Before
    public void seed() throws Exception {
        StubServer.reset();
        signIn("asha@example.com");
    }

    @After
    public void backToIndia() {
        // Cleared after every test, so tests run later in the same JVM do not inherit the US
        // country.
        System.clearProperty("valmerix.stub.country");
    }

    @Test
    public void payPalInDirhamsOpensThePaymentLink() throws Exception {
        // Set before openPlans, so the plans are fetched in dollars from the start.
        System.setProperty("valmerix.stub.country", "US");
        PlansPurchaseFragment plans = PaymentSupport.openPlans();
        RecyclerView rows = (RecyclerView) plans.getBinding().plansLayout.rvPlans;
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        // After the layout above, position 1 has a view holder to click.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        plans.getView().findViewById(R.id.cvContinuePayment).performClick();
        Intent plan = shadowOf(plans.requireActivity()).getNextStartedActivityForResult().intent;
        shadowOf(plans.requireActivity()).clearNextStartedActivities();
        // The default is true, so a missing extra makes this assertion fail rather than pass.
        assertFalse(plan.getBooleanExtra("isIndianIP", true));
        assertEquals("USD", plan.getStringExtra("currencyType"));
        PaymentOptionActivity pay = Robolectric.buildActivity(PaymentOptionActivity.class, plan).setup().get();
        assertEquals(View.VISIBLE, pay.binding.llInternational.rootView.getVisibility());
        assertFalse(pay.lvPaymentOptions.isShown());
        // conversionResponse is set when the conversion answer arrives. The PayPal card and
        // finalAmount are read only after that.
        waitUntil(() -> pay.conversionResponse != null, "the converted amounts");
        assertEquals(View.VISIBLE, pay.binding.llInternational.cvPaypal.getVisibility());
        // The dollar total is kept so it can be compared with the dirham total after the switch.
        double dollars = pay.finalAmount;

        pay.binding.llInternational.tvCurrency.performClick();
        // The currency list sits in the bottom sheet's own window, so it is searched from that
        // window's decor view and then laid out to get view holders.
        RecyclerView currencies = findList(pay.bottomSheet.getWindow().getDecorView());
        currencies.measure(0, 0);
        currencies.layout(0, 0, 1000, 2000);
        // aed stays -1 if AED is absent, which the assertion below rejects. The same index is used
        // as the adapter position, so the list must show conversionOptions in the same order.
        int aed = -1;
        for (int i = 0; i < pay.conversionOptions.size(); i++)
            if ("AED".equals(pay.conversionOptions.get(i).getCurrency())) aed = i;
        assertTrue(aed >= 0);
        ((PaymentOptionActivity.ConversionListAdapter.ConversionViewHolder) currencies.findViewHolderForAdapterPosition(aed))
                .itemBinding.llCurrency.performClick();
        // Both the currency and the PayPal card's visibility are awaited, because repricing
        // completes asynchronously.
        waitUntil(() -> "AED".equals(pay.currencyType) && pay.binding.llInternational.cvPaypal.getVisibility() == View.VISIBLE,
                "the dirham price");
        assertEquals("AED", pay.selectedConversion.getCurrency());
        // finalAmount must equal the selected conversion's amount string parsed as a double,
        // within 0.001.
        assertEquals(Double.parseDouble(pay.selectedConversion.getAmount()), pay.finalAmount, 0.001);
        // The dirham total must exceed the dollar total kept earlier.
        assertTrue(pay.finalAmount > dollars);
        assertTrue(pay.binding.llInternational.tvTotal.getText().toString().startsWith("AED"));

        pay.binding.llInternational.cvPaypal.performClick();
        Intent[] started = new Intent[1];
        // The PayPal link opens only after a server reply, so the started activity is polled.
        waitUntil(() -> (started[0] = shadowOf(pay).getNextStartedActivity()) != null, "the PayPal link");
        assertEquals(Intent.ACTION_VIEW, started[0].getAction());
        assertTrue(started[0].getDataString().startsWith("https://learnapp.example/pay/"));
    }

    /**
     * Depth-first search that returns the first RecyclerView in the view tree, or null if there is
     * none.
     */
    private static RecyclerView findList(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                RecyclerView r = findList(g.getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }
}
