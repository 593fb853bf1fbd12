package com.valmerix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.valmerix.AppTest;
import com.valmerix.AppTestRunner;
import com.valmerix.activity.TestResultActivity;
import com.valmerix.adapter.ResultQuestionAdapter;
import com.valmerix.databinding.LearnFragmentBinding;
import com.valmerix.datamodels.UserProfile;
import com.valmerix.fragment.QuizScoreFragment;
import com.valmerix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Sharing the coupon: the score page's "Learn & Earn" banner shares the user's own coupon code. With
 * none stored yet, the tap asks the stand-in for it (getUserSpecificCouponCode), keeps it and sends friends the
 * store link with the code as referrer. The Learn tab's refer card then shares the same code, and its copy entry copies it.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareCouponTest extends AppTest {
    @Test
    public void scorePageSharesTheUsersCouponCode() throws Exception {
        // as the sign-in keeps her: with the courses she bought (none)
        HomeSupport.signInAsha().saveUserData(new Gson().fromJson("{\"userId\":101,\"token\":\"" + StubServer.tokenOf("asha@example.com")
                + "\",\"fullName\":\"Asha\",\"isCourseJoined\":true,\"subscribedCourses\":[]}", UserProfile.class));
        Intent result = new Intent(RuntimeEnvironment.getApplication(), TestResultActivity.class)
                .putExtra("courseId", "201").putExtra("subCourseId", "202").putExtra("quizId", "401");
        TestResultActivity screen = Robolectric.buildActivity(TestResultActivity.class, result).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        QuizScoreFragment score = (QuizScoreFragment) ((ResultQuestionAdapter) screen.binding.viewPager.getAdapter()).getFragment(0);
        HomeSupport.waitUntil(() -> score.binding != null, "the score page");

        score.binding.lLearnEarnBanner.shareButton.performClick();
        Intent chooser = HomeSupport.nextStartedAny();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).endsWith("referrer=ASHA50"));
        assertEquals("ASHA50", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("user_coupon_code", ""));

        // the Learn tab's refer card shares the kept code, and its copy entry puts the same link on the clipboard
        LearnFragmentBinding learn = (LearnFragmentBinding) HomeSupport.learnTab(HomeSupport.startToHome(null)).requireBinding();
        learn.shareCode.tvCopyCode.performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("referrer=ASHA50"));
        learn.referral.tvRefer.performClick();
        Intent[] sheet = {null};
        HomeSupport.waitUntil(() -> (sheet[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && Intent.ACTION_CHOOSER.equals(sheet[0].getAction()), "the share sheet");
        assertTrue(((Intent) sheet[0].getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith("referrer=ASHA50"));
    }
}
