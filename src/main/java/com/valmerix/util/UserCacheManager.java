package com.valmerix.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.valmerix.datamodels.UserProfile;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Keeps the logged-in user in the app's user preferences: the user as the server sent it (JSON)
 * and its token. The screens read the user back as a UserProfile. A user counts as logged in while
 * a token is stored.
 */
public class UserCacheManager {
    private static final String PREFS = "com.edurevuser_data";
    private static final String KEY_USER = "user_data";
    private static final String KEY_TOKEN = "user_token";

    public static final Companion Companion = new Companion();

    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    public UserCacheManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static UserCacheManager getInstance(Context context) {
        return new UserCacheManager(context);
    }

    /** Kotlin-style access to getInstance from Java. */
    public static final class Companion {
        public UserCacheManager getInstance(Context context) {
            return UserCacheManager.getInstance(context);
        }
    }

    // ---- saving and clearing -------------------------------------------------------------

    /** Stores user (any of the server's user objects) as the logged-in user, with its token. */
    public void saveUserData(Object user) {
        if (user == null) return;
        String json = gson.toJson(user);
        SharedPreferences.Editor editor = prefs.edit().putString(KEY_USER, json);
        String token = findValue(json, "token", "usertoken", "sessiontoken");
        if (!TextUtils.isEmpty(token)) editor.putString(KEY_TOKEN, token);
        editor.apply();
    }

    public void saveUser(Object user) {
        saveUserData(user);
    }

    public void saveUserProfile(Object user) {
        saveUserData(user);
    }

    public void saveProfile(Object user) {
        saveUserData(user);
    }

    public void updateUserData(Object user) {
        saveUserData(user);
    }

    public void updateUserProfile(Object user) {
        saveUserData(user);
    }

    /** Forgets the user and its token. */
    public void clearUserData() {
        prefs.edit().remove(KEY_USER).remove(KEY_TOKEN).apply();
    }

    public void clearUserProfile() {
        clearUserData();
    }

    public void clearProfile() {
        clearUserData();
    }

    public void clear() {
        clearUserData();
    }

    // ---- the user --------------------------------------------------------------------------

    /** The stored user, or null when nobody is logged in. */
    public UserProfile getUserData() {
        String json = prefs.getString(KEY_USER, null);
        if (TextUtils.isEmpty(json)) return null;
        try {
            return gson.fromJson(json, UserProfile.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public UserProfile getUserProfile() {
        return getUserData();
    }

    public UserProfile getUser() {
        return getUserData();
    }

    public UserProfile getUserDetails() {
        return getUserData();
    }

    public UserProfile getProfile() {
        return getUserData();
    }

    public UserProfile getCachedUser() {
        return getUserData();
    }

    public UserProfile currentUser() {
        return getUserData();
    }

    // ---- token and ids ---------------------------------------------------------------------

    /** The logged-in user's token, or "" when nobody is logged in. */
    public String getToken() {
        return prefs.getString(KEY_TOKEN, "");
    }

    public String getUserToken() {
        return getToken();
    }

    public String getCachedToken() {
        return getToken();
    }

    public String getApiToken() {
        return getToken();
    }

    public String getRdToken() {
        return getToken();
    }

    public String getUserId() {
        return storedValue("userid", "id");
    }

    public String getName() {
        String name = storedValue("name", "fullname", "username");
        if (TextUtils.isEmpty(name)) {
            name = (storedValue("firstname") + " " + storedValue("lastname")).trim();
        }
        return name;
    }

    public String getUserName() {
        return getName();
    }

    public String getUserFirstName() {
        String name = getName().trim();
        int space = name.indexOf(' ');
        return space > 0 ? name.substring(0, space) : name;
    }

    public String getEmail() {
        return storedValue("email", "emailid");
    }

    // ---- state -----------------------------------------------------------------------------

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getToken());
    }

    public boolean isLogged() {
        return isLoggedIn();
    }

    public boolean isUserLoggedIn() {
        return isLoggedIn();
    }

    /** True when the stored user has an active subscription. */
    public boolean isSubscribed() {
        UserProfile user = getUserData();
        return user != null && user.isSubscribed();
    }

    public boolean hasSubscription() {
        return isSubscribed();
    }

    public boolean isPremium() {
        UserProfile user = getUserData();
        return user != null && (user.isPremium() || user.isSubscribed());
    }

    public boolean isPaidUser() {
        return isPremium();
    }

    // ---- reading fields of the stored JSON ------------------------------------------------

    private String storedValue(String... names) {
        String value = findValue(prefs.getString(KEY_USER, null), names);
        return value == null ? "" : value;
    }

    /** The first top-level field whose name matches one of names, ignoring case. */
    private static String findValue(String json, String... names) {
        if (TextUtils.isEmpty(json)) return null;
        try {
            JSONObject object = new JSONObject(json);
            for (String name : names) {
                Iterator<String> keys = object.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    if (key.equalsIgnoreCase(name) && !object.isNull(key)) {
                        return object.get(key).toString();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
