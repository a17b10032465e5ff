/*
 * Collects an application to create a course and submits it through RestClient's
 * applyForCourseCreation call. The form asks for a student or teacher choice, name, phone, email,
 * title, qualification and message. On submit the checks run in order and stop at the first
 * failing field. The title, message, role and qualification are merged into one message parameter.
 * A success shows a thank-you dialog holding a card that links to a fixed course, and any
 * dismissal of that dialog finishes the activity.
 */
package com.valmerix.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.valmerix.commondialog.CommonDialog;
import com.valmerix.databinding.CreateCourseBinding;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.humanities.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.ContentNavigator;
import com.valmerix.util.DisplayUtils;
import com.valmerix.util.FormValidator;
import com.valmerix.util.UserCacheManager;

public class CreateCourseActivity extends BaseActivity {

    private RadioGroup designationGroup;
    private EditText nameField, emailField, phoneField, messageField, qualificationField, titleField;
    private FormValidator formValidator;
    private CreateCourseBinding binding;
    /**
     * Created only after a successful submission; read by the card's click handler and by
     * onDestroy.
     */
    private AlertDialog successDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.configureWindow(this);
        binding = CreateCourseBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        findViewById(R.id.toolbar).setBackgroundColor(androidx.core.content.ContextCompat.getColor(this, android.R.color.transparent));

        ImageView back = findViewById(R.id.ivBackButton);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        formValidator = new FormValidator(this);
        designationGroup = findViewById(R.id.rgDesignation);
        nameField = findViewById(R.id.etName);
        emailField = findViewById(R.id.etEmail);
        messageField = findViewById(R.id.etMessage);
        phoneField = findViewById(R.id.etPhone);
        titleField = findViewById(R.id.etTitle);
        qualificationField = findViewById(R.id.etQualification);
        binding.toolbarContainer.titleView.setText(R.string.create_a_course);
        Button btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // -1 means no radio button is checked; the dialog's callback does nothing, so the
                // user is left on the form.
                if(designationGroup.getCheckedRadioButtonId() == -1){
                    CommonDialog.with(CreateCourseActivity.this).show(null, "Please select whether you a student or a teacher", "OK", false, new CommonDialog.DialogCallback() {
                        @Override
                        public void onRetry() {
                        }
                    });
                    return;
                } else if(!formValidator.validateName(nameField) || !formValidator.validatePhone(phoneField)
                || !formValidator.validateEmail(emailField) ||
                !formValidator.validateRequired(titleField, "The title for the course is required") ||
                !formValidator.validateRequired(qualificationField, "Your qualifications are required")
                || !formValidator.validateRequired(messageField, "The message is required"))
                    return;

                // Any checked id other than rbStudent is sent as Teacher.
                String designation = designationGroup.getCheckedRadioButtonId() == R.id.rbStudent ? "Student" : "Teacher";
                // Example: title "Art", message "Hi", Student, qualification "BA" gives "Title:
                // Art\nHi\n Student\nBA", with the role line starting with a space.
                String msg = "Title: " + titleField.getText().toString().trim() + "\n" +
                        messageField.getText().toString().trim()  + "\n " +
                        designation + "\n" +
                        qualificationField.getText().toString().trim() ;
                // The cached session token is sent with the contact fields, and
                // commonParams.toString() is also handed to the resolver along with the method
                // name.
                CommonParams commonParams = new CommonParams.Builder()
                        .add("token", new UserCacheManager(CreateCourseActivity.this).getToken())
                        .add("apiKey", "YOUR_API_KEY")
                        .add("UserName", nameField.getText().toString().trim())
                        .add("emailId", emailField.getText().toString().trim())
                        .add("message", msg)
                        .add("contactNumber", phoneField.getText().toString().trim())
                        .build();
                RestClient.getNewApiInterface().applyForCourseCreation(commonParams.getMap()).enqueue(new ResponseResolver<StatusMessage>(CreateCourseActivity.this, true
                        , true, "ApplyForCourseCreation", commonParams.toString()) {
                    @Override
                    public void success(StatusMessage statusMessage) {
                        // Builds the card shown inside the success dialog from item_view_course2,
                        // with 10dp converted to pixels as left, right and bottom margins and no
                        // top margin.
                        LayoutInflater inflater = LayoutInflater.from(CreateCourseActivity.this);
                        View courseView = inflater.inflate(R.layout.item_view_course2, null);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        int margins = DisplayUtils.dpToPx(CreateCourseActivity.this, 10);
                        layoutParams.setMargins(margins, 0, margins, margins);
                        CardView cardView = courseView.findViewById(R.id.mCardView);
                        cardView.setLayoutParams(layoutParams);
                        TextView title = courseView.findViewById(R.id.tvTitle);
                        ImageView imageView = courseView.findViewById(R.id.ivCourseImage);
                        imageView.setImageResource(R.drawable.ic_valmerix_80dp);
                        title.setText(R.string.how_to_create_course);
                        // Tapping the card opens the course with a fixed id and dismisses the
                        // dialog, which then finishes this activity through the dismiss listener.
                        courseView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ContentNavigator.openCourse(CreateCourseActivity.this, "12945");
                                successDialog.dismiss();
                            }
                        });
                        String message2 = "Your request has been received, and you would receive a mail shortly.\n\nMeanwhile, have a look at this course to get started:";
                        successDialog = new AlertDialog.Builder(CreateCourseActivity.this).setTitle("Thank you")
                                .setCancelable(true).setView(courseView).setMessage(message2).create();
                        // Every way the dialog closes goes through this listener (back press or
                        // outside tap, since it is cancelable, or the card click), so the activity
                        // always closes with it.
                        successDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                finish();
                            }
                        });
                        // Showing a dialog on a finishing activity would attach it to a window
                        // that is going away, so it is skipped then.
                        if (!isFinishing()) {
                            successDialog.show();
                        }
                    }

                    @Override
                    public void failure(APIError error) {

                    }
                });
            }
        });

    }

    @Override
    public void onDestroy() {
        // Dismissing here keeps the dialog window from outliving the activity; the dismiss
        // listener then calls finish on an activity that is already being destroyed.
        if(successDialog != null)
            successDialog.dismiss();
        super.onDestroy();
    }
}
