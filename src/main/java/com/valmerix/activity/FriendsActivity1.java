/*
 * Starts a Facebook login asking for the user_friends permission as soon as the screen opens, by
 * clicking its own button in onCreate. onClick registers the screen with ConnectivityChecker,
 * checks the connection, logs out any current session, starts the login and registers
 * FacebookFriendsCallback on the callback manager. onActivityResult forwards the login result to
 * that manager. saveFacebookContacts posts a contacts string with the token and key and hands the
 * reply to SaveFacebookContactsResolver.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valmerix.R;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.ConnectivityChecker;
import com.valmerix.util.UserCacheManager;
import com.facebook.AccessToken;

import java.util.Collections;

public class FriendsActivity1 extends BaseActivity implements View.OnClickListener {
    /**
     * Shared by the callback registration in onClick and by onActivityResult, which feeds it the
     * login result.
     */
    public com.facebook.CallbackManager callbackManager;
    public TextView facebookButton;
    public UserCacheManager cacheManager;
    public String pendingValue;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        CommonUtil.Companion.setupActivity(this);
        setContentView(R.layout.activity_friends1);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.find_frnds);
        ImageView back = (ImageView) findViewById(R.id.ivBackButton);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        cacheManager = new UserCacheManager(this);
        callbackManager = com.facebook.CallbackManager.Factory.create();
        facebookButton = (TextView) findViewById(R.id.tvFacebookButton);
        facebookButton.setOnClickListener(this);
        // Fires onClick at once, so the login starts without a tap. callbackManager and
        // cacheManager must already exist at this point, which is why they are created above.
        facebookButton.performClick();
    }

    @Override
    protected void onDestroy() {
        // The checker's static context must not outlive this screen.
        if (ConnectivityChecker.appContext == this) {
            ConnectivityChecker.appContext = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Facebook login answers here; its callback manager hands it to FacebookFriendsCallback.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvFacebookButton) {
            // Set before checkConnection, which reads this static context. onDestroy clears it
            // only if it still points at this screen.
            ConnectivityChecker.appContext = this;
            // With no connection the click does nothing, and no login starts.
            if (ConnectivityChecker.INSTANCE.checkConnection()) {
                // Drop any existing Facebook session before logging in again
                if (AccessToken.Companion.getCurrentAccessToken() != null) {
                    com.facebook.login.LoginManager.getInstance().logOut();
                }
                try {
                    // The callback is registered right after the login starts. The result only
                    // arrives later through onActivityResult, so the callback is in place by then.
                    com.facebook.login.LoginManager.getInstance().logInWithReadPermissions(this, Collections.singletonList("user_friends"));
                    com.facebook.login.LoginManager.getInstance().registerCallback(callbackManager, new FacebookFriendsCallback(this));

                } catch (Exception e) {
                    // Any exception from starting the login shows a generic toast instead of
                    // ending the screen.
                    e.printStackTrace();
                    Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Reads the screen's cacheManager, so it must be called after onCreate has created it. The
     * reply handler receives the same screen twice.
     */
    public static void saveFacebookContacts(FriendsActivity1 activity, String contacts) {
        CommonParams.Builder builder = new CommonParams.Builder();
        androidx.appcompat.widget.f1.putTokenAndApiKey(activity.cacheManager, builder, "token", "YOUR_API_KEY", "apiKey");
        CommonParams commonParams = androidx.browser.customtabs.b.addAndBuild(builder, contacts, "contacts", builder);
        RestClient.getApiService().saveFacebookContacts(commonParams.getMap())
                .enqueue(new SaveFacebookContactsResolver(activity, activity, commonParams.toString()));
    }
}
