/*
 * Wraps one of two unrelated view trees in a single type, and which fields are set tells the two
 * apart. The public constructor stores a LinearLayout with four icon views and a caller-chosen
 * variant, and leaves the three dialog fields null. The private constructor, reached only through
 * inflate, stores the dialog root and its three views with variant 0, and leaves the icons null.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmerix.R;

/**
 * One class for two layouts: the learn screen's contact-us strip (call, Instagram, Telegram, YouTube icons; built by
 * FragmentLearnBinding, variant 4) and the report-a-user dialog (res/layout/dialog_report_user.xml; inflate, variant 0).
 */
public final class ContactUsBinding implements ViewBinding {
    /**
     * Stored for callers; nothing in this class reads it. inflate always produces 0, while the
     * public constructor accepts any value.
     */
    public final int variant;
    private final View rootView;
    /**
     * Non-final and possibly null: each constructor fills only its own group of fields.
     */
    public ImageView ivCall;
    public ImageView ivInstagram;
    public ImageView ivTelegram;
    public ImageView ivYoutube;
    public View messageInput;
    public View cancelButton;
    public View submitButton;

    public ContactUsBinding(LinearLayout rootView, ImageView ivCall, ImageView ivInstagram, ImageView ivTelegram,
            ImageView ivYoutube, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.ivCall = ivCall;
        this.ivInstagram = ivInstagram;
        this.ivTelegram = ivTelegram;
        this.ivYoutube = ivYoutube;
    }

    private ContactUsBinding(View rootView, View messageInput, View cancelButton, View submitButton) {
        this.variant = 0;
        this.rootView = rootView;
        this.messageInput = messageInput;
        this.cancelButton = cancelButton;
        this.submitButton = submitButton;
    }

    /**
     * Inflates with no parent and attachToRoot false, so the caller must attach or show the root
     * itself.
     */
    public static ContactUsBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.dialog_report_user, (ViewGroup) null, false);
        // id is reassigned before each lookup, so on failure it names the first view that was not
        // found. For example, if cancelButton is absent, the exception message carries that view's
        // resource name.
        int id = R.id.messageInput;
        View messageInput = ViewBindings.findChildViewById(view, id);
        if (messageInput != null) {
            id = R.id.cancelButton;
            View cancelButton = ViewBindings.findChildViewById(view, id);
            if (cancelButton != null) {
                id = R.id.submitButton;
                View submitButton = ViewBindings.findChildViewById(view, id);
                if (submitButton != null) {
                    return new ContactUsBinding(view, messageInput, cancelButton, submitButton);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
