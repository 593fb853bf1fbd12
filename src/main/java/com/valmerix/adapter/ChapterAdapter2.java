/*
 * Feeds a RecyclerView of chapter groups. Each chapter row holds a nested list of its contents,
 * driven by a CategoryAdapter, and for users who are not premium some positions show promotional
 * banner cards instead. getItemViewType picks the row kind from the position and the shared
 * bannerShown flag, onCreateViewHolder inflates and binds the matching layout, and
 * onBindViewHolder fills it. Chapter rows filter their contents by price when expanded. Banner
 * rows read category text and an image from default SharedPreferences and open PaymentBaseActivity
 * on tap. Only expanded, visibleContents and bannerShown are non-final, so everything else stays
 * as the constructor set it.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.databinding.BannerBinding;
import com.valmerix.databinding.BannerTwoBinding;
import com.valmerix.databinding.ChapterBinding;
import com.valmerix.datamodels.ChapterGroup;
import com.valmerix.datamodels.Content;
import com.valmerix.activity.PaymentBaseActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public final class ChapterAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    public final List<ChapterGroup> items;
    public final int pageId;
    public final String courseId;
    public final String subCourseId;
    public final FirebaseAnalytics analytics;
    /**
     * isPremium comes from the constructor's isPurchased argument; when true it turns off both
     * banner types and lets priced contents through the expanded filter.
     */
    public final boolean isPaid, isPremium;
    /**
     * When true, chapter rows list only free contents, or all of them for premium users, and hide
     * when none remain; when false, every content is passed through.
     */
    public boolean expanded;
    /**
     * Replaced by a new list on each expanded chapter bind, so it holds only the most recently
     * bound chapter's contents, while earlier nested adapters keep their own lists.
     */
    public ArrayList<Content> visibleContents;
    public final SharedPreferences prefs;
    /**
     * Set when the offer banner is handed out and cleared whenever position 0 is queried, so the
     * offer banner appears once per pass from the top; the result depends on the order in which
     * RecyclerView asks for view types.
     */
    public boolean bannerShown = false;

    public ChapterAdapter2(FirebaseAnalytics analytics, boolean isPaid, FragmentActivity activity, ArrayList<ChapterGroup> items, int pageId, String courseId, String subCourseId, boolean isPurchased, boolean isExpanded) {
        this.activity = activity;
        this.items = items;
        this.pageId = pageId;
        this.courseId = courseId;
        this.subCourseId = subCourseId;
        this.isPaid = isPaid;
        this.analytics = analytics;
        this.isPremium = isPurchased;
        // Banner rows read the category id, name, course count and image URL from these app-wide
        // default preferences.
        this.prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        this.expanded = isExpanded;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 checks each required child of the banner layout in turn; cvViewResult always
        // holds the id being checked, so if a view is missing the exception below names exactly
        // that id.
        if (viewType == 1) {
            View v = LayoutInflater.from(activity).inflate(R.layout.dynamic_banner_new, parent, false);
            int cvViewResult = R.id.cvViewResult;
            if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(v, cvViewResult) != null) {
                cvViewResult = R.id.ivCatIcon;
                ImageView ivCatIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(v, cvViewResult);
                if (ivCatIcon != null) {
                    cvViewResult = R.id.tv1;
                    if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(v, cvViewResult) != null) {
                        cvViewResult = R.id.tvAttemptAgain;
                        if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(v, cvViewResult) != null) {
                            cvViewResult = R.id.tvCatName;
                            TextView tvCatName = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(v, cvViewResult);
                            if (tvCatName != null) {
                                cvViewResult = R.id.tvUnlockCourses;
                                TextView tvUnlockCourses = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(v, cvViewResult);
                                if (tvUnlockCourses != null) {
                                    cvViewResult = R.id.tvUnlockDocsVids;
                                    if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(v, cvViewResult) != null) {
                                        CardView cardView = (CardView) v;
                                        // Only the card, icon, category name and unlock text go
                                        // into the binding; the other checked views must exist but
                                        // are not kept.
                                        BannerBinding rv = new BannerBinding(cardView, cardView, ivCatIcon, tvCatName, tvUnlockCourses, 1);
                                        return new BannerViewHolder(rv);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(cvViewResult)));
        } else if (viewType == 2) {
            // Type 2 leaves the lookup of its child views to the generated bind method.
            View v = LayoutInflater.from(activity).inflate(R.layout.dynamic_banner_new_2, parent, false);
            BannerTwoBinding rv = BannerTwoBinding.bind(v);
            return new BannerTwoViewHolder(rv);
        }
        // Any other type, in practice 3, gets the chapter layout, which must contain both the
        // nested list and the title.
        View v = LayoutInflater.from(activity).inflate(R.layout.alldocvid_chapterwise_parent_item, parent, false);
        int i = R.id.rvContnt;
        RecyclerView rvContnt = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(v, i);
        if (rvContnt != null) {
            i = R.id.tvChapterTitle;
            TextView tvChapterTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(v, i);
            if (tvChapterTitle != null) {
                ChapterBinding rv = new ChapterBinding((LinearLayout) v, rvContnt, tvChapterTitle, 0);
                return new ChapterViewHolder(rv);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(i)));
    }

    @Override
    public int getItemViewType(int position) {
        // Row 0 starts a new pass, so the flag is cleared and the offer banner can be placed
        // again.
        if (position == 0) {
            bannerShown = false;
        }
        // Offer banner (type 2) once per pass at row 2 or the last row; generic banner (type 1) at row 6
        if (((items.size() >= 2 && position == items.size() - 1) || position == 2) && !isPremium && !bannerShown) {
            // Example with 5 groups and no purchase: position 2 returns 2 and sets the flag, so
            // position 4, the last row, falls through and returns 3. With exactly 2 groups the
            // offer banner lands on position 1, and with 1 group it never appears.
            bannerShown = true;
            return 2;
        } else if (position == 6 && !isPremium) {
            return 1;
        }
        return 3;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ChapterViewHolder viewHolder) {
            List<ChapterGroup> chapterGroups = items;
            ChapterGroup group = chapterGroups.get(position);
            visibleContents = new ArrayList<>();
            LinearLayoutManager sublayoutManager = new LinearLayoutManager(1);
            viewHolder.binding.rvContnt.setLayoutManager(sublayoutManager);
            if(expanded) {
                // Only free contents are listed unless the user has purchased
                for (int i = 0; i < chapterGroups.get(position).getContents().size(); i++) {
                    Content item = chapterGroups.get(position).getContents().get(i);
                    // A content counts as free when its price is empty or parses to zero or less,
                    // so a price of "49.0" hides it unless the user is premium; any non-empty
                    // price must be numeric, because parseDouble throws otherwise.
                    if (TextUtils.isEmpty(item.getPrice()) || !(Double.parseDouble(item.getPrice()) > 0.0) || isPremium) {
                        visibleContents.add(item);
                    }
                }
                // When nothing in the chapter is visible, its title and nested list are collapsed
                // rather than shown empty.
                if(visibleContents.size() > 0) {
                    viewHolder.binding.tvChapterTitle.setText(chapterGroups.get(position).getChapterTitle().trim());
                    viewHolder.binding.rvContnt.setAdapter(
                            new CategoryAdapter(analytics, isPaid, activity, visibleContents, chapterGroups.get(position).getChapterId(), pageId, courseId, subCourseId, isPremium, true)
                    );
                }
                else {
                    viewHolder.binding.tvChapterTitle.setVisibility(View.GONE);
                    viewHolder.binding.rvContnt.setVisibility(View.GONE);
                }
            } else {
                // Unlike expanded mode, no price filtering happens here and the title is always
                // set.
                viewHolder.binding.rvContnt.setAdapter(
                        new CategoryAdapter(analytics, isPaid, activity, group.getContents(), chapterGroups.get(position).getChapterId(), pageId, courseId, subCourseId, isPremium, false)
                );
                viewHolder.binding.tvChapterTitle.setText(chapterGroups.get(position).getChapterTitle().trim());
            }
        } else if (holder instanceof BannerViewHolder viewHolder) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) ((CardView) viewHolder.binding.cardView).getLayoutParams();
            // setMargins takes pixels, so the margin of 35 on each side is not scaled for screen
            // density.
            marginLayoutParams.setMargins(35, 35, 35, 35);
            ((CardView) viewHolder.binding.cardView).setLayoutParams(marginLayoutParams);
            TextView unlockCourses = (TextView) viewHolder.binding.tvUnlockCourses;
            // Keys are built by prefixing the stored catId: with catId "12" the count comes from
            // "12includedCoursesSize", and if that key is absent the text reads "Includes 50+
            // Courses".
            String s = "Includes " + prefs.getString(prefs.getString("catId","")+"includedCoursesSize","50") + "+ Courses";
            unlockCourses.setText(s);
            TextView catName = (TextView) viewHolder.binding.tvCatName;
            s = "for " + prefs.getString("catName","");
            catName.setText(s);
            // The image URL is stored under catId plus "imageUrl"; spaces become '+' before
            // Picasso loads it, and an empty URL hides the icon.
            if(!prefs.getString(prefs.getString("catId","")+"imageUrl","").equals("")) {
                Picasso.get().load(prefs.getString(prefs.getString("catId", "") + "imageUrl", "").replace(" ", "+")).into((ImageView) viewHolder.binding.ivCatIcon, null);
            } else {
                ((ImageView) viewHolder.binding.ivCatIcon).setVisibility(View.GONE);
            }
            ((CardView) viewHolder.binding.root).setOnClickListener(v -> {
                // A tap opens the payment screen with bundle 0 and a fixed invite code, and logs a
                // click event whose name embeds the category name.
                Intent intent = new Intent(activity, PaymentBaseActivity.class);
                intent.putExtra("bundleId", 0);
                intent.putExtra("inviteCode", "VALMERIX200");
                analytics.logEvent("Bnr_gen" + prefs.getString("catName", "") + "_click", null);
                activity.startActivity(intent);
            });
        } else {
            // Any other holder is treated as the offer banner, which fits getItemViewType
            // returning only 1, 2 or 3.
            BannerTwoBinding binding = ((BannerTwoViewHolder) holder).binding;
            ViewGroup.MarginLayoutParams ml = (ViewGroup.MarginLayoutParams) binding.cardView.getLayoutParams();
            ml.setMargins(35, 35, 35, 35);
            binding.cardView.setLayoutParams(ml);
            TextView unlockCourses = binding.tvUnlockCourses;
            // The text comes from the same preferences as the generic banner, but no icon is
            // loaded for this card.
            String s = "Includes " + prefs.getString(prefs.getString("catId","")+"includedCoursesSize","50") + "+ Courses";
            unlockCourses.setText(s);
            TextView catName = binding.tvCatName;
            s = "for " + prefs.getString("catName","");
            catName.setText(s);
            // The view event fires on every bind, so scrolling the card back on screen logs it
            // again.
            analytics.logEvent("Bnr_ofr" + prefs.getString("catName", "") + "_View", null);
            // This tap leads to the same payment screen as the generic banner and differs only in
            // the event name it logs.
            binding.root.setOnClickListener(v -> {
                Intent intent = new Intent(activity, PaymentBaseActivity.class);
                intent.putExtra("bundleId", 0);
                intent.putExtra("inviteCode", "VALMERIX200");
                analytics.logEvent("Bnr_ofr" + prefs.getString("catName", "") + "_click", null);
                activity.startActivity(intent);
            });
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever rows are inserted or removed
        // before it.
        return position;
    }

    @Override
    public int getItemCount() {
        // The row count equals the number of chapter groups; banner types are given to some of
        // these positions rather than added as extra rows.
        return items.size();
    }

    public final class ChapterViewHolder extends RecyclerView.ViewHolder {
        public final ChapterBinding binding;

        public ChapterViewHolder(ChapterBinding binding) {
            super(binding.root);
            this.binding = binding;
        }
    }

    public final class BannerViewHolder extends RecyclerView.ViewHolder {
        public final BannerBinding binding;

        public BannerViewHolder(BannerBinding binding) {
            super((CardView) binding.root);
            this.binding = binding;
        }
    }

    public final class BannerTwoViewHolder extends RecyclerView.ViewHolder {
        public final BannerTwoBinding binding;

        public BannerTwoViewHolder(BannerTwoBinding binding) {
            super(binding.root);
            this.binding = binding;
        }
    }
}
