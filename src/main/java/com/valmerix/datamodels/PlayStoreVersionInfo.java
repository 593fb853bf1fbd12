/*
 * Holds two URLs, an integer version code and a force-update flag, all read-only through getters,
 * and forceUpdate stays false unless the field is filled.
 */
package com.valmerix.datamodels;

public class PlayStoreVersionInfo {
    private String playStoreVersionUrl;
    private String downloadUrl;
    private int versionCode;
    private boolean forceUpdate;

    public String getPlayStoreVersionUrl() {
        return playStoreVersionUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }
}
