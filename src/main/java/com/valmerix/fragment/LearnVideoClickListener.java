/*
 * Handles a tap on a video in LearnFragmentNew's activation dialog. It dismisses the dialog, opens
 * a flash card for type "f" and ContentDisplayActivity for any other type, and records the click.
 * It then marks the watch-video step as done both in memory and in preferences, and moves the
 * get-started block at the stored position toward the end of the block list.
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valmerix.activity.ContentDisplayActivity;
import com.valmerix.callback.ItemClickCallback;
import com.valmerix.datamodels.Checklist;
import com.valmerix.datamodels.Content;
import com.valmerix.util.CommonUtil;

import java.util.ArrayList;

public final class LearnVideoClickListener implements ItemClickCallback {
    /**
     * Each element is cast to Content when clicked; i indexes this list, while position indexes
     * the get-started block list.
     */
    public final ArrayList contents;
    public final int position;
    public final LearnFragmentNew fragment;

    @Override
    public final void onItemClick(int i, View view) {
        if (fragment.isAdded()) {
            fragment.getActivationDialog().dismiss();
            Content content = (Content) contents.get(i);
            if (content.getType().equals("f")) {
                _COROUTINE.a.openFlashCard(fragment.getActivity(), String.valueOf(content.getConId()), String.valueOf(content.getBaseCourseId()));
            } else {
                Intent intent = new Intent(fragment.getActivity(), ContentDisplayActivity.class);
                Bundle bundle1 = new Bundle();
                // The bundle carries the content id, its type and fixed labels naming where the
                // click came from.
                bundle1.putLong("conId", content.getConId());
                bundle1.putString("contentType", content.getType());
                bundle1.putString("click_src", "Learn Tab Activation Video");
                bundle1.putString("click_src_name", "Learn Tab");
                intent.putExtras(bundle1);
               fragment.startActivity(intent);
            }
            CommonUtil.Companion.trackContentClick(fragment.getActivity(), "Learn Tab Activation Video", content.getType());
            // The flag is set both in the in-memory map and in preferences, so the two stay in
            // step.
            fragment.getActivationPrefsMap().put("user_activation_watch_video", Boolean.TRUE);
            fragment.getPreferences().edit().putBoolean("user_activation_watch_video", true).apply();

            Checklist.GetStartedBlock getStartedBlock = new Checklist.GetStartedBlock();

            getStartedBlock = fragment.getGetStartedBlockList().get(position);

            // Move the block to the second-to-last position
            fragment.getGetStartedBlockList().remove(position);
            // With five blocks and position 1, removing the block leaves four, and inserting at
            // index 3 puts it at index 3 of five.
            fragment.getGetStartedBlockList().add(fragment.getGetStartedBlockList().size() - 1, getStartedBlock);
        }
    }

    public LearnVideoClickListener(LearnFragmentNew learnFragment, ArrayList list, int position) {
        this.fragment = learnFragment;
        this.contents = list;
        this.position = position;
    }
}
