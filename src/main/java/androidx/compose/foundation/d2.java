package androidx.compose.foundation;

import android.app.job.JobInfo;

/**
 * Marks a JobInfo.Builder's job as important while the app is in the foreground.
 */
public final class d2 {
    public static void f(JobInfo.Builder builder) {
        builder.setImportantWhileForeground(true);
    }
}
