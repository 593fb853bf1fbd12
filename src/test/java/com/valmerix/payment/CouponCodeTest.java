/*
 * Robolectric tests that drive the plans screen's coupon dialog through its views and then check
 * the fragment's state. Each test starts from a reset StubServer and a signed-in user, then opens
 * the plans through PaymentSupport.openPlans. applyCode is the shared step: it opens the dialog,
 * types a code and taps apply. It returns that dialog so callers can compare it with whichever
 * dialog the fragment shows afterwards.
 */
package com.valmerix.payment;

import static com.valmerix.payment.PaymentSupport.openPlans;
import static com.valmerix.search.SearchTestSupport.signIn;
import static com.valmerix.search.SearchTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.AppTest;
import com.valmerix.AppTestRunner;
import com.valmerix.R;
import com.valmerix.activity.PlansPurchaseFragment;
import com.valmerix.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * "Have a referral code?" on the plans screen opens the coupon dialog with the offered coupons
 * (getAvailableCouponsDetails); a code typed there is sent (ApplyReferral) and the plans come back with
 * its discount. A code the server rejects opens the dialog again with its failure line.
 */
@RunWith(AppTestRunner.class)
public class CouponCodeTest extends AppTest {
    @Before
    public void seed() throws Exception {
        // Reset comes before signIn, so the sign-in and every later step run against a fresh
        // StubServer rather than state left by an earlier test.
        StubServer.reset();
        signIn("asha@example.com");
    }

    /**
     * Returns the dialog that getActiveDialog gives right after the referral click. The rejection
     * test needs this exact instance to tell it apart from the dialog shown after the failure.
     */
    static Dialog applyCode(PlansPurchaseFragment plans, String code) throws Exception {
        plans.getView().findViewById(R.id.tvApplyReferral).performClick();
        Dialog dialog = plans.getActiveDialog();
        // Fails early if the referral link showed no dialog, instead of typing into a hidden one.
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.etCoupon)).setText(code);
        dialog.findViewById(R.id.tvApplyCoupon).performClick();
        return dialog;
    }

    @Test
    public void couponCodeDiscountsThePlans() throws Exception {
        PlansPurchaseFragment plans = openPlans();
        plans.getView().findViewById(R.id.tvApplyReferral).performClick();
        Dialog offered = plans.getActiveDialog();
        RecyclerView coupons = offered.findViewById(R.id.rvCoupons);
        // The adapter is null until the offered coupons load, so the rows are counted only after
        // it is set.
        waitUntil(() -> coupons.getAdapter() != null, "the offered coupons");
        assertEquals(2, coupons.getAdapter().getItemCount());
        // Dismissed so that applyCode opens a new dialog from the referral link.
        offered.dismiss();

        Dialog dialog = applyCode(plans, "JEE20");
        // isCodeApplied turning true marks the server reply as handled. The assertions below read
        // fields that this reply sets.
        waitUntil(plans::isCodeApplied, "the coupon to apply");
        assertTrue(!dialog.isShowing());
        assertEquals("JEE20", plans.getAppliedCouponCode());
        assertEquals(2, plans.getPlans().size());
        assertEquals("JEE20", plans.getPlans().get(0).getAppliedCoupon());
        // The discounted total of the first plan is a double, so it is compared within 0.001.
        assertEquals(399.2, plans.getPlans().get(0).getTotalPrice(), 0.001);
    }

    @Test
    public void rejectedCodeReopensTheDialogWithItsFailure() throws Exception {
        PlansPurchaseFragment plans = openPlans();
        Dialog first = applyCode(plans, "NOSUCHCODE");
        // Waits for a dialog other than the one the code was typed into, and for it to be showing.
        // The failure line is then read from the reopened dialog, not the original.
        waitUntil(() -> plans.getActiveDialog() != first && plans.getActiveDialog().isShowing(), "the failure dialog");
        TextView failure = plans.getActiveDialog().findViewById(R.id.tvCouponFailMsg);
        assertEquals(View.VISIBLE, failure.getVisibility());
        assertEquals(plans.getString(R.string.coupon_not_valid), failure.getText().toString());
        // A rejected code leaves no code applied on the fragment.
        assertTrue(!plans.isCodeApplied());
    }
}
