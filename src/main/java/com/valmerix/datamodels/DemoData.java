/*
 * Carries 42 boolean flags that are set one by one through setters and then persisted in a single
 * saveTo call. There are no getters, so the flags reach the rest of the app only through the
 * stored preferences. Call the setters first and saveTo last, because a value set after saveTo is
 * not stored until saveTo runs again.
 */
package com.valmerix.datamodels;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The demo and activation flags the server keeps for a user. saveTo writes them where the screens
 * read them: the demo flags to the "show_demo" preferences and the rest to the default preferences,
 * each under its snake_case key (demoContacts becomes "demo_contacts"). userActivationComplete is
 * stored as "USER_ACTIVATION_COMPLETE_NEW".
 */
public class DemoData {
    /**
     * The first 33 fields, up to demoPhoneRotate, go to the demo store. Each starts false until
     * its setter runs.
     */
    private boolean demoReport;
    private boolean demoHaveDoubt;
    private boolean demoAnswer;
    private boolean demoContacts;
    private boolean demoContactChat;
    private boolean demoCourseContent;
    private boolean demoImproveCourse;
    private boolean demoLeaveCourse;
    private boolean demoWriteUp;
    private boolean demoForumRules;
    private boolean demoSearchContent;
    private boolean demoSearchCourse;
    private boolean demoSearchTest;
    private boolean demoSearchPeople;
    private boolean demoSubCourse;
    private boolean demoSubCourseAll;
    private boolean demoSubCourseVideo;
    private boolean demoSubCourseDocs;
    private boolean demoSubCourseTests;
    private boolean demoUpvote;
    private boolean demoStudyGroup;
    private boolean demoInvite;
    private boolean demoRecentlyViewed;
    private boolean demoEnrolledCourses;
    private boolean demoRecommendedCourses;
    private boolean demoTrendingTests;
    private boolean demoRecentContent;
    private boolean demoLeaveLearn;
    private boolean demoDynamicTest;
    private boolean demoLearnTab;
    private boolean demoDiscussTab;
    private boolean demoProfileTab;
    private boolean demoPhoneRotate;
    /**
     * The nine fields from here down are written to the default preferences instead of the demo
     * store.
     */
    private boolean userActivationReadDoc;
    private boolean userActivationAttemptTest;
    private boolean userActivationWatchVideo;
    private boolean userActivationDynamicTest;
    private boolean userActivationExploreCourse;
    private boolean userActivationCourse;
    private boolean userActivationComplete;
    /**
     * These two are neither demo nor activation flags, but they are stored alongside the
     * activation flags in the default preferences.
     */
    private boolean hasOpenedEditProfile;
    private boolean dontAskRating;

    /**
     * The setters change only this object; nothing is stored until saveTo runs.
     */
    public void setDemoReport(boolean demoReport) {
        this.demoReport = demoReport;
    }

    public void setDemoHaveDoubt(boolean demoHaveDoubt) {
        this.demoHaveDoubt = demoHaveDoubt;
    }

    public void setDemoAnswer(boolean demoAnswer) {
        this.demoAnswer = demoAnswer;
    }

    public void setDemoContacts(boolean demoContacts) {
        this.demoContacts = demoContacts;
    }

    public void setDemoContactChat(boolean demoContactChat) {
        this.demoContactChat = demoContactChat;
    }

    public void setDemoCourseContent(boolean demoCourseContent) {
        this.demoCourseContent = demoCourseContent;
    }

    public void setDemoImproveCourse(boolean demoImproveCourse) {
        this.demoImproveCourse = demoImproveCourse;
    }

    public void setDemoLeaveCourse(boolean demoLeaveCourse) {
        this.demoLeaveCourse = demoLeaveCourse;
    }

    public void setDemoWriteUp(boolean demoWriteUp) {
        this.demoWriteUp = demoWriteUp;
    }

    public void setDemoForumRules(boolean demoForumRules) {
        this.demoForumRules = demoForumRules;
    }

    public void setDemoSearchContent(boolean demoSearchContent) {
        this.demoSearchContent = demoSearchContent;
    }

    public void setDemoSearchCourse(boolean demoSearchCourse) {
        this.demoSearchCourse = demoSearchCourse;
    }

