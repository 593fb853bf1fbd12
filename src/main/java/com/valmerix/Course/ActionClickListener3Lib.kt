// The old plans sheet branch (7) of ActionClickListener3.kt, moved here unchanged: PlansPurchaseFragment has none of its
// members (unattemptedCourses, chapterListRv, ...) and ChapterTestAdapter, PracticeCourseAdapter, PlansDialogCallback and
// PlansKeyListener are in no file. Kept for reference; this file stays out of the build (listed in excluded-sources.txt).
package com.valmerix.Course
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.valmerix.R
import com.valmerix.adapter.ChapterTestAdapter
import com.valmerix.adapter.PracticeCourseAdapter
import com.valmerix.datamodels.Course
import com.valmerix.payment.ui.PlansDialogCallback
import com.valmerix.payment.ui.PlansKeyListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.ArrayList
import java.util.HashMap
            /**
             * Case 7 builds the practice-test bottom sheet for the plans screen. It stores the
             * sheet's views, adapters and data on the fragment's own fields, so code holding the
             * fragment reaches the same objects.
             */
            7 -> {
                (target as PlansPurchaseFragment).let { fragmentPlansPurchaseBinding ->
                    // Custom dialog
                    val jsonUnattemptedCourses = fragmentPlansPurchaseBinding.getViewModel()
                        .getDefaultPreferences()
                        .getString("unattemptedTestCourses", null)

                    // The !! throws when the "unattemptedTestCourses" preference was never
                    // written, so that key must be saved before this case runs. The TypeToken
                    // keeps the element type, so the list holds Course objects.
                    fragmentPlansPurchaseBinding.unattemptedCourses = Gson().fromJson(
                        jsonUnattemptedCourses!!,
                        object : TypeToken<ArrayList<Course>>() {}.type
                    )

                    // requireActivity throws when the fragment is not attached to an activity.
                    val mBottomSheetDialog =
                        BottomSheetDialog(fragmentPlansPurchaseBinding.requireActivity(), R.style.AppBottomSheetDialogTheme2)
                    val sheetView: View =
                        LayoutInflater.from(fragmentPlansPurchaseBinding.activity).inflate(R.layout.bsd_attempt_a_practice_test, null)

                    // The sheet is shown here before its lists are wired, and it is shown again at
                    // the end.
                    mBottomSheetDialog.setContentView(sheetView)
                    mBottomSheetDialog.show()

                    // These fields come from the inflated sheet by id. The !! uses below throw if
                    // the layout lacks any of these ids.
                    fragmentPlansPurchaseBinding.enrolledCoursesRv =
                        sheetView.findViewById(R.id.rvEnrolledCourses2)

                    fragmentPlansPurchaseBinding.chapterListRv = sheetView.findViewById(R.id.rvChapterList)

                    fragmentPlansPurchaseBinding.headerText =
                        sheetView.findViewById(R.id.tv1)

                    fragmentPlansPurchaseBinding.headerText!!.text = "Practice & Revise"

                    // The adapter receives the same map and list objects that the fragment holds.
                    // Both start empty, and the adapter also gets an empty list, two empty strings
                    // and false.
                    fragmentPlansPurchaseBinding.chapterTestMap = HashMap()
                    fragmentPlansPurchaseBinding.chapterNames = ArrayList()
                    fragmentPlansPurchaseBinding.chapterAdapter = ChapterTestAdapter(
                        fragmentPlansPurchaseBinding.activity,
                        fragmentPlansPurchaseBinding.chapterTestMap,
                        fragmentPlansPurchaseBinding.chapterNames,
                        ArrayList(),
                        "",
                        "",
                        false
                    )
                    fragmentPlansPurchaseBinding.chapterListRv!!.adapter =
                        fragmentPlansPurchaseBinding.chapterAdapter
                    fragmentPlansPurchaseBinding.chapterListRv!!.layoutManager =
                        LinearLayoutManager(fragmentPlansPurchaseBinding.activity)

                    // Only the course list is made visible here; the chapter list keeps its layout
                    // visibility.
                    fragmentPlansPurchaseBinding.enrolledCoursesRv!!.visibility = View.VISIBLE

                    // The count is 0 when the key was never stored.
                    val getPracticeOpenCount = fragmentPlansPurchaseBinding.getViewModel().getDefaultPreferences()
                        .getInt(
                            "practiceOpenCount", 0)

                    val mClTopbar = sheetView.findViewById<ConstraintLayout>(R.id.clTopbar)
                    val mFreeTest = sheetView.findViewById<TextView>(R.id.tvfreetests)
                    // The free-attempts banner shows only for non-subscribers with a count of 4 or
                    // less. For example, a count of 2 gives "You've got 3 Free attempts!" and a
                    // count of 0 gives 5. A count of 5, or a subscribed user, takes the else
                    // branch.
                    if (!fragmentPlansPurchaseBinding.userCacheManager!!
                            .isSubscribed() &&
                        getPracticeOpenCount <= 4
                    ) {
                        mClTopbar.visibility = View.VISIBLE
                        mFreeTest.text =
                            "You've got ${5 - getPracticeOpenCount} Free attempts!"
                    } else {
                        // INVISIBLE keeps the banner's space in the layout, and the header's
                        // margins are set to zero.
                        mClTopbar.visibility = View.INVISIBLE
                        val margins =
                            fragmentPlansPurchaseBinding.headerText!!.layoutParams as ConstraintLayout.LayoutParams
                        margins.setMargins(0, 0, 0, 0)
                    }
                    // The adapter lists the parsed unattempted courses. Its callback and the key
                    // listener both receive the fragment and the dialog.
                    val pdAdapter = PracticeCourseAdapter(
                        fragmentPlansPurchaseBinding.activity,
                        fragmentPlansPurchaseBinding.unattemptedCourses, "",
                        PlansDialogCallback(fragmentPlansPurchaseBinding, mBottomSheetDialog)
                    )
                    val keyListener = PlansKeyListener(fragmentPlansPurchaseBinding, mBottomSheetDialog)

                    mBottomSheetDialog.setOnKeyListener(keyListener)

                    fragmentPlansPurchaseBinding.enrolledCoursesRv!!.adapter = pdAdapter
                    fragmentPlansPurchaseBinding.enrolledCoursesRv!!.layoutManager =
                        LinearLayoutManager(fragmentPlansPurchaseBinding.activity)

                    // By this point both lists have adapters and layout managers.
                    mBottomSheetDialog.show()
                }
            }
