/*
 * Tests DocViewerActivity as a chapter's Docs tab opens it, through openDoc, against the stub
 * server. The first test reads document 3004 as a seed user whose plan covers the course. It then
 * changes the text size, saves a highlight, rates, bookmarks and shares, checking both the screen
 * and what the server stored. The second test stores a highlight on the server first and checks
 * that the reopened document loads it.
 */
package com.valmerix.activity;

import static com.valmerix.Course.CourseTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.SeekBar;

import com.valmerix.AppTestRunner;
import com.valmerix.R;
import com.valmerix.stubserver.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Read a document, set its text size, highlight a passage, rate it, save it and share it. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DocViewerTest {
    @BeforeClass
    public static void backend() throws Exception {
        // Started once per class with no reset, so highlights, ratings and bookmarks persist
        // between the two tests.
        StubServer.startForApp();
    }

    /** The document screen as the chapter's Docs tab opens it. */
    static DocViewerActivity openDoc(long conId, String type) throws Exception {
        // These are the extras the Docs tab passes; openDoc returns only after the details arrive,
        // so callers can read the title and body at once.
        DocViewerActivity doc = launch(screen(DocViewerActivity.class).putExtra("conId", conId).putExtra("contentType", type)
                .putExtra("isCalledFromCourse", true).putExtra("sourceId", "203").putExtra("sourceType", 2));
        waitUntil(() -> doc.mContVModel.getContentDetails().getValue() != null, "the document");
        return doc;
    }

    @Test
    public void readHighlightRateAndSave() throws Exception {
        String token = signInSeedUser("ravi@example.com");
        DocViewerActivity doc = openDoc(3004L, "t");
        assertEquals("Newton's three laws", doc.binding.tvTitle.getText().toString());
        // Ravi's plan covers the course: no unlock strip.
        assertEquals(View.GONE, doc.binding.subscriptionLayout.upgradeLayout.getVisibility());
        // getPdfText holds the document's HTML as stored, shown in the scroll view's web view.
        assertEquals("<h1>Newton's laws</h1><p>F = ma.</p>", doc.getPdfText());
        assertEquals(View.VISIBLE, doc.binding.scrollView.getVisibility());

        doc.showDisplaySettings();
        SeekBar textSize = ShadowDialog.getLatestDialog().findViewById(R.id.seekBarTextSize);
        // Slider step 2 is expected to give a 150% text zoom, applied to the web view and also
        // kept in the preferences under doc_text_size.
        textSize.setProgress(2);
        assertEquals(150, doc.binding.webView.getSettings().getTextZoom());
        assertEquals(150, doc.mContVModel.defaultPreferences.getInt("doc_text_size", 0));

        // The selection is a JSON array of strings; saveHighlights sends it, and getHighlightsJson
        // shows it only after the server answers.
        doc.setSelectedText("[\"F = ma\"]");
        doc.saveHighlights();
        waitUntil(() -> "[\"F = ma\"]".equals(doc.getHighlightsJson()), "the highlight saved");
        String stored = post("GetAppContentHighlightData_Content", "apiKey", "YOUR_API_KEY", "token", token, "ContentId", "3004")
                .getAsJsonObject().get("highlightedText").getAsString();
        // The stored value is passed as the failure message, so a mismatch prints what the server
        // actually holds.
        assertTrue(stored, stored.contains("F = ma"));

        // The fourth star sets rating 4, checked once the server has replied.
        doc.binding.ivStar4.performClick();
        waitUntil(() -> doc.mContVModel.getContentDetails().getValue().getRating() == 4, "the rating");

        doc.binding.ivSave.performClick();
        waitUntil(() -> Boolean.TRUE.equals(doc.mContVModel.isSaved().getValue()), "the bookmark");
        assertTrue(post("SavedList_ContentOnly", "apiKey", "YOUR_API_KEY", "token", token).toString().contains("\"conId\":3004"));

        doc.binding.ivShare.performClick();
        // Sharing starts a chooser; the actual share intent is its EXTRA_INTENT, whose text begins
        // with the document title.
        android.content.Intent share = nextStarted().getParcelableExtra(android.content.Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(android.content.Intent.EXTRA_TEXT).startsWith("Newton's three laws"));
    }

    @Test
    public void reopenedDocumentKeepsItsHighlights() throws Exception {
        String token = signInSeedUser("ravi@example.com");
        // Saved through the API before the screen opens, so any highlight shown must have come
        // from the server on load.
        post("SaveAppContentHighlightData", "apiKey", "YOUR_API_KEY", "token", token, "ContentId", "3004", "highlightedText", "[\"ma\"]");
        DocViewerActivity doc = openDoc(3004L, "t");
        waitUntil(() -> "[\"ma\"]".equals(doc.getHighlightsJson()), "the stored highlights");
    }
}
