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
import androidx.compose.ui.input.key.c;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.valmerix.IdRes;
import com.valmerix.base.BaseViewModel;
import com.valmerix.util.ViewPagerCustomDuration;
import com.valmerix.viewmodels.LearnViewModel;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class DashboardBinding extends LearnFragmentBinding {
  /**
   * Maps each view id to its slot in the array built by mapBindings. The constructor reads every
   * slot back with a fixed type or bind helper, so renumbering an entry here must be matched
   * there. Otherwise a cast fails with ClassCastException or a slot reads null.
   */
  public static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(IdRes.llWhatToDo, 2);
    viewIdMap.put(IdRes.llBannerAd, 3);
    viewIdMap.put(IdRes.renew, 4);
    viewIdMap.put(IdRes.userActivationNew, 5);
    viewIdMap.put(IdRes.streakActivation, 6);
    viewIdMap.put(IdRes.llEnrolledCourses, 7);
    viewIdMap.put(IdRes.removeCategory, 8);
    viewIdMap.put(IdRes.llRecentlyViewed, 9);
    viewIdMap.put(IdRes.llPracticeNdRevise, 10);
    viewIdMap.put(IdRes.streakProgress, 11);
    viewIdMap.put(IdRes.streakProgress2, 12);
    viewIdMap.put(IdRes.llPerMonthBanner, 13);
    viewIdMap.put(IdRes.llUpNext, 14);
    viewIdMap.put(IdRes.infinity, 15);
    viewIdMap.put(IdRes.infinityOld, 16);
    viewIdMap.put(IdRes.llBannerPlan, 17);
    viewIdMap.put(IdRes.referral, 18);
    viewIdMap.put(IdRes.llWeakTopics, 19);
    viewIdMap.put(IdRes.valmerixMoney, 20);
    viewIdMap.put(IdRes.tryValmeRix, 21);
    viewIdMap.put(IdRes.recommend_scale, 22);
    viewIdMap.put(IdRes.llInfinityOptions, 23);
    viewIdMap.put(IdRes.llCvOtherOption, 24);
    viewIdMap.put(IdRes.llGiftValmerixBanner, 25);
    viewIdMap.put(IdRes.lSessionBanner, 26);
    viewIdMap.put(IdRes.lLearnEarnBanner, 27);
    viewIdMap.put(IdRes.lWebsitePromo, 28);
    viewIdMap.put(IdRes.waterMark, 29);
    viewIdMap.put(IdRes.placeholder, 30);
    viewIdMap.put(IdRes.mScroll, 31);
    viewIdMap.put(IdRes.clStreakText, 32);
    viewIdMap.put(IdRes.fire_animation, 33);
    viewIdMap.put(IdRes.tvStreakText, 34);
    viewIdMap.put(IdRes.vTop1, 35);
    viewIdMap.put(IdRes.tvPartnerCourse, 36);
    viewIdMap.put(IdRes.rvCategoryCourses, 37);
    viewIdMap.put(IdRes.llRecommendedContent, 38);
    viewIdMap.put(IdRes.vDemoRecommended, 39);
    viewIdMap.put(IdRes.tvRecommendedContent, 40);
    viewIdMap.put(IdRes.rvRecommendedContent, 41);
    viewIdMap.put(IdRes.view1, 42);
    viewIdMap.put(IdRes.viewReferralSeparator, 43);
    viewIdMap.put(IdRes.llFeaturedContent, 44);
    viewIdMap.put(IdRes.rvFeaturedContent, 45);
  }

  /**
   * -1 sets every bit, so hasPendingBindings is true even before the constructor narrows the
   * flags.
   */
  public long mDirtyFlags = -1L;

  public DashboardBinding(View root) {
    // The slot array is built in a static call so that it exists before the super constructor
    // runs. Java allows no statements ahead of this() or super().
    this(root, mapBindings(root));
  }

  private static Object[] mapBindings(View root) {
    // Slots run from 0 to 45, so the length must stay one above the highest index used, which is
    // 45 both in viewIdMap and in the constructor. Slots 0 and 1 have no viewIdMap entry but are
    // still read, as the root RelativeLayout and as a LinearLayout. Adding an id at slot 46 means
    // growing this array too.
    Object[] bindings = new Object[46];
    ViewDataBinding.M(root, bindings, viewIdMap, true);
    return bindings;
  }

  private DashboardBinding(View root, Object[] bindings) {
    // Included layouts are optional: an empty slot yields a null child binding instead of an
    // error. Once a slot is filled, its helper throws NullPointerException for any missing inner
    // view. Plain casts such as bindings[32] pass null through unchanged and fail only when the
    // view has a different type.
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
    // The container and root tags are cleared first. Only the root is then tagged, with this
    // binding under the dataBinding tag id.
    llContainer.setTag(null);
    ((RelativeLayout) bindings[0]).setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    // Every read and write of mDirtyFlags holds this object's monitor. New accesses must take the
    // same lock.
    synchronized (this) {
      // Marks only bit 1 (value 2) as dirty, and requestRebind then schedules a pass.
      // executeBindings later resets the flags to 0, after which hasPendingBindings returns false.
      mDirtyFlags = 2L;
    }
    requestRebind();
  }

  /**
   * Builds the error thrown by every bind helper. The message ends with the full resource name,
   * for example "Missing required view with ID: " followed by a name of the form
   * package:id/tvTimer2. If the id has no resource, getResourceName throws
   * Resources.NotFoundException instead.
   */
  private static NullPointerException missingView(View rootView, int id) {
    String resourceName = rootView.getResources().getResourceName(id);
    return new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * The root must itself be a CardView. The cast comes first, so a wrong root type fails with
   * ClassCastException before any child is looked up. Every child is required, and the first
   * missing one throws with that id. The card is passed twice, once as the binding root and once
   * as a view field.
   */
  private static WalletBinding bindWallet(View rootView) {
    CardView cardView = (CardView) rootView;
    ImageView ivMoney = (ImageView) c.E(IdRes.ivMoney, rootView);
    if (ivMoney == null) {
      throw missingView(rootView, IdRes.ivMoney);
    }
    TextView tvApplyWallet = (TextView) c.E(IdRes.tvApplyWallet, rootView);
    if (tvApplyWallet == null) {
      throw missingView(rootView, IdRes.tvApplyWallet);
    }
    TextView tvValmerixMoney = (TextView) c.E(IdRes.tvValmerixMoney, rootView);
    if (tvValmerixMoney == null) {
      throw missingView(rootView, IdRes.tvValmerixMoney);
    }
    TextView tvWalletAmount = (TextView) c.E(IdRes.tvWalletAmount, rootView);
    if (tvWalletAmount == null) {
      throw missingView(rootView, IdRes.tvWalletAmount);
    }
    return new WalletBinding(cardView, cardView, ivMoney, tvApplyWallet, tvValmerixMoney, tvWalletAmount, 3);
  }

  /**
   * All three children are required. The root cast to ConstraintLayout comes after the layoutDots
   * check, so a missing layoutDots is reported before a wrong root type.
   */
  private static TimerBannerBinding bindTimerBanner(View rootView) {
    LinearLayout layoutDots = (LinearLayout) c.E(IdRes.layoutDots, rootView);
    if (layoutDots == null) {
      throw missingView(rootView, IdRes.layoutDots);
    }
    ConstraintLayout layout = (ConstraintLayout) rootView;
    TextView tvTimer2 = (TextView) c.E(IdRes.tvTimer2, rootView);
    if (tvTimer2 == null) {
      throw missingView(rootView, IdRes.tvTimer2);
    }
    ViewPagerCustomDuration vpBanner = (ViewPagerCustomDuration) c.E(IdRes.vpBanner, rootView);
    if (vpBanner == null) {
      throw missingView(rootView, IdRes.vpBanner);
    }
    return new TimerBannerBinding(layout, layoutDots, layout, tvTimer2, vpBanner);
  }

  /**
   * cvTelegram, tvValmeRixPricing and tvSpeakToExperts must exist but are not handed to the binding,
   * so removing them from the layout still fails this helper. The card root is passed twice.
   */
  private static ValmeRixPricingBinding bindValmeRixPricing(View rootView) {
    CardView cvValmeRixPricing = (CardView) c.E(IdRes.cvValmeRixPricing, rootView);
    if (cvValmeRixPricing == null) {
      throw missingView(rootView, IdRes.cvValmeRixPricing);
    }
    CardView cvHowToImprove = (CardView) c.E(IdRes.cvHowToImprove, rootView);
    if (cvHowToImprove == null) {
      throw missingView(rootView, IdRes.cvHowToImprove);
    }
    CardView cardView = (CardView) rootView;
    CardView cvScheduleCall = (CardView) c.E(IdRes.cvScheduleCall, rootView);
    if (cvScheduleCall == null) {
      throw missingView(rootView, IdRes.cvScheduleCall);
    }
    CardView cvShareWithFriends = (CardView) c.E(IdRes.cvShareWithFriends, rootView);
    if (cvShareWithFriends == null) {
      throw missingView(rootView, IdRes.cvShareWithFriends);
    }
    CardView cvSpeakToExperts = (CardView) c.E(IdRes.cvSpeakToExperts, rootView);
    if (cvSpeakToExperts == null) {
      throw missingView(rootView, IdRes.cvSpeakToExperts);
    }
    if ((CardView) c.E(IdRes.cvTelegram, rootView) == null) {
      throw missingView(rootView, IdRes.cvTelegram);
    }
    CardView cvUnAttemptedTest = (CardView) c.E(IdRes.cvUnAttemptedTest, rootView);
    if (cvUnAttemptedTest == null) {
      throw missingView(rootView, IdRes.cvUnAttemptedTest);
    }
    ImageView ivHowToImprove = (ImageView) c.E(IdRes.ivHowToImprove, rootView);
    if (ivHowToImprove == null) {
      throw missingView(rootView, IdRes.ivHowToImprove);
    }
    ImageView ivShareWithFriends = (ImageView) c.E(IdRes.ivShareWithFriends, rootView);
    if (ivShareWithFriends == null) {
      throw missingView(rootView, IdRes.ivShareWithFriends);
    }
    ImageView ivSpeakToExperts = (ImageView) c.E(IdRes.ivSpeakToExperts, rootView);
    if (ivSpeakToExperts == null) {
      throw missingView(rootView, IdRes.ivSpeakToExperts);
    }
    if ((TextView) c.E(IdRes.tvValmeRixPricing, rootView) == null) {
      throw missingView(rootView, IdRes.tvValmeRixPricing);
    }
    TextView tvHowToImprove = (TextView) c.E(IdRes.tvHowToImprove, rootView);
    if (tvHowToImprove == null) {
      throw missingView(rootView, IdRes.tvHowToImprove);
    }
    TextView tvShareWithFriends = (TextView) c.E(IdRes.tvShareWithFriends, rootView);
    if (tvShareWithFriends == null) {
      throw missingView(rootView, IdRes.tvShareWithFriends);
    }
    if ((TextView) c.E(IdRes.tvSpeakToExperts, rootView) == null) {
      throw missingView(rootView, IdRes.tvSpeakToExperts);
    }
    return new ValmeRixPricingBinding(cardView, cvValmeRixPricing, cvHowToImprove, cardView, cvScheduleCall,
        cvShareWithFriends, cvSpeakToExperts, cvUnAttemptedTest, ivHowToImprove, ivShareWithFriends,
        ivSpeakToExperts, tvHowToImprove, tvShareWithFriends);
  }

  /**
   * Binds the layout nested inside the enrolled courses section. Its root must be a CardView, cast
   * only at the return after both children are found.
   */
  private static AddMoreCoursesBinding bindAddMoreCourses(View rootView) {
    TextView tv1 = (TextView) c.E(IdRes.tv1, rootView);
    if (tv1 == null) {
      throw missingView(rootView, IdRes.tv1);
    }
    TextView tvJoinMoreCourses = (TextView) c.E(IdRes.tvJoinMoreCourses, rootView);
    if (tvJoinMoreCourses == null) {
      throw missingView(rootView, IdRes.tvJoinMoreCourses);
    }
    return new AddMoreCoursesBinding((CardView) rootView, tv1, tvJoinMoreCourses);
  }

  /**
   * The nested addMoreCourses view is bound at once, so an error from inside it surfaces before
   * barrier and the later ids are checked. barrier, barrier2, btnEnroll, cvCourseCleaning,
   * tvCourseMessage and tvViewAll1 are checked for presence only.
   */
  private static EnrolledCoursesBinding bindEnrolledCourses(View rootView) {
    View addMoreCoursesView = c.E(IdRes.addMoreCourses, rootView);
    if (addMoreCoursesView == null) {
      throw missingView(rootView, IdRes.addMoreCourses);
    }
    AddMoreCoursesBinding addMoreCourses = bindAddMoreCourses(addMoreCoursesView);
    if ((Barrier) c.E(IdRes.barrier, rootView) == null) {
      throw missingView(rootView, IdRes.barrier);
    }
    if ((Barrier) c.E(IdRes.barrier2, rootView) == null) {
      throw missingView(rootView, IdRes.barrier2);
    }
    if ((Button) c.E(IdRes.btnEnroll, rootView) == null) {
      throw missingView(rootView, IdRes.btnEnroll);
    }
    if ((CardView) c.E(IdRes.cvCourseCleaning, rootView) == null) {
      throw missingView(rootView, IdRes.cvCourseCleaning);
    }
    CardView cvViewAll1 = (CardView) c.E(IdRes.cvViewAll1, rootView);
    if (cvViewAll1 == null) {
      throw missingView(rootView, IdRes.cvViewAll1);
    }
    LinearLayout cvViewMore1 = (LinearLayout) c.E(IdRes.cvViewMore1, rootView);
    if (cvViewMore1 == null) {
      throw missingView(rootView, IdRes.cvViewMore1);
    }
    ImageView ivCourseCleaning = (ImageView) c.E(IdRes.ivCourseCleaning, rootView);
    if (ivCourseCleaning == null) {
      throw missingView(rootView, IdRes.ivCourseCleaning);
    }
    ImageView ivGridToggle = (ImageView) c.E(IdRes.ivGridToggle, rootView);
    if (ivGridToggle == null) {
      throw missingView(rootView, IdRes.ivGridToggle);
    }
    View lineSeparator = c.E(IdRes.lineSeparator, rootView);
    if (lineSeparator == null) {
      throw missingView(rootView, IdRes.lineSeparator);
    }
    RelativeLayout rlLikeNightMode = (RelativeLayout) c.E(IdRes.rlLikeNightMode, rootView);
    if (rlLikeNightMode == null) {
      throw missingView(rootView, IdRes.rlLikeNightMode);
    }
    RecyclerView rvCourseCategories = (RecyclerView) c.E(IdRes.rvCourseCategories, rootView);
    if (rvCourseCategories == null) {
      throw missingView(rootView, IdRes.rvCourseCategories);
    }
    RecyclerView rvEnrolledCourses = (RecyclerView) c.E(IdRes.rvEnrolledCourses, rootView);
    if (rvEnrolledCourses == null) {
      throw missingView(rootView, IdRes.rvEnrolledCourses);
    }
    if ((TextView) c.E(IdRes.tvCourseMessage, rootView) == null) {
      throw missingView(rootView, IdRes.tvCourseMessage);
    }
    TextView tvCoursesJoined = (TextView) c.E(IdRes.tvCoursesJoined, rootView);
    if (tvCoursesJoined == null) {
      throw missingView(rootView, IdRes.tvCoursesJoined);
    }
    TextView tvLikeAppNightmode = (TextView) c.E(IdRes.tvLikeAppNightmode, rootView);
    if (tvLikeAppNightmode == null) {
      throw missingView(rootView, IdRes.tvLikeAppNightmode);
    }
    TextView tvNightModeNo = (TextView) c.E(IdRes.tvNightModeNo, rootView);
    if (tvNightModeNo == null) {
      throw missingView(rootView, IdRes.tvNightModeNo);
    }
    TextView tvNightModeYes = (TextView) c.E(IdRes.tvNightModeYes, rootView);
    if (tvNightModeYes == null) {
      throw missingView(rootView, IdRes.tvNightModeYes);
    }
    if ((TextView) c.E(IdRes.tvViewAll1, rootView) == null) {
      throw missingView(rootView, IdRes.tvViewAll1);
    }
    TextView tvViewMore1 = (TextView) c.E(IdRes.tvViewMore1, rootView);
    if (tvViewMore1 == null) {
      throw missingView(rootView, IdRes.tvViewMore1);
    }
    return new EnrolledCoursesBinding((ConstraintLayout) rootView, addMoreCourses, cvViewAll1, cvViewMore1,
        ivCourseCleaning, ivGridToggle, lineSeparator, rlLikeNightMode, rvCourseCategories, rvEnrolledCourses,
        tvCoursesJoined, tvLikeAppNightmode, tvNightModeNo, tvNightModeYes, tvViewMore1);
  }

  /**
   * Requires a subset of what bindRecentlyViewed requires: rvRecentlyViewed, ttContinuew,
   * ttDocsVids and vContinueWhereULeft. The root must be a ConstraintLayout, cast at the return.
   */
  private static ExitPopupBinding bindPracticeNdRevise(View rootView) {
    RecyclerView rvRecentlyViewed = (RecyclerView) c.E(IdRes.rvRecentlyViewed, rootView);
    if (rvRecentlyViewed == null) {
      throw missingView(rootView, IdRes.rvRecentlyViewed);
    }
    TextView ttContinuew = (TextView) c.E(IdRes.ttContinuew, rootView);
    if (ttContinuew == null) {
      throw missingView(rootView, IdRes.ttContinuew);
    }
    TextView ttDocsVids = (TextView) c.E(IdRes.ttDocsVids, rootView);
    if (ttDocsVids == null) {
      throw missingView(rootView, IdRes.ttDocsVids);
    }
    View vContinueWhereULeft = c.E(IdRes.vContinueWhereULeft, rootView);
    if (vContinueWhereULeft == null) {
      throw missingView(rootView, IdRes.vContinueWhereULeft);
    }
    return new ExitPopupBinding(3, rvRecentlyViewed, vContinueWhereULeft, (ConstraintLayout) rootView, ttContinuew,
        ttDocsVids);
  }

  /**
   * All seven children are required and kept. The ConstraintLayout root cast comes only after they
   * are all found.
   */
  private static RecentlyViewedBinding bindRecentlyViewed(View rootView) {
    RecyclerView rvRecentlyViewed = (RecyclerView) c.E(IdRes.rvRecentlyViewed, rootView);
    if (rvRecentlyViewed == null) {
      throw missingView(rootView, IdRes.rvRecentlyViewed);
    }
    TextView ttContinuew = (TextView) c.E(IdRes.ttContinuew, rootView);
    if (ttContinuew == null) {
      throw missingView(rootView, IdRes.ttContinuew);
    }
    TextView ttDocsVids = (TextView) c.E(IdRes.ttDocsVids, rootView);
    if (ttDocsVids == null) {
      throw missingView(rootView, IdRes.ttDocsVids);
    }
    TextView tvViewAllRecent = (TextView) c.E(IdRes.tvViewAllRecent, rootView);
    if (tvViewAllRecent == null) {
      throw missingView(rootView, IdRes.tvViewAllRecent);
    }
    TextView tvViewAllRecent1 = (TextView) c.E(IdRes.tvViewAllRecent1, rootView);
    if (tvViewAllRecent1 == null) {
      throw missingView(rootView, IdRes.tvViewAllRecent1);
    }
    View vContinueWhereULeft = c.E(IdRes.vContinueWhereULeft, rootView);
    if (vContinueWhereULeft == null) {
      throw missingView(rootView, IdRes.vContinueWhereULeft);
    }
    View vTop = c.E(IdRes.vTop, rootView);
    if (vTop == null) {
      throw missingView(rootView, IdRes.vTop);
    }
    return new RecentlyViewedBinding((ConstraintLayout) rootView, rvRecentlyViewed, ttContinuew, ttDocsVids,
        tvViewAllRecent, tvViewAllRecent1, vContinueWhereULeft, vTop, 2);
  }

  /**
   * Slot 8 (removeCategory) goes through this helper, which needs a CardView root with tvNo,
   * tvText and tvYes. Slot 2 uses ShimmerLayoutBinding.bind instead.
   */
  private static ShimmerLayoutBinding bindRemoveCategory(View rootView) {
    TextView tvNo = (TextView) c.E(IdRes.tvNo, rootView);
    if (tvNo == null) {
      throw missingView(rootView, IdRes.tvNo);
    }
    TextView tvText = (TextView) c.E(IdRes.tvText, rootView);
    if (tvText == null) {
      throw missingView(rootView, IdRes.tvText);
    }
    TextView tvYes = (TextView) c.E(IdRes.tvYes, rootView);
    if (tvYes == null) {
      throw missingView(rootView, IdRes.tvYes);
    }
    return new ShimmerLayoutBinding((CardView) rootView, tvNo, tvText, tvYes, 3);
  }

  /**
   * Most ids here are presence checks only. The barrier, the five guidelines and eight texts
   * (colons, titles, expiry, extend and renew) must exist but are not kept. The binding receives
   * the RelativeLayout root, the two cards and the day, expiry, hour, minute and second texts.
   */
  private static PlanExpiryBinding bindPlanExpiry(View rootView) {
    if ((Barrier) c.E(IdRes.barrier, rootView) == null) {
      throw missingView(rootView, IdRes.barrier);
    }
    CardView cvPlanExpire = (CardView) c.E(IdRes.cvPlanExpire, rootView);
    if (cvPlanExpire == null) {
      throw missingView(rootView, IdRes.cvPlanExpire);
    }
    CardView cvplanTime = (CardView) c.E(IdRes.cvplanTime, rootView);
    if (cvplanTime == null) {
      throw missingView(rootView, IdRes.cvplanTime);
    }
    if ((Guideline) c.E(IdRes.glDayColon, rootView) == null) {
      throw missingView(rootView, IdRes.glDayColon);
    }
    if ((Guideline) c.E(IdRes.glHourColon, rootView) == null) {
      throw missingView(rootView, IdRes.glHourColon);
    }
    if ((Guideline) c.E(IdRes.glMinColon, rootView) == null) {
      throw missingView(rootView, IdRes.glMinColon);
    }
    if ((Guideline) c.E(IdRes.glPlan, rootView) == null) {
      throw missingView(rootView, IdRes.glPlan);
    }
    if ((Guideline) c.E(IdRes.guideline, rootView) == null) {
      throw missingView(rootView, IdRes.guideline);
    }
    if ((TextView) c.E(IdRes.tvDayColon, rootView) == null) {
      throw missingView(rootView, IdRes.tvDayColon);
    }
    if ((TextView) c.E(IdRes.tvDayTitle, rootView) == null) {
      throw missingView(rootView, IdRes.tvDayTitle);
    }
    TextView tvDays = (TextView) c.E(IdRes.tvDays, rootView);
    if (tvDays == null) {
      throw missingView(rootView, IdRes.tvDays);
    }
    if ((TextView) c.E(IdRes.tvEpired, rootView) == null) {
      throw missingView(rootView, IdRes.tvEpired);
    }
    TextView tvExpires = (TextView) c.E(IdRes.tvExpires, rootView);
    if (tvExpires == null) {
      throw missingView(rootView, IdRes.tvExpires);
    }
    if ((TextView) c.E(IdRes.tvExtend, rootView) == null) {
      throw missingView(rootView, IdRes.tvExtend);
    }
    if ((TextView) c.E(IdRes.tvHourColon, rootView) == null) {
      throw missingView(rootView, IdRes.tvHourColon);
    }
    TextView tvHours = (TextView) c.E(IdRes.tvHours, rootView);
    if (tvHours == null) {
      throw missingView(rootView, IdRes.tvHours);
    }
    if ((TextView) c.E(IdRes.tvMinColon, rootView) == null) {
      throw missingView(rootView, IdRes.tvMinColon);
    }
    TextView tvMinutes = (TextView) c.E(IdRes.tvMinutes, rootView);
    if (tvMinutes == null) {
      throw missingView(rootView, IdRes.tvMinutes);
    }
    if ((TextView) c.E(IdRes.tvRenew, rootView) == null) {
      throw missingView(rootView, IdRes.tvRenew);
    }
    if ((TextView) c.E(IdRes.tvRenewDes, rootView) == null) {
      throw missingView(rootView, IdRes.tvRenewDes);
    }
    TextView tvSeconds = (TextView) c.E(IdRes.tvSeconds, rootView);
    if (tvSeconds == null) {
      throw missingView(rootView, IdRes.tvSeconds);
    }
    return new PlanExpiryBinding((RelativeLayout) rootView, cvPlanExpire, cvplanTime, tvDays, tvExpires, tvHours,
        tvMinutes, tvSeconds);
  }

  /**
   * The fire_animation inside this card must exist but is not kept. It is separate from the
   * fire_animation in slot 33, which the constructor casts. tvProgress and tvStreakSubTitle are
   * likewise presence checks only.
   */
  private static StreakActivationBinding bindStreakActivation(View rootView) {
    CardView cardView = (CardView) rootView;
    if ((LottieAnimationView) c.E(IdRes.fire_animation, rootView) == null) {
      throw missingView(rootView, IdRes.fire_animation);
    }
    ImageView ivBgFlames = (ImageView) c.E(IdRes.ivBgFlames, rootView);
    if (ivBgFlames == null) {
      throw missingView(rootView, IdRes.ivBgFlames);
    }
    ProgressBar pbStreakActivation = (ProgressBar) c.E(IdRes.pbStreakActivation, rootView);
    if (pbStreakActivation == null) {
      throw missingView(rootView, IdRes.pbStreakActivation);
    }
    if ((TextView) c.E(IdRes.tvProgress, rootView) == null) {
      throw missingView(rootView, IdRes.tvProgress);
    }
    if ((TextView) c.E(IdRes.tvStreakSubTitle, rootView) == null) {
      throw missingView(rootView, IdRes.tvStreakSubTitle);
    }
    TextView tvStreakTitle = (TextView) c.E(IdRes.tvStreakTitle, rootView);
    if (tvStreakTitle == null) {
      throw missingView(rootView, IdRes.tvStreakTitle);
    }
    TextView tvTimeRemaining = (TextView) c.E(IdRes.tvTimeRemaining, rootView);
    if (tvTimeRemaining == null) {
      throw missingView(rootView, IdRes.tvTimeRemaining);
    }
    return new StreakActivationBinding(cardView, cardView, ivBgFlames, pbStreakActivation, tvStreakTitle,
        tvTimeRemaining);
  }

  /**
   * Needs the same fire_animation, ivBgFlames and tvProgress as bindStreakActivation, but expects
   * pbStreakProgress where that helper expects pbStreakActivation. One layout satisfies both
   * helpers only if it holds both bars.
   */
  private static StreakProgressBinding bindStreakProgress(View rootView) {
    CardView cardView = (CardView) rootView;
    if ((LottieAnimationView) c.E(IdRes.fire_animation, rootView) == null) {
      throw missingView(rootView, IdRes.fire_animation);
    }
    ImageView ivBgFlames = (ImageView) c.E(IdRes.ivBgFlames, rootView);
    if (ivBgFlames == null) {
      throw missingView(rootView, IdRes.ivBgFlames);
    }
    ProgressBar pbStreakProgress = (ProgressBar) c.E(IdRes.pbStreakProgress, rootView);
    if (pbStreakProgress == null) {
      throw missingView(rootView, IdRes.pbStreakProgress);
    }
    if ((TextView) c.E(IdRes.tvProgress, rootView) == null) {
      throw missingView(rootView, IdRes.tvProgress);
    }
    TextView tvTimeLeft = (TextView) c.E(IdRes.tvTimeLeft, rootView);
    if (tvTimeLeft == null) {
      throw missingView(rootView, IdRes.tvTimeLeft);
    }
    if ((TextView) c.E(IdRes.tvTodayStreak, rootView) == null) {
      throw missingView(rootView, IdRes.tvTodayStreak);
    }
    if ((TextView) c.E(IdRes.tvTodayStreakDes, rootView) == null) {
      throw missingView(rootView, IdRes.tvTodayStreakDes);
    }
    return new StreakProgressBinding(cardView, cardView, ivBgFlames, pbStreakProgress, tvTimeLeft);
  }

  /**
   * Used for slot 12, the streakProgress2 id, so that include must hold these children rather than
   * the ones bindStreakProgress needs.
   */
  private static StreakDetailsBinding bindStreakDetails(View rootView) {
    ImageView ivImage = (ImageView) c.E(IdRes.ivImage, rootView);
    if (ivImage == null) {
      throw missingView(rootView, IdRes.ivImage);
    }
    TextView tv1 = (TextView) c.E(IdRes.tv1, rootView);
    if (tv1 == null) {
      throw missingView(rootView, IdRes.tv1);
    }
    TextView tv4 = (TextView) c.E(IdRes.tv4, rootView);
    if (tv4 == null) {
      throw missingView(rootView, IdRes.tv4);
    }
    TextView tvDays = (TextView) c.E(IdRes.tvDays, rootView);
    if (tvDays == null) {
      throw missingView(rootView, IdRes.tvDays);
    }
    TextView tvTime = (TextView) c.E(IdRes.tvTime, rootView);
    if (tvTime == null) {
      throw missingView(rootView, IdRes.tvTime);
    }
    View vTop = c.E(IdRes.vTop, rootView);
    if (vTop == null) {
      throw missingView(rootView, IdRes.vTop);
    }
    return new StreakDetailsBinding((ConstraintLayout) rootView, ivImage, tv1, tv4, tvDays, tvTime, vTop);
  }

  /**
   * barrier is checked for presence only. The card root is passed twice.
   */
  private static TryValmeRixBinding bindTryValmeRix(View rootView) {
    if ((Barrier) c.E(IdRes.barrier, rootView) == null) {
      throw missingView(rootView, IdRes.barrier);
    }
    Guideline guideline = (Guideline) c.E(IdRes.guideline, rootView);
    if (guideline == null) {
      throw missingView(rootView, IdRes.guideline);
    }
    ImageView ivImage = (ImageView) c.E(IdRes.ivImage, rootView);
    if (ivImage == null) {
      throw missingView(rootView, IdRes.ivImage);
    }
    CardView cardView = (CardView) rootView;
    TextView tvText1 = (TextView) c.E(IdRes.tvText1, rootView);
    if (tvText1 == null) {
      throw missingView(rootView, IdRes.tvText1);
    }
    TextView tvText2 = (TextView) c.E(IdRes.tvText2, rootView);
    if (tvText2 == null) {
      throw missingView(rootView, IdRes.tvText2);
    }
    View vLine = c.E(IdRes.vLine, rootView);
    if (vLine == null) {
      throw missingView(rootView, IdRes.vLine);
    }
    return new TryValmeRixBinding(cardView, guideline, ivImage, cardView, tvText1, tvText2, vLine);
  }

  /**
   * All ten children are required and kept. The ConstraintLayout root cast comes after the first
   * two children are found.
   */
  private static UserActivationBinding2 bindUserActivation(View rootView) {
    CardView cvActivationComplete = (CardView) c.E(IdRes.cvActivationComplete, rootView);
    if (cvActivationComplete == null) {
      throw missingView(rootView, IdRes.cvActivationComplete);
    }
    Guideline guideline = (Guideline) c.E(IdRes.guideline, rootView);
    if (guideline == null) {
      throw missingView(rootView, IdRes.guideline);
    }
    ConstraintLayout layout = (ConstraintLayout) rootView;
    CircularProgressIndicator pbGetStarted = (CircularProgressIndicator) c.E(IdRes.pbGetStarted, rootView);
    if (pbGetStarted == null) {
      throw missingView(rootView, IdRes.pbGetStarted);
    }
    RelativeLayout rlProgress = (RelativeLayout) c.E(IdRes.rlProgress, rootView);
    if (rlProgress == null) {
      throw missingView(rootView, IdRes.rlProgress);
    }
    RecyclerView rvGetStartedBlock = (RecyclerView) c.E(IdRes.rvGetStartedBlock, rootView);
    if (rvGetStartedBlock == null) {
      throw missingView(rootView, IdRes.rvGetStartedBlock);
    }
    TextView tvGetStartedRatio = (TextView) c.E(IdRes.tvGetStartedRatio, rootView);
    if (tvGetStartedRatio == null) {
      throw missingView(rootView, IdRes.tvGetStartedRatio);
    }
    TextView tvSubText = (TextView) c.E(IdRes.tvSubText, rootView);
    if (tvSubText == null) {
      throw missingView(rootView, IdRes.tvSubText);
    }
    TextView tvSubTitle = (TextView) c.E(IdRes.tvSubTitle, rootView);
    if (tvSubTitle == null) {
      throw missingView(rootView, IdRes.tvSubTitle);
    }
    TextView tvTitle = (TextView) c.E(IdRes.tvTitle, rootView);
    if (tvTitle == null) {
      throw missingView(rootView, IdRes.tvTitle);
    }
    TextView tvUserName = (TextView) c.E(IdRes.tvUserName, rootView);
    if (tvUserName == null) {
      throw missingView(rootView, IdRes.tvUserName);
    }
    return new UserActivationBinding2(layout, cvActivationComplete, guideline, pbGetStarted, rlProgress,
        rvGetStartedBlock, tvGetStartedRatio, tvSubText, tvSubTitle, tvTitle, tvUserName);
  }

  @Override
  public final void executeBindings() {
    // Only clears the flags and writes no values to views, so a pass scheduled by requestRebind
    // changes nothing on screen.
    synchronized (this) {
      mDirtyFlags = 0L;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    // Any nonzero flag counts as pending, including the -1 start value and the 2 set by the
    // constructor.
    synchronized (this) {
      if (mDirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }

  @Override
  public final boolean P(int variableId, BaseViewModel variable) {
    // Only variable id 2 is accepted and returns true; any other id returns false. For id 2, the
    // cast throws ClassCastException if another BaseViewModel subclass is passed. A null passes
    // the cast and still returns true. The model is neither kept nor marked dirty here.
    boolean handled;
    if (2 == variableId) {
      LearnViewModel viewModel = (LearnViewModel) variable;
      handled = true;
    } else {
      handled = false;
    }
    return handled;
  }
}
