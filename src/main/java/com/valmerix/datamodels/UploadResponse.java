/*
 * Read-only id and url pair; no code here assigns either field.
 */
package com.valmerix.datamodels;

public class UploadResponse {
    private String id;
    private String url;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
