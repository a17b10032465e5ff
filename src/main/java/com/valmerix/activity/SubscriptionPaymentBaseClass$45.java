/*
 * Handles the PayU Google Pay initialisation callbacks. When initialisation fails, it builds an
 * alert about the failure, with an OKAY button whose handler dismisses the dialog it was clicked
 * in. Each path, success or failure, ends by throwing rather than returning normally, so whoever
 * invokes these callbacks receives that throw.
 */
package com.valmerix.activity;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertController;

import com.payu.gpay.callbacks.PayUGPayCallback;

class SubscriptionPaymentBaseClass$45 extends PayUGPayCallback {
    @Override
    public void onPaymentInitialisationFailure(int errorCode, String errorMessage) {
        androidx.appcompat.app.g.a_2 builder = new androidx.appcompat.app.g.a_2(null);
        String title = a.a.a.m.a.l.d("Error Code: ", errorCode);
        AlertController.b params = builder.a;
        params.e = title;
        params.g = errorMessage;
        builder.f("OKAY", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                new Intent();
                throw null;
            }
        });
        builder.a();
        throw null;
    }

    @Override
    public void onPaymentInitialisationSuccess() {
        throw null;
    }
}
