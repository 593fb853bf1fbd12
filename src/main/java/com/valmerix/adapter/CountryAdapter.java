/*
 * Lists countries by name in a reused course-row layout and marks the row whose name equals
 * selectedCountry. It has no constructor: the caller sets countries, listener and selectedCountry
 * through the public fields. A tap goes to the listener with the row's position at tap time.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.callback.ItemClickCallback;
import com.valmerix.datamodels.Country;

import java.util.ArrayList;

/**
 * The countries of the country picker sheet; the selected one is marked, and a tap goes to the
 * listener with the row's position.
 */
public final class CountryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    public ArrayList<Country> countries;
    public ItemClickCallback listener;
    public String selectedCountry;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_enroll_course, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Country country = countries.get(position);
        TextView name = holder.itemView.findViewById(R.id.tvCategoryName);
        name.setText(country.getCountryName());
        // The match is exact and case-sensitive; a country with a null name is never marked, and a
        // null selectedCountry marks no row.
        holder.itemView.setSelected(country.getCountryName() != null && country.getCountryName().equals(selectedCountry));
        holder.itemView.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition(), v));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return countries == null ? 0 : countries.size();
    }
}
