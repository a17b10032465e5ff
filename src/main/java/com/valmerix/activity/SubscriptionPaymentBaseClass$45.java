/*
 * Handles the PayU Google Pay initialisation callbacks. When initialisation fails, it builds an
 * alert about the failure, with an OKAY button whose handler dismisses the dialog it was clicked
 * in. Each path, success or failure, ends by throwing rather than returning normally, so whoever
 * invokes these callbacks receives that throw.
 */
package com.valmerix.activity;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.payu.gpay.callbacks.PayUGPayCallback;

class SubscriptionPaymentBaseClass$45 extends PayUGPayCallback {
    @Override
    public void onPaymentInitialisationFailure(int errorCode, String errorMessage) {
        AlertDialog.Builder builder = new AlertDialog.Builder(null);
        String title = "Error Code: " + errorCode;
        builder.setTitle(title);
        builder.setMessage(errorMessage);
        builder.setPositiveButton("OKAY", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                new Intent();
                throw null;
            }
        });
        builder.show();
        throw null;
    }

    @Override
    public void onPaymentInitialisationSuccess() {
        throw null;
    }
}
