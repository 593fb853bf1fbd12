package com.valmerix.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valmerix.IdRes;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Typed references to the views under one FrameLayout root. Instances come from bind(), which
 * either finds every view it checks or throws, so a caller never gets a partly filled binding. The
 * constructor stores references only and checks nothing.
 */
public final class AboutVideoBinding implements ViewBinding {

    /**
     * Same object as the View passed to bind(). Every field below except feedbackSection's
     * children was found by searching under it.
     */
    public final FrameLayout rootView;
    public final CardView cvAboutText;
    public final CardView cvTimeLine;
    public final CardView cvViewAllUpNext;
    public final CardView cvViewMoreOthers;
    public final ImageView ivAddToCal;
    public final ImageView ivAsk;
    public final ImageView ivAskVideo;
    public final ImageView ivBackToCourseVideo;
    public final ImageView ivBookmark;
    public final ImageView ivDownload;
    public final ImageView ivNeed;
    public final ImageView ivNeedVideo;
    public final ImageView ivRate;
    public final ImageView ivReferAndEarn;
    public final ImageView ivReport;
    public final ImageView ivReport2;
    public final ImageView ivSave;
    public final ImageView ivSaveVideo;
    public final ImageView ivShare;
    public final ImageView ivShare1;
    public final ImageView ivSwitchPlayer;
    /**
     * Typed as RoundedImageView, so the cast in bind() requires that exact class or a subclass at
     * this id.
     */
    public final RoundedImageView ivTextUserImage;
    public final ImageView ivUnlock;
    public final LinearLayout llAddToCal;
    public final LinearLayout llAsk;
    public final LinearLayout llAskVideo;
    public final LinearLayout llAuthorData;
    public final LinearLayout llAuthorDetail;
    public final LinearLayout llBookMark;
    public final LinearLayout llDisclaimer;
    public final LinearLayout llDownload;
    /**
     * Declared as ConstraintLayout. The cast in bind() must match the view's actual class at this
     * id, or binding fails with ClassCastException.
     */
    public final ConstraintLayout llPremiumPrice;
    public final LinearLayout llReferAndEarn;
    public final LinearLayout llRemainingOtherOptions;
    public final LinearLayout llReport;
    public final LinearLayout llSave;
    public final LinearLayout llShareWithFriends;
    public final LinearLayout llUnlockAll;
    /**
     * Nested binding whose root is the view found at the playStoreRate id. Its child views were
     * searched under that view rather than under rootView.
     */
    public final FeedbackSectionBinding feedbackSection;
    /**
     * Both RecyclerView fields were checked for non-null only. Adapters and layout managers are
     * not set by this class.
     */
    public final RecyclerView rvUpnext;
    public final RecyclerView rvVideoTimeline;
    public final TextView tvBookmark;
    /**
     * Looked up under rootView after the whole feedback section has been bound. If it is missing,
     * the binding fails even though feedbackSection was already built.
     */
    public final TextView tvPmonthPrice;
    public final TextView tvRate;
    public final TextView tvReferAndEarn;
    public final TextView tvSave;
    public final TextView tvTextRating;
    public final TextView tvTextUserName;
    public final TextView tvTextViews;
    public final TextView tvTimeline;
    public final TextView tvUpnext;
    /**
     * Last field assigned by the constructor. In bind() its lookup comes second to last, just
     * before the tvViews check.
     */
    public final TextView tvViewMoreTimeline;

