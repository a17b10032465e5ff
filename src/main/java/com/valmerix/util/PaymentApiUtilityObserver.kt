package com.valmerix.util

import android.text.TextUtils
import androidx.lifecycle.Observer
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.datamodels.PhonePeTransaction
import retrofit2.Response

/**
 * Hands the server's answer to a PhonePe transaction request to the PhonePe callback that is
 * waiting on the utility: the transaction id, then the intent URL; anything else is a failure.
 */
class PaymentApiUtilityObserver(private val utility: PaymentApiUtility) : Observer<Response<PhonePeTransaction>> {
    override fun onChanged(value: Response<PhonePeTransaction>) {
        val callback = utility.phonePeCallback ?: return
        ProgressDialogHelper.hide()
        val transaction = value.body()
        if (!value.isSuccessful || transaction == null || TextUtils.isEmpty(transaction.transactionId)) {
            callback.onFailure()
            return
        }
        utility.transactionId = transaction.transactionId
        callback.onTransactionCreated(transaction.transactionId)
        callback.onIntentUrlReceived(transaction.intentUrl)
    }
}
