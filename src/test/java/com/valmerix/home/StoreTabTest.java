/*
 * Checks that a home start with tab_index 3 selects the Store tab and fills its top-courses list,
 * polling until the list holds at least one item.
 */
package com.valmerix.home;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.AppTest;
import com.valmerix.AppTestRunner;
import com.valmerix.R;
import com.valmerix.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/** The Store tab of the home screen loads the top courses from TopClasses. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoreTabTest extends AppTest {
    @Test
    public void storeTabListsTopCourses() throws Exception {
        HomeActivity home = HomeSupport.startToHome(new Intent().putExtra("tab_index", 3));
        HomeSupport.waitUntil(() -> {
            RecyclerView list = home.findViewById(R.id.rvTopCourses);
            // The list view may not be inflated yet, and an adapter can be set before any data
            // arrives, so each is checked before the count is read.
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        }, "the top courses");
        assertTrue(home.binding.storeTab.isSelected());
    }
}
