/*
 * Starts the analysis screen's server requests and hands each reply to observers through one
 * MutableLiveData per kind of request. The Call-based requests go through post, which enqueues the
 * call and sets the matching live data in onResponse. A non-2xx reply is posted too, so observers
 * must check its code. Weak topics use an RxJava subscription instead, which is held in
 * disposables until onCleared.
 */
package com.valmerix.viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.valmerix.retrofit2.RestClient;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Requests of the learning-analysis screen. Each request posts its whole HTTP response (code and
 * body) to its live data; a failed request posts nothing. page is the weak-topics page shown.
 */
public class AnalysisViewModel extends ViewModel {
    /**
     * Kept in the view model so it outlives a screen rotation; the requests in this class do not
     * read it.
     */
    private int page;
    /**
     * Holds every weak-topics subscription so onCleared can cancel them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final MutableLiveData<Response<?>> courseListOfAttemptedTest = new MutableLiveData<>();
    private final MutableLiveData<Response<?>> analysis = new MutableLiveData<>();
    private final MutableLiveData<Response<?>> analyticCount = new MutableLiveData<>();
    private final MutableLiveData<Response<?>> analysisNew = new MutableLiveData<>();
    private final MutableLiveData<Response<?>> recentStudyAct = new MutableLiveData<>();
    private final MutableLiveData<Response<?>> courseStats = new MutableLiveData<>();
    private final MutableLiveData<Response<?>> courseStatsByCategory = new MutableLiveData<>();
    private final MutableLiveData<Response<?>> weakTopics = new MutableLiveData<>();
    private final MutableLiveData<Response<?>> recentlyViewedContent = new MutableLiveData<>();
    private final MutableLiveData<Response<?>> attemptedTests = new MutableLiveData<>();
    private final MutableLiveData<Response<?>> otherProfileBasicCounts = new MutableLiveData<>();
    private final MutableLiveData<Response<?>> enrolledCourse = new MutableLiveData<>();
    private final MutableLiveData<Response<?>> viewContent = new MutableLiveData<>();
    private final MutableLiveData<Response<?>> bannersList = new MutableLiveData<>();
    private final MutableLiveData<Response<?>> studyContent = new MutableLiveData<>();

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * The generic T lets any Retrofit call feed a Response<?> live data.
     */
    private static <T> void post(Call<T> call, MutableLiveData<Response<?>> target) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, Response<T> response) {
                // Retrofit's Android callbacks run on the main thread, where setValue is allowed.
                // Each reply replaces the previous one, so observers see only the latest reply of
                // a kind.
                target.setValue(response);
            }

            // A failure is dropped, so an observer gets no update after a network error and keeps
            // its last value.
            @Override
            public void onFailure(Call<T> c, Throwable t) {
            }
        });
    }

    public void getCourseStatsViewModel(Map<String, String> params) {
        post(RestClient.getApi().getCourseStats(params), courseStats);
    }

    /** The course statistics of one category (catId in the parameters). */
    public void getCourseStatsByCategoryViewModel(Map<String, String> params) {
        // This uses the same endpoint as getCourseStatsViewModel but a separate live data, so
        // overall-stats and category observers never receive each other's replies.
        post(RestClient.getApi().getCourseStats(params), courseStatsByCategory);
    }

    public void getCourseListOfAttemptedTestViewModel(Map<String, String> params) {
        post(RestClient.getApi().getCoursesListForStatsFilter(params), courseListOfAttemptedTest);
    }

    public void getAnalticCountViewModel(Map<String, String> params) {
        // Unlike the other requests, this goes through getRxApi with a HashMap copy of params, but
        // it still ends in post.
        post(RestClient.getRxApi().getUserAnalyticCount(new HashMap<>(params)), analyticCount);
    }

    public void getAttemptTestVm(Map<String, String> params) {
        post(RestClient.getApi().getAttemptedTestList(params), attemptedTests);
    }

    public void getAnalysisViewModelNew(Map<String, String> params) {
        post(RestClient.getApi().getAnalysisNew(params), analysisNew);
    }

    public void getEnrolledCourse(Map<String, String> params) {
        post(RestClient.getApi().getEnrolledCourses(params), enrolledCourse);
    }

    /** One page of weak topics; the answer is posted as a successful response. */
    public void getWeakTopicsPViewModel(Map<String, String> params) {
        // The request runs on an IO thread, and the result comes back on the main thread for
        // setValue. Response.success wraps the topics with code 200, so observers handle them like
        // the Call-based replies. The empty error handler posts nothing and keeps the error from
        // RxJava's global handler.
        disposables.add(RestClient.getApi().getWeakTopic_Test(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(topics -> weakTopics.setValue(Response.success(topics)), error -> { }));
    }

    public MutableLiveData<Response<?>> getGetCourseListOfAttemptedTestLiveData() {
        return courseListOfAttemptedTest;
    }

    public MutableLiveData<Response<?>> getGetAnalysisLiveData() {
        return analysis;
    }

    public MutableLiveData<Response<?>> getGetAnalyticCountLiveData() {
        return analyticCount;
    }

    public MutableLiveData<Response<?>> getGetAnalysisNewLiveData() {
        return analysisNew;
    }

    public MutableLiveData<Response<?>> getGetRecentStudyActLiveData() {
        return recentStudyAct;
    }

    public MutableLiveData<Response<?>> getGetCourseStatsLiveData() {
        return courseStats;
    }

    public MutableLiveData<Response<?>> getGetCourseStatsByCategoryLiveData() {
        return courseStatsByCategory;
    }

    public MutableLiveData<Response<?>> getGetWeakTopicsLiveData() {
        return weakTopics;
    }

    public MutableLiveData<Response<?>> getGetRecentlyViewedContentLiveData() {
        return recentlyViewedContent;
    }

    public MutableLiveData<Response<?>> getGetAttemptesTestLiveData() {
        return attemptedTests;
    }

    public MutableLiveData<Response<?>> getGetOtherProfileBasicCountsLiveData() {
        return otherProfileBasicCounts;
    }

    public MutableLiveData<Response<?>> getGetEnrolledCourseLiveData() {
        return enrolledCourse;
    }

    public MutableLiveData<Response<?>> getGetViewContetLiveData() {
        return viewContent;
    }

    public MutableLiveData<Response<?>> getGetBannersListLiveData() {
        return bannersList;
    }

    public MutableLiveData<Response<?>> getGetStudyContentLiveData() {
        return studyContent;
    }

    @Override
    protected void onCleared() {
        // Disposes any running weak-topics subscription, so a late reply is not set after the view
        // model is cleared; unlike dispose, clear leaves the container usable.
        disposables.clear();
    }
}
