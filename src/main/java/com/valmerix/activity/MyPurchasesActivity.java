package com.valmerix.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.IdRes;
import com.valmerix.LayoutRes;
import com.valmerix.ResourceIds;
import com.valmerix.adapter.CategoryAdapter3;
import com.valmerix.databinding.ActivityMyPurchasesBinding;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserCacheManager;
import com.makeramen.roundedimageview.RoundedImageView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * Shows the user's purchases and a buy-together list. The purchases reload whenever a
 * content-purchase or partner-course-purchase broadcast arrives while the screen is open.
 */
public class MyPurchasesActivity extends AppCompatActivity {
    public static final int DEFAULT_INDEX = 0;

    public UserCacheManager userCacheManager;
    public CategoryAdapter3 adapter;
    public final ArrayList purchases = new ArrayList<>();
    public SharedPreferences prefs;
    public ActivityMyPurchasesBinding binding;
    public String catId;
    public String catName;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // bindViews throws if any required view is missing, so a layout edit that drops one fails
        // here at startup rather than later on first use.
        View root = getLayoutInflater().inflate(LayoutRes.activity_my_purchases, null, false);
        binding = bindViews(root);
        CommonUtil.Companion.applyTheme(this);
        setContentView(binding.rootView);

        userCacheManager = new UserCacheManager(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Both values fall back to "0" when nothing is stored. That "0" is then sent as catId in
        // the buy-together request.
        catId = prefs.getString("catId", "0");
        catName = prefs.getString("catName", "0");

        // This must run after the binding and userCacheManager are set, since it uses both.
        loadPurchases();

        binding.tvExtend.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            // This button has no working action and fails with a NullPointerException.
            throw null;
        });

        // The link is hidden before the adapter is touched. If the adapter throws, the exception
        // is printed and the link stays hidden.
        binding.tvViewallBuyTogether.setOnClickListener(view -> {
            try {
                binding.tvViewallBuyTogether.setVisibility(View.GONE);
                // Raising the limit to the full list size lets every purchase show.
                adapter.itemLimit = purchases.size();
                adapter.notifyDataSetChanged();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        });

        binding.tvRenewNow.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            // This button has no working action and fails with a NullPointerException.
            throw null;
        });

        binding.tvPurchaseStatement.setText(CommonUtil.Companion.fromHtml(getString(ResourceIds.wishing_statement)));

        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
        // On API 33+ the receivers are registered on the context as not exported; below that,
        // through LocalBroadcastManager. A sender reaches them only through the matching
        // mechanism, and onDestroy must unregister through the same path.
        if (Build.VERSION.SDK_INT >= 33) {
            ContextCompat.registerReceiver(this, contentPurchasedReceiver, new IntentFilter("content_purchased"), ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(this, partnerPurchasedReceiver, new IntentFilter("partner_course_purchased"), ContextCompat.RECEIVER_NOT_EXPORTED);
        } else {
            lbm.registerReceiver(contentPurchasedReceiver, new IntentFilter("content_purchased"));
            lbm.registerReceiver(partnerPurchasedReceiver, new IntentFilter("partner_course_purchased"));
        }

        // This runs independently of loadPurchases and relies on catId read above.
        getBuyTogetherContent();
    }

    /**
     * Looks up every view the layout must contain and fails with the missing view's
     * resource name when one of them is absent.
     */
    private static ActivityMyPurchasesBinding bindViews(View view) {
        // Holds the ID of the view being checked, so the error below can name the missing one.
        int id;
        // Any break leaves the block past the return and falls through to the throw.
        missingId: {
            id = IdRes.btnOk;
            if ((Button) com.payu.gpay.utils.c.w(id, view) == null) break missingId;
            id = IdRes.cvRetry;
            if ((CardView) com.payu.gpay.utils.c.w(id, view) == null) break missingId;
            id = IdRes.cvUnlock;
            if ((CardView) com.payu.gpay.utils.c.w(id, view) == null) break missingId;
            id = IdRes.ivBundleImage;
            if ((RoundedImageView) com.payu.gpay.utils.c.w(id, view) == null) break missingId;
            id = IdRes.ivMultipleImage;
            if ((RoundedImageView) com.payu.gpay.utils.c.w(id, view) == null) break missingId;
            id = IdRes.ivPlaceholder;
            ImageView ivPlaceholder = (ImageView) com.payu.gpay.utils.c.w(id, view);
            if (ivPlaceholder == null) break missingId;
            id = IdRes.llBuyTogether;
            LinearLayout llBuyTogether = (LinearLayout) com.payu.gpay.utils.c.w(id, view);
            if (llBuyTogether == null) break missingId;
            id = IdRes.llCongratulations;
            if ((LinearLayout) com.payu.gpay.utils.c.w(id, view) == null) break missingId;
            id = IdRes.llIncludedInPackage;
            if ((LinearLayout) com.payu.gpay.utils.c.w(id, view) == null) break missingId;
            id = IdRes.llMainLayout;
            LinearLayout llMainLayout = (LinearLayout) com.payu.gpay.utils.c.w(id, view);
            if (llMainLayout == null) break missingId;
            // The inflated root itself is cast. The layout root must be a NestedScrollView or this
            // throws ClassCastException.
            NestedScrollView rootView = (NestedScrollView) view;
            id = IdRes.llMultiplePackageView;
            if ((LinearLayout) com.payu.gpay.utils.c.w(id, view) == null) break missingId;
            id = IdRes.llMyPurchases;
            if ((LinearLayout) com.payu.gpay.utils.c.w(id, view) == null) break missingId;
            id = IdRes.llPackageView;
            if ((LinearLayout) com.payu.gpay.utils.c.w(id, view) == null) break missingId;
            id = IdRes.lrShimmer;
            LinearLayout lrShimmer = (LinearLayout) com.payu.gpay.utils.c.w(id, view);
            if (lrShimmer == null) break missingId;
            id = IdRes.progress_wheel;
            ProgressWheel progressWheel = (ProgressWheel) com.payu.gpay.utils.c.w(id, view);
            if (progressWheel == null) break missingId;
            id = IdRes.progress_wheel_small;
            if ((ProgressWheel) com.payu.gpay.utils.c.w(id, view) == null) break missingId;
            id = IdRes.rlPlaceholder;
            RelativeLayout rlPlaceholder = (RelativeLayout) com.payu.gpay.utils.c.w(id, view);
            if (rlPlaceholder == null) break missingId;
            id = IdRes.rvBuyTogether;
            RecyclerView rvBuyTogether = (RecyclerView) com.payu.gpay.utils.c.w(id, view);
            if (rvBuyTogether == null) break missingId;
            id = IdRes.rvIncludedInPackage;
            if ((RecyclerView) com.payu.gpay.utils.c.w(id, view) == null) break missingId;
            id = IdRes.rvMyPurchases;
            if ((RecyclerView) com.payu.gpay.utils.c.w(id, view) == null) break missingId;
            id = IdRes.tvCourseName;
            if ((TextView) com.payu.gpay.utils.c.w(id, view) == null) break missingId;
            id = IdRes.tvExtend;
            TextView tvExtend = (TextView) com.payu.gpay.utils.c.w(id, view);
            if (tvExtend == null) break missingId;
            id = IdRes.tvMyPurchases;
            if ((TextView) com.payu.gpay.utils.c.w(id, view) == null) break missingId;
            id = IdRes.tvPackageDescription;
            if ((TextView) com.payu.gpay.utils.c.w(id, view) == null) break missingId;
            id = IdRes.tvPlaceholder;
            TextView tvPlaceholder = (TextView) com.payu.gpay.utils.c.w(id, view);
            if (tvPlaceholder == null) break missingId;
            id = IdRes.tvPurchaseStatement;
            TextView tvPurchaseStatement = (TextView) com.payu.gpay.utils.c.w(id, view);
            if (tvPurchaseStatement == null) break missingId;
            id = IdRes.tvRenewNow;
            TextView tvRenewNow = (TextView) com.payu.gpay.utils.c.w(id, view);
            if (tvRenewNow == null) break missingId;
            id = IdRes.tvRetry;
            if ((TextView) com.payu.gpay.utils.c.w(id, view) == null) break missingId;
            id = IdRes.tvShareValmeRix;
            if ((TextView) com.payu.gpay.utils.c.w(id, view) == null) break missingId;
            id = IdRes.tvShareHeader;
            if ((TextView) com.payu.gpay.utils.c.w(id, view) == null) break missingId;
            id = IdRes.tvShareWhatsApp;
            if ((TextView) com.payu.gpay.utils.c.w(id, view) == null) break missingId;
            id = IdRes.tvSuccessTitle;
            if ((TextView) com.payu.gpay.utils.c.w(id, view) == null) break missingId;
            id = IdRes.tvValidTill;
            if ((TextView) com.payu.gpay.utils.c.w(id, view) == null) break missingId;
            id = IdRes.tvViewallBuyTogether;
            TextView tvViewallBuyTogether = (TextView) com.payu.gpay.utils.c.w(id, view);
            if (tvViewallBuyTogether == null) break missingId;
            return new ActivityMyPurchasesBinding(rootView, ivPlaceholder, llBuyTogether, llMainLayout, lrShimmer,
                    progressWheel, rlPlaceholder, rvBuyTogether, tvExtend, tvPlaceholder, tvPurchaseStatement,
                    tvRenewNow, tvViewallBuyTogether);
        }
        // Reached only through a break, with id set to the first view found missing.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The intent contents are ignored; any matching broadcast reloads the whole list.
     */
    public final BroadcastReceiver contentPurchasedReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            loadPurchases();
        }
    };

    public final BroadcastReceiver partnerPurchasedReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            loadPurchases();
        }
    };

    @Override
    public final void onDestroy() {
        // This must mirror the branch in onCreate. Context.unregisterReceiver throws
        // IllegalArgumentException for a receiver not registered on the context.
        if (Build.VERSION.SDK_INT >= 33) {
            unregisterReceiver(contentPurchasedReceiver);
            unregisterReceiver(partnerPurchasedReceiver);
        } else {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(contentPurchasedReceiver);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(partnerPurchasedReceiver);
        }
        // Receivers are removed before super.onDestroy, so no broadcast reloads into a destroyed
        // screen.
        super.onDestroy();
    }

    /**
     * Shows the loading placeholder, hides the main layout and builds the request
     * parameters for the purchases list.
     */
    public final void loadPurchases() {

        // Both receivers call this, so each call resets the placeholder and the spinner and hides
        // the main layout again.
        binding.rlPlaceholder.setVisibility(View.VISIBLE);

        binding.tvPlaceholder.setText(CommonUtil.Companion.getLoadingText(this));

        binding.progressWheel.setVisibility(View.VISIBLE);
        binding.progressWheel.spin();
        binding.llMainLayout.setVisibility(View.GONE);

        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(userCacheManager.getToken(), "token");
        builder.add("API_KEY_PLACEHOLDER", "apiKey");
        builder.build();
        userCacheManager.getToken();
    }

    /**
     * Shows the shimmer and requests buy-together content for the stored catId. The result goes to
     * BuyTogetherSubscriber.
     */
    private void getBuyTogetherContent() {
        binding.lrShimmer.setVisibility(View.VISIBLE);
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("API_KEY_PLACEHOLDER", "apiKey");
        builder.add(userCacheManager.getToken(), "token");
        builder.add(catId, "catId");
        CommonParams apiParams = new CommonParams(builder);
        apiParams.toString();
        // The request runs on the IO scheduler and the result comes back on the main thread,
        // because the subscriber updates views.
        RestClient.getApiService().getBuyTogethrContent(apiParams.toMap()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BuyTogetherSubscriber(this));
    }

}
