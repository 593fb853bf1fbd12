/*
 * Shows a menu screen whose cards lead to change, add, remove and explore-course screens, with
 * labels worded for classes or exams according to a stored category name. onCreate inflates and
 * checks the layout, sets the labels, and wires each card to log an analytics event and start its
 * activity. It also sends an enrolled-courses request whose callback receives this activity. A
 * visit counter in shared preferences decides whether a video card or a question-mark toolbar icon
 * is shown; the icon opens a bottom sheet offering the same video. onDestroy clears static cached
 * fields in CommonUtil.
 */
package com.valmerix.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.preference.PreferenceManager;

import com.valmerix.R;
import com.valmerix.constant.AppConstants;
import com.valmerix.databinding.ActivityChangeAddRemoveClassBinding;
import com.valmerix.databinding.BottomSheetWatchVideoBinding;
import com.valmerix.databinding.ToolbarBinding;
import com.valmerix.datamodels.CourseDictionary;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;

public class ChangeAddRemoveClassActivity extends AppCompatActivity {

    /**
     * Category name read from preferences under "catName"; it picks which wording the labels use.
     */
    public String category;
    public HashMap<String, String> stringMap;
    public ArrayList<String> stringList;
    public UserCacheManager userCacheManager;
    public com.valmerix.databinding.ActivityChangeAddRemoveClassBinding binding;
    public int selectedIndex;
    public FirebaseAnalytics analytics;
    public SharedPreferences preferences;

    @SuppressLint("CommitPrefEdits")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.Companion.setUpActivity(this);

        // Bind the layout's views; a missing one throws
        View root = getLayoutInflater().inflate(R.layout.activity_change_add_remove_class, null, false);
        CardView cvAddClass = (CardView) requireView(R.id.cvAddClass, root);
        CardView cvChangeClass = (CardView) requireView(R.id.cvChangeClass, root);
        CardView cvExploreCourse = (CardView) requireView(R.id.cvExploreCourse, root);
        // These views are only checked for presence; no reference to them is kept.
        requireView(R.id.cvJoinLeave, root);
        CardView cvRemoveClass = (CardView) requireView(R.id.cvRemoveClass, root);
        requireView(R.id.llRandom, root);
        requireView(R.id.mScroll, root);
        ToolbarBinding toolbar = ToolbarBinding.bind(requireView(R.id.toolbar, root));
        TextView tvAddClass = (TextView) requireView(R.id.tvAddClass, root);
        TextView tvChangeClass = (TextView) requireView(R.id.tvChangeClass, root);
        requireView(R.id.tvEnroll, root);
        requireView(R.id.tvExploreAllCourses, root);
        requireView(R.id.tvExplorecourse, root);
        requireView(R.id.tvJoinLeave, root);
        TextView tvRemoveClass = (TextView) requireView(R.id.tvRemoveClass, root);
        CardView videoTab = (CardView) requireView(R.id.video_tab, root);
        // The layout root must be a RelativeLayout or this cast fails; the binding built from it
        // supplies the typed fields used below.
        RelativeLayout rootLayout = (RelativeLayout) root;
        binding = ActivityChangeAddRemoveClassBinding.bind(rootLayout);
        setContentView(rootLayout);
        analytics = FirebaseAnalytics.getInstance(this);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        stringMap = new HashMap<>();
        stringList = new ArrayList<>();

        userCacheManager = new UserCacheManager(this);

        // Defaults to "0" when the key is absent, which is not empty and contains no "class", so a
        // first run gets exam wording.
        category = preferences.getString("catName", "0");

        // An empty stored name gets the combined class/exam wording. Otherwise the match is
        // case-sensitive for two spellings only: "Class 10" gets class wording, while "CLASS 10"
        // or "0" gets exam wording.
        if (!TextUtils.isEmpty(category)) {
            if (category.contains("Class") || category.contains("class")) {
                binding.toolbar.tvTitle.setText(getString(R.string.change_add_class));
                binding.tvChangeClass.setText(getString(R.string.change_class));
                binding.tvRemoveClass.setText(getString(R.string.remove_class));
                binding.tvAddClass.setText(getString(R.string.add_class));
            } else {
                binding.toolbar.tvTitle.setText(getString(R.string.change_add_exam));
                binding.tvChangeClass.setText(getString(R.string.change_exam));
                binding.tvRemoveClass.setText(getString(R.string.remove_exam));
                binding.tvAddClass.setText(getString(R.string.add_exam));
            }
        } else {
            binding.toolbar.tvTitle.setText(getString(R.string.change_your_exam_class));
            binding.tvChangeClass.setText(getString(R.string.change_class_exam));
            binding.tvRemoveClass.setText(getString(R.string.remove_class_exam));
            binding.tvAddClass.setText(getString(R.string.add_class_exam));
        }

        binding.toolbar.ivBack.setVisibility(View.VISIBLE);

        // Change and remove both open LeaveCategoryActivity and differ only in the title extra,
        // which is the card's current label, so the wording chosen above carries into that screen.
        binding.cvChangeClass.setOnClickListener(view->{
            analytics.logEvent("ChooseCat_ChangeExam_click", null);
            Intent intent = new Intent(this, LeaveCategoryActivity.class);
            intent.putExtra("leaveCategoryActivityTitle", binding.tvChangeClass.getText().toString());
            startActivity(intent);
        });

        // Opens the course-joining screen marked as coming from here, with all-courses, default
        // selection and category notification all off.
        binding.cvAddClass.setOnClickListener(view -> {
            analytics.logEvent("ChooseCat_AddExam_click", null);
            Intent intent = new Intent(this, JoinNewCourseActivity.class);
            intent.putExtra("isFromLeaveActivity", true);
            intent.putExtra("show_all_courses", false);
            intent.putExtra("default_selection", false);
            intent.putExtra("category_notification", false);
            startActivity(intent);
        });

