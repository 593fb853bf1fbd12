/*
 * Robolectric tests of what the plans screen does after a PhonePe payment and when the user asks
 * for help or leaves. Setup resets StubServer, signs in and installs PhonePe. Results and keys are
 * fed in by hand: the PhonePe result with the transaction id goes to the base activity, and Back
 * is sent as a key-down and key-up pair through pressBack. questionListNarrows is shared by both
 * routes to the question list. It checks the coupons, types a search, and dismisses the dialog so
 * the next step starts without it.
 */
package com.valmerix.payment;

import static com.valmerix.payment.PaymentSupport.openPlans;
import static com.valmerix.search.SearchTestSupport.signIn;
import static com.valmerix.search.SearchTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.valmerix.AppTest;
import com.valmerix.AppTestRunner;
import com.valmerix.R;
import com.valmerix.activity.PaymentOptionActivity;
import com.valmerix.activity.PlansPurchaseFragment;
import com.valmerix.datamodels.AvailableCoupon;
import com.valmerix.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Back from the PhonePe app, the plans screen asks the server for the payment's status
 * (GetTransactionDetailsAfterPayment); the stand-in keeps it unpaid, so the failure sheet shows the other ways to pay
 * (Retry payment stays hidden once a method was tried) and its "Other Payment Options" opens the payment options again.
 * "Need help" reports the problem (FacingProblemDuringPayment); its "I have a question" lists the coupons, narrowed by the search,
 * as does the one of the exit popup that Back shows; Back while the report runs closes the screen.
 */
@RunWith(AppTestRunner.class)
public class PaymentStatusTest extends AppTest {
    @Before
    public void seed() throws Exception {
        StubServer.reset();
        signIn("asha@example.com");
        // Installed in setup, so tapping PhonePe on the plans screen leads to the com.phonepe.app
        // package checked below.
        PaymentSupport.installPhonePe();
    }

    @Test
    public void unpaidStatusShowsTheFailureSheetAndOtherOptionsOpensTheOptions() throws Exception {
        PlansPurchaseFragment plans = openPlans();
        Activity base = plans.requireActivity();
        // The PhonePe tap on the plans screen starts the app directly from the base activity, with
        // no options screen in between.
        plans.getView().findViewById(R.id.llPhonePe).performClick();
        Intent[] phonePe = new Intent[1];
        waitUntil(() -> (phonePe[0] = shadowOf(base).getNextStartedActivity()) != null, "the PhonePe app");
        assertEquals("com.phonepe.app", phonePe[0].getPackage());
        // The transaction id exists before PhonePe returns, and it is sent back in the result
        // under txnId_Edu.
        String txnId = plans.getSubscriptionViewModel().getTransactionId();
        assertTrue(txnId != null && !txnId.isEmpty());

        // RESULT_OK from PhonePe does not mean the payment is paid. The failure sheet comes from
        // the server's status answer, which here is unpaid.
        shadowOf(base).receiveResult(phonePe[0], Activity.RESULT_OK, new Intent().putExtra("txnId_Edu", txnId));
        waitUntil(() -> plans.getPlanBottomSheet() != null && plans.getPlanBottomSheet().isShowing(), "the failure sheet");
        // This is the same failed_status flag that FailureStatusReceiver checks before posting its
        // reminder.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(base).getBoolean("failed_status", false));
        assertEquals("Payment failed", ((TextView) plans.getPlanBottomSheet().findViewById(R.id.tvFailureTitle)).getText().toString());

        android.view.View otherOptions = plans.getPlanBottomSheet().findViewById(R.id.cvSecondOption);
        assertTrue(otherOptions.isShown());
        otherOptions.performClick();
        Intent retry = shadowOf(base).getNextStartedActivity();
        assertEquals(PaymentOptionActivity.class.getName(), retry.getComponent().getClassName());
        // The options screen opened again keeps bundle 1 from openPlans.
        assertEquals(1, retry.getIntExtra("bundleId", 0));
    }

    @Test
    public void needHelpReportsTheProblem() throws Exception {
        PlansPurchaseFragment plans = openPlans();
        Activity base = plans.requireActivity();
        // Waits for the coupon list, because both question dialogs are filled from it.
        waitUntil(() -> plans.getSubscriptionViewModel().getCouponList().getValue() != null, "the coupons");
        // Back with the screen loaded shows the exit popup rather than finishing the activity.
        pressBack(base);
        ListView exit = plans.getActiveDialog().findViewById(R.id.lvExitOptions);
        assertTrue(!base.isFinishing() && exit.isShown() && exit.getAdapter().getCount() == 4);
        assertEquals("I have a question", exit.getAdapter().getItem(3));
        // performItemClick with a null view still calls the list's item click listener for
        // position 3, the question row.
        exit.performItemClick(null, 3, 3);
        questionListNarrows(plans);

        plans.getView().findViewById(R.id.llNeedHelp).performClick();
        ListView options = plans.getActiveDialog().findViewById(R.id.lvOptions);
        assertEquals("I have a question", options.getAdapter().getItem(2));
        options.performItemClick(null, 2, 2);
        questionListNarrows(plans);
        // Index 3 of the help options opens the problem input that holds etComment.
        options.performItemClick(null, 3, 3);
        ((EditText) plans.getActiveDialog().findViewById(R.id.etComment)).setText("The amount was taken but the plan is locked");
        plans.getActiveDialog().findViewById(R.id.tvSubmitProblem).performClick();
        // The wait ends when isPaymentInProgress2 is true, and by then the help dialog must be
        // closed.
        waitUntil(plans::isPaymentInProgress2, "the problem report");
        assertTrue(!plans.getActiveDialog().isShowing());
        // Back while the report is running finishes the activity instead of showing the exit
        // popup.
        pressBack(base);
        assertTrue(base.isFinishing());
    }

    @Test
    public void needHelpProblemInputTakesTypedKeys() throws Exception {
        PlansPurchaseFragment plans = openPlans();
        plans.getView().findViewById(R.id.llNeedHelp).performClick();
        ((ListView) plans.getActiveDialog().findViewById(R.id.lvOptions)).performItemClick(null, 3, 3);
        EditText problem = plans.getActiveDialog().findViewById(R.id.etComment);
        problem.requestFocus();
        // Idles the main looper so focus handling completes before keys reach the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        // Down and up events for O and then K must arrive as the text "ok", lowercase because no
        // shift is sent.
        for (int key : new int[] {KeyEvent.KEYCODE_O, KeyEvent.KEYCODE_K}) {
            plans.getActiveDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            plans.getActiveDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        assertEquals("ok", problem.getText().toString());
    }

    private static void questionListNarrows(PlansPurchaseFragment plans) {
        ListView coupons = plans.getCancelDialog().findViewById(R.id.listView);
        // The unfiltered list holds two coupons, with SAVE10 first.
        assertTrue(plans.getCancelDialog().isShowing() && coupons.getAdapter().getCount() == 2);
        assertEquals("SAVE10", ((AvailableCoupon) coupons.getAdapter().getItem(0)).getCouponCode());
        ((EditText) plans.getCancelDialog().findViewById(R.id.etSearch)).setText("jee");
        assertEquals(1, coupons.getAdapter().getCount());
        assertEquals("JEE20", ((AvailableCoupon) coupons.getAdapter().getItem(0)).getCouponCode());
        // Dismissed so that the next step's dialog becomes the active one.
        plans.getCancelDialog().dismiss();
    }

    private static void pressBack(Activity activity) {
        // Both key-down and key-up are sent, because back handling may act on the key-up.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
