/*
 * Builds the analytics JSON string that SocketEventListener dispatches for socket events. It
 * combines transaction and merchant identifiers, the URL-encoded event name, the package name, a
 * local timestamp and the app's version name. A failure while filling the identifiers or while
 * serializing returns the literal "{}" rather than throwing.
 */
package com.payu.socketverification.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public final class SocketEventJsonBuilder {
    public static String buildEventJson(Context context, String eventKey, String merchantKey, String txnid ) {

        String version = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("txnid", txnid);
            jsonObject.put("merchant_key", merchantKey);
            jsonObject.put("page_type", "");
            jsonObject.put("event_key", PayUNetworkConstant.UPI_SOCKET);
            // The name is encoded as UTF-8 form data; names such as socket_connected contain only
            // safe characters and pass through unchanged.
            jsonObject.put("event_value", URLEncoder.encode(eventKey, "UTF-8"));
            jsonObject.put("bank", "");
            jsonObject.put("package_name", context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return "{}";
        }


        String ts = "";
        try {

            Date resultdate = new Date(System.currentTimeMillis());
            SimpleDateFormat sdf = null;
            // The timestamp uses the device's default time zone and locale, to the second.
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            ts = sdf.format(resultdate);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            jsonObject.put("ts", ts);

            PackageManager manager = context.getPackageManager();
            try {
                PackageInfo info = manager.getPackageInfo(
                        context.getPackageName(), 0);
                SocketLog.d("Version name " + info.versionName);
                // If the package lookup fails, version stays the empty string and version_code is
                // still written.
                version = info.versionName;
            } catch (PackageManager.NameNotFoundException e2) {
                e2.printStackTrace();
            }

            jsonObject.put("version_code", version);
            return jsonObject.toString();
        } catch (Exception jexp) {
            jexp.printStackTrace();
            return "{}";
        }
    }
}
