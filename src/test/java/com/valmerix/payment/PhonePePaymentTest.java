package com.valmerix.payment;

import static com.valmerix.search.SearchTestSupport.signIn;
import static com.valmerix.search.SearchTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.valmerix.AppTest;
import com.valmerix.AppTestRunner;
import com.valmerix.Course.CourseTestSupport;
import com.valmerix.Course.SubCourseActivity;
import com.valmerix.activity.PaymentOptionActivity;
import com.valmerix.commondialog.PaymentOptionsDialogFragment;
import com.valmerix.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Pay via the PhonePe app. With PhonePe installed, "PhonePe" asks the server to start a PhonePe payment
 * (pay), records the transaction (PaymentOptionCallback) and opens the transaction's link in the PhonePe app
 * (ACTION_VIEW, request 777); PhonePe comes back cancelled, and the options screen hands the cancel to the plans
 * screen with the transaction id.
 */
@RunWith(AppTestRunner.class)
public class PhonePePaymentTest extends AppTest {
    @Before
    public void seed() throws Exception {
        StubServer.reset();
        signIn("asha@example.com");
    }

    @Test
    public void phonePeOpensWithTheTransactionsLinkAndItsCancelIsReported() throws Exception {
        PaymentSupport.installPhonePe();
        PaymentOptionActivity pay = PaymentSupport.payWith("PhonePe");
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        waitUntil(() -> (started[0] = shadowOf(pay).getNextStartedActivityForResult()) != null, "the PhonePe app");
        assertEquals(777, started[0].requestCode);
        assertEquals(Intent.ACTION_VIEW, started[0].intent.getAction());
        assertEquals("com.phonepe.app", started[0].intent.getPackage());
        assertTrue(pay.txnId.length() > 0);
        assertTrue(started[0].intent.getDataString().endsWith(pay.txnId));

        shadowOf(pay).receiveResult(started[0].intent, Activity.RESULT_CANCELED, null);
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());
        assertEquals(pay.txnId, shadowOf(pay).getResultIntent().getStringExtra("txnId_Edu"));
        assertEquals("PhonePe", shadowOf(pay).getResultIntent().getStringExtra("paymentOptionInString"));
    }

    /**
     * The fifth tap on a locked document of a chapter shows the payment options sheet (PhonePe among them). Turned
     * while it is up, the chapter comes back without it: the system's copy of the sheet has none of the chapter's
     * payment helpers, and its PhonePe would crash.
     */
    @Test
    public void paymentSheetRecreatedByTheSystemCloses() throws Exception {
        Intent open = CourseTestSupport.screen(SubCourseActivity.class).putExtra("courseId", "203").putExtra("baseCourseId", "201")
                .putExtra("ParentCouresId", "201").putExtra("dct_", "atd");
        ActivityController<SubCourseActivity> chapter = Robolectric.buildActivity(SubCourseActivity.class, open)
                .create().start().postCreate(null).resume();
        shadowOf(Looper.getMainLooper()).idle();
        chapter.visible();
        shadowOf(Looper.getMainLooper()).idle();
        waitUntil(() -> chapter.get().getViewModel().getFilteredDocs().getValue() != null
                && !chapter.get().getViewModel().getFilteredDocs().getValue().isEmpty(), "the chapter's docs");
        for (int k = 0; k < 4; k++) {
            chapter.get().onContentClick(0, 1);
            assertEquals("com.valmerix.activity.PaymentBaseActivity", CourseTestSupport.nextStarted().getComponent().getClassName());
        }
        chapter.get().onContentClick(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(chapter.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PaymentOptionsDialogFragment));

        Bundle state = new Bundle();
        chapter.saveInstanceState(state).pause().stop().destroy();
        ActivityController<SubCourseActivity> again = Robolectric.buildActivity(SubCourseActivity.class, open)
                .create(state).start().restoreInstanceState(state).postCreate(state).resume();
        shadowOf(Looper.getMainLooper()).idle();
        again.visible();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(again.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PaymentOptionsDialogFragment));
    }
}
