/*
 * Tests the saved-doubts list: a doubt is bookmarked through the API, the saved forum items are
 * fetched and parsed, and the list is handed to the screen in its extras. The stub server starts
 * once for the class and is reset before each test, so the bookmark lands on seed data.
 */
package com.valmerix.activity;

import static com.valmerix.Course.CourseTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valmerix.AppTestRunner;
import com.valmerix.R;
import com.valmerix.model.SaveDoubtList;
import com.valmerix.stubserver.StubServer;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Saved doubts: the doubts the user bookmarked, listed as the saved list's "saved doubts" card opens them. */
@RunWith(AppTestRunner.class)
public class SavedDoubtsTest {
    @BeforeClass
    public static void backend() throws Exception {
        StubServer.startForApp();
    }

    /** Every test starts from the seed data (other classes change enrolments, views and saves). */
    @Before
    public void seed() {
        StubServer.reset();
    }

    @Test
    public void bookmarkedDoubtsAreListed() throws Exception {
        String token = signInSeedUser("asha@example.com");
        // Doubts are saved with PostId and Type "2", unlike documents and videos, which use
        // ContentId and Type "1".
        post("addToSavedList", "apiKey", "YOUR_API_KEY", "token", token, "PostId", "7004", "Type", "2");
        // SavedList_ForumOnly returns a JSON array; the TypeToken gives Gson the generic list
        // type, so each element becomes a SaveDoubtList.
        ArrayList<SaveDoubtList> doubts = new Gson().fromJson(post("SavedList_ForumOnly", "apiKey", "YOUR_API_KEY", "token", token),
                new TypeToken<ArrayList<SaveDoubtList>>() {}.getType());
        // TYPE "DOUBT" and the parsed LIST are the extras the screen is opened with here; the list
        // passes through the Intent as a Serializable ArrayList.
        SavedDocVideoActivity saved = launch(screen(SavedDocVideoActivity.class).putExtra("TYPE", "DOUBT").putExtra("LIST", doubts));
        // In DOUBT mode, the toolbar title is the saved-doubts string resource.
        assertEquals(saved.getString(R.string.saved_doubts), saved.binding.toolbar.title.getText().toString());
        RecyclerView list = saved.binding.rvSavedList;
        // The list binds rows after launch, so the test waits until position 0 has a view holder.
        waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null, "the saved doubt");
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        String question = ((TextView) row.findViewById(R.id.tvTitle)).getText().toString();
        // The question text is the failure message, so a mismatch shows what the row actually
        // read.
        assertTrue(question, question.startsWith("Is the cell wall present in animal cells"));
        assertEquals("NEET", ((TextView) row.findViewById(R.id.tvType)).getText().toString());
    }
}
