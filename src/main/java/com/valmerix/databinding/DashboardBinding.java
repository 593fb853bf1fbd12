/*
 * Builds the view-binding holder for a dashboard screen from an already inflated view tree. The
 * public constructor first collects views into a 46-slot array, placing each at the index that
 * viewIdMap gives for its ID. The private constructor then passes every slot to the superclass
 * constructor. Included sections are turned into their own binding objects by static helpers, and
 * each helper throws a NullPointerException naming any required child it cannot find. Sections
 * whose root view is absent are passed on as null. The constructor then registers the binding on
 * the root, marks it dirty and requests a rebind; executeBindings only clears the dirty state, and
 * setVariable accepts only variable ID 2.
 */
package com.valmerix.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.valmerix.R;
import com.valmerix.base.BaseViewModel;
import com.valmerix.util.ViewPagerCustomDuration;
import com.valmerix.viewmodels.LearnViewModel;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Declared final, so the slot-to-argument wiring in the private constructor cannot be changed by a
 * subclass; all view fields it fills live in LearnFragmentBinding.
 */
public final class DashboardBinding extends LearnFragmentBinding {
  /**
   * Static and shared by every instance, filled once when the class loads. Keys are view resource
   * IDs and values are slot indices into the bindings array. Any index added here must stay below
   * the array size used in mapBindings and must be read at the matching argument position in the
   * private constructor.
   */
  public static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    // Slot indices start at 2. Slots 0 and 1, which the constructor reads as the root
    // RelativeLayout and llContainer, are not listed here. Example: a view with ID llWhatToDo
    // lands in bindings[2], and the constructor turns that slot into a ShimmerLayoutBinding.
    viewIdMap.put(R.id.llWhatToDo, 2);
    viewIdMap.put(R.id.llBannerAd, 3);
    viewIdMap.put(R.id.renew, 4);
    viewIdMap.put(R.id.userActivationNew, 5);
    viewIdMap.put(R.id.streakActivation, 6);
    viewIdMap.put(R.id.llEnrolledCourses, 7);
    viewIdMap.put(R.id.removeCategory, 8);
    viewIdMap.put(R.id.llRecentlyViewed, 9);
    viewIdMap.put(R.id.llPracticeNdRevise, 10);
    viewIdMap.put(R.id.streakProgress, 11);
    viewIdMap.put(R.id.streakProgress2, 12);
    viewIdMap.put(R.id.llPerMonthBanner, 13);
    viewIdMap.put(R.id.llUpNext, 14);
    viewIdMap.put(R.id.infinity, 15);
    viewIdMap.put(R.id.infinityOld, 16);
    viewIdMap.put(R.id.llBannerPlan, 17);
    viewIdMap.put(R.id.referral, 18);
    viewIdMap.put(R.id.llWeakTopics, 19);
    viewIdMap.put(R.id.valmerixMoney, 20);
    viewIdMap.put(R.id.tryValmeRix, 21);
    viewIdMap.put(R.id.recommend_scale, 22);
    viewIdMap.put(R.id.llInfinityOptions, 23);
    viewIdMap.put(R.id.llCvOtherOption, 24);
    viewIdMap.put(R.id.llGiftValmerixBanner, 25);
    viewIdMap.put(R.id.lSessionBanner, 26);
    viewIdMap.put(R.id.lLearnEarnBanner, 27);
    viewIdMap.put(R.id.lWebsitePromo, 28);
    viewIdMap.put(R.id.waterMark, 29);
    viewIdMap.put(R.id.placeholder, 30);
    viewIdMap.put(R.id.mScroll, 31);
    viewIdMap.put(R.id.clStreakText, 32);
    viewIdMap.put(R.id.fire_animation, 33);
    viewIdMap.put(R.id.tvStreakText, 34);
    viewIdMap.put(R.id.vTop1, 35);
    viewIdMap.put(R.id.tvPartnerCourse, 36);
    viewIdMap.put(R.id.rvCategoryCourses, 37);
    viewIdMap.put(R.id.llRecommendedContent, 38);
    viewIdMap.put(R.id.vDemoRecommended, 39);
    viewIdMap.put(R.id.tvRecommendedContent, 40);
    viewIdMap.put(R.id.rvRecommendedContent, 41);
    viewIdMap.put(R.id.view1, 42);
    viewIdMap.put(R.id.viewReferralSeparator, 43);
    viewIdMap.put(R.id.llFeaturedContent, 44);
    viewIdMap.put(R.id.rvFeaturedContent, 45);
  }

  /**
   * Starts at -1, which is nonzero, so a fresh instance reports pending bindings even before the
   * constructor sets its own value. Every write in this class happens inside synchronized(this).
   */
  public long mDirtyFlags = -1L;

  /**
   * Collects the views first and then delegates, because the private constructor needs the filled
   * array in order to call super as its first statement.
   */
  public DashboardBinding(View root) {
    this(root, mapBindings(root));
  }

  /**
   * Returns a new array on each call, so two bindings built on different roots never share slots.
   * Any slot whose view is not found stays null.
   */
  private static Object[] mapBindings(View root) {
    // The highest index in viewIdMap is 45, so the array needs 46 slots. A larger index added to
    // the map without growing the array would fall outside it.
    Object[] bindings = new Object[46];
    mapBindings(root, bindings, viewIdMap, true);
    return bindings;
  }

  /**
   * Argument order must match the superclass constructor exactly, because every argument is chosen
   * only by its slot index. Included layouts are converted only when their slot is non-null, so a
   * layout variant that leaves out a section yields a null sub-binding rather than an exception.
   * Plain views are cast directly, so a missing one becomes null, and a view of the wrong type
   * throws ClassCastException here.
   */
  private DashboardBinding(View root, Object[] bindings) {
    super(root,
        (ConstraintLayout) bindings[32],
        bindings[20] != null ? bindWallet((View) bindings[20]) : null,
        bindings[15] != null ? InfinityBinding.bind((View) bindings[15]) : null,
        bindings[16] != null ? InfinityOldBinding.bind((View) bindings[16]) : null,
        bindings[27] != null ? LearnEarnBannerBinding.bind((View) bindings[27]) : null,
        bindings[26] != null ? SessionBannerBinding.bind((View) bindings[26]) : null,
        bindings[28] != null ? WebsitePromoBinding.bind((View) bindings[28]) : null,
        bindings[3] != null ? bindTimerBanner((View) bindings[3]) : null,
        bindings[17] != null ? CouponPriceBinding.bind((View) bindings[17]) : null,
        (LinearLayout) bindings[1],
        bindings[24] != null ? bindValmeRixPricing((View) bindings[24]) : null,
        bindings[7] != null ? bindEnrolledCourses((View) bindings[7]) : null,
        (LinearLayout) bindings[44],
        bindings[25] != null ? GiftBannerBinding.bind((View) bindings[25]) : null,
        bindings[23] != null ? InfinityOptionsBinding.bind((View) bindings[23]) : null,
        bindings[13] != null ? PerMonthBannerBinding.bind((View) bindings[13]) : null,
        bindings[10] != null ? bindPracticeNdRevise((View) bindings[10]) : null,
        bindings[9] != null ? bindRecentlyViewed((View) bindings[9]) : null,
        (LinearLayout) bindings[38],
        bindings[14] != null ? UpNextBinding.bind((View) bindings[14]) : null,
        bindings[19] != null ? WeakTopicsBinding.bind((View) bindings[19]) : null,
        bindings[2] != null ? ShimmerLayoutBinding.bind((View) bindings[2]) : null,
        (NestedScrollView) bindings[31],
        bindings[30] != null ? PlaceholderBinding.bind((View) bindings[30]) : null,
        bindings[22] != null ? RecommendScaleBinding.bind((View) bindings[22]) : null,
        bindings[18] != null ? ReferralBinding.bind((View) bindings[18]) : null,
        bindings[8] != null ? bindRemoveCategory((View) bindings[8]) : null,
        bindings[4] != null ? bindPlanExpiry((View) bindings[4]) : null,
        (RecyclerView) bindings[37],
        (RecyclerView) bindings[45],
        (RecyclerView) bindings[41],
        bindings[6] != null ? bindStreakActivation((View) bindings[6]) : null,
        bindings[11] != null ? bindStreakProgress((View) bindings[11]) : null,
        bindings[12] != null ? bindStreakDetails((View) bindings[12]) : null,
        bindings[21] != null ? bindTryValmeRix((View) bindings[21]) : null,
        (TextView) bindings[36],
        (TextView) bindings[40],
        (TextView) bindings[34],
        bindings[5] != null ? bindUserActivation((View) bindings[5]) : null,
        (View) bindings[39],
        (View) bindings[35],
        (View) bindings[42],
        (View) bindings[43],
        bindings[29] != null ? PhoneNumberDialogBinding.bind((View) bindings[29]) : null);
    // only checks the type of the fire animation view
    LottieAnimationView fireAnimation = (LottieAnimationView) bindings[33];
    // Clears the tags on llContainer and on the root view from slot 0 once mapping has finished.
    // Both casts assume that mapBindings filled these slots.
    llContainer.setTag(null);
    ((RelativeLayout) bindings[0]).setTag(null);
    // Stores this binding on the root under R.id.dataBinding, so code that holds only the root
    // view can retrieve the binding from it.
    root.setTag(R.id.dataBinding, this);
    // The write is synchronized on this, the same lock that executeBindings and hasPendingBindings
    // take, so those methods see the new value.
    synchronized (this) {
      // Any nonzero value makes hasPendingBindings return true until executeBindings resets the
      // flags to zero.
      mDirtyFlags = 2L;
    }
    // Asks the data-binding framework to schedule a pass that ends in executeBindings. Because the
    // flags were just set, the binding counts as pending until that pass runs.
    requestRebind();
  }

  /**
   * Returns the exception without throwing it, so each caller can write throw missingView(...) and
   * the compiler knows that branch ends.
   */
  private static NullPointerException missingView(View rootView, int id) {
    // getResourceName gives the full package:type/entry form, for example
    // "com.valmerix:id/ivMoney". An ID that is not in the resources makes this call throw
    // Resources.NotFoundException instead of producing the message.
    String resourceName = rootView.getResources().getResourceName(id);
    return new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * Binds the wallet card from slot 20. The four children are checked in order, and the first one
   * missing decides which ID appears in the exception.
   */
  private static WalletBinding bindWallet(View rootView) {
    // The root is cast before any lookup, so a root that is not a CardView fails with
    // ClassCastException before any child is checked.
    CardView cardView = (CardView) rootView;
    ImageView ivMoney = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivMoney);
    if (ivMoney == null) {
      throw missingView(rootView, R.id.ivMoney);
    }
    TextView tvApplyWallet = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvApplyWallet);
    if (tvApplyWallet == null) {
      throw missingView(rootView, R.id.tvApplyWallet);
    }
    TextView tvValmerixMoney = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvValmerixMoney);
    if (tvValmerixMoney == null) {
      throw missingView(rootView, R.id.tvValmerixMoney);
    }
    TextView tvWalletAmount = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvWalletAmount);
    if (tvWalletAmount == null) {
      throw missingView(rootView, R.id.tvWalletAmount);
    }
    // The same CardView is passed as both the first and second argument, once as the binding's
    // root and once as a named view.
    return new WalletBinding(cardView, cardView, ivMoney, tvApplyWallet, tvValmerixMoney, tvWalletAmount, 3);
  }

  /**
   * Binds the timer banner from slot 3. The layoutDots lookup runs before the root cast, so a
   * missing layoutDots is reported even if the root type is also wrong.
   */
  private static TimerBannerBinding bindTimerBanner(View rootView) {
    LinearLayout layoutDots = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.layoutDots);
    if (layoutDots == null) {
      throw missingView(rootView, R.id.layoutDots);
    }
    ConstraintLayout layout = (ConstraintLayout) rootView;
    TextView tvTimer2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvTimer2);
    if (tvTimer2 == null) {
      throw missingView(rootView, R.id.tvTimer2);
    }
    ViewPagerCustomDuration vpBanner = (ViewPagerCustomDuration) ViewBindings.findChildViewById(rootView, R.id.vpBanner);
    if (vpBanner == null) {
      throw missingView(rootView, R.id.vpBanner);
    }
    // The ConstraintLayout root is passed in both the first and third positions.
    return new TimerBannerBinding(layout, layoutDots, layout, tvTimer2, vpBanner);
  }

  /**
   * cvTelegram, tvValmeRixPricing and tvSpeakToExperts must exist but are not handed to the binding,
   * so removing them from the layout still fails this helper. The card root is passed twice.
   */
  private static ValmeRixPricingBinding bindValmeRixPricing(View rootView) {
    CardView cvValmeRixPricing = (CardView) ViewBindings.findChildViewById(rootView, R.id.cvValmeRixPricing);
    if (cvValmeRixPricing == null) {
      throw missingView(rootView, R.id.cvValmeRixPricing);
    }
    CardView cvHowToImprove = (CardView) ViewBindings.findChildViewById(rootView, R.id.cvHowToImprove);
    if (cvHowToImprove == null) {
      throw missingView(rootView, R.id.cvHowToImprove);
    }
    // The root is cast only after cvValmeRixPricing and cvHowToImprove have been looked up, so a
    // missing one of those throws NullPointerException before a wrong root type can throw
    // ClassCastException.
    CardView cardView = (CardView) rootView;
    CardView cvScheduleCall = (CardView) ViewBindings.findChildViewById(rootView, R.id.cvScheduleCall);
    if (cvScheduleCall == null) {
      throw missingView(rootView, R.id.cvScheduleCall);
    }
    CardView cvShareWithFriends = (CardView) ViewBindings.findChildViewById(rootView, R.id.cvShareWithFriends);
    if (cvShareWithFriends == null) {
      throw missingView(rootView, R.id.cvShareWithFriends);
    }
    CardView cvSpeakToExperts = (CardView) ViewBindings.findChildViewById(rootView, R.id.cvSpeakToExperts);
    if (cvSpeakToExperts == null) {
      throw missingView(rootView, R.id.cvSpeakToExperts);
    }
    // The result is only null-checked and is not stored. The layout must still contain this child,
    // or construction fails.
    if ((CardView) ViewBindings.findChildViewById(rootView, R.id.cvTelegram) == null) {
      throw missingView(rootView, R.id.cvTelegram);
    }
    CardView cvUnAttemptedTest = (CardView) ViewBindings.findChildViewById(rootView, R.id.cvUnAttemptedTest);
    if (cvUnAttemptedTest == null) {
      throw missingView(rootView, R.id.cvUnAttemptedTest);
    }
    ImageView ivHowToImprove = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivHowToImprove);
    if (ivHowToImprove == null) {
      throw missingView(rootView, R.id.ivHowToImprove);
    }
    ImageView ivShareWithFriends = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivShareWithFriends);
    if (ivShareWithFriends == null) {
      throw missingView(rootView, R.id.ivShareWithFriends);
    }
    ImageView ivSpeakToExperts = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivSpeakToExperts);
    if (ivSpeakToExperts == null) {
      throw missingView(rootView, R.id.ivSpeakToExperts);
    }
    if ((TextView) ViewBindings.findChildViewById(rootView, R.id.tvValmeRixPricing) == null) {
      throw missingView(rootView, R.id.tvValmeRixPricing);
    }
    TextView tvHowToImprove = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvHowToImprove);
    if (tvHowToImprove == null) {
      throw missingView(rootView, R.id.tvHowToImprove);
    }
    TextView tvShareWithFriends = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvShareWithFriends);
    if (tvShareWithFriends == null) {
      throw missingView(rootView, R.id.tvShareWithFriends);
    }
    if ((TextView) ViewBindings.findChildViewById(rootView, R.id.tvSpeakToExperts) == null) {
      throw missingView(rootView, R.id.tvSpeakToExperts);
    }
    return new ValmeRixPricingBinding(cardView, cvValmeRixPricing, cvHowToImprove, cardView, cvScheduleCall,
        cvShareWithFriends, cvSpeakToExperts, cvUnAttemptedTest, ivHowToImprove, ivShareWithFriends,
        ivSpeakToExperts, tvHowToImprove, tvShareWithFriends);
  }

  /**
   * Called only from bindEnrolledCourses, on the view found there under addMoreCourses. Its two
   * lookups are therefore scoped to that nested card, not to the enrolled-courses section as a
   * whole.
   */
  private static AddMoreCoursesBinding bindAddMoreCourses(View rootView) {
    TextView tv1 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv1);
    if (tv1 == null) {
      throw missingView(rootView, R.id.tv1);
    }
    TextView tvJoinMoreCourses = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvJoinMoreCourses);
    if (tvJoinMoreCourses == null) {
      throw missingView(rootView, R.id.tvJoinMoreCourses);
    }
    return new AddMoreCoursesBinding((CardView) rootView, tv1, tvJoinMoreCourses);
  }

  /**
   * Binds the enrolled-courses section from slot 7. The nested add-more-courses card is bound
   * first, so a child missing inside it fails before the section's own children are checked.
   */
  private static EnrolledCoursesBinding bindEnrolledCourses(View rootView) {
    View addMoreCoursesView = ViewBindings.findChildViewById(rootView, R.id.addMoreCourses);
    if (addMoreCoursesView == null) {
      throw missingView(rootView, R.id.addMoreCourses);
    }
    // Any NullPointerException from the nested helper propagates unchanged, and its message names
    // the missing ID from inside the nested card.
    AddMoreCoursesBinding addMoreCourses = bindAddMoreCourses(addMoreCoursesView);
    // Both barriers, btnEnroll and cvCourseCleaning are only required to exist and are not kept.
    // Removing any of them from the layout still breaks binding.
    if ((Barrier) ViewBindings.findChildViewById(rootView, R.id.barrier) == null) {
      throw missingView(rootView, R.id.barrier);
    }
    if ((Barrier) ViewBindings.findChildViewById(rootView, R.id.barrier2) == null) {
      throw missingView(rootView, R.id.barrier2);
    }
    if ((Button) ViewBindings.findChildViewById(rootView, R.id.btnEnroll) == null) {
      throw missingView(rootView, R.id.btnEnroll);
    }
    if ((CardView) ViewBindings.findChildViewById(rootView, R.id.cvCourseCleaning) == null) {
      throw missingView(rootView, R.id.cvCourseCleaning);
    }
    CardView cvViewAll1 = (CardView) ViewBindings.findChildViewById(rootView, R.id.cvViewAll1);
    if (cvViewAll1 == null) {
      throw missingView(rootView, R.id.cvViewAll1);
    }
    LinearLayout cvViewMore1 = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.cvViewMore1);
    if (cvViewMore1 == null) {
      throw missingView(rootView, R.id.cvViewMore1);
    }
    ImageView ivCourseCleaning = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivCourseCleaning);
    if (ivCourseCleaning == null) {
      throw missingView(rootView, R.id.ivCourseCleaning);
    }
    ImageView ivGridToggle = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivGridToggle);
    if (ivGridToggle == null) {
      throw missingView(rootView, R.id.ivGridToggle);
    }
    View lineSeparator = ViewBindings.findChildViewById(rootView, R.id.lineSeparator);
    if (lineSeparator == null) {
      throw missingView(rootView, R.id.lineSeparator);
    }
    RelativeLayout rlLikeNightMode = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.rlLikeNightMode);
    if (rlLikeNightMode == null) {
      throw missingView(rootView, R.id.rlLikeNightMode);
    }
    RecyclerView rvCourseCategories = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rvCourseCategories);
    if (rvCourseCategories == null) {
      throw missingView(rootView, R.id.rvCourseCategories);
    }
    RecyclerView rvEnrolledCourses = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rvEnrolledCourses);
    if (rvEnrolledCourses == null) {
      throw missingView(rootView, R.id.rvEnrolledCourses);
    }
    if ((TextView) ViewBindings.findChildViewById(rootView, R.id.tvCourseMessage) == null) {
      throw missingView(rootView, R.id.tvCourseMessage);
    }
    TextView tvCoursesJoined = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvCoursesJoined);
    if (tvCoursesJoined == null) {
      throw missingView(rootView, R.id.tvCoursesJoined);
    }
    TextView tvLikeAppNightmode = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvLikeAppNightmode);
    if (tvLikeAppNightmode == null) {
      throw missingView(rootView, R.id.tvLikeAppNightmode);
    }
    TextView tvNightModeNo = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvNightModeNo);
    if (tvNightModeNo == null) {
      throw missingView(rootView, R.id.tvNightModeNo);
    }
    TextView tvNightModeYes = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvNightModeYes);
    if (tvNightModeYes == null) {
      throw missingView(rootView, R.id.tvNightModeYes);
    }
    if ((TextView) ViewBindings.findChildViewById(rootView, R.id.tvViewAll1) == null) {
      throw missingView(rootView, R.id.tvViewAll1);
    }
    TextView tvViewMore1 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvViewMore1);
    if (tvViewMore1 == null) {
      throw missingView(rootView, R.id.tvViewMore1);
    }
    // The root is cast to ConstraintLayout only here, after every child has been found, so a wrong
    // root type is reported last.
    return new EnrolledCoursesBinding((ConstraintLayout) rootView, addMoreCourses, cvViewAll1, cvViewMore1,
        ivCourseCleaning, ivGridToggle, lineSeparator, rlLikeNightMode, rvCourseCategories, rvEnrolledCourses,
        tvCoursesJoined, tvLikeAppNightmode, tvNightModeNo, tvNightModeYes, tvViewMore1);
  }

  /**
   * Binds slot 10 into an ExitPopupBinding. It uses the same child IDs as bindRecentlyViewed, but
   * each lookup searches only beneath the view it receives, so the two sections do not collide
   * even though their IDs repeat.
   */
  private static ExitPopupBinding bindPracticeNdRevise(View rootView) {
    RecyclerView rvRecentlyViewed = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rvRecentlyViewed);
    if (rvRecentlyViewed == null) {
      throw missingView(rootView, R.id.rvRecentlyViewed);
    }
    TextView ttContinuew = (TextView) ViewBindings.findChildViewById(rootView, R.id.ttContinuew);
    if (ttContinuew == null) {
      throw missingView(rootView, R.id.ttContinuew);
    }
    TextView ttDocsVids = (TextView) ViewBindings.findChildViewById(rootView, R.id.ttDocsVids);
    if (ttDocsVids == null) {
      throw missingView(rootView, R.id.ttDocsVids);
    }
    View vContinueWhereULeft = ViewBindings.findChildViewById(rootView, R.id.vContinueWhereULeft);
    if (vContinueWhereULeft == null) {
      throw missingView(rootView, R.id.vContinueWhereULeft);
    }
    // The root is cast to ConstraintLayout while the constructor call is being built, after all
    // four children have been checked.
    return new ExitPopupBinding(3, rvRecentlyViewed, vContinueWhereULeft, (ConstraintLayout) rootView, ttContinuew,
        ttDocsVids);
  }

  /**
   * Binds slot 9. It needs the four IDs that bindPracticeNdRevise looks up plus tvViewAllRecent,
   * tvViewAllRecent1 and vTop, so a layout that satisfies the practice helper can still fail here.
   */
  private static RecentlyViewedBinding bindRecentlyViewed(View rootView) {
    RecyclerView rvRecentlyViewed = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rvRecentlyViewed);
    if (rvRecentlyViewed == null) {
      throw missingView(rootView, R.id.rvRecentlyViewed);
    }
    TextView ttContinuew = (TextView) ViewBindings.findChildViewById(rootView, R.id.ttContinuew);
    if (ttContinuew == null) {
      throw missingView(rootView, R.id.ttContinuew);
    }
    TextView ttDocsVids = (TextView) ViewBindings.findChildViewById(rootView, R.id.ttDocsVids);
    if (ttDocsVids == null) {
      throw missingView(rootView, R.id.ttDocsVids);
    }
    TextView tvViewAllRecent = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvViewAllRecent);
    if (tvViewAllRecent == null) {
      throw missingView(rootView, R.id.tvViewAllRecent);
    }
    TextView tvViewAllRecent1 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvViewAllRecent1);
    if (tvViewAllRecent1 == null) {
      throw missingView(rootView, R.id.tvViewAllRecent1);
    }
    View vContinueWhereULeft = ViewBindings.findChildViewById(rootView, R.id.vContinueWhereULeft);
    if (vContinueWhereULeft == null) {
      throw missingView(rootView, R.id.vContinueWhereULeft);
    }
    View vTop = ViewBindings.findChildViewById(rootView, R.id.vTop);
    if (vTop == null) {
      throw missingView(rootView, R.id.vTop);
    }
    return new RecentlyViewedBinding((ConstraintLayout) rootView, rvRecentlyViewed, ttContinuew, ttDocsVids,
        tvViewAllRecent, tvViewAllRecent1, vContinueWhereULeft, vTop, 2);
  }

  /**
   * Binds slot 8 by building a ShimmerLayoutBinding directly from a CardView root and three
   * TextViews. Slot 2 produces the same type through ShimmerLayoutBinding.bind instead.
   */
  private static ShimmerLayoutBinding bindRemoveCategory(View rootView) {
    TextView tvNo = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvNo);
    if (tvNo == null) {
      throw missingView(rootView, R.id.tvNo);
    }
    TextView tvText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvText);
    if (tvText == null) {
      throw missingView(rootView, R.id.tvText);
    }
    TextView tvYes = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvYes);
    if (tvYes == null) {
      throw missingView(rootView, R.id.tvYes);
    }
    return new ShimmerLayoutBinding((CardView) rootView, tvNo, tvText, tvYes, 3);
  }

  /**
   * Binds slot 4. Most lookups here are presence checks only: the barrier, five guidelines and
   * several labels must exist but are not passed on. Only the two cards and the five countdown
   * TextViews from tvDays to tvSeconds reach the binding.
   */
  private static PlanExpiryBinding bindPlanExpiry(View rootView) {
    if ((Barrier) ViewBindings.findChildViewById(rootView, R.id.barrier) == null) {
      throw missingView(rootView, R.id.barrier);
    }
    CardView cvPlanExpire = (CardView) ViewBindings.findChildViewById(rootView, R.id.cvPlanExpire);
    if (cvPlanExpire == null) {
      throw missingView(rootView, R.id.cvPlanExpire);
    }
    CardView cvplanTime = (CardView) ViewBindings.findChildViewById(rootView, R.id.cvplanTime);
    if (cvplanTime == null) {
      throw missingView(rootView, R.id.cvplanTime);
    }
    if ((Guideline) ViewBindings.findChildViewById(rootView, R.id.glDayColon) == null) {
      throw missingView(rootView, R.id.glDayColon);
    }
    if ((Guideline) ViewBindings.findChildViewById(rootView, R.id.glHourColon) == null) {
      throw missingView(rootView, R.id.glHourColon);
    }
    if ((Guideline) ViewBindings.findChildViewById(rootView, R.id.glMinColon) == null) {
      throw missingView(rootView, R.id.glMinColon);
    }
    if ((Guideline) ViewBindings.findChildViewById(rootView, R.id.glPlan) == null) {
      throw missingView(rootView, R.id.glPlan);
    }
    if ((Guideline) ViewBindings.findChildViewById(rootView, R.id.guideline) == null) {
      throw missingView(rootView, R.id.guideline);
    }
    if ((TextView) ViewBindings.findChildViewById(rootView, R.id.tvDayColon) == null) {
      throw missingView(rootView, R.id.tvDayColon);
    }
    if ((TextView) ViewBindings.findChildViewById(rootView, R.id.tvDayTitle) == null) {
      throw missingView(rootView, R.id.tvDayTitle);
    }
    TextView tvDays = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvDays);
    if (tvDays == null) {
      throw missingView(rootView, R.id.tvDays);
    }
    if ((TextView) ViewBindings.findChildViewById(rootView, R.id.tvEpired) == null) {
      throw missingView(rootView, R.id.tvEpired);
    }
    TextView tvExpires = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvExpires);
    if (tvExpires == null) {
      throw missingView(rootView, R.id.tvExpires);
    }
    if ((TextView) ViewBindings.findChildViewById(rootView, R.id.tvExtend) == null) {
      throw missingView(rootView, R.id.tvExtend);
    }
    if ((TextView) ViewBindings.findChildViewById(rootView, R.id.tvHourColon) == null) {
      throw missingView(rootView, R.id.tvHourColon);
    }
    TextView tvHours = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvHours);
    if (tvHours == null) {
      throw missingView(rootView, R.id.tvHours);
    }
    if ((TextView) ViewBindings.findChildViewById(rootView, R.id.tvMinColon) == null) {
      throw missingView(rootView, R.id.tvMinColon);
    }
    TextView tvMinutes = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvMinutes);
    if (tvMinutes == null) {
      throw missingView(rootView, R.id.tvMinutes);
    }
    if ((TextView) ViewBindings.findChildViewById(rootView, R.id.tvRenew) == null) {
      throw missingView(rootView, R.id.tvRenew);
    }
    if ((TextView) ViewBindings.findChildViewById(rootView, R.id.tvRenewDes) == null) {
      throw missingView(rootView, R.id.tvRenewDes);
    }
    TextView tvSeconds = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvSeconds);
    if (tvSeconds == null) {
      throw missingView(rootView, R.id.tvSeconds);
    }
    // The RelativeLayout cast of the root happens last, after every required child has been found.
    return new PlanExpiryBinding((RelativeLayout) rootView, cvPlanExpire, cvplanTime, tvDays, tvExpires, tvHours,
        tvMinutes, tvSeconds);
  }

  /**
   * Binds slot 6. fire_animation is searched only inside this card, so the top-level
   * fire_animation in slot 33 does not satisfy this check.
   */
  private static StreakActivationBinding bindStreakActivation(View rootView) {
    CardView cardView = (CardView) rootView;
    if ((LottieAnimationView) ViewBindings.findChildViewById(rootView, R.id.fire_animation) == null) {
      throw missingView(rootView, R.id.fire_animation);
    }
    ImageView ivBgFlames = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivBgFlames);
    if (ivBgFlames == null) {
      throw missingView(rootView, R.id.ivBgFlames);
    }
    ProgressBar pbStreakActivation = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.pbStreakActivation);
    if (pbStreakActivation == null) {
      throw missingView(rootView, R.id.pbStreakActivation);
    }
    if ((TextView) ViewBindings.findChildViewById(rootView, R.id.tvProgress) == null) {
      throw missingView(rootView, R.id.tvProgress);
    }
    if ((TextView) ViewBindings.findChildViewById(rootView, R.id.tvStreakSubTitle) == null) {
      throw missingView(rootView, R.id.tvStreakSubTitle);
    }
    TextView tvStreakTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvStreakTitle);
    if (tvStreakTitle == null) {
      throw missingView(rootView, R.id.tvStreakTitle);
    }
    TextView tvTimeRemaining = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvTimeRemaining);
    if (tvTimeRemaining == null) {
      throw missingView(rootView, R.id.tvTimeRemaining);
    }
    // The CardView root fills both the first and second arguments.
    return new StreakActivationBinding(cardView, cardView, ivBgFlames, pbStreakActivation, tvStreakTitle,
        tvTimeRemaining);
  }

  /**
   * Binds slot 11. The required IDs overlap with bindStreakActivation, but here the progress bar
   * must be pbStreakProgress and tvTimeLeft is the only TextView kept.
   */
  private static StreakProgressBinding bindStreakProgress(View rootView) {
    CardView cardView = (CardView) rootView;
    if ((LottieAnimationView) ViewBindings.findChildViewById(rootView, R.id.fire_animation) == null) {
      throw missingView(rootView, R.id.fire_animation);
    }
    ImageView ivBgFlames = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivBgFlames);
    if (ivBgFlames == null) {
      throw missingView(rootView, R.id.ivBgFlames);
    }
    ProgressBar pbStreakProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.pbStreakProgress);
    if (pbStreakProgress == null) {
      throw missingView(rootView, R.id.pbStreakProgress);
    }
    if ((TextView) ViewBindings.findChildViewById(rootView, R.id.tvProgress) == null) {
      throw missingView(rootView, R.id.tvProgress);
    }
    TextView tvTimeLeft = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvTimeLeft);
    if (tvTimeLeft == null) {
      throw missingView(rootView, R.id.tvTimeLeft);
    }
    if ((TextView) ViewBindings.findChildViewById(rootView, R.id.tvTodayStreak) == null) {
      throw missingView(rootView, R.id.tvTodayStreak);
    }
    if ((TextView) ViewBindings.findChildViewById(rootView, R.id.tvTodayStreakDes) == null) {
      throw missingView(rootView, R.id.tvTodayStreakDes);
    }
    return new StreakProgressBinding(cardView, cardView, ivBgFlames, pbStreakProgress, tvTimeLeft);
  }

  /**
   * Binds slot 12 into a ConstraintLayout-rooted binding. The root cast happens only at the
   * return, after all six children have been found.
   */
  private static StreakDetailsBinding bindStreakDetails(View rootView) {
    ImageView ivImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivImage);
    if (ivImage == null) {
      throw missingView(rootView, R.id.ivImage);
    }
    TextView tv1 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv1);
    if (tv1 == null) {
      throw missingView(rootView, R.id.tv1);
    }
    TextView tv4 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv4);
    if (tv4 == null) {
      throw missingView(rootView, R.id.tv4);
    }
    TextView tvDays = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvDays);
    if (tvDays == null) {
      throw missingView(rootView, R.id.tvDays);
    }
    TextView tvTime = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvTime);
    if (tvTime == null) {
      throw missingView(rootView, R.id.tvTime);
    }
    View vTop = ViewBindings.findChildViewById(rootView, R.id.vTop);
    if (vTop == null) {
      throw missingView(rootView, R.id.vTop);
    }
    return new StreakDetailsBinding((ConstraintLayout) rootView, ivImage, tv1, tv4, tvDays, tvTime, vTop);
  }

  /**
   * Binds slot 21. The barrier is required but not kept, while guideline is kept and passed on.
   */
  private static TryValmeRixBinding bindTryValmeRix(View rootView) {
    if ((Barrier) ViewBindings.findChildViewById(rootView, R.id.barrier) == null) {
      throw missingView(rootView, R.id.barrier);
    }
    Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guideline);
    if (guideline == null) {
      throw missingView(rootView, R.id.guideline);
    }
    ImageView ivImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivImage);
    if (ivImage == null) {
      throw missingView(rootView, R.id.ivImage);
    }
    CardView cardView = (CardView) rootView;
    TextView tvText1 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvText1);
    if (tvText1 == null) {
      throw missingView(rootView, R.id.tvText1);
    }
    TextView tvText2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvText2);
    if (tvText2 == null) {
      throw missingView(rootView, R.id.tvText2);
    }
    View vLine = ViewBindings.findChildViewById(rootView, R.id.vLine);
    if (vLine == null) {
      throw missingView(rootView, R.id.vLine);
    }
    // The CardView root appears as both the first and fourth argument.
    return new TryValmeRixBinding(cardView, guideline, ivImage, cardView, tvText1, tvText2, vLine);
  }

  /**
   * Binds slot 5. The ten children are all required and all are passed on; none of them is a
   * presence-only check.
   */
  private static UserActivationBinding2 bindUserActivation(View rootView) {
    CardView cvActivationComplete = (CardView) ViewBindings.findChildViewById(rootView, R.id.cvActivationComplete);
    if (cvActivationComplete == null) {
      throw missingView(rootView, R.id.cvActivationComplete);
    }
    Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guideline);
    if (guideline == null) {
      throw missingView(rootView, R.id.guideline);
    }
    ConstraintLayout layout = (ConstraintLayout) rootView;
    CircularProgressIndicator pbGetStarted = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, R.id.pbGetStarted);
    if (pbGetStarted == null) {
      throw missingView(rootView, R.id.pbGetStarted);
    }
    RelativeLayout rlProgress = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.rlProgress);
    if (rlProgress == null) {
      throw missingView(rootView, R.id.rlProgress);
    }
    RecyclerView rvGetStartedBlock = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rvGetStartedBlock);
    if (rvGetStartedBlock == null) {
      throw missingView(rootView, R.id.rvGetStartedBlock);
    }
    TextView tvGetStartedRatio = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvGetStartedRatio);
    if (tvGetStartedRatio == null) {
      throw missingView(rootView, R.id.tvGetStartedRatio);
    }
    TextView tvSubText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvSubText);
    if (tvSubText == null) {
      throw missingView(rootView, R.id.tvSubText);
    }
    TextView tvSubTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvSubTitle);
    if (tvSubTitle == null) {
      throw missingView(rootView, R.id.tvSubTitle);
    }
    TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvTitle);
    if (tvTitle == null) {
      throw missingView(rootView, R.id.tvTitle);
    }
    TextView tvUserName = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvUserName);
    if (tvUserName == null) {
      throw missingView(rootView, R.id.tvUserName);
    }
    return new UserActivationBinding2(layout, cvActivationComplete, guideline, pbGetStarted, rlProgress,
        rvGetStartedBlock, tvGetStartedRatio, tvSubText, tvSubTitle, tvTitle, tvUserName);
  }

  /**
   * Performs no view updates. It only resets the dirty flags, which ends the pending state set by
   * the constructor's requestRebind.
   */
  @Override
  public final void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0L;
    }
  }

  /**
   * Reads the flags under the same lock that writes them. Any nonzero value, including the initial
   * -1, counts as pending.
   */
  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }

  /**
   * Reports whether the variable ID is one this binding accepts, so callers can tell whether the
   * call was handled.
   */
  @Override
  public final boolean setVariable(int variableId, BaseViewModel variable) {
    boolean handled;
    // Only variable ID 2 is accepted. Every other ID returns false and leaves the binding
    // unchanged.
    if (2 == variableId) {
      // The cast makes a BaseViewModel that is not a LearnViewModel throw ClassCastException. A
      // null variable passes the cast and still returns true.
      LearnViewModel viewModel = (LearnViewModel) variable;
      handled = true;
    } else {
      handled = false;
    }
    return handled;
  }
}
