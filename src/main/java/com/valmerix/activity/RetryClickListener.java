/*
 * Click handler for the dialog that ConnectivityReceiver builds: it closes the activity's
 * offlineDialog and opens OfflineContentActivity.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.view.View;

public final class RetryClickListener implements View.OnClickListener {

    public final ConnectivityReceiver receiver;

    public RetryClickListener(ConnectivityReceiver receiver) {
        this.receiver=receiver;

    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {

        // offlineDialog is assigned before this listener is attached, so it is non-null here.
        receiver.activity.offlineDialog.dismiss();
        receiver.activity.startActivity(new Intent(receiver.activity, OfflineContentActivity.class));
    }

}
