/*
 * Inflates the fragment_learn layout and collects its required views and sub-layout bindings into
 * one holder whose root is a SwipeRefreshLayout. The static inflate method searches the tree one
 * id at a time in a fixed order, nesting one if per hit, and only when the last lookup succeeds
 * calls the constructor, which copies every result into a public final field. Sub-layouts are
 * wrapped either by their class's bind method or, for five of them, by finding their children here
 * and calling the binding constructor directly. The first absent id in that order ends the walk
 * with a NullPointerException naming it, and getRoot returns the root.
 */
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
 * Holds two kinds of public final members side by side: plain widget references that point
 * straight into the fragment_learn tree, and nested binding objects whose own fields reach the
 * children of an included layout. Nothing changes after construction, and getRoot is the only
 * instance method, so the caller does all wiring of listeners, adapters and text through these
 * fields. Implementing ViewBinding lets generic code obtain the root without knowing this class.
 */
public final class FragmentLearnBinding implements androidx.viewbinding.ViewBinding {

  /**
   * Root of the inflated tree and the value returned by getRoot. inflate obtains it by casting the
   * inflated view to SwipeRefreshLayout, so fragment_learn must have that class, or a subclass, as
   * its top element. Any other root class throws ClassCastException partway through inflate
   * instead of yielding a binding. When built by inflate, this field refers to the very same
   * object as mScrollRefresh.
   */
  public final SwipeRefreshLayout rootView;

  public final Button btnEnroll;

  /**
   * Produced by CorrectQuestionsBinding.bind from the view with id correctQuestions. inflate only
   * guarantees that this include's root exists before calling bind; which of its children are
   * required, and how an absent one is reported, is decided inside that binding class and not
   * here. The same holds for every field below whose type ends in Binding, apart from the five
   * that inflate assembles by hand from their children.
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

  /**
   * Declared as LinearLayout, unlike the CardView fields around it. The lookup in inflate assigns
   * the found view to a LinearLayout variable, so the element with id cvViewMore1 must be a
   * LinearLayout or a subclass. A CardView under that id would still compile but would throw
   * ClassCastException at runtime while inflate runs.
   */
  public final LinearLayout cvViewMore1;

  public final ValmeRixMoneyBinding valmerixMoney;

  /**
   * infinity and infinityOld are two distinct includes, each with its own id and binding class.
   * inflate requires both to be present in fragment_learn, looking them up in that order, so
   * removing either element from the layout makes every inflate call throw, with the error naming
   * the first one absent.
   */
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
   * Assembled in inflate rather than through a bind call. Its four image children are searched
   * only under the llContactUS root, and the first one absent throws at once, reported through the
   * contactId variable. The root is cast to LinearLayout when ContactUsBinding is constructed, so
   * that included layout must keep a LinearLayout at its top, or inflate fails with
   * ClassCastException after all four children were found.
   */
  public final ContactUsBinding llContactUS;

  public final LinearLayout llContainer;

  public final LinearLayout llEnrolledCourses;

  public final LinearLayout llFeaturedContent;

  public final GiftBannerBinding llGiftValmerixBanner;

  public final InfinityOptionsBinding llInfinityOptions;

  /**
   * PerMonthBannerBinding is used twice in inflate: bind builds this field from the
   * llPerMonthBanner view, and later its static bindRating method receives the separate rating
   * view. Changing either method's signature therefore touches two distinct lookups in the same
   * walk.
   */
  public final PerMonthBannerBinding llPerMonthBanner;

  public final LinearLayout llRecentlyViewed;

  public final LinearLayout llRecommendedContent;

  public final UpNextBinding llUpNext;

  public final WeakTopicsBinding llWeakTopics;

  /**
   * Assembled in inflate from nine children of the llWhatToDo view (two Guidelines, three
   * ImageViews and four TextViews) plus the root itself. The root is cast to ConstraintLayout
   * before the text views are searched, and it is passed to WhatToDoBinding twice, once as its
   * root and once as a separate argument. If the root is absent, the generic top-level error
   * reports llWhatToDo; if a child is absent, the error reports that child through id1.
   */
  public final WhatToDoBinding llWhatToDo;

  /**
   * The scrolling container inside the refresh root. It is found by id like any other child,
   * whereas mScrollRefresh is not looked up at all but taken from the inflated root itself.
   */
  public final NestedScrollView mScroll;

  /**
   * Not looked up by id: inflate fills it by casting rootView, so after inflate it is the same
   * SwipeRefreshLayout object as rootView. Setting a refresh listener or the refreshing state
   * through either field acts on one widget. The two fields are aliases, not a parent and a child.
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
   * Bound through FailureAndStreakBinding.bind, a class whose name differs from the field and its
   * id. It is looked up between the two hand-assembled streak includes, so its absence is reported
   * only after streakActivation and all of that include's children were found.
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
   * Assembled in inflate from twelve children of the userActivationNew view, with the root cast to
   * LinearLayout. Its child lookups are the deepest in the walk: they run only after every earlier
   * view was found, including all streakActivation and tryValmeRix children. They report an absent
   * child through the shared id2 variable.
   */
  public final UserActivationBinding userActivationNew;

  /**
   * Held as plain View, as are vDemoRecommended, view1, viewReferralSeparator and lineSeparator,
   * so the lookup accepts any widget class under these ids. Callers that need a specific widget
   * type must cast for themselves, and the layout can change these elements' classes without any
   * edit to this file.
   */
  public final View vContinueWhereULeft;

  public final View vDemoRecommended;

  public final View view1;

  public final View viewReferralSeparator;

  /**
   * Typed with the ViewPagerCustomDuration class from the util package, so the vpBanner element
   * must inflate to that class or a subclass. The only check is the implicit cast at the
   * assignment in inflate: an element of another class compiles but throws ClassCastException when
   * inflate runs.
   */
  public final ViewPagerCustomDuration vpBanner;

  /**
   * Bound through PhoneNumberDialogBinding.bind from the waterMark view, the last required lookup
   * in inflate. The binding is constructed only after this succeeds, so a waterMark absent from
   * fragment_learn is the deepest case that still ends in the top-level error, with id naming
   * waterMark.
   */
  public final PhoneNumberDialogBinding waterMark;

