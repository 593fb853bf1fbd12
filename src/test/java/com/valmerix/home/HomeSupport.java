package com.valmerix.home;

import com.valmerix.fragment.LearnFragmentNew;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.valmerix.StartDriver;
import com.valmerix.activity.HomeActivity;
import com.valmerix.datamodels.UserProfile;
import com.valmerix.stubserver.StubServer;
import com.valmerix.util.UserCacheManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Helpers of the home tests: the start of a signed-in user up to the home screen, and waiting for answers. */
final class HomeSupport {
    private HomeSupport() {
    }

    /** Asha (seed user 101, enrolled in JEE Main, category 11) is signed in on the device. */
    static UserCacheManager signInAsha() {
        UserProfile user = new Gson().fromJson("{\"userId\":101,\"token\":\"" + StubServer.tokenOf("asha@example.com")
                + "\",\"fullName\":\"Asha\",\"isCourseJoined\":true}", UserProfile.class);
        UserCacheManager cache = new UserCacheManager(RuntimeEnvironment.getApplication());
        cache.saveUserData(user);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("catId", "11").putString("catName", "JEE Main").apply();
        return cache;
    }

    /** From the launcher to the home screen (the splash routes a signed-in user there); extras are added to its intent. */
    static HomeActivity startToHome(Intent extras) throws Exception {
        signInAsha();
        return startSignedIn(extras);
    }

    /** From the launcher to the home screen of the user signed in on the device. */
    static HomeActivity startSignedIn(Intent extras) throws Exception {
        StartDriver.launch(StartDriver.launcherIntent());
        Intent home = nextStarted();
        if (!HomeActivity.class.getName().equals(home.getComponent().getClassName())) {
            throw new AssertionError("start reached " + home.getComponent());
        }
        if (extras != null) home.putExtras(extras);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Waits until Home's Learn tab has its view, and returns it. */
    static LearnFragmentNew learnTab(HomeActivity home) throws InterruptedException {
        LearnFragmentNew[] found = new LearnFragmentNew[1];
        waitUntil(() -> {
            for (androidx.fragment.app.Fragment f : home.getSupportFragmentManager().getFragments())
                if (f instanceof LearnFragmentNew && f.getView() != null) found[0] = (LearnFragmentNew) f;
            return found[0] != null;
        }, "the Learn tab");
        return found[0];
    }

    static void waitUntil(BooleanSupplier condition, String what) throws InterruptedException {
        com.valmerix.StartDriver.waitUntil(condition, what);
    }

    static Intent nextStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next[0].getComponent() != null, "the next screen");
        return next[0];
    }

    /** The next intent the app starts, screens or not (share sheets have no component). */
    static Intent nextStartedAny() throws InterruptedException {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(next[0].getAction()), "the next intent");
        return next[0];
    }

    /** Taps the Learn tab checklist's course step (block type 4); the sheet of enrolled courses shows. */
    static void tapChecklistCourseStep(LearnFragmentNew learn) throws InterruptedException {
        tapChecklistStep(learn, 4);
    }

    /** Taps the Learn tab checklist's step of the block type. */
    static void tapChecklistStep(LearnFragmentNew learn, int type) throws InterruptedException {
        int[] step = {-1};
        waitUntil(() -> {
            for (int i = 0; i < learn.getGetStartedBlockList().size(); i++)
                if (Integer.valueOf(type).equals(learn.getGetStartedBlockList().get(i).getBlockType())) step[0] = i;
            return step[0] >= 0;
        }, "the checklist's step " + type);
        androidx.recyclerview.widget.RecyclerView steps = ((com.valmerix.databinding.LearnFragmentBinding) learn.requireBinding()).getStarted.recyclerView;
        steps.scrollToPosition(step[0]);
        waitUntil(() -> steps.findViewHolderForAdapterPosition(step[0]) != null, "the step's card");
        steps.findViewHolderForAdapterPosition(step[0]).itemView.performClick();
    }
}