    public void setDemoSearchTest(boolean demoSearchTest) {
        this.demoSearchTest = demoSearchTest;
    }

    public void setDemoSearchPeople(boolean demoSearchPeople) {
        this.demoSearchPeople = demoSearchPeople;
    }

    public void setDemoSubCourse(boolean demoSubCourse) {
        this.demoSubCourse = demoSubCourse;
    }

    public void setDemoSubCourseAll(boolean demoSubCourseAll) {
        this.demoSubCourseAll = demoSubCourseAll;
    }

    public void setDemoSubCourseVideo(boolean demoSubCourseVideo) {
        this.demoSubCourseVideo = demoSubCourseVideo;
    }

    public void setDemoSubCourseDocs(boolean demoSubCourseDocs) {
        this.demoSubCourseDocs = demoSubCourseDocs;
    }

    public void setDemoSubCourseTests(boolean demoSubCourseTests) {
        this.demoSubCourseTests = demoSubCourseTests;
    }

    public void setDemoUpvote(boolean demoUpvote) {
        this.demoUpvote = demoUpvote;
    }

    public void setDemoStudyGroup(boolean demoStudyGroup) {
        this.demoStudyGroup = demoStudyGroup;
    }

    public void setDemoInvite(boolean demoInvite) {
        this.demoInvite = demoInvite;
    }

    public void setDemoRecentlyViewed(boolean demoRecentlyViewed) {
        this.demoRecentlyViewed = demoRecentlyViewed;
    }

    public void setDemoEnrolledCourses(boolean demoEnrolledCourses) {
        this.demoEnrolledCourses = demoEnrolledCourses;
    }

    public void setDemoRecommendedCourses(boolean demoRecommendedCourses) {
        this.demoRecommendedCourses = demoRecommendedCourses;
    }

    public void setDemoTrendingTests(boolean demoTrendingTests) {
        this.demoTrendingTests = demoTrendingTests;
    }

    public void setDemoRecentContent(boolean demoRecentContent) {
        this.demoRecentContent = demoRecentContent;
    }

    public void setDemoLeaveLearn(boolean demoLeaveLearn) {
        this.demoLeaveLearn = demoLeaveLearn;
    }

    public void setDemoDynamicTest(boolean demoDynamicTest) {
        this.demoDynamicTest = demoDynamicTest;
    }

    public void setDemoLearnTab(boolean demoLearnTab) {
        this.demoLearnTab = demoLearnTab;
    }

    public void setDemoDiscussTab(boolean demoDiscussTab) {
        this.demoDiscussTab = demoDiscussTab;
    }

    public void setDemoProfileTab(boolean demoProfileTab) {
        this.demoProfileTab = demoProfileTab;
    }

    public void setDemoPhoneRotate(boolean demoPhoneRotate) {
        this.demoPhoneRotate = demoPhoneRotate;
    }

    public void setUserActivationReadDoc(boolean userActivationReadDoc) {
        this.userActivationReadDoc = userActivationReadDoc;
    }

    public void setUserActivationAttemptTest(boolean userActivationAttemptTest) {
        this.userActivationAttemptTest = userActivationAttemptTest;
    }

    public void setUserActivationWatchVideo(boolean userActivationWatchVideo) {
        this.userActivationWatchVideo = userActivationWatchVideo;
    }

    public void setUserActivationDynamicTest(boolean userActivationDynamicTest) {
        this.userActivationDynamicTest = userActivationDynamicTest;
    }

    public void setUserActivationExploreCourse(boolean userActivationExploreCourse) {
        this.userActivationExploreCourse = userActivationExploreCourse;
    }

    public void setUserActivationCourse(boolean userActivationCourse) {
        this.userActivationCourse = userActivationCourse;
    }

    public void setUserActivationComplete(boolean userActivationComplete) {
        this.userActivationComplete = userActivationComplete;
    }

    public void setHasOpenedEditProfile(boolean hasOpenedEditProfile) {
        this.hasOpenedEditProfile = hasOpenedEditProfile;
    }

    public void setDontAskRating(boolean dontAskRating) {
        this.dontAskRating = dontAskRating;
    }

