/*
 * Read-only outcome of applying a code, with two flags, a membership name, the code and a plan
 * list.
 */
package com.valmerix.datamodels;

import java.util.ArrayList;

public class ApplyReferralResponse {
    private boolean isApplied;
    private boolean isGiftCode;
    private String membershipName;
    private String code;
    private ArrayList<ViewMorePlansModel.PlanItem> subsPaymentPlans;

    public boolean isApplied() {
        return isApplied;
    }

    public boolean isGiftCode() {
        return isGiftCode;
    }

    public String getMembershipName() {
        return membershipName;
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns the stored list itself rather than a copy, so edits made by a caller change this
     * object.
     */
    public ArrayList<ViewMorePlansModel.PlanItem> getSubsPaymentPlans() {
        return subsPaymentPlans;
    }
}
