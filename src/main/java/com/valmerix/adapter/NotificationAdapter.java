/*
 * Binds notification items to the rows of a RecyclerView. onCreateViewHolder inflates the row and
 * NotificationViewHolder caches its four views. onBindViewHolder then builds the message for the
 * item at the position, sets the date, line limit and click listener, and loads the avatar. For
 * every type except 42, the message is assembled as a string of simple HTML from the names, the
 * numeric type, the content type and the title, then rendered through
 * CommonUtil.Companion.fromHtml. Because holders are reused, every bind sets the visibility, max
 * lines, listener and image again.
 */
package com.valmerix.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.datamodels.NotificationItem;
import com.valmerix.util.CommonUtil;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

public final class NotificationAdapter extends RecyclerView.Adapter {
    public final ArrayList<NotificationItem> notifications;
    public final Activity activity;

    public NotificationAdapter(Activity activity1, ArrayList<NotificationItem> notifications1) {
        activity = activity1;
        notifications = notifications1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates with the parent's context, not the stored activity; the activity is used only
        // for name formatting.
        Context context = viewGroup.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View contactView = inflater.inflate(R.layout.item_view_notification, viewGroup, false);
        return new NotificationViewHolder(contactView);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    @SuppressWarnings("local_suppress")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {

        NotificationViewHolder viewHolder = (NotificationViewHolder) holder;
        NotificationItem notification = notifications.get(i);

        // A null or empty date hides the date view, so a reused row never shows the previous
        // item's date.
        if (!TextUtils.isEmpty(notification.getDate())){
            viewHolder.date.setText(notification.getDate());
            viewHolder.date.setVisibility(View.VISIBLE);
        } else
            viewHolder.date.setVisibility(View.GONE);

        String text = "";
        // Type 42 is plain text: the quoted title, a line break, then the names. A null title
        // gives empty quotes. This path skips fromHtml, shows every line and has no click
        // listener.
        if(notification.getType() == 42) {
            text += "\"" + (notification.getTitle() != null ? notification.getTitle() : "") + "\"" + "\n" + notification.getNames();
            viewHolder.nameAndAction.setText(text);
            viewHolder.nameAndAction.setMaxLines(Integer.MAX_VALUE);
            // Clearing the listener also removes any listener left on a reused row by an earlier
            // bind.
            viewHolder.notificationLayout.setOnClickListener(null);
        } else
        {

            // Names arrive as one comma-separated string. For "a,b" the result is two bolded
            // formatName results joined by "&". For "a,b,c" it is two bolded names and "1 other";
            // for five names it is two names and "3 others" (5 - 2). A single name with no comma
            // is bolded as it is.
            if (!TextUtils.isEmpty(notification.getNames())) {
                text = notification.getNames();
                if (text.contains(",")) {
                    // String.split drops trailing empty pieces, so "a," yields one piece; that
                    // matches neither length branch, and the text stays "a," without bold.
                    String[] splitedName = text.split(",");
                    if (splitedName.length == 2) {
                        text = "<b>" + CommonUtil.Companion.formatName(activity, splitedName[0]) + "</b> & <b>" + CommonUtil.Companion.formatName(activity, splitedName[1]) + "</b>";
                    } else if (splitedName.length > 2) {
                        if(splitedName.length-2 == 1)
                            text = "<b>" + CommonUtil.Companion.formatName(activity, splitedName[0]) + "</b>, <b>" + CommonUtil.Companion.formatName(activity, splitedName[1]) + "</b> &  1 other";
                        else
                            text = "<b>" + CommonUtil.Companion.formatName(activity, splitedName[0]) + "</b>, <b>" + CommonUtil.Companion.formatName(activity, splitedName[1]) + "</b> & " + (splitedName.length - 2) + " others";
                    }
                } else {
                    text = "<b>" + text + "</b>";
                }
            }
            String contentType;
            // A missing content type falls back to "t", which the inner switches for types 1 and
            // 54 treat as a document.
            contentType = !TextUtils.isEmpty(notification.getContentType()) ? notification.getContentType()
                    : "t";
            // Most types append an action phrase after the names and then the quoted title if one
            // is set. Types 43, 44, 45, 65, 75 and 77 to 80 replace the names with a message of
            // their own. Types 2, 3, 5, 6, 8, 16, 17 and 76 add nothing and leave just the names.
            switch (notification.getType()) {
                case 1:
                    // "c" and "v" both read as video, "p" and "t" as document; any other content
                    // type adds no phrase, and only the quoted title follows the names.
                    switch (contentType) {
                        case "c":
                            text += " rated this video";
                            break;
                        case "p":
                        case "t":
                            text += " rated this document";
                            break;
                        case "v":
                            text += " rated this video";
                            break;
                    }
                    // The title is wrapped in literal double quotes and is only added when
                    // non-empty, e.g. names "<b>Ann</b>" and title Maths give "<b>Ann</b> rated
                    // this document \"Maths\"" for content type "p".
                    if (!TextUtils.isEmpty(notification.getTitle())) {
                        text += " \"" + (notification.getTitle()) + "\"";
                    }
                    break;
                case 2:
                    break;
                case 3:
                    break;
                case 4:
                    text += " started following you";
                    if (!TextUtils.isEmpty(notification.getTitle())) {
                        text += " \"" + (notification.getTitle()) + "\"";
                    }
                    break;
                case 5:
                    break;
                case 6:
                    break;
                case 7:
                case 9:
                case 11:
                    text += " enrolled for this course";
                    if (!TextUtils.isEmpty(notification.getTitle())) {
                        text += " \"" + (notification.getTitle()) + "\"";
                    }
                    break;
                case 8:
                    break;
                case 10:
                    text += " enrolled for this test";
                    if (!TextUtils.isEmpty(notification.getTitle())) {
                        text += " \"" + (notification.getTitle()) + "\"";
                    }
                    break;
                case 12:
                    text += " attempted this test";
                    if (!TextUtils.isEmpty(notification.getTitle())) {
                        text += " \"" + (notification.getTitle()) + "\"";
                    }
                    break;
                case 13:
                    text += " uploaded";
                    if (!TextUtils.isEmpty(notification.getTitle())) {
                        text += " \"" + (notification.getTitle()) + "\"";
                    }
                    break;
                case 15:
                    text += " published new course";
                    if (!TextUtils.isEmpty(notification.getTitle())) {
                        text += " \"" + (notification.getTitle()) + "\"";
                    }
                    break;
                case 16:
                case 17:
                    break;
                case 18:
                    text += " asked a question";
                    if (!TextUtils.isEmpty(notification.getTitle())) {
                        text += " \"" + (notification.getTitle()) + "\"";
                    }
                    break;
                case 19:
                    text += " raised a request for content";
                    if (!TextUtils.isEmpty(notification.getTitle())) {
                        text += " \"" + (notification.getTitle()) + "\"";
                    }
                    break;
                case 20:
                    text += " answered your question";
                    if (!TextUtils.isEmpty(notification.getTitle())) {
                        text += " \"" + (notification.getTitle()) + "\"";
                    }
                    break;
                case 21:
                    text += " replied to your answer";
                    if (!TextUtils.isEmpty(notification.getTitle())) {
                        text += " \"" + (notification.getTitle()) + "\"";
                    }
                    break;
                case 50:
                    text += " asked this question";
                    if (!TextUtils.isEmpty(notification.getTitle())) {
                        text += " \"" + (notification.getTitle()) + "\"";
                    }
                    break;
                case 22:
                    text += " upvoted your answer";
                    if (!TextUtils.isEmpty(notification.getTitle())) {
                        text += " \"" + (notification.getTitle()) + "\"";
                    }
                    break;
                case 23:
                    text += " downvoted your answer";
                    if (!TextUtils.isEmpty(notification.getTitle())) {
                        text += " \"" + (notification.getTitle()) + "\"";
                    }
                    break;
                case 47:
                    text += " replied on";
                    if (!TextUtils.isEmpty(notification.getTitle())) {
                        text += " \"" + (notification.getTitle()) + "\"";
                    }
                    break;
                case 43:
                    // These headline types drop the names entirely: a bold heading, an HTML line
                    // break, then the quoted title, or the heading alone when the title is empty.
                    if (!TextUtils.isEmpty(notification.getTitle())) {
                        text = "<b>Trending Question</b><br> \"" + notification.getTitle() + "\"";
                    }else{
                        text = "<b>Trending Question</b><br>" ;
                    }
                    break;
                case 44:
                    if (!TextUtils.isEmpty(notification.getTitle())) {
                        text = "<b>Test yourself</b><br> \"" + notification.getTitle() + "\"";
                    }else{
                        text = "<b>Test yourself</b><br>" ;
                    }
                    break;
                case 45:
                    if (!TextUtils.isEmpty(notification.getTitle())) {
                        text = "<b>Recommended for you</b><br> \"" + notification.getTitle() + "\"";
                    }else{
                        text = "<b>Recommended for you</b><br>" ;
                    }
                    break;
                case 49:
                    text += " upvoted this answer";
                    if (!TextUtils.isEmpty(notification.getTitle())) {
                        text += " \"" + (notification.getTitle()) + "\"";
                    }
                    break;
                case 76:
                    break;
                case 75:
                    // The title is inserted between the parentheses without an empty check, so a
                    // null title shows as the text "null" through string concatenation.
                    text = "We considered your request and are sharing an exclusive coupon of INR 250 ("+notification.getTitle()+") if you purchase by today or tomorrow. Hope this helps your case. - Team ValmeRix " ;
                    break;
                case 54:
                    switch (contentType) {
                        case "c":
                        case "v":
                            text += " uploaded this video";
                            break;
                        case "p":
                        case "t":
                            text += " uploaded this document";
                            break;
                    }
                    break;
                case 53:
                    text += " attempted this test";
                     if (!TextUtils.isEmpty(notification.getTitle())) {
                       text += " \"" + (notification.getTitle()) + "\"";
                    }
                    break;
                case 51:
                    // Unlike the other action types, this phrase is bold and the title goes on its
                    // own line without quotes.
                    text += " <b>answered this question</b>";
                    if(!TextUtils.isEmpty(notification.getTitle())){
                        text += "<br>" + notification.getTitle();
                    }
                    break;
                case 55:
                    text += " has challenged you in";
                     if (!TextUtils.isEmpty(notification.getTitle())) {
                       text += " \"" + (notification.getTitle()) + "\"";
                    }
                    break;
                case 65:
                    if (!TextUtils.isEmpty(notification.getTitle())) {
                        text = "<b>Can you answer this question?</b><br> \"" + notification.getTitle() + "\"";
                    }else{
                        text = "<b>Can you answer this question?</b><br>" ;
                    }
                    break;
                case 77:
                    // Here the title is used as the amount, again inserted without a null or empty
                    // check.
                    text = "INR "+notification.getTitle()+" ValmeRix Money received for completing 5 Tests! *Validity expires in 7 days";
                    break;
                case 78:
                    text = "INR "+notification.getTitle()+" ValmeRix Money received for completing 10 Tests! *Validity expires in 7 days";
                    break;
                case 79:
                    text = "INR "+notification.getTitle()+" ValmeRix Money received for viewing 10 Docs and Videos! *Validity expires in 7 days";
                    break;
                case 80:
                    text = "INR "+notification.getTitle()+" ValmeRix Money received for viewing 20 Docs and Videos! *Validity expires in 7 days";
                    break;
                // For unlisted types a non-empty title becomes a bold first line, with the
                // description on the next line when it is present. Without a title, the
                // description is appended straight after the names; a null description appends the
                // text "null".
                default:
                    if (!TextUtils.isEmpty(notification.getTitle())) {
                        text = "<b>"+notification.getTitle()+"</b>";
                        if (!TextUtils.isEmpty(notification.getDescription())) {
                            text += "<br>" +(notification.getDescription()) ;
                        }
                        break;
                    }
                    text += notification.getDescription();
                    break;
            }
            // fromHtml turns the <b> and <br> tags built above into styled text.
            viewHolder.nameAndAction.setText(CommonUtil.Companion.fromHtml(text));
            // Only titles containing either of the two fixed phrases show in full; every other
            // message is cut to four lines, and both branches run on each bind because the row may
            // be reused.
            if(!TextUtils.isEmpty(notification.getTitle())
                        && (notification.getTitle().contains("What is ValmeRix Infinity?") ||  notification.getTitle().contains("Welcome to ValmeRix!")))
                    viewHolder.nameAndAction.setMaxLines(Integer.MAX_VALUE);
                else
                    viewHolder.nameAndAction.setMaxLines(4);
            // A new listener is made on each bind so that it carries this item's resolved content
            // type, including the "t" default.
            String fContentType = contentType;
            NotificationClickListener click = new NotificationClickListener(this, viewHolder, fContentType);
            viewHolder.notificationLayout.setOnClickListener(click);
        }

        // Every "http:" in the URL becomes "https:". The localhost check further down reads the
        // raw URL, not this rewritten one.
        String url = notification.getImageUrl().replace("http:", "https:");
        if(notification.getUserId()!=0) {
            if (!TextUtils.isEmpty(url.trim())) {
                // Spaces are replaced with "+" before loading. noFade shows the image without a
                // fade-in, and the app icon is the placeholder until the load finishes.
                RequestCreator request = com.squareup.picasso.Picasso.get().load(url.replace(" ", "+"));
                request.noFade();
                request.placeholder(R.drawable.ic_edure_icon_new);
                request.into(viewHolder.userImage,null);
            }else{
                RequestCreator request = com.squareup.picasso.Picasso.get().load
                                (R.drawable.ic_edure_icon_new);
                request.noFade();
                request.placeholder(R.drawable.ic_edure_icon_new);
                request.into(viewHolder.userImage,null);
            }
        }else if(!TextUtils.isEmpty(notification.getImageUrl())){
            // The prefix test matches only the plain-http form of localhost.
            if(notification.getImageUrl().startsWith("http://localhost")) {
                RequestCreator request = com.squareup.picasso.Picasso.get().
                        load(R.drawable.ic_edure_icon_new);
                request.noFade();
                request.placeholder(R.drawable.ic_edure_icon_new);
                request.into(viewHolder.userImage,null);
            }else{
                RequestCreator request = com.squareup.picasso.Picasso.get().load(url.replace(" ", "+"));
                request.noFade();
                request.placeholder(R.drawable.ic_edure_icon_new);
                request.into(viewHolder.userImage,null);

            }
        }else{
            // With no user and no URL, the icon is set without Picasso.
            viewHolder.userImage.setImageResource(R.drawable.ic_edure_icon_new);
        }




    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return notifications == null ? 0 : notifications.size();
    }

    public static final class NotificationViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameAndAction;
        public final TextView date;
        public final ImageView userImage;
        public final LinearLayout notificationLayout;

        /**
         * The layout must contain all four ids. The click listener is set on the llNotification
         * layout, not on the whole item view.
         */
        public NotificationViewHolder(View itemView) {
            super(itemView);
            nameAndAction = itemView.findViewById(R.id.tvNameAndAction);
            date = itemView.findViewById(R.id.tvDate);
            notificationLayout = itemView.findViewById(R.id.llNotification);
            userImage = itemView.findViewById(R.id.ivUserImage);
        }
    }
}
