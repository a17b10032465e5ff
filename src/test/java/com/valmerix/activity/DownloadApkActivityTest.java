/*
 * Robolectric tests cover the update download screen. On start the activity asks for storage
 * permission, and the tests answer through onRequestPermissionsResult with request code 17. A
 * grant starts fetching the url extra from the local backend. A good fetch ends in an
 * install-package intent whose data path holds the downloaded bytes. A missing file shows an error
 * and starts nothing. A denial shows a dialog whose positive button opens the app's settings page.
 * The backend starts once for the class and stops after it.
 */
package com.valmerix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.valmerix.humanities.R;
import com.valmerix.stub.BackendStub;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

/** Download an update: the url extra is fetched from the server stand-in and handed to the installer. */
@RunWith(RobolectricTestRunner.class)
public class DownloadApkActivityTest {
    @BeforeClass
    public static void up() {
        BackendStub.start();
    }

    @AfterClass
    public static void down() throws Exception {
        BackendStub.stop();
    }

    @Test
    public void downloadsThenStartsInstaller() throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), DownloadApkActivity.class)
                .putExtra("url", "http://127.0.0.1:8089/app/humanities.apk");
        DownloadApkActivity a = Robolectric.buildActivity(DownloadApkActivity.class, intent).setup().get();
        shadowOf(a).getNextStartedActivity(); // the storage permission request
        // Robolectric does not answer the permission request itself, so the test calls the
        // callback directly with both grants; 17 is the request code the activity expects.
        a.onRequestPermissionsResult(17, new String[]{"r", "w"},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent install = null;
        // Up to 100 rounds of idling and 30 ms sleeps give the download about 3 seconds; the loop
        // stops at the first started activity.
        for (int i = 0; i < 100 && install == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(a).getNextStartedActivity();
            Thread.sleep(30);
        }
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        // The file at the intent's data path must hold exactly the bytes the backend serves, so
        // the installer receives the completed download.
        assertEquals("stand-in update package", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath())));
    }

    @Test
    public void aFailedDownloadSaysSoAndDeniedStorageOffersItsSettings() throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), DownloadApkActivity.class)
                .putExtra("url", "http://127.0.0.1:8089/app/missing.apk");
        DownloadApkActivity a = Robolectric.buildActivity(DownloadApkActivity.class, intent).setup().get();
        shadowOf(a).getNextStartedActivity();
        a.onRequestPermissionsResult(17, new String[]{"r", "w"},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        TextView progress = a.findViewById(R.id.tvProgress);
        // When the file is missing on the server, tvProgress shows the error text and no installer
        // is started; the polling helper is shared from ContentDisplayActivityTest.
        ContentDisplayActivityTest.waitFor(() -> "Something went wrong".contentEquals(progress.getText()));
        assertNull(shadowOf(a).getNextStartedActivity());

        // yes, on the storage refusal, opens the app's settings
        a.onRequestPermissionsResult(17, new String[]{"r", "w"},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The button's handler runs through the main looper, so it is idled before the started
        // intent is read; the refusal must not close the screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
        assertFalse(a.isFinishing());
    }
}
