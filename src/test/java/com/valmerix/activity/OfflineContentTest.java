/*
 * Covers the downloads screen. The first test opens a PDF in the reader, which leaves a copy in
 * the app's cache. It then reaches the downloads screen from the profile's Questions page and
 * checks that tapping the listed file reopens it in the reader from its local path. The second
 * test opens the downloads screen directly and expects it to be empty.
 */
package com.valmerix.activity;

import static com.valmerix.Course.CourseTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valmerix.AppTestRunner;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The downloads screen lists the documents kept on the device and opens them in the reader. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OfflineContentTest extends com.valmerix.AppTest {
    @Test
    public void downloadedDocumentOpensInTheReader() throws Exception {
        // Reading a PDF document keeps it: the reader fetches the file its link names from the stand-in.
        signInSeedUser("asha@example.com");
        // Content 3001 with contentType "p" is read as a PDF; the reader fetches the file and
        // writes it to the cache.
        DocViewerActivity doc = launch(screen(DocViewerActivity.class).putExtra("conId", 3001L).putExtra("contentType", "p").putExtra("sourceId", "202"));
        waitUntil(() -> doc.binding.pdfView.getVisibility() == View.VISIBLE, "the PDF");
        // The cached file is named after the content id: conId 3001 gives doc_3001.pdf in
        // getCacheDir().
        File pdf = new File(RuntimeEnvironment.getApplication().getCacheDir(), "doc_3001.pdf");
        // PDF text is drawn by a "(text) Tj" operator, so this checks that the stored bytes are
        // the document whose title is that text.
        assertTrue(new String(java.nio.file.Files.readAllBytes(pdf.toPath())).contains("(Kinematics formula sheet) Tj"));
        // From the start: home's Profile tab, its Questions page's "view downloads" card.
        com.valmerix.fragment.ProfileFragment profile = com.valmerix.analysis.ProfileAnalysisTest.profileFromStart();
        // Page index 1 of the profile's pager is the Questions page that holds the downloads card.
        android.view.View questions = com.valmerix.analysis.ProfileAnalysisTest.page(profile, 1).getView();
        // The start-up flow queues its own started activities; clearing them makes the next
        // nextStarted() return the intent from the card tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        questions.findViewById(com.valmerix.R.id.cvViewDownloads).performClick();
        OfflineContentActivity downloads = launch(nextStarted());
        assertEquals(View.GONE, downloads.binding.tvEmpty.getVisibility());
        // Each cached file appears as a TextView in llFiles, labelled with its name without the
        // .pdf extension.
        TextView item = (TextView) downloads.binding.llFiles.getChildAt(0);
        assertEquals("doc_3001", item.getText().toString());
        item.performClick();
        Intent reader = nextStarted();
        assertEquals("com.valmerix.activity.DocViewerActivity", reader.getComponent().getClassName());
        // A downloaded file opens from its absolute local path, passed as the "url" extra, rather
        // than from a server link.
        assertEquals(pdf.getAbsolutePath(), reader.getStringExtra("url"));
        // Deleting the cached PDF keeps it from appearing in the downloads list of later tests.
        pdf.delete();
    }

    @Test
    public void noDownloadsShowsTheEmptyState() throws Exception {
        // No document has been opened in this test, so the cache holds no downloaded files.
        OfflineContentActivity downloads = launch(screen(OfflineContentActivity.class));
        assertEquals(View.VISIBLE, downloads.binding.tvEmpty.getVisibility());
        assertEquals(0, downloads.binding.llFiles.getChildCount());
    }

}
