/*
 * Receives the country list from an Rx stream and shows it in a bottom sheet on the join-course
 * screen. onNext inflates the dialog layout and checks that its two required child views exist. It
 * shows the sheet only while the activity is alive and no earlier country request has failed, then
 * wires a CountryAdapter whose listener holds the same list and the dialog. onError only sets the
 * activity's countryApiFailed flag, which onNext reads to keep the sheet hidden.
 */
package com.valmerix.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.adapter.CountryAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class CountryListObserver implements Observer {
    public final JoinNewCourseActivity activity;

    public CountryListObserver(JoinNewCourseActivity activity) {
        this.activity = activity;
    }

    @Override public void onSubscribe(Disposable d) {}

    @Override
    public void onNext(Object obj) {
        // The emitted item is cast unchecked to ArrayList, so any other type throws
        // ClassCastException here.
        ArrayList response = (ArrayList) obj;
        JoinNewCourseActivity a = this.activity;
        View view = a.getLayoutInflater().inflate(R.layout.dialog_country_option, null, false);
        // i always holds the id currently being looked up, so the exception at the end can name
        // whichever view was missing.
        int i = R.id.rvCountryList;
        RecyclerView rvCountryList = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
        if (rvCountryList != null) {
            i = R.id.tvOrderTotalLabel;
            TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
            if (textView != null) {
                LinearLayout linearLayout = (LinearLayout) view;
                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(a);
                bottomSheetDialog.setContentView(linearLayout);
                bottomSheetDialog.setCancelable(true);
                bottomSheetDialog.setCanceledOnTouchOutside(true);
                try {
                    // show() is skipped for a finishing or destroyed activity. Any exception it
                    // throws is caught and printed, so the adapter below is still attached.
                    if (!a.isFinishing() && !a.isDestroyed() && !a.countryApiFailed) {
                        bottomSheetDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String category = a.selectedCountry;
                CountryListHolder countryListHolder = new CountryListHolder();
                countryListHolder.activity = a;
                countryListHolder.countries = response;
                countryListHolder.dialog = bottomSheetDialog;
                CountryAdapter countryAdapter = new CountryAdapter();
                countryAdapter.activity = a;
                countryAdapter.countries = response;
                countryAdapter.listener = countryListHolder;
                countryAdapter.selectedCountry = category;
                a.countryAdapter = countryAdapter;
                androidx.core.view.h.f(1, rvCountryList);
                rvCountryList.setAdapter(a.countryAdapter);
                bottomSheetDialog.setOnDismissListener(new CountryDialogDismissListener(a));
                return;
            }
        }
        // Reached only when a required view is absent from the inflated layout; the message
        // includes that id's resource name.
        String missingId = "Missing required view with ID: ".concat(view.getResources().getResourceName(i));
        throw new NullPointerException(missingId);
    }

    @Override
    public void onError(Throwable e) {
        this.activity.countryApiFailed = true;
    }

    @Override public void onComplete() {}
}
