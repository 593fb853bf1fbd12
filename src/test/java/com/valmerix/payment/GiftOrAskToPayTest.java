/*
 * Robolectric tests that walk the gifting and ask-to-pay flows screen by screen. Robolectric only
 * records started activities, so each next activity is built by hand from the intent the previous
 * one recorded. The gift test fills the details form, picks a plan in the navigation host, pays
 * through PaymentSupport.payWith and settles the payment at StubServer. It then feeds results back
 * up: PhonePe's result goes into the options activity, and the options activity's result intent
 * goes into the gift activity. The ask-to-pay test reads the share text out of the chooser intent.
 */
package com.valmerix.payment;

import static com.valmerix.payment.PaymentSupport.openPlans;
import static com.valmerix.search.SearchTestSupport.signIn;
import static com.valmerix.search.SearchTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * "Gift to someone" opens the plans screen to gift: the receiver's details, then a plan of the
 * bundle (viewmorepurchaseplans), and Continue opens the payment options for that plan with the
 * receiver. Paid with PhonePe (the app posts the receiver with the payment's record) once test code has
 * marked the payment paid at the stand-in, the options screen hands PhonePe's result to the plans screen,
 * whose status check (GetTransactionDetailsAfterPayment) shows the gift sheet with the plan and the gift
 * code the stand-in issued. "Ask someone to pay" gets a payment link (CreateDirectPaymentLink) and its
 * sheet shares it.
 */
@RunWith(AppTestRunner.class)
public class GiftOrAskToPayTest extends AppTest {
    @Before
    public void seed() throws Exception {
        // A fresh StubServer keeps each test's transactions, gift codes and payment links apart.
        StubServer.reset();
        signIn("asha@example.com");
    }

    @Test
    public void giftAPlanToSomeone() throws Exception {
        PlansPurchaseFragment plans = openPlans();
        plans.getView().findViewById(R.id.llGiftToSomeone).performClick();
        // The click only records the intent, so the gift activity is built from it below and
        // receives the same extras.
        Intent giftIntent = shadowOf(plans.requireActivity()).getNextStartedActivity();
        assertTrue(giftIntent.getBooleanExtra("shouldOpenGiftDialog", false));
        PaymentBaseActivity gift = Robolectric.buildActivity(PaymentBaseActivity.class, giftIntent).setup().get();
        NavHostFragment steps = (NavHostFragment) gift.getSupportFragmentManager().findFragmentById(R.id.giftContainer);
        // The primary navigation fragment is the current destination of the gift graph, here the
        // details form.
        AddUserGiftingDetailsFragments details = (AddUserGiftingDetailsFragments) steps.getChildFragmentManager().getPrimaryNavigationFragment();
        GiftingDetailsBinding form = details.getBinding();
        form.nameEditText.setText("Ravi");
        form.emailEditText.setText("ravi@example.com");
        form.phoneEditText.setText("9123456780");
        form.btnProceed.performClick();

        // Proceeding navigates asynchronously, and the plan adapter is set only after the plans
        // load. Both must hold before the list is used.
        waitUntil(() -> steps.getChildFragmentManager().getPrimaryNavigationFragment() instanceof SelectPlanFragment
                && ((SelectPlanFragment) steps.getChildFragmentManager().getPrimaryNavigationFragment()).getPlanAdapter() != null, "the plans to gift");
        SelectPlanFragment choose = (SelectPlanFragment) steps.getChildFragmentManager().getPrimaryNavigationFragment();
        SelectPlanBinding planView = (SelectPlanBinding) choose.getViewBinding();
        RecyclerView list = planView.rvPlans;
        // Measuring and laying out gives the RecyclerView bound rows. Without them,
        // findViewHolderForAdapterPosition returns null. Position 1 is the plan whose name, "12
        // months", is checked in the intent below.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        planView.tvContinue.performClick();

        // Continue records the payment options intent on the gift activity, carrying the receiver
        // and the plan name.
        Intent pay = shadowOf(gift).getNextStartedActivity();
        assertEquals(PaymentOptionActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("Ravi", pay.getStringExtra("GiftName"));
        assertEquals("ravi@example.com", pay.getStringExtra("GiftEmail"));
        assertEquals("JEE Main Infinity - 12 months", pay.getStringExtra("plan_name"));

        // Installed before the options screen is built, because payWith asserts that a PhonePe row
        // exists.
        PaymentSupport.installPhonePe();
        PaymentOptionActivity options = PaymentSupport.payWith(pay, "PhonePe");
        // A one-element array lets the lambda store the captured intent, since locals captured by
        // a lambda must be effectively final.
        ShadowActivity.IntentForResult[] phonePe = new ShadowActivity.IntentForResult[1];
        waitUntil(() -> (phonePe[0] = shadowOf(options).getNextStartedActivityForResult()) != null, "the PhonePe app");
        // Waits until StubServer holds the receiver for this transaction before markPaid, so
        // marking the payment paid cannot run ahead of the app posting the receiver.
        waitUntil(() -> "".equals(StubServer.giftCode(options.txnId)), "the gift's receiver at the stand-in");
        StubServer.markPaid(options.txnId);
        // The code is read after markPaid, and the gift sheet must show this same code.
        String code = StubServer.giftCode(options.txnId);
        assertTrue(code, code.startsWith("GIFT"));
        // PhonePe's RESULT_OK makes the options activity finish with its own result code, which is
        // asserted next.
        shadowOf(options).receiveResult(phonePe[0].intent, Activity.RESULT_OK, new Intent());
        assertEquals(Activity.RESULT_OK, shadowOf(options).getResultCode());

        // Hands the options result to the gift activity against the original payment intent, as
        // the system would on return. This starts the status check.
        shadowOf(gift).receiveResult(pay, Activity.RESULT_OK, shadowOf(options).getResultIntent());
        // Requiring tvGiftCode selects the gift sheet rather than any other dialog that happens to
        // be the latest one shown.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvGiftCode) != null
                && ShadowDialog.getLatestDialog().isShowing(), "the gift sheet");
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("JEE Main Infinity - 12 months", ((TextView) sheet.findViewById(R.id.tvPlanTitle)).getText().toString());
        assertEquals(code, ((TextView) sheet.findViewById(R.id.tvGiftCode)).getText().toString());
        assertTrue(((TextView) sheet.findViewById(R.id.tvSuccessMessage)).getText().toString().endsWith("to Ravi!"));
    }

    @Test
    public void askSomeoneToPaySharesThePaymentLink() throws Exception {
        PlansPurchaseFragment plans = openPlans();
        Activity base = plans.requireActivity();
        plans.getView().findViewById(R.id.llAskToPay).performClick();
        // The sheet is shown asynchronously, after the link request, so the test waits for it.
        waitUntil(() -> plans.getAskToPayDialog() != null && plans.getAskToPayDialog().isShowing(), "the ask-someone sheet");
        plans.getAskToPayDialog().findViewById(R.id.tvShareAskToPayLink).performClick();
        Intent chooser = shadowOf(base).getNextStartedActivity();
        // Sharing starts a chooser, and the share intent with its text is carried in the chooser's
        // EXTRA_INTENT.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("/pay/"));
    }
}
