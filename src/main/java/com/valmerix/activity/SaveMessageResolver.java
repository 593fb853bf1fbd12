/*
 * Response handler for the class-message save request from ForumActivity2. On success it returns
 * RESULT_OK to the caller and closes the activity. Its failure override does nothing.
 */
package com.valmerix.activity;

import android.app.Activity;

import com.valmerix.datamodels.ApiResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

public final class SaveMessageResolver extends ResponseResolver<ApiResponse> {

  public final ForumActivity2 activity;

  public SaveMessageResolver(ForumActivity2 activity, ForumActivity2 context, String paramString) {
    super(context, true, true, "Class_SaveClassMessage", paramString);
    this.activity = activity;
  }

  @Override
  public void success(ApiResponse data) {
    activity.setResult(Activity.RESULT_OK);
    activity.finish();
  }

  @Override
  public final void onFailure(APIError error) {}
}
