/*
 * Fills QuizScoreFragment's result screen from the "Test_TopScorers" response. The score breakdown
 * feeds a three-column comparison of user, topper and average (correct, incorrect, skipped,
 * accuracy, marks and time), with each value both shown and stored on the fragment, and it decides
 * whether the comparison card appears. On a first attempt the user's score is also added to a
 * running total in preferences. Then the overall leaderboard, with the user appended if missing,
 * and the friends leaderboard are bound, each row opening that user's profile. Errors change
 * nothing on screen.
 */
package com.valmerix.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.constant.AppConstants;
import com.valmerix.datamodels.LeaderboardEntry;
import com.valmerix.datamodels.TestScoreResponse;
import com.valmerix.datamodels.TestScoreResponse.ScoreBreakdown;
import com.valmerix.datamodels.TestScoreResponse.ScoreBreakdown.ScoreDetail;
import com.valmerix.datamodels.UserProfile;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.CourseNavigator;

import java.text.DecimalFormat;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class TopScorersResolver extends ResponseResolver<TestScoreResponse> {

    public final QuizScoreFragment fragment;
    /**
     * Set on the user's own leaderboard row when one is appended; either value may be null, in
     * which case it is left unset.
     */
    public final String userName, userPhoto;

    public TopScorersResolver(QuizScoreFragment fragment, FragmentActivity activity, String params, String userName, String userPhoto) {
        super(activity, "Test_TopScorers", params);
        this.fragment = fragment;
        this.userName = userName;
        this.userPhoto = userPhoto;
    }

    @Override
    public final void onError(APIError error) {

    }

    @Override
    public void success(TestScoreResponse response) {
        Objects.toString(response);
        final QuizScoreFragment f = fragment;
        // Returns early when the fragment is detached, so neither the binding nor preferences are
        // touched after the screen is gone.
        if (!f.isAdded()) {
            return;
        }
        // Set before any null checks, so it is true even when the response has no breakdown and no
        // leaderboards.
        f.topScorersLoaded = true;
        ScoreBreakdown scoreBreakdown = response.getScoreBreakdown();
        Objects.toString(scoreBreakdown);
        if (scoreBreakdown != null) {
            // Visibility is decided in layers: the card is shown first, a reattempt then hides it,
            // a low score hides both views, and a topper with zero marks hides both again; the
            // last matching rule wins.
            f.binding.scoreComparison.comparisonLayout.setVisibility(View.GONE);
            f.binding.compareCard.compareCardLayout.setVisibility(View.VISIBLE);
            Objects.toString(scoreBreakdown.getAverageScore());
            if (!f.isReattempt) {
                f.binding.scoreComparison.comparisonLayout.setVisibility(View.GONE);
                f.binding.compareCard.compareCardLayout.setVisibility(View.VISIBLE);
            } else {
                f.binding.compareCard.compareCardLayout.setVisibility(View.GONE);
                f.binding.scoreComparison.comparisonLayout.setVisibility(View.GONE);
            }
            // Either condition alone hides both views; for example, userScore 60 with
            // userPercentage 65 hides them. userScore here still holds the fragment's value from
            // before this response, because it is overwritten from the breakdown further down.
            if ((f.userScore < 50) || (f.userPercentage < 70)) {
                f.binding.scoreComparison.comparisonLayout.setVisibility(View.GONE);
                f.binding.compareCard.compareCardLayout.setVisibility(View.GONE);
            }
            ScoreDetail scoreDetail = scoreBreakdown.getUserScore();
            DecimalFormat decimalFormat = f.decimalFormat;
            if (scoreDetail != null) {
                scoreDetail = scoreBreakdown.getUserScore();
                scoreDetail.getAccuracy();
                f.userScore = scoreDetail.getScore();
                // Reattempts are skipped so each test adds to the total once; the key is
                // TOTAL_SCORE plus the fragment's suffix, the total starts from 0 when the key is
                // absent, and the int score is added as a float.
                if (!f.isReattempt) {
                    // Add the score to the total saved in preferences
                    f.preferences.edit()
                            .putFloat(AppConstants.TOTAL_SCORE + f.scorePrefSuffix, f.preferences.getFloat(AppConstants.TOTAL_SCORE + f.scorePrefSuffix, 0) + (float) f.userScore)
                            .apply();
                }
                f.binding.scoreComparison.tvMyCorrect.setText("" + decimalFormat.format(scoreDetail.getCorrect()));
                f.myCorrect = scoreDetail.getCorrect();
                f.binding.scoreComparison.tvMyIncorrect.setText("" + decimalFormat.format(scoreDetail.getIncorrect()));
                f.myIncorrect = scoreDetail.getIncorrect();
                f.binding.scoreComparison.tvMySkipped.setText("" + decimalFormat.format(scoreDetail.getSkipped()));
                // Attempted is correct plus incorrect; the skipped count is only displayed and not
                // stored, and the topper and average columns follow the same rule.
                f.myAttempted = f.myCorrect + f.myIncorrect;
                f.binding.scoreComparison.tvMyAccuracy.setText("" + decimalFormat.format(scoreDetail.getAccuracy()));
                f.myAccuracy = scoreDetail.getAccuracy();
                f.binding.scoreComparison.tvMyMarks.setText("" + decimalFormat.format(scoreDetail.getMarks()));
                f.myMarks = scoreDetail.getMarks();
                // Time is handled only when the time string is non-empty; otherwise myTimeMillis
                // and the label keep their earlier values.
                if (!TextUtils.isEmpty(scoreDetail.getTimeTaken())) {
                    f.myTimeMillis = scoreDetail.getTimeTakenMillis();
                    // Under a minute shows seconds, under an hour minutes and seconds, and from an
                    // hour on hours, minutes and seconds. For example, 125000 ms gives "2m 5s" and
                    // 3725000 ms gives "1h 2m 5s".
                    if (f.myTimeMillis < 60000) {
                        f.binding.scoreComparison.tvMyTime.setText(String.format("%ds", TimeUnit.MILLISECONDS.toSeconds(f.myTimeMillis)));
                    } else if (f.myTimeMillis < 3600000) {
                        // The seconds part is total seconds minus the whole minutes in seconds:
                        // 125000 ms is 125 s and 2 whole minutes, so 125 − 120 = 5.
                        f.binding.scoreComparison.tvMyTime.setText(String.format("%dm %ds", TimeUnit.MILLISECONDS.toMinutes(f.myTimeMillis), TimeUnit.MILLISECONDS.toSeconds(f.myTimeMillis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(f.myTimeMillis))
                        ));
                    } else if (f.myTimeMillis >= 3600000) {
                        // The minutes part subtracts the whole hours: 3725000 ms is 62 minutes and
                        // 1 hour, so 62 − 60 = 2, and the seconds are 3725 − 3720 = 5.
                        f.binding.scoreComparison.tvMyTime.setText(String.format("%dh %dm %ds", TimeUnit.MILLISECONDS.toHours(f.myTimeMillis), TimeUnit.MILLISECONDS.toMinutes(f.myTimeMillis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(f.myTimeMillis)), TimeUnit.MILLISECONDS.toSeconds(f.myTimeMillis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(f.myTimeMillis))
                        ));
                    }
                }

            }
            if (scoreBreakdown.getTopperScore() != null) {
                scoreDetail = scoreBreakdown.getTopperScore();
                // A topper with zero marks hides both comparison views, overriding the earlier
                // choices, but the topper's values are still filled in below.
                if (scoreDetail.getMarks() == 0) {
                    f.binding.scoreComparison.comparisonLayout.setVisibility(View.GONE);
                    f.binding.compareCard.compareCardLayout.setVisibility(View.GONE);
                }
                scoreDetail.getAccuracy();
                scoreDetail.getScore();

                // The topper's correct count is shown as a plain number; every other value here
                // goes through the fragment's DecimalFormat.
                f.binding.scoreComparison.tvTopperCorrect.setText("" + scoreDetail.getCorrect());
                f.topperCorrect = scoreDetail.getCorrect();
                f.binding.scoreComparison.tvTopperIncorrect.setText("" + decimalFormat.format(scoreDetail.getIncorrect()));
                f.topperIncorrect = scoreDetail.getIncorrect();
                f.binding.scoreComparison.tvTopperSkipped.setText("" + decimalFormat.format(scoreDetail.getSkipped()));
                f.topperAttempted = f.topperCorrect + f.topperIncorrect;
                f.binding.scoreComparison.tvTopperAccuracy.setText("" + decimalFormat.format(scoreDetail.getAccuracy()));
                f.topperAccuracy = scoreDetail.getAccuracy();
                f.binding.scoreComparison.tvTopperMarks.setText("" + decimalFormat.format(scoreDetail.getMarks()));
                f.topperMarks = scoreDetail.getMarks();

                if (!TextUtils.isEmpty(scoreDetail.getTimeTaken())) {
                    f.topperTimeMillis = scoreDetail.getTimeTakenMillis();

                    if (f.myTimeMillis > f.topperTimeMillis) {
                        f.binding.scoreComparison.tvTopperTime.setTypeface(f.regularTypeface);
                        f.binding.scoreComparison.tvTopperTime.setTypeface(f.boldTypeface);
                    } else {
                        f.binding.scoreComparison.tvTopperTime.setTypeface(f.boldTypeface);
                        f.binding.scoreComparison.tvTopperTime.setTypeface(f.regularTypeface);
                    }
                    // The ranges match the user's time: 45000 ms gives "45s" and 600000 ms gives
                    // "10m 0s".
                    if (f.topperTimeMillis < 60000) {
                        f.binding.scoreComparison.tvTopperTime.setText(String.format("%ds", TimeUnit.MILLISECONDS.toSeconds(f.topperTimeMillis)));
                    } else if (f.topperTimeMillis < 3600000) {
                        f.binding.scoreComparison.tvTopperTime.setText(String.format("%dm %ds", TimeUnit.MILLISECONDS.toMinutes(f.topperTimeMillis), TimeUnit.MILLISECONDS.toSeconds(f.topperTimeMillis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(f.topperTimeMillis))
                        ));
                    } else if (f.topperTimeMillis >= 3600000) {
                        f.binding.scoreComparison.tvTopperTime.setText(String.format("%dh %dm %ds", TimeUnit.MILLISECONDS.toHours(f.topperTimeMillis), TimeUnit.MILLISECONDS.toMinutes(f.topperTimeMillis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(f.topperTimeMillis)), TimeUnit.MILLISECONDS.toSeconds(f.topperTimeMillis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(f.topperTimeMillis))
                        ));
                    }

                }
            }
            if (scoreBreakdown.getAverageScore() != null) {
                scoreDetail = scoreBreakdown.getAverageScore();
                scoreDetail.getAccuracy();
                scoreDetail.getScore();

                f.binding.scoreComparison.tvAverageCorrect.setText(String.format("" + decimalFormat.format(scoreDetail.getCorrect())));
                f.averageCorrect = scoreDetail.getCorrect();
                f.binding.scoreComparison.tvAverageIncorrect.setText(String.format("" + decimalFormat.format(scoreDetail.getIncorrect())));
                f.averageIncorrect = scoreDetail.getIncorrect();
                f.binding.scoreComparison.tvAverageSkipped.setText(String.format("" + decimalFormat.format(scoreDetail.getSkipped())));
                f.averageAttempted = f.averageCorrect + f.averageIncorrect;
                f.binding.scoreComparison.tvAverageAccuracy.setText("" + decimalFormat.format(scoreDetail.getAccuracy()));
                f.averageAccuracy = scoreDetail.getAccuracy();
                f.binding.scoreComparison.tvAverageMarks.setText("" + decimalFormat.format(scoreDetail.getMarks()));
                f.averageMarks = scoreDetail.getMarks();
                // Fires the compare button's click listener from code once the average counts,
                // accuracy and marks are set, before the average time is filled in.
                f.binding.compareCard.compareButton.performClick();

                if (!TextUtils.isEmpty(scoreDetail.getTimeTaken())) {
                    f.averageTimeMillis = scoreDetail.getTimeTakenMillis();

                    // Exactly 3600000 ms falls into the hour branch and gives "1h 0m 0s".
                    if (f.averageTimeMillis < 60000) {
                        f.binding.scoreComparison.tvAverageTime.setText(String.format("%ds", TimeUnit.MILLISECONDS.toSeconds(f.averageTimeMillis)));
                    } else if (f.averageTimeMillis < 3600000) {
                        f.binding.scoreComparison.tvAverageTime.setText(String.format("%dm %ds", TimeUnit.MILLISECONDS.toMinutes(f.averageTimeMillis), TimeUnit.MILLISECONDS.toSeconds(f.averageTimeMillis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(f.averageTimeMillis))
                        ));
                    } else if (f.averageTimeMillis >= 3600000) {
                        f.binding.scoreComparison.tvAverageTime.setText(String.format("%dh %dm %ds", TimeUnit.MILLISECONDS.toHours(f.averageTimeMillis), TimeUnit.MILLISECONDS.toMinutes(f.averageTimeMillis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(f.averageTimeMillis)), TimeUnit.MILLISECONDS.toSeconds(f.averageTimeMillis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(f.averageTimeMillis))
                        ));
                    }
                }

            }
        } else {
            f.binding.scoreComparison.comparisonLayout.setVisibility(View.GONE);
            f.binding.compareCard.compareCardLayout.setVisibility(View.GONE);
        }
        // A null or empty leaderboard hides its section.
        if (response.getLeaderboard() != null && !response.getLeaderboard().isEmpty()) {
            f.binding.leaderboardLayout.setVisibility(View.VISIBLE);
            f.binding.rvLeaderboard.setLayoutManager(new LinearLayoutManager(f.getActivity()));

            // The current user's row is built from the cached profile and the constructor's name
            // and photo; it is added only when the user is not already in the list.
            LeaderboardEntry leaderboardEntry = new LeaderboardEntry();

            UserProfile userProfile = f.userCacheManager.getUserData();
            if (userProfile != null) {
                leaderboardEntry.setFullName(userProfile.getFullName());
                leaderboardEntry.setImageUrl(userProfile.getImageUrl());
                leaderboardEntry.setUserId(String.valueOf(userProfile.getUserId()));
            }
            if (userName != null) {
                leaderboardEntry.setUserName(userName);
            }
            if (userPhoto != null) {
                leaderboardEntry.setUserPhoto(userPhoto);
            }
            for (LeaderboardEntry data : response.getLeaderboard()) {
                // The profile's numeric id is converted to a string to compare with each entry's
                // string id.
                if (userProfile != null && data.getUserId().equals(String.valueOf(userProfile.getUserId()))) {
                    // This resolver only ever sets the flag to true, so once the user is found it
                    // stays true for later responses to the same fragment.
                    f.userInLeaderboard = true;
                }
            }
            // The row is appended at index size(), the end of the response's own list, which the
            // adapter and the click handler below both read.
            if (!f.userInLeaderboard) {
                response.getLeaderboard().add(response.getLeaderboard().size(), leaderboardEntry);
            }


            // The click handler reads from the same list the adapter holds, so a tap position maps
            // to the appended user row as well.
            RecyclerView.Adapter<?> adapter = f.new LeaderboardAdapter(response.getLeaderboard(), (position, view) -> {
                LeaderboardEntry leaderboardEntry1 = response.getLeaderboard().get(position);
                f.firebaseAnalytics.logEvent("TestResultScr_LeaderBoard_click", null);
                CourseNavigator.openUserProfile(f.getActivity(), leaderboardEntry1.getUserId());
            });
            adapter.notifyDataSetChanged();
            f.binding.rvLeaderboard.setAdapter(adapter);
        } else {
            f.binding.leaderboardLayout.setVisibility(View.GONE);
        }

        // The friends list is bound as received, with no user row appended.
        if (response.getFriendsLeaderboard() != null && !response.getFriendsLeaderboard().isEmpty()) {
            f.binding.friendsLeaderboardLayout.setVisibility(View.VISIBLE);
            f.binding.rvFriendsLeaderboard.setLayoutManager(new LinearLayoutManager(f.getActivity()));

            f.binding.rvFriendsLeaderboard.setAdapter(f.new LeaderboardAdapter(response.getFriendsLeaderboard(), (position, view) -> {
                LeaderboardEntry leaderboardEntry1 = response.getFriendsLeaderboard().get(position);
                f.firebaseAnalytics.logEvent("TestResultScr_Friend_LeaderBoard_click", null);
                CourseNavigator.openUserProfile(f.getActivity(), leaderboardEntry1.getUserId());
            }));
        } else {
            f.binding.friendsLeaderboardLayout.setVisibility(View.GONE);
        }
    }
}
