/*
 * Profile of a user as one flat holder: it adds account, token, follow, subscription and
 * course-list fields to User's phone fields, plus nested types for used bundles and an ad
 * category. Most methods return a field as stored, and many fields are readable under several
 * names, so one field backs a whole group of getters. Apart from the setters, state changes only
 * through two chains: initialize sets isSubscribed, initDefaults sets hasPaidPlan, and each other
 * no-argument method delegates to one of them. No method here ever sets a flag back to false.
 */
package com.valmerix.datamodels;

import java.util.ArrayList;

public class UserProfile extends User {
    private int statusCode;
    private String message;
    private long userId;
    private String token;
    private String fullName;
    private String userName;
    private String email;
    private boolean isEmailVerified;
    private String imageUrl;
    private int loginType;
    /**
     * An int, not a boolean; getIsNewUser and getNewUser both return it unchanged, and nothing
     * here limits its values.
     */
    private int isNewUser;
    private String userInfo;
    private boolean isCourseJoined;
    private boolean isSubscribed;
    private boolean hasPaidPlan;
    private boolean isPurchased;
    private boolean isFollowing;
    private boolean isFollower;
    // another user's profile (GetUserInfo with userid): follower counts and whether the viewer blocked them
    private int followersCount;
    private int followingCount;
    // the profile analysis: the learning level and the follower counts as display texts
    private int level;
    private String followersText;
    private String followingText;
    private boolean isBlocked;
    private boolean isWebsitePromoEligible;
    private ArrayList<CatIdItem> catIds;
    private ArrayList<CatIdItem> subscribedCourses;
    private ArrayList<SubscribedCategory> subscribedCategories;
    private ArrayList<UsedBundle> userUsedBundles;
    private AdCategory showFutureAdCat;
    /**
     * Typed as Object, so a reader must cast it to whatever was stored; seven getters and seven
     * setters all share this one field.
     */
    private Object pendingOffer;

    // Marks the profile as subscribed after a completed payment; the paid-plan flag follows in the
    // second call.
    public void initialize() {
        isSubscribed = true;
    }

    /**
     * Calls initialize, so its only effect is setting isSubscribed to true; no other field is
     * cleared or reset.
     */
    public void resetState() {
        initialize();
    }

    /**
     * Same effect as initialize: only isSubscribed becomes true, and hasPaidPlan keeps its value.
     */
    public void markPaid() {
        initialize();
    }

    /**
     * Sets hasPaidPlan to true and nothing else; postInitialize, updateState and refresh all end
     * here, and none of them touches isSubscribed.
     */
    public void initDefaults() {
        hasPaidPlan = true;
    }

    public void postInitialize() {
        initDefaults();
    }

    public void updateState() {
        initDefaults();
    }

