package com.valmerix.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

/**
 * After joining a category, reloads the signed-in user from the server and stores it, so the
 * screens that read the stored user see the new enrolment.
 */
public class EnrollmentSyncTask extends AsyncTask<Void, Void, Void> {

    private final UserCacheManager userCacheManager;

    public EnrollmentSyncTask(Context context) {
        userCacheManager = new UserCacheManager(context.getApplicationContext());
    }

    @Override
    protected Void doInBackground(Void... voids) {
        CommonParams params = new CommonParams.Builder()
                .add("token", userCacheManager.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();
        try {
            UserData userData = RestClient.getNewApiInterface().getUserInfo(params.getMap()).execute().body();
            // A reply without the session token would sign the user out: keep the stored one then.
            if (userData != null && !TextUtils.isEmpty(userData.getToken())) {
                userCacheManager.storeUser(userData);
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
