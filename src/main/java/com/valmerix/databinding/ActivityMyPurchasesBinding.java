/*
 * Holds the My purchases layout's views. Thirteen are passed to the constructor, and five more are
 * found by id under the root while the constructor runs. The header is wrapped in a nested Header
 * that finds its own title, so the header view must already be in the root's tree when this
 * binding is built. getRoot returns the NestedScrollView typed as a plain View.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valmerix.util.ProgressWheel;

/** The binding of My purchases (res/layout/activity_my_purchases.xml), built by the screen from the views it looks up. */
public final class ActivityMyPurchasesBinding implements ViewBinding {
    public final NestedScrollView rootView;
    public final ImageView ivPlaceholder;
    public final LinearLayout llBuyTogether;
    public final LinearLayout llMainLayout;
    public final LinearLayout lrShimmer;
    public final ProgressWheel progressWheel;
    public final RelativeLayout rlPlaceholder;
    public final RecyclerView rvBuyTogether;
    public final TextView tvExtend;
    public final TextView tvPlaceholder;
    public final TextView tvPurchaseStatement;
    public final TextView tvRenewNow;
    public final TextView tvViewallBuyTogether;
    /** Looked up from the root: the enrolled-categories section and its View more toggle, the
     *  purchase action button, Browse courses, and the header with its title. */
    public final LinearLayout layoutEnrolledCategories;
    public final TextView tvViewMore;
    public final Button actionButton;
    public final Button btnBrowseCourses;
    public final Header headerLayout;

    /** The header of the screen (its title reads "your money" on the rewards view). */
    public static final class Header {
        public final LinearLayout rootView;
        public final TextView tvTitle;

        /**
         * The title is searched for only inside the header's own subtree; if no view there has the
         * id, tvTitle stays null, and a null rootView throws here.
         */
        public Header(LinearLayout rootView) {
            this.rootView = rootView;
            this.tvTitle = rootView.findViewById(com.valmerix.R.id.tvTitle);
        }
    }

    public ActivityMyPurchasesBinding(NestedScrollView rootView, ImageView ivPlaceholder, LinearLayout llBuyTogether,
            LinearLayout llMainLayout, LinearLayout lrShimmer, ProgressWheel progressWheel, RelativeLayout rlPlaceholder,
            RecyclerView rvBuyTogether, TextView tvExtend, TextView tvPlaceholder, TextView tvPurchaseStatement,
            TextView tvRenewNow, TextView tvViewallBuyTogether) {
        this.rootView = rootView;
        this.ivPlaceholder = ivPlaceholder;
        this.llBuyTogether = llBuyTogether;
        this.llMainLayout = llMainLayout;
        this.lrShimmer = lrShimmer;
        this.progressWheel = progressWheel;
        this.rlPlaceholder = rlPlaceholder;
        this.rvBuyTogether = rvBuyTogether;
        this.tvExtend = tvExtend;
        this.tvPlaceholder = tvPlaceholder;
        this.tvPurchaseStatement = tvPurchaseStatement;
        this.tvRenewNow = tvRenewNow;
        this.tvViewallBuyTogether = tvViewallBuyTogether;
        // findViewById returns null for an id not found under rootView, so these fields can be
        // null and callers should check them.
        this.layoutEnrolledCategories = rootView.findViewById(com.valmerix.R.id.layoutEnrolledCategories);
        this.tvViewMore = rootView.findViewById(com.valmerix.R.id.tvViewMore);
        this.actionButton = rootView.findViewById(com.valmerix.R.id.actionButton);
        this.btnBrowseCourses = rootView.findViewById(com.valmerix.R.id.btnBrowseCourses);
        // The cast and Header both need a LinearLayout with this id: any other view type throws
        // ClassCastException, and an id not found makes Header throw on its null root.
        this.headerLayout = new Header((LinearLayout) rootView.findViewById(com.valmerix.R.id.headerLayout));
    }

    /**
     * Typed as View, so a caller that needs the NestedScrollView reads rootView instead.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
