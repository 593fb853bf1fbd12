package com.valmerix.activity;

import android.content.Intent;
import android.view.View;

import com.valmerix.datamodels.ClassInfoResponse;

/** "Go to group" on the joined-class dialog: the dialog closes and the group's screen opens (named, as home is built before it). */
public final class ClassGotoClickListener implements View.OnClickListener {
    public final HomeActivity activity;
    public final ClassInfoResponse classInfo;

    public ClassGotoClickListener(HomeActivity activity, ClassInfoResponse classInfo) {
        this.activity = activity;
        this.classInfo = classInfo;
    }

    @Override
    public void onClick(View view) {
        if (activity.dialog != null) activity.dialog.dismiss();
        activity.startActivity(new Intent().setClassName(activity, "com.valmerix.activity.GroupChatActivity")
                .putExtra("chat_group_id", String.valueOf(classInfo.getClassId()))
                .putExtra("chat_group_name", classInfo.getName()));
    }
}
