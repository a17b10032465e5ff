/*
 * Refreshes the cached user profile when the broadcast arrives. The receiver starts a background
 * task and returns at once. The task builds request parameters from the cached token and from the
 * user ID found in cached user JSON. It then calls getUserInfo synchronously on that background
 * thread and stores any successful response through UserCacheManager. Failures are only printed.
 */
package com.valmerix.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleObserver;

import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.ref.WeakReference;

import retrofit2.Response;

public class PurchasedThroughCRMLinkReceiver extends BroadcastReceiver implements LifecycleObserver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        new FetchUserInfoTask(context).execute();
    }


    public static final class FetchUserInfoTask extends AsyncTask<Void, Void, Void> {
        /**
         * A weak reference keeps the pending task from holding the receiver's context alive, so
         * every later get() may return null.
         */
        public final WeakReference<Context> contextRef;
        public FetchUserInfoTask(Context context) {
            this.contextRef = new WeakReference<>(context);
        }
        @Override
        public final Void doInBackground(Void... voids) {
            String token = new UserCacheManager(contextRef.get()).getToken();
            CommonParams.Builder builder = new CommonParams.Builder();
            // add takes the value first and the parameter name second.
            builder.add(new UserCacheManager(contextRef.get()).getToken(), "token");
            builder.add("YOUR_API_KEY", "apiKey");
            Context context = contextRef.get();
            SharedPreferences sharedPreferences = null;
            if (context != null) {
                sharedPreferences = context.getSharedPreferences("com.valmerix.humanitiesuser_data", 0);
            }

            if (context != null) {
                com.google.firebase.FirebaseApp.initializeApp(context);
            }
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.serializeNulls();
            Gson gson = gsonBuilder.create();

            UserData userDetails = null;
            // With no context the preferences stay null and json is null. TextUtils.isEmpty treats
            // both null and an empty string as empty, so the user ID falls back to 0L.
            String json = sharedPreferences != null ? sharedPreferences.getString("prefs_user_data", "") : null;
            if (!TextUtils.isEmpty(json)) {
                userDetails = gson.fromJson(json, new TypeToken<UserData>() {}.getType());
            }
            builder.add(userDetails != null ? userDetails.getUserId() : 0L, "userid");
            CommonParams newBuilder = new CommonParams(builder);
            try {
                UserData userData;
                Response<UserData> response = RestClient.getService().getUserInfo(newBuilder.getParams()).execute();
                // Only a successful response with a non-null body overwrites the cached user;
                // otherwise the cache is left as it was.
                if (response.isSuccessful() && response.body() != null && (userData = response.body()) != null) {
                    Context context2 = contextRef.get();
                    new UserCacheManager(context2).storeUser(userData);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
