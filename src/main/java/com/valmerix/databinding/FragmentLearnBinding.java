package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.util.ViewPagerCustomDuration;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * View binding for the fragment_learn layout. It holds final references to views and nested
 * bindings from one inflated tree, and each reference is set only once, in the constructor. Fields
 * that hold a *Binding type wrap an included layout, and their inner views are reached through
 * that binding.
 */
public final class FragmentLearnBinding implements androidx.viewbinding.ViewBinding {

  /**
   * The root of the inflated tree and the value getRoot returns. inflate sets mScrollRefresh to
   * this same object, so the two fields always refer to one view.
   */
  public final SwipeRefreshLayout rootView;

  public final Button btnEnroll;

  /**
   * Built by CorrectQuestionsBinding.bind from the view with ID correctQuestions. It is only bound
   * after that view passed the null check in inflate.
   */
  public final CorrectQuestionsBinding correctQuestions;

  public final CardView cvCourseCleaning;

  public final CardView cvValmeRixPricing;

  public final CardView cvHowToImprove;

  public final CardView cvOtherOptions;

  public final CardView cvScheduleCall;

  public final CardView cvShareWithFriends;

  public final CardView cvSpeakToExperts;

  public final CardView cvUnAttemptedTest;

  public final CardView cvViewAll1;

  public final LinearLayout cvViewMore1;

  public final ValmeRixMoneyBinding valmerixMoney;

  public final InfinityBinding infinity;

  public final InfinityOldBinding infinityOld;

  public final ImageView ivCourseCleaning;

  public final ImageView ivGridToggle;

  public final ImageView ivHowToImprove;

  public final ImageView ivShareWithFriends;

  public final ImageView ivSpeakToExperts;

  public final SessionBannerBinding lSessionBanner;

  public final WebsitePromoBinding lWebsitePromo;

  public final LinearLayout layoutDots;

  public final View lineSeparator;

  public final LinearLayout llBanner;

  public final LinearLayout llBannerAd;

  public final CouponPriceBinding llBannerPlan;

  /**
   * Not built by a bind call. inflate looks up ivCall, ivInstagram, ivTelegram and ivYoutube
   * inside llContactUS itself, so a change to those IDs or to the include's root type must also be
   * made in inflate.
   */
  public final ContactUsBinding llContactUS;

  public final LinearLayout llContainer;

  public final LinearLayout llEnrolledCourses;

  public final LinearLayout llFeaturedContent;

  public final GiftBannerBinding llGiftValmerixBanner;

  public final InfinityOptionsBinding llInfinityOptions;

  public final PerMonthBannerBinding llPerMonthBanner;

  public final LinearLayout llRecentlyViewed;

  public final LinearLayout llRecommendedContent;

  /**
   * Like the other include fields filled by a bind call, this comes from the nested layout's own
   * bind method, so its inner IDs are checked there and not in inflate.
   */
  public final UpNextBinding llUpNext;

  public final WeakTopicsBinding llWeakTopics;

  /**
   * Built in inflate from children looked up inside llWhatToDo. The include's root must be a
   * ConstraintLayout, because inflate casts it to that type twice.
   */
  public final WhatToDoBinding llWhatToDo;

  public final NestedScrollView mScroll;

  /**
   * This is the same SwipeRefreshLayout instance as rootView, taken by casting rootView and not by
   * an ID lookup, so it can never be reported missing.
   */
  public final SwipeRefreshLayout mScrollRefresh;

  public final PlaceholderBinding placeholder;

  public final RecommendScaleBinding recommendScale;

  public final ReferralBinding referral;

  public final RenewBinding renew;

  public final RecyclerView rvBannerAd;

  public final RecyclerView rvCourseCategories;

  public final RecyclerView rvEnrolledCourses;

  public final RecyclerView rvFeaturedContent;

  public final RecyclerView rvRecentlyViewed;

  public final RecyclerView rvRecommendedContent;

  /**
   * Built in inflate from about a dozen children of the streakActivation include, and that
   * include's root is cast to LinearLayout. Its type differs from tryValmeRix, which uses
   * StreakActivationBinding.
   */
  public final StreakActivationBinding2 streakActivation;

  /**
   * Filled by FailureAndStreakBinding.bind from the view with ID streakProgress.
   */
  public final FailureAndStreakBinding streakProgress;

  /**
   * Built in inflate from children of the tryValmeRix include, whose root is cast to LinearLayout.
   */
  public final StreakActivationBinding tryValmeRix;

  public final TextView tvCourseMessage;

  public final TextView tvCoursesJoined;

  public final TextView tvHowToImprove;

  public final TextView tvRecommendedContent;

  public final TextView tvShareWithFriends;

  public final TextView tvStreakText;

  public final TextView tvTimer2;

  public final TextView tvViewAllRecent;

  public final TextView tvViewMore1;

  /**
   * Built in inflate from children of the userActivationNew include, whose root is cast to
   * LinearLayout.
   */
  public final UserActivationBinding userActivationNew;

  public final View vContinueWhereULeft;

  public final View vDemoRecommended;

  public final View view1;

  public final View viewReferralSeparator;

  public final ViewPagerCustomDuration vpBanner;

  public final PhoneNumberDialogBinding waterMark;

