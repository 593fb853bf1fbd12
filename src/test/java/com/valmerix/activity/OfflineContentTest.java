package com.valmerix.activity;

import static com.valmerix.Course.CourseTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valmerix.AppTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Job 33: the downloads screen lists the documents kept on the device and opens them in the reader. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OfflineContentTest extends com.valmerix.AppTest {
    @Test
    public void downloadedDocumentOpensInTheReader() throws Exception {
        File pdf = new File(RuntimeEnvironment.getApplication().getCacheDir(), "doc_3001.pdf");
        try (FileOutputStream out = new FileOutputStream(pdf)) {
            out.write("%PDF-1.4\n%%EOF\n".getBytes());
        }
        // From the start: home's Profile tab, its Questions page's "view downloads" card.
        signInSeedUser("asha@example.com");
        com.valmerix.fragment.ProfileFragment profile = com.valmerix.analysis.ProfileAnalysisTest.profileFromStart();
        android.view.View questions = com.valmerix.analysis.ProfileAnalysisTest.page(profile, 1).getView();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        questions.findViewById(com.valmerix.R.id.cvViewDownloads).performClick();
        OfflineContentActivity downloads = launch(nextStarted());
        assertEquals(View.GONE, downloads.binding.tvEmpty.getVisibility());
        TextView item = (TextView) downloads.binding.llFiles.getChildAt(0);
        assertEquals("doc_3001", item.getText().toString());
        item.performClick();
        Intent reader = nextStarted();
        assertEquals("com.valmerix.activity.DocViewerActivity", reader.getComponent().getClassName());
        assertEquals(pdf.getAbsolutePath(), reader.getStringExtra("url"));
        pdf.delete();
    }

    @Test
    public void noDownloadsShowsTheEmptyState() throws Exception {
        OfflineContentActivity downloads = launch(screen(OfflineContentActivity.class));
        assertEquals(View.VISIBLE, downloads.binding.tvEmpty.getVisibility());
        assertEquals(0, downloads.binding.llFiles.getChildCount());
    }

}
