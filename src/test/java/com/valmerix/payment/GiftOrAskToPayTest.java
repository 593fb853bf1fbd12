package com.valmerix.payment;

import static com.valmerix.payment.PaymentSupport.openPlans;
import static com.valmerix.search.SearchTestSupport.signIn;
import static com.valmerix.search.SearchTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.AppTest;
import com.valmerix.AppTestRunner;
import com.valmerix.R;
import com.valmerix.activity.PaymentBaseActivity;
import com.valmerix.activity.PaymentOptionActivity;
import com.valmerix.activity.PlansPurchaseFragment;
import com.valmerix.databinding.GiftingDetailsBinding;
import com.valmerix.databinding.SelectPlanBinding;
import com.valmerix.stubserver.StubServer;
import com.valmerix.ui.gifting.ui.AddUserGiftingDetailsFragments;
import com.valmerix.ui.gifting.ui.SelectPlanFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * Job 59: "Gift to someone" opens the plans screen to gift: the receiver's details, then a plan of the
 * bundle (viewmorepurchaseplans), and Continue opens the payment options for that plan with the
 * receiver. "Ask someone to pay" gets a payment link (CreateDirectPaymentLink) and its sheet shares it.
 */
@RunWith(AppTestRunner.class)
public class GiftOrAskToPayTest extends AppTest {
    @Before
    public void seed() throws Exception {
        StubServer.reset();
        signIn("asha@example.com");
    }

    @Test
    public void giftAPlanToSomeone() throws Exception {
        PlansPurchaseFragment plans = openPlans();
        plans.getView().findViewById(R.id.llGiftToSomeone).performClick();
        Intent giftIntent = shadowOf(plans.requireActivity()).getNextStartedActivity();
        assertTrue(giftIntent.getBooleanExtra("shouldOpenGiftDialog", false));
        PaymentBaseActivity gift = Robolectric.buildActivity(PaymentBaseActivity.class, giftIntent).setup().get();
        NavHostFragment steps = (NavHostFragment) gift.getSupportFragmentManager().findFragmentById(R.id.giftContainer);
        AddUserGiftingDetailsFragments details = (AddUserGiftingDetailsFragments) steps.getChildFragmentManager().getPrimaryNavigationFragment();
        GiftingDetailsBinding form = details.getBinding();
        form.nameEditText.setText("Ravi");
        form.emailEditText.setText("ravi@example.com");
        form.phoneEditText.setText("9123456780");
        form.btnProceed.performClick();

        waitUntil(() -> steps.getChildFragmentManager().getPrimaryNavigationFragment() instanceof SelectPlanFragment
                && ((SelectPlanFragment) steps.getChildFragmentManager().getPrimaryNavigationFragment()).getPlanAdapter() != null, "the plans to gift");
        SelectPlanFragment choose = (SelectPlanFragment) steps.getChildFragmentManager().getPrimaryNavigationFragment();
        SelectPlanBinding planView = (SelectPlanBinding) choose.getViewBinding();
        RecyclerView list = planView.rvPlans;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        planView.tvContinue.performClick();

        Intent pay = shadowOf(gift).getNextStartedActivity();
        assertEquals(PaymentOptionActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("Ravi", pay.getStringExtra("GiftName"));
        assertEquals("ravi@example.com", pay.getStringExtra("GiftEmail"));
        assertEquals("JEE Main Infinity - 12 months", pay.getStringExtra("plan_name"));
    }

    @Test
    public void askSomeoneToPaySharesThePaymentLink() throws Exception {
        PlansPurchaseFragment plans = openPlans();
        Activity base = plans.requireActivity();
        plans.getView().findViewById(R.id.llAskToPay).performClick();
        waitUntil(() -> plans.getAskToPayDialog() != null && plans.getAskToPayDialog().isShowing(), "the ask-someone sheet");
        plans.getAskToPayDialog().findViewById(R.id.tvShareAskToPayLink).performClick();
        Intent chooser = shadowOf(base).getNextStartedActivity();
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("/pay/"));
    }
}
