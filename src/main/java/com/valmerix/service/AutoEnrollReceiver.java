package com.valmerix.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valmerix.datamodels.StatusMessage;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The alarm JoinNewCourseActivity2 sets: when the user has not confirmed the chosen category
 * within 3 minutes, it is joined in the background with the token the alarm carries.
 */
public class AutoEnrollReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        CommonParams params = new CommonParams.Builder()
                .add("token", intent.getStringExtra("token"))
                .add("apiKey", "YOUR_API_KEY")
                .add("catId", intent.getStringExtra("catId"))
                .build();
        final PendingResult pendingResult = goAsync();
        RestClient.getNewApiInterface().enrollCategoryCourses(params.getMap()).enqueue(new Callback<StatusMessage>() {
            @Override
            public void onResponse(Call<StatusMessage> call, Response<StatusMessage> response) {
                pendingResult.finish();
            }

            @Override
            public void onFailure(Call<StatusMessage> call, Throwable t) {
                pendingResult.finish();
            }
        });
    }
}
