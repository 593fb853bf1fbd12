/*
 * Handles the topic list reply for the schedule-callback screen. Both outcomes stop the loading
 * spinner and show the content, and success also turns the topic names into the purpose dropdown.
 * The names go into the activity's purposes array behind an ArrayAdapter. The row click handler
 * maps a picked row back to its topic id through the same list, so row index and topic index must
 * match.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.valmerix.R;
import com.valmerix.datamodels.ScheduleTopicList;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.ProgressWheel;

public final class ScheduleTopicsResolver extends ResponseResolver<ScheduleTopicList> {
    public final ScheduleCallBackActivity activity;

    public ScheduleTopicsResolver(ScheduleCallBackActivity scheduleCallBackActivity, Activity activity, String params) {
        super(activity, "TopEducators", params);
        this.activity = scheduleCallBackActivity;
    }

    @Override // com.valmerix.retrofit2.ResponseResolver
    public final void onError(APIError aPIError) {
        ScheduleCallBackActivity scheduleCallBackActivity = this.activity;
        // On failure the content is still shown and the loader hidden, so the screen appears
        // without a new purpose list.
        scheduleCallBackActivity.binding.contentLayout.setVisibility(View.VISIBLE);
        scheduleCallBackActivity.binding.progressWheel.stopSpinning();
        scheduleCallBackActivity.binding.progressWheel.setVisibility(View.GONE);
        scheduleCallBackActivity.binding.loadingLayout.setVisibility(View.GONE);
    }

    @Override // com.valmerix.retrofit2.ResponseResolver
    public void success(final ScheduleTopicList scheduleTopicList) {
        final ScheduleCallBackActivity scheduleCallBackActivity = this.activity;
        scheduleCallBackActivity.binding.progressWheel.stopSpinning();
        scheduleCallBackActivity.binding.progressWheel.setVisibility(View.GONE);
        scheduleCallBackActivity.binding.loadingLayout.setVisibility(View.GONE);
        scheduleCallBackActivity.binding.contentLayout.setVisibility(View.VISIBLE);
        if (!scheduleTopicList.getTopics().isEmpty()) {
            // A new array is made only when topics exist; for an empty list the earlier purposes
            // array is kept and handed to the adapter.
            scheduleCallBackActivity.purposes = new String[scheduleTopicList.getTopics().size()];
        }
        for (int i = 0; i < scheduleTopicList.getTopics().size(); i++) {
            // Fills positions in topic order, so row i shows topic i.
            scheduleCallBackActivity.purposes[i] = scheduleTopicList.getTopics().get(i).getName();
        }
        scheduleCallBackActivity.purposeAdapter = new ArrayAdapter<>(scheduleCallBackActivity, R.layout.item_view_schedule_purpose, scheduleCallBackActivity.purposes);
        scheduleCallBackActivity.binding.lvPurpose.setAdapter(scheduleCallBackActivity.purposeAdapter);
        scheduleCallBackActivity.binding.lvPurpose.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Stores the picked purpose and collapses the dropdown.
            @Override // android.widget.AdapterView.OnItemClickListener
            public final void onItemClick(AdapterView<?> adapterView, View view, int i2, long j) {
                ScheduleCallBackActivity scheduleCallBackActivity2 = ScheduleTopicsResolver.this.activity;
                scheduleCallBackActivity2.dropDownOpen = false;
                scheduleCallBackActivity2.binding.ivArrow.setImageResource(R.drawable.ic_arrow_down);
                ScheduleTopicsResolver.this.activity.binding.dropdownLayout.setVisibility(View.GONE);
                // The id comes from the list captured by success at the clicked row index and is
                // parsed as an int, so a non-numeric id throws NumberFormatException.
                ScheduleTopicsResolver.this.activity.selectedPurpose = Integer.parseInt(scheduleTopicList.getTopics().get(i2).getId());
                ScheduleCallBackActivity scheduleCallBackActivity3 = ScheduleTopicsResolver.this.activity;
                scheduleCallBackActivity3.binding.tvPurpose.setTextColor(scheduleCallBackActivity3.getResources().getColor(R.color.almost_black));
                // The label shows the adapter's row, which is the same topic name.
                ScheduleTopicsResolver.this.activity.binding.tvPurpose.setText(adapterView.getItemAtPosition(i2).toString());
            }
        });
    }
}
