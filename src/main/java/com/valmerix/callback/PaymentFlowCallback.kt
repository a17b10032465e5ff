package com.valmerix.callback

/**
 * Answer of the server to a PayU payment request: the transaction is made and its PayU parameters
 * are ready, or it was refused.
 */
interface PaymentFlowCallback {
    fun onTransactionCreated(transactionId: String)

    fun onFailure(message: String)
}
