package kotlin.jvm.internal;

import android.content.Context;

import com.valmerix.util.CommonUtil;

/** R8 outline of the app's helpers: the no-internet message, opening courses, tests, links and profiles, and view helpers. */
public final class f0 {
    private f0() {
    }

    public static void showNoInternet(Context context) {
        CommonUtil.showNoInternet(context);
    }

    /** Opens the course screen for a course id (a number or its text). */
    public static void openCourse(Context context, Object courseId) {
        com.valmerix.util.CourseNavigator.openCourse(context, String.valueOf(courseId));
    }
    /** Opens a test's instructions screen: quiz and course ids, where it was opened from and the quiz guid. */
    public static void openTestInstructions(Context context, String quizId, String courseId, int sourceType, String quizGuid) {
        if (context == null) return;
        android.content.Intent intent = new android.content.Intent().setClassName(context, "com.valmerix.activity.TestInstructionsActivity");
        intent.putExtra("quizId", quizId);
        intent.putExtra("courseId", courseId);
        intent.putExtra("quizGuid", quizGuid);
        intent.putExtra("sourceType", sourceType);
        context.startActivity(intent);
    }

    /** Opens the next test of a content list on its instructions screen (the result screen's up-next item). */
    public static void openNextTestInstructions(Context context, String quizId, String quizGuid, String name, String docsVideosList, int position, int sourceType, String sourceId) {
        if (context == null) return;
        android.content.Intent intent = new android.content.Intent().setClassName(context, "com.valmerix.activity.TestInstructionsActivity");
        intent.putExtra("quizId", quizId);
        intent.putExtra("quizGuid", quizGuid);
        intent.putExtra("name", name);
        intent.putExtra("docsVideosList", docsVideosList);
        intent.putExtra("position", position);
        intent.putExtra("sourceType", sourceType);
        intent.putExtra("sourceId", sourceId);
        context.startActivity(intent);
    }

    /** Opens a link the server sent (a discussion, a forum question) with the app's link handling. */
    public static void openServerLink(Context context, String link, boolean fromNotification) {
        if (context == null || link == null || link.isEmpty()) return;
        CommonUtil.Companion.openLink(android.net.Uri.parse(link), context, "Discuss");
    }

    /** Opens the course screen with the course's id, image and title (the fifth value is the refer text or course type, which the course screen does not read). */
    public static void openCourseWithImageAndTitle(Context context, Object courseId, String image, String title, Object fifth) {
        if (context == null) return;
        android.content.Intent intent = new android.content.Intent().setClassName(context, "com.valmerix.Course.CourseActivity");
        intent.putExtra("courseId", String.valueOf(courseId));
        intent.putExtra("IMAGE", image);
        intent.putExtra("TITLE", title);
        if (!(context instanceof android.app.Activity)) intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Opens a test's instructions screen from a list: quiz id, quiz guid and course id. */
    public static void openTestInstructionsFromList(Context context, String quizId, String quizGuid, String courseId) {
        openTestInstructions(context, quizId, courseId, 0, quizGuid);
    }

    /** Opens a user's (educator's) profile. */
    public static void openUserProfile(Context context, Object userId) {
        com.valmerix.util.CourseNavigator.openUserProfile(context, userId);
    }

    /** Underlines a text view's text. */
    public static void underline(android.widget.TextView textView) {
        textView.setPaintFlags(textView.getPaintFlags() | android.graphics.Paint.UNDERLINE_TEXT_FLAG);
    }

    /** Shows a view. */
    public static void show(android.view.View view) {
        view.setVisibility(android.view.View.VISIBLE);
    }

    /** Hides a view. */
    public static void hide(android.view.View view) {
        view.setVisibility(android.view.View.GONE);
    }
}