  /**
   * Stores each argument in the field of the same name, with no null check and no copying. When
   * inflate calls it, every argument is non-null, because inflate reaches this constructor only
   * after every lookup succeeded. Many neighbouring parameters share a type, among them nine
   * CardViews, nine TextViews and six RecyclerViews. Swapping two of those in a call compiles
   * silently and wires the wrong widget, so the call in inflate must follow this parameter order
   * exactly.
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
    // The assignments follow the parameter list, which mirrors the lookup order in inflate. Their
    // order here has no effect, since none of them reads another field.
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
    // inflate passes the same object here as for rootView, so after inflate this field and
    // rootView are identical references rather than two nested widgets.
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
    // streakActivation and tryValmeRix receive bindings of two different classes,
    // StreakActivationBinding2 and StreakActivationBinding, and the parameters are declared with
    // those exact types. Passing one in place of the other therefore does not compile, which
    // guards these two arguments against being swapped.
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
    // Last of the assignments. With every field final and no setters, an instance never changes
    // after this constructor returns; re-inflating the layout means calling inflate again and
    // getting a new object.
    this.waterMark = waterMark;
  }

  /**
   * Builds a binding for a fresh, detached copy of fragment_learn. Each required id is looked up
   * in a fixed order, and the method returns only from the innermost branch after waterMark; every
   * other path throws. The caller must add getRoot to a container itself. Example: if
   * fragment_learn lacks cvScheduleCall, the walk stops right after cvOtherOptions succeeds, skips
   * every deeper branch and ends at the final throw with id still equal to R.id.cvScheduleCall.
   */
  public static FragmentLearnBinding inflate(LayoutInflater inflater) {
    // A null parent with attachToRoot false returns the layout's own top view, not attached
    // anywhere. With no parent, LayoutInflater creates no LayoutParams for that top view, so this
    // call does not apply the layout_ attributes of the root element; the container that later
    // receives the root supplies them.
    View rootView = inflater.inflate(com.valmerix.R.layout.fragment_learn, null, false);
    // id always holds the id of the top-level view being searched. It is assigned before each
    // lookup and reassigned only after a success, so a null result leaves it naming exactly the
    // absent view when control drops out to the final throw. A new lookup added without its own id
    // assignment would be reported under the previous view's name.
    int id = com.valmerix.R.id.btnEnroll;
    // findChildViewById is generic in its return type, so the assignment to Button is an unchecked
    // cast that is checked at this line. A btnEnroll element of an unrelated class therefore
    // throws ClassCastException here rather than the missing-view error. btnEnroll is also the
    // outermost condition, so when it is absent none of the nested blocks run at all.
    Button btnEnroll = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
    // A missing top-level view breaks out to the final throw; a missing child of an include throws right away
    missingId:
    if (btnEnroll != null) {
      id = com.valmerix.R.id.correctQuestions;
      // Include roots such as correctQuestions are fetched as plain View, since only the bind call
      // that follows needs them; their concrete class is not checked here. If an id occurs more
      // than once in fragment_learn, the lookup gets the first match in tree order, so duplicates
      // inside included layouts can shadow the intended view.
      View correctQuestions = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (correctQuestions != null) {
        // bind sits inside the null check, so it only ever receives a view that exists.
        // CorrectQuestionsBinding enforces whatever it requires of that view's children; inflate
        // adds no check of its own for them.
        CorrectQuestionsBinding correctQuestionsBinding = CorrectQuestionsBinding.bind(correctQuestions);
        id = com.valmerix.R.id.cvCourseCleaning;
        // From here the walk checks each top-level id in sequence. Only the first absent one in
        // this order is reported. If both cvHowToImprove and cvSpeakToExperts are missing, the
        // error names cvHowToImprove, and the other shows up only on a later run once the first
        // exists. Reordering these lookups changes which name a broken layout reports, not whether
        // inflate fails.
        CardView cvCourseCleaning = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (cvCourseCleaning != null) {
          id = com.valmerix.R.id.cvValmeRixPricing;
          CardView cvValmeRixPricing = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
          if (cvValmeRixPricing != null) {
            id = com.valmerix.R.id.cvHowToImprove;
            CardView cvHowToImprove = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (cvHowToImprove != null) {
              id = com.valmerix.R.id.cvOtherOptions;
              CardView cvOtherOptions = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
              if (cvOtherOptions != null) {
                id = com.valmerix.R.id.cvScheduleCall;
                CardView cvScheduleCall = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (cvScheduleCall != null) {
                  id = com.valmerix.R.id.cvShareWithFriends;
                  CardView cvShareWithFriends = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                  if (cvShareWithFriends != null) {
                    id = com.valmerix.R.id.cvSpeakToExperts;
                    CardView cvSpeakToExperts = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (cvSpeakToExperts != null) {
                      id = com.valmerix.R.id.cvTelegram;
                      CardView cvTelegram = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                      if (cvTelegram != null) {
                        id = com.valmerix.R.id.cvUnAttemptedTest;
                        CardView cvUnAttemptedTest = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                        if (cvUnAttemptedTest != null) {
                          id = com.valmerix.R.id.cvViewAll1;
                          CardView cvViewAll1 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                          if (cvViewAll1 != null) {
                            id = com.valmerix.R.id.cvViewMore1;
                            LinearLayout cvViewMore1 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                            if (cvViewMore1 != null) {
                              id = com.valmerix.R.id.valmerixMoney;
                              View valmerixMoney = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                              if (valmerixMoney != null) {
                                ValmeRixMoneyBinding valmerixMoneyBinding = ValmeRixMoneyBinding.bind(valmerixMoney);
                                id = com.valmerix.R.id.infinity;
                                View infinity = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                if (infinity != null) {
                                  InfinityBinding infinityBinding = InfinityBinding.bind(infinity);
                                  id = com.valmerix.R.id.infinityOld;
                                  View infinityOld = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                  if (infinityOld != null) {
                                    InfinityOldBinding infinityOldBinding = InfinityOldBinding.bind(infinityOld);
                                    id = com.valmerix.R.id.ivCourseCleaning;
                                    // Five ImageViews are fetched in a row, each required and each
                                    // assigned with an implicit cast. An element under one of
                                    // these ids that is not an ImageView, or a subclass of it,
                                    // fails with ClassCastException here rather than with the
                                    // missing-view error.
                                    ImageView ivCourseCleaning = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                    if (ivCourseCleaning != null) {
                                      id = com.valmerix.R.id.ivGridToggle;
                                      ImageView ivGridToggle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                      if (ivGridToggle != null) {
                                        id = com.valmerix.R.id.ivHowToImprove;
                                        ImageView ivHowToImprove = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                        if (ivHowToImprove != null) {
                                          id = com.valmerix.R.id.ivShareWithFriends;
                                          ImageView ivShareWithFriends = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                          if (ivShareWithFriends != null) {
                                            id = com.valmerix.R.id.ivSpeakToExperts;
                                            ImageView ivSpeakToExperts = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                            if (ivSpeakToExperts != null) {
                                              id = com.valmerix.R.id.lSessionBanner;
                                              View lSessionBanner = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                              if (lSessionBanner != null) {
                                                SessionBannerBinding lSessionBannerBinding = SessionBannerBinding.bind(lSessionBanner);
                                                id = com.valmerix.R.id.lWebsitePromo;
                                                View lWebsitePromo = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                if (lWebsitePromo != null) {
                                                  WebsitePromoBinding lWebsitePromoBinding = WebsitePromoBinding.bind(lWebsitePromo);
                                                  id = com.valmerix.R.id.layoutDots;
                                                  LinearLayout layoutDots = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                  if (layoutDots != null) {
                                                    id = com.valmerix.R.id.lineSeparator;
                                                    View lineSeparator = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                    if (lineSeparator != null) {
                                                      id = com.valmerix.R.id.llBanner;
                                                      LinearLayout llBanner = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                      if (llBanner != null) {
                                                        id = com.valmerix.R.id.llBannerAd;
                                                        LinearLayout llBannerAd = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                        if (llBannerAd != null) {
                                                          id = com.valmerix.R.id.llBannerPlan;
                                                          View llBannerPlan = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                          if (llBannerPlan != null) {
                                                            CouponPriceBinding llBannerPlanBinding = CouponPriceBinding.bind(llBannerPlan);
                                                            id = com.valmerix.R.id.llContactUS;
                                                            View llContactUS = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                            if (llContactUS != null) {
                                                              // contactId tracks the child being searched under
                                                              // llContactUS, while id stays at R.id.llContactUS.
                                                              // Keeping them apart matters: the throw after this
                                                              // chain resolves contactId, whereas a miss of
                                                              // llContactUS itself must reach the final throw with
                                                              // id. The variable is declared inside this block, so
                                                              // it goes out of scope once the chain ends.
                                                              int contactId = com.valmerix.R.id.ivCall;
                                                              // These four lookups search only under llContactUS,
                                                              // so an element with one of these ids placed
                                                              // elsewhere in fragment_learn does not satisfy them.
                                                              // Each of the four must sit inside that included
                                                              // layout.
                                                              ImageView ivCall = androidx.viewbinding.ViewBindings.findChildViewById(llContactUS, contactId);
                                                              if (ivCall != null) {
                                                                contactId = com.valmerix.R.id.ivInstagram;
                                                                ImageView ivInstagram = androidx.viewbinding.ViewBindings.findChildViewById(llContactUS, contactId);
                                                                if (ivInstagram != null) {
                                                                  contactId = com.valmerix.R.id.ivTelegram;
                                                                  ImageView ivTelegram = androidx.viewbinding.ViewBindings.findChildViewById(llContactUS, contactId);
                                                                  if (ivTelegram != null) {
                                                                    contactId = com.valmerix.R.id.ivYoutube;
                                                                    ImageView ivYoutube = androidx.viewbinding.ViewBindings.findChildViewById(llContactUS, contactId);
                                                                    if (ivYoutube != null) {
                                                                      // Built only once all four children exist. The
                                                                      // include root is cast to LinearLayout here, after
                                                                      // the lookups, so a root of another class throws
                                                                      // ClassCastException at this point even though every
                                                                      // child was found.
                                                                      ContactUsBinding llContactUSBinding = new ContactUsBinding((LinearLayout) llContactUS,
                                                                          ivCall, ivInstagram, ivTelegram, ivYoutube, 4);
                                                                      // Top-level tracking resumes with id. A miss
                                                                      // anywhere from llContainer to the llWhatToDo root
                                                                      // unwinds out of the nested ifs to the break just
                                                                      // after this block. That break skips the contactId
                                                                      // throw below and ends at the final throw.
                                                                      id = com.valmerix.R.id.llContainer;
                                                                      LinearLayout llContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                      if (llContainer != null) {
                                                                        id = com.valmerix.R.id.llEnrolledCourses;
                                                                        LinearLayout llEnrolledCourses = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                        if (llEnrolledCourses != null) {
                                                                          id = com.valmerix.R.id.llFeaturedContent;
                                                                          LinearLayout llFeaturedContent = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                          if (llFeaturedContent != null) {
                                                                            id = com.valmerix.R.id.llGiftValmerixBanner;
                                                                            View llGiftValmerixBanner = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                            if (llGiftValmerixBanner != null) {
                                                                              GiftBannerBinding llGiftValmerixBannerBinding = GiftBannerBinding.bind(llGiftValmerixBanner);
                                                                              id = com.valmerix.R.id.llInfinityOptions;
                                                                              View llInfinityOptions = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                              if (llInfinityOptions != null) {
                                                                                InfinityOptionsBinding llInfinityOptionsBinding = InfinityOptionsBinding.bind(llInfinityOptions);
                                                                                id = com.valmerix.R.id.llPerMonthBanner;
                                                                                View llPerMonthBanner = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                if (llPerMonthBanner != null) {
                                                                                  PerMonthBannerBinding llPerMonthBannerBinding = PerMonthBannerBinding.bind(llPerMonthBanner);
                                                                                  id = com.valmerix.R.id.llRecentlyViewed;
                                                                                  LinearLayout llRecentlyViewed = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                  if (llRecentlyViewed != null) {
                                                                                    id = com.valmerix.R.id.llRecommendedContent;
                                                                                    LinearLayout llRecommendedContent = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                    if (llRecommendedContent != null) {
                                                                                      id = com.valmerix.R.id.llUpNext;
                                                                                      View llUpNext = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                      if (llUpNext != null) {
                                                                                        UpNextBinding llUpNextBinding = UpNextBinding.bind(llUpNext);
                                                                                        id = com.valmerix.R.id.llWeakTopics;
                                                                                        View llWeakTopics = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                        if (llWeakTopics != null) {
                                                                                          WeakTopicsBinding llWeakTopicsBinding = WeakTopicsBinding.bind(llWeakTopics);
                                                                                          id = com.valmerix.R.id.llWhatToDo;
                                                                                          // Unlike most includes, llWhatToDo is not handed to
                                                                                          // a bind method; inflate searches its children
                                                                                          // itself in the chain that follows and builds the
                                                                                          // binding from them.
                                                                                          View llWhatToDo = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                          if (llWhatToDo != null) {
                                                                                            // id1 names the llWhatToDo child being searched,
                                                                                            // doing for this include what contactId does for
                                                                                            // llContactUS, while id keeps R.id.llWhatToDo. If
                                                                                            // the throw after this chain used id instead, it
                                                                                            // would name the include root even though the root
                                                                                            // exists.
                                                                                            int id1 = com.valmerix.R.id.glDoc;
                                                                                            // Guideline is a View subclass with its own id, so
                                                                                            // glDoc and glTest are required exactly like the
                                                                                            // visible children. Removing a guideline from the
                                                                                            // included layout makes inflate throw with that
                                                                                            // guideline's name.
                                                                                            Guideline glDoc = androidx.viewbinding.ViewBindings.findChildViewById(llWhatToDo, id1);
                                                                                            if (glDoc != null) {
                                                                                              id1 = com.valmerix.R.id.glTest;
                                                                                              Guideline glTest = androidx.viewbinding.ViewBindings.findChildViewById(llWhatToDo, id1);
                                                                                              if (glTest != null) {
                                                                                                id1 = com.valmerix.R.id.ivCheckCourse;
                                                                                                ImageView ivCheckCourse = androidx.viewbinding.ViewBindings.findChildViewById(llWhatToDo, id1);
                                                                                                if (ivCheckCourse != null) {
                                                                                                  id1 = com.valmerix.R.id.ivDocVideo;
                                                                                                  ImageView ivDocVideo = androidx.viewbinding.ViewBindings.findChildViewById(llWhatToDo, id1);
                                                                                                  if (ivDocVideo != null) {
                                                                                                    id1 = com.valmerix.R.id.ivTakeTest;
                                                                                                    ImageView ivTakeTest = androidx.viewbinding.ViewBindings.findChildViewById(llWhatToDo, id1);
                                                                                                    if (ivTakeTest != null) {
                                                                                                      // The include root is cast to ConstraintLayout
                                                                                                      // midway through the child lookups, after ivTakeTest
                                                                                                      // and before tvCourse. A root of another class
                                                                                                      // therefore throws ClassCastException here, even
                                                                                                      // when every text view exists. This variable holds
                                                                                                      // the root view itself; the binding object is
                                                                                                      // llWhatToDoBinding1.
                                                                                                      ConstraintLayout llWhatToDoBinding = (ConstraintLayout) llWhatToDo;
                                                                                                      id1 = com.valmerix.R.id.tvCourse;
                                                                                                      TextView tvCourse = androidx.viewbinding.ViewBindings.findChildViewById(llWhatToDo, id1);
                                                                                                      if (tvCourse != null) {
                                                                                                        id1 = com.valmerix.R.id.tvDocVid;
                                                                                                        TextView tvDocVid = androidx.viewbinding.ViewBindings.findChildViewById(llWhatToDo, id1);
                                                                                                        if (tvDocVid != null) {
                                                                                                          id1 = com.valmerix.R.id.tvTest;
                                                                                                          TextView tvTest = androidx.viewbinding.ViewBindings.findChildViewById(llWhatToDo, id1);
                                                                                                          if (tvTest != null) {
                                                                                                            id1 = com.valmerix.R.id.tvToday;
                                                                                                            TextView tvToday = androidx.viewbinding.ViewBindings.findChildViewById(llWhatToDo, id1);
                                                                                                            if (tvToday != null) {
                                                                                                              // The root is passed twice, once cast again as the
                                                                                                              // binding's root and once as llWhatToDoBinding,
                                                                                                              // which is the same ConstraintLayout object. This
                                                                                                              // binding, not the ConstraintLayout, is what ends up
                                                                                                              // in the llWhatToDo field.
                                                                                                              WhatToDoBinding llWhatToDoBinding1 = new WhatToDoBinding((ConstraintLayout) llWhatToDo,
                                                                                                                  glDoc, glTest, ivCheckCourse, ivDocVideo, ivTakeTest,
                                                                                                                  llWhatToDoBinding, tvCourse, tvDocVid, tvTest, tvToday);
                                                                                                              // Top-level tracking with id resumes here. A miss
                                                                                                              // from mScroll through the streakActivation root
                                                                                                              // unwinds to the break at the end of this block, so
                                                                                                              // the id1 throw, which would otherwise name tvToday,
                                                                                                              // is skipped.
                                                                                                              id = com.valmerix.R.id.mScroll;
                                                                                                              NestedScrollView mScroll = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                              if (mScroll != null) {
                                                                                                                // Not looked up: the refresh layout is the inflated
                                                                                                                // root itself, cast to its concrete class. A root of
                                                                                                                // another type throws ClassCastException at this
                                                                                                                // step, after all the lookups above have already
                                                                                                                // run.
                                                                                                                SwipeRefreshLayout mScrollRefresh = (SwipeRefreshLayout) rootView;
                                                                                                                id = com.valmerix.R.id.placeholder;
                                                                                                                View placeholder = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (placeholder != null) {
                                                                                                                  PlaceholderBinding placeholderBinding = PlaceholderBinding.bind(placeholder);
                                                                                                                  id = com.valmerix.R.id.rating;
                                                                                                                  View rating = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                  if (rating != null) {
                                                                                                                    // rating must be present like its neighbours. It is
                                                                                                                    // passed to the static bindRating method of
                                                                                                                    // PerMonthBannerBinding rather than to a bind method
                                                                                                                    // of a class of its own.
                                                                                                                    PerMonthBannerBinding.bindRating(rating);
                                                                                                                    id = com.valmerix.R.id.recommend_scale;
                                                                                                                    // The layout id is recommend_scale while the field
                                                                                                                    // is recommendScale. The link between the two names
                                                                                                                    // exists only in this lookup, so renaming the id
                                                                                                                    // means editing this line as well.
                                                                                                                    View recommendScale = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (recommendScale != null) {
                                                                                                                      RecommendScaleBinding recommendScaleBinding = RecommendScaleBinding.bind(recommendScale);
                                                                                                                      id = com.valmerix.R.id.referral;
                                                                                                                      View referral = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                      if (referral != null) {
                                                                                                                        ReferralBinding referralBinding = ReferralBinding.bind(referral);
                                                                                                                        id = com.valmerix.R.id.renew;
                                                                                                                        View renew = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (renew != null) {
                                                                                                                          RenewBinding renewBinding = RenewBinding.bind(renew);
                                                                                                                          id = com.valmerix.R.id.rvBannerAd;
                                                                                                                          // Six RecyclerViews are fetched in a row, all
                                                                                                                          // required. Nothing in this class sets adapters or
                                                                                                                          // layout managers on them; whoever uses the binding
                                                                                                                          // does that.
                                                                                                                          RecyclerView rvBannerAd = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                          if (rvBannerAd != null) {
                                                                                                                            id = com.valmerix.R.id.rvCourseCategories;
                                                                                                                            RecyclerView rvCourseCategories = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (rvCourseCategories != null) {
                                                                                                                              id = com.valmerix.R.id.rvEnrolledCourses;
                                                                                                                              RecyclerView rvEnrolledCourses = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                              if (rvEnrolledCourses != null) {
                                                                                                                                id = com.valmerix.R.id.rvFeaturedContent;
                                                                                                                                RecyclerView rvFeaturedContent = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (rvFeaturedContent != null) {
                                                                                                                                  id = com.valmerix.R.id.rvRecentlyViewed;
                                                                                                                                  RecyclerView rvRecentlyViewed = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                  if (rvRecentlyViewed != null) {
                                                                                                                                    id = com.valmerix.R.id.rvRecommendedContent;
                                                                                                                                    RecyclerView rvRecommendedContent = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (rvRecommendedContent != null) {
                                                                                                                                      // If the streakActivation root is absent, control
                                                                                                                                      // never enters the block holding the id2 throw,
                                                                                                                                      // because that throw sits inside this if. Control
                                                                                                                                      // unwinds to the break at the end of the llWhatToDo
                                                                                                                                      // child chain, and the error names streakActivation
                                                                                                                                      // through id.
                                                                                                                                      id = com.valmerix.R.id.streakActivation;
                                                                                                                                      View streakActivation = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                      if (streakActivation != null) {
                                                                                                                                        // id2 is shared by three includes in turn:
                                                                                                                                        // streakActivation, tryValmeRix and userActivationNew.
                                                                                                                                        // Each include's throw reads id2 right after its own
                                                                                                                                        // chain, before the next include assigns it again,
                                                                                                                                        // so the reuse never names a child of the wrong
                                                                                                                                        // include.
                                                                                                                                        int id2 = com.valmerix.R.id.cvStreakActivation;
                                                                                                                                        // Every lookup in this chain searches under the
                                                                                                                                        // streakActivation root, so these children must live
                                                                                                                                        // in that included layout; matching ids elsewhere in
                                                                                                                                        // fragment_learn do not count.
                                                                                                                                        CardView cvStreakActivation = androidx.viewbinding.ViewBindings.findChildViewById(streakActivation, id2);
                                                                                                                                        if (cvStreakActivation != null) {
                                                                                                                                          id2 = com.valmerix.R.id.ll_streak_progress;
                                                                                                                                          // ll_streak_progress, rl_time and rl_timeText keep
                                                                                                                                          // underscores in their ids while the locals use
                                                                                                                                          // camel case. The mapping between the two is fixed
                                                                                                                                          // only in these lookups.
                                                                                                                                          RelativeLayout llStreakProgress = androidx.viewbinding.ViewBindings.findChildViewById(streakActivation, id2);
                                                                                                                                          if (llStreakProgress != null) {
                                                                                                                                            id2 = com.valmerix.R.id.pbStreakActivation;
                                                                                                                                            ProgressBar pbStreakActivation = androidx.viewbinding.ViewBindings.findChildViewById(streakActivation, id2);
                                                                                                                                            if (pbStreakActivation != null) {
                                                                                                                                              id2 = com.valmerix.R.id.rlStreakActivation;
                                                                                                                                              RelativeLayout rlStreakActivation = androidx.viewbinding.ViewBindings.findChildViewById(streakActivation, id2);
                                                                                                                                              if (rlStreakActivation != null) {
                                                                                                                                                id2 = com.valmerix.R.id.rl_time;
                                                                                                                                                RelativeLayout rlTime = androidx.viewbinding.ViewBindings.findChildViewById(streakActivation, id2);
                                                                                                                                                if (rlTime != null) {
                                                                                                                                                  id2 = com.valmerix.R.id.rl_timeText;
                                                                                                                                                  RelativeLayout rlTimeText = androidx.viewbinding.ViewBindings.findChildViewById(streakActivation, id2);
                                                                                                                                                  if (rlTimeText != null) {
                                                                                                                                                    id2 = com.valmerix.R.id.tvProgress;
                                                                                                                                                    TextView tvProgress = androidx.viewbinding.ViewBindings.findChildViewById(streakActivation, id2);
                                                                                                                                                    if (tvProgress != null) {
                                                                                                                                                      id2 = com.valmerix.R.id.tvStreakDays;
                                                                                                                                                      TextView tvStreakDays = androidx.viewbinding.ViewBindings.findChildViewById(streakActivation, id2);
                                                                                                                                                      if (tvStreakDays != null) {
                                                                                                                                                        id2 = com.valmerix.R.id.tvStreakSubTitle;
                                                                                                                                                        TextView tvStreakSubTitle = androidx.viewbinding.ViewBindings.findChildViewById(streakActivation, id2);
                                                                                                                                                        if (tvStreakSubTitle != null) {
                                                                                                                                                          id2 = com.valmerix.R.id.tvStreakTitle;
                                                                                                                                                          TextView tvStreakTitle = androidx.viewbinding.ViewBindings.findChildViewById(streakActivation, id2);
                                                                                                                                                          if (tvStreakTitle != null) {
                                                                                                                                                            id2 = com.valmerix.R.id.tvTimeRemaining;
                                                                                                                                                            TextView tvTimeRemaining = androidx.viewbinding.ViewBindings.findChildViewById(streakActivation, id2);
                                                                                                                                                            if (tvTimeRemaining != null) {
                                                                                                                                                              id2 = com.valmerix.R.id.tvTimeTaken;
                                                                                                                                                              TextView tvTimeTaken = androidx.viewbinding.ViewBindings.findChildViewById(streakActivation, id2);
                                                                                                                                                              if (tvTimeTaken != null) {
                                                                                                                                                                // The root is cast to LinearLayout only here, after
                                                                                                                                                                // all children were found, so a root of another
                                                                                                                                                                // class throws ClassCastException rather than a
                                                                                                                                                                // missing-view error. Twelve child views plus the
                                                                                                                                                                // root are passed in the constructor's parameter
                                                                                                                                                                // order.
                                                                                                                                                                StreakActivationBinding2 streakActivationBinding2 = new StreakActivationBinding2((LinearLayout) streakActivation,
                                                                                                                                                                    cvStreakActivation, llStreakProgress, pbStreakActivation,
                                                                                                                                                                    rlStreakActivation, rlTime, rlTimeText, tvProgress,
                                                                                                                                                                    tvStreakDays, tvStreakSubTitle, tvStreakTitle,
                                                                                                                                                                    tvTimeRemaining, tvTimeTaken);
                                                                                                                                                                // id again names top-level views, for the first time
                                                                                                                                                                // since the streakActivation root. If streakProgress
                                                                                                                                                                // is absent, control unwinds to the break that
                                                                                                                                                                // closes this part of the streakActivation branch,
                                                                                                                                                                // and the final throw names streakProgress.
                                                                                                                                                                id = com.valmerix.R.id.streakProgress;
                                                                                                                                                                View streakProgress = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                if (streakProgress != null) {
                                                                                                                                                                  FailureAndStreakBinding failureAndStreakBinding = FailureAndStreakBinding.bind(streakProgress);
                                                                                                                                                                  id = com.valmerix.R.id.tryValmeRix;
                                                                                                                                                                  View tryValmeRix = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                  if (tryValmeRix != null) {
                                                                                                                                                                    id2 = com.valmerix.R.id.ivClose;
                                                                                                                                                                    // Children of tryValmeRix are searched under that
                                                                                                                                                                    // view only. Several of these ids are generic, such
                                                                                                                                                                    // as ivImage, linearLayout and tvText1, so using
                                                                                                                                                                    // them in other included layouts does not interfere.
                                                                                                                                                                    // Placing one outside tryValmeRix, however, makes
                                                                                                                                                                    // this chain throw with its name.
                                                                                                                                                                    ImageView ivClose = androidx.viewbinding.ViewBindings.findChildViewById(tryValmeRix, id2);
                                                                                                                                                                    if (ivClose != null) {
                                                                                                                                                                      id2 = com.valmerix.R.id.ivImage;
                                                                                                                                                                      ImageView ivImage = androidx.viewbinding.ViewBindings.findChildViewById(tryValmeRix, id2);
                                                                                                                                                                      if (ivImage != null) {
                                                                                                                                                                        id2 = com.valmerix.R.id.linearLayout;
                                                                                                                                                                        LinearLayout linearLayout = androidx.viewbinding.ViewBindings.findChildViewById(tryValmeRix, id2);
                                                                                                                                                                        if (linearLayout != null) {
                                                                                                                                                                          id2 = com.valmerix.R.id.llImage;
                                                                                                                                                                          LinearLayout llImage = androidx.viewbinding.ViewBindings.findChildViewById(tryValmeRix, id2);
                                                                                                                                                                          if (llImage != null) {
                                                                                                                                                                            id2 = com.valmerix.R.id.mCardView;
                                                                                                                                                                            CardView mCardView = androidx.viewbinding.ViewBindings.findChildViewById(tryValmeRix, id2);
                                                                                                                                                                            if (mCardView != null) {
                                                                                                                                                                              id2 = com.valmerix.R.id.tvText1;
                                                                                                                                                                              TextView tvText1 = androidx.viewbinding.ViewBindings.findChildViewById(tryValmeRix, id2);
                                                                                                                                                                              if (tvText1 != null) {
                                                                                                                                                                                id2 = com.valmerix.R.id.tvText2;
                                                                                                                                                                                TextView tvText2 = androidx.viewbinding.ViewBindings.findChildViewById(tryValmeRix, id2);
                                                                                                                                                                                if (tvText2 != null) {
                                                                                                                                                                                  id2 = com.valmerix.R.id.tvText3;
                                                                                                                                                                                  // tvText3 is typed LinearLayout, not TextView, so
                                                                                                                                                                                  // the element with that id must be a LinearLayout or
                                                                                                                                                                                  // a subclass, or this assignment throws
                                                                                                                                                                                  // ClassCastException before the binding is built.
                                                                                                                                                                                  LinearLayout tvText3 = androidx.viewbinding.ViewBindings.findChildViewById(tryValmeRix, id2);
                                                                                                                                                                                  if (tvText3 != null) {
                                                                                                                                                                                    // tryValmeRix's root must be a LinearLayout for this
                                                                                                                                                                                    // cast to succeed.
                                                                                                                                                                                    StreakActivationBinding streakActivationBinding = new StreakActivationBinding((LinearLayout) tryValmeRix,
                                                                                                                                                                                        ivClose, ivImage, linearLayout, llImage, mCardView,
                                                                                                                                                                                        tvText3);
                                                                                                                                                                                    // Top-level lookups resume with id. A miss in this
                                                                                                                                                                                    // range is handed to the final throw by the break
                                                                                                                                                                                    // that follows the tryValmeRix chain.
                                                                                                                                                                                    id = com.valmerix.R.id.ttContinuew;
                                                                                                                                                                                    // ttContinuew is required under that exact spelling,
                                                                                                                                                                                    // shared by the id and the local. Renaming the id in
                                                                                                                                                                                    // the layout means editing this lookup.
                                                                                                                                                                                    TextView ttContinuew = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                    if (ttContinuew != null) {
                                                                                                                                                                                      id = com.valmerix.R.id.tvCourseMessage;
                                                                                                                                                                                      TextView tvCourseMessage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                      if (tvCourseMessage != null) {
                                                                                                                                                                                        id = com.valmerix.R.id.tvCoursesJoined;
                                                                                                                                                                                        TextView tvCoursesJoined = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                        if (tvCoursesJoined != null) {
                                                                                                                                                                                          id = com.valmerix.R.id.tvValmeRixPricing;
                                                                                                                                                                                          TextView tvValmeRixPricing = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                          if (tvValmeRixPricing != null) {
                                                                                                                                                                                            id = com.valmerix.R.id.tvHowToImprove;
                                                                                                                                                                                            TextView tvHowToImprove = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                            if (tvHowToImprove != null) {
                                                                                                                                                                                              id = com.valmerix.R.id.tvRecommendedContent;
                                                                                                                                                                                              TextView tvRecommendedContent = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                              if (tvRecommendedContent != null) {
                                                                                                                                                                                                id = com.valmerix.R.id.tvShareWithFriends;
                                                                                                                                                                                                TextView tvShareWithFriends = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                if (tvShareWithFriends != null) {
                                                                                                                                                                                                  id = com.valmerix.R.id.tvSpeakToExperts;
                                                                                                                                                                                                  TextView tvSpeakToExperts = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                  if (tvSpeakToExperts != null) {
                                                                                                                                                                                                    id = com.valmerix.R.id.tvStreakText;
                                                                                                                                                                                                    TextView tvStreakText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                    if (tvStreakText != null) {
                                                                                                                                                                                                      id = com.valmerix.R.id.tvTimer2;
                                                                                                                                                                                                      TextView tvTimer2 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                      if (tvTimer2 != null) {
                                                                                                                                                                                                        id = com.valmerix.R.id.tvViewAll1;
                                                                                                                                                                                                        TextView tvViewAll1 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                        if (tvViewAll1 != null) {
                                                                                                                                                                                                          id = com.valmerix.R.id.tvViewAllRecent;
                                                                                                                                                                                                          TextView tvViewAllRecent = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                          if (tvViewAllRecent != null) {
                                                                                                                                                                                                            id = com.valmerix.R.id.tvViewMore1;
                                                                                                                                                                                                            TextView tvViewMore1 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                            if (tvViewMore1 != null) {
                                                                                                                                                                                                              // userActivationNew is found by top-level id, and
                                                                                                                                                                                                              // its children then reuse id2. If the root itself is
                                                                                                                                                                                                              // absent, the block holding the id2 throw is skipped
                                                                                                                                                                                                              // and control reaches the break after the
                                                                                                                                                                                                              // tryValmeRix chain, so the error names
                                                                                                                                                                                                              // userActivationNew through id.
                                                                                                                                                                                                              id = com.valmerix.R.id.userActivationNew;
                                                                                                                                                                                                              View userActivationNew = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                              if (userActivationNew != null) {
                                                                                                                                                                                                                id2 = com.valmerix.R.id.ivConfetti;
                                                                                                                                                                                                                ImageView ivConfetti = androidx.viewbinding.ViewBindings.findChildViewById(userActivationNew, id2);
                                                                                                                                                                                                                if (ivConfetti != null) {
                                                                                                                                                                                                                  id2 = com.valmerix.R.id.llCongratulation;
                                                                                                                                                                                                                  LinearLayout llCongratulation = androidx.viewbinding.ViewBindings.findChildViewById(userActivationNew, id2);
                                                                                                                                                                                                                  if (llCongratulation != null) {
                                                                                                                                                                                                                    id2 = com.valmerix.R.id.llGetStartedNew;
                                                                                                                                                                                                                    LinearLayout llGetStartedNew = androidx.viewbinding.ViewBindings.findChildViewById(userActivationNew, id2);
                                                                                                                                                                                                                    if (llGetStartedNew != null) {
                                                                                                                                                                                                                      id2 = com.valmerix.R.id.pbGetStarted;
                                                                                                                                                                                                                      // pbGetStarted is looked up as the Material
                                                                                                                                                                                                                      // Components CircularProgressIndicator, so the
                                                                                                                                                                                                                      // element with that id in userActivationNew must be
                                                                                                                                                                                                                      // that class or a subclass.
                                                                                                                                                                                                                      CircularProgressIndicator pbGetStarted = androidx.viewbinding.ViewBindings.findChildViewById(userActivationNew, id2);
                                                                                                                                                                                                                      if (pbGetStarted != null) {
                                                                                                                                                                                                                        id2 = com.valmerix.R.id.rlActivationComplete;
                                                                                                                                                                                                                        RelativeLayout rlActivationComplete = androidx.viewbinding.ViewBindings.findChildViewById(userActivationNew, id2);
                                                                                                                                                                                                                        if (rlActivationComplete != null) {
                                                                                                                                                                                                                          id2 = com.valmerix.R.id.rlProgress;
                                                                                                                                                                                                                          RelativeLayout rlProgress = androidx.viewbinding.ViewBindings.findChildViewById(userActivationNew, id2);
                                                                                                                                                                                                                          if (rlProgress != null) {
                                                                                                                                                                                                                            id2 = com.valmerix.R.id.rvGetStartedBlock;
                                                                                                                                                                                                                            RecyclerView rvGetStartedBlock = androidx.viewbinding.ViewBindings.findChildViewById(userActivationNew, id2);
                                                                                                                                                                                                                            if (rvGetStartedBlock != null) {
                                                                                                                                                                                                                              id2 = com.valmerix.R.id.tvGetStartedRatio;
                                                                                                                                                                                                                              TextView tvGetStartedRatio = androidx.viewbinding.ViewBindings.findChildViewById(userActivationNew, id2);
                                                                                                                                                                                                                              if (tvGetStartedRatio != null) {
                                                                                                                                                                                                                                id2 = com.valmerix.R.id.tvSubText;
                                                                                                                                                                                                                                TextView tvSubText = androidx.viewbinding.ViewBindings.findChildViewById(userActivationNew, id2);
                                                                                                                                                                                                                                if (tvSubText != null) {
                                                                                                                                                                                                                                  id2 = com.valmerix.R.id.tvSubTitle;
                                                                                                                                                                                                                                  TextView tvSubTitle = androidx.viewbinding.ViewBindings.findChildViewById(userActivationNew, id2);
                                                                                                                                                                                                                                  if (tvSubTitle != null) {
                                                                                                                                                                                                                                    id2 = com.valmerix.R.id.tvTitle;
                                                                                                                                                                                                                                    TextView tvTitle = androidx.viewbinding.ViewBindings.findChildViewById(userActivationNew, id2);
                                                                                                                                                                                                                                    if (tvTitle != null) {
                                                                                                                                                                                                                                      id2 = com.valmerix.R.id.tvUserName;
                                                                                                                                                                                                                                      TextView tvUserName = androidx.viewbinding.ViewBindings.findChildViewById(userActivationNew, id2);
                                                                                                                                                                                                                                      if (tvUserName != null) {
                                                                                                                                                                                                                                        // Constructed only after all twelve child lookups
                                                                                                                                                                                                                                        // above succeed. The root is cast to LinearLayout
                                                                                                                                                                                                                                        // here, so a different root class throws
                                                                                                                                                                                                                                        // ClassCastException at this point rather than a
                                                                                                                                                                                                                                        // missing-view error.
                                                                                                                                                                                                                                        UserActivationBinding userActivationNewBinding = new UserActivationBinding((LinearLayout) userActivationNew,
                                                                                                                                                                                                                                            ivConfetti, llGetStartedNew,
                                                                                                                                                                                                                                            pbGetStarted, rlActivationComplete,
                                                                                                                                                                                                                                            rvGetStartedBlock, tvGetStartedRatio, tvSubText,
                                                                                                                                                                                                                                            tvSubTitle, tvTitle, tvUserName);
                                                                                                                                                                                                                                        // Top-level tracking resumes. A miss from here to
                                                                                                                                                                                                                                        // waterMark unwinds to the break just after the
                                                                                                                                                                                                                                        // userActivationNew chain, which skips that
                                                                                                                                                                                                                                        // include's id2 throw and reaches the final throw
                                                                                                                                                                                                                                        // with id.
                                                                                                                                                                                                                                        id = com.valmerix.R.id.vContinueWhereULeft;
                                                                                                                                                                                                                                        View vContinueWhereULeft = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                        if (vContinueWhereULeft != null) {
                                                                                                                                                                                                                                          id = com.valmerix.R.id.vDemoRecommended;
                                                                                                                                                                                                                                          View vDemoRecommended = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                          if (vDemoRecommended != null) {
                                                                                                                                                                                                                                            id = com.valmerix.R.id.view1;
                                                                                                                                                                                                                                            View view1 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                            if (view1 != null) {
                                                                                                                                                                                                                                              id = com.valmerix.R.id.viewReferralSeparator;
                                                                                                                                                                                                                                              View viewReferralSeparator = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                              if (viewReferralSeparator != null) {
                                                                                                                                                                                                                                                id = com.valmerix.R.id.vpBanner;
                                                                                                                                                                                                                                                ViewPagerCustomDuration vpBanner = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                if (vpBanner != null) {
                                                                                                                                                                                                                                                  id = com.valmerix.R.id.waterMark;
                                                                                                                                                                                                                                                  View waterMark = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                  if (waterMark != null) {
                                                                                                                                                                                                                                                    PhoneNumberDialogBinding waterMarkBinding = PhoneNumberDialogBinding.bind(waterMark);
                                                                                                                                                                                                                                                    // Reached only when every lookup returned non-null,
                                                                                                                                                                                                                                                    // so each argument is non-null. The root is cast to
                                                                                                                                                                                                                                                    // SwipeRefreshLayout a second time, and it is the
                                                                                                                                                                                                                                                    // same object passed as mScrollRefresh. Arguments
                                                                                                                                                                                                                                                    // follow the constructor's parameter order, with the
                                                                                                                                                                                                                                                    // hand-built bindings such as llWhatToDoBinding1 and
                                                                                                                                                                                                                                                    // the bind results in their slots.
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
                                                                                                                                                                                                                                        // Exits the labelled block for top-level misses from
                                                                                                                                                                                                                                        // vContinueWhereULeft to waterMark. Without it,
                                                                                                                                                                                                                                        // control would fall into the throw below and report
                                                                                                                                                                                                                                        // tvUserName, the last userActivationNew child,
                                                                                                                                                                                                                                        // instead of the view actually absent.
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
                                                                                                                                                                                                                // Reached only when one of userActivationNew's
                                                                                                                                                                                                                // twelve children is absent, and id2 then names it.
                                                                                                                                                                                                                // The local is called missingId like the label; Java
                                                                                                                                                                                                                // keeps labels and variables in separate namespaces,
                                                                                                                                                                                                                // so the two do not clash.
                                                                                                                                                                                                                String missingId = userActivationNew.getResources().getResourceName(id2);
                                                                                                                                                                                                                // The message is a fixed prefix followed by the name
                                                                                                                                                                                                                // from getResourceName, which has the
                                                                                                                                                                                                                // package:type/entry form. For an absent tvTitle,
                                                                                                                                                                                                                // the message ends in id/tvTitle.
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
                                                                                                                                                                    // Every absent view in this method produces a
                                                                                                                                                                    // NullPointerException, so the compiler does not
                                                                                                                                                                    // force callers of inflate to handle it. The message
                                                                                                                                                                    // text, not the exception type, tells the cases
                                                                                                                                                                    // apart.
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
                                                                                                                                        // Reached only after a streakActivation child lookup
                                                                                                                                        // failed, since every path past that chain returns,
                                                                                                                                        // throws for a later include or breaks out of the
                                                                                                                                        // label. id2 therefore still names the absent child,
                                                                                                                                        // resolved through streakActivation's resources.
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
                                                                                                              // Ends the branch for top-level misses from mScroll
                                                                                                              // through the streakActivation root. Without it,
                                                                                                              // control would drop into the id1 throw below and
                                                                                                              // report tvToday, the last llWhatToDo child, instead
                                                                                                              // of the view actually absent.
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
                                                                                            // Reached only when one of the nine llWhatToDo child
                                                                                            // lookups failed. id1 holds that child's id, and the
                                                                                            // name is resolved through llWhatToDo's resources.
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
                                                                      // Exits for top-level misses from llContainer
                                                                      // through the llWhatToDo root. Without it, control
                                                                      // would continue into the contactId throw below and
                                                                      // report the last of the four contact children, even
                                                                      // though all four were found.
                                                                      break missingId;
                                                                    }
                                                                  }
                                                                }
                                                              }
                                                              // Reached only when one of the four image children
                                                              // of llContactUS is absent; contactId holds the
                                                              // first one that was not found.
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
    // Every top-level miss ends here, either by dropping out of the nested ifs or through a break
    // missingId. id names the last top-level view searched, which is the absent one. For example,
    // if btnEnroll is missing, no nested block runs and the message names btnEnroll; if only
    // waterMark is missing, every other lookup succeeds and the message names waterMark.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Satisfies ViewBinding.getRoot with a narrower return type, so callers get the
   * SwipeRefreshLayout without casting. It returns the reference stored at construction, the same
   * object on every call.
   */
  @Override
  public final SwipeRefreshLayout getRoot() {
    return rootView;
  }
}
