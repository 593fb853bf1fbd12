/*
 * Drives the schedule-a-callback screen from a real app start. openWithPurposes signs in, reaches
 * the first screen, taps one of two Learn tab cards and launches the captured Intent, then waits
 * until three purposes are listed. requestACallback sends a valid request and follows its
 * confirmation to the screen's finish, while the second test checks the two validation messages
 * and that nothing gets sent. commonDialogMessage reads the app's message dialog, and settleFor
 * gives background work time to run out.
 */
package com.valmerix.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.valmerix.notify.NotifySupport.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valmerix.AppTest;
import com.valmerix.AppTestRunner;
import com.valmerix.R;
import com.valmerix.StartDriver;
import com.valmerix.activity.ScheduleCallBackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Request a callback. The screen opens from the learn tab's "schedule a call" and "speak to experts" cards; the
 * purposes come from the stand-in (TopEducators) and the request goes to scheduleCallApi.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the splash GIF plays before home
public class CallbackRequestTest extends AppTest {
    /** From the start to home, where a tap on the Learn tab's card (schedule a call, or speak to experts) opens the screen. */
    private static ScheduleCallBackActivity openWithPurposes(int card) throws Exception {
        signInSeedUser("ravi@example.com");
        Activity home = StartDriver.startToFirstScreen();
        // The card cannot be found until the Learn tab has inflated, so the lookup is polled.
        waitUntil(() -> home.findViewById(card) != null, "the Learn tab");
        home.findViewById(card).performClick();
        // A one-slot array lets the lambda keep the Intent it pulled; each getNextStartedActivity
        // call removes the Intent it returns, so Intents for other screens are passed over until
        // the callback screen's Intent turns up.
        Intent[] open = {null};
        waitUntil(() -> (open[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && open[0].getComponent() != null && open[0].getComponent().getClassName().equals(ScheduleCallBackActivity.class.getName()), "the callback screen");
        ScheduleCallBackActivity screen = launch(open[0]);
        // The server's seed supplies three purposes, and the tests pick positions 2 and 0 from
        // this list.
        waitUntil(() -> screen.binding.lvPurpose.getAdapter() != null && screen.binding.lvPurpose.getAdapter().getCount() == 3, "the purposes");
        return screen;
    }

    private static String commonDialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when no dialog exists or the latest one is hidden, so a dismissed message
        // is not read again.
        return dialog == null || !dialog.isShowing() ? null : ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString();
    }

    @Test
    public void requestACallback() throws Exception {
        ScheduleCallBackActivity screen = openWithPurposes(R.id.cvScheduleCall);
        assertEquals("91-9123456780", screen.binding.phoneNumberText.getText().toString());
        screen.binding.purposeSelector.performClick();
        assertEquals(View.VISIBLE, screen.binding.lvPurpose.getVisibility());
        // Position 2 selects the third purpose; a null view is enough for the list's item listener
        // here.
        screen.binding.lvPurpose.performItemClick(null, 2, 0);
        assertEquals("Study guidance", screen.binding.tvPurpose.getText().toString());
        // Picking a purpose closes the list again.
        assertEquals(View.GONE, screen.binding.lvPurpose.getVisibility());
        screen.binding.messageInput.setText("Please call me about the physics plan");
        screen.binding.callBackButton.performClick();
        // The confirmation appears only after the server answers, so it is polled for rather than
        // read at once.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing(), "the confirmation");
        AlertDialog confirmation = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Your call is scheduled", shadowOf(confirmation).getMessage().toString());
        confirmation.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the button click posted before the finish is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void requestNeedsAPurposeAndAMessageOfFifteenCharacters() throws Exception {
        ScheduleCallBackActivity screen = openWithPurposes(R.id.cvSpeakToExperts);
        screen.binding.messageInput.setText("Please call me about the physics plan");
        screen.binding.callBackButton.performClick();
        // The purpose check fails first even though the message is long enough.
        assertEquals(screen.getString(R.string.error_purpose_enter), commonDialogMessage());
        ShadowDialog.getLatestDialog().dismiss();
        screen.binding.lvPurpose.performItemClick(null, 0, 0);
        // Twelve characters with the spaces and seven once trimmed, so the text is under fifteen
        // either way and the length check fails.
        screen.binding.messageInput.setText("  call me   ");
        screen.binding.callBackButton.performClick();
        assertEquals(screen.getString(R.string.your_message_atleast_15_char), commonDialogMessage());
        // Half a second lets any request that slipped through come back before the test looks for
        // a confirmation.
        settleFor(500);
        // Nothing was sent: no confirmation, and the button still sends.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // After a failed check, submitEnabled is still true, so the button can send again.
        assertTrue(screen.submitEnabled);
    }

    private static void settleFor(int millis) throws InterruptedException {
        // The deadline is measured on the wall clock, so the wait lasts real time whatever the
        // looper does.
        long end = System.currentTimeMillis() + millis;
        try {
            // If waitUntil gives up with an AssertionError before the time passes, that error is
            // ignored, so settleFor never fails a test.
            waitUntil(() -> System.currentTimeMillis() > end, "time");
        } catch (AssertionError ignored) {
        }
    }
}
