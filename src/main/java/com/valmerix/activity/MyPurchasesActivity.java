/*
 * Screen that lists the user's purchases and buy-together offers. onCreate checks and binds the
 * layout and reads the stored category. It then starts the purchases request
 * (User_EnrolledCategory, answered by EnrolledCategoryResolver) and the buy-together request
 * (answered on the main thread by PurchasesObserver). It also registers two receivers that rerun
 * the purchases request when a purchase is announced, and onDestroy removes them through the same
 * channel that added them. A row tap runs onPurchaseSelected, openPurchase and showPurchase in
 * turn, which store the chosen purchase and fill the package views.
 */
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

import com.valmerix.R;
import com.valmerix.adapter.BuyTogetherAdapter;
import com.valmerix.adapter.PurchasedCourseAdapter;
import com.valmerix.datamodels.BundleItem;
import com.valmerix.datamodels.Course;
import com.valmerix.model.MyPurchaseNew;
import com.valmerix.model.PurchasesData;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmerix.databinding.ActivityMyPurchasesBinding;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.ui.activities.EnrolledCategoryResolver;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserCacheManager;
import com.makeramen.roundedimageview.RoundedImageView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;

public class MyPurchasesActivity extends AppCompatActivity {
    public static final int DEFAULT_INDEX = 0;

    public UserCacheManager userCacheManager;
    /**
     * Buy-together adapter, assigned outside this class; the View all handler reads it at tap
     * time.
     */
    public BuyTogetherAdapter adapter;
    /**
     * Raw list of buy-together rows. getBuyTogetherList hands out this same object typed as
     * BundleItem, and its size becomes the adapter's item limit when View all is tapped.
     */
    public final ArrayList purchases = new ArrayList<>();
    public SharedPreferences prefs;
    public ActivityMyPurchasesBinding binding;
    /**
     * Category id and name as stored in default preferences, or "0" when absent. catId goes into
     * the buy-together request, and both are sent to the plans screen.
     */
    public String catId;
    public String catName;

    /** The same preferences as prefs, under the name the screen's click handlers read. */
    public SharedPreferences sharedPreferences;
    private FirebaseAnalytics firebaseAnalytics;

    /** The courses of the shown purchase; coursesAdapter shows 5 of them while isCollapsed. */
    public final ArrayList<Course> courseList = new ArrayList<>();
    public PurchasedCourseAdapter coursesAdapter;
    public boolean isCollapsed = true;
    /** The courses included in the shown package; a tap opens the course. */
    public final ArrayList<Course> includeCourseList = new ArrayList<>();

    /** The categories the user is enrolled in (User_EnrolledCategory), two shown until View more. */
    public final ArrayList<BundleItem> enrolledCategories = new ArrayList<>();
    /**
     * Adapter over enrolledCategories, attached to rvMyPurchases in onCreate; filling that list
     * and notifying this adapter updates the rows.
     */
    public BuyTogetherAdapter enrolledCategoryAdapter;

    /** The purchase a retry-payment tap pays for again: bundle (null when none) and course. */
    public Integer bundleId;
    /**
     * Starts as "0"; the plans tap in onCreate sends its own literal "0" rather than this field.
     */
    public String courseId = "0";

    /** The purchase last tapped: its row, how it was opened (1 = list row) and its data. */
    public int clickType;
    /**
     * Stays -1 until a row is tapped; openPurchase overwrites it even when the tapped purchase is
     * null.
     */
    public int selectedPosition = -1;
    public MyPurchaseNew selectedPurchase;
    /** Debounce of the purchase button: time of the last counted tap, and the count. */
    public long lastClickTime;
    public int clickCount;

    /** The purchase whose details are shown: its id, title and plan (or course name). */
    public String shownPurchaseId;
    public String shownPurchaseTitle;
    public String shownPurchaseDetail;

