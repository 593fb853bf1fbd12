/*
 * Handles the response to "Chat_UnBlockIndividualUserForChat" by resetting the contact chat screen
 * to the returned chat info.
 */
package com.valmerix.activity;

import com.valmerix.datamodels.ChatInfo;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

public final class UnblockUserResolver extends ResponseResolver<ChatInfo> {
    public final ContactChatActivity activity;

    public UnblockUserResolver(ContactChatActivity contactChatActivity, ContactChatActivity activity, String params) {
        super(activity, true, true, "Chat_UnBlockIndividualUserForChat", params);
        this.activity = contactChatActivity;
    }

    @Override
    public void success(ChatInfo data) {
        // A null body is ignored, and request errors are ignored as well.
        if (data != null) {
            ContactChatActivity a = activity;
            // The chat id and type are reset, and the selection and adapter contents are cleared,
            // before the new info is applied. Old messages and selections therefore do not carry
            // over.
            a.chatId = "0";
            a.chatType = 1;
            a.selectedUsers.clear();
            a.chatAdapter.clearItems();
            a.chatInfo = data;
            a.chatAdapter.loading = false;
            ContactChatActivity.applyChatInfo(a, data);
        }
    }

    @Override
    public void onError(APIError error) {
    }
}
