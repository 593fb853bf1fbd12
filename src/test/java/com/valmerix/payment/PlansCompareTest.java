/*
 * Runs the plans screen through PaymentSupport.openPlans against a stub server that is reset and
 * signed into before each test, then checks the plan list, a change of selection and the FAQ
 * section, in that order. The list has to be measured and laid out before any row view exists to
 * click. The FAQ adapter arrives from its own request after the plans, so the test waits for it
 * before tapping the FAQ title.
 */
package com.valmerix.payment;

import static com.valmerix.search.SearchTestSupport.signIn;
import static com.valmerix.search.SearchTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.AppTest;
import com.valmerix.AppTestRunner;
import com.valmerix.R;
import com.valmerix.activity.PaymentBaseActivity;
import com.valmerix.activity.PlansPurchaseFragment;
import com.valmerix.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The plans screen (PaymentBaseActivity hosting PlansPurchaseFragment) lists the bundle's plans
 * (viewmorepurchaseplans) for comparison, the one the answer marks chosen, a tap selects another, and the FAQ card
 * opens the bundle's FAQs (GetBundleFAQForUser).
 */
@RunWith(AppTestRunner.class)
public class PlansCompareTest extends AppTest {
    @Before
    public void seed() throws Exception {
        // The reset comes before signIn, so each test starts from the stub server's initial data
        // rather than from what an earlier test left behind.
        StubServer.reset();
        signIn("asha@example.com");
    }

    @Test
    public void plansCompareAndFaqsOpen() throws Exception {
        PlansPurchaseFragment plans = PaymentSupport.openPlans();
        RecyclerView list = (RecyclerView) plans.getBinding().plansLayout.rvPlans;
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("JEE Main Infinity - 12 months", plans.getPlans().get(1).getTitle());

        // A RecyclerView makes no view holders until it is measured and laid out; without these
        // two calls, findViewHolderForAdapterPosition(0) returns null and the click below fails.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Index 1 is the 12-month plan checked above, preselected by the answer; tapping row 0
        // moves the selection to 0.
        assertEquals(1, plans.getSelectedPlanIndex());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(0, plans.getSelectedPlanIndex());

        // The FAQ adapter is null until the FAQ answer is handled.
        waitUntil(() -> plans.getFaqAdapter() != null, "the FAQs");
        plans.getView().findViewById(R.id.llFAQTitle).performClick();
        assertEquals(View.VISIBLE, plans.getBinding().infinityLayout.llFaqContent.getVisibility());
        assertEquals(2, plans.getFaqAdapter().getGroupCount());
        // Passing null as the convertView makes the adapter inflate a fresh group row, which is
        // then read through android.R.id.text1.
        View first = plans.getFaqAdapter().getGroupView(0, false, null, plans.getBinding().elvFaq);
        assertEquals("What does JEE Main Infinity include?", ((TextView) first.findViewById(android.R.id.text1)).getText().toString());
    }
}
