/*
 * Lists a category's courses, one title per row, and hands each tap to the listener with the row's
 * position at tap time. The course list is kept as passed, not copied, so changes the caller makes
 * to it show once the adapter is notified.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.callback.ItemClickListener;
import com.valmerix.datamodels.CourseItem;

import java.util.ArrayList;

/**
 * The courses of a category, by title; a tap goes to the listener with the row's position.
 */
public final class CategoryCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final ArrayList<CourseItem> courses;
    public final ItemClickListener listener;

    public CategoryCourseAdapter(Context context, ArrayList<CourseItem> courses, ItemClickListener listener) {
        this.context = context;
        this.courses = courses;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the inflated
        // row; binding then finds the name view by id each time.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_view_enroll_course, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.tvCategoryName)).setText(courses.get(position).getTitle());
        // The position is read when the tap happens, not captured at bind time, so a row that has
        // moved reports where it is now.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition(), v));
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }
}
