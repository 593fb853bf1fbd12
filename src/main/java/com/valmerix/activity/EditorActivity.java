/*
 * Collects a title, body text and an optional video, then post() checks them and sends one of two
 * requests built on params(). A non-zero classId sends one combined class message. Otherwise the
 * title, text, video id, content id and a category name are uploaded. Categories are fetched at
 * start by CategoryListCallback, and either the selected index or the typed "Other" name fills
 * catName. Static helpers take the activity as an argument to reset the video state, run post()
 * again or finish with RESULT_OK.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.valmerix.R;
import com.valmerix.datamodels.Category;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

/**
 * Writes content for the community: a titled text with an optional YouTube video, in one of the
 * user's categories. It is uploaded as a text document (UploadTextDocument); opened for a study
 * group (extra classId) the text is sent to the group as a message (Class_SaveClassMessage).
 * Extra conId edits an existing document.
 */
public class EditorActivity extends BaseActivity {
    /**
     * Zero, the default even with no extras, selects the document upload in post(). Any other
     * value sends a class message.
     */
    public int classId;
    /**
     * Stays 0 without a conId extra and is sent as conId with every upload.
     */
    public long contentId;
    public boolean isDeleteRequest;
    /**
     * Both start empty. post() treats an empty videoId as no video attached, and
     * onInvalidVideoLink empties both again.
     */
    public String videoLink = "", videoId = "";
    /**
     * otherCategory is sent as catName only when the categories list is empty.
     */
    public String savedCategoryId, savedCategoryName, otherCategory = "";
    /**
     * post() reads categories at this index whenever the list is non-empty, so it must stay within
     * the list's size.
     */
    public int selectedCategoryIndex;
    public final ArrayList<Category> categories = new ArrayList<>();
    /**
     * Both names refer to the single instance created in onCreate. The same aliasing applies to
     * the view pairs below.
     */
    public UserCacheManager userCacheManager, sessionManager;
    public EditText titleInput, contentInput;
    public TextView videoTitle, titleView;
    public ImageView thumbnailImage, thumbnailView;
    public Spinner categorySpinner;
    public ScrollView scrollView;
    /**
     * Each holds the most recent dialog of its kind: linkDialog when changing the video,
     * youTubeLinkDialog when adding one.
     */
    public AlertDialog youTubeLinkDialog, linkDialog;

    /** Hands the editor to ScrollToBottomRunnable. */
    public static final class EditorScrollHolder {
        public final EditorActivity editor;

