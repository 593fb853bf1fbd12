/*
 * Binds one video-details layout by taking an already inflated root view, looking up a fixed
 * sequence of views by resource ID, and passing the found views to the constructor only once every
 * lookup has succeeded. The constructor stores them in public final fields that callers read
 * directly. A shared id variable is overwritten before each lookup, so when a lookup comes back
 * null, the ID still held names the failing view in the thrown NullPointerException. One subtree,
 * found under the ID playStoreRate, is searched on its own and packed into a nested
 * FeedbackSectionBinding before the root-level lookups resume. getRoot hands back the root that
 * the constructor stored.
 */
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

import com.valmerix.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Holds direct references to the views of one inflated layout so callers do not search by ID
 * again. The class is final and every field is final, so an instance never changes which views it
 * points at after construction. The references are the live views that bind found in the
 * hierarchy, not copies, so anything set through a field changes the view on screen. An instance
 * produced by bind has a non-null value in every field, because bind reaches the constructor only
 * after every lookup has succeeded.
 */
public final class AboutVideoBinding implements ViewBinding {

    /**
     * The outermost view of the bound layout. Unlike every other field, it is not located by ID:
     * it is the very view handed to bind, cast to FrameLayout in bind's return statement. A root
     * of another class therefore fails with a ClassCastException, and only once all the child
     * lookups have already passed. getRoot returns this same reference.
     */
    public final FrameLayout rootView;
    /**
     * The first view bind looks for. If the layout lacks it, bind stops at once with a message
     * naming cvAboutText, and no other lookup runs. A maintainer adding a new required view should
     * therefore expect failures for the earliest views in this order to hide problems with later
     * ones.
     */
    public final CardView cvAboutText;
    /**
     * Filled through a cast to CardView in bind. If the layout places a view of another class
     * under this ID, the lookup returns it, the null check passes, and the cast throws
     * ClassCastException rather than the NullPointerException used for absent views. Changing the
     * widget type in the layout therefore means changing this field's type, the constructor
     * parameter and the cast together.
     */
    public final CardView cvTimeLine;
    /**
     * Filled by the third root-level lookup, between cvTimeLine and cvViewMoreOthers. Because each
     * lookup runs only after the previous one succeeds, a layout that lacks cvTimeLine never
     * reaches this one, and the failure message names cvTimeLine even if this view is also absent.
     */
    public final CardView cvViewAllUpNext;
    public final CardView cvViewMoreOthers;
    /**
     * Starts a run of image fields whose lookups in bind follow the same order in which the fields
     * are declared here. bind checks them one at a time, so among several absent image views, the
     * error message names the first in this order.
     */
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
    /**
     * Looked up directly after ivReport. For example, in a layout that has ivReport but lacks
     * ivReport2, id has just been set to the ID of ivReport2 when the lookup returns null, so the
     * exception message carries that name and not the name of its sibling.
     */
    public final ImageView ivReport2;
    public final ImageView ivSave;
    public final ImageView ivSaveVideo;
    public final ImageView ivShare;
    /**
     * Looked up right after ivShare, with its own ID. The two are separate required views, and
     * bind fails if either is absent, whichever comes first in the sequence.
     */
    public final ImageView ivShare1;
    public final ImageView ivSwitchPlayer;
    /**
     * Declared with the RoundedImageView type from the rounded-image library rather than a
     * platform class, so bind casts the found view to that class. A plain ImageView placed under
     * this ID would pass the null check and then fail the cast with ClassCastException.
     */
    public final RoundedImageView ivTextUserImage;
    public final ImageView ivUnlock;
    /**
     * Starts the run of container fields. The lookups in bind interleave these with containers
     * that have no field here, such as llBackToCourseVideo between llAuthorDetail and llBookMark.
     * Those must still be present for bind to succeed, even though the constructor never receives
     * them.
     */
    public final LinearLayout llAddToCal;
    public final LinearLayout llAsk;
    public final LinearLayout llAskVideo;
    public final LinearLayout llAuthorData;
    public final LinearLayout llAuthorDetail;
    public final LinearLayout llBookMark;
    public final LinearLayout llDisclaimer;
    public final LinearLayout llDownload;
    /**
     * Typed as ConstraintLayout despite the ll prefix the other container fields share. bind casts
     * to ConstraintLayout, so the layout must declare this ID on a ConstraintLayout or a subclass
     * of it. A LinearLayout here would fail the cast.
     */
    public final ConstraintLayout llPremiumPrice;
    public final LinearLayout llReferAndEarn;
    /**
     * Looked up after llReferAndEarn and before llReport. The lookup of llOtherOptions comes
     * earlier in the sequence and has no field, so the two IDs are independent required views
     * rather than aliases of one another.
     */
    public final LinearLayout llRemainingOtherOptions;
    public final LinearLayout llReport;
    public final LinearLayout llSave;
    public final LinearLayout llShareWithFriends;
    /**
     * The last container that gets a field. In bind, its lookup is followed by lll and lrViewPlan
     * and then by the playStoreRate subtree, so a failure at any of those names a view that has no
     * field in this class.
     */
    public final LinearLayout llUnlockAll;
    /**
     * Not a view but a nested binding that bind assembles from the subtree found under the
     * playStoreRate ID. Its root is that subtree cast to LinearLayout, and its parts are looked up
     * beneath that subtree rather than across the whole layout. The views it was built from are
     * reached through it, not through fields of this class.
     */
    public final FeedbackSectionBinding feedbackSection;
    /**
     * The first view bind checks after the nested feedback binding has been assembled, with the
     * search scoped to the root view again. A failure here and in every later lookup goes to the
     * shared exit after the labeled block, not to the exit for the feedback subtree.
     */
    public final RecyclerView rvUpnext;
    /**
     * Looked up directly after rvUpnext and cast to RecyclerView. Both recycler views are only
     * located by bind, and nothing in this class configures them.
     */
    public final RecyclerView rvVideoTimeline;
    /**
     * Filled by a lookup that sits between tvBackToCourseVideo and tvDisclaimer. Those neighbours
     * are required as well but have no field, so a maintainer removing them from the layout would
     * still break bind.
     */
    public final TextView tvBookmark;
    /**
     * Filled by the lookup that directly follows tvPerMonthCost. Both IDs must exist in the
     * layout, but only this one is passed to the constructor.
     */
    public final TextView tvPmonthPrice;
    public final TextView tvRate;
    public final TextView tvReferAndEarn;
    public final TextView tvSave;
    /**
     * A separate required view from tvRating, which is looked up earlier in bind with its own ID
     * and has no field. The message on failure distinguishes the two by their resource names.
     */
    public final TextView tvTextRating;
    public final TextView tvTextUserName;
    public final TextView tvTextViews;
    public final TextView tvTimeline;
    public final TextView tvUpnext;
    /**
     * The last field. In bind, its lookup is followed by tvViewPlans and tvViews, which must also
     * exist, so a layout that has this view can still fail with a message naming one of those two.
     */
    public final TextView tvViewMoreTimeline;