        binding.cvRemoveClass.setOnClickListener(view -> {
            analytics.logEvent("ChooseCat_RemoveExam_click", null);
            Intent intent = new Intent(this, LeaveCategoryActivity.class);
            intent.putExtra("leaveCategoryActivityTitle", binding.tvRemoveClass.getText().toString());
            startActivity(intent);
        });

        // Opens the same screen as the add card, but with the all-courses and category-courses
        // flags on, passed as one Bundle.
        binding.cvExploreCourse.setOnClickListener(view->{
            analytics.logEvent("ExploreCourses_view", null);
            Bundle bundle = new Bundle();
            bundle.putBoolean("default_selection", false);
            bundle.putBoolean("show_all_courses", true);
            bundle.putBoolean("show_category_courses", true);
            Intent intent = new Intent(this, JoinNewCourseActivity.class).putExtras(bundle);
            startActivity(intent);
        });

        // The request parameters are the user id and ShowCourseProgress set to 0; the builder and
        // cache manager are then passed with the "token" key to a helper that returns the final
        // params.
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(userCacheManager.getUserId(), "UserId");
        builder.add(0, "ShowCourseProgress");
        CommonParams commonParams = androidx.compose.animation.core.f.putTokenAndBuild(userCacheManager, builder, "token", builder);
        // The call runs asynchronously, so its response is handled by CourseEnrolledResolver2
        // after onCreate has returned.
        Call<CourseDictionary> call = RestClient.getApiService().getEnrolledCourses(commonParams.getMap());
        call.enqueue(new CourseEnrolledResolver2(this,this, commonParams.toString()));

        binding.toolbar.ivBack.setOnClickListener(view -> finish());

        userCacheManager = new UserCacheManager(this);
        // Read before this visit is recorded further down, so the first opening of the screen sees
        // 0.
        final int numberOfStarts = preferences.getInt(AppConstants.CHANGE_CLASS_VISIT_COUNT, 0);

        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.activity_video_watch_dialog);

        // Bind the bottom sheet's views; a missing one throws
        View sheetRoot = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_watch_video, null, false);
        Button cancelButton = (Button) requireView(R.id.cancel_button, sheetRoot);
        ImageView imageView10 = (ImageView) requireView(R.id.imageView10, sheetRoot);
        TextView textView20 = (TextView) requireView(R.id.textView20, sheetRoot);
        TextView textView21 = (TextView) requireView(R.id.textView21, sheetRoot);
        TextView textView7 = (TextView) requireView(R.id.textView7, sheetRoot);
        TextView textView8 = (TextView) requireView(R.id.textView8, sheetRoot);
        Button watchVideo = (Button) requireView(R.id.watch_video, sheetRoot);
        LinearLayout sheetLayout = (LinearLayout) sheetRoot;
        BottomSheetWatchVideoBinding watchVideoBinding = BottomSheetWatchVideoBinding.bind(sheetLayout);
        // Watch logs two events, plays the video and closes the sheet. The cancel button is wired
        // only when ShowDialogClickListener shows the sheet.
        watchVideo.setOnClickListener(v -> {
            analytics.logEvent("ChangeExam_dialogvid_tutorial_click", null);
            analytics.logEvent("ChangeExam_vid_tutorial_view", null);
            CommonUtil.Companion.playVideo(this, "-0Z9rSrIJlA");
            dialog.dismiss();
        });
        // Replaces the content set when the dialog was created, so the sheet shows the
        // bottom_sheet_watch_video layout with the listener bound above.
        dialog.setContentView(sheetLayout);

        binding.videoTab.setOnClickListener(new NoOpClickListener());
        // A view keeps one click listener, so this one replaces the previous listener; tapping the
        // card plays the video directly, without the sheet.
        binding.videoTab.setOnClickListener(v->{
            analytics.logEvent("ChangeExam_vid_tutorial_click", null);
            CommonUtil.Companion.playVideo(this, "-0Z9rSrIJlA");
        });

        // With a count of 0 the video card is visible; with a count of 1 or more the card is gone
        // and the question-mark icon appears in the toolbar instead.
        if(numberOfStarts == 0) {
            binding.videoTab.setVisibility(View.VISIBLE);
        } else {
            binding.toolbar.ivRightIcon.setVisibility(View.VISIBLE);
            binding.toolbar.ivRightIcon.setPadding(1, 0, 0, 1);
            binding.toolbar.ivRightIcon.setImageResource(R.drawable.ic_ques_mark);
            binding.videoTab.setVisibility(View.GONE);
        }

        //add the values which needs to be saved to the SharedPreferences to the editor
        preferences.edit().putInt(AppConstants.CHANGE_CLASS_VISIT_COUNT, (numberOfStarts + 1)).apply();
        // Logs the stored value, for example 1 after the first visit.
        Log.d("visits", "onCreate: the number of visists" + (numberOfStarts + 1));
        // Attached on every visit, but the icon is made visible only when the earlier count was
        // nonzero.
        binding.toolbar.ivRightIcon.setOnClickListener(new ShowDialogClickListener(dialog, watchVideoBinding));
    }

    /**
     * Looks up a descendant by ID; it throws a NullPointerException naming the resource when the
     * view is absent, so it never returns null.
     */
    private static View requireView(int id, View root) {
        View found = androidx.viewbinding.ViewBindings.findChildViewById(root, id);
        if (found == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return found;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Nulls CommonUtil's static cached dialog view, dialog and context when this activity is
        // destroyed, so those fields no longer refer to what they held.
        CommonUtil.cachedDialogView = null;
        CommonUtil.cachedDialog = null;
        CommonUtil.cachedContext = null;
    }
}
