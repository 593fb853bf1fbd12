// Stand-in for the app-in-app eBook SDK's ApiConstants (com.android.wonderslate.appinapp), which the
// registry does not serve. It holds the web base of the store and library pages that the SDK's
// views load. The system property valmerix.baseUrl points it, like every base URL of the app, at
// another host; it must end with "/".
package com.android.wonderslate.appinapp.data.remote;

public final class ApiConstants {
    public static final String BASE_URL = System.getProperty("valmerix.baseUrl", "https://appinapp.example/");

    private ApiConstants() {
    }
}
