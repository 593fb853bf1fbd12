/*
 * Observes a LiveData list and copies each non-empty emission into the activity's subCourseList,
 * replacing what it held; a null or empty emission leaves the old list untouched.
 */
package com.valmerix.activity;

import androidx.lifecycle.Observer;

import java.util.ArrayList;

public final class SubCourseListObserver implements Observer {
    public final SubCourseActivity__ activity;

    @Override
    public final void onChanged(Object it) {
        ArrayList categoryList = (ArrayList) it;
        if (categoryList != null && categoryList.size() != 0) {
            activity.subCourseList.clear();
            ArrayList list = activity.subCourseList;
            list.addAll(categoryList);
            list.size();
        }
    }

    public SubCourseListObserver(SubCourseActivity__ activity) {
        this.activity = activity;
    }
}
