/*
 * Retrofit builds the implementation from these annotations, so each method is only a declaration.
 * A method returning Call sends nothing until execute or enqueue, and each Call runs once, so a
 * retry uses clone(); a method returning Observable sends again on every subscription. Map values
 * are URL-encoded into the form body, and a null key or value fails the call with
 * IllegalArgumentException before sending. checkApi alone takes its path from the caller, inserted
 * without escaping because encoded = true, and yields the reply unparsed as a ResponseBody.
 * Several paths appear more than once with different reply models, as noted at each call.
 */
package com.valmerix.retrofit2;

import com.valmerix.datamodels.ApiResponse;
import com.valmerix.datamodels.ApplyReferralResponse;
import com.valmerix.datamodels.AvailableCoupon;
import com.valmerix.datamodels.BundleBuyTogetherContent;
import com.valmerix.datamodels.BundleCourseList;
import com.valmerix.datamodels.CachedTestLists;
import com.valmerix.datamodels.Category;
import com.valmerix.datamodels.CategoryGroup;
import com.valmerix.datamodels.ChatGroup;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseCategory;
import com.valmerix.datamodels.CourseDictionary;
import com.valmerix.datamodels.CourseItem3;
import com.valmerix.datamodels.CoursePackage;
import com.valmerix.datamodels.CourseStats;
import com.valmerix.datamodels.CourseSuggestion;
import com.valmerix.datamodels.CurrencyConversion;
import com.valmerix.datamodels.DynamicTestStats;
import com.valmerix.datamodels.FeedItem;
import com.valmerix.datamodels.HomeFeedData;
import com.valmerix.datamodels.OneTimeAttemptResponse;
import com.valmerix.datamodels.PaymentLinkResponse;
import com.valmerix.datamodels.PaymentResponse;
import com.valmerix.datamodels.PlayStoreVersionInfo;
import com.valmerix.datamodels.Question;
import com.valmerix.datamodels.QuestionsResponse;
import com.valmerix.datamodels.QuizStats;
import com.valmerix.datamodels.RazorPaySubscriptionResponse;
import com.valmerix.datamodels.RecommendedContentData;
import com.valmerix.datamodels.ReportResponse;
import com.valmerix.datamodels.ScheduleTopicList;
import com.valmerix.datamodels.SharedPreferenceData;
import com.valmerix.datamodels.StartQuiz;
import com.valmerix.datamodels.SubscriptionPaymentData;
import com.valmerix.datamodels.SubscriptionResponse;
import com.valmerix.datamodels.TestResultData;
import com.valmerix.datamodels.TopScorersResponse;
import com.valmerix.datamodels.UnAttemptedTestResponse;
import com.valmerix.datamodels.UserProfile;
import com.valmerix.datamodels.contentPage.ContentPageList;
import com.valmerix.datamodels.payment.PaymentData;
import com.valmerix.model.ExamSearchModel;
import com.valmerix.model.GetLinkDataModel;

import java.util.ArrayList;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The calls of the default client (RestClient.getApiService and its other names). Each one is a
 * form POST of the caller's map to BASE_URL plus the server method name.
 * <p>
 * The server method name is the name the caller hands its ResponseResolver, or the path of the same
 * call in ApiInterfaceWithRxJava; where neither exists it is the method's own name.
 */
public interface NewApiInterface {

    /**
     * With a Call, a dropped connection reaches onFailure, while an HTTP error status reaches
     * onResponse with a null body; that holds for every Call here, this ApiResponse one included.
     */
    @FormUrlEncoded
    @POST("addToSavedList")
    Call<ApiResponse> addToSavedList(@FieldMap Map<String, String> params);

    // The content screens (DocViewerActivity, ContentDisplayActivity): the content to show, and
    // the user's rating of it (UpdateStudyRatingResolver).
    @FormUrlEncoded
    @POST("getContentDetails")
    Call<com.valmerix.contentLearn.model.ContentDetails> getContentDetails(@FieldMap Map<String, String> params);

    /**
     * The whole reply converts to one Integer, not a model object; a body the converter cannot
     * read as a number goes to onFailure.
     */
    @FormUrlEncoded
    @POST("UpdateStudyRating")
    Call<Integer> updateStudyRating(@FieldMap Map<String, String> params);

