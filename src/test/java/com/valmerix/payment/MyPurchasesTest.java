/*
 * Robolectric test that seeds the selected category and primary bundle in default
 * SharedPreferences, builds MyPurchasesActivity, and checks its fields and views as each load
 * arrives. Started intents are read from the activity's shadow after each click, so each
 * getNextStartedActivity takes the intent that the preceding click recorded. Two loads are awaited
 * separately: the enrolled categories, which reveal the main layout, and the bought-together
 * bundles, which set the adapter.
 */
package com.valmerix.payment;

import static com.valmerix.search.SearchTestSupport.signIn;
import static com.valmerix.search.SearchTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.preference.PreferenceManager;

import com.valmerix.AppTest;
import com.valmerix.AppTestRunner;
import com.valmerix.activity.MyPurchasesActivity;
import com.valmerix.activity.PaymentBaseActivity;
import com.valmerix.datamodels.BundleItem;
import com.valmerix.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * My purchases shows the user's categories (User_EnrolledCategory), its Renew now and Extend open the plans of
 * the user's bundle, and it shows the bundles bought together (BundlesBoughtTogether), a tap on one
 * opening that bundle's plans.
 */
@RunWith(AppTestRunner.class)
public class MyPurchasesTest extends AppTest {
    @Before
    public void seed() throws Exception {
        StubServer.reset();
        signIn("asha@example.com");
    }

    @Test
    public void bundlesBoughtTogetherOpenTheirPlans() throws Exception {
        // Written before the activity is built so it reads catId 11 and bundle 1 on start. apply
        // is enough because in-memory preferences update immediately.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("catId", "11").putString("bundleId_primary_cat", "1").apply();
        MyPurchasesActivity purchases = Robolectric.buildActivity(MyPurchasesActivity.class).setup().get();
        // The main layout becoming visible marks the enrolled categories as loaded, and the
        // placeholder must then be gone.
        waitUntil(() -> purchases.binding.llMainLayout.getVisibility() == View.VISIBLE, "the purchases");
        assertEquals(View.GONE, purchases.binding.rlPlaceholder.getVisibility());
        assertEquals("JEE Main", purchases.enrolledCategories.get(0).getTitle());
        assertEquals(1, purchases.enrolledCategoryAdapter.getItemCount());
        purchases.binding.tvExtend.performClick();
        // Extend's intent is consumed here, so the next read returns Renew now's intent.
        assertEquals(1, shadowOf(purchases).getNextStartedActivity().getIntExtra("bundleId", 0));
        assertTrue(purchases.binding.tvRenewNow.isShown());
        purchases.binding.tvRenewNow.performClick();
        Intent renew = shadowOf(purchases).getNextStartedActivity();
        assertEquals(PaymentBaseActivity.class.getName(), renew.getComponent().getClassName());
        // The seeded catId comes back as a string extra, while the bundle id is an int extra.
        assertEquals("11", renew.getStringExtra("catId"));
        assertEquals(1, renew.getIntExtra("bundleId", 0));
        // adapter stays null until the bought-together bundles arrive.
        waitUntil(() -> purchases.adapter != null, "the bundles bought together");
        assertEquals(View.GONE, purchases.binding.lrShimmer.getVisibility());
        assertTrue(purchases.binding.rvBuyTogether.isShown());
        assertEquals(2, purchases.adapter.getItemCount());
        // The first entry is cast to BundleItem to read its title and bundle id.
        BundleItem first = (BundleItem) purchases.purchases.get(0);
        assertEquals("JEE Main Infinity", first.getTitle());

        purchases.binding.rvBuyTogether.measure(0, 0);
        purchases.binding.rvBuyTogether.layout(0, 0, 1000, 1000);
        // Position 0 has a view holder only after the measure and layout above.
        purchases.binding.rvBuyTogether.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent plans = shadowOf(purchases).getNextStartedActivity();
        assertEquals(PaymentBaseActivity.class.getName(), plans.getComponent().getClassName());
        // The bundle id is a string on BundleItem but an int extra, so it is parsed before
        // comparing.
        assertEquals(Integer.parseInt(first.getBundleId()), plans.getIntExtra("bundleId", 0));
    }
}
