/*
 * Shows the link from the "url" extra and, when the download button is tapped, enqueues it with
 * the system DownloadManager as update.apk in the public Downloads folder. startDownload checks
 * the storage write permission before anything else. If it is missing, a dialog appears and its
 * StoragePermissionCallback takes the next step. A granted permission result with request code 17
 * calls startDownload again, so the check runs a second time before the download.
 */
package com.valmerix.activity

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.View
import androidx.core.content.ContextCompat
import com.valmerix.R
import com.valmerix.commondialog.CommonDialog
import com.valmerix.databinding.ActivityDownloadApkBinding

/**
 * Downloads the app update from the url extra (when the update is not on the Play Store): asks for
 * storage access first, then hands the file to the download manager.
 */
class DownloadApkActivity : BaseActivity() {
    /**
     * Set in onCreate before any listener can fire, so the click handlers and startDownload can
     * use it.
     */
    lateinit var binding: ActivityDownloadApkBinding
    private var url: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDownloadApkBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Null when the extra is absent. The text view then shows an empty string.
        url = intent.getStringExtra("url")
        binding.tvUrl.text = url ?: ""
        binding.btnDownload.setOnClickListener { startDownload() }
        binding.ivClose.setOnClickListener { finish() }
    }

    private fun startDownload() {
        // If any listed permission is not yet granted, nothing is enqueued and the method returns
        // after showing the dialog.
        if (PERMISSIONS.any { ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED }) {
            CommonDialog(this).show(getString(R.string.storage_permission_title), getString(R.string.storage_permission_message),
                getString(R.string.layout_continue), true, StoragePermissionCallback(this))
            return
        }
        // A missing url ends the method quietly, with no request and no status change.
        val link = url ?: return
        // The file name is fixed, so each download is saved as update.apk in Downloads.
        val request = DownloadManager.Request(Uri.parse(link))
            .setTitle(getString(R.string.app_name))
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "update.apk")
        (getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
        // The status shows once the request is queued, not once the download finishes; completion
        // is only signalled by the system notification.
        binding.tvStatus.visibility = View.VISIBLE
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An interrupted request delivers empty arrays, so the isNotEmpty check stops a cancelled
        // prompt from counting as granted.
        if (requestCode == 17 && grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) startDownload()
    }

    companion object {
        @JvmField
        val PERMISSIONS = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }
}
