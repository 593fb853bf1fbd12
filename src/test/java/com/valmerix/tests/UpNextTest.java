package com.valmerix.tests;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.valmerix.AppTestRunner;
import com.valmerix.activity.DocViewerActivity;
import com.valmerix.activity.TestResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * After test 401 of course 201 the result screen asks the stand-in for the course's next
 * contents (GetCourseNextContent); its up-next bar names the one after the test, Newton's three
 * laws (a text doc), and a tap opens it in the document viewer.
 */
@RunWith(AppTestRunner.class)
public class UpNextTest extends TestFlowBase {
    @Test
    public void upNextBarOpensTheNextContent() {
        TestResultActivity result = (TestResultActivity) TestFlowSupport.takeTest(new String[]{"B", "C", "AC", "20"}).requireActivity();
        TestFlowSupport.waitFor("the up-next bar", () -> result.binding.rlBottomBar.getVisibility() == View.VISIBLE);
        assertEquals("Newton's three laws", result.binding.tvNextItem.getText().toString());

        result.binding.rlBottomBar.performClick();
        Intent next = TestFlowSupport.nextStarted();
        assertEquals(DocViewerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3004L, next.getLongExtra("conId", 0));
        assertEquals("t", next.getStringExtra("contentType"));
    }
}
