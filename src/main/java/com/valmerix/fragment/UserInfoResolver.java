/*
 * Completes a freshly fetched user profile after a payment and saves it to the fragment's cache;
 * an error or a null profile leaves the cache unchanged.
 */
package com.valmerix.fragment;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.valmerix.datamodels.CatIdItem;
import com.valmerix.datamodels.UserProfile;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

public final class UserInfoResolver extends ResponseResolver<UserProfile> {
    public final boolean isPaid;
    public final boolean isTrial;

    public final CourseSubFragment fragment;

    public UserInfoResolver(FragmentActivity fragmentActivity, CourseSubFragment fragment, String buildQuery, boolean isPaid, boolean isTrial) {
      super(fragmentActivity, "GetUserInfo", buildQuery);
      this.fragment = fragment;
      this.isPaid = isPaid;
      this.isTrial = isTrial;
    }

    @Override
    public final void onError(APIError aPIError) {
        //Don't care about this error
    }

    @Override
    public void success(UserProfile userProfile) {
        if (userProfile != null) {
          // Applied only to an incomplete profile when isPaid is true or isTrial is false. For
          // example, isPaid false with isTrial true skips it, and both false applies it.
          boolean success = (isPaid || !isTrial) && !userProfile.isComplete();
          if (success) {
            userProfile.markPaid();
            userProfile.refresh();
          }

          // A stored payment_courseid must be an integer string, or Integer.valueOf throws before
          // the save. The item is appended without any check for an existing entry with the same
          // id.
          if (!TextUtils.isEmpty(fragment.prefs.getString("payment_courseid", ""))) {
            CatIdItem catIdItem = new CatIdItem(Integer.valueOf(fragment.prefs.getString("payment_courseid", "")));
            if (userProfile.getCourses() != null) {
              userProfile.getCourses().add(catIdItem);
            }
          }
          fragment.userCacheManager.saveProfile(userProfile);
        }
    }
}
