/*
 * Handles the reply to the "Chat_RemoveOldMessage" request for a ContactChatActivity. A successful
 * reply sends a local "chat_deleted" broadcast, shows a confirmation toast and closes the
 * activity. Errors are ignored.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valmerix.datamodels.ApiResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;

public final class ChatDeleteResolver extends ResponseResolver<ApiResponse> {
    public final ContactChatActivity activity;
    public final CommonParams params;

    /**
     * The second activity goes to the base resolver with the two true flags, the request name and
     * the parameter string. The first activity is kept for the success path.
     */
    public ChatDeleteResolver(ContactChatActivity contactChatActivity, ContactChatActivity contactChatActivity2, String paramString, CommonParams commonParams) {
        super(contactChatActivity2, true, true, "Chat_RemoveOldMessage", paramString);
        this.activity = contactChatActivity;
        this.params = commonParams;
    }

    @Override // com.valmerix.retrofit2.ResponseResolver
    public final void onError(APIError aPIError) {
    }

    @Override // com.valmerix.retrofit2.ResponseResolver
    public void success(ApiResponse apiResponse) {
        Activity contactChatActivity = this.activity;
        // The broadcast and the toast both use the activity as their context, so they run before
        // finish() is called.
        LocalBroadcastManager.getInstance(contactChatActivity).sendBroadcast(new Intent("chat_deleted"));
        Toast.makeText(contactChatActivity, "Chat deleted successfully", Toast.LENGTH_LONG).show();
        contactChatActivity.finish();
        this.params.toString();
    }
}