    /**
     * Stores each argument unchanged in the field of the same name, with no null or type checks of
     * its own. A caller other than bind can therefore create an instance with null fields, while
     * bind calls it only with non-null views. Many adjacent parameters share a type, so swapping
     * two of them, say ivReport and ivReport2, would compile and silently wire the wrong view into
     * a field. The argument order in bind's return statement must be kept in step with this list.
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
        // The root given here is what getRoot later returns. Nothing in the constructor checks
        // that the other views lie beneath it; bind guarantees that by searching under this same
        // view.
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
        // Receives the RoundedImageView that bind found and cast, so the field's library type is
        // what callers get when they use it.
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
        // Receives the ConstraintLayout that bind found under the llPremiumPrice ID, so callers
        // get layout-specific methods on it without casting.
        this.llPremiumPrice = llPremiumPrice;
        this.llReferAndEarn = llReferAndEarn;
        this.llRemainingOtherOptions = llRemainingOtherOptions;
        this.llReport = llReport;
        this.llSave = llSave;
        this.llShareWithFriends = llShareWithFriends;
        this.llUnlockAll = llUnlockAll;
        // Keeps the nested binding whole. Its contents are the comment box, the two nested rating
        // bindings, the containers, the radio group and the two text views that bind passed to its
        // constructor.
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
        // Last assignment. Once the constructor returns, every field is fixed for the life of the
        // instance because all of them are final.
        this.tvViewMoreTimeline = tvViewMoreTimeline;
    }

    /**
     * Satisfies the ViewBinding contract by returning the stored root. It performs no lookup, so
     * it costs nothing to call repeatedly, and it returns the same object every time.
     */
    @Override
    public final View getRoot() {
        return rootView;
    }

