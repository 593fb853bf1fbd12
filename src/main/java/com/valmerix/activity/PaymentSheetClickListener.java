/*
 * Opens PaymentBaseActivity from a home screen bottom sheet, then cancels the sheet. The extras
 * bundle carries a courseId entry and the bundle id stored under bundleId_primary_cat.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public final class PaymentSheetClickListener implements View.OnClickListener {
    public final HomeActivity activity;
    public final com.google.android.material.bottomsheet.BottomSheetDialog sheet;

    public PaymentSheetClickListener(HomeActivity homeActivity, com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet) {
        this.activity = homeActivity;
        this.sheet = bottomSheet;
    }

    @Override
    public final void onClick(View view) {
        HomeActivity homeActivity = this.activity;
        Bundle bundle = androidx.appcompat.view.menu.d.stringBundle("courseId", "0");
        // The id is stored as a string; a missing value defaults to "0", and a value that is not
        // an integer makes parseInt throw NumberFormatException.
        bundle.putInt("bundleId", Integer.parseInt(homeActivity.defaultPreferences.getString("bundleId_primary_cat", "0")));
        Intent intent = new Intent(homeActivity, PaymentBaseActivity.class);
        intent.putExtras(bundle);
        homeActivity.startActivity(intent);
        this.sheet.cancel();
    }
}
