package com.valmerix.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * The storage permission a photo pick needs (images on API 33 and up). Results come back to the
 * activity's onRequestPermissionsResult under REQUEST_CODE plus the offset asked with.
 */
public class PermissionHelper {

    public static final int REQUEST_CODE = 1900;

    private final Activity activity;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    private static String[] permissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    public boolean isPermissionGranted() {
        for (String permission : permissions()) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void requestPermissions(int offset) {
        ActivityCompat.requestPermissions(activity, permissions(), REQUEST_CODE + offset);
    }

    /** True when every result is a grant; an empty result (a cancelled request) is not. */
    public static boolean allGranted(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