        public EditorScrollHolder(EditorActivity editor) {
            this.editor = editor;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);
        userCacheManager = sessionManager = new UserCacheManager(this);
        Bundle extras = getIntent().getExtras();
        // Without extras, classId and contentId stay 0 and both saved category fields stay null.
        if (extras != null) {
            classId = extras.getInt("classId", 0);
            contentId = extras.getLong("conId", 0);
            savedCategoryId = extras.getString("catId");
            savedCategoryName = extras.getString("catName");
        }
        titleInput = findViewById(R.id.etTitle);
        contentInput = findViewById(R.id.etContent);
        videoTitle = titleView = findViewById(R.id.tvVideoTitle);
        thumbnailImage = thumbnailView = findViewById(R.id.ivThumbnail);
        categorySpinner = findViewById(R.id.spCategory);
        scrollView = findViewById(R.id.scrollView);
        findViewById(R.id.ivBackButton).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.tvAddVideo).setOnClickListener(v -> showVideoDialog(false));
        thumbnailImage.setOnClickListener(v -> showVideoDialog(true));
        findViewById(R.id.tvPost).setOnClickListener(v -> post());
        CommonParams.Builder builder = params();
        CommonParams params = new CommonParams(builder);
        RestClient.getApiService().getUserCategoryList(params.getMap()).enqueue(new CategoryListCallback(this, this, params.toString()));
    }

    /**
     * Starts each request here with apiKey and token. Callers add their own fields before wrapping
     * the builder in CommonParams.
     */
    CommonParams.Builder params() {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.put("YOUR_API_KEY", "apiKey");
        builder.put(userCacheManager.getToken(), "token");
        return builder;
    }

    /** The YouTube link dialog; its OK button is wired once the dialog shows. */
    void showVideoDialog(boolean change) {
        // A new EditText for each dialog, so no earlier link is prefilled.
        EditText input = new EditText(this);
        input.setHint("https://www.youtube.com/watch?v=...");
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.add_video_link).setView(input)
                .setPositiveButton(R.string.ok, null).setNegativeButton(R.string.cancel, null).create();
        // change is true from the thumbnail, which replaces a video, and false from "Add video".
        if (change) {
            linkDialog = dialog;
            dialog.setOnShowListener(new LinkDialogShowListener(this, input));
        } else {
            youTubeLinkDialog = dialog;
            dialog.setOnShowListener(new YouTubeLinkDialogListener(this, input));
        }
        // The video's title and thumbnail go below the text: scroll there once the dialog closes.
        dialog.setOnDismissListener(d -> scrollView.post(new ScrollToBottomRunnable(new EditorScrollHolder(this))));
        dialog.show();
    }

    void post() {
        String title = titleInput.getText().toString().trim();
        String text = contentInput.getText().toString().trim();
        if (title.isEmpty()) {
            titleInput.setError(getString(R.string.error_field_required));
            return;
        }
        // The body may be empty only when a video id is set. A bare title with no video is
        // rejected.
        if (text.isEmpty() && videoId.isEmpty()) {
            contentInput.setError(getString(R.string.error_field_required));
            return;
        }
        CommonParams.Builder builder = params();
        // The class branch returns early, so the title, text and video are sent only inside the
        // combined message, not as separate fields.
        if (classId != 0) {
            builder.put(classId, "classId");
            builder.put(title + "\n" + text + (videoLink.isEmpty() ? "" : "\n" + videoLink), "message");
            builder.put(1, "postType");
            CommonParams params = new CommonParams(builder);
            RestClient.getApiService().saveClassMessage(params.getMap()).enqueue(new SaveClassMessageResolver(this, this, params.toString()));
            return;
        }
        builder.put(title, "title");
        builder.put(text, "text");
        builder.put(videoId, "VideoId");
        builder.put(contentId, "conId");
        // With no categories loaded, the typed "Other" name is sent. It is an empty string if the
        // user never entered one.
        builder.put(categories.isEmpty() ? otherCategory : categories.get(selectedCategoryIndex).getCategoryName(), "catName");
        CommonParams params = new CommonParams(builder);
        RestClient.getApiService().uploadTextDocument(params.getMap()).enqueue(new UploadTextResolver(this, this, params.toString()));
    }

    /**
     * Runs the whole check and send again with the activity's current field values.
     */
    public static void retryUpload(EditorActivity activity) {
        activity.post();
    }

    /**
     * Shows a confirmation and hands RESULT_OK back to the starting activity before closing.
     */
    public static void handleUploadSuccess(EditorActivity activity, String id) {
        Toast.makeText(activity, R.string.content_updated, Toast.LENGTH_SHORT).show();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    /** "Other" picked in the categories: the user names the category. */
    public static void promptOther(EditorActivity activity) {
        EditText input = new EditText(activity);
        // otherCategory changes only on OK. Cancel keeps the previous name.
        new AlertDialog.Builder(activity).setView(input).setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (d, w) -> activity.otherCategory = input.getText().toString().trim()).show();
    }

    /**
     * Clears every trace of the video so post() no longer counts one as attached.
     */
    public static void onInvalidVideoLink(EditorActivity activity) {
        activity.videoLink = "";
        activity.videoId = "";
        activity.videoTitle.setText("");
        activity.thumbnailImage.setImageDrawable(null);
    }

    public static void onVideoTitleError(EditorActivity activity) {
        onInvalidVideoLink(activity);
    }

    @Override
    public void onBackPressed() {
        // If both fields are empty the editor closes at once. Otherwise the user must confirm
        // discarding, and EditorExitListener handles the OK.
        if (TextUtils.isEmpty(titleInput.getText()) && TextUtils.isEmpty(contentInput.getText())) {
            finish();
            return;
        }
        new AlertDialog.Builder(this).setMessage(R.string.discard_changes).setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, new EditorExitListener(this)).show();
    }
}
