/*
 * Covers three ways out of SplashActivity: a sign-in answered by BackendStub, an already stored
 * session, and the logout extra. The signIn helper types the credentials, taps the button and
 * polls until an activity is started or the error text shows. Both the success test and the
 * wrong-password test learn the outcome this way. After a successful sign-in the test reads back
 * what the activity stored: the user cache, the launch counter and the class preferences.
 */
package com.valmerix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.valmerix.datamodels.UserData;
import com.valmerix.humanities.R;
import com.valmerix.stub.BackendStub;
import com.valmerix.util.UserCacheManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: sign-in against the server stand-in, an open session, and the logout extra. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @BeforeClass
    public static void up() {
        BackendStub.start();
    }

    @AfterClass
    public static void down() throws Exception {
        BackendStub.stop();
    }

    /**
     * Each round drains the main looper, then returns the next started intent if there is one, or
     * null once tvError is visible; after 100 rounds of 50 ms, about five seconds, it fails the
     * test.
     */
    private static Intent signIn(SplashActivity a, String email, String password) throws Exception {
        ((EditText) a.findViewById(R.id.etEmail)).setText(email);
        ((EditText) a.findViewById(R.id.etPassword)).setText(password);
        a.findViewById(R.id.btnSignIn).performClick();
        TextView error = a.findViewById(R.id.tvError);
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(a).getNextStartedActivity();
            if (next != null) return next;
            if (error.getVisibility() == View.VISIBLE) return null;
            Thread.sleep(50);
        }
        throw new AssertionError("no answer to sign-in");
    }

    @Test
    public void signInOpensHomeThenTheNotificationsLink() throws Exception {
        Intent fromNotification = new Intent(ApplicationProvider.getApplicationContext(), SplashActivity.class)
                .setAction(Intent.ACTION_VIEW).setData(Uri.parse("https://example.com/course/11"));
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class, fromNotification).setup().get();
        // started last, so handed back first: the link, then Home under it
        assertEquals("https://example.com/course/11", signIn(a, "asha@example.com", "learn123").getDataString());
        assertEquals("com.valmerix.activity.HomeActivity", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The cache then holds the user id 101 the server answered and a non-empty token.
        UserCacheManager cache = new UserCacheManager(ApplicationProvider.getApplicationContext());
        assertEquals(101L, cache.getUserId());
        assertTrue(cache.getToken().length() > 0);
        // the launch is counted and the user's class, as the server answers it, kept for Home
        assertEquals(1L, a.getSharedPreferences("apprater", 0).getLong("launch_count", 0));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(a);
        assertEquals("1", prefs.getString("catId", "0"));
        assertEquals("Humanities", prefs.getString("catName", "0"));
    }

    @Test
    public void wrongPasswordShowsServerErrorAndStays() throws Exception {
        // Built without an intent, so no link is involved here.
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A null result means the error text appeared instead of a new screen.
        assertNull(signIn(a, "asha@example.com", "nope"));
        assertEquals("Wrong password", ((TextView) a.findViewById(R.id.tvError)).getText().toString());
        assertTrue(!a.isFinishing());
    }

    @Test
    public void sessionOpensHomeUnlessLoggingOut() {
        // Gson builds a user from JSON with only a token and the user id 101; storing it gives the
        // next SplashActivity an open session.
        UserData user = new Gson().fromJson("{\"token\":\"t\",\"userId\":101}", UserData.class);
        new UserCacheManager(ApplicationProvider.getApplicationContext()).storeUser(user);
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With a stored session no sign-in is needed: Home is started straight away during setup.
        assertEquals("com.valmerix.activity.HomeActivity",
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        Intent logout = new Intent(ApplicationProvider.getApplicationContext(), SplashActivity.class)
                .putExtra("logout", true);
        // The same stored user is still present, yet the logout extra keeps Home from opening.
        SplashActivity b = Robolectric.buildActivity(SplashActivity.class, logout).setup().get();
        assertNull(shadowOf(b).getNextStartedActivity());
        // A user id of 0 shows the cache was cleared, and the sign-in button is back on screen.
        assertEquals(0L, new UserCacheManager(b).getUserId());
        assertTrue(b.findViewById(R.id.btnSignIn).isShown());
    }
}
