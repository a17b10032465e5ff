/*
 * An intent service whose handler ignores every intent it receives, so starting it does no work.
 */
package com.valmerix.service;

import android.app.IntentService;
import android.content.Intent;

public class SaveUserDataService extends IntentService {

    protected SaveUserDataService() {
        super((String)null);
    }

    @Override
    public final void onHandleIntent(Intent intent) {
    }


}