    // My saved list (MySavedListActivity): questions marked for review, saved doubts, and whether
    // there are incorrect questions to practise.
    @FormUrlEncoded
    @POST("Test_MarkedForReview")
    Call<com.valmerix.datamodels.QuestionsResponse> getMarkedForReviewQuestions(@FieldMap Map<String, String> params);

    /**
     * Posts SavedList_ForumOnly, while getDocAndVideoSavedContent posts SavedList_ContentOnly;
     * each element here becomes a SaveDoubtList, which is Parcelable and so can travel in an
     * Intent.
     */
    @FormUrlEncoded
    @POST("SavedList_ForumOnly")
    Call<ArrayList<com.valmerix.model.SaveDoubtList>> getSavedDoubts(@FieldMap Map<String, String> params);

    /**
     * Same path and model as RetrofitApiService.getCourseIncorrectQuestions, which suspends
     * instead; getAllIncorrectQuestions posts Test_InCorrectQues, this path without Count.
     */
    @FormUrlEncoded
    @POST("Test_InCorrectQuesCount")
    Call<com.valmerix.datamodels.InCorrectQuestionCountModel> getInCorrectQuesCount(@FieldMap Map<String, String> params);

    // The course page's rating (CourseRatingResolver).
    @FormUrlEncoded
    @POST("UpdateCourseRating")
    Call<ApiResponse> updateCourseRating(@FieldMap Map<String, String> params);

    /**
     * The map holds only strings, so numeric values such as a duration are converted by the caller
     * first, e.g. 90 becomes "90".
     */
    @FormUrlEncoded
    @POST("saveContentTimeSpent")
    Call<ApiResponse> saveContentTimeSpent(@FieldMap Map<String, String> params);

    // The test screen (TestActivity): one-time test questions, practice/dynamic questions, a dynamic
    // course test, and each saved answer of a one-time test.
    @FormUrlEncoded
    @POST("Test_GetAllQuestionsList")
    Call<com.valmerix.datamodels.QuestionsResponse> getAllQuestionsList(@FieldMap Map<String, String> params);

    /**
     * Shares QuestionsResponse with getAllQuestionsList above; the two paths differ only by the
     * Dynamic suffix.
     */
    @FormUrlEncoded
    @POST("Test_GetAllQuestionsListDynamic")
    Call<com.valmerix.datamodels.QuestionsResponse> getDynamicQuestions(@FieldMap Map<String, String> params);

    /**
     * Shares DynamicTestResponse with getMarkedForReviewQuiz, so a change to that class affects
     * both replies.
     */
    @FormUrlEncoded
    @POST("Test_Dynamic_Course")
    Call<com.valmerix.datamodels.DynamicTestResponse> getDynamicCourseTest(@FieldMap Map<String, String> params);

    // Questions marked for review in tests (MarkedForReviewActivity), unattempted tests, and the
    // dynamic tests' popular / recommended lists (DynamicPopularTestActivity).
    @FormUrlEncoded
    @POST("Test_MarkedForReview_Quiz")
    Call<com.valmerix.datamodels.DynamicTestResponse> getMarkedForReviewQuiz(@FieldMap Map<String, String> params);

    /**
     * Posts Testing_Dynamic_Course_data, a different method from the Test_Dynamic_Course of
     * getDynamicCourseTest despite the similar name.
     */
    @FormUrlEncoded
    @POST("Testing_Dynamic_Course_data")
    Call<com.valmerix.datamodels.PopularTestResponse> getPopularTests(@FieldMap Map<String, String> params);

    // The score card's leaderboard and comparison (TopScorersResolver).
    @FormUrlEncoded
    @POST("Test_TopScorers")
    Call<com.valmerix.datamodels.TestScoreResponse> getTopScorers(@FieldMap Map<String, String> params);

