package com.valmerix.retrofit2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Delivers a call's body to success(), or its failure to the error callback: failure(), onError()
 * and onFailure() are one callback under three names; a subclass overrides the one it uses.
 * Shows a progress dialog while the call runs and resends a call that failed on the network once,
 * as the flags say.
 */
public abstract class ResponseResolver<T> implements Callback<T> {
    private final String apiName;
    private final String log;
    private final boolean autoRetry;
    private boolean retried;
    private ProgressDialog progress;

    public ResponseResolver(Activity activity, String apiName, String log) {
        this(activity, false, false, apiName, log);
    }

    public ResponseResolver(Activity activity, boolean showLoader, String apiName, String log) {
        this(activity, showLoader, false, apiName, log);
    }

    public ResponseResolver(Activity activity, boolean showProgress, boolean autoRetry, String apiName, String log) {
        this.apiName = apiName;
        this.log = log;
        this.autoRetry = autoRetry;
        if (showProgress) {
            progress = ProgressDialog.show(activity, null, "Loading...", true);
        }
    }

    public abstract void success(T t);

    public void failure(APIError error) {
        onError(error);
    }

    public void onError(APIError error) {
        onFailure(error);
    }

    public void onFailure(APIError error) {
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        dismiss();
        if (response.isSuccessful()) {
            success(response.body());
            return;
        }
        String message = response.message();
        try {
            message = response.errorBody().string();
        } catch (IOException ignored) {
        }
        Log.e(apiName, log + " -> " + response.code() + " " + message);
        failure(new APIError(response.code(), message));
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (autoRetry && !retried && !call.isCanceled()) {
            retried = true;
            call.clone().enqueue(this);
            return;
        }
        dismiss();
        Log.e(apiName, log, t);
        failure(new APIError(0, t.getMessage()));
    }

    private void dismiss() {
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
    }
}