    /**
     * Builds a binding from a view tree that is already inflated; it inflates nothing itself. It
     * returns only after every required view has been found, and otherwise it throws, so callers
     * receive either a complete binding or an exception, never a partial result. The argument must
     * be the layout's root, it must be a FrameLayout, and all root-level searches run beneath it.
     */
    public static AboutVideoBinding bind(View rootView) {
        // id is reassigned before every lookup and read only when the failure message is built. At
        // either exit, it therefore holds the ID of the last view requested, which is the one that
        // came back null.
        int id = R.id.cvAboutText;
        // Each lookup goes through the viewbinding helper, which returns null when no view with
        // the ID lies beneath the given view. That null is what the following if tests, and a null
        // here is the only way the chain of checks stops without an exception from a cast or a
        // nested binding.
        CardView cvAboutText = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        // The labeled block gives every root-level failure a single exit. Falling out of the
        // nested ifs, or taking the explicit break placed after the feedback section, lands after
        // this block, where the root view's resources turn id into a readable name.
        missing: {
            // Each view is checked before the next is looked up, so a layout missing several views
            // reports only the earliest one in this order. For example, if both cvViewAllUpNext
            // and tvViews are absent, the chain stops at cvViewAllUpNext and tvViews is never
            // looked up.
            if (cvAboutText != null) {
                id = R.id.cvTimeLine;
                CardView cvTimeLine = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (cvTimeLine != null) {
                    id = R.id.cvViewAllUpNext;
                    CardView cvViewAllUpNext = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (cvViewAllUpNext != null) {
                        id = R.id.cvViewMoreOthers;
                        CardView cvViewMoreOthers = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                        if (cvViewMoreOthers != null) {
                            // First image lookup. From here to ivUnlock, every found view is cast
                            // to ImageView except ivTextUserImage, which needs its own library
                            // class.
                            id = R.id.ivAddToCal;
                            ImageView ivAddToCal = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                            if (ivAddToCal != null) {
                                id = R.id.ivAsk;
                                ImageView ivAsk = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                if (ivAsk != null) {
                                    id = R.id.ivAskVideo;
                                    ImageView ivAskVideo = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                    if (ivAskVideo != null) {
                                        id = R.id.ivBackToCourseVideo;
                                        ImageView ivBackToCourseVideo = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                        if (ivBackToCourseVideo != null) {
                                            // Like every step in the chain, this one only runs
                                            // after every earlier view has been confirmed present.
                                            // The depth of nesting is the count of views already
                                            // found.
                                            id = R.id.ivBookmark;
                                            ImageView ivBookmark = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                            if (ivBookmark != null) {
                                                id = R.id.ivDownload;
                                                ImageView ivDownload = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                if (ivDownload != null) {
                                                    id = R.id.ivNeed;
                                                    ImageView ivNeed = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                    if (ivNeed != null) {
                                                        id = R.id.ivNeedVideo;
                                                        ImageView ivNeedVideo = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                        if (ivNeedVideo != null) {
                                                            id = R.id.ivRate;
                                                            ImageView ivRate = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                            if (ivRate != null) {
                                                                id = R.id.ivReferAndEarn;
                                                                ImageView ivReferAndEarn = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                if (ivReferAndEarn != null) {
                                                                    id = R.id.ivReport;
                                                                    ImageView ivReport = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                    if (ivReport != null) {
                                                                        // Worked case: if ivReport is present but ivReport2
                                                                        // is absent, id was just set to the ID of ivReport2,
                                                                        // the null test fails, and control falls out to the
                                                                        // shared exit with that ID still in id. The message
                                                                        // then names ivReport2.
                                                                        id = R.id.ivReport2;
                                                                        ImageView ivReport2 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                        if (ivReport2 != null) {
                                                                            id = R.id.ivSave;
                                                                            ImageView ivSave = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                            if (ivSave != null) {
                                                                                id = R.id.ivSaveVideo;
                                                                                ImageView ivSaveVideo = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                if (ivSaveVideo != null) {
                                                                                    id = R.id.ivShare;
                                                                                    ImageView ivShare = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                    if (ivShare != null) {
                                                                                        id = R.id.ivShare1;
                                                                                        ImageView ivShare1 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                        if (ivShare1 != null) {
                                                                                            id = R.id.ivSwitchPlayer;
                                                                                            ImageView ivSwitchPlayer = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                            if (ivSwitchPlayer != null) {
                                                                                                id = R.id.ivTextUserImage;
                                                                                                // The cast to RoundedImageView happens before the
                                                                                                // null test. A null result passes through the cast
                                                                                                // unharmed and is then caught by the test, while a
                                                                                                // non-null view of the wrong class throws here.
                                                                                                RoundedImageView ivTextUserImage = (RoundedImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                if (ivTextUserImage != null) {
                                                                                                    id = R.id.ivUnlock;
                                                                                                    ImageView ivUnlock = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (ivUnlock != null) {
                                                                                                        // Starts the container lookups. From here to
                                                                                                        // lrViewPlan, every lookup except llPremiumPrice
                                                                                                        // casts to LinearLayout, so each of these IDs must
                                                                                                        // sit on a LinearLayout or a subclass.
                                                                                                        id = R.id.llAddToCal;
                                                                                                        LinearLayout llAddToCal = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (llAddToCal != null) {
                                                                                                            id = R.id.llAsk;
                                                                                                            LinearLayout llAsk = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (llAsk != null) {
                                                                                                                id = R.id.llAskVideo;
                                                                                                                LinearLayout llAskVideo = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (llAskVideo != null) {
                                                                                                                    id = R.id.llAuthorData;
                                                                                                                    LinearLayout llAuthorData = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (llAuthorData != null) {
                                                                                                                        id = R.id.llAuthorDetail;
                                                                                                                        LinearLayout llAuthorDetail = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (llAuthorDetail != null) {
                                                                                                                            // Required even though the constructor has no
                                                                                                                            // parameter for it, so removing this view from the
                                                                                                                            // layout still makes bind throw. The same holds for
                                                                                                                            // later lookups such as llNeed, llNeedVideo,
                                                                                                                            // llOtherOptions, llRate, llReport2, llSaveVideo,
                                                                                                                            // llShare, llShareBar and llSwitchPlayer.
                                                                                                                            id = R.id.llBackToCourseVideo;
                                                                                                                            LinearLayout llBackToCourseVideo = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (llBackToCourseVideo != null) {
                                                                                                                                id = R.id.llBookMark;
                                                                                                                                LinearLayout llBookMark = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (llBookMark != null) {
                                                                                                                                    id = R.id.llDisclaimer;
                                                                                                                                    LinearLayout llDisclaimer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (llDisclaimer != null) {
                                                                                                                                        id = R.id.llDownload;
                                                                                                                                        LinearLayout llDownload = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                        if (llDownload != null) {
                                                                                                                                            id = R.id.llNeed;
                                                                                                                                            // Another lookup whose result only gates the chain:
                                                                                                                                            // its value is not passed on, but its absence ends
                                                                                                                                            // bind with its name in the message.
                                                                                                                                            LinearLayout llNeed = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                            if (llNeed != null) {
                                                                                                                                                id = R.id.llNeedVideo;
                                                                                                                                                LinearLayout llNeedVideo = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                if (llNeedVideo != null) {
                                                                                                                                                    id = R.id.llOtherOptions;
                                                                                                                                                    LinearLayout llOtherOptions = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                    if (llOtherOptions != null) {
                                                                                                                                                        id = R.id.llPremiumPrice;
                                                                                                                                                        // The one container cast to ConstraintLayout. The
                                                                                                                                                        // failure message for an absent view is the same as
                                                                                                                                                        // for the others; only a wrongly typed view behaves
                                                                                                                                                        // differently, with a ClassCastException.
                                                                                                                                                        ConstraintLayout llPremiumPrice = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                        if (llPremiumPrice != null) {
                                                                                                                                                            id = R.id.llRate;
                                                                                                                                                            LinearLayout llRate = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                            if (llRate != null) {
                                                                                                                                                                id = R.id.llReferAndEarn;
                                                                                                                                                                LinearLayout llReferAndEarn = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                if (llReferAndEarn != null) {
                                                                                                                                                                    id = R.id.llRemainingOtherOptions;
                                                                                                                                                                    LinearLayout llRemainingOtherOptions = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                    if (llRemainingOtherOptions != null) {
                                                                                                                                                                        id = R.id.llReport;
                                                                                                                                                                        LinearLayout llReport = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                        if (llReport != null) {
                                                                                                                                                                            id = R.id.llReport2;
                                                                                                                                                                            LinearLayout llReport2 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                            if (llReport2 != null) {
                                                                                                                                                                                id = R.id.llSave;
                                                                                                                                                                                LinearLayout llSave = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                if (llSave != null) {
                                                                                                                                                                                    id = R.id.llSaveVideo;
                                                                                                                                                                                    LinearLayout llSaveVideo = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                    if (llSaveVideo != null) {
                                                                                                                                                                                        id = R.id.llShare;
                                                                                                                                                                                        LinearLayout llShare = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                        if (llShare != null) {
                                                                                                                                                                                            id = R.id.llShareBar;
                                                                                                                                                                                            // Looked up between llShare and llShareWithFriends.
                                                                                                                                                                                            // All three IDs are distinct required views, and
                                                                                                                                                                                            // only llShareWithFriends is kept in a field.
                                                                                                                                                                                            LinearLayout llShareBar = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                            if (llShareBar != null) {
                                                                                                                                                                                                id = R.id.llShareWithFriends;
                                                                                                                                                                                                LinearLayout llShareWithFriends = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                if (llShareWithFriends != null) {
                                                                                                                                                                                                    id = R.id.llSwitchPlayer;
                                                                                                                                                                                                    LinearLayout llSwitchPlayer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                    if (llSwitchPlayer != null) {
                                                                                                                                                                                                        id = R.id.llUnlockAll;
                                                                                                                                                                                                        LinearLayout llUnlockAll = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                        if (llUnlockAll != null) {
                                                                                                                                                                                                            // Take the ID as it stands. Like the other
                                                                                                                                                                                                            // intermediate lookups, its only effect on the
                                                                                                                                                                                                            // result is that its absence aborts bind.
                                                                                                                                                                                                            id = R.id.lll;
                                                                                                                                                                                                            LinearLayout lll = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                            if (lll != null) {
                                                                                                                                                                                                                // Last root-level container lookup before the
                                                                                                                                                                                                                // feedback subtree. Its failure still exits through
                                                                                                                                                                                                                // the labeled block, because the subtree's own exit
                                                                                                                                                                                                                // is nested inside the check on playStoreRate.
                                                                                                                                                                                                                id = R.id.lrViewPlan;
                                                                                                                                                                                                                LinearLayout lrViewPlan = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                if (lrViewPlan != null) {
                                                                                                                                                                                                                    // Fetched as a plain View with no cast, because here
                                                                                                                                                                                                                    // it only serves as the search root for the feedback
                                                                                                                                                                                                                    // section. It is cast to LinearLayout later, when
                                                                                                                                                                                                                    // the nested binding is built, so a view of another
                                                                                                                                                                                                                    // class here would pass every subtree check and then
                                                                                                                                                                                                                    // fail that cast.
                                                                                                                                                                                                                    id = R.id.playStoreRate;
                                                                                                                                                                                                                    View playStoreRate = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                    if (playStoreRate != null) {
                                                                                                                                                                                                                        // From here through tvSubmit, the lookups search
                                                                                                                                                                                                                        // beneath playStoreRate instead of the root, so
                                                                                                                                                                                                                        // these IDs must sit inside that subtree. A matching
                                                                                                                                                                                                                        // view elsewhere in the layout is not found, and
                                                                                                                                                                                                                        // bind fails with the subtree's own exit.
                                                                                                                                                                                                                        id = R.id.etComment;
                                                                                                                                                                                                                        EditText etComment = (EditText) androidx.viewbinding.ViewBindings.findChildViewById(playStoreRate, id);
                                                                                                                                                                                                                        if (etComment != null) {
                                                                                                                                                                                                                            id = R.id.excellentRating;
                                                                                                                                                                                                                            // Fetched without a cast because it is handed whole
                                                                                                                                                                                                                            // to its own binding class rather than stored as a
                                                                                                                                                                                                                            // view.
                                                                                                                                                                                                                            View excellentRating = androidx.viewbinding.ViewBindings.findChildViewById(playStoreRate, id);
                                                                                                                                                                                                                            if (excellentRating != null) {
                                                                                                                                                                                                                                // The found view is bound at once by its own binding
                                                                                                                                                                                                                                // class, before the remaining subtree lookups. If
                                                                                                                                                                                                                                // that call throws, the exception leaves this method
                                                                                                                                                                                                                                // here, before llComment is looked up, and the
                                                                                                                                                                                                                                // NullPointerException paths below are not reached.
                                                                                                                                                                                                                                ExcellentRatingBinding excellentRatingBinding = ExcellentRatingBinding.bind(excellentRating);

                                                                                                                                                                                                                                id = R.id.llComment;
                                                                                                                                                                                                                                // The search stays scoped to playStoreRate. A
                                                                                                                                                                                                                                // failure here exits through the subtree's exit
                                                                                                                                                                                                                                // below, which resolves the name through
                                                                                                                                                                                                                                // playStoreRate's resources instead of the root's.
                                                                                                                                                                                                                                LinearLayout llComment = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(playStoreRate, id);
                                                                                                                                                                                                                                if (llComment != null) {
                                                                                                                                                                                                                                    id = R.id.llFeedback;
                                                                                                                                                                                                                                    LinearLayout llFeedback = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(playStoreRate, id);
                                                                                                                                                                                                                                    if (llFeedback != null) {
                                                                                                                                                                                                                                        id = R.id.rating;
                                                                                                                                                                                                                                        // Like excellentRating, fetched as a plain View
                                                                                                                                                                                                                                        // because it feeds a nested binding rather than a
                                                                                                                                                                                                                                        // field.
                                                                                                                                                                                                                                        View rating = androidx.viewbinding.ViewBindings.findChildViewById(playStoreRate, id);
                                                                                                                                                                                                                                        if (rating != null) {
                                                                                                                                                                                                                                            // Built before the radio buttons are looked up. If
                                                                                                                                                                                                                                            // this nested bind throws, the buttons are never
                                                                                                                                                                                                                                            // checked.
                                                                                                                                                                                                                                            RatingBinding ratingBinding = RatingBinding.bind(rating);

                                                                                                                                                                                                                                            // The three radio buttons must exist inside the
                                                                                                                                                                                                                                            // subtree for bind to continue. The nested binding
                                                                                                                                                                                                                                            // is then built from the group rgRating, not from
                                                                                                                                                                                                                                            // the individual buttons.
                                                                                                                                                                                                                                            id = R.id.rbAverage;
                                                                                                                                                                                                                                            RadioButton rbAverage = (RadioButton) androidx.viewbinding.ViewBindings.findChildViewById(playStoreRate, id);
                                                                                                                                                                                                                                            if (rbAverage != null) {
                                                                                                                                                                                                                                                id = R.id.rbExcellent;
                                                                                                                                                                                                                                                RadioButton rbExcellent = (RadioButton) androidx.viewbinding.ViewBindings.findChildViewById(playStoreRate, id);
                                                                                                                                                                                                                                                if (rbExcellent != null) {
                                                                                                                                                                                                                                                    id = R.id.rbPoor;
                                                                                                                                                                                                                                                    RadioButton rbPoor = (RadioButton) androidx.viewbinding.ViewBindings.findChildViewById(playStoreRate, id);
                                                                                                                                                                                                                                                    if (rbPoor != null) {
                                                                                                                                                                                                                                                        id = R.id.rgRating;
                                                                                                                                                                                                                                                        // Cast to RadioGroup. A RadioGroup is a LinearLayout
                                                                                                                                                                                                                                                        // subclass, but the cast here requires the
                                                                                                                                                                                                                                                        // RadioGroup type itself or a subclass of it.
                                                                                                                                                                                                                                                        RadioGroup rgRating = (RadioGroup) androidx.viewbinding.ViewBindings.findChildViewById(playStoreRate, id);
                                                                                                                                                                                                                                                        if (rgRating != null) {
                                                                                                                                                                                                                                                            id = R.id.tvFeedbackTitle;
                                                                                                                                                                                                                                                            TextView tvFeedbackTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(playStoreRate, id);
                                                                                                                                                                                                                                                            if (tvFeedbackTitle != null) {
                                                                                                                                                                                                                                                                id = R.id.tvSubmit;
                                                                                                                                                                                                                                                                // Last lookup inside the subtree. If it fails, id
                                                                                                                                                                                                                                                                // names tvSubmit when control reaches the subtree's
                                                                                                                                                                                                                                                                // exit.
                                                                                                                                                                                                                                                                TextView tvSubmit = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(playStoreRate, id);
                                                                                                                                                                                                                                                                if (tvSubmit != null) {
                                                                                                                                                                                                                                                                    // Built only once every subtree lookup has
                                                                                                                                                                                                                                                                    // succeeded. playStoreRate becomes its root through
                                                                                                                                                                                                                                                                    // a LinearLayout cast, and the two nested bindings
                                                                                                                                                                                                                                                                    // made earlier are passed alongside the plain views.
                                                                                                                                                                                                                                                                    // llComment and llFeedback share a type, as do
                                                                                                                                                                                                                                                                    // tvFeedbackTitle and tvSubmit, so swapping either
                                                                                                                                                                                                                                                                    // pair in this argument list would compile and wire
                                                                                                                                                                                                                                                                    // the wrong views.
                                                                                                                                                                                                                                                                    FeedbackSectionBinding feedbackSectionBinding = new FeedbackSectionBinding((LinearLayout) playStoreRate, etComment, excellentRatingBinding, llComment, llFeedback, ratingBinding, rgRating, tvFeedbackTitle, tvSubmit);

                                                                                                                                                                                                                                                                    // The search returns to the root view. Any failure
                                                                                                                                                                                                                                                                    // from here on is routed to the shared exit by the
                                                                                                                                                                                                                                                                    // break placed after these nested ifs, so it never
                                                                                                                                                                                                                                                                    // reaches the subtree's exit, even though it is
                                                                                                                                                                                                                                                                    // nested inside the subtree's checks.
                                                                                                                                                                                                                                                                    id = R.id.rvUpnext;
                                                                                                                                                                                                                                                                    RecyclerView rvUpnext = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                    if (rvUpnext != null) {
                                                                                                                                                                                                                                                                        id = R.id.rvVideoTimeline;
                                                                                                                                                                                                                                                                        RecyclerView rvVideoTimeline = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                        if (rvVideoTimeline != null) {
                                                                                                                                                                                                                                                                            // Starts the text lookups. Many of them, such as
                                                                                                                                                                                                                                                                            // tvAddToCal, tvAsk, tvAskVideo and tvAuthor, have
                                                                                                                                                                                                                                                                            // no field, yet each must be present, because its
                                                                                                                                                                                                                                                                            // null check gates everything after it.
                                                                                                                                                                                                                                                                            id = R.id.tvAddToCal;
                                                                                                                                                                                                                                                                            TextView tvAddToCal = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                            if (tvAddToCal != null) {
                                                                                                                                                                                                                                                                                id = R.id.tvAsk;
                                                                                                                                                                                                                                                                                TextView tvAsk = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                if (tvAsk != null) {
                                                                                                                                                                                                                                                                                    id = R.id.tvAskVideo;
                                                                                                                                                                                                                                                                                    TextView tvAskVideo = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                    if (tvAskVideo != null) {
                                                                                                                                                                                                                                                                                        id = R.id.tvAuthor;
                                                                                                                                                                                                                                                                                        TextView tvAuthor = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                        if (tvAuthor != null) {
                                                                                                                                                                                                                                                                                            id = R.id.tvBackToCourseVideo;
                                                                                                                                                                                                                                                                                            TextView tvBackToCourseVideo = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                            if (tvBackToCourseVideo != null) {
                                                                                                                                                                                                                                                                                                id = R.id.tvBookmark;
                                                                                                                                                                                                                                                                                                TextView tvBookmark = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                                if (tvBookmark != null) {
                                                                                                                                                                                                                                                                                                    // tvDisclaimer and tvDisclaimerLabel are checked one
                                                                                                                                                                                                                                                                                                    // after the other. If the layout drops either one,
                                                                                                                                                                                                                                                                                                    // bind fails with that view's name, while the
                                                                                                                                                                                                                                                                                                    // llDisclaimer container found earlier is
                                                                                                                                                                                                                                                                                                    // unaffected.
                                                                                                                                                                                                                                                                                                    id = R.id.tvDisclaimer;
                                                                                                                                                                                                                                                                                                    TextView tvDisclaimer = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                                    if (tvDisclaimer != null) {
                                                                                                                                                                                                                                                                                                        id = R.id.tvDisclaimerLabel;
                                                                                                                                                                                                                                                                                                        TextView tvDisclaimerLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                                        if (tvDisclaimerLabel != null) {
                                                                                                                                                                                                                                                                                                            id = R.id.tvDownload;
                                                                                                                                                                                                                                                                                                            TextView tvDownload = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                                            if (tvDownload != null) {
                                                                                                                                                                                                                                                                                                                id = R.id.tvNeed;
                                                                                                                                                                                                                                                                                                                TextView tvNeed = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                                                if (tvNeed != null) {
                                                                                                                                                                                                                                                                                                                    id = R.id.tvNeedVideo;
                                                                                                                                                                                                                                                                                                                    TextView tvNeedVideo = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                                                    if (tvNeedVideo != null) {
                                                                                                                                                                                                                                                                                                                        id = R.id.tvOtherOptions;
                                                                                                                                                                                                                                                                                                                        TextView tvOtherOptions = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                                                        if (tvOtherOptions != null) {
                                                                                                                                                                                                                                                                                                                            // Checked immediately before tvPmonthPrice. If both
                                                                                                                                                                                                                                                                                                                            // are absent, only tvPerMonthCost is named, because
                                                                                                                                                                                                                                                                                                                            // the chain stops before tvPmonthPrice is looked up.
                                                                                                                                                                                                                                                                                                                            id = R.id.tvPerMonthCost;
                                                                                                                                                                                                                                                                                                                            TextView tvPerMonthCost = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                                                            if (tvPerMonthCost != null) {
                                                                                                                                                                                                                                                                                                                                id = R.id.tvPmonthPrice;
                                                                                                                                                                                                                                                                                                                                TextView tvPmonthPrice = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                                                                if (tvPmonthPrice != null) {
                                                                                                                                                                                                                                                                                                                                    id = R.id.tvPremiumHeading;
                                                                                                                                                                                                                                                                                                                                    TextView tvPremiumHeading = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                                                                    if (tvPremiumHeading != null) {
                                                                                                                                                                                                                                                                                                                                        id = R.id.tvRate;
                                                                                                                                                                                                                                                                                                                                        TextView tvRate = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                                                                        if (tvRate != null) {
                                                                                                                                                                                                                                                                                                                                            // Distinct from tvTextRating, which is looked up
                                                                                                                                                                                                                                                                                                                                            // later. Both must exist, and a layout that merges
                                                                                                                                                                                                                                                                                                                                            // them under one ID would fail at whichever one is
                                                                                                                                                                                                                                                                                                                                            // absent.
                                                                                                                                                                                                                                                                                                                                            id = R.id.tvRating;
                                                                                                                                                                                                                                                                                                                                            TextView tvRating = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                                                                            if (tvRating != null) {
                                                                                                                                                                                                                                                                                                                                                id = R.id.tvReferAndEarn;
                                                                                                                                                                                                                                                                                                                                                TextView tvReferAndEarn = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                                                                                if (tvReferAndEarn != null) {
                                                                                                                                                                                                                                                                                                                                                    id = R.id.tvReport;
                                                                                                                                                                                                                                                                                                                                                    TextView tvReport = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                                                                                    if (tvReport != null) {
                                                                                                                                                                                                                                                                                                                                                        id = R.id.tvReport2;
                                                                                                                                                                                                                                                                                                                                                        TextView tvReport2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                                                                                        if (tvReport2 != null) {
                                                                                                                                                                                                                                                                                                                                                            id = R.id.tvSave;
                                                                                                                                                                                                                                                                                                                                                            TextView tvSave = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                                                                                            if (tvSave != null) {
                                                                                                                                                                                                                                                                                                                                                                id = R.id.tvSaveVideo;
                                                                                                                                                                                                                                                                                                                                                                TextView tvSaveVideo = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                                                                                                if (tvSaveVideo != null) {
                                                                                                                                                                                                                                                                                                                                                                    id = R.id.tvShare;
                                                                                                                                                                                                                                                                                                                                                                    TextView tvShare = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                                                                                                    if (tvShare != null) {
                                                                                                                                                                                                                                                                                                                                                                        id = R.id.tvShareWithFriends;
                                                                                                                                                                                                                                                                                                                                                                        TextView tvShareWithFriends = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                                                                                                        if (tvShareWithFriends != null) {
                                                                                                                                                                                                                                                                                                                                                                            id = R.id.tvSwitchPlayer;
                                                                                                                                                                                                                                                                                                                                                                            TextView tvSwitchPlayer = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                                                                                                            if (tvSwitchPlayer != null) {
                                                                                                                                                                                                                                                                                                                                                                                id = R.id.tvTextRating;
                                                                                                                                                                                                                                                                                                                                                                                TextView tvTextRating = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                                                                                                                if (tvTextRating != null) {
                                                                                                                                                                                                                                                                                                                                                                                    id = R.id.tvTextUserName;
                                                                                                                                                                                                                                                                                                                                                                                    TextView tvTextUserName = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                                                                                                                    if (tvTextUserName != null) {
                                                                                                                                                                                                                                                                                                                                                                                        id = R.id.tvTextViews;
                                                                                                                                                                                                                                                                                                                                                                                        TextView tvTextViews = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                                                                                                                        if (tvTextViews != null) {
                                                                                                                                                                                                                                                                                                                                                                                            id = R.id.tvTimeline;
                                                                                                                                                                                                                                                                                                                                                                                            TextView tvTimeline = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                                                                                                                            if (tvTimeline != null) {
                                                                                                                                                                                                                                                                                                                                                                                                // Required but not stored, and checked between
                                                                                                                                                                                                                                                                                                                                                                                                // tvTimeline and tvUpnext. An absent tvUnlockAll
                                                                                                                                                                                                                                                                                                                                                                                                // therefore ends bind before tvUpnext is looked up.
                                                                                                                                                                                                                                                                                                                                                                                                id = R.id.tvUnlockAll;
                                                                                                                                                                                                                                                                                                                                                                                                TextView tvUnlockAll = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                                                                                                                                if (tvUnlockAll != null) {
                                                                                                                                                                                                                                                                                                                                                                                                    id = R.id.tvUpnext;
                                                                                                                                                                                                                                                                                                                                                                                                    TextView tvUpnext = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                                                                                                                                    if (tvUpnext != null) {
                                                                                                                                                                                                                                                                                                                                                                                                        id = R.id.tvViewMoreOthers;
                                                                                                                                                                                                                                                                                                                                                                                                        TextView tvViewMoreOthers = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                                                                                                                                        if (tvViewMoreOthers != null) {
                                                                                                                                                                                                                                                                                                                                                                                                            id = R.id.tvViewMoreTimeline;
                                                                                                                                                                                                                                                                                                                                                                                                            TextView tvViewMoreTimeline = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                                                                                                                                            if (tvViewMoreTimeline != null) {
                                                                                                                                                                                                                                                                                                                                                                                                                id = R.id.tvViewPlans;
                                                                                                                                                                                                                                                                                                                                                                                                                TextView tvViewPlans = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                                                                                                                                                if (tvViewPlans != null) {
                                                                                                                                                                                                                                                                                                                                                                                                                    // The final lookup. Only when this returns non-null
                                                                                                                                                                                                                                                                                                                                                                                                                    // does control reach the return below, which is the
                                                                                                                                                                                                                                                                                                                                                                                                                    // single successful exit of bind.
                                                                                                                                                                                                                                                                                                                                                                                                                    id = R.id.tvViews;
                                                                                                                                                                                                                                                                                                                                                                                                                    TextView tvViews = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                                                                                                                                                    if (tvViews != null) {
                                                                                                                                                                                                                                                                                                                                                                                                                        // Reached only when every lookup has returned
                                                                                                                                                                                                                                                                                                                                                                                                                        // non-null. The root is cast to FrameLayout here,
                                                                                                                                                                                                                                                                                                                                                                                                                        // last, so a wrongly typed root is detected only in
                                                                                                                                                                                                                                                                                                                                                                                                                        // a layout that already contains every required
                                                                                                                                                                                                                                                                                                                                                                                                                        // child. Only some of the views found above are
                                                                                                                                                                                                                                                                                                                                                                                                                        // passed on; the rest served purely as presence
                                                                                                                                                                                                                                                                                                                                                                                                                        // checks.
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
                                                                                                                                                                                                                        // Failure exit for the feedback subtree: reached
                                                                                                                                                                                                                        // when any view from etComment through tvSubmit is
                                                                                                                                                                                                                        // absent, with id naming it. getResourceName turns
                                                                                                                                                                                                                        // the numeric ID into its full resource name, of the
                                                                                                                                                                                                                        // form package:type/entry, which is far easier to
                                                                                                                                                                                                                        // match against the layout than the raw number.
                                                                                                                                                                                                                        String missingId = playStoreRate.getResources().getResourceName(id);
                                                                                                                                                                                                                        // Throws the same exception type and message prefix
                                                                                                                                                                                                                        // as the root-level exit, so callers see one failure
                                                                                                                                                                                                                        // shape whichever part of the layout is incomplete.
                                                                                                                                                                                                                        // For example, a missing tvSubmit yields the prefix
                                                                                                                                                                                                                        // followed by that view's full resource name.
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

        // Shared exit for every failure outside the feedback subtree, including a missing
        // playStoreRate itself and every lookup after the nested binding is built. For example, if
        // llShareBar is absent, id holds its ID, its resource name is resolved here, and the
        // message is the fixed prefix followed by that name.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is built with concat on the fixed prefix, and the exception leaves bind, so
        // the caller gets no binding at all. Catching it does not yield a usable object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
