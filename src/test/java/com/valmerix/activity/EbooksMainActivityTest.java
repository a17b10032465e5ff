/*
 * A user is stored in UserCacheManager before EbooksMainActivity is built. The test then checks
 * that the activity hands that user's email, the publish server URL, a siteId and the phone number
 * to the embedded store library. These reach it through AppInApp.instance, ServerConfig.baseUrl
 * and EbooksStoreFragment.current. The fragment tagged Ebooks must also greet the user by name.
 */
package com.valmerix.activity;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.android.wonderslate.appinapp.AppInApp;
import com.android.wonderslate.appinapp.data.remote.ServerConfig;
import com.android.wonderslate.appinapp.views.EbooksStoreFragment;
import com.google.gson.Gson;
import com.valmerix.datamodels.UserData;
import com.valmerix.util.UserCacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Ebooks: the store fragment is set up for the signed-in reader on the PUBLISH server. */
@RunWith(RobolectricTestRunner.class)
public class EbooksMainActivityTest {
    @Test
    public void storeOpensForSignedInReader() {
        UserData user = new Gson().fromJson("{\"token\":\"t\",\"userId\":101,\"name\":\"Asha Rao\","
                + "\"email\":\"asha@example.com\",\"phoneNumber\":\"9000000001\"}", UserData.class);
        // The user must be cached before the activity is built, because the activity reads it
        // during setup to configure the store.
        new UserCacheManager(ApplicationProvider.getApplicationContext()).storeUser(user);
        EbooksMainActivity a = Robolectric.buildActivity(EbooksMainActivity.class).setup().get();

        assertEquals("asha@example.com", AppInApp.instance.userEmail);
        assertEquals("https://publish.wonderslate.com/", ServerConfig.baseUrl);
        // The store fragment receives siteId and userMobile as Bundle arguments; userMobile
        // carries the cached phoneNumber field.
        Bundle args = EbooksStoreFragment.current.getArguments();
        assertEquals("YOUR_SITE_ID", args.getString("siteId"));
        assertEquals("9000000001", args.getString("userMobile"));
        assertEquals("Ebooks for Asha Rao",
                ((TextView) a.getSupportFragmentManager().findFragmentByTag("Ebooks").getView()).getText().toString());
    }
}