    public void refresh() {
        initDefaults();
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public long getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    /**
     * getSessionToken and getUserToken return the same token field as getToken.
     */
    public String getSessionToken() {
        return token;
    }

    public String getUserToken() {
        return token;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Same field as getFullName, so setFullName changes what both return.
     */
    public String getName() {
        return fullName;
    }

    public String getUserName() {
        return userName;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Alias of getEmail; setEmail changes both.
     */
    public String getEmailId() {
        return email;
    }

    public boolean isEmailVerified() {
        return isEmailVerified;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Alias of getImageUrl.
     */
    public String getImagePath() {
        return imageUrl;
    }

    public int getLoginType() {
        return loginType;
    }

    public int getIsNewUser() {
        return isNewUser;
    }

    public int getNewUser() {
        return isNewUser;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public boolean isCourseJoined() {
        return isCourseJoined;
    }

    /**
     * isCourseSelected, hasJoinedCourses, hasEnrolledCourses and hasCompletedProfile all return
     * isCourseJoined, so the five always agree.
     */
    public boolean isCourseSelected() {
        return isCourseJoined;
    }

    public boolean hasJoinedCourses() {
        return isCourseJoined;
    }

    public boolean hasEnrolledCourses() {
        return isCourseJoined;
    }

    public boolean hasCompletedProfile() {
        return isCourseJoined;
    }

    public boolean isSubscribed() {
        return isSubscribed;
    }

    /**
     * This getter and the five after it all return isSubscribed, so once initialize, resetState or
     * markPaid has run, each of them is true, isInitialized and isComplete included.
     */
    public boolean isPremium() {
        return isSubscribed;
    }

    public boolean isPremiumUser() {
        return isSubscribed;
    }

    public boolean isInfinityUser() {
        return isSubscribed;
    }

    public boolean isInitialized() {
        return isSubscribed;
    }

    public boolean isStateReady() {
        return isSubscribed;
    }

    public boolean isComplete() {
        return isSubscribed;
    }

    public boolean hasPaidPlan() {
        return hasPaidPlan;
    }

    public boolean isPurchased() {
        return isPurchased;
    }

    public boolean isFollowing() {
        return isFollowing;
    }

    public boolean isFollower() {
        return isFollower;
    }

    public int getFollowersCount() {
        return followersCount;
    }

    public int getFollowingCount() {
        return followingCount;
    }

    public int getLevel() {
        return level;
    }

    public String getFollowersText() {
        return followersText;
    }

    public String getFollowingText() {
        return followingText;
    }

    public boolean isBlocked() {
        return isBlocked;
    }

    public boolean isWebsitePromoEligible() {
        return isWebsitePromoEligible;
    }

    /**
     * getCatIds, getCatIdList, getCategories, getCourses and getCatIdItems return this same list
     * reference, so a change made through one is seen through all and in the profile itself.
     */
    public ArrayList<CatIdItem> getCatIds() {
        return catIds;
    }

    public ArrayList<CatIdItem> getCatIdList() {
        return catIds;
    }

    public ArrayList<CatIdItem> getCategories() {
        return catIds;
    }

    public ArrayList<CatIdItem> getCourses() {
        return catIds;
    }

    public ArrayList<CatIdItem> getCatIdItems() {
        return catIds;
    }

    /**
     * Replaces the reference all five catIds getters read; a null argument is stored as given.
     */
    public void setCatIds(ArrayList<CatIdItem> catIds) {
        this.catIds = catIds;
    }

    /**
     * Four names for subscribedCourses, a list separate from catIds though of the same item type.
     */
    public ArrayList<CatIdItem> getSubscribedCourses() {
        return subscribedCourses;
    }

    public ArrayList<CatIdItem> getCourseList() {
        return subscribedCourses;
    }

    public ArrayList<CatIdItem> getActiveSubscriptions() {
        return subscribedCourses;
    }

    public ArrayList<CatIdItem> getSubscriptions() {
        return subscribedCourses;
    }

    public ArrayList<SubscribedCategory> getSubscribedCategories() {
        return subscribedCategories;
    }

    /**
     * Returned as stored; UsedBundleComparator orders such bundles by their end dates.
     */
    public ArrayList<UsedBundle> getUserUsedBundles() {
        return userUsedBundles;
    }

    public AdCategory getShowFutureAdCat() {
        return showFutureAdCat;
    }

    public Object getPendingOffer() {
        return pendingOffer;
    }

    public Object getPendingOrder() {
        return pendingOffer;
    }

    public Object getExtraData() {
        return pendingOffer;
    }

    public Object getExtraDetails() {
        return pendingOffer;
    }

    public Object getExtras() {
        return pendingOffer;
    }

    public Object getDetails() {
        return pendingOffer;
    }

    public Object getEnrolledCourses() {
        return pendingOffer;
    }

    /**
     * Each of these seven setters replaces the value all seven getters return, so the last call
     * through any of them wins.
     */
    public void setPendingOffer(Object pendingOffer) {
        this.pendingOffer = pendingOffer;
    }

    public void setPendingOrder(Object pendingOffer) {
        this.pendingOffer = pendingOffer;
    }

    public void setExtraData(Object pendingOffer) {
        this.pendingOffer = pendingOffer;
    }

    public void setExtraDetails(Object pendingOffer) {
        this.pendingOffer = pendingOffer;
    }

    public void setExtras(Object pendingOffer) {
        this.pendingOffer = pendingOffer;
    }

    public void setDetails(Object pendingOffer) {
        this.pendingOffer = pendingOffer;
    }

    public void setEnrolledCourses(Object pendingOffer) {
        this.pendingOffer = pendingOffer;
    }

    /**
     * catId here is an int, while AdCategory.catId is a String.
     */
    public static class UsedBundle {
        private int catId;
        private String title;
        /**
         * Kept as text; UsedBundleComparator reads it with the pattern MM/dd/yyyy hh:mm:ss a, and
         * a null or unparsable value counts as time 0, so it sorts ahead of any date after the
         * epoch.
         */
        private String endDate;
        private boolean isRenewed;

        public int getCatId() {
            return catId;
        }

        public String getTitle() {
            return title;
        }

        public String getEndDate() {
            return endDate;
        }

        public boolean isRenewed() {
            return isRenewed;
        }
    }

    public static class AdCategory {
        private String catId;
        private String catName;

        public String getCatId() {
            return catId;
        }

        public String getCatName() {
            return catName;
        }
    }
}
