/*
 * Click handler for the reminder dialog's preset time slots. It highlights the clicked slot and
 * greys all others. For the selected slot it parses the fixed time and writes hour, minute and
 * AM/PM into state shared with its creator, then moves the three wheels to match. Clicking a slot
 * that is already highlighted greys it too, leaving no slot selected and the wheels unchanged.
 */
package com.valmerix.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.valmerix.R;
import com.valmerix.databinding.ReminderDialogBinding;
import com.valmerix.databinding.TimeSlotsBinding;
import com.valmerix.datamodels.TimeSlot;
import com.valmerix.wheelview.Wheel3DView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public final class TimeSlotClickListener implements View.OnClickListener {
    /**
     * One-element array shared with the creator, so the chosen AM/PM marker written here is
     * visible to it.
     */
    public final String[] amPm;
    public final HomeActivity activity;
    public final ReminderDialogBinding binding;
    /**
     * Hour and minute holders shared with the creator; this listener overwrites them with the
     * selected slot's time.
     */
    public final AtomicInteger hour;
    public final AtomicInteger minute;

    @Override
    public final void onClick(View view) {
        RelativeLayout relativeLayout;
        // The clicked slot's position among its parent's children; it indexes both the slot
        // container and the time list below.
        int indexOfChild = ((ViewGroup) view.getParent()).indexOfChild(view);
        int i = 0;
        while (i < this.binding.timeSlots.slotContainer.getChildCount()) {
            // A slot is selected only when it was clicked and its background's constant state
            // equals the grey outline's, that is, it was not already selected; every other child,
            // including a clicked selected one, turns grey.
            if (i == indexOfChild && this.binding.timeSlots.slotContainer.getChildAt(indexOfChild).getBackground().getConstantState() == this.activity.getDrawable(R.drawable.grey_outline_rounded).getConstantState()) {
                relativeLayout = this.binding.timeSlots.slotContainer;
                relativeLayout.getChildAt(indexOfChild).setBackground(ContextCompat.getDrawable(this.activity, R.drawable.blue_fill_selected_corner));
                // Five fixed slots whose order must match the container's children, since
                // indexOfChild picks the entry.
                List<TimeSlot> timeSlots = new ArrayList<>();
                timeSlots.add(new TimeSlot("Early-Bird", "6:00 AM"));
                timeSlots.add(new TimeSlot("Morning", "9:00 AM"));
                timeSlots.add(new TimeSlot("Afternoon", "3:00 PM"));
                timeSlots.add(new TimeSlot("Evening", "6:00 PM"));
                timeSlots.add(new TimeSlot("Night", "9:00 PM"));
                String time = timeSlots.get(indexOfChild).getTime();
                try {
                    // Parsed and formatted in English, as the slot times and the wheels' items are
                    // written: "3:00 PM" yields hour "3", minute "00" and marker "PM".
                    Date parse = new SimpleDateFormat("h:mm a", Locale.ENGLISH).parse(time);
                    String format = new SimpleDateFormat("h", Locale.ENGLISH).format(parse);
                    String format2 = new SimpleDateFormat("mm", Locale.ENGLISH).format(parse);
                    String format3 = new SimpleDateFormat("a", Locale.ENGLISH).format(parse);
                    // For "6:00 PM" the hour becomes 6, the minute 0 and the marker "PM".
                    this.hour.set(Integer.parseInt(format));
                    this.minute.set(Integer.parseInt(format2));
                    this.amPm[0] = format3;
                    // binarySearch finds an entry only if the string array is sorted in natural
                    // String order; a missing string gives a negative index.
                    this.binding.hourWheel.setCurrentIndex(Arrays.binarySearch(this.activity.getResources().getStringArray(R.array.hours_array), format));
                    this.binding.minuteWheel.setCurrentIndex(Arrays.binarySearch(this.activity.getResources().getStringArray(R.array.minute_array), format2));
                    this.binding.amPmWheel.setCurrentIndex(Arrays.binarySearch(this.activity.getResources().getStringArray(R.array.hours_type), format3));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                i++;
            } else {
                relativeLayout = this.binding.timeSlots.slotContainer;
                relativeLayout.getChildAt(i).setBackground(ContextCompat.getDrawable(this.activity, R.drawable.grey_outline_rounded));
                i++;
            }
        }
    }

    public TimeSlotClickListener(HomeActivity homeActivity, ReminderDialogBinding reminderDialogBinding, AtomicInteger atomicInteger, AtomicInteger atomicInteger2, String[] strArr) {
        this.activity = homeActivity;
        this.binding = reminderDialogBinding;
        this.hour = atomicInteger;
        this.minute = atomicInteger2;
        this.amPm = strArr;
    }
}
