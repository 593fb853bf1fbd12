/*
 * Opens the practice-and-revise bottom sheet when its card is tapped. It stores the sheet's course
 * list, chapter list and title view in the fragment's fields, where ChapterItemCallback and
 * PracticeDialogKeyListener later read them. PracticeTestAdapter is built over the fragment's
 * shared testsByCourse and selectedTests.
 */
package com.valmerix.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.adapter.CourseChapterAdapter;
import com.valmerix.adapter.PracticeTestAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class PracticeTestClickListener implements View.OnClickListener
{
    public final AttemptedTestFragment2 fragment;

    public PracticeTestClickListener(AttemptedTestFragment2 fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        CourseChapterAdapter chapterAdapter;
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this.fragment.requireActivity(), R.style.AppBottomSheetDialogTheme2);
        View view = LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.bsd_attempt_a_practice_test, null);
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();
        // These views replace any left from an earlier sheet, so the key listener acts on the
        // newest one.
        this.fragment.courseList = (RecyclerView) view.findViewById(R.id.rvEnrolledCourses2);
        this.fragment.chapterList = (RecyclerView) view.findViewById(R.id.rvChapterList);
        this.fragment.titleView = (TextView) view.findViewById(R.id.tv1);
        this.fragment.titleView.setText("Practice & Revise");
        this.fragment.practiceAdapter = new PracticeTestAdapter(this.fragment.getActivity(), this.fragment.testsByCourse, this.fragment.selectedTests);
        this.fragment.chapterList.setAdapter(this.fragment.practiceAdapter);
        this.fragment.chapterList.setLayoutManager(new LinearLayoutManager(this.fragment.getActivity()));
        this.fragment.courseList.setVisibility(View.VISIBLE);
        // The course rows come from fragment.courses, the same list loadCourses fills; a tap on a
        // row goes through ChapterItemCallback.
        chapterAdapter = new CourseChapterAdapter(this.fragment.getActivity(), this.fragment.courses, "", new ChapterItemCallback(this));
        bottomSheetDialog.setOnKeyListener(new PracticeDialogKeyListener(this, bottomSheetDialog));
        this.fragment.courseList.setAdapter(chapterAdapter);
        this.fragment.courseList.setLayoutManager(new LinearLayoutManager(this.fragment.getActivity()));
        bottomSheetDialog.show();
    }

}
