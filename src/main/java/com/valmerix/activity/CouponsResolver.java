/*
 * Handles the "getAvailableCouponsDetails" response for PlansPurchaseFragment by driving the four
 * views it was given. The progress wheel is stopped and hidden in every outcome, and the empty
 * view and list are shown or hidden together. On a non-empty list it builds a CouponAdapter2 with
 * a ListItemClickListener2 and installs it on the RecyclerView; an empty list and an error both
 * leave the list hidden.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.adapter.CouponAdapter2;
import com.valmerix.datamodels.AvailableCoupon;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.ProgressWheel;

import java.util.ArrayList;

public final class CouponsResolver extends ResponseResolver<ArrayList<AvailableCoupon>> {
    public final PlansPurchaseFragment paymentBaseActivity;
    public final ProgressWheel progressWheel;
    public final TextView emptyView;
    public final RecyclerView recyclerView;

    @Override
    public void success(ArrayList<AvailableCoupon> response) {
        response.size();
        progressWheel.stopSpinning();
        progressWheel.setVisibility(View.GONE);
        if (response.size() != 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            // The listener receives this resolver, the same response list the adapter displays,
            // and a constant 1.
            ListItemClickListener2 listener = new ListItemClickListener2(this, response, 1);
            // requireActivity() throws if the fragment is no longer attached to an activity when
            // the response arrives.
            recyclerView.setAdapter(new CouponAdapter2(paymentBaseActivity.requireActivity(), response, listener));
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(APIError error) {
        progressWheel.stopSpinning();
        progressWheel.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    public CouponsResolver(PlansPurchaseFragment paymentBaseActivity, Activity context, String params,
                           ProgressWheel progressWheel, TextView emptyView, RecyclerView recyclerView) {
        super(context, true, "getAvailableCouponsDetails", params);
        this.paymentBaseActivity = paymentBaseActivity;
        this.progressWheel = progressWheel;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
    }
}