    /**
     * markForReview posts this path plus MarkForReview; both reply as ReportResponse.
     */
    @FormUrlEncoded
    @POST("Test_OneTime_SaveQuestionsAnswer")
    Call<ReportResponse> saveQuestionAnswer(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("ApplyForCourseCreation")
    Call<ApiResponse> applyForCourseCreation(@FieldMap Map<String, String> params);

    /**
     * The one call here that replies as ApplyReferralResponse.
     */
    @FormUrlEncoded
    @POST("ApplyReferral")
    Call<ApplyReferralResponse> applyReferral(@FieldMap Map<String, String> params);

    /**
     * Repeats a failed call: endPoint is the server method name, posted with the same fields.
     */
    @FormUrlEncoded
    @POST("{endPoint}")
    Call<ResponseBody> checkApi(@Path(value = "endPoint", encoded = true) String endPoint,
                                @FieldMap Map<String, String> params);

    /**
     * Replies as PlayStoreVersionInfo, the only use of that model here.
     */
    @FormUrlEncoded
    @POST("checkAppUpdates")
    Call<PlayStoreVersionInfo> checkAppUpdates(@FieldMap Map<String, String> params);

    /**
     * The method name checkForOneTimeAttempt and the path CheckOneTimeAttempt differ; the
     * annotation alone decides what is posted.
     */
    @FormUrlEncoded
    @POST("CheckOneTimeAttempt")
    Call<OneTimeAttemptResponse> checkForOneTimeAttempt(@FieldMap Map<String, String> params);

    /**
     * Replies as PaymentLinkResponse; createWebUrl below replies as plain ApiResponse.
     */
    @FormUrlEncoded
    @POST("CreateDirectPaymentLink")
    Call<PaymentLinkResponse> createDirectPaymentLink(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("CreateWebUrl")
    Call<ApiResponse> createWebUrl(@FieldMap Map<String, String> params);

    /**
     * The two Forum_Discuss calls read different models: ApiResponse here, ReportResponse for
     * discussQuestion.
     */
    @FormUrlEncoded
    @POST("Forum_DiscussContent")
    Call<ApiResponse> discussContent(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Forum_DiscussQuestion")
    Call<ReportResponse> discussQuestion(@FieldMap Map<String, String> params);

    /**
     * A Map holds each key once, so several courses must be packed into single field values rather
     * than a repeated field.
     */
    @FormUrlEncoded
    @POST("enrollMultipleCourses")
    Call<ApiResponse> enrollMultipleCourses(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Test_InCorrectQues")
    Call<QuestionsResponse> getAllIncorrectQuestions(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getAvailableCouponsDetails")
    Call<ArrayList<AvailableCoupon>> getAvailableCoupons(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Chat_GroupList")
    Call<ArrayList<ChatGroup>> getChatGroupList(@FieldMap Map<String, String> params);

    /**
     * The annotation fixes the path, spelled GetConvertionAmountv1 with its v1 suffix; renaming
     * this method changes nothing on the wire.
     */
    @FormUrlEncoded
    @POST("GetConvertionAmountv1")
    Call<CurrencyConversion> getConvertionAmount(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Course_stats")
    Call<CourseStats> getCourseStats(@FieldMap Map<String, String> params);

    /**
     * Replies as a list of Course, the model RetrofitApiService.getCategoriesCoursesList also
     * returns.
     */
    @FormUrlEncoded
    @POST("Testing_CourseHasTest")
    Call<ArrayList<Course>> getCoursesWithTests(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("GetSubCategoriesListDivided")
    Call<ArrayList<CategoryGroup>> getDividedSubCategoriesList(@FieldMap Map<String, String> params);

    /**
     * Posts SavedList_ContentOnly; its items share the FeedItem model with
     * getRecentUnansweredQuestions.
     */
    @FormUrlEncoded
    @POST("SavedList_ContentOnly")
    Call<ArrayList<FeedItem>> getDocAndVideoSavedContent(@FieldMap Map<String, String> params);

    /**
     * Same path and model as RetrofitApiService.getCourseEnrolled.
     */
    @FormUrlEncoded
    @POST("Course_Enrolled")
    Call<CourseDictionary> getEnrolledCourses(@FieldMap Map<String, String> params);

    /**
     * Each element becomes an ExamSearchModel, whose getTitle and getIcon mirror name and image.
     */
    @FormUrlEncoded
    @POST("GetExamWithText_search")
    Call<ArrayList<ExamSearchModel>> getExamSearch(@FieldMap Map<String, String> params);

    /**
     * The reply is a GetLinkDataModel with a single link.
     */
    @FormUrlEncoded
    @POST("GetFeedbackLink")
    Call<GetLinkDataModel> getFeedBackLink(@FieldMap Map<String, String> params);

    /**
     * Shares the Category list model with getUserCategoryList, which posts GetUserCategoryList.
     */
    @FormUrlEncoded
    @POST("getMainCategories")
    Call<ArrayList<Category>> getMainCategories(@FieldMap Map<String, String> params);

    /**
     * Posts Recommendations_Old into the same model as getRecommendations, which posts
     * Recommendations.
     */
    @FormUrlEncoded
    @POST("Recommendations_Old")
    Call<RecommendedContentData> getOldRecommendations(@FieldMap Map<String, String> params);

    /**
     * The method name says package, the path says GetBundleDetails; the reply is a CoursePackage.
     */
    @FormUrlEncoded
    @POST("GetBundleDetails")
    Call<CoursePackage> getPackageDetails(@FieldMap Map<String, String> params);

    /** The reply carries the easy, medium and hard question counts. */
    @FormUrlEncoded
    @POST("getQuestionTypeCount")
    Call<CommonResponse> getQuestionTypeCount(@FieldMap Map<String, String> params);

    /**
     * quizResultDynamicStats and quizResultPracticeStats both reply as QuizStats.
     */
    @FormUrlEncoded
    @POST("quizResultDynamicStats")
    Call<QuizStats> getQuizResultDynamicStats(@FieldMap Map<String, String> params);

    /**
     * getUserDynamicTestCount posts this same path but reads the reply into DynamicTestStats, so
     * one server reply feeds two models.
     */
    @FormUrlEncoded
    @POST("quizResultPracticeStats")
    Call<QuizStats> getQuizResultPracticeStats(@FieldMap Map<String, String> params);

    /**
     * Reads into QuestionsResponse, like the question lists of the test screen above.
     */
    @FormUrlEncoded
    @POST("getQuizSolutions")
    Call<QuestionsResponse> getQuizSolutions(@FieldMap Map<String, String> params);

    /**
     * Same path and model as RetrofitApiService.getRecommendations.
     */
    @FormUrlEncoded
    @POST("Recommendations")
    Call<RecommendedContentData> getRecommendations(@FieldMap Map<String, String> params);

    /** Its resolver names the server method TopEducators. */
    @FormUrlEncoded
    @POST("TopEducators")
    Call<ScheduleTopicList> getScheduleCallData(@FieldMap Map<String, String> params);

    /**
     * searchCourseAutoComplete posts this same path but reads each element as CourseSuggestion
     * instead of CourseItem3.
     */
    @FormUrlEncoded
    @POST("Search_Course_AutoComplete")
    Call<ArrayList<CourseItem3>> getSearchInCourse(@FieldMap Map<String, String> params);

    /**
     * Replies with one Question, not a list.
     */
    @FormUrlEncoded
    @POST("Test_Solutions_PerQuestion")
    Call<Question> getSolutionPerQuestion(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Enroll_GetSubCategoriesOrCoursesList")
    Call<ArrayList<CourseCategory>> getSubCategoriesOrCoursesList(@FieldMap Map<String, String> params);

    /**
     * Same path and model as RetrofitApiService.getSubscriptionDetails.
     */
    @FormUrlEncoded
    @POST("GetSubscriptionDetails")
    Call<SubscriptionPaymentData> getSubscriptionDetails(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Test_Result")
    Call<TestResultData> getTestResult(@FieldMap Map<String, String> params);

    /**
     * getTopScorers posts Test_TopScorers too but reads TestScoreResponse; this one reads
     * TopScorersResponse.
     */
    @FormUrlEncoded
    @POST("Test_TopScorers")
    Call<TopScorersResponse> getTestTopScorers(@FieldMap Map<String, String> params);

    /**
     * Each element is a bare string rather than a model object.
     */
    @FormUrlEncoded
    @POST("GetTopSearchQueries")
    Call<ArrayList<String>> getTopSearchQueries(@FieldMap Map<String, String> params);

    /**
     * Replies as PaymentResponse, distinct from the PaymentData of the subscription calls.
     */
    @FormUrlEncoded
    @POST("GetTransactionDetailsAfterPayment")
    Call<PaymentResponse> getTransactionDetailsAfterPayment(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("GetUserCategoryList")
    Call<ArrayList<Category>> getUserCategoryList(@FieldMap Map<String, String> params);

    /** Its resolvers name the server method quizResultPracticeStats. */
    @FormUrlEncoded
    @POST("quizResultPracticeStats")
    Call<DynamicTestStats> getUserDynamicTestCount(@FieldMap Map<String, String> params);

    /**
     * Same path and model as RetrofitApiService.getUserInfo; signup, tokenLogin and loginWithPhone
     * reply with UserProfile too.
     */
    @FormUrlEncoded
    @POST("GetUserInfo")
    Call<UserProfile> getUserInfo(@FieldMap Map<String, String> params);

    /**
     * Replies as HomeFeedData, the model getTopAnswers and RetrofitApiService.getUserStaticContent
     * also use.
     */
    @FormUrlEncoded
    @POST("UserProfile_TimeLine_Pagination")
    Call<HomeFeedData> getUserProfileTimelineForum(@FieldMap Map<String, String> params);

    /**
     * Same path and model as RetrofitApiService.getUserSpecificCouponCode.
     */
    @FormUrlEncoded
    @POST("getUserSpecificCouponCode")
    Call<ApiResponse> getUserSpecificCouponCode(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("YouTubeVideoTitle")
    Call<ApiResponse> getYouTubeVideoTitle(@FieldMap Map<String, String> params);

    /**
     * One of four Class_ paths, with saveClassMessage, getClassInfoByToken and getClassMessages.
     */
    @FormUrlEncoded
    @POST("Class_JoinClass")
    Call<ApiResponse> joinClassGroup(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Test_OneTime_SaveQuestionsAnswerMarkForReview")
    Call<ReportResponse> markForReview(@FieldMap Map<String, String> params);

    /**
     * paySubscriptionWithPayPal and paySubscriptionWithPayUBiz both reply as PaymentData;
     * paySubscriptionWithRazorPay has its own model, and razorPayCompletePaymentApi a separate
     * path.
     */
    @FormUrlEncoded
    @POST("Subscription_PayPal")
    Call<PaymentData> paySubscriptionWithPayPal(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Subscription_PayUBiz")
    Call<PaymentData> paySubscriptionWithPayUBiz(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Subscription_RazorPay")
    Call<RazorPaySubscriptionResponse> paySubscriptionWithRazorPay(@FieldMap Map<String, String> params);

    /**
     * Posts Subscription_RazorPay_Complete, a path separate from the Subscription_RazorPay call
     * above, and replies as ApiResponse.
     */
    @FormUrlEncoded
    @POST("Subscription_RazorPay_Complete")
    Call<ApiResponse> razorPayCompletePaymentApi(@FieldMap Map<String, String> params);

    /**
     * Posts removeEnrolledCategoryCourse, while removeEnrolledCourse below posts
     * RemovePurchaseCourse; the path, not the method name, picks the server method.
     */
    @FormUrlEncoded
    @POST("removeEnrolledCategoryCourse")
    Call<ApiResponse> removeEnrolledCategoryCourse(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("RemovePurchaseCourse")
    Call<ApiResponse> removeEnrolledCourse(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("removeFromSavedList")
    Call<ApiResponse> removeFromSavedList(@FieldMap Map<String, String> params);

    /**
     * reportQuestion and reportUser both reply as ReportResponse.
     */
    @FormUrlEncoded
    @POST("Test_ReportQuestion")
    Call<ReportResponse> reportQuestion(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("reportUser")
    Call<ReportResponse> reportUser(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Class_SaveClassMessage")
    Call<ApiResponse> saveClassMessage(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("SaveCourseScreenVisit")
    Call<ApiResponse> saveCourseScreenVisit(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Forum_SaveDemand")
    Call<ApiResponse> saveDemand(@FieldMap Map<String, String> params);

    // Account of a user who chose a category before signing up (JoinNewCourseActivity).
    @FormUrlEncoded
    @POST("Signup")
    Call<UserProfile> signup(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("saveFacebookContacts")
    Call<ApiResponse> saveFacebookContacts(@FieldMap Map<String, String> params);

    /**
     * askForumQuestion posts SaveForumPost too but reads AnswerResponse; this one reads
     * ApiResponse.
     */
    @FormUrlEncoded
    @POST("SaveForumPost")
    Call<ApiResponse> saveForumPost(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("saveSubscriptionPageEvents")
    Call<ApiResponse> saveSubscriptionPageEvents(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("scheduleCallApi")
    Call<ApiResponse> scheduleCallApi(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Search_Course_AutoComplete")
    Call<ArrayList<CourseSuggestion>> searchCourseAutoComplete(@FieldMap Map<String, String> params);

    /**
     * Same path and model as RetrofitApiService.sendFeedback.
     */
    @FormUrlEncoded
    @POST("AddFeedback")
    Call<ApiResponse> sendFeedback(@FieldMap Map<String, String> params);

    /**
     * Replies as ReportResponse rather than ApiResponse.
     */
    @FormUrlEncoded
    @POST("SignOut")
    Call<ReportResponse> signOut(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("UpdateUserPhone")
    Call<ApiResponse> updateUserPhone(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Test_StartQuiz")
    Call<StartQuiz> startQuiz(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("FacingProblemDuringPayment")
    Call<ApiResponse> submitProblemDuringPayment(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("SubscriptionResponseFromPayTmSDK")
    Call<ApiResponse> subscriptionResponseFromPayTmSDK(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("TokenLogin")
    Call<UserProfile> tokenLogin(@FieldMap Map<String, String> params);

    /**
     * Forum_UpdatePost here and Forum_EditDetails for editForumDetails are separate paths with
     * different models, ApiResponse and ReportResponse.
     */
    @FormUrlEncoded
    @POST("Forum_UpdatePost")
    Call<ApiResponse> updateForumPost(@FieldMap Map<String, String> params);

    /**
     * The rating calls differ in reply: ApiResponse here and for updateCourseRating, an Integer
     * for updateStudyRating.
     */
    @FormUrlEncoded
    @POST("updateTestRating")
    Call<ApiResponse> updateTestRating(@FieldMap Map<String, String> params);

    // The calls below are also in ApiInterfaceWithRxJava; some callers reach them through this client.

    @FormUrlEncoded
    @POST("GenerateCode")
    Observable<ReportResponse> generateCode(@FieldMap Map<String, String> params);

    /**
     * Replies as ReportResponse, as generateCode and validateOTP do; loginWithPhone replies with a
     * UserProfile instead.
     */
    @FormUrlEncoded
    @POST("GenerateOTP_Login")
    Observable<ReportResponse> generateOTPForLogin(@FieldMap Map<String, String> params);

    /**
     * Like each Observable here, it emits the parsed reply once and completes, and an HTTP error
     * status arrives as an error rather than an item; it posts TestAttempted, while
     * getAttemptedTestList posts its own path and gets a list of Test.
     */
    @FormUrlEncoded
    @POST("TestAttempted")
    Observable<CommonResponse> getAttemptedTest(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("BundlesBoughtTogether")
    Observable<BundleBuyTogetherContent> getBuyTogethrContent(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("CourseListWithBundleId")
    Observable<BundleCourseList> getCourseListWithBundleId(@FieldMap Map<String, String> params);

    /**
     * ContentRated and ContentViewed both reply as CommonResponse.
     */
    @FormUrlEncoded
    @POST("ContentRated")
    Observable<CommonResponse> getRatedContent(@FieldMap Map<String, String> params);

    /**
     * Replies as SharedPreferenceData, the only use of that model here.
     */
    @FormUrlEncoded
    @POST("GetSharedPreference")
    Observable<SharedPreferenceData> getSharedPreferences(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Testing_UnAttemptedTestWithCourseIdWithObject")
    Observable<UnAttemptedTestResponse> getUnAttemptedTestWithCourseId(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("GetCourseNextContent")
    Observable<ArrayList<ContentPageList>> getUpNextContent(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("ContentViewed")
    Observable<CommonResponse> getViewedContent(@FieldMap Map<String, String> params);

    /**
     * Same path and model as RetrofitApiService.getWeakTopic_Test, which suspends instead of
     * returning an Observable.
     */
    @FormUrlEncoded
    @POST("User_WeakTopicAndTests_Pagination_v1")
    Observable<CachedTestLists> getWeakTopic_Test(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("LoginWithPhone_OTP")
    Observable<UserProfile> loginWithPhone(@FieldMap Map<String, String> params);

    /**
     * Each element becomes a Content, the model of RetrofitApiService's recommended and recently
     * viewed lists.
     */
    @FormUrlEncoded
    @POST("Search_Content")
    Observable<ArrayList<Content>> searchContent(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("ValidateOTP")
    Observable<ReportResponse> validateOTP(@FieldMap Map<String, String> params);
    /**
     * The calls from here to the end return Call again, not Observable.
     */
    @FormUrlEncoded
    @POST("coursesListForStatsFilter")
    Call<com.valmerix.model.ResponseCoursesListForStatsFilter> getCoursesListForStatsFilter(@FieldMap Map<String, String> params);

    /**
     * Reads into ResponseNewAnalysis, whose figures stay Strings for the caller to parse.
     */
    @FormUrlEncoded
    @POST("getAnalysisNew")
    Call<com.valmerix.model.ResponseNewAnalysis> getAnalysisNew(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getAttemptedTestList")
    Call<ArrayList<com.valmerix.datamodels.Test>> getAttemptedTestList(@FieldMap Map<String, String> params);

    // Community: forum threads, study groups and one-to-one chat.
    @FormUrlEncoded
    @POST("GetForumPostDetails")
    Call<ArrayList<com.valmerix.datamodels.ContentItem2>> getForumPostDetails(@FieldMap Map<String, String> params);

    /**
     * postForumReply posts Forum_SavePostReply too but reads ApiStatusResponse; this one reads
     * ApiResponse.
     */
    @FormUrlEncoded
    @POST("Forum_SavePostReply")
    Call<ApiResponse> saveForumPostReply(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Forum_SavePostReply")
    Call<com.valmerix.datamodels.ApiStatusResponse> postForumReply(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Forum_EditDetails")
    Call<ReportResponse> editForumDetails(@FieldMap Map<String, String> params);

    /**
     * deleteForumAnswer posts Forum_Delete too but reads ApiResponse; this one reads
     * ReportResponse.
     */
    @FormUrlEncoded
    @POST("Forum_Delete")
    Call<ReportResponse> deleteForumPost(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Forum_Upvote")
    Call<ApiResponse> upvoteForumPost(@FieldMap Map<String, String> params);

    /**
     * Form-encoded like the rest, not multipart, so the document travels as text in field values.
     */
    @FormUrlEncoded
    @POST("UploadTextDocument")
    Call<com.valmerix.datamodels.UploadResponse> uploadTextDocument(@FieldMap Map<String, String> params);

    /**
     * Recent unanswered questions are read as FeedItem, the model of the saved content list.
     */
    @FormUrlEncoded
    @POST("Get_Recent_UnAnsweredQuestionsListWith_CatId")
    Call<ArrayList<FeedItem>> getRecentUnansweredQuestions(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Class_GetClassInfoByToken")
    Call<com.valmerix.datamodels.ClassInfoResponse> getClassInfoByToken(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Chat_PeopleList")
    Call<ArrayList<com.valmerix.datamodels.DiscussContact>> getChatPeopleList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("RecomendedPeople")
    Call<ArrayList<com.valmerix.datamodels.ChatList>> getRecommendedPeople(@FieldMap Map<String, String> params);

    /**
     * Blocking replies as ApiResponse, while unblockChatUser replies as ChatInfo.
     */
    @FormUrlEncoded
    @POST("Chat_BlockIndividualUserForChat")
    Call<ApiResponse> blockChatUser(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Chat_UnBlockIndividualUserForChat")
    Call<com.valmerix.datamodels.ChatInfo> unblockChatUser(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Chat_RemoveOldMessage")
    Call<ApiResponse> removeOldChatMessages(@FieldMap Map<String, String> params);

    /**
     * Class messages and getChatMessages both read lists of ChatMessage.
     */
    @FormUrlEncoded
    @POST("Class_GetClassMessages")
    Call<ArrayList<com.valmerix.datamodels.ChatMessage>> getClassMessages(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Get_TopAnswersListWith_CatSpecific_page")
    Call<HomeFeedData> getTopAnswers(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Chat_MessageList")
    Call<ArrayList<com.valmerix.datamodels.ChatMessage>> getChatMessages(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Chat_SaveMessage")
    Call<ApiResponse> saveChatMessage(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("SaveForumPost")
    Call<com.valmerix.datamodels.AnswerResponse> askForumQuestion(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Forum_Delete")
    Call<ApiResponse> deleteForumAnswer(@FieldMap Map<String, String> params);
    /**
     * The whole reply becomes one String, not a model; a body the converter cannot read as a
     * string goes to onFailure.
     */
    @FormUrlEncoded
    @POST("FollowUnFollow")
    Call<String> followUnFollow(@FieldMap Map<String, String> params);
    /**
     * Each element becomes a UserProfile, the model of the login calls.
     */
    @FormUrlEncoded
    @POST("getFollowList")
    Call<ArrayList<com.valmerix.datamodels.UserProfile>> getFollowList(@FieldMap Map<String, String> params);
}
