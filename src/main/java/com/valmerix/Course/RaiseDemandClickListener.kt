/*
 * Handles the submit tap of a raise-demand bottom sheet. It logs the tap, checks that a type is
 * chosen and the topic field is filled, maps the chosen radio button to a numeric demand type, and
 * opens SearchResultActivity with the query and course id. The caller supplies all views and the
 * sheet through the constructor, and the listener keeps no other state.
 */
package com.valmerix.Course

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.Toast
import com.valmerix.R
import com.valmerix.activity.SearchResultActivity
import com.valmerix.util.InputValidator
import com.google.android.material.bottomsheet.BottomSheetDialog

class RaiseDemandClickListener(
    val activity: CourseActivity,
    val bundle: Bundle,
    val radioGroup: RadioGroup,
    val editText: EditText,
    val bottomSheet: BottomSheetDialog
) : View.OnClickListener {

    override fun onClick(it: View?) {
        activity.courseViewModel().firebaseAnalytics
            .logEvent("Raise_Demand_Submit", bundle)
        // The missing-type toast does not end the click; the condition below repeats the same
        // radio check before anything else happens.
        if (radioGroup.checkedRadioButtonId == -1) Toast.makeText(
            activity.activityContext(), "Please select a type", Toast.LENGTH_SHORT
        ).show()
        val f = InputValidator(activity.activityContext())
        if (f.checkNotEmpty(editText, "Please enter a related topic") && radioGroup.checkedRadioButtonId != -1) {
            // Demand type: 1 document, 2 video, 3 test, 0 otherwise
            var x: Int = if (radioGroup.checkedRadioButtonId == R.id.rbDocument) 1
            else 0
            // Later checks override earlier ones, so a checked id that matches none of the three
            // buttons keeps the value 0.
            x = if (radioGroup.checkedRadioButtonId == R.id.rbVideo) 2
            else x
            x = if (radioGroup.checkedRadioButtonId == R.id.rbTest) 3
            else x
            activity.courseViewModel().firebaseAnalytics
                .logEvent("CourseScr_improve_raise_demand_click", null)
            val searchFrag = Bundle()
            // The trim lambda removes every character up to and including the space code, control
            // characters among them, from both ends.
            searchFrag.putString("query", editText.text.toString().trim { it <= ' ' })
            searchFrag.putInt("caseAskQ", 3)
            searchFrag.putInt("DemandType", x)
            searchFrag.putString("courseId", activity.courseViewModel().courseId)
            searchFrag.putBoolean("isFromQuestion", true)
            val intent = Intent(activity, SearchResultActivity::class.java)
            intent.putExtras(searchFrag)
            // The sheet is dismissed only while the activity is not finishing; the search screen
            // starts either way.
            if (!activity.activityContext().isFinishing) bottomSheet.dismiss()
            activity.startActivity(intent)
        }
    }
}
