package _COROUTINE;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/** R8 outline of the app's helpers: the flash-card screen and the copied-text toast. */
public final class a {
    private a() {
    }

    /** Opens a flash-card content ("f") on the flash-card screen: content id and course id. */
    public static void openFlashCard(Context context, String conId, String courseId) {
        if (context == null) return;
        Intent intent = new Intent().setClassName(context, "com.valmerix.ui.FlashCardActivityNew");
        intent.putExtra("content_ID", conId);
        intent.putExtra("courseId", courseId);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Opens a flash-card content a feed item links to: its type and link (the link's last part is the content id). */
    public static void openFlashCardLink(Context context, String contentType, String link) {
        if (link == null) return;
        android.net.Uri uri = android.net.Uri.parse(link);
        String conId = uri.getQueryParameter("conId");
        openFlashCard(context, conId != null ? conId : uri.getLastPathSegment(), uri.getQueryParameter("courseId"));
    }

    /** The toast after a text went to the clipboard. */
    public static void showCopiedToast(Activity activity) {
        Toast.makeText(activity, "Copied", Toast.LENGTH_SHORT).show();
    }
}
