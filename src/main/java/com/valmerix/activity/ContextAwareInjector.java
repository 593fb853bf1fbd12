/*
 * Injects the dependencies of a GroupChatActivity through its generated GroupChatComponent once
 * the activity's context becomes available.
 */
package com.valmerix.activity;

import android.content.Context;

public final class ContextAwareInjector implements androidx.activity.contextaware.OnContextAvailableListener {
    public final HiltComponentActivity activity;

    public ContextAwareInjector(HiltComponentActivity hiltComponentActivity) {
        this.activity = hiltComponentActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        HiltComponentActivity hiltComponentActivity = this.activity;
        // The injected flag turns later callbacks into no-ops, so injection runs at most once per
        // activity instance.
        if (!hiltComponentActivity.injected) {
            hiltComponentActivity.injected = true;
            // Both casts throw ClassCastException unless the activity is a GroupChatActivity whose
            // component is a GroupChatComponent.
            GroupChatComponent component = (GroupChatComponent) hiltComponentActivity.generatedComponent();
            GroupChatActivity groupChatActivity = (GroupChatActivity) hiltComponentActivity;
            component.inject();
        }
    }
}
