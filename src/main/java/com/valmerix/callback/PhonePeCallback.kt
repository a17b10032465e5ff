package com.valmerix.callback

/**
 * Answers of a PhonePe transaction request: the transaction id once the server has made it, then
 * the intent URL that opens the PhonePe app, or a failure.
 */
interface PhonePeCallback {
    fun onTransactionCreated(txnId: String)

    fun onIntentUrlReceived(intentUrl: String?)

    fun onFailure()
}
