/*
 * Handles the exam text search response by merging the fragment's subscription items and the given
 * courses, de-duplicated by name and capped at four entries, with every exam search result added
 * after them. The merged list goes to showSubscriptionItems. Errors are ignored.
 */
package com.valmerix.fragment;

import androidx.fragment.app.FragmentActivity;

import com.valmerix.datamodels.BundleItem;
import com.valmerix.datamodels.Course;
import com.valmerix.model.ExamSearchModel;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class ExamSearchResolver extends ResponseResolver<ArrayList<ExamSearchModel>> {
    public final List<Course> courses;
    public final CourseListFragment fragment;

    public ExamSearchResolver(CourseListFragment fragment, FragmentActivity fragmentActivity, String buildQuery, List<Course> list) {
      super(fragmentActivity, true, "GetExamWithText_search", buildQuery);
      this.fragment = fragment;
      this.courses = list;
    }

    @Override
    public void success(ArrayList<ExamSearchModel> arrayList) {
      ArrayList arrayList2 = new ArrayList();
      List<Course> list = courses;
      ArrayList<BundleItem> arrayList3 = fragment.getSubscriptionItems();
      try {
        // Each distinct name adds one item built from the first course with that name, so courses
        // A, B, A yield items for A and B. HashSet iteration order is unspecified, so these items
        // need not follow the course order.
        HashSet hashSet = new HashSet();
        for (Course course : list) {
          hashSet.add(course.getName());
        }
        for (String name : (HashSet<String>) hashSet) {
          for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getName().equals(name)) {
              arrayList3.add(new BundleItem(list.get(i).getName(), list.get(i).getCourseId() + "", list.get(i).getImage(), list.get(i).getDescription()));
              break;
            }
          }
        }
      } catch (Exception e) {
        // A failure partway through, such as a null course name reaching equals, keeps the items
        // already added.
        e.printStackTrace();
      }

      // The cap also counts items that came from getSubscriptionItems: with 2 of those and 3 new
      // course items, only the first 4 of the 5 remain.
      if (arrayList3.size() >= 4) {
        arrayList3 = new ArrayList<>(arrayList3.subList(0, 4));
      }

      for (ExamSearchModel examSearchModel : arrayList) {
        arrayList3.add(new BundleItem(examSearchModel.getName(), examSearchModel.getId(), examSearchModel.getImage(), examSearchModel.getDescription()));
      }
      fragment.showSubscriptionItems(arrayList3);
    }

    @Override
    public final void onError(APIError aPIError) {
      //Dont care
    }
}
