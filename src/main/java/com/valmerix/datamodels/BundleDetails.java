/*
 * Read-only bundle offer details: whether the coupon is valid, whether a bundle offer applies, the
 * bundle name, and its plans, which reuse ViewMorePlansModel.PlanItem entries.
 */
package com.valmerix.datamodels;

import java.util.ArrayList;

public class BundleDetails {
    private boolean isCouponValid;
    private boolean isBundleOffer;
    private String bundleName;
    private ArrayList<ViewMorePlansModel.PlanItem> subsPaymentPlans;

    public boolean isCouponValid() {
        return isCouponValid;
    }

    public boolean isBundleOffer() {
        return isBundleOffer;
    }

    public String getBundleName() {
        return bundleName;
    }

    public ArrayList<ViewMorePlansModel.PlanItem> getSubsPaymentPlans() {
        return subsPaymentPlans;
    }
}
