/*
 * A dialog button listener that opens the system's application details page for this app.
 */
package com.valmerix.ui.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** The "Settings" button of the storage-permission dialog: opens this app's settings page. */
class PermissionSettingsListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    PermissionSettingsListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The package: URI built from getPackageName() selects this app's page, where the user can
        // change its permissions by hand.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }
}
