/*
 * Okay callback with an empty body, given to the follow warning dialog.
 */
package com.valmerix.adapter;

import com.valmerix.commondialog.CommonDialog;

public final class WarningDismissListener implements CommonDialog.OnOkayListener {
    @Override
    public void onOkay() {
    }
}
