package com.valmerix.util

import android.text.TextUtils
import androidx.lifecycle.Observer
import com.valmerix.callback.PaymentFlowCallback
import com.valmerix.datamodels.payment.PaymentParams2
import com.payu.india.Model.PayuConfig
import com.payu.paymentparamhelper.PaymentParams
import retrofit2.Response

/**
 * Takes the server's PayU transaction for a paid course or test and turns it into the PayU payment
 * parameters of the utility, then tells the flow's callback. A null value is the reset made before
 * a new request and is skipped.
 */
class PayUtilObserver(
    private val utility: PayUtilUseCases,
    private val firstName: String,
    private val userId: Long,
    private val phoneNumber: String?,
    private val courseId: Int,
    private val amount: Double,
    private val price: Double,
    private val quizId: String,
    private val paymentFlowCallback: PaymentFlowCallback
) : Observer<Response<PaymentParams2>?> {
    override fun onChanged(value: Response<PaymentParams2>?) {
        if (value == null) return
        val data = value.body()
        if (!value.isSuccessful || data == null || TextUtils.isEmpty(data.txnid)) {
            paymentFlowCallback.onFailure("Request failed, Please try again!")
            return
        }
        val params = PaymentParams()
        params.key = data.key
        params.txnId = data.txnid
        params.amount = if (!TextUtils.isEmpty(data.amount)) data.amount else amount.toString()
        params.productInfo = data.productinfo
        params.firstName = firstName
        params.email = data.email
        params.phone = phoneNumber
        params.surl = data.surl
        params.furl = data.furl
        params.udf1 = courseId.toString()
        params.udf2 = quizId
        params.udf3 = price.toString()
        params.userCredentials = data.key + ":" + userId
        utility.paymentParams = params
        utility.payuConfig = PayuConfig()
        utility.transactionId = data.txnid
        utility.amount = amount
        paymentFlowCallback.onTransactionCreated(data.txnid)
    }
}
