/*
 * Turns a demo report from an RxJava stream into a DemoData object and saves it on the slider
 * activity. Each entry's key is matched case-insensitively to one setter, and the entry's value is
 * passed to it. When shouldFinish is set, leaving the slider happens after the report has been
 * handled, or when the stream fails.
 */
package com.valmerix.activity;

import com.valmerix.datamodels.DemoData;
import com.valmerix.datamodels.DemoReport;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;

/**
 * Saves the demo flags from the report and, when shouldFinish is set,
 * leaves the slider after the report arrives or fails.
 */
public final class DemoReportObserver implements Observer<DemoReport> {
    public final SliderActivity activity;
    /**
     * Decides whether this observer ends the slider. When it is false, the report is only saved.
     */
    public final boolean shouldFinish;

    public DemoReportObserver(SliderActivity act, boolean shouldFinish) {
        this.activity = act;
        this.shouldFinish = shouldFinish;
    }

    /**
     * The Disposable is not kept, so this observer never cancels its own subscription.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(DemoReport reportdata) {
        // A null or empty entry list skips saving entirely, so the stored demo flags stay as they
        // were.
        if ((reportdata.getEntries() != null) && reportdata.getEntries().size() != 0) {
            ArrayList<DemoReport.Entry> entries = reportdata.getEntries();
            // A fresh DemoData is filled on each emission, so any field without a matching entry
            // keeps DemoData's default.
            DemoData demoData = new DemoData();
            for (DemoReport.Entry entry : entries) {
                // Keys are compared ignoring case, so "DEMOREPORT" sets the demo report just like
                // "demoReport". A key that matches no branch is ignored, and a key seen twice
                // keeps the later value.
                if (entry.getKey().equalsIgnoreCase("demoReport")) {
                    demoData.setDemoReport(entry.getValue());
                } else if (entry.getKey().equalsIgnoreCase("demoHaveDoubt")) {
                    demoData.setDemoHaveDoubt(entry.getValue());
                } else if (entry.getKey().equalsIgnoreCase("demoAnswer")) {
                    demoData.setDemoAnswer(entry.getValue());
                } else if (entry.getKey().equalsIgnoreCase("demoContacts")) {
                    demoData.setDemoContacts(entry.getValue());
                } else if (entry.getKey().equalsIgnoreCase("demoContactChat")) {
                    demoData.setDemoContactChat(entry.getValue());
                } else if (entry.getKey().equalsIgnoreCase("demoCourseContent")) {
                    demoData.setDemoCourseContent(entry.getValue());
                } else if (entry.getKey().equalsIgnoreCase("demoImproveCourse")) {
                    demoData.setDemoImproveCourse(entry.getValue());
                } else if (entry.getKey().equalsIgnoreCase("demoLeaveCourse")) {
                    demoData.setDemoLeaveCourse(entry.getValue());
                } else if (entry.getKey().equalsIgnoreCase("demoWriteUp")) {
                    demoData.setDemoWriteUp(entry.getValue());
                } else if (entry.getKey().equalsIgnoreCase("demoForumRules")) {
                    demoData.setDemoForumRules(entry.getValue());
                } else if (entry.getKey().equalsIgnoreCase("demoSearchContent")) {
                    demoData.setDemoSearchContent(entry.getValue());
                } else if (entry.getKey().equalsIgnoreCase("demoSearchCourse")) {
                    demoData.setDemoSearchCourse(entry.getValue());
                } else if (entry.getKey().equalsIgnoreCase("demoSearchTest")) {
                    demoData.setDemoSearchTest(entry.getValue());
                } else if (entry.getKey().equalsIgnoreCase("demoSearchPeople")) {
                    demoData.setDemoSearchPeople(entry.getValue());
                } else if (entry.getKey().equalsIgnoreCase("demoSubCourse")) {
                    demoData.setDemoSubCourse(entry.getValue());
                } else if (entry.getKey().equalsIgnoreCase("demoSubCourseAll")) {
                    demoData.setDemoSubCourseAll(entry.getValue());
                } else if (entry.getKey().equalsIgnoreCase("demoSubCourseVideo")) {
                    demoData.setDemoSubCourseVideo(entry.getValue());
                } else if (entry.getKey().equalsIgnoreCase("demoSubCourseDocs")) {
                    demoData.setDemoSubCourseDocs(entry.getValue());
                } else if (entry.getKey().equalsIgnoreCase("demoSubCourseTests")) {
                    demoData.setDemoSubCourseTests(entry.getValue());
                } else if (entry.getKey().equalsIgnoreCase("demoUpvote")) {
                    demoData.setDemoUpvote(entry.getValue());
                } else if (entry.getKey().equalsIgnoreCase("demoStudyGroup")) {
                    demoData.setDemoStudyGroup(entry.getValue());
                } else if (entry.getKey().equalsIgnoreCase("demoInvite")) {
                    demoData.setDemoInvite(entry.getValue());
                } else if (entry.getKey().equalsIgnoreCase("demoRecentlyViewed")) {
                    demoData.setDemoRecentlyViewed(entry.getValue());
                } else if (entry.getKey().equalsIgnoreCase("demoEnrolledCourses")) {
                    demoData.setDemoEnrolledCourses(entry.getValue());
                } else if (entry.getKey().equalsIgnoreCase("demoRecommendedCourses")) {
                    demoData.setDemoRecommendedCourses(entry.getValue());
                } else if (entry.getKey().equalsIgnoreCase("demoTrendingTests")) {
                    demoData.setDemoTrendingTests(entry.getValue());
                } else if (entry.getKey().equalsIgnoreCase("demoRecentContent")) {
                    demoData.setDemoRecentContent(entry.getValue());
                } else if (entry.getKey().equalsIgnoreCase("demoLeaveLearn")) {
                    demoData.setDemoLeaveLearn(entry.getValue());
                } else if (entry.getKey().equalsIgnoreCase("demoDynamicTest")) {
                    demoData.setDemoDynamicTest(entry.getValue());
                } else if (entry.getKey().equalsIgnoreCase("demoLearnTab")) {
                    demoData.setDemoLearnTab(entry.getValue());
                } else if (entry.getKey().equalsIgnoreCase("demoDiscussTab")) {
                    demoData.setDemoDiscussTab(entry.getValue());
                } else if (entry.getKey().equalsIgnoreCase("demoProfileTab")) {
                    demoData.setDemoProfileTab(entry.getValue());
                } else if (entry.getKey().equalsIgnoreCase("demoPhoneRotate")) {
                    demoData.setDemoPhoneRotate(entry.getValue());
                } else if (entry.getKey().equalsIgnoreCase("userActivationReadDoc")) {
                    demoData.setUserActivationReadDoc(entry.getValue());
                } else if (entry.getKey().equalsIgnoreCase("userActivationAttemptTest")) {
                    demoData.setUserActivationAttemptTest(entry.getValue());
                } else if (entry.getKey().equalsIgnoreCase("userActivationWatchVideo")) {
                    demoData.setUserActivationWatchVideo(entry.getValue());
                } else if (entry.getKey().equalsIgnoreCase("userActivationDynamicTest")) {
                    demoData.setUserActivationDynamicTest(entry.getValue());
                } else if (entry.getKey().equalsIgnoreCase("userActivationExploreCourse")) {
                    demoData.setUserActivationExploreCourse(entry.getValue());
                } else if (entry.getKey().equalsIgnoreCase("userActivationCourse")) {
                    demoData.setUserActivationCourse(entry.getValue());
                } else if (entry.getKey().equalsIgnoreCase("userActivationComplete")) {
                    demoData.setUserActivationComplete(entry.getValue());
                } else if (entry.getKey().equalsIgnoreCase("hasOpenedEditProfile")) {
                    demoData.setHasOpenedEditProfile(entry.getValue());
                } else if (entry.getKey().equalsIgnoreCase("dontAskRating")) {
                    demoData.setDontAskRating(entry.getValue());
                }
            }
            // Saving happens once, after every entry has been applied. For example, entries
            // demoUpvote and an unknown key save only demoUpvote.
            demoData.saveTo(activity);
        }
        // Navigation comes after the save, so the saved flags are in place before the slider is
        // left.
        if (shouldFinish) {
            SliderActivity.navigateAway(activity);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Failure still leaves the slider when shouldFinish is set, but nothing is saved.
        if (shouldFinish) {
            SliderActivity.navigateAway(activity);
        }
    }

    /**
     * Completion does nothing, so a stream that completes without emitting a report leaves the
     * slider open.
     */
    @Override
    public void onComplete() {
    }
}
