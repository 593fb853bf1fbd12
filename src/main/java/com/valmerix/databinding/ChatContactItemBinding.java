/*
 * Wraps the views of two layouts in one binding, with variant recording which factory filled it.
 * Each static inflate method inflates its layout, looks up three required children by ID, and
 * returns a binding or throws NullPointerException naming the first absent ID. The dialog layout
 * yields variant 1 and the contact row yields variant 3, and getRoot reads the variant to choose
 * how to cast the shared root.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;

public final class ChatContactItemBinding implements ViewBinding {
    // Which of the shared layouts this binding was created for
    public final int variant;
    public final ViewGroup root;
    /**
     * Variant 1: the three text views go to groupAdminText, userNameText and userImage in argument
     * order.
     */
    public ChatContactItemBinding(LinearLayout linearLayout, TextView groupAdminText, TextView userNameText, TextView ivUserImage) {
        this.variant=1;
        this.root = linearLayout;
        this.groupAdminText = groupAdminText;
        this.userNameText = userNameText;
        this.userImage = ivUserImage;
    }

    public static ChatContactItemBinding inflateDynamicTestDemo(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.dialog_dynamic_test_demo, (ViewGroup) null, false);
        // i holds the ID being looked up, so the exception below names the first absent view.
        int i = R.id.tvMessage;
        TextView tvMessage = (TextView) ViewBindings.findChildViewById(view, i);
        if (tvMessage != null) {
            i = R.id.tvOkay;
            TextView tvOkay = (TextView) ViewBindings.findChildViewById(view, i);
            if (tvOkay != null) {
                i = R.id.tvTitle;
                TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, i);
                if (tvTitle != null) {
                    // Message, okay and title text become groupAdminText, userNameText and
                    // userImage; a root that is not a LinearLayout throws ClassCastException.
                    return new ChatContactItemBinding((LinearLayout) view, tvMessage, tvOkay, tvTitle);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ChatContactItemBinding inflateChatContact(LayoutInflater layoutInflater, RecyclerView parent) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent only supplies
        // layout parameters.
        View view = layoutInflater.inflate(R.layout.item_group_chat_contact_list, parent, false);
        int i = R.id.ivUserImage;
        ImageView ivUserImage = (ImageView) ViewBindings.findChildViewById(view, i);
        if (ivUserImage != null) {
            i = R.id.tvGroupAdmin;
            TextView tvGroupAdmin = (TextView) ViewBindings.findChildViewById(view, i);
            if (tvGroupAdmin != null) {
                i = R.id.tvUserName;
                TextView tvUserName = (TextView) ViewBindings.findChildViewById(view, i);
                if (tvUserName != null) {
                    // Variant 3 falls to getRoot's default branch, which returns the root as a
                    // LinearLayout.
                    return new ChatContactItemBinding((LinearLayout) view, ivUserImage, tvGroupAdmin, tvUserName, 3);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public final LinearLayout getRootLinearLayout() {
        return switch (this.variant) {
            case 1, 3 -> (LinearLayout) this.root;
            default -> (LinearLayout) this.root;
        };
    }

    @Override
    public final View getRoot() {
        // Variant 0 needs a ConstraintLayout root and variant 2 a RelativeLayout; other values go
        // through getRootLinearLayout.
        return switch (this.variant) {
            case 0 -> (ConstraintLayout) this.root;
            case 1 -> getRootLinearLayout();
            case 2 -> (RelativeLayout) this.root;
            default -> getRootLinearLayout();
        };
    }
    public ChatContactItemBinding(ViewGroup root, View userImage, Object groupAdminText, View userNameText, int variant) {
        this.variant=variant;
        this.root = root;
        this.userImage = userImage;
        this.groupAdminText = groupAdminText;
        this.userNameText = userNameText;
    }

    /**
     * Typed Object, so callers cast it; both inflate paths store a TextView here.
     */
    public final Object groupAdminText;
    public final View userImage;
    public final View userNameText;
}
