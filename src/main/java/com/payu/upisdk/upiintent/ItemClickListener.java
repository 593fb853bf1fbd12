package com.payu.upisdk.upiintent;

import android.view.View;

/**
 * Handles a tap on one entry in the UPI app picker.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final AppItem item;
    public final PackageAdapter adapter;

    /**
     * Creates an instance of this class.
     *
     * @param adapter the adapter that uses this click listener.
     * @param item    the {@link AppItem} at the RecyclerView position of the view
     *                that will respond to this event.
     */
    public ItemClickListener(PackageAdapter adapter, AppItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // Closes the picker before handing the chosen package to the activity.
        adapter.dialog.dismiss();
        adapter.listener.onAppSelected(item.packageName, item.info);
    }
}
