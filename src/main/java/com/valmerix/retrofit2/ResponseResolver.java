package com.valmerix.retrofit2;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import java.lang.annotation.Annotation;
import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

/**
 * The Retrofit callback that the app's resolvers extend. A successful reply goes to success; any
 * other reply, and any failure to reach the server, becomes an APIError.
 * <p>
 * An error reply is read from its body (statusCode and message) when the body has them, and
 * otherwise from the HTTP status. A failure to connect gets code 900 and the no-internet message,
 * so its APIError reports isNoInternet. The error goes to failure, whose default passes it on to
 * onError, then onFailure, then error; a resolver overrides the one it needs.
 * <p>
 * apiName is the server method the call went to and params the request as text; both are logged
 * with every error.
 */
public abstract class ResponseResolver<T> implements Callback<T> {

    public static final String NO_INTERNET_MESSAGE =
            "No internet connection. Please connect to internet and try again.";

    private static final String TAG = "ResponseResolver";

    private final WeakReference<Activity> activityRef;
    // The callers show and dismiss their own progress views; the flag is kept as they pass it.
    private final boolean showLoading;
    private final boolean showError;
    private final String apiName;
    private final String params;

    public ResponseResolver(Activity activity) {
        this(activity, false, false, "", "");
    }

    public ResponseResolver(Activity activity, String apiName, String params) {
        this(activity, false, false, apiName, params);
    }

    public ResponseResolver(Activity activity, boolean showLoading, String apiName, String params) {
        this(activity, showLoading, false, apiName, params);
    }

    /**
     * With showError set, the error message is also shown as a toast while the activity is alive.
     */
    public ResponseResolver(Activity activity, boolean showLoading, boolean showError, String apiName,
                            String params) {
        this.activityRef = new WeakReference<>(activity);
        this.showLoading = showLoading;
        this.showError = showError;
        this.apiName = apiName == null ? "" : apiName.trim();
        this.params = params;
    }

    public abstract void success(T t);

    public void failure(APIError error) {
        onError(error);
    }

    public void onError(APIError error) {
        onFailure(error);
    }

    public void onFailure(APIError error) {
        error(error);
    }

    public void error(APIError error) {
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            success(response.body());
        } else {
            fireError(parseError(response));
        }
    }

    /**
     * Reads statusCode and message from the error body; without a readable body the HTTP code and
     * reason are used.
     */
    private static APIError parseError(Response<?> response) {
        try {
            if (response.errorBody() != null) {
                Converter<ResponseBody, APIError> converter = RestClient.getRetrofit()
                        .responseBodyConverter(APIError.class, new Annotation[0]);
                APIError error = converter.convert(response.errorBody());
                if (error != null) {
                    return error;
                }
            }
        } catch (Exception e) {
            // An error body that is not JSON falls back to the HTTP status below.
        }
        return new APIError(response.code(), response.message());
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        fireError(new APIError(900, getErrorMessage(t)));
    }

    private void fireError(APIError error) {
        Log.e(TAG, apiName + " " + params + " -> " + error.getStatusCode() + " " + error.getMessage());
        Activity activity = activityRef.get();
        if (showError && activity != null && !activity.isFinishing()) {
            Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
        }
        failure(error);
    }

    /**
     * The message for a failed call: the no-internet message when the server could not be reached,
     * otherwise the exception's own message.
     */
    public static String getErrorMessage(Throwable t) {
        if (t instanceof UnknownHostException || t instanceof ConnectException
                || t instanceof SocketTimeoutException) {
            return NO_INTERNET_MESSAGE;
        }
        return t.getMessage();
    }

    /** An error message for display after other text: empty for none, else the trimmed message. */
    public static String formatErrorMessage(String message) {
        return message == null ? "" : message.trim();
    }
}