    /**
     * Writes all 42 flags on every call, each exactly once, so a flag left false overwrites a true
     * stored earlier. For example, a stored demo_upvote of true becomes false if
     * setDemoUpvote(true) was not called on this object before saving.
     */
    public void saveTo(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app. getSharedPreferences returns the
        // same instance for the same name, so other readers of "show_demo" see the values once
        // they are applied.
        SharedPreferences.Editor demo = context.getSharedPreferences("show_demo", Context.MODE_PRIVATE).edit();
        // A second, independent editor, so the two stores are committed by separate apply calls.
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // Each key must match the exact string its readers use. Renaming a field needs no key
        // change, but changing a key here hides the stored value from any reader still using the
        // old key.
        demo.putBoolean("demo_report", demoReport);
        demo.putBoolean("demo_have_doubt", demoHaveDoubt);
        demo.putBoolean("demo_answer", demoAnswer);
        demo.putBoolean("demo_contacts", demoContacts);
        demo.putBoolean("demo_contact_chat", demoContactChat);
        demo.putBoolean("demo_course_content", demoCourseContent);
        demo.putBoolean("demo_improve_course", demoImproveCourse);
        demo.putBoolean("demo_leave_course", demoLeaveCourse);
        demo.putBoolean("demo_write_up", demoWriteUp);
        demo.putBoolean("demo_forum_rules", demoForumRules);
        demo.putBoolean("demo_search_content", demoSearchContent);
        demo.putBoolean("demo_search_course", demoSearchCourse);
        demo.putBoolean("demo_search_test", demoSearchTest);
        demo.putBoolean("demo_search_people", demoSearchPeople);
        demo.putBoolean("demo_sub_course", demoSubCourse);
        demo.putBoolean("demo_sub_course_all", demoSubCourseAll);
        demo.putBoolean("demo_sub_course_video", demoSubCourseVideo);
        demo.putBoolean("demo_sub_course_docs", demoSubCourseDocs);
        demo.putBoolean("demo_sub_course_tests", demoSubCourseTests);
        demo.putBoolean("demo_upvote", demoUpvote);
        demo.putBoolean("demo_study_group", demoStudyGroup);
        demo.putBoolean("demo_invite", demoInvite);
        demo.putBoolean("demo_recently_viewed", demoRecentlyViewed);
        demo.putBoolean("demo_enrolled_courses", demoEnrolledCourses);
        demo.putBoolean("demo_recommended_courses", demoRecommendedCourses);
        demo.putBoolean("demo_trending_tests", demoTrendingTests);
        demo.putBoolean("demo_recent_content", demoRecentContent);
        demo.putBoolean("demo_leave_learn", demoLeaveLearn);
        demo.putBoolean("demo_dynamic_test", demoDynamicTest);
        demo.putBoolean("demo_learn_tab", demoLearnTab);
        demo.putBoolean("demo_discuss_tab", demoDiscussTab);
        demo.putBoolean("demo_profile_tab", demoProfileTab);
        demo.putBoolean("demo_phone_rotate", demoPhoneRotate);
        // From here on the editor changes to prefs. A reader that looks for these keys in
        // "show_demo" finds nothing and gets its own default value.
        prefs.putBoolean("user_activation_read_doc", userActivationReadDoc);
        prefs.putBoolean("user_activation_attempt_test", userActivationAttemptTest);
        prefs.putBoolean("user_activation_watch_video", userActivationWatchVideo);
        prefs.putBoolean("user_activation_dynamic_test", userActivationDynamicTest);
        prefs.putBoolean("user_activation_explore_course", userActivationExploreCourse);
        prefs.putBoolean("user_activation_course", userActivationCourse);
        // The one key not derived from its field name; changing it breaks any reader that uses
        // this exact string.
        prefs.putBoolean("USER_ACTIVATION_COMPLETE_NEW", userActivationComplete);
        prefs.putBoolean("has_opened_edit_profile", hasOpenedEditProfile);
        prefs.putBoolean("dont_ask_rating", dontAskRating);
        // apply updates the in-memory preferences at once and writes to disk in the background
        // without reporting failure. commit would block instead and return a success flag.
        demo.apply();
        // Applied after the demo editor. Readers of either store see the new values as soon as
        // these calls return, even before the disk writes finish.
        prefs.apply();
    }
}
