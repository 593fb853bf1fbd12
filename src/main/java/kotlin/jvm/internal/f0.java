package kotlin.jvm.internal;

import android.content.Context;

import com.valmerix.util.CommonUtil;

/** R8 outline of the app's helpers; f0 is the no-internet message (CommonUtil.showNoInternet). */
public final class f0 {
    private f0() {
    }

    public static void f0(Context context) {
        CommonUtil.showNoInternet(context);
    }

    /** Opens the course screen for a course id (a number or its text). */
    public static void O(Context context, Object courseId) {
        com.valmerix.util.CourseNavigator.openCourse(context, String.valueOf(courseId));
    }
}
