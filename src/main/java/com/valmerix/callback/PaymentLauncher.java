package com.valmerix.callback;

/** A course was removed from the basket before payment. */
public interface PaymentLauncher {
    void onCourseRemoved(String courseId, int buyPosition, String bundleId, String catId);
}
