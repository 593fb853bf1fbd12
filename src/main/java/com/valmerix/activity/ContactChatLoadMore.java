/*
 * Load-more handler for contact chat: adds a null footer row unless one is already last, then
 * after one second loads the next page through the activity.
 */
package com.valmerix.activity;

import android.os.Handler;

import com.valmerix.callback.OnLoadMoreListener;

public final class ContactChatLoadMore implements OnLoadMoreListener {
    public final ContactChatActivity activity;

    public ContactChatLoadMore(ContactChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore() {
        ContactChatActivity activity = this.activity;
        // An empty chatList makes get(size() - 1) throw; the catch prints it and the delayed load
        // is never posted.
        try {
            // A null item is appended as the loading footer
            if (activity.chatList != null
                    && activity.chatList.get(activity.chatList.size() - 1) != null) {
                activity.chatList.add(null);
                activity.chatAdapter.notifyItemInserted(activity.chatList.size() - 1);
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    ContactChatActivity activity = ContactChatLoadMore.this.activity;
                    // The pre-increment stores the new page first: a counter of 3 becomes 4 and
                    // page 4 is requested.
                    activity.loadChats(++activity.currentPage);
                }
            }, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