    /**
     * Arguments map one-to-one, in order, onto the fields of the same name. bind() passes them
     * positionally, so changing the parameter order here without changing the call in bind() would
     * put views into the wrong fields. Arguments of the same type would do so silently, with no
     * compile error.
     */
    public AboutVideoBinding(FrameLayout rootView, CardView cvAboutText, CardView cvTimeLine, CardView cvViewAllUpNext, 
            CardView cvViewMoreOthers, ImageView ivAddToCal, ImageView ivAsk, ImageView ivAskVideo, 
            ImageView ivBackToCourseVideo, ImageView ivBookmark, ImageView ivDownload, ImageView ivNeed, 
            ImageView ivNeedVideo, ImageView ivRate, ImageView ivReferAndEarn, ImageView ivReport, 
            ImageView ivReport2, ImageView ivSave, ImageView ivSaveVideo, ImageView ivShare, ImageView ivShare1, 
            ImageView ivSwitchPlayer, RoundedImageView ivTextUserImage, ImageView ivUnlock, LinearLayout llAddToCal, 
            LinearLayout llAsk, LinearLayout llAskVideo, LinearLayout llAuthorData, LinearLayout llAuthorDetail,
            LinearLayout llBookMark, LinearLayout llDisclaimer, LinearLayout llDownload, ConstraintLayout llPremiumPrice, 
            LinearLayout llReferAndEarn, LinearLayout llRemainingOtherOptions, LinearLayout llReport, LinearLayout llSave, 
            LinearLayout llShareWithFriends, LinearLayout llUnlockAll, FeedbackSectionBinding feedbackSection, RecyclerView rvUpnext, 
            RecyclerView rvVideoTimeline, TextView tvBookmark, TextView tvPmonthPrice, TextView tvRate, 
            TextView tvReferAndEarn, TextView tvSave, TextView tvTextRating, TextView tvTextUserName, 
            TextView tvTextViews, TextView tvTimeline, TextView tvUpnext, TextView tvViewMoreTimeline) {
        // No null checks here. Only bind() guarantees that each argument is non-null. A binding
        // built directly with this constructor keeps whatever it is given.
        this.rootView = rootView;
        this.cvAboutText = cvAboutText;
        this.cvTimeLine = cvTimeLine;
        this.cvViewAllUpNext = cvViewAllUpNext;
        this.cvViewMoreOthers = cvViewMoreOthers;
        this.ivAddToCal = ivAddToCal;
        this.ivAsk = ivAsk;
        this.ivAskVideo = ivAskVideo;
        this.ivBackToCourseVideo = ivBackToCourseVideo;
        this.ivBookmark = ivBookmark;
        this.ivDownload = ivDownload;
        this.ivNeed = ivNeed;
        this.ivNeedVideo = ivNeedVideo;
        this.ivRate = ivRate;
        this.ivReferAndEarn = ivReferAndEarn;
        this.ivReport = ivReport;
        this.ivReport2 = ivReport2;
        this.ivSave = ivSave;
        this.ivSaveVideo = ivSaveVideo;
        this.ivShare = ivShare;
        this.ivShare1 = ivShare1;
        this.ivSwitchPlayer = ivSwitchPlayer;
        this.ivTextUserImage = ivTextUserImage;
        this.ivUnlock = ivUnlock;
        this.llAddToCal = llAddToCal;
        this.llAsk = llAsk;
        this.llAskVideo = llAskVideo;
        this.llAuthorData = llAuthorData;
        this.llAuthorDetail = llAuthorDetail;
        this.llBookMark = llBookMark;
        this.llDisclaimer = llDisclaimer;
        this.llDownload = llDownload;
        this.llPremiumPrice = llPremiumPrice;
        this.llReferAndEarn = llReferAndEarn;
        this.llRemainingOtherOptions = llRemainingOtherOptions;
        this.llReport = llReport;
        this.llSave = llSave;
        this.llShareWithFriends = llShareWithFriends;
        this.llUnlockAll = llUnlockAll;
        this.feedbackSection = feedbackSection;
        this.rvUpnext = rvUpnext;
        this.rvVideoTimeline = rvVideoTimeline;
        this.tvBookmark = tvBookmark;
        this.tvPmonthPrice = tvPmonthPrice;
        this.tvRate = tvRate;
        this.tvReferAndEarn = tvReferAndEarn;
        this.tvSave = tvSave;
        this.tvTextRating = tvTextRating;
        this.tvTextUserName = tvTextUserName;
        this.tvTextViews = tvTextViews;
        this.tvTimeline = tvTimeline;
        this.tvUpnext = tvUpnext;
        this.tvViewMoreTimeline = tvViewMoreTimeline;
    }

    @Override
    public final View getRoot() {
        // Returns the same object that bind() received, held as its FrameLayout type.
        return rootView;
    }

