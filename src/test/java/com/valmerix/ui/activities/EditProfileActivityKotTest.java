/*
 * Starts BackendStub once for the class; before each test it signs in again and opens
 * EditProfileActivityKot, keeping the token. The token lets serverUser read the profile straight
 * from the server, so saves are checked by what was stored rather than by the screen. The seed
 * user's city starts as Pune.
 */
package com.valmerix.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.valmerix.activity.PhoneInputActivity;
import com.valmerix.activity.SplashActivity;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.stub.BackendStub;
import com.valmerix.stub.TestSession;
import com.valmerix.util.UserCacheManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

/** Edit my profile: save the fields, locate me, phone entry, photo upload, logout. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileActivityKotTest {
    private String token;
    private EditProfileActivityKot a;

    @BeforeClass
    public static void up() {
        BackendStub.start();
    }

    @AfterClass
    public static void down() throws Exception {
        BackendStub.stop();
    }

    @Before
    public void open() {
        token = TestSession.signIn().getToken();
        a = Robolectric.buildActivity(EditProfileActivityKot.class).setup().get();
    }

    /**
     * Polls up to 150 times, idling the main looper and sleeping 30 ms each round, without
     * asserting; callers assert afterwards.
     */
    private static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
    }

    /**
     * TestSession.form is package-private to its own package, so the api key and token are put in
     * by hand; execute() makes the call synchronously on the test thread.
     */
    private UserData serverUser() throws Exception {
        HashMap<String, String> form = new HashMap<>();
        form.put("token", token);
        form.put("apiKey", "YOUR_API_KEY");
        return RestClient.getNewApiInterface().getUserInfo(form).execute().body();
    }

    @Test
    public void saveSendsProfileAndCloses() throws Exception {
        assertEquals("Pune", a.getBinding().etCity.getText().toString());
        a.getBinding().etAboutMe.setText("I read about old empires.");
        a.getBinding().etCity.setText("Mumbai");
        a.getBinding().btnUpdate.performClick();
        waitFor(a::isFinishing);
        assertTrue(a.isFinishing());
        // The city sent by the save must be the one the server now holds.
        assertEquals("Mumbai", serverUser().getCity());
        // The phone, not edited here, must survive the save as country code and number.
        assertEquals("91-9000000001", serverUser().getCountryCode() + "-" + serverUser().getPhoneNumber());
        // The about-me text must also reach the locally cached user.
        assertEquals("I read about old empires.", new UserCacheManager(a).getUserData().getAboutMe());
    }

    @Test
    public void shortAboutMeIsNotSent() throws Exception {
        a.getBinding().etAboutMe.setText("Hi");
        a.getBinding().etCity.setText("Delhi");
        a.getBinding().btnUpdate.performClick();
        // Nothing finishes when the text is refused, so a fixed pause and idle stand in for
        // waiting.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // The server still holds the seed city, so the short about-me blocked the whole save.
        assertEquals("Pune", serverUser().getCity());
    }

    @Test
    public void locateMeFillsCityAndPhoneOpensEntry() throws Exception {
        a.getBinding().tvLocateMe.performClick();
        waitFor(() -> a.getBinding().etCity.getText().toString().equals("Bengaluru"));
        assertEquals("Bengaluru", a.getBinding().etCity.getText().toString());

        a.getBinding().etPhone.performClick();
        // getNextStartedActivity hands back the intent the phone field started, which must be
        // PhoneInputActivity.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PhoneInputActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void pickedPhotoIsUploaded() throws Exception {
        // A small 40 by 40 PNG in the cache directory serves as the picked photo.
        File picture = new File(ApplicationProvider.getApplicationContext().getCacheDir(), "profile.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // With the permission already granted, the click is expected to start the picker at once.
        shadowOf(a.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
        a.getBinding().getRoot().findViewById(com.valmerix.humanities.R.id.ivAddImage).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(a).getNextStartedActivityForResult();
        // The picker must be started for result with request code 101.
        assertEquals(101, chooser.requestCode);
        // Delivers RESULT_OK with the file's URI as if the picker had returned it.
        shadowOf(a).receiveResult(chooser.intent, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        AlertDialog crop = ShadowAlertDialog.getLatestAlertDialog();
        crop.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // "No": upload as it is
        // A failed read counts as not yet uploaded, so polling carries on.
        waitFor(() -> {
            try {
                return !serverUser().getImageUrl().isEmpty();
            } catch (Exception e) {
                return false;
            }
        });
        // The stored image URL must match the pattern, a path under images ending in the expected
        // compressed file name.
        assertTrue(serverUser().getImageUrl().matches("http://127\\.0\\.0\\.1:8089/images/.*compressedprofilepng"));
    }

    @Test
    public void logoutClearsSessionAndOpensSplash() throws Exception {
        a.getBinding().otherOptionNewExtra.cvLogout.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // "Yes"
        shadowOf(Looper.getMainLooper()).idle();
        // Logout must clear the cached user, leaving its id at 0.
        assertEquals(0L, new UserCacheManager(a).getUserId());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // The splash screen must receive the logout extra set to true.
        assertTrue(next.getBooleanExtra("logout", false));
    }
}
