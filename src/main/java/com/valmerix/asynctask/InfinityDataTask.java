package com.valmerix.asynctask;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.valmerix.datamodels.SubscriptionPaymentData;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.sqlite.ContentDatabase;

/**
 * Fetches the subscription page's data off the main thread and keeps it in the local store as the
 * "infinity_data" list (DiscussTabViewModel.loadData reads it back). A failed fetch leaves the list
 * absent, so HomeActivity tries again on a later launch.
 */
public class InfinityDataTask extends AsyncTask<Void, Void, Void> {
    private final Context context;
    private final String token;

    public InfinityDataTask(Context context, String token) {
        this.context = context.getApplicationContext();
        this.token = token;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", token)
                .add("apiKey", "YOUR_API_KEY")
                .build();
        try {
            SubscriptionPaymentData data = RestClient.getNewApiInterface().getSubscriptionDetails(commonParams.getMap()).execute().body();
            if (data != null) {
                ContentValues values = new ContentValues();
                values.put("list_name", "infinity_data");
                values.put("list_data", new Gson().toJson(data));
                context.getContentResolver().insert(ContentDatabase.ListEntry.CONTENT_URI, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
