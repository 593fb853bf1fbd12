/*
 * Handles the result of a Facebook login started from FriendsActivity1. On success, a Graph
 * friends request is sent with the new access token. Its callback joins the returned friend ids
 * into one comma-separated string and passes it to FriendsActivity1.saveFacebookContacts. Cancel
 * closes the screen; error shows a toast and then closes it.
 */
package com.valmerix.activity;

import android.widget.Toast;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;
import com.valmerix.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The Facebook login of FriendsActivity1: once allowed, the user's friends on the app are read
 * (Graph API /me/friends) and sent as one comma-separated list of ids; cancelling closes the
 * screen.
 */
public final class FacebookFriendsCallback implements FacebookCallback<LoginResult> {
    public final FriendsActivity1 activity;

    public FacebookFriendsCallback(FriendsActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LoginResult result) {
        GraphRequest.newMyFriendsRequest(result.getAccessToken(), (JSONArray friends, com.facebook.GraphResponse response) -> {
            StringBuilder contacts = new StringBuilder();
            // A null array from a failed request leaves the string empty, and that empty string is
            // still saved.
            for (int i = 0; friends != null && i < friends.length(); i++) {
                JSONObject friend = friends.optJSONObject(i);
                if (friend == null) continue;
                // A comma goes before every id but the first, so ids 11 and 22 give "11,22". An
                // entry without an id adds an empty field.
                if (contacts.length() > 0) contacts.append(',');
                contacts.append(friend.optString("id"));
            }
            FriendsActivity1.saveFacebookContacts(activity, contacts.toString());
        }).executeAsync();
    }

    @Override
    public void onCancel() {
        activity.finish();
    }

    @Override
    public void onError(FacebookException error) {
        Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