  /**
   * Stores references only and checks nothing. inflate reaches this call only after every view
   * lookup has returned non-null, so no view argument it passes is null. Any other caller must
   * give the same guarantee itself.
   */
  public FragmentLearnBinding(SwipeRefreshLayout rootView, Button btnEnroll,
      CorrectQuestionsBinding correctQuestions, CardView cvCourseCleaning,
      CardView cvValmeRixPricing, CardView cvHowToImprove, CardView cvOtherOptions,
      CardView cvScheduleCall, CardView cvShareWithFriends, CardView cvSpeakToExperts,
      CardView cvUnAttemptedTest, CardView cvViewAll1, LinearLayout cvViewMore1,
      ValmeRixMoneyBinding valmerixMoney, InfinityBinding infinity, InfinityOldBinding infinityOld,
      ImageView ivCourseCleaning, ImageView ivGridToggle, ImageView ivHowToImprove,
      ImageView ivShareWithFriends, ImageView ivSpeakToExperts,
      SessionBannerBinding lSessionBanner, WebsitePromoBinding lWebsitePromo,
      LinearLayout layoutDots, View lineSeparator, LinearLayout llBanner, LinearLayout llBannerAd,
      CouponPriceBinding llBannerPlan, ContactUsBinding llContactUS, LinearLayout llContainer,
      LinearLayout llEnrolledCourses, LinearLayout llFeaturedContent,
      GiftBannerBinding llGiftValmerixBanner, InfinityOptionsBinding llInfinityOptions,
      PerMonthBannerBinding llPerMonthBanner, LinearLayout llRecentlyViewed,
      LinearLayout llRecommendedContent, UpNextBinding llUpNext, WeakTopicsBinding llWeakTopics,
      WhatToDoBinding llWhatToDo, NestedScrollView mScroll, SwipeRefreshLayout mScrollRefresh,
      PlaceholderBinding placeholder, RecommendScaleBinding recommendScale, ReferralBinding referral,
      RenewBinding renew, RecyclerView rvBannerAd, RecyclerView rvCourseCategories,
      RecyclerView rvEnrolledCourses, RecyclerView rvFeaturedContent,
      RecyclerView rvRecentlyViewed, RecyclerView rvRecommendedContent,
      StreakActivationBinding2 streakActivation, FailureAndStreakBinding streakProgress,
      StreakActivationBinding tryValmeRix, TextView tvCourseMessage, TextView tvCoursesJoined,
      TextView tvHowToImprove, TextView tvRecommendedContent, TextView tvShareWithFriends,
      TextView tvStreakText, TextView tvTimer2, TextView tvViewAllRecent, TextView tvViewMore1,
      UserActivationBinding userActivationNew, View vContinueWhereULeft, View vDemoRecommended,
      View view1, View viewReferralSeparator, ViewPagerCustomDuration vpBanner,
      PhoneNumberDialogBinding waterMark) {
    this.rootView = rootView;
    this.btnEnroll = btnEnroll;
    this.correctQuestions = correctQuestions;
    this.cvCourseCleaning = cvCourseCleaning;
    this.cvValmeRixPricing = cvValmeRixPricing;
    this.cvHowToImprove = cvHowToImprove;
    this.cvOtherOptions = cvOtherOptions;
    this.cvScheduleCall = cvScheduleCall;
    this.cvShareWithFriends = cvShareWithFriends;
    this.cvSpeakToExperts = cvSpeakToExperts;
    this.cvUnAttemptedTest = cvUnAttemptedTest;
    this.cvViewAll1 = cvViewAll1;
    this.cvViewMore1 = cvViewMore1;
    this.valmerixMoney = valmerixMoney;
    this.infinity = infinity;
    this.infinityOld = infinityOld;
    this.ivCourseCleaning = ivCourseCleaning;
    this.ivGridToggle = ivGridToggle;
    this.ivHowToImprove = ivHowToImprove;
    this.ivShareWithFriends = ivShareWithFriends;
    this.ivSpeakToExperts = ivSpeakToExperts;
    this.lSessionBanner = lSessionBanner;
    this.lWebsitePromo = lWebsitePromo;
    this.layoutDots = layoutDots;
    this.lineSeparator = lineSeparator;
    this.llBanner = llBanner;
    this.llBannerAd = llBannerAd;
    this.llBannerPlan = llBannerPlan;
    this.llContactUS = llContactUS;
    this.llContainer = llContainer;
    this.llEnrolledCourses = llEnrolledCourses;
    this.llFeaturedContent = llFeaturedContent;
    this.llGiftValmerixBanner = llGiftValmerixBanner;
    this.llInfinityOptions = llInfinityOptions;
    this.llPerMonthBanner = llPerMonthBanner;
    this.llRecentlyViewed = llRecentlyViewed;
    this.llRecommendedContent = llRecommendedContent;
    this.llUpNext = llUpNext;
    this.llWeakTopics = llWeakTopics;
    this.llWhatToDo = llWhatToDo;
    this.mScroll = mScroll;
    this.mScrollRefresh = mScrollRefresh;
    this.placeholder = placeholder;
    this.recommendScale = recommendScale;
    this.referral = referral;
    this.renew = renew;
    this.rvBannerAd = rvBannerAd;
    this.rvCourseCategories = rvCourseCategories;
    this.rvEnrolledCourses = rvEnrolledCourses;
    this.rvFeaturedContent = rvFeaturedContent;
    this.rvRecentlyViewed = rvRecentlyViewed;
    this.rvRecommendedContent = rvRecommendedContent;
    this.streakActivation = streakActivation;
    this.streakProgress = streakProgress;
    this.tryValmeRix = tryValmeRix;
    this.tvCourseMessage = tvCourseMessage;
    this.tvCoursesJoined = tvCoursesJoined;
    this.tvHowToImprove = tvHowToImprove;
    this.tvRecommendedContent = tvRecommendedContent;
    this.tvShareWithFriends = tvShareWithFriends;
    this.tvStreakText = tvStreakText;
    this.tvTimer2 = tvTimer2;
    this.tvViewAllRecent = tvViewAllRecent;
    this.tvViewMore1 = tvViewMore1;
    this.userActivationNew = userActivationNew;
    this.vContinueWhereULeft = vContinueWhereULeft;
    this.vDemoRecommended = vDemoRecommended;
    this.view1 = view1;
    this.viewReferralSeparator = viewReferralSeparator;
    this.vpBanner = vpBanner;
    this.waterMark = waterMark;
  }

