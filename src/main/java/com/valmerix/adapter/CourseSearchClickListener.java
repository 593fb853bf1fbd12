package com.valmerix.adapter;

import android.view.View;

/** A course tapped in the All search tab goes to the adapter's callback with its position. */
public final class CourseSearchClickListener implements View.OnClickListener {
    public final CourseSearchAdapter adapter;
    public final CourseSearchAdapter.CourseViewHolder holder;

    public CourseSearchClickListener(CourseSearchAdapter adapter, CourseSearchAdapter.CourseViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getBindingAdapterPosition();
        if (position != -1 && adapter.clickListener != null) adapter.clickListener.onItemClick(position, v);
    }
}
