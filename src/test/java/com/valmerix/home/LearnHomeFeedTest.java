package com.valmerix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.preference.PreferenceManager;


import com.valmerix.AppTest;
import com.valmerix.AppTestRunner;
import com.valmerix.activity.HomeActivity;
import com.valmerix.databinding.LearnFragmentBinding;
import com.valmerix.datamodels.Course;
import com.valmerix.fragment.LearnFragmentNew;
import com.valmerix.stubserver.StubServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * A signed-in start lands on the home screen's Learn tab (its default tab), which fills the
 * personal feed from the stand-in: the getting-started checklist (getStartedBlock), the category's
 * courses offered with a plan (GetCatCoursesForUser) and the courses with tests to attempt
 * (Testing_CourseHasTest), and the enrolled courses (Course_Enrolled), whose category shows in home's toolbar.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LearnHomeFeedTest extends AppTest {
    @Test
    public void learnTabShowsThePersonalFeed() throws Exception {
        // a device that keeps no category yet: the tab takes it from Course_Enrolled, and home's toolbar shows it
        HomeSupport.signInAsha();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().remove("catId").remove("catName").commit();
        HomeActivity home = HomeSupport.startSignedIn(null);
        LearnFragmentNew[] found = {HomeSupport.learnTab(home)};
        LearnFragmentNew learn = found[0];
        // the offer banner (JEE20) ends in a day: its first page starts the price timer, and the banner pager shows the time left
        HomeSupport.waitUntil(() -> learn.getPriceCountDown() != null, "the offer banner's price timer");
        assertTrue(((LearnFragmentBinding) learn.requireBinding()).llBannerAd.vpBanner.isShown());
        HomeSupport.waitUntil(() -> ((LearnFragmentBinding) learn.requireBinding()).llBannerAd.tvTimer2.getText().toString()
                .startsWith("Offer ends in: 23h"), "the offer's time left");
        HomeSupport.waitUntil(() -> learn.getGetStartedBlockList().size() > 0, "the getting-started checklist");
        assertEquals(learn.getGetStartedBlockList().size(), learn.getGetStartedAdapter().getItemCount());
        HomeSupport.waitUntil(() -> "JEE Main".contentEquals(home.tvCategoryName.getText()), "the toolbar's category");
        HomeSupport.waitUntil(() -> learn.getCourses().size() > 0, "the category's courses");
        TextView unlock = ((LearnFragmentBinding) learn.requireBinding()).bundleCoursesLayout.tvUnlockCourses;
        // the category's courses are asked for again once the tab has taken the category
        HomeSupport.waitUntil(() -> unlock.getText().toString().endsWith("for JEE Main with one plan"), "the unlock text");
        HomeSupport.waitUntil(() -> {
            for (Course c : learn.getDoubtCourses()) if ("201".equals(c.getCourseId())) return true;
            return false;
        }, "the courses with tests");
        HomeSupport.waitUntil(() -> {
            for (Course c : learn.getEnrolledCourses()) if ("201".equals(c.getCourseId())) return true;
            return false;
        }, "the enrolled courses (Course_Enrolled)");
        assertEquals(android.view.View.VISIBLE,
                ((LearnFragmentBinding) learn.requireBinding()).layoutCourses.coursesSection.getVisibility());
        // the new category's PayU data ends in PayU's payment details (payu_date_fetched), and no page opens
        HomeSupport.waitUntil(() -> prefs.getBoolean("payu_date_fetched", false), "the PayU payment details");
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
            assertNotEquals(Intent.ACTION_VIEW, next.getAction());
        // the plans section's ask-to-pay line opens the plans screen with its ask-to-pay sheet
        LearnFragmentBinding b = (LearnFragmentBinding) learn.requireBinding();
        HomeSupport.waitUntil(() -> b.infinityLayout.getRoot().getVisibility() == android.view.View.VISIBLE, "the plans section");
        b.infinityLayout.llAskToPay.performClick();
        Intent ask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.valmerix.activity.PaymentBaseActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals(true, ask.getBooleanExtra("shouldOpenAskPaymentDialog", false));
    }

    @Test
    public void learnTabStaysOpenWhenTheServerDoesNotAnswer() throws Exception {
        // the phone is online but the server cannot be reached: the tab's own requests (banners, feed, coupon code,
        // the week's streak) fail, and home stays open on the Learn tab
        int port = Uri.parse(StubServer.baseUrl()).getPort();
        HomeActivity home;
        StubServer.stop();
        try {
            home = HomeSupport.startToHome(null);
            HomeSupport.learnTab(home);
            for (int i = 0; i < 60; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(25);
            }
        } finally {
            StubServer.start(port);
        }
        assertTrue(HomeSupport.learnTab(home).isResumed());
    }
}
