package com.valmerix.activity;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.valmerix.datamodels.ClassInfoResponse;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;

/** Join on the class invite sheet (kind 0): the class is joined with the invite's token (Class_JoinClass). */
public final class JoinClassClickListener implements View.OnClickListener {
    public final int kind;
    public final HomeActivity activity;
    public final ClassInfoResponse classInfo;
    public final BottomSheetDialog sheet;

    public JoinClassClickListener(int kind, HomeActivity activity, ClassInfoResponse classInfo, BottomSheetDialog sheet) {
        this.kind = kind;
        this.activity = activity;
        this.classInfo = classInfo;
        this.sheet = sheet;
    }

    @Override
    public void onClick(View view) {
        sheet.dismiss();
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.put("YOUR_API_KEY", "apiKey");
        builder.put(activity.userCacheManager.getToken(), "token");
        builder.put(activity.getInviteToken(), "inviteToken");
        builder.put(classInfo.getClassId(), "classId");
        CommonParams params = new CommonParams(builder);
        RestClient.getApiService().joinClassGroup(params.getMap()).enqueue(new ClassJoinResolver(activity, activity, params.toString(), classInfo));
    }
}
