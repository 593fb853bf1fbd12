/*
 * Single-method callback that receives a PlansPurchaseFragment when onPlanSelected fires.
 */
package com.valmerix.activity;

public interface PlansPurchaseListener {
    void onPlanSelected(PlansPurchaseFragment fragment);
}
