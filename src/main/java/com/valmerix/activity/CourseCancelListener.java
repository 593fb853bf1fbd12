/*
 * Cancel listener for the locked popup in AllDocsOfCourses. On cancel it dismisses lockedPopup,
 * logs a close event to Firebase Analytics and hides the locked overlay.
 */
package com.valmerix.activity;

import android.content.DialogInterface;

public final class CourseCancelListener implements DialogInterface.OnCancelListener {
    public final AllDocsOfCourses courses;

    public CourseCancelListener(AllDocsOfCourses allDocsOfCourses) {
        this.courses = allDocsOfCourses;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        AllDocsOfCourses allDocsOfCourses = this.courses;
        allDocsOfCourses.lockedPopup.dismiss();
        allDocsOfCourses.firebaseAnalytics.logEvent("DocVid_popup_locked_close", null);
        // 8 is View.GONE, so the overlay stops taking layout space.
        allDocsOfCourses.binding.lockedOverlay.setVisibility(8);
    }
}
