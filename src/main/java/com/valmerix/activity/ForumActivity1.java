/*
 * Takes a question and hands it to ForumActivity2 with caseAskQ 1, waiting for the result under
 * REQUEST_CODE. A RESULT_OK answer closes this screen too, so the user goes back past both
 * screens. Any other result keeps the typed question here for another try.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.valmerix.R;

/**
 * Search or ask a question (extras screenName, catId, catName, title): the typed question is asked
 * in a study group through ForumActivity2.
 */
public class ForumActivity1 extends BaseActivity {
    public static final int REQUEST_CODE = 1101;
    public String screenName, catId, catName;
    public EditText questionInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum1);
        Bundle extras = getIntent().getExtras();
        String title = null;
        // Without extras, the category fields stay null and the default title is shown.
        if (extras != null) {
            screenName = extras.getString("screenName");
            catId = extras.getString("catId");
            catName = extras.getString("catName");
            title = extras.getString("title");
        }
        ((TextView) findViewById(R.id.tvTitle)).setText(title != null ? title : getString(R.string.ask_a_question));
        findViewById(R.id.ivBackButton).setOnClickListener(v -> finish());
        questionInput = findViewById(R.id.etQuestion);
        findViewById(R.id.tvAsk).setOnClickListener(v -> {
            String question = questionInput.getText().toString().trim();
            // Input of only whitespace trims to empty and is marked as required instead of being
            // sent.
            if (question.isEmpty()) {
                questionInput.setError(getString(R.string.error_field_required));
                return;
            }
            startActivityForResult(new Intent(this, ForumActivity2.class).putExtra("caseAskQ", 1)
                    .putExtra("question_string", question), REQUEST_CODE);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, or an ask that was cancelled, leave this screen open.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) finish();
    }
}