    /**
     * The binding is created first because every later step reaches views through it, and prefs
     * are read before getBuyTogetherContent, which sends catId.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent and not attached; bindViews then checks the tree, and
        // setContentView installs its root.
        View root = getLayoutInflater().inflate(R.layout.activity_my_purchases, null, false);
        binding = bindViews(root);
        CommonUtil.Companion.applyTheme(this);
        setContentView(binding.rootView);

        userCacheManager = new UserCacheManager(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        sharedPreferences = prefs;
        enrolledCategoryAdapter = new BuyTogetherAdapter(this, enrolledCategories, null);
        // rvMyPurchases is not part of the binding object, so it is found by id in the bound root.
        RecyclerView rvMyPurchases = binding.rootView.findViewById(R.id.rvMyPurchases);
        android.support.v4.media.a.setLinearLayout(1, rvMyPurchases);
        rvMyPurchases.setAdapter(enrolledCategoryAdapter);
        // Both values fall back to "0" when the keys were never stored.
        catId = prefs.getString("catId", "0");
        catName = prefs.getString("catName", "0");

        loadPurchases();

        // Extend and Renew now open the plans of the user's bundle (the primary category's, as the Learn tab stored it).
        View.OnClickListener openPlans = view -> {
            Bundle bundle = new Bundle();
            bundle.putString("catId", catId);
            bundle.putString("catName", catName);
            // The stored bundle id is a string. parseInt turns the default "0" into 0, and a
            // non-numeric stored value throws NumberFormatException at tap time.
            bundle.putInt("bundleId", Integer.parseInt(prefs.getString("bundleId_primary_cat", "0")));
            bundle.putString("courseId", "0");
            startActivity(new Intent(this, PaymentBaseActivity.class).putExtras(bundle));
        };
        // Both buttons share one listener, so Extend and Renew open the same plans screen with the
        // same extras.
        binding.tvExtend.setOnClickListener(openPlans);
        binding.tvRenewNow.setOnClickListener(openPlans);

        // The link is hidden first, so it stays hidden even if the adapter call then throws; any
        // such exception is printed and the tap does nothing more.
        binding.tvViewallBuyTogether.setOnClickListener(view -> {
            try {
                binding.tvViewallBuyTogether.setVisibility(View.GONE);
                // Raises the limit to the full row count. Example: with 7 purchases the limit
                // becomes 7 and every row shows.
                adapter.setItemLimit(purchases.size());
                adapter.notifyDataSetChanged();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        });

        // The string goes through fromHtml, so markup in it is rendered as styled text.
        binding.tvPurchaseStatement.setText(CommonUtil.Companion.fromHtml(getString(R.string.wishing_statement)));

        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
        // On Android 13 and later the receivers are registered on the Context as not exported; on
        // earlier versions they listen on LocalBroadcastManager, which takes only in-process local
        // broadcasts. A sender must use the channel that matches the device for a reload to
        // happen, and onDestroy must follow the same branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.registerReceiver(this, contentPurchasedReceiver, new IntentFilter("content_purchased"), ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(this, partnerPurchasedReceiver, new IntentFilter("partner_course_purchased"), ContextCompat.RECEIVER_NOT_EXPORTED);
        } else {
            lbm.registerReceiver(contentPurchasedReceiver, new IntentFilter("content_purchased"));
            lbm.registerReceiver(partnerPurchasedReceiver, new IntentFilter("partner_course_purchased"));
        }

        getBuyTogetherContent();
    }

    /**
     * Looks up every view the layout must contain and fails with the missing view's
     * resource name when one of them is absent.
     */
    private static ActivityMyPurchasesBinding bindViews(View view) {
        int id;
        // Each check assigns id before testing, so when a lookup fails, the break leaves id naming
        // the first missing view, and the exception after the block reports it.
        missingId: {
            id = R.id.btnOk;
            if ((Button) androidx.viewbinding.ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.cvRetry;
            if ((CardView) androidx.viewbinding.ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.cvUnlock;
            if ((CardView) androidx.viewbinding.ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.ivBundleImage;
            if ((RoundedImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.ivMultipleImage;
            if ((RoundedImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.ivPlaceholder;
            ImageView ivPlaceholder = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (ivPlaceholder == null) break missingId;
            id = R.id.llBuyTogether;
            LinearLayout llBuyTogether = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (llBuyTogether == null) break missingId;
            id = R.id.llCongratulations;
            if ((LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.llIncludedInPackage;
            if ((LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.llMainLayout;
            LinearLayout llMainLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (llMainLayout == null) break missingId;
            // The inflated root must itself be a NestedScrollView; any other root type throws
            // ClassCastException here rather than a missing-view error.
            NestedScrollView rootView = (NestedScrollView) view;
            id = R.id.llMultiplePackageView;
            if ((LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.llMyPurchases;
            if ((LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.llPackageView;
            if ((LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.lrShimmer;
            LinearLayout lrShimmer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (lrShimmer == null) break missingId;
            id = R.id.progress_wheel;
            ProgressWheel progressWheel = (ProgressWheel) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (progressWheel == null) break missingId;
            id = R.id.progress_wheel_small;
            if ((ProgressWheel) androidx.viewbinding.ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.rlPlaceholder;
            RelativeLayout rlPlaceholder = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (rlPlaceholder == null) break missingId;
            id = R.id.rvBuyTogether;
            RecyclerView rvBuyTogether = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (rvBuyTogether == null) break missingId;
            id = R.id.rvIncludedInPackage;
            if ((RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.rvMyPurchases;
            if ((RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.tvCourseName;
            if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.tvExtend;
            TextView tvExtend = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (tvExtend == null) break missingId;
            id = R.id.tvMyPurchases;
            if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.tvPackageDescription;
            if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.tvPlaceholder;
            TextView tvPlaceholder = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (tvPlaceholder == null) break missingId;
            id = R.id.tvPurchaseStatement;
            TextView tvPurchaseStatement = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (tvPurchaseStatement == null) break missingId;
            id = R.id.tvRenewNow;
            TextView tvRenewNow = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (tvRenewNow == null) break missingId;
            id = R.id.tvRetry;
            if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.tvShareValmeRix;
            if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.tvShareHeader;
            if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.tvShareWhatsApp;
            if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.tvSuccessTitle;
            if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.tvValidTill;
            if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.tvViewallBuyTogether;
            TextView tvViewallBuyTogether = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (tvViewallBuyTogether == null) break missingId;
            // Only 13 of the checked views reach the binding; the rest must exist but are found by
            // id where used, as in onCreate and showPurchase.
            return new ActivityMyPurchasesBinding(rootView, ivPlaceholder, llBuyTogether, llMainLayout, lrShimmer,
                    progressWheel, rlPlaceholder, rvBuyTogether, tvExtend, tvPlaceholder, tvPurchaseStatement,
                    tvRenewNow, tvViewallBuyTogether);
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Created as field initializers, so they exist before onCreate registers them. A content
     * purchase reruns loadPurchases, which puts the screen back into its loading state.
     */
    public final BroadcastReceiver contentPurchasedReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            loadPurchases();
        }
    };

    /**
     * Gives a partner course purchase the same reload.
     */
    public final BroadcastReceiver partnerPurchasedReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            loadPurchases();
        }
    };

    /**
     * Unregisters through the channel onCreate chose for this SDK level, before calling super;
     * Context.unregisterReceiver throws IllegalArgumentException for a receiver it never
     * registered.
     */
    @Override
    public final void onDestroy() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            unregisterReceiver(contentPurchasedReceiver);
            unregisterReceiver(partnerPurchasedReceiver);
        } else {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(contentPurchasedReceiver);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(partnerPurchasedReceiver);
        }
        super.onDestroy();
    }

    /**
     * Shows the loading placeholder, hides the main layout and asks for the purchases list
     * (User_EnrolledCategory); EnrolledCategoryResolver shows it.
     */
    public final void loadPurchases() {

        // The placeholder and spinning wheel cover the screen while llMainLayout is gone, so each
        // reload from the receivers resets the screen to this loading state.
        binding.rlPlaceholder.setVisibility(View.VISIBLE);

        binding.tvPlaceholder.setText(CommonUtil.Companion.getLoadingText(this));

        binding.progressWheel.setVisibility(View.VISIBLE);
        binding.progressWheel.spin();
        binding.llMainLayout.setVisibility(View.GONE);

        CommonParams.Builder builder = new CommonParams.Builder();
        // add takes the value first and the key second; this map holds token and apiKey.
        builder.add(userCacheManager.getToken(), "token");
        builder.add("API_KEY_PLACEHOLDER", "apiKey");
        CommonParams params = builder.build();
        // The resolver is cast to a raw Callback to fit the call, and the params text is passed to
        // it along with this activity.
        RestClient.getApiService(this).getUserEnrolledCategory(params.getMap()).enqueue((retrofit2.Callback) new EnrolledCategoryResolver(this, params.toString()));
    }

    private void getBuyTogetherContent() {
        // Nothing in this method hides the shimmer again.
        binding.lrShimmer.setVisibility(View.VISIBLE);
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("API_KEY_PLACEHOLDER", "apiKey");
        builder.add(userCacheManager.getToken(), "token");
        // catId as read in onCreate, or "0" when no category was stored.
        builder.add(catId, "catId");
        CommonParams apiParams = new CommonParams(builder);
        apiParams.toString();
        // The request runs on the io scheduler and is observed on the main thread, so
        // PurchasesObserver's callbacks run where views may be touched.
        RestClient.getApiService().getBuyTogethrContent(apiParams.toMap()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new PurchasesObserver(this));
    }

    /**
     * Created on first use and then reused; showPurchase is its caller in this class.
     */
    public FirebaseAnalytics getFirebaseAnalytics() {
        if (firebaseAnalytics == null) firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        return firebaseAnalytics;
    }

    public ActivityMyPurchasesBinding getBinding() {
        return binding;
    }

    /** The binding; throws when the screen has not been created yet. */
    public ActivityMyPurchasesBinding requireBinding() {
        if (binding == null) throw new IllegalStateException("MyPurchasesActivity binding used before onCreate");
        return binding;
    }

    /** The buy-together rows the adapter shows (the same list as purchases). */
    @SuppressWarnings("unchecked")
    public ArrayList<BundleItem> getBuyTogetherList() {
        // This is a cast, not a copy, so changes made through the returned list change purchases
        // itself.
        return (ArrayList<BundleItem>) purchases;
    }

    public MyPurchaseNew getSelectedPurchasesData() {
        return selectedPurchase;
    }

    /**
     * Shows one purchase's details: type 1 = a single course (detail is its course name),
     * type 0 = a package of several courses (detail is a label or the purchase id).
     */
    public static void openPurchaseDetails(MyPurchasesActivity activity, int type, String id, String name, String detail) {
        // openPurchase reaches showPurchase through here, with type moved to the last argument.
        activity.showPurchase(id, name, detail, type);
    }

    /**
     * The purchase fields and the analytics event are recorded even when binding is null. The
     * views are looked up by id on each call, and any missing one is skipped. Example: type 1
     * shows llPackageView and hides llMultiplePackageView, while type 0 shows both.
     */
    public void showPurchase(String id, String title, String detail, int type) {
        shownPurchaseId = id;
        shownPurchaseTitle = title;
        shownPurchaseDetail = detail;
        getFirebaseAnalytics().logEvent("MyPurchase_item_click", null);
        // Before onCreate there are no views to fill, so only the fields and the event are
        // updated.
        if (binding == null) return;
        View single = binding.rootView.findViewById(R.id.llPackageView);
        View multiple = binding.rootView.findViewById(R.id.llMultiplePackageView);
        TextView courseName = binding.rootView.findViewById(R.id.tvCourseName);
        TextView description = binding.rootView.findViewById(R.id.tvPackageDescription);
        if (courseName != null) courseName.setText(title);
        if (description != null) description.setText(detail);
        if (single != null) single.setVisibility(View.VISIBLE);
        if (multiple != null) multiple.setVisibility(type == 1 ? View.GONE : View.VISIBLE);
    }

    /** A purchase row tap: remembers it and shows its details (a single course when it has one purchase). */
    public void openPurchase(int position, MyPurchaseNew purchase) {
        // Position and purchase are stored before the null check, so a null purchase still
        // replaces the previous selection but shows nothing.
        selectedPosition = position;
        selectedPurchase = purchase;
        if (purchase == null) return;
        ArrayList<PurchasesData> list = purchase.getPurchases();
        // Exactly one purchase opens as a single course under that course's name. A null list, an
        // empty list or several purchases (for example 3) open as a package labelled "Multiple
        // Courses".
        if (list != null && list.size() == 1) {
            openPurchaseDetails(this, 1, purchase.getId(), purchase.getName(), list.get(0).getCourseName());
        } else {
            openPurchaseDetails(this, 0, purchase.getId(), purchase.getName(), "Multiple Courses");
        }
    }

    /**
     * Row-tap entry point; it behaves exactly like openPurchase.
     */
    public void onPurchaseSelected(int position, MyPurchaseNew purchase) {
        openPurchase(position, purchase);
    }

}