    /**
     * Precondition: rootView must be a FrameLayout, and every id checked below must resolve to a
     * view of the cast type. Checks run in a fixed order and stop at the first null result. The
     * NullPointerException then names that id, so only the first missing view is reported, never
     * all of them.
     */
    public static AboutVideoBinding bind(View rootView) {
        // Rule for the whole method: id is overwritten just before each lookup and left alone
        // after it. When a lookup returns null, id still holds that lookup's value, and the throw
        // uses it. Moving an assignment after its lookup, or reusing id for anything else, would
        // make the message name the wrong view.
        int id = IdRes.cvAboutText;
        // Each result is cast before its null check. A null passes any cast in Java, so a missing
        // view reaches the null branch. A view of the wrong class throws ClassCastException here
        // instead, and the message-building code below is never reached.
        CardView cvAboutText = (CardView) androidx.compose.ui.input.key.c.E(id, rootView);
        // Both exits from this labelled block end at the throw after it. One is falling out of a
        // failed check against rootView; the other is the explicit break after the feedback
        // section. Anything reported there is resolved through rootView's resources.
        missing: {
            if (cvAboutText != null) {
                id = IdRes.cvTimeLine;
                CardView cvTimeLine = (CardView) androidx.compose.ui.input.key.c.E(id, rootView);
                if (cvTimeLine != null) {
                    id = IdRes.cvViewAllUpNext;
                    CardView cvViewAllUpNext = (CardView) androidx.compose.ui.input.key.c.E(id, rootView);
                    if (cvViewAllUpNext != null) {
                        id = IdRes.cvViewMoreOthers;
                        CardView cvViewMoreOthers = (CardView) androidx.compose.ui.input.key.c.E(id, rootView);
                        if (cvViewMoreOthers != null) {
                            id = IdRes.ivAddToCal;
                            ImageView ivAddToCal = (ImageView) androidx.compose.ui.input.key.c.E(id, rootView);
                            if (ivAddToCal != null) {
                                id = IdRes.ivAsk;
                                ImageView ivAsk = (ImageView) androidx.compose.ui.input.key.c.E(id, rootView);
                                if (ivAsk != null) {
                                    id = IdRes.ivAskVideo;
                                    ImageView ivAskVideo = (ImageView) androidx.compose.ui.input.key.c.E(id, rootView);
                                    if (ivAskVideo != null) {
                                        id = IdRes.ivBackToCourseVideo;
                                        ImageView ivBackToCourseVideo = (ImageView) androidx.compose.ui.input.key.c.E(id, rootView);
                                        if (ivBackToCourseVideo != null) {
                                            id = IdRes.ivBookmark;
                                            ImageView ivBookmark = (ImageView) androidx.compose.ui.input.key.c.E(id, rootView);
                                            if (ivBookmark != null) {
                                                id = IdRes.ivDownload;
                                                ImageView ivDownload = (ImageView) androidx.compose.ui.input.key.c.E(id, rootView);
                                                if (ivDownload != null) {
                                                    id = IdRes.ivNeed;
                                                    ImageView ivNeed = (ImageView) androidx.compose.ui.input.key.c.E(id, rootView);
                                                    if (ivNeed != null) {
                                                        id = IdRes.ivNeedVideo;
                                                        ImageView ivNeedVideo = (ImageView) androidx.compose.ui.input.key.c.E(id, rootView);
                                                        if (ivNeedVideo != null) {
                                                            id = IdRes.ivRate;
                                                            ImageView ivRate = (ImageView) androidx.compose.ui.input.key.c.E(id, rootView);
                                                            if (ivRate != null) {
                                                                id = IdRes.ivReferAndEarn;
                                                                ImageView ivReferAndEarn = (ImageView) androidx.compose.ui.input.key.c.E(id, rootView);
                                                                if (ivReferAndEarn != null) {
                                                                    id = IdRes.ivReport;
                                                                    ImageView ivReport = (ImageView) androidx.compose.ui.input.key.c.E(id, rootView);
                                                                    if (ivReport != null) {
                                                                        id = IdRes.ivReport2;
                                                                        ImageView ivReport2 = (ImageView) androidx.compose.ui.input.key.c.E(id, rootView);
                                                                        if (ivReport2 != null) {
                                                                            id = IdRes.ivSave;
                                                                            ImageView ivSave = (ImageView) androidx.compose.ui.input.key.c.E(id, rootView);
                                                                            if (ivSave != null) {
                                                                                id = IdRes.ivSaveVideo;
                                                                                ImageView ivSaveVideo = (ImageView) androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                if (ivSaveVideo != null) {
                                                                                    id = IdRes.ivShare;
                                                                                    ImageView ivShare = (ImageView) androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                    if (ivShare != null) {
                                                                                        id = IdRes.ivShare1;
                                                                                        ImageView ivShare1 = (ImageView) androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                        if (ivShare1 != null) {
                                                                                            id = IdRes.ivSwitchPlayer;
                                                                                            ImageView ivSwitchPlayer = (ImageView) androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                            if (ivSwitchPlayer != null) {
                                                                                                id = IdRes.ivTextUserImage;
                                                                                                RoundedImageView ivTextUserImage = (RoundedImageView) androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                if (ivTextUserImage != null) {
                                                                                                    id = IdRes.ivUnlock;
                                                                                                    ImageView ivUnlock = (ImageView) androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                    if (ivUnlock != null) {
                                                                                                        id = IdRes.llAddToCal;
                                                                                                        LinearLayout llAddToCal = (LinearLayout) androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                        if (llAddToCal != null) {
                                                                                                            id = IdRes.llAsk;
                                                                                                            LinearLayout llAsk = (LinearLayout) androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                            if (llAsk != null) {
                                                                                                                id = IdRes.llAskVideo;
                                                                                                                LinearLayout llAskVideo = (LinearLayout) androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                if (llAskVideo != null) {
                                                                                                                    id = IdRes.llAuthorData;
                                                                                                                    LinearLayout llAuthorData = (LinearLayout) androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                    if (llAuthorData != null) {
                                                                                                                        id = IdRes.llAuthorDetail;
                                                                                                                        LinearLayout llAuthorDetail = (LinearLayout) androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                        if (llAuthorDetail != null) {
                                                                                                                            id = IdRes.llBackToCourseVideo;
                                                                                                                            LinearLayout llBackToCourseVideo = (LinearLayout) androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                            if (llBackToCourseVideo != null) {
                                                                                                                                id = IdRes.llBookMark;
                                                                                                                                LinearLayout llBookMark = (LinearLayout) androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                if (llBookMark != null) {
                                                                                                                                    id = IdRes.llDisclaimer;
                                                                                                                                    LinearLayout llDisclaimer = (LinearLayout) androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                    if (llDisclaimer != null) {
                                                                                                                                        id = IdRes.llDownload;
                                                                                                                                        LinearLayout llDownload = (LinearLayout) androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                        if (llDownload != null) {
                                                                                                                                            id = IdRes.llNeed;
                                                                                                                                            LinearLayout llNeed = (LinearLayout) androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                            if (llNeed != null) {
                                                                                                                                                id = IdRes.llNeedVideo;
                                                                                                                                                LinearLayout llNeedVideo = (LinearLayout) androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                if (llNeedVideo != null) {
                                                                                                                                                    id = IdRes.llOtherOptions;
                                                                                                                                                    LinearLayout llOtherOptions = (LinearLayout) androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                    if (llOtherOptions != null) {
                                                                                                                                                        id = IdRes.llPremiumPrice;
                                                                                                                                                        ConstraintLayout llPremiumPrice = (ConstraintLayout) androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                        if (llPremiumPrice != null) {
                                                                                                                                                            id = IdRes.llRate;
                                                                                                                                                            LinearLayout llRate = (LinearLayout) androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                            if (llRate != null) {
                                                                                                                                                                id = IdRes.llReferAndEarn;
                                                                                                                                                                LinearLayout llReferAndEarn = (LinearLayout) androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                                if (llReferAndEarn != null) {
                                                                                                                                                                    id = IdRes.llRemainingOtherOptions;
                                                                                                                                                                    LinearLayout llRemainingOtherOptions = (LinearLayout) androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                                    if (llRemainingOtherOptions != null) {
                                                                                                                                                                        id = IdRes.llReport;
                                                                                                                                                                        LinearLayout llReport = (LinearLayout) androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                                        if (llReport != null) {
                                                                                                                                                                            id = IdRes.llReport2;
                                                                                                                                                                            LinearLayout llReport2 = (LinearLayout) androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                                            if (llReport2 != null) {
                                                                                                                                                                                id = IdRes.llSave;
                                                                                                                                                                                LinearLayout llSave = (LinearLayout) androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                                                if (llSave != null) {
                                                                                                                                                                                    id = IdRes.llSaveVideo;
                                                                                                                                                                                    LinearLayout llSaveVideo = (LinearLayout) androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                                                    if (llSaveVideo != null) {
                                                                                                                                                                                        id = IdRes.llShare;
                                                                                                                                                                                        LinearLayout llShare = (LinearLayout) androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                                                        if (llShare != null) {
                                                                                                                                                                                            id = IdRes.llShareBar;
                                                                                                                                                                                            LinearLayout llShareBar = (LinearLayout) androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                                                            if (llShareBar != null) {
                                                                                                                                                                                                id = IdRes.llShareWithFriends;
                                                                                                                                                                                                LinearLayout llShareWithFriends = (LinearLayout) androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                                                                if (llShareWithFriends != null) {
                                                                                                                                                                                                    id = IdRes.llSwitchPlayer;
                                                                                                                                                                                                    LinearLayout llSwitchPlayer = (LinearLayout) androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                                                                    if (llSwitchPlayer != null) {
                                                                                                                                                                                                        id = IdRes.llUnlockAll;
                                                                                                                                                                                                        LinearLayout llUnlockAll = (LinearLayout) androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                                                                        if (llUnlockAll != null) {
                                                                                                                                                                                                            id = IdRes.lll;
                                                                                                                                                                                                            LinearLayout lll = (LinearLayout) androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                                                                            if (lll != null) {
                                                                                                                                                                                                                id = IdRes.lrViewPlan;
                                                                                                                                                                                                                LinearLayout lrViewPlan = (LinearLayout) androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                                                                                if (lrViewPlan != null) {
                                                                                                                                                                                                                    id = IdRes.playStoreRate;
                                                                                                                                                                                                                    // Kept as a plain View rather than cast. The lookups
                                                                                                                                                                                                                    // from etComment through tvSubmit search under this
                                                                                                                                                                                                                    // view, not under rootView. It is only cast to
                                                                                                                                                                                                                    // LinearLayout when the nested feedback binding is
                                                                                                                                                                                                                    // built. If this lookup itself returns null, control
                                                                                                                                                                                                                    // falls to the final throw with id still holding
                                                                                                                                                                                                                    // this view's id.
                                                                                                                                                                                                                    View playStoreRate = androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                                                                                    if (playStoreRate != null) {
                                                                                                                                                                                                                        // From here to tvSubmit the second argument is
                                                                                                                                                                                                                        // playStoreRate. A failure in this range throws from
                                                                                                                                                                                                                        // the inner block, using playStoreRate's resources.
                                                                                                                                                                                                                        id = IdRes.etComment;
                                                                                                                                                                                                                        EditText etComment = (EditText) androidx.compose.ui.input.key.c.E(id, playStoreRate);
                                                                                                                                                                                                                        if (etComment != null) {
                                                                                                                                                                                                                            id = IdRes.excellentRating;
                                                                                                                                                                                                                            // Kept as a plain View because it is passed whole to
                                                                                                                                                                                                                            // ExcellentRatingBinding.bind rather than used
                                                                                                                                                                                                                            // directly.
                                                                                                                                                                                                                            View excellentRating = androidx.compose.ui.input.key.c.E(id, playStoreRate);
                                                                                                                                                                                                                            if (excellentRating != null) {
                                                                                                                                                                                                                                // The nested binding is built as soon as its root is
                                                                                                                                                                                                                                // found, before the remaining feedback checks run.
                                                                                                                                                                                                                                // If a later check fails, this object is discarded
                                                                                                                                                                                                                                // along with everything else.
                                                                                                                                                                                                                                ExcellentRatingBinding excellentRatingBinding = ExcellentRatingBinding.bind(excellentRating);

                                                                                                                                                                                                                                id = IdRes.llComment;
                                                                                                                                                                                                                                LinearLayout llComment = (LinearLayout) androidx.compose.ui.input.key.c.E(id, playStoreRate);
                                                                                                                                                                                                                                if (llComment != null) {
                                                                                                                                                                                                                                    id = IdRes.llFeedback;
                                                                                                                                                                                                                                    LinearLayout llFeedback = (LinearLayout) androidx.compose.ui.input.key.c.E(id, playStoreRate);
                                                                                                                                                                                                                                    if (llFeedback != null) {
                                                                                                                                                                                                                                        id = IdRes.rating;
                                                                                                                                                                                                                                        // Same pattern as excellentRating: found as a plain
                                                                                                                                                                                                                                        // View, then passed to RatingBinding.bind.
                                                                                                                                                                                                                                        View rating = androidx.compose.ui.input.key.c.E(id, playStoreRate);
                                                                                                                                                                                                                                        if (rating != null) {
                                                                                                                                                                                                                                            RatingBinding ratingBinding = RatingBinding.bind(rating);

                                                                                                                                                                                                                                            id = IdRes.rbAverage;
                                                                                                                                                                                                                                            RadioButton rbAverage = (RadioButton) androidx.compose.ui.input.key.c.E(id, playStoreRate);
                                                                                                                                                                                                                                            if (rbAverage != null) {
                                                                                                                                                                                                                                                id = IdRes.rbExcellent;
                                                                                                                                                                                                                                                RadioButton rbExcellent = (RadioButton) androidx.compose.ui.input.key.c.E(id, playStoreRate);
                                                                                                                                                                                                                                                if (rbExcellent != null) {
                                                                                                                                                                                                                                                    id = IdRes.rbPoor;
                                                                                                                                                                                                                                                    RadioButton rbPoor = (RadioButton) androidx.compose.ui.input.key.c.E(id, playStoreRate);
                                                                                                                                                                                                                                                    if (rbPoor != null) {
                                                                                                                                                                                                                                                        id = IdRes.rgRating;
                                                                                                                                                                                                                                                        RadioGroup rgRating = (RadioGroup) androidx.compose.ui.input.key.c.E(id, playStoreRate);
                                                                                                                                                                                                                                                        if (rgRating != null) {
                                                                                                                                                                                                                                                            id = IdRes.tvFeedbackTitle;
                                                                                                                                                                                                                                                            TextView tvFeedbackTitle = (TextView) androidx.compose.ui.input.key.c.E(id, playStoreRate);
                                                                                                                                                                                                                                                            if (tvFeedbackTitle != null) {
                                                                                                                                                                                                                                                                id = IdRes.tvSubmit;
                                                                                                                                                                                                                                                                TextView tvSubmit = (TextView) androidx.compose.ui.input.key.c.E(id, playStoreRate);
                                                                                                                                                                                                                                                                if (tvSubmit != null) {
                                                                                                                                                                                                                                                                    // Every view checked under playStoreRate is non-null
                                                                                                                                                                                                                                                                    // at this point. playStoreRate must really be a
                                                                                                                                                                                                                                                                    // LinearLayout, or this cast throws
                                                                                                                                                                                                                                                                    // ClassCastException. The result becomes the
                                                                                                                                                                                                                                                                    // feedbackSection field of the outer binding.
                                                                                                                                                                                                                                                                    FeedbackSectionBinding feedbackSectionBinding = new FeedbackSectionBinding((LinearLayout) playStoreRate, etComment, excellentRatingBinding, llComment, llFeedback, ratingBinding, rgRating, tvFeedbackTitle, tvSubmit);

                                                                                                                                                                                                                                                                    // Lookups go back to searching under rootView. Any
                                                                                                                                                                                                                                                                    // null from here on leaves this branch through the
                                                                                                                                                                                                                                                                    // break below and is reported via rootView.
                                                                                                                                                                                                                                                                    id = IdRes.rvUpnext;
                                                                                                                                                                                                                                                                    RecyclerView rvUpnext = (RecyclerView) androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                                                                                                                                    if (rvUpnext != null) {
                                                                                                                                                                                                                                                                        id = IdRes.rvVideoTimeline;
                                                                                                                                                                                                                                                                        RecyclerView rvVideoTimeline = (RecyclerView) androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                                                                                                                                        if (rvVideoTimeline != null) {
                                                                                                                                                                                                                                                                            id = IdRes.tvAddToCal;
                                                                                                                                                                                                                                                                            TextView tvAddToCal = (TextView) androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                                                                                                                                            if (tvAddToCal != null) {
                                                                                                                                                                                                                                                                                id = IdRes.tvAsk;
                                                                                                                                                                                                                                                                                TextView tvAsk = (TextView) androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                                                                                                                                                if (tvAsk != null) {
                                                                                                                                                                                                                                                                                    id = IdRes.tvAskVideo;
                                                                                                                                                                                                                                                                                    TextView tvAskVideo = (TextView) androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                                                                                                                                                    if (tvAskVideo != null) {
                                                                                                                                                                                                                                                                                        id = IdRes.tvAuthor;
                                                                                                                                                                                                                                                                                        TextView tvAuthor = (TextView) androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                                                                                                                                                        if (tvAuthor != null) {
                                                                                                                                                                                                                                                                                            id = IdRes.tvBackToCourseVideo;
                                                                                                                                                                                                                                                                                            TextView tvBackToCourseVideo = (TextView) androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                                                                                                                                                            if (tvBackToCourseVideo != null) {
                                                                                                                                                                                                                                                                                                id = IdRes.tvBookmark;
                                                                                                                                                                                                                                                                                                TextView tvBookmark = (TextView) androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                                                                                                                                                                if (tvBookmark != null) {
                                                                                                                                                                                                                                                                                                    id = IdRes.tvDisclaimer;
                                                                                                                                                                                                                                                                                                    TextView tvDisclaimer = (TextView) androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                                                                                                                                                                    if (tvDisclaimer != null) {
                                                                                                                                                                                                                                                                                                        id = IdRes.tvDisclaimerLabel;
                                                                                                                                                                                                                                                                                                        TextView tvDisclaimerLabel = (TextView) androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                                                                                                                                                                        if (tvDisclaimerLabel != null) {
                                                                                                                                                                                                                                                                                                            id = IdRes.tvDownload;
                                                                                                                                                                                                                                                                                                            TextView tvDownload = (TextView) androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                                                                                                                                                                            if (tvDownload != null) {
                                                                                                                                                                                                                                                                                                                id = IdRes.tvNeed;
                                                                                                                                                                                                                                                                                                                TextView tvNeed = (TextView) androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                                                                                                                                                                                if (tvNeed != null) {
                                                                                                                                                                                                                                                                                                                    id = IdRes.tvNeedVideo;
                                                                                                                                                                                                                                                                                                                    TextView tvNeedVideo = (TextView) androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                                                                                                                                                                                    if (tvNeedVideo != null) {
                                                                                                                                                                                                                                                                                                                        id = IdRes.tvOtherOptions;
                                                                                                                                                                                                                                                                                                                        TextView tvOtherOptions = (TextView) androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                                                                                                                                                                                        if (tvOtherOptions != null) {
                                                                                                                                                                                                                                                                                                                            id = IdRes.tvPerMonthCost;
                                                                                                                                                                                                                                                                                                                            TextView tvPerMonthCost = (TextView) androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                                                                                                                                                                                            if (tvPerMonthCost != null) {
                                                                                                                                                                                                                                                                                                                                id = IdRes.tvPmonthPrice;
                                                                                                                                                                                                                                                                                                                                TextView tvPmonthPrice = (TextView) androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                                                                                                                                                                                                if (tvPmonthPrice != null) {
                                                                                                                                                                                                                                                                                                                                    id = IdRes.tvPremiumHeading;
                                                                                                                                                                                                                                                                                                                                    TextView tvPremiumHeading = (TextView) androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                                                                                                                                                                                                    if (tvPremiumHeading != null) {
                                                                                                                                                                                                                                                                                                                                        id = IdRes.tvRate;
                                                                                                                                                                                                                                                                                                                                        TextView tvRate = (TextView) androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                                                                                                                                                                                                        if (tvRate != null) {
                                                                                                                                                                                                                                                                                                                                            id = IdRes.tvRating;
                                                                                                                                                                                                                                                                                                                                            TextView tvRating = (TextView) androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                                                                                                                                                                                                            if (tvRating != null) {
                                                                                                                                                                                                                                                                                                                                                id = IdRes.tvReferAndEarn;
                                                                                                                                                                                                                                                                                                                                                TextView tvReferAndEarn = (TextView) androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                                                                                                                                                                                                                if (tvReferAndEarn != null) {
                                                                                                                                                                                                                                                                                                                                                    id = IdRes.tvReport;
                                                                                                                                                                                                                                                                                                                                                    TextView tvReport = (TextView) androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                                                                                                                                                                                                                    if (tvReport != null) {
                                                                                                                                                                                                                                                                                                                                                        id = IdRes.tvReport2;
                                                                                                                                                                                                                                                                                                                                                        TextView tvReport2 = (TextView) androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                                                                                                                                                                                                                        if (tvReport2 != null) {
                                                                                                                                                                                                                                                                                                                                                            id = IdRes.tvSave;
                                                                                                                                                                                                                                                                                                                                                            TextView tvSave = (TextView) androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                                                                                                                                                                                                                            if (tvSave != null) {
                                                                                                                                                                                                                                                                                                                                                                id = IdRes.tvSaveVideo;
                                                                                                                                                                                                                                                                                                                                                                TextView tvSaveVideo = (TextView) androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                                                                                                                                                                                                                                if (tvSaveVideo != null) {
                                                                                                                                                                                                                                                                                                                                                                    id = IdRes.tvShare;
                                                                                                                                                                                                                                                                                                                                                                    TextView tvShare = (TextView) androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                                                                                                                                                                                                                                    if (tvShare != null) {
                                                                                                                                                                                                                                                                                                                                                                        id = IdRes.tvShareWithFriends;
                                                                                                                                                                                                                                                                                                                                                                        TextView tvShareWithFriends = (TextView) androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                                                                                                                                                                                                                                        if (tvShareWithFriends != null) {
                                                                                                                                                                                                                                                                                                                                                                            id = IdRes.tvSwitchPlayer;
                                                                                                                                                                                                                                                                                                                                                                            TextView tvSwitchPlayer = (TextView) androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                                                                                                                                                                                                                                            if (tvSwitchPlayer != null) {
                                                                                                                                                                                                                                                                                                                                                                                id = IdRes.tvTextRating;
                                                                                                                                                                                                                                                                                                                                                                                TextView tvTextRating = (TextView) androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                                                                                                                                                                                                                                                if (tvTextRating != null) {
                                                                                                                                                                                                                                                                                                                                                                                    id = IdRes.tvTextUserName;
                                                                                                                                                                                                                                                                                                                                                                                    TextView tvTextUserName = (TextView) androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                                                                                                                                                                                                                                                    if (tvTextUserName != null) {
                                                                                                                                                                                                                                                                                                                                                                                        id = IdRes.tvTextViews;
                                                                                                                                                                                                                                                                                                                                                                                        TextView tvTextViews = (TextView) androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                                                                                                                                                                                                                                                        if (tvTextViews != null) {
                                                                                                                                                                                                                                                                                                                                                                                            id = IdRes.tvTimeline;
                                                                                                                                                                                                                                                                                                                                                                                            TextView tvTimeline = (TextView) androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                                                                                                                                                                                                                                                            if (tvTimeline != null) {
                                                                                                                                                                                                                                                                                                                                                                                                id = IdRes.tvUnlockAll;
                                                                                                                                                                                                                                                                                                                                                                                                TextView tvUnlockAll = (TextView) androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                                                                                                                                                                                                                                                                if (tvUnlockAll != null) {
                                                                                                                                                                                                                                                                                                                                                                                                    id = IdRes.tvUpnext;
                                                                                                                                                                                                                                                                                                                                                                                                    TextView tvUpnext = (TextView) androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                                                                                                                                                                                                                                                                    if (tvUpnext != null) {
                                                                                                                                                                                                                                                                                                                                                                                                        id = IdRes.tvViewMoreOthers;
                                                                                                                                                                                                                                                                                                                                                                                                        TextView tvViewMoreOthers = (TextView) androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                                                                                                                                                                                                                                                                        if (tvViewMoreOthers != null) {
                                                                                                                                                                                                                                                                                                                                                                                                            id = IdRes.tvViewMoreTimeline;
                                                                                                                                                                                                                                                                                                                                                                                                            TextView tvViewMoreTimeline = (TextView) androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                                                                                                                                                                                                                                                                            if (tvViewMoreTimeline != null) {
                                                                                                                                                                                                                                                                                                                                                                                                                id = IdRes.tvViewPlans;
                                                                                                                                                                                                                                                                                                                                                                                                                TextView tvViewPlans = (TextView) androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                                                                                                                                                                                                                                                                                if (tvViewPlans != null) {
                                                                                                                                                                                                                                                                                                                                                                                                                    id = IdRes.tvViews;
                                                                                                                                                                                                                                                                                                                                                                                                                    TextView tvViews = (TextView) androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                                                                                                                                                                                                                                                                                    if (tvViews != null) {
                                                                                                                                                                                                                                                                                                                                                                                                                        // Reached only when every check above found a view.
                                                                                                                                                                                                                                                                                                                                                                                                                        // The root is cast to FrameLayout only here. A root
                                                                                                                                                                                                                                                                                                                                                                                                                        // of another type therefore passes every lookup and
                                                                                                                                                                                                                                                                                                                                                                                                                        // then fails with ClassCastException, not with the
                                                                                                                                                                                                                                                                                                                                                                                                                        // missing-view message.
                                                                                                                                                                                                                                                                                                                                                                                                                        return new AboutVideoBinding((FrameLayout) rootView, cvAboutText, cvTimeLine, cvViewAllUpNext, cvViewMoreOthers, ivAddToCal, ivAsk, ivAskVideo, ivBackToCourseVideo, ivBookmark, ivDownload, ivNeed, ivNeedVideo, ivRate, ivReferAndEarn, ivReport, ivReport2, ivSave, ivSaveVideo, ivShare, ivShare1, ivSwitchPlayer, ivTextUserImage, ivUnlock, llAddToCal, llAsk, llAskVideo, llAuthorData, llAuthorDetail, llBookMark, llDisclaimer, llDownload, llPremiumPrice, llReferAndEarn, llRemainingOtherOptions, llReport, llSave, llShareWithFriends, llUnlockAll, feedbackSectionBinding, rvUpnext, rvVideoTimeline, tvBookmark, tvPmonthPrice, tvRate, tvReferAndEarn, tvSave, tvTextRating, tvTextUserName, tvTextViews, tvTimeline, tvUpnext, tvViewMoreTimeline);
                                                                                                                                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                    // A missing view after the feedback section is reported against the root view
                                                                                                                                                                                                                                                                    break missing;
                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                }
                                                                                                                                                                                                                            }
                                                                                                                                                                                                                        }
                                                                                                                                                                                                                        // Reached only when a lookup under playStoreRate
                                                                                                                                                                                                                        // returned null; id holds that lookup's value. The
                                                                                                                                                                                                                        // name comes from Resources.getResourceName, in the
                                                                                                                                                                                                                        // form package:type/entry. If etComment is missing,
                                                                                                                                                                                                                        // for example, the message ends in
                                                                                                                                                                                                                        // <package>:id/etComment.
                                                                                                                                                                                                                        String missingId = playStoreRate.getResources().getResourceName(id);
                                                                                                                                                                                                                        // The message is a fixed prefix plus the resource
                                                                                                                                                                                                                        // name, so it always points at exactly one view id.
                                                                                                                                                                                                                        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached when a check against rootView fails, including the playStoreRate check itself,
        // or through the break after the feedback section. getResourceName throws
        // Resources.NotFoundException if id has no resource entry, and that exception replaces the
        // NullPointerException below.
        String missingId = rootView.getResources().getResourceName(id);
        // The same message format as the feedback-section throw. Only the resources used to
        // resolve the name differ.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
