/*
 * Item-click callback shared by two fragments, chosen by the type code. Type 0 treats the fragment
 * as AllDocsOfCourses and opens a course's documents. Any other value treats it as LearnFragment
 * and handles a getting-started block. For a course it first checks the cached user's
 * subscriptions, and a paid course without a matching subscription shows a locked popup instead of
 * opening. A block whose URL contains a fixed host string is opened as a deep link, moved toward
 * the end of the list, and the new order is saved to preferences.
 */
package com.valmerix.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valmerix.R;
import com.valmerix.callback.ItemClickCallback;
import com.valmerix.databinding.LockedPopupBinding;
import com.valmerix.datamodels.Checklist;
import com.valmerix.datamodels.Course;
import com.valmerix.fragment.LearnFragment;
import com.valmerix.util.CommonUtil;
import com.google.gson.Gson;

public final class FragmentItemClickListener implements ItemClickCallback {

  public final Fragment fragment;
  /**
   * 0 selects the course-docs path and every other value the LearnFragment path, so the fragment
   * passed in must match or the cast fails.
   */
  public final int type;

  public FragmentItemClickListener(Fragment fragment, int type) {
    this.type = type;
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(int position, View view) {

    switch (type) {

      case 0: {
        AllDocsOfCourses activity = (AllDocsOfCourses) fragment;
        // A position of -1, or one past the end of courseList, is ignored.
        if (position > -1) {
          if (position < activity.courseList.size()) {
            Course course = activity.courseList.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("Clicked_Index", String.valueOf(position));
            activity.firebaseAnalytics.logEvent("LearnScr_headerDocVid_AllVideos_course", bundle);
            activity.courseId = course.getCourseId();
            // Reset before the lookup so a subscription found for an earlier course does not carry
            // over.
            activity.isActiveSubscription = false;
            try {
              if (activity.userCacheManager.getUserData() != null) {
                if (activity.userCacheManager.isLoggedIn()) {
                  activity.subscriptions = activity.userCacheManager.getUserData().getSubscriptions();
                  for (int i = 0; i < activity.subscriptions.size(); i++) {
                    // The subscription's id is turned into text with String.valueOf and matched to
                    // the course id ignoring case. The first match ends the loop.
                    if (String.valueOf(activity.subscriptions.get(i).getCourseId())
                        .equalsIgnoreCase(activity.courseId)) {
                      activity.isActiveSubscription = true;
                      break;
                    }
                  }
                }
              }
            } catch (Exception e1) {
              // Any exception here leaves isActiveSubscription false, so a paid course then shows
              // the locked popup.
              e1.getMessage();
            }
            activity.courseCode = course.getCode();
            activity.courseName = course.getName();
            // Free courses, and paid ones with a subscription, go to the document list. Only paid
            // courses without a subscription reach the popup.
            if (course.isPaid() && !activity.isActiveSubscription) {
              // The unlock handler is given this course's id and type when it is created.
              String courseId = activity.courseId;
              int courseType = course.getCourseType();
              activity.firebaseAnalytics.logEvent("DocVid_hdr_popup_locked_view", null); // analytics call
              LockedPopupBinding binding =
                  LockedPopupBinding.inflate(LayoutInflater.from(activity.hostActivity));
              binding.tvUnlock.setOnClickListener(
                  new LockedContentClickListener(activity, courseId, courseType));
              ((TextView) binding.tvMessage).setText(
                  activity.context.getString(R.string.access_all_content)
                      + " "
                      + activity.courseName
                      + " "
                      + activity.context.getString(R.string.infinity_package));

              // An earlier locked dialog is dismissed before the field is replaced, so at most one
              // of these popups is on screen.
              if (activity.lockedDialog != null && !activity.hostActivity.isFinishing())
                activity.lockedDialog.dismiss();

              activity.lockedDialog =
                  new AlertDialog.Builder(activity.hostActivity)
                      .setView(binding.getRoot())
                      .setInverseBackgroundForced(false)
                      .create();

              // The window gets a transparent background inset by 20 pixels and no dimming, so
              // only the popup layout's own drawing shows.
              if (activity.lockedDialog.getWindow() != null) {
                ColorDrawable dialogColor = new ColorDrawable(Color.TRANSPARENT);
                activity.lockedDialog.getWindow().getAttributes().dimAmount = 0.0f;
                InsetDrawable insetDrawable = new InsetDrawable(dialogColor, 20);
                activity.lockedDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                activity.lockedDialog.getWindow().setBackgroundDrawable(insetDrawable);
              }

              if (activity.lockedDialog != null)
                activity.lockedDialog.setOnCancelListener(new LockedDialogCancelListener(activity));
              // Showing a dialog on a finishing or destroyed activity can throw, so in that case
              // the dialog is built but not shown. Taps outside it do not close it.
              if (!activity.hostActivity.isFinishing()
                  && !activity.hostActivity.isDestroyed()) {
                activity.lockedDialog.setCanceledOnTouchOutside(false);
                activity.lockedDialog.show();
              }

            } else {
              // Opening the docs hides the badge and resets its count to "0". The course and
              // subscription state are passed to HeaderSingleViewActivity as extras.
              activity.binding.tvBadge.setVisibility(View.GONE);
              activity.badgeCount = "0";
              activity.startActivity(
                  new Intent(activity.requireContext(), HeaderSingleViewActivity.class)
                      .putExtra("courseID", course.getCourseId())
                      .putExtra("Title", course.getTitle())
                      .putExtra("TYPE", "DOC")
                      .putExtra("SubTitle", "All Docs")
                      .putExtra("isActiveSubscriptionOfCourseID", activity.isActiveSubscription));
            }
          }
        }
        break;
      } // end of case 0

      default: {
        LearnFragment learnFragment = (LearnFragment) fragment;
        // A fragment that is not attached ignores the click.
        if (!learnFragment.isAdded()) return;
        // -1 means no valid position. Any other position is used on gettingStartedBlocks directly,
        // so it must be inside the list.
        if (position != -1) {
          Bundle bundle9 = new Bundle();
          bundle9.putString("catName", learnFragment.categoryName);
          learnFragment.firebaseAnalytics.logEvent("LearnScr_getStarted_click", bundle9); // Analytics Event

          learnFragment.gettingStartedBlocks.get(position).getType().intValue();
          // Only a block with a non-empty URL containing the fixed host string is opened as a deep
          // link. All other blocks fall through to the type check below.
          if (!TextUtils.isEmpty(learnFragment.gettingStartedBlocks.get(position).getUrl()) && learnFragment.gettingStartedBlocks.get(position).getUrl().contains("learnapp.example")) {
            learnFragment.gettingStartedBlocks.get(position).getName();
            Uri uri = Uri.parse(learnFragment.gettingStartedBlocks.get(position).getUrl());
            CommonUtil.Companion.openDeepLink(uri, learnFragment.getActivity(), "Learn");
            Checklist.GetStartedBlock item = new Checklist.GetStartedBlock();
            // Example: with 5 blocks and position 1, the block is removed (4 left) and re-added at
            // index max(0, 3) = 3, second to last. With a single block it goes back to index 0.
            item = learnFragment.gettingStartedBlocks.get(position);
            learnFragment.gettingStartedBlocks.remove(position);
            learnFragment.gettingStartedBlocks.add(Math.max(0, learnFragment.gettingStartedBlocks.size() - 1), item);
            learnFragment.gettingStartedAdapter.notifyDataSetChanged();
            // The reordered list is stored as JSON under the key get_started_block.
            learnFragment.savePreference("get_started_block", new Gson().toJson(learnFragment.gettingStartedBlocks));
            Bundle bundle = new Bundle();
            bundle.putString("type", "UrlLink");
            learnFragment.firebaseAnalytics.logEvent("LearnScr_getStarted_CatSpefc_doc_click", null); // Analytics Event
            // Returning here skips the type-based handling below for deep-linked blocks.
            return;
          }
          // Types 7 and 8 do nothing on click. Every other type goes to onGettingStartedItemClick
          // with its position.
          if (learnFragment.gettingStartedBlocks.get(position).getType() != 7  && learnFragment.gettingStartedBlocks.get(position).getType() != 8 )
            learnFragment.onGettingStartedItemClick(learnFragment.gettingStartedBlocks.get(position).getType(), position);
        }
        break;
      } // end of default case
    }
  }
}
