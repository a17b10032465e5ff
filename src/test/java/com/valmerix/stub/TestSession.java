package com.valmerix.stub;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.facebook.FacebookSdk;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

import java.util.HashMap;

/** Signs the seed user in against the running stand-in and stores the session as the app does. */
public final class TestSession {
    public static UserData signIn() {
        startLibraries(); // as on a device, whichever test runs first
        RestClient.init(ApplicationProvider.getApplicationContext());
        UserData user = RestClient.getApiService()
                .signIn(form(null, "email", "asha@example.com", "password", "learn123")).blockingFirst();
        new UserCacheManager(ApplicationProvider.getApplicationContext()).storeUser(user);
        return user;
    }

    /** A request's form fields as the app sends them: the api key, the token when given, then the pairs. */
    static HashMap<String, String> form(String token, String... kv) {
        HashMap<String, String> m = new HashMap<>();
        m.put("apiKey", "YOUR_API_KEY");
        if (token != null) m.put("token", token);
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    /**
     * What the libraries' own start-up providers do on a device (this host creates a provider only
     * when it is first queried): Picasso's context, the Facebook and Firebase SDKs, WorkManager.
     */
    public static void startLibraries() {
        Context context = ApplicationProvider.getApplicationContext();
        context.getContentResolver().acquireContentProviderClient("com.valmerix.humanities.com.squareup.picasso");
        FacebookSdk.setApplicationId("0");
        FacebookSdk.setClientToken("0");
        FacebookSdk.sdkInitialize(context);
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context, new FirebaseOptions.Builder()
                    .setApplicationId("1:1:android:1").setProjectId("stand-in").setApiKey("0").build());
        }
        try {
            WorkManager.initialize(context, new Configuration.Builder().build());
        } catch (IllegalStateException alreadyStarted) {
        }
    }
}
