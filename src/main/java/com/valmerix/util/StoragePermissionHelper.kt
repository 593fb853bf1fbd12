/*
 * Checks and requests photo access for the activity. On Android 13 (TIRAMISU) and later it uses
 * READ_MEDIA_IMAGES; earlier versions use the read and write external storage pair. When the
 * system says a rationale should be shown, a bottom sheet explaining the need appears instead of a
 * direct request, and its action button hands off to an ExtraActionClickListener holding this
 * helper. Direct requests use request code 1900, so the activity's permission result handling must
 * match that code.
 */
package com.valmerix.util

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.valmerix.activity.DismissSheetClickListener
import com.valmerix.activity.ExtraActionClickListener
import com.valmerix.databinding.EasyMediumHardBinding
import com.google.android.material.bottomsheet.BottomSheetDialog

class StoragePermissionHelper(activity: Activity) {

    lateinit var activity: Activity

    init {
        this.activity = activity
    }

    /**
     * Below API 33 both read and write must be granted; either one alone returns false.
     */
    fun isStoragePermissionGranted(): Boolean {
        val result: Int
        val result1: Int
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.READ_MEDIA_IMAGES
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            result = ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            result1 = ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            return (result == PackageManager.PERMISSION_GRANTED
                    && result1 == PackageManager.PERMISSION_GRANTED)
        }
    }

    /**
     * Here type only chooses the rationale text. It does not affect the direct request.
     */
    fun requestStoragePermission(type: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    Manifest.permission.READ_MEDIA_IMAGES
                )
            ) {
                showPhotoPermissionDialog(type)
            } else {
                ActivityCompat.requestPermissions(
                    activity,
                    mediaPermissions,
                    1900
                )
            }
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) || ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            // If either permission warrants a rationale, the sheet replaces the system prompt.
            showPhotoPermissionDialog(type)
        } else {
            ActivityCompat.requestPermissions(
                activity,
                storagePermissions,
                1900
            )
        }
    }

    fun showPhotoPermissionDialog(type: Int) {
        val dialog = BottomSheetDialog(activity)
        dialog.dismissWithAnimation = true

        val binding = EasyMediumHardBinding.inflate(activity.layoutInflater)
        binding.closeIcon.setOnClickListener(DismissSheetClickListener(dialog))

        // A type of 0 gives the profile-picture message, and any other value gives the
        // answers-and-questions message.
        if (type == 0)
            binding.messageText.text =
                "To add images from your photo library as your profile picture."
        else
            binding.messageText.text =
                "To add images from your photo library in StudyNest answers and questions"

        // The expression 1 or 10 is a bitwise OR, so the listener receives 11 whatever type was
        // passed.
        binding.actionButton.setOnClickListener(
            ExtraActionClickListener(
                1 or 10,
                dialog,
                this
            )
        )
        // The content is set before show so the sheet opens with the inflated layout.
        dialog.setContentView(binding.root)
        dialog.show()
    }

    companion object {
        @JvmField
        val storagePermissions = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )

        @JvmField
        val mediaPermissions = arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
    }
}