  /**
   * Inflates fragment_learn and collects every required view. The first ID whose lookup returns
   * null ends inflation with a NullPointerException that names that ID's resource, so only one
   * missing view is reported per call. Lookups run in a fixed order, and that order decides which
   * ID is named when several are absent.
   */
  public static FragmentLearnBinding inflate(LayoutInflater inflater) {
    // With a null parent, LayoutInflater creates no LayoutParams for the root from its layout_
    // attributes. Whatever container the root is later added to has to supply them. Passing false
    // for attachToRoot means the root is returned unattached.
    View rootView = inflater.inflate(com.valmerix.LayoutRes.fragment_learn, null, false);
    // id always holds the top-level ID that was looked up last. The final throw reports whatever
    // id holds, so each id assignment must come before its own lookup, or the error would name the
    // wrong view.
    int id = com.valmerix.IdRes.btnEnroll;
    // If this first lookup returns null, the whole chain is skipped and control drops straight to
    // the throw at the end with id still set to btnEnroll.
    Button btnEnroll = androidx.compose.ui.input.key.c.E(id, rootView);
    // A missing top-level view breaks out to the final throw; a missing child of an include throws right away
    missingId:
    if (btnEnroll != null) {
      id = com.valmerix.IdRes.correctQuestions;
      // Include roots are checked as plain View before they are bound. A null here ends the chain
      // the same way as any other top-level miss.
      View correctQuestions = androidx.compose.ui.input.key.c.E(id, rootView);
      if (correctQuestions != null) {
        CorrectQuestionsBinding correctQuestionsBinding = CorrectQuestionsBinding.bind(correctQuestions);
        id = com.valmerix.IdRes.cvCourseCleaning;
        CardView cvCourseCleaning = androidx.compose.ui.input.key.c.E(id, rootView);
        if (cvCourseCleaning != null) {
          id = com.valmerix.IdRes.cvValmeRixPricing;
          CardView cvValmeRixPricing = androidx.compose.ui.input.key.c.E(id, rootView);
          if (cvValmeRixPricing != null) {
            id = com.valmerix.IdRes.cvHowToImprove;
            CardView cvHowToImprove = androidx.compose.ui.input.key.c.E(id, rootView);
            if (cvHowToImprove != null) {
              id = com.valmerix.IdRes.cvOtherOptions;
              CardView cvOtherOptions = androidx.compose.ui.input.key.c.E(id, rootView);
              if (cvOtherOptions != null) {
                id = com.valmerix.IdRes.cvScheduleCall;
                CardView cvScheduleCall = androidx.compose.ui.input.key.c.E(id, rootView);
                if (cvScheduleCall != null) {
                  id = com.valmerix.IdRes.cvShareWithFriends;
                  CardView cvShareWithFriends = androidx.compose.ui.input.key.c.E(id, rootView);
                  if (cvShareWithFriends != null) {
                    id = com.valmerix.IdRes.cvSpeakToExperts;
                    CardView cvSpeakToExperts = androidx.compose.ui.input.key.c.E(id, rootView);
                    if (cvSpeakToExperts != null) {
                      id = com.valmerix.IdRes.cvTelegram;
                      CardView cvTelegram = androidx.compose.ui.input.key.c.E(id, rootView);
                      if (cvTelegram != null) {
                        id = com.valmerix.IdRes.cvUnAttemptedTest;
                        CardView cvUnAttemptedTest = androidx.compose.ui.input.key.c.E(id, rootView);
                        if (cvUnAttemptedTest != null) {
                          id = com.valmerix.IdRes.cvViewAll1;
                          CardView cvViewAll1 = androidx.compose.ui.input.key.c.E(id, rootView);
                          if (cvViewAll1 != null) {
                            id = com.valmerix.IdRes.cvViewMore1;
                            LinearLayout cvViewMore1 = androidx.compose.ui.input.key.c.E(id, rootView);
                            if (cvViewMore1 != null) {
                              id = com.valmerix.IdRes.valmerixMoney;
                              // Nested layouts with their own binding class follow a fixed
                              // pattern: look up the include's root view, check it for null, then
                              // bind it. The bind call never sees a null view.
                              View valmerixMoney = androidx.compose.ui.input.key.c.E(id, rootView);
                              if (valmerixMoney != null) {
                                ValmeRixMoneyBinding valmerixMoneyBinding = ValmeRixMoneyBinding.bind(valmerixMoney);
                                id = com.valmerix.IdRes.infinity;
                                View infinity = androidx.compose.ui.input.key.c.E(id, rootView);
                                if (infinity != null) {
                                  InfinityBinding infinityBinding = InfinityBinding.bind(infinity);
                                  id = com.valmerix.IdRes.infinityOld;
                                  View infinityOld = androidx.compose.ui.input.key.c.E(id, rootView);
                                  if (infinityOld != null) {
                                    InfinityOldBinding infinityOldBinding = InfinityOldBinding.bind(infinityOld);
                                    id = com.valmerix.IdRes.ivCourseCleaning;
                                    ImageView ivCourseCleaning = androidx.compose.ui.input.key.c.E(id, rootView);
                                    if (ivCourseCleaning != null) {
                                      id = com.valmerix.IdRes.ivGridToggle;
                                      ImageView ivGridToggle = androidx.compose.ui.input.key.c.E(id, rootView);
                                      if (ivGridToggle != null) {
                                        id = com.valmerix.IdRes.ivHowToImprove;
                                        ImageView ivHowToImprove = androidx.compose.ui.input.key.c.E(id, rootView);
                                        if (ivHowToImprove != null) {
                                          id = com.valmerix.IdRes.ivShareWithFriends;
                                          ImageView ivShareWithFriends = androidx.compose.ui.input.key.c.E(id, rootView);
                                          if (ivShareWithFriends != null) {
                                            id = com.valmerix.IdRes.ivSpeakToExperts;
                                            ImageView ivSpeakToExperts = androidx.compose.ui.input.key.c.E(id, rootView);
                                            if (ivSpeakToExperts != null) {
                                              id = com.valmerix.IdRes.lSessionBanner;
                                              View lSessionBanner = androidx.compose.ui.input.key.c.E(id, rootView);
                                              if (lSessionBanner != null) {
                                                SessionBannerBinding lSessionBannerBinding = SessionBannerBinding.bind(lSessionBanner);
                                                id = com.valmerix.IdRes.lWebsitePromo;
                                                View lWebsitePromo = androidx.compose.ui.input.key.c.E(id, rootView);
                                                if (lWebsitePromo != null) {
                                                  WebsitePromoBinding lWebsitePromoBinding = WebsitePromoBinding.bind(lWebsitePromo);
                                                  id = com.valmerix.IdRes.layoutDots;
                                                  LinearLayout layoutDots = androidx.compose.ui.input.key.c.E(id, rootView);
                                                  if (layoutDots != null) {
                                                    id = com.valmerix.IdRes.lineSeparator;
                                                    View lineSeparator = androidx.compose.ui.input.key.c.E(id, rootView);
                                                    if (lineSeparator != null) {
                                                      id = com.valmerix.IdRes.llBanner;
                                                      LinearLayout llBanner = androidx.compose.ui.input.key.c.E(id, rootView);
                                                      if (llBanner != null) {
                                                        id = com.valmerix.IdRes.llBannerAd;
                                                        LinearLayout llBannerAd = androidx.compose.ui.input.key.c.E(id, rootView);
                                                        if (llBannerAd != null) {
                                                          id = com.valmerix.IdRes.llBannerPlan;
                                                          // The lookup typed View here is the root of an
                                                          // include. It is bound as a CouponPriceBinding even
                                                          // though the field name starts with ll.
                                                          View llBannerPlan = androidx.compose.ui.input.key.c.E(id, rootView);
                                                          if (llBannerPlan != null) {
                                                            CouponPriceBinding llBannerPlanBinding = CouponPriceBinding.bind(llBannerPlan);
                                                            id = com.valmerix.IdRes.llContactUS;
                                                            View llContactUS = androidx.compose.ui.input.key.c.E(id, rootView);
                                                            if (llContactUS != null) {
                                                              // Children of llContactUS use their own ID variable,
                                                              // contactId. If one is missing, the throw after this
                                                              // chain names that child, while id keeps naming
                                                              // llContactUS for the top-level checks.
                                                              int contactId = com.valmerix.IdRes.ivCall;
                                                              // Lookups for this include run against llContactUS
                                                              // and not rootView, so only views inside the include
                                                              // satisfy them.
                                                              ImageView ivCall = androidx.compose.ui.input.key.c.E(contactId, llContactUS);
                                                              if (ivCall != null) {
                                                                contactId = com.valmerix.IdRes.ivInstagram;
                                                                ImageView ivInstagram = androidx.compose.ui.input.key.c.E(contactId, llContactUS);
                                                                if (ivInstagram != null) {
                                                                  contactId = com.valmerix.IdRes.ivTelegram;
                                                                  ImageView ivTelegram = androidx.compose.ui.input.key.c.E(contactId, llContactUS);
                                                                  if (ivTelegram != null) {
                                                                    contactId = com.valmerix.IdRes.ivYoutube;
                                                                    ImageView ivYoutube = androidx.compose.ui.input.key.c.E(contactId, llContactUS);
                                                                    if (ivYoutube != null) {
                                                                      // Casting llContactUS to LinearLayout throws
                                                                      // ClassCastException if the include's root is any
                                                                      // other type. That would happen before any later
                                                                      // lookup runs.
                                                                      ContactUsBinding llContactUSBinding = new ContactUsBinding((LinearLayout) llContactUS,
                                                                          ivCall, ivInstagram, ivTelegram, ivYoutube, 4);
                                                                      // id takes over again from here. From this point a
                                                                      // miss among the top-level views breaks out to the
                                                                      // final throw, not to the llContactUS throw.
                                                                      id = com.valmerix.IdRes.llContainer;
                                                                      LinearLayout llContainer = androidx.compose.ui.input.key.c.E(id, rootView);
                                                                      if (llContainer != null) {
                                                                        id = com.valmerix.IdRes.llEnrolledCourses;
                                                                        LinearLayout llEnrolledCourses = androidx.compose.ui.input.key.c.E(id, rootView);
                                                                        if (llEnrolledCourses != null) {
                                                                          id = com.valmerix.IdRes.llFeaturedContent;
                                                                          LinearLayout llFeaturedContent = androidx.compose.ui.input.key.c.E(id, rootView);
                                                                          if (llFeaturedContent != null) {
                                                                            id = com.valmerix.IdRes.llGiftValmerixBanner;
                                                                            View llGiftValmerixBanner = androidx.compose.ui.input.key.c.E(id, rootView);
                                                                            if (llGiftValmerixBanner != null) {
                                                                              GiftBannerBinding llGiftValmerixBannerBinding = GiftBannerBinding.bind(llGiftValmerixBanner);
                                                                              id = com.valmerix.IdRes.llInfinityOptions;
                                                                              View llInfinityOptions = androidx.compose.ui.input.key.c.E(id, rootView);
                                                                              if (llInfinityOptions != null) {
                                                                                InfinityOptionsBinding llInfinityOptionsBinding = InfinityOptionsBinding.bind(llInfinityOptions);
                                                                                id = com.valmerix.IdRes.llPerMonthBanner;
                                                                                View llPerMonthBanner = androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                if (llPerMonthBanner != null) {
                                                                                  PerMonthBannerBinding llPerMonthBannerBinding = PerMonthBannerBinding.bind(llPerMonthBanner);
                                                                                  id = com.valmerix.IdRes.llRecentlyViewed;
                                                                                  LinearLayout llRecentlyViewed = androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                  if (llRecentlyViewed != null) {
                                                                                    id = com.valmerix.IdRes.llRecommendedContent;
                                                                                    LinearLayout llRecommendedContent = androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                    if (llRecommendedContent != null) {
                                                                                      id = com.valmerix.IdRes.llUpNext;
                                                                                      View llUpNext = androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                      if (llUpNext != null) {
                                                                                        UpNextBinding llUpNextBinding = UpNextBinding.bind(llUpNext);
                                                                                        id = com.valmerix.IdRes.llWeakTopics;
                                                                                        View llWeakTopics = androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                        if (llWeakTopics != null) {
                                                                                          WeakTopicsBinding llWeakTopicsBinding = WeakTopicsBinding.bind(llWeakTopics);
                                                                                          id = com.valmerix.IdRes.llWhatToDo;
                                                                                          View llWhatToDo = androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                          if (llWhatToDo != null) {
                                                                                            // id1 is kept for the children of llWhatToDo, so a
                                                                                            // miss among them is reported by name at the throw
                                                                                            // after this chain.
                                                                                            int id1 = com.valmerix.IdRes.glDoc;
                                                                                            Guideline glDoc = androidx.compose.ui.input.key.c.E(id1, llWhatToDo);
                                                                                            if (glDoc != null) {
                                                                                              id1 = com.valmerix.IdRes.glTest;
                                                                                              Guideline glTest = androidx.compose.ui.input.key.c.E(id1, llWhatToDo);
                                                                                              if (glTest != null) {
                                                                                                id1 = com.valmerix.IdRes.ivCheckCourse;
                                                                                                ImageView ivCheckCourse = androidx.compose.ui.input.key.c.E(id1, llWhatToDo);
                                                                                                if (ivCheckCourse != null) {
                                                                                                  id1 = com.valmerix.IdRes.ivDocVideo;
                                                                                                  ImageView ivDocVideo = androidx.compose.ui.input.key.c.E(id1, llWhatToDo);
                                                                                                  if (ivDocVideo != null) {
                                                                                                    id1 = com.valmerix.IdRes.ivTakeTest;
                                                                                                    ImageView ivTakeTest = androidx.compose.ui.input.key.c.E(id1, llWhatToDo);
                                                                                                    if (ivTakeTest != null) {
                                                                                                      // The cast runs partway through the child checks. If
                                                                                                      // the include's root is not a ConstraintLayout,
                                                                                                      // ClassCastException is thrown here, before
                                                                                                      // tvCourse, tvDocVid, tvTest and tvToday are looked
                                                                                                      // up.
                                                                                                      ConstraintLayout llWhatToDoBinding = (ConstraintLayout) llWhatToDo;
                                                                                                      id1 = com.valmerix.IdRes.tvCourse;
                                                                                                      TextView tvCourse = androidx.compose.ui.input.key.c.E(id1, llWhatToDo);
                                                                                                      if (tvCourse != null) {
                                                                                                        id1 = com.valmerix.IdRes.tvDocVid;
                                                                                                        TextView tvDocVid = androidx.compose.ui.input.key.c.E(id1, llWhatToDo);
                                                                                                        if (tvDocVid != null) {
                                                                                                          id1 = com.valmerix.IdRes.tvTest;
                                                                                                          TextView tvTest = androidx.compose.ui.input.key.c.E(id1, llWhatToDo);
                                                                                                          if (tvTest != null) {
                                                                                                            id1 = com.valmerix.IdRes.tvToday;
                                                                                                            TextView tvToday = androidx.compose.ui.input.key.c.E(id1, llWhatToDo);
                                                                                                            if (tvToday != null) {
                                                                                                              // llWhatToDo and llWhatToDoBinding are the same
                                                                                                              // object, passed as both the first and the seventh
                                                                                                              // argument. Both need the include's root to be a
                                                                                                              // ConstraintLayout.
                                                                                                              WhatToDoBinding llWhatToDoBinding1 = new WhatToDoBinding((ConstraintLayout) llWhatToDo,
                                                                                                                  glDoc, glTest, ivCheckCourse, ivDocVideo, ivTakeTest,
                                                                                                                  llWhatToDoBinding, tvCourse, tvDocVid, tvTest, tvToday);
                                                                                                              // Back to the top-level id. A miss from here on is
                                                                                                              // handled by a break, not by the llWhatToDo throw.
                                                                                                              id = com.valmerix.IdRes.mScroll;
                                                                                                              NestedScrollView mScroll = androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                              if (mScroll != null) {
                                                                                                                // The root is reused here, not looked up. This only
                                                                                                                // works while the layout's outermost element is a
                                                                                                                // SwipeRefreshLayout; any other root type makes this
                                                                                                                // cast throw ClassCastException.
                                                                                                                SwipeRefreshLayout mScrollRefresh = (SwipeRefreshLayout) rootView;
                                                                                                                id = com.valmerix.IdRes.placeholder;
                                                                                                                View placeholder = androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                if (placeholder != null) {
                                                                                                                  PlaceholderBinding placeholderBinding = PlaceholderBinding.bind(placeholder);
                                                                                                                  id = com.valmerix.IdRes.rating;
                                                                                                                  View rating = androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                  if (rating != null) {
                                                                                                                    PerMonthBannerBinding.bindRating(rating);
                                                                                                                    id = com.valmerix.IdRes.recommend_scale;
                                                                                                                    View recommendScale = androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                    if (recommendScale != null) {
                                                                                                                      RecommendScaleBinding recommendScaleBinding = RecommendScaleBinding.bind(recommendScale);
                                                                                                                      id = com.valmerix.IdRes.referral;
                                                                                                                      View referral = androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                      if (referral != null) {
                                                                                                                        ReferralBinding referralBinding = ReferralBinding.bind(referral);
                                                                                                                        id = com.valmerix.IdRes.renew;
                                                                                                                        View renew = androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                        if (renew != null) {
                                                                                                                          RenewBinding renewBinding = RenewBinding.bind(renew);
                                                                                                                          id = com.valmerix.IdRes.rvBannerAd;
                                                                                                                          RecyclerView rvBannerAd = androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                          if (rvBannerAd != null) {
                                                                                                                            id = com.valmerix.IdRes.rvCourseCategories;
                                                                                                                            RecyclerView rvCourseCategories = androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                            if (rvCourseCategories != null) {
                                                                                                                              id = com.valmerix.IdRes.rvEnrolledCourses;
                                                                                                                              RecyclerView rvEnrolledCourses = androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                              if (rvEnrolledCourses != null) {
                                                                                                                                id = com.valmerix.IdRes.rvFeaturedContent;
                                                                                                                                RecyclerView rvFeaturedContent = androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                if (rvFeaturedContent != null) {
                                                                                                                                  id = com.valmerix.IdRes.rvRecentlyViewed;
                                                                                                                                  RecyclerView rvRecentlyViewed = androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                  if (rvRecentlyViewed != null) {
                                                                                                                                    id = com.valmerix.IdRes.rvRecommendedContent;
                                                                                                                                    RecyclerView rvRecommendedContent = androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                    if (rvRecommendedContent != null) {
                                                                                                                                      id = com.valmerix.IdRes.streakActivation;
                                                                                                                                      View streakActivation = androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                      if (streakActivation != null) {
                                                                                                                                        // id2 is shared by three includes in turn:
                                                                                                                                        // streakActivation, tryValmeRix and userActivationNew.
                                                                                                                                        // Each include's throw reads id2 right after its own
                                                                                                                                        // chain, before the next include assigns it again,
                                                                                                                                        // so the reuse never names a child of the wrong
                                                                                                                                        // include.
                                                                                                                                        int id2 = com.valmerix.IdRes.cvStreakActivation;
                                                                                                                                        // Looked up inside streakActivation, so the view
                                                                                                                                        // must belong to that include.
                                                                                                                                        CardView cvStreakActivation = androidx.compose.ui.input.key.c.E(id2, streakActivation);
                                                                                                                                        if (cvStreakActivation != null) {
                                                                                                                                          id2 = com.valmerix.IdRes.ll_streak_progress;
                                                                                                                                          RelativeLayout llStreakProgress = androidx.compose.ui.input.key.c.E(id2, streakActivation);
                                                                                                                                          if (llStreakProgress != null) {
                                                                                                                                            id2 = com.valmerix.IdRes.pbStreakActivation;
                                                                                                                                            ProgressBar pbStreakActivation = androidx.compose.ui.input.key.c.E(id2, streakActivation);
                                                                                                                                            if (pbStreakActivation != null) {
                                                                                                                                              id2 = com.valmerix.IdRes.rlStreakActivation;
                                                                                                                                              RelativeLayout rlStreakActivation = androidx.compose.ui.input.key.c.E(id2, streakActivation);
                                                                                                                                              if (rlStreakActivation != null) {
                                                                                                                                                id2 = com.valmerix.IdRes.rl_time;
                                                                                                                                                RelativeLayout rlTime = androidx.compose.ui.input.key.c.E(id2, streakActivation);
                                                                                                                                                if (rlTime != null) {
                                                                                                                                                  id2 = com.valmerix.IdRes.rl_timeText;
                                                                                                                                                  RelativeLayout rlTimeText = androidx.compose.ui.input.key.c.E(id2, streakActivation);
                                                                                                                                                  if (rlTimeText != null) {
                                                                                                                                                    id2 = com.valmerix.IdRes.tvProgress;
                                                                                                                                                    TextView tvProgress = androidx.compose.ui.input.key.c.E(id2, streakActivation);
                                                                                                                                                    if (tvProgress != null) {
                                                                                                                                                      id2 = com.valmerix.IdRes.tvStreakDays;
                                                                                                                                                      TextView tvStreakDays = androidx.compose.ui.input.key.c.E(id2, streakActivation);
                                                                                                                                                      if (tvStreakDays != null) {
                                                                                                                                                        id2 = com.valmerix.IdRes.tvStreakSubTitle;
                                                                                                                                                        TextView tvStreakSubTitle = androidx.compose.ui.input.key.c.E(id2, streakActivation);
                                                                                                                                                        if (tvStreakSubTitle != null) {
                                                                                                                                                          id2 = com.valmerix.IdRes.tvStreakTitle;
                                                                                                                                                          TextView tvStreakTitle = androidx.compose.ui.input.key.c.E(id2, streakActivation);
                                                                                                                                                          if (tvStreakTitle != null) {
                                                                                                                                                            id2 = com.valmerix.IdRes.tvTimeRemaining;
                                                                                                                                                            TextView tvTimeRemaining = androidx.compose.ui.input.key.c.E(id2, streakActivation);
                                                                                                                                                            if (tvTimeRemaining != null) {
                                                                                                                                                              id2 = com.valmerix.IdRes.tvTimeTaken;
                                                                                                                                                              TextView tvTimeTaken = androidx.compose.ui.input.key.c.E(id2, streakActivation);
                                                                                                                                                              if (tvTimeTaken != null) {
                                                                                                                                                                // The streakActivation root is cast to LinearLayout.
                                                                                                                                                                // A different root type throws ClassCastException
                                                                                                                                                                // here, after all of its children have already been
                                                                                                                                                                // found.
                                                                                                                                                                StreakActivationBinding2 streakActivationBinding2 = new StreakActivationBinding2((LinearLayout) streakActivation,
                                                                                                                                                                    cvStreakActivation, llStreakProgress, pbStreakActivation,
                                                                                                                                                                    rlStreakActivation, rlTime, rlTimeText, tvProgress,
                                                                                                                                                                    tvStreakDays, tvStreakSubTitle, tvStreakTitle,
                                                                                                                                                                    tvTimeRemaining, tvTimeTaken);
                                                                                                                                                                // From here a top-level miss goes through the break
                                                                                                                                                                // after the streakActivation chain to the final
                                                                                                                                                                // throw, which reports id.
                                                                                                                                                                id = com.valmerix.IdRes.streakProgress;
                                                                                                                                                                View streakProgress = androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                                if (streakProgress != null) {
                                                                                                                                                                  FailureAndStreakBinding failureAndStreakBinding = FailureAndStreakBinding.bind(streakProgress);
                                                                                                                                                                  id = com.valmerix.IdRes.tryValmeRix;
                                                                                                                                                                  View tryValmeRix = androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                                  if (tryValmeRix != null) {
                                                                                                                                                                    // id2 is reassigned here. Its old value is no longer
                                                                                                                                                                    // needed, because the streakActivation chain has
                                                                                                                                                                    // finished without throwing.
                                                                                                                                                                    id2 = com.valmerix.IdRes.ivClose;
                                                                                                                                                                    ImageView ivClose = androidx.compose.ui.input.key.c.E(id2, tryValmeRix);
                                                                                                                                                                    if (ivClose != null) {
                                                                                                                                                                      id2 = com.valmerix.IdRes.ivImage;
                                                                                                                                                                      ImageView ivImage = androidx.compose.ui.input.key.c.E(id2, tryValmeRix);
                                                                                                                                                                      if (ivImage != null) {
                                                                                                                                                                        id2 = com.valmerix.IdRes.linearLayout;
                                                                                                                                                                        LinearLayout linearLayout = androidx.compose.ui.input.key.c.E(id2,
                                                                                                                                                                            tryValmeRix);
                                                                                                                                                                        if (linearLayout != null) {
                                                                                                                                                                          id2 = com.valmerix.IdRes.llImage;
                                                                                                                                                                          LinearLayout llImage = androidx.compose.ui.input.key.c.E(id2,
                                                                                                                                                                              tryValmeRix);
                                                                                                                                                                          if (llImage != null) {
                                                                                                                                                                            id2 = com.valmerix.IdRes.mCardView;
                                                                                                                                                                            CardView mCardView = androidx.compose.ui.input.key.c.E(id2,
                                                                                                                                                                                tryValmeRix);
                                                                                                                                                                            if (mCardView != null) {
                                                                                                                                                                              id2 = com.valmerix.IdRes.tvText1;
                                                                                                                                                                              TextView tvText1 = androidx.compose.ui.input.key.c.E(id2,
                                                                                                                                                                                  tryValmeRix);
                                                                                                                                                                              if (tvText1 != null) {
                                                                                                                                                                                id2 = com.valmerix.IdRes.tvText2;
                                                                                                                                                                                TextView tvText2 = androidx.compose.ui.input.key.c.E(id2,
                                                                                                                                                                                    tryValmeRix);
                                                                                                                                                                                if (tvText2 != null) {
                                                                                                                                                                                  id2 = com.valmerix.IdRes.tvText3;
                                                                                                                                                                                  LinearLayout tvText3 = androidx.compose.ui.input.key.c.E(id2,
                                                                                                                                                                                      tryValmeRix);
                                                                                                                                                                                  if (tvText3 != null) {
                                                                                                                                                                                    // tryValmeRix's root must be a LinearLayout for this
                                                                                                                                                                                    // cast to succeed.
                                                                                                                                                                                    StreakActivationBinding streakActivationBinding = new StreakActivationBinding((LinearLayout) tryValmeRix,
                                                                                                                                                                                        ivClose, ivImage, linearLayout, llImage, mCardView,
                                                                                                                                                                                        tvText3);
                                                                                                                                                                                    // Top-level lookups resume with id. A miss in this
                                                                                                                                                                                    // range is handed to the final throw by the break
                                                                                                                                                                                    // that follows the tryValmeRix chain.
                                                                                                                                                                                    id = com.valmerix.IdRes.ttContinuew;
                                                                                                                                                                                    TextView ttContinuew = androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                                                    if (ttContinuew != null) {
                                                                                                                                                                                      id = com.valmerix.IdRes.tvCourseMessage;
                                                                                                                                                                                      TextView tvCourseMessage = androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                                                      if (tvCourseMessage != null) {
                                                                                                                                                                                        id = com.valmerix.IdRes.tvCoursesJoined;
                                                                                                                                                                                        TextView tvCoursesJoined = androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                                                        if (tvCoursesJoined != null) {
                                                                                                                                                                                          id = com.valmerix.IdRes.tvValmeRixPricing;
                                                                                                                                                                                          TextView tvValmeRixPricing = androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                                                          if (tvValmeRixPricing != null) {
                                                                                                                                                                                            id = com.valmerix.IdRes.tvHowToImprove;
                                                                                                                                                                                            TextView tvHowToImprove = androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                                                            if (tvHowToImprove != null) {
                                                                                                                                                                                              id = com.valmerix.IdRes.tvRecommendedContent;
                                                                                                                                                                                              TextView tvRecommendedContent = androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                                                              if (tvRecommendedContent != null) {
                                                                                                                                                                                                id = com.valmerix.IdRes.tvShareWithFriends;
                                                                                                                                                                                                TextView tvShareWithFriends = androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                                                                if (tvShareWithFriends != null) {
                                                                                                                                                                                                  id = com.valmerix.IdRes.tvSpeakToExperts;
                                                                                                                                                                                                  TextView tvSpeakToExperts = androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                                                                  if (tvSpeakToExperts != null) {
                                                                                                                                                                                                    id = com.valmerix.IdRes.tvStreakText;
                                                                                                                                                                                                    TextView tvStreakText = androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                                                                    if (tvStreakText != null) {
                                                                                                                                                                                                      id = com.valmerix.IdRes.tvTimer2;
                                                                                                                                                                                                      TextView tvTimer2 = androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                                                                      if (tvTimer2 != null) {
                                                                                                                                                                                                        id = com.valmerix.IdRes.tvViewAll1;
                                                                                                                                                                                                        TextView tvViewAll1 = androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                                                                        if (tvViewAll1 != null) {
                                                                                                                                                                                                          id = com.valmerix.IdRes.tvViewAllRecent;
                                                                                                                                                                                                          TextView tvViewAllRecent = androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                                                                          if (tvViewAllRecent != null) {
                                                                                                                                                                                                            id = com.valmerix.IdRes.tvViewMore1;
                                                                                                                                                                                                            TextView tvViewMore1 = androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                                                                            if (tvViewMore1 != null) {
                                                                                                                                                                                                              id = com.valmerix.IdRes.userActivationNew;
                                                                                                                                                                                                              View userActivationNew = androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                                                                              if (userActivationNew != null) {
                                                                                                                                                                                                                // The third and last include to use id2. Its
                                                                                                                                                                                                                // children are looked up inside userActivationNew.
                                                                                                                                                                                                                id2 = com.valmerix.IdRes.ivConfetti;
                                                                                                                                                                                                                ImageView ivConfetti = androidx.compose.ui.input.key.c.E(id2, userActivationNew);
                                                                                                                                                                                                                if (ivConfetti != null) {
                                                                                                                                                                                                                  id2 = com.valmerix.IdRes.llCongratulation;
                                                                                                                                                                                                                  LinearLayout llCongratulation = androidx.compose.ui.input.key.c.E(id2, userActivationNew);
                                                                                                                                                                                                                  if (llCongratulation != null) {
                                                                                                                                                                                                                    id2 = com.valmerix.IdRes.llGetStartedNew;
                                                                                                                                                                                                                    LinearLayout llGetStartedNew = androidx.compose.ui.input.key.c.E(id2, userActivationNew);
                                                                                                                                                                                                                    if (llGetStartedNew != null) {
                                                                                                                                                                                                                      id2 = com.valmerix.IdRes.pbGetStarted;
                                                                                                                                                                                                                      CircularProgressIndicator pbGetStarted = androidx.compose.ui.input.key.c.E(id2, userActivationNew);
                                                                                                                                                                                                                      if (pbGetStarted != null) {
                                                                                                                                                                                                                        id2 = com.valmerix.IdRes.rlActivationComplete;
                                                                                                                                                                                                                        RelativeLayout rlActivationComplete = androidx.compose.ui.input.key.c.E(id2, userActivationNew);
                                                                                                                                                                                                                        if (rlActivationComplete != null) {
                                                                                                                                                                                                                          id2 = com.valmerix.IdRes.rlProgress;
                                                                                                                                                                                                                          RelativeLayout rlProgress = androidx.compose.ui.input.key.c.E(id2, userActivationNew);
                                                                                                                                                                                                                          if (rlProgress != null) {
                                                                                                                                                                                                                            id2 = com.valmerix.IdRes.rvGetStartedBlock;
                                                                                                                                                                                                                            RecyclerView rvGetStartedBlock = androidx.compose.ui.input.key.c.E(id2, userActivationNew);
                                                                                                                                                                                                                            if (rvGetStartedBlock != null) {
                                                                                                                                                                                                                              id2 = com.valmerix.IdRes.tvGetStartedRatio;
                                                                                                                                                                                                                              TextView tvGetStartedRatio = androidx.compose.ui.input.key.c.E(id2, userActivationNew);
                                                                                                                                                                                                                              if (tvGetStartedRatio != null) {
                                                                                                                                                                                                                                id2 = com.valmerix.IdRes.tvSubText;
                                                                                                                                                                                                                                TextView tvSubText = androidx.compose.ui.input.key.c.E(id2, userActivationNew);
                                                                                                                                                                                                                                if (tvSubText != null) {
                                                                                                                                                                                                                                  id2 = com.valmerix.IdRes.tvSubTitle;
                                                                                                                                                                                                                                  TextView tvSubTitle = androidx.compose.ui.input.key.c.E(id2, userActivationNew);
                                                                                                                                                                                                                                  if (tvSubTitle != null) {
                                                                                                                                                                                                                                    id2 = com.valmerix.IdRes.tvTitle;
                                                                                                                                                                                                                                    TextView tvTitle = androidx.compose.ui.input.key.c.E(id2, userActivationNew);
                                                                                                                                                                                                                                    if (tvTitle != null) {
                                                                                                                                                                                                                                      id2 = com.valmerix.IdRes.tvUserName;
                                                                                                                                                                                                                                      TextView tvUserName = androidx.compose.ui.input.key.c.E(id2, userActivationNew);
                                                                                                                                                                                                                                      if (tvUserName != null) {
                                                                                                                                                                                                                                        // userActivationNew's root must be a LinearLayout,
                                                                                                                                                                                                                                        // or this cast throws ClassCastException.
                                                                                                                                                                                                                                        UserActivationBinding userActivationNewBinding = new UserActivationBinding((LinearLayout) userActivationNew,
                                                                                                                                                                                                                                            ivConfetti, llGetStartedNew,
                                                                                                                                                                                                                                            pbGetStarted, rlActivationComplete,
                                                                                                                                                                                                                                            rvGetStartedBlock, tvGetStartedRatio, tvSubText,
                                                                                                                                                                                                                                            tvSubTitle, tvTitle, tvUserName);
                                                                                                                                                                                                                                        // The last run of top-level lookups. Any miss from
                                                                                                                                                                                                                                        // here to waterMark reaches the break below and is
                                                                                                                                                                                                                                        // reported with id.
                                                                                                                                                                                                                                        id = com.valmerix.IdRes.vContinueWhereULeft;
                                                                                                                                                                                                                                        View vContinueWhereULeft = androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                                                                                                        if (vContinueWhereULeft != null) {
                                                                                                                                                                                                                                          id = com.valmerix.IdRes.vDemoRecommended;
                                                                                                                                                                                                                                          View vDemoRecommended = androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                                                                                                          if (vDemoRecommended != null) {
                                                                                                                                                                                                                                            id = com.valmerix.IdRes.view1;
                                                                                                                                                                                                                                            View view1 = androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                                                                                                            if (view1 != null) {
                                                                                                                                                                                                                                              id = com.valmerix.IdRes.viewReferralSeparator;
                                                                                                                                                                                                                                              View viewReferralSeparator = androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                                                                                                              if (viewReferralSeparator != null) {
                                                                                                                                                                                                                                                id = com.valmerix.IdRes.vpBanner;
                                                                                                                                                                                                                                                ViewPagerCustomDuration vpBanner = androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                                                                                                                if (vpBanner != null) {
                                                                                                                                                                                                                                                  id = com.valmerix.IdRes.waterMark;
                                                                                                                                                                                                                                                  View waterMark = androidx.compose.ui.input.key.c.E(id, rootView);
                                                                                                                                                                                                                                                  if (waterMark != null) {
                                                                                                                                                                                                                                                    PhoneNumberDialogBinding waterMarkBinding = PhoneNumberDialogBinding.bind(waterMark);
                                                                                                                                                                                                                                                    // The only way out of this method without an
                                                                                                                                                                                                                                                    // exception is here. It is reached only when every
                                                                                                                                                                                                                                                    // lookup in the chain returned non-null. rootView is
                                                                                                                                                                                                                                                    // cast again to SwipeRefreshLayout, which is the
                                                                                                                                                                                                                                                    // same object already held in mScrollRefresh.
                                                                                                                                                                                                                                                    return new FragmentLearnBinding((SwipeRefreshLayout) rootView,
                                                                                                                                                                                                                                                        btnEnroll, correctQuestionsBinding, cvCourseCleaning,
                                                                                                                                                                                                                                                        cvValmeRixPricing, cvHowToImprove, cvOtherOptions,
                                                                                                                                                                                                                                                        cvScheduleCall, cvShareWithFriends, cvSpeakToExperts,
                                                                                                                                                                                                                                                        cvUnAttemptedTest, cvViewAll1, cvViewMore1,
                                                                                                                                                                                                                                                        valmerixMoneyBinding, infinityBinding, infinityOldBinding,
                                                                                                                                                                                                                                                        ivCourseCleaning, ivGridToggle, ivHowToImprove,
                                                                                                                                                                                                                                                        ivShareWithFriends, ivSpeakToExperts,
                                                                                                                                                                                                                                                        lSessionBannerBinding, lWebsitePromoBinding, layoutDots,
                                                                                                                                                                                                                                                        lineSeparator, llBanner, llBannerAd, llBannerPlanBinding,
                                                                                                                                                                                                                                                        llContactUSBinding, llContainer, llEnrolledCourses,
                                                                                                                                                                                                                                                        llFeaturedContent, llGiftValmerixBannerBinding,
                                                                                                                                                                                                                                                        llInfinityOptionsBinding, llPerMonthBannerBinding,
                                                                                                                                                                                                                                                        llRecentlyViewed, llRecommendedContent,
                                                                                                                                                                                                                                                        llUpNextBinding, llWeakTopicsBinding, llWhatToDoBinding1,
                                                                                                                                                                                                                                                        mScroll, mScrollRefresh, placeholderBinding,
                                                                                                                                                                                                                                                        recommendScaleBinding, referralBinding, renewBinding,
                                                                                                                                                                                                                                                        rvBannerAd, rvCourseCategories, rvEnrolledCourses,
                                                                                                                                                                                                                                                        rvFeaturedContent, rvRecentlyViewed, rvRecommendedContent,
                                                                                                                                                                                                                                                        streakActivationBinding2, failureAndStreakBinding,
                                                                                                                                                                                                                                                        streakActivationBinding, tvCourseMessage, tvCoursesJoined,
                                                                                                                                                                                                                                                        tvHowToImprove, tvRecommendedContent, tvShareWithFriends,
                                                                                                                                                                                                                                                        tvStreakText, tvTimer2, tvViewAllRecent, tvViewMore1,
                                                                                                                                                                                                                                                        userActivationNewBinding, vContinueWhereULeft,
                                                                                                                                                                                                                                                        vDemoRecommended, view1, viewReferralSeparator,
                                                                                                                                                                                                                                                        vpBanner, waterMarkBinding);
                                                                                                                                                                                                                                                  }
                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                              }
                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                          }
                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                        // A null from vContinueWhereULeft through waterMark
                                                                                                                                                                                                                                        // falls out to this point. The break jumps past the
                                                                                                                                                                                                                                        // userActivationNew throw to the final throw.
                                                                                                                                                                                                                                        // Without it, the error would name the stale id2 of
                                                                                                                                                                                                                                        // a userActivationNew child instead of the top-level
                                                                                                                                                                                                                                        // view that is actually missing.
                                                                                                                                                                                                                                        break missingId;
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
                                                                                                                                                                                                                // Reached only when a child of userActivationNew is
                                                                                                                                                                                                                // missing. id2 holds that child's ID, and the name
                                                                                                                                                                                                                // is resolved through the include's own Resources.
                                                                                                                                                                                                                String missingId = userActivationNew.getResources().getResourceName(id2);
                                                                                                                                                                                                                // A missing child inside this include is reported
                                                                                                                                                                                                                // right away and never reaches the final throw.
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
                                                                                                                                                                                    // Top-level misses from ttContinuew up to
                                                                                                                                                                                    // userActivationNew land here. The break routes them
                                                                                                                                                                                    // to the final throw so they are not reported with
                                                                                                                                                                                    // tryValmeRix's id2.
                                                                                                                                                                                    break missingId;
                                                                                                                                                                                  }
                                                                                                                                                                                }
                                                                                                                                                                              }
                                                                                                                                                                            }
                                                                                                                                                                          }
                                                                                                                                                                        }
                                                                                                                                                                      }
                                                                                                                                                                    }
                                                                                                                                                                    // Reached only when one of tryValmeRix's children is
                                                                                                                                                                    // missing. At this point id2 names that child.
                                                                                                                                                                    String missingId = tryValmeRix.getResources().getResourceName(id2);
                                                                                                                                                                    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                                                                                                                                  }
                                                                                                                                                                }
                                                                                                                                                                // Catches a top-level miss of streakProgress or
                                                                                                                                                                // tryValmeRix. Breaking out keeps the streakActivation
                                                                                                                                                                // throw below from naming a stale id2.
                                                                                                                                                                break missingId;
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
                                                                                                                                        // Reached only when a child of streakActivation is
                                                                                                                                        // missing. id2 was last set by that include's chain.
                                                                                                                                        String missingId = streakActivation.getResources().getResourceName(id2);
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
                                                                                                              // Every top-level miss from mScroll through
                                                                                                              // streakActivation arrives here and is sent on to
                                                                                                              // the final throw, which reads id.
                                                                                                              break missingId;
                                                                                                            }
                                                                                                          }
                                                                                                        }
                                                                                                      }
                                                                                                    }
                                                                                                  }
                                                                                                }
                                                                                              }
                                                                                            }
                                                                                            // Reached only when a child of llWhatToDo is
                                                                                            // missing. id1 names it.
                                                                                            String missingId = llWhatToDo.getResources().getResourceName(id1);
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
                                                                      // Top-level misses from llContainer through
                                                                      // llWhatToDo pass through this break, so the
                                                                      // llContactUS throw just below does not report a
                                                                      // contactId for them.
                                                                      break missingId;
                                                                    }
                                                                  }
                                                                }
                                                              }
                                                              // Reached only when one of the four children of
                                                              // llContactUS is missing. contactId holds the child
                                                              // that failed.
                                                              String missingId = llContactUS.getResources().getResourceName(contactId);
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
    // Shared exit for every top-level miss, whether it arrived directly or through one of the
    // labeled breaks. id names the view that was looked up last. getResourceName throws
    // Resources.NotFoundException instead if id is not a valid resource ID.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException, so a caller that catches a narrower type will
    // not handle a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Required by ViewBinding. It returns the same SwipeRefreshLayout that the mScrollRefresh field
   * holds.
   */
  @Override
  public final SwipeRefreshLayout getRoot() {
    return rootView;
  }
}
