/*
 * Dialog button listener that does nothing when its button is clicked.
 */
package com.valmerix.fragment

import com.valmerix.commondialog.CommonDialog

class ConfirmCallback : CommonDialog.OnButtonClickListener {
    override fun onButtonClick() {
    }
}
