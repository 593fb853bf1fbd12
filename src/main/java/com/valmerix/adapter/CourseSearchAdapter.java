/*
 * Shows course search results as cards in a RecyclerView. onCreateViewHolder inflates one row,
 * caches its views in CourseViewHolder and attaches a CourseSearchClickListener that holds both
 * this adapter and that holder. onBindViewHolder then fills the title and icon from the course at
 * the bound position. The adapter keeps the caller's list and context by reference, so the list it
 * reads is the one the caller passed in.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.callback.ItemClickCallback;
import com.valmerix.datamodels.Course;
import com.valmerix.util.CommonUtil;

import java.util.ArrayList;

public final class CourseSearchAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final ArrayList<Course> courses;
    public final ItemClickCallback clickListener;

    /**
     * Stores the activity as the context used for inflating rows and loading images. The list is
     * taken as a raw ArrayList and stored without a copy, so each element is read as a Course only
     * when it is bound.
     */
    public CourseSearchAdapter(Activity activity, ArrayList courses1, ItemClickCallback itemClickCallback) {
        context = activity;
        courses = courses1;
        clickListener = itemClickCallback;

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        CourseViewHolder viewHolder = (CourseViewHolder) holder;
        // Holders are reused, so every bind sets the card visible and hides the view-all row again
        // rather than relying on the state the layout was inflated with.
        viewHolder.cardView.setVisibility(View.VISIBLE);

        viewHolder.viewAllLayout.setVisibility(View.GONE);
        Course currCourse = courses.get(i);

        String title = currCourse.getTitle();
        viewHolder.title.setText(title);


        // A null or empty image value shows the bundled no-image mipmap; any other value is handed
        // to CommonUtil.Companion.loadImage, with the same value as both of its first two string
        // arguments.
        if(!TextUtils.isEmpty(currCourse.getImage())){
            CommonUtil.Companion.loadImage(context, viewHolder.icon, currCourse.getImage(), currCourse.getImage(), "c", false);
        }else
            viewHolder.icon.setImageResource(R.mipmap.no_image_icon);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(context).inflate
                (R.layout.item_view_horizontal_course_search, viewGroup, false);
        CourseViewHolder viewHolder = new CourseViewHolder(itemView);
        // The click listener is attached once, when the view is created, not on each bind, and it
        // receives the adapter and the holder that owns the view.
        itemView.setOnClickListener(new CourseSearchClickListener(this, viewHolder));
        return viewHolder;
    }

    @Override

    public int getItemCount() {
        // A null list is treated as empty, so the RecyclerView shows no rows instead of failing.
        return courses == null ? 0 : courses.size();
    }

    public static final class CourseViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final ImageView icon;

        public final CardView cardView;
        public final LinearLayout viewAllLayout;

        public CourseViewHolder(View v) {
            super(v);

            // Only the title, icon, card and view-all row are kept in fields; onBindViewHolder
            // reads only these four.
            title = v.findViewById(R.id.tvContentTitle);
            icon = v.findViewById(R.id.ivIconImage);
            TextView tvUploadedBy = v.findViewById(R.id.tvUploadedBy);
            TextView tvContentType = v.findViewById(R.id.tvContentType);
            TextView tvPageCount = v.findViewById(R.id.tvPageCount);
            TextView tvTotalTime = v.findViewById(R.id.tvTotalTime);
            cardView = v.findViewById(R.id.mCardView);
            viewAllLayout = v.findViewById(R.id.llViewAll);
            RelativeLayout rlMain = v.findViewById(R.id.rlMain);
        }
    }
}
