/*
 * Collects a request to create a course from a form with name, phone, email, title, qualification,
 * message and a student or teacher choice, checks it, and posts it through applyForCourseCreation.
 * onCreate inflates the layout, confirms every required view exists, sets up the toolbar and back
 * button, and stores the inputs in lateinit fields that SubmitClickListener reads on each tap. A
 * successful reply reaches ApplyCourseCallback.success, which builds a thank-you AlertDialog
 * holding a course card and keeps it in thankYouDialog. Dismissing that dialog in any way finishes
 * the activity, and onDestroy dismisses any dialog still showing.
 */
package com.valmerix.activity

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.valmerix.R
import com.valmerix.commondialog.CommonDialog
import com.valmerix.databinding.ActivityCreateCourseBinding
import com.valmerix.databinding.ToolbarBinding
import com.valmerix.datamodels.ApiResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.FormValidator
import com.valmerix.util.UserCacheManager

class CreateCourseActivity : BaseActivity() {

    lateinit var designationGroup: RadioGroup
    lateinit var nameInput: EditText
    lateinit var emailInput: EditText
    lateinit var messageInput: EditText
    lateinit var phoneInput: EditText
    lateinit var titleInput: EditText
    lateinit var qualificationInput: EditText
    lateinit var formValidator: FormValidator
    /**
     * Set only after a successful submit; read by onDestroy and by the card click listener, so
     * either can dismiss it.
     */
    var thankYouDialog: AlertDialog? = null
    lateinit var binding: ActivityCreateCourseBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CommonUtil.setStatusBar(this)
        // Inflated without a parent so the root can be checked and cast to LinearLayout before it
        // becomes the content view.
        val layoutView = layoutInflater.inflate(R.layout.activity_create_course, null, false)

        // Each required view is looked up before use; a missing one throws a NullPointerException
        // naming the resource, so a layout mismatch fails at startup rather than on the first tap.
        val btnSubmit = layoutView.findViewById<Button>(R.id.btnSubmit)
            ?: throw missingViewError(layoutView, R.id.btnSubmit)
        val etEmail = layoutView.findViewById<EditText>(R.id.etEmail)
            ?: throw missingViewError(layoutView, R.id.etEmail)
        // The result is discarded: this lookup and the similar ones below only confirm that the
        // view exists.
        layoutView.findViewById<EditText>(R.id.etMessage)
            ?: throw missingViewError(layoutView, R.id.etMessage)
        val etName = layoutView.findViewById<EditText>(R.id.etName)
            ?: throw missingViewError(layoutView, R.id.etName)
        layoutView.findViewById<EditText>(R.id.etPhone)
            ?: throw missingViewError(layoutView, R.id.etPhone)
        val etQualification = layoutView.findViewById<EditText>(R.id.etQualification)
            ?: throw missingViewError(layoutView, R.id.etQualification)
        layoutView.findViewById<EditText>(R.id.etTitle)
            ?: throw missingViewError(layoutView, R.id.etTitle)
        layoutView.findViewById<RadioButton>(R.id.rbStudent)
            ?: throw missingViewError(layoutView, R.id.rbStudent)
        val rbTeacher = layoutView.findViewById<RadioButton>(R.id.rbTeacher)
            ?: throw missingViewError(layoutView, R.id.rbTeacher)
        val rgDesignation = layoutView.findViewById<RadioGroup>(R.id.rgDesignation)
            ?: throw missingViewError(layoutView, R.id.rgDesignation)
        val toolbar = layoutView.findViewById<View>(R.id.toolbar)
            ?: throw missingViewError(layoutView, R.id.toolbar)
        val bindingToolbar = ToolbarBinding.bind(toolbar)

        // The cast throws ClassCastException if the layout root is not a LinearLayout.
        val rootLayout = layoutView as LinearLayout
        binding = ActivityCreateCourseBinding.bind(rootLayout)

        // This must come before the findViewById calls below, which search the activity's content
        // view rather than layoutView.
        setContentView(rootLayout)
        findViewById<View>(R.id.toolbar).setBackgroundColor(
            ContextCompat.getColor(
                this,
                android.R.color.transparent
            )
        )
        val ivBackButton = findViewById<ImageView>(R.id.ivBackButton)
        ivBackButton.visibility = View.VISIBLE
        ivBackButton.setOnClickListener { finish() }

