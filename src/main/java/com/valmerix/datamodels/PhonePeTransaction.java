package com.valmerix.datamodels;

/** The server's PhonePe transaction: its id and the intent URL that opens the PhonePe app. */
public class PhonePeTransaction {
    private String transactionId;
    private String intentUrl;

    public String getTransactionId() {
        return transactionId;
    }

    public String getIntentUrl() {
        return intentUrl;
    }
}
