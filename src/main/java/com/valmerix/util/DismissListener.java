/*
 * A dialog dismiss listener whose callback body is empty, so dismissing the dialog runs nothing
 * here.
 */
package com.valmerix.util;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnDismissListener {
    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
    }
}
