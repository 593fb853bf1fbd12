package com.valmerix.activity;

import android.view.View;

import com.valmerix.callback.ItemClickCallback;
import com.valmerix.datamodels.Country;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

/**
 * Takes the country tapped in the picker sheet: the screen keeps its name and code, and the sheet
 * closes.
 */
public final class CountryListHolder implements ItemClickCallback {
    public JoinNewCourseActivity activity;
    public ArrayList<Country> countries;
    public BottomSheetDialog dialog;

    @Override
    public void onItemClick(int position, View view) {
        Country country = countries.get(position);
        activity.selectedCountry = country.getCountryName();
        activity.countryCode = country.getCountryCode();
        dialog.dismiss();
    }
}
