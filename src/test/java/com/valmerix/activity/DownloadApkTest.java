/*
 * Checks the in-app update path for a download link that is not on the Play Store. A published
 * version makes home's first start flag an update, a second home start shows the popup, and the
 * popup's positive button opens the download screen with the file URL. On that screen the first
 * Download tap, made without storage permission, brings up a new dialog. After the permission is
 * granted, a second tap queues a download manager request and shows the status text.
 */
package com.valmerix.activity;

import static com.valmerix.Course.CourseTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.preference.PreferenceManager;

import com.valmerix.AppTest;
import com.valmerix.AppTestRunner;
import com.valmerix.StartDriver;
import com.valmerix.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * An update whose link is not on the Play Store is downloaded: home's update popup (after the home start's
 * update check) opens DownloadApkActivity with the download URL, which downloads through the download manager
 * once storage access is granted.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DownloadApkTest extends AppTest {
    /** The store version is the seed's again for later tests. */
    @After
    public void seedBack() {
        StubServer.reset();
    }

    @Test
    public void updateDownloadAsksForStorageThenEnqueues() throws Exception {
        StubServer.publishAppVersion(900, "https://files.example/app/");
        signInSeedUser("asha@example.com");
        HomeActivity first = (HomeActivity) StartDriver.startToFirstScreen();
        // Waiting on the update_found preference makes sure the first start's update check has
        // finished before home is started again.
        waitUntil(() -> PreferenceManager.getDefaultSharedPreferences(first).getBoolean("update_found", false), "the update check");
        // Drops the screens the first start opened, so they are not mistaken for screens opened
        // later.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        first.finish();
        StartDriver.launch(new Intent(first, HomeActivity.class));
        AlertDialog popup = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cleared again after the second start, so the next started intent is the one the positive
        // button opens.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        popup.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent download = nextStarted();
        assertEquals("https://files.example/app/latest.apk", download.getStringExtra("url"));
        DownloadApkActivity update = launch(download);
        update.binding.btnDownload.performClick();
        // Without the storage permission this tap must open a dialog of its own, so the latest
        // dialog is no longer the update popup.
        assertNotSame(popup, ShadowDialog.getLatestDialog());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        update.binding.btnDownload.performClick();
        DownloadManager manager = (DownloadManager) update.getSystemService(Context.DOWNLOAD_SERVICE);
        // A count of one means only one of the two taps queued a download.
        assertEquals(1, shadowOf(manager).getRequestCount());
        assertEquals(View.VISIBLE, update.binding.tvStatus.getVisibility());
    }
}
