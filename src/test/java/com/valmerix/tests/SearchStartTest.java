package com.valmerix.tests;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.AppTestRunner;
import com.valmerix.activity.SearchResultActivity;
import com.valmerix.activity.TestActivity;
import com.valmerix.activity.TestInstructionsActivity;
import com.valmerix.fragment.CourseListFragment;
import com.valmerix.fragment.SearchTestFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * A search for "Kinematics" lists test 401 on the Tests tab; tapping it asks the stand-in
 * to start the quiz and opens the test's instructions, from which the test starts. The results open
 * as the community's "Search Answer" opens them (ForumDemandCallback: the query only); SearchActivity's
 * FROM_LEARN_SCR shape is not used, since nothing starts SearchActivity.
 */
@RunWith(AppTestRunner.class)
public class SearchStartTest extends TestFlowBase {
    @Test
    public void searchedTestStarts() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class)
                .putExtra("query", "Kinematics");
        SearchResultActivity screen = TestFlowSupport.launch(SearchResultActivity.class, intent);
        TestFlowSupport.waitFor("the result tabs", () -> screen.adapter != null);
        CourseListFragment all = (CourseListFragment) screen.adapter.getFragment(0);
        TestFlowSupport.waitFor("the tests found", () -> all.isAdded() && !all.searchTests.isEmpty());
        all.binding.cvViewAllTest.performClick();
        SearchTestFragment tests = (SearchTestFragment) screen.adapter.getFragment(0);
        TestFlowSupport.waitFor("the Tests tab", () -> tests.isAdded() && !tests.testList.isEmpty());
        assertEquals("401", tests.testList.get(0).getQuizId());

        RecyclerView list = (RecyclerView) tests.binding.primaryView;
        TestFlowSupport.waitFor("the test row", () -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        Intent started = TestFlowSupport.nextStarted();
        assertEquals(TestInstructionsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("401", started.getStringExtra("quizId"));

        TestActivity test = TestFlowSupport.startFromInstructions(started);
        assertEquals(4, test.questions.size());
    }
}
