/*
 * Wraps an ArrayAdapter so a spinner gets an extra first row: position 0 is the header layout, and
 * each later position maps to the wrapped adapter's position minus one. Count, items and drop-down
 * views are shifted the same way. Empty state, stable ids and data observers pass straight through
 * to the wrapped adapter.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SpinnerAdapter;

/**
 * The editor's category spinner: row 0 is a "choose a category" header (the given layout), the
 * rows after it are the wrapped adapter's, shifted by one.
 */
public final class CategorySpinnerAdapter implements SpinnerAdapter {
    private final ArrayAdapter<?> adapter;
    private final int headerLayout;
    private final Context context;

    public CategorySpinnerAdapter(ArrayAdapter<?> adapter, int headerLayout, Context context) {
        this.adapter = adapter;
        this.headerLayout = headerLayout;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) return LayoutInflater.from(context).inflate(headerLayout, parent, false);
        return adapter.getView(position - 1, null, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // In the open drop-down the header row is a bare View, so the header text is not offered
        // as a choice.
        if (position == 0) return new View(context);
        return adapter.getDropDownView(position - 1, null, parent);
    }

    @Override
    public int getCount() {
        // One more than the wrapped count: 3 categories give 4 rows, the header at 0 and the
        // categories at 1 to 3.
        return adapter.getCount() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Null at position 0, so a caller reading the selection gets null while the header is
        // still chosen.
        return position == 0 ? null : adapter.getItem(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        // Taken from the wrapped adapter, so this reports empty even though getCount is at least 1
        // because of the header.
        return adapter.isEmpty();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Observers go to the wrapped adapter, so its data changes reach the spinner directly.
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }
}
