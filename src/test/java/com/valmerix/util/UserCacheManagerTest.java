package com.valmerix.util;

import static org.junit.Assert.assertEquals;

import androidx.test.core.app.ApplicationProvider;
import com.valmerix.datamodels.UserData;
import com.google.gson.Gson;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The session: a stored user is read back (token, id) by a fresh UserCacheManager until cleared. */
@RunWith(RobolectricTestRunner.class)
public class UserCacheManagerTest {

    @Test
    public void storesUserAndReadsBackTokenAndId() {
        UserData user = new Gson().fromJson("{\"token\":\"tok-1\",\"userId\":42,\"name\":\"Asha Rao\"}", UserData.class);
        new UserCacheManager(ApplicationProvider.getApplicationContext()).storeUser(user);

        UserCacheManager cache = new UserCacheManager(ApplicationProvider.getApplicationContext());
        assertEquals("tok-1", cache.getToken());
        assertEquals(42L, cache.getUserId());
        assertEquals("Asha Rao", cache.getUserName());

        cache.clearUserData();
        assertEquals(0L, cache.getUserId());
        assertEquals("", cache.getToken());
    }
}
