package com.valmerix.stub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.RestClient;
import java.util.HashMap;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The stand-in for the app's backend, through the app's own client (RestClient at R.string.base_url). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BackendStubTest {
    @BeforeClass
    public static void up() {
        BackendStub.start();
    }

    @AfterClass
    public static void down() throws Exception {
        BackendStub.stop();
    }

    static HashMap<String, String> form(String token, String... kv) {
        HashMap<String, String> m = new HashMap<>();
        m.put("apiKey", "YOUR_API_KEY");
        if (token != null) m.put("token", token);
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    static String signIn() {
        RestClient.init(RuntimeEnvironment.getApplication());
        return RestClient.getApiService().signIn(form(null, "email", "asha@example.com", "password", "learn123"))
                .blockingFirst().getToken();
    }

    @Test
    public void signInThenReadUser() throws Exception {
        String token = signIn();
        UserData user = RestClient.getNewApiInterface().getUserInfo(form(token)).execute().body();
        assertEquals(101, user.getUserId());
        assertEquals("Asha Rao", user.getName());
        assertFalse(user.isSubscribed());
        assertEquals(401, RestClient.getNewApiInterface().getUserInfo(form("wrong")).execute().code());
    }

    @Test
    public void saveThenRead() throws Exception {
        String token = signIn();
        assertTrue(RestClient.getNewApiInterface().addToSavedList(form(token, "ContentId", "1103", "Type", "1"))
                .execute().isSuccessful());
        // the app's saved-list screen is missing, so its read has no client method yet
        Request read = new Request.Builder().url("http://127.0.0.1:8089/GetUsersSavedList")
                .post(new FormBody.Builder().add("token", token).add("apiKey", "YOUR_API_KEY").build()).build();
        assertTrue(new OkHttpClient().newCall(read).execute().body().string().contains("Harappan Cities"));

        RestClient.getNewApiInterface().updateContentRating(form(token, "fileGuid", "g1101", "rating", "5")).execute();
        assertEquals("5", RestClient.getNewApiInterface().getContentPage(form(token, "conId", "1101")).execute()
                .body().getRated());

        RestClient.getApiService().updateUserProfile(form(token, "ProfileName", "Asha R", "City", "Mumbai")).execute();
        assertEquals("Mumbai", RestClient.getNewApiInterface().getUserInfo(form(token)).execute().body().getCity());
    }
}
