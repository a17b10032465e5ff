package com.valmerix.stub;

import androidx.test.core.app.ApplicationProvider;

import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

/** Signs the seed user in against the running stand-in and stores the session as the app does. */
public final class TestSession {
    public static UserData signIn() {
        RestClient.init(ApplicationProvider.getApplicationContext());
        UserData user = RestClient.getApiService()
                .signIn(BackendStubTest.form(null, "email", "asha@example.com", "password", "learn123")).blockingFirst();
        new UserCacheManager(ApplicationProvider.getApplicationContext()).storeUser(user);
        return user;
    }
}
