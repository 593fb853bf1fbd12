/*
 * Routes popup menu clicks to the profile activity by item id: four ids call an activity method,
 * the message id goes to a new ListenerAdapter on the same activity, and other ids go unhandled.
 */
package androidx.compose.ui.graphics;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.valmerix.R;
import com.valmerix.ui.activities.NewCompProfileActivity;

/** R8 outline of the profile screen's overflow menu: follow, share, block and report. */
public final class ProfileOverflowMenuListener implements PopupMenu.OnMenuItemClickListener {
    private final NewCompProfileActivity activity;

    public ProfileOverflowMenuListener(NewCompProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_follow) {
            activity.followUser();
        } else if (id == R.id.action_share) {
            activity.shareProfile();
        } else if (id == R.id.action_block) {
            activity.blockUser();
        } else if (id == R.id.action_report) {
            activity.showReportDialog();
        } else if (id == R.id.action_message) {
            // Returns ListenerAdapter's own result instead of the true below.
            return new ListenerAdapter(activity).onMenuItemClick(item);
        } else {
            // False marks the click as not consumed.
            return false;
        }
        // Reached only by the four activity-method branches.
        return true;
    }
}
