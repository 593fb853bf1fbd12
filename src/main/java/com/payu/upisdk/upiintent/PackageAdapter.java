/*
 * Shows the installed UPI apps as rows of a RecyclerView inside a PackageListDialog. Each row gets
 * the app's label and an icon looked up through the PackageManager. A click goes through
 * ItemClickListener, which dismisses the dialog and passes the row's package to the
 * UpiEventListener. That listener is the Activity given to the constructor, so the Activity must
 * implement UpiEventListener.
 */
package com.payu.upisdk.upiintent;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.payu.upisdk.PackageListDialog;
import com.payu.upisdk.R;
import com.payu.upisdk.upiinterface.UpiEventListener;

import java.util.ArrayList;
import java.util.List;

public final class PackageAdapter extends RecyclerView.Adapter {

    /**
     * Rows are shown in this list's order, and the list passed in is stored as is.
     */
    public final List<AppItem> apps;
    public final Context context;
    public final UpiEventListener listener;
    public final PackageListDialog dialog;


    public static final class AppViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout root;
        public final ImageView icon;
        public final TextView label;

        public AppViewHolder(View root) {
            super(root);
            this.root = (LinearLayout) root;
            this.icon = root.findViewById(R.id.image);
            this.label = root.findViewById(R.id.text);
        }
    }

    public PackageAdapter(ArrayList<AppItem> apps, Activity activity, PackageListDialog dialog) {
        super();
        this.apps = apps;
        this.context = activity;
        // The Activity is cast to UpiEventListener, so passing one that does not implement it
        // throws ClassCastException here.
        this.listener = (UpiEventListener) activity;
        this.dialog = dialog;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.cb_layout_package_list, parent, false);
        return new AppViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        AppViewHolder appHolder = (AppViewHolder) holder;
        // The item is read at the holder's adapter position rather than at the position argument.
        final AppItem item = apps.get(appHolder.getAdapterPosition());
        appHolder.label.setText(item.label);

        // The icon stays null when the package is no longer installed, and setImageDrawable(null)
        // then clears any icon left on a recycled row.
        Drawable icon = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(item.packageName, 0);
            icon = context.getPackageManager().getApplicationIcon(packageInfo.applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {
            //do nothing
        }
        appHolder.icon.setImageDrawable(icon);

        // Each bind sets a new listener, replacing the one from the row's previous item, so a
        // click always reports the item now shown.
        ItemClickListener itemClickListener = new ItemClickListener(this, item);
        appHolder.root.setOnClickListener(itemClickListener);
    }

    @Override
    public final int getItemCount() {
        return apps.size();
    }
}
