/*
 * Wraps a list of UserProfile.UsedBundle entries behind one getter.
 */
package com.valmerix.datamodels;

import java.util.ArrayList;

public class PageInfo {
    private ArrayList<UserProfile.UsedBundle> bundles;

    public ArrayList<UserProfile.UsedBundle> getBundles() {
        return bundles;
    }
}
