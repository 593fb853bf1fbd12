/*
 * Handles the reply to the Chat_BlockIndividualUserForChat request for a contact chat. On a 200
 * status it records the block in the activity's blockStatus and chatInfo, and sets a status
 * message naming the contact. It then pushes the updated chat info back through
 * ContactChatActivity.updateChatInfo. Errors are ignored.
 */
package com.valmerix.activity;

import com.valmerix.datamodels.ApiResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

public final class BlockUserResolver extends ResponseResolver<ApiResponse> {
    public final ContactChatActivity chatActivity;

    public BlockUserResolver(
      ContactChatActivity contactChatActivity,
      ContactChatActivity hostActivity,
      String requestParams
    ) {
        super(hostActivity, true, true, "Chat_BlockIndividualUserForChat", requestParams);
        this.chatActivity = contactChatActivity;
    }

    public void success(ApiResponse apiResponse) {
        // A null chatInfo skips every update, including blockStatus, even when the status is 200.
        if (apiResponse.getStatusCode() == 200 && this.chatActivity.chatInfo != null) {
            this.chatActivity.blockStatus = "1";
            this.chatActivity.chatInfo.markBlocked();
            this.chatActivity.chatInfo.setStatusMessage("You have blocked " + this.chatActivity.contactName + ". To unblock please click on the settings icon.");
            ContactChatActivity.updateChatInfo(this.chatActivity, this.chatActivity.chatInfo);
        }
    }

    @Override
    public final void onError(APIError errorResponse) {
    }
}
