/*
 * Holds a list of BundleItem objects in one public field that callers read and assign directly.
 */
package com.valmerix.datamodels;

import java.util.ArrayList;

public class BundleListResponse {
    public ArrayList<BundleItem> data;
}
