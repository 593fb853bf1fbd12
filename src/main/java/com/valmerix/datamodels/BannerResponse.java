/*
 * Only wraps an empty nested Banner class; neither type holds any data.
 */
package com.valmerix.datamodels;

public class BannerResponse {

    public static class Banner {
    }
}
