/*
 * Exposes its list of BundleItem entries as a public mutable field with no getter.
 */
package com.valmerix.datamodels;

import java.util.ArrayList;

public class BundleBuyTogetherContent {
    public ArrayList<BundleItem> data;
}