        formValidator = FormValidator(this)
        // These fields point at the same view instances found above, now reached through the
        // content view.
        designationGroup = findViewById(R.id.rgDesignation)
        nameInput = findViewById(R.id.etName)
        emailInput = findViewById(R.id.etEmail)
        messageInput = findViewById(R.id.etMessage)
        phoneInput = findViewById(R.id.etPhone)
        titleInput = findViewById(R.id.etTitle)
        qualificationInput = findViewById(R.id.etQualification)
        (binding.toolbar as ToolbarBinding).title.setText(R.string.create_a_course)
        findViewById<Button>(R.id.btnSubmit).setOnClickListener(SubmitClickListener())
    }

    /**
     * getResourceName returns the full package:type/entry form, such as com.valmerix:id/etName, and
     * throws Resources.NotFoundException for an unknown ID.
     */
    private fun missingViewError(view: View, id: Int) =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    override fun onDestroy() {
        // Dismissing before super keeps the dialog window from staying attached to an activity
        // being destroyed.
        thankYouDialog?.dismiss()
        super.onDestroy()
    }

    private inner class SubmitClickListener : View.OnClickListener {
        /**
         * Lets the nested callback classes reach the activity through the listener instance they
         * hold.
         */
        val activity: CreateCourseActivity
            get() = this@CreateCourseActivity

        override fun onClick(v: View) {
            // A value of -1 means no radio button is checked, so the user gets a prompt and no
            // field is validated or sent.
            if (designationGroup.checkedRadioButtonId == -1) {
                CommonDialog(this@CreateCourseActivity).show(
                    null, "Please select whether you a student or a teacher",
                    "OK", false, object : CommonDialog.CommonDialogListener {
                        // Nothing to do on confirm, because the dialog only informs the user.
                        override fun onConfirm() {

                        }
                    }
                )
                return
            }

            // The checks run left to right and && stops at the first failure, so this order
            // decides which field is reported first; a request is built only when all six pass.
            if (formValidator.validateName(nameInput) && formValidator.validatePhone(
                    phoneInput
                ) && formValidator.validateEmail(emailInput) && formValidator.validateRequired(
                    titleInput, "The title for the course is required"
                ) && formValidator.validateRequired(
                    qualificationInput, "Your qualifications are required"
                ) && formValidator.validateRequired(messageInput, "The message is required")
            ) {
                // Any checked button other than rbStudent counts as Teacher.
                val isStudent: Boolean = designationGroup.checkedRadioButtonId == R.id.rbStudent
                // Example: title " Math ", message "Hi", student, qualification "BSc" gives
                // "Title: Math\nHi\n Student\nBSc"; trim drops leading and trailing spaces and
                // control characters.
                val message =
                    "Title: " + titleInput.text.toString().trim { it <= ' ' } + "\n" + messageInput.text.toString()
                        .trim { it <= ' ' } + "\n " + (if (isStudent) "Student" else "Teacher") + "\n" + qualificationInput.text.toString()
                        .trim { it <= ' ' }
                // Entries are gathered in a builder and then wrapped in CommonParams, whose map is
                // sent and whose string form goes to the callback.
                val parameters = CommonParams.Builder()
                // The token comes from the cached user record for this context.
                parameters.put(UserCacheManager(this@CreateCourseActivity).token, "token")
                parameters.put("YOUR_API_KEY", "apiKey")
                parameters.put(nameInput.text.toString().trim { it <= ' ' }, "UserName")
                parameters.put(emailInput.text.toString().trim { it <= ' ' }, "emailId")
                parameters.put(message, "message")
                parameters.put(phoneInput.text.toString().trim { it <= ' ' }, "contactNumber")

                val parameters2 = CommonParams(parameters)

                 // enqueue runs the call asynchronously, so onClick returns at once and the result
                 // arrives in ApplyCourseCallback.
                 RestClient.instance.applyForCourseCreation(
                    parameters2.map
                ).enqueue(
                    ApplyCourseCallback(
                        this, this@CreateCourseActivity, parameters2.toString()
                    )
                )
            }
        }

        /**
         * Handles the server reply; the stored listener gives access to the activity and its
         * thankYouDialog field.
         */
        inner class ApplyCourseCallback(
            private val submitListener: SubmitClickListener,
            activity: CreateCourseActivity,
            params: String,
        ) : ResponseResolver<ApiResponse?>(
            activity, true,
            true, "ApplyForCourseCreation", params
        ) {

            override fun success(data: ApiResponse?) {
                val activity = submitListener.activity
                // Inflated without a parent, because the dialog supplies the parent when the view
                // is set on it.
                val view = View.inflate(activity, R.layout.item_view_course2, null)
                val layoutParams: LinearLayout.LayoutParams =
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                val margins = androidx.compose.foundation.w.dpToPx(10, activity)
                // Margins go on the left, right and bottom only, with none on top.
                layoutParams.setMargins(margins, 0, margins, margins)
                val mCard = view.findViewById<CardView>(R.id.mCardView)
                mCard.layoutParams = layoutParams
                val text1 = view.findViewById<TextView>(R.id.tvContentTitle)
                // The card shows a fixed icon and the how_to_create_course text, not data from the
                // response.
                view.findViewById<ImageView>(R.id.ivCourseImage)
                    .setImageResource(R.drawable.ic_valmerix_80dp)
                text1.setText(R.string.how_to_create_course)
                // Tapping anywhere on the card closes the dialog, which then closes the activity
                // through the dismiss listener.
                view.setOnClickListener(DismissDialogOnClickListener(this))
                thankYouDialog = AlertDialog.Builder(activity)
                    .setTitle("Thank you")
                    .setCancelable(true)
                    .setView(view)
                    .setMessage("Your request has been received, and you would receive a mail shortly.\n\nMeanwhile, have a look at this course to get started:")
                    .create()
                // Every dismissal, whether from the back key, an outside tap or a card tap, ends
                // the activity, so the form closes together with the dialog.
                thankYouDialog?.setOnDismissListener(FinishOnDismissListener(this))
                // Showing a dialog for an activity that is already finishing would fail to attach
                // its window, so the dialog is skipped then.
                if (!activity.isFinishing) thankYouDialog?.show()
            }

            override fun onError(error: APIError?) {

            }

            inner class FinishOnDismissListener(private val applyCallback: ApplyCourseCallback) :
                DialogInterface.OnDismissListener {
                override fun onDismiss(dialog: DialogInterface) {
                    // Finishing here is what returns the user to the previous screen after a
                    // successful request.
                    applyCallback.submitListener.activity.finish()
                }
            }

            inner class DismissDialogOnClickListener(private val applyCallback: ApplyCourseCallback) :
                View.OnClickListener {
                override fun onClick(v: View) {
                    kotlin.jvm.internal.f0.openCourse(applyCallback.submitListener.activity, "12945")
                    // This dismissal fires FinishOnDismissListener, which then finishes the
                    // activity.
                    applyCallback.submitListener.activity.thankYouDialog?.dismiss()
                }
            }
        }
    }
}
