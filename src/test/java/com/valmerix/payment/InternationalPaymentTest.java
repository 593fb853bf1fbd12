package com.valmerix.payment;

import static com.valmerix.search.SearchTestSupport.signIn;
import static com.valmerix.search.SearchTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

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
 * Job 57: pay internationally. Outside India the options screen shows its international panel and asks the server
 * for the amount in other currencies (GetConvertionAmountv1); picking US dollars reprices the plan and shows PayPal;
 * PayPal asks the server for a PayPal payment (Subscription_PayPal) and opens its payment link.
 */
@RunWith(AppTestRunner.class)
public class InternationalPaymentTest extends AppTest {
    @Before
    public void seed() throws Exception {
        StubServer.reset();
        signIn("asha@example.com");
    }

    @Test
    public void payPalInDollarsOpensThePaymentLink() throws Exception {
        Intent plan = new Intent(RuntimeEnvironment.getApplication(), PaymentOptionActivity.class)
                .putExtra("bundleId", 1).putExtra("catId", "11").putExtra("catName", "JEE Main")
                .putExtra("courseId", "0").putExtra("plan_name", "JEE Main Infinity").putExtra("finalAmount", 999.0)
                .putExtra("currencyType", "inr").putExtra("isIndianIP", false);
        PaymentOptionActivity pay = Robolectric.buildActivity(PaymentOptionActivity.class, plan).setup().get();
        assertEquals(View.VISIBLE, pay.binding.llInternational.rootView.getVisibility());
        waitUntil(() -> pay.conversionResponse != null, "the converted amounts");
        assertEquals(View.GONE, pay.binding.llInternational.cvPaypal.getVisibility());

        pay.binding.llInternational.tvCurrency.performClick();
        RecyclerView currencies = findList(pay.bottomSheet.getWindow().getDecorView());
        currencies.measure(0, 0);
        currencies.layout(0, 0, 1000, 2000);
        int usd = -1;
        for (int i = 0; i < pay.conversionOptions.size(); i++)
            if ("USD".equals(pay.conversionOptions.get(i).getCurrency())) usd = i;
        assertTrue(usd >= 0);
        ((PaymentOptionActivity.ConversionListAdapter.ConversionViewHolder) currencies.findViewHolderForAdapterPosition(usd))
                .itemBinding.llCurrency.performClick();
        waitUntil(() -> "USD".equals(pay.currencyType) && pay.binding.llInternational.cvPaypal.getVisibility() == View.VISIBLE,
                "the dollar price");
        assertEquals("USD", pay.selectedConversion.getCurrency());
        assertEquals(Double.parseDouble(pay.selectedConversion.getAmount()), pay.finalAmount, 0.001);
        assertTrue(pay.finalAmount < 999.0);
        assertTrue(pay.binding.llInternational.tvTotal.getText().toString().startsWith("$"));

        pay.binding.llInternational.cvPaypal.performClick();
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(pay).getNextStartedActivity()) != null, "the PayPal link");
        assertEquals(Intent.ACTION_VIEW, started[0].getAction());
        assertTrue(started[0].getDataString().startsWith("https://learnapp.example/pay/"));
    }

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
